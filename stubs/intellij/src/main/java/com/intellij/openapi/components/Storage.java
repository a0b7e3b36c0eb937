// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The file a state is saved in. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {
    String value() default "";
}
