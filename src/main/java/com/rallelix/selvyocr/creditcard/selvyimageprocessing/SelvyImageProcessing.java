/*
 * Loads the two native OCR libraries once per process and records success in a shared static flag.
 * init loads them by name from the app's library path, and loadLibrary(String) loads them from a
 * given directory. Both paths load the machine-learning library before the credit-card one. Once
 * the flag is true, further calls return without loading.
 */
package com.rallelix.selvyocr.creditcard.selvyimageprocessing;

import android.annotation.SuppressLint;

public class SelvyImageProcessing
{
    private final static String LIBRARY_NAME_SELVY_CREDITCARD = "SelvyOCRforCreditCard";
    private final static String LIBRARY_NAME_MACHINE_LEARNING = "SelvyOCRforCreditCardml";

    /**
     * Set only after both loads succeed. A failure leaves it false, so the next call tries both
     * loads again.
     */
    private static boolean mIsLibraryLoadSuccess = false;

	public static boolean init()
    {
        if(!mIsLibraryLoadSuccess)
            loadLibrary();

        return mIsLibraryLoadSuccess;
    }
	
	@SuppressLint("UnsafeDynamicallyLoadedCode")
	public static boolean loadLibrary(final String strLibraryPath)
    {
		if (!mIsLibraryLoadSuccess)
        {
            try
            {
                // With directory <dir>, this loads <dir>/libSelvyOCRforCreditCardml.so.
                System.load(strLibraryPath + "/lib" + LIBRARY_NAME_MACHINE_LEARNING + ".so");
                System.load(strLibraryPath + "/lib" + LIBRARY_NAME_SELVY_CREDITCARD + ".so");

                mIsLibraryLoadSuccess = true;
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();

                mIsLibraryLoadSuccess = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();

                mIsLibraryLoadSuccess = false;
            }
        }

        return mIsLibraryLoadSuccess;
	}
	
	private static void loadLibrary()
    {
        if (!mIsLibraryLoadSuccess)
        {
            try
            {
                System.loadLibrary(LIBRARY_NAME_MACHINE_LEARNING);
                System.loadLibrary(LIBRARY_NAME_SELVY_CREDITCARD);

                mIsLibraryLoadSuccess = true;
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();

                mIsLibraryLoadSuccess = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();

                mIsLibraryLoadSuccess = false;
            }
        }
    }
}
