/*
 * Formats text, visibility and numbers for views. Several width-based routines re-flow a
 * TextView's text by asking its Paint how many characters fit in a given pixel width, then insert
 * newlines or cut the rest and write the result back into the view. The variants that take no
 * width wait with doOnLayout until the view has a width, then subtract its total padding. Other
 * helpers bind JSON fields into child views found by id, toggle visibility, map a rate onto five
 * star images and format durations. One pair decides whether a view counts as visible by combining
 * its window position with global screen, fragment and pause state. Many helpers catch exceptions,
 * log them through AppLog and fall back to a default instead of throwing.
 */
package com.renvadex.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import com.renvadex.FontResources
import com.renvadex.ViewIds
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Holds no state: the class is abstract and every member lives in the companion, so callers only
 * use it as DisplayUtil.x(...).
 */
internal abstract class DisplayUtil
constructor() {

    companion object {

        /**
         * Delegates to wrapTextLines with spaces kept and no line limit, and returns the wrapped
         * text it also sets on the view, or an empty string when nothing was wrapped.
         */
        @JvmStatic
        fun wrapText(textView: TextView?, maxWidth: Int): String {
            return wrapTextLines(textView, maxWidth)
        }

        /** Wraps the text to the view's own width, once the view is laid out. */
        @JvmStatic
        fun wrapText(textView: TextView?) {
            // doOnLayout runs the block at once if the view is already laid out, otherwise after
            // its next layout. For example, a 400 px wide view with 16 px total padding on each
            // side leaves 368 px. A result of zero or less leaves the text unchanged, because the
            // two-argument overload does nothing for maxWidth <= 0.
            textView?.doOnLayout { wrapText(textView, textView.width - textView.totalPaddingLeft - textView.totalPaddingRight) }
        }

        /**
         * Splits the trimmed text into lines that each fit maxWidth pixels, measured with the
         * view's Paint. Each line is the prefix chosen by breakText, so breaks fall between
         * characters, not at word boundaries. The result is set on the view and returned; a null
         * view, maxWidth <= 0 or any exception returns an empty string and leaves the view
         * untouched.
         */
        fun wrapTextLines(textView: TextView?, maxWidth: Int, trimSpaces: Boolean = false, maxLines: Int = 0): String {
            try {
                if (textView != null) {
                    if (maxWidth > 0) {
                        val textPaint = textView.paint
                        var textStr = textView.text.toString().trim()
                        // The minimum of minOf(1, length) forces at least one character per line
                        // even when one glyph is wider than maxWidth, so the loop always advances.
                        // For empty text the minimum is 0, so substring(0, 0) stays valid.
                        var textLetterCnt = textPaint.breakText(textStr, true, maxWidth.toFloat(), null).coerceAtLeast(minOf(1, textStr.length))
                        val buffer = StringBuilder(textStr.substring(0, textLetterCnt))
                        var lineNum = 0
                        while (true) {
                            // The remaining text is whatever follows the characters already taken.
                            // With trimSpaces a space at the break is dropped: for "ab cd" with
                            // room for two characters, the rest " cd" continues as "cd".
                            textStr = if (trimSpaces) {
                                textStr.substring(textLetterCnt).trim()
                            } else {
                                textStr.substring(textLetterCnt)
                            }
                            // Each pass consumes at least one character, so the loop ends after at
                            // most as many passes as the text has characters.
                            if (textStr.length == 0) {
                                break
                            }
                            // The text is non-empty here, so a minimum of one character can always
                            // be taken.
                            textLetterCnt = textPaint.breakText(textStr, true, maxWidth.toFloat(), null).coerceAtLeast(1)
                            buffer.append("\n")
                            buffer.append(textStr.substring(0, textLetterCnt))
                            // lineNum counts only lines after the first. With maxLines = 2 the
                            // view gets at most three newline-separated lines, and the last one
                            // holds everything that is left.
                            if (maxLines > 0) {
                                lineNum++
                                if (lineNum >= maxLines) {
                                    buffer.append(textStr.substring(textLetterCnt))
                                    break
                                }
                            }
                        }
                        textView.text = buffer.toString()
                        return buffer.toString()
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }

            return ""
        }

        /**
         * 문자열을 화면 폭에서 좌우 여백을 뺀 폭에 맞게 줄바꿈
         * @param textView 입력된 텍스트 뷰
         */
        fun fitTextToWidth(context: Context, textView: TextView?, paddingLeft: Int, paddingRight: Int) {
            try {
                // Available width is ScreenInfo.shared().widthPx minus both paddings converted
                // from dp to pixels with the current density. For example, 1080 px with 16 dp on
                // each side at density 3 gives 1080 - 48 - 48 = 984 px.
                val maxTextViewWidthDp = ScreenInfo.shared().widthPx -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeft.toFloat(), context.resources.displayMetrics).toInt() -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRight.toFloat(), context.resources.displayMetrics).toInt()
                wrapTextLines(textView, maxTextViewWidthDp)
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }

        }

        /**
         * Breaks lines the same way as wrapTextLines, but with no trimming or line limit and with
         * no return value. The first line is cut from the original CharSequence, so spans on it
         * carry over; later lines are appended as plain String pieces.
         */
        fun wrapSpannedText(textView: TextView?, maxWidth: Int) {
            try {
                if (textView != null) {
                    if (maxWidth > 0) {
                        val textPaint = textView.paint
                        var textStr = textView.text.toString().trim()
                        // Counts only the leading whitespace that trim() removed, so the first
                        // slice lines up with textStr. For "  abc", leadingCnt is 2 and the slice
                        // starts at index 2.
                        val leadingCnt = textView.text.length - textView.text.trimStart().length
                        var textLetterCnt = textPaint.breakText(textStr, true, maxWidth.toFloat(), null).coerceAtLeast(minOf(1, textStr.length))
                        val buffer = SpannableStringBuilder(textView.text.subSequence(leadingCnt, leadingCnt + textLetterCnt))
                        while (true) {
                            textStr = textStr.substring(textLetterCnt)
                            if (textStr.isEmpty()) {
                                break
                            }

                            textLetterCnt = textPaint.breakText(textStr, true, maxWidth.toFloat(), null).coerceAtLeast(1)

                            buffer.append("\n").append(textStr.substring(0, textLetterCnt))
                        }
                        textView.text = buffer
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }

        }

        /** Cuts the text to the view's own width, once the view is laid out. */
        @JvmStatic
        fun truncateText(textView: TextView?) {
            // Same deferral and padding subtraction as the one-argument wrapText, but the text is
            // cut instead of wrapped.
            textView?.doOnLayout { truncateText(textView, textView.width - textView.totalPaddingLeft - textView.totalPaddingRight) }
        }

        /**
         * Keeps only the prefix that fits on one line of maxWidth pixels and drops the rest
         * without adding an ellipsis. subSequence on the original text keeps spans within that
         * prefix; a null view or maxWidth <= 0 does nothing.
         */
        @JvmStatic
        fun truncateText(textView: TextView?, maxWidth: Int) {
            try {
                if (textView != null) {
                    if (maxWidth > 0) {
                        val textPaint = textView.paint
                        val textString = textView.text.toString()
                        val textLetterCnt = textPaint.breakText(textString, true, maxWidth.toFloat(), null)
                        val buffer = SpannableStringBuilder(textView.text.subSequence(0, textLetterCnt))
                        textView.text = buffer
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }

        }

        /**
         * Each of the five stars covers 20 rate points. Star i gets starBackgroundId[0] from
         * 20*(i+0.75), [2] from 20*(i+0.25), and [1] below that. For rate 50: stars 0 and 1
         * (thresholds 15 and 35) get [0], star 2 gets [2] since 45 <= 50 < 55, and stars 3 and 4
         * get [1]. starId needs five ids and starBackgroundId three; an index error is caught and
         * logged, and stars already handled keep their new state.
         */
        @JvmStatic
        fun updateStarRating(rateContainer: View, rate: Int, starId: IntArray, starBackgroundId: IntArray) {
            // Rate 0 hides all five stars instead of showing empty ones.
            if (rate == 0) {
                try {
                    for (i in 0..4) {
                        val starView = rateContainer.findViewById<View>(starId[i])
                        starView?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logException("DisplayUtil", e)
                }
            } else {
                try {
                    for (i in 0..4) {
                        val starView = rateContainer.findViewById<View>(starId[i])
                        starView?.visibility = View.VISIBLE
                        when {
                            rate >= 20.0 * (0.75 + i) -> (rateContainer.findViewById<View>(starId[i]) as? ImageView)?.setImageResource(starBackgroundId[0])
                            rate >= 20.0 * (0.25 + i) -> (rateContainer.findViewById<View>(starId[i]) as? ImageView)?.setImageResource(starBackgroundId[2])
                            else -> (rateContainer.findViewById<View>(starId[i]) as? ImageView)?.setImageResource(starBackgroundId[1])
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException("DisplayUtil", e)
                }

            }
        }

        /**
         * Uses defaultColor when color is null or fails to parse. defaultColor must itself parse,
         * because a failure on it inside the catch block is not caught and propagates.
         */
        @JvmStatic
        fun parseColorOrDefault(color: String?, defaultColor: String): Int {
            try {
                return if (color != null)
                    Color.parseColor(color)
                else
                    Color.parseColor(defaultColor)
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
                return Color.parseColor(defaultColor)
            }

        }

        /**
         * Decides from global state, not from the view's position. Returns false on either named
         * screen, on any screen name containing the search-input marker, or whenever a current web
         * view exists. Otherwise the view must sit inside the current history item's fragment
         * view, or else the current fragment's view; with neither present, the screen check alone
         * decides.
         */
        fun canShowOverlay(view: View): Boolean {
            val hbItem = HbComponentManager.getInstance().getCurrentHistoryItem()
            val webView = HbComponentManager.getInstance().getCurrentWebView()
            val currentFragment = Intro.instance.getCurrentFragment()
            val currentScreen = AnalyticsTracker.getCurrentScreen()
            var canShowOverlay: Boolean
            //	대기화면, 충전소
            canShowOverlay = !("포인트플러스>대기화면" == currentScreen || "포인트플러스>충전소" == currentScreen )
            //	검색 입력 화면
            canShowOverlay = canShowOverlay && !currentScreen.contains("검색입력>기본")
            // The web view test wins over the others, so the history and fragment checks are
            // skipped while it is non-null.
            if (webView != null) {
                //	웹뷰가 떠 있으면 노출하지 않음
                canShowOverlay = false
            } else if (hbItem == null) {
                if (currentFragment == null) {
                    canShowOverlay = canShowOverlay && true
                } else {
                    canShowOverlay = canShowOverlay && isDescendantOf(view, currentFragment.view)
                }
            } else {
                //	히스토리 아이템이 있으면 해당 프레그먼트에 속한 뷰인지 확인
                canShowOverlay = canShowOverlay && isDescendantOf(view, hbItem.fragment.view)
            }

            return canShowOverlay
        }

        /**
         * view 가 parentView 에 속한 것인가?
         * @param view 체크할 뷰
         * @param parentView 기준 뷰
         * @return 포함 여부
         */
        fun isDescendantOf(view: View, parentView: View?): Boolean {
            // Walks up from view's parent and compares each ancestor by identity. Passing the same
            // view as both arguments returns false, as does a null parentView.
            if (parentView == null)
                return false

            var parent = view.parent
            while (parent != null) {
                if (parentView === parent) {
                    return true
                }
                parent = parent.parent
            }
            return false
        }

        /**
         * 화면에 노출 되고 있는 뷰 인가?
         * @param view 체크할 뷰
         * @return 화면에 노출 여부
         */
        fun isViewOnScreen(view: View): Boolean {
            // Uses window coordinates. The view counts if it overlaps 0..widthPx horizontally, its
            // bottom edge reaches at least 170 px, and its top is not below heightPx. For example,
            // a 200 px tall view at y = -50 has its bottom at 150 < 170 and counts as off-screen.
            val pos = IntArray(2)
            view.getLocationInWindow(pos)
            var isOnScreen = pos[0] + view.width >= 0 &&
                    pos[0] <= ScreenInfo.shared().widthPx &&
                    pos[1] + view.height >= 170 &&
                    pos[1] <= ScreenInfo.shared().heightPx

            if (isOnScreen) {
                // The overlay rules are only consulted when the position test passed.
                isOnScreen = isOnScreen && canShowOverlay(view)
            }

            //	액티비티가 멈춘 상태면 노출 안 됨
            if (Intro.instance.wasPaused) {
                // Checked last, so the paused flag overrides a true result from both earlier
                // steps.
                isOnScreen = false
            }

            return isOnScreen
        }

        /**
         * 경과 시간을 포맷에 맞춰 노출(00:00:00)
         * @param timeMillis 밀리초 단위
         */
        fun formatElapsedTime(timeMillis: Long): String {
            try {
                // Splits the time into whole hours, then the remaining minutes and seconds,
                // dropping milliseconds. Hours are not capped: 90,061,000 ms is 25 h 1 min 1 s and
                // gives "25:01:01".
                val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis) -
                        TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis) -
                        TimeUnit.MINUTES.toSeconds(minutes) -
                        TimeUnit.HOURS.toSeconds(hours)
                return String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
                return "00:00:00"
            }

        }

        /**
         * Converts the total duration to a time string.
         * @param totalDurationSeconds Total play time of selected content in seconds
         * @param defaultDuration value returned when the duration is not positive or on error
         * @return Duration string (00:00 or 00:00:00)
         */
        @JvmStatic
        fun formatDuration(totalDurationSeconds: Int, defaultDuration: String?): String? {
            // Zero or negative durations return defaultDuration unchanged, which may be null.
            if (totalDurationSeconds <= 0) {
                return defaultDuration
            }
            val totalSeconds = totalDurationSeconds.toLong()
            try {
                val hours = TimeUnit.SECONDS.toHours(totalSeconds)
                val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) -
                        TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) -
                        TimeUnit.MINUTES.toSeconds(minutes) -
                        TimeUnit.HOURS.toSeconds(hours)

                // Hours are shown only when there is at least one: 3725 s gives "01:02:05" and 125
                // s gives "02:05".
                return if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%02d:%02d", minutes, seconds)
                }
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
                return defaultDuration
            }

        }

        /**
         * Applies the default font with normal style to each view in order; an empty vararg does
         * nothing.
         */
        fun applyDefaultFontToAll(vararg views: TextView) {
            try {
                for(view in views) {
                    setFontStyle(view)
                }
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }
        }

        @JvmStatic
        fun applyDefaultFont(view: TextView) {
            setFontStyle(view)
        }

        // Other names the cells give the calls here: one TextView gets the default font, a TextView
        // and a width wrap or cut the text, a text and root (and id) set the option price text.
        @JvmStatic fun applyFont(view: TextView) = setFontStyle(view)
        @JvmStatic fun applyTextStyle(view: TextView) = setFontStyle(view)
        @JvmStatic fun ellipsizeText(view: TextView) = setFontStyle(view)
        @JvmStatic fun clampText(view: TextView) = setFontStyle(view)
        @JvmStatic fun adjustTextView(view: TextView) = setFontStyle(view)
        @JvmStatic fun adjustTextLines(view: TextView) = setFontStyle(view)
        /**
         * The width overloads that map to wrapText return the wrapped String, while those mapping
         * to truncateText return Unit.
         */
        @JvmStatic fun fitText(textView: TextView?, maxWidth: Int) = wrapText(textView, maxWidth)
        @JvmStatic fun fitText(context: Context, textView: TextView?, paddingLeft: Int, paddingRight: Int) = fitTextToWidth(context, textView, paddingLeft, paddingRight)
        @JvmStatic fun fitTextWidth(textView: TextView?, maxWidth: Int) = wrapText(textView, maxWidth)
        @JvmStatic fun applyTextWidth(textView: TextView?, maxWidth: Int) = wrapText(textView, maxWidth)
        @JvmStatic fun applyMaxWidth(textView: TextView?, maxWidth: Int) = truncateText(textView, maxWidth)
        @JvmStatic fun setTextWithMaxWidth(textView: TextView?, maxWidth: Int) = truncateText(textView, maxWidth)
        /**
         * The four option price names all set the given id. setTextOrHideIfEmpty uses
         * setTextById's default id, ViewIds.priceWonTilt.
         */
        @JvmStatic fun bindOptionPriceTilt(text: String?, root: View, txtId: Int) = setTextById(text, root, txtId)
        @JvmStatic fun bindOptionPriceText(text: String?, root: View, txtId: Int) = setTextById(text, root, txtId)
        @JvmStatic fun applyTilt(text: String?, root: View, txtId: Int) = setTextById(text, root, txtId)
        @JvmStatic fun addOptionPriceText(text: String?, root: View, txtId: Int) = setTextById(text, root, txtId)
        @JvmStatic fun setTextOrHideIfEmpty(text: String?, root: View) = setTextById(text, root)

        // 기본 폰트를 지정한 스타일로 적용
        fun setFontStyle(view: TextView, defaultType : Int = Typeface.NORMAL) {
            try {
                // ResourcesCompat.getFont loads the font resource synchronously, and a failure is
                // only logged. defaultType is passed as the style, so BOLD or ITALIC is applied on
                // top of that family.
                view.setTypeface(ResourcesCompat.getFont(view.getContext(), FontResources.renvadex_gothic), defaultType)
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }
        }


        /**
         * Hides the booking container when the JSON has no grade object and on any exception, so
         * it becomes visible only after every field was set. Scores of 10 or more show as "10";
         * others show one decimal in the default locale, e.g. "8.25" gives "8.3".
         */
        @JvmStatic
        fun bindBookingGrade(hbVO: JSONObject, view: View) {
            try {
                if (hbVO.has("grade") == false) {
                    (view.findViewById<View>(ViewIds.rl_booking_info) as? View)?.visibility = View.GONE
                    return
                }
                val gradeObject = hbVO.getJSONObject("grade")

                var score = gradeObject.optString("score")
                // optString yields an empty string for a missing score, which skips formatting and
                // leaves the score text empty. A non-numeric score makes toFloat throw, which
                // hides the whole container.
                if (score != null && score.length != 0) {
                    val floatScore = score.toFloat()
                    if (floatScore >= 10f) score = "10"
                    else score = String.format("%.1f", score.toFloat())
                }
                (view.findViewById<View>(ViewIds.tv_booking_score) as? TextView)?.text = score        //평점
                (view.findViewById<View>(ViewIds.tv_booking_text) as? TextView)?.text = gradeObject.optString("text")
                (view.findViewById<View>(ViewIds.tv_booking_review) as? TextView)?.text = gradeObject.optString("reviewCount")
                (view.findViewById<View>(ViewIds.tv_booking_description) as? TextView)?.text = gradeObject.optString("description")


                (view.findViewById<View>(ViewIds.rl_booking_info) as? View)?.visibility = View.VISIBLE

            } catch (e: Exception) {
                (view.findViewById<View>(ViewIds.rl_booking_info) as? View)?.visibility = View.GONE
                AppLog.logException("DisplayUtil", e)
            }

        }

        /**
         * Null views are ignored.
         */
        @JvmStatic
        fun hideView(view: View?) {
            if(view != null) {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun bindHotelInfo(view: View, prodInfo: JSONObject) {
            try {
                // Missing keys become empty strings through optString.
                var strHotelGrade = prodInfo.optString("hotelGrade")
                var strSpotName = prodInfo.optString("spotName")
                var strDistanceToSpot = prodInfo.optString("distanceToSpot")

                (view.findViewById<View>(ViewIds.tv_hotelGrade) as? TextView)?.text = strHotelGrade
                (view.findViewById<View>(ViewIds.tv_spotName) as? TextView)?.text = strSpotName
                (view.findViewById<View>(ViewIds.tv_distanceToSpot) as? TextView)?.text = prodInfo.optString("distanceToSpot")

                (view.findViewById<View>(ViewIds.tv_dot) as? View)?.visibility = if (strHotelGrade.isEmpty()) View.GONE else if (strSpotName.isEmpty() && strDistanceToSpot.isEmpty()) View.GONE else View.VISIBLE
            } catch (e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }

        }

        /**
         * TextView 에 텍스트 설정
         * @param text 출력될 문구
         * @param root ViewId 로 View를 찾을 Root
         *
         * @param txtId 대상 TextView 의 ViewId
         */
        @JvmStatic
        fun setTextById(text: String?, root: View, txtId: Int = ViewIds.priceWonTilt) {
            // Differs from setTextOrHide only in its default id: priceWonTilt here, priceWon
            // there.
            setTextOrHide(text, root, txtId)
        }

        /**
         * TextView 에 text 가 비었다면 해당 View 숨김
         * @param text 노출될 텍스트
         */
        @JvmStatic
        fun setTextOrHide(text: String?, root: View, txtId: Int = ViewIds.priceWon) {
            try {
                val txtView = root.findViewById<TextView>(txtId)
                // Returns silently when root has no view with txtId.
                txtView ?: return

                if (text == null || text.isEmpty()) {
                    // Empty or null text hides the view without clearing it, so the old text stays
                    // until a non-empty value is set.
                    txtView.visibility = View.GONE
                } else {
                    txtView.text = text
                    txtView.visibility = View.VISIBLE
                }
            } catch(e: Exception) {
                AppLog.logException("DisplayUtil", e)
            }
        }

        @JvmStatic
        fun showView(view: View?) {
            // Null views are ignored.
            if(view != null) {
                view.visibility = View.VISIBLE
            }
        }
    }
}
