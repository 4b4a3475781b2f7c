/*
 * Shows a short, fading Snackbar whose built-in content is swapped for a custom inflated layout.
 * showSnackbar creates the Snackbar, empties its root view group and makes it transparent, then
 * inflates the custom binding and adds it. Offsets given in dp are turned into pixels and passed
 * with the message to bindLayout, which sets the margins and text before the Snackbar is shown.
 */
package com.renvadex.review.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvadex.photoreviewlibrary.databinding.ConfigurableSnackBarBinding
import com.renvadex.review.extention.dpToPx
import com.google.android.material.snackbar.Snackbar

abstract class SnackbarHelper {
    companion object {
        /**
         * offsetX and offsetY are in dp. They become the custom layout's start and bottom margins,
         * so offsetY = 8 gives a bottom margin of 8dp converted to pixels.
         */
        fun showSnackbar(
            view: View,
            anchorView: View? = null,
            offsetX: Float = 0F,
            offsetY: Float = 0F,
            message: String
        ) {
            val snackbar = Snackbar.make(
                view,
                message,
                Snackbar.LENGTH_SHORT
            ).setAnchorView(anchorView).setAnimationMode(Snackbar.ANIMATION_MODE_FADE)

            // Every default child of the Snackbar's root is removed and the background made
            // transparent, so only the custom layout added below is drawn.
            val snackbarLayout = snackbar.view.rootView as ViewGroup
            snackbarLayout.removeAllViews()
            snackbarLayout.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    android.R.color.transparent
                )
            )

            val customSnackBarView = ConfigurableSnackBarBinding.inflate(LayoutInflater.from(view.context))
            // Converted to pixels and truncated toward zero by toInt, because layout margins are
            // whole pixels.
            val offsetXPx = view.context.dpToPx(offsetX).toInt()
            val offsetYPx = view.context.dpToPx(offsetY).toInt()
            snackbarLayout.addView(customSnackBarView.root)
            bindLayout(
                binding = customSnackBarView,
                marginStart = offsetXPx,
                bottomMargin = offsetYPx,
                text = message,
            )
            snackbar.show()
        }

        /**
         * Each side image is shown only when its resource id is non-null; a null id leaves that
         * image view as the layout defines it.
         */
        private fun bindLayout(
            binding: ConfigurableSnackBarBinding,
            marginStart: Int,
            bottomMargin: Int,
            text: String,
            leftImageRes: Int? = null,
            rightImageRes: Int? = null
        ) {
            // The margins are written into the existing ConstraintLayout params, so the layout
            // must place snackBarLayout inside a ConstraintLayout or the cast throws.
            binding.snackBarLayout.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.marginStart = marginStart
                    this.bottomMargin = bottomMargin
                }
                leftImageRes?.let {
                    binding.leftImageView.apply {
                        visibility = View.VISIBLE
                        setImageResource(it)
                    }
                }

                rightImageRes?.let {
                    binding.rightImageView.apply {
                        visibility = View.VISIBLE
                        setImageResource(it)
                    }
                }
                binding.textView.text = text
            }
        }
    }
}
