/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived by PBKDF2 from a
 * password string and a random salt, and stores salt, IV and ciphertext together as one Base64
 * string. When no key is passed, encrypt adds a second layer: the inner layer uses
 * context.getClientId() and the outer one the hash key from TidAuthLib. decrypt peels the layers
 * in reverse order, so text must be decrypted with the same key argument it was encrypted with.
 */
package com.skt.tid.utils

import android.content.Context
import android.util.Base64
import com.skt.tid.TidAuthLib
import java.security.SecureRandom
import java.util.Objects
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val KEY_DERIVATION_FUNCTION = "PBKDF2WithHmacSHA256"
    private const val ITERATION_COUNT = 10000
    private const val KEY_LENGTH = 256
    private const val SALT_LENGTH = 16
    private const val IV_LENGTH = 16

    private fun generateKey(context: Context): String {
        val instance = TidAuthLib.getInstance(context)
        return instance.getHashKey().toString()
    }

    /**
     * Derives a 256-bit AES key with PBKDF2-HMAC-SHA256 over 10000 iterations; the same password
     * and salt always give the same key, which lets decrypt rebuild it from the stored salt.
     */
    private fun getSecretKey(key: String, salt: ByteArray): SecretKeySpec {
        val factory = SecretKeyFactory.getInstance(KEY_DERIVATION_FUNCTION)
        val spec =
            PBEKeySpec(Objects.requireNonNull(key.toCharArray()), salt, ITERATION_COUNT, KEY_LENGTH)
        val secretKey = factory.generateSecret(spec)
        return SecretKeySpec(secretKey.encoded, ALGORITHM)
    }

    fun encrypt(text: String, context: Context, key: String? = null): String {
        // Generate salt
        val salt = ByteArray(SALT_LENGTH)
        // A new salt and IV on each call make two encryptions of the same text differ.
        SecureRandom().nextBytes(salt)

        // Get secret key from password and salt
        val secretKey = getSecretKey(key ?: context.getClientId(), salt)

        // Generate IV
        val iv = ByteArray(IV_LENGTH)
        SecureRandom().nextBytes(iv)
        val ivParameterSpec = IvParameterSpec(iv)

        // Encrypt data
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
        val encryptedData = cipher.doFinal(text.toByteArray(Charsets.UTF_8))

        // Prepend salt and IV to encrypted data
        val encryptedDataWithSaltAndIv = salt + iv + encryptedData

        // Encode the result as a Base64 string; without a given key, encrypt it once more with the hash key
        val encodedData = Base64.encodeToString(encryptedDataWithSaltAndIv, Base64.NO_WRAP)
        // For a 5-byte text the inner layer holds 16 salt, 16 IV and 16 padded ciphertext bytes,
        // 48 bytes or 64 Base64 characters; the outer layer pads those 64 characters to 80 bytes,
        // giving 112 bytes or 152 characters.
        return key?.let { encodedData } ?: encrypt(encodedData, context, generateKey(context))
    }

    fun decrypt(text: String, context: Context, key: String? = null): String {
        // Input shorter than 32 decoded bytes makes copyOfRange throw; nothing is caught here, so
        // decoding, key and padding failures reach the caller.
        val encryptedDataWithSaltAndIv = Base64.decode(text, Base64.NO_WRAP)

        // Extract salt, IV, and encrypted data from combined array
        val salt = encryptedDataWithSaltAndIv.copyOfRange(0, SALT_LENGTH)
        val iv = encryptedDataWithSaltAndIv.copyOfRange(SALT_LENGTH, SALT_LENGTH + IV_LENGTH)
        val encryptedData = encryptedDataWithSaltAndIv.copyOfRange(SALT_LENGTH + IV_LENGTH, encryptedDataWithSaltAndIv.size)

        // Get secret key from password and salt
        val secretKey = getSecretKey(key ?: generateKey(context), salt)

        // Decrypt data
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
        val decryptedData = cipher.doFinal(encryptedData)

        // Convert decrypted data to a String
        return String(Objects.requireNonNull(decryptedData), Charsets.UTF_8).let {
            if (key != null) {
                it
            } else {
                // The outer layer's plaintext is itself the Base64 text of the inner layer, which
                // is then decrypted with the client id.
                decrypt(it, context, context.getClientId())
            }
        }
    }
}
