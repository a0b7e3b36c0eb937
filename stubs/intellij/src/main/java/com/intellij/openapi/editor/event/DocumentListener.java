// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.editor.event;

public interface DocumentListener {
    void documentChanged(DocumentEvent event);
}
