/*
 * Shows a caption block with an optional main title, underline, highlighted subtitle, info and ad
 * icons, chevron and divider, each switched on by keys in the row's JSON. createListCell inflates
 * the layout, wires three click handlers and puts a CellTag on the root. updateListCell must run
 * on that same view, because it casts the root tag to CellTag and rewrites its view, data and
 * position. The root click reads linkUrl from that refreshed data, while the info and ad icons
 * carry their own JSON as tags for trackAndOpen.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.databinding.SearchCaptionUnderlineBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.setLayoutWidth
import java.util.Objects
import org.json.JSONObject

@Suppress("ClassName", "unused")
abstract class TitleSubtitleCell {

    companion object {
        /**
         * Class simple name, used as the tag for logged errors.
         */
        val tag: String? = TitleSubtitleCell::class.simpleName

        private fun onMoreInfoClick(view: View) {
            trackAndOpen(view)
        }

        private fun onAdInfoClick(view: View) {
            trackAndOpen(view)
        }


        /**
         * Both tracking and navigation are skipped when linkUrl is blank or missing, so a tap on
         * such a row does nothing.
         */
        private fun onLinkClick(view: View) {
            try {
                val tag = view.tag as CellCreator.CellTag?
                val data = tag?.data
                if (data != null) {
                    val linkUrl = data.optString("linkUrl")
                    if (linkUrl.isNotBlank()) {
                        ClickTracker.sendClickWithLog(view, TrackingLog(data, "logData"))
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * Shared by the info and ad icons. The JSON tag set in updateListCell is sent with its
         * logData and then passed to CellPopupDialogAd.
         */
        private fun trackAndOpen(view: View) {
            try {
                val o = view.tag as JSONObject?
                o?.let {
                    ClickTracker.sendClickWithLog(view, TrackingLog(o, "logData"))
                    CellPopupDialogAd(o)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }


        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            o: JSONObject,
            cellClickListener: CellCreator.CellClickListener
        ): View {

            //region [변수]
            var binding = SearchCaptionUnderlineBinding.inflate(LayoutInflater.from(context))
            //endregion

            try {
                //region [리스너]
                binding.root.setOnClickListener(::onLinkClick)
                binding.adIcon.setOnClickListener(::onAdInfoClick)
                binding.infoIcon.setOnClickListener(::onMoreInfoClick)
                //endregion

                //region [태그]
                binding.root.tag = CellCreator.CellTag(Objects.requireNonNull(binding.root), o, 0, 0, 0, 0, 0)
                //endregion

            } catch (e: Exception) {
                AppLog.logger.logError(tag, e)
            }

            return binding.root
        }

        /**
         * Rebinds the view for a new row. The hard cast needs the CellTag that createListCell puts
         * on the root, so a view without one throws here.
         */
        @JvmStatic
        fun updateListCell(context: Context?, o: JSONObject, view: View, position: Int) {
            //region [변수]
            var binding = SearchCaptionUnderlineBinding.bind(view)
            //endregion

            //region [태그]
            (view.tag as CellCreator.CellTag).run {
                // Refreshing view, data and position keeps onLinkClick on the current row's JSON
                // when the view is bound to another row.
                this.view = view
                this.data = o
                this.position = position
            }
            //endregion

            //region [로그]
            TrackingData.factory.create(o, o.optJSONObject("logData"))
                .attachTo(view)
            //endregion

            //region 대제목
            val jsonMainTitle = o.optJSONObject("mainTitle")
            if (jsonMainTitle != null) {
                try {
                    binding.title.let { textView ->
                        textView.visibility = View.VISIBLE
                        textView.text = jsonMainTitle.optString("title")
                        // A missing or malformed textColor makes parseColor throw after the text
                        // is already shown. The error is logged, and the title stays visible with
                        // its previous color.
                        textView.setTextColor(Color.parseColor(jsonMainTitle.optString("textColor")))
                    }
                } catch (e: Exception) {
                    AppLog.logger.logError(tag, e)
                }
            } else {
                binding.title.visibility = View.GONE
            }
            //endregion


            //region 언더라인
            val underlineColor = o.optString("underlineColor")
            if (underlineColor.isNotBlank()) {
                try {
                    binding.underLine.run{
                        // A color that parseColor rejects hides the underline instead of leaving
                        // it with an old color.
                        this.setBackgroundColor(Color.parseColor(underlineColor))
                        this.setLayoutWidth(0)

                    }

                } catch (e: Exception) {
                    AppLog.logger.logError(tag, e)
                    binding.underLine.visibility = View.GONE
                }
            } else {
                binding.underLine.visibility = View.GONE
            }
            //endregion

            //region  세부타이틀
            val jsonSubTitle = o.optJSONObject("subTitle")
            if (jsonSubTitle != null) {
                try {
                    binding.subtitle.let { textView ->
                        textView.visibility = View.VISIBLE
                        // Color is parsed before the highlight binding, so a bad textColor skips
                        // bindHighlightTitle. The subtitle then stays visible with whatever text
                        // it had.
                        textView.setTextColor(Color.parseColor(jsonSubTitle.optString("textColor")))
                        CellBinder.helpers.bindHighlightTitle(textView, jsonSubTitle)
                    }
                } catch (e: Exception) {
                    AppLog.logger.logError(tag, e)
                }
            } else {
                binding.subtitle.visibility = View.GONE
            }
            //endregion

            //region more
            binding.infoIcon.also { imageView ->
                val jsonInfo = o.optJSONObject("moreInfo")
                when {
                    jsonInfo != null -> {
                        // The moreInfo object becomes the icon's tag, so onMoreInfoClick can hand
                        // it to trackAndOpen.
                        imageView.tag = jsonInfo
                        imageView.visibility = View.VISIBLE
                    }
                    else -> {
                        imageView.visibility = View.GONE
                    }

                }
            }
            //endregion

            //region ad
            binding.adIcon.also { imageView ->
                val jsonInfo = o.optJSONObject("adInfo")
                when {
                    jsonInfo != null -> {
                        // Same pattern for adInfo, which onAdInfoClick reads.
                        imageView.tag = jsonInfo
                        imageView.visibility = View.VISIBLE
                    }
                    else -> {
                        imageView.visibility = View.GONE
                    }

                }
            }
            //endregion

            //region  chevron_icon
            binding.rightChevronIcon.also { view ->
                when {
                    // The chevron follows only the presence of linkUrl. A blank value still shows
                    // it, though onLinkClick then does nothing.
                    o.has("linkUrl") -> {
                        view.visibility = View.VISIBLE
                    }
                    else -> {
                        view.visibility = View.GONE
                    }

                }
            }
            //endregion

            //region  구분선
            val isShowDivider = o.optString("dividerYN") == "Y"
            // Only an exact Y shows the divider, and a missing dividerYN reads as an empty string
            // and hides it.
            binding.divide.run{
                if (isShowDivider) {
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.GONE
                }
            }
            //endregion
        }
    }
}
