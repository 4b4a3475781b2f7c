/*
 * Supplies the billboard pages, inflating one banner view per index and filling it from the JSON
 * object at that index. The page view itself is the key object handed to the pager, which is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View. Each page is
 * tagged "billboard_all_<index>" so that click logging in BillboardAllCell can find the page on
 * screen.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView

import org.json.JSONArray

class BillboardPagerAdapter(private val context: Context, private val array: JSONArray) : PagerAdapter() {
    override fun getCount(): Int {
        // In touch exploration mode only the first banner is exposed, matching the cell's
        // whole-cell click and disabled auto-scroll.
        return if(Mobile11stApplication.isTouchExplorationEnabled) {
            /*접근성일 경우 아이템이 1건이 되도록 크기를 지정함 */
            1} else {
            array.length()
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /*페이저 슬라이드 시 호출*/
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(LayoutIds.cell_pui_billboard_item, null)

        try {
            // A null entry leaves the page unfilled and not added to the container, but it is
            // still returned as the key.
            val data = array.optJSONObject(position)
            if(data != null) {
                val bg = layout.findViewById<GlideImageView>(ViewIds.niv_billbanner_item_img)
                bg.setDefaultImageResId(DrawableIds.thum_default)
                bg.setImageUrl(data.optString("imageUrl1"))

                val textView = layout.findViewById<TextView>(ViewIds.tv_bottom_text)
                textView.text = data.optString("text")

                val title =  data.optString("title1")
                layout.contentDescription = "$title 버튼"
                layout.tag = "billboard_all_$position"
                container.addView(layout)
            }

        } catch (e: Exception) {
            AppLog.logError("CellPuiBillBoardAll", e)
        }
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            container.removeView(obj as View)
        } catch (e: Exception) {
            AppLog.logError("CellPuiBillBoardAll", e)
        }
    }
}
