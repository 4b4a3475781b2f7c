/*
 * Defines a container component whose view is a FrameLayout. Setting its data first applies the
 * base component data. Then, for each component type the base class reports as supported, it
 * parses matching children from the same JSON and adds them to this view's child map, with this
 * view as their parent. createView builds the layout and passes the background image to the image
 * download manager.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.HBComponent;
import skt.tmall.mobile.manager.SImageDownloadManager;

public class HBView extends HBComponent
{
	public static final String indentifier = "view";
	
	protected ViewGroup viewGroup = null;

	public HBView(Activity activity, JSONObject jsonData) {
		super(activity, jsonData);
		
		if (jsonData != null) {
			setData(activity, jsonData);
		}
	}
	
	public HBView(Activity activity) {
		this(activity, null);
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public void setData(Activity activity, JSONObject jsonData)
	{
		super.setData(activity, jsonData);
		
		setSubComponents(activity, jsonData);
	}
	
	public void setSubComponents(Activity activity, JSONObject jsonData)
	{
		// The child map is created lazily and kept across calls, so a second setData adds to the
		// existing children rather than replacing them, and an entry with the same key overwrites
		// the earlier one.
		if (getChildComponents() == null) {
			setChildComponents(new LinkedHashMap<String, HBComponent>());
		}
		
		Iterator<String> keyIter = getSupportedComponents().keySet().iterator();
		while (keyIter.hasNext()) {
			String componentIdentifier = keyIter.next();
			
			// Each supported identifier gets its own parse pass over the same JSON, and a null
			// result for a type is skipped.
			LinkedHashMap<String, HBComponent> childComponents = parseComponents(activity, jsonData, componentIdentifier, this);
			if (childComponents != null) {
				getChildComponents().putAll(childComponents);
			}
		}
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}
	
	@Override
	public View getView() {
		return viewGroup;
	}

	public ViewGroup getViewGroup() {
		return viewGroup;
	}
	
	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}
	
	@Override
	public void createView(Activity activity)
	{
		viewGroup = new FrameLayout(activity);

		// getView is read after the layout is assigned, so the download manager receives the new
		// FrameLayout.
		SImageDownloadManager.getInstance().setViewBacground(activity, bgImage, getView());
	}
}
