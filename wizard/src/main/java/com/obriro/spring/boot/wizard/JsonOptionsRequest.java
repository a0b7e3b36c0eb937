/*
 * Reads an HTTP response body into a Jackson tree and turns any read or parse failure into a
 * logged IOException.
 */
package com.obriro.spring.boot.wizard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.HttpRequests;

import java.io.BufferedReader;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

class JsonOptionsRequest implements HttpRequests.RequestProcessor<JsonNode> {

  @Override
  public JsonNode process(HttpRequests.@NotNull Request request) throws IOException {
    JsonNode node;
    try (BufferedReader reader = request.getReader()) {
      node = new ObjectMapper().readTree(reader);
    } catch (Throwable e) {
      // Any Throwable, including parse errors and failures closing the reader, is logged with the
      // URL and rewrapped as the IOException the processor contract allows.
      Logger.getInstance(SpringBootWizardModuleBuilder.class).warn("Unable to read JSON response from " + request.getURL(), e);
      throw new IOException("Error parsing JSON response", e);
    }
    // A null tree is rejected too, so a normal return is never null.
    if (node == null) {
      throw new IOException("Error parsing JSON response: empty document");
    }
    return node;
  }
}
