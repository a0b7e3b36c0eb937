/*
 * Parses an Initializr version-range string and tests Boot versions against it. Bracket text gives
 * two bounds whose inclusiveness comes from the brackets; any other text is taken as a lone
 * minimum.
 */
package com.obriro.spring.boot.wizard;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VersionRange {
    private final BootVersion lowerBound;
    private final BootVersion upperBound;
    private final boolean lowerInclusive;
    private final boolean upperInclusive;

    /**
     * Group 1 is the opening bracket, 2 the lower bound, 4 the upper bound and 5 the closing
     * bracket. For example, [2.0.0,3.0.0) is lower-inclusive and upper-exclusive.
     */
    final static Pattern pattern = Pattern.compile("([\\[(])([^,]*)(,)([^)\\]]*)([)\\]])");


    VersionRange(String text) {
        Matcher matcher = pattern.matcher(text.trim());
        if (matcher.matches()) {
            lowerInclusive = Objects.equals(matcher.group(1), "[");
            lowerBound = new BootVersion(matcher.group(2));
            upperBound = new BootVersion(matcher.group(4));
            upperInclusive = Objects.equals(matcher.group(5), "]");
        } else {
            // Text that is not in bracket form is a minimum version, as in Spring Initializr: the
            // range matches that version and any later one, with no upper bound (null).
            BootVersion version = new BootVersion(text, text);
            lowerBound = version;
            upperBound = null;
            lowerInclusive = true;
            upperInclusive = true;
        }
    }

    /**
     * The first two checks treat both ends as closed; the later checks exclude an end whose
     * bracket is open. Example: 3.0.0 in [2.0.0,3.0.0) passes both checks but fails
     * compareTo(upperBound) < 0.
     */
    public boolean isInRange(BootVersion version) {
        if (this.lowerBound.compareTo(version) > 0) {
            return false;
        }
        if (this.upperBound != null && this.upperBound.compareTo(version) < 0) {
            return false;
        }
        if (this.lowerInclusive && this.upperInclusive) {
            return true;
        }
        if (this.lowerInclusive) {
            return version.compareTo(upperBound) < 0;
        }
        if (this.upperInclusive) {
            return version.compareTo(lowerBound) > 0;
        }
        return version.compareTo(lowerBound) > 0 && version.compareTo(upperBound) < 0;
    }

}
