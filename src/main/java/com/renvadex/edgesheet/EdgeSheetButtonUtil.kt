/*
 * Parses, merges and renders the footer buttons of edge sheets. JSON from the "buttons" array is
 * parsed into EdgeSheetButtonConfig entries, and buildButtons merges them, type by type, with the
 * caller's defaults, then sorts them by each type's sortOrder. renderButtons turns that list into
 * equal-width TextViews in a LinearLayout. It takes the preset drawable, text color and weight
 * from getButtonStyle and lets per-button color strings override them. Blank or unparsable input
 * makes parsing and styling fall back to defaults instead of failing.
 */
package com.renvadex.edgesheet

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.toColorInt

import com.renvadex.DrawableIds
import com.renvadex.cell.PuiUtil
import com.renvadex.edgesheet.EdgeSheetButtonType.NEGATIVE
import com.renvadex.edgesheet.EdgeSheetButtonType.POSITIVE

import org.json.JSONObject

object EdgeSheetButtonUtil {
    // ========== 按钮样式相关 ==========
    /**
     * 设置按钮背景（仅支持单色）
     */
    fun TextView.setButtonBackground(
        bgColor: String?,
        defaultBackgroundRes: Int,
        cornerRadiusDp: Float = 4f
    ) {
        // A null or blank color string keeps the type's preset drawable, so configs without
        // backgroundColor get the standard look.
        val hasBgColor = !bgColor.isNullOrBlank()
        if (!hasBgColor) {
            setBackgroundResource(defaultBackgroundRes)
            return
        }

        // toColorInt throws IllegalArgumentException for strings such as "red1" or "#12", and
        // runCatching turns that into the preset-resource fallback below.
        runCatching {
            val color = bgColor.toColorInt()
            // The radius is given in dp and scaled by screen density, e.g. 4dp on a density-3
            // screen gives 12px.
            val radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadiusDp,
                resources.displayMetrics
            )
            // A custom color replaces the preset drawable entirely, so only a solid fill and this
            // corner radius remain.
            val solidBg = GradientDrawable().apply {
                setColor(color)
                cornerRadius = radiusPx
            }
            background = solidBg
        }.onFailure {
            setBackgroundResource(defaultBackgroundRes)
        }
    }

    /**
     * 设置按钮文字颜色
     */
    fun TextView.setButtonTextColor(textColor: String?, defaultTextColor: Int) {
        // Same rule as setButtonBackground: a blank or unparsable string gives the type's preset
        // color.
        val hasTextColor = !textColor.isNullOrBlank()
        if (!hasTextColor) {
            setTextColor(defaultTextColor)
            return
        }

        runCatching {
            setTextColor(textColor.toColorInt())
        }.onFailure {
            setTextColor(defaultTextColor)
        }
    }

    /**
     * 获取按钮类型样式.
     */
    fun getButtonStyle(type: EdgeSheetButtonType): EdgeSheetButtonStyle = when (type) {
        // Positive buttons get a bold white label on their preset drawable.
        POSITIVE -> EdgeSheetButtonStyle(
            defaultBackgroundRes = DrawableIds.bg_solid_ff0038_r4,
            defaultTextColor = Color.WHITE,
            isBold = true
        )

        // Negative buttons keep non-bold text, colored #333333.
        NEGATIVE -> EdgeSheetButtonStyle(
            defaultBackgroundRes = DrawableIds.bg_standard_cancel_btn,
            defaultTextColor = "#333333".toColorInt()
        )
    }

    /**
     * 从配置列表中查找 NEGATIVE 按钮.
     */
    fun List<EdgeSheetButtonConfig>.findNegativeButton(): EdgeSheetButtonConfig? =
        this.find { it.type == NEGATIVE }

    /**
     * 从配置列表中查找 POSITIVE 按钮.
     */
    fun List<EdgeSheetButtonConfig>.findPositiveButton(): EdgeSheetButtonConfig? =
        this.find { it.type == POSITIVE }

    /**
     * 覆盖按钮配置：默认值 + 自定义值（有就用）
     */
    fun overrideButton(
        custom: EdgeSheetButtonConfig?,
        base: EdgeSheetButtonConfig
    ): EdgeSheetButtonConfig {
        // With no custom config, the default is returned unchanged.
        return if (custom == null) {
            base
        } else {
            // copy keeps base's type and its other fields, so a custom config cannot change the
            // button type. Blank custom text and null colors fall through to base, e.g.
            // custom(text="", textColor="#000") on base(text="OK") gives text "OK" with textColor
            // "#000".
            base.copy(
                text = custom.text.ifBlank { base.text },
                backgroundColor = custom.backgroundColor ?: base.backgroundColor,
                textColor = custom.textColor ?: base.textColor
            )
        }
    }

    /**
     * 从 JSONObject 解析按钮配置列表
     */
    fun parseButtons(json: JSONObject?): List<EdgeSheetButtonConfig>? {
        // A null JSON, a missing "buttons" key or a non-array value gives null, the same result as
        // an empty array below.
        val buttonsArray = json?.optJSONArray("buttons") ?: return null
        if (buttonsArray.length() == 0) return null

        val buttons = mutableListOf<EdgeSheetButtonConfig>()
        for (i in 0 until buttonsArray.length()) {
            // Entries that are not objects, or that parseButton rejects, are skipped and do not
            // abort the whole list.
            val buttonJson = buttonsArray.optJSONObject(i) ?: continue
            val button = parseButton(buttonJson) ?: continue
            buttons.add(button)
        }

        // If every entry was skipped, null is returned instead of an empty list, so callers get
        // one "nothing configured" value.
        return buttons.takeIf { it.isNotEmpty() }
    }

    /**
     * 解析单个按钮
     */
    fun parseButton(json: JSONObject): EdgeSheetButtonConfig? {
        // optString yields "" for a missing key, so a button without text is dropped.
        val text = json.optString("text")
        if (text.isBlank()) return null

        // A missing "type" counts as "primary", i.e. POSITIVE.
        val typeName = json.optString("type", "primary")
        val type = parseButtonType(typeName)
        // Blank color strings become null so that overrideButton's ?: fallbacks apply to them.
        val backgroundColor = json.optString("backgroundColor").takeIf { it.isNotBlank() }
        val textColor = json.optString("textColor").takeIf { it.isNotBlank() }

        return EdgeSheetButtonConfig(
            type = type,
            text = text,
            backgroundColor = backgroundColor,
            textColor = textColor
        )
    }

    /**
     * 解析按钮类型字符串
     */
    fun parseButtonType(typeName: String): EdgeSheetButtonType {
        // Matching ignores case, and any unknown name maps to POSITIVE, e.g. "SECONDARY" gives
        // NEGATIVE and "tertiary" gives POSITIVE.
        return when (typeName.lowercase()) {
            "secondary" -> EdgeSheetButtonType.NEGATIVE
            "primary" -> EdgeSheetButtonType.POSITIVE
            else -> EdgeSheetButtonType.POSITIVE
        }
    }

    /**
     * 按按钮类型的排序值排序
     */
    fun sortButtons(buttons: List<EdgeSheetButtonConfig>): List<EdgeSheetButtonConfig> {
        // sortedBy is stable, so buttons with equal sortOrder keep their input order.
        return buttons.sortedBy { it.type.sortOrder }
    }

    // ========== 按钮事件相关 ==========
    /**
     * 渲染按钮列表
     * 
     * @param container 按钮容器
     * @param buttons 要渲染的按钮配置
     * @param onButtonClick 点击回调
     */
    fun renderButtons(
        container: LinearLayout,
        buttons: List<EdgeSheetButtonConfig>,
        onButtonClick: (EdgeSheetButtonConfig) -> Unit
    ) {
        // Clearing first lets the method run again with a new list without stacking old views.
        container.removeAllViews()

        val sortedButtons = sortButtons(buttons)
        if (sortedButtons.isEmpty()) return

        sortedButtons.forEachIndexed { index, button ->
            if (index > 0) {
                // Each button after the first is preceded by an empty 7dp-wide spacer, so two
                // buttons produce three children: button, spacer, button.
                val divider = View(container.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        PuiUtil.dpToPx(7),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                container.addView(divider)
            }

            val style = getButtonStyle(button.type)

            val btnView = TextView(container.context).apply {
                // Width 0 with weight 1 splits the width left after the fixed spacers evenly among
                // the buttons.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    PuiUtil.dpToPx(52),
                    1f
                )
                gravity = Gravity.CENTER
                text = button.text
                textSize = 16f

                if (style.isBold) {
                    // Passing the current typeface keeps its family and only adds bold.
                    setTypeface(typeface, Typeface.BOLD)
                }

                // These extension calls act on the TextView being built, and the config's color
                // strings win over the style defaults when they parse.
                setButtonBackground(button.backgroundColor, style.defaultBackgroundRes)
                setButtonTextColor(button.textColor, style.defaultTextColor)

                // The listener captures this button's config, so the callback receives the exact
                // config the view was built from.
                setOnClickListener {
                    onButtonClick(button)
                }
            }
            container.addView(btnView)
        }
    }

    /**
     * 构建最终的按钮配置列表
     * 
     * @param json 按钮配置 JSON
     * @param defaultPositive 默认确定按钮
     * @param defaultNegative 默认取消按钮
     */
    fun buildButtons(
        json: JSONObject?,
        defaultPositive: EdgeSheetButtonConfig,
        defaultNegative: EdgeSheetButtonConfig? = null
    ): List<EdgeSheetButtonConfig>? {
        // Defaults of the wrong type throw an IllegalArgumentException instead of giving a button
        // list.
        if (defaultPositive.type != POSITIVE) {
            throw IllegalArgumentException("defaultPositive must be POSITIVE")
        }

        if (defaultNegative != null && defaultNegative.type != NEGATIVE) {
            throw IllegalArgumentException("defaultNegative must be NEGATIVE")
        }

        // If the JSON lists several buttons of one type, find keeps only the first of each type.
        val parsedButtons = parseButtons(json)
        val webNegative = parsedButtons?.find { it.type == NEGATIVE }
        val webPositive = parsedButtons?.find { it.type == POSITIVE }

        val finalPositive = overrideButton(webPositive, defaultPositive)
        // A JSON negative button is shown even without a default negative. With a default, it is
        // merged like the positive one. With neither, there is no negative button.
        val finalNegative = when {
            webNegative != null && defaultNegative != null ->
                overrideButton(webNegative, defaultNegative)
            webNegative != null -> webNegative
            else -> defaultNegative
        }

        // listOfNotNull drops a missing negative, so the result always holds the positive button
        // and at most one of each type.
        return sortButtons(listOfNotNull(finalNegative, finalPositive))
    }
}
