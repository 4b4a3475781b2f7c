/*
 * Wraps jose4j for two jobs on an RSA public key given as a hex modulus: verifying a compact JWS
 * and returning its payload, and encrypting a payload into a compact JWE. Both build the key
 * through the shared createPublicKey. The JOSE and key-spec exceptions they catch are logged and
 * returned as null rather than rethrown.
 */
package com.renvadex.payment.skpay.crypto

import com.renvadex.payment.skpay.utils.SkPayLog
import java.security.Key
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.lang.JoseException

class JoseCrypto private constructor() {
    companion object {
        @Volatile
        private var instance: JoseCrypto? = null
        
        fun getInstance(): JoseCrypto {
            // Double-checked locking
            return instance ?: synchronized(this) {
                instance ?: JoseCrypto().also { instance = it }
            }
        }
        
        /**
         * Only the modulus comes from the hex string, and the public exponent is fixed at
         * 0x010001. For example, "ff" gives modulus 255 with that exponent.
         */
        private fun createPublicKey(publicKeyHex: String): Key? {
            return try {
                val publicKeySpec = RSAPublicKeySpec(
                    java.math.BigInteger(publicKeyHex, 16),
                    java.math.BigInteger("010001", 16)
                )
                val keyFactory = KeyFactory.getInstance("RSA")
                keyFactory.generatePublic(publicKeySpec)
            } catch (e: java.security.NoSuchAlgorithmException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
                null
            } catch (e: java.security.spec.InvalidKeySpecException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
                null
            }
        }
    }
    
    /**
     * Returns the payload only when the signature verifies. A null key, a failed check and an
     * unreadable payload all give null, so a caller cannot tell them apart.
     */
    fun verifySignature(signKey: String?, jws: String): String? {
        signKey ?: return null
        
        val key = createPublicKey(signKey)
        val jws = org.jose4j.jws.JsonWebSignature().apply {
            try {
                // Inside apply, jws still names the string parameter, because the local of the
                // same name only comes into scope after its declaration. A parse failure is only
                // logged here, and the verify step below then decides the result.
                compactSerialization = jws
            } catch (e: JoseException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            }
            // This key is null when createPublicKey caught an error.
            this.key = key
        }
        
        val result = try {
            jws.verifySignature()
        } catch (e: JoseException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            false
        }
        
        return if (result) {
            try {
                jws.payload
            } catch (e: JoseException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
                null
            }
        } else {
            null
        }
    }
    
    fun encryptJwe(publicKeyStr: String?, payload: String?): String? {
        // Without a server key (an unknown mode) nothing is encrypted.
        val key = createPublicKey(publicKeyStr ?: return null)
        
        val jwe = JsonWebEncryption().apply {
            setPayload(payload)
            // RSA-OAEP wraps a random content key with the public key. A128CBC-HS256 encrypts the
            // payload with AES-128-CBC and authenticates it with HMAC-SHA-256.
            algorithmHeaderValue = "RSA-OAEP"
            encryptionMethodHeaderParameter = "A128CBC-HS256"
            this.key = key
        }
        
        return try {
            // jose4j performs the encryption when the compact form is read, so encryption errors
            // surface in this catch.
            jwe.compactSerialization
        } catch (e: JoseException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage ?: "", e)
            null
        }
    }
}
