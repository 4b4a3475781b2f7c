package com.braterex.video11st.lite.mediaPlayer

/**
 * 재생 중인 MoviePlayer 목록. 해제된 player 는 unregister 로 빠진다.
 */
class MediaPlayerRegistry private constructor() {
    private val players = mutableSetOf<MoviePlayer>()

    @Synchronized
    fun unregister(player: MoviePlayer) {
        players.remove(player)
    }

    companion object {
        private val instance = MediaPlayerRegistry()

        @JvmStatic
        fun getInstance(): MediaPlayerRegistry = instance
    }
}
