/*
 * Shows one video banner of the gate list. It uses a solid background from bgColor, a gradient
 * from that color to transparent, a logo image and text, and a video bound from the same JSON and
 * started at once. As with image banners, the factory sets the click listener once and bind stores
 * the current JSON in the root tag. A click therefore logs and opens linkUrl for the item bound
 * last.
 */
package com.renvadex.verticalgate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.databinding.VerticalGateVideoItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject

class VideoViewHolder(private val binding: VerticalGateVideoItemBinding) : BaseViewHolder(binding.root) {

	companion object {
		val factory = VideoViewHolderFactory()
	}

	override fun bind(item: Any) {
		bind(item as JSONObject)
	}

	fun bind(item: JSONObject) {
		// 클릭용 데이터 저장
		binding.root.tag = item

		// 레이어 배경색 적용
		val bgColor = item.optString("bgColor")
		// A missing or invalid bgColor falls back to black, and the gradient uses the same color.
		val layerColor = try { Color.parseColor(bgColor) } catch (e: Exception) { Color.parseColor("#000000") }
		binding.layer.setBackgroundColor(layerColor)

		// 그라데이션 적용
		binding.gradation.background = GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			// 투명색으로 끝나는 그라데이션
			intArrayOf(layerColor, 0)
		)

		// 로고 이미지
		binding.logoImage.setImageUrl(item.optString("logoImgUrl"))
		// 로고 텍스트
		binding.logoText.text = item.optString("logoText")


		// 비디오 구성
		VideoDisplayUtil.getInstance().bindVideo(
			binding.videoView.context,
			binding.root,
			item,
			false,
			null,
			false,
			true,
			binding.videoView
		)
		// Playback starts only if binding produced a video component.
		binding.videoView.videoComponent?.startPlayer()
	}

	class VideoViewHolderFactory {
		fun create(parent: ViewGroup): VideoViewHolder {
			val binding = VerticalGateVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

			// 이미지 로드 설정
			binding.logoImage.setNoneDefaultImage(true)

			binding.root.setOnClickListener { view ->
				onItemClick(binding, view)
			}

			return VideoViewHolder(binding)
		}

		// 클릭 처리
		private fun onItemClick(binding: VerticalGateVideoItemBinding, view: View) {
			val tag = binding.root.tag
			// Without a bound item, nothing is logged or opened, but the gate still closes.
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
