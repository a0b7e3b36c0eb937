// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.pom;

import com.intellij.psi.PsiElement;

/** An element standing for a PomTarget. */
public interface PomTargetPsiElement extends PsiElement {
    PomTarget getTarget();
}
