// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ide.starters.local;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A starter's config file: {@code <dependencyConfig version=".."><property name=".." value=".."/></dependencyConfig>}. */
public class DependencyConfig {
    private final String version;
    private final Map<String, String> properties;

    private DependencyConfig(String version, Map<String, String> properties) {
        this.version = version;
        this.properties = properties;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    static DependencyConfig read(URL url) {
        try (InputStream in = url.openStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Map<String, String> properties = new LinkedHashMap<>();
            // Only property elements are read, from any depth. The IDE's config also keeps the
            // file's dependency entries, which this stub skips.
            NodeList nodes = root.getElementsByTagName("property");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element property = (Element) nodes.item(i);
                properties.put(property.getAttribute("name"), property.getAttribute("value"));
            }
            return new DependencyConfig(root.getAttribute("version"), properties);
        } catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IllegalStateException("Cannot read the dependency config " + url, e);
        }
    }
}
