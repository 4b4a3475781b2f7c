/*
 * Inflates a banner item layout into this LinearLayout and shows one remote banner image in it.
 * The image is loaded by Picasso from the image URL of a BannerData.BannerImage.
 */
package com.skplanet.ec2sdk.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.fragment.banner.BannerData;
import com.squareup.picasso.Picasso;

public class BannerItemView extends LinearLayout {
	Context context;
	ImageView imageView;

	public BannerItemView(Context context) {
		this(context, null);
	}

	public BannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflation runs inside the constructor, so imageView is already set before any call to
		// setBannerData.
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_banner_item, this);

		imageView = (ImageView) findViewById(R.id.banner_imageview);
	}

	public void setBannerData(BannerData.BannerImage data) {
		// Picasso loads the image in the background and puts it into imageView when it arrives, so
		// this call returns at once.
		Picasso.with(context).load(data.imageUrl).into(imageView);
	}

}
