/*
 * Keeps a stack of popup browser views layered inside one shared container taken from the main
 * activity's layout. Each open method builds a browser, adds it to both the container and the
 * list, loads its content and shows it. closeTop pops the last browser and, depending on a JSON
 * parameter, can also pop the one beneath it or pass on an app link. Callers should go through
 * getInstance so the container is looked up before any open call adds views to it. One optional
 * close listener fires on the next close that pops a browser, then is dropped.
 */
package com.renvadex.popupbrowser;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HbComponentManager.HistoryItem;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.util.Logger;
import com.renvadex.view.ControlWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 팝업 브라우저 View Stack 관리한다. <br/>
 * 
 */
public class PopupBrowserManager {

	/**
	 * Ordered stack of SPopupBrowser: the last element is the top, which getTopBrowser, closeTop
	 * and refreshTop act on.
	 */
	public List browsers = new ArrayList();

	public ViewGroup container;

	/**
	 * volatile so the double-checked creation in getInstance hands other threads a fully built
	 * manager.
	 */
	public static volatile PopupBrowserManager instance;

	/**
	 * Static value that is only set and read through setDepth/getDepth; it is separate from the
	 * per-browser depth set by the open methods.
	 */
	public static int depth;

	public static PopupBrowserManager getInstance(){
		if(instance == null) {
            synchronized (PopupBrowserManager.class) {
                if(instance == null) {
                    instance = new PopupBrowserManager();
                }
            }
        }

		// Runs on every call, not only on creation, so after clearAll nulls the container the next
		// getInstance looks it up again.
		instance.initContainer();
		return instance;
	}
	
	public void bringOptionRootToFront(){
		
		HistoryItem hItem = HbComponentManager.getInstance().getCurrentHistoryItem();
		if(hItem!=null && hItem.fragment instanceof ProductFragment && hItem.fragment.getContainer()!=null){
			hItem.fragment.getContainer().findViewById(ViewIds.product_option_root).bringToFront();
		}
	}
	
	public void bringContainerToFront(){
		container.bringToFront();
		container.invalidate();		
	}

	/**
	 * Detaches each browser from whatever parent holds it, then empties the stack; the nulled
	 * container is found again by the next getInstance.
	 */
	public void clearAll(){
		Iterator itr = browsers.iterator();

		while(itr.hasNext()) {
		    SPopupBrowser browser = (SPopupBrowser)itr.next();
		    if(browser.getParent() != null)
		    	((ViewGroup)browser.getParent()).removeView(browser);
		}
		
		browsers.clear();
		container = null;
	}
	
	public SPopupBrowser getTopBrowser(){
		if(!browsers.isEmpty()){
			return (SPopupBrowser)browsers.get(browsers.size() - 1);
		}
		return null;
	}

	public int getCount(){
		return browsers.size();
	}
	
	public int getDepth(){
		return depth;
	}
	
	/** 
	 * 팝업이 있는 경우 마지막 팝업 창을 닫는다.
	 */
	public void closeTop(String parameter){
		
		// The secure window flag is cleared on every call, even when no popup is open.
		Intro.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		if(!browsers.isEmpty() ){

			// The parameter goes to the top browser before that browser is popped and hidden.
			if(parameter != null)
				getTopBrowser().loadFromJson(parameter);
			
			SPopupBrowser sPopupBrowser = (SPopupBrowser) browsers.remove(browsers.size() - 1);
			sPopupBrowser.hide();
			
			if(parameter != null) {
				
				try {
					if(parameter.length() > 0) {
						JSONObject parameterJSONobj = new JSONObject(parameter);
						String pType = parameterJSONobj.optString("pType");
						String pAction = parameterJSONobj.optString("pAction");
						// Example: {"pType":"url","pAction":"x"} with two browsers open closes
						// both. With one open, the stack is empty after the pop, so the app link
						// is opened only when pAction is exactly the reload link.
						if("url".equals(pType) && parameterJSONobj.has("pAction") && browsers.size() > 0) {
							SPopupBrowser nextPopupBrowser = (SPopupBrowser) browsers.remove(browsers.size() - 1);
							nextPopupBrowser.hide();
						} else if("url".equals(pType) && "app://live11/reload".equals(pAction)) {
							HbComponentManager.getInstance().openAppLink(pAction);
						}
					}
				} catch(Exception e) {
					// A malformed parameter is only logged; the popped browser stays closed and
					// the listener below still runs.
					Logger.logThrowable(e);
				}
			}
			
			// Cleared after one call so a later close does not repeat it.
			if(closeListener != null) {
				closeListener.onClose();
				closeListener = null;
			}
		}
	}

	public void closeTopIfOpen(String parameter) {
		if (isTopVisible()) {
			closeTop(parameter);
		}
	}

	public interface CloseListener{
		  void onClose();
	}
	public CloseListener closeListener = null;

	/**
	 * 팝업 창을 담을 레이아웃이 없으면 화면에서 찾아 지정한다.
	 */
	public final void initContainer(){

		if(this.container == null){
			this.container = (ViewGroup) Intro.instance.findViewById(ViewIds.popupbrowser_layout);
		}
	}

	/**
	 * 최상위 팝업 창이 출력되었는지?
	 * 
	 */
	public boolean isTopVisible(){
		if(getTopBrowser() == null)
			return false;
		else{
			return getTopBrowser().isBrowserShown();
		}		
	}

	public ControlWebView openBrowserForView(Context frontContext, String url, ControlWebView webview, String injection) {

		Activity activity = frontContext instanceof Activity ? (Activity) frontContext : Intro.instance;

		// With three browsers already stacked, nothing is opened and null is returned.
		if (browsers.size() > 2) {
			return null;
		}

		SPopupBrowser sPopupBrowser = new SPopupBrowser(activity, container, webview, injection);

		// The first browser on the stack gets depth 1; every browser stacked above it gets depth
		// 2.
		if(!browsers.isEmpty()) {
			sPopupBrowser.setDepth(2);
		}
		else {
			sPopupBrowser.setDepth(1);
		}

		container.addView(sPopupBrowser);
		browsers.add(sPopupBrowser);
		// After the add, the top browser is the one just created.
		getTopBrowser().loadFromJson(url);
		getTopBrowser().show(activity);
		sPopupBrowser.preserveWebView();
		return ((ControlWebView) sPopupBrowser.getWebView());
	}

	/**
     * 팝업 창을 생성한다.
	 */
	public void openBrowser(Context frontContext, String url){
		openBrowserForView(frontContext, url, null, null);
	}

	public void openBrowserWithData(Context frontContext, String url, String postData){

		Activity activity = frontContext instanceof Activity ? (Activity)frontContext : Intro.instance;

		// Same three-browser cap as openBrowserForView, but it returns silently.
		if(browsers.size() > 2)
			return;

		SPopupBrowser sPopupBrowser = new SPopupBrowser(activity, container);

		if(browsers.size() >= 1) {
			sPopupBrowser.setDepth(2);
		}
		else {
			sPopupBrowser.setDepth(1);
		}

		container.addView(sPopupBrowser);
		browsers.add(sPopupBrowser);

		getTopBrowser().loadPostUrl(url, postData);
		getTopBrowser().show(frontContext);
	}
	
	/** 
	 * 'app://' 형식의 URL 로 팝업 창을 생성한다.
	 */
	public void openAppUrl(Context frontContext, String url){ 

		// Tighter cap: opens only when zero or one browser is stacked, and the new one always gets
		// depth 1.
		if(browsers.size() > 1)
			return;
		if(url == null || url.length() == 0)
			return;
		if(!url.startsWith("app://")) // 잘못된 url 인 경우
			return;

		// frontContext must be an Activity here; any other Context makes this cast throw.
		Activity activity = (Activity) frontContext;
		
		SPopupBrowser sPopupBrowser = new SPopupBrowser(activity, container);

		sPopupBrowser.setDepth(1);

		container.addView(sPopupBrowser);
		browsers.add(sPopupBrowser);

		try{
			String params = url.replace("app://popupBrowser/open/", "");
			params = URLDecoder.decode(params, "utf-8");
			getTopBrowser().loadFromJson(params);

			JSONObject json = new JSONObject(params);			
			getTopBrowser().updatePhotoReview(json, null);

		} catch(Exception e){
			Logger.logThrowable(e);
		}
		// Runs even when parsing failed, so the browser is shown with whatever it had loaded.
		getTopBrowser().show(frontContext);
	}
	
	public void refreshTop(){
		if(getTopBrowser() != null)
			getTopBrowser().goBack();
	}
	
	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}
	
	public void setDepth(int depth) {
		PopupBrowserManager.depth = depth;
	}

	/**
	 * Opens only on an empty stack and sets no depth; otherwise it returns null and adds nothing.
	 */
	public ControlWebView openIfEmpty(Context frontContext, String url, ControlWebView webview, String injection) {

		if (browsers.isEmpty()) {
			Activity activity = frontContext instanceof Activity ? (Activity) frontContext : Intro.instance;

			SPopupBrowser sPopupBrowser = new SPopupBrowser(activity, container, webview, injection);
			container.addView(sPopupBrowser);
			browsers.add(sPopupBrowser);
			getTopBrowser().loadFromJson(url);
			getTopBrowser().show(frontContext);
			sPopupBrowser.preserveWebView();
			return ((ControlWebView) sPopupBrowser.getWebView());
		}

		return null;
	}

	public void openIfEmptyWithoutView(Context frontContext, String url) {
		openIfEmpty(frontContext, url, null, null);
	}
}
