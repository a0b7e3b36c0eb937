// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.projectView;

import com.intellij.ui.SimpleTextAttributes;

import java.util.ArrayList;
import java.util.List;

/** The text fragments a tree node shows. */
public class PresentationData {
    private final List<ColoredFragment> coloredText = new ArrayList<>();

    public void addText(String text, SimpleTextAttributes attributes) {
        coloredText.add(new ColoredFragment(text, attributes));
    }

    public List<ColoredFragment> getColoredText() {
        return coloredText;
    }

    public record ColoredFragment(String text, SimpleTextAttributes attributes) {
    }
}
