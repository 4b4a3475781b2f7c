/*
 * Receives calls from page JavaScript through the browser's JavaScript interface and hands each
 * one to the option manager singleton or to the intro screen's view pager, which does the actual
 * work.
 */
package skt.tmall.mobile.hybrid.components.impl;

import com.renvadex.intro.Intro;
import com.renvadex.product.OptionManager;

/**
 * JAVASCRIPT 함수 실행시 Browser 객체의 JAVASCRIPT 인터페이스를 통해 연결될 Bridge 객체 
 */
public class HBBrowserJSBridge {

	public void setAppOptionData(String value) {
		OptionManager.getInstance().setAppOptionData(value);
	}

	public void loadJSON(String value) {
	}

	public void showOption() {
		OptionManager.getInstance().refreshOptionState();
	}

	public void hideOption() {
		OptionManager.getInstance().hideOptionAsync();
	}

	public void dontIntercept() {
		Intro.instance.getViewPager().restartInterceptTimer();
	}
	
}
