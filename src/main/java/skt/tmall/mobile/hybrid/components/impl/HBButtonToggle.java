/*
 * A button that stands in for a hidden parent component while toggle mode is on.
 * HBButton.processToggle creates it inside a wrapper view, links it to the original button with
 * setTargetButton, and places the wrapper beside that button's parent. Clicking it reverses the
 * swap, and resizeComponent keeps its layout matched to the target's.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.app.Activity;
import android.view.View;

import com.renvadex.product.OptionManager;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.HBComponent;
import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.util.Trace;

public class HBButtonToggle extends HBButton {

	public final static String TAG 					= "11st-HBButtonToggle";
	public final static String indentifier 			= "toggle";
	
	public HBButtonToggle(Activity activity) {
		super(activity);
	}
	public HBButtonToggle(Activity activity, JSONObject dataJSON) {
		super(activity, dataJSON);
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}	
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public View getView() {
		return super.getView();
	}
	
	@Override
	public void createView(Activity activity) {
		super.createView(activity);
	}		
	
	
	/**
	 * Must be set before a click or resize. Both methods dereference it, and a null here ends in
	 * the logged exception.
	 */
	private HBButton targetButton 				= null;

	public HBButton getTargetButton() {
		return targetButton;
	}
	public void setTargetButton(HBButton targetButton) {
		this.targetButton = targetButton;
	}
		
	/**
	 * Detaches the wrapper view from its container; does nothing when no parent component is set.
	 */
	public void removeToggle(){
		if (getParentComponent() != null) { 
			removeFromParent(getParentComponent().getView());		
		}
	}
	
	@Override
	public void handleOnClickEvent (View view){
		Trace.e(TAG, "toggle button handleOnClickEvent");
		
		try{
			HBButton targetButton = this.targetButton;				
			targetButton.getParentComponent().setVisibility(true);
			HBComponentManager.getInstance().getHbDefinition().getProperties().resizeBrowser();
			HBComponent parentComponent = getParentComponent();			

			parentComponent.setVisibility(false);
			removeFromParent(parentComponent.getView());
			
			View targetParent = targetButton.getParentComponent().getView();
			targetParent.setVisibility(View.VISIBLE);		
		
			targetParent.invalidate();
			OptionManager.getInstance().refreshOptionState();		
		}catch(Exception e){
			Trace.e(TAG, "Fail to handleOnClickEvent." + e.getMessage(), e);
		}
	}

	@Override
	public void resizeComponent(Activity activity) {			
		Trace.e(TAG, "toggle button resizeComponent");
		
		try{
			HBButton target = this.targetButton;
			HBComponent targetParent = target.getParentComponent();
			
			HBComponent toggleParent = getParentComponent();
			
			getView().setLayoutParams(target.getView().getLayoutParams());
			toggleParent.getView().setLayoutParams(targetParent.getView().getLayoutParams());
		}catch(Exception e){
			Trace.e(TAG, "Fail to resizeComponent." + e.getMessage(), e);
		}
	}	
}
