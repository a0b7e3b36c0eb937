// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.update;

import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.lifecycle.SpringBootApplicationDescriptor;

import java.util.List;

public interface SpringBootApplicationUpdateContext {
    Project getProject();

    List<SpringBootApplicationDescriptor> getDescriptors();

    boolean isOnFrameDeactivation();
}
