/*
 * Gives page JavaScript in a WebView a bridge for FIDO UAF calls. Each bridge method stores the
 * page's callback names, builds an Operation through OperationFactory with the shared
 * mOperationCallback, gives it a request code and executes it. The host activity must pass
 * activity results to setResult, which forwards them to the latest operation only when the request
 * code matches. Results reach the page as a javascript: URL, loaded on the UI thread, that calls
 * the stored completion or error function. Each new call replaces the stored operation, code and
 * callbacks, so only one call is tracked at a time.
 */
package com.skplanet.fido.uaf.tidclient;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import com.skplanet.fido.uaf.tidclient.operataion.CheckPolicyOperation;
import com.skplanet.fido.uaf.tidclient.operataion.Operation;
import com.skplanet.fido.uaf.tidclient.operataion.OperationCallback;
import com.skplanet.fido.uaf.tidclient.operataion.OperationFactory;
import com.skplanet.fido.uaf.tidclient.operataion.ProcessUafOperation;
import com.skplanet.fido.uaf.tidclient.util.LogUtil;

public class WebViewInterface extends Activity {

	private static final String TAG = "WebViewInterface";

	private WebView mWebView;
	private Activity mActivity;
	private String mOrigin;
	private String mCompletionCallback;
	private String mErrorCallback;
	private String mDeviceInfo;
	private String mChannelBindings;
	/**
	 * Request code of the latest bridge call: 0 checkPolicy, 1 discover, 2 Reg, 3 Auth, 5 Dereg, 6
	 * notifyUAFResult. It stays 255 until the first call, and setResult checks incoming codes
	 * against it.
	 */
	private int mRequestCode = 255;
	private Operation mOperation;
    private boolean mIsExplicit = false;
	
	private WebViewInterface(WebView webView, Activity activity, String deviceinfo, String channnelBindings) {
		mWebView = webView;
		mActivity = activity;
		mOrigin = webView.getOriginalUrl();
        mDeviceInfo = deviceinfo;
        mChannelBindings = channnelBindings;
	}
	
	private WebViewInterface(WebView webView, Activity activity, String deviceinfo, String channnelBindings, boolean isExplicit) {
		mWebView = webView;
		mActivity = activity;
		mOrigin = webView.getOriginalUrl();
        mDeviceInfo = deviceinfo;
        mChannelBindings = channnelBindings;
        mIsExplicit = isExplicit;
	}
    
    /**
     * Returns null when the activity or WebView is missing, so callers must check the result
     * before registering it. Instances made here keep mIsExplicit false.
     */
    public static WebViewInterface getInstance(WebView webView, Activity activity, String deviceinfo, String channnelBindings) {
    	if (activity == null || webView == null) {
    		return null;
    	}
    	return new WebViewInterface(webView, activity, deviceinfo, channnelBindings);
    }

	@JavascriptInterface
	public void discover(String completionCallback, String errorCallback) {
		LogUtil.d(TAG, "discover completionCallback: " + completionCallback + ", errorCallback: " + errorCallback);
		mCompletionCallback = completionCallback;
		mErrorCallback = errorCallback;
		mRequestCode = 1;
		mOperation = OperationFactory.createDiscover(mActivity, mOperationCallback, mIsExplicit);
		mOperation.setRequestCode(mRequestCode).execute();
	}

	@JavascriptInterface
	public void processUAFOperation(String operation, final String userName, String message, String completionCallback, String errorCallback) {
		LogUtil.d(TAG, "processUAFOperation message: " + message + ", completionCallback: " + completionCallback + ", errorCallback: " + errorCallback);
		mCompletionCallback = completionCallback;
		mErrorCallback = errorCallback;
		ProcessUafOperation op = OperationFactory.createProcess(mActivity, message, mChannelBindings, mOperationCallback, mIsExplicit);
		op.setUserName(userName);
		op.setOrigin(getCurrentOrigin());
		mOperation = op;

		// Any name other than Reg, Auth or Dereg leaves mRequestCode at the previous call's value,
		// or 255 if there was none.
		switch (operation) {
			case "Reg":
				mRequestCode = 2;
				break;
			case "Auth":
				mRequestCode = 3;
				break;
			case "Dereg":
				mRequestCode = 5;
				break;
			default:
				break;
		}
		mOperation.setRequestCode(mRequestCode).execute();
	}

	@JavascriptInterface
	public void checkPolicy(String message, String cb) {
		LogUtil.d(TAG, "checkPolicy message: " + message + ", cb: " + cb);
		// Only the error callback is replaced; mCompletionCallback keeps whatever an earlier
		// discover or processUAFOperation stored.
		mErrorCallback = cb;
		CheckPolicyOperation op = (CheckPolicyOperation) OperationFactory.createCheckPolicy(mActivity, message, mOperationCallback, mIsExplicit);
		op.setOrigin(getCurrentOrigin());
		mOperation = op;
		mRequestCode = 0;
		op.setRequestCode(0).execute();
	}
	
	@JavascriptInterface
	public String getDeviceInfo() {
		return mDeviceInfo;
	}
	
	@JavascriptInterface
	public void notifyUAFResult(int uafStatusCode, String uafMessage) {
		LogUtil.d(TAG, "notifyUAFResult responseCode: " + uafStatusCode + ", uafResponse: " + uafMessage);
		Operation operation = OperationFactory.createNotify(mActivity, uafMessage, uafStatusCode, mIsExplicit);
		mOperation = operation;
		mRequestCode = 6;
		operation.setRequestCode(6).execute();
	}
	
	/**
	 * Example: after an "Auth" call, requestCode 3 with an Intent carrying the UAFIntentType extra
	 * reaches the operation and returns true. Code 2, or an Intent without that extra, returns
	 * false and leaves the operation untouched.
	 */
	public boolean setResult(int requestCode, int resultCode, Intent data) {
		if (mRequestCode != requestCode) {
			LogUtil.w(TAG, "requestCode:" + requestCode + " is invalid");
			return false;
		}
		if (data == null || data.hasExtra("UAFIntentType") == false) {
			LogUtil.w(TAG, "data is invalid");
			return false;
		}
		
		mOperation.setResult(requestCode, resultCode, data);
		return true;
	}
	
	/**
	 * Bridge methods run off the UI thread, but WebView.getUrl must run on it. The read is
	 * therefore posted to the UI thread, and this thread blocks on the FutureTask until it
	 * finishes; any exception gives a null origin.
	 */
	private String getCurrentOrigin() {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				return mWebView.getUrl();
			}
		});
		mActivity.runOnUiThread(task);
		try {
			return task.get();
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isJsLineTerminator(char c) {
		return c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029';
	}

	/**
	 * Escapes text for a single-quoted JavaScript string inside a javascript: URL. A backslash
	 * before an ordinary character is copied as the same pair, so escapes such as \" survive. A
	 * trailing backslash, or one before a line terminator, is doubled. Each % becomes %25 so that
	 * URL decoding gives back the percent sign. Example: a'b\"c% becomes a\'b\"c%25.
	 */
	private static String toJsStringLiteralBody(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\':
					if (i + 1 < s.length() && !isJsLineTerminator(s.charAt(i + 1))) {
						char next = s.charAt(++i);
						sb.append('\\');
						if (next == '%') {
							sb.append("%25");
						} else {
							sb.append(next);
						}
					} else {
						sb.append("\\\\");
					}
					break;
				case '\'':
					sb.append("\\'");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\u2028':
					sb.append("\\u2028");
					break;
				case '\u2029':
					sb.append("\\u2029");
					break;
				case '%':
					sb.append("%25");
					break;
				default:
					sb.append(c);
					break;
			}
		}
		return sb.toString();
	}

	OperationCallback mOperationCallback = new OperationCallback() {

		@Override
		public void onComplete(final String message) {
			if (mCompletionCallback != null) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String url = null;
						if (message == null) {
							LogUtil.d(TAG, "message is null");
							url = "javascript:" + mCompletionCallback + "(null);";
						} else {
							LogUtil.d(TAG, message);
							// Turn arrays embedded as quoted strings back into plain JSON arrays
							String msg = message.replace("}]\"}", "}]}").replace(":\"[{", ":[{");
							url = "javascript:" + mCompletionCallback + "('" + toJsStringLiteralBody(msg) + "');";
							LogUtil.d(TAG, url);
						}
						
						mWebView.loadUrl(url);
					}
				});
			}
		}

		@Override
		public void onError(final int errorCode) {
			if (mErrorCallback != null) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The code is passed as a bare number: errorCode 3 with callback onErr
						// gives javascript:onErr(3);.
						String url = "javascript:" + mErrorCallback + "(" + errorCode + ");";
						LogUtil.i(TAG, url);
						mWebView.loadUrl(url);
					}
				});
			}
		}
	};
	
}
