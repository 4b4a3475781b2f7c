/*
 * Encrypts and decrypts strings with AES-CBC under a 32-byte key. That key is kept in the app's
 * shared preferences, wrapped by an RSA key pair held under a fixed alias in the Android keystore.
 * getAesKey checks that the keystore entry exists, then either unwraps the stored seed or makes,
 * wraps and saves a new one, and caches the result in memory. createCipher builds ciphers from
 * that key for encryptAes and decryptAes. Nothing in this class creates the keystore entry, so
 * while it is missing every AES call returns null. The companion holds one shared instance.
 */
package com.renvadex.payment.skpay.crypto

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import com.renvadex.payment.skpay.utils.SkPayLog
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class KeyStoreCrypto(private val context: Context) {
    companion object {
        private var instance: KeyStoreCrypto? = null
        
        /**
         * Returns the held instance, or builds one from this context. Contexts passed later are
         * ignored until setInstance replaces or clears the instance.
         */
        fun getOrCreateInstance(context: Context): KeyStoreCrypto {
            return if (getInstance() != null) {
                getInstance()!!
            } else {
                val crypto = KeyStoreCrypto(context)
                setInstance(crypto)
                getInstance()!!
            }
        }
        
        fun getInstance(): KeyStoreCrypto? {
            return instance
        }
        
        fun setInstance(crypto: KeyStoreCrypto?) {
            instance = crypto
        }
    }
    
    private val keyAlias = "SK_PAY_AES_KEY"
    private val seedPrefKey = "SP_SEED_VALUE"
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "${context.packageName}_preferences", Context.MODE_PRIVATE
    )
    
    /**
     * Unwrapped AES key bytes. Only getAesKey assigns this field, so a new instance is the only
     * way to start over with an empty cache.
     */
    private var cachedKey: ByteArray? = null
    
    /**
     * Loads the keystore afresh on each call, and any load or lookup failure counts as no entry.
     * getAesKey calls this before every key use, and the also block logs the aliases whichever way
     * it ends.
     */
    fun hasKeyEntry(): Boolean {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.isKeyEntry(keyAlias)
        } catch (e: KeyStoreException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            false
        } catch (e: CertificateException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            false
        } catch (e: NoSuchAlgorithmException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            false
        } catch (e: IOException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            false
        }.also {
            logAliases()
        }
    }
    
    private fun logAliases() {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            for (alias in keyStore.aliases()) {
                SkPayLog.logInfoIfEnabled("Aliases = $alias")
            }
        } catch (e: Exception) {
            SkPayLog.logErrorIfEnabled(e.localizedMessage)
        }
    }
    
    private fun createCipher(mode: Int, iv: ByteArray?): Cipher? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // A null key makes the !! throw, and the catch turns that into a null cipher. The
            // 32-byte key selects AES-256. Without an iv, the first 16 key bytes serve, as they did
            // for values stored without an IV of their own.
            cipher.init(mode, SecretKeySpec(getAesKey()!!, "AES"), IvParameterSpec(iv ?: getAesKey()!!.copyOfRange(0, 16)))
            cipher
        } catch (e: Exception) {
            SkPayLog.logErrorIfEnabled(e.localizedMessage)
            null
        }
    }
    
    fun encryptAes(value: String): String? {
        return try {
            // Base64.DEFAULT breaks long lines and appends a newline. decryptAes accepts that form
            // back. A random IV goes before the ciphertext, with a ':' between.
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            // If createCipher fails, let is skipped and the result is null. For a 5-byte value,
            // PKCS5 pads to one 16-byte block. The output is then 24 IV chars, ':', 24 ciphertext
            // chars and a newline. A 16-byte value takes two blocks.
            createCipher(Cipher.ENCRYPT_MODE, iv)?.let { cipher ->
                Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.DEFAULT)
            }
        } catch (e: Exception) {
            null
        }
    }
    
    fun decryptAes(value: String): String? {
        return try {
            // A value without ':' was written with the key-derived IV.
            val parts = value.split(":")
            // Base64 never produces ':', so encryptAes output splits into exactly two parts. Any
            // other count passes no IV and decrypts only the last part. A wrong key or damaged
            // text makes doFinal throw, and the result is null.
            createCipher(Cipher.DECRYPT_MODE, if (parts.size == 2) Base64.decode(parts[0], Base64.DEFAULT) else null)?.let { cipher ->
                String(cipher.doFinal(Base64.decode(parts.last(), Base64.DEFAULT)))
            }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Wraps with the public key from the alias's certificate. From Android P the certificate is
     * read directly, and before P it is read through the private-key entry.
     */
    private fun encryptRsa(value: String): String? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            val publicKey = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyStore.getCertificate(keyAlias).publicKey
            } else {
                @Suppress("DEPRECATION")
                (keyStore.getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry).certificate.publicKey
            }
            
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            
            Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            SkPayLog.logErrorIfEnabled(e.localizedMessage)
            null
        }
    }
    
    /**
     * Returns raw bytes, not a string. For a seed these bytes are its 32 ASCII characters, used
     * directly as the AES key.
     */
    private fun decryptRsa(value: String): ByteArray? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            val privateKey = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyStore.getKey(keyAlias, null) as PrivateKey
            } else {
                (keyStore.getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry).privateKey
            }
            
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            
            cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
        } catch (e: Exception) {
            SkPayLog.logErrorIfEnabled(e.localizedMessage)
            null
        }
    }
    
    /**
     * Makes 32 draws from 62 letters and digits, so the seed's bytes form a 32-byte key.
     */
    private fun generateRandomString(): String {
        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        return List(32) { charPool[random.nextInt(charPool.size)] }.joinToString("")
    }
    
    // The AES key is a random seed, wrapped with the keystore RSA key and kept in the preferences.
    private fun getAesKey(): ByteArray? {
        try {
            // A missing keystore entry returns null without touching the stored seed or the cache.
            if (!hasKeyEntry()) return null
            
            if (cachedKey == null || cachedKey!!.size < 16) {
                val seed = prefs.getString(seedPrefKey, null)
                // The stored value is Base64 RSA ciphertext, well over 16 characters. If it fails
                // to unwrap, cachedKey stays null and the stored seed is kept, so later calls try
                // it again.
                if (seed != null && seed.length >= 16) {
                    cachedKey = decryptRsa(seed)
                } else {
                    val randomSeed = encryptRsa(generateRandomString())
                    // If wrapping fails, the !! throws, the catch below logs it, and nothing is
                    // saved.
                    cachedKey = decryptRsa(randomSeed!!)
                    prefs.edit().apply {
                        putString(seedPrefKey, randomSeed)
                        // commit writes synchronously, so the seed is on disk before its key
                        // encrypts anything.
                        commit()
                    }
                }
            }
        } catch (e: Exception) {
            SkPayLog.logErrorIfEnabled(e.localizedMessage)
        }
        
        return cachedKey
    }
}
