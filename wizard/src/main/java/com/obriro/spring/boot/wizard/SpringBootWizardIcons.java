package com.obriro.spring.boot.wizard;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public interface SpringBootWizardIcons {
    /**
     * Path is relative to the classpath root.
     */
    Icon NEW_PROJECT = IconLoader.getIcon("/icons/springWizard.svg", SpringBootWizardIcons.class); // this will load the icon image from resources
}
