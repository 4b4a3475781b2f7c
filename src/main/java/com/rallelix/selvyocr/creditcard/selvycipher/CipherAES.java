/*
 * Static AES helpers that pass the data, key and IV straight to native routines and return their
 * byte arrays; the static initializer calls LicenseChecker2.isLibraryLoaded() before any method of
 * the class can run.
 */
package com.rallelix.selvyocr.creditcard.selvycipher;

import com.rallelix.selvyocr.creditcard.loader.LicenseChecker2;

public class CipherAES {

    static {
        LicenseChecker2.isLibraryLoaded();
    }

    public static byte[] encrypt(byte[] text, byte[] key, byte[] iv){
        return nEncrypt(text,key,iv);
    }
    private static native byte[] nEncrypt(byte[] text, byte[] key, byte[] iv);

    public static byte[] decrypt(byte[] text, byte[] key, byte[] iv){
        return nDecrypt(text,key,iv);
    }
    private static native byte[] nDecrypt(byte[] text, byte[] key, byte[] iv);
}
