/*
 * A banner view that picks one entry at random from a supplied list, loads its image with Picasso
 * and tints its own background from the entry's color string. The chosen position is kept in
 * currentIndex, so a tap reports that same BannerData to the OnBannerClickListener. The listener
 * and the banner list can be set in either order, and clicks do nothing until both are present.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.BannerData;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class TPBannerView extends LinearLayout implements View.OnClickListener {

    Context context;

    ImageView bannerImage;

    List<BannerData> banners;
    /**
     * Position in banners of the entry on screen; it stays 0 until setBanner picks one.
     */
    int currentIndex = 0;

    public interface OnBannerClickListener {
        void onBannerClick(BannerData bannerData);
    }

    OnBannerClickListener bannerClickListener;

    public void setBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public TPBannerView(Context context) {
        this(context, null);
    }

    public TPBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the layout is never inflated, and bannerImage stays null.
        if (inflater == null) {
            return;
        }

        inflater.inflate(R.layout.tp_layout_banner_view, this);

        bannerImage = (ImageView)findViewById(R.id.imageview_banner);
        bannerImage.setOnClickListener(this);
    }

    public void setBanner(List<BannerData> banners) {
        this.banners = banners;

        // An empty list returns here, so the earlier image, background and currentIndex all stay
        // as they were.
        if (this.banners.size() == 0) {
            return;
        }

        Random random = new Random();
        // nextInt(n) yields 0 to n-1, so with 3 banners currentIndex is 0, 1 or 2 and is always a
        // valid position for get.
        currentIndex = random.nextInt(this.banners.size());

        BannerData bannerData = this.banners.get(currentIndex);

        String imageUrl = bannerData.imageUrl;

        loadImage(imageUrl);

        String backgroundColor = bannerData.backgroundColor;
        // Color.parseColor accepts strings such as "#RRGGBB". A malformed one throws
        // IllegalArgumentException, which is caught so the previous background stays.
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
                // ignore.
            }
        }
    }

    private void loadImage(String imageUrl) {
        // An empty URL starts no load, so whatever image was already in bannerImage remains.
        if (TextUtils.isEmpty(imageUrl))
            return;

        // The default banner drawable is shown until the download completes.
        Picasso.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.default_banner)
                .into(bannerImage);
    }


    @Override
    public void onClick(View v) {
        // Ignored until a listener and a banner list have been set.
        if (bannerClickListener == null || banners == null) {
            return;
        }
        bannerClickListener.onBannerClick(banners.get(currentIndex));
    }
}
