/*
 * Holds screen sizes, a collapse side and a content view for a draggable container. The height
 * comes from the live11 outer container in Intro when that view can be found. screenWidth and
 * screenHeight are read when the view is built and again each time refreshScreenSize is called.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvadex.ViewIds
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro

class Live11DraggableCollapsingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    //화면가로,세로 크기 저장
    var screenWidth = ScreenInfo.shared().widthPx
    var screenHeight = getLive11ScreenHeight()
    private var contentView: View? = null

    enum class CollapsePosition {
        LEFT,
        RIGHT
    }

    private var collapsePosition = CollapsePosition.LEFT

    /**
     * 화면 크기 새로고침
     */
    fun refreshScreenSize() {
        screenWidth = ScreenInfo.shared().widthPx
        screenHeight = getLive11ScreenHeight()
    }

    /**
     * Live11 화면 높이 얻기
     */
    fun getLive11ScreenHeight(): Int {
        // The height is tried in order: the outer container's measured height, then the same after
        // measuring it, then its parent's measured height, then the content height. The
        // container's vertical margins are added to whichever value is found. For example, 1800 px
        // with 24 px top and bottom margins yields 1848.
        val outerContainer = Intro.instance.findViewById<View?>(ViewIds.live11OuterContainer)

        return if (outerContainer != null) {
            // 아직 측정되지 않았으면 직접 측정
            if (outerContainer.measuredHeight == 0) {
                // measure(0, 0) passes UNSPECIFIED specs, so the container reports the height it
                // wants with no parent limit.
                outerContainer.measure(0, 0)
            }
            var height = outerContainer.measuredHeight
            // height가 0이면 parent의 높이를 사용
            if (height == 0) {
                val parent = outerContainer.parent as ViewGroup?
                height = parent?.measuredHeight ?: 0
            }
            // 여전히 0이면 전체 화면 높이 사용
            if (height == 0) {
                height = ScreenInfo.shared().getContentHeight()
            }
            // margin 확인
            val layoutParams = outerContainer.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                height += layoutParams.topMargin + layoutParams.bottomMargin
            }
            height
        } else {
            // 컨테이너를 찾을 수 없으면 전체 화면 높이 사용
            ScreenInfo.shared().getContentHeight()
        }
    }

    fun setCollapsePosition(collapsePosition: CollapsePosition) {
        this.collapsePosition = collapsePosition
    }

    fun setContentView(v: View) {
        contentView = v
    }
}
