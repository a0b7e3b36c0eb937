package com.obriro.spring.boot.run.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One override property of a run configuration, passed to the application as a system property.
 * It also encodes a whole list into the one option string: add each parameter, then getEncoded().
 */
public final class ModelParameter {
    /**
     * These three fields describe a single parameter; the encoded buffer below is separate list
     * state.
     */
    private boolean enabled;
    private String name;
    private String value;
    /**
     * Encoded form of the parameters added so far; each one is written as "1name=value;" (or "0"
     * when disabled), where '\', '=' and ';' get a backslash in front, and a control character such
     * as a line break becomes a backslash, 'u' and four hex digits, so the string stays on one line.
     */
    private final StringBuilder encoded = new StringBuilder();

    /**
     * A blank parameter is enabled, with empty name and value.
     */
    public ModelParameter() {
        this(true, "", "");
    }

    public ModelParameter(boolean enabled, String name, String value) {
        this.enabled = enabled;
        this.name = name;
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Appends the parameter to the encoded string; a null name or value is kept as "".
     */
    public void add(ModelParameter parameter) {
        // Example: enabled, name "a=b", value "x;y" appends 1a\=b=x\;y; to the buffer.
        encoded.append(parameter.isEnabled() ? '1' : '0');
        escape(parameter.getName());
        encoded.append('=');
        escape(parameter.getValue());
        encoded.append(';');
    }

    public String getEncoded() {
        return encoded.toString();
    }

    /**
     * Decodes a string made by getEncoded() into a new, editable list in the same order; null or ""
     * gives an empty list. A last entry without its closing ';' is still read.
     */
    public List<ModelParameter> decode(String text) {
        final List<ModelParameter> result = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        ModelParameter current = null;
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // Any flag character other than '0' counts as enabled.
            if (current == null) {
                // The first character of an entry is its enabled flag.
                current = new ModelParameter(c != '0', null, null);
            } else if (c == '\\' && i + 1 < text.length()) {
                final char next = text.charAt(++i);
                if (next == 'u' && i + 4 < text.length() && isHex(text.substring(i + 1, i + 5))) {
                    sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    // Any other escaped character stands for itself, and so does a 'u' without
                    // four hex digits after it, which add never writes.
                    sb.append(next);
                }
            } else if (c == '=' && current.name == null) {
                current.name = sb.toString();
                sb.setLength(0);
            } else if (c == ';') {
                result.add(finish(current, sb));
                current = null;
            } else {
                sb.append(c);
            }
        }
        if (current != null) {
            result.add(finish(current, sb));
        }
        return result;
    }

    private static ModelParameter finish(ModelParameter parameter, StringBuilder sb) {
        // Without an '=' the text read so far is the name and the value is empty.
        if (parameter.name == null) {
            parameter.name = sb.toString();
            parameter.value = "";
        } else {
            parameter.value = sb.toString();
        }
        sb.setLength(0);
        return parameter;
    }

    private static boolean isHex(String digits) {
        // Character.digit accepts both upper and lower case hex digits.
        return digits.chars().allMatch(d -> Character.digit(d, 16) >= 0);
    }

    private void escape(String text) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\\' || c == '=' || c == ';') {
                encoded.append('\\').append(c);
            } else if (c < ' ') {
                encoded.append(String.format("\\u%04x", (int) c));
            } else {
                encoded.append(c);
            }
        }
    }

}
