// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.lookup.LookupElementBuilder;

/** A configuration property key from configuration metadata. */
public interface MetaConfigKey {
    String getName();

    default Presentation getPresentation() {
        return () -> LookupElementBuilder.create(getName());
    }

    interface Presentation {
        LookupElementBuilder getLookupElement();
    }
}
