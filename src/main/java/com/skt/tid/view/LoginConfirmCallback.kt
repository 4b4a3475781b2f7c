/*
 * Handles the result of a login-confirmation request for TidLoginConfirmActivity. When
 * showCompletion is true, a success turns the screen into a completion view built from the
 * activity's channelData. That view has a message formatted from the login ID and channel details,
 * hides the confirm and cancel buttons, and loads the channel logo with Glide. When showCompletion
 * is false, a success just finishes the activity. A failure shows the activity's error dialog.
 */
package com.skt.tid.view

import android.text.Html
import android.view.View
import com.bumptech.glide.Glide
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.tid.R

internal class LoginConfirmCallback (
    private val showCompletion: Boolean,
    private val activity: TidLoginConfirmActivity) : ResourceResult {

    override fun onResponse(responseData: Map<String, Any?>?, errorRespose: ErrorResponse?) {
        if (showCompletion) {
            // If channelData was never initialized, the lateinit access throws and the result is
            // dropped silently.
            val channelData = try { activity.channelData } catch (e: UninitializedPropertyAccessException) { return }
            // Nothing is shown unless channelData holds a consumer map.
            val consumer = channelData["consumer"] as? Map<*, *> ?: return
            // Missing entries fall back to empty strings, so the format call still gets all three
            // arguments.
            val loginId = activity.channelData["login_id"] ?: ""
            val channelColor = consumer["channel_color"] ?: ""
            val channelName = consumer["channel_name"] ?: ""
            val channelLogoUrl = consumer["channel_logo_img"].toString()

            val binding = activity.binding

            binding.tvConfirmMessage.text =
                Html.fromHtml(String.format(activity.getString(R.string.login_complete_message), loginId, channelColor, channelName), Html.FROM_HTML_MODE_LEGACY)

            binding.tvConfirmDescription.setText(R.string.confirm_result_description)
            binding.tvConfirmButton.visibility = View.GONE
            binding.tvCancelButton.visibility = View.GONE

            val target = GlideImageListener(binding.ivChannelIcon)

            Glide.with(activity)
                .load(channelLogoUrl)
                .listener(target)
                .into(binding.ivChannelIcon)
            // The flag is set only after the completion view is in place.
            activity.isLoginDone = true
        } else {
            activity.finish()
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        // The message is followed by the code in parentheses, e.g. message "Denied" with code 7
        // shows "Denied (7)".
        activity.showErrorDialog(errorResponse.errorMessage.plus(" (${errorResponse.errorCode})"))
    }
}
