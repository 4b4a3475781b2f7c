package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.util.JsonItemAdapter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.HorizontalRecyclerView
import org.json.JSONObject

/**
 * [MiniMallCell]: 상품 상세 상단의 '미니샵(Mini Mall)' 정보 역할을 수행하는 셀
 */
internal object MiniMallCell {

    /**
     * 판매자 평점 정보를 보여주는 도움말 다이얼로그를 열기 (안내 버튼 클릭)
     */
    private fun onSellerRatingHelpClick(view: View){
        // The tag is set only when a help URL exists, so without one the click does nothing.
        val jsonData = view.getTag() as JSONObject? ?: return
        try {
            // 판매자 평점 안내 클릭 트래킹 리포트
            ClickTracker.sendClick(view)
            // 안내 문구용 웹뷰 다이얼로그 생성 및 표시
            val webViewDialog = WebViewDialog(Intro.instance!!)
            val url = jsonData.optString("sellerRatingHelpUrl")
            // The callback closes the dialog and ignores the view it receives.
            webViewDialog.showContent("안내", url) { 
                dismissDialog(webViewDialog, it)
            }
            webViewDialog.show()
        }catch (e: Exception){
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
    }    
    /**
     * 미니샵 영역 클릭 시 해당 샵으로 이동 (Deep Link navigation)
     */
    private fun onMoreLayoutClick(view: View){
        val jsonData = view.getTag() as JSONObject? ?: return
        try {
            // 더보기 클릭 트래킹
            val track = TrackingLog("click.store.product_more").apply {
                // The seller number and nickname are read from the tag object set in bindMiniMall.
                putStringField(Log20BodyField.CONTENT_NO, jsonData.optString("selMemNo"))
                putStringField(Log20BodyField.CONTENT_TYPE, "SELLER")
                putStringField(Log20BodyField.CONTENT_NAME, jsonData.optString("selNickNm"))
            }
            ClickTracker.sendClickLog(view, track)
            val url = jsonData.optString("minimallLinkUrl")
            // An empty URL still sends the click log but does not navigate.
            if(url.isNotEmpty()){
                HbComponentManager.getInstance().openAppLink(url)
            }
        }catch (e: Exception){
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
    }

    /**
     * 뷰 교체/생성 시 초기 뷰 인플레이션 및 기본 리스너 등록
     */
    @JvmStatic
    fun createView(context: Context, jsonData: JSONObject, className: Any,
                   listener: CellClickListener
    ): View {
        val currentView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_category_minimall_b, null)
        try {
            // 판매자 평점 안내 버튼 클릭 리스너
            currentView.findViewById<View>(ViewIds.seller_rating_help).setOnClickListener(::onSellerRatingHelpClick)
            // 미니샵 전체 영역 클릭 리스너
            currentView.findViewById<View>(ViewIds.more_layout).setOnClickListener(::onMoreLayoutClick)        
        }catch (e: Exception){
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
        return currentView        
    }

    /**
     * 판매자 평점 등급 정보를 화면에 업데이트 (Rating visibility)
     */
    private fun updateRatingInfo(currentView: View, isDisplaySellerRateYn: String?, miniMallJson: JSONObject) {
        try {
            // Any value other than exactly "Y", including null or empty, hides the help button and
            // all three rating rows.
            if("Y" != isDisplaySellerRateYn) {
                // 평점 노출 설정이 아닌 경우 모두 숨김
                currentView.findViewById<View>(ViewIds.seller_rating_help).visibility = View.GONE
                currentView.findViewById<View>(ViewIds.rating_info1).visibility = View.GONE
                currentView.findViewById<View>(ViewIds.rating_info2).visibility = View.GONE
                currentView.findViewById<View>(ViewIds.rating_info3).visibility = View.GONE
                return
            }
            // 판매자 평점 상세 보기 버튼 처리
            val infoHelpLayout = currentView.findViewById<View>(ViewIds.seller_rating_help)
            if(miniMallJson.optString("sellerRatingHelpUrl").isNotEmpty()) {
                // The tag is set only when the button is shown, because the help click reads the
                // URL from it.
                infoHelpLayout.tag = miniMallJson
                infoHelpLayout.visibility = View.VISIBLE
            }else{
                infoHelpLayout.visibility = View.GONE
            }

            // 3가지 평점 아이템 처리
            val layoutIds = arrayOf(ViewIds.rating_info1, ViewIds.rating_info2, ViewIds.rating_info3,)
            // The array index is the bar level, so barValue "3" selects img_rating_sell_3.
            val ratingResourceIds = arrayOf(
                DrawableIds.img_rating_sell_0, DrawableIds.img_rating_sell_1,
                DrawableIds.img_rating_sell_2, DrawableIds.img_rating_sell_3,
                DrawableIds.img_rating_sell_4, DrawableIds.img_rating_sell_5
            )

            // There are always three slots. Entry i fills slot i, a missing entry hides its slot,
            // and entries past the third are ignored.
            layoutIds.forEachIndexed { i, id ->
                val infoLayout = currentView.findViewById<View>(id)
                val ratingInfoArray = miniMallJson.optJSONArray("ratingInfoArray")
                val ratingInfo = ratingInfoArray?.optJSONObject(i)

                if (ratingInfoArray == null || ratingInfo == null) {
                    infoLayout.visibility = View.GONE
                } else {
                    // 항목 타이틀 바인딩
                    infoLayout.findViewById<TextView>(ViewIds.rating_title).text = ratingInfo.optString("title")
                    // 값 타입(Bar vs Value)에 따른 UI 분기
                    if(ratingInfo.has("barValue")) {
                        // 등급 이미지로 표시되는 값 대응
                        val barValue = ratingInfo.optString("barValue").ifEmpty { "0" }
                        val ratingVarImageView = infoLayout.findViewById<ImageView>(ViewIds.var_value)
                        // An empty value maps to "0". A non-numeric value or one outside 0..5
                        // throws; the catch below logs it, and later slots keep their earlier
                        // state.
                        ratingVarImageView.setImageResource(ratingResourceIds[barValue.toInt()])
                        ratingVarImageView.visibility = View.VISIBLE
                    } else if(ratingInfo.has("value")) {
                        // 텍스트로 표시되는 값 대응
                        infoLayout.findViewById<TextView>(ViewIds.text_value).text = ratingInfo.optString("value")
                        infoLayout.findViewById<ImageView>(ViewIds.var_value).visibility = View.GONE
                    }
                    // An entry with neither "barValue" nor "value" is still shown, with its title
                    // only.
                    infoLayout.visibility = View.VISIBLE
                }
            }
        }catch (e: Exception){
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
    }

    /**
     * [bindMiniMall]: 미니샵 상세 데이터 바인딩 (명칭, 지역, 상품 리스트 등)
     */
    fun bindMiniMall(context: Context, currentView: View, dealJson: JSONObject, miniMallJson: JSONObject) {
        try {
            // Shown again here because bindView or MiniMallCallback may have hidden this root on a
            // reused view.
            val rootLayout = currentView.findViewById<View>(ViewIds.root_layout).apply { visibility = View.VISIBLE }
            // 더보기 클릭 시 참조할 데이터 저장
            currentView.findViewById<View>(ViewIds.more_layout).tag = miniMallJson
            // 미니샵 이름 바인딩
            currentView.findViewById<TextView>(ViewIds.mall_name_text).text = dealJson.optString("selMnbNckNmText")
            // 지역 정보 바인딩
            var sellerArea = currentView.findViewById<TextView>(ViewIds.mall_area_name_text)
            var sellerAreaName = dealJson.optString("sellerAreaName")
            if(sellerAreaName.isNotEmpty()){
                sellerArea.text = sellerAreaName
                sellerArea.visibility = View.VISIBLE
            }else{
                sellerArea.visibility = View.GONE
            }

            // 미니샵 대표 상품 슬라이더(가로 스크롤 리스트) 바인딩
            val recyclerView = currentView.findViewById<HorizontalRecyclerView>(ViewIds.item_recycler_view)
            val itemList = dealJson.optJSONArray("list")
            // A missing or empty "list" hides the slider. The adapter is rebuilt on every bind.
            if(itemList != null && itemList.length() > 0){
                recyclerView.adapter = JsonItemAdapter(itemList, ProductUtils.calculateMaxTitleHeight(itemList), null, false)
                recyclerView.visibility = View.VISIBLE
            }else{
                recyclerView.visibility = View.GONE
            }

            // 평점 노출 정보 업데이트
            val isDisplaySellerRateYn = miniMallJson.optString("isDisplaySellerRateYn")
            // The display flag comes from the mini mall config. The rating rows and help URL come
            // from the seller data.
            updateRatingInfo(currentView, isDisplaySellerRateYn, dealJson)
        }catch (e: Exception){
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
    }    
    /**
     * 안내 다이얼로그를 닫기 위한 내부 콜백
     */
    private fun dismissDialog(webViewDialog: WebViewDialog, param: View) = webViewDialog.dismiss()

    /**
     * 데이터 바인딩: 데이터를 꺼내어 미니샵 유무에 따른 뷰 진입점 결정
     */
    @JvmStatic
    fun bindView(context: Context, jsonData: JSONObject, className: Any, currentView: View,
                 cellIndex: Int, clickListener: CellClickListener) {
        try {
            val rootLayout = currentView.findViewById<View>(ViewIds.root_layout)
            // If className is not a JSONObject, or "miniMall" is absent, the method returns
            // without changing visibility.
            val productJson = className as? JSONObject ?: return
            // 미니샵 설정 정보가 들어있는 miniMall 객체 추출
            val miniMallJsonData = productJson.optJSONObject("miniMall") ?: return
            val miniMallApiUrl = miniMallJsonData.optString("miniMallApiUrl")

            val adInfoJson = productJson.optJSONObject("adItems")
            // Inline sellerInfo takes priority: when present, miniMallApiUrl is not called.
            val sellerInfoJson = adInfoJson?.optJSONObject("sellerInfo")
            // 별도 API 호출이 필요한지(API) 아니면 포함 데이터인지(sellerInfo) 확인
            if (sellerInfoJson != null) {
                // API 호출 없이 상품 데이터에 직접 포함된 미니샵 정보가 있는 경우
                bindMiniMall(context, currentView, sellerInfoJson, miniMallJsonData)
            } else {
                // 미니샵 상세 데이터가 포함되지 않은 경우 별도 API 콜이 필요한 경우 처리
                if(miniMallApiUrl.isNotEmpty()) {
                    // 미니샵 데이터 로딩용 백그라운드 API 실행
                    ApiCalls.startCall(miniMallApiUrl, -1, true,
                        MiniMallCallback(rootLayout, productJson, context, currentView, miniMallJsonData))
                } else {
                    // API URL도 없으면 전체 숨김
                    rootLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception){
            // 오류 발생 시 셀 자체를 숨김
            currentView.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
            AppLog.logError("ProductCellSnapshotCategoryMinimallB", e)
        }
    }
}
