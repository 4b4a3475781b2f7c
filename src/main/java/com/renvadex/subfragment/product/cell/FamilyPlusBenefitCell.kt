package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.databinding.FamilyPlusBenefitBinding
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.core.ui.util.parseLink
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.ProductAdapter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * 패밀리플러스 혜택 Cell 뷰 생성 및 바인딩 담당 클래스
 *
 * familyPlusBenefitInfo JSON 데이터를 기반으로
 * GlideImageView 아이콘과 HighlightTextFormatter 적용된 텍스트
 * 를 렌더링하고 클릭 액션을 처리
 */
internal object FamilyPlusBenefitCell {

    /**
     * 아이콘 이미지의 레이아웃 폭을 설정
     */
    private fun setViewWidth(view: GlideImageView, width: Int, height: Int){
        // Only the width is changed; the height stays as the layout defines it.
        view.layoutParams = view.layoutParams.apply {
            this.width = width
        }
    }

    /**
     * 패밀리플러스 혜택 영역 클릭 시 트래킹 및 딥링크 연동 (Deeplink logic)
     */
    private fun onBenefitClick(view: View){
        // The tag is set in bindView, so a click before binding, or on a cell whose bind returned
        // early, does nothing.
        val jsonData = view.tag as? JSONObject ?: return

        // Tracking Log 기록
        ClickTracker.sendClickLog(view, TrackingLog(jsonData))

        // 연관된 링크 정보를 추출하여 화면 이동
        jsonData.optJSONObject("link")?.let { linkData ->
            parseLink(linkData)?.let { link ->
                link.navigate()
            }
        }
    }

    /**
     * 뷰 생성 시 호출
     * XML Inflation 및 클릭 리스너 등록
     */
    @JvmStatic
    fun createView(context: Context, jsonData: JSONObject, className: Any,
                   listener: CellClickListener, adapter: ProductAdapter
    ): View {
        return FamilyPlusBenefitBinding.inflate(LayoutInflater.from(context)).apply {
            // Registered once at creation. The click reads its data from the root tag at click
            // time, so a rebound view uses the newest data.
            root.setOnClickWithDebounce { view ->
                onBenefitClick(view)
            }
        }.root
    }

    /**
     * 데이터 바인딩: JSON 데이터를 각 뷰 컴포넌트(이미지, 텍스트)에 매핑
     */
    @JvmStatic
    fun bindView(context: Context, jsonData: JSONObject, message: Any, currentView: View,
                 index: Int, listener: CellClickListener) {
        // 패밀리 혜택 정보가 없으면 처리 중단
        val familyPlusBenefitInfo = jsonData.optJSONObject("familyPlusBenefitInfo") ?: return
        
        // currentView must be the root inflated by createView, or bind cannot find the child
        // views.
        FamilyPlusBenefitBinding.bind(currentView).apply {
            // 클릭 시 참조할 데이터를 태그에 저장
            root.tag = familyPlusBenefitInfo
            // 아이콘 이미지 설정 (로딩 완료 시 폭 조정)
            iconImageView.setOnCompleteListener {  view, imageWidth, imageHeight ->
                setViewWidth(view, imageWidth, imageHeight)
            }
            // The completion listener is set above, before the load starts, so this load's result
            // resizes the icon.
            iconImageView.setFlexibleWidthView(familyPlusBenefitInfo.optString("iconUrl"))
            // 타이틀 텍스트 설정 (Span 처리)
            titleTextView.text = HighlightTextFormatter.buildSpannable(familyPlusBenefitInfo.optJSONObject("titleText"), "#333333")
            // 링크 텍스트 설정 (Span 처리)
            linkTextView.text = HighlightTextFormatter.buildSpannable(familyPlusBenefitInfo.optJSONObject("linkText"), "#333333")
        }
        // 노출 로그 전송
        ImpressionLogger.logImpression(context, familyPlusBenefitInfo)
    }
}
