// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Command-line parameters, one per entry. */
public final class ParametersList {
    /** A parameter: a run of non-blank characters, where a quoted part may hold blanks. */
    private static final Pattern PARAMETER = Pattern.compile("(?:[^\\s\"]+|\"[^\"]*\")+");

    private final List<String> parameters = new ArrayList<>();

    public void add(String parameter) {
        parameters.add(parameter);
    }

    /** Adds the parameters of a string as typed on a command line: split at blanks, quotes removed. */
    public void addParametersString(String text) {
        if (text == null) return;
        Matcher matcher = PARAMETER.matcher(text);
        while (matcher.find()) parameters.add(matcher.group().replace("\"", ""));
    }

    public List<String> getList() {
        return parameters;
    }

    public String getParametersString() {
        return parameters.stream().map(p -> p.contains(" ") ? '"' + p + '"' : p).collect(Collectors.joining(" "));
    }
}
