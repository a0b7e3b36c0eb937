/*
 * Holds the Spring Boot versions offered for selection together with the one to preselect.
 */
package com.obriro.spring.boot.wizard;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BootVersions {

  /**
   * Shared placeholder with an empty list and a null default, so getDefaultVersion can return
   * null.
   */
  public final static BootVersions EMPTY = new BootVersions(List.of(), null);

  @NotNull
  private final List<BootVersion> versions;

  private final BootVersion defaultVersion;

  public BootVersions(
    @NotNull List<BootVersion> versions,
    BootVersion defaultVersion
  ) {
    this.versions = versions;
    this.defaultVersion = defaultVersion;
  }

  @NotNull
  public List<BootVersion> getVersions() {
    return versions;
  }

  public BootVersion getDefaultVersion() {
    return defaultVersion;
  }
}
