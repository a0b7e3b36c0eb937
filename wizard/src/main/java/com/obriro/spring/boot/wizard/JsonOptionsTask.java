/*
 * Fetches a JSON options document over HTTP as a cancellable background task titled for the
 * download, and hands body parsing to JsonOptionsRequest. Failures are logged and yield a null
 * result instead of an exception, so callers must check for null.
 */
package com.obriro.spring.boot.wizard;

import com.fasterxml.jackson.databind.JsonNode;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.util.io.HttpRequests;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class JsonOptionsTask extends Task.WithResult<JsonNode, IOException> {

  Logger LOG = Logger.getInstance(SpringBootWizardModuleBuilder.class);

  private final String url;

  public JsonOptionsTask(@Nullable Project project, String url) {
    super(project, "Download Spring Boot Project Options", true);
    this.url = url;
  }

  @Override
  protected JsonNode compute(@NotNull ProgressIndicator progressIndicator) {
    try {
      // Prefers the v2.2 media type and accepts v2.1 at lower quality; connect and read timeouts
      // are each 20 seconds.
      return HttpRequests.request(url)
        .productNameAsUserAgent()
        .accept(
          "application/vnd.initializr.v2.2+json,application/vnd.initializr.v2.1+json;q=0.9"
        )
        .connectTimeout(20000)
        .readTimeout(20000)
        .connect(new JsonOptionsRequest());
    } catch (
      IOException e
    ) {
      LOG.warn("Exception loading options from " + url, e);
      return null;
    }
  }
}
