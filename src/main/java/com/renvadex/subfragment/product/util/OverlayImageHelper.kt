/*
 * Shows a GlideImageView over a product at a corner chosen by the component's place value. It also
 * fades a card out three seconds after setup, unless its close icon hides the card first. Calls go
 * through the public object to one private OverlayImageActions instance. Each autoHideOnClick call
 * posts its own fade runnable and replaces the close icon's listener.
 */
package com.renvadex.subfragment.product.util

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * 상품 오버레이 이미지(Overlay Image) 처리 유틸리티
 * - JSONObject 의 이미지 URL, 위치 속성에 따라 GlideImageView 표시
 * - 3초 후 자동 fade-out 및 클릭 시 수동 닫기 지원
 */
object OverlayImageHelper {

    private class OverlayImageActions {

        fun loadOverlayImage(
            imageView: GlideImageView,
            component: JSONObject?,
        ) {
            imageView.setNoneDefaultImage(true)
            imageView.setVisibleIfNotEmpty(component) { view, obj ->
                bindImageAndPlacement(view, obj)
            }
        }

        fun autoHideOnClick(background: CardView, closeIcon: ImageView) {
            val fadeRunnable = Runnable { fadeOutCard(background) }
            // The same Runnable instance is kept so that hideCard can cancel exactly this pending
            // fade with removeCallbacks.
            background.postDelayed(fadeRunnable, 3000)
            closeIcon.setOnClickListener { v ->
                hideCard(background, fadeRunnable, v)
            }
        }

        private fun bindImageAndPlacement(view: GlideImageView, obj: JSONObject) {
            view.setImageUrl(obj.optString("imageUrl"))
            // The cast needs the view's parent to be a FrameLayout, and any other params type
            // throws ClassCastException, which nothing here catches.
            val lParam = view.layoutParams as FrameLayout.LayoutParams
            // Unknown or missing place values, including the empty string from optString, fall
            // back to top-left; for example, "BOTTOM_RIGHT" gives BOTTOM or RIGHT.
            val grav = when (obj.optString("place")) {
                "TOP_RIGHT" -> Gravity.TOP or Gravity.RIGHT
                "BOTTOM_RIGHT" -> Gravity.BOTTOM or Gravity.RIGHT
                "BOTTOM_LEFT" -> Gravity.BOTTOM or Gravity.LEFT
                else -> Gravity.TOP or Gravity.LEFT
            }
            lParam.gravity = grav

            view.layoutParams = lParam
        }

        private fun fadeOutCard(background: CardView) {
            // Animates from the current alpha to 0 over 500 ms but leaves visibility unchanged, so
            // the card keeps its layout space.
            val fadeOut = ObjectAnimator.ofFloat(background, "alpha", background.alpha, 0f)
            fadeOut.duration = 500
            fadeOut.start()
        }

        private fun hideCard(
            background: CardView,
            fadeRunnable: Runnable,
            view: View
        ) {
            background.removeCallbacks(fadeRunnable)
            background.visibility = View.GONE
        }
    }

    private val helper = OverlayImageActions()

    val TAG: String = OverlayImageHelper::class.java.simpleName
    /**
     * 데이터(component)를 기반으로 오버레이 이미지 View 설정
     *
     * @param imageView 오버레이 이미지를 표시할 GlideImageView
     * @param component imageUrl, place 정보를 담은 JSONObject
     */
    fun loadOverlayImage(
        imageView: GlideImageView,
        component: JSONObject?
    ) = helper.loadOverlayImage(imageView, component)

    fun autoHideOnClick(background: CardView, closeIcon: ImageView) = helper.autoHideOnClick(background, closeIcon)

}
