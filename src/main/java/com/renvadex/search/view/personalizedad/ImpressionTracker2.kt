/*
 * Tracks impressions and clicks for ad product rows shown in a RecyclerView, sending each event to
 * two places: ad tracking URLs through AccessLogger and a position log through Log20Tracker.
 * Scroll or layout callers use scheduleImpressionCheck, which debounces on a main-thread Handler
 * and then scans the rows that are actually on screen. Each item JSONObject is marked with a
 * SEND_IMPRESSION flag once its impression is sent, so a later scan skips it for as long as the
 * same object is passed in. Clicks skip the debounce and the flag, and send at once.
 */
package com.renvadex.search.view.personalizedad

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.accesslog.AccessLogger
import com.renvadex.intro.Intro
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * 개인화 광고 상품 노출/클릭 추적기
 */
class ImpressionTracker2 {

    companion object {
        private const val TAG = "PersonalizedAdProductView"
    }

    /**
     * Posts to the main looper, so the delayed visibility check runs on the UI thread. Because the
     * Handler belongs to this instance, clearing it with a null token drops only this tracker's
     * pending checks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 대기 중인 노출 추적 Runnable 취소
     */
    fun cancelPending() {
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * 300ms 디바운스 후 보이는 상품만 노출 추적
     */
    fun scheduleImpressionCheck(
        recyclerView: RecyclerView,
        items: List<JSONObject>
    ) {
        try {
            // Clearing before posting is what makes this a debounce: a burst of calls leaves only
            // the last one, which runs 300 ms after that call with the RecyclerView and list it
            // passed.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(
                { checkVisibleImpressions(recyclerView, items) },
                300
            )
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * RecyclerView에서 보이는 아이템만 확인하여 노출 추적 전송
     * 가시 폭 > 0 이고 아직 노출 전송하지 않은 아이템만 대상
     */
    private fun checkVisibleImpressions(
        recyclerView: RecyclerView,
        items: List<JSONObject>
    ) {
        try {
            // Only a LinearLayoutManager can report first and last visible positions here, so any
            // other layout manager ends the check with nothing sent.
            val layoutManager = recyclerView.layoutManager
                as? LinearLayoutManager
                ?: return

            val firstVisible = layoutManager
                .findFirstVisibleItemPosition()
            val lastVisible = layoutManager
                .findLastVisibleItemPosition()

            if (firstVisible == RecyclerView.NO_POSITION
                || lastVisible == RecyclerView.NO_POSITION
            ) {
                return
            }

            val visibleRect = Rect()

            // The range is inclusive; for example, first 2 and last 4 examine positions 2, 3 and
            // 4.
            for (i in firstVisible..lastVisible) {
                val child = layoutManager
                    .findViewByPosition(i) ?: continue

                // getLocalVisibleRect returns false when the view is fully clipped, and the width
                // test also rejects a row with no visible width, so only a column that actually
                // shows counts.
                val isVisible = child.getLocalVisibleRect(
                    visibleRect
                ) && visibleRect.width() > 0

                if (!isVisible) continue

                // Adapter positions are used directly as list indexes, so the list must be in the
                // same order as the adapter; an index past its end is skipped.
                val item = items.getOrNull(i) ?: continue
                if ("Y" == item.optString(
                        "SEND_IMPRESSION"
                    )
                ) continue

                // The flag goes on the shared JSONObject before either send, so this item is not
                // sent again on a later pass.
                item.put("SEND_IMPRESSION", "Y")

                sendDisplayTracking(
                    recyclerView.context,
                    item.optJSONObject("adInfo")
                )
                sendTrackingLog(
                    item, i, "impression.today_reco.product"
                )
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * 개별 상품 클릭 추적
     * @param context 컨텍스트
     * @param item 원본 JSONObject (adInfo 포함)
     * @param position 아이템 위치
     */
    fun trackProductClick(
        context: Context,
        item: JSONObject,
        position: Int
    ) {
        try {
            // The position log goes out before the ad click URLs, and neither step checks
            // SEND_IMPRESSION, so every click is sent.
            sendTrackingLog(item, position, "click.today_reco.product")
            sendClickTracking(
                context,
                item.optJSONObject("adInfo")
            )
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * adDispTrcUrlList + adDispTrcUrl 전송
     */
    private fun sendDisplayTracking(
        context: Context,
        adInfo: JSONObject?
    ) {
        try {
            adInfo ?: return
            // The two checks are independent, so an adInfo holding both arrays fires both
            // impression calls.
            if (hasNonEmptyArray(adInfo, "adDispTrcUrlList")) {
                AccessLogger.getInstance()
                    .trackImpressionList(context, adInfo)
            }
            if (hasNonEmptyArray(adInfo, "adDispTrcUrl")) {
                AccessLogger.getInstance()
                    .trackImpression(context, adInfo)
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * adClickTrcUrlList + adClickTrcUrl 전송
     */
    private fun sendClickTracking(
        context: Context,
        adInfo: JSONObject?
    ) {
        try {
            adInfo ?: return
            if (hasNonEmptyArray(
                    adInfo, "adClickTrcUrlList"
                )
            ) {
                AccessLogger.getInstance().trackAdClicks(
                    context, adInfo
                )
            }
            if (hasNonEmptyArray(
                    adInfo, "adClickTrcUrl"
                )
            ) {
                // The raw URL array goes straight to AccessLogger here, while the list variant
                // gets the whole adInfo.
                AccessLogger.getInstance().sendTrackingUrls(
                    context,
                    adInfo.optJSONArray("adClickTrcUrl")
                )
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /** JSONArray 존재 + 비어있지 않은지 확인 */
    private fun hasNonEmptyArray(
        json: JSONObject,
        key: String
    ): Boolean {
        // optJSONArray returns null for a missing key or a non-array value, so a plain string
        // under the key counts as absent.
        val arr = json.optJSONArray(key)
        return arr != null && arr.length() > 0
    }

    /**
     * Log20 BODY-Only로 PositionLog 전송
     * L1 = "1", L2 = 위치 + 1, label_type = 검색 탭 이름
     */
    private fun sendTrackingLog(
        item: JSONObject,
        position: Int,
        l1: String
    ) {
        try {
            val event = TrackingLog(l1, item)
            // POSITION_L1 is always "1"; the caller's l1 argument becomes the event name passed to
            // TrackingLog instead.
            event.putStringField(
                Log20BodyField.POSITION_L1, "1"
            )
            // Converts the zero-based adapter position to one-based, so the item at position 0 is
            // logged as "1".
            event.putStringField(
                Log20BodyField.POSITION_L2,
                (position + 1).toString()
            )
            event.putStringField(
                Log20BodyField.label_type,
                Intro.instance
                    .searchView.getLogSearchTabName()
            )
            // Sends body-only under "/search_input"; the tab name above is read from Intro's
            // search view at send time.
            Log20Tracker.trackBodyOnly(
                "/search_input", event
            )
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

}
