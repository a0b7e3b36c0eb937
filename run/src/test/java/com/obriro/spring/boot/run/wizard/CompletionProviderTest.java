/*
 * Checks how CompletionProvider turns different kinds of items into completion entries. A ready
 * LookupElementBuilder comes back unchanged, and a string becomes its own lookup text. Any other
 * LookupElement gives its lookup string. A named Iconable element gives its name and the icon it
 * returns for flags 0. An element with presentable metadata but no name falls back to its toString
 * and its class.
 */
package com.obriro.spring.boot.run.wizard;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Iconable;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.meta.PsiPresentableMetaData;

import java.util.List;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class CompletionProviderTest {

    /**
     * Combines a named element with an icon source so that one anonymous object can offer both.
     */
    interface IconableElement extends PsiNamedElement, Iconable {
    }

    /**
     * Lets a test element carry its icon through presentable metadata instead of Iconable.
     */
    interface MetaDataElement extends PsiNamedElement, PsiPresentableMetaData {
    }

    @Test
    void completesStringsLookupElementsAndNamedElements() {
        // An empty list is enough here, because the test calls only the methods that convert
        // single items.
        var provider = new CompletionProvider(List.of());
        Icon icon = AllIcons.RunConfigurations.TestPassed;
        var built = LookupElementBuilder.create("server.port");
        assertSame(built, provider.createLookupBuilder(built));
        assertEquals("text", provider.createLookupBuilder("text").getLookupString());
        assertEquals("plain", provider.getLookupString(new LookupElement() {
            public String getLookupString() {
                return "plain";
            }
        }));

        var iconable = new IconableElement() {
            public String getName() {
                return "iconable";
            }

            public Icon getIcon(int flags) {
                // Only flags 0 yields the icon, so the icon check below also proves that the
                // provider asks for it with no flags.
                return flags == 0 ? icon : null;
            }
        };
        assertEquals("iconable", provider.createLookupBuilder(iconable).getLookupString());
        assertSame(icon, provider.createLookupBuilder(iconable).getIcon());
        // Without a name the item and its class are shown.
        var nameless = new MetaDataElement() {
            public String getName() {
                return null;
            }

            public Icon getIcon() {
                return icon;
            }
        };
        // The element is not Iconable, so the icon comes from the metadata's getIcon.
        assertSame(icon, provider.getIcon(nameless));
        assertEquals(nameless + " " + nameless.getClass(), provider.getLookupString(nameless));
    }
}
