/*
 * Shows a product's photo reviews as a ListView in which each row holds three image cells, and
 * loads pages of JSON as the user scrolls. On view creation, initViews binds the views, starts the
 * loading animation and requests the first page for productNo. handleFirstResponse then builds a
 * fresh adapter and PhotoGallery, and each later page fetched by loadNextPage is appended to that
 * same gallery. The adapter maps row and slot to image index row*3+slot, hides slots past the last
 * image, and opens an item's detailApi when its cell is tapped. The loadingMore flag keeps at most
 * one next-page request outstanding, and configuration changes rebuild the grid through a gate
 * while keeping the scroll position.
 */
package com.renvadex.subfragment.review.ui.fragment

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.NativeFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.Logger
import com.renvadex.util.ScreenSizeChangeGate
import com.renvadex.view.GlideImageView

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GridPhotoReviewFragment : NativeFragment() {
    private lateinit var gridPhotoView: View
    private lateinit var progressBarLayout: View
    private lateinit var failedLayout: View
    private lateinit var titleView: TextView
    private lateinit var cancelButton: ImageView

    /**
     * 서버 응답 images 자체를 보관하고, 그리드 렌더링 시 3개씩 끊어서 표시
     * - 마지막 행이 3개 미만이면 남는 칸은 INVISIBLE → 고정폭(3칸) 유지
     */
    private var gallery: PhotoGallery? = null
    /**
     * Created by setupGrid, so it stays null until the first response is handled;
     * onConfigurationChanged checks it before rebuilding.
     */
    private var gridAdapter: BaseAdapter? = null

    /**
     * Filled from the ARG_STRING argument in onCreate and sent as the first-page request; it stays
     * empty when that argument is absent.
     */
    private var productNo = ""

    /**
     * Set while a next-page request is outstanding and cleared in that response's finally block
     * when the body is non-null.
     */
    private var loadingMore: Boolean = false

    /**
     * Starts true and is set false by initViews, after which onCreateView may reuse the stored
     * container instead of inflating again.
     */
    private var isInitialized = true

    /**
     * Queues grid rebuilds after configuration changes; onDestroyView cancels anything still
     * pending.
     */
    private val sizeChangeGate = ScreenSizeChangeGate()

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        // Nothing to rebuild before the first response, because rebuildGridKeepPosition needs both
        // an adapter and the list.
        if (gridAdapter == null || listView == null) return

        sizeChangeGate.scheduleUpdate(Runnable {
            rebuildGridKeepPosition()
        })
    }

    /**
     * 재구성 시 스크롤 위치 유지.
     */
    private fun rebuildGridKeepPosition() {
        // Row index and pixel offset are read before setupGrid swaps the adapter. For example, row
        // 5 scrolled up by 40px gives first=5 and top=-40, and setSelectionFromTop(5, -40) returns
        // to that spot.
        val first = listView.firstVisiblePosition
        val top = if (listView.getChildAt(0) != null) listView.getChildAt(0).top else 0

        Logger.logger.debug("GridPhotoReviewFragment", "onWindowSize GridPhotoReviewFragment.rebuildGrid start firstPos=$first topOffset=$top")
        // A new adapter makes every row re-bind, which reapplies computeRowHeight for the current
        // screen width.
        setupGrid()
        // 스크롤 위치 복원
        listView.setSelectionFromTop(first, top)
        Logger.logger.debug("GridPhotoReviewFragment", "onWindowSize GridPhotoReviewFragment.rebuildGrid done")
    }

    override fun onDestroyView() {
        // Drops any queued rebuild so it cannot run against the list once the view is destroyed.
        sizeChangeGate.cancelPending()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            it.getString("ARG_STRING")?.let { productNo = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // After the first initViews, the stored container is reused only if it has no parent,
        // since a view still attached elsewhere cannot be returned as a new fragment view;
        // otherwise a fresh layout is inflated.
        if (!isInitialized && container != null) {
            val v: View? = this.container
            if (v != null && v.parent == null) {
                return v
            }
        }

        val savedView = inflater.inflate(
            LayoutIds.fragment_grid_photo_review, container, false
        )
        return if (savedView != null) {
            // initViews wires the views and starts the first-page request before the view is
            // returned.
            initViews(savedView)
            savedView
        } else {
            null
        }
    }

    private fun onCancelClicked(v: View) {
        // Logging
        ClickTracker.trackClick(v)
        HbComponentManager.getInstance().openAppLink("app://history/back")
    }

    @Throws(JSONException::class)
    private fun handleFirstResponse(response: String) {
        // Malformed text throws here before setupGrid runs; the caller logs it and still hides the
        // loading views.
        val data = JSONObject(response)

        // Must run before applyGalleryData, which calls notifyDataSetChanged on gridAdapter.
        setupGrid()
        applyGalleryData(data, false)
    }

    //==========================================================================
    // 그리드 셋업
    //==========================================================================

    private fun setupGrid() {
        // Each call creates a new adapter and a new scroll listener and replaces the ones already
        // on listView. The adapter reads the fragment's gallery field each time it is queried.
        gridAdapter = object : BaseAdapter() {

            // Parallel per-slot id tables: index 0, 1 or 2 selects the left, middle or right cell
            // of a row layout.
            private val imageViewIds = intArrayOf(ViewIds.img1, ViewIds.img2, ViewIds.img3)
            private val movieBadgeIds = intArrayOf(ViewIds.mov1, ViewIds.mov2, ViewIds.mov3)
            private val countViewIds = intArrayOf(ViewIds.count1, ViewIds.count2, ViewIds.count3)
            private val itemLayoutIds = intArrayOf(ViewIds.item1_layout, ViewIds.item2_layout, ViewIds.item3_layout)

            fun onCellClick(v : View) {
                try {
                    ClickTracker.trackClick(this@GridPhotoReviewFragment.getView())

                    // The tag is the PhotoGalleryItem set in bindCell; a cell without a tag does
                    // nothing.
                    val item = v.tag as PhotoGalleryItem?
                    if (item == null) return
                    if (item.detailApi.isNotBlank()) {
                        // Example: detailApi "X?id=1" with contentsMappingNo 12 opens
                        // "X?id=1&contMapNo=12"; a mapping number of 0 or less leaves detailApi
                        // unchanged.
                        val url =
                            if (item.contentsMappingNo > 0) item.detailApi + "&contMapNo=" + item.contentsMappingNo
                            else item.detailApi
                        HbComponentManager.getInstance().openAppLink(url)
                    }
                } catch (e: Exception) {
                    Logger.logger.logException("GridPhotoReviewFragment", e)
                    // Any failure while opening the link switches the whole screen to the failed
                    // layout.
                    showFailedState()
                }
            }

            fun bindCell(gallery: PhotoGallery, rowIndex: Int, slotIndex: Int, rowView: View) {
                // Example: row 4, slot 2 reads images[14].
                val dataIndex = rowIndex * 3 + slotIndex
                try {
                    // With 10 images, the last row is row 3 and its slots 1 and 2 map to indices
                    // 10 and 11, so they are hidden. INVISIBLE keeps three equal columns, and the
                    // image still gets its height so the row height matches the others.
                    if (dataIndex >= gallery.images.size) {
                        // 데이터 없음 → INVISIBLE
                        rowView.findViewById<View>(itemLayoutIds[slotIndex]).visibility = View.INVISIBLE
                        val iv = rowView.findViewById<View>(imageViewIds[slotIndex]) as GlideImageView
                        iv.layoutParams.height = computeRowHeight()
                        return
                    }

                    val item = gallery.images[dataIndex]

                    // 셀 바인딩
                    val cell = rowView.findViewById<View>(itemLayoutIds[slotIndex])
                    // Listener, visibility and tag are reset on every bind because recycled rows
                    // move between positions and may have been hidden before.
                    cell.setOnClickListener(::onCellClick)
                    cell.visibility = View.VISIBLE
                    cell.tag = item

                    // 이미지
                    val iv = rowView.findViewById<View>(imageViewIds[slotIndex]) as GlideImageView
                    iv.layoutParams.height = computeRowHeight()
                    iv.setDefaultImageResId(com.renvadex.DrawableIds.thum_default)
                    iv.setImageUrl(
                        DataManager.getInstance().getImageUrl(item.imageUrl)
                    )

                    // 동영상 배지
                    val mov = rowView.findViewById<View>(movieBadgeIds[slotIndex])
                    // The badge shows only for the type code "07"; any other value hides it.
                    mov.visibility = if ("07" == item.contentsImageType) View.VISIBLE else View.GONE

                    // 갯수 표시
                    val count = rowView.findViewById<TextView>(countViewIds[slotIndex])
                    // Counts of 0 or 1 are hidden, and counts of 2 or more are shown as text.
                    if (item.contentsCount <= 1) {
                        count.visibility = View.GONE
                    } else {
                        count.text = item.contentsCount.toString()
                        count.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    // A failing cell is only logged, and the other slots of the row are still
                    // bound by getView.
                    Logger.logger.logException("GridPhotoReviewFragment", e)
                }
            }

            override fun getCount(): Int {
                // 총 아이템 수를 3으로 나누어 행 수를 계산
                return gallery?.let {
                    // Rounds up: 10 images give 3 full rows plus a remainder of 1, so 4 rows; no
                    // gallery or no images gives 0.
                    val rows = it.images.size
                    val quotient = rows / 3
                    val remainder = rows % 3
                    quotient + if (remainder > 0) 1 else 0
                } ?: 0
            }

            override fun getItem(position: Int): Any? {
                return gallery?.let {
                    // 행 위치의 첫 아이템 반환
                    val index = position * 3
                    it.images[index]
                } ?: 0
            }

            override fun getItemId(position: Int): Long {
                // The id is the row's first image index, for example 6 for row 2.
                return (position * 3).toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // Reuses the recycled row when one is passed in; otherwise it inflates
                // photo_review_grid_row without a parent.
                val spinnerView = convertView ?: LayoutInflater.from(context)
                    .inflate(LayoutIds.photo_review_grid_row, null)

                try {
                    gallery?.let {
                        bindCell(it, position, 0, spinnerView)
                        bindCell(it, position, 1, spinnerView)
                        bindCell(it, position, 2, spinnerView)
                    }
                } catch (e: Exception) {
                    // An exception escaping the bind calls switches the screen to the failed
                    // layout.
                    showFailedState()
                    Logger.logger.logException("GridPhotoReviewFragment", e)
                }

                return spinnerView
            }
        }

        listView.setAdapter(gridAdapter)

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                try {
                    // 마지막에서 두번째 줄 끝나면 추가 데이터 요청
                    if (gridAdapter!!.count > 0) {
                        // Example: with 10 rows, showing rows 6 to 8 gives 6+3=9, which is greater
                        // than 8, so the next page is requested. onScroll fires repeatedly, so
                        // loadNextPage's own loadingMore and hasNextPage checks keep it from
                        // starting duplicate requests.
                        if (firstVisibleItem + visibleItemCount > gridAdapter!!.count - 2) {
                            loadNextPage()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logger.logException("GridPhotoReviewFragment", e)
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // 아직 처리는 없는 영역
            }
        })
    }

    private fun computeRowHeight(): Int {
        // Screen width minus 48dp, split into three. For example, if 48dp converts to 144px, a
        // width of 1080px gives (1080-144)/3 = 312px per cell height.
        val w = ScreenInfo.shared().widthPx
        val margin = LayoutUtil.dpToPx(48f, context).toInt()
        return (w - margin) / 3
    }

    private fun hideLoadingViews() {
        // Leaves gridPhotoView untouched, so the grid shows once loading ends.
        progressBarLayout.visibility = View.GONE
        failedLayout.visibility = View.GONE
    }

    private fun initViews(v: View) {
        // This stored container is what onCreateView may return on later calls.
        container = v as ViewGroup?

        // 최초 진입 시에만 layout 재생성
        if (isInitialized) {
            isInitialized = false
        }

        gridPhotoView = v.findViewById<View>(ViewIds.gridPhotoView)
        progressBarLayout = v.findViewById<View>(ViewIds.progressBarLayout)
        failedLayout = v.findViewById<View>(ViewIds.failedLayout)

        titleView = v.findViewById<TextView>(ViewIds.tv_title_photo)
        titleView.text = titleView.resources.getString(StringResources2.review_grid_title)

        // Must be bound here because setupGrid and onConfigurationChanged both depend on it.
        listView = v.findViewById<View>(ViewIds.listView) as ListView?

        cancelButton = v.findViewById<ImageView>(ViewIds.btnCancel)
        cancelButton.setOnClickListener(::onCancelClicked)

        // Builds a looping six-frame loading animation at 300 ms per frame; if this fails it is
        // only logged and the request still starts.
        try {
            val progressBar: ImageView = progressBarLayout.findViewById<View>(ViewIds.progressBar) as ImageView
            val progressAnimation = AnimationDrawable()
            progressAnimation.addFrame(resources.getDrawable(DrawableIds.ic_pageloading01), 300)
            progressAnimation.addFrame(resources.getDrawable(DrawableIds.ic_pageloading02), 300)
            progressAnimation.addFrame(resources.getDrawable(DrawableIds.ic_pageloading03), 300)
            progressAnimation.addFrame(resources.getDrawable(DrawableIds.ic_pageloading04), 300)
            progressAnimation.addFrame(resources.getDrawable(DrawableIds.ic_pageloading05), 300)
            progressAnimation.addFrame(resources.getDrawable(DrawableIds.ic_pageloading06), 300)
            progressAnimation.isOneShot = false
            progressBar.setImageDrawable(progressAnimation)
            progressAnimation.start()
            showProgress()
        } catch (e: Exception) {
            Logger.logger.logException("GridPhotoReviewFragment", e)
        }

        // The first-page request is keyed by productNo; its callbacks touch progressBarLayout,
        // failedLayout and listView, which are all bound above.
        ApiCalls.startCall(this.productNo, -1, true, object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.logger.debug("GridPhotoReviewFragment", "GridPhotoReviewFragment url load failed.")

                showFailedState()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                val v = response.body()
                // A response without a body goes straight to the failed layout.
                if (v == null) {
                    showFailedState()
                } else {
                    try {
                        handleFirstResponse(v)
                    } catch (e: Exception) {
                        Logger.logger.logException("GridPhotoReviewFragment", e)
                    } finally {
                        // Loading views are hidden even if parsing threw, so the spinner does not
                        // stay up after a response with a body.
                        hideLoadingViews()
                    }
                }
            }
        })
    }

    /**
     * With isAdd false, a new PhotoGallery replaces the old one and keeps the raw JSON, productNo
     * and totalCount. With isAdd true, the existing gallery and its images are kept. In both cases
     * the paging fields are overwritten with this page's values, images are appended, and the
     * adapter is notified.
     */
    private fun applyGalleryData(data: JSONObject?, isAdd: Boolean) {
        try {
            // gallery 생성
            if (!isAdd) {
                gallery = PhotoGallery()
                gallery!!.data = data
                gallery!!.productNo = data!!.optString("productNo")
                gallery!!.totalCount = data.optInt("totalCount")
            }

            // Because these fields come from the latest page, the next loadNextPage uses this
            // response's hasNextPage and nextApi.
            gallery?.hasNextPage = data!!.optBoolean("hasNextPage")
            gallery?.size = data!!.optInt("size")
            gallery?.page = data!!.optInt("page")
            gallery?.nextApi = data!!.optString("nextApi")

            // A missing images array adds nothing, and null entries are skipped. The opt getters
            // give 0 or an empty string for absent fields.
            val imagesArray = data!!.optJSONArray("images")
            if (imagesArray != null) {
                val length = imagesArray.length()
                for (i in 0 until length) {
                    val jsonObject = imagesArray.optJSONObject(i)
                    if (jsonObject != null) {
                        val item = PhotoGalleryItem()
                        item.contentsNo = jsonObject.optInt("contentsNo")
                        item.contentImageNo = jsonObject.optInt("contentImageNo")
                        item.highRankImageNo = jsonObject.optInt("highRankImageNo")
                        item.contentsImageType = jsonObject.optString("contentsImageType")
                        item.imageUrl = jsonObject.optString("imageUrl")
                        item.movieObjectNo = jsonObject.optInt("movieObjectNo")
                        item.contentsMappingNo = jsonObject.optInt("contentsMappingNo")
                        item.detailApi = jsonObject.optString("detailApi")
                        item.contentsCount = jsonObject.optInt("contentsCount")

                        gallery?.images?.add(item)
                    }
                }
            }

            // gridAdapter must exist at this point; handleFirstResponse ensures this by calling
            // setupGrid first.
            gridAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            // Errors are only logged, and any images appended before the failure stay in the
            // gallery.
            Logger.logger.logThrowable(e)
        }
    }

    private fun showFailedState() {
        // Hides the grid and the progress view together so that only the failed layout remains.
        gridPhotoView.visibility = View.GONE
        progressBarLayout.visibility = View.GONE
        failedLayout.visibility = View.VISIBLE
    }

    fun loadNextPage() {
        // Returns at once while a request is outstanding, and does nothing when there is no
        // gallery or hasNextPage is false.
        if (loadingMore) return
        if (gallery != null && gallery!!.hasNextPage) {
            loadingMore = true

            ApiCalls.startCall(gallery!!.nextApi, -1, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A failed next page replaces the grid with the failed layout.
                    showFailedState()
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val v = response.body()
                    if (v != null) {
                        try {
                            // isAdd true appends this page's images to the current gallery instead
                            // of replacing it.
                            applyGalleryData(JSONObject(v), true)
                        } catch (e: Exception) {
                            Logger.logger.logException("GridPhotoReviewFragment", e)
                        } finally {
                            loadingMore = false
                            hideLoadingViews()
                        }
                    }
                }
            })
        }
    }

    private fun showProgress() {
        // Only the loading views change here; the grid's own visibility is left as it is.
        progressBarLayout.visibility = View.VISIBLE
        failedLayout.visibility = View.GONE
    }

    companion object

}
