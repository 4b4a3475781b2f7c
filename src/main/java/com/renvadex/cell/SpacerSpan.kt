package com.renvadex.cell

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import com.renvadex.Mobile11stApplication

/**
 * 해당 클래스의 목적은 숫자와 배송비 아이콘 사이의 간격을 형성하기 위한 것
 *
 * getSize 메소드를 틍해 dp1 만큼의 간격을 발생시켜
 * 좀 더 텍스트와 아이콘간의 간격을 여유롭게 처리
 */
class SpacerSpan : ReplacementSpan() {
    /**
     * The spanned character always takes dp1 pixels of width, whatever its text or paint.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return Mobile11stApplication.dp1 // 여기서 간격 조절
    }

    /**
     * Nothing is drawn, so the character shows as blank space of the getSize width.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 아무것도 그리지 않음 => 빈 공간만 생김
    }
}
