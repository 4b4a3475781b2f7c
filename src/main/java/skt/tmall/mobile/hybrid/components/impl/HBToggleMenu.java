/*
 * Defines a toggle-menu component whose view is a bare FrameLayout built in createView. Data
 * handling and release go straight to HBComponent, and no child components are parsed.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.HBComponent;

public class HBToggleMenu extends HBComponent
{
	public static final String indentifier = "toggleMenu";

	protected ViewGroup viewGroup = null;

	public HBToggleMenu(Activity activity, JSONObject jsonData) {
		super(activity, jsonData);

		// Data is applied only when JSON is given, so the one-argument constructor leaves the
		// component with the base defaults.
		if (jsonData != null) {
			setData(activity, jsonData);
		}
	}

	public HBToggleMenu(Activity activity) {
		this(activity, null);
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void setData(Activity activity, JSONObject jsonData) {
		super.setData(activity, jsonData);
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

	/**
	 * Replaces the view that getView returns, so a caller can supply its own container in place of
	 * the one createView builds.
	 */
	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	@Override
	public void createView(Activity activity)
	{
		viewGroup = new FrameLayout(activity);
	}
}
