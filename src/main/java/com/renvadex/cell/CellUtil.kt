/*
 * Prepares cell data for a grid list and binds the cell views that show it. The build methods
 * filter a JSON array of cell rows and write the shared tag, which applyStyles later reads when it
 * sets span counts and block ranges, so a build is expected before applyStyles. Carrier URL
 * replacement runs through state kept on Intro.instance: registerReplaceData stores a ReplaceData
 * list and a BehaviorSubject per page, refreshCurrentCell pushes "replace" into the current page's
 * subject, and the subject's subscription rewrites or re-requests matching blocks. tagCellLayout
 * and isCellLayoutDuplicated pair up through view tags, and the other helpers bind popups,
 * discount views, tag groups and styled price text.
 */
package com.renvadex.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.databinding.ExtraPopupBinding
import com.renvadex.databinding.MaxDiscountBinding
import com.renvadex.databinding.MaxDiscountBinding2
import com.renvadex.databinding.MaxDiscountBinding3
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.MainWebViewFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.grid.GridListAdapter
import com.renvadex.intro.Intro
import com.renvadex.tracker.Log20Tracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.IntroUtil
import com.renvadex.util.Logger
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrNull
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.withAlphaFloat
import com.renvadex.view.CenteredImageSpan
import com.renvadex.view.TagViewGroup

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

abstract class CellUtil {

    companion object {

        /**
         * Log tag for the Logger calls in the catch blocks and the duplicate-layout debug line;
         * applyActions logs under its own literal instead.
         */
        private const val TAG = "PuiUtilKt"

        /** tag is shared state: buildInternal writes it and applyStyles reads it. */
        @JvmField
        var tag: String? = null
        const val STABLE_FLAGS = 8

        /**
         * Mask 48 sets bits 16 and 32, so debug follows the application's debugEnabled flag and
         * flag is false; newTag is null, so the shared tag is reset to null.
         */
        @JvmStatic
        fun buildFromArray(srcDataArray: JSONArray?): JSONArray =
            buildWithDefaults(null, srcDataArray, null, null, false, false, 48, null)

        /**
         * Mask 60 sets bits 4, 8, 16 and 32: newTag and adapter become null, debug follows the
         * application flag and flag is false, so only sourceTag and the data reach the filter and
         * the shared tag is cleared.
         */
        @JvmStatic
        fun buildFromSource(sourceTag: String?, srcDataArray: JSONArray?): JSONArray =
            buildWithDefaults(sourceTag, srcDataArray, null, null, false, false, 60, null)

        /**
         * Mask 56 sets bits 8, 16 and 32, so newTag is kept and stored as the shared tag while the
         * adapter is dropped and no last item reaches the filter.
         */
        @JvmStatic
        fun buildWithTag(inputTag: String?, srcDataArray: JSONArray?, newTag: String?): JSONArray =
            buildWithDefaults(inputTag, srcDataArray, newTag, null, false, false, 56, null)

        /**
         * Mask 48 keeps both newTag and adapter; only debug and flag take their defaults, so the
         * adapter's last row reaches the filter.
         */
        @JvmStatic
        fun buildWithAction(inputTag: String?, srcDataArray: JSONArray?, newTag: String?, adapter: GridListAdapter?): JSONArray =
            buildWithDefaults(inputTag, srcDataArray, newTag, adapter, false, false, 48, null)

        // Bits of defaultMask mark the arguments that take their default value
        @JvmStatic
        fun buildWithDefaults(inputTag: String?, data: JSONArray?, newTag: String?, adapter: GridListAdapter?, debug: Boolean, flag: Boolean, defaultMask: Int, marker: Any?): JSONArray =
            buildInternal(
                inputTag, data,
                if ((defaultMask and 4) != 0) null else newTag,
                if ((defaultMask and 8) != 0) null else adapter,
                if ((defaultMask and 16) != 0) Mobile11stApplication.debugEnabled else debug,
                if ((defaultMask and 32) != 0) false else flag
            )

        /**
         * Every call overwrites the shared tag, even with null, so applyStyles sees the tag of the
         * most recent build. Example: an adapter holding 5 rows gives its row at index 4 as
         * lastItem, and null data is filtered as an empty array.
         */
        @JvmStatic
        fun buildInternal(inputTag: String?, data: JSONArray?, newTag: String?, adapter: GridListAdapter?, debug: Boolean, flag: Boolean): JSONArray {
            tag = newTag
            // An adapter whose dataCount is zero or less is treated as absent, so the lookup below
            // never asks for index -1 and lastItem stays null.
            val nonEmptyAdapter = if (adapter != null && adapter.dataCount <= 0) null else adapter
            val lastItem = nonEmptyAdapter?.data?.optJSONObject(nonEmptyAdapter.dataCount - 1)
            return CellDataFilter.filter(inputTag, data ?: JSONArray(), lastItem, debug, flag)
        }

        @JvmStatic
        fun applyActions(gridListAdapter: GridListAdapter?, data: JSONArray?): JSONArray {
            // Null data becomes an empty array, which is also what comes back if filtering throws.
            val input = data ?: JSONArray()
            try {
                // Hidden groups come back in a map keyed by name; each non-empty array is stored
                // in the adapter under its key through putNamedArray, while an empty array or a
                // null adapter drops that group.
                val filterResult = CellDataFilter2.filterHiddenGroups(input)
                for ((key, array) in filterResult.hiddenDataMap) {
                    if (array.length() > 0 && gridListAdapter != null) gridListAdapter.putNamedArray(key, array)
                }
                return filterResult.returnData
            } catch (e: Exception) {
                AppLog.logger.logError("CellUtil", e)
            }
            // Reached only after an exception, so the caller gets the unfiltered input.
            return input
        }

        /**
         * Mask 4 forces hasMainTabDynamicData to false.
         */
        @JvmStatic
        fun filterList(data: JSONArray?, orderedKeys: MutableList<String>?): JSONArray? =
            filterListWithDefaults(data, orderedKeys, false, 4, null)

        @JvmStatic
        fun filterList(data: JSONArray?, orderedKeys: MutableList<String>?, hasMainTabDynamicData: Boolean): JSONArray? {
            // A null key list means no ordering is applied and the data passes through untouched.
            if (orderedKeys == null) return data
            // Only a non-empty array is merged in key order by CellOrderHelper.
            if (data != null && data.length() != 0) return CellOrderHelper.mergeOrdered(data, orderedKeys, hasMainTabDynamicData)
            // With null or empty data the caller's key list is cleared in place, and the data is
            // returned as given, so null stays null.
            orderedKeys.clear()
            return data
        }

        /**
         * Only bit 4 of the mask is read; when it is set, hasMainTabDynamicData becomes false.
         */
        @JvmStatic
        fun filterListWithDefaults(data: JSONArray?, orderedKeys: MutableList<String>?, hasMainTabDynamicData: Boolean, defaultMask: Int, marker: Any?): JSONArray? =
            filterList(data, orderedKeys, if ((defaultMask and 4) != 0) false else hasMainTabDynamicData)

        @JvmStatic
        fun applyStyles(gridListAdapter: GridListAdapter?) {
            // A null adapter is ignored.
            if (gridListAdapter == null) return
            // Ranges are computed from the adapter's current rows and the tag last stored by
            // buildInternal, so calling this before any build uses a null tag.
            val result = GridRangeCalculator.buildGridRanges(gridListAdapter.data, Mobile11stApplication.debugEnabled, tag)
            // A column count of zero or less leaves the adapter's span count as it was, but the
            // block ranges are replaced on every call.
            if (result.colCount > 0) gridListAdapter.setSpanCount(result.colCount)
            gridListAdapter.setBlockLayout(result.arrFrom, result.arrTo)
        }

        /** 통신사 번호별 교체 URL */
        data class ReplaceData(val carrierSn: String, val replaceUrl: String)

        /** 셀 레이아웃 시각, opt, 화면 크기를 뷰 태그에 기록합니다 */
        @JvmStatic
        fun tagCellLayout(v: View, obj: JSONObject?) {
            /**
             * Four view tags are written: elapsedRealtime as the layout time, the opt object
             * itself, and the screen width and height in pixels. isCellLayoutDuplicated reads them
             * back; elapsedRealtime counts from boot, so wall-clock changes do not shift its
             * three-second window.
             */
            try {
                v.setTag(R.id.cellTagTime, SystemClock.elapsedRealtime())
                v.setTag(R.id.cellTagOpt, obj)
                v.setTag(R.id.cellTagWidth, ScreenInfo.shared().widthPx)
                v.setTag(R.id.cellTagHeight, ScreenInfo.shared().heightPx)
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /** extra popup 닫기 */
        @JvmStatic
        fun clearPopupView() {
            try {
                // floatingView is the container showInfoPopup last registered; it is emptied only
                // when it is a FrameLayout with children, and a null or other view is left alone.
                val floatingView = Intro.instance.floatingView
                if (floatingView is FrameLayout && floatingView.childCount > 0) {
                    floatingView.removeAllViews()
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /** 교체 상태 전체 초기화 + subscriptions 해제 */
        @JvmStatic
        fun clearReplaceState() {
            // The subscriptions are disposed and then dropped, so the next ensureReplaySubject
            // builds a fresh CompositeDisposable; a disposed CompositeDisposable would dispose
            // anything added to it at once.
            Intro.instance.subscriptions?.apply {
                dispose()
                Intro.instance.subscriptions = null
            }
            // viewCache maps page ids to their BehaviorSubjects and fragmentCache maps them to
            // ReplaceData lists; both are emptied so no page keeps replacement state.
            Intro.instance.viewCache.clear()
            Intro.instance.fragmentCache.clear()
        }

        /** obj의 PAGE_ID를 반환하고, 없으면서 str이 비어 있으면 v에서 pageId를 가져옵니다 */
        @JvmStatic
        fun resolvePageId(obj: JSONObject?, str: String?, v: View): String? {
            try {
                // optString yields an empty string for a missing PAGE_ID, so absent and empty ids
                // both fall through.
                val pageId = obj?.optString("PAGE_ID")
                if (!pageId.isNullOrEmpty()) return pageId

                // The view is searched only when str is null or empty; a non-empty str yields
                // null. Example: obj without PAGE_ID and str "a" returns null, while str "" asks
                // Log20Tracker.findFirstPageId(v).
                return if (str.isNullOrEmpty()) {
                    Log20Tracker.findFirstPageId(v)
                } else null
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
            return null
        }

        /** pageId에 대한 subject가 없으면 만들어 교체 처리를 구독합니다 */
        @JvmStatic
        fun ensureReplaySubject(pageId: String) {
            try {
                // The CompositeDisposable is created lazily and shared by all pages until
                // clearReplaceState disposes it.
                if (Intro.instance.subscriptions == null) {
                    Intro.instance.subscriptions = CompositeDisposable()
                }
                // At most one subject exists per page id, so repeated calls from
                // registerReplaceData's loop add only one subscription. The subscription hands
                // each event to replaceCarrierUrls, which acts on the current fragment rather than
                // on this pageId.
                if (Intro.instance.viewCache[pageId] == null) {
                    val subject = BehaviorSubject.create<String>()
                    Intro.instance.subscriptions?.add(
                        subject.subscribe { event -> replaceCarrierUrls(event) }
                    )
                    Intro.instance.viewCache[pageId] = subject
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /** reloadCarrierSnList의 교체 데이터를 pageId별로 저장하고 subject를 준비합니다 */
        @JvmStatic
        fun registerReplaceData(pageId: String?, responseBody: JSONObject) {
            // A null pageId stores nothing.
            if (pageId != null) {
                try {
                    // Earlier state for the page is dropped first, so each response replaces the
                    // page's list instead of adding to it; a response without reloadCarrierSnList
                    // leaves the page with no list and no subject.
                    Intro.instance.viewCache.remove(pageId)
                    Intro.instance.fragmentCache.remove(pageId)
                    val jsonArray = responseBody.optJSONArray("reloadCarrierSnList")
                    if (jsonArray != null) {
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            if (jsonObject != null) {
                                // Missing keys become empty strings through optString, so every
                                // object entry still yields a ReplaceData.
                                val reloadCarrSn = jsonObject.optString("reloadCarrSn")
                                val reloadUrl = jsonObject.optString("reloadUrl")
                                // The list created for the first entry is stored back and then
                                // reused, so later entries append to it. Example: two entries give
                                // a two-item list; the first ensureReplaySubject call creates the
                                // subject and the second finds it already there.
                                val replaceUrlList =
                                    Intro.instance.fragmentCache[pageId] as ArrayList<ReplaceData>?
                                        ?: arrayListOf()

                                replaceUrlList.add(
                                    ReplaceData(
                                        reloadCarrSn,
                                        reloadUrl
                                    )
                                )
                                Intro.instance.fragmentCache[pageId] = replaceUrlList

                                ensureReplaySubject(pageId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, e)
                }
            }
        }

        /** extraPopup 데이터가 있으면 버튼을 보이고 클릭 시 안내 팝업을 띄웁니다 */
        @JvmStatic
        fun bindExtraPopup(v: View, obj: JSONObject) {
            try {
                // Layouts without an extra_popup view are left unchanged.
                val extraPopup = v.findViewById<View>(R.id.extra_popup)
                if (extraPopup != null) {
                    val extraPopupData = obj.optJSONObject("extraPopup")
                    // The button is shown only when extraPopup is an object; its title goes into
                    // extra_text and a click opens the info popup inside this cell's popup_view.
                    // Without the object the button is GONE.
                    if (extraPopupData != null) {
                        extraPopup.visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.extra_text).text =
                            extraPopupData.optString("title")
                        extraPopup.setOnClickListener { view ->
                            showInfoPopup(v, extraPopupData, view)
                        }
                    } else {
                        extraPopup.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /**
         * Toggles this cell's info popup. If its popup_view already holds a child, the click
         * closes it and stops. Otherwise any popup open in another container is closed, a new one
         * is inflated with infoTitle and infoText, the message is wrapped to 250dp, tapping the
         * popup closes it, and the container is stored as floatingView so the next popup
         * elsewhere, or clearPopupView, can close this one.
         */
        private fun showInfoPopup(v: View, extraPopup: JSONObject, view: View) {
            try {
                val popupContainer = v.findViewById<FrameLayout>(R.id.popup_view)
                if (popupContainer.childCount > 0) {
                    popupContainer.removeAllViews()
                    return
                } else {
                    clearPopupView()
                }

                val popupBinding = ExtraPopupBinding.inflate(LayoutInflater.from(view.context))
                popupBinding.titleText.text = extraPopup.optString("infoTitle")
                popupBinding.messageText.text = extraPopup.optString("infoText")
                DisplayUtil.wrapTextLines(popupBinding.messageText, PuiUtil.dpToPx(250))

                popupBinding.root.setOnClickListener {
                    popupContainer.removeAllViews()
                }
                popupContainer.addView(popupBinding.root)

                Intro.instance.floatingView = popupContainer
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        //   "replace" 이벤트를 받으면 현재 MainNativeFragment 셀 중 APP_CARRIER_KEY의 통신사 번호가
        //   교체 목록과 일치하는 셀의 AJAX_URL을 교체하거나 블록을 다시 요청합니다.
        private fun replaceCarrierUrls(event: String?) {
            try {
                // Only a "replace" event does anything. The ReplaceData list is fetched by the
                // current fragment's identifier, and rows are scanned only when that fragment is a
                // MainNativeFragment.
                if (event == "replace") {
                    (Intro.instance.fragmentCache[Intro.instance.currentFragment.identifier] as ArrayList<ReplaceData>?)?.let { list ->
                        val fragment = Intro.instance.currentFragment
                        if (fragment is MainNativeFragment) {
                            // carrSN remembers the last carrier number whose block was
                            // re-requested; later matches for that same number are skipped until
                            // another request changes it.
                            var carrSN = ""
                            for (position in 0 until fragment.gridAdapter.data.length()) {
                                // A row that is not a JSONObject throws on the cast and ends the
                                // whole pass through the catch below.
                                fragment.gridAdapter.data.get(position)?.let {
                                    val strCarrierKey = (it as JSONObject).optString("APP_CARRIER_KEY")
                                    if (strCarrierKey.isNotEmpty()) {
                                        val switchedCarrSn =
                                            strCarrierKey.split("_").toTypedArray()
                                        if (switchedCarrSn.size > 1) {
                                            val carrierSn = switchedCarrSn[1]
                                            for (i in list.indices) {
                                                val replaceData = list[i]
                                                if (carrierSn == replaceData.carrierSn && carrSN != carrierSn) {
                                                    val blockUrl = it.optString("AJAX_URL")
                                                    // A row with its own non-empty AJAX_URL that differs
                                                    // gets the replacement written in place; a row
                                                    // without AJAX_URL, or with one already equal, has
                                                    // its block requested again. Example: rows "X_123"
                                                    // without AJAX_URL and "Y_123" with "u1", list [123
                                                    // → "u2"]: the first row is requested and sets
                                                    // carrSN to "123", so the second keeps "u1".
                                                    if (blockUrl.isNotEmpty() && blockUrl != replaceData.replaceUrl) {
                                                        it.put("AJAX_URL", replaceData.replaceUrl)
                                                    } else {
                                                        PuiUtil.requestBlock(
                                                            fragment.gridAdapter,
                                                            strCarrierKey,
                                                            replaceData.replaceUrl,
                                                            false,
                                                            0,
                                                            true
                                                        )
                                                        carrSN = carrierSn
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        //   현재 MainNativeFragment면 교체 이벤트를 보내고 보이는 셀을 갱신하고,
        //   MainWebViewFragment면 onAppResume을 호출합니다.
        @JvmStatic
        fun refreshCurrentCell() {
            try {
                // For a native page the page's subject, if registered, receives "replace"; a plain
                // subscribe gets onNext on this thread, so the URL rewrites finish before
                // notifyMatchingCell runs. A web page only gets onAppResume, and any other
                // fragment is ignored.
                when (val fragment = Intro.instance.currentFragment) {
                    is MainNativeFragment -> {
                        (Intro.instance.viewCache[fragment.identifier] as BehaviorSubject<String>?)?.onNext(
                            "replace"
                        )
                        notifyMatchingCell(fragment)
                    }
                    is MainWebViewFragment -> {
                        fragment.onAppResume()
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /** 보이는 셀 중 등록된 APP_BLOCK_KEY를 가진 셀이 있으면 어댑터를 갱신합니다 */
        @JvmStatic
        fun notifyMatchingCell(fragment: MainNativeFragment) {
            // Pages with no entry in IntroUtil.settingsMap are never refreshed.
            val blockKey =
                IntroUtil.settingsMap[fragment.identifier] ?: return

            // Both ends of the visible range are included. Each row's groupName gives its number
            // of child slots through CellTypeEnum, and each slot's item is compared by
            // APP_BLOCK_KEY with the page's key; the first match refreshes the whole adapter and
            // returns, so several matches still cause one notifyDataSetChanged.
            for (i in fragment.listView.firstVisiblePosition..fragment.listView.lastVisiblePosition) {
                val item = fragment.gridAdapter.getItem(i) as JSONObject? ?: continue
                val groupName = item.optString("groupName")
                val childCount = CellTypeEnum.countBlocks(CellTypeEnum.parseType(groupName))

                for (j in 0 until childCount) {
                    val cellData = fragment.gridAdapter.getItem(i, j) as JSONObject? ?: continue
                    if (cellData.optString("APP_BLOCK_KEY") != blockKey) continue

                    fragment.gridAdapter.notifyDataSetChanged()
                    return
                }
            }
        }

        /** 최대할인가 문구와 가격(단위 포함)을 binding에 설정합니다 */
        @JvmStatic
        fun bindMaxDiscount(context: Context, binding: MaxDiscountBinding3, obj: JSONObject?) {
            // A null obj or a blank maxDiscountPrice, which optString returns as "" when missing,
            // hides the whole view.
            if (obj != null) {
                val maxDiscountPrice = obj.optString("maxDiscountPrice")
                if (!maxDiscountPrice.isNullOrBlank()) {
                    // Color comes from the object's color key with renvadex_red as fallback and is
                    // applied to both label and price.
                    val color = obj.getColorOrDefault("color", ContextCompat.getColor(context, R.color.renvadex_red))
                    binding.maxDiscountText.setTextColor(color)
                    binding.maxDiscountPrice.setTextColor(color)
                    binding.maxDiscountText.text = obj.optString("text")
                    val priceText = SpannableStringBuilder()
                    priceText.append(maxDiscountPrice)
                    // Only the price is bold; the unit is appended after it at 13sp. Example:
                    // maxDiscountPrice "12,000" with unitText and optPrcText missing gives
                    // "12,000원", bold over the first six characters and 13sp over the last one.
                    priceText.setSpan(StyleSpan(Typeface.BOLD), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The 원 default applies only when unitText is missing; an empty unitText with
                    // no optPrcText leaves the unit out.
                    val unitText = obj.optString("unitText", "원") + obj.optString("optPrcText")
                    if (unitText.isNotEmpty()) {
                        priceText.append(unitText)
                        priceText.setSpan(
                            AbsoluteSizeSpan(13, true),
                            priceText.length - unitText.length,
                            priceText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.maxDiscountPrice.text = priceText
                    binding.root.visibility = View.VISIBLE
                    return
                }
                binding.root.visibility = View.GONE
                return
            }
            binding.root.visibility = View.GONE
        }

        /**
         * FlexboxLayout 기반 maxDiscount 바인딩
         */
        @JvmStatic
        fun bindFlexPrice(v: MaxDiscountBinding2, obj: JSONObject?) =
            bindPriceViews(obj, v.root, v.maxDiscountText, v.maxDiscountPrice, v.maxDiscountUnitOpt)


        /** MaxDiscountBinding view에 공통 binding 처리 */
        @JvmStatic
        fun bindPriceLayout(binding: MaxDiscountBinding, obj: JSONObject?) =
            bindPriceViews(obj, binding.root, binding.maxDiscountText, binding.maxDiscountPrice, binding.maxDiscountUnitOpt)

        /** maxDiscount text/price/opt 설정 + 색상 공통 처리 */
        @JvmStatic
        fun bindPriceViews(
            obj: JSONObject?,
            root: View,
            tvMaxDiscountText: TextView,
            tvMaxDiscountPrice: TextView,
            tvMaxDiscountUnitText: TextView
        ) {
            // Same hiding rule as bindMaxDiscount, but the unit goes into its own TextView instead
            // of a span and the price is not bolded; a blank label hides only the label view while
            // price and unit stay shown.
            if (obj != null) {
                val maxDiscountPrice = obj.optString("maxDiscountPrice")
                if (maxDiscountPrice.isNotBlank()) {
                    val color = obj.getColorOrDefault("color", ContextCompat.getColor(root.context, R.color.renvadex_red))
                    val text = obj.optString("text")
                    if (text.isBlank()) tvMaxDiscountText.visibility = View.GONE
                    else {
                        tvMaxDiscountText.setTextColor(color)
                        tvMaxDiscountText.text = text
                        tvMaxDiscountText.visibility = View.VISIBLE
                    }
                    // maxDisount 가격 설정
                    tvMaxDiscountPrice.setTextColor(color)
                    tvMaxDiscountUnitText.setTextColor(color)
                    tvMaxDiscountPrice.text = obj.optString("maxDiscountPrice")
                    tvMaxDiscountUnitText.text = (obj.optString("unitText", "원") + obj.optString("optPrcText"))
                    root.visibility = View.VISIBLE
                    return
                }
            }
            root.visibility = View.GONE
        }

        /** 세 배열이 모두 있을 때만 순서대로 하나의 배열로 합칩니다 */
        @JvmStatic
        fun mergeArrays(
            topArray: JSONArray?,
            bottomArray: JSONArray?,
            floatingArray: JSONArray?
        ) = JSONArray().apply {
            // If any of the three arrays is null the result is empty, not a partial merge; items
            // go in the order top, bottom, floating, each read with optJSONObject.
            if (topArray != null && bottomArray != null && floatingArray != null) {
                arrayListOf(topArray, bottomArray, floatingArray).forEach { array ->
                    for (i in 0 until array.length()) {
                        put(array.optJSONObject(i))
                    }
                }
            }
        }

        /**
         * 기본 옵션으로 태그 데이터를 태그 그룹에 표시
         *
         * @param tagGroup 태그 데이터를 추가할 `TagViewGroup`
         * @param data     태그 항목 배열
         */
        @JvmStatic
        fun renderDefaultTags(tagGroup: TagViewGroup?, data: JSONArray?) {
            // Clears earlier tags and uses viewType 0 with an empty outline color, which
            // renderTags resolves to renvadex_red.
            renderTagsSimple(tagGroup, data)
        }

        /**
         * container 없이 태그 항목만 렌더링
         */
        @JvmStatic
        @JvmOverloads
        fun renderTagsSimple(
            tagGroup: TagViewGroup?,
            data: JSONArray?,
            clearPrevious: Boolean = true,
            viewType: Int = 0,
            outlineColorHex: String = ""
        ) {
            // Passes a null container, so no leading image is drawn.
            renderTags(tagGroup, data, null, clearPrevious, viewType, outlineColorHex)
        }

        /**
         * 태그 그룹에 태그 데이터를 설정하고 필요시 태그 그룹의 가시성을 관리합니다
         *
         * 태그 그룹이 null이면 아무 작업도 하지 않습니다
         * 이전 태그 데이터를 초기화할 수 있도록 clearPrevious 옵션을 제공합니다
         * 데이터가 없으면 태그 그룹을 숨깁니다
         *
         * @param tagGroup        태그 데이터를 설정할 `TagViewGroup`
         * @param data            태그 항목 배열
         * @param container       이미지 정보를 담은 객체 (없으면 null)
         * @param clearPrevious   이전 데이터를 초기화할지 여부 (기본값: true)
         * @param viewType        view type
         * @param outlineColorHex 기본 태그 색상 hex 문자열 (빈 문자열이면 renvadex_red 사용)
         * @param imageBgAlpha    imageText/일반 태그의 colorAlpha 기본값
         * @param solidBgAlpha    isHighlight 태그의 colorAlpha 기본값
         */
        @JvmStatic
        @JvmOverloads
        fun renderTags(
            tagGroup: TagViewGroup?,
            data: JSONArray?,
            container: JSONObject?,
            clearPrevious: Boolean = true,
            viewType: Int = 0,
            outlineColorHex: String = "",
            imageBgAlpha: Int = 100,
            solidBgAlpha: Int = -1
        ) {
            // A null group is ignored.
            tagGroup ?: return

            if (clearPrevious) {
                tagGroup.removeAllViews()
            }

            // The group is hidden only when nothing can be shown: no children left after the
            // optional clear, no data entries and no container. With clearPrevious false and
            // existing tags it stays visible even without data.
            if (tagGroup.childCount < 1 && (data == null || data.length() < 1) && container == null) {
                tagGroup.visibility = View.GONE
                return
            }
            tagGroup.visibility = View.VISIBLE

            // container 기반 이미지 우선 렌더링 (imageUrl + imageWidth)
            container?.let { c ->
                val imageUrl = c.optString("imageUrl")
                // The container's image is drawn before any data entries, with a null color and
                // only for a non-empty imageUrl; optInt gives 0 for a missing imageWidth.
                if (imageUrl.isNotEmpty()) {
                    val imageWidth = c.optInt("imageWidth").toFloat()
                    val imageUrlAlt = c.optString("imageUrlAlt")
                    tagGroup.addStrokedImage(imageUrl, imageWidth, imageUrlAlt, null, viewType)
                }
            }

            // Reached after the container image, so a container with no data still shows its
            // image.
            if (data == null || data.length() < 1) return

            // 각 태그 항목을 순회하면서 TagView에 렌더링
            for (i in 0 until data.length()) {
                val tagItem = data.optJSONObject(i)
                // Each entry is read with optJSONObject and branched on its type: image,
                // imageText, or anything else as a text tag.
                when (tagItem.optString("type")) {
                    "image" -> {
                        // colorAlpha is a percentage, default 40, clamped to 0..100 and turned
                        // into a fraction: 40 gives 0.4 and 150 gives 1.0. When color yields no
                        // color, null is passed as the tint.
                        val imgAlpha =
                            tagItem.optInt("colorAlpha", 40).coerceIn(0, 100) / 100f
                        val imageUrl = tagItem.optString("imageUrl")
                        val imageWidth = tagItem.optInt("imageWidth").toFloat()
                        val imageUrlAlt = tagItem.optString("imageUrlAlt")
                        val colorHex =
                            (tagItem.getColorOrNull("color"))?.withAlphaFloat(imgAlpha)
                        tagGroup.addStrokedImage(
                            imageUrl,
                            imageWidth,
                            imageUrlAlt,
                            colorHex,
                            viewType
                        )
                    }

                    "imageText" -> {
                        val imageUrl = tagItem.optString("imageUrl")
                        val imageWidth = tagItem.optInt("imageWidth").toFloat()
                        val imageUrlAlt = tagItem.optString("imageUrlAlt")
                        val text = tagItem.optString("text")
                        // Text color falls back to black and the background alpha to imageBgAlpha,
                        // 100 unless the caller supplies one.
                        val textColorHex = tagItem.optString("color", "#000000")
                        val imageTextBgAlpha = tagItem.optInt("colorAlpha", imageBgAlpha)
                        tagGroup.addImageTextTag(
                            imageUrl,
                            imageWidth,
                            imageUrlAlt,
                            text,
                            textColorHex,
                            imageTextBgAlpha,
                            viewType
                        )
                    }

                    else -> {
                        val label = tagItem.optString("text")
                        // A text tag with empty text is skipped without adding a view.
                        if (label.isEmpty()) {
                            continue
                        }

                        // A blank outlineColorHex falls back to renvadex_red written as "#" plus
                        // the ARGB int in hex; an opaque color gives eight digits beginning with
                        // ff.
                        val resolvedOutlineColor = outlineColorHex.ifBlank {
                            "#${
                                Integer.toHexString(
                                    ContextCompat.getColor(
                                        tagGroup.context, R.color.renvadex_red
                                    )
                                )
                            }"
                        }

                        /*  분기 처리
                            gradationColor 여부 : gradient tag 아이템 추가
                            isHighlight 여부 : solid color tag 아이템 추가
                            그 외 : stroke tag 아이템 추가
                         */
                        if (tagItem.has("gradationColor")) {
                            // gradationColor wins over isHighlight, which wins over the outlined
                            // style; all three default their text color to the resolved outline
                            // color, and the gradient also defaults its second color to it.
                            val text = tagItem.optString("text")
                            val bold = tagItem.optBoolean("isBold", false)
                            val textColor = tagItem.optString("color", resolvedOutlineColor)
                            val gradColor = tagItem.optString("gradationColor", resolvedOutlineColor)
                            // colorAlpha is a percentage scaled to 0..255 and rounded without
                            // clamping: 100 gives 255, 50 gives 128 (127.5 rounded up), 120 gives
                            // 306.
                            val opacity =
                                Math.round(tagItem.optDouble("colorAlpha", 100.0) * 255 / 100)
                                    .toInt()
                            tagGroup.addGradientTag(
                                text,
                                bold,
                                textColor,
                                gradColor,
                                viewType,
                                opacity
                            )
                        } else if (tagItem.optBoolean("isHighlight")) {
                            val text = tagItem.optString("text")
                            val bold = tagItem.optBoolean("isBold", false)
                            val textColor = tagItem.optString("color", resolvedOutlineColor)
                            // A missing colorAlpha passes solidBgAlpha, -1 unless the caller
                            // supplies one.
                            tagGroup.addSolidColorTag(
                                text,
                                bold,
                                textColor,
                                viewType,
                                tagItem.optInt("colorAlpha", solidBgAlpha)
                            )
                        } else {
                            // 일반 태그를 TagView에 추가
                            val text = tagItem.optString("text")
                            val bold = tagItem.optBoolean("isBold", false)
                            val textColor = tagItem.optString("color", resolvedOutlineColor)
                            // A missing colorAlpha passes imageBgAlpha, the same default used for
                            // imageText tags.
                            tagGroup.addOutlinedTag(
                                text,
                                bold,
                                textColor,
                                viewType,
                                tagItem.optInt("colorAlpha", imageBgAlpha)
                            )
                        }
                    }
                }
            }
        }

        /**
         * APP_BLOCK_KEY가 blockedPrefix와 같은 첫 항목을 기준으로 앞뒤 항목을 나눕니다
         *
         * 일치하는 항목이 없으면 두 배열 모두 비어 있습니다
         *
         * @return  Pair(앞쪽 items 배열, 뒤쪽 items 배열)
         */
        @JvmStatic
        fun splitByBlockKey(
            items: JSONArray,
            blockedPrefix: String
        ): Pair<JSONArray, JSONArray> {
            // Only the first item whose APP_BLOCK_KEY equals blockedPrefix exactly splits the
            // list, and that item goes into neither half. Example: keys [A, B, C, D] with "B" give
            // top [A] and bottom [C, D]; a second "B" later would stay in the bottom half.
            val itemList = (0 until items.length()).map { items.optJSONObject(it) }
            val splitIndex =
                itemList.indexOfFirst { it.optString("APP_BLOCK_KEY") == blockedPrefix }
            val topItems = JSONArray()
            val bottomItems = JSONArray()
            if (splitIndex >= 0) {
                itemList.subList(0, splitIndex).forEach { topItems.put(it) }
                itemList.subList(splitIndex + 1, itemList.size).forEach { bottomItems.put(it) }
            }
            return Pair(topItems, bottomItems)
        }

        /**
         * 셀 레이아웃이 중복되어 초기화되었는지를 판단합니다.
         * 3초 내 동일 뷰에 동일한 opt, 동일한 화면 크기가 기록된 경우 중복으로 간주합니다.
         *
         * @param v   셀 레이아웃 정보가 태그로 저장된 뷰.
         * @param obj 셀 데이터 정보.
         * @return 중복이면 `true`, 그렇지 않거나 오류 시 `false`.
         */
        @JvmStatic
        fun isCellLayoutDuplicated(v: View, obj: JSONObject?): Boolean {
            try {
                // Missing or wrongly typed tags fall back to 0 or null through the safe casts
                // instead of throwing.
                val lastLayoutTime = v.getTag(R.id.cellTagTime) as? Long ?: 0L
                val diff = SystemClock.elapsedRealtime() - lastLayoutTime
                val lastOpt = v.getTag(R.id.cellTagOpt) as? JSONObject
                val width = v.getTag(R.id.cellTagWidth) as? Int ?: 0
                val height = v.getTag(R.id.cellTagHeight) as? Int ?: 0
                val widthPx = ScreenInfo.shared().widthPx
                val heightPx = ScreenInfo.shared().heightPx
                // All three must hold: within 3000 ms of the last tagCellLayout, the very same
                // JSONObject instance (=== so an equal but re-parsed object counts as new), and an
                // unchanged screen size, so a rotation breaks the match. Example: tagged at 10,000
                // ms and checked at 12,500 ms gives diff 2,500, under the limit.
                val isDiffTime = diff < 3000
                val isSameOpt = lastOpt === obj
                val isSameSize = width == widthPx && height == heightPx
                val isDuplicated = isDiffTime && isSameOpt && isSameSize
                Logger.debug(
                    TAG,
                    "startCellLayoutIsDuplicated result:${isDuplicated} name:${obj?.optString("groupName") ?: "unknown"} blckSn:${obj?.optString("blckSn") ?: "unknown"}  diff:${diff}, isSameOpt:${isSameOpt}, isSameSize:${isSameSize}"
                )
                return isDuplicated
            } catch (e: Exception) {
                Logger.e(TAG, e)
                return false
            }
        }

        /** 가격, 하단 부가 문구(정가/최대할인/배송비 또는 상담/매진/휴대폰 문구)를 만듭니다 */
        @JvmStatic
        fun getPriceInfo(obj: JSONObject): Pair<SpannableStringBuilder, CharSequence> {
            // Cases are checked in a fixed order: counsel returns its own text with an empty
            // second part, then sold out does the same, then phone keeps the price with its text
            // as the second part; only otherwise is the second part built from sell price, max
            // discount and delivery charge. A blank unitTxt becomes 원.
            val discountRate = obj.optString("discountRate")
            val finalDscPrice = obj.optString("finalDscPrice")
            val unitTxt = obj.optString("unitTxt").ifBlank { "원" }
            val optPrcText = obj.optString("optPrcText")
            val priceText = getSimplePriceSpannable(
                discountRate,
                finalDscPrice,
                unitTxt,
                optPrcText,
                15,
                obj.optBoolean("discountRateIsBold")
            )
            val expansInfo = obj.optJSONObject("expansInfo")
            var deliveryText: SpannableStringBuilder? = null
            // The counsel color is read from obj's infoColor1, not from expansInfo, with a fixed
            // hex fallback; the text is sized 15sp.
            if (expansInfo != null && expansInfo.optString("type") == "counsel") {
                val counselText = SpannableStringBuilder(expansInfo.optString("infoText1"))
                counselText.setSpan(
                    ForegroundColorSpan(obj.getColorOrParsedDefault("infoColor1", "#0B83E6")),
                    0,
                    counselText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                counselText.setSpan(AbsoluteSizeSpan(15, true), 0, counselText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return Pair(counselText, "")
            }
            // soldOutYn is compared case-insensitively, so "y" also counts; a counsel item never
            // reaches this check.
            if (obj.optString("soldOutYn", "N").uppercase(Locale.ROOT) == "Y") {
                val soldOutText = SpannableStringBuilder("한정수량이 매진 되었습니다.")
                soldOutText.setSpan(
                    ForegroundColorSpan(Color.parseColor("#999999")),
                    0,
                    soldOutText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                soldOutText.setSpan(AbsoluteSizeSpan(13, true), 0, soldOutText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return Pair(soldOutText, "")
            }
            // prcColor is also read from obj, not expansInfo, and the phone text is 12sp.
            if (expansInfo != null && expansInfo.optString("type") == "phone") {
                val phonePriceText = SpannableStringBuilder(expansInfo.optString("prcText"))
                phonePriceText.setSpan(
                    ForegroundColorSpan(obj.getColorOrParsedDefault("prcColor", "#999999")),
                    0,
                    phonePriceText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                phonePriceText.setSpan(AbsoluteSizeSpan(12, true), 0, phonePriceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return Pair(priceText, phonePriceText)
            }
            val maxDiscount = obj.optJSONObject("maxDiscount")
            // The max discount text gets its color, defaulting to #333333; with no maxDiscount
            // object this part is null and left out.
            val maxDiscountText = if (maxDiscount != null) {
                val text = maxDiscount.optString("text")
                SpannableStringBuilder(text).apply {
                    setSpan(
                        ForegroundColorSpan(maxDiscount.getColorOrParsedDefault("color", "#333333")),
                        0,
                        text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                null
            }
            val deliveryCharge = obj.optString("deliveryCharge").takeIf { it.isNotBlank() }
            // The delivery part is built only for a non-blank deliveryCharge whose icon drawable
            // loads; if getDrawable returns null the builder stays empty and is not appended. The
            // icon is a square of iconSize on each side.
            if (deliveryCharge != null) {
                deliveryText = SpannableStringBuilder()
                val drawable = ContextCompat.getDrawable(Intro.instance, R.drawable.delivery_charge_icon)
                if (drawable != null) {
                    val iconSize = Mobile11stApplication.iconSize
                    drawable.setBounds(0, 0, iconSize, iconSize)
                }
                if (drawable != null) {
                    // 아이콘, 간격, 배송비 문구 순서
                    val iconSpan = CenteredImageSpan(drawable, 2)
                    // Two spaces serve as placeholders: the first is replaced by the centered icon
                    // and the second by SpacerSpan, which takes dp1 of width and draws nothing;
                    // the charge text follows them.
                    deliveryText.append("  ")
                    deliveryText.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    deliveryText.setSpan(SpacerSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    deliveryText.append(deliveryCharge)
                    deliveryText.setSpan(
                        ForegroundColorSpan(Color.parseColor("#949494")),
                        3,
                        deliveryText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            val sellPrice = obj.optString("sellPrice")
            val subText = if (sellPrice.isNotBlank()) {
                // The struck-through range covers the sell price and its 원. Example: "30,000"
                // gives "30,000원" struck over all seven characters.
                SpannableStringBuilder(sellPrice + "원").apply {
                    setSpan(StrikethroughSpan(), 0, sellPrice.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                SpannableStringBuilder()
            }
            // A space separates the max discount text from the sell price only when a sell price
            // is present, while the delivery part is always prefixed with a space, even when
            // nothing precedes it.
            if (maxDiscountText != null && maxDiscountText.isNotBlank()) {
                if (subText.isNotBlank()) {
                    subText.append(" ")
                }
                subText.append(maxDiscountText)
            }
            if (deliveryText != null && deliveryText.isNotBlank()) {
                subText.append(" ").append(deliveryText)
            }
            return Pair(priceText, subText)
        }

        /** 할인율, 가격, 단위와 취소선 정가를 이어 붙인 문구를 만듭니다 */
        @JvmStatic
        fun getPriceWithOriginal(
            discountRate: String,
            price: String,
            unit: String,
            optText: String,
            originalPrice: String
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            // A rate that is empty or "0" is left out. A digits-only rate gets a percent sign,
            // e.g. "10" becomes "10% ", while other text is trimmed and followed by a space; the
            // rate is red and bold.
            if (discountRate.isNotEmpty() && discountRate != "0") {
                builder.append(if (TextUtils.isDigitsOnly(discountRate)) "$discountRate% " else discountRate.trim() + " ")
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0038")), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val priceStart = builder.length
            builder.append(price)
            builder.setSpan(StyleSpan(Typeface.BOLD), priceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#111111")), priceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The unit and optional text share a 14sp size and the price color.
            val unitText = unit + optText
            if (unitText.isNotEmpty()) {
                val unitStart = builder.length
                builder.append(unitText)
                builder.setSpan(AbsoluteSizeSpan(14, true), unitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#111111")), unitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The original price is 13sp, followed by the unit alone at 12sp without optText, all
            // in grey, and struck through only when price is non-empty. Example: ("10", "9,000",
            // "원", "", "10,000") gives "10% 9,000원 10,000원".
            if (originalPrice.isNotEmpty()) {
                builder.append(" ")
                val originalStart = builder.length
                builder.append(originalPrice)
                builder.setSpan(AbsoluteSizeSpan(13, true), originalStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (unit.isNotEmpty()) {
                    val originalUnitStart = builder.length
                    builder.append(unit)
                    builder.setSpan(AbsoluteSizeSpan(12, true), originalUnitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#949494")), originalStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (price.isNotEmpty()) {
                    builder.setSpan(StrikethroughSpan(), originalStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return builder
        }

        /** 할인율, 가격, 부가 문구, 취소선 정가, 최대할인가를 이어 붙인 문구를 만듭니다 */
        @JvmStatic
        fun getPriceSpannable(
            discountRate: String,
            price: String,
            unit: String,
            optText: String,
            textSize: Int = 12,
            extraText: String = "",
            isRateBold: Boolean = false,
            originalPrice: String = "",
            maxDiscount: JSONObject? = null,
            originalPriceColor: Int = Color.parseColor("#999999")
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            // Unlike getPriceWithOriginal, the rate is bolded only with isRateBold, and a price
            // that is empty or "0" drops both price and unit.
            if (discountRate.isNotEmpty() && discountRate != "0") {
                builder.append(if (TextUtils.isDigitsOnly(discountRate)) "$discountRate% " else discountRate.trim() + " ")
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0038")), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (isRateBold) {
                    builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            val priceStart = builder.length
            if (price.isNotEmpty() && "0" != price) {
                builder.append(price)
                builder.setSpan(StyleSpan(Typeface.BOLD), priceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val unitText = unit + optText
                if (unitText.isNotEmpty()) {
                    val unitStart = builder.length
                    builder.append(unitText)
                    builder.setSpan(AbsoluteSizeSpan(textSize, true), unitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // The extra text is appended after a space, in grey at textSize.
            if (extraText.isNotEmpty()) {
                val extraStart = builder.length
                builder.append(" $extraText")
                builder.setSpan(AbsoluteSizeSpan(textSize, true), extraStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), extraStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (originalPrice.isNotEmpty()) {
                // The start is taken one past the current end so the leading space gets none of
                // the original-price styling.
                val originalStart = builder.length + 1
                builder.append(" $originalPrice")
                builder.setSpan(AbsoluteSizeSpan(12, true), originalStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (unit.isNotEmpty()) {
                    val originalUnitStart = builder.length
                    builder.append(unit)
                    builder.setSpan(AbsoluteSizeSpan(11, true), originalUnitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                builder.setSpan(ForegroundColorSpan(originalPriceColor), originalStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (price.isNotEmpty()) {
                    builder.setSpan(StrikethroughSpan(), originalStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            val maxDiscountPrice = maxDiscount?.optString("maxDiscountPrice")
            // The max discount part is added only for a non-empty maxDiscountPrice. Example:
            // default label and unit with price "8,000" append " (최대할인가 8,000원)", bold over "
            // 8,000", 12sp over the whole parenthesis, plus a ShiftedColorSpan given
            // PuiUtil.dpToPx(-1) and the color key, with #FF0038 as fallback.
            if (maxDiscount != null && !maxDiscountPrice.isNullOrEmpty()) {
                val label = maxDiscount.optString("text", "최대할인가")
                val unitLabel = maxDiscount.optString("unitText", "원") + maxDiscount.optString("optPrcText", "")
                val labelStart = builder.length
                builder.append(" ($label")
                val maxPriceStart = builder.length
                builder.append(" $maxDiscountPrice")
                builder.setSpan(StyleSpan(Typeface.BOLD), maxPriceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append("$unitLabel)")
                builder.setSpan(AbsoluteSizeSpan(12, true), labelStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(
                    ShiftedColorSpan(PuiUtil.dpToPx(-1), maxDiscount.getColorOrParsedDefault("color", "#FF0038")),
                    labelStart,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }

        /** 할인율과 가격, 단위를 이어 붙인 문구를 만듭니다 */
        @JvmStatic
        fun getSimplePriceSpannable(
            discountRate: String,
            price: String,
            unit: String,
            optText: String,
            unitTextSize: Int = 12,
            isRateBold: Boolean = false
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            // boldStart marks where the bold run begins. A digits-only rate leaves it at 0, so
            // rate and price are bold together; other rate text without isRateBold moves it past
            // the rate, which is sized 15sp over its trimmed text only.
            var boldStart = 0
            if (discountRate.isNotEmpty() && discountRate != "0") {
                if (TextUtils.isDigitsOnly(discountRate)) {
                    builder.append("$discountRate% ")
                } else {
                    builder.append(discountRate.trim() + " ")
                    // 굵게가 아니면 할인율 문구는 15sp로 두고 가격부터 굵게 표시
                    if (!isRateBold) {
                        boldStart = builder.length
                        builder.setSpan(AbsoluteSizeSpan(15, true), 0, discountRate.trim().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0038")), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Example: rate "10", price "9,000", unit "원" give "10% 9,000원", bold over the first
            // nine characters and the unit at unitTextSize; rate "SALE" without isRateBold gives
            // 15sp on "SALE" and bold from index 5. A price that is empty or "0" adds no bold at
            // all, so isRateBold then has no effect.
            if (price.isNotEmpty() && price != "0") {
                builder.append(price)
                builder.setSpan(StyleSpan(Typeface.BOLD), boldStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val unitText = unit + optText
                if (unitText.isNotEmpty()) {
                    builder.append(unitText)
                    builder.setSpan(
                        AbsoluteSizeSpan(unitTextSize, true),
                        builder.length - unitText.length,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return builder
        }

        /** 가격, 단위와 색상 부가 문구를 이어 붙인 문구를 만듭니다 */
        @JvmStatic
        fun getPriceWithSubText(
            price: String,
            unit: String,
            optText: String,
            subText: String,
            subTextColor: String
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            val priceStart = builder.length
            // The price is appended even when empty, bold and in #111111, with the unit and
            // optional text after it at 14sp.
            builder.append(price)
            builder.setSpan(StyleSpan(Typeface.BOLD), priceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#111111")), priceStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val unitText = unit + optText
            if (unitText.isNotEmpty()) {
                val unitStart = builder.length
                builder.append(unitText)
                builder.setSpan(AbsoluteSizeSpan(14, true), unitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#111111")), unitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (subText.isNotEmpty()) {
                builder.append(" ")
                val subStart = builder.length
                builder.append(subText)
                builder.setSpan(AbsoluteSizeSpan(12, true), subStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // subTextColor is used only when it begins with #, and anything else falls back to
                // #FF0038; the sub text is 12sp and carries a ShiftedColorSpan given
                // PuiUtil.dpToPx(-1).
                val color = if (subTextColor.isNotBlank() && subTextColor.startsWith("#")) {
                    Color.parseColor(subTextColor)
                } else {
                    Color.parseColor("#FF0038")
                }
                builder.setSpan(ShiftedColorSpan(PuiUtil.dpToPx(-1), color), subStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }
    }
}
