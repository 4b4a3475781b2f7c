/*
 * Wraps two Android Keystore keys: an AES-256 key used in GCM mode to encrypt and decrypt byte
 * arrays, and an HMAC-SHA256 key that turns field names into fixed-length Base64 labels. getAesKey
 * and getHmacKey each create their key on first use when no entry exists under its alias, then
 * reload it from the keystore. encrypt emits Base64 of the IV followed by the ciphertext, and
 * decrypt splits that layout apart again. Most failures are logged and reported as null rather
 * than thrown.
 */
package co.vellezo.offerwall.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import co.vellezo.offerwall.utils.Logger;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyStoreCrypto {
    public static final KeyStoreCrypto INSTANCE = new KeyStoreCrypto();

    private static final String KS_KEY_ALIAS = "VellezoOfferwallKey";
    private static final String KS_KEY_HMAC_ALIAS = "VellezoOfferwallKey_HMAC";

    public void createKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Generating through the AndroidKeyStore provider stores the key under KS_KEY_ALIAS, where
        // getAesKey later finds it.
        KeyGenerator kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // GCM needs no padding, and encrypt and decrypt both use the matching AES/GCM/NoPadding
        // transformation.
        KeyGenParameterSpec spec =
                new KeyGenParameterSpec.Builder(KS_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setRandomizedEncryptionRequired(true) // 기본값도 true
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build();

        kg.init(spec);
        kg.generateKey();

    }

    public void createHmacKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidKeyStore");

        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(KS_KEY_HMAC_ALIAS,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build();

        kg.init(spec);
        kg.generateKey();
    }

    @Nullable
    public String encrypt(@NotNull byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            SecretKey key = getAesKey();

            // No IV is passed because randomized encryption is required; the keystore picks a
            // fresh IV, which is read back from the cipher after doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedByteArray = cipher.doFinal(data);
            byte[] iv = cipher.getIV();
            // The IV is prepended so decrypt can recover it; decrypt takes it to be the first 12
            // bytes.
            byte[] ciphertext = ArraysKt.plus(iv, encryptedByteArray);

            return Base64.encodeToString(ciphertext, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logError("Encryption failed : " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public byte[] decrypt(@NotNull String encryptedString) throws NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] ciphertext;
        try {
            ciphertext = Base64.decode(encryptedString, Base64.NO_WRAP);
        } catch (IllegalArgumentException ignored) {
            return null;
        }

        // The first 12 bytes are the GCM IV, the rest is the encrypted data.
        if (ciphertext.length <= 12) {
            return null;
        }

        byte[] iv = ArraysKt.copyOfRange(ciphertext, 0, 12);
        byte[] data = ArraysKt.copyOfRange(ciphertext, 12, ciphertext.length);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKey key = getAesKey();
        byte[] decrypted;
        try {
            // With a 128-bit tag, doFinal checks the last 16 bytes as the GCM tag and throws on
            // altered data or a wrong or null key; that exception becomes the null return.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            decrypted = cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }

        return decrypted;
    }

    public String sign(String fieldName) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // getHmacKey may create the key on its first call; a null key makes init throw, which
            // is caught below.
            mac.init(getHmacKey());

            byte[] raw = mac.doFinal(fieldName.getBytes(Charsets.UTF_8));
            // The 32-byte HMAC is cut to its first 16 bytes, which Base64 turns into a
            // 24-character string ending in two '=' signs. The same field name yields the same
            // label for as long as the key exists.
            String result = Base64.encodeToString(Arrays.copyOf(raw, 16), Base64.NO_WRAP);
            return result;
        } catch (Exception e) {
            Logger.logError("HMAC Key init obfuscate failed : " + e.getMessage());
            return null;
        }
    }

    public SecretKey getHmacKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.Entry entry = keyStore.getEntry(KS_KEY_HMAC_ALIAS, null);

            KeyStore.SecretKeyEntry secretKeyEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
            if (secretKeyEntry != null) {
                SecretKey key = secretKeyEntry.getSecretKey();
                if (key != null) {
                    return key;
                }
            }

            // Only reached when no usable entry exists; the keystore is reloaded to fetch the key
            // just generated.
            createHmacKey();

            KeyStore keyStore2 = KeyStore.getInstance("AndroidKeyStore");
            keyStore2.load(null);
            KeyStore.Entry entry2 = keyStore2.getEntry(KS_KEY_HMAC_ALIAS, null);

            // Any exception on this path is logged below and the method returns null.
            return ((KeyStore.SecretKeyEntry) entry2).getSecretKey();
        } catch (Exception e) {
            Logger.logError("HMAC key init failed " + e.getMessage());
        }
        return null;
    }

    public SecretKey getAesKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            KeyStore.Entry entry = keyStore.getEntry(KS_KEY_ALIAS, null);

            KeyStore.SecretKeyEntry secretKeyEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
            if (secretKeyEntry != null) {
                SecretKey key = secretKeyEntry.getSecretKey();
                if (key != null) {
                    return key;
                }
            }

            // Same create-then-reload sequence as getHmacKey, but here the reloaded entry is
            // type-checked before use.
            createKey();

            KeyStore keyStore2 = KeyStore.getInstance("AndroidKeyStore");
            keyStore2.load(null);
            KeyStore.Entry entry2 = keyStore2.getEntry(KS_KEY_ALIAS, null);

            KeyStore.SecretKeyEntry secretKeyEntry2 = entry2 instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry2 : null;
            if (secretKeyEntry2 != null) {
                return secretKeyEntry2.getSecretKey();
            }
        } catch (Exception e) {
            Logger.logError("Keystore access failed : " + e.getMessage());
            return null;
        }

        // Reached when the reloaded entry is not a secret key entry.
        return null;
    }
}
