/*
 * Standard Base64 codec using the '+' and '/' alphabet. encode turns each 3-byte group into 4
 * characters and pads the tail with '=', while decode requires padded input, strips the trailing
 * '=' and rebuilds the bytes through a reverse lookup table. The two static blocks must run in
 * this order, since decodeTable is built from the finished alphabet.
 */
package com.quateren.base.crypto.android;

public final class Base64Util {
    /**
     * The static block below fills this with the ASCII ranges A-Z, a-z and 0-9, followed by '+'
     * and '/', giving indexes 0 to 63.
     */
    private final static char[] alphabet = new char[64];

    static {
        char c = 0;

        for (byte b1 = 65; b1 <= 90; b1++) {
            alphabet[c++] = (char) b1;
        }
        for (byte b1 = 97; b1 <= 122; b1++) {
            alphabet[c++] = (char) b1;
        }
        for (byte b1 = 48; b1 <= 57; b1++) {
            alphabet[c++] = (char) b1;
        }
        alphabet[c++] = '+';
        alphabet[c++] = '/';
    }

    private static byte[] decodeTable;
    static {
        // Covers only ASCII; every character outside the alphabet maps to -1 so decode can reject
        // it.
        decodeTable = new byte[128];

        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }

        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    private Base64Util() {
    }

    public static byte[] decode(String s) {
        int octalAt = 0;
        char[] chars = s.toCharArray();

        // Input must be padded: for example, "TWE" of length 3 is refused, while "TWE=" is
        // accepted.
        if (chars.length % 4 != 0) {
            throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
        }

        int len;
        // Counts back over the trailing '=' characters so that len is the number of data
        // characters; "TWE=" gives len 3.
        for (len = chars.length + octalAt; len > octalAt; len--) {
            if (chars[len - 1] != '=') {
                break;
            }
        }

        // Each data character carries 6 bits, so len 3 gives 3*3/4 = 2 output bytes.
        byte[] decoded = new byte[len * 3 / 4];
        int inCursor = octalAt;
        int outCursor = 0;
        int lastIn = octalAt + len;

        while (inCursor < lastIn) {
            char e1 = chars[inCursor++];
            char e2 = chars[inCursor++];
            char e3;
            char e4;

            if (inCursor < lastIn) {
                e3 = chars[inCursor++];
            } else {
                // A missing third or fourth character in the last group is treated as 'A', which
                // decodes to 0.
                e3 = 'A';
            }

            if (inCursor < lastIn) {
                e4 = chars[inCursor++];
            } else {
                e4 = 'A';
            }

            // Checking for values above 127 first keeps the table lookup inside its 128 entries.
            if (e1 > 127 || e2 > 127 || e3 > 127 || e4 > 127) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            int b1 = decodeTable[e1];
            int b2 = decodeTable[e2];
            int b3 = decodeTable[e3];
            int b4 = decodeTable[e4];

            if (b1 < 0 || b2 < 0 || b3 < 0 || b4 < 0) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }

            // The four 6-bit values are regrouped into three bytes, built from 6+2 bits, 4+4 bits
            // and 2+6 bits.
            int secondByte = b3 >>> 2 & 0xF | (b2 & 0xF) << 4;
            int thirdByte = ((b4 | (b3 & 0x3) << 6) & 0xFF);
            decoded[(outCursor++)] = (byte) (b1 << 2 | b2 >>> 4);
            // These length guards drop the bytes that exist only because of padding.
            if (outCursor < decoded.length) {
                decoded[(outCursor++)] = (byte) secondByte;
            }
            if (outCursor < decoded.length) {
                decoded[(outCursor++)] = (byte) thirdByte;
            }
        }

        return decoded;
    }

    public static char[] encode(byte[] input) {
        int length = input.length;
        // This is the number of real output characters: 2 input bytes give (8+2)/3 = 3, and the
        // buffer of (2+2)/3*4 = 4 characters ends with one '='.
        int unpaddedLen = (length * 4 + 2) / 3;

        char[] buffer = new char[(length + 2) / 3 << 2];

        int outPos = 0;
        int currPos = 0;
        for (int endPos = length + currPos; currPos < endPos;) {

            int c1 = input[(currPos++)] & 0xFF;
            int c2;
            if (currPos < endPos) {
                c2 = input[(currPos++)] & 0xFF;
            } else {
                // Missing bytes in the last group are taken as zero, so the partial characters
                // carry only the real bits.
                c2 = 0;
            }

            int c3;
            if (currPos < endPos) {
                c3 = input[(currPos++)] & 0xFF;
            } else {
                c3 = 0;
            }

            int e1 = c1 >>> 2;
            int e2 = (c1 & 0x3) << 4 | c2 >>> 4;
            int e3 = (c2 & 0xF) << 2 | c3 >>> 6;
            int e4 = c3 & 0x3F;

            buffer[(outPos++)] = alphabet[e1];
            buffer[(outPos++)] = alphabet[e2];

            // Positions past the unpadded length are filled with '='
            buffer[outPos] = (outPos < unpaddedLen ? alphabet[e3] : '=');
            outPos++;
            buffer[outPos] = (outPos < unpaddedLen ? alphabet[e4] : '=');
            outPos++;
        }

        return buffer;
    }

}
