/*
 * Hosts a sub toolbar view that inflates its own layout and fills its icon bar from the toolbar
 * data shared through SubToolbarUtil. loadToolbar picks the items and background colour for a page
 * path, builds the bar, then sets the back and recent icons. refreshIcons and setTalkCount then
 * walk the built icons to update recent images and talk counts. The binding exists from a
 * successful inflate until the view is detached, and each public method logs errors rather than
 * throwing.
 */
package com.renvadex.gnb

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvadex.data.DataManager
import com.renvadex.databinding.SubtoolbarBinding
import com.renvadex.gnb.icons.RecentIconView
import com.renvadex.gnb.icons.TalkIconView
import com.renvadex.util.AppLog
import org.json.JSONArray

class SubToolBarSub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val tag = "SubToolBarSub"

    private var _binding: SubtoolbarBinding? = null
    /**
     * Throws once _binding is null, which happens if the inflate failed or after detach; the
     * methods below reach it inside try blocks, so such calls are logged and do nothing.
     */
    val binding: SubtoolbarBinding get() = _binding!!

    init {
        try {
            val inflater = LayoutInflater.from(context)
            _binding = SubtoolbarBinding.inflate(inflater)
            // The layout is inflated without a parent, so its layout params are given here: full
            // width, with height wrapping the content.
            addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    fun loadToolbar(path: String) {
        try {
            val gjson = SubToolbarUtil.toolbarInfo
            val dataArray = gjson?.optJSONArray("data")

            var hasSelected = false

            if (dataArray != null) {
                val localToolBarItems: JSONArray?
                val backColor: String
                // Matches the path against the "data" entries. On a match, a blank or missing
                // backColor becomes white, and hasSelected marks the page as having its own
                // toolbar, which toggleBackAndRecent later reads.
                val toolbarRequest = SubToolbarUtil.findToolbarInfoForPath(path, dataArray)
                if (toolbarRequest != null) {
                    backColor = toolbarRequest.optString("backColor").takeIf { it.isNotBlank() } ?: "#ffffff"
                    localToolBarItems = toolbarRequest.optJSONArray("items")
                    hasSelected = true
                } else {
                    backColor = "#ffffff"
                    localToolBarItems = DataManager.appSettings.accessor.getDefaultToolbar()?.optJSONArray("items")
                }
                SubToolbarUtil.buildIconBar(binding.subtoolbarLayout, -1, localToolBarItems, backColor)
            } else {
                val localToolBarItems = DataManager.appSettings.accessor.getDefaultToolbar()?.optJSONArray("items")
                // backColor 는 buildIconBar 의 기본값을 사용한다
                SubToolbarUtil.buildIconBar(binding.subtoolbarLayout, -1, localToolBarItems)
            }

            SubToolbarUtil.toggleBackAndRecent(context, binding.iconContainer, hasSelected)
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    fun refreshIcons() {
        try {
            for (i in 0 until binding.iconContainer.childCount) {
                val icon = binding.iconContainer.getChildAt(i)
                if (icon is RecentIconView) {
                    icon.refreshRecentImage()
                }
            }
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    fun setTalkCount(count: Int) {
        try {
            for (i in 0 until binding.iconContainer.childCount) {
                val icon = binding.iconContainer.getChildAt(i)
                if (icon is TalkIconView) {
                    icon.setTalkCount(count)
                }
            }
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

}
