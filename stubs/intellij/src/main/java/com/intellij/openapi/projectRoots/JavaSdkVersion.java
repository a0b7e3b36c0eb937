// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.projectRoots;

/** Java versions in order: JDK_1_8 is feature version 8, each next constant one more. */
public enum JavaSdkVersion {
    JDK_1_8, JDK_1_9, JDK_10, JDK_11, JDK_12, JDK_13, JDK_14, JDK_15, JDK_16, JDK_17, JDK_18, JDK_19, JDK_20,
    JDK_21, JDK_22, JDK_23, JDK_24, JDK_25
}
