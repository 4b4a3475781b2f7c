/*
 * Draws a semi-transparent text overlay at the bottom of an activity's window and keeps refreshing
 * it with tracking state: the current URL, screen and page identifiers, recent analytics events,
 * the active stamp, recent impression items and the user agent. Callers feed events through
 * logGaEvent and logLog20Event, which keep short rolling buffers that the inner PrintRunnable
 * reads on every pass. resume creates the view on first use and posts the runnable after one
 * second. Each run rebuilds the whole text and posts itself again after 500 ms while the view
 * exists. pause and destroy remove the pending callback, and destroy also detaches the view.
 */
package com.renvadex.test

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.TrafficStats
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.PageFragment
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.network.UserAgentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.GALastStamp
import com.renvadex.tracker.TrackerManager
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import java.net.URLDecoder

/**
 * The activity is used only to attach the overlay; with a null activity createConsoleView does
 * nothing and no console appears.
 */
class DebugConsole(private var activity: Activity?) {
    /**
     * Null until createConsoleView succeeds and null again after destroy; the runnable posts
     * itself again only while this is non-null.
     */
    var consoleView: TextView? = null
    /**
     * One shared runnable instance, so removeCallbacks(printTask) matches exactly what resume and
     * run posted.
     */
    private var printTask: PrintRunnable = PrintRunnable()
    /**
     * Rolling buffer of at most five formatted entries, oldest first.
     */
    var gaEvents: MutableList<String>
    /**
     * Holds only the current burst of events; logLog20Event clears it once more than a second has
     * passed since the previous event.
     */
    var log20Events: MutableList<String>

    var screenName: String? = null

    var pageId: String? = null
        set(value) {
            pageVariant = null
            field = value
        }

    var pageVariant: String? = null
    /**
     * -1 means no event yet, so the first call always sees a gap over 1000 ms and starts from an
     * empty list.
     */
    var lastEventTime: Long = -1

    /**
     * Both product fields print as "null" until they are assigned.
     */
    var productUrl: String? = null
    var productDetail: String? = null

    init {
        gaEvents = mutableListOf()
        log20Events = mutableListOf()
    }

    fun logGaEvent(event: String, label: String) {
        try {
            val log = "$event / $label"
            // Entries longer than 60 characters are cut to 57 characters plus three dots, so a
            // shortened entry is exactly 60 characters; a 75-character log keeps its first 57
            // characters.
            val logValue = if (log.length > 60) log.substring(0, 57) + "..." else log
            gaEvents.add(logValue)
            // A sixth entry evicts the oldest, so the newest five remain.
            if (gaEvents.size > 5) {
                gaEvents.removeAt(0)
            }
        } catch (e: Exception) {
            AppLog.logException("DebugConsole", e)
        }
    }

    fun logLog20Event(event: String) {
        try {
            val now = System.currentTimeMillis()
            // The gap is measured from the previous event, not from the start of the batch: events
            // at 0, 800 and 1700 ms all accumulate, while one at 3000 ms (1300 ms later) clears
            // the list first.
            if (now -lastEventTime > 1000) {
                log20Events.clear()
            }
            lastEventTime = now
            log20Events.add(event)
        } catch (e: Exception) {
            AppLog.logException("DebugConsole", e)
        }
    }

    fun createConsoleView() {
        try {
            activity?.let {
                // The cast lets the overlay be added with bottom gravity over the content; a decor
                // view of another type throws, and the catch logs it.
                val viewFrame = it.window.decorView as FrameLayout
                val consoleView = TextView(it)
                // The overlay is 400 dp high and full width.
                val size = PuiUtil.dpToPx(400)
                val layoutParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM)

                viewFrame.addView(consoleView, layoutParam)

                consoleView.setPadding(20, 20, 20, 20)
                consoleView.setTextColor(Color.WHITE)
                consoleView.setTextSize(10f);
                // ARGB 0x88000000 is black at roughly half opacity, so the app stays visible
                // behind the text.
                consoleView.setBackgroundColor(0x88000000.toInt())

                // Resetting the baseline makes the next run look up the uid and capture the
                // traffic baselines again.
                printTask.resetTrafficBaseline()
                // Assigned last, so an earlier failure leaves the field null, and resume then logs
                // that case.
                this.consoleView = consoleView
            }
        } catch (e: Exception) {
            AppLog.logException("DebugConsole", e)
        }
    }

    fun destroy() {
        try {
            AppLog.info("DebugConsole", "DebugConsole.destroy()")
            consoleView?.apply {
                // The pending refresh is removed before the view is detached, so no run follows
                // the removal.
                removeCallbacks(printTask)
                val parent = parent;
                if (parent != null)
                    (parent as ViewGroup).removeView(this)
            }
            // Clearing the field lets the next resume build a fresh overlay.
            consoleView = null;
        } catch (e: Exception) {
            AppLog.logException("DebugConsole", e)
        }
    }

    /**
     * pause keeps the view attached and only stops the refresh loop, so resume can post the task
     * again.
     */
    fun pause() {
        if (debugEnabled) {
            consoleView?.removeCallbacks(printTask)
        }
    }

    fun resume() {
        try {
            AppLog.info("DebugConsole", "DebugConsole.resume()")
            // While disabled, resume returns before creating anything, so the console never
            // appears.
            if (!debugEnabled) {
                return
            }

            if (consoleView == null) {
                createConsoleView()
                AppLog.info("DebugConsole", "DebugConsole.createDebugConsoleView()")
            }

            // createConsoleView swallows its own errors, so a null view here means creation failed
            // or there was no activity.
            if (consoleView == null) {
                AppLog.info("DebugConsole", "DebugConsole.mConsole null")
            }

            /* 1초 후 콘솔 갱신 시작 */
            consoleView?.postDelayed(printTask, 1000)
            AppLog.info("DebugConsole", "DebugConsole.postDelayed()")
        } catch (e: Exception) {
            AppLog.logException("DebugConsole", e)
            AppLog.info("DebugConsole", "DebugConsole.Exception()")
        }
    }

    /**
     * Being an inner class, it reads the console's buffers and fields directly; each run rebuilds
     * the full text from scratch instead of appending.
     */
    inner class PrintRunnable : Runnable {
        private var uid: Int = 0
        /**
         * -1 marks that the baselines must be captured on the next run.
         */
        private var rxBytesBaseline: Long = -1
        private var txBytesBaseline: Long = -1

        fun resetTrafficBaseline() {
            rxBytesBaseline = -1
        }

        override fun run() {
            AppLog.info("DebugConsole", "PrintRunnable.run()")

            // The installed-application scan runs only while the baseline is unset, so it happens
            // once after each view creation.
            if (rxBytesBaseline == -1L) {
                // 앱 uid로 트래픽 기준값 저장
                for (info in Intro.instance.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                    if (info.packageName == "com.renvadex") {
                        uid = info.uid
                        break
                    }
                }
                rxBytesBaseline = TrafficStats.getUidRxBytes(uid);
                txBytesBaseline = TrafficStats.getUidTxBytes(uid);
            }

            var printText = "XSite / XsiteRef / Detail = ${LockScreenInstance.getInstance().getCookie2("XSITE")}/${LockScreenInstance.getInstance().getCookie2("XSITE_REF")}/${LockScreenInstance.getInstance().getCookie2("XSITE_DETAIL")}"+"\n"

            // 현재 네이티브 웹 page
            try {
                // Picks the URL source in order: a visible popup browser; with no history item,
                // the current browser's URL, or the native page title when there is no browser;
                // otherwise the decoded URL of the history item. An exception here skips only this
                // section.
                printText += if (PopupBrowserManager.getInstance().isTopVisible) {
                    "현재 URL(팝업) ${PopupBrowserManager.getInstance().topBrowser.getCurrentUrl()}" + "\n"
                } else if (HbComponentManager.getInstance().currentHistoryItem == null) {
                    if (HbComponentManager.getInstance().currentBrowser == null) {
                        "현재 URL ${(PageFragment.getPage(Intro.instance.currentTabIndex) as? MainNativeFragment)?.pagerState?.title ?: "알 수 없음"}" + "\n"
                    } else {
                        "현재 URL ${HbComponentManager.getInstance().currentBrowser.url}" + "\n"
                    }
                } else {
                    "현재 URL(네이티브) ${URLDecoder.decode(HbComponentManager.getInstance().currentHistoryItem.url, "utf-8")}" + "\n"
                }
                printText += "\n"
            } catch (e: Exception) {
                AppLog.logException("DebugConsole", e)
            }

            printText += "GA 화면" + "------------------------------------------------\n"
            printText += "$screenName" + "\n"
            printText += "LOG 2.0 pageId = $pageId"
            // The variant is appended only when it is neither null nor empty.
            if( null != pageVariant && "" != pageVariant ) {
                printText += " with $pageVariant"
            }
            printText += "\n"

            printText += "GA Events(최근5개)" + "------------------------------------------------\n"
            gaEvents.forEach { printText += "$it" + "\n" }
            printText += "\n"

            printText += "Log20 Event(최근1초간 로그)" + "----------------------------------------------------------------\n"
            log20Events.forEach { printText += "$it" + "\n" }
            printText += "\n"

            val gaStamp: GALastStamp?
            if (screenName?.contains("product/getProductDetail") == true) {
                val uri = Uri.parse("http://$screenName")

                printText += "GA Stamp(현재상품)" + "----------------\n"
                gaStamp = TrackerManager.getInstance().getStamp(uri.getQueryParameter("prdNo"))
            } else {
                printText += "GA Stamp(current)" + "----------------\n"
                gaStamp = TrackerManager.getInstance().getCurrentStamp()
            }

            // Each stamp field is printed only when set; rakePosition uses -1 as its unset value
            // instead of null.
            gaStamp?.apply {
                if (getFromContent() != null) printText += " ${getFromContent()}"
                if (fromCell != null) printText += " ${fromCell}"
                if (addInfo1 != null) printText += " 부가1: ${addInfo1}"
                if (addInfo2 != null) printText += " 부가2: ${addInfo2}"
                if (addInfo3 != null) printText += " 부가3: ${addInfo3}"
                if (sellerNo != null) printText += " 셀러: ${sellerNo}"
                if (category1 != null) printText += " 대카: ${category1}"
                if (category2 != null) printText += " 중카: ${category2}"
                if (category3 != null) printText += " 소카: ${category3}"
                if (category4 != null) printText += " 세카: ${category4}"
                if (keyword != null) printText += " 키워드:${keyword}"
                if (reKeyword != null) printText += " 재검색어:${reKeyword}"
                if (sortCd != null) printText += " 정렬:${sortCd}"
                if (sameProduct != null) printText += " 같은상품:${sameProduct}"
                if (categoryNo != null) printText += " 카테고리:${categoryNo}"
                if (brand != null) printText += " 브랜드:${brand}"
                if (partner != null) printText += " 파트너:${partner}"
                if (attribute != null) printText += " 속성:${attribute}"
                if (maxCost != null) printText += " 최대가격:${maxCost}"
                if (minCost != null) printText += " 최소가격:${minCost}"
                if (inResultKeyword != null) printText += " 결과내검색:${inResultKeyword}"
                if (searchDetailCheck != null) printText += " 상세체크:${searchDetailCheck}"
                if (rakePosition != -1) printText += " Rake포지션:${rakePosition}"
                if (abTest != null) printText += " ABTest:${abTest}"
                if (abTest2 != null) printText += " ABTest2:${abTest2}"
                if (abTest3 != null) printText += " ABTest3:${abTest3}"
                if (abTest4 != null) printText += " ABTest4:${abTest4}"
                if (abTest5 != null) printText += " ABTest5:${abTest5}"

                // These experiment values come from AnalyticsTracker, not the stamp, yet they
                // print only when a stamp exists because they sit inside apply.
                val secondaryExperiment = AnalyticsTracker.secondaryExperiment;
                if (secondaryExperiment != null) printText += " ABTest(U):${secondaryExperiment}"
                val homeTabExperiment = AnalyticsTracker.homeTabExperiment;
                if (homeTabExperiment != null) printText += " ABTest(S):${homeTabExperiment}"

                if (vialUrl != null) printText += " viaUrl:${vialUrl}"
                if (justBeforeKeyword != null) printText += " 직전검색어:${justBeforeKeyword}"
                if (shockingDeal != null) printText += " SD:${shockingDeal}"
                if (nowDelivery != null) printText += " NowD:${nowDelivery}"
                if (productType != null) printText += " 상품타입:${productType}"
                if (retail != null) printText += " retail:${retail}"
                if (smartOption != null) printText += " 스마트옵:${smartOption}"
                if (contentKey != null) printText += " 컨텐츠키:${contentKey}"
                if (appArea != null) printText += " appArea:${appArea}"
                if (subIndex != null) printText += " subIndex:${subIndex}"
                if (seg != null) printText += " 세그:${seg}"
            }
            printText += "\n"

            printText += "GA PRODUCT IMP" + "----------------------------------------------------------------\n"

            val items = AnalyticsTracker.getInstance().getImpressionItems()
            // Shows at most the last 15 impression items: with 40 items the range is 25 until 40,
            // and with 10 items the end is clamped to give 0 until 10.
            val startIndex = if (items.size > 15) items.size - 15 else 0
            var endIndex = startIndex + 15
            if (items.size < endIndex) {
                endIndex = items.size
            }
            for(i in startIndex until endIndex) {
                // Strips braces, splits on commas and then on equals, and keeps only parts that
                // have a value; keys are trimmed, and a part like a=b=c keeps b. For {nm=Shoe,
                // cd31=7} it maps nm to Shoe and cd31 to 7.
                fun parse(text: String): HashMap<String, String> {
                    val map = HashMap<String, String>()
                    val r1 = text.replace("{", "").replace("}", "")
                        .split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }

                    r1.forEach {
                        it.split("=".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                            .let {
                                if(it.size > 1) {
                                    map[it[0].trim { ch -> ch <= ' ' }] = it[1]
                                }
                            }
                    }
                    return map
                }
                val map = parse(items[i].toString())
                // The label is nm cut to 12 characters, followed by cd31 in parentheses when
                // present; a 20-character name with cd31 7 gives its first 12 characters plus (7).
                var nmText = if (map["cd31"] != null) "(" + map["cd31"] + ")" else ""
                if((map["nm"]?.length ?: 0) > 12) {
                    nmText = map["nm"]?.substring(0, 12) + nmText
                } else {
                    nmText = map["nm"] + nmText
                }
                printText += "${nmText}" + " / "

            }

            printText += "\n" + "GA PRODUCT CLICK" + "----------------\n"
            printText += "$productUrl" + "\n"
            printText += "GA PRODUCT Detail" + "----------------\n"
            printText += "$productDetail" + "\n"
            printText += "${UserAgentManager.instance.getUserAgent()}" + "\n"

            // Once destroy clears consoleView, a run already in progress sets no text and
            // schedules nothing, which ends the loop.
            consoleView?.let {
                it.text = printText
                it.postDelayed(printTask, 500)
            }
        }
    }

    companion object DebugConsoleCompanion {

        @Volatile
        var instance: DebugConsole? = null

        /**
         * This flag is set only when the instance is first created; later getOrCreate calls do not
         * read preferences again.
         */
        var debugEnabled: Boolean = false

        @JvmStatic
        fun getOrCreate(activity: Activity?): DebugConsole {
            // Double-checked creation: the first check avoids locking, and the second check inside
            // synchronized stops two threads from each creating an instance.
            instance?.let { return it }
            synchronized(this) {
                if (instance == null) {
                    instance = DebugConsole(activity)
                    activity?.apply {
                        // The console is enabled only when the stored int is exactly 1; with a
                        // null activity the flag keeps its current value.
                        debugEnabled = SharedPreferencesUtil.getInt(this, "INT_DEBUG_CONSOLE", 0) == 1
                    }
                }
                return instance!!
            }
        }
    }
}
