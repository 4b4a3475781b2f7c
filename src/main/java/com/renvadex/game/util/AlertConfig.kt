package com.renvadex.game.util

import android.content.Context
import android.content.DialogInterface

/** Alert Dialog의 버튼 설정을 위한 데이터 클래스 */
data class AlertConfig(
    val context: Context,
    val title: String? = null,
    val message: String,
    val cancelable: Boolean = false
) {
    /**
     * The setters are private, so button fields change only through setPositiveButton or
     * setNegativeButton, which replace id, text and listener together.
     */
    var positiveTextId: Int? = null
        private set
    var positiveText: String? = null
        private set
    var negativeTextId: Int? = null
        private set
    var negativeText: String? = null
        private set
    var positiveListener: DialogInterface.OnClickListener? = null
        private set
    var negativeListener: DialogInterface.OnClickListener? = null
        private set

    /**
     * 양성 버튼 설정
     *
     * @param textId 버튼 텍스트 리소스 ID
     * @param text 버튼 텍스트
     * @param listener 버튼 클릭 리스너
     */
    fun setPositiveButton(
        textId: Int? = null,
        text: String? = null,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // Text id and literal text are exclusive. If both are given, the call throws an
        // IllegalArgumentException and leaves the earlier positive id, text and listener unchanged.
        if (textId != null && text != null) {
            throw IllegalArgumentException("textId\uc640 text \ub458 \uc911 \ud558\ub098\ub294 null\uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4.")
        }
        positiveTextId = textId
        positiveText = text
        positiveListener = listener
    }

    /**
     * 부정 버튼 설정
     *
     * @param textId 버튼 텍스트 리소스 ID
     * @param text 버튼 텍스트
     * @param listener 버튼 클릭 리스너
     */
    fun setNegativeButton(
        textId: Int? = null,
        text: String? = null,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // The same rule applies as for the positive button: passing both values keeps the previous
        // negative settings.
        if (textId != null && text != null) {
            throw IllegalArgumentException("textId\uc640 text \ub458 \uc911 \ud558\ub098\ub294 null\uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4.")
        }
        negativeTextId = textId
        negativeText = text
        negativeListener = listener
    }
}
