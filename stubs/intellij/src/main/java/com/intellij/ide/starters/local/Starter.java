// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import java.net.URL;
import java.util.List;

/** A set of libraries offered together, with the config file of their versions; the title is not kept. */
public class Starter {
    private final String id;
    private final URL versionConfigUrl;
    private final List<Library> libraries;

    public Starter(String id, String title, URL versionConfigUrl, List<Library> libraries) {
        this.id = id;
        this.versionConfigUrl = versionConfigUrl;
        this.libraries = libraries;
    }

    public String getId() {
        return id;
    }

    public URL getVersionConfigUrl() {
        return versionConfigUrl;
    }

    public List<Library> getLibraries() {
        return libraries;
    }
}
