/*
 * Each test builds its own Fixture and checks one feature of the run configuration. The features
 * are the type and its factory, the settings editor, checkConfiguration, console actions, and the
 * lifecycle manager fed by EXECUTION_TOPIC events. The rest are update policies run on frame
 * deactivation and on demand, the Actuator tab, profile and class renames, and a real run of
 * DemoApplication read over JMX. Helpers build environments, fake started processes, publish
 * starts, find Swing components, walk tree nodes and poll on the Swing thread. Recorders such as
 * ProjectTaskManager requests and BrowserUtil.BROWSED hold what the code asked for. The one test
 * that adds to the registry's policy list removes the entry again in finally.
 */
package com.obriro.spring.boot.run.core;

import static org.junit.jupiter.api.Assertions.*;

import com.obriro.spring.boot.run.demo.DemoApplication;
import com.obriro.spring.boot.run.model.*;
import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.debugger.ui.HotSwapUIImpl;
import com.intellij.diagnostic.logging.LogConsoleManagerBase;
import com.intellij.execution.*;
import com.intellij.execution.configurations.*;
import com.intellij.execution.dashboard.*;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.process.*;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.*;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.extensions.impl.PluginRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.Project;
import com.intellij.pom.PomTargetPsiElement;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.run.lifecycle.*;
import com.intellij.spring.boot.run.update.*;
import com.intellij.spring.profiles.SpringProfileTarget;
import com.intellij.task.ProjectTaskManager;
import com.intellij.task.impl.*;
import com.intellij.ui.TextFieldWithAutoCompletion;
import com.intellij.ui.treeStructure.SimpleNode;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.*;

import javax.swing.*;

import org.junit.jupiter.api.Test;

/** One test per feature of the run part, from behind the licence check. */
class SpringBootRunFeaturesTest {

    private final Fixture f = new Fixture();
    private final SpringBootRunConfiguration c = f.configuration;

    @Test
    void typeOffersNoFactoryWhileTheLicenceRefusesButItsDefaultOneWorks() {
        // The id and display name are the same string, and the description is separate.
        assertEquals(List.of("Spring Boot Run", "Spring Boot Run", "Spring Boot application run configuration"),
                List.of(f.type.getId(), f.type.getDisplayName(), f.type.getConfigurationTypeDescription()));
        assertSame(SpringBootRunIcon.Configuration, f.type.getIcon());
        // No factory is listed, yet Fixture made its configuration through
        // getDefaultConfigurationFactory, so the default factory still works.
        assertEquals(0, f.type.getConfigurationFactories().length);
        assertEquals("Spring Boot Run", c.getName());
        assertTrue(c.getFactory().isApplicable(f.project));
        // A project with no modules added is not applicable.
        assertFalse(c.getFactory().isApplicable(new Project("plain", Path.of("target"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    void editorResetsFromAndAppliesToEveryField() throws Exception {
        // A second module is chosen so that applyTo must carry the module choice rather than fall
        // back to the fixture's module.
        Module other = f.addModule("other");
        c.setModule(other);
        // Every setter below gets a value that the editor must load and then write back unchanged,
        // except the override list, which the UI steps edit.
        c.setSpringBootMainClass(DemoApplication.Plain.class.getName());
        c.setIncludeProvidedScope(true);
        c.setAlternativeJrePath("/jdk");
        c.setAlternativeJrePathEnabled(true);
        c.setShortenCommandLine(ShortenCommandLine.ARGS_FILE);
        c.setEnableDebugOutput(true);
        c.setHideBanner(true);
        c.setEnableLaunchOptimization(false);
        c.setEnableJmxAgent(false);
        c.setUpdatePolicy(policy("updateResources"));
        c.setFrameDeactivationPolicy(policy("updateClassesAndResources"));
        c.setActiveProfiles("dev,local");
        c.setAdditionalParameters(List.of(new ModelParameter(true, "a", "1"), new ModelParameter(false, "b", "2")));
        var editor = (SettingsEditorGroup<SpringBootRunConfiguration>) c.getConfigurationEditor();
        // The editor is a group of three named sub-editors, in this order.
        assertEquals(List.of("Environment", "Spring Boot", "Logs"), editor.getEditors().stream().map(Map.Entry::getKey).toList());
        JComponent root = editor.getComponent();
        editor.resetFrom(c);
        // The override table is the first JTable in the component tree.
        JTable table = find(root, JTable.class, t -> true);
        // Add starts editing the new row's name later on the Swing thread; then edit it, and remove row 1.
        SwingUtilities.invokeAndWait(() -> find(root, JButton.class, b -> b.getText().equals("Add")).doClick(0));
        SwingUtilities.invokeAndWait(() -> {
            // The name cell completes the module's configuration keys.
            var name = (TextFieldWithAutoCompletion<?>) table.getEditorComponent();
            name.setText("server.p");
            assertEquals(List.of("server.port"), name.getCompletionVariants().stream().map(LookupElementBuilder::getLookupString).toList());
            // The name " c " is typed with spaces and expected back as "c". Trace: rows a=1 (on),
            // b=2 (off) and the added row; the added row becomes c=3 (on); then removing row 0
            // leaves "false b=2" and "true c=3".
            name.setText(" c ");
            table.getCellEditor().stopCellEditing();
            // Column 2 holds the value, as the expected "c=3" shows.
            table.setValueAt("3", 2, 2);
            table.setRowSelectionInterval(0, 0);
            find(root, JButton.class, b -> b.getText().equals("Remove")).doClick(0);
        });

        // A fresh configuration receives applyTo, so every compared value must come from the
        // editor and not from c.
        SpringBootRunConfiguration copy = f.create();
        editor.applyTo(copy);
        assertEquals(List.of(DemoApplication.Plain.class.getName(), other, true, "/jdk", true, ShortenCommandLine.ARGS_FILE,
                        true, true, false, false, "updateResources", "updateClassesAndResources", "dev,local", List.of("false b=2", "true c=3")),
                List.of(copy.getSpringBootMainClass(), copy.getModule(), copy.isProvidedScopeIncluded(), copy.getAlternativeJrePath(),
                        copy.isAlternativeJrePathEnabled(), copy.getShortenCommandLine(), copy.isEnableDebugOutput(), copy.isHideBanner(),
                        copy.isEnableLaunchOptimization(), copy.isEnableJmxAgent(), copy.getUpdatePolicy().getId(),
                        copy.getFrameDeactivationPolicy().getId(), copy.getActiveProfiles(), copy.getAdditionalParameters().stream()
                                .map(p -> p.isEnabled() + " " + p.getName() + "=" + p.getValue()).toList()));
    }

    @Test
    void checkConfigurationRejectsBadMainClassesAndUnavailablePolicies() {
        // The pairs are an empty name, a class with no main method, and a main class that is not a
        // Spring Boot application.
        for (String[] bad : new String[][]{{"", "Main class is not specified"},
                {"java.lang.String", "Main method not found in class java.lang.String"},
                {DemoApplication.Plain.class.getName(), "Main class is not a Spring Boot application"}}) {
            c.setSpringBootMainClass(bad[0]);
            assertEquals(bad[1], fault());
        }
        // A nested main class runs under its runtime name.
        assertEquals(DemoApplication.Plain.class.getName(), c.getRunClass());
        // A valid main class is restored so that only the policy checks can fail.
        c.setSpringBootMainClass(DemoApplication.class.getName());
        // Adding the class name to the registry's own list registers the policy; the finally
        // removes it so later tests see the usual list.
        List<String> policies = PluginRegistry.getInstance().getExtensions().get("com.intellij.spring.boot.run.updatePolicy");
        policies.add(Unavailable.class.getName());
        try {
            c.setUpdatePolicy(policy("unavailable"));
            assertEquals("The update policy Unavailable is not available for this configuration", fault());
            // The update policy is cleared so the next failure can only come from the frame
            // deactivation policy.
            c.setUpdatePolicy(null);
            c.setFrameDeactivationPolicy(policy("unavailable"));
            assertEquals("The frame deactivation policy Unavailable is not available for this configuration", fault());
        } finally {
            policies.remove(Unavailable.class.getName());
        }
    }

    @Test
    void consoleActionsGainTheIdesUpdateActionOnlyWithAPolicy() {
        Executor run = DefaultRunExecutor.getRunExecutorInstance();
        var state = (SpringBootRunState) c.getState(run, environment(c));
        // With no update policy set, no console action is offered.
        assertEquals(0, state.createActions(null, null, run).length);
        c.setUpdatePolicy(policy("updateResources"));
        var event = new AnActionEvent();
        // With a policy set, the first action forwards to the IDE's update action, which records
        // each event it performs.
        state.createActions(null, null, run)[0].actionPerformed(event);
        assertTrue(UpdateRunningApplicationAction.PERFORMED.contains(event));
    }

    @Test
    void lifecycleManagerTracksSpringBootRunsOnTheExecutionTopic() {
        var manager = SpringBootApplicationLifecycleManager.getInstance(f.project);
        List<String> told = new ArrayList<>();
        // The added check records whether the info is already readable from the manager when the
        // listener is told.
        manager.addInfoListener(new SpringBootApplicationLifecycleManager.InfoListener() {
            public void infoAdded(ProcessHandler handler, SpringBootApplicationInfo info) {
                told.add("added " + (manager.getSpringBootApplicationInfo(handler) == info));
            }

            public void infoRemoved(ProcessHandler handler, SpringBootApplicationInfo info) {
                told.add("removed");
            }
        });
        var topic = f.project.getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC);
        // The proxy returns null from every method, giving a run configuration that is not Spring
        // Boot; its start and stop must not reach the listener.
        var other = (RunConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RunConfiguration.class}, (proxy, method, args) -> null);
        ProcessHandler handler = handler(), otherHandler = handler();
        topic.processStarted("Run", environment(other), otherHandler);
        topic.processStarted("Run", environment(c), handler);
        // Only the Spring Boot run is listed, with its handler, profile, executor id and module.
        assertEquals(List.of(List.of(handler, c, "Run", f.module)), manager.getRunningSpringBootApplications().stream()
                .map(app -> List.of(app.getProcessHandler(), app.getRunProfile(), app.getExecutorId(), app.getModule())).toList());
        topic.processTerminating("Run", environment(other), otherHandler);
        // Terminating the other run told the listener nothing.
        assertEquals(List.of("added true"), told);
        topic.processTerminating("Run", environment(c), handler);
        assertNull(manager.getSpringBootApplicationInfo(handler));
        assertEquals(List.of(), manager.getRunningSpringBootApplications());
        assertEquals(List.of("added true", "removed"), told);
        // The daemon was restarted exactly once over these events.
        assertEquals(1, DaemonCodeAnalyzer.getInstance(f.project).getRestartCount());
    }

    @Test
    void frameDeactivationRunsEachPolicyOnceWithItsRunningApps() {
        // Only creating the manager matters here, before any start is published; the returned
        // instance is not used.
        SpringBootApplicationLifecycleManager.getInstance(f.project);
        Module other = f.addModule("other"), third = f.addModule("third");
        // Five runs are started. Two use classes-and-resources on module and other, one uses
        // resources on module, one on third has no policy, and one on third ends before
        // deactivation. The expectation leaves third out entirely.
        start(f.module, "updateClassesAndResources");
        start(other, "updateClassesAndResources");
        start(f.module, "updateResources");
        start(third, null);
        start(third, "updateClassesAndResources").destroyProcess();

        ApplicationManager.getApplication().getMessageBus().syncPublisher(ApplicationActivationListener.TOPIC).applicationDeactivated(null);
        var requests = ProjectTaskManager.getInstance(f.project).requests;
        assertEquals(2, requests.size());
        // Sets of sets make the order of requests and of tasks within them irrelevant: one build
        // of module and other, and one resources build of module.
        assertEquals(Set.of(Set.of(new ModuleBuildTaskImpl(f.module), new ModuleBuildTaskImpl(other)),
                        Set.of(new ModuleResourcesBuildTaskImpl(f.module))),
                requests.stream().map(request -> Set.copyOf((ProjectTaskList) request.task())).collect(Collectors.toSet()));
        // Builds started on frame deactivation are marked as auto-run.
        assertTrue(requests.stream().allMatch(request -> request.context().isAutoRun()));
    }

    @Test
    void updatePoliciesBuildEachDistinctModuleAndResourcesSkipHotSwap() {
        Module other = f.addModule("other");
        // f.module appears twice, yet each policy must build it once.
        List<SpringBootApplicationDescriptor> apps = Stream.of(f.module, other, f.module)
                .map(module -> (SpringBootApplicationDescriptor) new ModelApplication(null, c, "Run", module)).toList();
        var policies = SpringBootApplicationUpdatePolicy.getAvailablePolicies(false);
        assertEquals(List.of("Update classes and resources", "Update resources"),
                policies.stream().map(SpringBootApplicationUpdatePolicy::getName).toList());
        // Both policies run in list order, so request 0 is the classes build and request 1 is the
        // resources build.
        policies.forEach(policy -> policy.runUpdate(new ModelContext(f.project, apps, false)));

        var requests = ProjectTaskManager.getInstance(f.project).requests;
        // Tasks follow first appearance: module, then other, with the duplicate dropped.
        assertEquals(List.of(new ModuleBuildTaskImpl(f.module), new ModuleBuildTaskImpl(other)), requests.get(0).task());
        assertEquals(List.of(new ModuleResourcesBuildTaskImpl(f.module), new ModuleResourcesBuildTaskImpl(other)), requests.get(1).task());
        // Arrays.asList is used because List.of rejects null: the classes build sets no skip key,
        // and the resources build sets it to true.
        assertEquals(Arrays.asList(null, true), requests.stream()
                .map(request -> request.context().getUserData(HotSwapUIImpl.SKIP_HOT_SWAP_KEY)).toList());
        // An update asked for directly is not auto-run, unlike one on frame deactivation.
        assertFalse(requests.get(0).context().isAutoRun());
    }

    @Test
    void actuatorTabNeedsTheJmxAgentAndSelectsTheSavedTab() {
        var tabs = new LogConsoleManagerBase();
        c.setEnableJmxAgent(false);
        // With the JMX agent off, no tab is added.
        c.createAdditionalTabComponents(tabs, handler());
        assertEquals(List.of(), tabs.getTabs());

        c.setEnableJmxAgent(true);
        c.createAdditionalTabComponents(tabs, handler());
        var tab = tabs.getTabs().getFirst();
        assertEquals("Actuator", tab.id());
        var pane = (JTabbedPane) tab.component().getPreferredFocusableComponent();
        // A new Actuator tab opens on Health.
        assertEquals("Health", pane.getTitleAt(pane.getSelectedIndex()));
        // The sub-tab switched to is saved, and the next run's tab opens on it.
        pane.setSelectedIndex(pane.indexOfTab("Beans"));
        // The third call appends another tab, which opens on the sub-tab chosen in the second one.
        c.createAdditionalTabComponents(tabs, handler());
        var next = (JTabbedPane) tabs.getTabs().getLast().component().getPreferredFocusableComponent();
        assertEquals("Beans", next.getTitleAt(next.getSelectedIndex()));
    }

    @Test
    void profileRenameRewritesOnlyThatActiveProfile() {
        // "prodx" checks that only a whole profile name matches "prod", and the spaces check that
        // the surrounding spacing is kept.
        c.setActiveProfiles("dev, prod ,prodx");
        // A profile that is not active gets no listener.
        assertNull(c.getRefactoringElementListener(profile("qa")));
        var listener = c.getRefactoringElementListener(profile("prod"));
        // A blank new name leaves the list unchanged.
        listener.elementRenamed(profile(" "));
        assertEquals("dev, prod ,prodx", c.getActiveProfiles());
        listener.elementRenamed(profile("live"));
        assertEquals("dev, live ,prodx", c.getActiveProfiles());
        // A rename of the main class goes to the class listener instead; the chosen module, which holds it, stays.
        c.getRefactoringElementListener(PsiClass.find(f.module, DemoApplication.class.getName()))
                .elementRenamed(PsiClass.find(f.addModule("other"), DemoApplication.Plain.class.getName()));
        // The main class name follows the rename even though the new class sits in another module.
        assertEquals(DemoApplication.Plain.class.getName(), c.getSpringBootMainClass());
        assertSame(f.module, c.getModule());
    }

    @Test
    void runsTheDemoAppAndReadsItOverJmx() throws Exception {
        // Port 0 gives a random port, and the context path must appear in the opened URL.
        c.setAdditionalParameters(List.of(new ModelParameter(true, "server.port", "0"),
                new ModelParameter(true, "server.servlet.context-path", "/demo")));
        var tabs = new LogConsoleManagerBase();
        // The run's tabs are made on its start, before the lifecycle manager hears of it: they wait for its info.
        f.project.getMessageBus().connect().subscribe(ExecutionManager.EXECUTION_TOPIC, new ExecutionListener() {
            public void processStarted(String executorId, ExecutionEnvironment environment, ProcessHandler handler) {
                c.createAdditionalTabComponents(tabs, handler);
            }
        });
        var manager = SpringBootApplicationLifecycleManager.getInstance(f.project);
        var environment = environment(c);
        var settings = environment.getRunnerAndConfigurationSettings();
        var dashboard = ExtensionPointName.<RunDashboardCustomizer>create("com.intellij.runDashboardCustomizer").getExtensionList().getFirst();
        var builder = new RunDashboardCustomizationBuilder();
        // With no content descriptor, the dashboard adds nothing and returns false.
        assertFalse(dashboard.updatePresentation(builder, settings, null));

        // execute starts the demo application as a real process through the plug-in's state.
        var result = c.getState(environment.getExecutor(), environment).execute(environment.getExecutor());
        var handler = (OSProcessHandler) result.getProcessHandler();
        try {
            // The info is expected right after execute, with no polling.
            var info = manager.getSpringBootApplicationInfo(handler);
            assertNotNull(info);
            await(() -> info.getReadyState().getValue());
            // Ready, a random port and the context path: the plug-in's VM parameters reached the app.
            var port = await(() -> Pattern.compile("started on port (\\d+)")
                    .matcher(((ConsoleViewImpl) result.getExecutionConsole()).getText()).results().findFirst().orElseThrow().group(1));
            await(() -> dashboard.updatePresentation(builder, settings, new RunContentDescriptor(handler)));
            assertEquals(List.of(" running on " + port), builder.getTexts());
            // Running the link records the URL it opens: loopback, the port and "/demo".
            builder.getLinks().get(" running on " + port).run();
            assertEquals("http://127.0.0.1:" + port + "/demo", BrowserUtil.BROWSED.getLast());

            var pane = (JTabbedPane) tabs.getTabs().getFirst().component().getPreferredFocusableComponent();
            // The trees fill asynchronously, so each one is polled until its root has children.
            SimpleNode health = await(() -> root(pane, "Health")), beans = await(() -> root(pane, "Beans"));
            assertSame(AllIcons.RunConfigurations.TestPassed, child(health, "diskSpace").getIcon());
            // The path goes contexts, application, beans, demoApplication, then the scope node.
            assertEquals("scope: singleton", child(child(child(child(child(beans, "contexts"), "application"), "beans"),
                    "demoApplication"), "scope: singleton").getName());

            handler.destroyProcess();
            // The info is gone as soon as destroy is called, before the process has ended.
            assertNull(manager.getSpringBootApplicationInfo(handler));
            int tab = pane.indexOfTab("Beans");
            // After the stop, the Beans tab's icon changes and its tree is replaced by a label.
            await(() -> pane.getIconAt(tab) != SpringBootRunIcon.Bean && ((JPanel) pane.getComponentAt(tab)).getComponent(0) instanceof JLabel);
            assertTrue(handler.waitFor(30_000));
            // Once the process has ended, the dashboard shows nothing again.
            assertFalse(dashboard.updatePresentation(builder, settings, new RunContentDescriptor(handler)));
        } finally {
            // Destroying again in finally stops the process when an assertion fails first; waitFor
            // caps the wait at 30 seconds.
            handler.destroyProcess();
            handler.waitFor(30_000);
        }
    }

    /** A policy of another plug-in that no configuration can use. */
    static final class Unavailable extends SpringBootApplicationUpdatePolicy {
        Unavailable() {
            super("unavailable", "Unavailable", "");
        }

        public void runUpdate(SpringBootApplicationUpdateContext context) {
        }

        /**
         * The policy refuses every configuration, which is what makes checkConfiguration report
         * it.
         */
        public boolean isAvailableForConfiguration(RunConfiguration configuration) {
            return false;
        }
    }

    private String fault() {
        // Returns the message of the exception checkConfiguration throws; assertThrows fails the
        // test when nothing is thrown.
        return assertThrows(RuntimeConfigurationException.class, c::checkConfiguration).getMessage();
    }

    private ExecutionEnvironment environment(RunConfiguration configuration) {
        return new ExecutionEnvironment(DefaultRunExecutor.getRunExecutorInstance(), f.project,
                new RunnerAndConfigurationSettings(configuration));
    }

    /** A started process that ends when destroyed. */
    private static ProcessHandler handler() {
        // destroyProcessImpl reports termination at once, so destroyProcess ends the run
        // synchronously.
        var handler = new ProcessHandler() {
            @Override
            protected void destroyProcessImpl() {
                notifyProcessTerminated();
            }
        };
        // startNotify marks the handler as started before any event names it.
        handler.startNotify();
        return handler;
    }

    /**
     * Each call makes a new configuration for the module and publishes its start directly on the
     * execution topic, with no real process.
     */
    private ProcessHandler start(Module module, String frameDeactivationPolicy) {
        SpringBootRunConfiguration configuration = f.create();
        configuration.setModule(module);
        configuration.setFrameDeactivationPolicy(policy(frameDeactivationPolicy));
        ProcessHandler handler = handler();
        f.project.getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC).processStarted("Run", environment(configuration), handler);
        return handler;
    }

    private static SpringBootApplicationUpdatePolicy policy(String id) {
        return SpringBootApplicationUpdatePolicy.findPolicy(id);
    }

    private static PomTargetPsiElement profile(String name) {
        // The lambda supplies the profile target that the element wraps.
        return () -> new SpringProfileTarget(name);
    }

    /**
     * Depth-first search in component order that returns the first match, or null when nothing
     * matches.
     */
    private static <T extends Component> T find(Container parent, Class<T> type, Predicate<T> test) {
        for (Component child : parent.getComponents()) {
            T found = type.isInstance(child) && test.test(type.cast(child)) ? type.cast(child)
                    : child instanceof Container container ? find(container, type, test) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The root of the tab's tree once it has data, else null. */
    private static SimpleNode root(JTabbedPane pane, String title) {
        // Assumes the tab holds a panel whose first child is a scroll pane around a JTree.
        var scroll = (JScrollPane) ((JPanel) pane.getComponentAt(pane.indexOfTab(title))).getComponent(0);
        var root = (SimpleNode) ((JTree) scroll.getViewport().getView()).getModel().getRoot();
        // Null keeps await polling until the tree has data.
        return root.getChildCount() > 0 ? root : null;
    }

    private static SimpleNode child(SimpleNode node, String name) {
        // Throws NoSuchElementException when no child has that name.
        return Arrays.stream(node.getChildren()).filter(child -> child.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Checks on the Swing thread every 150 ms, for up to 60 s, until it gives neither null, false nor an exception. */
    private static <T> T await(Callable<T> check) throws Exception {
        // The AtomicReference carries the value out of the Swing thread.
        var value = new AtomicReference<T>();
        // 400 attempts 150 ms apart gives the 60 s limit; the sleep runs after each attempt that
        // does not return.
        for (int i = 0; i < 400; i++, Thread.sleep(150)) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // A thrown exception is ignored and leaves the previous value, which was null
                    // or false, so polling goes on.
                    value.set(check.call());
                } catch (Exception notYet) {
                }
            });
            // equals(false) matches Boolean.FALSE, so a boolean check returns only once it is
            // true.
            if (value.get() != null && !value.get().equals(false)) return value.get();
        }
        throw new AssertionError("timed out");
    }
}
