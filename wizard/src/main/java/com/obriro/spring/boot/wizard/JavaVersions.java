/*
 * Value holder read by the wizard's initial step, where the list feeds the Java version buttons
 * and the default seeds the bound selection.
 */
package com.obriro.spring.boot.wizard;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Contains a list of valid JDK versions, and the suggested default version.
 */
public final class JavaVersions {

  /**
   * Has no versions and a null default, so callers must tolerate a null default.
   */
  static final JavaVersions EMPTY = new JavaVersions(Collections.emptyList(), null);

  @NotNull
  private final List<String> versions;

  private final String defaultVersion;

  JavaVersions(@NotNull List<String> versions, String defaultVersion) {
    this.versions = versions;
    this.defaultVersion = defaultVersion;
  }

  @NotNull
  List<String> getVersions() {
    return versions;
  }

  String getDefaultVersion() {
    return defaultVersion;
  }
}
