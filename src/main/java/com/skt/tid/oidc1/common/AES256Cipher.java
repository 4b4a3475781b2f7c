/*
 * Encrypts strings with AES in ECB mode and returns URL-safe Base64 text without padding. The key
 * is fixed at construction: when StringUtils2.isNotEmpty(appId) holds it is the SHA-256 digest of
 * appId's UTF-8 bytes, otherwise the given key string, or a freshly generated 256-bit key, is
 * decoded with decodeUrlSafe. encrypt then uses that key and encodeUrlSafe; checked exceptions
 * anywhere are rethrown unchecked through rethrow.
 */
package com.skt.tid.oidc1.common;

import android.util.Log;

import com.skt.tid.utils.extension.StringUtils2;

import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;
import kotlin.text.Regex;

import org.apache.commons.codec.binary.Base64;

public final class AES256Cipher {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final byte[] key;

    /**
     * Bit flags in defaultType drop arguments: value 1 replaces userPrivateKey with null and value
     * 2 replaces appId with null, so defaultType 3 passes null for both.
     */
    public AES256Cipher(String userPrivateKey, String appId, int defaultType) {
        this((defaultType & 1) != 0 ? null : userPrivateKey, (defaultType & 2) != 0 ? null : appId);
    }

    public AES256Cipher(String userPrivateKey) {
        this(userPrivateKey, null);
    }

    public AES256Cipher(String userPrivateKey, String appId){
        if(StringUtils2.isNotEmpty(appId)) {
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                byte[] key = appId.getBytes(Charsets.UTF_8);
                // SHA-256 always yields 32 bytes, which SecretKeySpec accepts as an AES-256 key.
                this.key = sha.digest(key);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }else{
            if(userPrivateKey == null || userPrivateKey.length() == 0){
                // A null or empty key string is replaced by a random 256-bit key in the same
                // URL-safe form, so both paths decode alike.
                userPrivateKey = generateKey();
            }
            this.key = userPrivateKey != null ? decodeUrlSafe(userPrivateKey) : null;
        }
    }

    public final String encrypt(String strToEnc) {

        try{
            if(strToEnc == null || strToEnc.length() == 0){
                // Null and empty input are returned unchanged rather than encrypted.
                return strToEnc;
            }else{
                Cipher cipher = null;
                try{
                    // With PKCS7 padding the output is a whole number of 16-byte blocks, e.g. a
                    // 5-byte UTF-8 input becomes one 16-byte block and a 16-byte input becomes
                    // two.
                    cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                    Key keySpec = new SecretKeySpec(this.key, "AES");
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, keySpec);
                    byte[] temp = strToEnc.getBytes(UTF8_CHARSET);
                    byte[] encrypted = cipher.doFinal(temp);
                    return encodeUrlSafe(encrypted);
                }catch (Exception e) {
                    Log.e("AES256Cipher", String.valueOf(e.getMessage()));
                    // The underlying exception is only logged; callers receive this generic
                    // Exception, rethrown unchecked by the outer catch, without the original as
                    // its cause.
                    throw new Exception("encrypt exception");
                }
            }
        }catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Reverses encodeUrlSafe: maps - back to + and _ back to /, then restores the = padding the
     * length needs before standard Base64 decoding.
     */
    public final byte[] decodeUrlSafe(String encodeValue){
        encodeValue = (new Regex("-")).replace((CharSequence) encodeValue, "\\+");
        encodeValue = (new Regex("_")).replace((CharSequence) encodeValue, "/");
        int len = encodeValue.length();
        int padding = 0;
        // Remainder 3 needs one '=' and remainder 2 needs two, e.g. a 43-character key string gets
        // one '=' to reach 44 and decodes to 32 bytes.
        if(len % 4 != 0) {
            padding = 4 - len % 4;
        }

        int i = 0;
        for(int count = padding; i < count; ++i) {
            encodeValue = encodeValue + "=";
        }
        byte[] data = encodeValue.getBytes(UTF8_CHARSET);
        byte[] decodeValue = Base64.decodeBase64(data);
        return decodeValue;
    }

    /**
     * Standard Base64 is made URL-safe by turning + into -, / into _ and dropping = padding; e.g.
     * 32 bytes give 44 characters, 43 once the padding is removed.
     */
    public final String encodeUrlSafe(byte[] data) {
        byte[] encodedBytes = Base64.encodeBase64(data);
        String encodedStr = new String(encodedBytes, UTF8_CHARSET);
        encodedStr = (new Regex("\\+")).replace((CharSequence) encodedStr, "-");
        encodedStr = (new Regex("/")).replace((CharSequence) encodedStr, "_");
        encodedStr = (new Regex("=")).replace((CharSequence) encodedStr, "");
        return encodedStr;
    }

    /**
     * A 256-bit KeyGenerator yields 32 random bytes, returned in the URL-safe form decodeUrlSafe
     * reads back.
     */
    public final String generateKey() {
        try{
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(256);
            byte[] keyByte = kgen.generateKey().getEncoded();
            return encodeUrlSafe(keyByte);
        }catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
