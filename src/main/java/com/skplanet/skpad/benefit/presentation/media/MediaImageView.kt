/*
 * Shows a media image and sizes itself from an aspect ratio. Callers set the creative type, ratio,
 * ratio type and vertical flag through the setters, then call loadMediaImage, which passes the URL
 * to SKPAdImageLoader. For IMAGE creatives that are not vertical, a bitmap processor crops the
 * decoded bitmap and replaces aspectRatio with the ratio of the cropped size. Whenever that ratio
 * is positive, onMeasure sets an exact size from it. setCreativeType and setVertical must be
 * called before loadMediaImage (or before the processor runs) to affect cropping.
 */
package com.skplanet.skpad.benefit.presentation.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.skplanet.imageloader.Options
import com.skplanet.imageloader.imageLoaderOptions
import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener

/**
 * [ImageView] for displaying the image of media.
 * Image creatives that are not vertical are cropped by 16% at the top and the bottom,
 * and the aspect ratio is taken from the cropped image.
 */
@SuppressLint("PrivateResource")
internal class MediaImageView : AppCompatImageView, MediaViewComponent {
    companion object {
        const val DEFAULT_ASPECT_RATIO = 0.5225f
    }

    private var creativeType: Creative.Type? = null
    /**
     * Zero means no ratio yet, and onMeasure falls back to normal measuring. Both setAspectRatio
     * and the crop processor write this value.
     */
    private var aspectRatio = 0.0
    /**
     * WIDTH_FIXED treats the ratio as height/width; HEIGHT_FIXED treats it as width/height, both
     * here and in onMeasure.
     */
    private var aspectRatioType = MediaViewComponent.AspectRatioType.WIDTH_FIXED
    private var vertical = false

    private var nativeAd: NativeAd? = null
    private var campaignInteractor: CampaignInteractor? = null
    private var rewardEventListener: RewardEventListener? = null

    constructor(context: Context) : super(context) {
        configureScaleType()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configureScaleType()
    }

    private fun configureScaleType() {
        // FIT_XY stretches the drawable over the ratio-derived bounds, so the image fills the
        // exact size set in onMeasure without letterboxing.
        scaleType = ScaleType.FIT_XY
    }

    fun isVertical(): Boolean = vertical

    fun setVertical(vertical: Boolean) {
        this.vertical = vertical
    }

    override fun loadMediaImage(imageUrl: String) {
        // A processor is built only for IMAGE creatives; a creative type that is unset or
        // different loads the bitmap unchanged.
        val bitmapPostProcessor = if (Creative.Type.IMAGE == creativeType) {
            object : Options.BitmapProcessor {
                override fun process(bitmap: Bitmap): Bitmap {
                    if (isVertical()) {
                        return bitmap
                    }

                    val originWidth = bitmap.width
                    val originHeight = bitmap.height
                    // Example: a 1000x1000 bitmap gives position 160, and the crop keeps rows 160
                    // to 839, a height of 1000 - 320 = 680.
                    val position = (originHeight * 0.16).toInt()

                    val croppedBitmap = Bitmap.createBitmap(bitmap, 0, position, originWidth, originHeight - (position * 2))
                    // The source bitmap is released once the cropped copy exists.
                    bitmap.recycle()
                    // Example: a 1000x680 crop gives 0.68 under WIDTH_FIXED and about 1.47
                    // otherwise. No requestLayout is issued here, so the new ratio applies on the
                    // next measure pass.
                    aspectRatio = if (MediaViewComponent.AspectRatioType.WIDTH_FIXED == aspectRatioType) {
                        croppedBitmap.height.toFloat() / croppedBitmap.width
                    } else {
                        croppedBitmap.width.toFloat() / croppedBitmap.height
                    }.toDouble()

                    return croppedBitmap
                }
            }
        } else {
            null
        }

        // The same placeholder covers the loading, error and empty-URL states.
        val options = imageLoaderOptions {
            imageOptions {
                loadingImageResourceId = R.drawable.skpad_ic_placeholder
                errorImageResourceId = R.drawable.skpad_ic_placeholder
                emptyUrlImageResourceId = R.drawable.skpad_ic_placeholder
                this.bitmapProcessor = bitmapPostProcessor
            }
        }
        SKPAdImageLoader(context!!).displayImage(
            imageUrl,
            this,
            options
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)
            if (MediaViewComponent.AspectRatioType.WIDTH_FIXED == aspectRatioType) {
                // Width stays as given. Example: width 1080 with ratio 0.68 gives height 734.
                height = (width * aspectRatio).toInt()
            } else if (MediaViewComponent.AspectRatioType.HEIGHT_FIXED == aspectRatioType) {
                // A spec equal to 0 is UNSPECIFIED mode with size 0, so height is derived from
                // width. Otherwise width is derived from the given height.
                if (heightMeasureSpec == 0) {
                    height = (width / aspectRatio).toInt()
                } else {
                    width = (height * aspectRatio).toInt()
                }
            }
            // Both sizes are forced to EXACTLY. For a ratio type other than these two, the raw
            // spec sizes are used as exact sizes.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    width,
                    MeasureSpec.EXACTLY
                ), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // region MediaViewComponent interface
    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        // Relayout makes onMeasure pick up the new ratio at once. setAspectRatioType does not
        // request one.
        requestLayout()
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        this.aspectRatioType = aspectRatioType
    }

    override fun setCreativeType(creativeType: Creative.Type) {
        this.creativeType = creativeType
    }

    // Should not set [autoPlay]
    override fun setAutoPlayEnabled(enabled: Boolean) {}

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        this.campaignInteractor = campaignInteractor
    }

    override fun updateNativeCampaign(nativeCampaign: NativeAd?) {
        this.nativeAd = nativeCampaign
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }
    // endregion MediaViewComponent interface
}
