package com.skplanet.skpad.mediation.adfit;

/**
 * Marks the adfit mediation module as part of the build (SdkIntegrationChecker loads this class).
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.skplanet.skpad.mediation.adfit";
}
