// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.openapi.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDataHolderBase {
    private final Map<Key<?>, Object> userData = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getUserData(Key<T> key) {
        return (T) userData.get(key);
    }

    public <T> void putUserData(Key<T> key, T value) {
        if (value == null) userData.remove(key);
        else userData.put(key, value);
    }
}
