// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;

/** A text field with its completion provider (no completion pop-up here). */
public class TextFieldWithAutoCompletion<T> extends LanguageTextField {
    public TextFieldWithAutoCompletion(
            Project project, TextFieldWithAutoCompletionListProvider<T> provider, boolean showCompletionHint, String text) {
        super(PlainTextLanguage.INSTANCE, project, text);
    }
}
