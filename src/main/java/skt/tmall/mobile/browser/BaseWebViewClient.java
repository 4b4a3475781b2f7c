package skt.tmall.mobile.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.preferences.Defines;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

import skt.tmall.mobile.manager.HBSchemeManager;
import skt.tmall.mobile.network.NetworkUtil;
import skt.tmall.mobile.util.Trace;

/**
 * 
 * WebViewClient 기본 셋팅
 * 
 *
 */
public class BaseWebViewClient extends WebViewClient{
	private final String TAG = "11st-BaseWebViewClient";

	/**
	 * 지원하는 동영상 확장자
	 */
	private Set<String> mVideoExtendsions;
	
	/**
	 * 현재 사용중인 activity 
	 */
	private Activity mActivity;

	/**
	 * 생성자
	 * 
	 * @param activity 현재 activity
	 */
	public BaseWebViewClient(Activity activity) {
		init();
		
		this.mActivity = activity;
	}

	/**
	 * 초기화
	 */
	protected void init() {
		mVideoExtendsions = new HashSet<String>();
		mVideoExtendsions.add("mp4");
		mVideoExtendsions.add("m3u8");
		mVideoExtendsions.add("3gp");
		mVideoExtendsions.add("ts");
		mVideoExtendsions.add("webm");
		mVideoExtendsions.add("mkv");
	}
	
	public void printCookieInfo(String title, String url) {
		StringBuilder sb = new StringBuilder(title + "\n ");
		//현재 URL에 대한 쿠키정보 프린트
		CookieManager cookieManager = CookieManager.getInstance();
		String logged_in = cookieManager.getCookie(url);

		
		if (logged_in != null) {
			
			String[] cookieNames = logged_in.split(";");
			
			for(String cookeName : cookieNames) {
				sb.append(cookeName + "\n");
			}

			Trace.v(TAG, sb.toString());
			
		} else {
			Trace.e(TAG, sb.toString() + "Not exist cookie.");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Trace.d(TAG, "shouldOverrideUrlLoading url: " + url);

		Context ctx = view.getContext();

		boolean isError = false;
		
		if(url.startsWith("http")) {
			if(!canVideoPlay(url)) {
				return super.shouldOverrideUrlLoading(view, url);
			} else {
				startVideoPlayer(ctx, url);
				isError = true;
			}
		} else if (url.startsWith("app")) { 
			HBSchemeManager.getInstance().openHybridScheme(view, url, mActivity);
			isError = true;
		} else if(url.startsWith("javascript")) {
			return super.shouldOverrideUrlLoading(view, url);
		} else if(url.startsWith("tel:")) {
			telephone(ctx, url);
			isError = true;
		} else {
			
			Intent intent = null;
			try {
				intent = Intent.parseUri(url, 0);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				if(Build.VERSION.SDK_INT >= 15) {
					intent.setSelector(null);
				}
				ctx.startActivity(intent);
				isError = true;
			} catch (URISyntaxException e) {
				Trace.e(TAG, "Fail to load uri: " + url + " " + e.toString());
				isError = false;
			} catch(ActivityNotFoundException e) {
				Trace.e(TAG, "Fail to load uri: " + url + " " + e.toString());
				if((intent != null) && (url.startsWith("intent://"))) {
					String appPackageName = intent.getPackage();
					try {
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (android.content.ActivityNotFoundException anfe) {
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
					}
					isError = true;
				}
			}
		}
		
		return isError;
	}
	
	/**
	 * 이 URL이 webvide로 재생가능한지 확인
	 * 
	 * @param url
	 * @return
	 */
	public boolean canVideoPlay(final String url) {
		boolean canPlay = false;
		//1. 지원하는 비디오 확장자 판단
		//1.1 URL의 마지막 확장자 추출
		int dotIndex = url.lastIndexOf(".");
		if(dotIndex >= 0) {
			String extension = url.substring(dotIndex + 1);
			
			if(mVideoExtendsions.contains(extension)) {
				canPlay = true;
			}
		}
		
		return canPlay;
	}

	/**
	 * Resturn URI를 처리하는 activity가 없을때 exception이 나면 처리한다.
	 * 
	 * @param ctx
	 * @param uri
	 */
	public void startActivity(Context ctx, String uri) {
		try
		{
			ctx.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(uri)));
		}
		catch(ActivityNotFoundException ex)
		{
			Trace.e(TAG, "Fail to start activity. uri: " + uri, ex);
		}
	}
		
	/**
	 * Resturn URI를 처리하는 activity가 없을때 exception이 나면 처리한다.
	 * 
	 * @param ctx
	 * @param uri
	 */
	public void downloadAPK(Context ctx, String uri) {
		try
		{
			ctx.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(uri)));
		}
		catch(ActivityNotFoundException ex)
		{
			Trace.e(TAG, "Fail to download apk. uri: " + uri, ex);
		}
	}

	/**
	 * Support 전화 기능
	 * URI를 처리하는 activity가 없을때 exception이 나면 처리
	 * 
	 * @param ctx
	 * @param uri 전화 프로토콜 + MDN
	 */
	public void telephone(Context ctx, String uri) {
		//Phone status 판단 (단말에 따라 call 기능 지원 여부 판단)
		//1.TelephonyManager 객체 가지고 오기
		TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
         
        int simState = telManager.getPhoneType();
        
        if(simState == TelephonyManager.PHONE_TYPE_NONE) {
        	Toast.makeText(ctx, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
        } else {
            try {
            	Intent intnetCall = new Intent(Intent.ACTION_DIAL);
            	intnetCall.setData(Uri.parse(uri));
            	ctx.startActivity(intnetCall);
            } catch (ActivityNotFoundException ex) {
    			Toast.makeText(ctx, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	/**
	 * 비디오 플레이어 실행하기
	 * 
	 * @param ctx
	 * @param url
	 */
	public void startVideoPlayer(Context ctx, final String url) {
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			ctx.startActivity(intent);
		}
		catch(ActivityNotFoundException ex)
		{
			Trace.e(TAG, "Fail to play video. uri: " + url, ex);
		}
	}

	//////////////////////////////////////////////////////////////////////////
	///////////////////////// Callback 메소드 ////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		Trace.d(TAG, "onPageStarted url: " + url);

		if(Defines.TEST_MODE) {
			printCookieInfo("onPageStarted cookies", url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		Trace.d(TAG, "onPageFinished url: " + url);
		if(Defines.TEST_MODE) {
			printCookieInfo("onPageFinished cookies", url);
		}

		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Trace.e(TAG, "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
		
		Context ctx = view.getContext();
		if(!NetworkUtil.isNetworkAvailable(ctx)) {
			Toast.makeText(ctx, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx, R.string.browser_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		Trace.e(TAG, "onTooManyRedirects cancelMsg: " + cancelMsg + " continueMsg: " + continueMsg);
	}
	/**
	 * Notify the host application that an SSL error occurred while loading a
	 * resource. The host application must call either handler.cancel() or
	 * handler.proceed(). Note that the decision may be retained for use in
	 * response to future SSL errors. The default behavior is to cancel the
	 * load.
	 * 
	 * @param view The WebView that is initiating the callback.
	 * @param handler An SslErrorHandler object that will handle the user's
	 *            response.
	 * @param error The SSL error object.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		Trace.e(TAG, "onReceivedSslError error: " + error);
	}

	/**
	 * As the host application if the browser should resend data as the
	 * requested page was a result of a POST. The default is to not resend the
	 * data.
	 * 
	 * @param view The WebView that is initiating the callback.
	 * @param dontResend The message to send if the browser should not resend
	 * @param resend The message to send if the browser should resend data
	 */
	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		resend.sendToTarget();
	}
}
