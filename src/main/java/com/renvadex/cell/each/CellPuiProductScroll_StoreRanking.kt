/*
 * Builds and binds a store ranking cell from one JSON object: it fills a gradient header, rank,
 * optional store image and seller badge, titles, a like button, a horizontal product list and an
 * optional coupon row. Binding reads the JSON and resets every view, while taps run through
 * tracking and then either open a URL or go through a login gate. The login gate runs its callback
 * at once when logged in, or starts the login screen on Intro.instance and resumes through the
 * listener it registers there. A like toggle calls the on or off URL and, on HTTP 200, writes the
 * new state back into the same JSON and icon.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiProductScrollBinding
import com.renvadex.databinding.StoreRankingItemBinding
import com.renvadex.databinding.StoreRankingItemLayoutBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.retrofit.ApiClient
import com.renvadex.setting.AppLoginActivity
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.ViewUtil
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

/**
 * 스토어 랭킹
 *
 */
abstract class CellPuiProductScroll_StoreRanking {
    /**
     * Static entry points called with the cell's JSON; no instance of the abstract class is ever
     * needed.
     */
    companion object {
        private const val TAG = "CellPuiProductScroll_StoreRanking"

        /**
         * Inflates the layout with no parent, so layout params come from the list later, and fills
         * nothing; all content is set by updateListCell on the returned view.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {

            val binding = CellPuiProductScrollBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Each optional part sets both its shown and hidden state and resets listeners, so a view
         * bound again carries nothing from its earlier data.
         */
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {

            // Any failure is logged here and leaves the cell partly bound rather than crashing the
            // list.
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)

                val binding = CellPuiProductScrollBinding.bind(convertView)

                // Color.parseColor throws on a malformed color string, so this inner catch keeps
                // the old header background and lets the rest of the binding go on.
                try {
                    val gradient = intArrayOf(
                        Color.parseColor(opt.optString("bgStartColor", "#ff4b5b")),
                        Color.parseColor(opt.optString("bgEndColor", "#ff5bb2")),
                    )
                    val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient)
                    binding.headerLayout.background = background
                } catch (ex: Exception) {
                    Logger.logError(ex)
                }

                // rank
                binding.rankText.text = opt.optString("rank")

                // title1 width: screen width minus 160dp
                val defaultTextWidth = AppGlobals.getInstance().getScreenWidth() - PuiUtil.dpToPx(160)

                // imageUrl
                var textWidth = defaultTextWidth
                // Title1's width shrinks for each extra element; for example, if dpToPx(160) is
                // 480 on a 1080 px screen, the start is 600 px, minus storeImageSpace and
                // sellerBadgeSpace when those show.
                val imageUrl = opt.optString("imageUrl")
                if (imageUrl.isNotEmpty()) {
                    binding.storeImageLayout.visibility = View.VISIBLE
                    binding.storeImage.setCirclePlaceHolder(true)
                    binding.storeImage.setImageUrl(imageUrl)
                    // Reserves the room the round store image takes beside the title.
                    textWidth -= Mobile11stApplication.storeImageSpace
                } else {
                    binding.storeImageLayout.visibility = View.GONE
                }

                // seller badge
                if (opt.optBoolean("isSellerBadge")) {
                    binding.sellerBadge.visibility = View.VISIBLE
                    textWidth -= Mobile11stApplication.sellerBadgeSpace
                } else {
                    binding.sellerBadge.visibility = View.GONE
                }

                // title1
                binding.title1Text.text = opt.optString("title1")
                // Applied only after both deductions, so the limit reflects which elements are
                // visible.
                ViewUtil.setMaxWidth(binding.title1Text, textWidth)

                // title2, title3, sub info
                binding.title2Text.text = opt.optString("title2")
                binding.title3Text.text = opt.optString("title3")
                // The divider sits between title2 and title3, so it shows only when both texts are
                // non-empty.
                binding.titleDivider.visibility =
                    if (binding.title2Text.text.isNotEmpty() && binding.title3Text.text.isNotEmpty()) View.VISIBLE else View.GONE

                // like
                val like = binding.likeButton
                // Cleared first so a cell without a "like" object shows the off icon and does
                // nothing on tap.
                like.setOnClickListener(null)
                like.setImageResource(DrawableIds.ic_store_zzim_off)
                // The "like" object holds the current isLike flag and the "on" and "off" request
                // URLs that onLikeClick uses.
                opt.optJSONObject("like")?.let { json ->
                    like.setImageResource(if (json.optBoolean("isLike", false)) DrawableIds.ic_store_zzim_on else DrawableIds.ic_store_zzim_off)
                    like.setOnClickListener { v ->
                        onLikeClick(like, opt, json, v)
                    }
                }

                // link url
                binding.headerLayout.setOnClickListener { v ->
                    onStoreLinkClick(opt, v)
                }

                // items
                opt.optJSONArray("items")?.let { items ->
                    val view = binding.itemList
                    // A new adapter is set on every bind with this cell's items and its PL2 value,
                    // which each item receives for tracking.
                    view.adapter = ItemAdapter(items, opt.optInt("PL2"))
                    view.setOnItemTouchListener { v, index ->
                        if (index == RecyclerView.NO_POSITION) {
                            return@setOnItemTouchListener
                        }

                        try {
                            items.optJSONObject(index)?.let { json ->
                                HbComponentManager.getInstance().openUrl(json.optString("linkUrl"))
                            }
                        } catch (ex: Exception) {
                            Logger.logError(ex)
                        }
                    }
                    view.adapter?.notifyDataSetChanged()
                }

                // add info
                var added = false
                // Existing children are removed before a new row is inflated, so repeated binds
                // never stack coupon rows.
                val items = binding.addInfoLayout
                items.removeAllViews()
                val cellBinding = StoreRankingItemLayoutBinding.inflate(LayoutInflater.from(context))
                val child = cellBinding.itemLayout1

                opt.optJSONObject("addInfo")?.let { json ->
                    if ("Rel_Coupon" == json.optString("type")) {
                        json.optJSONArray("items")?.let { relCouponItems ->
                            if (relCouponItems.getJSONObject(0) != null) {
                                PuiUtil.bindItemLayout(child, relCouponItems.getJSONObject(0))
                                child.setOnClickListener { v ->
                                    onItemClick(child, relCouponItems.getJSONObject(0), v)
                                }
                                items.addView(cellBinding.root)
                                added = true
                            }
                        }
                    }
                }

                // Child stays gone unless a Rel_Coupon first item was bound and attached.
                child.visibility = if (added) View.VISIBLE else View.GONE
            } catch (ex: Exception) {
                Logger.logException(TAG, ex)
            }
        }

        /**
         * The callback is only ever called with true: when already logged in, or after a
         * successful login; a cancelled or failed login never calls it.
         */
        private fun checkLoginThen(callback: ((Boolean) -> Unit)) {
            try {
                if (LockScreenManager.getInstance().isLoggedIn()) {
                    callback(true)
                    return
                }

                val loginUrl = DataManager.getInstance().getUrl("login")
                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                // SINGLE_TOP and CLEAR_TOP reuse a running login activity instead of stacking
                // another.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("URL", loginUrl)

                // The listener is registered before the activity starts so the result can reach
                // this callback.
                Intro.instance.setLoginResultListener { isLoggedIn ->
                    onLoginResult(callback, isLoggedIn)
                }
                Intro.instance.startActivityForResult(intent, 79)
            } catch (ex: Exception) {
                Logger.logException(TAG, ex)
            }
        }

        /**
         * Requires both the reported result and LockScreenManager to agree before resuming the
         * pending action.
         */
        private fun onLoginResult(callback: ((Boolean) -> Unit), isLoggedIn: Boolean) {
            try {
                if (isLoggedIn && LockScreenManager.getInstance().isLoggedIn()) {
                    callback(true)
                }
            } catch (ex: Exception) {
                Logger.logException(TAG, ex)
            }
        }

        /**
         * isLiked is the current state: true sends likeCancelUrl, false sends likeUrl; for example
         * isLiked false calls likeUrl and on HTTP 200 calls back with true.
         */
        private fun requestPage(isLiked: Boolean, likeUrl: String, likeCancelUrl: String, callback: ((Boolean) -> Unit)) {
            try {
                val url = if (isLiked) likeCancelUrl else likeUrl
                ApiClient
                    .request(url, -1, true, object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            try {
                                // Every status other than 200, including other 2xx codes, shows
                                // the service error and leaves the state unchanged.
                                when (response.code()) {
                                    200 -> {
                                        callback(!isLiked)
                                    }
                                    else -> showServiceError()
                                }
                            } catch (ex: Exception) {
                                Logger.logException(TAG, ex)
                                showServiceError()
                            }
                        }

                        // Network or conversion failures only log the message and alert; the
                        // callback is not called.
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            Logger.logMessage(TAG, t.message)
                            showServiceError()
                        }
                    })
            } catch (ex: Exception) {
                Logger.logException(TAG, ex)
                showServiceError()
            }
        }

        private fun showServiceError() {
            // Uses Intro.instance as the context for the message string, so it depends on that
            // instance existing.
            PuiUtil.showAlert(Intro.instance.getString(StringResources2.message_service_error), "")
        }

        /**
         * Opens the coupon link only for a logged-in user; the click is tracked first, so it is
         * logged even when login is abandoned.
         */
        private fun onItemClick(child: TouchEffectLinearLayout, item: JSONObject, view: View) {
            try {
                Tracker.sendClick(child, TrackerEvent(item))
                checkLoginThen { isLoggedIn ->
                    if (isLoggedIn) {
                        HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
                    }
                }
            } catch (ex: Exception) {
                Logger.logError(ex)
            }
        }

        private fun onLikeClick(like: ImageView, opt: JSONObject, json: JSONObject, v: View) {
            val evt = TrackerEvent(opt, "*like", "logData")
            // Logs the state the tap moves to: "off" when currently liked, "on" otherwise.
            evt.putParam(33, if (json.optBoolean("isLike", false)) "off" else "on")
            Tracker.sendClick(like, evt) // 트래킹
            checkLoginThen { isLoggedIn ->
                if (isLoggedIn) {
                    // Read again when the callback runs, not at tap time, so the request matches
                    // the state held in the JSON then.
                    val updated = json.optBoolean("isLike", false)
                    val likeUrl = json.optString("on")
                    val likeCancelUrl = json.optString("off")
                    requestPage(updated, likeUrl, likeCancelUrl) { isLike ->
                        json.put("isLike", isLike)
                        like.setImageResource(if (isLike) DrawableIds.ic_store_zzim_on else DrawableIds.ic_store_zzim_off)
                    }
                }
            }
        }

        /**
         * Store header taps need no login; they track and open the cell's linkUrl directly.
         */
        private fun onStoreLinkClick(opt: JSONObject, v: View) {
            try {
                Tracker.sendClick(v, TrackerEvent(opt)) // 트래킹
                HbComponentManager.getInstance().openUrl(opt.optString("linkUrl"))
            } catch (ex: Exception) {
                Logger.logError(ex)
            }
        }
    }

    /**
     * Adapter over the raw JSONArray; pl2 is copied into every item for tracking.
     */
    private class ItemAdapter internal constructor(private val items: JSONArray, private val pl2: Int) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        class ItemViewHolder(internal val binding: StoreRankingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        }

        override fun getItemCount() = items.length()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = StoreRankingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            try {
                val item = items.optJSONObject(position)
                item?.let { item ->
                    item.put("PL2", pl2)
                    item.put("PL3", position + 1)
                    // Sends an impression each time a row is bound, using the item's logData
                    // object.
                    Tracker3.create(item, item.optJSONObject("logData")).sendImpression(holder.itemView) // 노출 트래킹
                    val binding : StoreRankingItemBinding = holder.binding
                    binding.productImage.setImageData(item.optString("imageUrl"), item)
                    binding.productNameText.text = item.optString("prdNm")
                    binding.priceText.text = CellCreator.addThousandsSeparators(item.optString("finalDscPrice"))
                    // Falls back to "원" when the item has no unitText.
                    binding.unitText.text = item.optString("unitText", "원")
                    binding.optionPriceText.text = item.optString("optPrcText")
                }
            } catch (ex: Exception) {
                Logger.logError(ex)
            }
        }
    }
}
