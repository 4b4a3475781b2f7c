/*
 * Renders a store ranking card with a gradient header, rank, optional store icon and seller badge,
 * titles, a like toggle, a horizontal product list and an optional coupon row. createListCell only
 * inflates, and updateListCell rebinds every part from JSON and resets listeners and visibility so
 * a reused view keeps no stale state. Like and coupon clicks go through requireLogin, which runs
 * the action at once when logged in or starts a login screen and runs it only after a successful
 * result. A like toggle requests the on or off URL and, on HTTP 200, flips the stored isLike and
 * the icon.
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

import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiProductcardRelatesOneBinding
import com.renvadex.databinding.StoreRankingBinding
import com.renvadex.databinding.StoreRankingItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class StoreRankingCell2 {

    /**
     * Binds each product in items to a row; pl2Value is the card's PL2 value, copied into every
     * item for tracking.
     */
    private class StoreRankingAdapter(val items: JSONArray, val pl2Value: Int) : RecyclerView.Adapter<StoreRankingAdapter.ItemViewHolder>() {

        class ItemViewHolder(viewBinding: StoreRankingItemBinding) : RecyclerView.ViewHolder(viewBinding.root){
            val binding = viewBinding
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            val binding = StoreRankingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ItemViewHolder(binding)
        }

        override fun getItemCount() = items.length()

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

            try {
                items.optJSONObject(position)?.let { item ->
                    item.put("PL2", pl2Value)
                    item.put("PL3", position + 1)
                    TrackingData.factory.create(item, item.optJSONObject("logData")).attachTo(holder.itemView)

                    val binding = holder.binding
                    binding.productImage.bindData(item.optString("imageUrl"), item)

                    binding.title.text = item.optString("prdNm")
                    binding.price.text = CellCreator.addThousandsSeparators(item.optString("finalDscPrice"))
                    // Falls back to "원" when the item has no unitText.
                    binding.priceWon.text = item.optString("unitText", "원")
                    binding.priceWonTilt.text = item.optString("optPrcText")
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }
    }

    /**
     * liked is the state before the request, so a successful response reports the inverse through
     * callback(!liked).
     */
    private class LikeCallback(private val callback: (Boolean) -> Unit, private val liked: Boolean) :
        Callback<String> {

        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.logger.logMessage(TAG, t.message)
            companion.showServiceError()
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // shows the service error and leaves the like state unchanged.
                if (response.code() == 200) {
                    callback(!liked)
                } else {
                    companion.showServiceError()
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException(TAG, e)
                companion.showServiceError()
            }
        }
    }

    private class StoreRankingHelper {
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return StoreRankingBinding.inflate(LayoutInflater.from(context)).root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val binding = StoreRankingBinding.bind(view)

                // Color.parseColor throws on a malformed color string; this inner catch lets the
                // rest of the card bind, leaving the background as it was.
                try {
                    //그라데이션 색 배경
                    val colors = intArrayOf(
                        Color.parseColor(json.optString("bgStartColor", "#ff4b5b")),
                        Color.parseColor(json.optString("bgEndColor", "#ff5bb2")),
                    )

                    binding.storeLayout.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

                } catch (e: java.lang.Exception) {
                    AppLog.logger.printStackTrace(e)
                }

                binding.rankText.text = json.optString("rank")

                val screenInfo = ScreenInfo.shared()
                // Starts from screen width minus 160dp and then subtracts room for the icon and
                // badge; for example, if dpToPx(160) returns 480 on a 1080px screen, the title
                // starts at 600px wide.
                var contentWidth = screenInfo.widthPx - PuiUtil.dpToPx(160)

                //스토어 아이콘 imageUrl로 bool여부 처리, 있으면 너비 차감
                val iconUrl = json.optString("imageUrl")
                if (iconUrl.isNotEmpty()) {
                    binding.storeIconLayout.visibility = View.VISIBLE
                    binding.storeIcon.setCirclePlaceHolder(true)
                    binding.storeIcon.setImageUrl(iconUrl)

                    contentWidth -= Mobile11stApplication.dp60
                } else {
                    binding.storeIconLayout.visibility = View.GONE
                }

                //셀러 배지 있으면 너비 차감
                val pbType = json.optBoolean("isSellerBadge")
                if (pbType) {
                    binding.badgeIcon.visibility = View.VISIBLE
                    contentWidth -= Mobile11stApplication.dp20
                } else {
                    binding.badgeIcon.visibility = View.GONE
                }

                binding.storeTitle.text = json.optString("title1")
                DisplayUtil.applyMaxWidth(binding.storeTitle, contentWidth)

                binding.storeDesc1.text = json.optString("title2")
                binding.storeDesc2.text = json.optString("title3")

                //불렛(점)처리,
                binding.dotView.visibility =
                    if (binding.storeDesc1.text.isNotEmpty() && binding.storeDesc2.text.isNotEmpty()) View.VISIBLE else View.GONE

                //다. 좋아요(찜)
                val likeStoreImg = binding.likeStoreImg
                // Without a "like" object, the icon is reset to off and the click listener removed.
                likeStoreImg.setOnClickListener(null)
                likeStoreImg.setImageResource(DrawableIds.ic_store_zzim_off)
                // The same like object is captured by the click handler and updated in place by
                // setLikeState, so later clicks read the new isLike.
                json.optJSONObject("like")?.let { like ->
                    likeStoreImg.setImageResource(
                        if (like.optBoolean("isLike", false)) DrawableIds.ic_store_zzim_on
                        else DrawableIds.ic_store_zzim_off
                    )

                    likeStoreImg.setOnClickListener { view ->
                        onLikeClick(likeStoreImg, json, like, view)
                    }
                }

                binding.storeLayout.setOnClickListener {
                    onOpenLinkClick(json, it)
                }

                //라. 상품 목록
                val items = json.optJSONArray("items")
                if(items != null){
                    val hListView = binding.hListView

                    // A fresh adapter is made on every bind, so rows always reflect the current
                    // items array.
                    val adapter = StoreRankingAdapter(items, json.optInt("PL2"))
                    hListView.adapter = adapter

                    // The index is passed to openItemLink, which ignores -1.
                    hListView.setOnItemTouchListener { _, index ->
                        openItemLink(items, index)
                    }

                    adapter.notifyDataSetChanged()
                }

                //12. 쿠폰영역
                val couponLayoutBinding = CellPuiProductcardRelatesOneBinding.inflate(LayoutInflater.from(context))
                val couponLayout = couponLayoutBinding.itemLayout
                var couponVisibility = View.GONE
                binding.relatesContainer.removeAllViews()

                json.optJSONObject("addInfo")?.let { couponInfo ->
                    if("Rel_Coupon" == couponInfo.optString("type")){
                        // Only the first entry of the coupon items array is bound, and only when
                        // addInfo's type is exactly "Rel_Coupon".
                        couponInfo.optJSONArray("items")?.let { it ->
                            it.getJSONObject(0)?.let { coupon ->
                                PuiUtil.bindTitles(couponLayout, coupon)

                                couponLayout.setOnClickListener { view ->
                                    onCouponClick(couponLayout, coupon,  view)
                                }

                                binding.relatesContainer.addView(couponLayoutBinding.root)
                                couponVisibility = View.VISIBLE
                            }
                        }
                    }
                }

                // couponVisibility stays GONE unless a coupon was bound and added above.
                couponLayout.visibility = couponVisibility


            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Uses Intro.instance for the message string, so it runs without a cell Context;
         * LikeCallback reaches it through the companion's helper.
         */
        fun showServiceError() {
            PuiUtil.showAlert(Intro.instance.getString(StringResources2.message_service_error), "")
        }

        private fun requestLikeUpdate(liked: Boolean, on: String, off: String, callback: (Boolean) -> Unit) {

            try {
                // A currently liked store requests the off URL, otherwise the on URL.
                val url = if (liked) off else on

                ApiCalls.request(
                    url,
                    -1,
                    true,
                    LikeCallback(callback, liked)
                )

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
                showServiceError()
            }
        }
        /**
         * When already logged in, the callback runs synchronously with true; otherwise it is
         * deferred until the login result arrives through requestLoginResult.
         */
        private fun requireLogin(callback: (Boolean) -> Unit) {

            try {
                if (isLoggedIn()) {
                    callback(true)
                    return
                }

                val targetUrl = DataManager.appSettings.getInstance().getUrl("login")

                val context = Intro.instance
                val intent = Intent(context, AppLoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("URL", targetUrl)
                }

                // The login callback is registered before the activity starts, so the result can
                // reach the pending action.
                Intro.instance.setLoginCallback { loginResult: Boolean -> requestLoginResult(callback, loginResult) }

                context.startActivityForResult(intent, 79)

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun requestLoginResult(callback: (Boolean) -> Unit, loginResult: Boolean) {

            try {
                // Both the reported result and a fresh login check must be true; otherwise the
                // callback is never called and the pending like or coupon action is dropped.
                if (loginResult && isLoggedIn()) {
                    callback(true);
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun isLoggedIn() : Boolean{
            return LockScreenInstance.getInstance().ensureLoaded()
        }

        private fun onCouponClick(couponLayout: TouchEffectLinearLayout?, coupon: JSONObject, clickView: View?) {
            try {
                ClickTracker.sendClickLog(couponLayout, TrackingLog(coupon))

                requireLogin { liked ->
                    openLinkIfTrue(coupon, liked)
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }

        /**
         * A null or false condition opens nothing.
         */
        private fun openLinkIfTrue(coupon: JSONObject, condition: Boolean?) {
            if(condition == true){
                HbComponentManager.getInstance().openAppLink(coupon.optString("linkUrl"))
            }
        }

        /**
         * Writing isLike back into the JSON keeps the icon, the next toggle and the next click
         * log's CHECK_VALUE in step.
         */
        private fun setLikeState(like : JSONObject, likeStoreImg : ImageView, isLike: Boolean) {
            like.put("isLike", isLike)
            likeStoreImg.setImageResource(if (isLike) DrawableIds.ic_store_zzim_on else DrawableIds.ic_store_zzim_off)
        }

        /**
         * The current isLike is read at click time, so two quick clicks both read the same state
         * until a response arrives.
         */
        private fun toggleLike(like: JSONObject, likeStoreImg : ImageView, condition: Boolean?) {
            if(condition == true){
                requestLikeUpdate(
                    like.optBoolean("isLike", false),
                    like.optString("on"),
                    like.optString("off"),
                    { isLike ->
                        setLikeState(like, likeStoreImg, isLike)
                    }
                )
            }
        }

        /**
         * -1 is returned early, which the list listener can pass when no row was hit.
         */
        private fun openItemLink(items: JSONArray, index: Int) {
            try {
                if(index == -1){
                    return
                }

                items.optJSONObject(index)?.let{
                    HbComponentManager.getInstance().openAppLink(it.optString("linkUrl"))
                }

            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }

        private fun onOpenLinkClick(json: JSONObject, clickView: View?) {
            try {

                ClickTracker.sendClickLog(clickView, TrackingLog(json))
                HbComponentManager.getInstance().openAppLink(json.optString("linkUrl"))

            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }


        }

        private fun onLikeClick(likeStoreImg: ImageView, json: JSONObject, like: JSONObject, clickView: View?) {
            val logData = TrackingLog(json, "*like", "logData")

            // CHECK_VALUE records the action about to be taken: "off" when currently liked, "on"
            // otherwise.
            logData.putStringField(Log20BodyField.CHECK_VALUE, if(like.optBoolean("isLike", false)) "off" else "on")
            ClickTracker.sendClickLog(likeStoreImg, logData)

            requireLogin { liked ->
                toggleLike(like, likeStoreImg, liked)
            }
        }
    }


    companion object {

        /**
         * Shared by the helper and LikeCallback for log lines.
         */
        private val TAG = "CellPuiProductScroll_StoreRanking"
        /**
         * One helper instance serves every store ranking cell; it holds no per-cell fields, so all
         * state lives in the views and JSON passed in.
         */
        private val companion = StoreRankingHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return companion.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            companion.updateListCell(context, json, view, position)
        }
    }
}
