/*
 * Builds a custom sub-toolbar icon from a server JSON item, showing a base icon, an optional
 * product image and a coloured selection bar, and opening the item's link on click. The
 * constructor inflates the binding, applies the shared icon setup and loads the images.
 * setIconSelected and setImageSelected later swap images using the same JSON. setImageSelected
 * also writes back into that JSON, so later reloads use the new image. The binding is released on
 * detach; after that, these calls fail inside their try blocks and only log.
 */
package com.renvadex.gnb.icons

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.databinding.SubtoolbarIconBinding
import com.renvadex.global.util.Md5
import com.renvadex.gnb.SubToolbarUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.FileUtil
import org.json.JSONObject

class SubToolbarIconCustom(context: Context, key: String, private val itemJson: JSONObject) :
    BaseIconView(context, key) {

    private val logTag = "SubToolbarIconCustom"
    /**
     * Held nullable so it can be dropped on detach; getBinding asserts it is still set and throws
     * otherwise.
     */
    private var binding: SubtoolbarIconBinding? = null

    init {
        binding = SubtoolbarIconBinding.inflate(LayoutInflater.from(context))
        addView(getBinding().root)

        SubToolbarUtil.initIconView(this)
        loadIcons()

        setOnClickListener { onIconClick(this, it) }
    }

    private fun getBinding(): SubtoolbarIconBinding {
        return binding!!
    }

    fun loadIcons() {
        try {
            val iconUrl = itemJson.optString("iconUrl")

            // Cached icon file: <gnb dir>/<hash of url>.png
            val imageFile = FileUtil.ensureDirectory(Intro.instance!!, "gnb") + "/" + Md5.md5Hex(iconUrl) + ".png"
            // The bundled default drawable is shown only when no cached file exists for this URL,
            // so the slot is not empty while loadIconImage fetches the image.
            if (!FileUtil.fileExists(imageFile)) {
                getBinding().iconImage.setImageResource(DrawableIds.ic_tabbar_custom_default)
            }

            SubToolbarUtil.loadIconImage(iconUrl, getBinding().iconImage)

            val imageUrl = itemJson.optString("imageUrl")
            // A blank imageUrl hides the product image with GONE, so it takes no layout space.
            if (imageUrl.isNotBlank()) {
                SubToolbarUtil.loadIconImage(imageUrl, getBinding().prodImage)
                getBinding().prodImage.visibility = View.VISIBLE
            } else {
                getBinding().prodImage.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            AppLog.e(logTag, e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding = null
    }

    fun setIconSelected(selected: Boolean) {
        try {
            val iconUrl = itemJson.optString("iconUrl")
            val selectedIconUrl = itemJson.optString("selectedIconUrl")

            if (selected) {
                try {
                    val selectedBarColor = itemJson.optString("selectedBarColor")
                    // Only values starting with '#' are parsed. Anything else, or a string that
                    // Color.parseColor rejects (caught below), leaves the bar transparent.
                    if (selectedBarColor.isNotBlank() && selectedBarColor.startsWith("#")) {
                        getBinding().selectedBar.setBackgroundColor(Color.parseColor(selectedBarColor))
                    } else {
                        getBinding().selectedBar.setBackgroundColor(Color.TRANSPARENT)
                    }
                } catch (e: java.lang.Exception) {
                    AppLog.e(logTag, e)
                    getBinding().selectedBar.setBackgroundColor(Color.TRANSPARENT)
                }
                SubToolbarUtil.loadIconImage(selectedIconUrl, getBinding().iconImage)
            } else {
                getBinding().selectedBar.setBackgroundColor(Color.TRANSPARENT)
                SubToolbarUtil.loadIconImage(iconUrl, getBinding().iconImage)
            }

            val imageUrl = itemJson.optString("imageUrl")
            if (imageUrl.isNotBlank()) {
                SubToolbarUtil.loadIconImage(imageUrl, getBinding().prodImage)
                getBinding().prodImage.visibility = View.VISIBLE
            } else {
                getBinding().prodImage.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            AppLog.e(logTag, e)
        }
    }

    fun setImageSelected(imageUrl: String) {
        try {
            // A blank URL is ignored and the current product image stays. A non-blank one is also
            // stored in itemJson, so loadIcons and setIconSelected reuse it.
            if (imageUrl.isNotBlank()) {
                itemJson.put("imageUrl", imageUrl)
                SubToolbarUtil.loadIconImage(imageUrl, getBinding().prodImage)
                getBinding().prodImage.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            AppLog.e(logTag, e)
        }
    }

    companion object {
        private fun onIconClick(icon: SubToolbarIconCustom, v: View) {
            try {
                SubToolbarUtil.removeDot(v)

                // 로그
                if (icon.itemJson.optJSONObject("logData") != null) {
                    ClickTracker.trackClick(v, TrackingLog(icon.itemJson, "logData"))
                }

                HbComponentManager.getInstance().openAppLink(icon.itemJson.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e("SubToolbarIcon", e)
            }
        }
    }
}
