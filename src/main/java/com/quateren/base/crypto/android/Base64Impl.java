/*
 * Wraps the static Base64Util methods in an instance, returning encoded output as a String rather
 * than a char array.
 */
package com.quateren.base.crypto.android;

public class Base64Impl {
    public byte[] decode(String input) {
        return Base64Util.decode(input);
    }

    public String encode(byte[] inputData) {
        return new String(Base64Util.encode(inputData));
    }
}
