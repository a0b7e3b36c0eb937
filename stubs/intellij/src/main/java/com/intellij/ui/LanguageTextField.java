// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

public class LanguageTextField extends EditorTextField {
    public LanguageTextField(Language language, Project project, String value) {
        super(value);
    }
}
