/*
 * Collects tracking events into the shared LumberjackScheduler batch and posts them as JSON to the
 * configured end point. init creates a single instance from the application context, and
 * getInstance returns null until then. log stamps each event with a per-install tracking id, adds
 * it to the pending batch under the scheduler's lock and asks the scheduler for a flush.
 * connectActivity and disconnectActivity count the open screens, so the stop of the last one can
 * flush at once. upload posts asynchronously through OkHttp and only logs failures.
 */
package co.vellezo.offerwall.lumberjack

import android.app.Activity
import android.content.Context
import co.vellezo.offerwall.utils.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * Event log of the offerwall: events are batched (LumberjackScheduler) and posted as JSON to the
 * tracking end point (serverConfig.endPoint) under one tracking id per install.
 */
class AOLumberjack private constructor(context: Context) {
    private val trackingId: String
    private var endPoint: String? = null
    private var debugEnable = false
    private var connectedActivities = 0
    private val client = OkHttpClient()

    init {
        val prefs = context.getSharedPreferences("co.vellezo.lumberjack", Context.MODE_PRIVATE)
        // The id is read from the "co.vellezo.lumberjack" preferences or, on first run, set to a
        // random UUID that is saved there. It therefore stays the same across launches.
        trackingId = prefs.getString("tracking_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("tracking_id", it).apply() }
    }

    fun getTrackingId(): String = trackingId

    fun setEndPoint(endPoint: String) {
        this.endPoint = endPoint
    }

    fun setDebugEnable(enabled: Boolean) {
        debugEnable = enabled
    }

    fun connectActivity(activity: Activity) {
        connectedActivities++
    }

    /** When the last offerwall screen goes (stopGame), the waiting events are sent at once. */
    fun disconnectActivity(activity: Activity, stopGame: Boolean) {
        // The count is floored at zero, so an unmatched disconnect can't leave it negative and
        // block a later final flush.
        connectedActivities = maxOf(0, connectedActivities - 1)
        if (stopGame && connectedActivities == 0) {
            // FlushTask.run is called directly on the calling thread rather than through the
            // scheduler. The network request itself is still queued by OkHttp.
            LumberjackScheduler.getInstance().pendingBatch?.let { FlushTask(LumberjackScheduler.getInstance(), it, true).run() }
        }
    }

    fun log(event: JSONObject) {
        val scheduler = LumberjackScheduler.getInstance()
        // FlushTask copies and clears the batch under this same lock, so an event added during a
        // flush lands in either that flush or the next.
        synchronized(scheduler) {
            if (scheduler.pendingBatch == null) scheduler.reset()
            // put adds tracking_id to the caller's JSONObject itself, then the object is queued.
            scheduler.pendingBatch.items.add(event.put("tracking_id", trackingId))
            scheduler.pendingBatch.count++
        }
        scheduler.scheduleFlush(false)
    }

    fun upload(items: List<JSONObject>) {
        // Without an end point, the call returns before any request is built.
        val url = endPoint ?: return
        // The body is {"records": [event, ...]}, holding every item of this flush.
        val body = JSONObject().put("records", JSONArray(items)).toString()
        if (debugEnable) Logger.logInfo("lumberjack upload %s", body)
        client.newCall(Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.logError("lumberjack upload failed: %s", e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A 503 is logged with its Retry-After header value, and other statuses aren't
                    // checked. The response is closed in every case to free the connection.
                    if (response.code == 503) Logger.logError(ServiceUnavailableException(response.header("Retry-After")).message)
                    response.close()
                }
            })
    }

    companion object {
        private var instance: AOLumberjack? = null

        @JvmStatic
        fun getInstance(): AOLumberjack? = instance

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            // Synchronized and idempotent: later calls keep the first instance, which holds the
            // application context rather than the context passed in.
            if (instance == null) instance = AOLumberjack(context.applicationContext)
        }
    }
}
