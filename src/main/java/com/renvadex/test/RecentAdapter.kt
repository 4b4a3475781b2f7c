/*
 * Shows one saved recent list, chosen by listType, as rows of an ArrayAdapter, or a single
 * placeholder row when that list is empty. getView binds each row and writes its index into the
 * view tags. The click listeners read that index back to find the entry in items or to delete it
 * through RecentDataManager. A row tap opens the entry as an app link, saves it again with a new
 * date so it moves to the front, and finishes the activity. A delete tap removes the stored entry,
 * reloads items from storage and refreshes the list.
 */
package com.renvadex.test

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import com.renvadex.manager.HbComponentManager
import com.renvadex.intro.Intro
import java.util.Date

/**
 * ArrayAdapter keeps the list given to its constructor, but the overrides below read items, which
 * the delete listener can replace with a freshly loaded list.
 */
class RecentAdapter(private val activity: Activity, private var dialog: Dialog?, private var items: MutableList<RecentVO>, private val listType: String) : ArrayAdapter<RecentVO>(activity, LayoutIds.test_recent_row, items) {
    private val logTag: String = "RecentAdapter"

    private val rowClickListener = View.OnClickListener { view ->
        try {
            // The tag holds the index written by getView, so it indexes items as they were when
            // this row was bound.
            val position = view.tag as Int
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            val recentVO = items[position]
            // For URL entries the keyword is the URL itself. Opening is posted on the intro root
            // view with a 1000 ms delay, while the steps below run at once.
            if (RecentDataManager.RECENT_SEARCH_URL_DATA.equals(listType)) {
                Intro.instance.findViewById<View>(ViewIds.root_layout).postDelayed({ openSearchUrl(recentVO) }, 1000)
            } else if (RecentDataManager.RECENT_PRODUCT_DATA.equals(listType)) {
                val keyword = recentVO.keyword
                if (StringUtil.isNotEmpty(keyword)) {
                    // For product entries the keyword is the product number, and flags append
                    // parameters: keyword 123 with isPDP2 and isOptionWinnerPdp both set ends in
                    // prdNo=123&checkCtlgPrd=true&isWinnerOptionTest=true.
                    var url = "https://m.shop.example/MW/Product/productBasicInfo.tmall?prdNo=$keyword"
                    try {
                        if (recentVO.isPDP2) {
                            url = "$url&checkCtlgPrd=true"
                        }
                        if (recentVO.isOptionWinnerPdp) {
                            url = "$url&isWinnerOptionTest=true"
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException(logTag, e)
                    }
                    HbComponentManager.getInstance().openAppLink(url)
                }
            }
            // Stamping the date and adding the entry again moves the tapped entry to the front of
            // the stored list, because addRecent first drops the old copy with the same keyword.
            recentVO.searchDate = Date()
            RecentDataManager.addRecent(activity, recentVO, listType)
            activity.finish()
        } catch (e: Exception) {
            AppLog.logger.logException(logTag, e)
        }
    }

    private fun openSearchUrl(recentVO: RecentVO) {
        val url = recentVO.keyword
        try {
            HbComponentManager.getInstance().openAppLink(url)
        } catch (e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
        }
    }

    /**
     * The index passed to removeRecent is a position in the stored list, so items must be in
     * stored order; if reloading yields null, the old items stay.
     */
    private val deleteClickListener = View.OnClickListener { view ->
        AppLog.logger.logDebug(logTag, "최근 검색어 삭제 onClick $view")
        val position = view.tag as Int
        RecentDataManager.removeRecent(activity, position, listType)
        val lastRecentSearches = RecentDataManager.getRecentList(activity, listType)
        if (lastRecentSearches != null) {
            items = lastRecentSearches
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // An empty list still reports one row so that getView can show the placeholder.
        return if (items.isEmpty()) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            0
        } else {
            1
        }
    }

    override fun getViewTypeCount(): Int {
        // Two types, placeholder (0) and entry (1), let the list recycle each layout only for its
        // own type.
        return 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val type = getItemViewType(position)
        if (type == 0) {
            if (convertView == null) {
                convertView = activity.layoutInflater.inflate(LayoutIds.test_recent_row_nothing, null)
            }
            val text = convertView!!.findViewById<TextView>(ViewIds.text)
            text.text = "최근 검색내역이 없습니다."
        } else {
            if (convertView == null) {
                convertView = activity.layoutInflater.inflate(LayoutIds.test_recent_row, null)
            }
            // Listeners and tags are set on every bind because a recycled view still carries the
            // index of the row it showed before.
            convertView.findViewById<View>(ViewIds.btnRecentDelete).setOnClickListener(deleteClickListener)
            val recentSearch = items[position]
            convertView.findViewById<View>(ViewIds.btnRecentDelete).tag = position
            convertView.tag = position
            convertView.setOnClickListener(rowClickListener)
            var textString = recentSearch.keyword
            // Product rows get a label before the number; URL rows show the keyword unchanged.
            if (RecentDataManager.RECENT_PRODUCT_DATA.equals(listType))
                textString = "상품번호 : $textString"
            
            val title = convertView.findViewById<TextView>(ViewIds.recent_row_keyword)
            title.text = textString
            val text = convertView.findViewById<TextView>(ViewIds.recent_row_text)
            if (StringUtil.isNotEmpty(recentSearch.text)) {
                text.text = recentSearch.text
                text.visibility = View.VISIBLE
            } else {
                text.visibility = View.GONE
            }
            val img = convertView.findViewById<GlideImageView>(ViewIds.img)
            if (StringUtil.isNotEmpty(recentSearch.imgUrl)) {
                img.setImageUrl(recentSearch.imgUrl)
                img.visibility = View.VISIBLE
            } else {
                img.visibility = View.GONE
            }
            try {
                convertView.findViewById<View>(ViewIds.is_pdp2).visibility = if (recentSearch.isPDP2) View.VISIBLE else View.GONE
                convertView.findViewById<View>(ViewIds.isOptionWinnerPdp).visibility = if (recentSearch.isOptionWinnerPdp) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                AppLog.logger.logException(logTag, e)
            }
        }
        return convertView
    }

}
