/*
 * Builds and binds a list cell that shows up to two lines of highlighted title text, an ad badge
 * or a right chevron, and an optional one-line subtitle. createListCell inflates the layout once
 * and sets a root click that opens the link held in the view's CellTag data. updateListCell runs
 * on each bind and fills that same view from the cell JSON. The title is built first, because
 * whether the subtitle shows and how wide the title may grow both depend on its line count.
 */
package com.renvadex.cell.each

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapLuxuryTitleBigTextBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class CapLuxuryTitleBigTextCell {

    companion object {

        @Suppress("UNUSED_PARAMETER")
        fun showLayerInfo(adInfo: JSONObject, view: View) {
            // Returns early only when both layer keys are absent, so a single one of them is
            // enough to go on.
            if (!adInfo.has("layerTitle") && !adInfo.has("layerDesc")) {
                return
            }
            CellPopupDialogAd(adInfo.optString("layerTitle"), adInfo.optString("layerDesc"))
        }

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // The click listener reads its data from the view tag at click time, not from the json
            // passed here, so a recycled view opens the link of whatever it was last tagged with.
            val binding = CellPuiCapLuxuryTitleBigTextBinding.inflate(LayoutInflater.from(context))
            // 메인 클릭 -> 링크 해석/이동
            binding.root.setOnClickListener { view ->
                try {
                    ClickTracker.trackClick(view)
                    // A missing or foreign tag gives a null url through the safe calls, and
                    // nothing opens.
                    val tag = view.tag as? CellCreator.CellTag
                    val data = tag?.data
                    val url = data?.optJSONObject("link")?.optString("url")

                    if (!url.isNullOrBlank()) {
                        HbComponentManager.getInstance().openAppLink(url)
                    }
                } catch (e: java.lang.Exception) {
                    AppLog.logError("CellPuiCapLuxuryTitleBigText", e)
                }
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {

            try {
                // Margins, then tracking data, are applied before the binding, so they are set
                // even if a later step throws into the catch below.
                PuiUtil.bindLayoutMargins(context, view, json)

                val logData = json.optJSONObject("logData")
                TrackingData.create(json, logData).attachTo(view)

                val binding = CellPuiCapLuxuryTitleBigTextBinding.bind(view)

                // 광고 배지
                json.optJSONObject("adInfo")?.let { adInfo ->
                    binding.adBadge.isVisible = adInfo.optBoolean("useBadge")
                    binding.adBadge.setOnClickListener {
                        showLayerInfo(adInfo, it)
                    }
                } ?: run { binding.adBadge.isVisible = false }

                val linkUrl = json.optJSONObject("link")?.optString("url")
                // The chevron and a visible badge never show together: the chevron appears only
                // when the badge is hidden and link.url is non-blank.
                binding.rightChevron.isVisible =
                    (!binding.adBadge.isVisible) && !linkUrl.isNullOrBlank()

                json.optJSONArray("titles")?.let { titles ->
                    val sb = SpannableStringBuilder()
                    // Only entries 0 and 1 are appended and later ones are ignored; an entry that
                    // is not an object is skipped, but entry 1 still gets its leading newline, so
                    // titles like [42, {..}] produce text that starts with "\n".
                    for (i in 0 until titles.length()) {
                        val item = titles.optJSONObject(i) ?: continue
                        if (i < 2) { // 2줄까지만
                            if (i == 1) sb.append("\n")
                            sb.append(PuiLuxuryUtil.buildHighlightedText(item))
                        }
                    }
                    binding.title.text = sb
                } ?: run { binding.title.text = "" }

                // Counts every '\n' in the final title text, so any newline, even one from the
                // highlighted text, takes the two-line path below.
                val hasTwoLine = binding.title.text.count { it == '\n' } >= 1

                // In the two-line case the title's layout params are not touched, so they stay as
                // an earlier bind of this view left them.
                if (hasTwoLine) {
                    // 2줄이면 subtitle 숨김
                    binding.subTitle.isVisible = false
                } else {
                    // 1줄일 때만 subtitle 처리
                    val subText = json.optJSONArray("subTitles")
                        ?.optJSONObject(0)
                        ?.optString("text")

                    // Only the text of the first subTitles entry is used; a blank or missing one
                    // takes the else branch.
                    if (!subText.isNullOrBlank()) {
                        binding.subTitle.isVisible = true
                        binding.subTitle.text = subText

                        // title이 subTitle 앞 영역까지만 쓰도록
                        val lp = binding.title.layoutParams as ConstraintLayout.LayoutParams
                        // With a subtitle, the title wraps its content and ends at the subtitle's
                        // start, so the subtitle sits right after the title text.
                        lp.endToStart = binding.subTitle.id
                        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        lp.constrainedWidth = false
                        binding.title.layoutParams = lp

                    } else {
                        binding.subTitle.isVisible = false

                        // title이 endBarrier 앞까지 채우도록
                        val lp = binding.title.layoutParams as ConstraintLayout.LayoutParams
                        // Without a subtitle, the title stretches up to the barrier as a
                        // match-constraint width and is kept within its constraints.
                        lp.endToStart = binding.endBarrier.id
                        lp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        lp.constrainedWidth = true
                        binding.title.layoutParams = lp
                    }
                }

            } catch (e: java.lang.Exception) {
                AppLog.logError("CellPuiCapLuxuryTitleBigText", e)
            }
        }
    }
}
