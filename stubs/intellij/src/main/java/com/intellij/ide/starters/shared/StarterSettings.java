// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.shared;

/** The languages a starter may offer. */
public final class StarterSettings {
    private static final StarterLanguage JAVA = new StarterLanguage("java", "Java", "JAVA");
    private static final StarterLanguage GROOVY = new StarterLanguage("groovy", "Groovy", "Groovy");
    private static final StarterLanguage KOTLIN = new StarterLanguage("kotlin", "Kotlin", "kotlin");

    private StarterSettings() {
    }

    public static StarterLanguage getJAVA_STARTER_LANGUAGE() {
        return JAVA;
    }

    public static StarterLanguage getGROOVY_STARTER_LANGUAGE() {
        return GROOVY;
    }

    public static StarterLanguage getKOTLIN_STARTER_LANGUAGE() {
        return KOTLIN;
    }
}
