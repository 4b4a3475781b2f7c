/*
 * One-shot events that the detail view model sends to its fragment, whose onEvent maps each one to
 * an action. The data-carrying events hold what that action needs, such as a url, a message or an
 * ad id.
 */
package co.vellezo.offerwall.ui.base.videodetail

/**
 * One-shot events of the video detail screen, sent by BaseDetailViewModel to its fragment.
 */
internal sealed class DetailEvent {
    object ShowLoading : DetailEvent()
    object HideLoading : DetailEvent()
    object AdLoaded : DetailEvent()
    object Unavailable : DetailEvent()
    data class ShowError(val message: String?) : DetailEvent()
    data class Redirect(val url: String?) : DetailEvent()
    data class ParticipateError(val message: String) : DetailEvent()
    data class OpenUrl(val url: String) : DetailEvent()
    data class OpenChildAd(val adId: Int) : DetailEvent()
    data class OpenInAppBrowser(val url: String, val title: String) : DetailEvent()
}
