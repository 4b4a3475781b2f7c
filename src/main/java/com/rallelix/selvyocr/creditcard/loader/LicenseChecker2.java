/*
 * Loads the ml native library and then the credit card library, either from a given directory or
 * from the default library path. The static loadSuccess flag is shared by both paths: once it is
 * true, later calls skip loading. A failure leaves it false, so the next call tries again.
 */
package com.rallelix.selvyocr.creditcard.loader;

import android.annotation.SuppressLint;

public class LicenseChecker2 {
    private static final String LIBRARY_NAME_CREDIT_CARD = "SelvyOCRforCreditCard";
    private static final String LIBRARY_NAME_CREDIT_CARD_ML = "SelvyOCRforCreditCardml";

    private static boolean loadSuccess = false;

    // 해당 dir 경로에서 ml library 를 먼저 로딩한 뒤 credit card library 를 로딩한다.
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadLibrary(String libDir) {
        if (!loadSuccess) {

            try {
                System.load(libDir + "/lib" + LIBRARY_NAME_CREDIT_CARD_ML + ".so");
                // If this second load fails after the first succeeded, loadSuccess stays false and
                // a retry loads the ml library again.
                System.load(libDir + "/lib" + LIBRARY_NAME_CREDIT_CARD + ".so");
                loadSuccess = true;
            } catch (UnsatisfiedLinkError | Exception e) {
                e.printStackTrace();
                loadSuccess = false;
            }
        }

        return loadSuccess;
    }

    /**
     * This check is not passive: when nothing is loaded yet, it attempts a load from the default
     * path.
     */
    public static boolean isLibraryLoaded() {
        if (!loadSuccess) {
            loadLibrary();
        }

        return loadSuccess;
    }

    private static void loadLibrary() {
        if (!loadSuccess) {

            try {
                System.loadLibrary(LIBRARY_NAME_CREDIT_CARD_ML);
                System.loadLibrary(LIBRARY_NAME_CREDIT_CARD);
                loadSuccess = true;
            } catch (UnsatisfiedLinkError | Exception e) {
                e.printStackTrace();
                loadSuccess = false;
            }
        }
    }
}
