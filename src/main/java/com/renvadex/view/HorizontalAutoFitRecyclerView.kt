package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog
import com.renvadex.util.setLayoutHeight
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

class HorizontalAutoFitRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val logTag: String = "HorizontalAutoFitRecyclerView"

    /**
     * 아이템의 높이를 측정하여 반환하는 함수
     *
     * @param itemData 아이템의 데이터
     * @return 측정된 높이 (픽셀 단위)
     * @param createAndBindView 아이템 뷰를 생성하고 바인딩하는 함수
     */
    fun measureItemHeight(itemData: JSONObject, createAndBindView: (JSONObject) -> (View)?): Int {

        // The factory must return a view. A null here throws, and applyHeight's catch handles it.
        val itemView = createAndBindView(itemData)!!
        val params = itemView.layoutParams
        // The width is exact from the layout params (0 without them), and the height is
        // unconstrained, so measuredHeight is the content's natural height.
        itemView.measure(
            MeasureSpec.makeMeasureSpec(params?.width ?: 0, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        return itemView.measuredHeight
    }

    /**
     * RecyclerView의 높이를 자동으로 설정하는 함수
     *
     * @param cellItem 셀 아이템 데이터
     * @param defaultItemHeightDp 기본 아이템 높이 (dp 단위)
     * @param validItems 유효한 아이템 목록
     * @param findBiggestHeightIndex 가장 큰 높이를 가진 아이템의 인덱스를 찾는 함수
     * @param createAndBindView 아이템 뷰를 생성하고 바인딩하는 함수
     */
    fun applyHeight(
        cellItem: JSONObject,
        defaultItemHeightDp: Int,
        validItems: List<JSONObject>,
        findBiggestHeightIndex: (List<JSONObject>) -> Int,
        createAndBindView: (JSONObject) -> View?
    ) {
        var height = defaultItemHeightDp

        try {
            if (cellItem.has("maxHeight")) {
                // maxHeight is applied as given, without dpToPx.
                height = cellItem.optInt("maxHeight")
                this.setLayoutHeight(height)
            } else {
                val biggestHeightIndex = findBiggestHeightIndex(validItems)

                // An index of -1 or one past the list falls back to the default height converted
                // to pixels.
                height = if (biggestHeightIndex != -1 && validItems.size > biggestHeightIndex) {
                    measureItemHeight(validItems[biggestHeightIndex], createAndBindView)
                } else {
                    PuiUtil.dpToPx(defaultItemHeightDp)
                }

                this.setLayoutHeight(height)
            }


        } catch (cEx: Exception) {
            AppLog.logger.logWarningWithThrowable(logTag, cEx)

            this.setLayoutHeight(defaultItemHeightDp)
        }

        // Requests layout so the new height takes effect.
        requestLayout()
    }
}
