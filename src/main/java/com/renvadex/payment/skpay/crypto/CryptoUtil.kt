package com.renvadex.payment.skpay.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

/**
 * The device-auth key pair in the Android key store: its public key is registered with the payment
 * server (DEVICE_AUTH), and encrypt signs a value with its private key for the server to check.
 */
object CryptoUtil {
    private const val KEY_STORE = "AndroidKeyStore"
    private const val ALIAS = "skpay_device_auth"

    private fun keyStore(): KeyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }

    @JvmStatic
    fun hasKey(): Boolean = try { keyStore().containsAlias(ALIAS) } catch (e: Exception) { false }

    @JvmStatic
    fun hasKeyPair(): Boolean = hasKey()

    @JvmStatic
    fun deleteKey() {
        try { keyStore().deleteEntry(ALIAS) } catch (e: Exception) { }
    }

    @JvmStatic
    fun clearKey() = deleteKey()

    @JvmStatic
    fun deleteKeyPair() = deleteKey()

    /** Makes a new key pair, then runs onCreated. */
    @JvmStatic
    fun generateKeyPair(onCreated: () -> Unit) {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE)
        generator.initialize(
            KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setKeySize(2048)
                .build()
        )
        generator.generateKeyPair()
        onCreated()
    }

    @JvmStatic
    fun runWithKey(block: () -> Unit) = generateKeyPair(block)

    /** The public key (X.509, base64), or null without a key. */
    @JvmStatic
    fun getPublicKey(): String? =
        keyStore().getCertificate(ALIAS)?.publicKey?.let { Base64.encodeToString(it.encoded, Base64.NO_WRAP) }

    @JvmStatic
    fun generatePublicKey(): String? = getPublicKey()

    /** The value signed (SHA256withRSA) with the private key, base64. */
    @JvmStatic
    fun encrypt(value: String): String {
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(keyStore().getKey(ALIAS, null) as PrivateKey)
        signature.update(value.toByteArray())
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
    }
}
