// Stand-in for the licence service of the IntelliJ host: it always refuses.
package com.obriro.pro.api;

/** Answers a licence check with a signature over the token; this stand-in never signs, so every check fails. */
public final class PluginVerificationService {
    private static final PluginVerificationService INSTANCE = new PluginVerificationService();

    private PluginVerificationService() {
    }

    public static PluginVerificationService getInstance() {
        return INSTANCE;
    }

    public String check(String token) {
        return null;
    }
}
