package com.renvadex.subfragment.talk.manager

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.renvadex.data.DataManager
import com.renvadex.gnb.SubToolbarUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.push.domain.PushContentsData
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Talk (chat) entry points: the talk page URL and profile URL from the preload settings, the unread
 * count shown on the toolbars, and opening the talk page ("talkWeb") for a product or a push.
 */
object TalkManager {
    private const val TAG = "TalkManager"
    private var talkUrl = ""

    /** Profile lookup URL; the room id is appended by the caller. */
    @JvmStatic
    val profileImageUrl: String get() = DataManager.getInstance().getUrl("talkProfileUrl")

    @JvmStatic
    fun init(activity: Activity) {
        setEnvironment(activity)
    }

    @JvmStatic
    fun setEnvironment(activity: Activity) {
        talkUrl = DataManager.getInstance().getUrl("talkUrl")
    }

    @JvmStatic
    fun isTalkUrl(url: String?): Boolean = !url.isNullOrEmpty() && talkUrl.isNotEmpty() && url.startsWith(talkUrl)

    /** Reads "unreadCount" from the unread-count API; no URL or a failed call gives no callback. */
    @JvmStatic
    fun fetchUnreadCount(callback: (Int) -> Unit) {
        val url = DataManager.getInstance().getUrl("talkUnreadCountUrl")
        if (url.isEmpty()) return
        ApiCalls.startCall(url, 1, true, object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val body = response.body()
                    if (response.isSuccessful && body != null) callback(JSONObject(body).optInt("unreadCount"))
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError(TAG, t.message)
            }
        })
    }

    @JvmStatic
    fun refreshUnreadCount() = fetchUnreadCount { SubToolbarUtil.updateTalkCount(it) }

    @JvmStatic
    fun refresh() = refreshUnreadCount()

    /** Shows the stored count at once, or fetches it when none is stored yet. */
    @JvmStatic
    fun refreshBadge() {
        if (IntroUtil.cachedIntValue < 0) refreshUnreadCount() else SubToolbarUtil.updateTalkCount(IntroUtil.cachedIntValue)
    }

    @JvmStatic
    fun openTalk(context: Context, product: JSONObject) = openTalk(context, product.optString("tocOneId"), product.optString("prdNo"))

    @JvmStatic
    fun openTalk(context: Context, tocOneId: String, prdNo: String) {
        if (talkUrl.isEmpty()) talkUrl = DataManager.getInstance().getUrl("talkUrl")
        if (talkUrl.isEmpty()) return
        val url = Uri.parse(talkUrl).buildUpon().appendQueryParameter("tocOneId", tocOneId).appendQueryParameter("prdNo", prdNo).build().toString()
        HbComponentManager.getInstance().pushView("talkWeb", url, "app://talkWeb")
    }

    /** Opens the talk only where the product agreed to talk ("tocAgreeYn" Y) and talk is on. */
    @JvmStatic
    fun openChatIfPossible(context: Context, product: JSONObject) {
        if ("Y".equals(product.optString("tocAgreeYn"), true) && DataManager.getInstance().isTalkEnabled()) openTalk(context, product)
    }

    @JvmStatic
    fun openPushDetail(data: PushContentsData?) {
        val url = data?.detailUrl ?: return
        if (url.isNotEmpty()) HbComponentManager.getInstance().openAppLink(url)
    }
}
