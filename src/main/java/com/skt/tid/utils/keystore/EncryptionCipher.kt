package com.skt.tid.utils.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Android Keystore 의 AES 키(alias)로 토큰을 암호화한다. Keystore 를 쓸 수 없으면 키는 null 이고
 * encrypt 는 빈 문자열을 돌려준다.
 */
class EncryptionCipher(private val alias: String) {

    class Key(private val secretKey: SecretKey) {
        fun createCipher(mode: Int): Cipher =
            Cipher.getInstance("AES/ECB/PKCS7Padding").apply { init(mode, secretKey) }
    }

    fun getOrCreateKey(): Key? = try {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val secretKey = (keyStore.getKey(alias, null) as? SecretKey) ?: KeyGenerator
            .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore").run {
                init(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .build()
                )
                generateKey()
            }
        Key(secretKey)
    } catch (e: Exception) {
        null
    }

    fun encrypt(text: String): String {
        val key = getOrCreateKey() ?: return ""
        return Base64.encodeToString(key.createCipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()), Base64.URL_SAFE)
    }
}
