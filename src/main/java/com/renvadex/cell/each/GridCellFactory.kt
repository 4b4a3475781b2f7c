/*
 * Builds and refreshes a grid cell that lays out the JSON items under "list" in a CellGridView.
 * Both createListCell and updateListCell take the column count from the first item's groupName,
 * size the grid and hand over the items. They then call applyStyle, which renders the first item
 * once only to read its CellTag and turn its section fields into background, line and padding
 * settings. updateListCell needs the CellTag that createListCell attached, and reuses its
 * gridOption and data.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class GridCellFactory {
    companion object {

        // 첫 번째 아이템 셀의 태그 정보로 그리드의 배경색, 내부 경계선 색, 좌우 여백을 지정
        fun applyStyle(context:Context, array: JSONArray?, ll: CellGridView) {
            // Any failure, such as an unparsable colour string, is logged and leaves the settings
            // applied so far in place.
            try {
                if(array != null && array.length() > 0) {
                    val item = array.optJSONObject(0)
                    // The first item is built as a full cell only to read the CellTag it carries,
                    // and the view is then dropped.
                    val cell = CellCreator.createListCell(null, context, item, null)
                    val tag = cell?.tag as? CellCreator.CellTag
                    tag?.let {
                        var isHorizenLine = false
                        var innerLineColor = "#00000000" // 기본값은 투명 배경
                        if(StringUtil.isNotEmpty(tag.sectionName)) {
                            // sectionName holds tokens joined by "!@#":
                            // "horizonLineOnly!@##ffffff" turns on bottom-line-only mode and sets
                            // a white background, and when several tokens start with "#" the last
                            // one wins.
                            val temp = tag.sectionName?.split("!@#")
                            temp?.forEach { s ->
                                isHorizenLine = isHorizenLine or ("horizonLineOnly" == s)
                                if(StringUtil.isNotEmpty(s) && s.startsWith("#")) {    //배경색을 따로 지정한 경우
                                    innerLineColor = s
                                }
                            }
                        }
                        ll.setBottomLineOnly(isHorizenLine)
                        ll.setBackgroundColor(Color.parseColor(innerLineColor));
                        val sectionId = tag.sectionId
                        // sectionId is the inner line colour when it is a "#" colour string;
                        // otherwise a light grey default is used.
                        if(sectionId != null && "" != sectionId && sectionId.startsWith("#")) {
                            ll.setInnerLineColor(sectionId)
                        } else {
                            ll.setInnerLineColor( "#f4f4f4")
                        }

                        // minHeight is read as dp and used as equal left and right padding, so 8
                        // becomes 24px on a density-3 screen.
                        val minHi = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tag.minHeight.toFloat(), context?.getResources()?.getDisplayMetrics()).toInt()
                        ll.setPadding(minHi, 0, minHi, 0)
                    }
                }
            } catch(ignore:Exception) {
                AppLog.logError("CellGrid", ignore)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, onClickListener: CellCreator.CellClickListener?): View {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(LayoutIds.cell_grid, null, false)
            PuiUtil.bindLayoutMargins(context, view, data)

            // The tag is attached to the view only after the grid is filled, so an empty list
            // returns a view with no tag.
            val tag = CellCreator.CellTag(view, data, 0, -1, -1, -1, -1)
            val list: JSONArray? = data.optJSONArray("list")
            if(list == null || list.length() == 0) {
                return view
            }

            val ll = view.findViewById<CellGridView>(ViewIds.gridView)

            val groupName = list.optJSONObject(0).optString("groupName");

            val colNum = CellTypeEnum.Companion.getGridSize(CellTypeEnum.findByName(groupName));
            // Rows are items divided by columns, rounded up: 7 items in 3 columns give 7/3 = 2,
            // plus 1 for the remainder, so 3 rows.
            val rowNum = list.length() / colNum + (if ((list.length() % colNum) > 0) 1 else 0);
            ll.setGridSize(colNum, rowNum);
            ll.setInnerLine("Y" == data.optString("innerLine"));
            ll.setInnerMargin(data.optInt("innerMargin"));
            ll.setItems(list, tag.gridOption);

            applyStyle(context, list, ll)

            // set data to CellTag
            tag.data = data;
            view.tag = tag
            try {
                ll.setOnCellClickListener(onClickListener);
            } catch (e: Exception) {
                AppLog.logError("CellGrid", e);
            }

            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, pos: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)
                // Relies on the CellTag set by createListCell; without it this throws, and the
                // catch below only logs.
                val tag = view.tag as CellCreator.CellTag

                val list: JSONArray? = data.optJSONArray("list")
                if(list == null || list.length() == 0) {
                    // An empty list hides the whole cell, and a later bind with items makes it
                    // visible again further down.
                    view.visibility = View.GONE;
                    return;
                }
                val ll = view.findViewById<CellGridView>(ViewIds.gridView)

                val groupNm = list.optJSONObject(0).optString("groupName");
                val colNum = CellTypeEnum.Companion.getGridSize(CellTypeEnum.findByName(groupNm));
                val rowNum = list.length() / colNum + (if ((list.length() % colNum) > 0) 1 else 0);
                ll.setGridSize(colNum, rowNum);
                if ("Y" == data.optString("innerLine")) {
                    ll.setInnerLine(true);
                } else {
                    ll.setInnerLine(false);
                }
                ll.setInnerMargin(data.optInt("innerMargin"));
                ll.setItems(list, tag.gridOption);
                ll.setPosition(pos);

                applyStyle(context, list, ll);

                view.visibility = View.VISIBLE;

                val length = list.length();
                // Each item gets PUI_C_KEY, and PL1 when the cell data has it, written into the
                // shared JSON in place.
                for (i in 0 until length) {
                    list.optJSONObject(i).put("PUI_C_KEY", tag.data.optString("PUI_C_KEY"));
                    val groupName = list.optJSONObject(0).optString("groupName")
                    tag.linkUrl = groupName
                    // An outlet product grid, judged by the first item's groupName, gets a white
                    // background on the root view.
                    if(CellTypeEnum.findByName(groupName ?: "") == CellTypeEnum.PUI_PRODUCTGRID_OUTLET){
                        view.setBackgroundColor(Color.WHITE)
                    }
                    if (tag.data.has("PL1")) {
                        list.optJSONObject(i).put("PL1", tag.data.optInt("PL1"));
                    }
                }

                ll.updateCells();
            } catch (e: Exception) {
                AppLog.logError("CellGrid", e);
            }
        }
    }
}
