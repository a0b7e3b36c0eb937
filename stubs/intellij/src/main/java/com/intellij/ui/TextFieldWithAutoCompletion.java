// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;

import java.util.List;

/** A text field with its completion provider (no completion pop-up here). */
public class TextFieldWithAutoCompletion<T> extends LanguageTextField {
    private final TextFieldWithAutoCompletionListProvider<T> provider;

    /**
     * showCompletionHint is ignored here, unlike IntelliJ, which shows a hint.
     */
    public TextFieldWithAutoCompletion(
            Project project, TextFieldWithAutoCompletionListProvider<T> provider, boolean showCompletionHint, String text) {
        super(PlainTextLanguage.INSTANCE, project, text);
        this.provider = provider;
    }

    /** What the completion list holds for the current text: the items whose lookup string starts with it. */
    public List<LookupElementBuilder> getCompletionVariants() {
        return provider.getItems().stream().filter(item -> provider.getLookupString(item).startsWith(getText()))
                .map(provider::createLookupBuilder).toList();
    }
}
