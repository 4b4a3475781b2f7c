package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.View
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 미니샵 상세 정보를 비동기로 조회하는 API 콜백 클래스
 *
 * URL을 통해 서버로부터 미니샵 정보를 가져오는 데 사용
 */
class MiniMallCallback(
    private val rootLayout: View, // 미니샵 전체를 감싸는 루트 레이아웃 (가시성 제어용) 
    private val jsonData: JSONObject, // 상품 정보가 포함된 JSON 데이터
    private val context: Context, // 컨텍스트 정보 (필요한 경우 사용)
    private val view: View, // 미니샵 컴포넌트가 들어갈 뷰
    private val miniMallJson: JSONObject // 미니샵 정보 (URL 등 포함)
) : Callback<String> {
    /**
     * 통신 실패 시 호출되는 콜백
     * 
     * @param call Retrofit Call 객체
     * @param t 예외(Exception) 정보
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        // 통신 실패 시 미니샵 영역을 숨김 처리
        rootLayout.setVisibility(View.GONE)
    }

    /**
     * 통신 성공 시 호출되는 콜백
     * 
     * @param call Retrofit Call 객체
     * @param response 서버로부터 받은 응답 객체
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // A null body returns without hiding or showing the root. Missing sellerInfo or any
        // exception hides it. A later bindMiniMall makes it visible again.
        try {
            // 응답 데이터를 String 형태로 변환
            val res = response.body() ?: return
            
            // 응답 데이터에서 판매자 정보(sellerInfo) 추출
            val sellerJson = ProductUtil.loadAdItems(jsonData, res, "sellerInfo")
            
            // 판매자 정보가 있다면 미니샵 바인딩 수행
            if (sellerJson != null) {
                // 판매자 정보와 미니몰 설정 정보를 사용하여 미니샵 UI 구성
                MiniMallCell.bindMiniMall(context, view, sellerJson, miniMallJson)
            } else  {
                // 판매자 정보가 없다면 미니샵 영역 숨김
                rootLayout.setVisibility(View.GONE)
            }
        } catch (e: Exception){
            // 예외 발생 시 미니샵 영역 숨김 및 로그 기록
            rootLayout.setVisibility(View.GONE)
            // This uses the same log tag as MiniMallCell, so errors from both places share one
            // label.
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
    }
}
