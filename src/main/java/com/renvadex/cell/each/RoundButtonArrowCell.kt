/*
 * Creates a round button cell with a title and a right arrow icon that opens linkUrl when tapped.
 * The title and icon are coloured by a light palette or a default palette, chosen from blockTheme.
 * updateListCell stores the CellTag that onRootClick needs, so taps before the first bind are
 * ignored. themeColors returns the text colour and icon tint as one ThemeColors pair.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiRoundButtonArrowBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import org.json.JSONObject

abstract class RoundButtonArrowCell {
    companion object {
        private const val TAG = "CellPuiRoundButtonArrow"

        fun onRootClick(view: View) {
            try {
                val tag = view.tag as? CellCreator.CellTag ?: return
                ClickTracker.trackClick(view)
                // A missing linkUrl becomes an empty string from optString and is still passed to
                // openAppLink.
                HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl"))

            } catch (exception: Exception) {
                AppLog.e(TAG, exception)
            }
        }

        fun isLightTheme(json: JSONObject): Boolean {
            val theme = json.optString("blockTheme")
            // Only "light" counts, in any case. For example, "Light" is light, while "dark" or a
            // missing blockTheme selects the other palette.
            return theme.equals("light", ignoreCase = true)
        }

        fun themeColors(context: Context, json: JSONObject): ThemeColors {
            return if (isLightTheme(json)) {
                ThemeColors(
                    textColor = ContextCompat.getColor(context, ColorResources.g03),
                    iconColor = ContextCompat.getColor(context, ColorResources.g07)
                )
            } else {
                // Non-light themes use g14 for both text and icon, while light uses g03 for text
                // and g07 for the icon.
                ThemeColors(
                    textColor = ContextCompat.getColor(context, ColorResources.g14),
                    iconColor = ContextCompat.getColor(context, ColorResources.g14)
                )
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val binding =
                CellPuiRoundButtonArrowBinding.inflate(LayoutInflater.from(context), null, false)
            binding.root.setOnClickListener { v -> onRootClick(v) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)
                // onRootClick reads only the JSON from this tag, and the other four arguments are
                // -1.
                view.tag = CellCreator.CellTag(view, json, position, -1, -1, -1, -1)

                val binding = CellPuiRoundButtonArrowBinding.bind(view)
                val colors = themeColors(context, json)

                // 배경 (기본: contained_default_background / bgColor 오버라이드 지원)
                val defaultBg = ContextCompat.getColor(context, ColorResources.pui_contained_default_background)
                val bgColor = json.getColorOrDefault("bgColor", defaultBg)
                binding.bgLayout.setBackgroundColor(bgColor)

                // 타이틀
                binding.title.apply {
                    setTextColor(colors.textColor)
                    text = json.optString("title")
                }

                // 우측 화살표 아이콘
                binding.icon.imageTintList = ColorStateList.valueOf(colors.iconColor)

                // logData click tracker
                TrackingData.from(json, json.optJSONObject("logData")).bindTo(view)
            } catch (exception: Exception) {
                AppLog.e(TAG, exception)
            }
        }

        data class ThemeColors(
            @ColorInt val textColor: Int,
            @ColorInt val iconColor: Int
        )
    }
}
