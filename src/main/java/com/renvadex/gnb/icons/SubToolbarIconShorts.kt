/*
 * Sub-toolbar button whose drawable and click target come from the preloaded toolbar icon JSON.
 * The SHORTFORM type picks one drawable and any other type picks the other. A click logs the tap,
 * closes all service menus and opens that JSON's url as an app link.
 */
package com.renvadex.gnb.icons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.data.PreloadIcons
import com.renvadex.databinding.SubtoolbarIconShortsBinding
import com.renvadex.gnb.SubToolbarUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

class SubToolbarIconShorts(context: Context, key: String) : BaseIconView(context, key) {

    private val logTag = "SubToolbarIconShorts"
    private var binding: SubtoolbarIconShortsBinding? = null

    init {
        binding = SubtoolbarIconShortsBinding.inflate(LayoutInflater.from(context))
        addView(getBinding().root)

        SubToolbarUtil.initIconView(this)
        // With no preloaded toolbar icon, the layout's own image is kept.
        PreloadIcons.getToolbarIcon()?.let {
            if("SHORTFORM" == it.optString("type")) {
                getBinding().iconImage.setImageResource(DrawableIds.ic_tabbar_shorts)
            } else {
                getBinding().iconImage.setImageResource(DrawableIds.ic_tabbar_shorts_video)
            }
        }

        setOnClickListener { onIconClick(this, it) }
    }

    private fun getBinding(): SubtoolbarIconShortsBinding {
        return binding!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding = null
    }

    companion object {
        private fun onIconClick(icon: SubToolbarIconShorts, v: View) {
            try {
                SubToolbarUtil.removeDot(v)

                // If the preloaded icon is missing at click time, only the dot is removed and
                // nothing is logged or opened. The log event name uses label and the button name
                // uses title, each with a fixed default.
                PreloadIcons.getToolbarIcon()?.let {
                    // 로그
                    val tLog = TrackingLog("click.toolbar_module." + it.optString("label", "shdlv_logo"), Log20BodyField.BTN_NAME, "\ud234\ubc14\ubaa8\ub4c8>" + it.optString("title", "\uc288\ud305\ubc30\uc1a1") + "\ub85c\uace0")
                    ClickTracker.trackClick(v, tLog)

                    Intro.instance.closeAllServiceMenu()
                    HbComponentManager.getInstance().openAppLink(it.optString("url"))
                }
            } catch (e: Exception) {
                AppLog.e(icon.logTag, e)
            }
        }
    }
}
