/*
 * A JSON-configured button component. setData stores up to four background image URLs and
 * registers each non-empty one with the component manager; createView builds the Android Button
 * and passes images to the download manager; loadDrawables merges the loaded drawables into one
 * state-list background. A click goes to the component manager unless the data contained a
 * "toggle" key. In that case the click hides the option panel and the parent component, resizes
 * the browser, and shows an HBButtonToggle in the parent's place. That toggle is built on the
 * first toggle click and reused after that.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.product.OptionManager;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.HBComponent;
import com.renvadex.review.photo.HBImageUtil;
import skt.tmall.mobile.hybrid.util.HBJSONUtil;
import skt.tmall.mobile.hybrid.util.HBStringUtil;
import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.manager.SImageDownloadManager;
import skt.tmall.mobile.util.Trace;

public class HBButton extends HBComponent {	

	public final static String TAG 				= "11st-HBButton";
	/**
	 * Returned by getIdentifier; HBButtonToggle hides this field with its own value.
	 */
	public final static String indentifier 		= "button";
	
	protected Button button						= null;

	/**
	 * Background URLs for the normal (Off), focused (Over), selected (On) and fourth (Out)
	 * drawable states. An empty string means that state has no image.
	 */
	protected String bgImageOff 				= "";
	protected String bgImageOver 				= "";
	protected String bgImageOn 					= "";
	protected String bgImageOut 				= "";
	
	/**
	 * Click handling runs first. After it, a String tag on the view is sent as the access-log
	 * code; a view with no tag, or a non-String tag, logs nothing.
	 */
	private View.OnClickListener onClickListener 	= new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			handleOnClickEvent(view);
			Object tag = view.getTag();
			if(tag != null && tag instanceof String){
				String accessCode = (String)tag;
				AccessLogger.getInstance().sendAccessLog(getActivity(), accessCode);
			}
		}
	};
	
	/**
	 * setData reads keys from dataJSON without a null check, so it is only called when data is
	 * supplied.
	 */
	public HBButton(	Activity activity, JSONObject dataJSON ) {
		super( activity, dataJSON);
		
		if(dataJSON != null) {
			setData( activity, dataJSON );
		}
	}
	
	/**
	 * With no data, the image fields stay empty and isToggle stays false, so no background is set
	 * and clicks go to the component manager.
	 */
	public HBButton ( Activity activity){
		this(activity,null);
	}
	
	@Override
	public void release() {
		super.release();
		button	= null;
	}

	@Override
	public void setData( Activity activity, JSONObject dataJSON ) {
		super.setData(activity, dataJSON);
		
		if( dataJSON.has("bgImageOff") ){
			bgImageOff	= HBJSONUtil.getString(dataJSON, "bgImageOff");
			if (HBStringUtil.isNotEmpty(bgImageOff)){
				HBComponentManager.getInstance().addHybridImageURL( 
						HBButton.this, bgImageOff);
			}
		}
		
		if( dataJSON.has("bgImageOver") ){
			bgImageOver	= HBJSONUtil.getString(dataJSON, "bgImageOver");
			if (HBStringUtil.isNotEmpty(bgImageOver)){
				HBComponentManager.getInstance().addHybridImageURL( 
						HBButton.this, bgImageOver);
			}
		}
		
		if( dataJSON.has("bgImageOn") ){
			bgImageOn	= HBJSONUtil.getString(dataJSON, "bgImageOn");
			if (HBStringUtil.isNotEmpty(bgImageOn)){
				HBComponentManager.getInstance().addHybridImageURL( 
						HBButton.this, bgImageOn);
			}
		}

		if( dataJSON.has("bgImageOut") ){
			bgImageOut	= HBJSONUtil.getString(dataJSON, "bgImageOut");
			if (HBStringUtil.isNotEmpty(bgImageOut)){
				HBComponentManager.getInstance().addHybridImageURL( 
						HBButton.this, bgImageOut);
			}
		}
		
		// The key's value is ignored: its presence alone turns toggle mode on, and setData never
		// turns it off.
		if( dataJSON.has("toggle") ){
			isToggle=true;
		}
	}
	
	@Override
	public void loadDrawables(Context context) {
		super.loadDrawables(context);
		
		Drawable norDrawable = null;
		Drawable focusDrawable = null;
		Drawable selectDrawable = null;
		Drawable captureDrawable = null;
		
		if(HBStringUtil.isNotEmpty(bgImageOff)){
			Trace.v(TAG, getName() + " load bgImageOff " + bgImageOff);
			norDrawable=HBImageUtil.getDrawableFromUrl(context, bgImageOff);
		}
		
		if(HBStringUtil.isNotEmpty(bgImageOver)){
			Trace.v(TAG, getName() + " load bgImageOver " + bgImageOver);
			focusDrawable=HBImageUtil.getDrawableFromUrl(context, bgImageOver);
		}
		
		if(HBStringUtil.isNotEmpty(bgImageOn)){
			Trace.v(TAG, getName() + " load bgImageOn " + bgImageOn);
			selectDrawable=HBImageUtil.getDrawableFromUrl(context, bgImageOn);
		}
		
		if(HBStringUtil.isNotEmpty(bgImageOut)){
			Trace.v(TAG, getName() + " load bgImageOut " + bgImageOut);
			captureDrawable=HBImageUtil.getDrawableFromUrl(context, bgImageOut);
		}		
		
		// The background is applied only if createView has already run; otherwise the loaded
		// drawables are discarded.
		if(button != null){
			button.setBackgroundDrawable(HBImageUtil.getStateListDrawable(norDrawable, focusDrawable, selectDrawable, captureDrawable));
		}
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}
	
	@Override
	public View getView() {
		return button;
	}

	public Button getButton() {		
		return button;
		
	}
	
	@Override
	public void createView(Activity activity) {		
		button	= new Button(activity);
		button.setOnClickListener(onClickListener);
		// Only the Off, Over and Out URLs are passed here. The On image reaches the button only
		// through loadDrawables.
		SImageDownloadManager.getInstance().setButtonImage(activity, bgImageOff, bgImageOver, bgImageOut, getView());
		
	}

	/**
	 * Chooses the click path in handleOnClickEvent. It is set by setData's "toggle" key or by
	 * setToggle.
	 */
	private boolean isToggle 						= false;
	/**
	 * Null until the first processToggle call with a parent component. It is then reused and also
	 * registered with the definition properties.
	 */
	private HBButtonToggle btnToggle 				= null;
	/**
	 * Set in handleToggleOnClickEvent and cleared in processToggle's finally block, so a second
	 * call cannot start the swap while one is still running.
	 */
	boolean isRunningToggleChange = false;

	public boolean isToggle() {
		return isToggle;
	}
	
	public void setToggle(boolean isToggle) {
		this.isToggle = isToggle;
	}
	
	public HBButtonToggle getBtnToggle() {
		return btnToggle;
	}
	
	public void setBtnToggle(HBButtonToggle btnToggle) {
		this.btnToggle = btnToggle;
	}
	
	public void handleOnClickEvent (View view){
		if(isToggle){
			handleToggleOnClickEvent(view);
		}else{
			HBComponentManager.getInstance().handleOnClickEvent(this);
		}
	}
	
	/**
	 * When the web view is scrolled down, it moves up by one pixel. For example, scrollY 120
	 * becomes 119, and scrollY 0 is left alone.
	 */
	public synchronized void handleToggleOnClickEvent (View view){ 
		Trace.e(TAG, "handleToggleOnClickEvent");
		Trace.e(TAG, "toggle button left: " + view.getLeft() + " top:" + view.getTop() + " right:" + view.getRight() + " bottom:" + view.getBottom() 
				+ " width:" +  view.getWidth()  + " height:" + view.getHeight()+ " baseline: " + view.getBaseline());
		if(isRunningToggleChange == false){
			isRunningToggleChange = true;
			OptionManager.getInstance().hideOption();
			HBComponent component = getParentComponent();
			if(component != null){
				component.setVisibility(false);
				HBComponentManager.getInstance().getHbDefinition().getProperties().resizeBrowser();
				WebView currentWebView = HBComponentManager.getInstance().getCurrentBrowser().getWebView();
				int position = currentWebView.getScrollX();
				int position2 = currentWebView.getScrollY();
				if (position2 > 0) {
					currentWebView.scrollTo(position, position2 - 1);
				}
			}
			// This runs even with no parent component. processToggle then returns at once, and its
			// finally block still clears the flag.
			processToggle();
		}
	}
	
	/**
	 * The wrapper HBView copies the parent's layout params and the toggle child copies this
	 * button's params, so the toggle takes this button's place. Copies keep the new views from
	 * sharing LayoutParams objects with the originals.
	 */
	public void processToggle(){
		Trace.e(TAG, "processToggle");
		try{
			HBComponent component = getParentComponent();	        
			if(component == null){
				return;
			}
			
			if(btnToggle == null){
				HBView toggleParent = new HBView(getActivity());
				toggleParent.createView(getActivity());
				toggleParent.getView().setLayoutParams(copyLayoutParams((FrameLayout.LayoutParams)component.getView().getLayoutParams()));
				toggleParent.getView().setBackgroundDrawable(null);
				
				HBButtonToggle toggleChild = new HBButtonToggle(getActivity());				
				toggleChild.setParentComponent(toggleParent);
				toggleChild.setTargetButton(this);
				toggleChild.createView(getActivity());

				FrameLayout.LayoutParams lpToggle = copyLayoutParams((FrameLayout.LayoutParams)button.getLayoutParams());
				toggleChild.getView().setLayoutParams(lpToggle);				
				toggleChild.getView().setBackgroundResource(R.drawable.btn_toolbar_toggle);
				toggleParent.getViewGroup().addView(toggleChild.getView());					
				btnToggle = toggleChild;
				HBComponentManager.getInstance().getHbDefinition().getProperties().setToggleButton(btnToggle);
			}else{
				// On later calls the wrapper is first detached from its container, because addView
				// below throws if the view already has a parent. Its params are then refreshed
				// from the current layout.
				btnToggle.removeToggle();
				btnToggle.getParentComponent().getView().setLayoutParams(copyLayoutParams((FrameLayout.LayoutParams)component.getView().getLayoutParams()));
				btnToggle.button.setLayoutParams(copyLayoutParams((FrameLayout.LayoutParams)button.getLayoutParams()));
			}
			// The wrapper goes into the same ViewGroup that holds the parent component. The parent
			// is then made INVISIBLE, so it keeps its layout space.
			ViewGroup viewGroup = (ViewGroup) component.getView().getParent();			
			viewGroup.addView(btnToggle.getParentComponent().getView());			
						
			OptionManager.getInstance().hideOption();					
			component.getView().setVisibility(View.INVISIBLE);
			btnToggle.getView().invalidate();
			
		}catch(Exception e){
			// Any failure, including a ClassCastException when params are not FrameLayout params,
			// is only logged.
			Trace.e(TAG, "Fail to toggle. " + e.getMessage(), e);
		}finally{
			isRunningToggleChange = false;
		}
	}
	
	/**
	 * Only width, height, gravity and the four margins are copied into the new object; other
	 * fields of inParams are dropped.
	 */
	public FrameLayout.LayoutParams copyLayoutParams(FrameLayout.LayoutParams inParams){
		FrameLayout.LayoutParams outLayoutParams = new FrameLayout.LayoutParams(inParams.width, inParams.height, inParams.gravity);
		outLayoutParams.setMargins(inParams.leftMargin, inParams.topMargin, inParams.rightMargin, inParams.bottomMargin);
		return outLayoutParams;
	}
	
	/**
	 * The same copy as above, except the given gravity replaces the one in inParams.
	 */
	public FrameLayout.LayoutParams copyLayoutParams(FrameLayout.LayoutParams inParams, int gravity){
		FrameLayout.LayoutParams outLayoutParams = new FrameLayout.LayoutParams(inParams.width, inParams.height, gravity);
		outLayoutParams.setMargins(inParams.leftMargin, inParams.topMargin, inParams.rightMargin, inParams.bottomMargin);
		return outLayoutParams;
	}
	
	/**
	 * Logging only. It assumes the view has FrameLayout params.
	 */
	public void printView(View view){
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
		Trace.e(TAG, view + "LayoutParams width: " +  lp.width  + " height:" +  lp.height+ " gravity:" +  lp.gravity
				+ " left margin:" +  lp.leftMargin  + " right margin:" +  lp.rightMargin+ " top margin:" +  lp.topMargin
				+ " bottom margin:" +  lp.bottomMargin);
		Trace.e(TAG, view + " left: " + view.getLeft() + " top:" + view.getTop() + " right:" + view.getRight() + " bottom:" + view.getBottom() 
				+ " width:" +  view.getWidth()  + " height:" +  view.getHeight()+ " baseline: " +  view.getBaseline());		
	}
}
