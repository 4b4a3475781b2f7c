/*
 * Shows the user's recently viewed products in a grid list and lets them select and delete items
 * in an edit mode. onCreateView inflates the layout and wires the list and edit buttons through
 * setupListeners. On the first creation it fetches the page with loadPage; on later creations it
 * re-renders the cached products array. loadPage turns the response's "data" array into cells and
 * passes them to applyProducts, which hands them to the grid adapter. The adapter's data-set
 * observer then switches between the list and the empty layer. Select-all and cancel write
 * "isSelected" flags into products, which cellCallback reads back, and delete sends the selected
 * product numbers to the server, whose reply RecentViewCallback renders. The static editMode flag
 * is shared with that callback and changes how non-logged-in data is handled.
 */
package com.renvadex.subfragment.home

import android.content.res.Configuration
import android.database.DataSetObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView

import com.renvadex.AnimationResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.RecentViewedProductFragmentBinding
import com.renvadex.grid.GridListAdapter
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.UrlPropertiesManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.NativeFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.PageTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.ScreenSizeChangeGate
import com.renvadex.util.ScreenTracker
import com.renvadex.util.SharedPreferencesUtil

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoriteAndRecentViewedProductFragment : NativeFragment() {
    
    /**
     * The literal "recent" is swapped for the configured recent-view URL, and the page argument is
     * not used. A reply without a "data" array only writes a debug log, and network failures are
     * only logged, so the screen keeps whatever it showed before.
     */
    override fun loadPage(sUrl: String, page: Int) {
        try {
            var requestUrl = sUrl
            if ("recent" == sUrl) {
                requestUrl = UrlPropertiesManager.getInstance().getUrl("URL_RECENT_VIEW")
            }
            // Keeps the resolved URL so that onCreateView and the fallback in
            // onConfigurationChanged can reload the same address.
            pageState.url = requestUrl

            ApiCalls.startCall(requestUrl, -1, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLog.error(logTag, t.message)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        val body: String? = response.body()
                        if (body != null) {
                            val jo = JSONObject(body)
                            val layer = jo.optJSONArray("data")
                            if (layer != null) {
                                val logData = jo.optJSONObject("logData")
                                // Falls back to "/recent_product" only when logData is absent; if
                                // logData exists but has no page_id, optString returns its default
                                // value instead of the fallback.
                                val pageId = logData?.optString("page_id") ?: "/recent_product"
                                pageState.message = pageId
                                PageTracker.setCurrentPageId(pageState.message)
                                // products is replaced wholesale, not merged, so any selection
                                // flags from before the reload are lost.
                                products = CellUtil.buildFromSource(pageId, PuiUtil.filterBlocks(layer))
                                applyProducts(products)
                                // The scroll listener is attached only after a successful
                                // response, so idle-scroll impression tracking starts from this
                                // point.
                                setScrollListener()
                            } else {
                                AppLog.debug(logTag, "setData(JSONObject), layer is null")
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logException(logTag, e)
                    }
                }
            })
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    override fun scrollToTop() {
        listView?.setSelection(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // Inflates through the Intro.instance inflater instead of the one passed in, and the
            // view is not attached to container.
            _binding = RecentViewedProductFragmentBinding.inflate(LayoutInflater.from(Intro.instance))
            // When no start URL was supplied, the screen defaults to the recent-view URL and its
            // fixed title.
            if (startUrl == null) {
                startUrl = UrlPropertiesManager.getInstance().getUrl("URL_RECENT_VIEW")
                title = "최근 본 상품"
            }
            if (pageState.url == null) {
                pageState.url = startUrl
            }
            gnbSub = binding.gnbTop
            toolBar = binding.subToolBar
            toolBar.loadToolbar(startUrl!!)
            binding.root.setOnClickListener { AppLog.logInternalError(null) }

            Intro.instance.showVerticalGate()
            gnbSub.debug()

            // firstLoad is a field, so it survives view recreation. The first creation fetches
            // from the network, and later ones re-render the cached products without a request.
            // setupListeners runs first in both paths, so listView exists before a response
            // arrives.
            if (firstLoad) {
                setupListeners()
                loadPage(pageState.url!!, 1)
                firstLoad = false
            } else {
                gnbSub.loadTitle(title, null)
                setupListeners()
                applyProducts(products)
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
        return _binding?.root
    }


    override fun onDestroyView() {
        // Cancels any pending grid rebuild before the view is torn down, because that work reads
        // the list view and the adapter.
        debouncer.cancelPending()
        super.onDestroyView()
        // After this point the binding getter throws until onCreateView runs again.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.logScreenView("최근본상품 Fragment")
        toolBar.refreshIcons()
    }

    /**
     * Pushes the array into the adapter, restyles it, and notifies it, which triggers the observer
     * registered in setupListeners. It then schedules impression tracking one second later. The
     * empty-state button listener is set again on every call.
     */
    fun applyProducts(jsonArray: JSONArray) {
        try {
            gnbSub.loadTitle(title, null)
            gridAdapter.setData(jsonArray)
            CellUtil.applyStyles(gridAdapter)
            gridAdapter.notifyDataSetChanged()
            // Posted on the shared main handler, so a scroll that starts within the second cancels
            // it through removeCallbacksAndMessages(null).
            handler.postDelayed({ ClickTracker.trackImpressions(listView, gridAdapter) }, 1000)
            binding.toolbarDialogEmptyButton.setOnClickListener { onEmptyButtonClick() }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * Fills in the empty-state texts. The list itself is left visible, and the empty layer and
     * home button are shown only when the condition below holds.
     */
    fun showEmptyState() {
        try {
            binding.toolbarDialogEmptyText.text = resources.getString(StringResources2.no_recent_product_text)
            binding.toolbarDialogEmptyButtonText.text = resources.getString(StringResources2.no_recent_product_button_text)
            binding.toolbarDialogLayerList.setVisibility(View.VISIBLE)
            // Example: a user who is not logged in, with 3 items of which none is a product or
            // carrier, reaches here from the observer with data length 3. The condition is false,
            // so only the texts change and the edit button is hidden.
            if (DataManager.getInstance().isLogin || gridAdapter.data.length() == 0) {
                binding.toolbarDialogLayerNothing.setVisibility(View.VISIBLE)
                binding.toolbarDialogEmptyButton.setVisibility(View.VISIBLE)
            }
            binding.editItem.setVisibility(View.GONE)
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: RecentViewedProductFragmentBinding? = null

    val binding: RecentViewedProductFragmentBinding
        get() = _binding!!

    val logTag = "FavoriteAndRecentViewedProductFragment"

    /**
     * After a cell click, recounts the checkerboard items in products whose isSelected is "Y". The
     * result sets the select-all icon and the delete button. The count is compared with
     * products.length(), which includes non-checkerboard items. Example: 5 items with 1 carrier
     * and all 4 products checked gives 5 > 4, so select-all stays unselected.
     */
    private val cellCallback = CellCreator.CellClickListener { cellTag, _, _ ->
        try {
            // A null cellTag throws here, and the exception is caught and logged below.
            val groupName = cellTag!!.data.optString("groupName")
            val cellTypeEnum = CellTypeEnum.fromName(groupName)
            if (cellTypeEnum == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                var checkedCnt = 0
                var delYn = false
                for (i in 0 until products.length()) {
                    val product = products.optJSONObject(i)
                    val subGroupName = product.optString("groupName")
                    if (CellTypeEnum.fromName(subGroupName) == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                        if ("Y" == product.optString("isSelected")) {
                            checkedCnt++
                            delYn = true
                        }
                    }
                }
                val delBtnView = binding.selectDelete
                if (delYn) {
                    if (products.length() > checkedCnt) {
                        allSelected = false
                        binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_check_unselected, 0, 0, 0)
                    } else if (products.length() == checkedCnt) {
                        allSelected = true
                        binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_check_selected, 0, 0, 0)
                    }
                    delBtnView.visibility = View.VISIBLE
                } else {
                    allSelected = false
                    binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_check_unselected, 0, 0, 0)
                    delBtnView.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * A main-looper handler shared by all impression posts; clearing it with a null token drops
     * every pending post.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The full current list. When logged in, the observer replaces it with the adapter's data on
     * every change. In non-login edit mode it keeps the full list while the adapter shows a
     * filtered subset.
     */
    var products = JSONArray()
    private var firstLoad = true
    
    /**
     * Lazy, so the adapter is created in onCreate and outlives view recreation together with its
     * data.
     */
    private val gridAdapter by lazy { GridListAdapter(Intro.instance, cellCallback) }

    var allSelected: Boolean = false



    /**
     * Runs the grid rebuild on configuration changes and is cancelled in onDestroyView.
     */
    private val debouncer = ScreenSizeChangeGate()
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val lv = listView
        // Before setupListeners has assigned a list view, a configuration change simply reloads
        // pageState.url instead of rebuilding.
        if (lv == null) {
            try {
                AppLog.debug(logTag, "onWindowSize FavoriteAndRecentViewedProductFragment.onConfigurationChanged " +
                    "listView=null → requestUpdate fallback")
                pageState.url?.let { loadPage(it, 1) }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
            return
        }
        debouncer.scheduleUpdate {
            try {
                // Captures the position and pixel offset before the adapter is reset. Example:
                // firstPos 12 and topOffset -40 restore row 12 with 40 px hidden above the top
                // edge.
                val firstPos = lv.firstVisiblePosition
                val topOffset = lv.getChildAt(0)?.top ?: 0
                AppLog.debug(logTag, "onWindowSize FavoriteAndRecentViewedProductFragment.rebuildGrid start " +
                    "firstPos=$firstPos topOffset=$topOffset")
                gridAdapter.invalidateViewCaches()
                CellUtil.applyStyles(gridAdapter)
                // Setting the adapter again makes the list drop its recycled views, so cells are
                // recreated with the new styles.
                lv.adapter = gridAdapter
                gridAdapter.notifyDataSetChanged()
                // 재생성 후에도 이전 스크롤 위치 복원
                lv.setSelectionFromTop(firstPos, topOffset)
                AppLog.debug(logTag, "onWindowSize FavoriteAndRecentViewedProductFragment.rebuildGrid done")
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Starts with all-zero margins; setupListeners later sets one margin to dp1.
            gridAdapter.setMargins(0, 0, 0, 0, 0, 0)
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * Sets GONE first and then plays the slide-out animation on the toolbar.
     */
    private fun hideBottomBar() {
        try {
            if (toolBar != null && toolBar.visibility == View.VISIBLE) {
                val slideOut = AnimationUtils.loadAnimation(Intro.instance, AnimationResources.slide_out_to_bottom)
                toolBar.visibility = View.GONE
                toolBar.startAnimation(slideOut)
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * Points listView at this view's list, registers the data observer, attaches the adapter,
     * wires the edit buttons, and resets the edit state. It runs on every view creation, while the
     * adapter persists across them.
     */
    private fun setupListeners() {
        try {
            listView = binding.toolbarDialogLayerList
            listView.setDividerHeight(0)

            gridAdapter.setMargins(0, 0, 0, 0, Mobile11stApplication.dp1, 0)

            gridAdapter.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()
                    try {
                        // For logged-in users products mirrors the adapter. An empty list clears
                        // the stored recent-product image URL and shows the empty state.
                        if (DataManager.getInstance().isLogin) {
                            products = gridAdapter.data
                            if (products.length() > 0) {
                                binding.toolbarDialogLayerNothing.setVisibility(View.GONE)
                                binding.toolbarDialogLayerList.setVisibility(View.VISIBLE)
                            } else {
                                SharedPreferencesUtil.putString(Intro.instance, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", "")
                                showEmptyState()
                            }
                        } else {
                            // 비로그인
                            if (editMode == false) {
                                products = gridAdapter.data
                                var prodCnt = 0
                                var carrierCnt = 0
                                // Counts checkerboard products and replaceable carriers; null
                                // items and other types are ignored.
                                for (i in 0..<products.length()) {
                                    val item = products.optJSONObject(i)
                                    run {
                                        if (item != null) {
                                            val groupName = item.optString("groupName")
                                            val groupNameEnum = CellTypeEnum.fromName(groupName)
                                            if (groupNameEnum == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                                                prodCnt++
                                            } else if (CellTypeEnum.fromName(groupName) == CellTypeEnum.PUI_REPLACEABLE_CARRIER) {
                                                carrierCnt++
                                            }
                                        }
                                    }
                                }

                                // Any product shows the list. With no products and no carriers,
                                // the empty state is shown. If carriers exist but no products,
                                // neither branch runs and visibility is unchanged.
                                if (prodCnt > 0) {
                                    binding.toolbarDialogLayerNothing.setVisibility(View.GONE)
                                    binding.toolbarDialogLayerList.setVisibility(View.VISIBLE)
                                } else if ((prodCnt == 0 && products.length() == 0) || (prodCnt == 0 && carrierCnt == 0)) {
                                    // 최근본상품의 전체 개수가 0또는 상품 목록이 0 일때
                                    SharedPreferencesUtil.putString(Intro.instance, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", "")
                                    showEmptyState()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logThrowable(e)
                    }
                }
            })

            // The adapter is attached after the observer is registered, so the first notify
            // already reaches it.
            listView.setAdapter(gridAdapter)
            // 편집 영역 버튼
            binding.viewZzim.setOnClickListener { onInterestListClick() }
            binding.editItem.setOnClickListener { onEditClick(it) }
            binding.selectAll.setOnClickListener { onSelectAllClick() }
            binding.selectDelete.setOnClickListener { onDeleteSelectedClick() }
            binding.editCancel.setOnClickListener { onCancelEditClick() }

            // Resets the edit flags on each view creation; because editMode is static,
            // RecentViewCallback also sees this.
            editMode = false
            allSelected = false

            // Starts on the list; the observer switches to the empty layer when data turns out
            // empty.
            binding.toolbarDialogLayerNothing.setVisibility(View.GONE)
            binding.toolbarDialogLayerList.setVisibility(View.VISIBLE)

        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }




    /**
     * Shows the floating browser button only once the previous first-visible row has passed the
     * largest visible-row count seen. Example: with a maximum of 6 visible rows, a previous first
     * row of 7 calls update, while 3 hides the buttons. At the very top they are always hidden.
     */
    private fun setScrollListener() {
        try {
            listView.setOnScrollListener(object : AbsListView.OnScrollListener {
                private var lastFirstVisibleItem = 0
                private var maxVisibleItemCount: Int = 0

                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    try {
                        if (this.maxVisibleItemCount < visibleItemCount) this.maxVisibleItemCount = visibleItemCount

                        if (firstVisibleItem > 0) {
                            if (this.lastFirstVisibleItem >= this.maxVisibleItemCount) {
                                Intro.instance.updateMainBrowserButton()
                            } else {
                                Intro.instance.hideMainBrowserButtons()
                            }
                        } else {
                            Intro.instance.hideMainBrowserButtons()
                        }
                        this.lastFirstVisibleItem = firstVisibleItem
                    } catch (e: Exception) {
                        AppLog.logException(logTag, e)
                    }
                }

                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    try {
                        // When scrolling stops, impressions are tracked 300 ms later. Any other
                        // state clears every pending post on the handler, including the one
                        // scheduled by applyProducts.
                        if (scrollState == 0) {
                            // SCROLL_STATE_IDLE
                            handler.postDelayed({
                                ClickTracker.trackImpressions(view, gridAdapter)
                            }, 300)
                        } else {
                            handler.removeCallbacksAndMessages(null)
                        }
                    } catch (e: Exception) {
                        AppLog.logException(logTag, e)
                    }
                }
            })
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Click Listeners
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // 비어 있을 경우 홈으로 이동한다.
    private fun onEmptyButtonClick() {
        try {
            // Opens the home page through the app URL scheme and slides the bottom toolbar away.
            HbComponentManager.getInstance().openUrl("app://gopage/HOME")
            hideBottomBar()

        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    // 상단 편집 버튼을 눌렀을 때
    private fun onEditClick(v: View) {
        // Switches the header to the edit controls. For users who are not logged in, the adapter
        // is given only the checkerboard items, while products keeps the full list. The item
        // objects are the same ones, so selection flags written to products also reach the
        // adapter.
        try {
            ClickTracker.trackHolderClick(v, TrackingLog("click.recent_product.edit", Log20BodyField.BTN_NAME, "편집"))

            binding.editItem.setVisibility(View.GONE)
            binding.viewZzim.setVisibility(View.GONE)
            binding.selectAll.setVisibility(View.VISIBLE)
            binding.selectDelete.setVisibility(View.GONE)
            binding.editCancel.setVisibility(View.VISIBLE)

            // Set before notifyDataSetChanged so the observer skips its non-login recount and does
            // not overwrite products with the filtered list.
            editMode = true
            allSelected = false
            if (!DataManager.getInstance().isLogin) {
                // 비로그인 하는 경우
                val data = JSONArray()
                val arrSize = products.length()
                for (i in 0 until arrSize) {
                    val item = products.optJSONObject(i)

                    if (item != null) {
                        val groupName = item.optString("groupName")
                        val groupNameEnum = CellTypeEnum.fromName(groupName)
                        if (groupNameEnum == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                            data.put(item)
                        }
                    }
                }
                gridAdapter.setData(data)
                CellUtil.applyStyles(gridAdapter)
            }
            gridAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    // 관심상품 탭 이동
    private fun onInterestListClick() {
        try {
            HbComponentManager.getInstance().openUrl(UrlRouter.getConfiguredUrl("interestList"))
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    // 전체 선택 / 해제
    private fun onSelectAllClick() {
        // Toggles allSelected, the delete button and the select-all icon. It then writes "Y" or
        // "N" into every checkerboard item of products, whose objects the adapter shares.
        try {
            if (allSelected) {
                // 선택해제
                binding.selectDelete.setVisibility(View.GONE)
                allSelected = false
                binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_check_unselected, 0, 0, 0)
            } else {
                // 전체상품 선택
                binding.selectDelete.setVisibility(View.VISIBLE)
                allSelected = true
                binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_check_selected, 0, 0, 0)
            }

            val arrSize = products.length()
            for (i in 0 until arrSize) {
                val item = products.optJSONObject(i)
                val groupName = item.optString("groupName")
                val groupNameEnum = CellTypeEnum.fromName(groupName)
                if (groupNameEnum == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                    if (allSelected) {
                        item.put("isSelected", "Y")
                    } else {
                        item.put("isSelected", "N")
                    }
                }
            }
            gridAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    // 선택 상품 삭제
    private fun onDeleteSelectedClick() {
        // Joins the prdNo of each selected checkerboard item with commas. Example: 11 and 22 give
        // "11,22,", and the trailing comma is cut to "11,22". When nothing is selected, no request
        // is sent.
        try {
            val arrSize = products.length()
            var selectedItem = ""
            for (i in 0 until arrSize) {
                val item = products.optJSONObject(i)
                val groupName = item.optString("groupName")
                val groupNameEnum = CellTypeEnum.fromName(groupName)
                if (groupNameEnum == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                    if ("Y" == item.optString("isSelected")) {
                        selectedItem = String.format("%s%s,", selectedItem, item.optString("prdNo"))
                    }
                }
            }

            if (selectedItem.length > 0) {
                selectedItem = selectedItem.substring(0, selectedItem.length - 1)
                // The delete request carries pageId=RECENT_VIEW and the joined numbers, and
                // RecentViewCallback handles its reply.
                var url = "https://" + UrlRouter.getHost2()
                url += "/MW/api/app/renvadex/menu/deleteRecentViewOrLike.tmall?pageId=RECENT_VIEW"
                url += "&itemNos=" + selectedItem

                ApiCalls.startCall(url, -1, true, RecentViewCallback(this@FavoriteAndRecentViewedProductFragment))
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    private fun onCancelEditClick() {
        // Restores the normal header, clears both flags and every isSelected mark, and resets the
        // select-all icon.
        try {
            binding.editItem.setVisibility(View.VISIBLE)
            binding.viewZzim.setVisibility(View.VISIBLE)
            binding.selectAll.setVisibility(View.GONE)
            binding.selectDelete.setVisibility(View.GONE)
            binding.editCancel.setVisibility(View.GONE)
            editMode = false
            allSelected = false
            binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_check_unselected, 0, 0, 0)

            val arrSize = products.length()
            for (i in 0 until arrSize) {
                val item = products.optJSONObject(i)
                val groupName = item.optString("groupName")
                val groupNameEnum = CellTypeEnum.fromName(groupName)
                if (groupNameEnum == CellTypeEnum.PUI_PRODUCTGRID_CHECKERBOARD) {
                    item.put("isSelected", "N")
                }
            }
            // For users who are not logged in, the adapter gets the full products list back in
            // place of the filtered edit subset.
            if (!DataManager.getInstance().isLogin) {
                // 비로그인의 경우
                gridAdapter.setData(products)
                CellUtil.applyStyles(gridAdapter)
            }
            gridAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * Static, so the flag is shared by every instance of this fragment and by RecentViewCallback.
     */
    companion object {
        @JvmField
        var editMode = false
    }
}
