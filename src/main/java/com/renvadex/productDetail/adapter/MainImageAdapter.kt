/*
 * Feeds a ViewPager from a JSONObject that is read afresh on every count and page call, so setData
 * only changes what later calls see and nothing here calls notifyDataSetChanged. Image pages size
 * themselves in a completion callback once loaded. The video page is handed to ShareExoPlayerUtil
 * as soon as it is created.
 */
package com.renvadex.productDetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.subfragment.product.view.ProductTopVideoPlayerLayout
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * The pages of the product's main image: one per URL of the cell's "images", then the "movie"
 * when there is one. Each image page is tagged "Item<position>"; when it has loaded, onImageLoaded
 * gets its position, the pager's current page and its height (from the image's own ratio with
 * hasOriginRatio, else from ratioHeight).
 */
class MainImageAdapter(
    private val context: Context,
    private var cellData: JSONObject,
    private val logData: String?,
    private val viewPager: ViewPager,
    private val ratioHeight: () -> Int,
    private val onImageLoaded: (position: Int, currentItem: Int, height: Int, hasOriginRatio: Boolean) -> Unit,
) : PagerAdapter() {
    /**
     * Read inside each image's completion callback, so a change applies to images that finish
     * loading after it, not to images already sized.
     */
    private var hasOriginRatio = false

    val data: JSONObject get() = cellData

    fun setData(data: JSONObject) {
        cellData = data
    }

    fun setImageOriginRatio(hasOriginRatio: Boolean) {
        this.hasOriginRatio = hasOriginRatio
    }

    private val imageCount get() = cellData.optJSONArray("images")?.length() ?: 0

    /**
     * The movie page sits right after the last image: with 3 images and a movie, position 3 is the
     * video and getCount is 4; without a movie no position is video.
     */
    fun isVideoPosition(position: Int) = position == imageCount && cellData.optJSONObject("movie") != null

    override fun getCount() = imageCount + if (cellData.optJSONObject("movie") != null) 1 else 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page: View = if (isVideoPosition(position)) {
            ProductTopVideoPlayerLayout(context).also { layout ->
                layout.setMovieInfo(cellData.optJSONObject("movie")!!)
                // page_id is parsed from logData as JSON; an absent or empty id leaves the
                // layout's page id unset.
                logData?.let { JSONObject(it).optString("page_id") }?.takeIf { it.isNotEmpty() }?.let { layout.setPageId(it) }
                ShareExoPlayerUtil.playVideoAtIndex(context, layout, viewPager, position, layout, cellData, false, true, false, false)
            }
        } else {
            GlideImageView(context).also { image ->
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnCompleteListener(GlideImageView.OnCompleteListener { self, width, height ->
                    val pageHeight = if (hasOriginRatio && width > 0) self.width * height / width else ratioHeight()
                    self.layoutParams?.height = pageHeight
                    onImageLoaded(position, viewPager.currentItem, pageHeight, hasOriginRatio)
                })
                image.setImageUrl(cellData.optJSONArray("images")?.optString(position))
            }
        }
        // Every page, video included, gets this tag, so a page can be found by position with
        // findViewWithTag.
        page.tag = "Item$position"
        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, so
     * pages built from the old cellData do not stay after setData.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE
}
