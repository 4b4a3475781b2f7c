package skt.tmall.mobile.hybrid.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renvadex.preferences.Defines;
import com.renvadex.product.OptionManager;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.impl.HBBrowser;
import skt.tmall.mobile.hybrid.components.impl.HBButtonToggle;
import skt.tmall.mobile.hybrid.components.impl.HBToggleMenu;
import skt.tmall.mobile.hybrid.components.impl.HBView;
import skt.tmall.mobile.hybrid.util.HBLayoutUtil;
import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.manager.SPopoverManager;
import skt.tmall.mobile.util.Trace;

/**
 * Properties 컴포넌트
 * 
 * hybrid app 내 모든 화면의 공통요소들을 가진다.
 */
public class HBProperties extends HBLayout{
	
	//SDK 정의
	public static final int SDK_ICE_CREAM_SANDWICH = 14;
	public static final int SDK_HONEYCOMB = 11;
	
	//static variables
	public static final String indentifier = "properties";
	public static final String TAG = "11st-HBProperties";

	//static variables
	private static int widthRoot = 0;
	/**
	 * Static, so the sizes are shared by all instances and the last setRootViewSize call wins.
	 */
	private static int heightRoot = 0;
	
	//variables
	private HBDefinition definition = null;
	private String mainBarName = "";
	private String subBarName = "";
	private HBView rootView = null;
	private HBToggleMenu toggleMenu = null;
	private HBButtonToggle toggleButton = null;
	private HBComponent historyBackButton = null;
	private HBComponent historyForwardButton = null;
	private LinkedHashMap<String, HBComponent> components = null; 
	
	/**
	 * HBProperties 의 생성자
	 * @param activity : android activity 객체
	 */
	public HBProperties(Activity activity)
	{
		this(activity, null);
	}
	
	/**
	 * HBProperties 의 생성자
	 * @param activity : android activity 객체
	 * @param jsonData : 초기값을 가지고 있는 JSON data
	 */
	public HBProperties(Activity activity, JSONObject jsonData)
	{
		super(activity, jsonData);
		
		// components must exist before setData below, which merges parsed views into it.
		components = new LinkedHashMap<String, HBComponent>();
		toggleMenu = new HBToggleMenu(activity);
		
		if(jsonData != null)
		{
			setData(activity, jsonData);
		}
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}

	@Override
	public void release() {
	}

	/*
	 * HBLayoutInterface
	 */
	@Override
	public void setData(Activity activity, JSONObject jsonData) {
		super.setData(activity, jsonData);

		// "view" may be one object or an array. Parsed entries are merged, so a name already
		// present is replaced.
		if(jsonData.has("view")) {
			LinkedHashMap<String, HBComponent> parsedComponents = parseComponents(activity, jsonData, "view");
			if(parsedComponents!=null) {
				components.putAll(parsedComponents);
			}
		}
	}

	//methods
	/**
	 * properties 의 root view size를 설정한다.
	 * 
	 * @param activity : android activity 객체
	 * @param rootViewGroup : ViewGroup 객체
	 */
	public void setRootViewSize(Activity activity, ViewGroup rootViewGroup)
	{
        // The configuration orientation decides which display side becomes the width, whatever
        // order the metrics report them in.
        int heightStatusBar = HBLayoutUtil.getStatusBarHeight(activity);
        
        //landscape 여부 확인
        Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		boolean isLandScape = false;
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        }
        
        int lengthShorter = displayMetrics.widthPixels;
        int lengthLonger = displayMetrics.heightPixels;
        if(displayMetrics.widthPixels > displayMetrics.heightPixels)
        {
        	lengthShorter = displayMetrics.heightPixels;
        	lengthLonger = displayMetrics.widthPixels;
        }
        // Example: metrics 1080x1920 in landscape give width 1920 and height 1080. A 75 px status
        // bar then leaves a height of 1005.
        if(isLandScape)
        {
    		widthRoot = lengthLonger;
    		heightRoot = lengthShorter;
        }
        else
        {
    		widthRoot = lengthShorter;
    		heightRoot = lengthLonger;
        }
        
        heightRoot = heightRoot - heightStatusBar;
        
        // On tablets the status bar subtraction is discarded for the content view's measured
        // height, which is 0 before the first layout pass.
        if(HBLayoutUtil.isTablet(activity))
        {
        	final View contentView = activity.getWindow().findViewById(android.R.id.content);
			heightRoot = contentView.getHeight();
        }
        
        Trace.d(TAG, "setRootViewSize root view width: " + widthRoot + " height: " + heightRoot + " statusbar height: " + heightStatusBar);
	}
	
	/**
	 * properties component 를 형성한다.
	 * 
	 * @param activity : android activity 객체
	 * @param rootViewGroup : ViewGroup 객체
	 */
	public void makeFrame(Activity activity, ViewGroup rootViewGroup)
	{
		Trace.i(TAG, "makeFrame with viewGroup: "+rootViewGroup+" with activity:"+activity);
		// Errors are only logged. rootView is then left pointing at the previous view, which may
		// already be detached.
		try{
	        //rootView size 설정
			setRootViewSize(activity, rootViewGroup);
	        
			//rootView 가 이미 생성되어 있으면,
	        if(rootView != null){
	        	//부모에서 제거한다.
	        	rootView.removeFromParent();
	        }
	        // A new root is built on every call. Any previous one was detached above so the two
	        // are never stacked.
	        HBView hbView = new HBView(activity);
	        hbView.setName("rootView");
	        hbView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	        hbView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	        hbView.setChildComponents(components);
	        hbView.createView(activity);
	        // getView is used only after createView has produced the view.
	        hbView.getView().setLayoutParams(
	        		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	        hbView.addSubComponentView(activity);
	        rootViewGroup.addView(hbView.getView());

	        // resizeBrowser reads heightRoot, which setRootViewSize has just updated.
	        resizeBrowser();
	        
	        //rootView 재지정
	        rootView = hbView;
		}catch(Exception e){
			Trace.e(TAG, "Fail to makeFrame with activity:"+activity+e.getMessage(),e);
		}finally{
			Trace.d(TAG, "finish makeFrame with activity:"+activity);
		}
	}
	
	/**
	 * Does nothing when there is no current browser or it has no view.
	 */
	public void resizeBrowser()
	{
		Trace.d(TAG, "resizeBrowser");
		HBBrowser browser = HBComponentManager.getInstance().getCurrentBrowser();
		if(browser != null)
		{
			View viewBrowser = browser.getView();
			if(viewBrowser != null)
			{
				int topButtonMarginPixels = (int) HBLayoutUtil.convertDpToPixel(Defines.BROWSER_TOP_BUTTON_MARGIN_RIGHT,browser.getActivity());
				int fourDpPixels = (int) HBLayoutUtil.convertDpToPixel(4.0f,browser.getActivity());
				
				int fixedTop = 0;
				int fixedBottom = 0;
				if(OptionManager.getInstance().isShowing())
				{
				}
				// Example: heightRoot 1005 with both offsets 0 gives 1005.
				int heightBrowser = heightRoot-fixedTop-fixedBottom;
				Trace.d(TAG, "resizeBrowser browser height: "+heightBrowser+" root height: "+heightRoot+" fixedTop: "+fixedTop+" fixedBottom: "+fixedBottom);
				// The browser fills its parent top-aligned, and the only size adjustment comes
				// from the top and bottom margins.
				FrameLayout.LayoutParams lpBrowser = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.TOP);
				lpBrowser.setMargins(0, fixedTop, 0, fixedBottom);
				viewBrowser.setLayoutParams(lpBrowser);
				viewBrowser.invalidate();
			}
		}
	}

	/**
	 * 하이브리드앱의 컴포넌트 위치와 사이즈를 재설정한다.
	 * 
	 * @param activity : android activity 객체
	 * @param rootViewGroup : ViewGroup 객체
	 */
	public void resizeComponents(Activity activity, ViewGroup rootViewGroup)
	{
		Trace.d(TAG, "resizeComponents with viewGroup: "+rootViewGroup+" with activity:"+activity);
		try{
	        // Root sizes are recomputed first because resizeBrowser below reads heightRoot.
	        setRootViewSize(activity, rootViewGroup);
	        
	        // rootView is null until makeFrame has succeeded, and then only the remaining steps
	        // run.
	        if(rootView != null)
	        	rootView.resizeSubComponents(activity);
	        
			if(toggleButton != null)
			{
				toggleButton.resizeComponent(activity);
			}
			resizeBrowser();
			// Popovers are resized last, after the browser layout has been updated.
			SPopoverManager.getInstance().resizePopover();
		}catch(Exception e){
			Trace.e(TAG, "Fail to resizeComponents."+e.toString(),e);
		}finally{
			Trace.d(TAG, "finish resizeComponents with activity:"+activity);
		}
	}
	
	//getter
	/**
	 * get ToggleMenu
	 * 
	 * @return HBToggleMenu : HBToggleMenu 객체
	 */
	public HBToggleMenu getToggleMenu() {
		return toggleMenu;
	}
	
	/**
	 * set ToggleMenu
	 * 
	 * @param toggleMenu : HBToggleMenu 객체
	 */
	public void setToggleMenu(HBToggleMenu toggleMenu) {
		this.toggleMenu = toggleMenu;
	}
	
	/**
	 * get ToggleButton
	 * 
	 * @return HBButtonToggle : HBButtonToggle 객체
	 */
	public HBButtonToggle getToggleButton() {
		return toggleButton;
	}
	
	/**
	 * set ToggleButton
	 * 
	 * @param toggleButton : HBButtonToggle 객체
	 */
	public void setToggleButton(HBButtonToggle toggleButton) {
		this.toggleButton = toggleButton;
	}
	
	/**
	 * get definition
	 *  
	 * @return definition : HBDefinition 객체
	 */
	public HBDefinition getDefinition() {
		// Null unless setDefinition has been called.
		return definition;
	}

	/**
	 * get history back button
	 * 
	 * @return historyBackButton
	 */
	public HBComponent getHistoryBackButton() {
		return historyBackButton;
	}

	/**
	 * get history forward button
	 * 
	 * @return historyForwardButton
	 */
	public HBComponent getHistoryForwardButton() {
		return historyForwardButton;
	}

	/**
	 * get main bar name
	 * 
	 * @return mainBarName : main bar name
	 */
	public String getMainBarName() {
		return mainBarName;
	}

	/**
	 * get sub bar name
	 * 
	 * @return subBarName : sub bar name
	 */
	public String getSubBarName() {
		return subBarName;
	}

	/**
	 * get width root
	 *  
	 * @return widthRoot : hybrid app 기본 view width size 
	 */
	public static int getWidthRoot() {
		return widthRoot;
	}

	/**
	 * get height root
	 * 
	 * @return heightRoot : hybrid app 기본 view height size
	 */
	public static int getHeightRoot() {
		return heightRoot;
	}

	/**
	 * get components
	 * 
	 * @return components : 해당 properties component 하위에 존재하는 컴포넌트 hashMap
	 */
	public LinkedHashMap<String, HBComponent> getComponents() {
		return components;
	}

	//setter
	/**
	 * set definition
	 * 
	 * @param definition : HBDefinition 객체
	 */
	public void setDefinition(HBDefinition definition) {
		this.definition = definition;
	}

	/**
	 * set main bar name
	 * 
	 * @param mainBarName : main bar name
	 */
	public void setMainBarName(String mainBarName) {
		this.mainBarName = mainBarName;
	}

	/**
	 * set sub bar name
	 * 
	 * @param subBarName : sub bar name
	 */
	public void setSubBarName(String subBarName) {
		this.subBarName = subBarName;
	}

	/**
	 * set components
	 * 
	 * @param components : 해당 properties component 하위에 존재하는 컴포넌트 hashMap
	 */
	public void setComponents(LinkedHashMap<String, HBComponent> components) {
		// The new map is used by the next makeFrame and by later setData merges. A null map makes
		// setData throw when "view" is present.
		this.components = components;
	}	
}
