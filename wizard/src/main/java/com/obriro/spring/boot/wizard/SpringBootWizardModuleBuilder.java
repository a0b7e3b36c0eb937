/*
 * Drives a new-project wizard that builds Spring Boot projects from a Spring Initializr service.
 * The Initializr metadata JSON is fetched once and cached. From it the builder derives the Boot
 * and Java version lists for the options step, the library list, and a map of per-dependency
 * version ranges that hides libraries the chosen Boot version does not support. Before the options
 * step is built, a random token must come back signed by the verification service; otherwise only
 * an error label is shown. After the module is created, the choices read from the starter context
 * become a starter.zip query, and the archive is downloaded and unpacked into the module
 * directory.
 */
package com.obriro.spring.boot.wizard;

import com.fasterxml.jackson.databind.JsonNode;
import com.obriro.pro.api.PluginVerificationService;
import com.intellij.ide.starters.local.DependencyConfig;
import com.intellij.ide.starters.local.GeneratorAsset;
import com.intellij.ide.starters.local.Library;
import com.intellij.ide.starters.local.LibraryCategory;
import com.intellij.ide.starters.local.Starter;
import com.intellij.ide.starters.local.StarterContext;
import com.intellij.ide.starters.local.StarterContextProvider;
import com.intellij.ide.starters.local.StarterModuleBuilder;
import com.intellij.ide.starters.local.StarterPack;
import com.intellij.ide.starters.local.wizard.StarterInitialStep;
import com.intellij.ide.starters.shared.StarterLanguage;
import com.intellij.ide.starters.shared.StarterProjectType;
import com.intellij.ide.starters.shared.StarterSettings;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.ide.util.projectWizard.WizardContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread;
import com.intellij.util.io.HttpRequests;
import com.intellij.util.io.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootWizardModuleBuilder extends StarterModuleBuilder {
    private final static Logger LOG = Logger.getInstance(SpringBootWizardModuleBuilder.class);
    /**
     * Keys under which the wizard's choices are read from the starter context's user data. When a
     * key is unset, the packaging and Boot version getters fall back to an empty string, while the
     * package name and Java version getters return null.
     */
    static final Key<BootVersion> BOOT_VERSION_KEY = Key.create(String.class.getName());
    static final Key<String> PACKAGE_TYPE_KEY = Key.create(String.class.getName());
    static final Key<String> PACKAGE_NAME_KEY = Key.create(String.class.getName());
    static final Key<String> JAVA_VERSION_KEY = Key.create(String.class.getName());
    /**
     * Initializr metadata, fetched on first use by getOptions and then reused by every parse
     * method.
     */
    private JsonNode options;

    /**
     * Lazily loads and caches the metadata. An IOException is rethrown unchecked and leaves the
     * field null, so the next call tries the fetch again.
     */
    public @Nullable JsonNode getOptions() {
        if (options == null) {
            try {
                options = loadJsonData(getInitializrUrl());
            } catch (IOException e) {
                LOG.warn("cannot get options");
                throw new RuntimeException(e);
            }
        }
        return options;
    }

    /**
     * Maps a starter id to the Boot version range it supports; it is built once from the metadata.
     */
    private Map<String, VersionRange> dependencyVersionRange;

    private Map<String, VersionRange> getDependencyVersionRange() {
        if (dependencyVersionRange == null) {
            dependencyVersionRange = createDependencyVersionRange();
        }
        return dependencyVersionRange;
    }

    /**
     * Walks dependencies.values[*].values[*] and keeps only starters that carry both an id and a
     * versionRange. Starters without a range are absent from the map, so isDependencyAvailable
     * treats them as always available. A repeated id keeps the last range seen.
     */
    private Map<String, VersionRange> createDependencyVersionRange() {
        if (getOptions() == null) {
            return Map.of();
        }
        JsonNode dependencies = getOptions().get("dependencies");
        if (dependencies == null) {
            return Map.of();
        }
        JsonNode categories = dependencies.get("values");
        if (categories == null) {
            return Map.of();
        }
        Map<String, VersionRange> result = new HashMap<>();
        for (JsonNode category : categories) {
            final JsonNode startersNode = category.get("values");
            if (startersNode == null) {
                continue;
            }
            for (JsonNode starterNode : startersNode) {
                JsonNode starterNodeVersionRange = starterNode.get("versionRange");
                if (starterNodeVersionRange == null) {
                    continue;
                }

                JsonNode starterNodeId = starterNode.get("id");
                if (starterNodeId == null) {
                    continue;
                }
                String starterId = starterNodeId.asText();
                result.put(starterId, new VersionRange(starterNodeVersionRange.asText()));
            }
        }
        return result;
    }

    @Override
    public @NotNull String getPresentableName() {
        return SpringBootWizardBundle.message("spring.boot.wizard.module.builder.name");
    }

    @Override
    public @NotNull String getBuilderId() {
        return "springwizard";
    }

    @Override
    public @NotNull String getDescription() {
        return SpringBootWizardBundle.message("spring.boot.wizard.module.builder.description");
    }

    @Override
    public int getWeight() {
        return 2020;
    }

    @Override
    protected @NotNull List<GeneratorAsset> getAssets(@NotNull Starter starter) {
        return List.of();
    }

    @Override
    public @Nullable Icon getNodeIcon() {
        return SpringBootWizardIcons.NEW_PROJECT;
    }

    /**
     * Can be overridden with the spring.initializr.url system property. The value must end with a
     * slash because starter.zip is appended to it directly.
     */
    private String getInitializrUrl() {

        return System.getProperty("spring.initializr.url", "https://start.spring.io/");
    }

    @Override
    protected @NotNull List<StarterProjectType> getProjectTypes() {
        // The ids are sent unchanged as the type parameter of the download URL.
        return List.of(new StarterProjectType("maven-project", "Maven", null),
                new StarterProjectType("gradle-project-kotlin", "Gradle-Kotlin", null),
                new StarterProjectType("gradle-project", "Gradle-Groovy", null));
    }

    @Override
    protected @NotNull List<StarterLanguage> getLanguages() {
        return List.of(
                StarterSettings.getJAVA_STARTER_LANGUAGE(),
                StarterSettings.getGROOVY_STARTER_LANGUAGE(),
                StarterSettings.getKOTLIN_STARTER_LANGUAGE());
    }

    @Override
    protected @NotNull StarterPack getStarterPack() {
        // A single starter holds every dependency from the metadata, with its dependency config
        // taken from the boot.xml resource; filtering by Boot version happens later in
        // isDependencyAvailable.
        Starter bootStarters = new Starter(
                "bootDependencies",
                "bootDependencies",
                getDependencyConfig("/config/boot.xml"),
                parseDependencies(getOptions()));
        return new StarterPack("starterPack", List.of(bootStarters));

    }

    private String getPackagingType() {
        String chosenType = getStarterContext().getUserData(PACKAGE_TYPE_KEY);
        return chosenType == null ? "" : chosenType.toLowerCase();
    }

    /**
     * The id returned here is what both isDependencyAvailable and the download URL use.
     */
    private String getBootVersion() {
        BootVersion chosenVersion = getStarterContext().getUserData(BOOT_VERSION_KEY);
        return chosenVersion == null ? "" : chosenVersion.getId();
    }

    private String getPackageName() {
        return getStarterContext().getUserData(PACKAGE_NAME_KEY);
    }

    private String getJavaVersion() {
        return getStarterContext().getUserData(JAVA_VERSION_KEY);
    }

    @Override
    protected @NotNull StarterInitialStep createOptionsStep(@NotNull StarterContextProvider starterContextProvider) {
        // A fresh token on every call means a signature is valid only for this call; the check
        // passes only when verifyToken hands back this same string.
        String token = generateToken();

        // The verification service must return a valid signature over the random token
        if (!Objects.equals(verifyToken(PluginVerificationService.getInstance().check(token),
                token), token)) {
            // Without a valid signature the step shows only the licence error label, and no
            // metadata is parsed.
            return new StarterInitialStep(starterContextProvider) {
                @Override
                public @NotNull JComponent getComponent() {
                    return new JLabel(SpringBootWizardBundle.message("spring.boot.wizard.error.licence"));
                }
            };
        }

        // Both lists read the cached metadata, so this is where the network fetch happens if
        // nothing has loaded it yet.
        BootVersions bootVersions = parseBootVersions();
        JavaVersions javaVersions = parseJavaVersions();

        // The identity check matches the EMPTY constant, which the parser returns when the
        // metadata or its bootVersion or values node is missing. An empty Java list also leads to
        // the load-error label, which names the Initializr URL.
        if (bootVersions == BootVersions.EMPTY || javaVersions.getVersions().isEmpty()) {
            return new StarterInitialStep(starterContextProvider) {
                @Override
                public @NotNull JComponent getComponent() {
                    return new JLabel(SpringBootWizardBundle.message("spring.boot.wizard.error.load.json", getInitializrUrl()));
                }
            };
        } else {
            return new SpringBootWizardInitialStep(starterContextProvider, bootVersions, javaVersions);
        }
    }

    /**
     * Runs JsonOptionsTask through the progress manager under the application's default project
     * and returns the task's result.
     */
    @RequiresBackgroundThread
    private @Nullable JsonNode loadJsonData(@NotNull String url) throws IOException {
        Project project = ProjectManager.getInstance().getDefaultProject();
        return ProgressManager.getInstance().run(new JsonOptionsTask(project, url));
    }

    private @NotNull BootVersions parseBootVersions() {
        if (getOptions() == null) {
            return BootVersions.EMPTY;
        }

        JsonNode currentNode = getOptions().get("bootVersion");
        if (currentNode == null) {
            return BootVersions.EMPTY;
        }

        // The default id is read in its raw form, so each entry's raw id is compared with it
        // before being normalised.
        String defaultVersionId = currentNode.get("default").asText();

        currentNode = currentNode.get("values");
        if (currentNode == null) {
            return BootVersions.EMPTY;
        }

        BootVersion defaultVersion = null;
        List<BootVersion> bootVersions = new ArrayList<>();

        for (JsonNode node : currentNode) {
            if (node == null) {
                continue;
            }
            JsonNode idNode = node.get("id");
            String id = idNode == null ? "" : idNode.asText();
            boolean isDefault = Objects.equals(id, defaultVersionId);
            id = parseBootVersionId(id);

            JsonNode nameNode = node.get("name");
            String name = nameNode == null ? "" : nameNode.asText();
            BootVersion bootVersion = new BootVersion(id, name);
            if (isDefault) {
                defaultVersion = bootVersion;
            }
            bootVersions.add(bootVersion);
        }

        // defaultVersion stays null when no entry's id equals the default.
        return new BootVersions(bootVersions, defaultVersion);
    }

    // Strips ".RELEASE" and turns the last qualifier separator into a dash, e.g. "BUILD-SNAPSHOT" -> "-SNAPSHOT"
    private String parseBootVersionId(String id) {
        // Example: 2.7.0.RELEASE loses its last eight characters, .RELEASE, giving 2.7.0.
        if (id.endsWith("RELEASE")) {
            return id.substring(0, id.length() - 8);
        }
        // A dotted qualifier such as "2.0.0.M1" is separated by its last dot.
        int lastSeparatorIndex = id.matches(".*\\.[A-Za-z][^.]*") ? id.lastIndexOf(".") : id.lastIndexOf("-");
        if (lastSeparatorIndex == -1) {
            return id;
        }

        // For 2.0.0.BUILD-SNAPSHOT the last 15 characters, .BUILD-SNAPSHOT, are cut and -SNAPSHOT
        // is appended, giving 2.0.0-SNAPSHOT.
        return id.endsWith("BUILD-SNAPSHOT")
               ? id.substring(0, id.length() - 15) + "-SNAPSHOT"
               : id.substring(0, lastSeparatorIndex) + "-" + id.substring(lastSeparatorIndex + 1);
    }

    /**
     * Each category in dependencies.values becomes a LibraryCategory named by its name field, and
     * every entry of its values array becomes a Library in it. A category without values adds
     * nothing, and no version filtering is done here.
     */
    private @NotNull List<Library> parseDependencies(@Nullable JsonNode json) {
        if (json == null) {
            return List.of();
        }
        JsonNode dependencies = json.get("dependencies");
        if (dependencies == null) {
            return List.of();
        }
        JsonNode categories = dependencies.get("values");
        if (categories == null) {
            return List.of();
        }
        List<Library> libraries = new ArrayList<>();
        for (JsonNode category : categories) {
            JsonNode categoryNodeName = category.get("name");
            String categoryName = categoryNodeName == null ? "" : categoryNodeName.asText();
            final JsonNode startersNode = category.get("values");
            LibraryCategory bootCategory = new LibraryCategory(categoryName, null, categoryName, "");
            if (startersNode == null) {
                continue;
            }
            for (JsonNode starterNode : startersNode) {
                libraries.add(createStarter(starterNode, bootCategory));
            }

        }
        return libraries;
    }

    /**
     * Missing id, name or description fields become empty strings; the other optional Library
     * fields are left null or empty.
     */
    private Library createStarter(JsonNode starterNode, LibraryCategory bootCategory) {
        JsonNode starterNodeId = starterNode.get("id");
        String starterId = starterNodeId == null ? "" : starterNodeId.asText();

        JsonNode starterNodeName = starterNode.get("name");
        String starterName = starterNodeName == null ? "" : starterNodeName.asText();

        JsonNode starterNodeDescription = starterNode.get("description");
        String starterDescription = starterNodeDescription == null ? "" : starterNodeDescription.asText();

        return new Library(starterId,
                null,
                starterName,
                starterDescription,
                null,
                null,
                List.of(),
                bootCategory,
                false,
                false,
                Set.of());
    }

    /**
     * Collects the id of every javaVersion.values entry that has one; the default stays null when
     * the metadata gives none.
     */
    private @NotNull JavaVersions parseJavaVersions() {
        if (getOptions() == null) {
            return JavaVersions.EMPTY;
        }
        JsonNode currentNode = getOptions().get("javaVersion");
        if (currentNode == null) {
            return JavaVersions.EMPTY;
        }

        List<String> javaVersions = new ArrayList<>();
        String defaultVersion = null;
        if (currentNode.get("default") != null) {
            defaultVersion = currentNode.get("default").asText();
        }
        for (JsonNode node : currentNode.get("values")) {
            if (node == null || node.get("id") == null) {
                continue;
            }
            String id = node.get("id").asText();
            javaVersions.add(id);
        }

        return new JavaVersions(javaVersions, defaultVersion);
    }

    @Override
    public void applyAdditionalChanges(@NotNull com.intellij.openapi.module.Module module) {
        // The download runs in a background task. Inside it, a synchronous, non-cancellable
        // progress run downloads and unpacks the archive, then refreshes the local file system
        // synchronously so the IDE sees the new files.
        ProgressManager.getInstance().run(new Task.Backgroundable(ProjectManager.getInstance().getDefaultProject(), "Getting spring project files") {

            @Override
            public void run(@NotNull ProgressIndicator progressIndicator) {
                String url = null;
                try {
                    url = generateFileRequestUrl(getStarterContext());
                } catch (MalformedURLException e) {
                    LOG.warn("Error creating request url");
                }

                if (url == null) {
                    LOG.warn("Request url is null");
                }
                String urlForDownload = url;
                ProgressManager.getInstance().runProcessWithProgressSynchronously(() -> {
                    ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
                    indicator.setText("Unpacking project...");
                    downloadDir(urlForDownload);
                    LocalFileSystem.getInstance().refresh(false);
                }, "Downloading...", false, null);
            }
        });
    }

    /**
     * Builds the starter.zip query from the context and the stored choices, URL-encoding each
     * value. Example: type maven-project, language java and dependencies web and jpa give
     * ...starter.zip?type=maven-project&language=java&...&dependencies=web,jpa. A null value is
     * appended as the text null.
     */
    private String generateFileRequestUrl(StarterContext context) throws MalformedURLException {
        String type = context.getProjectType() != null ? context.getProjectType().getId() : "";
        String language = context.getLanguage().getLanguageId().toLowerCase();
        String javaVersion = getJavaVersion();
        String groupId = context.getGroup();
        String artifactId = context.getArtifact();
        String name = context.getName();
        String packaging = getPackagingType();
        String platformVersion = getBootVersion();
        String packageName = getPackageName();
        Set<String> dependencies = context.getLibraryIds();

        StringBuilder sb = new StringBuilder();
        sb.append(getInitializrUrl()).append("starter.zip")
                .append("?type=").append(encodeValue(type))
                .append("&language=").append(encodeValue(language))
                .append("&bootVersion=").append(encodeValue(platformVersion))
                .append("&packaging=").append(encodeValue(packaging))
                .append("&javaVersion=").append(encodeValue(javaVersion))
                .append("&groupId=").append(encodeValue(groupId))
                .append("&artifactId=").append(encodeValue(artifactId))
                .append("&name=").append(encodeValue(name))
                .append("&packageName=").append(encodeValue(packageName))
                .append("&dependencies=");

        // Each id gets a trailing comma and the last character is dropped afterwards; ids appear
        // in the set's iteration order.
        for (String dependency : dependencies) {
            sb.append(encodeValue(dependency)).append(",");
        }
        sb.setLength(sb.length() - 1);

        return sb.toString();

    }

    /**
     * Uses UTF-8 form encoding, so a space becomes + and a dot is kept as is.
     */
    private @Nullable String encodeValue(@Nullable String value) {
        return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Override
    protected boolean isDependencyAvailable(
            @NotNull Starter starter,
            @NotNull Library dependency) {
        // A dependency with no versionRange in the metadata is always offered. Otherwise the
        // chosen Boot version id, or an empty id when none is chosen, is tested against the range.
        VersionRange versionRange = getDependencyVersionRange().get(dependency.getId());
        return versionRange == null || versionRange.isInRange(new BootVersion(getBootVersion()));
    }

    @Override
    public @NotNull ModuleWizardStep [] createWizardSteps(
            @NotNull WizardContext context,
            @NotNull ModulesProvider modulesProvider) {
        // The only extra step is the libraries step, which receives this builder.
        return new ModuleWizardStep[]{new SpringBootWizardLibrariesStep(getStarterContext(), this)};
    }

    /**
     * Package-private so code in this package can reach the inherited loadDependencyConfig.
     */
    Map <String, DependencyConfig> loadDependencyConfigFromLibraryStep() {
        return loadDependencyConfig();
    }

    /**
     * Creates a temp file marked for deletion on exit, downloads the archive into it and extracts
     * every entry into the module directory. Without a module directory it returns before
     * downloading. A temp-file or download failure throws, while an extraction failure is only
     * logged.
     */
    private void downloadDir(String fileUrl) {
        File tempFile;
        try {
            tempFile = FileUtil.createTempFile(getBuilderId(), ".tmp", true);
            LOG.info("Temporary file for archive created");
        } catch (IOException e) {
            LOG.warn("Cannot create temp file");
            throw new RuntimeException("Cannot create temp file");
        }
        Path tempPath = Paths.get(tempFile.getAbsolutePath());
        String moduleDir = getModuleFileDirectory();
        if (moduleDir == null) {
            return;
        }
        downloadToTemp(fileUrl, tempFile);
        LOG.info("Archive downloaded to temp file");
        try {
            ZipUtil.extract(tempPath, Path.of(moduleDir), null);
            LOG.info("File Unpacked to module directory: " + moduleDir);
        } catch (IOException e) {
            LOG.warn("Cannot extract zip file to module directory");
        }

    }

    private void downloadToTemp(String url, File tempFile) {
        try {
            // The user agent is the IDE product name, connect and read each time out after 10
            // seconds, and progress is reported to the current global indicator.
            HttpRequests.request(url)
                    .productNameAsUserAgent()
                    .connectTimeout(10000)
                    .readTimeout(10000)
                    .saveToFile(tempFile, ProgressManager.getGlobalProgressIndicator());
        } catch (IOException e) {
            LOG.warn("Cannot download zip file to tmp");
            throw new RuntimeException("Cannot download zip file", e);
        }
    }

    /**
     * Draws 10 characters uniformly from the 62 letters and digits with SecureRandom, about 59.5
     * bits of randomness.
     */
    private String generateToken() {
        Random random = new SecureRandom();
        final String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder token = new StringBuilder(10);

        for (int i = 0; i < 10; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }

        return token.toString();
    }


    // Returns the token if signedToken is a valid signature over it for the embedded public key, otherwise null
    public static java.lang.Object verifyToken(java.lang.String signedToken, java.lang.String token) {
        try {

            // The key is an X.509-encoded elliptic-curve public key embedded as Base64, and
            // verification uses ECDSA over a SHA-256 hash of the token bytes.
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(
                    Base64.getDecoder().decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEcXShGysGGCbeOJar86CglXWxhqSv2Pa+X89LEaTMZOcyio06pXl2JGywThfPzZpf2btwNgrcfLpriWldPI26Fg==")));

            final Signature dsa = Signature.getInstance("SHA256withECDSA");
            dsa.initVerify(publicKey);
            // getBytes uses the platform charset. Tokens from generateToken are ASCII letters and
            // digits, which encode the same in any ASCII-compatible charset.
            dsa.update(token.getBytes());

            // signedToken is Base64-decoded to the DER-encoded signature bytes that
            // SHA256withECDSA expects.
            return dsa.verify(Base64.getDecoder().decode(signedToken.getBytes())) ? token : null;

        } catch (Exception e) {

        }

        return null;
    }
}
