// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.application;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiClass;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Checks a module's class, loaded from the module's class path, for a Spring Boot entry point. */
public class SpringBootApplicationService {
    private static final String SPRING_BOOT_APPLICATION = "org.springframework.boot.autoconfigure.SpringBootApplication";

    public static SpringBootApplicationService getInstance() {
        return ApplicationManager.getApplication().getService(SpringBootApplicationService.class);
    }

    /** A public static void main(String[]). */
    public boolean hasMainMethod(PsiClass psiClass) {
        if (psiClass == null) return false;
        try {
            Method main = psiClass.getJavaClass().getMethod("main", String[].class);
            return Modifier.isStatic(main.getModifiers()) && main.getReturnType() == void.class;
        } catch (NoSuchMethodException | LinkageError e) {
            return false;
        }
    }

    /** A main method and the @SpringBootApplication annotation on the class. */
    public boolean isSpringBootApplicationRun(PsiClass psiClass) {
        if (!hasMainMethod(psiClass)) return false;
        try {
            for (Annotation annotation : psiClass.getJavaClass().getAnnotations()) {
                if (annotation.annotationType().getName().equals(SPRING_BOOT_APPLICATION)) return true;
            }
        } catch (LinkageError | RuntimeException e) {
            return false;
        }
        return false;
    }
}
