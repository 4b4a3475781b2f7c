/*
 * Binds a deal banner cell in the product detail list from the "deal" object inside a JSON cell:
 * an icon, a title, a selling-count line, an optional link row, a help button and a countdown.
 * createCell wires the help button once per holder, and updateCell fills the views on every bind
 * through initLinkLayout and setupTimer. The help button reads the deal JSON that updateCell
 * stores in its tag, so showDealHelpDialog does nothing before the first bind. A single countdown
 * timer lives in the companion and is shared by every cell, and building a new timer cancels the
 * previous one.
 */
package com.renvadex.productDetail.cell

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.renvadex.DrawableIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.DealCellBinding
import com.renvadex.manager.AppManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.DealProductsDialog
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.DealUtils
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.subfragment.product.HelpDialog
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.setClickEnabled
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class DealTop {
    companion object {
        private val TAG: String = DealTop::class.java.simpleName
        /**
         * Fallback colour for the title and link text. optString gives "" for a missing key, and
         * parseColor throws on that or on any bad value, so the fallback is used in both cases.
         */
        private const val defaultColor = "#ff0038"

        /**
         * Only the most recently built timer is reachable here, so at most one deal countdown is
         * controlled from outside at a time.
         */
        private var countDownTimer: CountDownTimer? = null

        /**
         * CountDownTimer.start restarts from the duration given at construction. The shown time
         * stays correct because onTick recomputes it from the end time.
         */
        fun startTimer() {
            countDownTimer?.start()
        }

        fun cancelTimer() {
            countDownTimer?.cancel()
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as DealCellBinding

            // The handler gets its data from the button's tag, which updateCell sets, so the click
            // listener never needs to be rebound.
            binding.helpButton.setOnClickWithDebounce { showDealHelpDialog(binding, it) }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as DealCellBinding

            val deal = cellData.optJSONObject("deal")
            // With no deal object the method returns early, and the views keep whatever a previous
            // bind left in them.
            deal ?: return

            val marketType = MarketType.fromJson(cellData)

            Glide.with(binding.root.context)
                .load(deal.optString("icon"))
                .override(Target.SIZE_ORIGINAL, PuiUtil.dpToPx(20))
                .into(binding.iconImage)

            // A missing "text" key yields "", which hides the title.
            binding.titleText.visibility = if (deal.optString("text").isNotEmpty()) View.VISIBLE else View.GONE
            binding.titleText.text = deal.optString("text")

            binding.titleText.setTextColor(
                runCatching {
                    Color.parseColor(deal.optString("textColor"))
                }.getOrDefault(Color.parseColor(defaultColor))
            )

            binding.sellingCountText.text = deal.optString("sellingCountMessage")
            // The selling count is hidden for ACME, while the link row in initLinkLayout is shown
            // only for ACME.
            binding.sellingCountText.visibility = if (deal.optString("sellingCountMessage").isNotEmpty()
                && marketType != MarketType.ACME
            ) View.VISIBLE else View.GONE

            initLinkLayout(holder, deal, marketType)

            // The button is enabled only when both a help title and a help URL exist. The block
            // stores the deal in the button's tag for showDealHelpDialog.
            binding.helpButton.setClickEnabled(
                deal.optString("dealHelpTitle").isNotEmpty() && deal.optString("dealHelpLinkUrl").isNotEmpty()
            ) {
                it.tag = deal
            }

            setupTimer(holder, deal)
        }

        private fun initLinkLayout(holder: BindingViewHolder, data: JSONObject, marketType: MarketType) {
            val binding = holder.binding as DealCellBinding

            val linkText = data.optString("linkText")

            val visible = linkText.isNotEmpty() && marketType == MarketType.ACME

            // With the link row shown, the timer's right-to-left constraint is unset. Otherwise
            // the timer is pinned to the left of sellingCountText. The params are assigned back so
            // the layout picks up the change.
            val endAlertFontLayoutParams = binding.timerText.layoutParams as ConstraintLayout.LayoutParams
            endAlertFontLayoutParams.rightToLeft = if (visible) {
                ConstraintSet.UNSET
            } else {
                binding.sellingCountText.id
            }
            binding.timerText.layoutParams = endAlertFontLayoutParams

            binding.linkLayout.visibility = if (visible) View.VISIBLE else View.GONE

            val linkTextColor = data.optString("linkTextColor")

            // Sets the link text and its colour, then passes the same colour on to tint the arrow.
            val color = runCatching {
                Color.parseColor(linkTextColor)
            }.getOrElse {
                Color.parseColor(defaultColor)
            }.let {
                binding.linkTextView.text = linkText
                binding.linkTextView.setTextColor(it)

                it
            }

            // mutate gives this cell its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            ContextCompat.getDrawable(
                holder.parent.context,
                DrawableIds.navi_checkmark_small_chevron_right
            )?.mutate()?.let {
                // BlendModeColorFilter needs API 29. Older devices use the deprecated PorterDuff
                // overload with MULTIPLY.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                } else {
                    @Suppress("DEPRECATION")
                    it.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }

                binding.linkArrowImage.setImageDrawable(it)
            }

            // The impression is logged whenever the key exists, even when the link row is hidden
            // because the text is empty or the market is not ACME.
            if (data.has("linkText")) {
                ProductDetailHelper.logImpression(
                    holder.parent.context,
                    data,
                    TrackingEvent("impression.atf.option_all", 57, data.optString("text"), 64, "Y").apply {
                        // App detail params are attached only when the delegate's detail JSON has
                        // an "appDetail" object; otherwise the value is null.
                        appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")?.let {
                            AppDetailUtils.getAppDetailParams(it)
                        }
                    }
                )
            }

            binding.linkLayout.setOnClickListener { onDealOptionClick(data, it) }
        }

        /**
         * Tracks the click first, then hands the link to showLinkPopup. Its success callback opens
         * the deal products dialog, and its failure callback only logs.
         */
        private fun onDealOptionClick(data: JSONObject, view: View) {
            Tracker.track(
                view, TrackingEvent("click.atf.option_all", 57, data.optString("text"), 64, "Y")
            )

            val linkUrl = data.optString("link")

            ClipboardUtils.showLinkPopup(linkUrl, { showDealProductsDialog(it) }) {
                Logger.fe(TAG, it.message)
            }
        }

        private fun showDealProductsDialog(data: JSONObject) {
            // The dialog is shown only when the current root fragment is a ProductDetailFragment;
            // otherwise the result is dropped.
            val fragment = AppManager.getInstance().rootManager.currentFragment

            if (fragment is ProductDetailFragment) {
                DealProductsDialog.newInstance(data.toString()).show(
                    fragment.parentFragmentManager, "DealProductsDialogFragment"
                )
            }
        }

        private fun setupTimer(holder: BindingViewHolder, data: JSONObject) {
            val binding = holder.binding as DealCellBinding

            // The timer starts ticking as soon as it is built, so it is only built once the timer
            // view is in a window. Otherwise it waits for attachment.
            if (binding.timerText.isAttachedToWindow) {
                countDownTimer?.cancel()

                val endTime = DealUtils.parseEndTime(data.optString("endTime"))
                // For example, an end time 90 s ahead gives a duration of 90000 ms, which ticks
                // about every 1000 ms for roughly 90 ticks.
                val duration = DealUtils.remainingMillis(endTime)

                countDownTimer = object : CountDownTimer(duration, 1000L) {
                    // The text is computed from the end time rather than millisUntilFinished, so
                    // it follows the clock even after startTimer restarts the timer from its
                    // original duration.
                    override fun onTick(millisUntilFinished: Long) {
                        binding.timerText.text = DealUtils.formatRemaining(
                            DealUtils.remainingMillis(endTime),
                            data.optString("linkText")
                        )
                    }

                    override fun onFinish() {
                        // Below API 26 the text is set to a fixed end label. On newer versions it
                        // keeps the last tick's value. In both cases the end popup is shown with
                        // "endAlertText".
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            binding.timerText.text = "종료"
                        }
                        DealUtils.showEndPopup(data.optString("endAlertText"), true)
                    }
                }.start()
            } else {
                // The listener removes itself on the first attach, so the timer is built only once
                // per listener. The timer it builds is the same as in the attached branch.
                binding.timerText.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        binding.timerText.removeOnAttachStateChangeListener(this)

                        countDownTimer?.cancel()

                        val endTime = DealUtils.parseEndTime(data.optString("endTime"))
                        val duration = DealUtils.remainingMillis(endTime)

                        countDownTimer = object : CountDownTimer(duration, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                binding.timerText.text = DealUtils.formatRemaining(
                                    DealUtils.remainingMillis(endTime),
                                    data.optString("linkText")
                                )
                            }

                            override fun onFinish() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    binding.timerText.text = "종료"
                                }
                                DealUtils.showEndPopup(data.optString("endAlertText"), true)
                            }
                        }.start()
                    }

                    // Detaching does not stop the timer; only cancelTimer or a later setupTimer
                    // does.
                    override fun onViewDetachedFromWindow(view: View) {
                        // Do nothing
                    }
                })
            }
        }

        /**
         * Does nothing when the tag is not a JSONObject, for example before any bind or when
         * updateCell returned early.
         */
        private fun showDealHelpDialog(binding: DealCellBinding, view: View) {
            (view.tag as? JSONObject)?.let { tag ->
                val dealHelpTitle = tag.optString("dealHelpTitle")
                val dealHelpLinkUrl = tag.optString("dealHelpLinkUrl")
                val fragment = HelpDialog(binding.root.context).apply {
                    // The callback passed to setContent dismisses the dialog.
                    this.setContent(dealHelpTitle, dealHelpLinkUrl) {
                        dismiss()
                    }
                }
                fragment.show()
            }
        }
    }
}
