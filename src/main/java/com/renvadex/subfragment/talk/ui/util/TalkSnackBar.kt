/*
 * Shows a push notification as a banner inside a given FrameLayout, replacing anything that layout
 * held, then fades it in and out. Construction inflates the view, attaches it hidden, and binds
 * the title, message and tap action. show either displays the banner at once or first fetches a
 * profile image URL by room id. After the fetch it calls itself again with fetching turned off, so
 * the fetch happens at most once. Four seconds after appearing, fadeOut animates alpha to zero,
 * and HideAnimatorListener sets the view GONE.
 */
package com.renvadex.subfragment.talk.ui.util

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.manager.HbComponentManager
import com.renvadex.push.domain.PushContentsData
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 톡 알림 스낵바
 */
class TalkSnackBar(
    private val parentLayout: FrameLayout,
    private val pushData: PushContentsData
) {
    private val context: Context = parentLayout.context
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflated without a parent; its layout params are assigned in setupLayout before it is
     * attached.
     */
    private val toastView: View = inflater.inflate(LayoutIds.layout_chat_notification, null)

    init {
        setupLayout()
        bindViews()
    }

    companion object {
        fun create(parentLayout: FrameLayout, pushData: PushContentsData): TalkSnackBar {
            return TalkSnackBar(parentLayout, pushData)
        }
    }

    private fun setupLayout() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        toastView.layoutParams = params

        // Every new instance clears the layout first, so a given parentLayout holds only the
        // latest banner.
        parentLayout.removeAllViews()
        parentLayout.addView(toastView, 0)
        // Kept hidden until show makes it visible.
        toastView.visibility = View.GONE
    }

    private fun bindViews() {
        val profileImage = toastView.findViewById<GlideImageView>(ViewIds.profile_imageview)
        profileImage.setDefaultImageResId(DrawableIds.ic_talk_toast_profile_default)

        val titleText = toastView.findViewById<TextView>(ViewIds.toast_title)
        titleText.text = pushData.notiTitle

        val contentText = toastView.findViewById<TextView>(ViewIds.toast_content)
        contentText.text = pushData.notiMessage

        toastView.setOnClickListener { view ->
            HbComponentManager.getInstance().openAppLink(pushData.detailUrl)
            // The listener is cleared after the first tap, so repeated taps open the link only
            // once.
            view.setOnClickListener(null)
        }
    }

    /**
     * An empty profileImageUrl means no image is known yet; the default placeholder set in
     * bindViews stays in place unless a URL is given.
     */
    fun show(profileImageUrl: String = "", fetchProfileIfEmpty: Boolean = true) {
        if (profileImageUrl.isNotEmpty()) {
            val profileImage = toastView.findViewById<GlideImageView>(ViewIds.profile_imageview)
            profileImage.setImageUrl(profileImageUrl)
        } else if (fetchProfileIfEmpty && pushData.roomId.isNotEmpty()) {
            val url = TalkManager.profileImageUrl + pushData.roomId
            loadProfileImage(url)
            return
        }

        toastView.visibility = View.VISIBLE
        // Starts fully transparent and fades to opaque over 300 ms.
        toastView.alpha = 0f
        toastView.animate()
            .alpha(1f)
            .setDuration(300)
            .start()

        // The fade-out starts 4000 ms after show. With 300 ms for each fade, the banner is on
        // screen for about 4.3 seconds in total.
        toastView.postDelayed({ fadeOut() }, 4000)
    }

    private fun fadeOut() {
        try {
            // Skips the animation if the view has already been detached, for example by a newer
            // TalkSnackBar clearing the same layout.
            if (toastView.parent == null) return

            toastView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(HideAnimatorListener(this))
                .start()
        } catch (e: Exception) {
            AppLog.logException("TalkSnackBar", e)
        }
    }

    private fun loadProfileImage(url: String) {
        ApiCalls.startCall(url, 1, true, object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    if (response.isSuccessful) {
                        val json = response.body()
                        if (json != null) {
                            val jsonObject = JSONObject(json)
                            // optString yields "" when profileImage is absent. With fetching
                            // disabled, show then displays the banner with the default image
                            // instead of fetching again.
                            show(jsonObject.optString("profileImage"), false)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException("TalkSnackBar", e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError("TalkSnackBar", t.message)
            }
        })
    }

    class HideAnimatorListener(private val snackBar: TalkSnackBar) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // Only a completed fade hides the view. A cancelled animation leaves it visible at
            // whatever alpha it had reached.
            snackBar.toastView.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
