/*
 * Inflates the banner layout into this LinearLayout and keeps the ViewPager found in it. Both
 * constructors end in initView, so viewPager is looked up as soon as the view is built.
 */
package com.skplanet.ec2sdk.view.banner;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.R;

public class BannerView extends LinearLayout {
	Context context;
	ViewPager viewPager;

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_banner, this);
		// Stays null if the inflated layout has no view with this id.
		viewPager = (ViewPager) findViewById(R.id.banner_viewpager);
	}
}
