/*
 * Supplies localized UI strings from the messages.SpringBootWizardBundle resource bundle through
 * one shared DynamicBundle; the private constructor keeps access static.
 */
package com.obriro.spring.boot.wizard;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public class SpringBootWizardBundle {

  @NonNls
  private static final String BUNDLE = "messages.SpringBootWizardBundle";

  private static final DynamicBundle INSTANCE = new DynamicBundle(
    SpringBootWizardBundle.class,
    BUNDLE
  );

  private SpringBootWizardBundle() {
  }

  public static @Nls
  @NotNull String message(
    @NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
    Object @NotNull ... params
  ) {
    // The key must exist in that bundle, which the PropertyKey annotation lets the IDE check;
    // params fill the message's placeholders.
    return INSTANCE.getMessage(key, params);
  }
}
