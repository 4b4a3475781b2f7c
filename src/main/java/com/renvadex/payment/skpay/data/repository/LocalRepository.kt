/*
 * Keeps the payment SDK's tokens, seeds, device ids and user profile in the private "SK-PAY-SDK"
 * SharedPreferences, encrypting most values on write and decrypting them on read through the
 * private put and get. Encryption goes to KeyStoreCrypto when it reports a key entry; otherwise an
 * AES/CBC key is derived from a SHA hash of the stored app unique id, and isUsedAesApiOldVersion
 * picks the hash form. That flag, the sign-in state, the authorization grant and the authenticated
 * context live only in memory on the single instance from getInstance, so a read that sets the
 * flag changes how every later fallback read and write is keyed. Some getters move values from
 * older keys or key schemes to the current ones as they read.
 */
package com.renvadex.payment.skpay.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.renvadex.payment.skpay.crypto.KeyStoreCrypto
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import java.nio.charset.Charset
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Objects
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LocalRepository(context: Context) {

    private val APP_SET_RES_AUTHENTICATE = "APP_SET_RES_AUTHENTICATE"
    private val CLIENT_SECRET = "CLIENT_SECRET"
    private val APP_SET_AUTHORIZATION_SEED = "APP_SET_AUTHORIZATION_SEED"
    /**
     * The _NEW keys hold the current tokens; the token getters fall back to the plain keys only
     * when the _NEW entry is missing.
     */
    private val APP_SET_AUTHENTICATED_TOKEN = "APP_SET_AUTHENTICATED_TOKEN"
    private val APP_SET_AUTHENTICATED_TOKEN_NEW = "APP_SET_AUTHENTICATED_TOKEN_NEW"
    private val APP_SET_AUTHENTICATED_TOKEN_BIO = "APP_SET_AUTHENTICATED_TOKEN_FOR_BIO"
    private val APP_SET_AUTHENTICATED_TOKEN_BIO_NEW = "APP_SET_AUTHENTICATED_TOKEN_FOR_BIO_NEW"

    /**
     * AU_ID is stored unencrypted because the fallback AES key is derived from it; UU_ID and
     * UU_ID_NEW are separate values, read by getCacheDeviceId and getDeviceId.
     */
    private val UU_ID = "SP_UUID"
    private val UU_ID_NEW = "SP_UUID_NEW"
    private val AU_ID = "SP_AUID"
    private val FINGERPRINT_SEED_DATA = "FINGERPRINT_SEED_DATA"
    private val FINGERPRINT_RANDOM_KEY_DATA = "FINGERPRINT_RANDOM_KEY_DATA"
    private val FINGERPRINT_STATUS_HASH = "FINGERPRINT_STATUS_HASH"

    private val ACCESS_TOKEN = "ACCESS_TOKEN"
    private val PUBLIC_KEY = "PUBLIC_KEY"
    private val BUILD_FINGERPRINT = "BUILD_FINGERPRINT"
    private val AUTHENTICATE_DATA = "AUTHENTICATE_DATA"
    private val APP_RECET_VERSION = "APP_RECET_VERSION"

    // 사용자 정보 store
    private val USER_NAME = "SP_UN"
    private val USER_BIRTHDAY = "SP_UB"
    private val USER_GENDER = "SP_UG"
    private val USER_MDN = "SP_UM"
    private val USER_CARRIERS = "SP_UC"
    private val USER_MBR_NO = "SP_MBR_NO"

    private val context: Context

    private val aesKeyStore: KeyStoreCrypto
    private val pref: SharedPreferences
    /**
     * One editor shared by all writes; each commit also writes any changes still pending on it.
     */
    private val editor: SharedPreferences.Editor?
    private val iv: String

    /**
     * These four fields are never written to preferences, so they start at their defaults in each
     * new instance; clear resets only isSignIn and authenticatedContext.
     */
    private var authorizationGrant : String? = null
    private var isSignIn: Boolean = false
    private var authenticatedContext: String? = null
    /**
     * Selects getHashKeyOld over getHashKey in getByteKey; getCacheDeviceId and getMbrNo set it
     * when a decrypted value fails checkUUID.
     */
    private var isUsedAesApiOldVersion: Boolean = false

    init {
        this.context = context
        aesKeyStore = KeyStoreCrypto.getOrCreateInstance(context)
        pref = context.getSharedPreferences("SK-PAY-SDK", Context.MODE_PRIVATE)
        editor = pref?.let { it.edit() }
        // These 16 ASCII characters give the 16-byte IV that AES-CBC needs. The fallback path reads
        // with it the values stored without an IV of their own; encrypt puts a random IV before each.
        iv = "1234567890123456"
    }

    companion object {
        private var Instance: LocalRepository? = null

        @JvmStatic
        fun getInstance(context: Context): LocalRepository {
            if (Instance == null) {
                Instance = LocalRepository(context)
                Instance?.update()
            }
            return Instance!!
        }
    }

    /**
     * Needs a whole-string match of 8-4-4-4-12 word-character groups, e.g.
     * "123e4567-e89b-12d3-a456-426614174000"; null or empty gives false. \w also admits non-hex
     * letters and underscores.
     */
    private fun checkUUID(uuid: String?): Boolean {
        if (TextUtils.isEmpty(uuid)) {
            return false
        }

        val regex = Regex("[\\w]{8}(-[\\w]{4}){3}-[\\w]{12}")
        return uuid != null && regex.matches(uuid)
    }

    /**
     * Reverses encrypt, through KeyStoreCrypto when it has a key entry and otherwise with the
     * derived key; a wrong key or malformed input can throw, which get catches.
     */
    private fun decrypt(enStr: String): String {
        SkPayLog.logDebugIfEnabled("AES::value : " + enStr)

        if (aesKeyStore.hasKeyEntry()) {
            return aesKeyStore.decryptAes(enStr)!!
        } else {
            val key = getAESKey()
            val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // "iv:ciphertext" carries its own IV; a value without ':' was written with the fixed one.
            val parts = enStr.split(":")
            // Base64 output contains no ':', so a value from encrypt splits into exactly two
            // parts, and the last part is the ciphertext either way.
            val IV: ByteArray = if (parts.size == 2) Base64.decode(parts[0], Base64.DEFAULT) else Objects.requireNonNull(iv.toByteArray(Charset.forName("UTF-8")))
            c.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(IV))
            val enc = Base64.decode(parts.last().toByteArray(Charset.forName("UTF-8")),Base64.DEFAULT)
            val result = String(c.doFinal(enc))
            SkPayLog.logDebugIfEnabled("AES::result length : " + result.length)
            return result
        }
    }

    /**
     * In the fallback path the result is "base64(iv):base64(ciphertext)" with a fresh random
     * 16-byte IV, so equal inputs encrypt differently; the IV part uses NO_WRAP so no newline sits
     * before the colon.
     */
    private fun encrypt(str: String): String {
        SkPayLog.logDebugIfEnabled("AES::value length : " + str.length)

        if (aesKeyStore.hasKeyEntry()) {
            return aesKeyStore.encryptAes(str)!!
        } else {
            val key = getAESKey()
            val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val IV = ByteArray(16).also { SecureRandom().nextBytes(it) }
            c.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(IV))
            val result = Base64.encodeToString(IV, Base64.NO_WRAP) + ":" + Base64.encodeToString(c.doFinal(str.toByteArray(Charset.forName("UTF-8"))), Base64.DEFAULT)
            SkPayLog.logDebugIfEnabled("AES::result : " + result)
            return result
        }
    }

    /**
     * Gives null for a missing key; if decryption throws, the stored string comes back unchanged,
     * so values never encrypted or encrypted under another key are returned raw instead of
     * failing.
     */
    private fun get(key: String): String? {
        val item = pref.getString(key, null)
        var result = item
        if (item != null) {
            try {
                result = decrypt(item)
            } catch (e: Exception) {
                result = item
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Fits the hex hash string into 32 bytes: getHashKeyOld yields 40 hex characters, of which the
     * first 32 are used; a shorter string from getHashKey leaves the trailing bytes zero. byteKey
     * is null only if the digest algorithm is missing.
     */
    private fun getAESKey(): Key {
        val byteKey = getByteKey()
        SkPayLog.logDebugIfEnabled("getByteKey isNull : " + (byteKey == null))
        val keyBytes = ByteArray(32)
        val b = byteKey!!.toByteArray(Charset.forName("UTF-8"))

        val len = b.size
        System.arraycopy(b, 0, keyBytes, 0, if (len <= keyBytes.size) len else keyBytes.size)
        return SecretKeySpec(keyBytes, "AES")
    }

    /**
     * Both branches hash getAppUniqueId, which creates and stores a random UUID on first use, so
     * the key stays fixed while AU_ID is kept.
     */
    private fun getByteKey(): String? {
        val byteKey: String?
        if (isUsedAesApiOldVersion) {
            byteKey = getHashKeyOld(getAppUniqueId())
        } else {
            byteKey = getHashKey(getAppUniqueId())
        }
        return byteKey
    }

    private fun getHashKey(key: String?): String? {
        var k = "4grbnGGXW3kdFaA8lGWgLwi0vCeOH10h"
        // An empty or null id is replaced by the built-in string before hashing.
        if (!TextUtils.isEmpty(key)) k = key!!
        try {
            val sb = MessageDigest.getInstance("SHA")
            sb.update(k!!.toByteArray())
            val digest = sb.digest()
            val builder = StringBuffer()
            // uses the signed byte value, unlike getHashKeyOld
            for (b in digest) {
                // Adds 256 and drops the first digit: byte 0x1a gives 282, "11a", "1a"; byte -16
                // gives 240, "f0", "0", so each negative byte contributes one character and the
                // result can be shorter than 40.
                builder.append(Integer.toString(b + 256, 16).substring(1))
            }
            return builder.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    private fun getHashKeyOld(key: String?): String? {
        var k = "4grbnGGXW3kdFaA8lGWgLwi0vCeOH10h"
        if (!TextUtils.isEmpty(key)) k = key!!
        try {
            val sb = MessageDigest.getInstance("SHA")
            sb.update(k!!.toByteArray())
            val digest = sb.digest()
            val builder = StringBuffer()
            // Masking to 0..255 and adding 0x100 always gives three hex digits, so each byte
            // yields two: -16 becomes 0x1f0, "1f0", "f0", for 40 characters from the 20-byte SHA-1
            // digest.
            for (i in digest.indices) builder.append(Integer.toString((digest[i].toInt() and 0xff) + 0x100, 16).substring(1))
            return builder.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds the key exactly as getAESKey does.
     */
    private fun getKeyStoreAESKey(): Key {
        val byteKey = getByteKey()
        SkPayLog.logDebugIfEnabled("getByteKey isNull : " + (byteKey == null))
        val keyBytes = ByteArray(32)
        val b = byteKey!!.toByteArray(Charset.forName("UTF-8"))

        val len = b.size
        System.arraycopy(b, 0, keyBytes, 0, if (len <= keyBytes.size) len else keyBytes.size)
        return SecretKeySpec(keyBytes, "AES")
    }

    /**
     * A null value removes the key; if encrypt throws, the earlier stored value stays as it was.
     * commit writes synchronously before returning.
     */
    private fun put(key: String, value: String?) {
        if (value == null) {
            editor?.remove(key)
        } else {
            try {
                val rss = encrypt(value)
                editor?.putString(key, rss)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        editor?.commit()
    }

    /**
     * Removes the session, token, seed, fingerprint and user entries but keeps AU_ID, UU_ID,
     * UU_ID_NEW and CLIENT_SECRET, so the derived AES key and device ids survive;
     * authorizationGrant and isUsedAesApiOldVersion keep their in-memory values.
     */
    fun clear() {
        SkPayLog.logDebugIfEnabled("_func_")
        isSignIn = false

        authenticatedContext = null

        editor?.remove(APP_SET_RES_AUTHENTICATE)
        editor?.remove(APP_SET_AUTHORIZATION_SEED)
        editor?.remove(APP_SET_AUTHENTICATED_TOKEN)
        editor?.remove(APP_SET_AUTHENTICATED_TOKEN_NEW)
        editor?.remove(APP_SET_AUTHENTICATED_TOKEN_BIO)
        editor?.remove(APP_SET_AUTHENTICATED_TOKEN_BIO_NEW)

        editor?.remove(FINGERPRINT_SEED_DATA)
        editor?.remove(FINGERPRINT_RANDOM_KEY_DATA)
        editor?.remove(FINGERPRINT_STATUS_HASH)
        editor?.remove(ACCESS_TOKEN)
        editor?.remove(PUBLIC_KEY)
        editor?.remove(BUILD_FINGERPRINT)
        editor?.remove(AUTHENTICATE_DATA)
        editor?.remove(APP_RECET_VERSION)

        editor?.remove(USER_NAME)
        editor?.remove(USER_BIRTHDAY)
        editor?.remove(USER_GENDER)
        editor?.remove(USER_MDN)
        editor?.remove(USER_CARRIERS)
        editor?.remove(USER_MBR_NO)
        editor?.commit()
    }

    fun getAccessToken(): String? {
        return get(ACCESS_TOKEN)
    }

    fun getAppRecentVersion(): String? {
        return get(APP_RECET_VERSION)
    }

    /**
     * Reads AU_ID directly instead of through get, because get would need the AES key that is
     * derived from this very id; a missing id is replaced by a new random UUID and stored.
     */
    fun getAppUniqueId(): String? {
        var auid = pref.getString(AU_ID, null)
        if (auid == null) {
            auid = UUID.randomUUID().toString()
            setAppUniqueId(auid)
        }
        return auid
    }

    fun getAuthenticateData(): String? {
        return get(AUTHENTICATE_DATA)
    }

    fun getAuthenticatedContext(): String? {
        SkPayLog.logDebugIfEnabled("isNull : " + (authenticatedContext == null))
        return authenticatedContext
    }

    /**
     * Moves a legacy token on first read: legacy "abc" is returned as "abc^OLD", written under the
     * _NEW key and removed from the legacy key, so later calls return "abc^OLD" from the _NEW key.
     */
    fun getAuthenticatedToken(): String? {
        var authenticatedToken = get(APP_SET_AUTHENTICATED_TOKEN_NEW)
        if (authenticatedToken == null) {
            authenticatedToken = get(APP_SET_AUTHENTICATED_TOKEN)

            if (authenticatedToken != null) {
                authenticatedToken += "^OLD"
                setAuthenticatedToken(authenticatedToken)
                put(APP_SET_AUTHENTICATED_TOKEN, null)
            }
        }
        SkPayLog.logDebugIfEnabled("authenticatedToken isNull : " + (authenticatedToken == null))
        return authenticatedToken
    }

    /**
     * Adds the same "^OLD" suffix to a legacy bio token but does not move it, so each call reads
     * the legacy key again until a _NEW value is set.
     */
    fun getAuthenticatedTokenForBioAuth(): String? {
        var authenticatedToken = get(APP_SET_AUTHENTICATED_TOKEN_BIO_NEW)
        if (authenticatedToken == null) {
            authenticatedToken = get(APP_SET_AUTHENTICATED_TOKEN_BIO)
            if (authenticatedToken != null) authenticatedToken += "^OLD"
        }
        SkPayLog.logDebugIfEnabled("authenticatedTokenBio isNull : " + (authenticatedToken == null))
        return authenticatedToken
    }

    /** The client secret sent as the PKCE code_verifier; null when none is stored. */
    fun getClientSecret(): String? = get(CLIENT_SECRET)

    fun getAuthorizationGrant(): String? {
        return authorizationGrant
    }

    /**
     * Example: stored "card1:xyz" gives "xyz" for "card1", null for "card2" and "xyz" for
     * "migration"; stored "card1:null" gives null for "migration" but the string "null" for
     * "card1".
     */
    fun getAuthorizationSeed(paymentMethodId: String?): String? {
        val authorization = get(APP_SET_AUTHORIZATION_SEED)
        if (authorization != null && !TextUtils.isEmpty(authorization)) {
            // stored as paymentMethodId:seed
            val applySeed = authorization!!.split(":".toRegex()).toTypedArray()
            if (applySeed[0] == paymentMethodId) {
                return applySeed[1]
            } else if (paymentMethodId == "migration") {
                // migration returns the stored seed whatever its payment method id
                return if (applySeed[1] == "null") null else applySeed[1]
            }
        }
        return null
    }

    fun getCacheDeviceId(): String? {
        var uuid = get(UU_ID)
        // not a valid UUID: read again with the old hash key
        if (!TextUtils.isEmpty(uuid) && !checkUUID(uuid)) {
            // The flag stays set on this instance, so this second get and every later fallback
            // encrypt and decrypt use getHashKeyOld.
            isUsedAesApiOldVersion = true
            uuid = get(UU_ID)
        }
        return uuid
    }

    public fun getContext(): Context {
        return context
    }

    /**
     * Unlike getCacheDeviceId, makes no second read with the old hash key.
     */
    fun getDeviceId(): String? {
        return get(UU_ID_NEW)
    }

    fun getMbrNo(): String? {
        var result = get(USER_MBR_NO)
        // not in the expected form: read again with the old hash key
        if (!TextUtils.isEmpty(result) && !checkUUID(result)) {
            isUsedAesApiOldVersion = true
            result = get(USER_MBR_NO)
        }
        return result
    }

    fun getSeedValue(): String? {
        return get(FINGERPRINT_SEED_DATA)
    }

    fun getServerPublicKey(): String? {
        return get(PUBLIC_KEY)
    }

    fun getUserBirthday(): String? {
        return get(USER_BIRTHDAY)
    }

    fun getUserCarriers(): String? {
        return get(USER_CARRIERS)
    }

    fun getUserGender(): String? {
        return get(USER_GENDER)
    }

    fun getUserMdn(): String? {
        return get(USER_MDN)
    }

    fun getUserName(): String? {
        return get(USER_NAME)
    }

    fun hasAuthenticatedToken(): Boolean {
        return !TextUtils.isEmpty(getAuthenticatedToken())
    }

    fun hasAuthorizationSeed(paymentMethodId: String): Boolean {
        return !TextUtils.isEmpty(getAuthorizationSeed(paymentMethodId))
    }

    /**
     * When a different non-empty member number is already stored, wipes the stored session via
     * clear and DeviceUtil.clearCache before saving mbrNo; since getMbrNo can set the old-hash
     * flag, the new value is encrypted under whichever key is then in effect.
     */
    fun init(mbrNo: String) {
        val savedMbrNo = getMbrNo()
        SkPayLog.logDebugIfEnabled("mbrNo : " + mbrNo)
        SkPayLog.logDebugIfEnabled("savedMbrNo : " + savedMbrNo)
        if (!TextUtils.isEmpty(savedMbrNo) && mbrNo != savedMbrNo) {
            clear()
            DeviceUtil.clearCache()
        }
        setMbrNO(mbrNo)
    }

    fun isSignIn(): Boolean {
        return isSignIn
    }

    fun isUsedAesApiOldVersion(): Boolean {
        return isUsedAesApiOldVersion
    }

    fun setAccessToken(accessToken: String?) {
        put(ACCESS_TOKEN, accessToken)
    }

    fun setAppRecentVersion(data: String?) {
        SkPayLog.logDebugIfEnabled("setAppRecentVersion : " + data)
        put(APP_RECET_VERSION, data)
    }

    /**
     * Writes the id unencrypted; changing it changes the fallback AES key, after which earlier
     * encrypted values no longer decrypt to their original text.
     */
    fun setAppUniqueId(appUniqueId: String?) {
        SkPayLog.logDebugIfEnabled("setAppUniqueId isNull : " + (appUniqueId == null))
        if (appUniqueId == null) editor?.remove(AU_ID)
        else editor?.putString(AU_ID, appUniqueId)
        editor?.commit()
    }

    fun setAuthenticateData(authenticateDat: String?) {
        put(AUTHENTICATE_DATA, authenticateDat)
    }

    /**
     * Held only in memory and never written to preferences.
     */
    fun setAuthenticatedContext(authenticatedContext: String?) {
        SkPayLog.logDebugIfEnabled("isNull : " + (authenticatedContext == null))
        this.authenticatedContext = authenticatedContext
    }

    fun setAuthenticatedToken(authenticatedToken: String?) {
        SkPayLog.logDebugIfEnabled("setAuthenticatedToken isEmpty : " + TextUtils.isEmpty(authenticatedToken))
        put(APP_SET_AUTHENTICATED_TOKEN_NEW, authenticatedToken)
    }

    fun setAuthenticatedTokenForBioAuth(authenticatedToken: String?) {
        put(APP_SET_AUTHENTICATED_TOKEN_BIO_NEW, authenticatedToken)
    }

    fun setAuthorizationGrant(authorizationGrant: String?) {
        this.authorizationGrant = authorizationGrant
    }

    fun setAuthorizationSeed(paymentMethodId: String?, authorizationSeed: String?) {
        // stored as paymentMethodId:seed
        if (authorizationSeed == null || paymentMethodId == null) {
            // A null id or seed removes the entry directly rather than through put.
            editor?.remove(APP_SET_AUTHORIZATION_SEED)
            editor?.commit()
        } else {
            val applySeed = "$paymentMethodId:$authorizationSeed"
            put(APP_SET_AUTHORIZATION_SEED, applySeed)
        }
    }

    fun setCacheDeviceId(deviceId: String?) {
        put(UU_ID, deviceId)
    }

    fun setDeviceId(deviceId: String?) {
        put(UU_ID_NEW, deviceId)
    }

    fun setMbrNO(value: String?) {
        put(USER_MBR_NO, value)
    }

    fun setSeedValue(seedValue: String?) {
        put(FINGERPRINT_SEED_DATA, seedValue)
    }

    fun setServerPublicKey(publicKey: String?) {
        put(PUBLIC_KEY, publicKey)
    }

    fun setSignIn(isSignIn: Boolean) {
        this.isSignIn = isSignIn
    }

    /**
     * Changing this flag switches the fallback key for all later reads and writes on this
     * instance.
     */
    fun setUsedAesApiOldVersion(isUsedAesApiOldVersion: Boolean) {
        this.isUsedAesApiOldVersion = isUsedAesApiOldVersion
    }

    fun setUserBirthday(data: String?) {
        put(USER_BIRTHDAY, data)
    }

    fun setUserCarriers(data: String?) {
        put(USER_CARRIERS, data)
    }

    fun setUserGender(data: String?) {
        put(USER_GENDER, data)
    }

    fun setUserMdn(data: String?) {
        put(USER_MDN, data)
    }

    fun setUserName(data: String?) {
        put(USER_NAME, data)
    }

    /**
     * Called once by getInstance right after construction; it only logs.
     */
    fun update() {
        SkPayLog.logDebugIfEnabled("_in_")
    }

}
