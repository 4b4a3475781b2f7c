/*
 * Loads a category page from a start URL and shows it as a service layout, a horizontal category
 * list (LNB) and a product grid `ListView`. `onCreate` splits an optional `#anchor=` off the start
 * URL into `selectedCategoryNo`. `onViewCreated` creates the grid adapter and calls `loadPage`,
 * whose response puts `mainServiceData` and `metaLNBData` into two LiveData. Their observers build
 * the service and LNB adapters, and `selectCategoryAndScroll` picks a category and calls
 * `loadPui`, whose response fills the grid. Scrolling near the end asks `pageMoreData` for more
 * rows, which `requestMoreResult` appends. Both requests are added to `compositeDisposable`, which
 * is registered as a lifecycle observer in `onCreate`.
 */
package com.renvadex.subfragment.home

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CategoryPageBinding
import com.renvadex.grid.GridListAdapter
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.NativeFragment
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.PageIdMapper
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import com.renvadex.util.ScreenSizeChangeGate
import com.renvadex.util.hasNonEmptyString
import com.renvadex.util.showDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class CategoryPageFragment : NativeFragment() {

	// ---------------------------------------------------------------------------
	// ViewBinding
	// ---------------------------------------------------------------------------

	private var _binding: CategoryPageBinding? = null
	/**
	 * Throws once `onDestroyView` has cleared `_binding`, so async callbacks that arrive after the
	 * view is gone fail here; the error path in `onPuiCategoryLoaded` checks `_binding` before
	 * touching the view.
	 */
	val binding get() = _binding!!
	/**
	 * Set true only after `onViewCreated` finishes its setup without an exception.
	 */
	var viewCreated = false

	// ---------------------------------------------------------------------------
	// RxJava
	// ---------------------------------------------------------------------------

	private val compositeDisposable = CategoryPageLifecycleObserver(this)

	// ---------------------------------------------------------------------------
	// LiveData
	// ---------------------------------------------------------------------------

	private val mainServiceLiveData = MutableLiveData<JSONArray?>()
	/**
	 * Both LiveData are set by `onPuiCategoryLoaded` and observed with `viewLifecycleOwner`, so a
	 * recreated view gets the last value again; `selectCategoryAndScroll` also reads this value
	 * directly as its category source.
	 */
	private val metaLnbLiveData = MutableLiveData<JSONArray?>()

	// ---------------------------------------------------------------------------
	// Flags & state
	// ---------------------------------------------------------------------------

	private var isAppBarExpanded = true

	/**
	 * Only the delayed visible-cell tracking is posted here, so `removeCallbacksAndMessages(null)`
	 * in the scroll listener cancels just that.
	 */
	private val handler = Handler(Looper.getMainLooper())

	// ---------------------------------------------------------------------------
	// Category / adapters
	// ---------------------------------------------------------------------------

	private var selectedCategoryNo = ""
	/**
	 * The last non-empty URL passed to `loadPui`; swipe-to-refresh and the list retry button
	 * reload it.
	 */
	private var currentPuiUrl = ""
	/**
	 * Both adapters are built once and reused when LiveData redelivers; `resetFragmentState` nulls
	 * them so the next delivery builds new ones.
	 */
	private var subCategoryAdapter: CategoryServiceAdapter? = null
	private var categoryAdapter: CategoryLnbAdapter? = null

	val loadPageDebouncer = ScreenSizeChangeGate()

	/**
	 * Debounced rebuild of the page adapter on orientation / screen-size change,
	 * kept behind [loadPageDebouncer]. Rebuilds the grid while preserving the
	 * scroll position.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Copies the current adapter and list so the debounced lambda works on these instances;
		// nothing is scheduled if either is still null.
		val adapter = this.adapter
		val list = this.listView
		if (adapter != null && list != null) {
			loadPageDebouncer.scheduleUpdate { rebuildGrid(list, adapter) }
		}
	}

	/**
	 * Rebuilds the grid against the live [ListView], re-applying the cell styles
	 * and restoring the scroll position.
	 */
	private fun rebuildGrid(view: ListView, gridAdapter: GridListAdapter) {
		try {
			// Saves the first visible row and its top pixel offset (0 if the list has no
			// children). For example, row 12 with top -40 is restored so that row 12 stays 40 px
			// above the list top.
			val firstPos = view.firstVisiblePosition
			val topOffset = view.getChildAt(0)?.top ?: 0
			AppLog.logger.debug(TAG, "onWindowSize $TAG.rebuildGrid start firstPos=$firstPos topOffset=$topOffset")
			// Caches are invalidated and styles re-applied before the adapter is reassigned, so
			// the views built after reassignment use the new sizes.
			gridAdapter.invalidateViewCaches()
			CellUtil.applyStyles(gridAdapter)
			// Reassigning the adapter resets the list scroll, which is why the position is
			// restored afterwards.
			view.adapter = gridAdapter
			gridAdapter.notifyDataSetChanged()
			view.setSelectionFromTop(firstPos, topOffset)
			AppLog.logger.debug(TAG, "onWindowSize $TAG.rebuildGrid done")
		} catch (e: Exception) {
			AppLog.logger.logException(TAG, e)
		}
	}

	/**
	 * `page` is not used. A null or empty URL makes no request; otherwise the response goes to
	 * `onPuiCategoryLoaded` and errors go to `onPuiLoadError`.
	 */
	override fun loadPage(paramUrl: String?, page: Int) {
		try {
			if (paramUrl.isNullOrEmpty()) return
			compositeDisposable.disposables.add(
				ApiCalls.requestText(paramUrl, -1, false)
					.subscribe(
						{ onPuiCategoryLoaded(this, it) },
						{ onPuiLoadError(this, it) }
					)
			)
		} catch (e: Exception) {
			AppLog.logger.logException(TAG, e)
		}
	}

	/**
	 * Callback for `pageMoreData.requestMore`. Both `Loading` and `Failure` show the dialog.
	 * `Success` does nothing if the grid has no last item.
	 */
	fun requestMoreResult(result: ApiResult) {
		if (result is ApiResult.Loading) {
			showDialog()
			return
		}
		if (result is ApiResult.Success) {
			val lastData = adapter.lastItem
			lastData?.let {
				//무한스크롤 여부
				var isInfiniteScroll = false

				try {
					// When the current last item has a next-data URL, that item is removed before
					// new rows are appended. For example, with 20 rows index 19 is dropped.
					if (pageMoreData.getNextDataUrl(it) != null) {
						isInfiniteScroll = true
						adapter.data.remove(adapter.getDataCount() - 1)
					}

					// A null `puiData` leaves only the removal, if any.
					result.puiData?.let { puiData ->
						isInfiniteScroll = true

						val validDataJson = CellUtil.buildWithAction(
							inputTag = result.pageId,
							srcDataArray = puiData,
							newTag = "sideMenu",
							adapter = adapter,
						)
						validDataJson?.let { item ->
							adapter.appendData(item)
							CellUtil.applyStyles(adapter)
						}
					}
				} catch (e: Exception) {
					AppLog.logger.logException(TAG, e)
				} finally {
					// The refresh and exposure tracking run in `finally`, so the list is redrawn
					// even if building the new cells throws after the removal.
					if (isInfiniteScroll) {
						adapter.notifyDataSetChanged()
						trackListExposure(true)
					}
				}
			}
		}
		if (result is ApiResult.Failure) {
			showDialog()
		}
	}

	// ---------------------------------------------------------------------------
	// App lifecycle
	// ---------------------------------------------------------------------------

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The start URL is worked out only once. For example, `page#anchor=123` gives
		// `selectedCategoryNo` "123" and `startUrl` "page". Without an argument, the DataManager
		// "categoryPage" URL is used.
		if(startUrl == null) {
			var url = arguments?.getString("ARG_STRING")
			if(url == null) {
				url = DataManager.getInstance().getUrl("categoryPage")
			}

			if(url.contains("#anchor=")) {
				val anchorStartIndex = url.indexOf("#anchor=")
				selectedCategoryNo = url.substring(anchorStartIndex).replace("#anchor=", "")
				url = url.substring(0, anchorStartIndex)
			} else {
				selectedCategoryNo = ""
			}

			startUrl = url
		}

		// The title defaults to the URL; `onPuiCategoryLoaded` maps it to a page id.
		if (pageState.title == null)
			pageState.title = startUrl

		// Clears loading state and any pending more-data request before the first load.
		loading = false
		pageMoreData.cancelRequest()

		lifecycle.addObserver(compositeDisposable)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflates without the container; `setContainer` stores the root, and that stored
		// container is what is returned.
		_binding = CategoryPageBinding.inflate(layoutInflater)
		setContainer(binding.root)
		return this.container
	}

	override fun onDestroyView() {
		// Drops a pending debounced grid rebuild before the view it would touch is destroyed.
		loadPageDebouncer.cancelPending()
		super.onDestroyView()
		_binding = null
	}

	override fun onResume() {
		// Resume reports the focused video item; pause, passing true, reports "nothing" instead.
		scheduleVisibleReport(false)
		toolBar.refreshIcons()
		super.onResume()
	}

	override fun onPause() {
		binding.infoArea.visibility = View.GONE
		scheduleVisibleReport(true)
		super.onPause()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		try {
			// Observers are tied to the view lifecycle, so they are added again on each view
			// creation and receive the last delivered values.
			mainServiceLiveData.observe(viewLifecycleOwner) { onMainServiceLoaded(this, it) }
			metaLnbLiveData.observe(viewLifecycleOwner) { onCategoryListLoaded(this, it) }

			toolBar = binding.subToolBar
			// `startUrl` was set in `onCreate` if it was null there.
			toolBar.loadToolbar(startUrl!!)

			listView = binding.puiView

			binding.swipeLayout.setOnRefreshListener { loadPui(currentPuiUrl) }

			// The adapter exists only after the first view creation; a recreated view reuses its
			// data and makes no new request.
			if (adapter == null) {
				adapter = GridListAdapter(context, bindCallback)
				loadPage(startUrl, 0)
			}

			// Re-apply the saved expanded state and keep tracking it as the app bar moves.
			binding.appBarLayout.let {
				// Restores the state without animation. The listener treats only offset 0 as
				// expanded, so any partial collapse counts as collapsed.
				it.setExpanded(isAppBarExpanded, false)
				it.addOnOffsetChangedListener { _, verticalOffset ->
					isAppBarExpanded = (verticalOffset == 0)
				}
			}

			listView.adapter = adapter
			setScrollListeners()
			setButtonListeners()

			viewCreated = true
		} catch (e: Exception) {
			AppLog.logger.logException(TAG, e)
		}
	}

	// ---------------------------------------------------------------------------
	// Populate UI
	// ---------------------------------------------------------------------------

	/**
	 * Restores the category selection after data is loaded.
	 *
	 * Iterates all LNB items and marks the one whose categoryNo matches
	 * [selectedCategoryNo] as "Y", all others as "N". If no item matched,
	 * the first item is auto-selected. Then scrolls the LNB to the selected
	 * position, applies a highlight, and loads the selected category's PUI.
	 */
	private fun selectCategoryAndScroll() {
		// `filterCategories` puts the same `JSONObject` instances into a new array, so the
		// `selectedYN` marks set below also change the objects that `CategoryLnbAdapter` holds. If
		// there is no data, nothing happens.
		val metaList = metaLnbLiveData.value?.let { filterCategories(it) } ?: return
		var hasSelection = false
		// With an empty `selectedCategoryNo` the marking loop is skipped and existing marks stay
		// as they are.
		if (selectedCategoryNo.isNotEmpty()) {
			for (i in 0 until metaList.length()) {
				val j = metaList.optJSONObject(i) ?: continue
				val cNo = j.optString("categoryNo")
				if (cNo == selectedCategoryNo) {
					j.putOpt("selectedYN", "Y")
					hasSelection = true
				} else {
					j.putOpt("selectedYN", "N")
				}
			}
		}
		// 아무것도 선택되지 않았으면 첫번쨰거 Y
		if (hasSelection == false) {
			(metaList.optJSONObject(0))?.let { first ->
				first.putOpt("selectedYN", "Y")
				selectedCategoryNo = first.optString("categoryNo")
			}
		}
		// Every item marked "Y" is scrolled to, highlighted and loaded. Near the end the scroll
		// goes one past the item: with 10 items, i=8 gives 7 <= 8 and scrolls to 9, while i=5
		// scrolls to 5.
		for (i in 0 until metaList.length()) {
			val selected = metaList.optJSONObject(i) ?: continue
			if (selected.optString("selectedYN") == "Y") {
				hideProgress()
				// 맨 끝에 붙을 경우 ok :: 맨 끝 -1
				if (metaList.length() - 3 <= i) {
					binding.lnbRecyclerView.scrollToPosition(i + 1)
				} else {
					binding.lnbRecyclerView.scrollToPosition(i)
				}
				// Posted so the highlight runs after the pending scroll and layout, when the
				// holder may be attached.
				binding.lnbRecyclerView.post { highlightCategoryItem(i) }
				showErrorState(false)
				loadPui(selected.optString("url"))
			}
		}
	}

	// ---------------------------------------------------------------------------
	// Bind callback
	// ---------------------------------------------------------------------------

	private fun filterCategories(data: JSONArray): JSONArray {
		// Uses the same rule as `onCategoryListLoaded`, so indexes here match the LNB adapter
		// positions used for scrolling and highlighting.
		val filtered = JSONArray()
		for (i in 0 until data.length()) {
			val j = data.optJSONObject(i) ?: continue
			if (j.hasNonEmptyString("url") && j.hasNonEmptyString("categoryNo") && j.hasNonEmptyString("title")) {
				filtered.put(j)
			}
		}
		return filtered
	}

	/**
	 * Grid cell clicks do nothing in this fragment.
	 */
	private val bindCallback = CellCreator.CellClickListener { _, _, _ ->
	}

	// ---------------------------------------------------------------------------
	// Grid data
	// ---------------------------------------------------------------------------

	fun resetFragmentState() {
		// After this, the next LiveData delivery builds new adapters and runs category selection
		// again. The LNB RecyclerView adapter itself is not cleared here.
		try {
			// 내용이 스크롤 되어 있으면 상단 스크롤 및 Filter UI 펼침
			binding.appBarLayout.setExpanded(true, false)
			listView.scrollTo(0,0)

			selectedCategoryNo = ""

			subCategoryAdapter = null
			categoryAdapter = null

			pageState.extras = null

			adapter.data = null
			adapter.notifyDataSetChanged()

		} catch (e: Exception) {
			AppLog.logger.logException(TAG, e)
		}
	}

	// ---------------------------------------------------------------------------
	// Visible item reporting
	// ---------------------------------------------------------------------------

	fun scheduleVisibleReport(isPause: Boolean) {
		// The 300 ms delay lets the list lay out before the visible rows are measured.
		listView.postDelayed({ reportVisibleItemOnly(isPause) }, 300L)
	}

	private fun reportVisibleItemOnly(isPause: Boolean) {
		try {
			reportVisibleItem(listView!!, isPause)
		} catch (e: Exception) {
			AppLog.logger.logException(TAG, e)
		}
	}

	// ---------------------------------------------------------------------------
	// More data
	// ---------------------------------------------------------------------------

	val pageMoreData = PageMoreData()

	/**
	 * Forwards visible-video items to [Intro.eventSubject].
	 * Pass [isScrolled] = true to reset tracking (e.g. on pause).
	 */
	private fun reportVisibleItem(listView: AbsListView, isScrolled: Boolean) {
		// Despite its name, `isScrolled` receives the pause flag. When true, "nothing" is always
		// emitted and stored, which clears video focus.
		var id = "nothing"
		if (isScrolled) {
			lastFocusedId = id
			Intro.eventSubject.onNext(id)
			return
		}
		val childCount = listView.childCount

		for (i in 0 until childCount) {
			val itemView = listView.getChildAt(i)
			// Untagged rows get an empty object and are then skipped by `hasNoMovie`.
			val data = if (itemView.tag != null) (itemView.tag as CellCreator.CellTag).data else JSONObject()

			if (hasNoMovie(data)) continue
			itemView.findViewById<View>(ViewIds.videoView) ?: continue
			val layout = itemView.findViewById<View>(ViewIds.prd_layout) ?: continue

			// `visibility` is the visible height of `prd_layout` inside its row. A row whose
			// layout is almost fully visible but starts above the screen (y < 0) is skipped, as is
			// any row with under 60 px visible.
			val rect = Rect(0, 0, itemView.width, itemView.height)
			listView.getChildVisibleRect(itemView, rect, null)
			val globalRect = Rect(0, 0, layout.width, layout.height)
			val oldH = layout.height
			(itemView as ViewGroup).getChildVisibleRect(layout, globalRect, null)
			val visibility = Math.abs(globalRect.height())
			val pos = IntArray(2)
			layout.getLocationOnScreen(pos)
			val y = pos[1]
			if (visibility + Mobile11stApplication.dp4 >= oldH && y < 0) continue
			if (visibility < 60) continue
			// Near the top (y below dp36) only 10% needs to show; elsewhere more than 50% does.
			// For example, height 400 at y=500 with 250 visible is chosen because 250 > 200. The
			// first qualifying row wins.
			if (y < Mobile11stApplication.dp36) {
				if (visibility > oldH * 0.1f) {
					// The id comes from the row view instance, not its data, so a recycled view
					// keeps the same id.
					id = itemView.hashCode().toString()
					break
				}
			} else if (visibility > oldH * 0.5f) {
				id = itemView.hashCode().toString()
				break
			}
		}

		// Emits only when the chosen id changes; a repeated "nothing" from scrolling is
		// suppressed.
		if (id.isNotEmpty() && id != lastFocusedId) {
			lastFocusedId = id
			Intro.eventSubject.onNext(lastFocusedId!!)
		}
	}

	// ---------------------------------------------------------------------------
	// Selection
	// ---------------------------------------------------------------------------

	private var lastFocusedId: String? = null

	// ---------------------------------------------------------------------------
	// ScrollListener
	// ---------------------------------------------------------------------------

	private fun setScrollListeners() {
		binding.lnbRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				try {
					hideProgress()
				} catch (e: Exception) {
					AppLog.logger.logException(TAG, e)
				}
			}
		})

		listView.setOnScrollListener(object : AbsListView.OnScrollListener {
			/**
			 * Idle ==> delayed cell tracking and visible item report;
			 * otherwise the pending tracking is cancelled.
			 */
			override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
				// The state-change work is split into two blocks; a failure in the first returns
				// before any tracking is done.
				try {
					hideProgress()
					resumed = true
				} catch (e: Exception) {
					AppLog.logger.logException(TAG, e)
					return
				}
				try {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Idle schedules cell tracking after 300 ms and reports the video focus at
						// once. Any other state cancels a tracking run that was posted at an
						// earlier idle and has not fired yet.
						handler.postDelayed({ ClickTracker.trackVisibleCells(view, adapter) }, 300L)
						reportVisibleItem(view, false)
					} else {
						handler.removeCallbacksAndMessages(null)
					}
				} catch (e: Exception) {
					AppLog.logger.logException(TAG, e)
				}
			}

			override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
				try {
					if (adapter.data != null) {
						// Fires when the last visible index is within 2 of the count. For example,
						// count 30 with first 25 and 4 visible gives 29 > 28. It is called on
						// every scroll callback while this holds.
						if (firstVisibleItem + visibleItemCount > adapter.getCount() - 2) {
							pageMoreData.requestMore(
								scope = lifecycleScope,
								headerData = adapter.penultimateItem,
								logData = adapter.lastItem,
								pagerState = pageState,
								callback = ::requestMoreResult
							)
						}
					}
				} catch (e: Exception) {
					AppLog.logger.logException(TAG, e)
				}
			}
		})
	}

	private fun setButtonListeners() {
		// The empty listeners make the error panels clickable, so taps on them are consumed. Retry
		// on the full-page panel reloads the start URL; retry on the list panel reloads the
		// current category.
		binding.noNetworkAll.contentLayout.setOnClickListener { }
		binding.noNetworkAll.retryText.setOnClickListener {
			loadPage(startUrl, 0)
		}
		binding.noNetworkList.contentLayout.setOnClickListener { }
		binding.noNetworkList.retryText.setOnClickListener {
			loadPui(currentPuiUrl) }
	}

	// -------------------------------------------------------------------------
	// Video playability check
	// -------------------------------------------------------------------------

	/**
	 * Returns true if the data item has no valid video movie URL.
	 */
	private fun hasNoMovie(data: JSONObject): Boolean {
		// True unless the object `moviePopupInfo.productMovie.movie` exists.
		return !(data.optJSONObject("moviePopupInfo") != null &&
				data.optJSONObject("moviePopupInfo")?.optJSONObject("productMovie") != null &&
				data.optJSONObject("moviePopupInfo")?.optJSONObject("productMovie")?.optJSONObject("movie") != null)
	}

	// -------------------------------------------------------------------------
	// Progress helper
	// -------------------------------------------------------------------------

	fun hideProgress() {
		// The catch also covers calls made after the view is destroyed (for example by the 3 s
		// coroutine), when `binding` throws.
		try {
			binding.infoArea.visibility = View.GONE
		} catch (e: Exception) {
			AppLog.logger.errorWithThrowable(TAG, e.message, e)
		}
	}

	// -------------------------------------------------------------------------
	// Error display
	// -------------------------------------------------------------------------

	fun showErrorState(isError: Boolean) {
		// Always stops the refresh spinner. On error it also clears the grid and the stored
		// extras. Only the list-level panel is toggled; the full-page panel is not.
		binding.swipeLayout.isRefreshing = false
		if (isError) {
			pageState.extras = null
			adapter.data = null
			adapter.notifyDataSetChanged()
		}
		binding.noNetworkList.root.visibility = if (isError) View.VISIBLE else View.GONE
	}

	fun logError(e: Throwable) {
		AppLog.logger.errorWithThrowable(TAG, e.message, e)
	}

	// -------------------------------------------------------------------------
	// Category LNB scroll + highlight
	// -------------------------------------------------------------------------

	/**
	 * Highlights the category item at [position] in the LNB RecyclerView.
	 *
	 * Updates the adapter's selected position and passes the previous and the
	 * new position to the bound holder's onClick callback.
	 */
	private fun highlightCategoryItem(position: Int) {
		// Returns if the view is gone, since this runs from a posted runnable. The previous
		// position falls back to 0 when the adapter is not a `CategoryLnbAdapter`. Only an
		// attached holder gets the callback; otherwise just `selectedPosition` changes.
		val b = _binding ?: return
		val adapter = b.lnbRecyclerView.adapter
		val lnbAdapter = adapter as? CategoryLnbAdapter
		// Determine lastSelectedPosition from the adapter (falls back to 0 if unknown).
		val lastSelectedPosition = lnbAdapter?.selectedPosition ?: 0
		lnbAdapter?.selectedPosition = position
		// Try to get the already-attached ViewHolder for this position.
		val holder = b.lnbRecyclerView.findViewHolderForAdapterPosition(position)
				as? CategoryLnbAdapter.ItemViewHolder
		if (holder != null) {
			holder.onClick?.invoke(lastSelectedPosition, position)
		}
	}

	// -------------------------------------------------------------------------
	// Category selection from the service layout
	// -------------------------------------------------------------------------

	/**
	 * Called when the user taps a sub-category cell in the service layout.
	 * Updates [selectedCategoryNo], restores selection state, and triggers
	 * the LNB scroll + PUI load.
	 */
	private fun onCategorySelected(categoryNo: String) {
		// Unlike an LNB tap, this re-runs the full selection, so the marks, scroll and highlight
		// follow the service-layout choice.
		selectedCategoryNo = categoryNo
		selectCategoryAndScroll()
	}

	companion object {
		private const val TAG = "CategoryPageFragment"

		/**
		 * An LNB tap loads the category directly and does not change `selectedYN` marks or scroll
		 * the LNB.
		 */
		private fun onCategoryItemClicked(fragment: CategoryPageFragment, item: JSONObject) {
			fragment.showErrorState(false)
			val url = item.optString("url")
			fragment.selectedCategoryNo = item.optString("categoryNo")
			fragment.loadPui(url)
		}

		/**
		 * Null data is ignored. The service adapter is built once, but it is set on
		 * `serviceLayout` again on each delivery, so a recreated view gets it too. The grid
		 * margins for the narrow round product type are re-applied each time.
		 */
		private fun onMainServiceLoaded(fragment: CategoryPageFragment, data: JSONArray?) {
			data?.let { json ->
				try {
					if (fragment.subCategoryAdapter == null) {
						val adapter = CategoryServiceAdapter(
							onCategoryClick = fragment::onCategorySelected
						)
						adapter.setItems(json, 1)
						fragment.subCategoryAdapter = adapter
					}
					fragment.binding.serviceLayout.setAdapter(fragment.subCategoryAdapter)
					val marginBig = Mobile11stApplication.dp20
					val marginSmall = Mobile11stApplication.dp8
					fragment.adapter.setTypeMargins(marginBig, marginBig, marginSmall, CellTypeEnum.PUI_PRODUCTGRID_ROUND_NARROW)
				} catch (e: Exception) {
					AppLog.logger.logException(TAG, e)
				}
			}
		}

		private fun onPuiLoadError(fragment: CategoryPageFragment, error: Throwable) {
			AppLog.logger.error(TAG, error.message)
			fragment.binding.noNetworkAll.root.visibility = View.VISIBLE
		}

		/**
		 * Null, blank or unparseable responses show the full-page error. The page id comes from
		 * `logData.page_id` (default "unknown") only when the title maps to "unknown" and
		 * `logData` exists; otherwise it is "/sidemenu". `setValue` has to run on the main thread.
		 */
		private fun onPuiCategoryLoaded(fragment: CategoryPageFragment, responseBody: String?) {
			try {
				responseBody
					?.takeIf { it.isNotBlank() }
					?.let { responseBody ->
						val jsonResult = runCatching { JSONObject(responseBody) }.getOrNull()
						if (jsonResult != null) {
							fragment.binding.noNetworkAll.root.visibility = View.GONE
							val pageId: String? = if (PageIdMapper.toPageId(fragment.pageState.title) == "unknown" && jsonResult.optJSONObject("logData") != null) {
								val logData = jsonResult.optJSONObject("logData")
								logData?.optString("page_id", "unknown")
							} else {
								"/sidemenu"
							}
							fragment.pageState.message = pageId
							fragment.pageState.extras = jsonResult
							AnalyticsTracker.sendScreenViewFull(fragment.pageState.title, null, null,
								null, null, null, null, null, null, null, null, true, pageId, jsonResult)
							fragment.loading = false
							fragment.pageMoreData.cancelRequest()
							val mainServiceData = jsonResult.optJSONArray("mainServiceData")
							fragment.mainServiceLiveData.setValue(mainServiceData)
							val metaLnbData = jsonResult.optJSONArray("metaLNBData")
							fragment.metaLnbLiveData.setValue(metaLnbData)
						} else {
							fragment.binding.noNetworkAll.root.visibility = View.VISIBLE
						}
					}
					?: run { fragment.binding.noNetworkAll.root.visibility = View.VISIBLE }
			} catch (e: Exception) {
				AppLog.logger.logException(TAG, e)
				if (fragment._binding != null) {
					fragment.binding.noNetworkAll.root.visibility = View.VISIBLE
				}
			}
		}

		/**
		 * Null `metaLNBData` shows the list error. Turning off the item animator stops selection
		 * updates from animating. `selectCategoryAndScroll` runs right after the adapter is
		 * created and before it is attached; its highlight is posted, so it runs after the attach.
		 */
		private fun onCategoryListLoaded(fragment: CategoryPageFragment, data: JSONArray?) {
			try {
				if (data != null) {
					val filtered = JSONArray()
					for (i in 0 until data.length()) {
						val j = data.optJSONObject(i) ?: continue
						if (j.hasNonEmptyString("url") && j.hasNonEmptyString("categoryNo") && j.hasNonEmptyString("title")) {
							filtered.put(j)
						}
					}
					fragment.binding.lnbRecyclerView.itemAnimator = null
					if (fragment.categoryAdapter == null) {
						fragment.categoryAdapter = CategoryLnbAdapter(
							categories = filtered,
							onItemSelected = { j -> onCategoryItemClicked(fragment, j) }
						)
						fragment.selectCategoryAndScroll()
					}
					fragment.binding.lnbRecyclerView.adapter = fragment.categoryAdapter
				} else {
					fragment.showErrorState(true)
				}
			} catch (e: Exception) {
				AppLog.logger.logException(TAG, e)
			}
		}

		/**
		 * A parsed body needs a "data" key, otherwise the list error is shown. `isMore` "Y" marks
		 * more pages as available and `page` sets the start page. The grid data is replaced,
		 * styled, scrolled to the top and tracked.
		 */
		private fun onPuiResponse(fragment: CategoryPageFragment, url: String, responseBody: String?) {
			try {
				responseBody
					?.takeIf { it.isNotBlank() }
					?.let { body ->
						val json = runCatching { JSONObject(body) }.getOrNull()
						if(json != null) {
							fragment.loading = false
							fragment.pageMoreData.cancelRequest()
							if(json.has("data")) {
								fragment.showErrorState(false)

								Log20Tracker.trackPageWithBraze(null,null, url, json.optJSONObject("brazeLog"))

								fragment.pageState.let { r ->
									r.loaded = ("Y" == json.optString("isMore"))
									r.startPage = json.optInt("page")
									r.extras = json
								}

								val logData = json.optJSONObject("logData")
								val pageId = logData?.optString("page_id")

								val validDataJson = CellUtil.buildWithTag(
									inputTag = pageId,
									srcDataArray = PuiUtil.filterBlocks(json.optJSONArray("data")),
									newTag = "sideMenu",
								)
								fragment.adapter.data = validDataJson
								CellUtil.applyStyles(fragment.adapter)
								fragment.adapter.notifyDataSetChanged()
								fragment.listView.setSelection(0)
								fragment.trackListExposure(true)
								// The flag is consumed once: the info area is shown for 3 s and
								// then hidden by `hideProgress`.
								if (IntroUtil.fashionSheetEnabled) {
									IntroUtil.fashionSheetEnabled = false
									fragment.binding.infoArea.visibility = View.VISIBLE
									fragment.lifecycleScope.launch {
										delay(3000L)

										fragment.hideProgress()
									}
								}
								fragment.scheduleVisibleReport(false)

							} else {
								fragment.showErrorState(true)
							}
						} else {
							fragment.showErrorState(true)
						}
					} ?: run {
					fragment.showErrorState(true)
				}
			} catch (e: Exception) {
				AppLog.logger.logException(TAG, e)
				fragment.showErrorState(true)
			}
		}

		/**
		 * Any request error clears the grid and shows the list error.
		 */
		private fun onRequestFailed(fragment: CategoryPageFragment, error: Throwable) {
			fragment.logError(error)
			fragment.showErrorState(true)
		}
	}

	// -------------------------------------------------------------------------
	// PUI request
	// -------------------------------------------------------------------------

	fun loadPui(puiUrl: String?) {
		// An empty URL only stops the refresh spinner and keeps the previous `currentPuiUrl`. The
		// URL is stored before the request, so retry reuses it even when the request fails.
		try {
			if (puiUrl.isNullOrEmpty()) {
				binding.swipeLayout.isRefreshing = false
				return
			}
			currentPuiUrl = puiUrl
			compositeDisposable.disposables.add(
				ApiCalls.requestText(puiUrl, -1, false)
					.subscribe(
						{ onPuiResponse(this, puiUrl, it) },
						{ onRequestFailed(this, it) }
					)
			)
		} catch (e: Exception) {
			logError(e)
			showErrorState(true)
		}
	}

}
