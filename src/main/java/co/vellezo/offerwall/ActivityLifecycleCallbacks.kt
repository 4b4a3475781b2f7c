/*
 * Listens to every activity's lifecycle to drive offerwall upkeep. It keeps a running count of
 * started activities. When the count drops to zero, it treats the app as backgrounded, marks both
 * ad caches dirty and sends impressions. For offerwall screens only, it registers installed
 * packages on resume and connects AOLumberjack on start and disconnects it on stop.
 */
package co.vellezo.offerwall

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.utils.Logger

/**
 * A single shared object, so the count and the checks cover the whole process once it is
 * registered as the application's callback.
 */
object ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * The number of onActivityStarted calls minus onActivityStopped calls across every activity,
     * not just offerwall ones.
     */
    private var startedActivityCount: Int = 0

    /**
     * Besides the four offerwall screens, this also matches whichever activity VellezoInternal
     * tracks as current. That only applies once an initialized instance exists.
     */
    private val isOfwActivity: (Activity) -> Boolean = { activity ->
        activity is OfwListActivity ||
            activity is OfwDetailActivity ||
            activity is OfwVideoDetailActivity ||
            activity is OfwSupportActivity ||
            activity == (VellezoInternal.getInitializedInstance()?.currentActivity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (isOfwActivity(activity)) {
            // This uses VellezoInternal.instance directly, unlike the null-safe
            // getInitializedInstance() used elsewhere in this object.
            VellezoInternal.instance.registerInstalledPackages()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // This is counted before the offerwall check, so non-offerwall activities also keep the
        // app from being treated as backgrounded.
        ++startedActivityCount
        if (isOfwActivity(activity)) {
            // If getInstance() returns null, the connect step is skipped.
            AOLumberjack.getInstance()
                ?.connectActivity(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // evaluated but currently unused
        val shouldNotifyBackground =
            activity is OfwListActivity ||
                activity == (VellezoInternal.getInitializedInstance()?.currentActivity)
        // This decrement must match the increment in onActivityStarted so the count can return to
        // zero.
        --startedActivityCount
        // For example, with a list and a detail screen started, the count goes 2 to 1 to 0. Only
        // the second stop marks the caches dirty and sends impressions.
        if (startedActivityCount == 0) {
            Logger.logInfo("cache is dirty - background")
            VellezoInternal.instance.adRepository.cacheIsDirty = true
            VellezoInternal.instance.adRepository.placementCacheIsDirty = true
            // Impressions are sent only when an initialized instance exists, but the two cache
            // flags above are set through VellezoInternal.instance either way.
            VellezoInternal.getInitializedInstance()?.sendImpressions()
        }

        if (isOfwActivity(activity)) {
            // stopGame = true is passed on every stop of an offerwall activity.
            AOLumberjack.getInstance()
                ?.disconnectActivity(
                    activity = activity,
                    stopGame = true
                )
        }
    }

    /**
     * The remaining lifecycle events need no handling.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityDestroyed(activity: Activity) {
    }
}
