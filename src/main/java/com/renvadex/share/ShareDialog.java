/*
 * Shows a share popup and turns the current page or product into a link sent to a chooser, SMS,
 * the clipboard, specific social apps or a web sharer page. A caller sets a JSON payload with
 * setShareData. Every share action then runs prepareShareData, which maps the payload's shareType
 * to a TYPE_ constant, sets the layout, rebinds the buttons and fills the shared title, message,
 * linkUrl, linkBase and prdNo fields. Most non-web types ask a server endpoint for a shortened
 * link and finish the share inside the asynchronous callback, while web-style types share linkUrl
 * directly. onClick dispatches each button and logs a click event when a product number is known.
 */
package com.renvadex.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareDialog extends Dialog implements View.OnClickListener{
	public final String TAG = "ShareModule";
	public final int TYPE_DETAIL = 0; // 전송시 단축URL로 변환 필요한 경우
	/**
	 * shareType holds one of these eight instance constants, and setShareType maps payload strings
	 * onto them. In shareToBand, shareToFacebook, shareToKakaoStory and shareToSms,
	 * TYPE_PRODUCTWEB, TYPE_WEBSCRIPT and TYPE_WEB share linkUrl as is, and every other value goes
	 * through the shortening request.
	 */
	public final int TYPE_DEFAULT = 1;
	public final int TYPE_POINTPLUS = 2;
	public final int TYPE_SHOPPINGTALK = 3;
	public final int TYPE_JSON = 4;
	public final int TYPE_PRODUCTWEB = 5;
	public final int TYPE_WEBSCRIPT = 6;
	public final int TYPE_WEB = 7;
	/**
	 * Filled by prepareShareData from the payload or the current page and read by the share
	 * methods. price starts empty, and optString never returns null, so it stays non-null.
	 */
	public String linkUrl, title, message, price = "", imageUrl;  // 전송할 글   
	public boolean shortUrlEnabled = false;
	public boolean combineTitleUrl = false; //기본은 false로, 콤바인일때만 true 
	/**
	 * Parsed from the prdNo query parameter of linkUrl. onClick logs click events only when it is
	 * non-empty.
	 */
	public String prdNo;
	public String selectedMemberNo;
	public int shareType;
	/**
	 * linkBase is put in front of the EUC-KR-encoded linkUrl to form the snsFullURL parameter of
	 * the shortening request. goProductUrl holds the current app URL with its app/goproduct/
	 * prefix removed.
	 */
	public String linkBase, goProductUrl;

	/**
	 * Until this is set, shareType keeps its default of 0, which is TYPE_DETAIL, and that type's
	 * loader does nothing without a payload.
	 */
	public JSONObject shareData;
	
	
	/**
	 * No layout is set here; setShareType sets it. Cancelable lets the back key close the dialog.
	 */
	public ShareDialog(Context context) {
		super(context, StyleResources.SmallPopup_7);
		setCancelable(true);
	}
	
	public void setSelectedMemberNo( String memNo )
	{
		selectedMemberNo = memNo;
		AppLog.logDebug(TAG, "ShareModule > selMemNo="+selectedMemberNo);
	}
	
	public void setShareData( JSONObject shareData )
	{
		this.shareData = shareData;
		// Unless a layout already exists, findViewById returns null here and bindButtons only logs
		// the exception. prepareShareData binds the buttons again once setShareType has set the
		// layout.
		bindButtons();
	}
	
	/**
	 * Returns false only when an exception escapes the loading step, and every caller then
	 * abandons the share. Each call re-reads shareType from the payload, which also resets the
	 * content view, so the buttons must be bound again.
	 */
	public final boolean prepareShareData()
	{
		try{
			if(shareData!=null && shareData.has("shareType")) 
			{
				setShareType(shareData.optString("shareType"));
				bindButtons();
			}
					
			switch (shareType) {
			case TYPE_DETAIL:
				loadProductData( );
				break;
			case TYPE_DEFAULT:
				loadPageData( );
				break;
			case TYPE_JSON:
				
				if (shareData != null) {

					title = shareData.optString("title");
					message = shareData.optString("message");
					// linkBase is the redirect prefix; the page link is appended URL-encoded when
					// a short-URL request is built.
					String linkUrl = pickLinkUrl( shareData );
					this.linkUrl = linkUrl;
					this.linkBase = "http://m.shopmall.example/MW/SNS/snsLink.tmall?goUrl=";
					
					imageUrl = shareData.optString("imageUrl");
					// Only an exact uppercase Y enables the flag here, while the TYPE_WEB branch
					// accepts either case.
					shortUrlEnabled = "Y".equals(shareData.optString("shortUrlYn"));
					// shareViaIntent reads this flag to decide whether the title and the link
					// travel as one text.
					combineTitleUrl = shareData.optBoolean("isCombineTitleUrl", false);
				}
				break;
				
			case TYPE_PRODUCTWEB:
				// shareData 없이도 공유하기 처리
				loadLinkData( );
				break; 
				
			case TYPE_WEBSCRIPT:
				loadLinkData( );
				break;
				
			case TYPE_WEB:
				// Without a payload, loadPageData takes the title and the link from the current
				// WebView instead.
				if (shareData != null) 
				{
					title = shareData.optString("title");
					message = shareData.optString("message");
					String linkUrl = shareData.optString("linkUrl");
					this.linkUrl = linkUrl;
					this.linkBase = "http://m.shopmall.example/MW/SNS/snsLink.tmall?goUrl="; //단축URL이 필요 할 경우 링크 생성
					
					imageUrl = shareData.optString("imageUrl");
					shortUrlEnabled = "Y".equalsIgnoreCase(shareData.optString("shortUrlYn"));
				}
				else {
					loadPageData( );
				}
				break;
				
			// TYPE_POINTPLUS and TYPE_SHOPPINGTALK load nothing, so the fields keep whatever an
			// earlier call left in them.
			default:
				break;
			}
		}
		catch( Exception e )
		{
			AppLog.logThrowable(e);
			return false;
		}
		return true;
	}

	/**
	 * Routes the share buttons, the close button, the root layout and the title to onClick. Taps
	 * on close and on the root both dismiss the dialog there.
	 */
	public final void bindButtons(){
		
		try{
			//--------[공유 버튼]--------
			this.findViewById(ViewIds.fl_share_kakaotalk).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_band).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_close).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_etc).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_facebook).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_kakaostory).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_sms).setOnClickListener(this);
			this.findViewById(ViewIds.fl_share_url_copy).setOnClickListener(this);
			this.findViewById(ViewIds.rl_share_root).setOnClickListener(this);
			this.findViewById(ViewIds.tv_share_title).setOnClickListener(this);
		}
		catch( Exception e )
		{
			AppLog.logThrowable(e);
		}
	}
	/**
	 * Fills the share fields from a product payload, using its text field as the message and
	 * fullUrl as linkBase.
	 */
	public final void loadProductData( ) {
	    if (shareData != null) {
	        try {
	            title = shareData.optString("title");
	            message = shareData.optString("text");
	            imageUrl = shareData.optString("prdImg");
	            this.price = shareData.optString("price"); 
	            
	            linkBase = shareData.optString("fullUrl"); //단축URL 생성시 필요한 링크 저장
	            
				// On a product screen the web product page replaces linkUrl. The app/goproduct/
				// prefix is removed and the detail API path is swapped for the product info path,
				// so ...getProductDetail.tmall?prdNo=5 becomes ...productBasicInfo.tmall?prdNo=5.
				String appUrl = HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl();
				if (appUrl != null && appUrl.contains("app/goproduct/")) {
					//상품상세 app url이 app/goproduct/xxx 형태일 경우 app/goproduct/를 제거
					goProductUrl = HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl().replace("app/goproduct/", "");
					
					linkUrl = goProductUrl.replace("api/app/shopmall/product/getProductDetail.tmall?",
							"Product/productBasicInfo.tmall?");
				}
				
				// In the example above prdNo reads 5. A link without that parameter gives null.
				if( this.linkUrl != null && this.linkUrl.length() > 0 ) {
					Uri uri = Uri.parse(this.linkUrl);
					this.prdNo = uri.getQueryParameter("prdNo");					
				}
	        } catch (Exception e) {
	            AppLog.logException(TAG, e);
	        }
	    }  
	}
	
    /**
     * Works like loadProductData for web-style payloads, except that linkBase is the payload link
     * itself and shortUrlEnabled is forced on.
     */
    public final void loadLinkData( )
    {
        if( shareData != null )
        {
            try
            {
                title = shareData.optString("title");
                message = shareData.optString("message");
                imageUrl = shareData.optString("imageUrl");
                linkBase = shareData.optString("linkUrl");   //단축URL이 필요 할 경우 링크 생성
                linkUrl = shareData.optString("linkUrl");
                shortUrlEnabled = true;
                
				// On product screens the same product-page rewrite as in loadProductData overrides
				// the payload link.
				String appUrl = HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl();
				if (appUrl != null && appUrl.contains("app/goproduct/")) {
					//상품상세 app url이 app/goproduct/xxx 형태일 경우 app/goproduct/를 제거
					goProductUrl = HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl().replace("app/goproduct/", "");

					linkUrl = goProductUrl.replace("api/app/shopmall/product/getProductDetail.tmall?",
							"Product/productBasicInfo.tmall?");
				}
				
				if( linkUrl != null && linkUrl.length() > 0 ) {
					Uri uri = Uri.parse(linkUrl);
					prdNo = uri.getQueryParameter("prdNo");					
				}
            }
            catch( Exception e )
            {
                AppLog.logException(TAG, e);            
            }
        }
    }

	/**
	 * Falls back to the visible WebView. Its title becomes the message, and its URL, after
	 * UrlUtil.removeAppParams, becomes linkUrl, but only when linkUrl is still empty.
	 */
	public final void loadPageData( ) 
	{
		WebView webView = HbComponentManager.getInstance().getCurrentWebView();

		String curUrl = "";
		if (webView != null) 
		{
			title = "[ShopMall]";
			message = webView.getTitle();
			curUrl = webView.getUrl();
		}
		
		// A linkUrl left by an earlier call or payload is kept unchanged.
		if (linkUrl == null || linkUrl.length() == 0) 
		{
			if (curUrl != null && curUrl.length() > 0) 
			{
				linkUrl = UrlUtil.removeAppParams(curUrl);
			}
			else
			{
				// 현재 페이지 Url을 가져올수 없이 linkUrl이 넘어온 것도 없을때 
				Toast.makeText(this.getContext(),
						StringResources2.message_disable_share,
						Toast.LENGTH_SHORT).show();
				
				// This return skips the linkBase assignment below, yet prepareShareData still
				// reports success.
				return;
			}
		}
		
		this.linkBase = "http://m.shopmall.example/MW/SNS/snsLink.tmall?goUrl="; //기본 베이스링크 할당
	}
	
	/**
	 * Prefers url over linkUrl. Because optString returns an empty string for a missing key, a
	 * payload with only linkUrl b gives b, and a payload with neither key gives an empty string.
	 */
	public final String pickLinkUrl(JSONObject obj){
		String linkUrl = obj.optString("url");
		if(StringUtil.isNotEmpty(linkUrl)){
			return linkUrl;
		}else{
			return obj.optString("linkUrl");
		}
	}
	
	public void setShareType( String shareType )
	{
		// Matching ignores case, so Detail and DETAIL both give TYPE_DETAIL. Any other value, null
		// included, gives TYPE_DEFAULT.
		if("detail".equalsIgnoreCase(shareType)) this.shareType = TYPE_DETAIL;
		else if("web".equalsIgnoreCase(shareType)) this.shareType = TYPE_WEB;
		else if("pointplus".equalsIgnoreCase(shareType)) this.shareType = TYPE_POINTPLUS;
		else if("shoppingtalk".equalsIgnoreCase(shareType)) this.shareType = TYPE_SHOPPINGTALK;
		else if("json".equalsIgnoreCase(shareType)) this.shareType = TYPE_JSON;
		else if("productweb".equalsIgnoreCase(shareType)) this.shareType = TYPE_PRODUCTWEB;
		else if("webscript".equalsIgnoreCase(shareType)) this.shareType = TYPE_WEBSCRIPT;
		else this.shareType = TYPE_DEFAULT;

		// Setting the layout replaces the dialog's views, so the buttons must be bound after this
		// call.
		setContentView(LayoutIds.dialog_share_module);
	}

	/**
	 * Checks first that the target app is installed. If it is not, a notice is shown and the app's
	 * store page opens before any share data is read.
	 */
	public final void shareToBand(){
		try{
			try {
				// 설치되어 있지 않으면 NameNotFoundException 발생
				ApplicationInfo applicationInfo = getContext().getPackageManager().getPackageInfo("com.nhn.android.band", PackageManager.GET_META_DATA).applicationInfo;
			} catch (PackageManager.NameNotFoundException e) {
				AppLog.logThrowable(e);
				
				Toast.makeText(getContext(), "[밴드]가 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.band"));
				getContext().startActivity(intent);

				return;
			}
        
			if(!prepareShareData()) return;
			if( shareType == TYPE_PRODUCTWEB || shareType == TYPE_WEBSCRIPT || shareType == TYPE_WEB)
			{
				// Web-style types post the message and the raw linkUrl through the app's URI
				// scheme.
				String strUri = "bandapp://create/post?text="+URLEncoder.encode(message, "utf-8" )+"\n"+ linkUrl+"&route=m.shopmall.example";
				openIntentUrl(strUri);
				dismiss();
			
			}else{

				String shotUrlReplaceFilter = "http://m.shopmall.example/MW/jsp/api/product/version1/getShotUrl.jsp?snsType={{snsType}}&snsFullURL={{snsFullUrl}}";
				// The link is EUC-KR encoded and appended to linkBase. For example, p?prdNo=7&x=1
				// is sent as linkBase followed by p%3FprdNo%3D7%26x%3D1.
				String shotUrl = shotUrlReplaceFilter.replace( "{{snsType}}", "url" ).replace( "{{snsFullUrl}}", linkBase + URLEncoder.encode(linkUrl, "EUC-KR"));
	
				ApiCalls.startCall(shotUrl , 0, false, new Callback() {
					
					@Override
					public void onResponse(Call call, Response response) {
						try{
							String strRet = ((String) response.body()).trim();
							strRet = strRet.replace("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">", ""); // JSON 파싱을 위해 DOCTYPE 선언 제거

							// The shortUrl field of the parsed response goes into the post, and
							// the dialog closes only after openIntentUrl has run.
							JSONObject jo = new JSONObject( strRet );
							
							String strUri = "bandapp://create/post?text="+URLEncoder.encode(message, "utf-8" )+"\n"+ jo.optString("shortUrl")+"&route=m.shopmall.example";
							openIntentUrl(strUri);
							
							dismiss();
						}
						catch( Exception e ) {
							AppLog.logException(TAG, e);
						}
					}
					
					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
			}
		}catch(Exception e){
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Sends the link as plain text through the system chooser, after passing it through
	 * UrlUtil.removeAppParams.
	 */
	public void shareViaIntent(){
		try{
			if(!prepareShareData()) return;

			String shareUrl = UrlUtil.removeAppParams(linkUrl);
			
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			
			// For a combined JSON payload titled Sale, the text is Sale, a blank line, then the
			// link, and an empty title leaves only the link. Every other case puts the title in
			// the subject and the link in the text.
			if(shareType == TYPE_JSON){
				if(combineTitleUrl){
					//제목+주소를 한번에 보내는 경우
					String resultShareText = shareUrl;
					if(!TextUtils.isEmpty(title)){
						resultShareText = title + "\n\n" + resultShareText;
					}
					shareIntent.putExtra(Intent.EXTRA_TEXT, resultShareText);
				}else{  //json으로 들어왔지만 제목, 주소가 별도로 올 경우
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
				}
			}else{ //json으로 안들어오면 기본 동작
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
			}
			getContext().startActivity(Intent.createChooser(shareIntent, "페이지 공유"));
			this.dismiss();
		}	
		catch( Exception e ) {
			AppLog.logThrowable(e);
		}
	}
	
	public final void shareToFacebook(){
		try{
			if(!prepareShareData()) return;
			if( shareType == TYPE_PRODUCTWEB || shareType == TYPE_WEBSCRIPT || shareType == TYPE_WEB)
			{
				String strUrl = "http://m.facebook.com/sharer.php?u=" + linkUrl;
				String strUrl2 = "app://popupBrowser/open/{\"url\":\""+URLEncoder.encode(strUrl, "utf-8" )+"\",\"title\":\"페이스북 공유하기\",\"showTitle\":true,\"controls\":\"\"}";
				HbComponentManager.getInstance().openUrl(strUrl2);
				
				dismiss();
				
			}
			else
			{
				String shotUrlReplaceFilter = "http://m.shopmall.example/MW/jsp/api/product/version1/getShotUrl.jsp?snsType={{snsType}}&snsFullURL={{snsFullUrl}}";
				String shotUrl = shotUrlReplaceFilter.replace( "{{snsType}}", "url" ).replace( "{{snsFullUrl}}", linkBase + URLEncoder.encode(linkUrl, "EUC-KR"));
				
				// This callback never reads the response body. It only marks that the request
				// finished, and the link comes from the current screen.
				ApiCalls.startCall(shotUrl , 0, false, new Callback() {
	
					@Override
					public void onResponse(Call call, Response response) {
						try {
							String strUrl = "http://m.facebook.com/sharer.php?u=";
							
							if (HbComponentManager.getInstance().getCurrentHistoryItem() != null
									&& HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment) {
								// Product screens share the product page; other screens use the
								// WebView URL.
								strUrl = "http://m.facebook.com/sharer.php?u=" + URLEncoder.encode((HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl().replace("app/goproduct/", "").replace("api/app/shopmall/product/getProductDetail.tmall?", "Product/productBasicInfo.tmall?")), "utf-8");
							}
							else if (HbComponentManager.getInstance().getCurrentWebView() != null) {
								// If neither a product screen nor a WebView is present, the sharer
								// address is sent without a target link.
								strUrl = "http://m.facebook.com/sharer.php?u=" + URLEncoder.encode(HbComponentManager.getInstance().getCurrentWebView().getUrl(), "utf-8");
							}
							
							String strUrl2 = "app://popupBrowser/open/{\"url\":\""+URLEncoder.encode(strUrl, "utf-8" )+"\",\"title\":\"페이스북 공유하기\",\"showTitle\":true,\"controls\":\"\"}";
							HbComponentManager.getInstance().openUrl(strUrl2);

						}
						catch( Exception e ) {
							AppLog.logException(TAG, e);
						}
					}
					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
				
				// The dialog closes as soon as the request starts, not in the callback.
				this.dismiss();
			}
		}catch(Exception e){
			AppLog.logThrowable(e);
		}
	}

	@Override
	public void onClick(View view) {
		try
		{
			String tagName = "";
			if (view.getId() == ViewIds.fl_share_kakaotalk) {
				shareToKakaoTalk();
				tagName = "카카오톡";
			} else if (view.getId() == ViewIds.fl_share_kakaostory) {
				shareToKakaoStory();
				tagName = "카카오스토리";
			} else if (view.getId() == ViewIds.fl_share_facebook) {
				shareToFacebook();
				tagName = "페이스북";
			} else if (view.getId() == ViewIds.fl_share_band) {
				shareToBand();
				tagName = "밴드";
			} else if (view.getId() == ViewIds.fl_share_sms) {
				shareToSms();
				tagName = "SMS";
			} else if (view.getId() == ViewIds.fl_share_url_copy) {
				copyUrl();
				tagName = "URL복사";
			} else if(view.getId() == ViewIds.fl_share_etc){
				
				shareViaIntent();
				tagName = "기타";
			} else if (view.getId() == ViewIds.fl_share_close || view.getId() == ViewIds.rl_share_root) {
				try  {
					// Before closing, linkUrl and prdNo are recomputed from the current product
					// screen so the cancel event below can be logged.
					String appUrl = HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl();
					if (appUrl != null && appUrl.contains("app/goproduct/")) {
						//상품상세 app url이 app/goproduct/xxx 형태일 경우 app/goproduct/를 제거
						goProductUrl = HbComponentManager.getInstance().getCurrentHistoryItem().buildAppUrl().replace("app/goproduct/", "");
		
						linkUrl = goProductUrl.replace("api/app/shopmall/product/getProductDetail.tmall?",
								"Product/productBasicInfo.tmall?");
						
					}
					
					if( linkUrl != null && linkUrl.length() > 0 ) {
						Uri uri = Uri.parse(linkUrl);
						prdNo = uri.getQueryParameter("prdNo");					
					}
				}
				catch (Exception e) {
					AppLog.logThrowable(e);
				}
	
				dismiss();
			}
			
			// Events are logged only with a non-empty prdNo: close and root taps log the cancel
			// event, and share taps log the shared event. A share that waits for the shortening
			// request may still be in progress at this point.
			if (StringUtil.isNotEmpty(prdNo)) {
		 		if (view.getId() == ViewIds.fl_share_close || view.getId() == ViewIds.rl_share_root) {
		 			ClickTracker.logClick(view, new TrackingLog("click.atf.shared_with_cancel"));
		 		} else if (StringUtil.isNotEmpty(tagName)) {
		 			ClickTracker.logClick(view, new TrackingLog("click.atf.shared_with"));
		 		}
			}
		}
		catch( Exception e )
		{
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Uses the same install check as shareToBand, then sends a plain-text intent limited to the
	 * target app's package. The title is the subject, and linkUrl or the shortened link is the
	 * text.
	 */
	public final void shareToKakaoStory(){
		try{
			try {
				// 설치되어 있지 않으면 NameNotFoundException 발생
				ApplicationInfo applicationInfo = getContext().getPackageManager().getPackageInfo("com.kakao.story", PackageManager.GET_META_DATA).applicationInfo;
			} catch (PackageManager.NameNotFoundException e) {
				AppLog.logThrowable(e);
				
				Toast.makeText(getContext(), "[카카오스토리]가 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.story"));
				getContext().startActivity(intent);

				return;
			}
		
			if(!prepareShareData()) return;
			if( shareType == TYPE_PRODUCTWEB || shareType == TYPE_WEBSCRIPT || shareType == TYPE_WEB)
			{
				
				Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
				
				sendIntent.putExtra(Intent.EXTRA_TEXT, linkUrl);

				sendIntent.setPackage("com.kakao.story");

				getContext().startActivity(Intent.createChooser(sendIntent, "페이지 공유"));
			}
			else{
				String shotUrlReplaceFilter = "http://m.shopmall.example/MW/jsp/api/product/version1/getShotUrl.jsp?snsType={{snsType}}&snsFullURL={{snsFullUrl}}";
				String shotUrl = shotUrlReplaceFilter.replace( "{{snsType}}", "url" ).replace( "{{snsFullUrl}}", linkBase + URLEncoder.encode(linkUrl, "EUC-KR"));

				ApiCalls.startCall(shotUrl , 0, false, new Callback() {
	
					@Override
					public void onResponse(Call call, Response response) {
						try {
							
							String strRet = ((String) response.body()).trim();
							strRet = strRet.replace("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">", ""); // JSON 파싱을 위해 DOCTYPE 선언 제거

							JSONObject jo = new JSONObject( strRet );
							
							Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
							
							sendIntent.putExtra(Intent.EXTRA_TEXT, jo.optString("shortUrl"));

							sendIntent.setPackage("com.kakao.story");

							getContext().startActivity(Intent.createChooser(sendIntent, "페이지 공유"));
						}
						catch( Exception e ) {
							AppLog.logException(TAG, e);
						}
					}
					
					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
				

			}
		}
		catch( Exception e )
		{
			AppLog.logThrowable(e);
		}
	}

	public final void shareToKakaoTalk(){
		shareViaIntent();
	}
	
	/**
	 * Opens the SMS composer with the title, the message and the link on separate lines.
	 */
	public final void shareToSms(){
		try{
			if(!prepareShareData()) return;
			String linkUrlWithMTop = this.linkUrl;
			if( shareType == TYPE_PRODUCTWEB || shareType == TYPE_WEBSCRIPT || shareType == TYPE_WEB)
			{
				Uri uri = Uri.parse("smsto:");
				Intent sharingIntent = new Intent(Intent.ACTION_SENDTO, uri);
				
				// An empty link falls back to the current browser's URL.
				if( linkUrlWithMTop == null || linkUrlWithMTop.length() < 1 )
					linkUrlWithMTop = HbComponentManager.getInstance().getCurrentBrowser().getCurrentUrl();
	
				sharingIntent.putExtra("sms_body", title + "\n" + message + "\n" + linkUrlWithMTop);
				getContext().startActivity(sharingIntent);
				dismiss();
			}
			else
			{
				String shotUrlReplaceFilter = "http://m.shopmall.example/MW/jsp/api/product/version1/getShotUrl.jsp?snsType={{snsType}}&snsFullURL={{snsFullUrl}}";
				String shotUrl = shotUrlReplaceFilter.replace( "{{snsType}}", "url" ).replace( "{{snsFullUrl}}", linkBase + URLEncoder.encode(linkUrlWithMTop, "EUC-KR"));
				
				ApiCalls.startCall(shotUrl , 0, false, new Callback() {
					
					@Override
					public void onResponse(Call call, Response response) {
						try {
							
							String strRet = ((String) response.body()).trim();
							strRet = strRet.replace("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">", ""); // JSON 파싱을 위해 DOCTYPE 선언 제거

							JSONObject jo = new JSONObject(strRet);
							
							Uri uri = Uri.parse("smsto:");
							Intent sharingIntent = new Intent(Intent.ACTION_SENDTO, uri);
							String shortUrl = jo.optString("shortUrl");
							// An empty shortUrl, including one from a response without that field,
							// falls back to the current browser's URL.
							if(shortUrl.isEmpty()) shortUrl = HbComponentManager.getInstance().getCurrentBrowser().getCurrentUrl();
							sharingIntent.putExtra("sms_body", title + "\n" + message + "\n" + shortUrl);
							getContext().startActivity(sharingIntent);
							dismiss();
						}
						catch( Exception e )
						{
							AppLog.logException(TAG, e);
						}
					}
					
					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
			}
		}
		catch( Exception e )
		{
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Only TYPE_DETAIL copies a shortened link. TYPE_DEFAULT and the web-style types copy linkUrl
	 * directly, and the remaining types, TYPE_JSON among them, copy nothing and leave the dialog
	 * open.
	 */
	public final void copyUrl(){
		try{
			if(!prepareShareData()) return;
			//현재 shotUrl은 상품상세에서 진입시에만 API 호출
			if (shareType == TYPE_DETAIL) {
				String shotUrlReplaceFilter = "http://m.shopmall.example/MW/jsp/api/product/version1/getShotUrl.jsp?snsType={{snsType}}&snsFullURL={{snsFullUrl}}";
				String shotUrl = shotUrlReplaceFilter.replace( "{{snsType}}", "url" ).replace( "{{snsFullUrl}}", linkBase + URLEncoder.encode(linkUrl, "EUC-KR"));
				
				ApiCalls.startCall(shotUrl , 1, false, new Callback() {
					
					@Override
					public void onResponse(Call call, Response response) {
						try{
							String strRet = ((String) response.body()).trim();
							strRet = strRet.replace("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">", ""); // JSON 파싱을 위해 DOCTYPE 선언 제거

							JSONObject jo = new JSONObject( strRet );
							ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText(title, jo.optString("shortUrl"));
							clipboard.setPrimaryClip(clip);
							// The toast is shown with Intro.instance as its context, not with this
							// dialog's context.
							Toast.makeText(Intro.instance, "클립보드에 URL이 복사되었습니다. 공유하고 싶은 곳에 붙여넣기 하세요.", Toast.LENGTH_SHORT).show();
							dismiss();
						}
						catch( Exception e ) {
							AppLog.logException(TAG, e);
						}
					}
					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
			}
			else if( shareType == TYPE_DEFAULT || shareType == TYPE_PRODUCTWEB || shareType == TYPE_WEBSCRIPT || shareType == TYPE_WEB){
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(title, linkUrl);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(Intro.instance, "클립보드에 URL이 복사되었습니다. 공유하고 싶은 곳에 붙여넣기 하세요.", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		}
		catch( Exception e )
		{
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Parses strUri as an intent URI and starts it when some activity can handle it. Returns true
	 * whenever parsing and the calls below throw nothing, even if nothing was started, and false
	 * after a syntax error or a missing activity.
	 */
	public final boolean openIntentUrl( String strUri )
	{
		Intent intent = null;
		try
		{
			intent = Intent.parseUri(strUri, 0);
			
			//apps_matched가 비어있지 않으면 앱이 설치되어 있는 것
			//설치 안되어있는데 startActivity 하면 예외 발생
			List<ResolveInfo> apps_matched = null;
			
			apps_matched = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			
			boolean matched = apps_matched == null ? false : apps_matched.isEmpty() ? false : true;
			
			if(!matched)
			{
				// Only unmatched intent: URIs whose package is one of the two named below get a
				// notice and the store page. Any other unmatched URI, such as the app scheme used
				// by shareToBand, starts nothing.
				if(intent != null && strUri.startsWith("intent:"))
				{
					String packageName = intent.getPackage();
					
					if("com.kakao.talk".equalsIgnoreCase(packageName))
					{
						Toast.makeText(getContext(), "[카카오톡]이 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
						
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
						getContext().startActivity(intent);
					}
					else if("jp.naver.line.android".equalsIgnoreCase(packageName))
					{
						Toast.makeText(getContext(), "[라인]이 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
						
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
						getContext().startActivity(intent);
					}
				}
			}
			else
			{
				getContext().startActivity(intent);
			}
			return true;
		} catch (URISyntaxException e) {
			AppLog.logThrowable(e);
		} catch (ActivityNotFoundException e) {
			AppLog.logThrowable(e);
			
			if(intent != null && strUri.startsWith("intent://"))
			{
				String packageName = intent.getPackage();
				
				try
				{
					//마켓 연결 여부와 무관하게 "설치되어 있지 않습니다"가 나온다
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				}
				catch( ActivityNotFoundException e1 )
				{
					AppLog.logThrowable( e1 );

					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
				}
				
				// The notice comes after the store page has been launched, whether or not the
				// market scheme worked.
				if("com.kakao.talk".equalsIgnoreCase(packageName))
				{
					Toast.makeText(getContext(), "[카카오톡]이 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
				}
				else if("jp.naver.line.android".equalsIgnoreCase(packageName))
				{
					Toast.makeText(getContext(), "[라인]이 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}
}
