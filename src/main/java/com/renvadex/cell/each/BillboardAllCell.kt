/*
 * Builds and binds a looping, auto-sliding billboard banner cell from a JSON block whose "list"
 * array holds the banners. createListCell inflates the cell once and wires the page counter. On
 * each bind, updateListCell replaces the pager inside the cell and sets its start page, size,
 * parallax transform and touch handling. The other companion functions are the callbacks those
 * listeners reach. The block's "itemIndex" field is shared state: updateListCell reads it as the
 * start page and onPageChanged writes each new page back, so a rebound cell resumes where it was.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter

import java.security.SecureRandom

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONObject

abstract class BillboardAllCell {
    companion object {
        /**
         * One generator shared by every cell, used only to pick the random start page in
         * updateListCell.
         */
        private val random: SecureRandom = SecureRandom()

        /**
         * Click path for accessibility mode, registered on the whole cell; it opens whatever page
         * the pager currently shows.
         */
        fun onBannerClick(pager: AutoSlideViewPager, array: JSONArray, view: View) {
            openCurrentLink(pager, array)
        }

        /**
         * Feeds each touch to the gesture detector but returns false, so the pager still handles
         * the event and swiping keeps working; only taps the detector confirms become clicks,
         * through SingleTapListener.
         */
        fun forwardTouch(gestureDetector: GestureDetector, view: View, event: MotionEvent?): Boolean {
            event?.let { gestureDetector.onTouchEvent(it) }
            return false
        }

        /**
         * Called on every page change. With 5 banners and pos 7, the index is 7 % 5 = 2, so the
         * counter shows "03/5" and tracking gets 2, while the raw pos 7 is stored as itemIndex for
         * the next bind. Any failure, such as a missing CellTag, is logged and the remaining steps
         * are skipped.
         */
        fun onPageChanged(view: View, array: JSONArray, tmpData: JSONObject, pos: Int, wasSwiped: Boolean) {
            try {
                updateIndexText(view, pos % array.length() + 1, array.length())
                val tag = view.tag as CellCreator.CellTag
                ClickTracker.trackImpression(tag, pos % array.length())

                tmpData.put("itemIndex", pos)
                logAdImpression(pos % array.length(), array)

            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
        }

        fun onMoreClick(view: View) {
            openMoreLink(view)
        }

        /**
         * Inflates the cell without a parent and creates no pager; that happens in updateListCell.
         * The counter text doubles as the "view all" button, and its click handler relies on the
         * CellTag that updateListCell copies onto it.
         */
        @JvmStatic
        fun createListCell(context: Context?, data: JSONObject?, cellClickListener: CellCreator.CellClickListener?): View {
            val layoutInflater = LayoutInflater.from(context)
            val cell = layoutInflater.inflate(LayoutIds.cell_pui_billboard_all, null, false)
            try {
                /* 전체보기 버튼 클릭이벤트 설정 */
                val indexText = cell.findViewById<TextView>(ViewIds.img_index_text)
                indexText.setOnClickListener { onMoreClick(it) }
            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
            return cell
        }

        /**
         * Binds one block into a cell made by createListCell. When "list" is missing or empty it
         * returns before touching the container, so an earlier pager stays. Otherwise it builds a
         * fresh pager on each call, and the only page state kept across binds is itemIndex in
         * tmpData.
         */
        @JvmStatic
        @SuppressLint("ClickableViewAccessibility")
        fun updateListCell(context: Context, tmpData: JSONObject, cell: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, cell, tmpData)
                /* 전체보기 버튼 설정 */
                val indexText = cell.findViewById<TextView>(ViewIds.img_index_text)
                indexText.tag = cell.tag
                // The plus icon shows only when a more-link exists; the else branch clears it
                // because the same cell view can be bound again with another block.
                if (!TextUtils.isEmpty(tmpData.optString("moreLinkUrl"))) {
                    indexText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ResourcesCompat.getDrawable(context.resources, DrawableIds.combined_plus, null), null)
                } else {
                    indexText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                val array = tmpData.optJSONArray("list")
                if (array == null || array.length() <= 0) return   // 리스트 없으면 여기서 종료

                val autoSlidePageAdapter = BillboardPagerAdapter(context, array)
                val loopAdapter = LoopPagerAdapter(autoSlidePageAdapter)

                val autoSlideContainer = cell.findViewById<LinearLayout>(ViewIds.autoslide_container)
                val pager = AutoSlideViewPager(context)
                pager.setScrollTime(2500)
                pager.adapter = loopAdapter
                pager.setScrollDurationFactor(5)

                val list = array.length()
                // optInt gives 0 when itemIndex is absent, so the random start below runs only for
                // a stored negative value.
                var startIndex = tmpData.optInt("itemIndex", 0)
                if (startIndex < 0) {
                    startIndex = 0
                    var idxDsad = -1
                    if (loopAdapter.count > 0) {
                        for (i in 0 until list) {
                            val item = array.optJSONObject(i)
                            // Finds the first banner whose title2 is exactly "DSAD"; without one
                            // the start stays at 0.
                            if ("DSAD" == item.optString("title2")) {
                                idxDsad = i
                                break
                            }
                        }
                        if (idxDsad != -1) {
                            // With 5 banners and the first DSAD banner at index 2, a draw of 0 or
                            // 1 starts at 0 and a draw of 2 to 4 starts on that page; the choice
                            // is saved so later binds keep it.
                            val tmp = random.nextInt(list)
                            startIndex = if (tmp >= idxDsad) tmp else 0
                        }
                    }
                    tmpData.put("itemIndex", startIndex)
                }

                // Clearing first keeps a single pager in the container however often the cell is
                // rebound.
                autoSlideContainer.removeAllViews()
                autoSlideContainer.addView(pager)
                pager.currentItem = startIndex

                try {
                    updateIndexText(cell, startIndex % list + 1, array.length())
                    ClickTracker.trackImpression(cell.tag as CellCreator.CellTag, startIndex)
                } catch (e: Exception) {
                    AppLog.logException(e)
                }

                val applyBillWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0f, context.resources.displayMetrics)
                val applyBillHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0f, context.resources.displayMetrics)

                // addView has given the pager LayoutParams, so they exist here. The height keeps a
                // 180:360 ratio to the screen width, independent of density: a 1080 px wide screen
                // gives 180 * 1080 / 360 = 540 px.
                pager.layoutParams.height = ((applyBillHeight * ScreenInfo.shared().widthPx) / applyBillWidth).toInt()

                pager.setOnPageChangeCb { pos, wasSwiped ->
                    onPageChanged(cell, array, tmpData, pos, wasSwiped)
                }

                pager.setPageTransformer(false, ParallaxPageTransformer())

                var gestureDetector = GestureDetector(context, SingleTapListener(array, pager))

                pager.setOnTouchListener { viewer, event ->
                    forwardTouch(gestureDetector, viewer, event)
                }

                // Together with the adapter reporting a single page in this mode, the banner stays
                // on one page and a click anywhere on the cell opens it.
                if (Mobile11stApplication.isTouchExplorationEnabled) {
                /* 접근성일 경우 클릭리스너를 cell에 등록하고, 자동 스크롤은 disabled처리함. */
                    cell.setOnClickListener { v -> onBannerClick(pager,array,v) }

                    pager.autoScrolling = false
                }

            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
        }

        /**
         * Maps the pager position onto the list with a modulo, logs the click on the page view
         * that BillboardPagerAdapter tagged with that index, and opens linkUrl1 only when it is
         * not empty.
         */
        fun openCurrentLink(pager: AutoSlideViewPager, array: JSONArray) {
            try {
                val pos = pager.currentItem % array.length()
                ClickTracker.logViewClick(pager.findViewWithTag("billboard_all_${pos}"))

                val data = array.optJSONObject(pos)
                val linkUrl1 = data.optString("linkUrl1")
                if (linkUrl1.isNotEmpty()) {
                    HbComponentManager.getInstance().openUrl(linkUrl1)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
        }

        /**
         * Only an item whose title2 equals DSAD, ignoring case, sends an impression, and only when
         * logData.dataBody.ad_imp_tag is non-empty; a missing level along that path ends as null
         * and nothing is sent.
         */
        private fun logAdImpression(pos: Int, array: JSONArray) {
            try {
                val data = array.optJSONObject(pos)

                if(data == null || !"DSAD".equals(data.optString("title2"), true)) return

                val logData = data.optJSONObject("logData")
                val dataBody = logData?.optJSONObject("dataBody")
                val adImpTag = dataBody?.optString("ad_imp_tag")
                if(!adImpTag.isNullOrEmpty()) {
                    AccessLogger.getInstance().sendTrackingUrl(Intro.instance, adImpTag)
                }

            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
        }

        /**
         * position is 1-based. With position 3 and count 12 the text is "03/12", and the span
         * colours the first two characters, the zero-padded page number, white.
         */
        private fun updateIndexText(cell: View, position: Int, count: Int) {
            try {
                val indexText = cell.findViewById<TextView>(ViewIds.img_index_text)
                val pageInfoText = String.format("%02d/%s", position, count.toString())
                val contentText = SpannableStringBuilder(pageInfoText)

                val color = ForegroundColorSpan(Color.parseColor("#ffffff"))
                contentText.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                indexText.text = contentText
                indexText.setContentDescription("전체보기")
            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
        }

        /**
         * The view's tag is the CellTag that updateListCell copied onto the counter; before that
         * bind the cast fails and the click is only logged as an error.
         */
        private fun openMoreLink(view: View) {
            try {
                val tag = view.tag as CellCreator.CellTag
                ClickTracker.logClick(view, TrackingLog(tag.data, "_more", tag.position, -1))

                val moreLinkUrl = tag.data.optString("moreLinkUrl")
                if (moreLinkUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(moreLinkUrl)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiBillBoardAll", e)
            }
        }

        /**
         * For pages within one width of the centre, the image moves against the page by the same
         * distance: at position 0.5 on a 1000 px page it shifts -500 px, so it holds still on
         * screen while the page slides over it.
         */
        class ParallaxPageTransformer : ViewPager.PageTransformer {
            override fun transformPage(view: View, position: Float) {
                try {
                    if (abs(position) <= 1) {
                        val img = view.findViewById<View>(ViewIds.niv_billbanner_item_img)
                        img.translationX = -position * view.width
                    }
                } catch (e: Exception) {
                    AppLog.logError("CellPuiBillBoardAll", e)
                }
            }
        }

        /**
         * Opens the current banner only for taps the detector confirms are not part of a double
         * tap, and returns true to mark the tap as consumed.
         */
        class SingleTapListener(@JvmField val items: JSONArray, @JvmField val pager: AutoSlideViewPager) : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                openCurrentLink(pager, items)
                return true
            }
        }
    }
}
