/*
 * Shows one image banner of the vertical gate list from a JSON item: a left-to-right gradient or
 * solid background, a logo image and text, and a flexible-width main image. The factory inflates
 * the layout and sets the click listener once, while bind stores the current JSON in the root
 * view's tag. Because of this, the listener always acts on whichever item the recycled holder
 * showed last. A click sends a click log, opens the item's linkUrl and closes the gate.
 */
package com.renvadex.verticalgate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.databinding.VerticalGateImageItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

class ImageViewHolder(private val binding: VerticalGateImageItemBinding) : BaseViewHolder(binding.root) {

	companion object {
		val factory = ImageViewHolderFactory()
	}

	/**
	 * Entry point used by the adapter; an item that is not a JSONObject fails the cast with an
	 * exception.
	 */
	override fun bind(item: Any) {
		bind(item as JSONObject)
	}

	fun bind(item: JSONObject) {
		// 클릭용 데이터 저장
		binding.root.tag = item

		// 그라데이션 배경 적용
		val bgStartColor = item.optString("bgStartColor")
		val bgEndColor = item.optString("bgEndColor")
		binding.layer.background = buildBackground(bgStartColor, bgEndColor)

		// 로고 이미지
		binding.logoImage.setImageUrl(item.optString("logoImgUrl"))
		// 로고 텍스트
		binding.logoText.text = item.optString("logoText")

		// 메인 이미지, 이미지 URL로 가변형 이미지 로드
		binding.rightImage.setFlexibleWidthView(item.optString("imageUrl"))
	}

	/**
	 * The start color must parse, or the fixed fallback color is used for the whole background;
	 * the end color is optional. For example, start "#112233" with an empty end gives a solid
	 * ColorDrawable, while two valid colors give a gradient.
	 */
	private fun buildBackground(startHex: String, endHex: String): Drawable {
		return try {
			val startColor = Color.parseColor(startHex)
			val endColor = try { Color.parseColor(endHex) } catch (e: Exception) { null }

			if (endColor == null) {
				ColorDrawable(startColor)
			} else {
				GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT,
					intArrayOf(startColor, endColor)
				)
			}
		} catch (e: Exception) {
			// 기본값
			ColorDrawable(Color.parseColor("#FF0038"))
		}
	}

	class ImageViewHolderFactory {
		fun create(parent: ViewGroup): ImageViewHolder {
			val binding = VerticalGateImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

			// 이미지 로드 설정
			binding.logoImage.setNoneDefaultImage(true)
			// Both image views are configured once at creation, before any bind.
			binding.rightImage.setNoneDefaultImage(true)

			binding.root.setOnClickListener { view ->
				onItemClick(binding, view)
			}

			return ImageViewHolder(binding)
		}

		// 클릭 처리
		private fun onItemClick(binding: VerticalGateImageItemBinding, view: View) {
			val tag = binding.root.tag
			if (tag is JSONObject) {
				// 클릭 로그 전송
				ClickTracker.trackClick(view, TrackingLog(tag))
				// 앱링크로 이동
				val linkUrl = tag.optString("linkUrl")
				HbComponentManager.getInstance().openAppLink(linkUrl)
			}
			// 배너 닫기
			Intro.instance.hideVerticalGate()
		}
	}
}
