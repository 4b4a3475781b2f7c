/*
 * Builds a horizontally scrolling row of image tabs from the JSON items under "list", marks one as
 * selected, and answers taps by restyling, animating and then navigating. updateListCell binds the
 * inflated layout and calls buildTabs. buildTabs inflates one ProductCell per item, stores the
 * item JSON with its position as the child's tag, and records anchor keys in the companion's
 * anchors list. selectTab rebuilds that list from the cell's own data to map a type/id pair to a
 * tab, and highlightTab restyles the children and scrolls the chosen one into view. Because
 * anchors lives in the companion, every tab cell shares it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductCellBinding
import com.renvadex.databinding.TabsMetaScrollBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import com.renvadex.view.FixedHorizontalScrollView
import org.json.JSONArray
import org.json.JSONObject

abstract class TabCellFactory  {

    companion object {

        @JvmStatic
        fun createListCell(ctx:Context, data:JSONObject, listener: CellCreator.CellClickListener?):View {
            // Only inflates the layout; tabs are filled in later by updateListCell.
            return TabsMetaScrollBinding.inflate(LayoutInflater.from(ctx)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, pos:Int) {
            try {
                val binding = TabsMetaScrollBinding.bind(view)
                PuiUtil.bindLayoutMargins(context, binding.root, data)
                // Anchors are cleared before buildTabs collects them again, so keys from an
                // earlier binding don't reach later lookups.
                anchors.clear()
                val list = data.optJSONArray("list")
                if (list != null && list.length() > 0) {
                    buildTabs(context, binding, list)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabs_Meta_Scroll", e)
            }
        }

        /**
         * Fixed tab size in pixels, computed once when the companion is initialised.
         */
        private val itemWidth = PuiUtil.dpToPx(70)
        private val itemHeight = PuiUtil.dpToPx(62)

        /**
         * Maps anchor keys to tab indexes; filled by collectAnchors and read by findAnchorIndex
         * and by the first-tab rule in buildTabs.
         */
        private val anchors = ArrayList<AnchorData>()

        fun scrollToCenter(v: FixedHorizontalScrollView, left: Int) {
            // Scrolls so the tab's right edge lines up with the viewport's right edge: with 210px
            // tabs, left 1050 and a 1080px-wide view, the target is 1050 + 210 - 1080 = 180.
            v.smoothScrollTo(left + itemWidth- v.measuredWidth, 0)
        }

        fun scrollToOffset(v: FixedHorizontalScrollView, offset: Int) {
            v.smoothScrollTo(offset, 0)
        }

        fun scrollToItem(scrollView: FixedHorizontalScrollView, index: Int) {
            // A tab's left edge is itemWidth times its index. A tab left of the viewport is
            // scrolled to its left edge, and one cut off on the right is brought in at the right
            // edge. A fully visible tab causes no scroll, and the posted scroll runs after pending
            // layout.
            val offset = itemWidth * index
            if (offset < scrollView.scrollX) {       //좌측 스크롤
                scrollView.post {
                    scrollToOffset(scrollView,offset)
                }
            } else if (offset + itemWidth > scrollView.scrollX + scrollView.measuredWidth) {
                scrollView.post {
                    scrollToCenter(scrollView,offset)
                }
            }
        }

        @JvmStatic
        fun selectTab(type: String, id: String, view:View) {
            try {
                // The anchors are rebuilt on every call from the list in this view's own CellTag,
                // not from whatever cell last filled them.
                val ownList = (view.tag as? CellCreator.CellTag)?.data?.optJSONArray("list")
                anchors.clear()
                if (ownList != null) {
                    for (i in 0 until ownList.length()) {
                        if (ownList.optJSONObject(i) != null) {
                            collectAnchors(ownList, i)
                        }
                    }
                }
                // Keys are type and id joined by an underscore, so "cate" and "12" give "cate_12".
                // When findAnchorIndex gives -1, the first item flagged selectedYN "Y" is used; if
                // none is flagged, nothing is highlighted.
                var index = findAnchorIndex(type+'_'+id);
                if (index < 0) {
                    val tag = view.tag as CellCreator.CellTag
                    val list = tag.data.optJSONArray("list")
                    val size = list.length()
                    for (i in 0 until size) {
                        val item = list.optJSONObject(i)
                        val selectedYN = item.optString("selectedYN")
                        if ("Y" == selectedYN) {
                            index = i
                            break
                        }
                    }
                }

                highlightTab(index, view)
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabs_Meta_Scroll",e)
            }
        }

        fun highlightTab(index: Int, root: View) {
            // A negative index means nothing to select, and a missing icon container also ends the
            // call.
            if (index < 0) {
                return
            }

            val iconContainer = root.findViewById<View>(ViewIds.iconContainer) as LinearLayout? ?: return

            if(index > iconContainer.childCount) {
                return
            }

            val childCount = iconContainer.childCount
            for (i in 0..childCount-1) {
                try {
                    val item = iconContainer.getChildAt(i)
                    val layout_selected = item.findViewById<View>(ViewIds.layout_selected)
                    val prdNm = item.findViewById<TextView>(ViewIds.prdNm)
                    val data = item.tag as JSONObject

                    if (index == i) {
                        // Selected styling, including the shared bottom line colour, is applied
                        // only when the item has bgColor; an unparsable colour is logged and the
                        // tab keeps its look.
                        if (data.has("bgColor")) {
                            try {
                                val bgColor = Color.parseColor(data.optString("bgColor"))
                                root.findViewById<View>(ViewIds.bottomLine).setBackgroundColor(bgColor)
                                layout_selected.setBackgroundColor(bgColor)
                                layout_selected.visibility = View.VISIBLE
                                prdNm.setTextColor(Color.parseColor("#ffffff"))
                                prdNm.typeface = Typeface.DEFAULT_BOLD
                            } catch (e: Exception) {
                                AppLog.e(e)
                            }

                        }
                    } else {
                        layout_selected.visibility = View.INVISIBLE
                        prdNm.setTextColor(Color.parseColor("#666666"))
                        prdNm.typeface = Typeface.DEFAULT
                    }

                    val lp = LinearLayout.LayoutParams(itemWidth, itemHeight)
                    lp.weight = 1f
                    item.layoutParams = lp
                } catch (e: Exception) {
                    AppLog.logError("CellPuiTabs_Meta_Scroll",e)
                }
            }

            val hScrollView = root.findViewById<View>(ViewIds.hScrollView) as FixedHorizontalScrollView
            scrollToItem(hScrollView,index)
        }

        fun buildTabs(context: Context, binding: TabsMetaScrollBinding, array: JSONArray) {
            // Position of the last tab drawn as selected; stays -1 when none is, so highlightTab
            // then does nothing.
            var index = -1
            try {
                // Old tabs are removed so rebinding a recycled view doesn't add them twice.
                binding.iconContainer.removeAllViews()

                val size = array.length()
                for (i in 0 until size) {
                    val item = array.optJSONObject(i) ?: continue

                    try {
                        // Anchors are collected before the selection test, so after the clear in
                        // updateListCell a non-empty list at i == 0 means the first item has
                        // anchorSnList entries.
                        collectAnchors(array, i)

                        val rootBinding = ProductCellBinding.inflate(LayoutInflater.from(context));

                        val prdNmText = item.optString("title1","")
                        rootBinding.prdNm.text = prdNmText
                        rootBinding.prdNm.contentDescription = prdNmText

                        rootBinding.img.setImageUrl(item.optString("imageUrl1"))
                        rootBinding.imgSelected.setImageUrl(item.optString("imageUrl2"))

                        //bgcolor가 있으면 선택 배경색을 바꾸고, 선택된 탭이면 bottom_line색도 변경한다.
                        var bgColor = item.getColorOrNull("extraText")
                        if(bgColor == null) {
                            bgColor = item.getColorOrNull("bgColor")
                        }
                        if (bgColor != null) {
                            rootBinding.layoutSelected.setBackgroundColor(bgColor)
                        }

                        // A tab is drawn selected when flagged selectedYN "Y", or when it is the
                        // first tab and anchors already holds keys, so a first item with two
                        // anchorSnList entries is selected even without the flag.
                        if ((anchors.isEmpty() || i != 0) && "Y" != item.optString("selectedYN")) {
                            rootBinding.layoutSelected.visibility = android.view.View.INVISIBLE
                            rootBinding.prdNm.setTextColor(Color.parseColor("#666666"))
                            rootBinding.prdNm.typeface = Typeface.DEFAULT
                        } else {
                            index = i
                            if (bgColor != null) {
                                binding.bottomLine.setBackgroundColor(bgColor)
                            }
                            rootBinding.layoutSelected.visibility = View.VISIBLE
                            rootBinding.prdNm.setTextColor(Color.parseColor("#ffffff"))
                            rootBinding.prdNm.typeface = Typeface.DEFAULT_BOLD
                        }
                        // The listener holds this tab's own binding and colour so a tap can
                        // restyle it directly.
                        rootBinding.root.setOnClickListener(TabClickListener(binding, rootBinding, bgColor))

                        // The position is written into the item JSON, and TabClickListener reads
                        // it back to know which child was tapped.
                        item.put("index", i)
                        rootBinding.root.tag = item

                        val countIndex = array.length() - 1 // 0부터 시작하니까 1 빼서 계산
                        rootBinding.divider.visibility = if (i<countIndex) View.VISIBLE else View.GONE
                        val lp = LinearLayout.LayoutParams(itemWidth, itemHeight)
                        lp.weight = 1f
                        rootBinding.root.layoutParams = lp

                        binding.iconContainer.addView(rootBinding.root)
                    } catch (ex: Exception) {
                        AppLog.logError("CellPuiTabs_Meta_Scroll", ex)
                    }
                }
                highlightTab(index, binding.root)
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabs_Meta_Scroll", e)
            }
        }

        /**
         * Returns the index stored with the first anchor whose non-empty key equals id, and -1
         * when no anchors are held.
         */
        fun findAnchorIndex(id: String): Int {
            try {
                if (anchors.isEmpty()) {
                    return -1
                } else {
                    for (data in anchors) {
                        if (data.key.isNotEmpty() && data.key == id) {
                            return data.index
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }

            return 0
        }

        fun collectAnchors(list:JSONArray ,index : Int) {
            // One AnchorData is added per anchorSnList entry, all pointing at this item's
            // position; an item without the array adds nothing, and with duplicate keys the
            // earliest entry is matched first.
            val item = list.optJSONObject(index)
            val anchorSnList = item.optJSONArray("anchorSnList")
            anchorSnList?.let {
                val size = anchorSnList.length()
                for (i in 0 until size) {
                    val anchor = AnchorData(anchorSnList.optString(i), index)
                    anchors.add(anchor)
                }
            }
        }

        data class AnchorData(val key:String, val index:Int)

        /**
         * Handles a tap on one tab: records it with ClickTracker, restyles all tabs, and starts
         * the selection animation whose end triggers navigation.
         */
        class TabClickListener(val tabsBinding: TabsMetaScrollBinding, val cellBinding: ProductCellBinding, val bgColor: Int?):View.OnClickListener{
            override fun onClick(view: View) {
                try {
                    val tabItem = view.tag as JSONObject
                    ClickTracker.trackOn(view, TrackingLog(tabItem))

                    val selectedIndex = tabItem.optInt("index")
                    val iconContainer = tabsBinding.iconContainer
                    val allChildren = iconContainer.childCount
                    for (i in 0..allChildren-1) {
                        val v = iconContainer.getChildAt(i)
                        if (selectedIndex == i) {
                            cellBinding.prdNm.setTextColor(Color.parseColor("#ffffff"))
                            cellBinding.prdNm.typeface = Typeface.DEFAULT_BOLD
                            if (bgColor != null) {
                                tabsBinding.bottomLine.setBackgroundColor(bgColor)
                            }
                            // The tapped tab's selection layer is made visible inside the
                            // animation, not here.
                            startSelectAnimation(v, TabAnimationListener(tabItem, tabsBinding))
                        } else {
                            (v.findViewById<View>(ViewIds.prdNm) as TextView)
                                .setTextColor(Color.parseColor("#666666"))
                            (v.findViewById<View>(ViewIds.prdNm) as TextView).typeface = Typeface.DEFAULT
                            v.findViewById<View>(ViewIds.layout_selected).visibility = View.INVISIBLE
                        }
                    }

                } catch (e: Exception) {
                    AppLog.logError("CellPuiTabs_Meta_Scroll",e)
                }
            }

            /**
             * Slides the selection layer up from half the tab height over 200ms and fades in the
             * selected image for 100ms after a 100ms delay, so both end together. The listener is
             * attached to the slide, so navigation waits for it.
             */
            fun startSelectAnimation(view: android.view.View, endCallback: Animation.AnimationListener) {
                try {
                    val item = view
                    val layout_selected = item.findViewById<android.view.View>(ViewIds.layout_selected)
                    layout_selected.visibility = android.view.View.VISIBLE
                    val anim = TranslateAnimation(0f, 0f, (view.height / 2).toFloat(), 0f)
                    anim.duration = 200
                    anim.setAnimationListener(endCallback)
                    layout_selected.startAnimation(anim)

                    val img_selected = item.findViewById<android.view.View>(ViewIds.img_selected)
                    val animIn = AlphaAnimation(0.0f, 1.0f)
                    animIn.duration = 100
                    animIn.startOffset = 100
                    img_selected.startAnimation(animIn)
                } catch (e: java.lang.Exception) {
                    AppLog.e(e)
                }
            }

            class TabAnimationListener(val item:JSONObject, val binding: TabsMetaScrollBinding) :
                Animation.AnimationListener {
                /**
                 * A replaceUrl reloads the block through an ajax load with the cell's gridOption
                 * and PL2 value, and no link is followed.
                 */
                override fun onAnimationEnd(animation: Animation) {
                    if (item.has("replaceUrl")) {
                        val tag = binding.root.tag as CellCreator.CellTag
                        PuiUtil.loadAjaxBlockWithLimit(tag.gridOption, binding.root, item, false, true, tag.data.optInt("PL2"))
                        return
                    }

                    val link = item.optString("linkUrl1")
                    if (link.isNotEmpty()) {
                        // A "#anchor=" link scrolls the current MainNativeFragment to the id after
                        // the prefix, passing the tab bar's height; any other non-empty link is
                        // opened as a URL.
                        if (link.startsWith("#anchor=")) {
                            val id = link.replace("#anchor=", "")
                            val fragment = Intro.instance.getCurrentFragment()
                            if (fragment is MainNativeFragment) {
                                fragment.scrollToAnchor(id, binding.root.height)
                            }
                        } else {
                            HbComponentManager.getInstance().openUrl(link)
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            }
        }
    }
}
