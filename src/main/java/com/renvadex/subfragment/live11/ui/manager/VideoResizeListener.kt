package com.renvadex.subfragment.live11.ui.manager

import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.ShareExoPlayerUtil

class VideoResizeListener : ShareExoPlayerUtil.PlayerCallback {
    override fun onPrepared() {
    }

    /**
     * 라이브 영상 재생 중 영상 사이즈 변경 시 호출
     * 영상 사이즈에 따라 ResizeMode 를 동적으로 제어
     */
    override fun onVideoSizeChanged(
        videoInfo: ShareExoPlayerUtil.VideoInfo,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        try {
            // height / width 값에 따라 resize mode 설정
            if (width < height) {
                // 세로 영상은 높이/너비 비율로 한번 더 검사
                if (height.toFloat() / width >= 1.5) {
                    // RESIZE_MODE_ZOOM : 끝이 잘리더라도 화면을 꽉 채움
                    videoInfo.baseSharePlayerLayout.playerView.resizeMode = 4
                } else {
                    // RESIZE_MODE_FIT : 비율 유지
                    videoInfo.baseSharePlayerLayout.playerView.resizeMode = 0
                }
            } else {
                // 가로 영상 - RESIZE_MODE_FIT
                videoInfo.baseSharePlayerLayout.playerView.resizeMode = 0
            }
        } catch (e: Exception) {
            AppLog.logError("Live11ShareLogic", e)
        }
    }

    override fun onTimeUpdate(elapsedMillis: Long) {
    }

    override fun onProgress(
        contentPosition: Long,
        contentDuration: Long,
        percent: Int,
        currentTime: Long
    ) {
    }

    override fun onComplete() {
    }

    override fun onPlaybackChanged(videoInfo: ShareExoPlayerUtil.VideoInfo?, isPlay: Boolean) {
    }
}
