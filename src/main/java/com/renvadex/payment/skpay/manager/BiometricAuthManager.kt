/*
 * Each manager wraps one key-store alias: createKey makes an EC P-256 signing key that needs user
 * authentication, and authenticate readies a Signature over it and shows the prompt with that
 * Signature as crypto object. Success hands back the unlocked object for the caller to sign with;
 * errors and cancels reach the same callback. The prompt field doubles as the open flag, which
 * lets cancel silence the error the prompt itself reports on dismissal.
 */
package com.renvadex.payment.skpay.manager

import android.content.Context
import android.content.pm.PackageManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec

/**
 * Biometric payment auth: a key pair in the Android key store under keyName, usable only after a
 * biometric prompt; the prompt unlocks a Signature over the private key for the caller.
 */
class BiometricAuthManager private constructor(private val context: Context, private val keyName: String) {

    interface AuthCallback {
        fun onSuccess(manager: BiometricAuthManager, cryptoObject: BiometricPrompt.CryptoObject?, type: Int, data: String?)
        fun onError(type: Int, errorCode: Int, errorMsg: String?)
    }

    /**
     * getInstance, in both Factory and the companion, builds a new manager on every call just like
     * create; nothing is cached.
     */
    object Factory {
        @JvmStatic
        fun create(context: Context, keyName: String): BiometricAuthManager = BiometricAuthManager(context, keyName)

        @JvmStatic
        fun getInstance(context: Context, keyName: String): BiometricAuthManager = create(context, keyName)
    }

    companion object {
        @JvmField
        val factory = Factory

        @JvmStatic
        fun create(context: Context, keyName: String): BiometricAuthManager = Factory.create(context, keyName)

        @JvmStatic
        fun getInstance(context: Context, keyName: String): BiometricAuthManager = Factory.create(context, keyName)
    }

    private var callback: AuthCallback? = null
    private var prompt: BiometricPrompt? = null

    private fun keyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    val isBiometricAvailable: Boolean
        get() = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Needs the fingerprint hardware feature on top of a strong biometric being usable.
     */
    val isFingerprintAvailable: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) && isBiometricAvailable

    /**
     * Key-store errors read as no key.
     */
    val isKeyCreated: Boolean
        get() = try { keyStore().containsAlias(keyName) } catch (e: Exception) { false }

    /**
     * Null when the alias has no certificate; otherwise the X.509-encoded public key.
     */
    val publicKeyBase64: String?
        get() = keyStore().getCertificate(keyName)?.publicKey?.let { Base64.encodeToString(it.encoded, Base64.NO_WRAP) }

    fun setCallback(callback: AuthCallback) {
        this.callback = callback
    }

    fun createKey() {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
        // With user authentication required and no validity time, each signing needs its own
        // biometric unlock through a CryptoObject.
        generator.initialize(
            KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(true)
                .build()
        )
        generator.generateKeyPair()
    }

    fun deleteKey() {
        try { keyStore().deleteEntry(keyName) } catch (e: Exception) { }
    }

    /** Shows the biometric prompt; the result goes to the callback (type 0). */
    fun authenticate() {
        // The cast is outside the try, so a context that is not a FragmentActivity throws to the
        // caller rather than reaching onError.
        val activity = context as FragmentActivity
        try {
            val signature = Signature.getInstance("SHA256withECDSA")
            // With no key, getKey yields null and the cast throws, which the catch turns into
            // ERROR_VENDOR.
            signature.initSign(keyStore().getKey(keyName, null) as PrivateKey)
            prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // The crypto object carries the signature now unlocked; the caller feeds it
                    // data and signs.
                    callback?.onSuccess(this@BiometricAuthManager, result.cryptoObject, 0, null)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // cancel nulls prompt before dismissing, so the error that dismissal reports
                    // is dropped here.
                    if (prompt == null) return // cancelled by cancel()
                    callback?.onError(0, errorCode, errString.toString())
                }
            })
            val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle("생체인증")
                .setNegativeButtonText("취소")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
            prompt?.authenticate(info, BiometricPrompt.CryptoObject(signature))
        } catch (e: Exception) {
            callback?.onError(0, BiometricPrompt.ERROR_VENDOR, e.message)
        }
    }

    /** Closes an open prompt; only with notify does the callback hear ERROR_CANCELED. */
    fun cancel(notify: Boolean) {
        val open = prompt
        // Cleared before cancelAuthentication so the resulting error is ignored at the check in
        // onAuthenticationError.
        prompt = null
        open?.cancelAuthentication()
        if (notify) callback?.onError(0, BiometricPrompt.ERROR_CANCELED, null)
    }
}
