/*
 * Renders a rank badge and a rank-change indicator inside an inflated layout. updateRanking is the
 * entry point. It decides whether the whole view is visible, then styles the rank text through
 * applyRankStyle. After that it shows either a built-in icon for a known variation keyword or the
 * caller's text, color and image URL. applyRankStyle builds the badge background from
 * ShapeDrawables tinted with one color at different alpha values. Within the visible path every
 * branch sets both the icon visibility and the image visibility, so a reused view does not keep an
 * earlier indicator.
 */
package com.renvadex.view.standard

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.RankingBinding

class RankingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this (the true argument) makes the inflated children direct content of this
     * ConstraintLayout.
     */
    private val binding = RankingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.imageView.defaultImageResId = DrawableIds.transparent
    }

    /**
     * An empty rank hides textView and leaves its text, color and background as they were. A false
     * isHighlight gives an outlined badge: text in bColor over a faint fill with a slightly
     * stronger stroke. True or null gives white text over a mostly opaque fill. Any exception
     * thrown while styling hides the view.
     */
    fun applyRankStyle(textView: TextView, rank:String, isHighlight:Boolean?, bColor:Int) {
        //visibility
        textView.visibility = if (rank.isNotEmpty()) View.VISIBLE else View.GONE

        if (textView.visibility == View.VISIBLE) {
            try {
                //text and content description
                textView.text = rank
                // The content description appends a fixed suffix to the rank for screen readers.
                textView.contentDescription = rank + "위"

                // Because this compares to false, a null isHighlight takes the highlighted branch.
                if (isHighlight == false) {
                    //text color
                    textView.setTextColor(bColor)

                    //background
                    textView.background = LayerDrawable(arrayOf(
                            ShapeDrawable().apply {
                                shape = RectShape()
                                paint.apply {
                                    color = bColor
                                    // Paint alpha runs from 0 to 255. It must be set after color,
                                    // because setting the color replaces the alpha with the
                                    // color's own.
                                    alpha = 10
                                    style = Paint.Style.FILL
                                }
                            },
                            ShapeDrawable().apply {
                                // This second layer is drawn above the fill and outlines the same
                                // rectangle, with a stroke width taken from dp2.
                                shape = RectShape()
                                paint.apply {
                                    color = bColor
                                    alpha = 25
                                    style = Paint.Style.STROKE
                                    strokeWidth = Mobile11stApplication.dp2.toFloat()
                                }
                            }
                    ))
                } else {
                    //text color
                    textView.setTextColor(Color.WHITE)

                    //background
                    textView.background = LayerDrawable(arrayOf(
                            ShapeDrawable().apply {
                                shape = RectShape()
                                paint.apply {
                                    color = bColor
                                    // 204 of 255 is about 80% opacity, so the white text sits on a
                                    // nearly solid block of bColor.
                                    alpha = 204
                                    style = Paint.Style.FILL
                                }
                            }
                    ))
                }
            } catch (e: Exception) {
                // A failure leaves no badge rather than a partly styled one.
                textView.visibility = View.GONE
            }
        }

    }


    /**
     * All parameters are optional. The view is shown when rank is non-null or variation is
     * non-empty; otherwise it becomes GONE and no child is touched. Example: rank "3" with
     * variation null gives a visible badge "3", the text variationValue or "", and both images
     * hidden.
     */
    fun updateRanking(
        rank:String? = null,
        isHighlight:Boolean? = null,
        variation:String? = null,
        variationValue:String? = null,
        backgroundColor:String? = null,
        variationImageUrl:String? = null,
        variationValueColor:String? = null
    ) {
        //visibility
        visibility = if (rank != null || variation?.isNotEmpty() == true) View.VISIBLE else View.GONE

        if (visibility == View.VISIBLE) {
            //rank.text
            if (rank != null) {
                // A non-empty backgroundColor is parsed with Color.parseColor, for example
                // "#FF0000". Otherwise the renvadex_red resource is used.
                applyRankStyle(
                    binding.rankTextView, rank, isHighlight, if (backgroundColor.isNullOrEmpty()) ResourcesCompat.getColor(
                        resources, ColorResources.renvadex_red, null
                    ) else Color.parseColor(backgroundColor)
                )
            } else {
                // A null rank still goes through applyRankStyle with an empty string, so the rank
                // text view is hidden when only a variation is shown.
                applyRankStyle(
                    binding.rankTextView, "", isHighlight, if (backgroundColor.isNullOrEmpty()) ResourcesCompat.getColor(
                        resources, ColorResources.renvadex_red, null
                    ) else Color.parseColor(backgroundColor)
                )
            }


            variation?.let {

                // Only these exact all-upper or all-lower keywords match, so "Up" falls through to
                // the generic path. Each matched branch returns early, which means
                // variationValueColor and variationImageUrl are ignored for known variations.
                when (it) {
                    "UP", "up" -> {
                        //color
                        binding.upsAndDownsTextView.setTextColor(
                            ContextCompat.getColor(
                                context, ColorResources.renvadex_red
                            )
                        )

                        //text
                        binding.upsAndDownsTextView.text = variationValue

                        //image
                        binding.rankIconImageView.setImageResource(DrawableIds.tiny_ico_up_15)

                        //visibility
                        binding.imageView.visibility = View.GONE
                        // The URL-driven image is hidden in favor of the built-in icon.
                        binding.rankIconImageView.visibility = View.VISIBLE

                        return
                    }

                    "NEW", "new" -> {
                        //text
                        binding.upsAndDownsTextView.text = ""

                        //image
                        binding.rankIconImageView.setImageResource(DrawableIds.tiny_ico_new)

                        //visibility
                        binding.imageView.visibility = View.GONE
                        binding.rankIconImageView.visibility = View.VISIBLE

                        return
                    }

                    "DOWN", "down" -> {
                        //color
                        binding.upsAndDownsTextView.setTextColor(
                            ContextCompat.getColor(
                                context, ColorResources.renvadex_blue
                            )
                        )

                        //text
                        binding.upsAndDownsTextView.text = variationValue

                        //image
                        binding.rankIconImageView.setImageResource(DrawableIds.tiny_ico_down_15)


                        //visibility
                        binding.imageView.visibility = View.GONE
                        binding.rankIconImageView.visibility = View.VISIBLE

                        return
                    }

                    "KEEP", "keep" -> {
                        //text
                        binding.upsAndDownsTextView.text = ""

                        //image
                        binding.rankIconImageView.setImageResource(DrawableIds.tiny_ico_keep)


                        //visibility
                        binding.imageView.visibility = View.GONE
                        binding.rankIconImageView.visibility = View.VISIBLE

                        return
                    }

                }
            }
            //color
            variationValueColor?.let { binding.upsAndDownsTextView.setTextColor(Color.parseColor(it)) }

            //text
            binding.upsAndDownsTextView.text = variationValue ?: ""

            //image
            if (variationImageUrl != null) {
                // This is the fallback for a null or unrecognized variation: the caller's color
                // and text were applied just above. A non-null URL is loaded into imageView, and
                // the built-in icon is hidden.
                binding.imageView.setImageUrl(variationImageUrl)

                //visibility
                binding.imageView.visibility = View.VISIBLE
                binding.rankIconImageView.visibility = View.GONE
            } else {
                //visibility
                binding.imageView.visibility = View.GONE
                // Without a URL neither image is shown, leaving only the text.
                binding.rankIconImageView.visibility = View.GONE
            }
        }
    }

}
