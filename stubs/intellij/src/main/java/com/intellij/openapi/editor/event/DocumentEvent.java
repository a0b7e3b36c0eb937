// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.editor.event;

import java.util.EventObject;

public class DocumentEvent extends EventObject {
    public DocumentEvent(Object source) {
        super(source);
    }
}
