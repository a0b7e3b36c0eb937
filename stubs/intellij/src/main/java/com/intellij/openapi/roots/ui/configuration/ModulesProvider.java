// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.roots.ui.configuration;

/** The modules already in the project; nothing here asks for them. */
public interface ModulesProvider {
    ModulesProvider EMPTY = new ModulesProvider() {
    };
}
