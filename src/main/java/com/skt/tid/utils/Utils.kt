/*
 * Builds and sends SDK error reports, hashes an app's signing certificate, rewrites client domain
 * paths into server URIs, and offers small formatting and validation helpers. sendErrorLog checks
 * the client id on the caller's thread, then moves to an IO coroutine. There it loads the stored
 * token, gathers device, browser and network details into an SsoLogManager.Builder, copies them
 * into an ErrorList and passes its JSON to SsoLogManager.send in a further coroutine.
 * getAppHashKey and getAppKeyHashValue both read certificates through getSignatures and digest
 * them with SHA-256; no other state is shared between calls.
 */
package com.skt.tid.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Patterns
import android.webkit.WebView
import com.skt.tid.TidAuthLib
import com.skt.tid.common.SsoLogManager
import com.skt.tid.common.data.ErrorList
import com.skt.tid.common.data.Optional
import com.skt.tid.common.data.SdkInfo
import com.skt.tid.common.data.VersionInfo
import com.skt.tid.common.utils.CommonUtils
import com.skt.tid.common.utils.Logger
import com.skt.tid.model.TokenStore
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.view.customtab.CustomTabsHelper
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Utils {
    /**
     * MessageDigest algorithm name; if the provider lacks it, the hashing methods catch
     * NoSuchAlgorithmException, try the next signature and may end up returning null.
     */
    private const val SECURE_HASH_ALGORITHM = "SHA256"

    /**
     * Returns at once; the report is built and sent on Dispatchers.IO. The outer try only covers
     * work done before the coroutine is launched, so exceptions thrown inside the coroutine are
     * not logged through Debug.e.
     */
    fun sendErrorLog(context: Context, throwable: Throwable, requestData: String? = null, requestUri: String? = null, errorCode: String, subCode: String = "01") {
        try {
            val tidAuthLib = TidAuthLib.getInstance(context)
            val clientId = tidAuthLib.clientId
            // Without a client id no report is built at all.
            if (clientId.isBlank()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                // A failure while loading the token becomes null, so the report is still sent,
                // just without an access token.
                val tokenInfo: TokenInfo? = try {
                    val tokenStore = TokenStore(context)
                    tokenStore.loadToken()
                } catch (e: Throwable) {
                    null
                }
                val deviceInfo: DeviceInfo? = DeviceInfoGenerator.getDeviceInfo()
                val builder = SsoLogManager.Builder(context, errorCode, subCode)
                val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
                // clientId and appName have to pass isValid here, because SdkInfo below reads them
                // with !!.
                if (builder.isValid(clientId)) builder.clientId = clientId
                if (builder.isValid(appName)) builder.appName = appName
                // These two flags are always set, so the !! reads in SdkInfo cannot hit null for
                // them.
                builder.loggable = false
                builder.sent = false
                builder.sdkVersion = TidAuthLib.getVersion()
                builder.deviceId = deviceInfo?.deviceID ?: ""
                // The FIDO device id field is filled from the same deviceID value as deviceId.
                val fidoDeviceId = deviceInfo?.deviceID ?: ""
                if (builder.isValid(fidoDeviceId)) builder.fidoDeviceId = fidoDeviceId
                val preferredPackage = CustomTabsHelper.getPreferredPackage(context)
                // "N" marks that no custom tab browser is available, so the WebView is used
                val browserPackage = if (builder.isValid(preferredPackage)) preferredPackage ?: "" else "N"
                builder.browserPackage = browserPackage
                // With no custom tab browser, API 26+ reports the current WebView package's
                // versionName, and older releases look up the version of the
                // com.google.android.webview package; otherwise the version of the chosen browser
                // package is used.
                builder.browserVersion = if (browserPackage == "N") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage()?.versionName ?: ""
                    else CommonUtils.getAppVersionName(context, "com.google.android.webview")
                } else {
                    CommonUtils.getAppVersionName(context, browserPackage)
                }
                if (builder.isValid(requestUri)) builder.requestUri = requestUri
                if (builder.isValid(requestData)) builder.requestData = requestData
                builder.throwable = throwable

                val accessToken = tokenInfo?.accessToken
                if (builder.isValid(accessToken)) builder.accessToken = accessToken

                val error = com.skt.tid.common.data.Error(builder.errorCode, builder.subCode)
                // Pairs the host app's own version name with the SDK version.
                val versionInfo = VersionInfo(CommonUtils.getAppVersionName(context, context.packageName), builder.sdkVersion)
                val sdkInfo = SdkInfo(builder.clientId!!, builder.appName!!, builder.loggable!!, builder.sent!!)

                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Capabilities are null when there is no active network; networkType is then null
                // and is sent as an empty string.
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                val networkType = if (capabilities != null) {
                    // The order of checks decides the label: a VPN running over Wi-Fi has both
                    // transports and is reported as "vpn".
                    when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                        else -> "else"
                    }
                } else {
                    null
                }
                val deviceData = com.skt.tid.common.data.DeviceInfo(builder.deviceId, if (networkType.isNullOrEmpty()) "" else networkType)

                val optional = Optional()
                builder.throwable?.let { t ->
                    val writer = StringWriter()
                    t.printStackTrace(PrintWriter(writer))
                    // The kept lines are appended with no separator, so if maxStackLines were 3
                    // the first three trace lines would be joined into one string.
                    val lines = writer.toString().trim().split("\n")
                    val content = StringBuilder()
                    // only the first lines of the stack trace are reported
                    for ((index, line) in lines.withIndex()) {
                        if (index >= builder.maxStackLines) break
                        content.append(line)
                    }
                    optional.errorContent = content.toString()
                }
                // Optional fields are set only when the builder holds a value; the browser fields
                // are always copied.
                builder.requestUri?.let { optional.requestURI = it }
                builder.fidoDeviceId?.let { optional.fidoDeviceId = it }
                builder.accessToken?.let { optional.accessTokenInfo = it }
                builder.requestData?.let { optional.requestData = it }
                optional.browserPkgName = builder.browserPackage
                optional.inAppBrowserVer = builder.browserVersion

                val errorList = ErrorList(error, versionInfo, sdkInfo, deviceData, optional)
                val logManager = SsoLogManager(context, null)
                try {
                    // A null result from toJson2 means nothing is sent; serialization exceptions
                    // are only logged.
                    val json = CommonUtils.toJson2(errorList)
                    if (json != null) {
                        // send runs in another coroutine, so its failures are outside this try.
                        CoroutineScope(Dispatchers.IO).launch {
                            logManager.send(json)
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("_SSOCommon_", e.message)
                }
            }
        } catch (e: Exception) {
            Debug.e(e)
        }
    }

    /**
     * Linear scan; for example "a/b/c" with '/' gives 2, and an empty string gives 0.
     */
    fun countOccurrences(src: String, ch: Char): Int {
        var count = 0
        for (i in src.indices) {
            if (src[i] == ch) {
                count++
            }
        }
        return count
    }

    /**
     * API 28+ reads signingInfo.apkContentsSigners, and older releases read the deprecated
     * signatures field. A NameNotFoundException for a missing package reaches the callers.
     */
    private fun getSignatures(packageName: String, packageManager: PackageManager): Array<Signature>? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
        else
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Returns Base64 (NO_WRAP) of the SHA-256 of the first signature whose digest succeeds, or
     * null when there are no signatures.
     */
    internal fun getAppHashKey(packageName: String, packageManager: PackageManager): String? {
        val signatures = getSignatures(packageName, packageManager)
        signatures?.forEach {
            try {
                val md = MessageDigest.getInstance(SECURE_HASH_ALGORITHM)
                md.update(it.toByteArray())
                val appsig = String(Base64.encode(md.digest(), Base64.NO_WRAP))
                return appsig
            } catch (e: NoSuchAlgorithmException) {
                Debug.w(e.toString())
            }
        }
        return null
    }

    /**
     * Hashes in two rounds: the Base64 certificate digest with the nonce appended is hashed again,
     * then encoded URL-safe with no padding or line breaks.
     */
    fun getAppKeyHashValue(packageName: String, nonce: String, packageManager: PackageManager): String? {
        val signatures = getSignatures(packageName, packageManager)
        signatures?.forEach {
            try {
                val md = MessageDigest.getInstance(SECURE_HASH_ALGORITHM)
                md.update(it.toByteArray())
                val appsig = String(Base64.encode(md.digest(), Base64.NO_WRAP)) + nonce
                // digest() above reset md, so this second update starts a fresh hash over the
                // text, not a continuation of the first.
                md.update(appsig.toByteArray())
                return String(Base64.encode(md.digest(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            } catch (e: NoSuchAlgorithmException) {
                Debug.w(e.toString())
            }
        }
        return null
    }

    /**
     * 이용기관 도메인명으로부터 uri를 뽑아낸다
     * (ex. cc/mno/bo/WEBAQV03I507.ev -> cc.t-id.co.kr/mno/bo/WEBAQV03I507.ev)
     */
    fun getDomainUri(domain: String): StringBuffer {
        // Blank segments are dropped, so leading, trailing or doubled slashes do not matter; an
        // empty domain yields an empty buffer.
        val uriSb = StringBuffer("")
        val parts: MutableList<String?> = ArrayList()
        for (part in domain.split("/").toTypedArray()) {
            if (!part.isBlank()) {
                parts.add(part)
            }
        }
        for ((i, part) in parts.withIndex()) {
            if (i == 0) {
                uriSb.append(part + ".t-id.co.kr")
            } else {
                uriSb.append("/" + part)
            }
        }
        return uriSb
    }

    fun getTargetLinkUri(domain: String): String {
        // The text before the first '/' is the server name; replaceFirst replaces it literally
        // with its mapped zone plus the host suffix. Input with no '/' is returned unchanged.
        val index = domain.indexOf('/')
        return if (index != -1) {
            val serverName = domain.substring(0, index)
            domain.replaceFirst(serverName, AuthRepository.getServerZoneByPath(serverName) + ".t-id.co.kr")
        } else {
            domain
        }
    }

    /**
     * 이용기관 도메인명으로 인증서버 redirect url을 생성한다.
     */
    fun getRedirectUri(reqDomain: String): String {
        // Splits on '/', dropping blank segments; fewer than four segments gives "".
        val uriSb = StringBuffer("")
        val parts: MutableList<String?> = ArrayList()
        for (domainPart in reqDomain.split("/").toTypedArray()) {
            if (!domainPart.isBlank()) {
                parts.add(domainPart)
            }
        }
        if (parts.size < 4) return ""
        // Only the first four segments are used. For "a/b/c/d/e" the result is zone(a) plus the
        // host suffix, then "/b/c/d/redirect", and "e" is ignored.
        for ((i, part) in parts.withIndex()) {
            if (i == 0) {
                uriSb.append(AuthRepository.getServerZoneByPath(part!!)+ ".t-id.co.kr")
            } else {
                uriSb.append("/" + part)
            }
            if (i == 3) {
                uriSb.append("/redirect")
                break
            }
        }
        return uriSb.toString()
    }

    @Suppress("DEPRECATION")
    fun getMemoryInfo(context: Context): String {
        return try {
            val mi = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(mi)
            return "Memory Info(availMemory:${memoryFormat(mi.availMem)}G, totalMemory:${memoryFormat(mi.totalMem)}G)"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Divides bytes by 1024³ and keeps two decimals, e.g. 2147483648 gives "2.00"; the decimal
     * separator follows the default locale.
     */
    @SuppressLint("DefaultLocale")
    private fun memoryFormat(mem : Long) = String.format("%.2f", mem.toDouble() / (1024 * 1024 * 1024))


    /** @suppress */
    fun isValidWebUrl(url: String?): Boolean {
        // Null or blank input is false; otherwise the URL is lowercased with the default locale
        // and matched against Patterns.WEB_URL.
        return if (url == null) {
            false
        } else if (url.isBlank()) {
            false
        } else {
            Patterns.WEB_URL.matcher(url.lowercase(Locale.getDefault())).matches()
        }
    }

    /** @suppress */
    fun toCustomTabUriBundle(possibleUris: Array<Uri?>, numPrefixUris: Int): List<Bundle> {
        // Skips the first numPrefixUris entries and returns an empty list when nothing is left.
        // Each non-null remaining Uri gets its own Bundle under the other-URLs key, so 3 URIs with
        // a prefix of 1 give at most 2 bundles; null entries are logged and skipped.
        if (possibleUris.size <= numPrefixUris) {
            return emptyList()
        } else {
            val otherUris: MutableList<Bundle> = ArrayList(possibleUris.size - numPrefixUris)

            for (i in numPrefixUris until possibleUris.size) {
                val uri = possibleUris[i]
                if (uri == null) {
                    Debug.w("Null URI in possibleUris list - ignoring")
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "android.support.customtabs.otherurls.URL",
                        uri
                    )
                    otherUris.add(bundle)
                }
            }

            return otherUris
        }
    }
}
