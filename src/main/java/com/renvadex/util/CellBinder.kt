/*
 * Binds JSON product data onto Android cell views and sets click handlers that send tracking logs
 * before opening links or popups. The `@JvmStatic` wrappers at the bottom, and
 * `ScrollLogListener`, all go through one shared `CellBinderHelpers` instance, `helpers`. The
 * handlers do not capture the JSON when they are bound. Instead they read it from the clicked
 * view's tag when the click happens, as either a `CellCreator.CellTag` or a raw `JSONObject`, so
 * the tag must be set before the user clicks. Impression logging starts in `bindScrollLogging`. It
 * schedules one delayed send of the visible rows and registers a scroll listener that sends again
 * each time the list has stayed idle for 300 ms. Most bind methods catch every exception and pass
 * it to `Logger`, so one bad field stops only the rest of that method.
 */
package com.renvadex.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.AddressDeliveryTypeBtnBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

// 셀 뷰에 JSON 데이터를 바인딩하고 클릭/스크롤 리스너를 설정하는 유틸리티 클래스
abstract class CellBinder {
    /**
     * The bind methods are public; the click targets live as private functions in the nested
     * companion. The `scrollLogListeners` map is an instance field, so all lists bound through
     * `helpers` share it.
     */
    class CellBinderHelpers {
        // 단일 광고영역 클릭 리스너 설정
        fun bindAdClick(context: Context, adView: View?) {
            // The listener reads the view's tag at click time, so a recycled cell that gets a new
            // tag needs no new listener.
            adView?.setOnClickListener { v -> openLinkUrl(context, v) }
        }

        // 찜(Like) 버튼 클릭 리스너 설정 (좋아요/찜하기/찜해제)
        fun bindLikeClick(likeView: View?) {
            // A null view is skipped with no error, so layouts without a like button can still
            // call this.
            if (likeView != null) {
                likeView.setOnClickListener { v ->
                    toggleLike(v)

                }
            }
        }

        // 단일 스타일 파인더 클릭 리스너 설정
        fun bindStyleFinderClick(context: Context, styleFinderView: View?) {
            // Same pattern as the like button: nothing happens for a missing view, and the clicked
            // view's tag supplies the data.
            if (styleFinderView != null) {
                styleFinderView.setOnClickListener { v ->
                    openStyleFinder(context, v)
                }
            }
        }

        // 할인율, 광고 정보 버튼, 원가 표시 바인딩
        fun bindDiscountPrice(view: View, data: JSONObject, parentWidth:Int) {
            // `currentWidth` adds up the pixel width taken by the discount text and the info
            // button, with their gaps, in front of the original price. The price is then hidden if
            // it would not fit in `parentWidth`, which must also be in pixels. An exception stops
            // the remaining steps, but visibility changes already made are kept.
            try {
                var currentWidth = 0
                val discountTextView = view.findViewById<TextView?>(ViewIds.discount_text)
                discountTextView?.let { textView ->
                    val discountText = data.optString("discountText")
                    val discountRate = data.optString("discountRate")
                    val discountTextColor = data.optString("discountTextColor","#FF0038")
                    val discountTextBold = data.optString("discountTextBold","Y")
                    // When both fields are blank, the discount view is hidden and adds no width.
                    if (discountText.isBlank() && discountRate.isBlank()) {
                        textView.visibility = View.GONE
                    } else {
                        textView.visibility = View.VISIBLE
                        // Only `discountRate` gets a percent sign added. For example, "15" becomes
                        // "15%", "15%" stays as is, and any non-blank `discountText` is shown
                        // unchanged.
                        textView.text = if (discountText.isNotBlank()) {
                            // discountText가 있으면 그대로 사용
                            discountText
                        } else {
                            // discountText가 없으면 discountRate + 조건부 "%" 추가
                            if (discountRate.contains("%")) {
                                discountRate
                            } else {
                                "$discountRate%"
                            }
                        }
                        // 할인 색상 적용 (API에서 받은 색상 또는 기본값 #FF0038)
                        textView.setTextColor(Color.parseColor(discountTextColor))

                        // 할인 텍스트 볼드 적용
                        if (discountTextBold == "Y") {
                            textView.setTypeface(textView.typeface, Typeface.BOLD)
                        } else {
                            textView.setTypeface(textView.typeface, Typeface.NORMAL)
                        }
                        // The text is measured with the view's paint after the typeface is set, so
                        // the bold width is what gets counted, plus a 2dp gap.
                        val discountPriceLength = textView.paint.measureText(textView.text.toString()).toInt()
                        currentWidth += PuiUtil.dpToPx(2) + discountPriceLength
                    }
                }
                // The info button is shown only when `adInfo` is present. The click handler
                // captures this `adInfo` object, not the view's tag.
                val infoBtn = view.findViewById<ImageView>(ViewIds.info_btn)
                infoBtn?.let{
                    val adInfo = data.optJSONObject("adInfo")
                    if (adInfo != null) {
                        infoBtn.visibility = View.VISIBLE
                        infoBtn.setOnClickListener {
                            showAdInfo(adInfo, it)
                        }
                        // The 18dp icon plus a 4dp gap is counted toward the width before the
                        // price.
                        currentWidth += PuiUtil.dpToPx(18) + PuiUtil.dpToPx(4)
                    } else{
                        infoBtn.visibility = View.GONE
                    }
                }

                val oPriceView = view.findViewById<TextView?>(ViewIds.oprice)
                oPriceView?.let { textView ->
                    val selPrc = data.optString("selPrc")
                    if (selPrc.isNotBlank()) {
                        textView.visibility = View.VISIBLE
                        // The price text is the separated `selPrc` followed by `unitTxt`, or "원"
                        // when `unitTxt` is missing.
                        textView.text = CellCreator.addThousandsSeparators(selPrc) + data.optString("unitTxt", "원")

                        // 앞 영역과 합친 너비가 parentWidth를 넘으면 원가를 숨김
                        val textWidth = textView.paint.measureText(textView.text.toString()).toInt()
                        val totalRequiredWidth = currentWidth + textWidth
                        // Example: with `parentWidth` 300px, `currentWidth` 120 and a price width
                        // of 200, the total is 320, so the price is hidden. A total exactly equal
                        // to `parentWidth` stays visible.
                        if (totalRequiredWidth > parentWidth) {
                            textView.visibility = View.GONE
                        }
                    } else {
                        textView.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // This catch also covers `Color.parseColor`, which throws on a malformed
                // `discountTextColor`. In that case the info button and the original price are
                // left as they were.
                Logger.logException("SearchUtils", e)
            }
        }



        /**
         * Private handlers used by the click listeners set in the bind methods above. They are
         * reached only through those lambdas.
         */
        companion object {
            // 광고 정보 팝업 표시
            private fun showAdInfo(adInfo: JSONObject, view: View?) {
                // The click is tracked before the popup object is constructed. Failures are logged
                // quietly.
                try {
                    // 광고정보 클릭 트래킹
                    ClickTracker.trackClick(view)

                    // 팝업 다이얼로그 직접 호출
                    CellPopupDialogAd(adInfo)
                } catch (e: Exception) {
                    Logger.logExceptionQuietly(e)
                }
            }

            // 베타 정보 표시
            private fun showBetaInfo(data: JSONObject, view: View?) {
                try {
                    // The `data` here is the `betaInfo` object passed from `bindBetaInfo`, so
                    // `infoTitle` and `infoText` are read from inside it.
                    CellPopupDialogAd(data.optString("infoTitle"), data.optString("infoText"))
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }

            // 링크 URL을 여는 핸들러
            private fun openLinkUrl(context: Context, v: View) {
                // The click is tracked outside the try, so it is recorded even when the tag is
                // missing or of the wrong type.
                ClickTracker.trackClick(v)

                try {
                    // A tag that is not a `CellTag` throws `ClassCastException`, which is caught
                    // below. A null tag skips both the link and the ad tracking.
                    val tag = v.tag as CellCreator.CellTag?
                    val data = tag?.data
                    if (data != null) {
                        val linkUrl = data.optString("linkUrl")
                        // The link is opened before the ad click tracking URLs from
                        // `adClickTrcUrl` are sent.
                        HbComponentManager.getInstance().openUrl(linkUrl)

                        // AD 로그 전송 (accessLogger 사용)
                        AccessLogger.getInstance().sendTrackingUrls(
                            context,
                            data.optJSONArray("adClickTrcUrl")
                        )
                    }
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }

            // 좋아요 토글 처리
            private fun toggleLike(v: View) {
                try {
                    // Both the tag and its data must be present, and the data needs a `likeBtn`
                    // object, or the click does nothing.
                    val tag = v.tag as CellCreator.CellTag?
                    val data = tag?.data
                    if (tag != null && data != null) {
                        val likeBtnOpt = data.optJSONObject("likeBtn")
                        if (likeBtnOpt != null) {
                            var logData: TrackingLog
                            var url: String
                            var toggle: String

                            // Only an exact "Y" counts as liked. Any other value, including a
                            // missing field, leads to the add path.
                            if ("Y" == likeBtnOpt.optString("likeYn")) {
                                // 이미 좋아요 상태면 찜해제로
                                url = likeBtnOpt.optString("removeLikeUrl")
                                logData = TrackingLog(data, "*likecancel", "logData")
                                toggle = "N"
                            } else {
                                // 좋아요가 없는 상태면 찜하기로
                                url = likeBtnOpt.optString("addLikeUrl")
                                logData = TrackingLog(data, "*likeadd", "logData")
                                toggle = "Y"
                            }

                            // 트래킹 로그 전송
                            logData.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                            // The click log is sent before the like request, so it is recorded
                            // even if the request fails.
                            ClickTracker.sendClickLog(v, logData)

                            // 좋아요 API 호출
                            LikeManager.requestLike(tag, v, url, toggle)
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }

            // 옵션 상품 링크 열기
            private fun openProductOption(option: View) {
                try {
                    if (option.tag != null) {
                        // Unlike the other handlers, the option view's tag must be a raw
                        // `JSONObject`. Any other type throws, and the exception is caught.
                        val optionJsonObject = option.tag as JSONObject

                        // 옵션 상품 클릭 트래킹
                        val logData: TrackingLog = TrackingLog(optionJsonObject, "*option_product", "logData")
                        logData.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                        ClickTracker.sendClickLog(option, logData)

                        // Options open through `openAppLink`, while ad areas use `openUrl`.
                        HbComponentManager.getInstance().openAppLink(optionJsonObject.optString("linkUrl"))
                    }
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }

            // 스타일 파인더 열기
            private fun openStyleFinder(context: Context, v: View) {
                try {
                    // A missing tag or a missing `imgPrdSchInfo` returns silently, before any log
                    // is sent.
                    val data = v.tag as JSONObject? ?: return
                    val imgPrdSchInfo = data.optJSONObject("imgPrdSchInfo") ?: return

                    // 스타일 파인더 클릭 트래킹
                    val logData = TrackingLog(data, "*stylefinder", "logData")
                    ClickTracker.sendClickLog(v, logData)

                    // The click log is already sent at this point, so a blank url still records a
                    // click but opens nothing and sends no ad tracking.
                    val linkUrl = imgPrdSchInfo.optString("url")
                    if (linkUrl.isBlank()) return

                    HbComponentManager.getInstance().openAppLink(linkUrl)

                    // AD 로그 전송 (accessLogger 사용)
                    AccessLogger.getInstance().sendTrackingUrls(
                        context,
                        imgPrdSchInfo.optJSONArray("adClickTrcUrl")
                    )
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }
        }


        /**
         * -1 means the position is omitted from the log. For example, `l1Pos` 2 with `l2Pos` -1
         * sends only `POSITION_L1`=2.
         */
        fun bindPositionClick(view: View, l1Pos: Int, l2Pos: Int) {
            view.setOnClickListener { v ->
                try {
                    // Without a `JSONObject` tag the click is ignored. The log is sent before the
                    // link opens.
                    val tag = v.getTag() as JSONObject? ?: return@setOnClickListener
                    val log = TrackingLog(tag, "logData")
                    if (l1Pos != -1) log.putIntField(Log20BodyField.POSITION_L1, l1Pos)
                    if (l2Pos != -1) log.putIntField(Log20BodyField.POSITION_L2, l2Pos)
                    ClickTracker.sendClickLog(v, log)
                    HbComponentManager.getInstance().openAppLink(tag.optString("linkUrl"))
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }
        }

        // 화면에 보이는 항목들의 노출 로그 전송
        fun sendVisibleLogs(
            view: View,
            layoutListView: RecyclerView,
            jobj: JSONObject,
            lsubs: JSONArray
        ) {
            // Builds one impression log for the cell, whose sub items are snapshots of the rows
            // currently visible in the list.
            try {
                // This needs a `LinearLayoutManager`; a null manager fails at the `!!` and a
                // different manager type fails the cast, and both are caught.
                val layoutManager =
                    layoutListView.layoutManager as LinearLayoutManager?
                val start = layoutManager!!.findFirstVisibleItemPosition()
                // With no visible rows, both positions are -1, so the loop runs once for index -1.
                // `optJSONObject` returns null for that index and the row is skipped.
                val end = layoutManager.findLastVisibleItemPosition()

                val impressions: MutableList<TrackingData.Snapshot> =
                    ArrayList<TrackingData.Snapshot>()
                val logDataObj = TrackingData.factory.newBuilder(jobj, jobj.optJSONObject("logData"))
                val listViewLog = logDataObj.setSubItems(impressions).newSnapshot()

                // Adapter positions are used directly as `lsubs` indexes, so the list's items must
                // line up with `lsubs`.
                for (i in start..end) {
                    val jsub = lsubs.optJSONObject(i)
                    if (jsub == null) continue

                    val impressionFactory =
                        TrackingData.factory.newBuilder(jsub, jsub.optJSONObject("logData"))
                            .setSortOrder(i + 1)
                    impressions.add(impressionFactory.newSnapshot())
                }

                // The cell view's tag must be a non-null `CellTag`; otherwise the cast throws and
                // no impression is sent.
                val tag = view.getTag() as CellCreator.CellTag
                ClickTracker.sendImpressionLog(tag, 0, listViewLog)
            } catch (e: Exception) {
                Logger.logException("SearchUtils", e)
            }
        }

        /**
         * `isSelected` is checked first, so an item that is both selected and marked `isEnabled`
         * "N" is shown as selected. Only the selected state shows the back view.
         */
        fun bindDeliveryItem(title: TextView, icon: ImageView, back: View, jsub: JSONObject) {
            title.setText(jsub.optString("title"))
            if ("Y" == jsub.optString("isSelected")) {
                icon.setSelected(true)
                title.setTextColor(Color.parseColor("#ffffff"))
                back.setVisibility(View.VISIBLE)

                // Only the selected item's back view gets its JSON as a tag.
                back.setTag(jsub)
            } else if ("N" == jsub.optString("isEnabled")) {
                icon.setEnabled(false)
                title.setTextColor(Color.parseColor("#cccccc"))
                back.setVisibility(View.GONE)
            } else {
                icon.setSelected(false)
                title.setTextColor(Color.parseColor("#666666"))
                back.setVisibility(View.GONE)
            }
        }


        /**
         * The lambda's `v` is the clicked view, which is the same view the listener was set on.
         */
        fun bindOptionClick(v: View?) {
            if (v != null) {
                v.setOnClickListener { v -> openProductOption(v) }
            }
        }

        /**
         * A null view does nothing. A null `data`, or data without `betaInfo`, hides the view.
         */
        fun bindBetaInfo(data: JSONObject?, view: View?) {
            if (view != null) {
                try {
                    val betaInfo = data?.optJSONObject("betaInfo")
                    if (betaInfo != null) {
                        view.visibility = View.VISIBLE
                        // The listener captures `betaInfo` itself, not the view's tag.
                        view.setOnClickListener{ v-> showBetaInfo(betaInfo,v) }
                    } else view.visibility = View.GONE
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }
        }

        /**
         * The first send is delayed 300 ms on the list so it runs after layout has placed the
         * rows. Later sends come from the scroll listener.
         */
        fun bindScrollLogging(view: View, layoutListView: RecyclerView, jobj: JSONObject, lsubs: JSONArray) {
            try {
                // 초기 로드 시 상품 로그 전송을 위한 지연 실행
                layoutListView.postDelayed(
                    {
                        sendVisibleLogs(
                            view,
                            layoutListView,
                            jobj,
                            lsubs
                        )
                    },
                    300
                )

                // ScrollListener 등록
                scrollLogListeners[layoutListView]?.get()?.let { layoutListView.removeOnScrollListener(it) }
                // The new listener captures this bind's view and JSON, so logs after a rebind use
                // the latest data.
                val scrollLogListener = ScrollLogListener(view, jobj, lsubs)
                scrollLogListeners[layoutListView] = java.lang.ref.WeakReference(scrollLogListener)
                layoutListView.addOnScrollListener(scrollLogListener)
            } catch (e: Exception) {
                Logger.logException("SearchUtils", e)
            }
        }


        // The listener holds the cell view, which holds the list, so the map keeps it only
        // weakly; the list's own listener list keeps it alive.
        private val scrollLogListeners = java.util.WeakHashMap<RecyclerView, java.lang.ref.WeakReference<ScrollLogListener>>()

        /**
         * The catalog text shows only when both `prdCountTitle` and `prdCount` are non-empty. For
         * example, "Items" and "12" are joined as "Items 12", and "12" and "#0b83e6" are passed to
         * `TextStyler` as the part to style.
         */
        fun bindComingSoon(view: View, data: JSONObject) {
            try {
                // 상태 표시 텍스트 (catalog)
                val statusText = view.findViewById<TextView?>(ViewIds.catalog_text)
                statusText?.let { textView ->
                    val prdCountTitle = data.optString("prdCountTitle")
                    val prdCount = data.optString("prdCount")

                    if (prdCountTitle.isNotEmpty() && prdCount.length > 0) {
                        textView.visibility = View.VISIBLE
                        val statusText = "$prdCountTitle $prdCount"
                        textView.text= TextStyler.applyColorSpanByHex(statusText, prdCount, "#0b83e6")
                    } else {
                        textView.visibility = View.GONE
                    }
                }

                // comingsoon 처리 (ll_coming_area)
                val comingArea = view.findViewById<View?>(ViewIds.ll_coming_area)
                // The coming-soon area is visible whenever `comingsoon` exists, even if its title,
                // date and price are all empty and hidden.
                comingArea?.let { area ->
                    val comingsoon = data.optJSONObject("comingsoon")
                    if (comingsoon != null) {
                        area.visibility = View.VISIBLE

                        // 1. 제목 (title)
                        val titleText = view.findViewById<TextView>(ViewIds.soon_title)
                        // The `findViewById` result is not null-checked here, so a layout without
                        // this view throws inside the block and the catch below skips the
                        // remaining fields.
                        titleText.let { textView ->
                            val title = comingsoon.optString("title")
                            if (title.isNotEmpty()) {
                                textView.text = comingsoon.optString("title")
                                textView.visibility = View.VISIBLE
                            } else {
                                textView.visibility = View.GONE
                            }
                        }

                        // 2. 날짜 (date)
                        val dateGroup = view.findViewById<Group>(ViewIds.soon_date)
                        // The date and price are `Group` views, so showing or hiding them changes
                        // all of their member views. The text goes into a separate `TextView`.
                        dateGroup.let { group ->
                            val date = comingsoon.optString("date")
                            if (date.isNotEmpty()) {
                                view.findViewById<TextView>(ViewIds.soon_date_text).text =
                                    comingsoon.optString("date")
                                group.visibility = View.VISIBLE
                            } else {
                                group.visibility = View.GONE
                            }
                        }

                        // 3. 가격 (price)
                        val priceGroup = view.findViewById<Group>(ViewIds.soon_price)
                        priceGroup.let { group ->
                            val price = comingsoon.optString("price")
                            if (price.isNotEmpty()) {
                                view.findViewById<TextView>(ViewIds.soon_price_text).text =
                                    comingsoon.optString("price")
                                group.visibility = View.VISIBLE
                            } else {
                                group.visibility = View.GONE
                            }
                        }

                    } else {
                        area.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Logger.logException("SearchUtils", e)
            }
        }

        // clickAreas 처리 (ad, like, stylefinder)
        fun bindClickAreas(context: Context, adView: View, likeView: View, styleFinderView: View) {
            // Each of the three areas is bound independently; a missing view is simply skipped by
            // the called method.
            try {
                // 각 영역별로 클릭 리스너 설정
                bindAdClick(context, adView)
                bindLikeClick(likeView)
                bindStyleFinderClick(context, styleFinderView)

            } catch (e: Exception) {
                Logger.logException("SearchUtils", e)
            }
        }


        fun bindDeliveryInfo(
            data: JSONObject,
            imgDeliveryBadge:  GlideImageView,
            txtDeliveryInfo: TextView,
            btnDeliveryNotice: TouchEffectTextView,
            llDeliveryArea: View,
            deliveryData: JSONObject
        ) {
            // Everything below is driven by `deliveryData`. The four parts run in order, and an
            // exception stops the parts that follow it.
            try {
                // 1. 배지 아이콘 처리
                imgDeliveryBadge?.let { imageView ->
                    val iconUrl = deliveryData.optString("iconUrl")
                    // The badge is hidden when `iconUrl` is blank.
                    if (iconUrl.isNotBlank()) {
                        imageView.visibility = View.VISIBLE
                        imageView.setImageUrl(deliveryData.optString("iconUrl"))
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // 2. 기본 배송 안내 텍스트 (infoText)
                txtDeliveryInfo?.let { textView ->
                    val infoText = deliveryData.optString("infoText")
                    // The info text is set even when empty, and this view's visibility is never
                    // changed here.
                    textView.text = infoText
                }

                // 3. 배송안내 버튼 (buttonText)
                btnDeliveryNotice?.let { textView ->
                    val buttonText = deliveryData.optString("buttonText")
                    val buttonUrl = deliveryData.optString("buttonUrl")

                    // The button needs both a text and a url. Its tag becomes the whole
                    // `deliveryData`, not just the button fields.
                    if (buttonText.isNotBlank() && buttonUrl.isNotBlank()) {
                        textView.visibility = View.VISIBLE
                        textView.text = deliveryData.optString("buttonText")

                        textView.tag = deliveryData

                    } else {
                        textView.visibility = View.GONE
                    }
                }

                // 4. 배송타입 선택 UI (deliveryItems)
                llDeliveryArea?.let { areaView ->
                    val deliveryItems = deliveryData.optJSONArray("deliveryItems")
                    // At least two items are required, and only the first two are bound. For
                    // example, with three items, items 0 and 1 are shown and the third is ignored.
                    if (deliveryItems != null && deliveryItems.length() >= 2) {
                        areaView.tag = deliveryData

                        // The area is the included button layout itself, so its views are bound
                        // in place.
                        val dice = AddressDeliveryTypeBtnBinding.bind(areaView)

                        // 첫 번째 배송 타입 바인딩
                        val item0 = deliveryItems.optJSONObject(0)
                        // A non-object entry at index 0 or 1 is skipped, and that slot's views
                        // keep their previous state.
                        item0?.let {
                            bindDeliveryItem(dice.item0Title, dice.item0Icon, dice.item0Back, it)
                        }

                        // 두 번째 배송 타입 바인딩
                        val item1 = deliveryItems.optJSONObject(1)
                        item1?.let {
                            bindDeliveryItem(dice.item1Title, dice.item1Icon, dice.item1Back, it)
                        }
                        areaView.visibility = View.VISIBLE
                    } else {
                        areaView.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Logger.logException("SearchUtils", e)
            }
        }

        /**
         * A null view does nothing. A blank title leaves the view's existing text unchanged.
         */
        fun bindHighlightTitle(textView: TextView?, data: JSONObject) {
            textView?.let { tv ->
                try {
                    // 제목이 있을 때만 설정
                    val title = data.optString("title")
                    if (title.isNotBlank()) {
                        val highlightedText = data.optString("highlightedText")
                        val highlightedColor = data.optString("highlightedColor","#0b83e6")
                        // The title is styled only when `highlightedText` actually occurs in it.
                        // For example, "Red shoes" with "Red" is styled, but with "Blue" it is set
                        // as plain text.
                        if(!highlightedText.isNullOrBlank() && title.contains(highlightedText)){

                            // The title and the highlight both go through the same `StringUtil`
                            // replacement, so the fragment passed to `TextStyler` still matches
                            // the text being styled.
                            val cleanTitle = StringUtil.replaceSpacesWithNbsp(title)
                            val cleanHighlightedText = StringUtil.replaceSpacesWithNbsp(highlightedText)
                            tv.text = TextStyler.applyColorSpanByHex(cleanTitle, cleanHighlightedText,highlightedColor)
                        }else{
                            tv.text = title
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException("SearchUtils", e)
                }
            }
        }



        // 옵션 정보 바인딩
        fun bindOptionInfo(data: JSONObject, view: View) {
            try {
                val optionInfo = data.optJSONObject("optionInfo")
                // Without `optionInfo`, the layout is hidden and nothing else is touched.
                if (optionInfo == null) {
                    view.findViewById<View>(ViewIds.option_info_layout)?.run {
                        visibility = View.GONE
                    }
                    return
                }

                val label = optionInfo.optString("label")
                val name = optionInfo.optString("name")
                // The default color is in #AARRGGBB form, which `Color.parseColor` accepts.
                val bgColor = optionInfo.optString("bgColor", "#140b83e6")

                view.findViewById<TextView>(ViewIds.option_label)?.run {
                    text = label
                }

                view.findViewById<TextView>(ViewIds.option_name)?.run {
                    text = name
                    setBackgroundColor(Color.parseColor(bgColor))
                }

                // The layout is made visible only after the label and name are set. A bad
                // `bgColor` throws first, leaving the layout's visibility as it was.
                view.findViewById<View>(ViewIds.option_info_layout)?.run {
                    visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Logger.logException("SearchUtils", e)
            }
        }



        // 스크롤 로그 리스너 클래스 정의
        private class ScrollLogListener(private val view: View, private val jobj: JSONObject, private val lsubs: JSONArray) :
            RecyclerView.OnScrollListener() {
            /**
             * The Handler is bound to the looper of the thread that creates the listener, and
             * delayed sends run there.
             */
            private val handler = Handler()

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reaching idle schedules a send after 300 ms, and any other state cancels every
                // pending send. Only a list that stays idle that long logs; for example, a drag
                // starting 200 ms after a fling stops cancels the send. This handler does not
                // cancel the initial send posted in `bindScrollLogging`.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed({
                        helpers.sendVisibleLogs(
                            this.view,
                            recyclerView, jobj, lsubs
                        )
                    }, 300)
                } else {
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    companion object {
        val helpers = CellBinderHelpers();

        @JvmStatic
        fun bindBetaInfoStatic(data: JSONObject?, betaInfoView: View?) {
            helpers.bindBetaInfo(data, betaInfoView)
        }
        @JvmStatic
        fun bindDiscountPriceStatic(view: View,data: JSONObject, parentWidth: Int) {
            helpers.bindDiscountPrice(view,data,parentWidth)
        }
        @JvmStatic
        fun bindHighlightTitleStatic( view: TextView?, data: JSONObject) {
            helpers.bindHighlightTitle(view, data)
        }
        @JvmStatic
        fun bindOptionInfoStatic(data: JSONObject, view: View) {
            helpers.bindOptionInfo(data, view)
        }
        @JvmStatic
        fun bindClickAreasStatic(context: Context, adView: View, likeView: View, styleFinderView: View) {
            helpers.bindClickAreas(context, adView, likeView, styleFinderView)
        }
    }


}
