/*
 * Holds the offerwall SDK's process-wide state in one object and drives its setup and user
 * actions. initialize() keeps a weak reference to the application context, and that reference also
 * serves as the initialized flag. setupSdk then prepares preference stores, a fresh ad repository,
 * launch and install timestamps, params, an install receiver and activity lifecycle callbacks. The
 * user id, gender and birth-year setters act only once params exists, and they reset caches when a
 * value changes. Network actions subscribe to the API objects and sort errors by HTTP status,
 * while impressions gather under a shared lock and are flushed as one batch.
 */
package co.vellezo.offerwall

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.CorePreferenceManager.Companion.Field
import co.vellezo.offerwall.api.ContentApi
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.api.PostbackApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.repo.TrackingRepositoryImpl
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.source.local.LocalBannerDataSourceImpl
import co.vellezo.offerwall.data.source.local.MemoryCacheAdDataSource
import co.vellezo.offerwall.data.source.remote.CSServerAdDataSource
import co.vellezo.offerwall.data.source.remote.RemoteLogicListDataSourceImpl
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSource
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSourceImpl
import co.vellezo.offerwall.extension.sharedPreferences
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.module.OfferwallModule
import co.vellezo.offerwall.networks.UrlTemplates
import co.vellezo.offerwall.receivers.InstallReceiver
import co.vellezo.offerwall.security.EncryptedPreferences
import co.vellezo.offerwall.ui.DefaultErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.base.videodetail.LandscapeVideoDetailFragment
import co.vellezo.offerwall.ui.base.videodetail.PortraitVideoDetailFragment
import co.vellezo.offerwall.ui.renew.RenewDetailFragment
import co.vellezo.offerwall.ui.renew.RenewListFragment
import co.vellezo.offerwall.ui.renew.RenewOfwListFragment
import co.vellezo.offerwall.ui.show.AOShowActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebFragment
import co.vellezo.offerwall.utils.Logger
import com.google.gson.GsonBuilder
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Semaphore

internal object VellezoInternal {

  fun isSdkInitialized(): Boolean = isInitialized()
  internal var currentActivity: AppCompatActivity? = null
  /**
   * Held weakly so the object does not keep the context alive. A non-null reference is what
   * isInitialized() checks, so it is set before setupSdk runs.
   */
  private var applicationContextRef: WeakReference<Context>? = null
  val applicationContext: Context?
    get() {
      // Behaves like a lateinit property: reading it before initialize() throws
      val ref = applicationContextRef
        ?: throw UninitializedPropertyAccessException(
          "lateinit property applicationContext has not been initialized")
      return ref.get()
    }
  lateinit var params: VellezoParams
  private var callback: OfferwallCallback? = null
  private var installReceiver: InstallReceiver? = null
  /**
   * setupSdk replaces this with a new instance. clearAll is called on it when the server changes
   * and before an offerwall is shown.
   */
  internal var adRepository = AdRepository(MemoryCacheAdDataSource(),
    CSServerAdDataSource(),
    LocalBannerDataSourceImpl(),
    RemoteLogicListDataSourceImpl())
  internal var isLaunched = false
  internal var placeholderDrawable: Drawable? = null
  val module: OfferwallModule? = null
  internal val uiConfig: OfferwallMarker? = null
  val defaultView: Reserved? = null
  /**
   * The tracking data source and repository are built on first use, and the repository wraps that
   * same data source.
   */
  private val trackingRemoteDataSourceLazy: TrackingRemoteDataSource by lazy {
    TrackingRemoteDataSourceImpl()
  }
  private val trackingRemoteDataSource: TrackingRemoteDataSource
    get() = trackingRemoteDataSourceLazy
  private val trackingRepositoryLazy: TrackingRepository by lazy {
    TrackingRepositoryImpl(trackingRemoteDataSource)
  }
  internal val trackingRepository: TrackingRepository
    get() = trackingRepositoryLazy
  var offerwallState = OfferwallConfig()
  internal var session = RequestContext()
  /**
   * Impressions waiting to be sent, keyed as built in recordImpression. They are touched only
   * while holding lock, and sendImpressions empties them.
   */
  private var impressions = HashMap<String, JSONObject>()

  var renewFragmentClass: Class<out Fragment> = RenewListFragment::class.java
  internal var renewOfwListFragmentClass: Class<out Fragment> = RenewOfwListFragment::class.java
  internal var renewDetailFragmentClass: Class<out Fragment> = RenewDetailFragment::class.java
  internal var videoDetailFragmentClass: Class<out Fragment> =
    LandscapeVideoDetailFragment::class.java
  internal var portraitVideoDetailFragmentClass: Class<out Fragment> =
    PortraitVideoDetailFragment::class.java
  internal var supportActivityClass: Class<out Activity> = OfwSupportActivity::class.java
  internal val webFragmentClass: Class<out Fragment> = VellezoOfwWebFragment::class.java
  var networkErrorViewClass: Class<out View> = DefaultNetworkErrorView::class.java
  internal var errorViewClass: Class<out View> = DefaultErrorView::class.java
  internal var defaultTitle = "리워드"
  internal var defaultSubtitle = ""
  internal var defaultCategory = "이용문의"
  internal var dialogGravity = Gravity.CENTER
  internal var cashIconResId = DrawableResources.ic_cash_yellow
  var server: Server = Server.Production
    set(value) {
      if (field != value) {
        field = value

        Logger.logInfo("Server Change -> ${value.name}")
        adRepository.clearAll()
        serverConfig = when (field) {
          Server.Production -> ApiEndpoints.production
          Server.Staging -> ApiEndpoints.staging
          Server.Development -> ApiEndpoints.dev
          Server.Test -> ApiEndpoints.mock
        }
        OfferwallApi.initService()
        ContentApi.initService()
        AOLumberjack.getInstance()?.setEndPoint(serverConfig.endPoint)
      }
    }
  var serverConfig: ApiEndpoints.UrlInfo = ApiEndpoints.production
  /**
   * Gives 0 once the weakly held context has been collected. Before initialize() it throws,
   * because the applicationContext getter throws.
   */
  internal val highlightColor: Int
    get() = applicationContext?.let { ContextCompat.getColor(it, ColorResources.colorVellezoHighLightText) } ?: 0

  /**
   * Gives null until initialize() has stored the context reference.
   */
  @JvmStatic
  fun getInitializedInstance(): VellezoInternal? {
    return if (isInitialized()) this else null
  }

  /** The one instance, under the names that the callers use. */
  @JvmField
  val instance: VellezoInternal = this

  fun getInstance(): VellezoInternal = this

  private fun setupSdk(appId: String?, appName: String?) {
    // Returns silently if the weak reference was already cleared.
    val context = applicationContext ?: return

    PreferenceManager.init(context)
    CorePreferenceManager.init(context)
    adRepository = AdRepository(MemoryCacheAdDataSource(),
      CSServerAdDataSource(),
      LocalBannerDataSourceImpl(),
      RemoteLogicListDataSourceImpl())

    // This check comes after the preference managers and repository are set up, so those steps
    // have already run when a null appId throws.
    if (appId == null) {
      throw InvalidParameterException("VelleZo must be initialized with a valid app id")
    }
    // A null or blank name falls back to the host package, e.g. "  " becomes context.packageName.
    val pkgName = appName?.takeIf { it.isNotBlank() } ?: context.packageName

    // The Z pattern writes the zone as a numeric offset such as +0900.
    val sdfFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    val flt = CorePreferenceManager.getString(Field.FIRST_LAUNCH_TIME)
    // Written only when no value exists, so later launches keep the first recorded time.
    if (flt === null) {
      // 첫 실행 시 값 세팅
      val firstDateStr = sdfFormat.format(Date())
      Logger.logInfo("firstLaunchTime= $firstDateStr")
      CorePreferenceManager.setString(Field.FIRST_LAUNCH_TIME, firstDateStr)
    }

    // 타임스탬프
    try {
      // Unlike the first launch time, install and update times are rewritten on every setup. Any
      // failure here is only logged.
      val pi = context.packageManager.getPackageInfo(context.packageName, 0)
      val firstInstallTime = pi.firstInstallTime
      val lastUpdateTime = pi.lastUpdateTime
      val firstDateStr = sdfFormat.format(Date(firstInstallTime))
      CorePreferenceManager.setString(Field.FIRST_INSTALL_TIME, firstDateStr)
      val lastDateStr = sdfFormat.format(Date(lastUpdateTime))
      CorePreferenceManager.setString(Field.LAST_UPDATE_TIME, lastDateStr)
    } catch (e: Exception) {
      Logger.logInfo("timestamp e = $e")
    }

    params = VellezoParams(context, appId, pkgName)
    setAppId(appId)

    // From Android 8.0 on, this receiver is registered at runtime instead of relying on a
    // manifest-declared receiver for this implicit broadcast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      registerInstallReceiver(context)
    }
    adRepository.remoteDataSource.fetchTagList()

    (context as? Application)?.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks)
  }

  /**
   * Synchronized, so two concurrent calls cannot both pass the initialized check. Returns false if
   * already set up and throws on a null context. The context is stored before setupSdk and
   * registerInstalledPackages because both read applicationContext.
   */
  @Synchronized fun initialize(
    context: Context?, appId: String? = null, appName: String? = null
  ): Boolean {
    if (getInitializedInstance() != null) {
      Logger.logInfo("VelleZo is already initialized")
      return false
    }

    if (context == null) {
      throw InvalidParameterException("VelleZo must be initialized with a valid context")
    }
    Logger.logInfo("Initializing VelleZo version ${VellezoConfig.sdkVersion}")
    this.applicationContextRef = WeakReference(context.applicationContext)

    setupSdk(appId, appName)

    registerInstalledPackages()

    AOLumberjack.init(context)
    // The logger's endpoint comes from whatever serverConfig is current at this point.
    AOLumberjack.getInstance()?.setEndPoint(serverConfig.endPoint)
    return true
  }

  fun isInitialized(): Boolean {
    return applicationContextRef !== null
  }

  internal fun isPackageInstalled(packageName: String): Boolean {
    val context = applicationContext ?: return false

    return try {
      val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
      packageInfo.packageName == packageName
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }
  }

  @Suppress("unused")
  internal fun hasPlayStore(): Boolean {
    val context = applicationContext ?: return false

    Intent().apply {
      action = "android.intent.action.VIEW"
      data = Uri.parse("market://details?id=com.google.android.youtube")
    }.let { intent ->
      @android.annotation.SuppressLint("QueryPermissionsNeeded")
      val list = context.packageManager.queryIntentActivities(intent, 0)
      for (resolveInfo in list) {
        if (resolveInfo.activityInfo.packageName == "com.android.vending") {
          return true
        }
      }
    }
    return false
  }

  fun participate(
    adId: Int,
    listener: ErrorListener?,
  ) {
    Logger.logError("participate")
    // On success, a set completeDelayTime in seconds schedules a postback with the click key, e.g.
    // 5 becomes 5000 ms. Handler() binds to the looper of the thread that runs this callback.
    OfferwallApi.participate(adId).subscribe({ participateResult ->
      val completeDelayTime = participateResult.completeDelayTime
      if (completeDelayTime != null) {
        Handler().postDelayed({
          postback(participateResult.clickKey)
        }, completeDelayTime * 1000L)
      }
      val landingUrl = UrlTemplates.replaceTemplates(participateResult.landingUrl)
      Logger.logError("landing_url=%s", landingUrl)
      // The landing URL opens only when the listener returns true, so a null listener opens
      // nothing. NEW_TASK is required because the start comes from the application context.
      if (listener?.shouldOverrideUrl(landingUrl) == true) {
        applicationContext?.startActivity(Intent(Intent.ACTION_VIEW,
          Uri.parse(landingUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      }
    }, { throwable ->
      var error = VellezoError()
      if (throwable is HttpException) {
        val ex = throwable
        // Integer division picks out 4xx responses, e.g. 404 / 100 = 4. Only those have their body
        // parsed into an VellezoError for onError. Any other failure goes to onException. If
        // reading the body throws IOException, the default VellezoError is passed on.
        if (ex.code() / 100 == 4) {
          val response = ex.response()
          val gson = GsonBuilder().create()
          try {
            val jsonString = response?.errorBody()?.string()
            error = gson.fromJson(jsonString, VellezoError::class.java)
          } catch (e: IOException) {
          }
          listener?.let {
            VellezoError(error.code, error.message)
            it.onError(error)
          }
          return@subscribe
        }
      }
      listener?.onException(throwable)
    }, {
    })
  }

  /**
   * The callback runs only on success. For a 4xx error the server's message is logged, and every
   * other failure is dropped silently.
   */
  internal fun postback(clickKey: String, callback: (() -> Unit)? = null) {
    PostbackApi.requestPostback(clickKey)
      .subscribe({ callback?.invoke() },
        { throwable ->
          if (throwable is HttpException) {
            val ex = throwable
            if (ex.code() / 100 == 4) {
              val response = ex.response()
              val gson = GsonBuilder().create()
              try {
                val jsonString = response?.errorBody()?.string()
                Logger.logInfo(gson.fromJson(jsonString, VellezoError::class.java).message)
              } catch (e: IOException) {
              }
            }
          }
        },
        {
        })
  }

  /**
   * Any earlier receiver is unregistered first, so repeated setup leaves only one registered, and
   * errors from unregistering are ignored. The "package" data scheme is needed because
   * package-added broadcasts carry a package: URI.
   */
  private fun registerInstallReceiver(context: Context) {
    if (installReceiver !== null) {
      try {
        context.unregisterReceiver(installReceiver)
      } catch (e: Exception) {
      }
      installReceiver = null
    }

    val intentFilter = IntentFilter().apply {
      addAction(Intent.ACTION_PACKAGE_ADDED)
      addDataScheme("package")
    }
    val receiver = InstallReceiver()
    context.registerReceiver(receiver, intentFilter)
    installReceiver = receiver
  }

  /**
   * Builds a multi-line dump of params for the log. Because it reads params, it throws if called
   * before initialize().
   */
  private fun logCurrentInfo() {
    var result = "Display current info" + "\n"
    result += "" + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550" + "\n"
    result += "user:" + "\n"
    result += "  user_id: " + params.uid + "\n"
    result += "  gender: " + params.gender + "\n"
    result += "  birth_year: " + params.cacheTtl + "\n"
    result += "device:" + "\n"
    result += "  google_ad_id: " + params.googleAdId + "\n"
    result += "  is_lat: " + params.latFlag + "\n"
    result += "app:" + "\n"
    result += "  package_name: " + params.packageName + "\n"
    result += "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550" + "\n"

    Logger.logInfo(result)
  }

  /**
   * The snapshot and the clear happen under lock, so an impression recorded at the same time goes
   * into the next batch. An empty map sends nothing. Results are ignored, and since the map is
   * already cleared, a failed send is not retried here.
   */
  internal fun sendImpressions() {
    synchronized(lock) {
      var items = impressions.values.toList()
      Logger.logInfo("send impression items=%s", items)
      impressions.clear()
      if (items.isNotEmpty()) {
        OfferwallApi.sendImpressions(items).subscribe({}, {}, {})
      }
    }
  }

  internal fun setAppId(appId: String) {
    params.appId = appId
  }

  /**
   * Does nothing before initialize() or when the year is unchanged. A change resets the
   * PreferenceManager cache and stores the year in encrypted preferences.
   */
  fun setBirthYear(year: Int) {

    if (::params.isInitialized) {
      Logger.logInfo("set birth year: from='${params.cacheTtl}' to='${year}'")
      if (params.cacheTtl != year) {
        params.cacheTtl = year
        PreferenceManager.resetCache()
        EncryptedPreferences.INSTANCE.putEncryptedInt(PreferenceManager.Companion.Field.BIRTH_YEAR, year)
      }
    }
  }

  /**
   * Works like setBirthYear: it is skipped before initialize() or when the gender is unchanged.
   * Otherwise it resets the cache and stores the gender's value in encrypted form.
   */
  fun setGender(gender: Gender) {

    if (::params.isInitialized) {
      Logger.logInfo("set gender: from='${params.gender}' to='${gender}'")
      if (params.gender != gender) {
        params.gender = gender
        PreferenceManager.resetCache()
        EncryptedPreferences.INSTANCE.putEncryptedString(
          PreferenceManager.Companion.Field.GENDER, gender.value)
      }
    }
  }

  fun setListener(listener: OfferwallCallback?) {
    callback = listener
  }

  /** The offerwall list was closed: the impressions seen there are sent. */
  internal fun onOfferwallClosed() = sendImpressions()

  /**
   * Loads the class by name and calls its no-argument constructor. The instance is discarded, so
   * any effect must come from that constructor, and any failure, such as a missing class, is only
   * logged.
   */
  internal fun loadPubAppModule(moduleToLoad: String) {

    try {
      val aClass = Class.forName(moduleToLoad)
      aClass.getDeclaredConstructor().newInstance()
    } catch (e: Exception) {
      Logger.logError("setPubAppModule Error : ${e.message}")
    }
  }

  internal fun fetchAgreement() {
    // Sends the terms agreement only when the footer is visible and the uid is set but differs
    // from the last agreed one. Saving the uid on success makes later calls skip the request.
    if (offerwallState.isFooterVisible) {
      val agreeUid = PreferenceManager.getString(PreferenceManager.Companion.Field.AGREEED_UID)
      if (params.uid != null && params.uid != agreeUid) {
        OfferwallApi.agreeTerms()
          .subscribe(
            {
              PreferenceManager.setString(PreferenceManager.Companion.Field.AGREEED_UID, params.uid)
            },
            {
            },
            {
            }
          )
      }
    }
  }

  /**
   * Blank ids become null, e.g. "" and "  " both clear the user. The method is skipped before
   * initialize() or when the id is unchanged. A change resets gender and birth year, marks both ad
   * caches dirty and clears PreferenceManager.
   */
  fun setUserId(userId: String?) {

    val fixedUserId = if (userId.isNullOrBlank()) null else userId
    if (::params.isInitialized) {
      Logger.logInfo("set uid: from='${params.uid}' to='${fixedUserId}'")
      if (params.uid != fixedUserId) {
        params.uid = fixedUserId
        setGender(Gender.UNKNOWN)
        setBirthYear(1800)
        adRepository.cacheIsDirty = true
        adRepository.placementCacheIsDirty = true

        PreferenceManager.clearAll()

        // onComplete and the agreement request happen only when a user id is set, not when it is
        // cleared.
        if (fixedUserId != null) {
          callback?.onComplete()
          fetchAgreement()
        }
        EncryptedPreferences.INSTANCE.putEncryptedString(
          PreferenceManager.Companion.Field.USER_ID, fixedUserId)
      }
    }
  }

  /**
   * Re-registers each stored package that is still installed. It does nothing if the context is
   * gone or the stored list is null.
   */
  internal fun registerInstalledPackages() {
    val context = applicationContext ?: return

    val packages = InstallPackages.getPackages(context) ?: return
    for (pkg in packages) {
      if (isPackageInstalled(pkg)) {
        InstallReceiver.registerPackage(context, pkg)
      }
    }
  }

  /**
   * The params argument shadows the object's params property inside this method.
   */
  internal fun openDetailPage(
    urlString: String,
    source: String?,
    params: MutableMap<String, String>? = null,
  ) {
    applicationContext?.let { context ->
      val uri = Uri.parse(urlString)
      // IntentRouter is tried first, and a plain ACTION_VIEW of the same URL is the fallback when
      // it gives null.
      val i = IntentRouter.buildIntent(context, uri, source, params) ?: Intent(Intent.ACTION_VIEW,
        Uri.parse(urlString))
      try {
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
          context.startActivity(this)
        }
      } catch (e: ActivityNotFoundException) {
        Logger.logInfo("Failed to open detail page")
        e.printStackTrace()
      }
    }
  }

  @Suppress("unused")
  fun openInAppBrowser(@Suppress("SameParameterValue") tab: Boolean = false) {
    applicationContext?.let { context ->
      val builder = Uri.parse("vellezo://inappbrowser").buildUpon()
      builder.appendQueryParameter("url", VellezoConfig.customerServiceUrl)
      builder.appendQueryParameter("title", VellezoInternal.offerwallState.customerServiceText)
      val firstUri = builder.build()
      IntentRouter.resolve(context, firstUri)?.let { intent ->
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
      }
    }
  }

  /**
   * Clears cached ads, logs params, starts a new RequestContext and checks terms before launching
   * AOShowActivity in a new task. The arguments map across by position: uiType to adId,
   * isWelcomeAd to keepParent, addSlug to tabSlug and version to tagSlug.
   */
  fun showOfferwall(
    uiType: Int?,
    isWelcomeAd: Boolean,
    addSlug: String?,
    version: String?,
    params: MutableMap<String, String>?,
    taskStackBuilder: TaskStackBuilder?,
  ) {
    adRepository.clearAll()
    logCurrentInfo()
    session = RequestContext()
    fetchAgreement()
    applicationContext?.let { context ->
      val intent = AOShowActivity.createIntent(
        context = context,
        adId = uiType,
        keepParent = isWelcomeAd,
        tabSlug = addSlug,
        tagSlug = version
      )
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    }
  }

  val timeoutSeconds: Long = 10
  val maxConcurrency = 1
  /**
   * One permit with fairness on: only one holder at a time, and waiting threads get the permit in
   * arrival order.
   */
  val reqRateLimitSemaphore = Semaphore(maxConcurrency, true)
  var pendingEvents: HashMap<String, String> = HashMap<String, String>()

  // Sorts ads by descending priority
  internal val priorityComparator = Comparator<Ad> { lhs, rhs ->
    rhs.priority.compareTo(lhs.priority)
  }

  /**
   * Guards impressions and is shared by recordImpression and sendImpressions.
   */
  private val lock = Any()

  /**
   * Built on first access. The !! throws if the context has not been set or has been collected by
   * then.
   */
  private val preferences: SharedPreferences by lazy {
    applicationContext!!.sharedPreferences()
  }

  @Throws(JSONException::class)
  internal fun recordImpression(ad: Ad, inventory: String?) {

    synchronized(lock) {
      // For inventory "main" and id 7 the key is "inventory:main;id:7". A null inventory gives
      // "inventory:null;id:7", and the item then has no inventory field.
      val key = "inventory:${inventory};id:${ad.id}"
      // Only the first record of a key is kept, so repeat views before a flush count once.
      if (!impressions.containsKey(key)) {
        val item = JSONObject()
        item.put("id", ad.id)
        inventory?.let {
          item.put("inventory", inventory)
        }

        impressions[key] = item
      }
    }
  }

}
