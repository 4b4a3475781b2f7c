/*
 * Builds a centered notice dialog from server JSON. Each factory on the companion turns its own
 * payload format into a title and a list of subtitle/text pairs, then passes them to the private
 * constructor. The init block calls initView, which styles the window, caps its height after the
 * first measure, wires the close button and appends views for each item through addContentItem.
 * All of this happens during construction, so a caller only needs to call show() on the returned
 * instance.
 */
package com.renvadex.cell

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.StringResources2
import com.renvadex.databinding.PopupNoticeBinding
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * Instances come only from fromCoupons or fromPopup. The dialog is attached to Intro.instance
 * rather than to a caller's context.
 */
class PopupDialog private constructor(
    private val title: String,
    private val items: List<ContentItem>
) : Dialog(Intro.instance) {

    /**
     * Declared above the init block, so it is already set when initView logs a failure during
     * construction.
     */
    private val TAG: String = PopupDialog::class.java.simpleName

    data class ContentItem(
        val subtitle: String,
        val text: String
    )

    companion object Factory {

        /** 쿠폰 전용 팩토리 */
        fun fromCoupons(json: JSONObject?): PopupDialog? {
            // Only a null payload gives no dialog. Any other payload gives one, even when both
            // coupons and common are absent and the body stays empty.
            if (json == null) return null
            val list = mutableListOf<ContentItem>()

            // coupons[] → ContentItem 변환
            json.optJSONArray("coupons")?.let { arr ->
                val count = arr.length()
                for (i in 0 until count) {
                    // Entries that are not objects come back null and are skipped. For example,
                    // two coupons plus a common block give three items, with common last.
                    arr.optJSONObject(i)?.let { o ->
                        list.add(
                            ContentItem(
                                subtitle = o.optString("title"),
                                text = o.optString("content")
                            )
                        )
                    }
                }
            }

            // common 객체 → 별도 ContentItem으로 추가
            json.optJSONObject("common")?.let { c ->
                list.add(
                    ContentItem(
                        subtitle = c.optString("title"),
                        text = c.optString("content")
                    )
                )
            }

            // 제목은 빈 값으로 두어 기본 제목을 사용
            return PopupDialog(
                title = "",
                items = list
            )
        }

        /** 공통 팩토리: popupTitle/popupContent 포맷을 파싱 */
        fun fromPopup(json: JSONObject?): PopupDialog? {
            // A missing popupTitle leaves an empty title, which initView replaces with the default
            // string. Each popupContent entry maps subTitle and text.
            if (json == null) return null
            val title = json.optString("popupTitle")
            val list = mutableListOf<ContentItem>()
            json.optJSONArray("popupContent")?.let { arr ->
                val count = arr.length()

                for (i in 0 until count) {
                    arr.optJSONObject(i)?.let { o ->
                        list.add(
                            ContentItem(
                                subtitle = o.optString("subTitle"),
                                text = o.optString("text")
                            )
                        )
                    }
                }
            }
            return PopupDialog(title = title, items = list)
        }
    }

    /**
     * Runs after title, items and TAG are set, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        initView()
    }

    /**
     * Checking isShowing makes a repeated click on an already dismissed dialog a no-op. Failures
     * are only logged.
     */
    private fun dismissPopup(popup: PopupDialog, @Suppress("UNUSED_PARAMETER") v: View) {
        try {
            if (popup.isShowing) {
                popup.dismiss()
            }
        } catch (e: Exception) {
            AppLog.logger.logException(popup.TAG, e)
        }
    }

    fun initView() {
        try {
            val binding = PopupNoticeBinding.inflate(layoutInflater)

            // 윈도우 기본 스타일
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Must come before setContentView; the platform rejects feature requests once content
            // is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCancelable(true)
            window?.apply {
                setGravity(Gravity.CENTER)
                setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                attributes = attributes.apply { dimAmount = 0.2f } // 살짝 어둡게
            }

            // 최소 크기 보장
            binding.root.minimumWidth = PuiUtil.dpToPx(300)
            binding.root.minimumHeight = PuiUtil.dpToPx(300)

            // 최대 크기 제한 (너무 크지 않도록)
            val maxHeight = PuiUtil.dpToPx(640)

            // 콘텐츠 측정 후 높이 상한 적용
            binding.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // The listener removes itself, so the cap is checked on the first draw only, and
                // returning true lets that draw go ahead. Content measured taller than 640dp fixes
                // the window at 640dp; otherwise the height keeps wrapping.
                override fun onPreDraw(): Boolean {
                    binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                    if (binding.root.measuredHeight > maxHeight) {
                        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, maxHeight)
                    }
                    return true
                }
            })

            binding.close.setOnClickListener(View.OnClickListener { v ->
                this.dismissPopup(this, v)
            })

            // 상단 타이틀
            binding.title.text = title.ifBlank {
                // fromCoupons always passes a blank title, so its dialogs always take this
                // default.
                context.getString(StringResources2.cell_popup_notice_default_title)
            }

            // 본문
            items.forEach { item ->
                addContentItem(item.subtitle, item.text, binding.content)
            }
        } catch (e: Exception) {
            // A failure leaves a partly built dialog and is only logged; the constructor still
            // returns.
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * A blank subtitle or blank text adds no view, so an item with both blank adds nothing.
     * hasPrev is read once before adding. When parent already has children, the 20dp gap goes on
     * the subtitle if there is one, otherwise on the text. Text under its own subtitle never gets
     * the gap.
     */
    fun addContentItem(subtitle: String, text: String, parent: LinearLayout) {
        val hasPrev = parent.childCount > 0

        if (subtitle.isNotBlank()) {
            val st = TextView(context).apply {
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                setText(subtitle)
            }
            parent.addView(
                st,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (hasPrev) topMargin = PuiUtil.dpToPx(20)
                }
            )
        }

        if (text.isNotBlank()) {
            val tv = TextView(context).apply {
                setTextColor(Color.parseColor("#666666"))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                setText(text)
            }
            val lp =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (hasPrev && subtitle.isBlank()) {
                        topMargin = PuiUtil.dpToPx(20)
                    }
                }
            parent.addView(tv, lp)
        }
    }
}
