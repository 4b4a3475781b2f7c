package com.skplanet.skpad.mediation.igaworks;

/**
 * Marks the igaworks mediation module as part of the build (SdkIntegrationChecker loads this class).
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.skplanet.skpad.mediation.igaworks";
}
