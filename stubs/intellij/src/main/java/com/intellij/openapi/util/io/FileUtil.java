// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
        File file = File.createTempFile(prefix, suffix);
        if (deleteOnExit) file.deleteOnExit();
        return file;
    }
}
