/*
 * Supplies completion variants of mixed types to a text field. Each method checks the item's
 * runtime type to pick its lookup string, lookup element and icon, and hands unknown types to the
 * base class.
 */
package com.obriro.spring.boot.run.wizard;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.util.Iconable;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.meta.PsiPresentableMetaData;
import com.intellij.ui.TextFieldWithAutoCompletionListProvider;

import java.util.Collection;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

final class CompletionProvider extends TextFieldWithAutoCompletionListProvider<Object> {

    public CompletionProvider(final Collection<Object> variants) {
        super(variants);
    }

    @Override
    protected @NotNull String getLookupString(final @NotNull Object item) {
        // Cases are tried in order, so an item matching more than one type uses the first. A
        // PsiNamedElement with a null name falls to the default, as does any other type; the
        // default yields the item's text plus its class.
        return switch (item) {
            case final MetaConfigKey key -> key.getName();
            case final String value -> value;
            case final LookupElement element -> element.getLookupString();
            case final PsiNamedElement element when element.getName() != null -> element.getName();
            default -> (item + " " + item.getClass());
        };
    }

    @Override
    public @NotNull LookupElementBuilder createLookupBuilder(final @NotNull Object item) {
        return switch (item) {
            // Config keys use the lookup element from their own presentation, and items that
            // already are builders pass through unchanged.
            case final MetaConfigKey key -> key.getPresentation().getLookupElement();
            case final LookupElementBuilder builder -> builder;
            default -> super.createLookupBuilder(item);
        };
    }

    @Override
    protected Icon getIcon(final @NotNull Object item) {
        return switch (item) {
            case final PsiPresentableMetaData metaData -> metaData.getIcon();
            // Iconable items are asked for their icon with no extra flags.
            case final Iconable iconable -> iconable.getIcon(0);
            default -> super.getIcon(item);
        };
    }

}
