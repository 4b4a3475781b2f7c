/*
 * Builds and fills a title cell from JSON fields "title1", "title2", "moreText" and "moreLink".
 * createListCell inflates the layout and wires the more-link click once, and updateListCell later
 * fills the texts and stores the cell data in the more-link view's tag. onMoreLinkClick reads that
 * tag to log the click and open "moreLink", so a click does nothing useful until updateListCell
 * has run for the view. The width allowed for the title shrinks by the width reserved for the more
 * button whenever that button is shown.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * 타이틀 아이템 : title1, title2, moreLink, moreText
 */
abstract class BigTextHighlightCell {
    /**
     * Used as the log tag for any exception thrown while updateListCell fills the cell.
     */
    companion object BigTextHighlightFactory {

        @JvmField
        val noResultCellName = "CellPuiContentsNoResult"
        fun getNoResultCellName() : String {
            return noResultCellName
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(_context: Context, jData: JSONObject, l: CellCreator.CellClickListener): View {
            // With a null parent the root's layout_* attributes are not applied here; margins are
            // set afterwards by PuiUtil.bindLayoutMargins in updateListCell.
            val cellView = LayoutInflater.from(_context).inflate(R.layout.cell_pui_carrier_bigtext_highlight, null, false)
            cellView.run {
                // The listener is set only once, so all per-row data it needs must come from the
                // view's tag, which updateListCell sets.
                findViewById<View>(R.id.moreLinkView).setOnClickListener(::onMoreLinkClick)
            }

            return cellView
        }

        @JvmStatic
        fun updateListCell(context: Context, jData: JSONObject, view: View, position: Int){
            try{
                PuiUtil.bindLayoutMargins(context, view, jData)

                val jSubTitle = jData.optString("title2")
                // optString returns an empty string for a missing key, so an absent "title2" takes
                // this branch as well.
                if (StringUtil.isEmpty(jSubTitle)) {
                    //subTitle이 없으면 텍스트뷰 파트 없애버리는 게 어떨까?
                    view.findViewById<TextView>(R.id.subTitle).visibility = View.GONE
                } else {
                    // Each branch sets visibility explicitly, so a view that is filled again with
                    // other data does not keep the earlier visibility state.
                    view.findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.subTitle).text = jSubTitle
                }

                val jMoreText = jData.optString("moreText")
                // Stays 0 when the button is hidden, so the title may then use the full width.
                var moreBtnWidth = 0
                val moreLinkView: View = view.findViewById(R.id.moreLinkView)
                if (StringUtil.isEmpty(jMoreText)) {
                    moreLinkView.visibility = View.GONE
                    moreBtnWidth = 0
                } else {
                    moreLinkView.visibility = View.VISIBLE
                    //사용 처 : 밑에서 타이틀 텍스트 길어질 때 문제되지 않게 하기 위해 필요한 값
                    moreBtnWidth = Mobile11stApplication.dp100
                    view.findViewById<TextView>(R.id.moreButtonTitle).text =jMoreText
                    // The tag carries the view, the JSON data and the position that
                    // onMoreLinkClick later reads.
                    moreLinkView.tag = CellCreator.CellTag(view, jData, position, 0, 0, 0, 0)
                }

                val tempTitle = view.findViewById<TextView>(R.id.title)
                val hiddenTitle = view.findViewById<TextView>(R.id.hiddenTitle)

                val jTitle = jData.optString("title1")
                if(StringUtil.isEmpty(jTitle)) {
                    tempTitle.visibility = View.GONE
                    hiddenTitle.visibility = View.GONE
                } else {
                    tempTitle.visibility = View.VISIBLE
                    hiddenTitle.visibility = View.VISIBLE
                    tempTitle.text = jTitle
                    hiddenTitle.text = jTitle
                    // The wrap width is screen width minus the button width minus dp16; for
                    // example, with widthPx 1080, a button width of 300 and dp16 of 48, the limit
                    // is 1080 - 300 - 48 = 732 px.
                    DisplayUtil.wrapTextLines(tempTitle, ScreenInfo.shared().widthPx - moreBtnWidth - Mobile11stApplication.dp16)
                    DisplayUtil.wrapTextLines(hiddenTitle, ScreenInfo.shared().widthPx - moreBtnWidth - Mobile11stApplication.dp16)
                }

            } catch (e: Exception) {
                // Any failure leaves the cell partly filled and is only logged.
                AppLog.logger.logException(getNoResultCellName(), e)
            }
        }

        private fun onMoreLinkClick(view: View) {
            try {
                // The type check skips clicks that arrive before updateListCell has set a CellTag.
                if (view.tag is CellCreator.CellTag) {
                    val tag = view.tag as CellCreator.CellTag

                    // link 클릭시 로깅
                    ClickTracker.sendClickLog(view, TrackingLog(tag.data))

                    // 링크 쏴줌 ('moreLink')
                    HbComponentManager.getInstance().openAppLink(tag.data.optString("moreLink"))
                }
            } catch (e: Exception) {
                // Errors from logging or opening the link are swallowed, so a click never crashes
                // the list.
                AppLog.logger.logExceptionQuietly(e)
            }
        }

    }
}
