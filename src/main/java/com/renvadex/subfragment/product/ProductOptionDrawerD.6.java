package com.renvadex.subfragment.product;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {
	public String itemCode;
	public View drawerView;
	public ProductOptionAdapter optionAdapter = null;
	public ListView optionListView;
    public View footerView;
    public ProductOptionSelectAdapter dropdownAdapter = null;
    public ListView optionListView2;
    public View dropdownHeader;
    public View bottomRoot;
	public JSONObject productInfo;
    public HashMap selectedOptions = new HashMap();
    public int selectedPosition = 0;
	public JSONObject couponInfo;
	
	public CompleteListener completeListener;
	
	public View anchorView = null;
    public Runnable scrollToTopTask = new Runnable() {
    	
        @Override
        public void run() {
            try {
                ProductOptionDrawerD.this.optionListView2.setSelection(0);
            } catch (Exception e) {
            	AppLog.logThrowable(e);
            }
        }
    };
	
    public List optionItems = new ArrayList();
    public List addOptionItems = new ArrayList();
    public List deletedItems = new ArrayList();
    public List addedItems = new ArrayList();
    public List cellItems = new ArrayList();
    public List extraItems = new ArrayList();
    
	@SneakyThrows
	public String buildBuyParams() {
		int i;
		
		JSONObject productInfo = buildOptionJson(this.productInfo);
		String params = "";
		
		params += "prdNo=" + productInfo.optString("prdNo");
		
		String optQtys = "";
		String optPrices = "";
		String optionParams = "";
		
		this.optionItems.clear();
		this.addOptionItems.clear();
		this.deletedItems.clear();
		this.addedItems.clear();
		this.cellItems.clear();
		this.extraItems.clear();
		
		boolean isMember = findViewById(ViewIds.member_price).isSelected(); 
		
		// The first pass collects quantities, prices and option fields for view types 4 and 6. It
		// also refills six parallel lists that get one entry per such row, all at the same index.
		// The lists are cleared above so that repeated calls do not pile up entries.
		for (i=0 ; i<optionAdapter.getViewTypes().size() ; i++) {
			
			
			// 옵션상품
			if (optionAdapter.getViewTypes().get(i).intValue() == 4) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				// ":=:" ends each row's entry, so entries in optQtyString and optPrcString line up
				// row by row.
				optQtys += data.optString("optQty") + ":=:";
				
			
				String optMemPrice = data.optString("memberPrice");
				if(isMember && StringUtil.isNotEmpty(optMemPrice)){					
					optPrices += data.optString("memberAddPrc", "0") + ":=:";
					optionParams += "&optionPrc=" + data.optString("memberAddPrc","0");
					// Stores the unit price as the option add price plus the base price. For
					// example, memberAddPrc 1000 with a member base of 20000 gives "21000".
					this.deletedItems.add(Long.toString(data.optLong("memberAddPrc") + Long.parseLong(CellOptionUtil.getMemberBasePrice(productInfo))));					
				} else {
					optPrices += data.optString("addPrc") + ":=:";
					optionParams += "&optionPrc=" + data.optString("addPrc");
					this.deletedItems.add(Long.toString(data.optLong("addPrc") + Long.parseLong(CellOptionUtil.getBasePrice(productInfo))));
				}
				optionParams += "&optionStock=" + data.optString("optQty");
				optionParams += "&optionStckNo=" + data.optString("prdStckNo");
				optionParams += "&optionStockHid=" + data.optString("stckQty");
				String mixOpt = "";
                // Each comma-separated mixOptNo piece must contain ':'. For example, "10:3,11:7"
                // followed by optNo 99 gives "0_10!=!3_%20@=@0_11!=!7_%20@=@99,". The literal
                // "%20" is itself encoded to "%2520" on the next line.
                for (String option : data.optString("mixOptNo").split(",")) {
                    mixOpt += "0_" + option.split(":")[0] + "!=!";
                    mixOpt += option.split(":")[1] + "_%20@=@";
                }
                mixOpt += data.optString("optNo") + ",";
                optionParams += "&optArr=" + URLEncoder.encode(mixOpt, "euc-kr");

                optionItems.add(itemCode);
                addOptionItems.add(productInfo.optString("prdNm"));
                addedItems.add(productInfo.optString("cpnSelMnbdNo"));
                cellItems.add(data.optString("optQty"));
                extraItems.add(data.optString("optDispName"));								
			} 
			
			// 선택옵션
			else if (optionAdapter.getViewTypes().get(i).intValue() == 6) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				optQtys += data.optString("optQty") + ":=:";
				
				String selectMemPrice = data.optString("memberPrice");
				if(isMember && StringUtil.isNotEmpty(selectMemPrice)){
					optPrices += selectMemPrice + ":=:";
					optionParams += "&optionPrc=" +selectMemPrice;
					this.deletedItems.add(Long.toString(Long.parseLong(CellOptionUtil.getMemberBasePrice(productInfo))));		
				} else {
					optPrices += data.optString("price") + ":=:";
					optionParams += "&optionPrc=" + data.optString("price");
					this.deletedItems.add(Long.toString(Long.parseLong(CellOptionUtil.getBasePrice(productInfo))));
				}
				optionParams += "&optionStock=" + data.optString("optQty");
				optionParams += "&optionStckNo=" + this.getTotalStockNo(this.buildOptionJson(data));
				optionParams += "&optionStockHid=" + productInfo.optString("totStock");
                optionItems.add(itemCode);
                addOptionItems.add(productInfo.optString("prdNm"));
                addedItems.add(productInfo.optString("cpnSelMnbdNo"));
                cellItems.add(productInfo.optString("optQty"));
                extraItems.add(data.optString("optDispName"));
            } 
		}
		
		params += "&optQtyString=" + URLEncoder.encode(optQtys, "euc-kr");
		params += "&optPrcString=" + URLEncoder.encode(optPrices, "euc-kr");

		String optString = "";
		
		String squareOpt = "";
		
		// The second pass builds optString in the same row order. "0_" segments hold combined
		// options, "1_" segments hold input texts and "2_" segments hold calculated items. A type
		// 4 row always ends with ":=:".
		for (i=0 ; i<optionAdapter.getViewTypes().size() ; i++) {
			
			// 옵션상품
			if (optionAdapter.getViewTypes().get(i).intValue() == 4) {
						
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				for (String option : data.optString("mixOptNo").split(",")) {
					optString += "0_" + option.split(":")[0] + "!=!";
					optString += option.split(":")[1] + "_%20@=@";
				}
				

				JSONArray inputList = this.getInputListOf(data);
				for (int j=0 ; j<inputList.length() ; j++) {
					JSONObject inputData = inputList.optJSONObject(j);
					// Input text j is taken from the row's inputText array at the same index as
					// input option j, so the two arrays must stay parallel.
					JSONArray texts = data.optJSONArray("inputText");
					
					
					optString += "1_" + inputData.optString("optItemNo");
					optString += "_" + URLEncoder.encode(texts.optString(j), "euc-kr") + "@=@";
					squareOpt += "&optionText=" + URLEncoder.encode(texts.optString(j), "euc-kr");
					squareOpt += "&optionName=" + URLEncoder.encode(inputData.optString("optItemNm"), "euc-kr");
					squareOpt += "&optionNo=" + URLEncoder.encode(inputData.optString("optItemNo"), "euc-kr");
				}
				
				JSONArray calList = this.getCalListOf(data);
				for (int j=0 ; j<calList.length() ; j++) {
					JSONObject calData = calList.optJSONObject(j);
					JSONArray texts = data.optJSONArray("calText");
					
					optString += "2_" + calData.optString("optItemNo");
					optString += "_" + CellOptionUtil.getCalcValue(calList, texts);					
					optString += "\u22a5";
					JSONArray list = calData.optJSONObject("calcOptInfo").optJSONArray("list");
					for(int k=0;k<list.length();k++) {
						if(k>0) {
							optString += "|";
						}
						optString += list.optJSONObject(k).optString("calcOptItemNo") + ":" + texts.optString(k);
					}
					optString += "@=@";
				}
				
				optString += ":=:";
				
			} 
			
			// 선택형옵션 가져오기
			else if (optionAdapter.getViewTypes().get(i).intValue() == 6) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				boolean hasInputList = false;


				JSONArray inputList = this.getInputListOf(data);
				for (int j=0 ; j<inputList.length() ; j++) {
					JSONObject inputData = inputList.optJSONObject(j);
					
					optString += "1_" + inputData.optString("optItemNo");
					optString += "_" + URLEncoder.encode(inputData.optString("inputText"), "euc-kr") + "@=@";
					
					squareOpt += "&optionText=" + URLEncoder.encode(inputData.optString("inputText"), "euc-kr");
					squareOpt += "&optionName=" + URLEncoder.encode(inputData.optString("optItemNm"), "euc-kr");
					squareOpt += "&optionNo=" + URLEncoder.encode(inputData.optString("optItemNo"), "euc-kr");
					
					hasInputList = true;
				}
				
				// For a type 6 row, the ":=:" terminator is added only when the row has input
				// options.
				if (inputList.length() > 0) {
					if (!hasInputList) {
						optString += "1_";
					}
					optString += ":=:";
				}
				
				JSONArray calList = this.getCalListOf(data);
				for (int j=0 ; j<calList.length() ; j++) {
					JSONObject calData = calList.optJSONObject(j);
					JSONArray texts = data.optJSONArray("calText");
					
					optString += "2_";
					optString += "_" + CellOptionUtil.getCalcValue(calList, texts);					
					optString += "\u22a5";
					JSONArray list = calData.optJSONObject("calcOptInfo").optJSONArray("list");
					for(int k=0;k<list.length();k++) {
						if(k>0) {
							optString += "|";
						}
						optString += list.optJSONObject(k).optString("calcOptItemNo") + ":" + texts.optString(k);
					}
				}
			}			
		}
		
		params += getCalParameter();
		
		params += "&optString=" + URLEncoder.encode(optString, "euc-kr");
		params += squareOpt;

		String detailAddOpts = "";
		String addPrdParams = "";

		// The third pass covers only view type 5 rows, one "prdNo:prdCompNo:optQty:prdStckNo_"
		// entry per row. This string is appended below without URL encoding.
		for (i = 0; i < optionAdapter.getViewTypes().size(); i++) {
			if (optionAdapter.getViewTypes().get(i).intValue() == 5) {	
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				detailAddOpts += data.optString("prdNo") + ":" + data.optString("prdCompNo") + ":";
                detailAddOpts += data.optString("optQty") + ":" + data.optString("prdStckNo") + "_";

                addPrdParams += "&addPrdQty=" + data.optString("optQty");
                addPrdParams += "&addPrdStckNo=" + data.optString("prdStckNo");
                // 추가구성품
                addPrdParams += "&addCurrStokQty=" + data.optString("stckQty");
            }
		}
		
		params += "&addArrPrdNoString=" + detailAddOpts;
		params += addPrdParams;
		params += optionParams;

		params += "&selPrc=" + (productInfo.has("prdPrice") ? productInfo
				.optJSONObject("prdPrice").optString("selPrc") : productInfo
				.optString("selPrc"));
		
		// optCnt is the input option count plus the optList count. optList must be present,
		// because its length is read without a null check.
		params += "&optCnt=" + ((productInfo.has("inputList") ? productInfo
				.optJSONArray("inputList").length() : 0) + (productInfo
				.optJSONArray("optList").length() > 0 ? productInfo
				.optJSONArray("optList").length() : 0))
		+ "&insOptCnt=" + (productInfo.has("inputList") ? productInfo
				.optJSONArray("inputList").length() : 0)
		+ "&selOptCnt=" + (productInfo.optJSONArray("optList").length() > 0 ? productInfo
				.optJSONArray("optList").length() : 0);


		params += "&incommingCode=" + productInfo.optString("incommingCode");
		
		if ("Y".equals(productInfo.optString("IS_CHAKBUL"))) {
			params += "&prdDlvCstStlTyp=02";
		} else {
			params += "&prdDlvCstStlTyp=01";
		}
		params += "&iscpn=N";
		params += "&lDispCtgrNo=" + productInfo.optString("lDispCtgrNo");
		params += "&dispCtgrNo=" + productInfo.optString("dispCtgrNo");
		
		if ("Y".equals(productInfo.optString("IS_BANGMUN"))) {
			params += "&prdVisitDlvYn=Y";
		} else {
			params += "&prdVisitDlvYn=N";
		}
		
		params += "&selMthdCd=" + productInfo.optString("selMthdCd");
		
		String gift=productInfo.optString("IS_FREE_PACKAGE");
		if(StringUtil.isNotEmpty(gift)){
			params += "&freePackageType="+gift;
		}
		params += "&prdAppmtDbDlvCd=01";
		if("Y".equalsIgnoreCase(productInfo.optString("martPrdYn"))){
			params+="&isMart=Y";
			// A mart product is expected to carry martInfo, since its fields are read without a
			// null check.
			JSONObject martInfo=productInfo.optJSONObject("martInfo");
			params += "&strNo=" + martInfo.optString("strNo");	
			params += "&mailNo=" + martInfo.optString("mailNo");	
			params += "&mailNoSeq=" + martInfo.optString("mailNoSeq");
			//할인정보가 있을경우
			JSONObject promotionInfo=productInfo.optJSONObject("prdPromotion");			
			if(promotionInfo!=null){
				// Without SELECTED_DUM_INDEX the index stays at -1, matches no promotion, and no
				// promotion parameters are sent.
				int selectDumIndex=-1;
				if(productInfo.has("SELECTED_DUM_INDEX")) {
					selectDumIndex = productInfo.optInt("SELECTED_DUM_INDEX"); 
				}
				JSONArray promotionArray = promotionInfo.optJSONArray("promotionLayer");
				
				for(int i2=0;promotionArray!=null && i2<promotionArray.length();i2++) {
					if(i2==selectDumIndex) {
						JSONObject selectPromotion=promotionArray.optJSONObject(i2);
						params += "&martPrmtSeq=" + selectPromotion.optString("martPrmtSeq");	
						params += "&martPrmtNm=" + URLEncoder.encode(selectPromotion.optString("martPrmtNm"), "euc-kr");
						params += "&martPrmtCd=" + selectPromotion.optString("martPrmtCd");
						break;
					}
				}
			}	
		}		

		// Sums quantity times unit price over view types 4, 5 and 6. Member price is used only
		// when member pricing is selected and memberPrice is above 0. For example, 2 × 15000 + 1 ×
		// 3000 gives 33000. Missing fields count as 0.
		long sum = 0;
		for(int i2=0 ; i2<optionAdapter.getViewTypes().size() ; i2++) {
			if (optionAdapter.getViewTypes().get(i2).intValue() == 4 
					|| optionAdapter.getViewTypes().get(i2).intValue() == 6 || optionAdapter.getViewTypes().get(i2).intValue() == 5) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i2);
				long cnt = 0;
				long addPrc = 0;
				if(isMember && data.optLong("memberPrice")>0) {
					cnt = data.optLong("optQty");
					addPrc = data.optLong("memberPrice");				
				} else {
					cnt = data.optLong("optQty");
					addPrc = data.optLong("price");
				}
				sum += cnt*addPrc;
			}
		}			
		params += "&addAllSelPrc=" + sum;
		
		//정회원 할인이 있을경우
		boolean isPaidMemberType=false;
		// Any failure here is logged and leaves isPaidMemberType false, so the first coupon is
		// still sent for every row.
		try {
			boolean isMemberPrice = findViewById(ViewIds.member_total_price_layer).getVisibility()==View.VISIBLE && findViewById(ViewIds.member_price).isSelected();
			
			//무료회원 대상 할인 쿠폰 사용 제외처리
			if(isMemberPrice){
				// Reads the field, not the local copy built by buildOptionJson above.
				JSONObject universeMembershipInfo=this.productInfo.optJSONObject("paidMembershipInfo");
				String universeMemberType="NONE";
				if(universeMembershipInfo != null) {
					universeMemberType=universeMembershipInfo.optString("universeMemberType");
				}
				isPaidMemberType=LockScreenInstance.getInstance().ensureLoaded() && this.productInfo.optBoolean("paidMembership") && universeMemberType.equals("FAMILY_OWNER");
			}
		} catch(Exception e) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
		
		boolean visitDlvSelExistYn = false;
		
		for (i = 0; i < optionAdapter.getViewTypes().size(); i++) {
			if (optionAdapter.getViewTypes().get(i).intValue() == 4
					|| optionAdapter.getViewTypes().get(i).intValue() == 6) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);	
				
				//무료회원 대상 할인 쿠폰 사용 제외처리
				if(isPaidMemberType && data.optLong("MEMBER_SUM_DSC_PRC") > 0) {
					
				}else {
					params += "&cupnIssNo1=" + (data.has("SELECTED_COUPON_NO") ? data.optString("SELECTED_COUPON_NO") : "");
				}
				params += "&cupnIssNo2=" + (data.has("SELECTED_COUPON_BONUS_NO") ? data.optString("SELECTED_COUPON_BONUS_NO") : "");
				
				// The delivery coupon is sent only once, from the first type 4 or 6 row, and
				// defaults to "0".
				if (!visitDlvSelExistYn) {
					params += "&dlvCupnIssNo=" + (data.has("SELECTED_DLV_ISS_CUPN_NO") ? data.optString("SELECTED_DLV_ISS_CUPN_NO") : "0");
					visitDlvSelExistYn = true;
				}
				
			}
		}

		// buyParameter is appended as is, so it must already start with "&" and be encoded.
		if(productInfo.has("buyParameter")){
			params = params+ productInfo.optString("buyParameter");
		}	
		
		// 쿠폰 변경 여부
		if(changeCouponYn != null) {
			params += "&changeCupnYN=" + changeCouponYn;
		}
		
		//모바일상품권 선물하기
		if(sendGift) {
			params += "&sendGiftYn=Y";
		} else {
			params += "&sendGiftYn=N";
		}
		
		return params;
	}
	
	public String changeCouponYn = null;
	public boolean dataLoaded = false;
	public boolean loading = false;
	
	public void setFooterVisible(boolean visible) {
		if(visible) {
			footerView.setVisibility(View.VISIBLE);			
		} else {
			// GONE also frees the footer's layout space.
			footerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Product groups that carry optData are kept per prdNo, and a later group with the same prdNo
	 * replaces an earlier one. The adapter is rebound only when it already holds data for a
	 * different product. dataLoaded ends true only when both data and adapter data exist. With
	 * null data, the drawer is not updated.
	 */
	@Override
	public void bindOptionData(JSONObject data) {
		couponInfo = data;
		
		JSONArray prdGrpList = data != null ? data.optJSONArray("KEY_PRD_GRP_LIST") : null;
		if(prdGrpList!=null) {
			for(int i=0;i<prdGrpList.length();i++) {
				JSONObject item = prdGrpList.optJSONObject(i);
				if(item.has("optData")) {
					selectedOptions.put(item.optString("prdNo"), item);
				}
			}
		}	
		
		optionListView.setVisibility(View.VISIBLE);
		optionAdapter.setListener(optionListener);
		
		dataLoaded = false;
		if(data!=null && optionAdapter.getData()!=null) {
			if(!optionAdapter.getData().optString("prdNo").equals(productInfo.optString("prdNo"))) {
				optionAdapter.setData(productInfo, data, selectedOptions, optionListener);			
				optionAdapter.notifyDataSetChanged();			
			}
			dataLoaded = true;
		}
		
		if(data != null) {
			try {
				this.updateDrawer();
				this.refresh();				
			} catch(Exception e) {
				AppLog.logException("ProductOptionDrawerD",e);
			}
		}
	}	

    public final JSONArray getAddPrdList(String prdNo) {
        return this.getOptionArray(prdNo, "addPrdList");
    }
	
	public final JSONArray getAddPrdListByPrdNo(JSONObject data) {
        return this.getAddPrdList(data.optString("KEY_PRD_NO"));
    }

	
	/**
	 * Swaps the option list for the dropdown list and hides the footer, header and bottom area.
	 * The scroll reset is posted so it runs after the list has laid out the refreshed data.
	 * Removing the callback first keeps only one reset queued.
	 */
	public void showOptionDropdown() {		
		findViewById(ViewIds.option_dropdown).setVisibility(View.VISIBLE);
		findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.VISIBLE);
		optionListView2.setVisibility(View.VISIBLE);
		dropdownAdapter.clearSearch();
		CellOptionUtil.enabled = true;
		optionListView.setVisibility(View.GONE);
		setFooterVisible(false);
		dropdownHeader.setVisibility(View.GONE);
		bottomRoot.setVisibility(View.GONE);
		dropdownAdapter.notifyDataSetChanged();
		
		optionListView2.removeCallbacks(scrollToTopTask);
		optionListView2.post(scrollToTopTask);

    	TextView view = (TextView)findViewById(ViewIds.payNotice);
    	if (view != null) {
    		view.setVisibility(View.GONE);
    	}
    
	}
	
	@Override
	public boolean isOpen() {		
		// The drawer counts as open only while selectedPosition is 1.
		return selectedPosition == 1;
	}
	
	public void showLoading() {

		loading = true;
		
		// The loading view is inflated once and reused.
		if(anchorView==null) {
			anchorView = LayoutInflater.from(Intro.instance).inflate(LayoutIds.layout_loading_frame, null);
		}
		
		// It is attached only when it has no parent, because adding a view that already has a
		// parent throws IllegalStateException.
		if(anchorView.getParent()==null) {
			((FrameLayout)findViewById(ViewIds.option_drawer_root)).addView(anchorView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}
}
