package com.braterex.video11st.lite.mediaPlayer

import android.media.MediaPlayer

/**
 * 동영상 view 가 쓰는 MediaPlayer
 */
class MoviePlayer : MediaPlayer()
