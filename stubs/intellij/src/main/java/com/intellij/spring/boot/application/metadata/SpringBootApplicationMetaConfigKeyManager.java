// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The property keys in the META-INF/spring-configuration-metadata.json files of a module's class path. */
public class SpringBootApplicationMetaConfigKeyManager {
    private static final String METADATA = "META-INF/spring-configuration-metadata.json";
    private static final Pattern PROPERTIES = Pattern.compile("\"properties\"\\s*:\\s*\\[");
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"");

    public static SpringBootApplicationMetaConfigKeyManager getInstance() {
        return ApplicationManager.getApplication().getService(SpringBootApplicationMetaConfigKeyManager.class);
    }

    public List<MetaConfigKey> getAllMetaConfigKeys(Module module) {
        Set<String> names = new TreeSet<>();
        for (Path path : module.getClassPath()) {
            try {
                if (Files.isDirectory(path)) {
                    Path file = path.resolve(METADATA);
                    if (Files.isRegularFile(file)) scan(Files.readString(file), names);
                } else if (Files.isRegularFile(path)) {
                    try (ZipFile zip = new ZipFile(path.toFile())) {
                        ZipEntry entry = zip.getEntry(METADATA);
                        if (entry == null) continue;
                        try (InputStream in = zip.getInputStream(entry)) {
                            scan(new String(in.readAllBytes(), StandardCharsets.UTF_8), names);
                        }
                    }
                }
            } catch (IOException ignored) {
                // not a readable folder or jar: no keys from it
            }
        }
        return names.stream().<MetaConfigKey>map(ConfigKey::new).toList();
    }

    /** Adds the "name" values found inside the top-level "properties" array. */
    private static void scan(String json, Set<String> names) {
        Matcher start = PROPERTIES.matcher(json);
        if (!start.find()) return;
        int end = json.length();
        int depth = 0;
        boolean inString = false;
        for (int i = start.end() - 1; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if ((c == ']' || c == '}') && --depth == 0) {
                end = i;
                break;
            }
        }
        Matcher name = NAME.matcher(json.substring(start.end(), end));
        while (name.find()) names.add(name.group(1));
    }

    private record ConfigKey(String name) implements MetaConfigKey {
        @Override
        public String getName() {
            return name;
        }
    }
}
