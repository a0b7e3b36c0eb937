// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.execution.application;

import com.intellij.execution.ShortenCommandLine;
import com.intellij.openapi.components.BaseState;

/** The options a run configuration of a Java main class keeps. */
public class JvmMainMethodRunConfigurationOptions extends BaseState {
    /**
     * These are plain fields, so a setter changes the value without counting a modification of the
     * state; in IntelliJ these options are BaseState-backed properties whose changes count as
     * modifications.
     */
    private String workingDirectory;
    private String remoteTarget;
    private String vmParameters;
    private String programParameters;
    private String alternativeJrePath;
    private boolean alternativeJrePathEnabled;
    private boolean includeProvidedScope;
    private ShortenCommandLine shortenCommandLine;

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public String getRemoteTarget() {
        return remoteTarget;
    }

    public void setRemoteTarget(String remoteTarget) {
        this.remoteTarget = remoteTarget;
    }

    public String getVmParameters() {
        return vmParameters;
    }

    public void setVmParameters(String vmParameters) {
        this.vmParameters = vmParameters;
    }

    public String getProgramParameters() {
        return programParameters;
    }

    public void setProgramParameters(String programParameters) {
        this.programParameters = programParameters;
    }

    public String getAlternativeJrePath() {
        return alternativeJrePath;
    }

    public void setAlternativeJrePath(String alternativeJrePath) {
        this.alternativeJrePath = alternativeJrePath;
    }

    public boolean isAlternativeJrePathEnabled() {
        return alternativeJrePathEnabled;
    }

    public void setAlternativeJrePathEnabled(boolean alternativeJrePathEnabled) {
        this.alternativeJrePathEnabled = alternativeJrePathEnabled;
    }

    public boolean isIncludeProvidedScope() {
        return includeProvidedScope;
    }

    public void setIncludeProvidedScope(boolean includeProvidedScope) {
        this.includeProvidedScope = includeProvidedScope;
    }

    public ShortenCommandLine getShortenCommandLine() {
        return shortenCommandLine;
    }

    public void setShortenCommandLine(ShortenCommandLine shortenCommandLine) {
        this.shortenCommandLine = shortenCommandLine;
    }
}
