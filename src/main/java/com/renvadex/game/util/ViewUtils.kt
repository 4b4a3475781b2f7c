package com.renvadex.game.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import org.json.JSONObject

/** View helpers of the game module. */
object ViewUtils {

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    /** Sets the view's margins in px, if its layout params take margins. */
    @JvmStatic
    fun setMargins3(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
    }

    /** Puts the given px between the pager's pages. */
    @JvmStatic
    fun setPageSpacing(pager: ViewPager2, spacing: Int) {
        pager.setPageTransformer(MarginPageTransformer(spacing))
    }

    /** The colour under key ("#RRGGBB"), or null when it is absent or not a colour. */
    @JvmStatic
    fun parseColorOrNull(json: JSONObject, key: String): Int? =
        try { Color.parseColor(json.optString(key)) } catch (e: IllegalArgumentException) { null } catch (e: IndexOutOfBoundsException) { null }

    @JvmStatic
    fun optColor(json: JSONObject, key: String, defaultColor: Int): Int = parseColorOrNull(json, key) ?: defaultColor

    @JvmStatic
    @JvmOverloads
    fun loadThumbnail(view: ImageView, url: String, requestManager: RequestManager = Glide.with(view)) {
        requestManager.load(url).into(view)
    }
}
