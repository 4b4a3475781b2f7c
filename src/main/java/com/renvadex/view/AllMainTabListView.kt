/*
 * Builds a panel of tab buttons from the tab list held by DataManager, split into a left group and
 * a main group. Construction runs setUp, which reads the current tab index, drops tabs of the
 * hidden-native type, and assigns each remaining tab to a group by comparing its index in the
 * source list with the left-tab count. addTabButtons then inflates one item per tab into the
 * matching grid, writes a position into that tab's JSON object and stores the object as the item's
 * tag. A click reads the tag back in onTabClick and forwards key, view and position to the
 * registered TabSelectListener, if one is set.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.FontResources
import com.renvadex.data.DataManager
import com.renvadex.data.MainTabType
import com.renvadex.databinding.AllMainTabListBinding
import com.renvadex.databinding.MainTabItemBinding
import com.renvadex.intro.Intro
import com.renvadex.util.Logger
import org.json.JSONObject

class AllMainTabListView(context: Context) : FrameLayout(context)  {

    /**
     * Selected tab index, read once in setUp; addTabButtons highlights the button whose assigned
     * position equals it, so a later change here does not restyle buttons that already exist.
     */
    var currentIndex = 0
    lateinit var leftTab : MutableList<JSONObject>
    lateinit var mainTab : MutableList<JSONObject>
    var allServiceViewCallback: TabSelectListener? = null

    init {
        setUp()
    }

    /**
     * The public var above already produces a JVM setter with this name and an erased signature
     * that matches, so this function is given a different JVM name to avoid a declaration clash.
     */
    @JvmName("setAllServiceViewCallback1")
    fun setAllServiceViewCallback(callback: TabSelectListener) {
        allServiceViewCallback = callback
    }

    private fun onTabClick(view: View) {
        // A tag that is not a JSONObject throws a ClassCastException, which is caught and logged,
        // so the click does nothing; a missing position reads as 0.
        try {
            (view.tag as JSONObject).run {
                val key = optString("key")
                val position = optInt("position")
                allServiceViewCallback?.onTabSelected(key, view, position)
            }
        } catch (e: Exception) {
            Logger.logException("AllMainTabListView", e)
        }
    }

    private fun setUp(){

        val binding = AllMainTabListBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        currentIndex = Intro.instance.getCurrentTabIndex()

        val tabs = DataManager.getInstance().getTabList()
        val leftTabCheck = DataManager.getInstance().getLeftTabCount()
        leftTab = mutableListOf()
        mainTab = mutableListOf()

        // The split uses the index in the source list, so a hidden tab still uses up a left slot:
        // with a left count of 2 and tabs [A, hidden, B, C], left holds [A] and main holds [B, C].
        for (i in 0 until tabs.length()) {
            val tabObject = tabs.optJSONObject(i)
            if(!MainTabType.HIDDEN_NATIVE.typeName.equals(tabObject.optString("type"))) {
                if (i < leftTabCheck) {
                    leftTab.add(tabs.optJSONObject(i))
                } else {
                    mainTab.add(tabs.optJSONObject(i))
                }
            }
        }

        // Each group starts hidden and is shown only if it received at least one button.
        binding.tabLeftOrderGroup.visibility = View.GONE
        if (leftTab.size > 0) {
            addTabButtons("left", binding)
            binding.tabLeftOrderGroup.visibility = View.VISIBLE
        }

        binding.tabOrderGroup.visibility = View.GONE
        if (mainTab.size > 0) {
            addTabButtons("", binding)
            binding.tabOrderGroup.visibility = View.VISIBLE
        }

        ResourcesCompat.getFont(context, FontResources.renvadex_gothic).let {
            binding.tabOrderText.typeface = it
            binding.tabLeftOrderTitle.typeface = it
            binding.tabOrderTitle.typeface = it
        }
    }

    private fun addTabButtons(gubun: String, binding: AllMainTabListBinding){
        // Main-group positions start at the left-tab count and left-group positions start at 0,
        // counting only the buttons actually shown; with a left count of 2 and main tabs B and C,
        // they get positions 2 and 3.
        var callbackPosition = DataManager.getInstance().getLeftTabCount()
        val mainTabGridLayout : ViewGroup
        val textColor: Int
        val backgroundRes: Int
        // Only the exact string "left" selects the left grid and its blue styling; any other
        // value, including the empty string passed from setUp, selects the main grid and the red
        // styling.
        val tabs = if(gubun == "left") {
            mainTabGridLayout = binding.tabLeftOrderGrid
            textColor = Color.parseColor("#49a3c7")
            backgroundRes = DrawableIds.bg_stroke_49a3c7_r16
            callbackPosition = 0
            leftTab
        } else {
            mainTabGridLayout = binding.tabOrderGrid
            textColor = ResourcesCompat.getColor(resources, ColorResources.renvadex_red, null)
            backgroundRes = DrawableIds.bg_renvadex_red_new_r16
            mainTab
        }
        val tabTextColor = Color.parseColor("#333333")
        val defaultBackgroundRes = DrawableIds.bg_stroke_dddddd_r16

        tabs.forEach() {

            MainTabItemBinding.inflate(LayoutInflater.from(context)).apply {
                tabTitle.text = it.optString("title")

                // The new-badge icon is tinted with the group's accent colour whether or not the
                // tab is selected.
                tabNewIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
                tabNewIcon.visibility = if(it.optString("isNew") == "Y") View.VISIBLE else View.GONE
                tabBetaIcon.visibility = if(it.optString("isBeta") == "Y") View.VISIBLE else View.GONE
                tabOutlinkIcon.visibility = if(it.optString("type")== "outlink") View.VISIBLE else View.GONE

                // The click handler reads position and gubun back from the tag
                it.putOpt("position", callbackPosition)
                it.putOpt("gubun", gubun)
                root.tag = it
                root.setOnClickListener(::onTabClick)

                // A currentIndex of 3 in the example above highlights C with the group's
                // background and text colour, and swaps the beta badge to its selected image when
                // that badge is visible.
                if(currentIndex == callbackPosition) {
                    layout.setBackgroundResource(backgroundRes)
                    tabTitle.setTextColor(textColor)
                    if(tabBetaIcon.visibility ==View.VISIBLE) tabBetaIcon.setImageResource(DrawableIds.img_beta_selected)
                } else {
                    layout.setBackgroundResource(defaultBackgroundRes)
                    tabTitle.setTextColor(tabTextColor)
                    if(tabBetaIcon.visibility ==View.VISIBLE) tabBetaIcon.setImageResource(DrawableIds.img_beta_normal)
                }
                mainTabGridLayout.addView(root)
            }
            // Incremented once per shown tab, so consecutive buttons in a group get consecutive
            // positions.
            callbackPosition++
        }
    }

    interface TabSelectListener {
        fun onTabSelected(key: String, view: View, position: Int)
    }
}
