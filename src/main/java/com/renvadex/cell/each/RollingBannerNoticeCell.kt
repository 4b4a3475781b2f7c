/*
 * Builds and binds a list cell that shows a fixed title and rotates through the entries of the
 * data's "items" array, rolling one line out downward while the next rolls in. createListCell
 * inflates the view once, and updateListCell binds it to a JSONObject each time. The binding
 * starts an AnimatorSet whose RollingAnimatorListener advances the index, records it as
 * "currentPosition" in the data and restarts the set while the cell is shown. The click handler
 * reads that index to open the item on screen. A global-layout check stops the rolling once the
 * view is no longer shown.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder.ofFloat
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerNoticeRollingBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.ProductLog
import com.renvadex.tracker.TrackerManager
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every member sits in the companion object, so callers use the static factory and binder without
 * an instance.
 */
abstract class RollingBannerNoticeCell : CellTitleStyles() {
    companion object {

        /**
         * Not used for rolling; each bound cell keeps its own AnimatorSet in a tag on its root view.
         */
        private val animatorSet = AnimatorSet()

        /**
         * Each bound view stores its own running set in a tag keyed by the container's id, and
         * this reads it back; it returns null before the first bind with items.
         */
        private fun cellAnimatorSet(binding: BannerNoticeRollingBinding): AnimatorSet? =
            binding.root.getTag(binding.container.id) as? AnimatorSet

        @JvmStatic
        fun createListCell(context: Context?, data: JSONObject?, clickListener: CellClickListener?): View {

            val inflater = LayoutInflater.from(context)
            val binding = BannerNoticeRollingBinding.inflate(inflater)

            // This fires on every layout pass of the tree, so it catches the cell being detached
            // or hidden by an ancestor, when isShown becomes false.
            binding.root.viewTreeObserver.addOnGlobalLayoutListener {
                stopAnimationIfHidden(binding)
            }

            binding.root.setOnClickListener(::handleCellClick)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject, view: View, position: Int) {

            val binding = BannerNoticeRollingBinding.bind(view)

            try {
                binding.root.visibility = View.VISIBLE
                PuiUtil.bindLayoutMargins(context, binding.root, data)
                binding.title1.text = getTitle(data)
                getTitle1Color(data)?.let { titleColor ->
                    binding.title1.setTextColor(titleColor)
                    (binding.title1.background as GradientDrawable).setStroke(PuiUtil.dpToPx(1), titleColor)
                }

                createGradientBackground(data)?.let {
                    binding.container.background = it
                }
                val items = data.optJSONArray("items")

                // Views are rebound, so any set left from the previous bind is stopped first.
                // Listeners are removed before cancel because cancelling ends the set, and the old
                // listener's onAnimationEnd would otherwise advance the old data and restart.
                cellAnimatorSet(binding)?.let {
                    it.removeAllListeners()
                    it.cancel()
                }

                // A null or empty "items" array counts as having no items.
                if (items.hasItems()) {
                    val animatorSet = AnimatorSet()
                    binding.root.setTag(binding.container.id, animatorSet)
                    animatorSet.playTogether(
                        createSlideOutAnimator(binding.title2_1),
                        createSlideInAnimator(binding.title2_2)
                    )

                    // Each cycle is this delay plus the 850 ms slide, and the listener restarts
                    // the same set. An item therefore changes about every 3350 ms.
                    animatorSet.startDelay = 2500
                    animatorSet.addListener(RollingAnimatorListener(data, binding, items!!, animatorSet))

                    animatorSet.start()
                } else {
                    // When "items" is missing, getJSONArray throws, and the catch below hides the
                    // cell.
                    data.getJSONArray("items").optJSONObject(0)?.let {
                        val title = it.buildSpannableTitle()
                        binding.title2_1.text = title
                        binding.title2_2.text = title
                    }
                }
            } catch (e: Exception) {
                // Any failure while binding, including a title background that is not a
                // GradientDrawable, hides the cell rather than showing it half bound.
                AppLog.logException("CellPuiBannerNotice_Rolling", e)
                binding.root.visibility = View.GONE
            }
        }

        private fun handleCellClick(view: View) {
            val cellTag = view.tag as CellTag? ?: return
            val items = cellTag.data.optJSONArray("items")

            // optInt gives 0 when the rolling has never stored an index, so a click then targets
            // the first item.
            var currentPosition = 0
            if (items.hasItems()) {
                cellTag.data?.let { currentPosition = it.optInt("currentPosition") }
            }

            ClickTracker.trackClick(view, currentPosition)

            HbComponentManager.getInstance().openAppLink(items?.optJSONObject(currentPosition)?.optString("linkUrl"))
        }

        // Rolls the shown title out and the next item's title in, then advances to the next item
        private class RollingAnimatorListener(
            private val data: JSONObject,
            private val binding: BannerNoticeRollingBinding,
            private val items: JSONArray,
            private val animatorSet: AnimatorSet
        ) : Animator.AnimatorListener {

            /**
             * Starting from the stored index lets a rebind of the same data resume where the
             * rolling stopped.
             */
            private var position = data.optInt("currentPosition")
            private var nextPosition = 0

            /**
             * Wraps to the start. With 3 items, index 2 gives 3, which is not below the length of
             * 3, so it returns 0.
             */
            private fun nextIndex(currentIndex: Int) = (currentIndex + 1).takeUnless { it >= items.length() } ?: 0

            override fun onAnimationStart(animation: Animator) {
                nextPosition = nextIndex(position)
                binding.title2_1.text = items.optJSONObject(position).buildSpannableTitle()
                binding.title2_2.text = items.optJSONObject(nextPosition).buildSpannableTitle()
            }

            override fun onAnimationEnd(animation: Animator) {
                // The item that rolled out is logged as seen before the index moves on.
                binding.title2_1.alpha = 0f

                sendImpression(position, binding.root.tag as CellTag)

                // position moves on to the item now showing, and that index is stored for the
                // click handler.
                position = nextIndex(position)
                data.put("currentPosition", position)

                // The restart keeps running only while the view is on screen. A hidden cell stays
                // still until the next bind creates a new set.
                if (binding.root.isShown) {
                    animatorSet.start()
                } else {
                    animatorSet.cancel()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }

        private fun stopAnimationIfHidden(binding: BannerNoticeRollingBinding) {
            // Listeners are removed first so that end() cannot run onAnimationEnd, which would
            // advance the index and restart the set. end() leaves title2_1 faded out and title2_2
            // in place.
            if (binding.root.isShown.not()) {
                cellAnimatorSet(binding)?.let { animatorSet ->
                    animatorSet.removeAllListeners()
                    animatorSet.end()
                    animatorSet.cancel()
                }
            }
        }

        private fun JSONObject.buildSpannableTitle(): SpannableString {
            // An empty "title1" falls back to "title2". Both colours default to white when their
            // keys are absent.
            var title = optString("title1")
            if (title.isEmpty()) {
                title = optString("title2")
            }
            val boldTxt = optString("boldText")

            return buildHighlightedTitle(
                title, boldTxt,
                getColorOrDefault("textColor", Color.WHITE),
                getColorOrDefault("boldTextColor", Color.WHITE)
            )
        }

        private fun createSlideInAnimator(slideInTarget: View): ObjectAnimator {
            slideInTarget.clearAnimation()
            // The incoming line starts 100 px above its place and fully transparent. The explicit
            // start values reset it on every restart of the set.
            val animSlideIn = ObjectAnimator.ofPropertyValuesHolder(
                slideInTarget,
                ofFloat(View.TRANSLATION_Y, -100f, 0f),
                ofFloat(View.ALPHA, 0f, 1f)
            )
            animSlideIn.duration = 850L
            return animSlideIn
        }


        private fun createSlideOutAnimator(slideOutTarget: View): ObjectAnimator {
            slideOutTarget.clearAnimation()
            // The outgoing line moves 100 px down while fading out, so both lines travel in the
            // same direction.
            val animSlideOut = ObjectAnimator.ofPropertyValuesHolder(
                slideOutTarget,
                ofFloat(View.TRANSLATION_Y, 0f, 100f),
                ofFloat(View.ALPHA, 1f, 0f),
            )
            animSlideOut.duration = 850L
            return animSlideOut
        }

        private fun JSONArray?.hasItems(): Boolean {
            // A null array is treated as length 0.
            return (this?.length() ?: 0) > 0
        }

        private fun sendImpression(position: Int, tag: CellTag) {
            try {
                if(hasItemAt(position, tag)) {
                    tag.minHeight = 2
                    val productLog = ClickTracker.getProductLog(tag, position)
                    // The "GAIMPRESSED" flag in the product log's data body limits the impression
                    // to one send per product log while that body exists.
                    if(productLog != null && isNotGaImpressed(productLog)) {
                        productLog.dataBody?.put("GAIMPRESSED", "Y") // GA_IMPRESSED
                        TrackerManager.getInstance().sendProductImpression(productLog.product, AnalyticsTracker.getCurrentScreen(), null)
                        (AnalyticsTracker.getInstance()).addProductImpression(productLog, tag)
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged, so a tracking failure never stops the rolling.
                AppLog.e(e)
            }
        }

        private fun isNotGaImpressed(productLog: ProductLog): Boolean {
            return "Y" != (productLog.dataBody?.optString("GAIMPRESSED"))
        }

        private fun hasItemAt(position: Int, tag: CellTag): Boolean {
            // optJSONObject returns null for an index past the end or for a non-object entry, so
            // such positions send no impression.
            val items = tag.data.optJSONArray("items")
            return (items?.optJSONObject(position) != null)
        }
    }
}
