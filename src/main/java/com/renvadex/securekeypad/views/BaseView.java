package com.renvadex.securekeypad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the keypad views: inflates the subclass's getResourceLayout() into itself and hands it
 * out as the main layout, where the subclass looks up its views.
 */
public abstract class BaseView extends FrameLayout {

	private final View mainLayout;

	public BaseView(Context context) {
		super(context);
		mainLayout = LayoutInflater.from(context).inflate(getResourceLayout(), this, false);
		addView(mainLayout);
	}

	public abstract int getResourceLayout();

	public View getMainLayout() {
		return mainLayout;
	}
}
