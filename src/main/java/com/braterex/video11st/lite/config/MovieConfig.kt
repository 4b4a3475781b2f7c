/*
 * Gathers in one object the drawable ids for the video view's play, sound, mute, rewind and
 * full-version icons and the string id of its error message.
 */
package com.braterex.video11st.lite.config

import com.renvadex.DrawableIds
import com.renvadex.StringResources

/**
 * 동영상 view 의 아이콘과 오류 문구 리소스
 */
object MovieConfig {
    val playIconRes = DrawableIds.list_btn_video_play
    val soundOnIconRes = DrawableIds.ic_live11_gnb_sound_on
    val mutedIconRes = DrawableIds.ic_speaker_mute
    val rewindIconRes = DrawableIds.list_btn_video_rewind
    val fullIconRes = DrawableIds.list_btn_video_fullversion
    val errorMessageRes = StringResources.network_request_fail
}
