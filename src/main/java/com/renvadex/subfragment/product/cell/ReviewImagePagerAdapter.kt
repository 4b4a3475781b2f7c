/*
 * Supplies the pages of a review media pager from a JSON array, inflating one thumbnail view per
 * entry. Each page shows the entry's image. Entries whose viewType is not "img" also show a play
 * icon and hand the page's player layout to ShareExoPlayerUtil. A tap on a page goes through
 * onThumbnailClicked, which for "mov" entries may first show an autoplay-setting popup. When that
 * popup is dismissed, onVideoPlayRequested either takes the plain thumbnail-click path or
 * relayouts the player.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.renvadex.R
import com.renvadex.intro.Intro
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager
import com.renvadex.view.GlideImageView

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.util.Logger

class ReviewImagePagerAdapter(
    private val context: Context,
    private val images: JSONArray,
    private val rootView: View,
    private val pager: ShareExoPlayerViewPager,
    private val rowIndex: Int
) : PagerAdapter() {
    override fun getCount(): Int {
        return images.length()
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // The page key is the view itself, because instantiateItem returns the inflated view as
        // its key.
        return view === o
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        try {
            // The object received here is the view that instantiateItem returned for this
            // position.
            collection.removeView(view as View?)
        } catch (e: java.lang.Exception) {
            Logger.logError("ProductCellReviewRow", e)
        }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val row = R.layout.pcell_cell_review_row_img_item
        // The view is inflated with no parent and is attached only by the addView call further
        // down.
        val objThumb: View = inflater.inflate(row, null)
        try {
            val item = images.optJSONObject(position)
            // If the entry is not a JSON object, the view is returned unbound and without being
            // added to the container.
            if (item != null) {
                val imgUrl = item.optString("imgUrl")
                // Any viewType other than "img", including an empty one, takes the video branch.
                if ("img" == item.optString("viewType")) {
                    objThumb.findViewById<View>(R.id.play1).visibility = View.GONE
                } else {
                    objThumb.findViewById<View>(R.id.play1).visibility = View.VISIBLE
                    ShareExoPlayerUtil.playVideoAtIndex(
                        context,
                        rootView,
                        pager,
                        position,
                        objThumb.findViewById<BaseSharePlayerLayout>(R.id.productVideoPlayer),
                        item,
                        true,
                        false,
                        false,
                        false,
                        true
                    )
                }
                val itemImage = objThumb.findViewById<View>(R.id.img1) as GlideImageView
                itemImage.setDefaultImageResId(R.drawable.thum_default)
                itemImage.setImageUrl(imgUrl)
                itemImage.contentDescription = "사용자 등록 이미지, 포토리뷰 화면으로 이동 버튼"
                objThumb.tag = item

                // 이벤트 처리
                objThumb.setOnClickListener {
                    // The tapped view is passed twice: once as the page to relayout and once as
                    // the view for the click handler.
                    onThumbnailClicked(item, rowIndex, objThumb, it)
                }
                collection.addView(objThumb)
            }
        } catch (e: java.lang.Exception) {
            Logger.logError("ProductCellReviewRow", e)
        }
        return objThumb
    }

    companion object {

        /**
         * 썸네일 클릭, 동영상인 경우 자동재생 사용자 설정
         */
        private fun onThumbnailClicked(item: JSONObject, index: Int, v: View, view: View) {
            try {
                // 자동재생 사용자 설정
                if ("mov" == item.optString("viewType")) {
                    // A true result ends the tap here, and the dismiss listener then continues the
                    // flow.
                    if (Intro.showVideoAutoStartPopup(
                            "리뷰 동영상을 자동재생으로\n변경하고 편하게 보세요!",
                            "자동재생", "click.11seconds_popup.btn", Intro.VideoAutoStartSettingPopupType.PDP_REVIEW,
                            Intro.PopupDismissListener { onVideoPlayRequested(view, index, v) }
                        )
                    ) return
                }
                // Otherwise the tap is forwarded with the row index and a tracking key whose tab
                // placeholder is filled in by replaceReviewTab.
                ProductUtils.onReviewThumbnailClick(
                    view,
                    index,
                    ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_detail"),
                    MarketType.OM)

            } catch (e: java.lang.Exception) {
                Logger.logError("ProductCellReviewRow", e)
            }
        }

        /**
         * 자동재생 설정 팝업이 닫히면 영상을 플레이 시켜준다.
         */
        private fun onVideoPlayRequested(itemView: View, index: Int, v: View) {
            // If autoplay is still off after the popup, the tap falls back to the same path as a
            // plain thumbnail tap.
            if (!Intro.isVideoAutoPlayEnabled()) {
                ProductUtils.onReviewThumbnailClick(
                    itemView,
                    index,
                    ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_detail"),
                    MarketType.OM
                )
                return
            }
            // With autoplay on, only a relayout of this page's player is requested.
            v.findViewById<BaseSharePlayerLayout>(R.id.productVideoPlayer).requestLayout()
        }
    }
}
