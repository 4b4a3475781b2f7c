/*
 * A fading overlay built on FadeOutAnimationView that shows a viewer or user count next to a
 * profile title and image. updateCount reads the count and profileInfo.title from the JSON and
 * decides which parts are visible. The profileTitle setter and setImageUrl fill the profile area,
 * whose container setProfileViewVisibility toggles on its own.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.databinding.LiveCountBinding
import org.json.JSONObject

class LiveCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FadeOutAnimationView (context, attrs, defStyleAttr) {
    private val binding = LiveCountBinding.inflate(LayoutInflater.from(context), this, true)
    var profileTitle: String = ""
        set(value) {
            field = value
            setTextWithDescription(binding.profileTitleView, value)
        }

    private fun setTextWithDescription(textView: TextView, title: String) {
        textView.text = title
        // The content description appends a fixed suffix to the title for screen readers, and a
        // blank title hides the text view.
        textView.contentDescription = "${title}, 버튼"
        textView.visibility = if (title.isNotBlank()) VISIBLE else GONE
    }

    fun updateCount(opt: JSONObject, isOnAir: Boolean) {
        val count: String = opt.optString("count")
        val profileInfo = opt.optJSONObject("profileInfo")
        val profileInfoTitle = profileInfo?.optString("title")

        // The whole view hides only when both the count and the profile title are blank. optString
        // gives an empty string for a missing key, and a missing profileInfo leaves the title
        // null.
        visibility = if (count.isNotBlank() || !profileInfoTitle.isNullOrBlank()) VISIBLE else GONE
        binding.userCountView.text = count
        binding.iconView.setBackgroundResource(if (isOnAir) DrawableIds.ic_eye else DrawableIds.ic_user)
        binding.userCountGroup.visibility = if (count.isNotBlank()) VISIBLE else GONE
        // The divider separates the two parts, so it shows only when both are present; for
        // example, count "12" with no title shows the count group without a divider.
        binding.divider.visibility = if (count.isNotBlank() && !profileInfoTitle.isNullOrBlank()) VISIBLE else GONE
    }

    fun setImageUrl(imageUrl: String) {
        val imgView = binding.profileImg
        // A blank URL skips loading and leaves the view relying on the default image set here.
        imgView.defaultImageResId = DrawableIds.ic_profile_photo_basic
        if (imageUrl.isNotBlank()) {
            imgView.setImageUrl(imageUrl)
        }
    }

    fun setProfileViewVisibility(hasOpt: Boolean) {
        binding.profileContainer.visibility = if (hasOpt) View.VISIBLE else View.GONE
    }
}
