package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.databinding.UsedPcellGradeBannerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.setOnClickWithDebounce
import java.net.URLEncoder
import org.json.JSONObject

/**
 * [UsedProductGradeCell]: 중고 상품 등급 배너를 그려 넣는 셀
 */
object UsedProductGradeCell {

    /**
     * 중고 상품 도움말 링크 클릭 시 팝업 브라우저 호출
     */
    private fun onHelpLinkClick(view: View){
        // The click log is sent before the tag check, so it is recorded even when no grade data is
        // bound.
        ClickTracker.sendClickLog(view, TrackingLog("click.atf.refurbish", Log20BodyField.SEND_IMPRESSION, "Y"))
        val jsonData = view.getTag() as? JSONObject
        jsonData?.let {            
            // A missing "helpLinkUrl" yields an empty string, which still opens the popup.
            var url = it.optString("helpLinkUrl")
            var jsonStr = "{\"url\":\"$url\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}"
            // Encoded so the whole JSON fits into one path segment of the app link.
            val encodedJson = URLEncoder.encode(jsonStr, "utf-8")
            var link = "app://popupBrowser/open/$encodedJson"
            HbComponentManager.getInstance().openAppLink(link)            
        }
    }

    /**
     * 뷰 생성 시 중고 등급 영역 클릭 리스너 등록
     */
    @JvmStatic
    fun createView(context: Context, jsonData: JSONObject, className: Any,
                   listener: CellClickListener
    ): View {
        return UsedPcellGradeBannerBinding.inflate(LayoutInflater.from(context)).apply {
            // Registered once. The grade is read from the bannerLayout tag at click time.
            bannerLayout.setOnClickWithDebounce(onClick = ::onHelpLinkClick)
        }.root
    }

    /**
     * [bindGradeInfo]: 중고 등급 텍스트, 설명 바인딩 및 노출 로그 전송
     */
    private fun bindGradeInfo(binding: UsedPcellGradeBannerBinding, grade: JSONObject) {
        // The container is made visible on every bind because a reused view may have been hidden
        // by bindView.
        with(binding) {
            // 해당 배너 컨테이너 노출
            container.setVisibility(View.VISIBLE)
            // 클릭 시 참조할 데이터 보관
            bannerLayout.tag = grade
            // 중고 등급 텍스트 및 색상 설정
            gradeText.text = grade.optString("grade")
            // The "color" value is used if present; otherwise the used_product_grade_color
            // resource is the fallback.
            gradeText.setTextColor(grade.getColorOrDefault(
                "color",
                ContextCompat.getColor(binding.root.context, ColorResources.used_product_grade_color)
            ))
            // 상세 가이드 설명 메시지 삽입
            descriptionText.text = grade.optString("description")
            // 노출 로그 전송
            ImpressionLogger.logImpressionSafely(
                binding.root.context,
                grade,
                TrackingLog("impression.atf.refurbish", Log20BodyField.SEND_IMPRESSION, "Y")
            )
        }
    }

    /**
     * 뷰 바인딩 시 등급 데이터로 배너를 렌더링
     */
    @JvmStatic
    fun bindView(context: Context, jsonData: JSONObject, className: Any, currentView: View,
                 cellIndex: Int, clickListener: CellClickListener) {
        // currentView must be the root inflated by createView.
        with(UsedPcellGradeBannerBinding.bind(currentView)) {
            // 객체 타입 검증 및 배너 렌더링
            val grade = className as? JSONObject
            // className carries the grade object. Anything else hides the container and sends no
            // impression log.
            if (grade != null) {
                bindGradeInfo(this, grade)
            } else {
                // 셀 배너 데이터가 없을경우 사라짐
                container.setVisibility(View.GONE)
            }
        }
    }
}
