/*
 * Collects app, device and advertising-ID details and serves them as flat string maps for tracking
 * requests and URL placeholder substitution. Construction with a context, or a later init call,
 * fills the fields from PackageManager and Build. A background AdvertisingIdTask then fills
 * googleAdId and isLat through setGoogleAdId and marks isAdFetchDone. Until that thread finishes,
 * maps built from this object carry an empty ad ID and an is_lat of 0. Several members, such as
 * asMap, getQueryParams, getTemplateParams, fetchAdvertisingId, latFlag and clientId, are plain
 * aliases of others.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.utils.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.lang.ref.WeakReference

class VellezoParams(context: Context?, appId: String?, packageName: String?) {
    var appId: String? = null
    var packageName: String? = null
    var appName: String? = null
    var firstInstallTime: Long = 0
    var versionCode: Int = 0
    var versionName: String? = null
    var installerPackage: String? = null
    var deviceModel: String? = null
    var deviceBrand: String? = null
    var buildDisplay: String? = null
    var osArch: String? = null
    var osVersion: String? = null
    var googleAdId: String = ""
    var isAdFetchDone: Boolean = false
    var isLat: Int = 0
    var uid: String? = null
    var cacheTtl: Int = 1800
    var gender: Gender = Gender.UNKNOWN
    var birthYear: Int
        get() = cacheTtl
        set(value) {
            cacheTtl = value
        }
    val latFlag: Int get() = isLat
    val clientId: String? get() = uid

    /**
     * A null context leaves every field at its default, so isInitialized stays false until init
     * runs.
     */
    init {
        context?.let { init(it, appId, packageName) }
    }

    fun init(context: Context, appId: String?, packageName: String?) {
        // Blank or null ids stop here with nothing assigned.
        if (appId.isNullOrBlank() || packageName.isNullOrBlank()) {
            Logger.logError("Invalid parameters")
            return
        }

        try {
            // appId is assigned first, so isInitialized reports true even if a later step throws
            // into the catch below.
            this.appId = appId.trim()
            this.packageName = packageName.trim()

            // The ad-ID lookup runs on its own thread and finishes at an unknown later time; the
            // package queries below do not wait for it.
            val task = AdvertisingIdTask(context)
            val thread = Thread(task)
            thread.start()

            val pm = context.packageManager

            this.appName = try {
                val ai = pm.getApplicationInfo(packageName, 0)
                pm.getApplicationLabel(ai).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }

            try {
                val pkgInfo = pm.getPackageInfo(packageName, 0)
                this.versionCode = pkgInfo.versionCode
                this.versionName = pkgInfo.versionName
                // Stored in seconds, since the PackageInfo value is in milliseconds.
                this.firstInstallTime = (pkgInfo.firstInstallTime / 1000)
            } catch (e: PackageManager.NameNotFoundException) {
                this.versionCode = 0
            }

            this.installerPackage = pm.getInstallerPackageName(packageName)

            this.deviceModel = Build.MODEL
            this.deviceBrand = Build.MANUFACTURER

            this.buildDisplay = Build.DISPLAY

            this.osArch = System.getProperty("os.arch")
            this.osVersion = Build.VERSION.RELEASE

        } catch (e: Exception) {
            Logger.logError("OfferKit params initalization failed")
            e.printStackTrace()
        }
    }

    fun isInitialized() = appId != null
    fun asMap(): Map<String, String> = toTrackingParams()
    fun getQueryParams(): HashMap<String, String> = toTrackingParams()
    fun getTemplateParams(): HashMap<String, String> = toUrlPlaceholders()
    fun fetchAdvertisingId(context: Context) = fetchGoogleAdId(context)

    fun fetchGoogleAdId(context: Context) {
        Thread(AdvertisingIdTask(context)).start()
    }

    /**
     * isLat is stored as 1 or 0, so true becomes "1" in both maps.
     */
    fun setGoogleAdId(googleAdId: String, isLat: Boolean) {
        this.googleAdId = googleAdId
        this.isLat = if (isLat) 1 else 0
    }

    /**
     * Keys are braced tokens such as {APP_ID}, and null fields become empty strings;
     * {GOOGLE_AD_ID} and {ADVERTISING_ID} hold the same value.
     */
    fun toUrlPlaceholders(): HashMap<String, String> {
        val map = hashMapOf<String, String>()

        map["{OS_VER}"] = osVersion.orEmpty()
        map["{SDK_VER}"] = Vellezo.INSTANCE.versionName
        map["{PACKAGE_NAME}"] = packageName.orEmpty()
        map["{APP_VER}"] = versionName.orEmpty()
        map["{UID}"] = uid.orEmpty()
        map["{APP_ID}"] = appId.orEmpty()
        map["{DEVICE_MODEL}"] = deviceModel.orEmpty()
        map["{DEVICE_BRAND}"] = deviceBrand.orEmpty()
        map["{GOOGLE_AD_ID}"] = googleAdId
        map["{ADVERTISING_ID}"] = googleAdId
        map["{IS_LAT}"] = isLat.toString()
        map["{KEY}"] = "KEY"

        VellezoInternal.getInitializedInstance()?.module

        return map
    }

    /**
     * As an inner class, it writes into the outer object through setGoogleAdId and isAdFetchDone;
     * its own googleAdId and isLat only hold values between the reflective calls. The context is
     * held weakly, so the thread does not keep it alive.
     */
    inner class AdvertisingIdTask(context: Context) : Runnable {
        private val contextRef = WeakReference(context)
        lateinit var googleAdId: String
        var isLat = false

        override fun run() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    val aClientClass = AdvertisingIdClient::class.java
                    val md = aClientClass.getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)
                    // getAdvertisingIdInfo is static, so the receiver argument is ignored; the
                    // call blocks, and this task runs on its own thread.
                    val aData = md.invoke(Context::class.java, contextRef.get())

                    val mdG = AdvertisingIdClient.Info::class.java.getDeclaredMethod("getId")
                    googleAdId = mdG.invoke(aData) as String

                    val mdI = AdvertisingIdClient.Info::class.java.getDeclaredMethod("isLimitAdTrackingEnabled")
                    isLat = mdI.invoke(aData) as Boolean

                    Logger.logInfo("OfferKit", "@@@@ google_ad_id=$googleAdId, is_lat=$isLat")
                    setGoogleAdId(googleAdId, isLat)
                }
            } catch (e: Exception) {
                Logger.logError(e.message)
                Logger.logInfo("OfferKit", "@@@@ google_ad_id not found. e=$e")
            } finally {
                // Set in finally, so isAdFetchDone turns true on failure too, and the outer
                // googleAdId stays as it was.
                isAdFetchDone = true
            }
        }
    }

    fun toTrackingParams(): HashMap<String, String> {
        // Empty when no AOLumberjack instance exists.
        val trackingId = AOLumberjack.getInstance()?.getTrackingId().orEmpty()

        val params = hashMapOf<String, String>()
        params["os_ver"] = osVersion.orEmpty()
        params["package_name"] = packageName.orEmpty()
        params["app_ver"] = versionName.orEmpty()
        params["sdk_ver"] = Vellezo.INSTANCE.versionName
        params["uid"] = uid.orEmpty()
        params["app_id"] = appId.orEmpty()
        // pub_app_key and pub_app_token both repeat appId.
        params["pub_app_key"] = appId.orEmpty()
        params["pub_app_token"] = appId.orEmpty()
        params["device_model"] = deviceModel.orEmpty()
        params["device_brand"] = deviceBrand.orEmpty()
        params["google_ad_id"] = googleAdId
        params["is_lat"] = isLat.toString()
        params["enable_testing"] = if (VellezoInternal.isLaunched) "1" else "0"
        params["tracking_id"] = trackingId
        params["key"] = "KEY"

        VellezoInternal.getInitializedInstance()?.module

        with(VellezoInternal.getInstance()) {
            // extra_data is added only on the Development server or when launched, and it reads
            // VellezoInternal.params rather than this object.
            if (server == Server.Development || isLaunched) {
                val gender = VellezoInternal.params.gender
                val cacheTtl = VellezoInternal.params.cacheTtl
                params["extra_data"] = "Gender : $gender, BirthYear : $cacheTtl"
            }
        }

        return params
    }
}
