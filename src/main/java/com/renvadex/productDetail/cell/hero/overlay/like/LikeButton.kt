/*
 * Renders the like toggle inside a hero circle button, using a Lottie view hosted through
 * AndroidView. The factory builds the view, attaches an animator listener and stores the view in
 * state. A LaunchedEffect keyed on liked, animateToggle and that stored view then either plays the
 * toggle clip or snaps to its resting last frame. The listener mirrors playback into isAnimating,
 * which disables clicks, and emits LikeAnimationFinished through LocalHeroEvent when a started run
 * ends or is cancelled.
 */
package com.renvadex.productDetail.cell.hero.overlay.like

import android.animation.Animator
import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.airbnb.lottie.LottieAnimationView
import com.renvadex.StringResources
import com.renvadex.productDetail.cell.hero.HeroEvent
import com.renvadex.productDetail.cell.hero.LocalHeroEvent
import com.renvadex.productDetail.cell.hero.overlay.HeroCircleButton
import com.renvadex.productDetail.cell.hero.overlay.HeroCircleButtonIconSize

/** 찜 버튼. 찜 상태가 바뀌면 [animateToggle] 일 때 Lottie 토글 애니를 재생한다. */
@Composable
fun LikeButton(
    liked: Boolean,
    animateToggle: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isAnimating = remember { mutableStateOf(false) }
    // Seeded with the first liked value, so the first effect run sees no change and shows the
    // resting frame instead of animating.
    val previousLiked = remember { mutableStateOf(liked) }
    val emitHeroEvent = LocalHeroEvent.current
    val lottieView = remember { mutableStateOf<LottieAnimationView?>(null) }
    // The effect is keyed on the view as well. It reruns once the factory publishes the view,
    // because every earlier run exits at the null check.
    LaunchedEffect(liked, animateToggle, lottieView.value) {
        val lottie = lottieView.value ?: return@LaunchedEffect
        val previousLike = previousLiked.value
        // The toggle animation plays only when liked differs from the last applied state and
        // animateToggle is set. Any other case shows the resting frame, unless lottie.isAnimating is
        // true.
        if (previousLike != liked && animateToggle) {
            lottie.setAnimation(likeToggleAnimationRes(liked))
            lottie.playAnimation()
        } else if (!lottie.isAnimating) {
            // A run already in progress is left to finish rather than cut to its last frame. For
            // example, this happens when animateToggle turns false while the clip is playing.
            applyLikeRestingFrame(lottie, liked)
        }
        // Updated on every run past the null check, even when nothing played. A change that was
        // shown without animation is therefore not animated later.
        previousLiked.value = liked
    }
    // 찜 Lottie 애니 중에는 탭을 막는다.
    HeroCircleButton(
        contentDescription = "찜",
        modifier = modifier
            .testTag("pdp:cell:hero:like")
            .clickable(
                enabled = !isAnimating.value,
                onClick = onClick,
            ),
    ) {
        // Keyed on the event callback and liked, so the lambda captures current values.
        val factory = remember(emitHeroEvent, liked) {
            { ctx: Context ->
                val view = LottieAnimationView(ctx)
                // Zero repeats, so each play is a single pass that ends in onAnimationEnd.
                view.repeatCount = 0
                val animationListener = object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                        // The event is emitted only if onAnimationStart had set the flag. If
                        // cancel and end both fire for one run, the first clears the flag and the
                        // second stays silent.
                        val wasAnimating = isAnimating.value
                        isAnimating.value = false
                        if (wasAnimating) {
                            emitHeroEvent(HeroEvent.LikeAnimationFinished)
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val wasAnimating = isAnimating.value
                        isAnimating.value = false
                        if (wasAnimating) {
                            emitHeroEvent(HeroEvent.LikeAnimationFinished)
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        isAnimating.value = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                }
                view.addAnimatorListener(animationListener)
                // Shows the correct state on the first frame, before the effect has run.
                applyLikeRestingFrame(view, liked)
                // Publishing the view into state is what restarts the effect at the top of this
                // function.
                lottieView.value = view
                view
            }
        }
        AndroidView(
            factory = factory,
            modifier = Modifier.size(HeroCircleButtonIconSize),
        )
    }
}

@Preview(name = "찜 on", backgroundColor = 0xFFE0E0E0, showBackground = true)
@Composable
private fun LikeButtonLikedPreview() {
    LikeButton(liked = true, animateToggle = false, onClick = {})
}

@Preview(name = "찜 off", backgroundColor = 0xFFE0E0E0, showBackground = true)
@Composable
private fun LikeButtonPreview() {
    LikeButton(liked = false, animateToggle = false, onClick = {})
}

/**
 * Loads the clip for the given state, stops any playback and jumps to the final frame. With liked
 * set to true, the badge rests on the last frame of the "on" clip.
 */
private fun applyLikeRestingFrame(lottie: LottieAnimationView, liked: Boolean) {
    lottie.setAnimation(likeToggleAnimationRes(liked))
    lottie.cancelAnimation()
    lottie.setProgress(1f)
}

/**
 * The same clip serves both playback and the resting frame, so the toggle animation ends exactly
 * where the resting frame sits.
 */
private fun likeToggleAnimationRes(liked: Boolean): Int = if (liked) {
    StringResources.pdp_like_30_on
} else {
    StringResources.pdp_like_30_off
}
