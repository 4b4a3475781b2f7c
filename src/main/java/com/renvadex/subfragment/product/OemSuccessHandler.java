/*
 * Runs once the drawer's step succeeds: it hides the loading view and then branches on
 * productInfo.oemPrdYn. When that value is "Y", it shows a made-to-order notice whose agree and
 * cancel buttons get listeners built around this handler. Any other value, including a missing
 * key, calls goToOrder at once with the stored flags and drawer.buildBuyParams().
 */
package com.renvadex.subfragment.product;

import com.renvadex.intro.Intro;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;

public class OemSuccessHandler implements ProductOptionDrawerD.SuccessCallback {

	final ProductOptionDrawerD drawer ; 
	/**
	 * Both flags are kept only to be passed on to goToOrder; the dialog listeners receive this
	 * handler so they can reach them.
	 */
	final boolean optionFlag ;
	final boolean buyFlag ;
	
	public  OemSuccessHandler (ProductOptionDrawerD drawer, boolean optionFlag, boolean buyFlag) {
		this.drawer = drawer;
		this.optionFlag = optionFlag ;
		this.buyFlag = buyFlag ;
	}
	
    @Override
    public void onSuccess() {
        try {
        	this.drawer.hideLoadingView();
        	if("Y".equals(this.drawer.productInfo.optString("oemPrdYn"))){
        		AlertHelper alert = new AlertHelper(this.drawer.getContext(), "해당상품은 고객님의 주문사항에 맞춰 제작되는 상품이므로 판매자의 의사에 반하여 취소 및 교환, 반품이 불가능 합니다.(상품하자시 제외)\n이에 동의하시는 경우 동의버튼을 선택해주세요.");
        		alert.setPositiveButton("동의", new DialogConfirmListener(this));
        		alert.setButtonText("취소", new DialogCancelListener(this));
        		alert.show(Intro.instance);
        	}else{
        		this.drawer.goToOrder(optionFlag, buyFlag, this.drawer.buildBuyParams());
        	}
		} catch (Exception e) {
			AppLog.logException("ProductOptionDrawerD", e);
		}   
    }
}
