/*
 * Tests the run configuration that Fixture creates: the VM parameters SpringBootRunState builds
 * from its options, the error checkConfiguration reports for an unnamed override property, and the
 * round trip of override properties with arbitrary characters.
 */
package com.obriro.spring.boot.run.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obriro.spring.boot.run.model.ModelParameter;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.runners.ExecutionEnvironment;

import java.util.List;

import org.junit.jupiter.api.Test;

class SpringBootRunConfigurationTest {

    /**
     * JUnit builds a new test instance for each method, so every test starts with its own Fixture
     * and configuration.
     */
    private final Fixture fixture = new Fixture();
    private final SpringBootRunConfiguration configuration = fixture.configuration;

    /**
     * The environment and state are rebuilt on each call, so the list reflects the configuration
     * as it stands at that moment and can be read again after setters.
     */
    private List<String> vmParameters() throws Exception {
        var environment = new ExecutionEnvironment(DefaultRunExecutor.getRunExecutorInstance(), fixture.project,
                new RunnerAndConfigurationSettings(configuration));
        return new SpringBootRunState(configuration, environment).createJavaParameters().getVMParametersList().getList();
    }

    @Test
    void addsSpringBootAndJmxVmParameters() throws Exception {
        // The disabled "skipped" entry does not appear in the result, and "flag" with an empty
        // value becomes "-Dflag" without "=".
        configuration.setAdditionalParameters(List.of(new ModelParameter(true, "server.port", "0"),
                new ModelParameter(false, "skipped", "x"), new ModelParameter(true, "flag", "")));
        configuration.setEnableDebugOutput(true);
        configuration.setHideBanner(true);
        configuration.setActiveProfiles("dev,local");

        // Override properties come first, then debug, launch optimisation, banner, profiles and
        // ANSI output, then the five JMX and admin properties.
        assertEquals(List.of("-Dserver.port=0", "-Dflag", "-Ddebug", "-XX:TieredStopAtLevel=1",
                "-Dspring.main.banner-mode=off", "-Dspring.profiles.active=dev,local",
                "-Dspring.output.ansi.enabled=always", "-Dcom.sun.management.jmxremote", "-Dspring.jmx.enabled=true",
                "-Dspring.liveBeansView.mbeanDomain", "-Dspring.application.admin.enabled=true",
                "-Dmanagement.endpoints.jmx.exposure.include=*"), vmParameters());

        // Turning both off drops -XX:TieredStopAtLevel=1 and the JMX block; the remaining six keep
        // their order.
        configuration.setEnableJmxAgent(false);
        configuration.setEnableLaunchOptimization(false);
        assertEquals(List.of("-Dserver.port=0", "-Dflag", "-Ddebug", "-Dspring.main.banner-mode=off",
                "-Dspring.profiles.active=dev,local", "-Dspring.output.ansi.enabled=always"), vmParameters());
    }

    @Test
    void checkConfigurationNamesTheRowOfAPropertyWithoutName() throws Exception {
        // The fixture's configuration passes as it is, so the next failure can only come from the
        // added rows.
        configuration.checkConfiguration();
        // A name of only a space counts as missing. Rows are numbered from 1, so the second row is
        // reported as 2.
        configuration.setAdditionalParameters(List.of(new ModelParameter(true, "a", "1"), new ModelParameter(true, " ", "2")));

        var error = assertThrows(RuntimeConfigurationError.class, configuration::checkConfiguration);
        assertEquals("Override property 2 has no name", error.getMessage());
    }

    @Test
    void overridePropertiesKeepOrderFlagsAndAnyCharacters() {
        // The names and values hold '=', ';', a backslash, quotes, a comma, a newline and a tab,
        // so every value read back must match character for character.
        List<ModelParameter> parameters = List.of(new ModelParameter(false, "a,b=c", "\"x\";y\\z\n1=2"),
                new ModelParameter(true, "name", ""), new ModelParameter(true, "t\tab", "1;0x=y;"));
        configuration.setAdditionalParameters(parameters);

        List<ModelParameter> read = configuration.getAdditionalParameters();
        assertEquals(parameters.size(), read.size());
        for (int i = 0; i < parameters.size(); i++) {
            assertEquals(parameters.get(i).isEnabled(), read.get(i).isEnabled());
            assertEquals(parameters.get(i).getName(), read.get(i).getName());
            assertEquals(parameters.get(i).getValue(), read.get(i).getValue());
        }
        // The returned list accepts an add without throwing.
        read.add(new ModelParameter());
        configuration.setAdditionalParameters(List.of());
        assertTrue(configuration.getAdditionalParameters().isEmpty());
    }
}
