package com.rallelix.selvyimageprocessing;

import android.annotation.SuppressLint;

/**
 * Selvy OCR SDK 의 native library 를 로딩한다.
 *
 */
public class SelvyImageProcessing {

    private static final String LIBRARY_NAME_SELVY_IMAGE_PROCESSING = "SelvyOCRforIdCard";

    /**
     * Set true only after a successful load. A failure leaves it false so the next call tries
     * again.
     */
    private static boolean mIsLibraryLoadSuccess = false;

    /**
     * 해당 기능의 버전을 문자열로 반환한다.
     *
     * @return 버전명을 반환한다.
     */
    public static String getVersion() {
        if (!mIsLibraryLoadSuccess) {
            loadLibrary();
        }

        // If loading failed, this native call throws UnsatisfiedLinkError.
        return nGetVersion();
    }

    /**
     * 초기화 함수. library 가 로딩되지 않았으면 로딩한다.
     */
    public static void init() {
        if (!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
    }

    /**
     * 해당 dir 경로로 library load 한다.
     *
     * @param libDir Native Library 라이브러리가 설치되어 있는 경로 (ex : getApplicationInfo().nativeLibraryDir;).
     * @return 로딩 성공 여부
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadLibrary(String libDir) {
        // Once either load path has succeeded, this does nothing and returns true.
        if (!mIsLibraryLoadSuccess) {
            try {
                // libDir "dir" gives "dir/libSelvyOCRforIdCard.so".
                System.load(libDir + "/lib" + LIBRARY_NAME_SELVY_IMAGE_PROCESSING + ".so");
                mIsLibraryLoadSuccess = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            } catch (Exception e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            }
        }
        return mIsLibraryLoadSuccess;
    }

    /**
     * Library 를 로딩한다.
     */
    private static void loadLibrary() {
        if (!mIsLibraryLoadSuccess) {
            try {
                // Looks up libSelvyOCRforIdCard.so in the app's native library path.
                System.loadLibrary(LIBRARY_NAME_SELVY_IMAGE_PROCESSING);
                mIsLibraryLoadSuccess = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            } catch (Exception e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            }
        }
    }

    private static native String nGetVersion();

}
