/*
 * Shows a slide-up sheet built from a JSON object, either as a row of tabs whose items fill a
 * RecyclerView or, when titleInfo has text, as a plain title in place of the tabs. The init block
 * builds the tabs and selects one, which loads that tab's items into the FashionAdapter and sets
 * selectedTabId. Tab clicks save the leaving tab's scroll state in scrollStates and restore the
 * new tab's state. Item impressions are logged for the visible rows after the show animation and
 * after each tab switch. Dismissing slides the sheet out, removes it from its parent and
 * deactivates it, and detaching reports the last selected tab id through onSelectedTabId.
 */
package com.renvadex.edgesheet.fashion

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.databinding.BottomSheetBinding
import com.renvadex.edgesheet.BaseEdgeSheet
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.dpToPixels
import com.renvadex.util.getColorOrDefault
import org.json.JSONArray
import org.json.JSONObject

/**
 * jsonObject is read once at construction for "list" and "titleInfo". initSelectedTab is only a
 * preference: if it matches no valid tab, the first valid tab is selected. onSelectedTabId
 * receives the selected tab id, or an empty string, each time the view is detached.
 */
class FashionSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val jsonObject: JSONObject? = null,
    initSelectedTab: String? = null,
    private val onSelectedTabId: (String) -> Unit = ::ignoreTabId,
    onDismissed: () -> Unit = ::noop
) : BaseEdgeSheet(context, attrs, defStyleAttr, onDismissed) {
    companion object

    /**
     * Inflated and attached to this view at construction, then set to null by deactivate, so every
     * later binding?.let block does nothing once the sheet is deactivated.
     */
    private var binding: BottomSheetBinding? =
        BottomSheetBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = FashionAdapter(::dismiss)
    /**
     * Maps a tab id to its LinearLayoutManager saved state, with "" used when no tab was selected
     * yet.
     */
    private var scrollStates: HashMap<String, Parcelable?> = HashMap()
    private val tabViews: MutableList<TextView> = mutableListOf()
    /**
     * A single drawable instance is shared by all tabs, so it is recolored on each selection and
     * removed from the other tabs on click. If the resource is not a GradientDrawable this is
     * null, and selected tabs get no background.
     */
    private val tabBackground: GradientDrawable? = runCatching {
        AppCompatResources.getDrawable(context, DrawableIds.bg_rect_full_radius) as GradientDrawable
    }.getOrNull()

    private val tabList: JSONArray? = jsonObject?.optJSONArray("list")
    private val titleInfo: JSONObject? = jsonObject?.optJSONObject("titleInfo")
    private var selectedTabId: String? = null

    /**
     * Cleared values are replaced in createTab by the first valid tab id, so it ends up naming the
     * tab to select on build.
     */
    private var defaultTabId: String? = initSelectedTab

    init {
        binding?.let { p ->
            (p.tabs.background as? GradientDrawable)?.setColor(context.getColor(ColorResources.g11))
            initTabs(p.tabs, p.title)

            p.recyclerView.adapter = adapter
            // The callback logs impressions for the rows visible in the list.
            setupScrollButton(p.recyclerView, p.goTop) { onListLayout(p) }

            p.rootLayout.setOnClickListener(this::onDismissClick)
            p.rootLayout1.setOnClickListener(this::onBackgroundClick)
            p.close.setOnClickListener(this::onCloseClick)

            bindStatusBarInsets(p.topBar)
            bindNavigationInsets(p.bottomBar)

            setupTouchDismiss(p.rootLayout1, p.topHandle)
        }
    }

    data class TabContainer(
        val tabView: TextView,
        val tabName: String,
        val tabId: String,
        val switchOnColor: Int,
        val items: List<JSONObject>
    )

    fun getJsonObject() = jsonObject

    /**
     * When the view is not attached there is nothing to animate, so it is only deactivated and
     * never removed from a parent.
     */
    override fun dismiss() {
        if (isAttachedToWindow) {
            binding?.let { p ->
                slideOutToBottom(p.rootLayout1, p.rootLayout) { removeSelf() }
            }
        } else {
            deactivate()
        }
    }

    /**
     * deactivate runs first, so the callback sees the sheet already cleared. The tab id is still
     * read because deactivate does not reset selectedTabId.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        deactivate()
        onSelectedTabId(selectedTabId ?: "")
    }

    /**
     * This view's part is repeatable: nulling the binding and clearing the lists again has no
     * further effect. This matters because removeSelf and onDetachedFromWindow can both call it.
     */
    override fun deactivate() {
        super.deactivate()
        binding?.let {
            binding = null
        }
        tabViews.clear()
        scrollStates.clear()
    }

    override fun onShown() {
        requestApplyInsets()
        binding?.let { p ->
            p.rootLayout1?.let { v ->
                if (v.isLaidOut && !v.isLayoutRequested) {
                    binding?.recyclerView?.scrollToPosition(0)
                    slideInFromBottom(binding?.rootLayout1, binding?.rootLayout) {
                        // The sheet may be dismissed during the animation, so tracking is skipped
                        // unless it is still active and attached. putOpt leaves out service_type
                        // when no tab is selected.
                        if (isActive() && isAttachedToWindow) {
                            AnalyticsTracker.sendScreenViewWithJson("/main/fashionbeauty/billboard_all", "/main/fashionbeauty/billboard_all", JSONObject().apply {
                                putOpt("service_type", selectedTabId)
                            })
                            invokeDelayed { impressList(binding?.recyclerView) }
                        }
                    }
                } else {
                    p.rootLayout1.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removed right away so the show sequence runs only on the first
                            // layout change.
                            v.removeOnLayoutChangeListener(this)
                            binding?.recyclerView?.scrollToPosition(0)
                            slideInFromBottom(binding?.rootLayout1, binding?.rootLayout) {
                                if (isActive() && isAttachedToWindow) {
                                    AnalyticsTracker.sendScreenViewWithJson("/main/fashionbeauty/billboard_all", "/main/fashionbeauty/billboard_all", JSONObject().apply {
                                        putOpt("service_type", selectedTabId)
                                    })
                                    invokeDelayed { impressList(binding?.recyclerView) }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Every tab is created and added before the title check, so a tab is still selected and its
     * items still shown even when the title replaces the tab row. Any exception stops the build
     * and is only logged.
     */
    fun initTabs(tabs: LinearLayout, titleView: TextView) {
        try {
            titleView.visibility = View.GONE
            tabs.visibility = View.VISIBLE
            tabViews.clear()
            var firstTab: TabContainer? = null
            tabList?.let {
                for (i in 0 until it.length()) {
                    val tabData = it.optJSONObject(i)

                    addTab(tabData, tabs)?.let {
                        if (firstTab == null) firstTab = it
                    }
                }
                // Covers an initSelectedTab that names none of the tabs. In that case createTab
                // selected nothing, so the first valid tab is selected here.
                if (selectedTabId.isNullOrBlank() && firstTab != null) {
                    firstTab?.let {
                        applyTabSelection(it.tabView, it.tabId, it.switchOnColor, it.items)
                    }
                }
            }
            titleInfo?.let { titleInfo ->
                titleInfo.optString("text")?.let {
                    val text = it.ifEmpty { null }
                    text?.let {
                        titleView.visibility = View.VISIBLE
                        titleView.text = text
                        try {
                            // An unparsable textColor is logged and the title keeps its current
                            // color; a missing one falls back to black.
                            titleView.setTextColor(Color.parseColor(titleInfo.optString("textColor", "#000000")))
                        } catch (e: Exception) {
                            AppLog.logError(logTag, "titleText Error: $e")
                        }
                        tabs.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logError(logTag, "initTab Error: $e")
        }
    }

    fun addTab(tabData: JSONObject, tabs: ViewGroup): TabContainer? {

        // Returns null without adding anything when createTab rejects the tab data.
        return createTab(tabData)?.also { tab ->
            tabs.addView(tab.tabView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ))
            tabViews.add(tab.tabView)

            // addView was given LinearLayout.LayoutParams, so the cast matches. Assigning the
            // params back makes the centered gravity take effect; a failure is logged and the tab
            // stays added.
            try {
                (tab.tabView.layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        gravity = Gravity.CENTER
                        tab.tabView.layoutParams = this
                    }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    fun createTab(tabData: JSONObject): TabContainer? {
        val tabName = tabData.optString("tabName")
        val tabId = tabData.optString("tabId")

        // A tab without both a non-blank name and a non-blank id is skipped and shows no view.
        if (tabName.isNotBlank() && tabId.isNotBlank()) {
            val switchOnColor = tabData.getColorOrDefault("switchOnColor", context.getColor(ColorResources.g03))
            // Non-object entries are dropped. The remaining items are changed in place to carry
            // PL1 = 1 and a 1-based PL2 position, so three items get PL2 values 1, 2 and 3.
            val items = (tabData.optJSONArray("items") ?: JSONArray()).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
                .onEachIndexed { index, jsonObject ->
                    jsonObject.put("PL1", 1)
                    jsonObject.put("PL2", index + 1)
                }
            return TextView(context).apply {

                text = tabName
                context.run {
                    minWidth = dpToPixels(54f).toInt()
                    setPadding(
                        dpToPixels(12f).toInt(), 0, // left padding
                        dpToPixels(12f).toInt(), 0  // right padding
                    )
                }
                gravity = Gravity.CENTER
                maxLines = 1
                setSingleLine()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                // Keeps the current font family and makes it bold.
                setTypeface(typeface, Typeface.BOLD)

                // With no initSelectedTab and nothing selected yet, the first valid tab becomes
                // the default. For example, with tabs A and B, A is selected and B is drawn as
                // unselected.
                if (defaultTabId.isNullOrBlank() && selectedTabId.isNullOrBlank()) { defaultTabId = tabId }
                if (defaultTabId == tabId) {
                    applyTabSelection(this, tabId, switchOnColor, items)
                }
                else {
                    background = null
                    setTextColor(context.getColor(ColorResources.g03))
                }

                setOnClickListener { onTabClicked(tabId, this, switchOnColor, items) }
            }.let { TabContainer(it, tabName, tabId, switchOnColor, items) }
        }
        return null
    }

    /**
     * Styles only the given view and does not reset the other tabs; onTabClicked does that.
     * selectedTabId changes before the items load.
     */
    fun applyTabSelection(view: TextView, tabId: String, switchOnColor: Int, items: List<JSONObject>) {
        selectedTabId = tabId
        tabBackground?.setColor(switchOnColor)
        view.background = tabBackground
        view.setTextColor(context.getColor(ColorResources.white))

        setItems(items)
    }

    /**
     * Resets the visible count and sets initData before the adapter gets the new list; a null list
     * is shown as empty.
     */
    private fun setItems(items: List<JSONObject>?) {
        visibleItemCount = 0
        initData = true
        adapter.setItems(items ?: emptyList())
    }

    private fun FashionSheetView.onListLayout(p: BottomSheetBinding) {
        impressList(p.recyclerView)
    }

    private fun onTabClicked(tabId: String, tabView: TextView, switchOnColor: Int, items: List<JSONObject>) {
        // Clicking the tab that is already selected does nothing.
        if (selectedTabId != tabId) {
            try {
                // The state is read before applyTabSelection, while selectedTabId still names the
                // tab being left.
                val state = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.onSaveInstanceState()
                // remember the scroll position of the tab being left
                scrollStates[selectedTabId ?: ""] = state
                applyTabSelection(tabView, tabId, switchOnColor, items)
                // Impressions are queued through invokeDelayed after the adapter has the new tab's
                // items.
                invokeDelayed { impressCurrentList() }
                tabViews.forEach {
                    if (it != tabView) {
                        it.background = null
                        if (it.currentTextColor != tabView.context.getColor(ColorResources.g03)) it.setTextColor(tabView.context.getColor(ColorResources.g03))
                    }
                }

                TrackingLog("click.fabu.tab").apply {
                    putStringField(Log20BodyField.SERVICE_TYPE, tabId)
                }.let {
                    Log20Tracker.trackBodyOnly("/main/fashionbeauty/billboard_all", it)
                }
                // selectedTabId now holds the clicked tab, so this fetches that tab's saved
                // position. A tab opened for the first time starts at the top.
                val parcelL = scrollStates[selectedTabId ?: ""]
                if (parcelL != null) {
                    (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(parcelL)
                } else {
                    binding?.recyclerView?.scrollToPosition(0)
                }

            } catch (e: Exception) {
                AppLog.logException(e)
            }
            this.postInvalidate()
        }
    }

    /**
     * Logs every row from the first to the last visible position, inclusive. The do-while compares
     * before it increments: with first 2 and last 4 it logs 2, 3 and 4 and then stops. NO_POSITION
     * on either end means no rows are visible, so nothing is logged.
     */
    private fun impressList(recyclerView: RecyclerView?) {
        try {
            val layoutManager = (recyclerView?.layoutManager as? LinearLayoutManager)
            layoutManager?.run {
                var impressIndex = findFirstVisibleItemPosition()
                val last = findLastVisibleItemPosition()
                if (impressIndex != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION && last >= impressIndex) do {
                    adapter.getItem(impressIndex).let {
                        it as JSONObject?
                        it?.let(::logImpression)
                    }
                } while (impressIndex++ != last)
            }
        } catch (e: Exception) {
            AppLog.logError(logTag, "impressedOfListView Error: $e")
        }
    }

    private fun FashionSheetView.impressCurrentList() {
        impressList(binding?.recyclerView)
    }

    /**
     * Sends an empty service type when no tab is selected.
     */
    fun trackCloseClick() {
        TrackingLog("click.billboard_all.close").apply {
            putStringField(Log20BodyField.SERVICE_TYPE, selectedTabId ?: "")
        }.let {
            Log20Tracker.trackBodyOnly("/main/fashionbeauty/billboard_all", it)
        }
    }

    fun hasNoSelectedTab() = selectedTabId.isNullOrBlank()
}

/**
 * Unlike a tap outside the sheet, the close button logs a click event before dismissing.
 */
private fun FashionSheetView.onCloseClick(v: View) {
    trackCloseClick()
    dismiss()
}

// Taps on the sheet itself do not reach the outside area.
private fun FashionSheetView.onBackgroundClick(v: View) {
}

/**
 * Tapping the outer layout dismisses without logging a close click.
 */
private fun FashionSheetView.onDismissClick(v: View) {
    dismiss()
}

/**
 * Removing the view also detaches it, which runs onDetachedFromWindow. With no ViewGroup parent
 * nothing happens here, and if removal throws the sheet is still deactivated.
 */
private fun FashionSheetView.removeSelf() {
    try {
        parent?.let {
            if (it is ViewGroup) {
                it.removeView(this@removeSelf)
                deactivate()
            }
        }
    } catch (e: Exception) {
        deactivate()
        AppLog.logException(e)
    }
}

/**
 * Default for onSelectedTabId, so the selected tab id is ignored unless a callback is given.
 */
private fun ignoreTabId(tabId: String) {}

private fun noop() {}
