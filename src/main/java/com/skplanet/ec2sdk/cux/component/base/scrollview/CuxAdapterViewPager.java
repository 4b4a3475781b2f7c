/*
 * Builds pager pages on demand from a JSON array of subviews, one page per entry. instantiateItem
 * creates a CuxImageView for "Image", a CuxView for "View" and an empty full-size placeholder for
 * anything else, adds it to the container and returns the view itself as the page key. Because of
 * that key, isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.skplanet.ec2sdk.cux.component.base.scrollview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.skplanet.ec2sdk.cux.component.base.CuxImageView;
import com.skplanet.ec2sdk.cux.component.base.CuxView;

import ti.JsonArray;
import ti.AttributeSource;

public class CuxAdapterViewPager extends PagerAdapter {
    private Context mContext;
    private JsonArray mItems;

    public CuxAdapterViewPager(Context context, JsonArray jsonArray) {
        this.mContext = context;
        this.mItems = jsonArray;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        AttributeSource attributeSourceSubviews = this.mItems.get(position).asObject();
        String component = attributeSourceSubviews.getString("Component", "");

        switch (component) {
            case "Image": {
                CuxImageView cuxImageView = new CuxImageView(mContext);
                cuxImageView.setup(attributeSourceSubviews);
                // Pages get an empty message UUID and zero width and height as parent info.
                cuxImageView.style.setupParentInfo("", 0, 0);
                container.addView(cuxImageView);

                return cuxImageView;
            }
            case "View": {
                CuxView cuxView = new CuxView(mContext);
                // The boolean from setup is ignored, so a page whose subviews fail is still added.
                cuxView.setup(attributeSourceSubviews, "", 0, 0, false);
                // View and placeholder pages are inserted at index 0, while image pages are
                // appended at the end of the container.
                container.addView(cuxView, 0);

                return cuxView;
            }
            default: {
                View view = new View(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                container.addView(view, 0);

                return view;
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
