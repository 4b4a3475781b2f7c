package com.renvadex.subfragment.product;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.netf.QuavifenManager;
import com.renvadex.network.NetworkUtils;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.productDetail.core.common.quavifen.QuaviFenLauncher;
import com.renvadex.productDetail.core.common.quavifen.QuaviFenUiTest;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.GALastStamp;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.data.DataManager;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.cysanix.abtest.AbTestManager;
import com.cysanix.abtest.MdealBannerTracker;
import com.quavifen.api.Quavifen;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {



	public List deletedItems = new ArrayList();
	public JSONObject couponInfo;
	public String prdNo;
	public ListView optionListView2;
	public ProductOptionAdapter optionAdapter = null;
	public ProductOptionSelectAdapter dropdownAdapter = null;
	public int maxHeight;
	public View tooltipView;
	public View extraView = null;

	public  String logLabel = "";

	public JSONObject productInfo;

	public boolean loading = false;

	public boolean isListVisible() {
		return optionListView2.getVisibility() == View.VISIBLE;
	}

	/**
	 * True when optionNo is in the last group, false when its first match is in an earlier group,
	 * and also true when it is in no group or the list is empty. Every group must carry an
	 * optItemList array.
	 */
	public final boolean isLastOptionNo(JSONArray optionGroupList, String optionNo) {
		for (int i = 0; i < optionGroupList.length(); i++) {
			JSONArray optItemList = optionGroupList.optJSONObject(i).optJSONArray("optItemList");
			for (int j = 0; j < optItemList.length(); j++) {
				if (optionNo.equals(optItemList.optJSONObject(j).optString("optNo"))) {
					if( i == optionGroupList.length() - 1) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return true;
	}

	public boolean hasSpecialOption() {

		// Without couponInfo this is false even when option rows are chosen.
		if(couponInfo == null) return false;

		// view types 4, 5 and 6 are rows of chosen options
		for(int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
			if(((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 4
					|| ((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 5
					|| ((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 6) {
				return true;
			}
		}

		return false;
	}

	public final void onType1Click(TextView normalPriceView, TextView memberPriceView, View view) {
		toggleFreePackage(normalPriceView, memberPriceView, "type1");
	}

	public final void onType2Click(TextView normalPriceView, TextView memberPriceView, View view) {
		toggleFreePackage(normalPriceView, memberPriceView, "type2");
	}

	public final void closeLayer(JSONObject clickLog, String storageName, View view) {

		if( clickLog.has("logData")) {
			ClickTracker.sendClickLog(view, new TrackingLog(clickLog, "*close","logData"));
		}

		// Stores the close time under storageName. The click log is sent only when clickLog has
		// "logData".
		SharedPreferencesUtil.putLong( getContext(), storageName, System.currentTimeMillis());
		tooltipView.setVisibility(View.GONE);

	}

	public final void showNormalPrice(View view) {
		try {
			ClickTracker.sendClickLog(view, new TrackingLog("click.draw.om_price", Log20BodyField.label_type, logLabel));

			findViewById(ViewIds.normal_price).setSelected(true);
			findViewById(ViewIds.member_price).setSelected(false);
			findViewById(ViewIds.member_option_coupon_text).setVisibility(View.GONE);
			findViewById(ViewIds.option_coupon_text).setVisibility(View.VISIBLE);

			((ImageView) findViewById(ViewIds.normal_icon)).setImageResource(DrawableIds.ic_drawer_radio_selected);
			((ImageView) findViewById(ViewIds.member_icon)).setImageResource(DrawableIds.ic_drawer_radio_unselected);

			findViewById(ViewIds.member_button_layout).setVisibility(View.GONE);

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	public final void showMemberPrice(JSONObject optionValues, View view) {
		try {

			Log20BodyField label_type;
			// label_type is assigned inline so the impression log below reuses the same field.
			ClickTracker.sendClickLog(view, new TrackingLog("click.draw.universe_price", 
					label_type = Log20BodyField.label_type, logLabel));

			findViewById(ViewIds.normal_price).setSelected(false);
			findViewById(ViewIds.member_price).setSelected(true);
			findViewById(ViewIds.member_option_coupon_text).setVisibility(View.VISIBLE);
			findViewById(ViewIds.option_coupon_text).setVisibility(View.GONE);

			((ImageView) findViewById(ViewIds.normal_icon)).setImageResource(DrawableIds.ic_drawer_radio_unselected);
			((ImageView) findViewById(ViewIds.member_icon)).setImageResource(DrawableIds.ic_drawer_radio_selected);
			
			// With null optionValues the type stays "NONE", so the membership early return cannot
			// apply and the join button is shown.
			String universeMemberType = "NONE";
			if (optionValues != null) {
				universeMemberType = optionValues.optString("universeMemberType");
			}

			// This return leaves member_button_layout as it was and sends no join impression.
			if (LockScreenInstance.getInstance().ensureLoaded()
					&& productInfo.optBoolean("paidMembership") && universeMemberType.equals("FAMILY_OWNER")) {
				return;
			}

			findViewById(ViewIds.member_button_layout).setVisibility(View.VISIBLE);

			JSONObject impressionLog = optionValues;
			ImpressionLogger.Companion.sendImpression(getContext(), impressionLog,
					new TrackingLog( "impression.draw.universe_join",
							label_type, logLabel,
							Log20BodyField.SEND_IMPRESSION, "Y"));

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	public final void onJoinClick(View view) {
		try {

			ClickTracker.sendClickLog( view, new TrackingLog( "click.draw.universe_join", 
					Log20BodyField.label_type, logLabel,
					Log20BodyField.SEND_IMPRESSION, "Y"));

			// Without a tag only the click log is sent; a tag of another type is caught below.
			JSONObject o = (JSONObject) view.getTag();

			if( o != null ) {
				HbComponentManager.getInstance().openAppLink(o.optString("linkUrl"));
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	public void goToOrder(boolean isMembershipCoupon, boolean isPeriod, String fullBuyParams) {
		if(PopupBrowserManager.getInstance().isTopVisible()) {
			PopupBrowserManager.getInstance().closeTop(null);
		}
		String url;
		if (isPeriod) {
			// fullBuyParams is appended after a "?", so it must not start with one.
			url = productInfo.optString("periodicalOrderUrl") + "?" + fullBuyParams;
		} else {
			url = productInfo.optJSONObject("quaviFenId").optString("buyUrl") + "?" + fullBuyParams;
		}

		// When not logged in, the order URL is stored as the login return URL and the method
		// returns before the conversion log, the order link and closing the drawer.
		if (!LockScreenInstance.getInstance().ensureLoaded()) {

			Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra( "URL", DataManager.getInstance().getUrl("login"));
			Intro.instance.setLoginReturnUrl(url);
			Intro.instance.startActivityForResult(intent, 79);

			return;
		}

		AnalyticsTracker.sendEvent("conversion", "구매시도", "기본");

		// Tracking failures are only logged, so they never stop the order link below from opening.
		try {

			GALastStamp galast = TrackerManager.getInstance().getLastStamp(prdNo);
			String datasetName = "";

			if("검색>키워드".equals(galast.getFromContent())) {

				CellTypeEnum type = CellTypeEnum.fromValue(galast.getFromCell());

				if (type == CellTypeEnum.SEARCH_PRODUCT ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID ||
						type == CellTypeEnum.SEARCH_PRODUCT_BANNER ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_V2 ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_V3 ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_V4 ||
						type == CellTypeEnum.SEARCH_PRODUCT_V2 ||
						type == CellTypeEnum.SEARCH_PRODUCT_V3 ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE ||
						type == CellTypeEnum.SEARCH_ORDERED_PRODUCT) {
					String logtype = galast.getAddInfo1();
					if ("PLUS".equals(logtype) || "COMMON".equals(logtype)) {
						datasetName = "검색상품";
					} else if ("TOP".equals(logtype) || "HOT".equals(logtype) || "POWER".equals(logtype) || "FOCUS".equals(logtype)) {
						datasetName = "광고상품";
					}

				} else if (type == CellTypeEnum.SEARCH_HOT_PRODUCT) {
					datasetName = "광고상품";
				}

				// datasetName stays empty for other cell types or log types, leaving only the
				// prefix in the plan name.
				List abIdList = new ArrayList();

				if (galast.getAbTest() != null) {
					// Only the part before the first "//" of each A/B value is kept, in order 1 to
					// 5; null values are skipped.
					abIdList.add(galast.getAbTest().split("//")[0]);
				}

				if (galast.getAbTest2() != null) {
					abIdList.add(galast.getAbTest2().split("//")[0]);
				}

				if (galast.getAbTest3() != null) {
					abIdList.add(galast.getAbTest3().split("//")[0]);
				}

				if (galast.getAbTest4() != null) {
					abIdList.add(galast.getAbTest4().split("//")[0]);
				}

				if (galast.getAbTest5() != null) {
					abIdList.add(galast.getAbTest5().split("//")[0]);
				}

				JSONObject event = MdealBannerTracker.toJson(null, galast);
				AbTestManager.applyPlan("구매시도_" + datasetName, abIdList, event);
			}

			if("Y".equalsIgnoreCase(productInfo.optString("IS_BANGMUN")) ) {
				String addInfo = productInfo.optString("prdNo") + "_N";
				AnalyticsTracker.trackClickSimple("상품상세_배송방법_구매하기", addInfo);
			}
		} catch (Exception e) {
			AppLog.logThrowable( e);
		}

		HbComponentManager.getInstance().openAppLink(url);

		openDrawerListener.onClose();
	}

	public interface SuccessCallback {
		void onSuccess();
	}

	public void checkQuavifen(final String url, final String serviceKey, final SuccessCallback callback) {

		// The UI test launcher takes precedence over the quavifenYn flag and the real queue.
		if(Intro.instance!=null && !Intro.instance.isFinishing() && QuaviFenUiTest.INSTANCE.isUiTestEnabled(Intro.instance)) {
			QuaviFenLauncher.start(Intro.instance, callback::onSuccess);
			return;
		}

		// A quavifenYn of "N" calls the callback at once on the caller's thread, with no queue
		// step.
		if ("N".equals(productInfo.optString("quavifenYn"))) {
			callback.onSuccess();
			return;
		}

		// Runs on the main looper, so the callback always runs on the main thread. When
		// evnetCode.b() is true the message is ignored with no release; otherwise the funnel is
		// released, the callback runs only if e() or c() is true, and Quavifen.c() follows either
		// way.
		Quavifen.a( url, serviceKey, QuavifenManager.getProperty(Intro.instance),
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {

						try {

							Quavifen.EvnetCode evnetCode = Quavifen.EvnetCode.g(msg.what);

							if( evnetCode.b() ) return;

							QuavifenManager.release();

							if(evnetCode.e() || evnetCode.c()) {
								callback.onSuccess();
							}

							Quavifen.c();

						} catch( Exception e ) {
							AppLog.logException("ProductOptionDrawerD", e);
						}
					}

				} );
	}

	public void sendOrderLog(JSONObject optionValues) {

		try {

			// The log fires only for a non-empty URL; its placeholders are filled with the order
			// action and the current time in milliseconds.
			if( optionValues.has("ad11stPrdLogUrl") && !"".equals(optionValues.optString("ad11stPrdLogUrl"))){
				String url = optionValues.optString("ad11stPrdLogUrl");
				url = url.replace( "{{actionType}}", "order");
				url = url.replace( "{{logTime}}", String.valueOf(System.currentTimeMillis()));

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	public final void requestValidOrder(boolean isMembershipCoupon, boolean isPeriod) {

		try {


			// The coupon layer is shown only while options are unchanged; period mode hides it
			// regardless and disables option editing.
			if(optionChanged) {
				findViewById(ViewIds.option_coupon_layer).setVisibility(View.GONE);
			} else {
				findViewById(ViewIds.option_coupon_layer).setVisibility(View.VISIBLE);
			}


			if (isPeriod) {
				setOptionEnabled(false);
				findViewById(ViewIds.option_coupon_layer).setVisibility(View.GONE);
			}
			

			if( validateOptions() ) {
				sendOrderLog(productInfo);
				// Loading is shown only once options pass validation, right before the check call.
				showLoading();

				String buyParams = buildBuyParams();

				String url = "http://m.shop.example/products/v1/app/valid/order?" + buyParams;

				AppLog.logDebug( "ProductOptionDrawerD", "ProductOption url=" + url+ ", method=GET, param len=" + (buyParams != null ? buyParams.length() : 0));

				ApiCalls.startCall(url, -1, true, new OptionCheckCallback(this, isMembershipCoupon, isPeriod, url));
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	public void sendBasketLogs(JSONObject optionValues) {

		try {

			if("Y".equalsIgnoreCase(optionValues.optString("IS_BANGMUN"))) {
				String addInfo = optionValues.optString("prdNo") + "_N";
				AnalyticsTracker.trackClickSimple("상품상세_배송방법_장바구니", addInfo);
			}

			long totalQuantity = 0;
			long totalPrice = 0;
			JSONArray optionArray = new JSONArray();

			// Only view types 4 and 6 count toward the totals. For rows priced 10000 x 2 and 5000
			// x 1, count is 3 and total is 25000. Missing price or optQty reads as 0.
			for(int k=0;k<optionAdapter.getViewTypes().size();k++)
			{
				int viewType = (Integer) optionAdapter.getViewTypes().get(k);

				if (viewType == 4 || viewType == 6)
				{
					JSONObject obj = (JSONObject) optionAdapter.getItemList().get(k);

					// 카운트 계산
					totalQuantity += obj.optLong("optQty");
					// 금액 계산
					totalPrice += obj.optLong("price") * obj.optLong("optQty");


					JSONObject option = new JSONObject();
					option.put( "stck_no", obj.optString("prdStckNo"));
					option.put( "opt_no", obj.optString("mixOptNo"));
					option.put( "name", obj.optString("optDispName"));
					option.put( "qty", obj.optString("optQty"));
					optionArray.put(option);
				}
			}

			// Recopick Pixel
			if( optionValues.has("recopickLogUrl") && !"".equals(optionValues.optString("recopickLogUrl"))){
				String url = optionValues.optString("recopickLogUrl");
				url = url.replace( "{{actionType}}", "basket");
				url = url.replace( "{{count}}", String.valueOf(totalQuantity));
				// Option info is UTF-8 encoded and is empty when no rows qualify.
				String optionInfo = optionArray.length() > 0 ? URLEncoder.encode( optionArray.toString(), "utf-8") : "";
				url = url.replace( "{{optionInfo}}", optionInfo);

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

			// Syrup Pixel
			if( optionValues.has("syrupAdLogUrl") && !"".equals(optionValues.optString("syrupAdLogUrl"))){
				String url = optionValues.optString("syrupAdLogUrl");
				url = url.replace( "{{action}}", "basket");
				url = url.replace( "{{count}}", String.valueOf(totalQuantity));
				url = url.replace( "{{total_sales}}", String.valueOf(totalPrice));
				url = url.replace( "{{deviceUId}}", "");
				url = url.replace( "{{device_model}}", Build.MODEL);
				url = url.replace( "{{device_manufacturer}}", Build.MANUFACTURER);

				String operatorName = NetworkUtils.getOperatorName(Intro.instance);
				// A missing operator name leaves the placeholder empty rather than literal.
				if(StringUtil.isNotEmpty(operatorName))	url = url.replace( "{{telecom_name}}", operatorName.toUpperCase());
				else url = url.replace( "{{telecom_name}}", "");

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

			// 전환로그(장바구니)
			if( optionValues.has("ad11stPrdLogUrl") && !"".equals(optionValues.optString("ad11stPrdLogUrl"))){
				String url = optionValues.optString("ad11stPrdLogUrl");
				url = url.replace( "{{actionType}}", "basket");
				url = url.replace( "{{logTime}}", String.valueOf(System.currentTimeMillis()));

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

			// hotclickpairing
			if( optionValues.has("hotClickPairingLogUrl") && !"".equals(optionValues.optString("hotClickPairingLogUrl"))){
				String url = optionValues.optString("hotClickPairingLogUrl");
				url = url.replace( "{{method}}", "cart");

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	public final void openOptionPopup() {

		try {

			// The query begins "?&" because every parameter, prdNo included, is added with a
			// leading "&".
			String couponPopupUrl = productInfo.optString("productDetailCupnPopUrl", "http://m.shop.example/MW/Product/productDetailCupnPop.tmall") + "?";
			couponPopupUrl += "&prdNo=" + prdNo;
			couponPopupUrl += "&smartOptionYn=" + smartOptionYn;

			if ("Y".equals(productInfo.optString("IS_CHAKBUL")))
			{ // 착불
				couponPopupUrl += "&prdDlvCstStlTyp=" + "02";
			}
			else
			{
				couponPopupUrl += "&prdDlvCstStlTyp=" + "01";
			}
			couponPopupUrl += "&visitDlvYn=" + ("Y".equals(productInfo.optString("IS_BANGMUN")) ? "Y" : "N");

			if(productInfo.has("martInfo")){
				couponPopupUrl += "&strNo=" + productInfo.optJSONObject("martInfo").optString("strNo");
			}

			long addPrdAmtSum = 0;

			// Each type 4 or 6 row repeats the same keys. Type 6 rows send the combined stock
			// number and an empty name; type 5 rows only add to addPrdAmtSum, e.g. 2 x 3000 plus 1
			// x 1500 gives 7500.
			for(int i=0; i < optionAdapter.getViewTypes().size(); i++ ) {

				if (((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 4) {

					JSONObject obj = (JSONObject) optionAdapter.getItemList().get(i);
					couponPopupUrl += "&optionStckNo=" + obj.optString("prdStckNo");
					couponPopupUrl += "&optionStock=" + obj.optString("optQty");
					// Option names are EUC-KR encoded here, while the whole launch JSON is later
					// UTF-8 encoded.
					couponPopupUrl += "&optionNm=" + URLEncoder.encode(obj.optString("optDispName"), "euc-kr");

					couponPopupUrl += "&cupnIssNo1=" + ((obj.has("SELECTED_COUPON_NO")) ? obj.optString("SELECTED_COUPON_NO") : "");
					couponPopupUrl += "&cupnIssNo2=" + ((obj.has("SELECTED_COUPON_BONUS_NO")) ? obj.optString("SELECTED_COUPON_BONUS_NO") : "");
					// Missing coupon numbers send "" for cupnIssNo, but "0" for the delivery
					// coupon and plus discount.
					couponPopupUrl += "&dlvCupnIssNo=" + ((obj.has("SELECTED_DLV_ISS_CUPN_NO")) ? obj.optString("SELECTED_DLV_ISS_CUPN_NO") : "0");
					couponPopupUrl += "&plusDscAmt=" + ((obj.has("SO_SELECTED_COUPON_PLUS_DSC_AMT")) ? obj.optString("SO_SELECTED_COUPON_PLUS_DSC_AMT") : "0");

				} else if (((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 6) {

					JSONObject obj = (JSONObject) optionAdapter.getItemList().get(i);
					couponPopupUrl += "&optionStckNo=" + getTotalStockNo(buildOptionJson(obj));
					couponPopupUrl += "&optionStock=" + obj.optString("optQty");
					couponPopupUrl += "&optionNm=" + URLEncoder.encode("", "euc-kr");
					couponPopupUrl += "&cupnIssNo1=" + ((obj.has("SELECTED_COUPON_NO")) ? obj.optString("SELECTED_COUPON_NO") : "");
					couponPopupUrl += "&cupnIssNo2=" + ((obj.has("SELECTED_COUPON_BONUS_NO")) ? obj.optString("SELECTED_COUPON_BONUS_NO") : "");
					couponPopupUrl += "&dlvCupnIssNo=" + ((obj.has("SELECTED_DLV_ISS_CUPN_NO")) ? obj.optString("SELECTED_DLV_ISS_CUPN_NO") : "0");
					couponPopupUrl += "&plusDscAmt=" + ((obj.has("SO_SELECTED_COUPON_PLUS_DSC_AMT")) ? obj.optString("SO_SELECTED_COUPON_PLUS_DSC_AMT") : "0");

				} else if( ((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 5) {

					JSONObject obj= (JSONObject) optionAdapter.getItemList().get(i);
					long optionQty = obj.optLong("optQty");
					long price = obj.optLong("price");
					addPrdAmtSum += optionQty * price;
				}
			}

			couponPopupUrl += getCalParameter();

			couponPopupUrl += "&addPrdAmtSum=" + addPrdAmtSum;
			couponPopupUrl += "&sendGiftYn=";
			if( periodMode ) {
				couponPopupUrl += "Y";
			} else {
				couponPopupUrl += "N";
			}

			// couponPopupUrl goes into the JSON unescaped, so it must hold no double quote or
			// backslash.
			String launchUrl = "{"
					+ "\"url\":\"" + couponPopupUrl + "\","
					+ "\"title\":\"쿠폰 변경\","
					+ "\"showTitle\":false,"
					+ "\"controls\":\"\""
					+ "}";

			// An already visible popup browser gets the raw JSON; otherwise it is wrapped in a
			// UTF-8 encoded popupBrowser app link.
			if( PopupBrowserManager.getInstance().isTopVisible() ) {

				PopupBrowserManager.getInstance().openBrowser(getContext(), launchUrl);

			} else {
				launchUrl = "app://popupBrowser/open/" + URLEncoder.encode( launchUrl, "utf-8");

				HbComponentManager.getInstance().openAppLink(launchUrl);
			}

			PopupBrowserManager.getInstance().bringContainerToFront();

		} catch (Exception e) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

}
