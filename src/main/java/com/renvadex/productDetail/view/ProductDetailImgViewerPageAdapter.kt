/*
 * Supplies the pages of a ViewPager that shows product images from the "images" array inside
 * "prdImg", reusing pageCount images across a fixed, large page count so that swiping seems to
 * wrap around. Each page inflates its own binding, builds the image URL and loads its 600x600
 * form. When the first image finishes loading, a tip view is shown once per data object, tracked
 * by a flag written back into the shared JSON. The tip fades in over 100 ms, and hideTipTask fades
 * it out 2 seconds later. Close gestures from the zoom view go to the optional listener.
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
import com.renvadex.databinding.ProductDetailImgPageItemBinding
import com.renvadex.view.NetworkProductZoomImageView
import com.renvadex.view.TouchZoomImageView
import org.json.JSONObject
import com.renvadex.util.Logger

/**
 * pageCount must be above zero, because instantiateItem takes the position modulo pageCount.
 */
class ProductDetailImgViewerPageAdapter(
    private val context: Context,
    val data: JSONObject,
    private val pageCount: Int,
    val tipView: View,
    val listener: ProductDetailImgViewer.ImgViewerListener?
) : PagerAdapter() {
    private val tag = ProductDetailImgViewerPageAdapter::class.java.simpleName
    /**
     * The lazily read object is the same instance held in data, so the IMPRESSED_PAGER_TIP_ICON
     * flag put into it persists there.
     */
    private val imgJsonData by lazy { data.optJSONObject("prdImg") }
    /**
     * A single Runnable instance lets removeCallbacks cancel a pending hide before a new one is
     * posted, so only one hide stays queued.
     */
    private val hideTipTask = Runnable { showTipAnimation() }

    /**
     * Despite its name, this hides the tip: it fades from opaque to transparent over 300 ms and
     * then sets GONE.
     */
    private fun showTipAnimation() {
        try {
            val animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 300
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(dummy: Animation) {}
                override fun onAnimationRepeat(dummy: Animation) {}
                override fun onAnimationEnd(dummy: Animation) {
                    try {
                        tipView.visibility = View.GONE
                    } catch (e: Exception) {
                        Logger.logError(tag, e)
                    }
                }
            })
            tipView.startAnimation(animation)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // The page count does not depend on the number of images; with pageCount 5, position 2999
        // maps to image index 4.
        return 3000
    }

    /**
     * This legacy overload receives a plain View and casts it to ViewPager before removing the
     * page.
     */
    override fun destroyItem(container: View, position: Int, obj: Any) {
        try {
            val pager = container as ViewPager
            val v = obj as View
            pager.removeView(v)
        } catch (e: Exception) {
            Logger.logError(tag, e)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            val v = obj as View
            container.removeView(v)
        } catch (e: Exception) {
            Logger.logError(tag, e)
        }
    }

    /**
     * Example: position 7 with pageCount 3 gives index 1. If "images" holds only one entry, index
     * 1 is not below count, so url stays empty and only the default image is set, with no
     * listeners attached.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val li = LayoutInflater.from(context)
        val binding = ProductDetailImgPageItemBinding.bind(li.inflate(LayoutIds.product_detail_img_viewer_page_item, null))
        try {
            val index = position % pageCount
            val count = imgJsonData?.optJSONArray("images")?.length() ?: 0
            val url = if (index < count) {
                val relUrl = imgJsonData?.optJSONArray("images")?.optString(index) ?: ""
                DataManager.getInstance().getImageUrl(relUrl)
            } else {
                ""
            }
            // This asks for a larger image by rewriting the size token in the URL. It has no
            // effect if "300x300" is absent.
            val url600 = url.replace("300x300", "600x600")

            binding.img.setDefaultImageResId(DrawableIds.thum_default)
            if (url600.isNotEmpty()) {
                binding.img.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.img.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // The image stays hidden until onComplete makes it visible.
                binding.img.visibility = View.INVISIBLE
                binding.img.setImageUrl(url600)
                binding.img.setOnCompleteListener(object : NetworkProductZoomImageView.OnCompleteListener {
                    override fun onComplete(view: NetworkProductZoomImageView, width: Int, height: Int) {
                        try {
                            binding.img.visibility = View.VISIBLE
                            // 팁 아이콘은 아직 노출되지 않았을 때만 보여준다
                            if (imgJsonData?.optBoolean("IMPRESSED_PAGER_TIP_ICON", false) == false) {
                                imgJsonData?.put("IMPRESSED_PAGER_TIP_ICON", true)
                                tipView.visibility = View.VISIBLE
                                val animation = AlphaAnimation(0.0f, 1.0f)
                                animation.duration = 100
                                animation.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(dummy: Animation) {}
                                    override fun onAnimationRepeat(dummy: Animation) {}
                                    override fun onAnimationEnd(dummy: Animation) {
                                        try {
                                            tipView.visibility = View.VISIBLE
                                            binding.img.removeCallbacks(hideTipTask)
                                            binding.img.postDelayed(hideTipTask, 2000)
                                        } catch (e: Exception) {
                                            Logger.logError(tag, e)
                                        }
                                    }
                                })
                                tipView.startAnimation(animation)
                            } else {
                                tipView.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            Logger.logError(tag, e)
                        }
                    }
                })
                binding.img.setListener(object : TouchZoomImageView.OnCloseListener {
                    override fun onClose() {
                        try {
                            listener?.onClose()
                        } catch (e: Exception) {
                            Logger.logError(tag, e)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            Logger.logError(tag, e)
        }
        // The root is inserted at index 0 and returned as the page key, even when loading failed,
        // so isViewFromObject can match it.
        container.addView(binding.root, 0)
        return binding.root
    }
}
