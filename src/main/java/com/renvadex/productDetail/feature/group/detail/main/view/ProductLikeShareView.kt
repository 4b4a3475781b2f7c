/*
 * Shows the product page's like and share buttons from a LikeShareUiState. Binding preloads the
 * like animation, sets the count and forwards like taps to onLikeClick, while animateLike plays
 * the transition just before the next draw. The share icon is either an animated coin GIF or a
 * static icon. A share tap opens either a dialog built from the moneyBack JSON or the system share
 * chooser.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.renvadex.StringResources
import com.renvadex.DrawableIds as AppDrawables
import com.renvadex.databinding.ProductLikeShareBinding
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.feature.group.detail.main.uistate.LikeShareUiState
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment as ShareDialog
import com.renvadex.util.setOnClickWithDebounce as setOnSingleClickListener
import org.json.JSONObject

class ProductLikeShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<LikeShareUiState>(context, attrs) {

    private val tag = ProductLikeShareView::class.simpleName
    internal val binding = ProductLikeShareBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Cleared on the first reward bind, so the coin GIF restarts from its first frame at most once
     * per view instance.
     */
    private var playCoinAnim = true

    /**
     * Makes the like button unclickable while its animation plays and restores it on end or
     * cancel, so extra taps cannot restart the animation mid-play.
     */
    init {
        binding.likeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.likeLayout.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.likeLayout.isClickable = true
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.likeLayout.isClickable = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * OneShotPreDrawListener runs the runnable once, just before the animation view's next draw,
     * and then removes itself.
     */
    fun animateLike(isLiked: Boolean) {
        val view = binding.likeAnimation
        OneShotPreDrawListener.add(view, LikeAnimationRunnable(view, this@ProductLikeShareView, isLiked))
    }

    override fun onBindUiState(uiState: LikeShareUiState) {
        bindLikeState(uiState)
        bindShareState(uiState)
    }

    private fun bindShareState(uiState: LikeShareUiState) {
        val iconUrl = AppDrawables.ic_share_new

        val shareLink = uiState.shareLink
        // A missing gsreferrer parameter becomes an empty string, which rules out the coin icon
        // even when the reward switch is on.
        val referrer = Uri.parse(shareLink).getQueryParameter("gsreferrer") ?: ""

        if (LockScreenManager.getInstance().isShareRewardEnabled() && referrer.isNotEmpty()) {
            Glide.with(context).asGif().load(AppDrawables.share_coin).into(binding.shareIcon)
            if (playCoinAnim) {
                playCoinAnim = false
                // The drawable is read right after Glide's request is issued. If it is not a
                // GifDrawable at that moment, the safe cast yields null and nothing is restarted.
                val drawable: Drawable? = binding.shareIcon.drawable
                (drawable as? GifDrawable)?.let { gif ->
                    gif.stop()
                    if (!gif.isRunning) {
                        // startFromFirstFrame throws while the animation is still running
                        runCatching { gif.startFromFirstFrame() }
                    }
                }
            }
        } else {
            Glide.with(context).load(iconUrl).into(binding.shareIcon)
        }

        binding.shareLayout.setOnSingleClickListener {
            val info = uiState.moneyBack?.optJSONObject("infoArea")
            // The dialog path needs both an infoArea object inside moneyBack and a link that
            // isValidLink accepts. In every other case the link goes straight to the chooser.
            if (info != null && ClipboardUtils.HelpLinkPopup.isValidLink(shareLink)) {
                showShareDialog(shareLink, info)
            } else {
                startShareChooser(shareLink)
            }
        }
    }

    private fun bindLikeState(uiState: LikeShareUiState) {
        val isLiked = uiState.liked
        // Preloads the resource opposite to the one LikeAnimationRunnable plays for the same flag.
        // For example, liked true loads pdp_like_30_off here.
        val resId = if (isLiked) {
            StringResources.pdp_like_30_off
        } else StringResources.pdp_like_30_on
        binding.likeAnimation.setAnimation(resId)

        binding.likeText.setText(uiState.likeCountText)

        binding.likeLayout.setOnSingleClickListener {
            uiState.onLikeClick()
        }
    }

    private fun startShareChooser(shareLink: String) {
        if (shareLink.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareLink)
        val chooserIntent = Intent.createChooser(intent, "페이지 공유")
        context.startActivity(chooserIntent)
    }

    private fun showShareDialog(shareLink: String, info: JSONObject) {
        // optJSONObject returns the object held inside moneyBack, so these puts also change that
        // state's JSON. The result is serialised as the dialog's argument.
        info.put("type", "share")
        info.put("shareLink", shareLink)
        val dialog = ShareDialog.create(info.toString())
        val fragment = HbComponentManager.getInstance().currentHistoryItem?.fragment
        // The dialog is shown only when the current history item's fragment is a
        // ProductDetailFragment. Otherwise the tap does nothing.
        if (fragment is ProductDetailFragment) {
            dialog.setClickListener(object : ShareDialog.ClickListener {
                // A String payload from the dialog is sent on to the system chooser, and any other
                // payload is ignored.
                override fun onClick(data: Any?) {
                    if (data is String) startShareChooser(data)
                }
            })
            dialog.show(fragment.childFragmentManager, tag)
        }
    }
}
