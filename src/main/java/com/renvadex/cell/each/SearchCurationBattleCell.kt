/*
 * Renders a two-column comparison cell, showing two products side by side, plus an optional bottom
 * bar that opens a popup. createListCell must run first: it stores a CellCreator.CellTag on the
 * root and wires the click handlers. updateListCell then casts that tag, binds the first two
 * "items" through bindCell, and fills the bottom bar from "contents". The click handlers read
 * their JSON from view tags that bindCell and updateListCell set, so a click before binding finds
 * no tag and does nothing.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CurationBattleBinding
import com.renvadex.databinding.PriceInfoBinding2
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.setLayoutHeight
import com.renvadex.view.pager.TitleImageViewPagerDialog
import org.json.JSONObject

/**
 * 검색결과 리스트 - 2열 컬렉션 리스트
 */
abstract class SearchCurationBattleCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = CurationBattleBinding.inflate(LayoutInflater.from(context))
            val items = Array<FrameLayout?>(2) {null}

            try {
                // CellTag 설정
                binding.root.tag = CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0)

                items[0] = binding.item0.root
                items[1] = binding.item1.root

                // The handlers read the JSON from each item's tag at click time, so they stay
                // valid when updateListCell binds new data into the same view.
                items.forEach {
                    it?.setOnClickListener { item ->
                        openLinkClick(item)
                    }
                }

                bindClickListener(context, binding.bottomContainer)
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchCurationBattle", e)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = CurationBattleBinding.bind(view)
                // A view not made by createListCell has no CellTag here; the failed cast is caught
                // and logged below, and the update is skipped.
                var tag = view.tag as CellCreator.CellTag
                tag.view = view
                tag.data = data
                tag.position = position

                val items = data.optJSONArray("items")
                if (items != null) {
                    // Fewer than two items hides the cell. Any items past index 1 are never shown.
                    if (items.length() < 2) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                        // Half the screen width minus dp20 sets both the guideline position and
                        // the image height. For example, with widthPx 1080 and dp20 of 60, imgSize
                        // is 540 − 60 = 480.
                        val imgSize = (ScreenInfo.shared().widthPx / 2) - Mobile11stApplication.dp20
                        binding.guideline.setGuidelineBegin(imgSize)
                        val views = listOf(binding.item0, binding.item1)
                        for ((index, it) in views.withIndex()) {
                            bindCell(context, items.optJSONObject(index), it, imgSize)
                        }
                    }
                } else {
                    binding.root.visibility = View.GONE
                }

                val bottomContainer = binding.bottomContainer
                val bottomContents = data.optJSONObject("contents")
                if (bottomContents != null) {
                    // "PL1" from the cell data is copied into the contents JSON before the
                    // tracking data is attached, so the bottom bar's logs carry it. This changes
                    // the caller's JSON object.
                    bottomContents.put("PL1", data.optInt("PL1"))
                    TrackingData.Factory.create(bottomContents, bottomContents.optJSONObject("logData")).attachTo(bottomContainer)
                    bottomContainer.setVisibility(View.VISIBLE)
                    val bottomCollectionSubtitle = binding.bottomCollectionSubtitle
                    bottomContents.optString("subTitle").let {
                        if (!it.isNullOrBlank()) {
                            bottomCollectionSubtitle.visibility = View.VISIBLE
                            bottomCollectionSubtitle.text = it
                        } else {
                            bottomCollectionSubtitle.visibility = View.GONE
                        }
                    }
                    binding.bottomCollectionText.text = bottomContents.optString("title")
                    // openPopupClick reads this tag to find the "popup" object.
                    binding.bottomContainer.tag = bottomContents
                } else {
                    bottomContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchCurationBattle", e)
            }
        }

        fun bindClickListener(context: Context, view: View) {
            view.setOnClickListener { v -> openPopupClick(context, v) }
        }

        fun bindCell(context: Context, data: JSONObject, b: PriceInfoBinding2, size: Int) {
            try {
                TrackingData.Factory.create(data, data.optJSONObject("logData")).setShown(true).attachTo(b.getRoot());
                // openLinkClick reads this tag, so a card with no bound data ignores taps.
                b.root.tag = data
                val image = b.image
                image.setLayoutHeight(size)
                image.bindData(data.optString("imageUrl"), data)

                val subTitle = b.subTitle
                subTitle.text = data.optString("recommText")
                // optString returns the fallback only when the key is missing. A malformed color
                // string makes parseColor throw, and the outer catch then skips the rest of this
                // card's binding.
                subTitle.setTextColor(Color.parseColor(data.optString("recommTextColor", "#0b83e6")))

                val title = b.title;
                title.text = data.optString("title")
                // Title lines are wrapped for half the screen width minus 45 dp.
                DisplayUtil.wrapTextLines(title, (ScreenInfo.shared().widthPx / 2) - PuiUtil.dpToPx(45))

                val counselInfo = data.optJSONObject("counselInfo")
                // Without "counselInfo" the price block shows. With it, the counsel text replaces
                // the whole price group.
                if (counselInfo == null) {
                    b.counsel.visibility = View.GONE
                    b.priceGroup.visibility = View.VISIBLE

                    val price = b.price
                    price.text = CellCreator.addThousandsSeparators(data.optString("finalPrc"))

                    val unitTxt = b.unitTxt
                    unitTxt.text = data.optString("unitTxt")

                    val pricePrefix = b.pricePrefix
                    pricePrefix.text = data.optString("pricePrefix")

                    val optPrcText = b.optPrcText
                    optPrcText.text = data.optString("optPrcText")
                } else {
                    // This inner try means a bad "titleColor" is only logged, and the price group
                    // is still hidden afterwards.
                    try {
                        val counsel = b.counsel;
                        counsel.visibility = View.VISIBLE
                        counsel.text = counselInfo.optString("title")
                        counsel.setTextColor(Color.parseColor(counselInfo.optString("titleColor", "#111111")))
                    } catch (e: java.lang.Exception) {
                        AppLog.logger.logException("CellSearchCurationBattle", e)
                    }
                    b.priceGroup.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchCurationBattle", e)
            }

        }

        fun openLinkClick(view: View) {
            try {
                // This uses "linkUrl", not "linkUrl1" as the checkbox cell does. The click is
                // logged and the link opened only when the value is non-blank.
                val data = view.getTag() as JSONObject? ?: return
                val linkUrl = data.optString("linkUrl")
                if (!linkUrl.isNullOrBlank()) {
                    ClickTracker.attachClickLog(view, TrackingLog(data))
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchCurationBattle", e)
            }
        }

        fun openPopupClick(context: Context, view: View) {
            try {
                val data = view.getTag() as JSONObject? ?: return
                // A bottom bar whose contents have no "popup" object ignores taps and logs
                // nothing.
                val popupInfo = data.optJSONObject("popup")
                if (popupInfo != null) {
                    ClickTracker.attachClickLog(view, TrackingLog(data))
                    val dialog = TitleImageViewPagerDialog(context, popupInfo)
                    dialog.show()
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchCurationBattle", e)
            }
        }

    }
}
