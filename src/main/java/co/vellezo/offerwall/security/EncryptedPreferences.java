/*
 * Stores preference fields encrypted through KeyStoreCrypto while still reading the plain
 * PreferenceManager slots. Each encrypted entry is stored under sign(field.name()) rather than
 * under the field itself. The put methods fall back to the plain slot whenever signing or
 * encryption returns null. Reads try the plain slot first and only then the encrypted entry, so
 * migrateInt and migrateString copy a plain value into encrypted storage and then reset the plain
 * slot, letting later reads reach the encrypted copy.
 */
package co.vellezo.offerwall.security;

import co.vellezo.offerwall.PreferenceManager;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class EncryptedPreferences {
    public static final EncryptedPreferences INSTANCE = new EncryptedPreferences();

    public void putInt(PreferenceManager.Companion.Field field, int value) {
        PreferenceManager.Companion.setInt(field, value);
    }

    public void putString(PreferenceManager.Companion.Field field, String value) {
        PreferenceManager.Companion.setString(field, value);
    }

    /**
     * A plain value that differs from the default wins: with default 0 and a plain 7 stored, 7 is
     * returned without touching the keystore, while a plain 0 falls through to the encrypted
     * entry.
     */
    public int getInt(@NotNull PreferenceManager.Companion.Field field, int defaultValue) throws NoSuchAlgorithmException, NoSuchPaddingException {
        int value = PreferenceManager.Companion.getInt(field, defaultValue);

        if (value != defaultValue) {
            return value;
        }

        String key = KeyStoreCrypto.INSTANCE.sign(field.name());
        if (key == null) {
            return defaultValue;
        }

        String encryptedValue = PreferenceManager.Companion.getStringByKey(key);
        if (encryptedValue == null) {
            return defaultValue;
        }

        // Values that cannot be decrypted may still be stored as plain text.
        byte[] decryptedValue = KeyStoreCrypto.INSTANCE.decrypt(encryptedValue);
        // For example, a stored "42" that fails to decrypt still yields 42, while unparseable text
        // returns the default.
        if (decryptedValue == null) {
            Integer result = StringsKt.toIntOrNull(encryptedValue);
            return result != null ? result : defaultValue;
        } else {
            Integer parsedValue = StringsKt.toIntOrNull(new String(decryptedValue, Charsets.UTF_8));
            return parsedValue != null ? parsedValue : defaultValue;
        }
    }

    /**
     * Unlike getInt, an empty plain string counts as absent, and a stored value that does not
     * decrypt returns null instead of the raw text.
     */
    public String getString(@NotNull PreferenceManager.Companion.Field field) throws NoSuchAlgorithmException, NoSuchPaddingException {
        String value = PreferenceManager.Companion.getString(field);
        if (value != null && value.length() != 0) {
            return value;
        }

        String key = KeyStoreCrypto.INSTANCE.sign(field.name());
        if (key == null) {
            return null;
        }

        String encryptedValue = PreferenceManager.Companion.getStringByKey(key);
        if (encryptedValue == null) {
            return null;
        }

        byte[] decryptedValue = KeyStoreCrypto.INSTANCE.decrypt(encryptedValue);
        if (decryptedValue == null) {
            return null;
        }

        return new String(decryptedValue, Charsets.UTF_8);
    }

    public void migrateInt(@NotNull PreferenceManager.Companion.Field field, int defaultValue) {
        int value = PreferenceManager.Companion.getInt(field, defaultValue);

        if (value != defaultValue) {
            INSTANCE.putEncryptedInt(field, value);
            // Resetting the plain slot to the default makes getInt skip it and read the encrypted
            // entry.
            PreferenceManager.Companion.setInt(field, defaultValue);
        }
    }

    public void migrateString(@NotNull PreferenceManager.Companion.Field field) {
        String value = PreferenceManager.Companion.getString(field);
        if (value == null || value.length() <= 0) {
            return;
        }

        INSTANCE.putEncryptedString(field, value);
        // Setting null empties the plain slot so getString falls through to the encrypted entry.
        PreferenceManager.Companion.setString(field, null);
    }

    public void putEncryptedInt(@NotNull PreferenceManager.Companion.Field field, int value) {
        String key = KeyStoreCrypto.INSTANCE.sign(field.name());
        if (key == null) {
            putInt(field, value);
            return;
        }

        // The int is encrypted as its decimal text: -5 becomes the UTF-8 bytes of "-5", which
        // getInt parses back.
        byte[] byteArray = String.valueOf(value).getBytes(Charsets.UTF_8);
        String encryptedValue = KeyStoreCrypto.INSTANCE.encrypt(byteArray);
        if (encryptedValue == null) {
            putInt(field, value);
            return;
        }

        PreferenceManager.Companion.setStringByKey(key, encryptedValue);
    }

    public void putEncryptedString(@NotNull PreferenceManager.Companion.Field field, String value) {
        String key = KeyStoreCrypto.INSTANCE.sign(field.name());
        if (key == null) {
            putString(field, value);
            return;
        }

        // A null value writes null under the signed key instead of being encrypted.
        if (value == null) {
            PreferenceManager.Companion.setStringByKey(key, null);
            return;
        }

        byte[] byteArray = value.getBytes(Charsets.UTF_8);
        String encryptedValue = KeyStoreCrypto.INSTANCE.encrypt(byteArray);
        if (encryptedValue == null) {
            putString(field, value);
            return;
        }

        PreferenceManager.Companion.setStringByKey(key, encryptedValue);
    }
}
