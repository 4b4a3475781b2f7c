/*
 * Renders a ranked store card with a rank, two titles, an image, a like button and at most one
 * related coupon, and handles liking through a network call. updateListCell binds all content and
 * sets click handlers that capture the data passed to that call. The like path goes from
 * onLikeClick through toggleLike to LikeCallback: pick the like or cancel URL from likeYn, send
 * the request, then on code 200 write the returned isLike into the CellTag's data and swap the
 * icon. When ensureLoaded() is false, a login activity is started through Intro, and the toggle is
 * retried only after a successful login. Request failures show a short error toast.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiProductcardRelatesOneBinding
import com.renvadex.databinding.RankingStoreBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PuiContentsRankingStoreCell {

    private const val CELL_NAME = "CellPuiContentsRankingStore"

    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
        // Only inflation happens here. Every listener is set in updateListCell, because each one
        // captures the data being bound.
        val binding = RankingStoreBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, cellParent: View, position: Int) {
        try {
            val binding = RankingStoreBinding.bind(cellParent)

            PuiUtil.bindLayoutMargins(context, cellParent, data)

            val trackingData = TrackingData.factory.build(data, data.optJSONObject("logData"))

            trackingData.setShown(true).attachTo(cellParent)

            binding.rank.text = data.optString("rank")
            binding.title1.text = data.optString("title1")
            binding.title2.text = data.optString("title2")

            binding.img.setImageUrl(data.optString("imageUrl1"))

            // Rebinding replaces this listener, so a recycled view opens the link of its current
            // data.
            binding.layoutContents.setOnClickListener { v ->
                onLinkButtonClick(cellParent, data, v)
            }

            bindLikeButton(context, binding, data)

            bindCouponAddInfo(context, binding, data.optJSONObject("addInfo"))

        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }

    private fun bindLikeButton(context: Context, binding: RankingStoreBinding, data: JSONObject) {
        // The check ignores case: "y" or "Y" shows the liked icon, and any other value, including
        // a missing key, shows the unliked one.
        binding.icStoreLike.setImageResource(when {
            data.optString("likeYn").equals("Y", ignoreCase = true) -> DrawableIds.ic_store_zzim_like
            else -> DrawableIds.ic_store_zzim_unlike
        })

        binding.bgRoundStoreLike.setOnClickListener { v ->
            onLikeClick(binding, context, data, v)
        }
    }

    private fun bindCouponAddInfo(context: Context, binding: RankingStoreBinding, addInfo: JSONObject?) {
        try {
            // A null addInfo makes both itemType and items null, which sends the check below down
            // the hide branch.
            val itemType: String? = addInfo?.optString("type")
            val items = addInfo?.optJSONArray("items")

            // The coupon area shows only for type exactly "Rel_Coupon" with a non-empty items
            // array. Otherwise the divider and container are hidden, which also hides coupon views
            // left from a previous bind of a recycled view.
            if (itemType != "Rel_Coupon" || items == null || items.length() <= 0) {
                binding.divider.visibility = View.GONE
                binding.relatesContainer.visibility = View.GONE
                return
            }

            // A new item view is inflated on every bind. removeAllViews below drops the earlier
            // one, so the container holds only this one.
            val itemBinding = CellPuiProductcardRelatesOneBinding.inflate(LayoutInflater.from(context))
            // 연관 쿠폰 - 1개만 표시
            itemBinding.let {
                // Only the first item is used; with three items, the second and third are ignored.
                val itemData = items.getJSONObject(0)
                PuiUtil.bindTitles(it.itemLayout, itemData)
                it.root.setOnClickListener { v ->
                    onLinkClick(itemData, v)
                }
                TrackingData.factory.build(itemData, itemData.optJSONObject("logData")).attachTo(it.root)
                binding.relatesContainer.removeAllViews()
                binding.relatesContainer.addView(it.root)

                binding.divider.visibility = View.VISIBLE
                binding.relatesContainer.visibility = View.VISIBLE
                itemBinding.itemLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }

    private fun onLinkClick(itemData: JSONObject,v: View) {
        // This tracks the clicked coupon view itself, unlike onLinkButtonClick, which tracks the
        // card's parent.
        ClickTracker.trackView(v)
        HbComponentManager.getInstance().openAppLink(itemData.optString("linkUrl1"))
    }

    private fun onLinkButtonClick(cellParent: View, data: JSONObject, v: View) {
        // cellParent is tracked instead of the clicked v, so the click is logged against the
        // tracking data attached to the card root.
        ClickTracker.trackView(cellParent)
        HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
    }

    private fun onLikeClick(binding: RankingStoreBinding, context: Context, data: JSONObject, v: View) {
        // Click Tracker
        val cellTag = binding.root.tag as CellCreator.CellTag
        ClickTracker.track(binding.root, TrackingLog(cellTag, "*like"))

        toggleLike(context, binding, data)
    }

    private fun toggleLike(context: Context, binding: RankingStoreBinding, data: JSONObject) {
        try {
            val lockScreen = LockScreenInstance.getInstance()

            // The like request is sent only when ensureLoaded() returns true; otherwise the login
            // flow runs.
            if (lockScreen.ensureLoaded()) {
                // A likeYn of "N" (any case) sends likeUrl. Any other value, including a missing
                // one, sends likeCancelUrl.
                val url = if (data.optString("likeYn").equals("N", ignoreCase = true)) {
                    data.optString("likeUrl").toString()
                } else {
                    data.optString("likeCancelUrl").toString()
                }
                ApiCalls.requestWithCallback(
                    url,
                    -1, true,
                    LikeCallback(context, binding)
                )
            } else {
                val loginUrl = DataManager.getInstance().getUrl("login")
                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("URL", loginUrl)

                val intro = Intro.instance
                // The login callback is registered before the activity starts. It retries the
                // toggle with the same data.
                intro.setLoginCallback { success ->
                    onLoginResult(context, binding, data, success)
                }
                intro.startActivityForResult(intent, 79)
            }
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }

    private fun onLoginResult(context: Context, binding: RankingStoreBinding, data: JSONObject, success: Boolean) {
        // A failed login does nothing. A successful one re-enters toggleLike, which checks
        // ensureLoaded() again.
        if (success) {
            toggleLike(context, binding, data)
        }
    }

    /**
     * Holds the context for error toasts and the binding whose tag data and icon change on
     * success.
     */
    private class LikeCallback(val context: Context, val binding: RankingStoreBinding) : Callback<String> {

        override fun onFailure(call: Call<String>, t: Throwable) {
            try {
                showServiceError(context)
            } catch (e: Exception) {
                AppLog.logError(CELL_NAME, e)
            }
        }

        override fun onResponse(call: Call<String>, res: Response<String>) {
            try {
                // A null body makes the cast throw, and non-JSON text makes the JSONObject
                // constructor throw. Both reach the catch, which shows the error toast.
                val resJson = JSONObject(res.body() as String)
                val code = resJson.optInt("code")
                // optInt returns 0 when code is missing, so a response without a code is treated
                // as an error.
                if (code == 200) {
                    val data = resJson.optJSONObject("data")
                    // "N" is used only when the data object is missing. If data exists but lacks
                    // isLike, optString gives "", which is stored as is and shows the unliked
                    // icon.
                    val isLike = data?.optString("isLike") ?: "N"

                    // 변경된 값 세팅
                    val cellTag = binding.root.tag as CellCreator.CellTag
                    // Writing into the tag's data keeps the stored like state matching the icon
                    // set below.
                    cellTag.data.put("likeYn", isLike)

                    binding.icStoreLike.setImageResource(when {
                        isLike.equals("Y", ignoreCase = true) -> DrawableIds.ic_store_zzim_like
                        else -> DrawableIds.ic_store_zzim_unlike
                    })
                } else {
                    showServiceError(context)
                }
            } catch (e: Exception) {
                showServiceError(context)
                AppLog.logError(CELL_NAME, e)
            }
        }
    }

    private fun showServiceError(context: Context) {
        // Any failure while building or showing the toast is logged instead of thrown, so error
        // handlers that call this do not fail again.
        try {
            Toast.makeText(
                context,
                context.resources.getString(StringResources2.message_service_error),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }
}
