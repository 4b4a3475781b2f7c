/*
 * Collects device, app and security facts for a payment SDK and exposes them through one
 * stateless-looking companion object that in fact keeps shared mutable state. It checks biometric
 * and device-auth registration through BiometricAuthManager and LocalRepository, detects rooting
 * from build tags, binary paths and installed packages, and hashes signing certificates and the
 * APK. The user-agent path builds a UserAgent model, serializes it with Gson, optionally
 * JWE-encrypts it with the server public key, and returns it through a callback or a suspend
 * wrapper, caching the results in two companion fields. getTimestemp depends on the app unique id
 * that generateUserAgent creates and stores, so that id must exist before getTimestemp is called.
 */
package com.renvadex.payment.skpay.utils

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64

import androidx.annotation.Keep

import com.google.gson.Gson
import com.renvadex.payment.skpay.crypto.CryptoUtil
import com.renvadex.payment.skpay.crypto.JoseCrypto
import com.renvadex.payment.skpay.data.Common
import com.renvadex.payment.skpay.data.ServerKey
import com.renvadex.payment.skpay.data.model.local.Jwt
import com.renvadex.payment.skpay.data.model.server.UserAgent
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.manager.BiometricAuthManager
import com.renvadex.payment.skpay.ui.popup.AlertPopupBuilder

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Carries no instance members; every function and field is in the companion object, so callers use
 * it as DeviceUtil.name.
 */
abstract class DeviceUtil {

    @Keep
    companion object {

        /**
         * When true, isRooting returns false without scanning anything.
         */
        var disableRootingCheck: Boolean = false

        /**
         * Reports whether biometric authentication is available for the given service id, and
         * clears the stored biometric registration as a side effect when it is not; that cleanup
         * always targets the fixed SK_PAY_KEY alias, whatever serviceId was checked.
         */
        fun isEnabledBioAuth(context: Context?, serviceId: String): Boolean {
            if(context == null)
                return false
            val enabled = BiometricAuthManager.factory.getInstance(context, serviceId).isFingerprintAvailable
            if(!enabled)
                deleteBioAuth(context)
            return enabled
        }

        /**
         * Same check and cleanup as the other overload, but always queries the fixed SK_PAY_KEY
         * alias.
         */
        fun isEnabledBioAuth(context: Context?): Boolean {
            if(context == null)
                return false
            val enabled = BiometricAuthManager.factory.getInstance(context, "SK_PAY_KEY").isFingerprintAvailable
            if(!enabled)
                deleteBioAuth(context)
            return enabled
        }

        /**
         * A biometric registration counts only when both the biometric key exists and a non-empty
         * bio-auth token is stored; either one alone gives false.
         */
        @JvmStatic
        fun isRegBioAuth(context: Context?): Boolean {
            if(context == null)
                return false
            return (BiometricAuthManager.factory.getInstance(context, "SK_PAY_KEY").isKeyCreated
                    && !TextUtils.isEmpty(LocalRepository.getInstance(context).getAuthenticatedTokenForBioAuth()))
        }

        /**
         * Hashes each signing certificate of this app and returns the base64url form, or null when
         * the lookup throws or the package has no signatures.
         */
        fun getAppKeyHash(context: Context): String? {
            var key: String? = null
            try {
                val packageName = context.applicationContext.packageName
                val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                val signatures = info.signatures
                for (signature in signatures) {
                    // "SHA" is the JCA alias for SHA-1, so each digest is 20 bytes.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    // key is overwritten on every pass, so with several signatures the hash of the
                    // last one is returned.
                    key = org.jose4j.base64url.Base64Url.encode(md.digest())
                }
            } catch (e: Exception) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            }
            return key
        }

        /**
         * Returns the JSON array text built by makeRootingAppsInfo; "[]" means nothing was found.
         */
        @JvmStatic
        fun getRootingAppsInfo(context: Context): String {
            return makeRootingAppsInfo(context).toString()
        }

        /**
         * Device auth counts as registered when a non-empty authenticated token is stored.
         */
        fun isRegDeviceAuth(context: Context?): Boolean {
            if(context == null)
                return false
            return !TextUtils.isEmpty(LocalRepository.getInstance(context).getAuthenticatedToken())
        }

        /**
         * The crypto key is deleted even when context is null; only the stored token needs the
         * context.
         */
        fun deleteDeviceAuth(context: Context?) {
            CryptoUtil.deleteKey()
            if(context != null) {
                LocalRepository.getInstance(context).setAuthenticatedToken(null)
            }
        }

        /**
         * Returns true as soon as the name exists under any directory from systemDirList.
         */
        private fun findBinary(binaryName: String): Boolean {
            var found = false
            for (where in NativeDataInfoManager.getInstance().systemDirList) {
                // The directory string is joined to the name with no separator, so each
                // systemDirList entry must already end with "/".
                if (File(where + binaryName).exists()) {
                    found = true
                    break
                }
            }
            return found
        }

        /**
         * Removes both halves that isRegBioAuth checks, the biometric key and the stored bio-auth
         * token, so it reads false afterwards.
         */
        @JvmStatic
        fun deleteBioAuth(context: Context?) {
            if(context == null)
                return
            BiometricAuthManager.factory.getInstance(context, "SK_PAY_KEY").deleteKey()
            LocalRepository.getInstance(context).setAuthenticatedTokenForBioAuth(null)
        }

        /**
         * Tries each package name and treats a NameNotFoundException as absent; it does not stop
         * at the first hit, but the result is true if any lookup succeeded.
         */
        private fun isAnyPackageFromListInstalled(context: Context, packages: List<String>): Boolean {
            val pm = context.packageManager
            var iinstalled = false
            for (pName in packages) {
                try {
                    pm.getPackageInfo(pName, 0)
                    iinstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    //ignore
                }
            }
            return iinstalled
        }

        /**
         * Defaults to the JWE-encrypted form.
         */
        @JvmStatic
        fun generateUserAgent(context: Context, callback: (String) -> Unit) {
            generateUserAgent(context, true, callback)
        }

        /**
         * Delivers the user agent either from cache, synchronously, or after the device id is
         * ensured asynchronously; the callback is skipped when the final string is empty.
         */
        @JvmStatic
        fun generateUserAgent(context: Context, isJwe: Boolean, callback: (String) -> Unit) {

            // A cached value is posted to the main looper, so the callback runs later on the main
            // thread, never inside this call.
            if (isJwe) {
                val cached = encryptedUserAgent
                if (cached != null) {
                    Handler(Looper.getMainLooper()).post {
                        callback.invoke(cached)
                    }
                    return
                }
            } else {
                val cached = plainUserAgent
                if (cached != null) {
                    Handler(Looper.getMainLooper()).post {
                        callback.invoke(cached)
                    }
                    return
                }
            }

            // An empty device id here selects the asynchronous branch below.
            val deviceId = DeviceIdUtils.getDeviceId(context)

            val application = UserAgent.Application()

            //application
            val pm = context.packageManager
            try {
                val packageInfo = pm?.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                val applicationName = if (pm != null) packageInfo?.applicationInfo?.loadLabel(pm).toString() else null

                application.identifier = context.packageName
                application.name = applicationName
                application.version = packageInfo?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            }

            //고유키 추가
            val repository = LocalRepository.getInstance(context)
            // The unique id is created once and persisted, so later calls and getTimestemp reuse
            // the same value.
            var uuid = repository.getAppUniqueId()

            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString()
                repository.setAppUniqueId(uuid)
            }
            application.supportingData = uuid

            //device
            val device = UserAgent.Device()
            device.identifier = deviceId
            device.model = Build.MODEL

            //running environment
            val environment = UserAgent.Environment()
            environment.language = Locale.getDefault().language
            environment.osName = "android"
            environment.osVendor = Build.MANUFACTURER
            environment.osVersion = Build.VERSION.RELEASE

            //final
            val userAgent = UserAgent(application, device, environment)

            // Only the asynchronous path through UserAgentCallback fills plainUserAgent and
            // encryptedUserAgent; the direct branch builds the string on every call and invokes
            // the callback on the caller's thread.
            if (TextUtils.isEmpty(deviceId)) {
                DeviceIdUtils.ensureDeviceId(context, UserAgentCallback(userAgent, isJwe, callback))
            } else {
                var encodingStr = Gson().toJson(userAgent)
                if(isJwe) {
                    encodingStr = JoseCrypto.getInstance().encryptJwe(ServerKey.getPublicKey(), encodingStr)
                }

                if (!TextUtils.isEmpty(encodingStr)) {
                    callback.invoke(encodingStr)
                }
            }
        }

        /**
         * Implements the function type (String) -> Unit so it can be passed to ensureDeviceId as
         * the device-id callback, while carrying the prepared agent, the mode flag and the
         * caller's callback.
         */
        private class UserAgentCallback(
            private val agent: UserAgent,
            private val isJwe: Boolean,
            private val callback: (String) -> Unit
        ) : (String) -> Unit {
            companion object {
                private fun sendUserAgent(
                    agent: UserAgent,
                    deviceId: String,
                    isJwe: Boolean,
                    callback: (String) -> Unit
                ) {
                    // The agent was built with an empty device id, so the id that ensureDeviceId
                    // delivered is patched in before serializing.
                    agent.device?.identifier = deviceId
                    val gson = Gson()
                    // The plain form is cached even in JWE mode; the encrypted cache is written
                    // only when isJwe is true.
                    plainUserAgent = gson.toJson(agent)
                    if (isJwe) {
                        var encodingStr = plainUserAgent
                        encodingStr = JoseCrypto.getInstance()
                            .encryptJwe(ServerKey.getPublicKey(), encodingStr)
                        encryptedUserAgent = encodingStr
                    }
                    // Reads the result back from the cache field matching the mode.
                    val resultStr = if(isJwe) encryptedUserAgent else plainUserAgent
                    if (!TextUtils.isEmpty(resultStr)) {
                        callback.invoke(resultStr!!)
                    }
                }
            }

            /**
             * Entry point used when the device-id callback fires.
             */
            override fun invoke(deviceId: String) {
                onUserAgentReady(deviceId)
            }

            /**
             * Posts to the main looper so the serialization, the cache writes and the caller's
             * callback all run on the main thread.
             */
            fun onUserAgentReady(deviceId: String) {
                Handler(Looper.getMainLooper()).post {
                    sendUserAgent(
                        agent,
                        deviceId,
                        isJwe,
                        callback
                    )
                }
            }
        }

        /**
         * Turns the callback API into a suspend call by running it in Common.scope on the IO
         * dispatcher and awaiting the result; it returns "" if no value is ever sent.
         */
        @JvmStatic
        suspend fun getUserAgent(context: Context, isJwe: Boolean): String = Common.scope.async(Dispatchers.IO) {
            var userAgent = ""
            // channelFlow bridges the callback: the lambda sends the one string and closes the
            // channel, which ends collection.
            channelFlow {
                generateUserAgent(context, isJwe) {
                    trySend(it)
                    close()
                }
                // awaitClose keeps the producer block suspended until close() is called from the
                // callback; without it the flow would finish before the asynchronous callback
                // fires.
                awaitClose()
            }.collect {
                userAgent = it
            }
            // Holds the last collected value, which is the single string sent.
            return@async userAgent
        }.await()

        /**
         * Builds a JSON array of root indicators, each an object whose "type" is "key" for
         * test-keys builds, "file" for a binary found on disk or "app" for an installed package.
         */
        private fun makeRootingAppsInfo(context: Context): JSONArray {
            val rootAppsInfo = JSONArray()
            try {
                // root 파일 리스트
                if(Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                    val rootAppObj = JSONObject()
                    rootAppObj.put("type", "key")
                    rootAppObj.put("name", "test-keys")
                    rootAppsInfo.put(rootAppObj)
                }

                // File names come from NativeDataInfoManager and are checked against every system
                // directory through findBinary.
                val rootFileNames = NativeDataInfoManager.getInstance().rootFileNames
                for(fileName in rootFileNames) {
                    if(findBinary(fileName)) {
                        val rootAppObj = JSONObject()
                        rootAppObj.put("type", "file")
                        rootAppObj.put("name", fileName)
                        rootAppsInfo.put(rootAppObj)
                    }
                }

                // root 앱 패키지 명
                val appPackages = ArrayList(NativeDataInfoManager.getInstance().rootAppsPackageNames.toList())

                // Each package that resolves adds an entry with its label; a NameNotFoundException
                // means not installed and adds nothing.
                for(pkg in appPackages) {
                    try {
                        val pm = context.packageManager
                        val info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
                        // The label is cast to String, so a label of another CharSequence type
                        // throws ClassCastException, which neither catch handles.
                        val appName = pm.getApplicationLabel(info) as String
                        val rootAppObj = JSONObject()
                        rootAppObj.put("name", appName)
                        rootAppObj.put("type", "app")
                        rootAppObj.put("packageName", pkg)
                        rootAppsInfo.put(rootAppObj)
                    } catch (e: PackageManager.NameNotFoundException) {

                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return rootAppsInfo
        }

        /**
         * Returns a hex string of the AES/CBC encryption of a per-call increasing millisecond
         * value, keyed and IV'd from the stored app unique id; it returns null if encryption
         * throws.
         */
        @JvmStatic
        fun getTimestemp(context: Context?): String? {
            // Truncates to whole seconds in milliseconds, e.g. 1234567 becomes 1234000, so the low
            // three digits are free for the counter.
            val current = System.currentTimeMillis()/1000*1000
            // current and savedTimeInterval are both whole-second values, so any difference is 0
            // or at least 1000; either direction means a different second and resets the counter.
            if((current - savedTimeInterval) >= 1000) interval = 0
            if((savedTimeInterval - current) >= 1000) interval = 0
            // Within one second successive calls give current+1, current+2 and so on; the first
            // call in a new second gives current+1 again.
            if(interval == 0L) savedTimeInterval = current
            interval = interval + 1
            val timestemp = current + interval
            SkPayLog.logDebugIfEnabled("timestemp : $timestemp")
            // Requires a non-null context and a stored app unique id; either missing throws before
            // the try block.
            val uuid = LocalRepository.getInstance(context!!).getAppUniqueId()!!.replace("-", "")
            var ret: String? = null
            // A random UUID string without dashes is 32 hex characters, so the first 16 serve as a
            // 16-byte IV.
            val challenge = uuid.substring(0, 16)
            var mKey = 32
            try {

                val tempKey = ByteArray(mKey)
                val ba1 = uuid.toByteArray(Charset.forName("UTF-8"))
                val saveLength = ba1.size

                // For the usual 32-character id, mKey stays 32 and the full id becomes a 32-byte
                // AES-256 key; a shorter id fills only that many bytes and leaves the rest of
                // tempKey zero.
                if (saveLength <= mKey) {
                    mKey = saveLength
                }

                System.arraycopy(ba1, 0, tempKey, 0, mKey)
                val skeySpec = SecretKeySpec(tempKey, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // challenge
                val ivSpec = IvParameterSpec(challenge.toByteArray(Charset.forName("UTF-8")))
                // The same key and IV are rebuilt on every call from the stored id.
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
                val enBytes = cipher.doFinal(
                    java.lang.Long.toString(timestemp).toByteArray(Charset.forName("UTF-8"))
                )

                // The decimal timestamp, such as 13 digits, pads to one 16-byte block, so the
                // result is typically 32 hex characters.
                ret = bytesToHex(enBytes)

            } catch (e: Exception) {
                SkPayLog.logErrorWithThrowable(e.message ?: "", e)
            }

            return ret
        }

        /**
         * Filled only by UserAgentCallback.sendUserAgent and read by generateUserAgent; clearCache
         * resets them.
         */
        private var plainUserAgent: String? = null
        private var encryptedUserAgent: String? = null

        /**
         * Forces the next generateUserAgent call to build the user agent again.
         */
        fun clearCache() {
            plainUserAgent = null
            encryptedUserAgent = null
        }

        /**
         * Shows a two-button alert in which the title and the optional message are joined by a
         * blank line, and the popup result selects which handler runs.
         */
        fun showPopup(
            context: Context,
            title: String,
            message: String?,
            positiveBtnName: String? = null,
            positiveHandler: (() -> Unit)? = null,
            negativeBtnName: String? = null,
            negativeHandler: (() -> Unit)? = null
        ) {
            val builder = StringBuilder()
            builder.append(title)
            // A null message leaves only the title in the content text.
            if(message != null) {
                builder.append("\n\n").append(message)
            }

            // The popup header is a fixed string; the title parameter becomes the first line of
            // the content.
            val popup = AlertPopupBuilder(context).setTitle("11pay").setContentText(builder.toString())

            if(positiveBtnName == null) popup.setConfirmText("확인") else popup.setConfirmText(positiveBtnName)

            // The cancel button is always shown, with a default label when no name is given.
            if(negativeBtnName == null) {
                popup.showCancelButton("취소")
            } else {
                popup.showCancelButton(negativeBtnName)
            }

            // The result true runs positiveHandler, false runs negativeHandler; either may be
            // null.
            popup.show {
                if(it)
                    positiveHandler?.invoke()
                else
                    negativeHandler?.invoke()
            }
        }

        /**
         * Encodes each byte as two lowercase hex digits, e.g. byte 0x1A gives "1a" and byte -1
         * gives "ff".
         */
        fun bytesToHex(byteArray: ByteArray): String {
            val hexArray = "0123456789abcdef".toCharArray()
            val hexChars = CharArray(byteArray.size * 2)
            for (j in byteArray.indices) {
                // Masking with 0xFF turns a negative byte into 0..255 before the nibbles are
                // split.
                val v = byteArray[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        /**
         * Returns whatever QrngDevice.isDeviceAvailable() reports.
         */
        @JvmStatic
        fun hasQRNG(): Boolean = com.samsung.android.qrng.QrngDevice.isDeviceAvailable()

        /**
         * Shared counter state for getTimestemp: interval counts calls within the current second
         * and savedTimeInterval holds that second.
         */
        var interval: Long = 0
        var savedTimeInterval: Long = 0

        /**
         * Builds an "android:apk-key-hash:" facet id for the app running under callingUid, or
         * returns null when no package maps to that uid or a lookup, digest or certificate step
         * throws.
         */
        fun getFacetID(context: Context, callingUid: Int): String? {
            //example: android:apk-key-hash:base64(sha1(signature-certificate-example))
            val packageNames = context.packageManager
                .getPackagesForUid(callingUid) ?: return null
            // Only the first package of the uid is used when several share it.
            val packageName = packageNames[0]
            val info: PackageInfo
            try {
                // 모든 signature 정보를 가져오기 위해 64 flag 추가
                info = context.packageManager
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)

                // 첫번째 index 데이타 만 가져온다.
                // 여기선 signature cert 가 하나라고 가정함.
                val signatures = info.signatures
                // Only the first signing certificate is used; the rest are ignored.
                val cert = signatures[0].toByteArray()

                val inputStream = ByteArrayInputStream(cert)
                val certFactory: CertificateFactory
                val x509Cert: X509Certificate

                certFactory = CertificateFactory.getInstance("X509")
                x509Cert = certFactory.generateCertificate(inputStream)
                    as X509Certificate

                val md: MessageDigest
                val publicKey: ByteArray
                val b64Key: String

                // SHA-1 of the DER-encoded certificate gives 20 bytes.
                md = MessageDigest.getInstance("SHA1")
                publicKey = md.digest(x509Cert.encoded)
                // Without padding or line wraps the 20 bytes encode to 27 characters rather than
                // 28 ending in "=".
                b64Key = Base64.encodeToString(
                    publicKey,
                    Base64.NO_PADDING or Base64.NO_WRAP
                )

                return "android:apk-key-hash:$b64Key"
            } catch (e: PackageManager.NameNotFoundException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            } catch (e: NoSuchAlgorithmException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            } catch (e: CertificateException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            }

            return null
        }

        /**
         * Any SIM state other than absent, including unknown or locked states, counts as having a
         * SIM.
         */
        fun hasSimCard(context: Context): Boolean {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simState = telephonyManager.simState
            return simState != TelephonyManager.SIM_STATE_ABSENT
        }

        /**
         * Maps the current mobile operator code to a short carrier label, returning "" for an
         * unknown code, no usable code or any exception.
         */
        fun getCarrierName(context: Context): String {
            var carrierName = ""
            try {
                val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simState = telMgr.simState

                var operator: String? = null
                val networkOperator = telMgr.networkOperator
                val simOperator = telMgr.simOperator

                // With a ready SIM the SIM operator is preferred and the network operator is the
                // fallback; otherwise only the network operator is used.
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    // Only 5-character codes, a 3-digit country code plus a 2-digit network code,
                    // are accepted.
                    if (simOperator != null && simOperator.length == 5) {
                        operator = simOperator
                    }else if(networkOperator != null && networkOperator.length == 5) {
                        operator = networkOperator
                    }
                }else{
                    if(networkOperator != null && networkOperator.length == 5) {
                        operator = networkOperator
                    }
                }
                SkPayLog.logDebugIfEnabled("operator : $operator")

                if (operator != null) {
                    // Three codes have labels; any other 5-digit code yields "".
                    carrierName = when (operator) {
                        "45005" -> "SKT"
                        "45006" -> "LGU"
                        "45008" -> "KT"
                        else -> ""
                    }
                }
            } catch (rcE: Exception) {
                SkPayLog.logErrorWithThrowable(rcE.message ?: "", rcE)
            }

            return carrierName
        }

        /**
         * Reports rooted when at least one indicator was found, unless disableRootingCheck is set.
         */
        @JvmStatic
        fun isRooting(context: Context): Boolean {
            if(disableRootingCheck)
                return false
            try {
                // The array is serialized by getRootingAppsInfo and parsed again here only to
                // count its entries.
                val cnt = JSONArray(getRootingAppsInfo(context)).length()

                return cnt != 0
            } catch (e: JSONException) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Returns the string from DeviceInfo2.getData unchanged.
         */
        @JvmStatic
        suspend fun getFdsDeviceInfo(context: Context): String = DeviceInfo2.getData(context)

        /**
         * Returns the SIM line number in domestic form, or "" when READ_PHONE_STATE is not
         * granted, the number is empty or any step throws.
         */
        fun getLineNumber(context: Context): String {
            try {
                val pm = context.packageManager
                val permission  = pm.checkPermission(Manifest.permission.READ_PHONE_STATE, context.packageName)

                if(permission == PackageManager.PERMISSION_GRANTED) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // A null line number fails this non-null String assignment with an exception,
                    // which the catch below turns into "".
                    var phoneNumber: String = telephonyManager.line1Number
                    if (TextUtils.isEmpty(phoneNumber)) {
                        return ""
                    }

                    phoneNumber = phoneNumber.replace("(", "")
                    phoneNumber = phoneNumber.replace(")", "")
                    phoneNumber = phoneNumber.replace("-", "")
                    // Converts the +82 country prefix to a leading zero, e.g. "+82-10-1234-5678"
                    // becomes "+821012345678" after dash removal and then "01012345678".
                    if (phoneNumber.startsWith("+82")) {
                        phoneNumber = "0" + phoneNumber.substring(3)
                    }
                    // Strips any remaining plus signs and the p/P characters.
                    phoneNumber = phoneNumber.replace("+", "").replace("p", "").replace("P", "")
                    return phoneNumber
                }
            } catch (rcE: Exception) {
                SkPayLog.logErrorWithThrowable(rcE.message ?: "", rcE)
            }

            return ""
        }

        /**
         * Returns the MD5 of the installed APK file as lowercase hex, or null when the package,
         * the algorithm or reading fails.
         */
        fun getApkHash(context: Context): String? {
            var appInfo: PackageInfo? = null
            try {
                appInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                val sourceDir = appInfo?.applicationInfo?.sourceDir
                // A missing file yields null here, and the read below then dereferences fis with
                // !!, which throws a NullPointerException.
                val fis: FileInputStream? = try {
                    FileInputStream(sourceDir)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    null
                }

                val md: MessageDigest
                try {
                    md = MessageDigest.getInstance("MD5")
                    md.reset()
                    val buffer = ByteArray(2048)
                    var len: Int
                    // Reads in 2048-byte chunks until read returns -1, feeding only the bytes
                    // actually read.
                    while ((fis!!.read(buffer).also { len = it }) != -1) {
                        md.update(buffer, 0, len)
                    }

                    val md5sum = md.digest()
                    val strbuf = StringBuffer()
                    for (b in md5sum) {
                        // Each byte is offset by 0x100 and the first hex digit dropped, e.g. byte
                        // 10 gives 266, "10a", then "0a".
                        strbuf.append(java.lang.Integer.toString((b + 0x100).toInt(), 16).substring(1))
                    }
                    return strbuf.toString()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    return null
                } catch (e: IOException) {
                    e.printStackTrace()
                    return null
                }

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Formats the first install time as yyyyMMddHHmmss in the default time zone.
         */
        fun getInstallDate(context: Context): String {
            var installDtm = 0L
            try {
                installDtm = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (pE: PackageManager.NameNotFoundException) {
                SkPayLog.logErrorWithThrowable(pE.localizedMessage, pE)
            }

            // The format has no explicit Locale, so the default locale's digits are used.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
            val cal = Calendar.getInstance()
            // When the package lookup fails installDtm stays 0, so the formatted value is the
            // epoch instant in local time.
            cal.timeInMillis = installDtm
            return sdf.format(cal.time)
        }

        /**
         * 네트워크의 상태를 파악한다
         *
         * @param context
         * @return 0 : WIFI, 1 : Phone, 2 : Disconnectted
         */
        fun checkNetworkStatus(context: Context): Int {
            // Result codes follow the KDoc above: 0 for Wi-Fi, 1 for mobile, 2 for any other
            // network type.
            var rtVal = 0
            try {
                val pm = context.packageManager
                val packageName = context.packageName

                // Without the network-state permission or a package name it answers 1 without
                // querying connectivity.
                if (TextUtils.isEmpty(packageName) || pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, packageName) != PackageManager.PERMISSION_GRANTED) {
                    rtVal = 1
                } else {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val ni = cm.activeNetworkInfo

                    // A null active network also yields 0, the same code as Wi-Fi.
                    if (ni == null || ni.type == ConnectivityManager.TYPE_WIFI) {
                        rtVal = 0
                    } else if (ni.type == ConnectivityManager.TYPE_MOBILE) {
                        rtVal = 1
                    } else {
                        rtVal = 2
                    }
                }
            } catch (e: Exception) {
                SkPayLog.logError(e.localizedMessage)
                rtVal = 1
            }


            return rtVal
        }

        /**
         * True only when checkNetworkStatus returns 2, which happens only for an active network
         * that is neither Wi-Fi nor mobile.
         */
        fun isDisconnectNetwork(context: Context): Boolean {
            return checkNetworkStatus(context) == 2
        }

        /**
         * Reports whether the device has a secure lock screen, answering true when the service
         * lookup throws.
         */
        fun isKeyguardSecure(context: Context): Boolean {
            var result = true
            try {
                val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                result = km.isKeyguardSecure
            } catch (rce: Exception) {
                SkPayLog.logErrorWithThrowable(rce.message ?: "", rce)
            }
            return result
        }

        /**
         * Decodes the payload of a JWT without checking its signature and compares its exp claim
         * with the current time.
         */
        fun isExpiredToken(jwt: String): Boolean {
            var jwt = jwt
            val splitToken = jwt.split(".")
            // Index 1 is the payload; a token with no dot splits into one element and this index
            // throws.
            jwt = splitToken[1]

            val body = org.jose4j.base64url.Base64Url.decodeToUtf8String(jwt)

            val gson = Gson()
            val jwtObj = gson.fromJson(body, Jwt::class.java)

            val cur = System.currentTimeMillis()

            // exp is in seconds and is scaled to milliseconds, e.g. exp 100 expires at 100000 ms;
            // a token is expired at exactly that instant and later.
            return if (cur >= jwtObj.exp * 1000) true else false
        }
    }

}
