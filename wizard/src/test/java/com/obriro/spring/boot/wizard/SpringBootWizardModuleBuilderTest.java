/*
 * Tests the wizard's builder against an Initializr metadata document served by an in-process HTTP
 * server on a loopback port. Each test calls builder with a document, which makes it the reply,
 * resets the request count and points the URL property at the server; the property is restored
 * after each test. Helpers walk the Swing tree to find and click buttons, call the builder's
 * private parse methods by reflection and render range checks as "+" and "-" strings.
 */
package com.obriro.spring.boot.wizard;

import static com.obriro.spring.boot.wizard.SpringBootWizardModuleBuilder.*;
import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.*;

import com.intellij.ide.starters.local.Library;
import com.intellij.ide.starters.local.StarterContextProvider;
import com.intellij.ide.util.projectWizard.WizardContext;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The wizard against a metadata document served here on a loopback port. */
class SpringBootWizardModuleBuilderTest {
    static final String URL = "spring.initializr.url";
    /**
     * Single quotes become double quotes, giving JSON with three Boot versions, two Java versions
     * and two categories; jdbc is limited to [3.4.0,3.5.0) and jpa needs at least 3.5.0.
     */
    static final String DOC = """
            {'bootVersion': {'default': '3.5.0.RELEASE', 'values': [{'id': '3.6.0.BUILD-SNAPSHOT', 'name': '3.6.0 (SNAPSHOT)'},
              {'id': '3.5.0.RELEASE', 'name': '3.5.0'}, {'id': '3.4.1', 'name': '3.4.1'}]},
             'javaVersion': {'default': '21', 'values': [{'id': '17'}, {'id': '21'}]},
             'dependencies': {'values': [{'name': 'Web', 'values': [{'id': 'web', 'name': 'Spring Web'}]},
              {'name': 'SQL', 'values': [{'id': 'jdbc', 'name': 'JDBC API', 'versionRange': '[3.4.0,3.5.0)'},
               {'id': 'jpa', 'name': 'JPA', 'versionRange': '3.5.0'}]}]}}""".replace('\'', '"');
    static HttpServer server;
    /**
     * Volatile because the handler reads doc and writes accept on the server's thread, not the
     * test's.
     */
    static volatile String doc, accept;
    static final AtomicInteger requests = new AtomicInteger();
    /**
     * JUnit makes a test instance per test method by default, so this holds the property as it was
     * before each test.
     */
    private final String before = System.getProperty(URL);

    @BeforeAll
    static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the current doc with status 200 and its exact length; each request is
        // counted and its Accept header kept for the assertions.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            accept = exchange.getRequestHeaders().getFirst("Accept");
            byte[] body = doc.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    SpringBootWizardModuleBuilder builder(String document) {
        doc = document;
        requests.set(0);
        System.setProperty(URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return new SpringBootWizardModuleBuilder();
    }

    @AfterEach
    void restore() {
        if (before == null) System.clearProperty(URL); else System.setProperty(URL, before);
    }

    static Stream<Component> all(Component c) {
        // Depth first, each component before its children, so results follow the order the form
        // was built in.
        return Stream.concat(Stream.of(c), c instanceof Container k ? Arrays.stream(k.getComponents()).flatMap(SpringBootWizardModuleBuilderTest::all) : Stream.empty());
    }

    static void click(Component root, String text) {
        // Clicks the first button whose text matches exactly, with a 0 ms press; orElseThrow fails
        // the test when there is none.
        all(root).filter(c -> c instanceof AbstractButton b && b.getText().equals(text)).map(AbstractButton.class::cast).findFirst().orElseThrow().doClick(0);
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(SpringBootWizardModuleBuilder builder, String method) throws Exception {
        var m = SpringBootWizardModuleBuilder.class.getDeclaredMethod(method);
        m.setAccessible(true);
        // Invokes the no-argument private method by name; the result is cast unchecked to the type
        // the caller assigns it to.
        return (T) m.invoke(builder);
    }

    static String in(String range, String... versions) {
        // One character per version, "+" when in range; in("[3.4.0,3.5.0)", "3.5.0-SNAPSHOT") is
        // "+" because a snapshot sorts before its release.
        return Arrays.stream(versions).map(v -> new VersionRange(range).isInRange(new BootVersion(v)) ? "+" : "-").collect(joining());
    }

    @Test
    void versionRangeBoundsAndOrder() {
        assertEquals("++-", in("[3.4.0,3.5.0]", "3.4.0", "3.5.0", "3.5.1"));
        assertEquals("+-+", in("[3.4.0,3.5.0)", "3.4.0", "3.5.0", "3.5.0-SNAPSHOT"));
        assertEquals("-+", in("(3.4.0,3.5.0]", "3.4.0", "3.5.0"));
        assertEquals("-+-", in("(3.4.0,3.5.0)", "3.4.0", "3.4.9", "3.5.0"));
        // A bare version is a lower bound only: 3.10.0 is in because numbers compare numerically,
        // while 3.4.13 and the 3.5.0 snapshot fall below it.
        assertEquals("++--", in("3.5.0", "3.5.0", "3.10.0", "3.4.13", "3.5.0-SNAPSHOT"));
        assertEquals("+-", in("[3.9.0,3.10.0)", "3.9.5", "3.10.0"));
    }

    @Test
    void presentationOfTheBuilderRegisteredInPluginXml() {
        var b = (SpringBootWizardModuleBuilder) ExtensionPointName.create("com.intellij.moduleBuilder").getExtensionList().getFirst();
        assertEquals(List.of("springwizard", "Spring Boot", "Creates a Spring Boot project with Spring Initializr", 2020),
                List.of(b.getBuilderId(), b.getPresentableName(), b.getDescription(), b.getWeight()));
        assertNotNull(b.getNodeIcon());
        var provider = new StarterContextProvider(b);
        assertEquals(List.of("maven-project", "gradle-project-kotlin", "gradle-project"), provider.getProjectTypes().stream().map(t -> t.getId()).toList());
        assertEquals(List.of("java", "groovy", "kotlin"), provider.getLanguages().stream().map(l -> l.getLanguageId().toLowerCase()).toList());
    }

    static String available(SpringBootWizardModuleBuilder b, String bootVersion) {
        // Stores the version where isDependencyAvailable reads it, then joins the ids of the first
        // starter's libraries offered for it.
        b.getStarterContext().putUserData(BOOT_VERSION_KEY, new BootVersion(bootVersion));
        var starter = b.getStarterPack().getStarters().getFirst();
        return starter.getLibraries().stream().filter(l -> b.isDependencyAvailable(starter, l)).map(Library::getId).collect(joining(" "));
    }

    @Test
    void metadataReadOnceGivesTheStarterPackAndRanges() {
        var b = builder(DOC);
        assertNotNull(b.getOptions());
        assertEquals(List.of("Web/web", "SQL/jdbc", "SQL/jpa"), b.getStarterPack().getStarters().getFirst().getLibraries().stream()
                .map(l -> l.getCategory().getTitle() + "/" + l.getId()).toList());
        // At 3.4.1 jdbc's range [3.4.0,3.5.0) holds and jpa's 3.5.0 floor does not; at 3.10.0 it
        // is the other way round.
        assertEquals("web jdbc", available(b, "3.4.1"));
        assertEquals("web jpa", available(b, "3.10.0"));
        // One request across getOptions, getStarterPack and the availability checks shows the
        // metadata is fetched once and kept.
        assertEquals(1, requests.get());
        assertTrue(accept.startsWith("application/vnd.initializr.v2.2+json"), accept);

        // With no metadata the builder has no options and a starter without libraries.
        System.setProperty(URL, "http://127.0.0.1:1/");
        var down = new SpringBootWizardModuleBuilder();
        assertNull(down.getOptions());
        assertEquals(List.of(), down.getStarterPack().getStarters().getFirst().getLibraries());
    }

    @Test
    void optionsStepShowsTheLicenceMessageAndBehindItTheFormFromTheMetadata() throws Exception {
        var b = builder(DOC);
        // Opening the wizard shows a label with the licence message; the form is then built
        // directly from the parsed versions.
        assertEquals(SpringBootWizardBundle.message("spring.boot.wizard.error.licence"), ((JLabel) b.openWizard().getComponent()).getText());

        BootVersions boot = parse(b, "parseBootVersions");
        JavaVersions java = parse(b, "parseJavaVersions");
        // Ids come back normalised: the document's ".BUILD-SNAPSHOT" becomes "-SNAPSHOT" and
        // ".RELEASE" is dropped, in the default as well.
        assertEquals(List.of("3.6.0-SNAPSHOT", "3.5.0", "3.4.1"), boot.getVersions().stream().map(BootVersion::getId).toList());
        assertEquals("3.5.0", boot.getDefaultVersion().getId());
        assertEquals(List.of("17", "21"), java.getVersions());
        assertEquals("21", java.getDefaultVersion());

        var step = new SpringBootWizardInitialStep(new StarterContextProvider(b), boot, java);
        var form = step.getComponent();
        assertTrue(all(form).map(c -> c instanceof JLabel l ? l.getText() : "").toList()
                .containsAll(List.of("Java:", "Package name:", "Packaging:", "Spring Boot:")));
        // Untouched, the form shows the build system it stores: Maven.
        assertEquals(List.of("Maven"), all(form).filter(c -> c instanceof AbstractButton t && t.isSelected()
                && List.of("Maven", "Gradle-Kotlin", "Gradle-Groovy").contains(t.getText())).map(c -> ((AbstractButton) c).getText()).toList());
        step.getGroupIdProperty().set("org.acme");
        step.getArtifactIdProperty().set("shop");
        // Buttons show version names, so the snapshot is clicked as "3.6.0 (SNAPSHOT)" while the
        // context stores its id.
        for (String choice : List.of("17", "War", "3.6.0 (SNAPSHOT)")) click(form, choice);
        step.updateDataModel();
        var context = b.getStarterContext();
        assertEquals(List.of("org.acme", "shop", "shop", "org.acme.shop", "War", "17", "3.6.0-SNAPSHOT"),
                List.of(context.getGroup(), context.getArtifact(), context.getName(), context.getUserData(PACKAGE_NAME_KEY),
                        context.getUserData(PACKAGE_TYPE_KEY), context.getUserData(JAVA_VERSION_KEY), context.getUserData(BOOT_VERSION_KEY).getId()));

        var empty = builder("{}");
        // A document without these sections yields the shared EMPTY instance and an empty Java
        // list.
        assertSame(BootVersions.EMPTY, parse(empty, "parseBootVersions"));
        assertEquals(List.of(), ((JavaVersions) parse(empty, "parseJavaVersions")).getVersions());
    }

    @Test
    void librariesStepOffersWhatTheBootVersionAllowsAndStoresTheChoice() {
        var b = builder(DOC);
        var context = b.getStarterContext();
        context.putUserData(BOOT_VERSION_KEY, new BootVersion("3.4.1"));
        // jpa is preselected but needs 3.5.0, so at 3.4.1 it gets no check box and updateDataModel
        // drops it.
        context.getLibraryIds().add("jpa");
        var step = b.createWizardSteps(new WizardContext(null), ModulesProvider.EMPTY)[0];
        var component = step.getComponent();
        // Each check box sits in a panel whose titled border names its category, in document
        // order.
        assertEquals(List.of("Web: Spring Web", "SQL: JDBC API"), all(component).filter(JCheckBox.class::isInstance)
                .map(c -> ((TitledBorder) ((JComponent) c.getParent()).getBorder()).getTitle() + ": " + ((JCheckBox) c).getText()).toList());
        click(component, "JDBC API");
        step.updateDataModel();
        assertEquals(Set.of("jdbc"), context.getLibraryIds());
    }
}
