// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.update;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.List;

/** What to do to running applications on update or frame deactivation; registered under spring.boot.run.updatePolicy. */
public abstract class SpringBootApplicationUpdatePolicy {
    private static final ExtensionPointName<SpringBootApplicationUpdatePolicy> EP_NAME =
            new ExtensionPointName<>("com.intellij.spring.boot.run.updatePolicy", SpringBootApplicationUpdatePolicy.class);

    private final String id;
    private final String name;
    private final String description;

    protected SpringBootApplicationUpdatePolicy(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public abstract void runUpdate(SpringBootApplicationUpdateContext context);

    public boolean isAvailableForConfiguration(RunConfiguration configuration) {
        return true;
    }

    public boolean isAvailableForExecutor(Executor executor) {
        return true;
    }

    public boolean isAvailableOnFrameDeactivation() {
        return true;
    }

    /** The registered policies; on frame deactivation only those available then. */
    public static List<SpringBootApplicationUpdatePolicy> getAvailablePolicies(boolean onFrameDeactivation) {
        return EP_NAME.getExtensionList().stream()
                .filter(policy -> !onFrameDeactivation || policy.isAvailableOnFrameDeactivation())
                .toList();
    }

    public static SpringBootApplicationUpdatePolicy findPolicy(String id) {
        if (id == null || id.isEmpty()) return null;
        return EP_NAME.getExtensionList().stream().filter(policy -> id.equals(policy.getId())).findFirst().orElse(null);
    }
}
