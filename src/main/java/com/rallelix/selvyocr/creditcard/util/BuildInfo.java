/*
 * Builds the display version string by prefixing VERSION with the product label, and forwards
 * native library loading by name to LicenseChecker2.loadLibrary, returning its boolean result.
 */
package com.rallelix.selvyocr.creditcard.util;

import com.rallelix.selvyocr.creditcard.loader.LicenseChecker2;

public class BuildInfo {

    private static final String VERSION = "v9.1.7";

    static final boolean IS_DEBUG = false;

    public static String getVersion() {
        return "Selvy OCR For CreditCard " + VERSION;
    }

    public static boolean loadLibrary(String libName) {
        return LicenseChecker2.loadLibrary(libName);
    }

}
