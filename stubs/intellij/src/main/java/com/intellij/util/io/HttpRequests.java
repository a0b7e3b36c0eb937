// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.io;

import com.intellij.openapi.progress.ProgressIndicator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** GET requests over HttpURLConnection; an answer outside 2xx is an IOException. */
public final class HttpRequests {
    private HttpRequests() {
    }

    public static RequestBuilder request(String url) {
        return new RequestBuilder(url);
    }

    public interface RequestProcessor<T> {
        T process(Request request) throws IOException;
    }

    public static final class RequestBuilder {
        private final String url;
        private String userAgent;
        private String accept;
        private int connectTimeout = 10_000;
        private int readTimeout = 60_000;

        private RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder productNameAsUserAgent() {
            // This stub sends a fixed agent string, while IntelliJ's HttpRequests sends the IDE's
            // product name and version.
            userAgent = "IntelliJ-stand-in";
            return this;
        }

        public RequestBuilder accept(String mimeTypes) {
            accept = mimeTypes;
            return this;
        }

        public RequestBuilder connectTimeout(int milliseconds) {
            connectTimeout = milliseconds;
            return this;
        }

        public RequestBuilder readTimeout(int milliseconds) {
            readTimeout = milliseconds;
            return this;
        }

        public <T> T connect(RequestProcessor<T> processor) throws IOException {
            // This stub opens a plain connection without the IDE's proxy settings, which
            // IntelliJ's HttpRequests applies.
            HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            try {
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
                if (accept != null) connection.setRequestProperty("Accept", accept);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    // This stub throws a plain IOException here, while IntelliJ throws its
                    // HttpStatusException, which also carries the status code.
                    throw new IOException("HTTP " + code + " from " + url);
                }
                return processor.process(new Request(connection));
            } finally {
                connection.disconnect();
            }
        }

        /** Writes the body to the file; the indicator (may be null) shows it done at the end. */
        public File saveToFile(File file, ProgressIndicator indicator) throws IOException {
            return connect(request -> {
                try (InputStream in = request.connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (indicator != null) indicator.setFraction(1);
                return file;
            });
        }
    }

    public static final class Request {
        private final HttpURLConnection connection;

        private Request(HttpURLConnection connection) {
            this.connection = connection;
        }

        public String getURL() {
            return connection.getURL().toString();
        }

        /** The body in the charset of its Content-Type, UTF-8 when none is given. */
        public BufferedReader getReader() throws IOException {
            String type = String.valueOf(connection.getContentType());
            int at = type.toLowerCase().indexOf("charset=");
            Charset charset = at < 0 ? StandardCharsets.UTF_8 : Charset.forName(type.substring(at + 8).split(";")[0].trim().replace("\"", ""));
            return new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
        }
    }
}
