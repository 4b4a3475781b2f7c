/*
 * Runs the bottom toolbar of an activity. It wires seven buttons to hybrid scheme URLs and
 * access-log codes, and keeps back and forward enabled in line with the browser stack reported by
 * HBComponentManager. The visibility choice is kept in the status field and in the
 * "INT_SUBTOOLBAR_STATUS" preference: 1 means collapsed, and View.VISIBLE (0) means shown. Every
 * method looks up subToolBar by id on the activity it is given, so the layout that holds it must
 * already be set.
 */
package skt.tmall.mobile.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.product.OptionManager;

import skt.tmall.mobile.util.Trace;
import skt.tmall.mobile.util.UtilSharedPreferences;

/**
 * 
 * 하단 영역 ToolBar 관리<br>
 * * HTML 페이지 제어 - 하단에 위치한 툴바 버튼 관리<br>
 * 
 */
public class SubToolBarManager {

	public final static int SUBTOOLBAR_HEIGHT_DP = 45;
	private static final String TAG = "SubToolBarManager";
	
	private static SubToolBarManager instance = null;
	
	public static SubToolBarManager getInstance() {
		// Created on first use, so the cached status is shared by all callers.
		if(instance == null) instance = new SubToolBarManager();
		return instance;
	}
	
	private SubToolBarManager() {
	}

	public View getSubToolBar(Activity activity) {
		ViewGroup subToolBar = (ViewGroup) activity.findViewById(R.id.subToolBar);
		return subToolBar;
	}
	
	public void updateButton(Activity activity){
		try{
			// The lookups and casts run inside the try, so a missing view or button is logged
			// instead of crashing.
			ViewGroup subToolBar = (ViewGroup) activity.findViewById(R.id.subToolBar);
			((ImageButton) subToolBar.findViewById(R.id.btnFoward)).setEnabled(HBComponentManager.getInstance().canBrowserStackForward());
			((ImageButton) subToolBar.findViewById(R.id.btnBack)).setEnabled(HBComponentManager.getInstance().canBrowserStackBack());			
		}catch(Exception e){
			Trace.e(TAG, e);
		}
	}

	/**
	 * -1 means the value has not been read from preferences yet, and getStatus fills it in on
	 * first use.
	 */
	int status = -1;
	/**
	 * 
	 * set subToolBar Status
	 * 
	 * @param activity
	 * @param status
	 */
	public void setSubToolBarStatus(Activity activity, int status) {
		this.status = status;
		// Only VISIBLE changes the view here. Any other value is just stored, and hiding the bar
		// is left to hideSubToolBar.
		if(status == View.VISIBLE){
			ViewGroup subToolBar = (ViewGroup) activity.findViewById(R.id.subToolBar);
			subToolBar.setVisibility(View.VISIBLE);
		}

		// Persisted, so a later getStatus in a fresh process returns the same choice.
		UtilSharedPreferences.putInt(activity, "INT_SUBTOOLBAR_STATUS", status);
	}

	public int getStatus(Activity activity) {
		// The default 0 equals View.VISIBLE, so the bar is shown when nothing has been stored.
		if (status == -1) status = UtilSharedPreferences.getInt(activity, "INT_SUBTOOLBAR_STATUS", 0);
		return status;
	}

	/**
	 * 하단 메뉴 관련 showSubToolBar Overlay Controller
	 */
	public void showSubToolBar(final Activity factivity) {
		ViewGroup subToolBar = (ViewGroup) factivity.findViewById(R.id.subToolBar);
		View.OnClickListener onClickLishener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays "" for ids with no case, and that empty code is still passed to
				// sendAccessLog.
				String accessCode = "";

				switch (v.getId()) {
				case R.id.btnHome:			// Home
					HBSchemeManager.getInstance().openHybridScheme(v, "app://move/homeOnly", factivity);
					accessCode = "AGF0101";
					break;
				case R.id.btnBack:
					// Back
					HBSchemeManager.getInstance().openHybridScheme(v, "app://history/back", factivity);
					accessCode = "AGF0102";
					// Re-reads the stack right after the scheme call, so the enabled state of the
					// buttons matches whatever the back navigation left.
					SubToolBarManager.this.updateButton(factivity);
					break;
				case R.id.btnFoward:			// Forward
					HBSchemeManager.getInstance().openHybridScheme(v, "app://history/forward", factivity);
					// Forward reuses the same access code as back.
					accessCode = "AGF0102";
					SubToolBarManager.this.updateButton(factivity);
					break;
				case R.id.btnBookmark: // Bookmark
					HBSchemeManager.getInstance().openHybridScheme(v, "app://popover/popoverCapture", factivity);
                    accessCode = "AGF0106";
                    break;
				case R.id.btnRefresh:
					// REFRESH
					HBSchemeManager.getInstance().openHybridScheme(v, "app://browser/refresh", factivity);
					accessCode = "AGF0103";
					break;
				case R.id.btnMore:
					// MORE
					HBSchemeManager.getInstance().openHybridScheme(v, "app://popover/popoverSub", factivity);
					accessCode = "AGF0104";
					break;
				// Stores status 1 before hiding the bar, so the next showSubToolBar keeps it GONE.
				// The floating button is added only when a current browser exists.
				case R.id.btnFull:
					//Set sub tool-bar status
					SubToolBarManager.this.setSubToolBarStatus(factivity, 1);
					//Hide sub tool bar
					SubToolBarManager.this.hideSubToolBar(factivity);
					//Show sub tool bar button
					if(HBComponentManager.getInstance().getCurrentBrowser() != null) {
						HBComponentManager.getInstance().getCurrentBrowser().addSubtoolBarButton();
						HBComponentManager.getInstance().getCurrentBrowser().showSubtoolBarButton();
					}
					
					//Set bottom offset for drawer
					OptionManager.getInstance().updateBottomOffset();
					
                    accessCode = "AGF0105";
					break;
				default:
					break;
				}
				AccessLogger.getInstance().sendAccessLog(factivity, accessCode);
			}
		};

		subToolBar.findViewById(R.id.btnHome).setOnClickListener(onClickLishener);
		subToolBar.findViewById(R.id.btnBack).setOnClickListener(onClickLishener);
		subToolBar.findViewById(R.id.btnFoward).setOnClickListener(onClickLishener);
		subToolBar.findViewById(R.id.btnRefresh).setOnClickListener(onClickLishener);
		subToolBar.findViewById(R.id.btnMore).setOnClickListener(onClickLishener);
		subToolBar.findViewById(R.id.btnFull).setOnClickListener(onClickLishener);
		subToolBar.findViewById(R.id.btnBookmark).setOnClickListener(onClickLishener);
				
		// Restores the remembered choice each time the listeners are wired: 1 hides the bar, and
		// any other value shows it.
		if(getStatus(factivity) == 1){
			subToolBar.setVisibility(View.GONE);
		}else{
			subToolBar.setVisibility(View.VISIBLE);
		}
		
		// Syncs back and forward with the browser stack as soon as the bar is set up.
		updateButton(factivity);
	}

	public void hideSubToolBar(Activity factivity) {
		ViewGroup subToolBar = (ViewGroup) factivity.findViewById(R.id.subToolBar);
		subToolBar.setVisibility(View.GONE);
	}

}
