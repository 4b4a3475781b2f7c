package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import kotlin.math.abs

/**
 * 스크롤뷰 좌측 및 우측 끝에 도달한 뒤 좌/우 드래그시 리스너에 전달하기 위함.
 */
class EdgeOverScrollView: HorizontalScrollView {

    private var listener: OnEdgeOverScrollListener? = null
    private var touchDownX: Float = 0F
    private var touchDownY: Float = 0F
    private var moved = false
    private var atLeftEdge = false
    private var atRightEdge = false

    /**
     * Nested scrolling is off so horizontal drags are handled by this view alone and are not
     * shared with a nested-scrolling parent.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        disableNestedScrolling()
    }

    private fun disableNestedScrolling() {
        isNestedScrollingEnabled = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                moved = false
                // Scrollable width is content minus viewport. For example, 1200 - 1000 = 200, so
                // the right edge is scrollX >= 200. Content narrower than the view gives a
                // negative value.
                val scrollRangeX = computeHorizontalScrollRange() - computeHorizontalScrollExtent()
                /**
                 * 좌우 스크롤시 좌 또는 우 최대 끝에 도달시 스크롤 이벤트를 인지하기 위해
                 * 부모 ViewGroup에 좌우 스크롤에 대한 onInterceptTouchEvent 이벤트를 받지 않는다.
                 */
                atLeftEdge = scrollX == 0
                // Using >= makes a zero or negative range count as already at the right edge.
                atRightEdge = scrollX >= scrollRangeX
                // 부모 뷰는 onInterceptTouchEvent, onTouchEvent를 호출하지 않게 true 설정
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = abs(ev.x - touchDownX)
                val diffY = abs(ev.y - touchDownY)
                val touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
                // A mostly vertical drag past touch slop goes back to the parent. Returning false
                // skips super, and moved stays false, so no edge callback fires.
                if (diffY > touchSlop && diffY > diffX) {
                    // 상하 스크롤 발생하므로 touch 이벤트 끝나면 self-클래스 onOverscrollBy가 발생하면 안됨
                    // 부모 뷰는 onInterceptTouchEvent, onTouchEvent를 호출하게 false 설정
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return false
                } else {
                    // 이동 발생하므로 touch 이벤트 끝나도 self-클래스에 onOverscrollBy가 발생할 수 있음
                    moved = true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * UP and CANCEL end the gesture: moved is cleared and the parent may intercept again.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 스크롤이 끝났음을 알아야 부모에게 이벤트 전달도 가능하므로 부모의 ACTION_UP/CANCEL 처리
        when(ev.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                /**
                 * ACTION_UP/CANCEL시 터치가 끝났으므로
                 * onOverscrollBy가 발생않도록 조건 처리
                 */
                moved = false
                // 부모 뷰는 onInterceptTouchEvent, onTouchEvent를 호출하게 false 설정
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(ev)
    }

    /** TouchEvent에 의한 [this] scrollX 이동 결과 이벤트 핸들링 **/
    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Only drag-driven calls after a MOVE in this gesture count. Flings arrive with
        // isTouchEvent false.
        if (isTouchEvent && moved) {
            listener?.let { l ->
                // 리스너 설정되어 있으면 동작, 한번 호출하면 쓸 수 없음.
                moved = false
                // A range of 0 means the content fits and cannot scroll, so the first push reports
                // at once.
                val noneScrollRange = scrollRangeX == 0
                if (deltaX < 0 && scrollX == 0) {
                    // 좌측 끝에 더 이상 스크롤 되지 못하게 막혔을 때의 이벤트
                    // 포커스 의도 해석함 : 2번 연속 요청시 onLeftEdgeOverScroll 전달
                    // 스크롤 범위가 없거나 터치 시작 시 이미 좌측 끝이었으면 바로 전달
                    if (noneScrollRange || atLeftEdge) {
                        l.onLeftEdgeOverScroll()
                    } else {
                        // The first block at an edge only arms the flag. A later drag against the
                        // same edge reports it.
                        atLeftEdge = true
                    }
                } else if (deltaX > 0 && scrollX >= scrollRangeX) {
                    // 우측 끝에 더 이상 스크롤 되지 못하게 막혔을 때의 이벤트
                    // 포커스 의도 해석함 : 2번 연속 요청시 onRightEdgeOverScroll 전달
                    // 스크롤 범위가 없거나 터치 시작 시 이미 우측 끝이었으면 바로 전달
                    if (noneScrollRange || atRightEdge) {
                        l.onRightEdgeOverScroll()
                    } else {
                        atRightEdge = true
                    }
                }
            }
        }
        // super always runs, so normal overscroll handling and its return value are unchanged by
        // the listener.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    fun setOnEdgeOverScrollListener(l: OnEdgeOverScrollListener?) {
        listener = l
    }

    interface OnEdgeOverScrollListener {
        /**
         * 사용자의 터치 드래그에 의해 좌측 끝에 더이상 스크롤 되지 못하게 막혔을 경우
         * 후속 터치 이벤트를 처리해야함.
         */
        fun onLeftEdgeOverScroll()
        /**
         * 사용자의 터치 드래그에 의해 우측 끝에 더이상 스크롤 되지 못하게 막혔을 경우
         * 후속 터치 이벤트를 처리해야함.
         */
        fun onRightEdgeOverScroll()
    }
}
