/*
 * Supplies the pages of a square product image gallery built from a header image, an image list
 * and an optional video. Page count and content both come from dataHolder.data: page 0 shows the
 * header image, pages 1 up to the image count minus one show images at the same index, and a movie
 * entry adds one trailing page hosting a video player. Pages are added to the pager found in
 * dataHolder.view, and getItemPosition forces every page to be rebuilt on a data change. The
 * videoPlayed flag is shared by all pages, and dialog keeps at most one image viewer open.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.TopGalleryItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.productDetail.view.ProductDetailImgViewer
import com.renvadex.subfragment.product.ImgViewerDialog
import com.renvadex.subfragment.product.view.ProductTopVideoPlayerLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class ProductCellTopGalleryPager(
    val context: Context,
    val rootView: View,
    val productJson: JSONObject,
    val dataHolder: CellCreator.CellTag,
    val videoPager: ShareExoPlayerViewPager

) : PagerAdapter() {
    /**
     * The open image viewer; set when one is shown and cleared by its onClose, so clicks while it
     * is showing open nothing new.
     */
    private var dialog: ImgViewerDialog? = null
    /**
     * Set on the first successful playback and never reset here, so video pages instantiated later
     * start with the cover image hidden.
     */
    private var videoPlayed = false
    private val logTag = "ProductCellTopGalleryPager"

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            (container as ViewPager).removeView(`object` as View)
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    fun getPhotoCount(): Int {
        try {
            // Pages minus the video page; with a header, four images and a movie, count is 5 and
            // this returns 4. The -1 fallback is reached only if an exception escapes.
            return if (hasMovie()) {
                count - 1
            } else {
                count
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }

        return -1
    }

    fun getLastPhotoIndex(): Int {
        try {
            // With a movie this is the index of the last page, the one instantiateItem fills with
            // the player; in the five-page example it is 4.
            return if (hasMovie()) {
                count - 1
            } else {
                -1
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
        return -1
    }

    override fun getCount(): Int {
        var cnt = 0;
        try {
            // The header contributes one page whatever the images array holds.
            if (dataHolder.data.has("headerImgUrl")) {
                cnt++;
            }
            if (dataHolder.data.optJSONArray("images") != null) {
                if (dataHolder.data.optJSONArray("images").length() > 0) {
                    // The array adds its length minus one because position 0 is taken by the
                    // header and images[0] is never shown; a header plus four images gives 1 + 3 =
                    // 4 pages.
                    cnt += dataHolder.data.optJSONArray("images").length() - 1
                }
            }
            // The video always takes one extra page at the end.
            return if (hasMovie()) {
                cnt + 1
            } else {
                cnt
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }

        return cnt
    }

    fun hasMovie(): Boolean {
        try {
            return dataHolder.data.has("movie");
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }

        return false;
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout: TopGalleryItemBinding = TopGalleryItemBinding.inflate(LayoutInflater.from(context))
        try {
            val img = layout.img;
            // Width and height are both the screen width, so every page is square, and these
            // values also size the image request further down.
            img.layoutParams.width = ScreenInfo.shared().widthPx
            img.layoutParams.height = ScreenInfo.shared().widthPx
            val brandIcon = layout.brandImage;
            val viewError = layout.viewError;
            val playerLayout = layout.productVideoPlayer;
            // Starts as the header URL; image pages replace it, while the video page keeps it as
            // its thumbnail.
            var resizeImgUrl: String? = DataManager.instance().resolveImageUrl(dataHolder.data.optString("headerImgUrl"));
            viewError.setVisibility(View.GONE);
            if (position == 0) {
                // Featured Image
                img.setVisibility(View.VISIBLE);
                brandIcon.setVisibility(View.VISIBLE);
                playerLayout.setVisibility(View.GONE);
            } else {
                // The position doubles as an index into images, matching getCount skipping
                // images[0]; positions at or past the array length, or any position when the array
                // is missing, go to the video branch.
                if (position < (dataHolder.data.optJSONArray("images")?.length() ?: 0)) {
                    // Product Image
                    resizeImgUrl = DataManager.instance().resolveThumbnailUrl(dataHolder.data.optJSONArray("images").optString(position));
                    img.setVisibility(View.VISIBLE);
                    brandIcon.setVisibility(View.VISIBLE);
                    playerLayout.setVisibility(View.GONE);
                } else {
                    if (hasMovie()) {
                        // Player
                        if (ShareExoPlayerUtil.isIntroBlocking() || videoPlayed) {
                            img.setVisibility(View.GONE);
                        } else {
                            img.setVisibility(View.VISIBLE);
                        }

                        brandIcon.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.VISIBLE);

                        val prdNo: String = productJson.optString("prdNo");
                        playerLayout.setProductNo(prdNo);
                        val movie: JSONObject = dataHolder.data.optJSONObject("movie");
                        playerLayout.setMovieInfo(movie);
                        playerLayout.setPageId("/prd_detail");

                        // The thumbnail is the header URL with its 300x300 segment swapped for
                        // 600x600, or empty when there is none.
                        playerLayout.setThumbnailImgUrl(resizeImgUrl?.replace("300x300", "600x600") ?: "");
                        playerLayout.setOnVideoPlaySuccessCallback(object : ProductTopVideoPlayerLayout.PlayResultCallback {
                            override fun onSuccess() {
                                videoPlayed = true;
                                viewError.setVisibility(View.GONE)
                                try {
                                    // When the cover is already hidden there is nothing to fade.
                                    if (img.getVisibility() != View.VISIBLE) return

                                    // Fades the cover from opaque to transparent over 1000 ms,
                                    // then sets it GONE so it stops covering the player.
                                    val anim: Animation = AlphaAnimation(1.0f, 0.0f)
                                    anim.setDuration(1000)
                                    anim.setAnimationListener(object : Animation.AnimationListener {
                                        override fun onAnimationStart(animation: Animation) {}
                                        override fun onAnimationEnd(animation: Animation) { img.setVisibility(View.GONE) }
                                        override fun onAnimationRepeat(animation: Animation) {}
                                    })
                                    img.startAnimation(anim)
                                } catch (e: Exception) {
                                    AppLog.logException(logTag, e)
                                }
                            }

                            override fun onFail() {
                                viewError.setVisibility(View.VISIBLE)
                            }
                        })

                        ShareExoPlayerUtil.playVideoAtIndex(context, rootView, videoPager, position, playerLayout, dataHolder.data, false, true, false, false, true)

                        // videoPager gets the same square size as the images.
                        videoPager.layoutParams.width = ScreenInfo.shared().widthPx
                        videoPager.layoutParams.height = ScreenInfo.shared().widthPx
                    }
                }
            }

            // Applies to every page, so URLs carrying 300x300 are requested at 600x600; URLs
            // without that text are unchanged.
            resizeImgUrl = resizeImgUrl?.replace("300x300", "600x600");
            img.setDefaultImageResId(DrawableIds.thum_default);
            img.setImageUrlWithSize(resizeImgUrl,
                img.layoutParams.width, img.layoutParams.height
            );

            // The full-screen viewer opens on click only when isLiteVersion is not exactly Y.
            if ("Y" != productJson.optString("isLiteVersion")) {
                img.setOnClickListener { v -> showRepresentativeImageDialog(this@ProductCellTopGalleryPager, v) }
            }

            val martName = dataHolder.data.optString("vendorIconType");
            // Runs after the per-position branches, so it decides brandIcon visibility for every
            // page, the video page included.
            if (martName.length > 0) {
                // Raised above the image so the logo is drawn on top of it.
                brandIcon.bringToFront()

                // 쇼핑몰 Icon 표시
                val logo = VendorIcon.findByMartName(martName);
                if (logo != null) {
                    brandIcon.setImageResource(logo.getLogoImage());
                    brandIcon.setVisibility(View.VISIBLE);
                } else {
                    brandIcon.setVisibility(View.GONE);
                }
            } else {
                brandIcon.setVisibility(View.GONE);
            }

            layout.root.setTag("Item" + position);
            val pager = dataHolder.view.findViewById<ViewPager>(ViewIds.pager)
            // Added at index 0 of the pager taken from dataHolder.view rather than to the
            // container argument; destroyItem later removes it through container.
            pager.addView(layout.root, 0);
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }

        // Returned even after an exception, so the pager always receives the page view that
        // isViewFromObject matches by identity.
        return layout.root
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reports every page as gone, so notifyDataSetChanged makes the pager destroy and
        // re-instantiate all pages.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
    override fun saveState(): Parcelable? = null

    @Suppress("unused")
    enum class VendorIcon(private val martName: String, private val logoImage: Int) {
        GS_MART(
                "gsmart", DrawableIds.logo_gsfresh
        ),
        HOMEPLUS_MART(
                "homeplus", DrawableIds.logo_homeplus
        ),
        HYUNDAI_DEPT(
                "hyundaiDept", DrawableIds.logo_hyundai
        ),
        LOTTE_DEPT(
                "lotteDept", DrawableIds.logo_lotte
        ),
        SSG_DEPT(
                "ssgDept", DrawableIds.logo_shinsegae
        ),
        EMART(
                "emart", DrawableIds.logo_emart
        ),
        EBOOK(
                "ebook", DrawableIds.logo_ebook
        ),
        LOTTE_MART(
                "lotteMart", DrawableIds.logo_lotte_mart
        );

        fun getLogoImage(): Int {
            return logoImage
        }

        companion object {
            /**
             * Keyed by lowercased martName and filled once when the companion is initialized.
             */
            private val logos: MutableMap<String, VendorIcon>

            fun findByMartName(martName: String): VendorIcon? {
                // Lowercases with the same default locale used to build the keys, so both sides
                // normalize alike.
                return logos[martName.lowercase(Locale.getDefault())]
            }

            init {
                logos = HashMap()
                for (logo in values()) {
                    logos[logo.martName.lowercase(Locale.getDefault())] = logo
                }
            }
        }
    }

    companion object {
        /**
         * Reads and writes the given pager's private dialog field, so the open-viewer state lives
         * on the adapter instance.
         */
        private fun showRepresentativeImageDialog(pager: ProductCellTopGalleryPager, v: View) {
            try {
                ClickTracker.trackClick(v, TrackingLog("click.atf.representative_image", Log20BodyField.SEND_IMPRESSION, "Y"))
                // The click is tracked before this check, so repeated clicks are logged even when
                // no new dialog opens.
                if (pager.dialog != null && pager.dialog!!.isShowing()) return

                // Intro.instance!! throws when there is no instance; the catch below logs it and
                // no viewer opens.
                pager.dialog = ImgViewerDialog(Intro.instance!!, object : ProductDetailImgViewer.Listener {
                            override fun setCurrentPage(position: Int) {
                                try {
                                    // Paging in the viewer moves videoPager to the same position,
                                    // keeping the gallery in step.
                                    pager.videoPager.setCurrentItem(position)
                                } catch (e: Exception) {
                                    AppLog.logException(pager.logTag, e)
                                }
                            }

                            // Clearing the reference lets the next click build a new viewer.
                            override fun onClose() { pager.dialog = null }
                        })

                pager.dialog!!.setData(pager.productJson)
                pager.dialog!!.show()
            } catch (e: Exception) {
                AppLog.logException(pager.logTag, e);
            }
        }
    }
}
