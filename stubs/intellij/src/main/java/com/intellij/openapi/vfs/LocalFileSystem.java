// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.vfs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Refreshes nothing: records each refresh asked for (its asynchronous flag), in order. */
public final class LocalFileSystem {
    private static final LocalFileSystem INSTANCE = new LocalFileSystem();

    public final List<Boolean> refreshRequests = new CopyOnWriteArrayList<>();

    public static LocalFileSystem getInstance() {
        return INSTANCE;
    }

    public void refresh(boolean asynchronous) {
        refreshRequests.add(asynchronous);
    }
}
