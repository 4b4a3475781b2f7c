/*
 * Runs a payment or account flow inside a WebView and reports the outcome to the launching
 * activity. onCreate must run initPayment first, then configureWebView, then loadPaymentPage.
 * initPayment sets the layout, reqType and the shared ElevenPayCore, which the other two steps
 * use. loadPaymentPage posts the token to the URL for the request type. Lifecycle events, activity
 * results and back presses go to the core. The core reports results through ResultHandler, which
 * sets a result intent with req_type, code and msg and finishes. A broadcast receiver can also
 * cancel the flow.
 */
package com.skplanet.payment.elevenpay.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.skplanet.payment.R;
import com.skplanet.payment.common.log.Logger;
import com.renvadex.payment.skpay.receiver.PayOperationReceiver;
import com.skplanet.payment.elevenpay.ElevenPayAgent;
import com.skplanet.payment.elevenpay.ElevenPayCore;
import com.skplanet.payment.elevenpay.server.UrlProvider;
import com.renvadex.payment.skpay.webkit.SkPayWebChromeClient;
import com.skplanet.payment.elevenpay.webkit.PayWebViewClient;
import com.skplanet.payment.elevenpay.widget.LinearLayoutThatDetectsSoftKeyboard;

public class AgentActivity extends Activity implements LinearLayoutThatDetectsSoftKeyboard.SoftKeyboardListener
{
	private ElevenPayCore.ResultListener resultListener = null;
	private WebView webView = null;
	private int reqType;
	private ElevenPayCore core= null;
	private PayWebViewClient webViewClient = null;
	private PayOperationReceiver receiver = null;

	@Override
	public void onKeyboardVisibilityChanged(boolean keyboardVisible) {}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Marks the window secure, so it is kept out of screenshots and non-secure displays while
		// payment pages show.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		initPayment(getIntent());
		configureWebView();
		loadPaymentPage(getIntent());
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		core.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		core.onResume();
	}

	@Override
	protected void onPause()
	{
        Logger.debug("_in_");

		core.onPause();

		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the WebView's history with the activity state; onRestoreInstanceState reads it
		// back.
		webView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
        Logger.debug("_in_");

		core.onDestroy();

        // for OperationReceiver
        unregisterOperationReceiver();

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		core.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request codes 100, 101 and 102 match the ones PermissionHandler uses for camera, SMS and
	 * phone state. A denial is only logged, and a grant needs no action here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		String prompt = null;

		switch (requestCode)
		{
			case 100:
				prompt = "카메라 사용권한에 동의해주셔야 이용이 가능합니다.";
				break;
			case 101:
				prompt = "SMS 받기 사용권한에 동의해주셔야 이용이 가능합니다.";
				break;
			case 102:
				prompt = "휴대폰 번호 읽기권한에 동의해주셔야 이용이 가능합니다.";
				break;
			default:
				break;
		}

		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(prompt))
		{
			Logger.info(prompt);
		}
	}

	/**
	 * Returns true only when the permission is already held. Otherwise it starts the system
	 * request, which completes later in onRequestPermissionsResult, and returns false at once.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean requestPermission(String permission, int requestCode)
	{
		boolean granted = true;
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			granted = false;
			ActivityCompat.requestPermissions(this, new String[] {permission}, requestCode);
		}
		return granted;
	}

	private void initPayment(Intent intent)
	{
		// A missing request type becomes -1, which loadPaymentPage rejects.
		reqType = intent.getIntExtra("req_type", -1);
		String spassAppId = intent.getStringExtra("SPASS_APP_ID");
		Logger.info("spassAppId : " + spassAppId);
        // A missing or unrecognised server type gives a null environment.
        ElevenPayCore.Environment environment = toCoreEnvironment((ElevenPayAgent.ServerType) intent.getSerializableExtra("SERVER_TYPE"));

		// The layout must be set before the findViewById calls below and before the core receives
		// the views.
		setContentView(R.layout.sp_layout_syruppay);
		LinearLayoutThatDetectsSoftKeyboard layout = (LinearLayoutThatDetectsSoftKeyboard)findViewById(R.id.sp_layout_syruppay);
		layout.setListener(this);
		webView = (WebView)findViewById(R.id.wv_main);

		core = ElevenPayCore.getInstance();
		core.init(environment, this, layout, webView, spassAppId, new ElevenPayCore.CoreListener() {});
        ElevenPayCore.ScreenOptions.setEnabled(true);

		resultListener = new ResultHandler();
		core.setResultListener(resultListener);

		// The permission callback is installed only on API 23 and later, where requestPermission's
		// checkSelfPermission exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			core.setPermissionCallback(new PermissionHandler());
		}
        registerOperationReceiver();
	}

	private void loadPaymentPage(Intent intent)
	{
        Logger.debug("_in_");

        // Only types 0, 1, 2, 4, 5 and 6 are accepted; any other value throws and ends onCreate.
        if (reqType != 0 && reqType != 4 &&
                reqType != 1 && reqType != 5 &&
                reqType != 6 && reqType != 2)
		{
			throw new RuntimeException("Not found reqType.");
		}

		String token = intent.getStringExtra("token");

		if (TextUtils.isEmpty(token))
		{
			throw new NullPointerException("Token is empty.");
		}

		String url = UrlProvider.getUrl(reqType);
		// The body is a single form field named after the request type, for example "mctTAToken="
		// followed by the token for type 1.
		String postData = getTokenKey(reqType) + "=" + token;
        Logger.debug("url : " + url);
        // The token value is masked in the log.
        Logger.debug("postData : " + getTokenKey(reqType) + "=***");

		// Sends the body as a POST to the page chosen by UrlProvider for this request type.
		webView.postUrl(url, postData.getBytes());
	}

	private void configureWebView()
	{
        Logger.debug("_in_");

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// No cache is used for loads, and clearCache below also empties the existing cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		String dbPath = getDir("databases", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(dbPath);

		String ua = webSettings.getUserAgentString();
		// Appends the core's marker to the default user agent instead of replacing it.
		ua += " " + ElevenPayCore.getUserAgent(this);
		webSettings.setUserAgentString(ua);

		webView.setVerticalScrollbarOverlay(true);
		webView.setScrollbarFadingEnabled(true);

		// WebView
        webViewClient = new PayWebViewClient(this, webView, core, reqType);
		webView.setWebViewClient(webViewClient);

		// WebViewChrome
        SkPayWebChromeClient chromeClient = new SkPayWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.clearCache(true);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			WebView.setWebContentsDebuggingEnabled(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// From API 21 the page may mix secure and insecure content in compatibility mode and
			// may set third-party cookies.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
	}

	/**
	 * Types 1, 5 and 6 post a TA token and types 0, 2 and 4 post an account token; any other type
	 * throws.
	 */
	private String getTokenKey(int reqType)
	{
		String tokenKey = null;

		switch (reqType)
		{
			case 1:
			case 5:
			case 6:
				tokenKey = "mctTAToken";
				break;
			case 0:
			case 2:
			case 4:
				tokenKey = "mctAccToken";
				break;
			default:
				throw new RuntimeException("Not found reqType.");
		}

		return tokenKey;
	}

	/**
	 * Maps each ServerType to the core environment with the same name; null falls through and
	 * returns null.
	 */
	private ElevenPayCore.Environment toCoreEnvironment(ElevenPayAgent.ServerType serverType)
    {
        ElevenPayCore.Environment env = null;

        if (serverType == ElevenPayAgent.ServerType.DEVELOPMENT)
        {
            env = ElevenPayCore.Environment.DEVELOPMENT;
        }
        else if (serverType == ElevenPayAgent.ServerType.PRODUCTION)
        {
            env = ElevenPayCore.Environment.PRODUCTION;
        }
        else if (serverType == ElevenPayAgent.ServerType.PRODUCTION_READY)
        {
            env = ElevenPayCore.Environment.PRODUCTION_READY;
        }

        return env;
    }

    /**
     * The extra keys match the ones ElevenPayOp reads in its onActivityResult.
     */
    private Intent buildResultIntent(int reqType, int errCode, String message)
    {
        Intent intentResult = new Intent();
        intentResult.putExtra("req_type", reqType);
        intentResult.putExtra("code", errCode);
        intentResult.putExtra("msg", message);
        return intentResult;
    }

	protected void unregisterOperationReceiver()
	{
		// Guards against unregistering when registration never took place.
		if (receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}

	protected void registerOperationReceiver()
	{
		receiver = new PayOperationReceiver();
		IntentFilter filter = new IntentFilter("SyrupPayOperation.intent.MAIN");
		// Registered as not exported, so broadcasts from other apps are not delivered to it.
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		receiver.setListener(new PayOperationReceiver.OperationListener()
		{
			@Override
			public void onOperationResult(int code)
			{
				// Code 100 cancels through the same path as a user cancel, ending the activity;
				// other codes are ignored.
				if (code == 100)
				{
					if (resultListener != null)
					{
						resultListener.onPaymentResult(ElevenPayCore.ResultType.CANCEL, 0, null);
					}
				}
			}
		});
	}

    /**
     * Maps each of the three supported permissions to its request code. It returns true only when
     * that permission is already granted, and false for unknown permissions.
     */
    class PermissionHandler implements ElevenPayCore.PermissionCallback
    {
        @Override
        public boolean handlePermission(String permission)
        {
            Logger.debug("_in_");

            boolean result = false;

			switch (permission)
			{
				case Manifest.permission.READ_PHONE_STATE:
					result = requestPermission(Manifest.permission.READ_PHONE_STATE, 102);
					break;
				case Manifest.permission.CAMERA:
                    result = requestPermission(Manifest.permission.CAMERA, 100);
                    break;
				case Manifest.permission.RECEIVE_SMS:
					result = requestPermission(Manifest.permission.RECEIVE_SMS, 101);
					break;
				default:
					Logger.warn("Undefine permission.");
					break;
			}

            Logger.debug("result : " + result);

            return result;
        }
    }

	/**
	 * A cancel returns code 0 with message "cancel". An authentication result returns the mapped
	 * code. Signup, sign-in and the two auth types return 1. Any other type returns without
	 * finishing. The activity result code equals the "code" extra, but ElevenPayOp reads only the
	 * extra.
	 */
	class ResultHandler implements ElevenPayCore.ResultListener
	{
		@Override
		public void onPaymentResult(ElevenPayCore.ResultType rType, int errCode, String errMesg)
		{
			Intent intentResult;

			switch (rType)
			{
				case CANCEL:
					intentResult = buildResultIntent(reqType, 0, "cancel");
					setResult(0, intentResult);
					break;
				case AUTHENTICATE_RESULT:
					intentResult = buildResultIntent(reqType, mapResultCode(errCode), errMesg);
					setResult(mapResultCode(errCode), intentResult);
					break;
				case SIGNUP:
				case SIGNIN:
				case SUBSCRIPTION_AUTH:
				case PAYMENT_AUTH:
					intentResult = buildResultIntent(reqType, 1, errMesg);
					setResult(1, intentResult);
					break;
				default:
					return;
			}

			finish();
		}

		/**
		 * 1 stays 1, -1 becomes -9 and 0 stays 0; any other value becomes -1, so errCode 5 gives
		 * -1.
		 */
		int mapResultCode(int errCode)
		{
			int resultCode = -1;

			switch (errCode)
			{
				case 1:
					resultCode = 1;
					break;
				case -1:
					resultCode = -9;
					break;
				case 0:
					resultCode = 0;
					break;
				default:
					break;
			}

			return resultCode;
		}
	}

	@Override
	public void onBackPressed()
	{
		String url = webView.getUrl();

		// With no page loaded the default back behaviour applies and the activity closes.
		if (TextUtils.isEmpty(url))
		{
			super.onBackPressed();
			return;
		}

		Logger.info("onBackPressed url : " + url);
		Uri targetUri = Uri.parse(url);
		String host = targetUri.getHost();

		// On any of the four listed hosts the core decides first; if it does not consume the
		// press, the activity closes with no result set by this class.
		if (host != null && (host.contains("checkout.example") || host.contains("checkout-app.example") || host.contains("walletsvc.example") || host.contains("shopmall.example")))
		{
			if (core.handleBackPressed())
			{
				return;
			}
		}
		else
		{
			// On other hosts the WebView history is used first, and the activity closes only when
			// there is nothing to go back to.
			if (webView.canGoBack())
			{
				webView.goBack();
				return;
			}
		}

		super.onBackPressed();
	}
}
