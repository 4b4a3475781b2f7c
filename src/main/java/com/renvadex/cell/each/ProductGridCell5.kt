/*
 * Builds and rebinds a store-style product grid cell: a store banner with titles, a like button
 * with its count, a coupon button, and up to three product slots filled from a JSON object.
 * createListCell inflates the binding and attaches click handlers once, and updateListCell
 * refreshes views and stores the JSON on view tags so the handlers can read links at click time.
 * Like and coupon clicks go through Intro.requireLogin and act only when its Boolean is true. A
 * like toggle calls fetchJson, JsonCallback reduces the response to a success flag plus its "data"
 * object, and applyLikeState writes the result into both the views and the cell tag's data.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FreeCounselingBinding
import com.renvadex.databinding.ProductGridStoreBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no instance state; every member lives in the companion object and is reached statically.
 */
abstract class ProductGridCell5 {

    companion object {

        /**
         * Tag passed to every AppLog call in this class.
         */
        private const val TAG: String = "CellPuiProductGrid_Store"

        // API 응답 callback
        private class JsonCallback(
            private val function: (Boolean, JSONObject?) -> Unit
        ) : Callback<String> {

            /**
             * Reports success only when the HTTP status is 200, the body is non-null and the
             * body's own "code" field is 200, then passes its "data" object, which is null if
             * absent. For example, HTTP 200 with body {"code":500} gives (false, null). Every path
             * calls function exactly once, including JSON parse errors caught below.
             */
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    if (response.code() == 200) {
                        val body = response.body()
                        if (body != null) {
                            val json = JSONObject(body)
                            if (json.optInt("code") == 200) {
                                function(true, json.optJSONObject("data"))
                                return
                            }
                        }
                    }
                    function(false, null)
                } catch (e: Exception) {
                    AppLog.logger.logError(TAG, e.message)
                    function(false, null)
                }
            }

            /**
             * Network or transport failures reach the caller as (false, null), the same as a
             * rejected response.
             */
            override fun onFailure(call: Call<String>, e: Throwable) {
                AppLog.logger.logError(TAG, e.message)
                function(false, null)
            }
        }

        /**
         * Sends a request to url through ApiCalls and delivers the result to callback as (true,
         * data) on success or (false, null) otherwise.
         */
        fun fetchJson(
            context: Context,
            url: String,
            callback: (Boolean, JSONObject?) -> Unit
        ) {
            val method = -1
            val useSecret = true
            val responseCallback: Callback<String> = JsonCallback(callback)
            ApiCalls.requestWithCallback(url, method, useSecret, responseCallback)
        }

        /** 이미지 높이를 너비에 맞춤 */
        private fun squareImageView(view: GlideImageView, incoming: Int, incoming2: Int) {
            // Sets the image's height to its current width in pixels, so a load finishing on a
            // 300px-wide view gives a 300px-tall view. Exceptions are logged, not thrown.
            try {
                val lp = view.layoutParams
                lp.height = view.width
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /** 스토어 좋아요하기 클릭 */
        private fun onLikeClick(bd: ProductGridStoreBinding, context: Context, v: View) {
            // Clicks are ignored unless the root view's tag is a CellTag. tapLayout 1 marks a tap
            // on the store area, while onLinkClick uses 0 for product slots. The click is logged
            // before the login check runs.
            val t = bd.root.tag
            if (t is CellCreator.CellTag) {
                t.tapLayout = 1
                ClickTracker.sendClick(v, TrackingLog(t, "*like"))
                Intro.instance.requireLogin {
                    toggleLike(t, context, bd, it)
                }
            }
        }

        /**
         * Picks the URL from the tag's current likeYn: "Y" sends likeCancelUrl, anything else
         * sends likeUrl. For likeYn "N" it requests likeUrl. When the login flag is false, nothing
         * is sent.
         */
        private fun toggleLike(t: CellCreator.CellTag, context: Context, bd: ProductGridStoreBinding, isValidate: Boolean) {
            if(isValidate) {
                val isLike = "Y" == t.data.optString("likeYn")
                val linkUrl = t.data.optString(if(isLike) "likeCancelUrl" else "likeUrl")
                fetchJson(context, linkUrl) { valid, json ->
                    applyLikeState(bd, t, valid, json)
                }
            }
        }

        /**
         * On failure nothing changes, so the button keeps its previous icon and count.
         */
        private fun applyLikeState(
            bd: ProductGridStoreBinding,
            t: CellCreator.CellTag,
            valid: Boolean,
            json: JSONObject?
        ) {
            if (valid) {
                try {
                    // If success came with no "data" object, both values are null, which gives the
                    // unlike icon and a null count text.
                    val isLike: String? = json?.optString("isLike")
                    val likeCount: String? = json?.optString("likeCntStr")

                    if ("Y" == isLike) {
                        bd.likeButton.setImageResource(DrawableIds.ic_store_zzim_like)
                    } else {
                        bd.likeButton.setImageResource(DrawableIds.ic_store_zzim_unlike)
                    }
                    bd.likeCount.text = likeCount

                    // Writing likeYn back into the tag data makes the next toggleLike pick the
                    // opposite URL. The response's likeCntStr is stored under likeCount, the key
                    // updateListCell reads for the count. With org.json, putting a null value
                    // removes the key.
                    t.data.put("likeYn", isLike)
                    t.data.put("likeCount", likeCount)
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }
        }

        /** 스토어 쿠폰 링크 클릭 */
        private fun onCouponClick(bd: ProductGridStoreBinding, c: View) {
            // Same tag check and tapLayout rule as onLikeClick. The coupon link opens only after
            // the login flag comes back true.
            val t = bd.root.tag
            if (t is CellCreator.CellTag) {
                t.tapLayout = 1
                ClickTracker.sendClick(c, TrackingLog(t, "*coupon"))

                Intro.instance.requireLogin {
                    openLinkUrl2(c, it)
                }
            }
        }

        private fun openLinkUrl2(c: View, validate: Boolean) {
            if(validate) {
                // The tag is the cell JSON that updateListCell stores on the coupon button
                // whenever it makes the button visible. The hard cast depends on that pairing.
                val json = c.tag as JSONObject
                val linkUrl = json.optString("linkUrl2")
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        /** 스토어 상세 링크 클릭 */
        private fun onDetailClick(bd: ProductGridStoreBinding, c: View) {
            // The click is tracked even when there is no link to open.
            val t = bd.root.tag
            if (t is CellCreator.CellTag) {
                t.tapLayout = 1
                ClickTracker.trackSimpleClick(c)

                // updateListCell clears the store tag when the JSON has no linkUrl1, so this cast
                // yields null and the click ends here.
                val data = c.tag as? JSONObject ?: return
                val linkUrl = data.optString("linkUrl1")
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        /**
         * Maps slots 0 to 2 to the three item bindings and any other index to null. All callers
         * loop over 0 until 3.
         */
        fun getCellItemBinding(bd: ProductGridStoreBinding, i: Int): FreeCounselingBinding? {
            return when(i) {
                0 -> bd.item0
                1 -> bd.item1
                2 -> bd.item2
                else -> null
            }
        }

        /** 상품그리드 링크 클릭 */
        private fun onLinkClick(vParent: View, i: Int, vChild: View) {
            // vParent must carry a CellTag, or the hard cast throws. vChild's tag is the item JSON
            // that updateListCell sets together with this listener. tapLayout 0 marks a tap inside
            // the product grid.
            val tag = vParent.tag as CellCreator.CellTag
            tag.tapLayout = 0

            ClickTracker.trackItemClick(vChild, i)
            val data = vChild.tag as JSONObject
            val linkUrl = data.optString("linkUrl1")
            HbComponentManager.getInstance().openAppLink(linkUrl)
        }

        /** 상품그리드 노출 서비스 트래킹 */
        fun trackImpression(i: Int, tag: CellCreator.CellTag) {
            // Sends a product impression for slot i only if the items array has an object there.
            // For example, with two items and i = 2, optJSONObject returns null and nothing is
            // sent. A missing "items" key makes getJSONArray throw, and that is logged quietly.
            try {
                val items = tag.data.getJSONArray("items")
                if (items.optJSONObject(i) != null) {
                    val log = ClickTracker.getProductLog(tag, i)
                    if(log != null) {
                        val dataBody = log.dataBody
                        // When the log body already holds GAIMPRESSED = "Y", no impression is
                        // sent. Otherwise the flag is written into the body before both trackers
                        // are called.
                        if ("Y" != dataBody?.optString("GAIMPRESSED")) {
                            try {
                                log.dataBody?.put("GAIMPRESSED", "Y")
                            } catch (logEx: Exception) {
                                AppLog.logger.logExceptionQuietly(logEx)
                            }
                            val factory = TrackerManager.getInstance()
                            factory.sendProductImpression(log.product, AnalyticsTracker.getCurrentScreen(), null)
                            AnalyticsTracker.getInstance().addProductImpression(log, tag)
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLog.logger.logExceptionQuietly(ex)
            }
        }

        /**
         * Inflates with no parent, hence the InflateParams suppression. Handlers are wired here
         * only and read their data from view tags at click time, so updateListCell just has to
         * keep those tags current.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            // The binding is captured by each handler, which then reads its data from bd.root's
            // tag and the clicked view's tag.
            val bd = ProductGridStoreBinding.inflate(LayoutInflater.from(context))

            bd.likeButton.setOnClickListener { onLikeClick(bd, context, it) }
            bd.store.setOnClickListener { onDetailClick(bd, it) }
            bd.couponButton.setOnClickListener { onCouponClick(bd, it) }
            return bd.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, cellView: View, position: Int) {
            try {
                // cellView must come from createListCell, and its tag must be a CellTag for the
                // impression call below. Any exception stops binding partway and is only logged.
                val bd = ProductGridStoreBinding.bind(cellView)
                PuiUtil.bindLayoutMargins(context, cellView, json)

                // bg *.image
                bd.image.setDefaultImageResId(DrawableIds.store_bg_1_x)
                // The default resource is set on every bind, before any URL is applied.
                if(json.has("imageUrl1")) {
                    val imageUrl1 = json.optString("imageUrl1")
                    bd.image.imageUrl = imageUrl1
                }
                // title *.title1
                val hasTitle1 = json.has("title1")
                // Visibility depends only on the key being present, so a present but empty title1
                // still shows an empty view.
                if(hasTitle1) {
                    bd.title1.visibility = View.VISIBLE
                    val title1 = json.optString("title1")
                    bd.title1.text = title1
                } else {
                    bd.title1.visibility = View.GONE
                }
                // title *.title2
                val hasTitle2 = json.has("title2")
                if(hasTitle2) {
                    bd.title2.visibility = View.VISIBLE
                    val title2 = json.optString("title2")
                    bd.title2.text = title2
                } else {
                    bd.title2.visibility = View.GONE
                }

                // 좋아요 버튼 및 담긴 수 *.like*
                val hasLikeUrl = json.optString("likeUrl").isNotEmpty()
                val hasCancelUrl = json.optString("likeCancelUrl").isNotEmpty()
                // The like UI appears only when both URLs are non-empty, because toggleLike needs
                // whichever one matches the current state. A missing likeYn counts as "N".
                if(hasLikeUrl && hasCancelUrl) {
                    bd.likeButton.visibility = View.VISIBLE
                    bd.likeCount.visibility = View.VISIBLE
                    val isLiked = "Y" == json.optString("likeYn", "N")
                    if(isLiked) {
                        bd.likeButton.setImageResource(DrawableIds.ic_store_zzim_like)
                    } else {
                        bd.likeButton.setImageResource(DrawableIds.ic_store_zzim_unlike)
                    }
                    bd.likeButton.tag = json
                    // likeCount text
                    val hasLikeCount = json.has("likeCount")
                    // This can hide the count again after the line above showed it, so the button
                    // can appear without a count.
                    if(hasLikeCount) {
                        bd.likeCount.visibility = View.VISIBLE
                        bd.likeCount.text = json.optString("likeCount")
                    } else {
                        bd.likeCount.visibility = View.GONE
                    }
                } else {
                    bd.likeButton.visibility = View.GONE
                    bd.likeCount.visibility = View.GONE
                }

                // 스토어 정보 링크 URI *.store.linkUrl
                if(json.has("linkUrl1")) {
                    // A null tag makes onDetailClick open nothing.
                    bd.store.tag = json
                } else {
                    bd.store.tag = null
                }
                // [쿠폰] *.couponButton.linkUrl2 && *.title3
                val hasLink2 = json.has("linkUrl2")
                val couponButton = bd.couponButton
                // The coupon button gets the JSON tag only when linkUrl2 exists. title3's text is
                // set even when hidden; optString gives an empty string for a missing key.
                if(hasLink2) {
                    couponButton.visibility = View.VISIBLE
                    couponButton.tag = json

                    val title3 = bd.title3
                    if(json.has("title3")) {
                        title3.visibility = View.VISIBLE
                    } else {
                        title3.visibility = View.GONE
                    }
                    title3.text = json.optString("title3")
                } else {
                    couponButton.visibility = View.GONE
                    bd.title3.visibility = View.GONE
                }

                // 상품그리드 아이템 정보 *.items
                val items = json.optJSONArray("items")
                // With no items, all three slots are hidden.
                if(items == null || items.length() == 0) {
                    for(i in 0 until 3) {
                        val cb = getCellItemBinding(bd, i)
                        cb?.let {
                            it.root.visibility = View.GONE
                        }
                    }
                } else {
                    // 3열 아이템 타이틀 너비
                    val labelWidth = ((ScreenInfo.shared().widthPx - PuiUtil.dpToPx(48)) / 3) - PuiUtil.dpToPx(16)

                    // labelWidth splits the screen minus 48dp into three columns, less 16dp each.
                    // On a 1080px screen at density 3 that is (1080 − 144) / 3 − 48 = 264px. Slots
                    // past items.length() are hidden below.
                    for (i in 0 until 3) {
                        if(i < items.length()) {
                            val item = items.optJSONObject(i)
                            val cb = getCellItemBinding(bd, i)
                            if(cb == null) {
                                return
                            } else {
                                cb.root.visibility = View.VISIBLE
                                // An impression is attempted on every bind of a visible slot. The
                                // GAIMPRESSED check inside trackImpression decides whether
                                // anything is actually sent.
                                trackImpression(i, cellView.tag as CellCreator.CellTag)

                                // *.items.imageUrl1
                                if(item.has("imageUrl1")) {
                                    // When the image finishes loading, squareImageView makes it
                                    // square.
                                    val iUrl1 = item.optString("imageUrl1")
                                    cb.image1.imageUrl = iUrl1
                                    cb.image1.setOnCompleteListener(::squareImageView)
                                }
                                // *.items.title1
                                if(item.has("title1")) {
                                    val t1 = item.optString("title1")
                                    cb.title1.text = t1
                                    // Titles are wrapped to the per-column labelWidth computed
                                    // above.
                                    DisplayUtil.wrapTextLines(cb.title1, labelWidth)
                                }

                                // The price, unit and option-price rows are shown only when
                                // finalDscPrice is present, and the counseling text is then
                                // hidden.
                                val bindItem4SubScript = {
                                    if(item.has("finalDscPrice")) {
                                        val fp = item.optString("finalDscPrice")
                                        cb.price.run {
                                            visibility = View.VISIBLE
                                            text = CellCreator.addThousandsSeparators(fp)
                                        }
                                        run {
                                            cb.unitText.run {
                                                visibility = View.VISIBLE
                                                text = item.optString("unitTxt")
                                            }
                                        }
                                        run {
                                            cb.optPrcText.run {
                                                visibility = View.VISIBLE
                                                text = item.optString("optPrcText")
                                            }
                                        }
                                        cb.freeCounselingRequestTxt.visibility = View.GONE
                                    }
                                }

                                bindItem4SubScript()

                                // 스토어용 하단 *.items.expansInfo 무료 상담신청 Hide Price, Show EXP
                                val expansInfo = item.optJSONObject("expansInfo")
                                // A "counsel" type overrides the price block: the three price rows
                                // are hidden and infoText1 is shown instead. #0b83e6 is the
                                // default when infoColor1 is missing and is also passed as the
                                // second argument to parseColorOr.
                                if(expansInfo != null) {
                                    val type: String? = expansInfo.optString("type")
                                    if ("counsel" == type) {
                                        cb.price.visibility = View.GONE
                                        cb.unitText.visibility = View.GONE
                                        cb.optPrcText.visibility = View.GONE
                                        cb.freeCounselingRequestTxt.run {
                                            visibility = View.VISIBLE
                                            val infoText1 = expansInfo.optString("infoText1")
                                            val infoColor1 = expansInfo.optString("infoColor1", "#0b83e6")
                                            text = infoText1
                                            setTextColor(PuiUtil.parseColorOr(infoColor1, "#0b83e6"))
                                        }
                                    }
                                }
                                // 아이템 전체 클릭 시 linkUrl1
                                if(item.has("linkUrl1")) {
                                    // idx copies the loop index for the listener. The item JSON
                                    // goes on the slot's tag so onLinkClick can read its linkUrl1.
                                    val idx = i
                                    cb.root.let{
                                        it.setOnClickListener { v ->
                                            onLinkClick(cellView, idx, v)
                                        }
                                        it.tag = item
                                    }
                                } else {
                                    // Clearing both keeps a rebound slot from keeping the previous
                                    // item's handler and link.
                                    cb.root.setOnClickListener(null)
                                    cb.root.tag = null
                                }
                            }
                        } else {
                            // 데이터가 없는 칸은 숨김
                            val cb = getCellItemBinding(bd, i)
                            // A slot with no item data is hidden.
                            cb?.let {
                                it.root.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch(e: Exception) {
                // Binding stops at the first exception, so fields after the failing step keep
                // their previous values.
                AppLog.logger.logException(TAG, e)
            }
        }
    }
}
