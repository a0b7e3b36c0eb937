/*
 * Runs the whole wizard against a local Initializr process started from a built jar, then checks
 * the project it downloads. The process starts once for the class on a free port and is stopped
 * after all tests. The test points the URL property at it, fills the options form and the
 * libraries step by clicking, and generates into a temporary directory. It borrows URL, all, click
 * and parse from SpringBootWizardModuleBuilderTest.
 */
package com.obriro.spring.boot.wizard;

import static com.obriro.spring.boot.wizard.SpringBootWizardModuleBuilderTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.intellij.ide.starters.local.StarterContextProvider;
import com.intellij.ide.util.projectWizard.WizardContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.vfs.LocalFileSystem;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The whole wizard against the real local Initializr (stubs/initializr), started once here. */
class SpringBootWizardGenerationTest {
    static Process service;
    static int port;

    @BeforeAll
    static void start() throws Exception {
        // Binding port 0 lets the system pick a free port, and the socket closes at once so the
        // service can take that port.
        try (var free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Uses the Java that runs the tests; the combined output goes to target/initializr.log,
        // which the start check names when it fails.
        service = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dserver.port=" + port,
                "-jar", "../stubs/initializr/target/initializr-stand-in-1.0.0.jar")
                .redirectErrorStream(true).redirectOutput(new File("target/initializr.log")).start();
        // Polls every 200 ms for up to 90 seconds (90_000_000_000 ns), failing early if the
        // process exits and returning once a connection to the port succeeds.
        for (long end = System.nanoTime() + 90_000_000_000L; ; Thread.sleep(200)) {
            assertTrue(service.isAlive() && System.nanoTime() < end, "Initializr did not start: see target/initializr.log");
            try (var s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
            }
        }
    }

    @AfterAll
    static void stop() throws Exception {
        service.destroy();
        service.waitFor(20, TimeUnit.SECONDS);
    }

    @Test
    void generationUnpacksTheServicesProjectWithTheChosenValues(@TempDir Path dir) throws Exception {
        // setProperty returns the previous value, which the finally block puts back.
        String before = System.setProperty(URL, "http://127.0.0.1:" + port + "/");
        try {
            var b = new SpringBootWizardModuleBuilder();
            var step = new SpringBootWizardInitialStep(new StarterContextProvider(b), parse(b, "parseBootVersions"), parse(b, "parseJavaVersions"));
            var form = step.getComponent();
            step.getGroupIdProperty().set("org.acme");
            step.getArtifactIdProperty().set("shop");
            ((JTextField) all(form).filter(JTextField.class::isInstance).toList().get(3)).setText("org.acme.app");
            // The fourth text field set above takes the package name, as the asserted source path
            // org/acme/app shows; each choice is clicked by its exact button text.
            for (String choice : List.of("Gradle-Kotlin", "Kotlin", "17", "War", "3.4.13")) click(form, choice);
            step.updateDataModel();
            // The first step the builder creates is the libraries step, offering what Boot 3.4.13
            // allows.
            var libraries = b.createWizardSteps(new WizardContext(null), ModulesProvider.EMPTY)[0];
            click(libraries.getComponent(), "JDBC API");
            libraries.updateDataModel();

            b.setModuleFileDirectory(dir.toString());
            // Generation downloads the project and unpacks it into the module directory set just
            // before; build.gradle.kts must then show each chosen value.
            b.applyAdditionalChanges(new Module("shop", new Project("shop", dir), List.of()));
            String build = Files.readString(dir.resolve("build.gradle.kts"));
            for (String s : List.of("version \"3.4.13\"", "kotlin(\"jvm\")", "\n\twar\n", "group = \"org.acme\"", "JavaLanguageVersion.of(17)", "starter-jdbc\""))
                assertTrue(build.contains(s), s + " in " + build);
            assertTrue(Files.isRegularFile(dir.resolve("src/main/kotlin/org/acme/app/ShopApplication.kt")));
            assertTrue(LocalFileSystem.getInstance().refreshRequests.contains(false));
            // A download that fails is an error, not an empty project.
            System.setProperty(URL, "http://127.0.0.1:1/");
            // Loopback port 1 is expected to refuse connections, so the download fails.
            assertThrows(RuntimeException.class, () -> b.applyAdditionalChanges(new Module("down", new Project("down", dir), List.of())));
        } finally {
            if (before == null) System.clearProperty(URL); else System.setProperty(URL, before);
        }
    }
}
