/*
 * Builds and binds a horizontally scrolling row of cells from the "list" array in a cell's JSON
 * data. createListCell inflates the row and wires item clicks. updateListCell then binds margins,
 * scrolls toward the entry marked selectedYN "Y", installs a fresh HorizontalCellAdapter and sizes
 * the row from its first entry. The adapter keeps no JSON of its own: every call rereads the
 * CellTag stored on the row view, so that tag must hold the data before the list queries the
 * adapter. Each entry is built and bound through CellCreator. A click opens the entry's link,
 * shows a sold-out alert or runs PuiUtil.bindAjaxBlock.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.HorizontalListBinding
import com.renvadex.databinding.UnsupportCellBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.view.HorizontalListView
import org.json.JSONObject

@Suppress("NAME_SHADOWING", "DEPRECATION")
abstract class HorizontalListCellFactory {

    /**
     * All counts, view types and entry data come from the CellTag on mConvertView, so setData must
     * run before the list view queries the adapter, otherwise the lateinit fields throw.
     */
    class HorizontalCellAdapter : BaseAdapter() {

        lateinit var mContext: Context
        lateinit var mConvertView: View
        /**
         * Position of the whole row in its outer list, passed to every entry's updateListCell; it
         * is not the per-entry position received by the overrides below.
         */
        var position: Int = 0

        fun setData(context: Context,
                    convertView: View,
                    position: Int) {
            this.mContext = context
            this.mConvertView = convertView
            this.position = position
        }

        /**
         * Returns 0 when the row view has no CellTag or its data has no "list" array, so a row
         * without data shows no entries.
         */
        override fun getCount(): Int {
            var count = 0
            val cellTag = mConvertView.tag as? CellCreator.CellTag
            if (cellTag != null) {
                val productList = cellTag.data?.optJSONArray("list")
                if (productList != null) {
                    count = productList.length()
                }
            }
            return count
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getViewTypeCount(): Int {
            // Upper bound for getItemViewType results; a BaseAdapter requires each returned type
            // to lie in 0 until this count.
            return 2000
        }

        // Each row reports its own cell type, so a recycled row view is only handed back for an
        // entry of the same type.
        override fun getItemViewType(position: Int): Int {
            val listTag = mConvertView.tag as? CellCreator.CellTag
            return CellTypeEnum.fromGroupName(listTag?.data?.optJSONArray("list")?.optJSONObject(position)?.optString("groupName")).getViewType()
        }

        private fun createView(convertView: View?, parent: ViewGroup?): View {
            // Reuses the recycled view when there is one, otherwise inflates the unsupported-cell
            // layout, so getView never returns null.
            return convertView ?: UnsupportCellBinding.inflate (LayoutInflater.from(mContext), parent, false ).root
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            try {
                // Each missing piece (tag, list, entry, built cell) ends in the fallback view
                // instead of an exception.
                val listTag = mConvertView.tag as? CellCreator.CellTag ?: return createView(convertView, parent)
                val productList = listTag.data.optJSONArray("list") ?: return createView(convertView, parent)
                val mData = productList.optJSONObject(position) ?: return createView(convertView, parent)
                // A new cell is built for the entry only when nothing was recycled; if CellCreator
                // cannot build one, a fresh placeholder is inflated.
                val returnView = convertView ?: CellCreator.createListCell(parent, mContext, mData, null) ?: return createView(null, parent)
                // The row's PUI_C_KEY is copied into the entry before binding, so the entry is
                // bound with its parent's key.
                mData.put("PUI_C_KEY", listTag.data.optString("PUI_C_KEY"))

                val headerTag = returnView.tag as? CellCreator.CellTag
                // sectionIndex is written before updateListCell and extraIndex after it; both hold
                // the entry's index within the row.
                headerTag?.sectionIndex = position

                // this.position is the row's outer position, not the entry index.
                CellCreator.updateListCell(mContext, mData, returnView, this.position)

                val currentNewTag = returnView.tag as? CellCreator.CellTag
                currentNewTag?.extraIndex = position

                // The row tag's linkUrl is overwritten with the first entry's groupName on every
                // getView call.
                listTag.linkUrl = productList.optJSONObject(0)?.optString("groupName")
                // PL1 is copied only after updateListCell, so it reaches the entry object for
                // later binds and clicks, not for the bind just done.
                if (listTag.data.has("PL1")) {
                    mData.put("PL1", listTag.data.optInt("PL1"))
                }

                return returnView
            } catch (e: Exception) {
                // Any exception is logged and the fallback view is returned.
                AppLog.logException("CellHorizontal", e)
            }
            return createView(convertView, parent)
        }
    }

    companion object {

        /**
         * Inflates an unbound row; the click handler reads the root view's CellTag at click time,
         * not the data passed here.
         */
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = HorizontalListBinding.inflate(LayoutInflater.from(context), null, false)
            val view = binding.root

            binding.hListView.setOnItemClickListener { parent, clickedView, position, id ->
                onItemClick(view, context, parent, clickedView, position, id)
            }

            return view
        }

        /**
         * The scroll offset is computed from separately built cells before the adapter is set; the
         * height step runs afterwards and reuses the list's first child if one exists.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, convertView, data)

            val binding = HorizontalListBinding.bind(convertView)

            val hListView = binding.hListView

            adjustScrollPosition(context, data, hListView)

            val adapter = HorizontalCellAdapter()
            adapter.setData(context, convertView, position)
            hListView.adapter = adapter

            adjustListHeight(context, data, hListView)
        }

        /**
         * Sizes every entry from entry 0: the list's first laid-out child when present, otherwise
         * a detached cell built and bound only for measuring.
         */
        private fun adjustListHeight(context: Context, data: JSONObject, listView: HorizontalListView) {
            try {
                val productList = data.optJSONArray("list")
                if (productList != null) {
                    if (productList.length() > 0) {
                        var childView = listView.getChildAt(0)
                        if (childView == null) {
                            val mData = productList.optJSONObject(0) ?: return
                            childView = CellCreator.createListCell(null,  context, mData, null) ?: return
                            CellCreator.updateListCell(context, mData, childView, 0)
                        }
                        // measure(0, 0) passes UNSPECIFIED specs for width and height, so the
                        // child reports its natural size with no parent limit.
                        childView.measure(0, 0)
                        val childHeight = childView.measuredHeight
                        val params = listView.layoutParams
                        params.height = childHeight
                        listView.layoutParams = params

                        val cellTag = childView.tag as? CellCreator.CellTag
                        if (cellTag != null) {
                            // sectionName is parsed as a colour string; an unparsable value
                            // throws, is caught below, and leaves the padding unset.
                            val setionName = cellTag.sectionName

                            if (setionName != null && setionName.isNotEmpty()) {
                                listView.setBackgroundColor(Color.parseColor(setionName))
                            } else {
                                listView.setBackgroundColor(Color.parseColor("#00000000"))
                            }

                            // minHeight is treated as a dp value for left and right padding; e.g.
                            // minHeight 10 at density 2.0 gives 20 px on each side.
                            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellTag.minHeight.toFloat(), context.resources.displayMetrics).toInt()
                            listView.setPadding(padding, 0, padding, 0)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellHorizontal", e)
            }
        }

        // 선택된 항목 위치로 스크롤
        private fun adjustScrollPosition(context: Context, data: JSONObject, listView: HorizontalListView) {
            // Finds the first entry with selectedYN "Y", then sums the measured widths of the
            // entries before it, plus entry 0's left padding, to get the selected entry's start
            // offset.
            try {
                val productList = data.optJSONArray("list")
                if (productList != null) {
                    val count = productList.length()

                    for (i in 0 until count) {
                        val mData = productList.optJSONObject(i)
                        val selectedYN = mData?.optString("selectedYN")
                        if (selectedYN == "Y") {
                            var selectedWidth = 0
                            var headerWidth = 0
                            val count = productList.length()
                            for (index in 0 until count) {
                                val itemMData = productList.optJSONObject(index)
                                // Entries that are null, or for which no cell can be built, are
                                // skipped and add no width.
                                if (itemMData != null) {
                                    val headerView1 = CellCreator.createListCell(null, context, itemMData, null)
                                    if (headerView1 != null) {
                                        CellCreator.updateListCell(context, itemMData, headerView1, 0)
                                        headerView1.measure(0, 0)
                                        if (index == 0) {
                                            val minHeight = (headerView1.tag as? CellCreator.CellTag)?.minHeight
                                            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (minHeight ?: 0).toFloat(), context.resources.displayMetrics).toInt()
                                            headerWidth += padding
                                        }
                                        if (itemMData.optString("selectedYN") == "Y") {
                                            selectedWidth = headerView1.measuredWidth
                                            break
                                        } else {
                                            headerWidth += headerView1.measuredWidth
                                        }
                                    }
                                }
                            }
                            // The target is that offset minus 61 dp. At density 2.0, padding 20 px
                            // plus earlier widths 100 and 120 px gives 240 px; minus 122 px
                            // scrolls to 118 px.
                            val scrollPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61f, context.resources.displayMetrics).toInt()

                            // No scroll happens when the selected entry could not be built or
                            // measured to a width of 0.
                            if (selectedWidth > 0) {
                                listView.setScrollPosition(headerWidth - scrollPadding)
                            }
                            // Only the first selected entry is used.
                            break
                        }
                   }
                }
            } catch (e: Exception) {
                AppLog.logException("CellHorizontal", e)
            }
        }

        /**
         * Looks up the clicked entry by adapter position in the list on the row's tag. The
         * sold-out check runs first and returns after the alert, so a sold-out entry never
         * navigates.
         */
        private fun onItemClick(parent: PuiFrameLayout, context: Context, adapterView: AdapterView<*>, clickedView: View, position: Int, id: Long) {
            try {
                val cellTag = parent.tag as? CellCreator.CellTag
                if (cellTag != null) {
                    val productList = cellTag.data.optJSONArray("list")
                    if (productList != null) {
                        val mData = productList.optJSONObject(position)
                        if (mData != null) {    
                            // linkUrl is used only when the linkUrl1 key is absent; a present but
                            // empty linkUrl1 counts as no link.
                            val linkUrl = mData.optString("linkUrl1", mData.optString("linkUrl"))

                            val soldYn = mData.optString("soldOutYn")
                            if (soldYn == "Y") {
                                val alert = AlertHelper(Intro.instance, "죄송합니다. 본 상품은 품절되어\n주문이 불가합니다.")
                                alert.setCancelable2(true)
                                alert.show(Intro.instance)

                                return
                            }

                            if (linkUrl.isNotEmpty()) {
                                val clickLogLink = mData.optString("clickLogLink")
                                if (clickLogLink.isNotEmpty()) {
                                    AccessLogger.getInstance().sendTrackingUrl(context, clickLogLink)
                                }
                                // With headerYn "Y" in the row's data, the text KEEP_LIST_POSITION
                                // is appended directly to the link.
                                if (cellTag.data.optString("headerYn") == "Y") {
                                    HbComponentManager.getInstance().openAppLink(linkUrl + "KEEP_LIST_POSITION")
                                } else {
                                    HbComponentManager.getInstance().openAppLink(linkUrl)
                                }
                            } else {
                                PuiUtil.bindAjaxBlock(context, cellTag.gridOption, parent, mData, false)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellHorizontal", e)
            }
        }
    }
}
