package com.obriro.spring.boot.wizard;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Spring Boot version offered by Spring Initializr: the id sent back to the service and the name
 * shown to the user. Two versions are equal when their ids are.
 */
public class BootVersion implements Comparable<BootVersion> {
    /**
     * Leading dot-separated numbers, then an optional qualifier after '.' or '-', for example
     * "3.5.0-M1" or "2.0.0.BUILD-SNAPSHOT". Any text matches, with empty groups where parts lack.
     */
    private final static Pattern pattern = Pattern.compile("((?:\\d+(?:\\.\\d+)*)?)[.-]?(.*)", Pattern.DOTALL);

    private final String id;
    private final String name;

    public BootVersion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public BootVersion(String id) {
        this(id, id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Numbers compare as numbers, a missing one counting as 0, so 3.10.0 follows 3.9.2 and 3.5
     * equals 3.5.0 here, unlike in equals. With equal numbers a milestone comes first, then a
     * release candidate, then a snapshot, then the release ("" or "RELEASE").
     */
    @Override
    public int compareTo(BootVersion other) {
        // Trimmed and null-safe: a null id reads as "", which compares equal to "0" and to any
        // all-zero version without a qualifier.
        Matcher a = pattern.matcher(Objects.toString(id, "").trim());
        Matcher b = pattern.matcher(Objects.toString(other.id, "").trim());
        // The results are ignored because the pattern matches every string, but matches() must
        // still run before group() can be read.
        a.matches();
        b.matches();
        // "2.0.0.BUILD-SNAPSHOT" gives numbers 2, 0, 0 and qualifier "BUILD-SNAPSHOT". A missing
        // number part gives one empty entry, read as 0.
        String[] aNumbers = a.group(1).split("\\.");
        String[] bNumbers = b.group(1).split("\\.");
        for (int i = 0; i < Math.max(aNumbers.length, bNumbers.length); i++) {
            int result = number(aNumbers, i).compareTo(number(bNumbers, i));
            if (result != 0) {
                return result;
            }
        }
        String aQualifier = a.group(2).toUpperCase(Locale.ROOT);
        String bQualifier = b.group(2).toUpperCase(Locale.ROOT);
        int result = Integer.compare(rank(aQualifier), rank(bQualifier));
        // Within one kind the qualifier's own number decides, so M2 comes before M10.
        return result != 0 ? result
                : number(aQualifier.replaceAll("\\D", "")).compareTo(number(bQualifier.replaceAll("\\D", "")));
    }

    /**
     * BigInteger keeps digit runs longer than a long can hold from overflowing.
     */
    private static BigInteger number(String[] numbers, int index) {
        return index < numbers.length ? number(numbers[index]) : BigInteger.ZERO;
    }

    private static BigInteger number(String digits) {
        return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
    }

    /**
     * Unknown qualifiers rank with milestones at 0, so "ALPHA1" and "M1" are ordered by their
     * digits alone.
     */
    private static int rank(String qualifier) {
        if (qualifier.isEmpty() || qualifier.equals("RELEASE")) {
            return 3;
        }
        if (qualifier.endsWith("SNAPSHOT")) {
            return 2;
        }
        return qualifier.startsWith("RC") ? 1 : 0;
    }

    /**
     * Since compareTo can return 0 for unequal versions, a TreeSet or TreeMap would keep only one
     * of 3.5 and 3.5.0.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BootVersion version && Objects.equals(id, version.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
