package com.rallelix.selvyocr.creditcard.recognizer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Base64;

import com.rallelix.selvyocr.creditcard.loader.LicenseChecker2;
import com.rallelix.selvyocr.creditcard.selvycipher.CipherAES;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Singleton class for the recognition process. This class communicates using JNI with the native
 * recognizer.
 */
public class SelvyCreditCardRecognizer {

    /** @brief Indicates success */
    static final int RESULT_SUCCESS = 0;

    /**  @brief Error Generic **/
    static final int RESULT_ERROR_GENERIC = 1;

    /**  @brief Error No file found **/
    static final int ERROR_FILE_NOT_FOUND = 2;

    /**  @brief Error License check failed **/
    static final int ERROR_LICENSE_CHECK_FAILED = 3;


    /** @brief Asset directory containing files for recognition */
    private static final String ROM_DIR_PATH 	    = "SELVY_CREDITCARD_ROM/";

    /** @brief Text ROM file name */
    private static final String TEXT_ROM_FILE 	    = "TEXT.ROM";

    /** @brief Char ROM file name */
    private static final String CHAR_ROM_FILE 	    = "CHAR.ROM";

    /** @brief license directory */
    private static final String LICENSE_DIR_NAME                     = "SELVY_CREDITCARD_LICENSE";
    /**
     * Used only when the upper-case directory is absent from the assets.
     */
    private static final String LICENSE_DIR_NAME_ALT                 = "Selvy_CreditCard_License";

    /** @brief license file name */
    private static final String LICENSE_FILE_NAME                     = "License.data";

    /**
     * Development license. It is always copied under LICENSE_FILE_NAME so the validation path
     * stays the same.
     */
    private static final String DEV_LICENSE_FILE_NAME          = "LicenseDev.data";

    /**
     * @brief Static instance of SelvyCreditCardRecognizer.
     */
    private static SelvyCreditCardRecognizer instance;

    /**
     * Caches the LicenseChecker2 result. Once true it is never rechecked, while false is retried
     * by the static entry points.
     */
    private static boolean licenseLoaded;

    /***
     * Copies file from assets dir to data dir
     * @param context   Context containing asset manager
     * @param srcPath   Path of asset to copy from
     * @param dstName   Name of file to copy to
     */
    private static void copyAssetToFile(Context context, String srcPath, String dstName, boolean bOverwrite)
    {
        File file = new File(context.getFilesDir(), dstName);

        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            int nBytesToRead = 1024;
            byte[] buffer = new byte[nBytesToRead];

            is = context.getAssets().open(srcPath);
            // With bOverwrite the asset is always copied. Otherwise it is copied only when the
            // file is missing or its length differs from is.available().
            if (!file.exists() || (bOverwrite && file.exists()) || (file.exists() && file.length() != is.available())) {

                file.delete();

                fos = new FileOutputStream(file);

                while (true) {
                    int nBytesRead = is.read(buffer);
                    if (nBytesRead == -1) {
                        break;
                    }
                    fos.write(buffer, 0, nBytesRead);
                }
            }
        }
        catch (Exception e)
        {
            // Failures are only printed. Callers detect them by checking whether the target file
            // exists afterwards.
            e.printStackTrace();
        }
        finally
        {
            try {
                if(is!= null)
                    is.close();
            } catch(IOException e) {
                e.printStackTrace();
            }

            try {
                if(fos!= null)
                    fos.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get instance of SelvyCreditCardRecognizer.
     * @return static SelvyCreditCardRecognizer instance
     */
    public static synchronized SelvyCreditCardRecognizer getInstance()
    {
        if (instance == null){
            instance = new SelvyCreditCardRecognizer();
        }

        return instance;
    }

    /**
     * release.
     */
    public void release()
    {
        // The native engine is finalized only when the license flag is set.
        if (licenseLoaded) {
            nFinalize();
        }
    }

    /**
     * Whether License is valid or not
     * @return true if valid, false otherwise
     */
    public static boolean checkLicense(final Context context)
    {
        // The native validation runs only after LicenseChecker2 has passed.
        if (licenseLoaded == false) licenseLoaded = LicenseChecker2.isLibraryLoaded();
        if (licenseLoaded == false) return false;

        String strLicenseDirName = getLicenseDirectory(context);
        // The release license is used when the license directory contains License.data. Otherwise
        // the development license is validated in its place.
        boolean bLicenseExist = hasAsset(context, strLicenseDirName);
        if(bLicenseExist)
            copyAssetToFile(context, strLicenseDirName + "/" + LICENSE_FILE_NAME, LICENSE_FILE_NAME, true);
        else
            copyAssetToFile(context, strLicenseDirName + "/" + DEV_LICENSE_FILE_NAME, LICENSE_FILE_NAME, true);

        boolean bReturn = false;

        File file = new File(context.getFilesDir(), LICENSE_FILE_NAME);
        if(file.exists()){
            String filepath = file.getAbsolutePath();
            if(filepath!=null && !filepath.isEmpty()){
                bReturn = nIsValidLicense(context, filepath);
            }
        }

        // A rejected release license is retried once with the development license, which
        // overwrites License.data in the files directory.
        if(bReturn==false){
            // Fall back to the development license
            if(bLicenseExist){
                copyAssetToFile(context, strLicenseDirName + "/" + DEV_LICENSE_FILE_NAME, LICENSE_FILE_NAME, true);
                if(file.exists()){
                    String filepath = file.getAbsolutePath();
                    if(filepath!=null && !filepath.isEmpty()){
                        bReturn = nIsValidLicense(context, filepath);
                    }
                }
            }
        }

        return bReturn;
    }

    private static boolean hasAsset(final Context context, final String fileName) {
        boolean flag = false;
        try {
            AssetManager am = context.getAssets();
            List<String> files = Arrays.asList(am.list(fileName));
            // Only the presence of License.data in the given directory is checked.
            flag = files.contains(LICENSE_FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Falls back to LICENSE_DIR_NAME when neither directory exists or the asset listing fails.
     */
    private static String getLicenseDirectory(final Context context) {
        try {
            final AssetManager am = context.getAssets();
            final List<String> directories = Arrays.asList(am.list(""));
            if(directories.contains(LICENSE_DIR_NAME)) {
                return LICENSE_DIR_NAME;
            }else {
                if(directories.contains(LICENSE_DIR_NAME_ALT)) {
                    return LICENSE_DIR_NAME_ALT;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LICENSE_DIR_NAME;
    }

    public static Date getExpiryDate(final Context context)
    {
        if (licenseLoaded == false) licenseLoaded = LicenseChecker2.isLibraryLoaded();

        Calendar calendar = Calendar.getInstance();
        // Year 0, January 1 is returned when no expiry can be read.
        calendar.set(0, 0, 1, 0, 0, 0);

        if (licenseLoaded == false) return calendar.getTime();

        // Refreshes License.data in the files directory before reading its expiry.
        checkLicense(context);

        File file = new File(context.getFilesDir(), LICENSE_FILE_NAME);

        if(file.exists()){
            String filepath = file.getAbsolutePath();
            if(filepath!=null && !filepath.isEmpty()){
                int[] date = nGetExpiredDate(context, filepath);
                if(date!=null && date.length==3 &&
                        (date.length!=3 ||
                                (date[0] != 0 || date[1] != 0 || date[2] != 0))) {

                    // Calendar months are 0-based, so a native month of 1 becomes Calendar.JANUARY
                    // (0).
                    calendar.set(date[0], date[1] - 1, date[2], 0, 0, 0);

                }
            }
        }

        return calendar.getTime();
    }

    /***
     * Encrypt
     * @param text text to encrypt
     * @param key AES 256bits key, 32 bytes
     * @param iv initial vector, 16bytes
     * @return encrypted text(base64 string)
     */
    public static String encrypt(String text, byte[] key, byte[] iv) {
        if (licenseLoaded == false) licenseLoaded = LicenseChecker2.isLibraryLoaded();

        final byte[] plain = text.getBytes(Charset.forName("UTF-8"));
        final byte[] encrypted = CipherAES.encrypt(plain, key, iv);

        // A null cipher result becomes an empty string, never null. text must not be null.
        return encrypted==null ? "" : Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /***
     * Decrypt
     * @param base64 BASE64 string to decrypt
     * @param key AES 256bits key, 32 bytes
     * @param iv initial vector, 16bytes
     * @return decrypted text
     */
    public static String decrypt(String base64, byte[] key, byte[] iv) {
        if (licenseLoaded == false) licenseLoaded = LicenseChecker2.isLibraryLoaded();

        // Flag 0 is Base64.DEFAULT.
        final byte[] encrypted = Base64.decode(base64, 0);
        final byte[] decrypted =  CipherAES.decrypt(encrypted, key, iv);

        return decrypted==null ? "" : new String(decrypted, Charset.forName("UTF-8"));
    }

    /**
     * Joins strings in stringArray into a single string.
     * @param stringArray String to be joined
     * @return String containing joined strings
     */
    private String joinStrings(String[] stringArray)
    {
        String string = null;

        if (stringArray != null) {
            int arraySize = stringArray.length;
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < arraySize; i++) {
                builder.append(stringArray[i]);
            }

            string = builder.toString();
        }

        return string == null ? "" : string;
    }

    /**
     * Initializes recognizer.
     * @param context Context used to copy the recognition files from the assets
     * @return ERROR_LICENSE_CHECK_FAILED, ERROR_FILE_NOT_FOUND or the native initialization result
     */
    public int initialize(Context context)
    {
        // The ROM files are not copied until the license check passes.
        if(checkLicense(context)==false)
            return ERROR_LICENSE_CHECK_FAILED;

        File romTextFile = new File(context.getFilesDir(), TEXT_ROM_FILE);
        File romCharFile = new File(context.getFilesDir(), CHAR_ROM_FILE);
        if (romTextFile.exists() == false)
        {
            if (copyAssetToFile(context, ROM_DIR_PATH + TEXT_ROM_FILE, TEXT_ROM_FILE) == false)
                return ERROR_FILE_NOT_FOUND;
        }else
        {
            // A size mismatch with the asset triggers a fresh copy, so an updated asset replaces a
            // stale file.
            if (isAssetSameSize(context, romTextFile, ROM_DIR_PATH + TEXT_ROM_FILE) == false)
            {
                if (copyAssetToFile(context, ROM_DIR_PATH + TEXT_ROM_FILE, TEXT_ROM_FILE) == false)
                    return ERROR_FILE_NOT_FOUND;
            }
        }

        if (romCharFile.exists() == false)
        {
            if (copyAssetToFile(context, ROM_DIR_PATH + CHAR_ROM_FILE, CHAR_ROM_FILE) == false)
                return ERROR_FILE_NOT_FOUND;
        }else
        {
            if (isAssetSameSize(context, romCharFile, ROM_DIR_PATH + CHAR_ROM_FILE) == false)
            {
                if (copyAssetToFile(context, ROM_DIR_PATH + CHAR_ROM_FILE, CHAR_ROM_FILE) == false)
                    return ERROR_FILE_NOT_FOUND;
            }
        }

        // Returns the native result code. The final argument is always 0 here.
        return nInitialize(context, romTextFile.getAbsolutePath(), romCharFile.getAbsolutePath(), 0);
    }

    private void copyStream(InputStream is, OutputStream os) throws IOException{
        int nBytesToRead = 1024;
        byte[] buffer = new byte[nBytesToRead];
        while(true) {
            int nBytesRead = is.read(buffer);
            if(nBytesRead == -1) {
                break;
            }
            os.write(buffer, 0, nBytesRead);
        }
    }

    private boolean isAssetSameSize(Context context, File file, String assetPath){
        boolean bReturn = false;
        try {
            // Any IOException from openFd counts as a mismatch, so the file is copied again.
            AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
            long nlengh = afd.getLength();
            if(nlengh == file.length())
                bReturn = true;
        } catch (IOException e) {
        }

        return bReturn;
    }


    /***
     * Copies file from assets dir to data dir
     * @param context   Context containing asset manager
     * @param srcPath   Path of asset to copy from
     * @param dstName   Name of file to copy to
     * @return  status
     */
    private boolean copyAssetToFile(Context context, String srcPath, String dstName)
    {
        try {
            InputStream is = context.getAssets().open(srcPath);
            // MODE_PRIVATE truncates any existing file. Returns false on any exception.
            OutputStream os = context.openFileOutput(dstName, Context.MODE_PRIVATE);
            copyStream(is, os);
            is.close();
            os.flush();
            os.close();
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Recognizes rgb image.
     * @param rgbImage Bytes representing rgb image
     * @param width Width of image
     * @param height Height of image
     * @param assist Assist field
     * @return true if recognized, false otherwise
     */
    public boolean recognize(final int[] rgbImage, int width, int height, String[] assist)
    {
        // assist has three slots filled by native code: the number, the expiry digits, and "valid"
        // when the number passes the format check.
        int result = nRecognize(rgbImage, width, height, assist);
        if (result != RESULT_SUCCESS) return false;
        // A number of "-" means no card number was read, so it counts as a failure even when the
        // native call succeeded.
        if (assist[0].compareTo("-") == 0) return false;
        return true;
    }

    /**
     * Default constructor
     */
    private SelvyCreditCardRecognizer()
    {
        // Runs once because of the singleton, refreshing the static license flag.
        licenseLoaded = LicenseChecker2.isLibraryLoaded();
    }

    /**
     * Sets the confidence level of the native recognizer.
     * @param threshold Confidence level
     */
    public native void nSetConfidenceLevel(int threshold);

    /**
     * Native method to initialize recognizer.
     * @param romDirPath Path of the text ROM file
     * @return RESULT_SUCCESS or an error code
     */
    private native int nInitialize(Context context, String romDirPath, String romCharPath, int langType);

    /**
     * native method to finalize recognizer.
     */
    private native void nFinalize();

    /**
     * Native method to recognize rgb image.
     * @param rgbImage Pixels of the rgb image
     * @param assist Output fields
     * @return RESULT_SUCCESS or an error code
     */
    private native int nRecognize(int[] rgbImage, int width, int height, String[] assist);
    private static native boolean nIsValidLicense(Context context, String licenseFile);
    private static native int[]   nGetExpiredDate(Context context, String licenseFile);

    public native void   nCvtPreview2RGB(byte[] data, int width, int height, final int orientation,
                                         int rectX, int rectY, int rectRight, int rectBottom, int[] pixels);

    public native float   nGetBlurValue(final int[] pixels, int width, int height);

    public native float   nGetBlurValue2(final byte[] orgNv21, int width, int height);
}
