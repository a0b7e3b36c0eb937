/*
 * Looks up localized UI text in the messages.Bundle resource through one shared instance.
 */
package com.obriro.spring.boot.run.core;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.PropertyKey;

public final class SpringBootRunBundle extends DynamicBundle {

    private static final @NonNls String BUNDLE = "messages.Bundle";
    private static final SpringBootRunBundle INSTANCE = new SpringBootRunBundle();

    private SpringBootRunBundle() {
        super(BUNDLE);
    }

    /**
     * Each caller goes through this static entry, which delegates to the single instance created
     * when the class loads; params fill the message's placeholders.
     */
    public static @Nls String i18n(@NonNls @PropertyKey(resourceBundle = BUNDLE) String key, Object... params) {
        return INSTANCE.getMessage(key, params);
    }

}
