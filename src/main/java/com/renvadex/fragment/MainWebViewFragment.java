/*
 * Shows each pager page as a pull-to-refresh web view kept in a static cache keyed by start URL,
 * so a recreated fragment view reuses the loaded page instead of loading it again. Loading is
 * staged. A first page, or any page once noMorePending is set, loads at once; others are queued in
 * waitingJob and start together when processWaitingJob runs after some page finishes, fails or
 * passes 90 percent. reloadWebView reloads registered fragments now and marks the other cached
 * views dirty, and those reload when their view is next created. The inner clients send link
 * clicks, JavaScript dialogs and load progress back into this shared static state.
 */
package com.renvadex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.data.PreloadData;
import com.renvadex.intro.Intro;
import com.renvadex.view.CoreWebView;
import com.renvadex.view.PullToRefreshCoreWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import skt.tmall.mobile.hardware.MotionManagerV2;
import com.renvadex.manager.HbComponentManager;
import skt.tmall.mobile.manager.HBSchemeManager;
import skt.tmall.mobile.util.RecycleUtil;
import skt.tmall.mobile.util.Trace;

public class MainWebViewFragment extends MainFragment
{
    private static final String ARG_IS_FIRST = "isFirst";
    
    /**
     * Read from the arguments in onCreate. When true, the view loads at once and onCreateView
     * sends an access log for this page.
     */
    boolean isFirst = false;
    /**
     * Assigned in onCreateView, either from the static cache or newly created; null before then.
     */
    PullToRefreshCoreWebView webview;
    
    /**
     * True from the end of onCreateView until onDestroyView. While false, shouldOverrideUrlLoading
     * returns true for every URL, so no navigation is handled without a fragment view.
     */
    boolean available = false;
    
    /**
     * Once true, newly created views load at once instead of queuing. processWaitingJob sets it
     * after draining the queue, and clearWebViewCache resets it.
     */
    static boolean noMorePending = false;
    public static void setNoMorePending(boolean value){
        noMorePending = value;
    }

    /**
     * One web view per start URL, shared by every fragment. Fragments with the same start URL
     * share one view, which onCreateView detaches from its old parent before attaching it again.
     */
    static Map<String,PullToRefreshCoreWebView> webViewsByUrl = new HashMap<String,PullToRefreshCoreWebView>();
    /**
     * Views created but not yet loaded, keyed by the URL each one should load.
     */
    static Map<String,PullToRefreshCoreWebView> waitingJob = new HashMap<String,PullToRefreshCoreWebView>();
    /**
     * Cached views whose page is reloaded the next time a fragment creates its view for that URL.
     */
    static Map<String,PullToRefreshCoreWebView> dirty = new HashMap<String,PullToRefreshCoreWebView>();
    /**
     * Set-like map, key equal to value, of URLs skipped by reloadWebView's marking and by
     * pull-to-refresh.
     */
    static Map<String,String> unreloadable = new HashMap<String,String>();
    
    /**
     * Loads every queued view and empties the queue. The keys are copied to an array first, so
     * removing entries does not disturb the loop. Page finish, load error and progress above 90
     * all call this, so the first page to get that far releases all the others. A call on an empty
     * queue only sets the flag.
     */
    public static synchronized void processWaitingJob(){
        Object[] keys = waitingJob.keySet().toArray();
        for(Object k : keys){
            waitingJob.get(k).getRefreshableView().loadUrl((String)k);
            waitingJob.remove(k);
        }
        noMorePending = true;
    }
    
    /**
     * After this, reloadWebView does not mark the URL dirty, and pull-to-refresh on it completes
     * without loading.
     */
    public static void unreloadableWebView(String url){
        unreloadable.put(url, url);
    }
    
    /**
     * Two passes. First, each cached view not marked unreloadable goes into dirty, and every
     * cached view scrolls to the top. Then each registered MainWebViewFragment reloads its start
     * URL now and clears its dirty mark; this pass does not consult unreloadable. Example: views
     * A, B and C are cached and only A's fragment is registered. A reloads now, while B and C stay
     * dirty until onCreateView runs for them.
     */
    public static void reloadWebView(){
        Object[] keys;
        keys = webViewsByUrl.keySet().toArray();
        for(Object k : keys){
            String url = (String)k;
            CoreWebView w = webViewsByUrl.get(k).getRefreshableView();
            if(unreloadable.get(url) == null){
                dirty.put(url, webViewsByUrl.get(k));
            }
            w.scrollTo(0, 0);
        }
        
        
        keys = MainFragment.getFragments().keySet().toArray();
        for(Object k : keys){
            if(MainFragment.getFragments().get(k) instanceof MainWebViewFragment){
                MainWebViewFragment f = (MainWebViewFragment) MainFragment.getFragments().get(k);
                String url = f.getStartUrl();
                f.getWebview().getRefreshableView().loadUrl(url);
                dirty.remove(url);
            }
        }
        
    }
    
    
    
    /**
     * Destroys every cached web view and resets all four maps and the pending flag. Afterwards
     * only isFirst views load at once and the rest queue again.
     */
    public static void clearWebViewCache(){
        Object[] keys = webViewsByUrl.keySet().toArray();
        for(Object k : keys){
            WebView w = webViewsByUrl.get(k).getRefreshableView();
            RecycleUtil.destroyWebView(w);
        }
        webViewsByUrl.clear();
        waitingJob.clear();
        unreloadable.clear();
        dirty.clear();
        noMorePending = false;
    }
    
    /**
     * Preloads a URL into a new cached view, so a later fragment with that start URL finds it and
     * skips creating and loading. It loads at once, bypasses waitingJob, and replaces any cached
     * view for the URL.
     */
    public static void loadWebViewCache(Activity activity, String url){
        Mobile11stApplication.printTimeStampWithout("loadWebViewCache : " + url);
        
        PullToRefreshCoreWebView v = new PullToRefreshCoreWebView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        v.getRefreshableView().loadUrl(url);
        webViewsByUrl.put(url, v);
    }
    
	/**
	 * Everything goes into the argument bundle, and onCreate here and in the base class read it
	 * back, so the values survive fragment recreation.
	 */
	public static MainWebViewFragment newInstance(String identifier, int position, String startUrl, boolean isFirst) {
		MainWebViewFragment f = new MainWebViewFragment();
		Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_IDENTIFIER, identifier);
        b.putString(ARG_START_URL, startUrl);
        b.putBoolean(ARG_IS_FIRST, isFirst);
        f.setArguments(b);
		return f;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    isFirst = getArguments().getBoolean(ARG_IS_FIRST);
	}
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only stops link handling; the web view stays in the static cache for the next
        // onCreateView.
        available = false;
    }
	
	public PullToRefreshCoreWebView getWebview(){
	    return webview;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	    // Inflated without a parent. The web view is inserted at index 0, under the layout's other
	    // children.
	    ViewGroup root = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_webview_fragment, null);
	    webview = webViewsByUrl.get(startUrl);
	    if(webview == null){
	        PullToRefreshCoreWebView v = new PullToRefreshCoreWebView(getActivity());
	        v.setLayoutParams(params);
	        
	        // Example: pages 0 to 4 with page 0 first. Pages 1 to 4 queue, and all four start
	        // loading when page 0 passes 90 percent or finishes.
	        if(isFirst || noMorePending){
	            v.getRefreshableView().loadUrl(startUrl);
	        }else{
	            waitingJob.put(startUrl, v);
	        }
	        webViewsByUrl.put(startUrl, v);
	        webview = v;
	    }else{
	        
	        // A cached view may still be inside the root of an earlier view of this or another
	        // fragment. A View can have only one parent, so addView below would throw without this
	        // removal.
	        if(webview.getParent() != null){
	            ((ViewGroup)webview.getParent()).removeView(webview);
	        }
            // Reloads only when reloadWebView marked the URL; otherwise the cached page is shown
            // as it was, scroll position included.
            if(dirty.get(startUrl) != null){
                webview.getRefreshableView().loadUrl(startUrl);
                dirty.remove(startUrl);
            }
	    }
	    
	    // Position, listeners and clients are set again on every view creation because a cached
	    // view still carries those of the fragment that last showed it.
	    webview.getRefreshableView().setPosition(position);
	    webview.getRefreshableView().setOnScrollChangedListener(new CoreWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Intro.instance.updateTopButton();
                Intro.instance.updateGnb();
            }
        });
        
        
        // New client instances tie the callbacks to this fragment's startUrl, position and
        // available flag, in place of the previous owner's.
        webview.getRefreshableView().setWebViewClient(new BrowserWebViewClient());
        webview.getRefreshableView().setWebChromeClient(new BrowserWebChromeClient());
        int marginLeftRight = 0;
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP|Gravity.LEFT);
        l.leftMargin = marginLeftRight;
        l.rightMargin = marginLeftRight;
        // Every attached web view gets the same id, vg_cover, full size at top-left with zero side
        // margins.
        webview.setId(R.id.vg_cover);
        webview.setLayoutParams(l);
        root.addView(webview, 0);

        // Pull-to-refresh reloads the start URL with the loading bar off. onPageFinished completes
        // the refresh and turns the bar back on. For an unreloadable URL the refresh completes at
        // once.
        webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CoreWebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<CoreWebView> refreshView) {
                if(unreloadable.get(startUrl) == null){
                    webview.getRefreshableView().setShowLoadingBarEnable(false);
                    webview.getRefreshableView().loadUrl(startUrl);
                }else{
                    webview.onRefreshComplete();
                }
            }
        });
        
        
        if(isFirst){
            
            if(PreloadData.getInstance().getPager() != null){
                
                // The position wraps by the pager length. Example: position 7 with 5 pager entries
                // uses entry 2, and that entry's "ac" field is sent as the access log.
                int realPosition = position %PreloadData.getInstance().getPager().length();
                JSONObject r = PreloadData.getInstance().getPager().optJSONObject(realPosition);
                String ac = r.optString("ac");
                AccessLogger.getInstance().sendAccessLog(getActivity(), ac);
            }
        }
	    available = true;
	    return root;
	}
	@Override
    public int getScrollY() {
	    // Gives 0 until onCreateView has assigned the view.
	    if(webview != null){
	        return webview.getRefreshableView().getScrollY();
	    }
        return 0;
	}
    @Override
    public void toTop() {
        if(webview != null){
            webview.getRefreshableView().scrollTo(0, 0);
        }
    }
	@Override
    public void addConsumedBackKey() {
	    webview.getRefreshableView().addConsumedBackKey();
	}
    @Override
    public void removeConsumedBackKey() {
        webview.getRefreshableView().removeConsumedBackKey();
    }
    @Override
    public boolean consumeBackKeyIfHas() {
        // Any exception from the lookup, a view not yet created included, gives false.
        boolean r = false;
        try{
            r = webview.getRefreshableView().consumeBackKeyIfHas();
        }catch(Exception e){
            
        }
        return r;
    }
	
	
	/**
	 * Handles load events and link routing for this fragment's web view. Errors, finishes and
	 * progress all feed the shared waiting queue.
	 */
	private class BrowserWebViewClient extends WebViewClient
	{
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Trace.e(TAG, "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
			// An error still drains the queue, so queued pages do not wait on a page that will
			// never finish.
			Toast.makeText(view.getContext(), R.string.network_disconnect, Toast.LENGTH_SHORT).show();
			
			MainWebViewFragment.processWaitingJob();
			((CoreWebView)view).setStatus(4);
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
			Trace.e(TAG, "onTooManyRedirects cancelMsg: " + cancelMsg + " continueMsg: " + continueMsg);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// A certificate error cancels the load instead of going on.
			handler.cancel();
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Form data is always sent again, with no prompt.
			resend.sendToTarget();
		}
		
		
		@Override
		public void onLoadResource(WebView view, String url) {
		    super.onLoadResource(view, url);
		}
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    super.onPageStarted(view, url, favicon);
		    
		    // A new page clears the back-key state left by the previous page.
		    webview.getRefreshableView().removeConsumedBackKey();
		    
		    Mobile11stApplication.printTimeStamp("onPageStarted position = " + position + " url = " + startUrl);
		    
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
    		Trace.d(TAG, key + " " + position + "  onPageFinished");
			((CoreWebView)view).setStatus(3);
			
			// Completes a pending pull-to-refresh and turns the loading bar back on after a
			// refresh turned it off.
			if(webview != null){
			    webview.onRefreshComplete();
			    webview.getRefreshableView().setShowLoadingBarEnable(true);
			}
			
			MainWebViewFragment.processWaitingJob();
		 }


		/**
		 * Returns true when the app handles the URL itself and false to let the web view load it.
		 * The checks run in order, so an http URL ending in .apk takes the first branch. Example:
		 * an http URL equal to startUrl gives false and loads in place, while another http link
		 * that is not a main URL goes to the sub browser and gives true.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    if(!available){
	            return true;
	        }
	        boolean result = true;
	        Activity mActivity = getActivity();
			// Suffixes are checked on the whole URL, so a query string after the extension
			// bypasses these branches.
			if (url.endsWith(".apk")) { 
			    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else if (url.endsWith(".mp4") || url.endsWith(".m3u8") || url.endsWith(".3gp") || url.endsWith(".ts") || url.endsWith(".webm") || url.endsWith(".mkv")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					mActivity.startActivity(intent);
				} catch (Exception e) {
					Trace.e(TAG, "Fail to play video." + e.toString(), e);
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && url.startsWith("http://tsto.re")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                mActivity.startActivity(intent);
            } else if (url.startsWith("http")) {
                // Every http navigation first stops the motion manager.
                MotionManagerV2.getInstance(mActivity).stop();
                
                if(url.contains("productAblePostScriptDetail.tmall")){
                    // Opens the URL in a popup browser through a JSON command string with a fixed
                    // title and showTitle true.
                    HBSchemeManager.getInstance().popupBrowser("open/{\"url\":\""+url+"\",\"title\":\"리뷰\",\"showTitle\":true,\"controls\":\"\"}", mActivity);
                    Trace.i(TAG, "revie popup loadUrl - " + url);
                }else{
                    // Main URLs known to PreloadData, and this page's own start URL, load in this
                    // view. All other http links go to the sub browser.
                    if (PreloadData.getInstance().isMainUrl(url) || startUrl.equals(url)) {
                        Trace.i(TAG, "main browser loadUrl - " + url);
                        result = false;
                    }else{
                        Trace.i(TAG, "sub browser loadUrl - " + url);
                        HbComponentManager.getInstance().loadUrl(url);
                    }
                }
                
            } else if (url.startsWith("javascript")) {
                // javascript URLs get the default WebViewClient behaviour.
                result = super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("tel:")) {
                TelephonyManager mTelephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
                // Devices without telephony get a toast. Otherwise ACTION_DIAL opens the dialer
                // with the number, without placing the call.
                if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    Toast.makeText(mActivity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent intnetCall = new Intent(Intent.ACTION_DIAL);
                        intnetCall.setData(Uri.parse(url));
                        mActivity.startActivity(intnetCall);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mActivity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
                    }
                } 
            } else {
                // Other schemes try the hybrid scheme manager first, then an app intent, whose
                // return value becomes the result.
                if (HBSchemeManager.getInstance().openHybridScheme(view, url,mActivity)) {
                    // handled by the hybrid scheme manager
                }else { 
                    result = HbComponentManager.getInstance().startAppIntent(MainWebViewFragment.this.getActivity(), url);
                }
            }
			
			return result;
		}
	}
	/**
	 * Turns load progress into view status and the waiting queue, and shows JavaScript alert and
	 * confirm dialogs natively.
	 */
	private class BrowserWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
            // Progress above 90 counts as a finish: status 3 is set and the queue drains, so
            // waiting pages start before this page completes. Progress 1 to 90 sets status 2, 0
            // leaves the status as it is, and the raw progress is stored on every call.
            if(newProgress >90){
                ((CoreWebView) view).setStatus(3);
                
                MainWebViewFragment.processWaitingJob();
                
            }else if(newProgress > 0){
                ((CoreWebView) view).setStatus(2);
            }
            ((CoreWebView) view).setProgress(newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            Trace.v(TAG, "console: " + cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
            // Returning true marks the message as handled once it has been logged.
            return true;
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Trace.e(TAG, "onCreateWindow url: " + view.getUrl() + " isUserGesture: " + isUserGesture + " resultMsg: " + resultMsg);
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        @Override
        public void onCloseWindow(WebView window) {
            Trace.e(TAG, "onCloseWindow");
            super.onCloseWindow(window);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // One-button dialog. Cancel and OK each resolve the JsResult, which must be resolved
            // before the page's script continues.
            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            alert.setIcon(R.drawable.logo);
            alert.setTitle(R.string.message_info);
            alert.setMessage(message);
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });

            // The dialog is shown only for an Activity context that is not finishing. Otherwise
            // the result is cancelled, so the page's script does not stay blocked.
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                if (activity.isFinishing() == false) {
                    alert.show();
                    return true;
                }
            }
            // No dialog could be shown, so the alert resolves as cancelled.
            result.cancel();

            return true;
        }

        /**
         * Works like onJsAlert but adds a negative button that cancels, so the page's confirm()
         * returns true only when OK is pressed.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            alert.setIcon(R.drawable.logo);
            alert.setTitle(R.string.message_info);
            alert.setMessage(message);
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                if (activity.isFinishing() == false) {
                    alert.show();
                    return true;
                }
            }
            // With no usable Activity, the dialog is skipped and confirm() returns false in the
            // page.
            result.cancel();

            return true;
        }
	}
}
