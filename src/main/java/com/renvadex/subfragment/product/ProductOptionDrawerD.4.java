package com.renvadex.subfragment.product;
import android.view.View;
import android.widget.ListView;
import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.util.StringUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {
    public View optionDrawerRoot;

    public interface CompleteListener{
        public void onComplete();
    };

    public View drawerView;
    public ListView optionListView2;

    public JSONObject productInfo;
    public JSONObject couponInfo;
    public int expandedOffset;

    // adapter
    public com.renvadex.subfragment.product.celloption.OptionListAdapter optionAdapter = null;
    public HashMap selectedOptions = new HashMap();
    public float dimAlpha = 0.9f;
    public int selectedPosition = 0;

    public CompleteListener completeListener;

    public String changeCouponYn = null;
    /**
     * Keeps the drawer height between expandedOffset and dimAlpha times the screen height. On a
     * 2000 px screen with 0.9, the upper bound is 1800. The lower bound is tested first, so if
     * expandedOffset exceeds the upper bound, expandedOffset is returned.
     */
    public int clampHeight(int height){
        if(height < expandedOffset){
            return expandedOffset;
        }else if( height > 	(int)(ScreenInfo.shared().getHeightPx() * dimAlpha) ){
            return (int)(ScreenInfo.shared().getHeightPx() * dimAlpha);
        }

        return height;
    }

    /**
     * 옵션팝업의 오른쪽 버튼을 클릭한다
     */
    public void clickRightButton(){
        try{
            findViewById(ViewIds.btnRightBg).performClick();
        }catch (Exception e){
            AppLog.logThrowable(e);
        }
    }

    public boolean initialized = false;

    public boolean dataLoaded = false;

    /**
     * Returns true only when the drawer is open, a special option is chosen, required input and
     * calculated rows are filled, mart delivery is set and a promotion item is picked. Exceptions
     * in the row checks are logged, and validation carries on.
     */
    public boolean validateOptions(){
        try{
            // 필수 입력옵션이 있는지 체크(validate)
            if(couponInfo != null && couponInfo.optInt("KEY_INPUT_OPT_CNT") > 0){
                for(int i=0; i < optionAdapter.getViewTypes().size(); i++){
                    // Type 4 rows are the selected-option rows inserted by selectOption. They
                    // carry the inputText and calText arrays checked here.
                    if(optionAdapter.getViewTypes().get(i) == 4){
                        JSONObject option =  (JSONObject)optionAdapter.getItemList().get(i);
                        int index = 0;
                        boolean success = true;
                        //array입력 안되었다면
                        JSONArray array = option.optJSONArray("inputText");
                        // index stops at the first blank entry, so the alert names that entry's
                        // option.
                        for( index=0; index < array.length(); index++){
                            if("".equals(array.optString(index).trim())){
                                success = false;
                                break;
                            }
                        }
                        // 모두 입력된 경우 첫번째 옵션을 기준으로 안내한다
                        if(success){
                            index = 0;
                        }
                        // 'for' 루프를 다 완료 했는데 입력갯수가 기본옵션갯수와 다르다면 아직도 입력이 안되었다고 판단
                        if(array.length() != getInputListOf(option).length()){
                            success = false;
                        }
                        // While the drawer is closed, a missing input does not stop validation
                        // here.
                        if(!success && isOpen()){
                            String optItemNm = getInputListOf(option).optJSONObject(index).optString("optItemNm");
                            new AlertHelper(getContext(), "옵션(" + optItemNm + ")을 입력해주세요.").show(Intro.instance);
                            return false;
                        }
                    }
                }
            }

            // 필수 계산형옵션이 있는지 체크(validate)
            if(couponInfo != null && couponInfo.optInt("KEY_CAL_OPT_CNT") > 0){
                for(int i=0; i < optionAdapter.getViewTypes().size(); i++){
                    if(optionAdapter.getViewTypes().get(i) == 4){
                        JSONObject option =  (JSONObject)optionAdapter.getItemList().get(i);
                        int index = 0;
                        boolean success = true;

                        JSONArray array = option.optJSONArray("calText");

                        for( index=0; index < array.length(); index++){
                            if("".equals(array.optString(index).trim())){
                                success = false;
                                break;
                            }
                        }
                        // 2개의 값을 다 check했는지 확인
                        if(array.length() < 2){
                            success = false;
                        }

                        if(!success){
                            new AlertHelper(getContext(), option.optString("optDispName") + "를(을) 먼저 입력해주세요.").show(Intro.instance);
                            return false;
                        }
                    }
                }
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionDrawerD", e);
        }

        // A closed drawer never validates. It reports a picked product when there are no special
        // options and data is loaded, then opens the drawer.
        if( !isOpen() ){
            try {
                if(!hasSpecialOption() && optionEventListener != null && dataLoaded){
                    optionEventListener.onOptionPicked(new com.renvadex.subfragment.product.celloption.CellOption(3, -1, -1, null, productInfo));
                }
            }catch (Exception e){
                AppLog.logThrowable(e);
            }

            animateToHeight( getProperHeightByListViewSize() ,  300);
            return false;
        }

        if( ! hasSpecialOption() ){
            if( isOpen() ){
                new AlertHelper(getContext(), "옵션을 선택해주세요." ).show(Intro.instance);
            }else{
                AppLog.logDebug("ProductOptionDrawerD", "ProductOptionDrawer open because isOptionSelected is not." );
                animateToHeight( getProperHeightByListViewSize() ,  300);
            }
            return false;
        }

        // 몰 제약 유저의 배송지 변경 체크
        try{
            JSONObject delivery = productInfo.optJSONObject("prdDelivery");

            // Mart products cannot be ordered until the mart delivery address is set.
            if( delivery != null &&
                "Y".equals( productInfo.optJSONObject("martInfo").optString("isMart") ) &&
                "N".equals( delivery.optString("settedMartYn") )){
                new AlertHelper(getContext(),
                        "배송지 설정 후 주문이 가능합니다.").show(Intro.instance);
                return false;
            }

            // A promotion product needs a chosen item, which is recorded as SELECTED_DUM_INDEX.
            if( productInfo.has("prdPromotion") && !productInfo.has("SELECTED_DUM_INDEX") ){
                new AlertHelper(getContext(),
                        productInfo.optJSONObject("prdPromotion").optString("label") + "상품을 선택해주세요.").show(Intro.instance);
                return false;
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionDrawerD", e);
        }

        return true;
    }

    /**
     * Returns false when a set-composition row (type 5) with the same prdCompNo is already listed.
     */
    public final boolean isNotDuplicateComp(JSONArray selectedOption, String prdCompNo){
        boolean result = true;
        for(int i=0; i < optionAdapter.getViewTypes().size(); i++){

            if(optionAdapter.getViewTypes().get(i) == 5){//세트구성형옵션인경우.
                JSONObject option =  (JSONObject)optionAdapter.getItemList().get(i);
                if ( prdCompNo.equals( option.optString("prdCompNo") ) ) {
                    result =  false;
                    break;
                }
            }
        }

        return result;
    }

    public int lastSelectedIndex = -1;

    public String extraQuery = "";
    public String extraOptNm = "";

    public String logLabel  = "";


    public void selectOption(final JSONObject selectedOption , final boolean isKeepDepth2 ) {
        try {
            com.renvadex.tracker.TrackingLog trackingLog = new com.renvadex.tracker.TrackingLog("click.draw.option");
            trackingLog.putStringField( Log20BodyField.STOCK_NO , selectedOption.optString("stckNo" ));
            com.renvadex.tracker.ClickTracker.sendClickLog(optionDrawerRoot, trackingLog);

            // A positive lastSelectedIndex caps how many options one order may hold. With 3, a
            // fourth selection is refused.
            if( lastSelectedIndex > 0 && getSelectedOptionCount() >= lastSelectedIndex ){
                // it's limited.
                new AlertHelper(getContext(), String.format("1회 주문시, %d개의 옵션 상품만 주문 가능합니다.", lastSelectedIndex)).show(Intro.instance);
                return;
            }

            // A stock quantity of zero, or a product whose drawer is disabled with "N", cannot be
            // selected.
            if ( selectedOption.optLong("stckQty") == 0 || "N".equals( productInfo.optString("optDrawerYn"))) {
                new AlertHelper(getContext(), "해당 옵션은 품절등의 사유로 선택이 불가합니다").show(Intro.instance);
                return;
            }

            String query = "http://"+ com.renvadex.preferences.UrlRouter.getHost2() +"/MW/api/app/renvadex/product/getStockInfoByOptNos.tmall?prdNo=" + selectedOption.optString("KEY_PRD_NO");

            // 쿼리에 기본 매개변수 추가.
            JSONArray optItemNms = getOptionListOf(selectedOption);

            String optNmList = "";
            String optNoList = "";
            String optDtlNmList = "";

            for( int i = 0; i < optItemNms.length(); i ++){
                JSONObject optGroup = optItemNms.optJSONObject(i);
                JSONObject optItem = getSelectedOptionItem(optItemNms, i);

                // 마지막 depth 에서는 선택된 optItem 을 사용한다
                if( (i+1) == optItemNms.length()){
                    optItem = selectedOption;
                }

                if(optItem != null){
                    // Group and detail names are URL-encoded as EUC-KR and joined with commas.
                    // Option numbers are joined without encoding.
                    optNmList += (i > 0 ? "," : "")+ URLEncoder.encode(optGroup.optString("optItemNm"), "euc-kr");
                    optNoList += (i > 0 ? "," : "")+optItem.optString("optNo");
                    optDtlNmList += (i > 0 ? "," : "")+ URLEncoder.encode(optItem.optString("dtlOptNm"), "euc-kr");
                }else{
                    new AlertHelper(getContext(), "이전 단계의 옵션을 먼저 선택해주세요.").show(Intro.instance);
                    return;
                }
            }

            query += "&optNmList=" + optNmList;
            query += "&mixOptNo=" + optNoList;
            query += "&mixOptNm=" + optDtlNmList;
            JSONObject optGroup = findOptionGroupByNo(optItemNms, selectedOption.optString("optNo") );

            query += "&selOptCnt=" + optItemNms.length();
            query += "&selOptTyp=" + optGroup.optString("optClfCd");
            // extraQuery and extraOptNm are appended as is, so each must carry its own "&"
            // separators.
            query += extraQuery;

            if( StringUtil.isNotEmpty( extraOptNm ) ){
                query += extraOptNm;
            }

            // 계산형 가격
            JSONArray calArray = getCalListOf(selectedOption);
            if(calArray!= null && calArray.length()>0) {
                JSONObject calObj = calArray.optJSONObject(0);
                if(calObj != null ){
                    JSONObject calPrdInfoObj = calObj.optJSONObject("calcOptInfo");
                    if(calPrdInfoObj != null){
                        query += "&calcOptionPrice="+ calPrdInfoObj.optString("calResult");
                    }
                }
            }

            showLoading();
            // The callback needs a final copy of the joined option numbers.
            final String fmixOptNo = optNoList;
            com.renvadex.retrofit.ApiCalls.requestCached(query, 0, true, new retrofit2.Callback() {
                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    ProductOptionDrawerD.this.hideLoadingView();
                    AppLog.logThrowable(t);
                }

                @Override
                public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                    try{
                        JSONObject resultObj = new JSONObject((String)response.body());

                        JSONObject status = resultObj.optJSONObject("status");
                        // A response without a status object ends silently, with no alert.
                        if(status == null){
                            ProductOptionDrawerD.this.hideLoadingView();
                            return;
                        }

                        if( status.optInt("code") == 200){
                            String optionImg = "";
                            String optDispName = "";

                            // The saved selection is updated with the tapped option before names
                            // and prices are read from it.
                            JSONArray selectedOptionArray = ProductOptionDrawerD.getArrayFromObject(ProductOptionDrawerD.this, selectedOption);

                            updateSelectedOption(selectedOptionArray, selectedOption.optString("optNo") );

                            JSONObject calcObj = new JSONObject();
                            JSONArray inputObjAr = new JSONArray();
                            calcObj.put("inputText",inputObjAr);

                            long addPrc = 0;
                            long memberAddPrc = 0;
                            boolean isSetedMemberAddPrc = false;
                            for(int i=0; i < selectedOptionArray.length(); i++){
                                JSONObject obj = ProductOptionDrawerD.getObjectAt(ProductOptionDrawerD.this, selectedOptionArray, i);
                                if(obj != null){
                                    optDispName += (i > 0 ? " / " : "")+ obj.optString("dtlOptNm");

                                    // Only the last depth's addPrc and memberAddPrc feed the
                                    // price. With a base price of 10000 and a last-depth addPrc of
                                    // 2000, price becomes 12000.
                                    if ( i+1 == selectedOptionArray.length() ){
                                        addPrc = Long.parseLong(obj.optString("addPrc"));
                                        if( StringUtil.isNotEmpty( obj.optString("memberAddPrc") )){
                                            memberAddPrc = Long.parseLong(obj.optString("memberAddPrc"));
                                            isSetedMemberAddPrc = true;
                                        }
                                    }

                                    // The image comes from the first depth only.
                                    optionImg = ( i==0 ? obj.optString("optionImg") : optionImg );
                                }
                            }

                            calcObj.put("optDispName", optDispName);
                            calcObj.put("optNo", selectedOption.optString("optNo"));

                            calcObj.put("mixOptNo", fmixOptNo);
                            long optQty = ProductOptionDrawerD.getLongValue(ProductOptionDrawerD.this, (JSONObject)null);
                            calcObj.put("optQty", optQty);

                            JSONObject optInfoObj =resultObj.optJSONObject("optInfo");
                            if( optInfoObj!=null){
                                calcObj.put("prdStckNo", optInfoObj.optString("prdStckNo"));
                                calcObj.put("stckQty", optInfoObj.optString("stckQty"));
                                calcObj.put("soDscAmt", optInfoObj.optLong("soDscAmt"));
                                calcObj.put("moDscAmt", optInfoObj.optLong("moDscAmt"));
                                calcObj.put("originalAddPrc", optInfoObj.optLong("originalAddPrc"));
                                if( optInfoObj.has("memberMoDscAmt") )
                                    calcObj.put("memberMoDscAmt", optInfoObj.optLong("memberMoDscAmt"));

                                calcObj.put("optPrdNo",optInfoObj.optLong("optPrdNo"));
                            }

                            calcObj.put("addPrc",selectedOption.optString("addPrc"));
                            calcObj.put("memberAddPrc",selectedOption.optString("memberAddPrc"));
                            calcObj.put("optionImg",optionImg);

                            calcObj.put("KEY_PRD_NO", selectedOption.optString("KEY_PRD_NO"));
                            calcObj.put("price", Long.parseLong(CellOptionUtil.getPrice(ProductOptionDrawerD.this.buildOptionJson(selectedOption) )) + addPrc );
                            // memberPrice is stored only when the base member price is above zero
                            // and the last depth actually carried a memberAddPrc. A row without it
                            // has no memberPrice key.
                            if ( Long.parseLong(CellOptionUtil.getMemberPrice(ProductOptionDrawerD.this.buildOptionJson(selectedOption))) > 0 && isSetedMemberAddPrc) {
                                calcObj.put("memberPrice", Long.parseLong(CellOptionUtil.getMemberPrice(ProductOptionDrawerD.this.buildOptionJson(selectedOption)))+ memberAddPrc );
                            }
                            try {
                                // visit delivery check
                                calcObj.put("prdVisitDlvYn", buildOptionJson(selectedOption).optJSONObject("prdInfo").optString("prdVisitDlvYn"));

                            } catch (Exception e) {
                                AppLog.logException("ProductOptionDrawerD", e);
                            }
                            int nedAddIndex = -1;

                            // 첫번째 선택옵션(4, 5, 6) 행 앞에 추가할 위치를 찾는다
                            for(int i=0; i < optionAdapter.getViewTypes().size(); i = nedAddIndex){
                                if(optionAdapter.getViewTypes().get(i) == 4){
                                    break;
                                }else if(optionAdapter.getViewTypes().get(i) == 6){
                                    break;
                                }else if(optionAdapter.getViewTypes().get(i) == 5){//세트구성형옵션인경우.
                                    break;
                                }
                                nedAddIndex = i + 1;
                            }

                            JSONArray optionArray = ProductOptionDrawerD.getOptionArray(ProductOptionDrawerD.this, selectedOption);
                            JSONArray calText = new JSONArray();
                            calcObj.put("calText", calText);

                            // The calculated option is read only from its first entry, and its
                            // list must hold at least two items. The two calText values are copied
                            // into the new row together with calResult.
                            if(optionArray.length() > 0 ){
                                JSONObject optionObj = optionArray.optJSONObject(0);
                                JSONObject calcObj2 = optionObj.optJSONObject("calcOptInfo");

                                optionObj.optJSONObject("calcOptInfo").optString("calcOptUnit");

                                JSONArray actCalInfos = optionObj.optJSONObject("calcOptInfo").optJSONArray("list");
                                calText.put(actCalInfos.optJSONObject(0).optString("calText"));
                                calText.put(actCalInfos.optJSONObject(1).optString("calText"));
                                calcObj.put("calResult", calcObj2.optString("calResult"));
                            }

                            // View types and items are parallel lists, so the new row must go in
                            // at the same index in both. Otherwise rows would bind to the wrong
                            // item.
                            optionAdapter.getViewTypes().add(nedAddIndex,4);
                            optionAdapter.getItemList().add(nedAddIndex, calcObj);

                            optionAdapter.notifyDataSetChanged();

                            // 이하 관련 값 초기화 시킬 것.
                            for(int i=0; i < selectedOptionArray.length(); i++){
                                JSONArray array = selectedOptionArray.optJSONObject(i).optJSONArray("optItemList");
                                for(int j=0; j < array.length(); j++){
                                    array.optJSONObject(j).remove("selected");
                                }

                                // 후순위 것 까지 닫을것.
                                if( i > 0 ){
                                    selectedOptionArray.optJSONObject(i).put("isClosed","Y");
                                    if(!isKeepDepth2)selectedOptionArray.optJSONObject(i).put("optItemList",new JSONArray());
                                }else{
                                    // 첫번째 것 까지 열것.
                                    selectedOptionArray.optJSONObject(i).put("isClosed","N");
                                }

                                // [계산형 옵션의 반복 열기/닫기처리]
                                if( optionArray.length() > 0 ){
                                    JSONObject optionObj = optionArray.optJSONObject(0);

                                    JSONObject calcObj2 = optionObj.optJSONObject("calcOptInfo");

                                    optionArray.optJSONObject(0).put("isClosed","Y");

                                    optionObj.optJSONObject("calcOptInfo").optString("calcOptUnit");

                                    // 계산형 선택될때 input text 값 삭제.
                                    JSONArray actCalInfos = optionObj.optJSONObject("calcOptInfo").optJSONArray("list");
                                    actCalInfos.optJSONObject(0).remove("calText");
                                    actCalInfos.optJSONObject(1).remove("calText");
                                    calcObj2.remove("calResult");
                                }

                            }

                            onSelectionChanged(true, "optionSelected");
                            show3();

                            showDropdownListView();

                            // calcObj is already in the adapter list, so setting animationYN after
                            // notifyDataSetChanged still reaches the row on its next bind.
                            calcObj.put("animationYN","Y");
                            CellOptionUtil.optionChanged= true;
                            CellOptionUtil.optionText = "";

                            clearOptions();

                        }else{
                            // alert() 띄어서 해당 에러값 표시.
                            String errorMessage = status.optString("d_message");
                            if( StringUtil.isEmpty(errorMessage)){
                                errorMessage = status.optString("message");
                            }

                            new AlertHelper(ProductOptionDrawerD.this.getContext(), errorMessage).show(Intro.instance);
                        }
                    }catch(Exception e){
                        AppLog.logException("ProductOptionDrawerD", e);
                    }

                    // Reached after success, after a server error, and after an exception caught
                    // above. Only the missing-status return hides the loading view on its own.
                    ProductOptionDrawerD.this.hideLoadingView();
                }
            });
        } catch (Throwable thrown) {
            // URLEncoder.encode declares a checked exception. Anything thrown before the request
            // is sent leaves through rethrow.
            throw rethrow(thrown);
        }
    }
}
