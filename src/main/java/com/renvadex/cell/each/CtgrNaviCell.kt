/*
 * Builds and updates a category-navigation list cell that switches between a collapsed one-row
 * horizontal strip of image items and an expanded grid of text-only rows. createListCell inflates
 * the layout and fills the shared size fields. updateListCell then restores the saved state from
 * the JSON by calling collapse or expand, and the expand and close buttons switch between the two.
 * The mode and scroll offset live in the cell tag's data under "isExpanded" and "tobe". Tapping an
 * item either opens its link or, when it has a replaceUrl, fetches new blocks and splices them
 * into the grid adapter's list in place of the blocks sharing the cell's carrier key.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ColumnNaviBinding
import com.renvadex.databinding.FlatButtonCenterCloseBinding
import com.renvadex.databinding.GridScrollCtgrNaviItem
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.grid.GridListAdapter
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.toucheffect.TouchEffectFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.CustomHorizontalScrollView
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Abstract with only a companion object, so all behaviour is static and the size fields below are
 * shared by every cell built through it.
 */
abstract class CtgrNaviCell {
    companion object {

        /**
         * Must run before updateListCell, collapse or expand, because it sets the companion size
         * fields those methods read. Each call overwrites those fields for all cells.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, jsonData: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = GridScrollCtgrNaviItem.inflate(LayoutInflater.from(context), null, false)

            val res = context.resources
            itemLimit = 8
            columnCount = 5
            // Converts dp to px: at density 2.0 the 76dp width becomes 152px and the 93dp height
            // becomes 186px.
            itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f, res.displayMetrics)
            itemHeight   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 93f, res.displayMetrics)
            // Worked example: a 1080px-wide screen with 5 columns gives columnWidth 216 and
            // rowHeight 216 / 120 * 40 = 72px, the height later given to each expanded grid row.
            columnWidth  = (ScreenInfo.shared().widthPx / columnCount).toFloat()
            rowHeight    = columnWidth / 120 * 40

            // The strip is one item tall, and the unexpanded layout is shown until updateListCell
            // restores the saved state.
            binding.hScrollView.layoutParams.height = itemHeight.toInt()
            binding.rootLayoutUnexpanded.visibility = View.VISIBLE
            binding.rootLayoutExpanded.visibility = View.GONE

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonData: JSONObject, cellView: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, cellView, jsonData)
            val binding = GridScrollCtgrNaviItem.bind(cellView)

            binding.rootLayoutUnexpandedUnderline.visibility = View.GONE

            // 최초 1회인지 확인하고 상태 초기화
            if (jsonData.optString("isFirst") != "N") {
                try {
                    // Runs once per JSON object. "tobe" -1 tells collapse to compute the first
                    // scroll position from the selected item, and setting "isFirst" to N keeps a
                    // later rebind from resetting the saved state.
                    jsonData.put("isFirst", "N")
                    jsonData.put("tobe", -1)
                    jsonData.put("isExpanded", false)
                } catch (e: JSONException) {
                    AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
                }
            }

            // A server-provided "defaultExpanded" Y forces the expanded state once. Removing the
            // key means later rebinds keep whatever state the user toggled to.
            if (jsonData.optString("defaultExpanded") == "Y"){
                try {
                    jsonData.put("isExpanded", true)
                } catch (e: JSONException) {
                    AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
                }
                jsonData.remove("defaultExpanded")
            }

            // 상태에 따라 확장 또는 축소 상태로 복원
            if (jsonData.optBoolean("isExpanded")) {
                // When isExpanded is false or missing, collapse gets the stored scroll offset, or
                // -1 if none was stored.
                expand(cellView)
            } else {
                // 최초 로딩 시에는 scrollX가 없으므로 -1로 호출
                collapse(cellView, jsonData.optInt("tobe", -1))
            }
        }

        /**
         * 축소 상태 클릭 시 실행되는 로직
         */
        private fun onExpandClicked(cellView: View, view: View) {
            // Any exception from logging or expanding is logged and swallowed, so a failing tap
            // leaves the cell in its current mode.
            try {
                val trackingLog = TrackingLog("click.popular_category.more", Log20BodyField.CHECK_VALUE, "on")
                ClickTracker.sendClickLog(view, trackingLog)

                expand(cellView)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
            }
        }



        /**
         * [최초 로딩 또는 축소 시] 전체 목록을 보여주지 않고 첫 줄만 보여주는 'View 모드'로 전환
         */
        private fun collapse(cellView: View, scrollX: Int) {
            // Reuses existing child views and inflates only the missing ones, so repeated
            // collapses do not rebuild the whole strip.
            val binding = GridScrollCtgrNaviItem.bind(cellView)

            binding.rootLayoutUnexpanded.visibility = View.VISIBLE
            binding.rootLayoutExpanded.visibility = View.GONE

            val scrollView = binding.hScrollView
            val container = binding.container

            container.layoutParams.height = itemHeight.toInt() // 전체 높이를 한 줄 높이로 변경

            val tag = cellView.tag
            // Without a CellTag there is no item data, so the method returns after switching
            // layouts and leaves the children and the expand listener as they were.
            if(tag !is CellCreator.CellTag) return

            val items = tag.data.optJSONArray("list") ?: JSONArray()
            val itemCount = items.length()

            // 데이터를 순회하며 뷰를 생성 및 바인딩
            for (i in 0 until itemCount) {
                val itemModel = items.optJSONObject(i)
                if (itemModel != null) {
                    if (i >= container.childCount) {
                        val childView = LayoutInflater.from(cellView.context).inflate(LayoutIds.cell_pui_grid_scroll_img_text_outlet_ctgr_navi_item, container, false)
                        childView.layoutParams = ViewGroup.LayoutParams(itemWidth.toInt() , itemHeight.toInt())
                        container.addView(childView)
                    }
                    bindImageItem(itemModel, cellView, container.getChildAt(i))
                }
            }
            // Trims children left over from a longer earlier list: for example, 10 children and 6
            // items removes the last 4.
            if (container.childCount > itemCount) {
                container.removeViews(itemCount, container.childCount - itemCount)
            }

            var scrollPositionToApply = scrollX

            if (itemCount > 0) {
                // The first item with selectedYN Y wins; when none is marked, the first item
                // counts as selected.
                var selectedIndex = -1
                for (i in 0 until itemCount) {
                    if (items.optJSONObject(i)?.optString("selectedYN") == "Y") {
                        selectedIndex = i
                        break
                    }
                }
                if (selectedIndex < 0) {
                    selectedIndex = 0
                }

                // Only the first load derives the offset; a stored offset is reused as is.
                // Scrolling to one item before the selection keeps its left neighbour visible:
                // with selectedIndex 3 and itemWidth 152px, the offset is 152 * 2 = 304px.
                if (scrollX == -1) {
                    // 최초 로딩
                    if (selectedIndex > 0) {
                        scrollPositionToApply = (itemWidth * (selectedIndex - 1)).toInt()
                    } else {
                        scrollPositionToApply = 0
                    }
                }

                // post를 사용하여 계산된 값으로 스크롤
                scrollView.post { restoreScroll(scrollView, scrollPositionToApply) }

                // 축소 상태와 스크롤 위치 저장
                try {
                    // The applied offset is saved in "tobe" so that expanding and then closing
                    // returns to the same position. restoreScroll is posted, so it runs after the
                    // pending layout pass and also makes the strip visible again.
                    tag.data.put("isExpanded", false)
                    tag.data.put("tobe", scrollPositionToApply)
                } catch (e: JSONException) {
                    AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
                }
            } else {
                // An empty list hides the strip, and only restoreScroll shows it again once items
                // exist.
                scrollView.visibility = View.GONE // 데이터가 없으면 뷰 숨김
            }

            // 펼치기 버튼 리스너 설정
            binding.expandButtonLayout.setOnClickListener{ onExpandClicked(cellView, it) }

        }

        /**
         * [펼치기 상태] 전체 목록을 그리드 형태로 보여줌
         */
        private fun expand(cellView: View) {
            // Rebuilds the grid from scratch on each call, row by row, then appends the close
            // button as the last child.
            val binding = GridScrollCtgrNaviItem.bind(cellView)

            binding.rootLayoutUnexpanded.visibility = View.GONE
            binding.rootLayoutExpanded.visibility = View.VISIBLE

            // Sets the shared column count for the grid: 5 when debug is enabled, otherwise 3.
            // rowHeight still comes from the 5-column width computed in createListCell.
            columnCount =  if (Mobile11stApplication.debugEnabled) 5 else 3

            val tag = cellView.tag
            // Returns before clearing displayView when no CellTag is attached, so the grid keeps
            // its previous children.
            if(tag !is CellCreator.CellTag) return
            val items = tag.data.optJSONArray("list") ?: JSONArray()
            val itemCount = items.length()

            val container = binding.displayView
            container.removeAllViews()

            var count = 0
            // Each pass fills one row with up to columnCount items: 7 items and 3 columns give
            // rows holding items 0-2, 3-5 and 6.
            while (count < itemCount) {
                // 1. 새로운 행(row)을 하나 inflate합니다.
                val itemLayout = ColumnNaviBinding.inflate(LayoutInflater.from(cellView.context), container, false)
                val row = itemLayout.root

                container.addView(row)

                // 2. 해당 행의 컬럼들을 채웁니다.
                row.layoutParams.height = rowHeight.toInt()
                for (j in 0 until columnCount) {
                    // The last row may be short, and its unfilled column views keep whatever
                    // visibility the row layout gives them.
                    if (count + j >= itemCount) break

                    val itemModel = items.optJSONObject(count + j)
                    // Column j maps to the j-th id in columnIds.
                    val columnView = row.findViewById<TouchEffectFrameLayout>(columnIds[j])

                    if (columnView != null && itemModel != null) {
                        columnView.visibility = View.VISIBLE
                        bindTextItem(itemModel, cellView, columnView)
                        // Expanded items are bound as text only, and each one's root_layout
                        // background is set to the g13 color.
                        val v = columnView.findViewById<View>(ViewIds.root_layout)
                        v.setBackgroundColor(ContextCompat.getColor(cellView.context, ColorResources.g13))
                    }
                }
                count += columnCount
            }

            // The close button always comes after the rows and carries the tag captured above,
            // from which onCollapseClicked reads the saved scroll offset.
            val binding2 = FlatButtonCenterCloseBinding.inflate(LayoutInflater.from(cellView.context), container, false)
            binding2.layout.setOnClickListener { onCollapseClicked(cellView, tag, it) }

            container.addView(binding2.root)

            try {
                tag.data.put("isExpanded", true)
            } catch (e: JSONException) {
                AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
            }
        }

        /**
         * 축소(접기) 버튼 클릭 시 실행
         */
       private fun onCollapseClicked(cellView: View, cellTag: CellCreator.CellTag, view: View) {
            // Logs the same event as expanding, but with the value off, then collapses to the
            // offset saved in "tobe". The offset is -1 only when nothing was stored, which makes
            // collapse recompute it from the selected item.
            val trackingLog = TrackingLog("click.popular_category.more", Log20BodyField.CHECK_VALUE, "off")
            ClickTracker.sendClickLog(view, trackingLog)

           val tobe = cellTag.data.optInt("tobe", -1)

           collapse(cellView, tobe)
       }

        /**
         * 이미지를 포함한 아이템을 바인딩
         */
        private fun bindImageItem(item: JSONObject, cellView: View, cell: View) {
            // An empty imageUrl1 leaves the image view's previous URL and description in place,
            // while the default drawable is set either way.
            val imageView = cell.findViewById<GlideImageView>(ViewIds.img)

            // 1. 이미지 로딩
            val imageUrl = item.optString("imageUrl1")
            if (imageUrl.isNotEmpty()) {
                imageView.setImageUrl(imageUrl)
                imageView.contentDescription =  item.optString("title1")
            }

            // 2. 이미지 기본값 설정 (로딩 실패 시) 후 최초 visibility 설정
            imageView.setDefaultImageResId(DrawableIds.thum_default)
            cell.visibility = View.VISIBLE

            // 3. 텍스트 로딩 및 클릭 리스너 설정 위임
            bindTextItem(item, cellView, cell)
        }

        /** 텍스트 아이템을 바인딩 */
        private fun bindTextItem(item: JSONObject, cellView: View, cell: View) {
            // Selected items (selectedYN Y, in any case) get the highlight color and others get
            // the dark default. The click listener captures this item's JSON, so each bind
            // replaces the previous listener with one for the current item.
            val textView = cell.findViewById<TextView>(ViewIds.title1)
            textView.text = item.optString("title1")
            textView.setTextColor(if (item.optString("selectedYN").equals("Y", ignoreCase = true)) Color.parseColor("#FF0038") else Color.parseColor("#e6000000"))

            // 아이템 클릭 리스너 설정
            cell.setOnClickListener{ onItemClick(item, cellView, it) }
        }

        /**
         * 개별 아이템 클릭 시 실행
         */
        private fun onItemClick(itemModel: JSONObject, cellView: View, view: View) {
            // A non-empty replaceUrl takes priority over linkUrl1. It reloads blocks into the grid
            // only when the current fragment is a MainNativeFragment; otherwise the tap does
            // nothing beyond sending the click log.
            try {
                val trackingLog = TrackingLog(itemModel)
                ClickTracker.sendClickLog(view, trackingLog)

                val replaceUrl = itemModel.optString("replaceUrl")
                if (replaceUrl.isNotEmpty()) {
                    // ajax 로딩
                    val fragment = Intro.instance.currentFragment
                    if (fragment is MainNativeFragment) {
                        loadAjaxItems(
                            cellView.context,
                            fragment.getGridAdapterInstance(),
                            cellView,
                            itemModel
                        )
                    }
                } else {
                    // 일반 링크 동작
                    val linkUrl = itemModel.optString("linkUrl1")
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
            }
        }

        /**
         * replaceUrl이 있을 때 데이터를 요청하여 교체
         */
        private fun loadAjaxItems(context: Context?, adapter: GridListAdapter, cellView: View, item: JSONObject?) {
            // The request is made only when the cell has a CellTag and a non-empty url. The loader
            // shown here is hidden by applyCarrierData on success or by refreshFragment on
            // failure.
            if (item == null) return
            try {
                val cellTag = cellView.tag as? CellCreator.CellTag
                if(cellTag != null){
                    // With isDev false, resolveUrl returns replaceUrl, or an empty string when it
                    // is absent.
                    val url = resolveUrl(item, false)

                    // url이 비어있으면 아무 작업도 하지 않고 종료합니다.
                    if (url == "") return

                    showProgress()
                    ApiCalls.request(url, -1, false, object: Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            applyCarrierData(adapter, cellTag, response.body())
                        }
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            refreshFragment()
                        }
                    })
                }



            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
            }
        }

        /**
         * 확장 시 항목 클릭 후, 받은 데이터 적용
         */
         private fun applyCarrierData(adapter: GridListAdapter, cellTag: CellCreator.CellTag, data: String?) {
            try {
                // A null body becomes an empty string, which JSONObject rejects with an exception,
                // so the catch below hides the loader and the list stays unchanged.
                val response = JSONObject(data ?: "")
                val screenItemList: JSONArray? = PuiUtil.filterBlocks(response.optJSONArray("data"))

                val oldScreenItemList = adapter.data
                // The tapped cell's carrier key is checked against the current list. If it is
                // absent, findCarrierKey falls back to the key of the list's first
                // category-navigation block.
                val key = cellTag.data.optString("APP_CARRIER_KEY")

                val mergedList = mergeCarrierItems(oldScreenItemList, screenItemList, findCarrierKey(oldScreenItemList, key))

                // The merged list is built and styled before the adapter redraws.
                // notifyDataSetChanged is used because block positions may shift.
                CellUtil.buildFromArray(mergedList)

                adapter.data = mergedList
                CellUtil.applyStyles(adapter)
                adapter.notifyDataSetChanged()

                val fragment = Intro.instance.currentFragment
                if (fragment is MainNativeFragment) {
                    fragment.handleRenderedCells(mergedList)
                    fragment.hideLoadingFrame()
                }

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
                refreshFragment()
            }
        }

        /**
         * Only hides the loader; the list is not reloaded.
         */
        private fun refreshFragment() {
            val fragment = Intro.instance.currentFragment
            if (fragment is MainNativeFragment) {
                fragment.hideLoadingFrame()
            }
        }

         /**
          * Replaces the blocks carrying appCarrierKey with the new blocks, placed at the first
          * match. Example: old [A, B, K1, C, K2], where K1 and K2 carry the key, and new [N1, N2]
          * give [A, B, N1, N2, C]. With no match, the new blocks are appended at the end. A null
          * entry in old ends the first scan early, so the new blocks go at that point.
          */
         private fun mergeCarrierItems(old: JSONArray, new: JSONArray?, appCarrierKey: String): JSONArray {
            val result = JSONArray()

            // 1. old에서 탐색
            var index = 0
            while (index < old.length()) {
                val item = old.optJSONObject(index) ?: break
                if (item.optString("APP_CARRIER_KEY") == appCarrierKey) {
                    break
                }
                result.put(item)
                index++
            }

            // 2. new를 추가
            if (new != null) {
                for (i in 0 until new.length()) {
                    val newObj = new.optJSONObject(i)
                    if (newObj != null) {
                        // Sets the flag that resolveUrl's isDev branch checks to skip a repeat
                        // request.
                        newObj.put("AJAX_URL_REQUESTED", "Y")
                        result.put(newObj)
                    }
                }
            }

            // 3. old에서 나머지 복사 (index 이후부터)
            for (i in index until old.length()) {
                val oldObj = old.optJSONObject(i)
                if (oldObj != null && oldObj.optString("APP_CARRIER_KEY") != appCarrierKey) {
                    result.put(oldObj)
                }
            }

            return result
        }

        // old 리스트에서 해당 appCarrierKey를 가진 항목이 존재하는지 확인하고,
        // 존재하지 않으면 PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI 항목의 APP_CARRIER_KEY를 리턴
        private fun findCarrierKey(old: JSONArray, appCarrierKey: String): String {
            for (i in 0 until old.length()) {
                val obj = old.optJSONObject(i)
                if (obj != null && obj.optString("APP_CARRIER_KEY") == appCarrierKey) {
                    return appCarrierKey // 전달받은 key 사용
                }
            }

            // 없으면 PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI 타입 항목에서 가져오기
            for (i in 0 until old.length()) {
                val obj = old.optJSONObject(i)
                if (obj != null) {
                    // When several category-navigation blocks exist, the first one in list order
                    // supplies the key.
                    val type = CellTypeEnum.fromGroupName(obj.optString("groupName"))
                    if (type == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI) {
                        return obj.optString("APP_CARRIER_KEY")
                    }
                }
            }

            return appCarrierKey // 그대로 리턴
        }

        /**
         * In dev mode a URL is handed out once: the item is flagged AJAX_URL_REQUESTED, and later
         * calls return an empty string, which loadAjaxItems treats as nothing to do.
         */
        private fun resolveUrl(item: JSONObject, isDev: Boolean): String {
            return if (isDev) {
                if (item.optString("AJAX_URL_REQUESTED") == "Y" || item.optString("AJAX_URL") == ""){
                    ""
                } else {
                    try {
                        item.put("AJAX_URL_REQUESTED", "Y")
                    } catch (e: Exception){
                        AppLog.logger.logException("CellPuiGridScrollImgTextOutletCtgrNavi", e)
                    }
                    item.optString("AJAX_URL")
                }
            } else {
                if (item.optString("replaceUrl") != "") item.optString("replaceUrl") else ""
            }
        }

        // ===== columnIds 배열 =====
        private val columnIds = intArrayOf(
                ViewIds.col01, ViewIds.col02, ViewIds.col03, ViewIds.col04,
                ViewIds.col05, ViewIds.col06, ViewIds.col07, ViewIds.col08
        )

        // ===== 계산된 값들을 저장할 변수 =====
        private var itemLimit = 0
        /**
         * Shared by all cells: createListCell writes these fields and expand changes columnCount,
         * so the latest call decides the values every cell sees.
         */
        private var columnCount = 0
        private var itemWidth = 0f
        private var itemHeight = 0f
        private var columnWidth = 0f
        private var rowHeight = 0f

        /**
         * Shows the loader only when the current fragment is a MainNativeFragment, which matches
         * the hide calls in applyCarrierData and refreshFragment.
         */
        private fun showProgress(){
            val f = Intro.instance.currentFragment
            if (f is MainNativeFragment) {
                f.showLoading()
            }
        }

        // 스크롤 뷰를 보이게 하고 스크롤 위치를 적용
        private fun restoreScroll(scrollView: CustomHorizontalScrollView, scrollX: Int) {
            // Visibility is restored here because collapse hides the strip when the list is empty.
            scrollView.visibility = View.VISIBLE
            scrollView.scrollX = scrollX
        }
    }
}
