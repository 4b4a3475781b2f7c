/*
 * Builds the pages of a product image gallery that pages round in a loop, and drives a tip
 * indicator that fades in and then out once per product. The adapter reads image URLs from the
 * "prdImg" object of the product JSON and inflates one zoomable page per position. When a page's
 * image finishes loading, ImgLoadCompleteListener shows it and, the first time only, fades the
 * indicator in. TipFadeInListener then schedules hideRunnable, which fades the indicator out, and
 * HideFadeListener hides it. The "shown once" flag is written back into the shared imgJson, so it
 * lasts as long as that JSON object does.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.ZoomImageBinding
import com.renvadex.util.AppLog
import com.renvadex.view.NetworkProductZoomImageView
import com.renvadex.view.TouchZoomImageView
import org.json.JSONObject

/**
 * 이미지 갤러리에 대한 어댑터
 */
class ProductDetailImgPagerAdapter(
    val context: Context,
    val productJson: JSONObject,
    val realCount: Int,
    val indicatorView: View,
    val listener: ProductDetailImgViewer.CloseListener?
) : PagerAdapter() {

    /**
     * Also read by the nested listeners through adapter.TAG.
     */
    private val TAG = ProductDetailImgPagerAdapter::class.java.simpleName

    /**
     * Read once from productJson on first use; ImgLoadCompleteListener later writes its flag into
     * this same object.
     */
    val imgJson by lazy { productJson.optJSONObject("prdImg") }

    // 인디케이터를 서서히 숨긴다
    val hideRunnable = Runnable {
        // Posted by TipFadeInListener 2000 ms after the tip appears; fades the indicator out over
        // 300 ms, and HideFadeListener then sets it to GONE.
        try {
            AlphaAnimation(1f, 0f).apply {
                duration = 300
                setAnimationListener(HideFadeListener(this@ProductDetailImgPagerAdapter))
                indicatorView.startAnimation(this)
            }
        } catch (ex: Exception) {
            AppLog.logger.logException(ex)
        }
    }

    /**
     * PagerAdapter에서 view를 관리해주는 산하에서 view의 생성이 필요할 때 호출( 실제로는 캐시의 용량을 지원하는 범위까지만 view생성요청이 된다 )
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ZoomImageBinding.bind(LayoutInflater.from(context)
            .inflate(LayoutIds.product_detail_img_viewer_page_item, null))

        try {
            // Maps the virtual position onto a real image, e.g. realCount 4 and position 2999 give
            // 2999 % 4 = 3; if realCount is 0 the modulo throws, the catch logs it and an empty
            // page is still added.
            val image_idx = position % realCount
            // A missing "images" array, or an index past its end, leaves the URL empty, so only
            // the default image is set and no listeners are attached.
            var imgurl = imgJson?.optJSONArray("images")?.let {
                if (image_idx < it.length()) {
                    DataManager.AppSettings
                        .resolveUrl(imgJson?.optJSONArray("images")?.optString(image_idx) ?: "")
                } else {
                    ""
                }
            } ?: ""

            // Swaps the size token in the URL; a URL without "300x300" is left unchanged.
            imgurl = imgurl.replace("300x300", "600x600")

            val zoomImage = binding.zoomImage
            zoomImage.setDefaultImageResId(DrawableIds.thum_default)
            if (imgurl.isNotEmpty()) {
                zoomImage.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                zoomImage.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Kept hidden until ImgLoadCompleteListener.onComplete makes it visible, so a
                // half-loaded image is never shown.
                zoomImage.visibility = View.INVISIBLE
                zoomImage.setImageUrl(imgurl)

                zoomImage.setOnCompleteListener(ImgLoadCompleteListener(zoomImage, this))
                zoomImage.setListener(object :
                    TouchZoomImageView.OnCloseListener {
                    override fun onClose() {
                        try {
                            listener?.onClose()
                        } catch (ex: Exception) {
                            AppLog.logger.logTaggedException(TAG, ex)
                        }
                    }
                })
            }
        } catch (ex: Exception) {
            AppLog.logger.logTaggedException(TAG, ex)
        }

        // The returned root is also the key that isViewFromObject compares against and that
        // destroyItem removes.
        container.addView(binding.root, 0)
        return binding.root
    }

    /**
     * PagerAdapter에서 view를 관리해주는 산하에서 view의 삭제가 필요할 때 호출( 실제로는 캐시의 용량을 지원하는 범위까지만 view삭제요청이 된다 )
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            container.removeView(obj as View)
        } catch (e: Exception) {
            AppLog.logger.logTaggedException(TAG, e)
        }
    }

    /**
     * Pager의 화면처리를 위한 가상의 무한룹 형성을 위해서 size를 리턴역할을 하는함수
     */
    override fun getCount(): Int {
        // A fixed 3000 virtual pages, wrapped onto the real images by position % realCount in
        // instantiateItem.
        return 1000 * 3
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    /**
     * Older overload of destroyItem; it expects the container to be the ViewPager itself.
     */
    override fun destroyItem(view: View, position: Int, `object`: Any) {
        try {
            (view as ViewPager).removeView(`object` as View)
        } catch (e: Exception) {
            AppLog.logger.logTaggedException(TAG, e)
        }
    }

    class ImgLoadCompleteListener(
        val zoomImage: NetworkProductZoomImageView,
        val adapter: ProductDetailImgPagerAdapter
    ) : NetworkProductZoomImageView.ZoomListener {

        override fun onComplete(view: NetworkProductZoomImageView, originalWidth: Int, originalHeight: Int) {
            try {
                zoomImage.visibility = View.VISIBLE

                // 아이콘을 보여줄지 체크한다.
                if (adapter.imgJson?.optBoolean("IMPRESSED_PAGER_TIP_ICON", false) == false) {
                    // Set before the animation starts, so every later page load for the same
                    // product goes to the else branch.
                    adapter.imgJson?.put("IMPRESSED_PAGER_TIP_ICON", true)
                    adapter.indicatorView.visibility = View.VISIBLE
                    AlphaAnimation(0f, 1f).apply {
                        duration = 100
                        setAnimationListener(TipFadeInListener(adapter, zoomImage))
                        adapter.indicatorView.startAnimation(this)
                    }
                } else {
                    // 아이콘을 보여주지 않는다
                    adapter.indicatorView.visibility = View.GONE
                }
            } catch (ex: Exception) {
                AppLog.logger.logTaggedException(adapter.TAG, ex)
            }
        }

        class TipFadeInListener(val adapter: ProductDetailImgPagerAdapter, val zoomImage: NetworkProductZoomImageView) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                try {
                    adapter.indicatorView.visibility = View.VISIBLE
                    // Drops any hide already pending, so only one fade-out is queued at a time.
                    zoomImage.removeCallbacks(adapter.hideRunnable)
                    zoomImage.postDelayed(adapter.hideRunnable, 2000)
                } catch (ex: Exception) {
                    AppLog.logger.logTaggedException(adapter.TAG, ex)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }
    }

    class HideFadeListener(val adapter: ProductDetailImgPagerAdapter) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            try {
                adapter.indicatorView.visibility = View.GONE
            } catch (ex: Exception) {
                AppLog.logger.logTaggedException(adapter.TAG, ex)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
