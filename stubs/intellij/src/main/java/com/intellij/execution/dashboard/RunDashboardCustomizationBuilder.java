// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.dashboard;

import com.intellij.ui.SimpleTextAttributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the text and the links a customizer adds to a dashboard entry, in order. */
public class RunDashboardCustomizationBuilder {
    private final List<String> texts = new ArrayList<>();
    private final Map<String, Runnable> links = new LinkedHashMap<>();

    public void addText(String text, SimpleTextAttributes attributes) {
        // Ignores attributes; the IDE renders text with them.
        texts.add(text);
    }

    public void addLink(String text, Runnable action) {
        links.put(text, action);
    }

    public List<String> getTexts() {
        return texts;
    }

    /** Link text to the action a click runs. */
    public Map<String, Runnable> getLinks() {
        return links;
    }
}
