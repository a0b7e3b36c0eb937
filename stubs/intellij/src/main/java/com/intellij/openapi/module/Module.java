// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A module of a project: its class folders and library jars, in class path order. */
public class Module extends UserDataHolderBase {
    private final String name;
    private final Project project;
    private final List<Path> classPath;
    private URLClassLoader classLoader;

    public Module(String name, Project project, List<Path> classPath) {
        this.name = name;
        this.project = project;
        this.classPath = new ArrayList<>(classPath);
    }

    public String getName() {
        return name;
    }

    public Project getProject() {
        return project;
    }

    public List<Path> getClassPath() {
        return classPath;
    }

    /** Loads the module's classes, without running their static initializers, on a loader of its own. */
    public synchronized Class<?> findClass(String qualifiedName) {
        if (qualifiedName == null || qualifiedName.isBlank()) return null;
        try {
            if (classLoader == null) {
                List<URL> urls = new ArrayList<>();
                for (Path path : classPath) urls.add(path.toUri().toURL());
                classLoader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader());
            }
            return Class.forName(qualifiedName, false, classLoader);
        } catch (ClassNotFoundException | LinkageError | MalformedURLException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
