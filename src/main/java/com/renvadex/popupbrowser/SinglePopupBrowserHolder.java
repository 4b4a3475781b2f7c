/*
 * Holds at most one popup browser, placed in a container chosen from the current screen: a product
 * screen's own popup layout when one is on top, otherwise the activity-wide popup layout.
 * getInstance picks the container again on every call, so show must follow it for the view to land
 * on the right screen. Showing and dismissing also set the order bar flag on a product detail
 * screen.
 */
package com.renvadex.popupbrowser;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HbComponentManager.HistoryItem;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.product.ProductFragment;

public class SinglePopupBrowserHolder {

	public static final SinglePopupBrowserHolder instance = new SinglePopupBrowserHolder();

	public ViewGroup container;

	public SPopupBrowser browser;

	public static SinglePopupBrowserHolder getInstance() {

		instance.updateContainer();
		return instance;

	}

	/**
	 * Hides and drops the browser, then nulls the container so the next getInstance chooses it
	 * again.
	 */
	public void dismiss(){

		if(browser != null){
			browser.hide();
			browser = null;
		}

		container = null;

		HistoryItem hItem = HbComponentManager.getInstance().getCurrentHistoryItem();

		// As in updateContainer, a missing current history item is tolerated.
		NativeFragment currentTopFragment = hItem != null ? hItem.fragment : null;

		if(currentTopFragment instanceof ProductDetailFragment) {
			((ProductDetailFragment) currentTopFragment).setOrderBarOpened(false);
		}

	}

	public void show(Context frontContext, String url){

		// An existing browser is replaced by clearing every view in the container, not by calling
		// its hide.
		if (browser != null) {
			container.removeAllViews();
		}

		// frontContext must be an Activity; any other Context makes this cast throw.
		Activity activity = (Activity) frontContext;

		browser = new SPopupBrowser(activity, container, null, null);

		container.addView(browser);

		browser.loadFromJson(url);

		browser.show(frontContext);

		browser.preserveWebView();

		HistoryItem hItem = HbComponentManager.getInstance().getCurrentHistoryItem();

		NativeFragment currentTopFragment = hItem != null ? hItem.fragment : null;

		if(currentTopFragment instanceof ProductDetailFragment) {
			((ProductDetailFragment) currentTopFragment).setOrderBarOpened(true);
		}

	}

	public boolean closeIfShowing(){

		if(browser != null){
			dismiss();
			return true;
		}

		return false;

	}

	public SPopupBrowser getBrowser(){
		return browser;
	}

	/**
	 * Uses the view's isShown, unlike isTopVisible in PopupBrowserManager, which asks the browser
	 * through isBrowserShown.
	 */
	public boolean isBrowserVisible(){
		if(browser == null)
			return false;
		else{
			return browser.isShown();
		}
	}

	public void updateContainer(){

		HistoryItem hItem = HbComponentManager.getInstance().getCurrentHistoryItem();

		// With no history item, fragment or fragment view, it falls back to the activity-wide
		// layout.
		if(hItem != null && hItem.fragment != null && hItem.fragment.getContainer() != null){

			NativeFragment currentTopFragment = hItem.fragment;

			if(currentTopFragment instanceof ProductFragment) {

				View productLayout = currentTopFragment.getContainer();
				// Product screens and product detail screens look up different layout ids.
				container = (ViewGroup) productLayout.findViewById(ViewIds.smart_popup_browser_layout);

			} else if(currentTopFragment instanceof ProductDetailFragment) {

				View productLayout = currentTopFragment.getContainer();
				container = (ViewGroup) productLayout.findViewById(ViewIds.smartPopupBrowserLayout);

			} else {

				container = (ViewGroup) Intro.instance.findViewById(ViewIds.popupbrowser_layout);

			}

		} else {

			container = (ViewGroup) Intro.instance.findViewById(ViewIds.popupbrowser_layout);

		}

	}

}
