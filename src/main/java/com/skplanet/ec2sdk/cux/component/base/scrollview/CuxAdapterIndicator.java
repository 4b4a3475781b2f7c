/*
 * Supplies one dot image per page indicator to a GridView, using the view-holder pattern. A row is
 * inflated once and its ImageView is looked up and stored in the tag, so later reuses only change
 * the image. A dot shows pagination_bk when its CuxIndicator is selected and pagination_wh
 * otherwise, so the list owned by CuxViewPagerIndicator drives what is drawn.
 */
package com.skplanet.ec2sdk.cux.component.base.scrollview;

import com.renvadex.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;


public class CuxAdapterIndicator extends BaseAdapter {
    Context mContext;
    /**
     * Same list instance as the indicator's own, so changes made by setSelect show up once the
     * adapter is notified.
     */
    List<CuxViewPagerIndicator.CuxIndicator> mIndicatorList;

    public CuxAdapterIndicator(Context context, List<CuxViewPagerIndicator.CuxIndicator> list) {
        this.mContext = context;
        this.mIndicatorList = list;
    }

    @Override
    public int getCount() {
        return this.mIndicatorList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mIndicatorList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        IndicatorViewHolder mViewHolder = null;
        // Only a fresh row is inflated and gets a new holder; a recycled convertView already
        // carries its holder in the tag.
        if (rowView == null) {
            // Inflated with a null parent, so the row is created without layout params from the
            // grid.
            rowView = inflater.inflate(R.layout.layout_indicator_item, null);
            mViewHolder = new IndicatorViewHolder();
            mViewHolder.initViewHolder(rowView);
            rowView.setTag(mViewHolder);
        } else {
            mViewHolder = (IndicatorViewHolder) rowView.getTag();
        }

        mViewHolder.setViewHolder(this.mIndicatorList.get(position));

        return rowView;
    }

    public class IndicatorViewHolder {
        private ImageView indicator_image;

        public void initViewHolder(View v) {
            this.indicator_image = (ImageView) v.findViewById(R.id.indicater_item);
        }

        public void setViewHolder(CuxViewPagerIndicator.CuxIndicator cuxIndicator) {
            if (cuxIndicator.isSelect == true) {
                this.indicator_image.setImageResource(R.drawable.pagination_bk);
            } else {
                this.indicator_image.setImageResource(R.drawable.pagination_wh);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

}
