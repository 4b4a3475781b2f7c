/*
 * Displays search content cards in a pager. Each card shows an image, a title and an optional
 * provider logo and name, and tapping it opens the card's linkUrl as an app link. createListCell
 * fixes the pager height from the screen width. updateListCell builds a PagerAdapter over the
 * items array and wraps it in a looping adapter when there is more than one item. The selected
 * page is written back into the data under currentPage so a later rebind restores it, and the
 * pagination dots and impression logs follow each page change.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.InfiniteViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchContentsCell {

    /**
     * Ten dot views are available, so at most ten pages can be shown in the indicator; any further
     * pages get no dot.
     */
    public static int[] dotIds = {
            ViewIds.iv_dot_01,
            ViewIds.iv_dot_02,
            ViewIds.iv_dot_03,
            ViewIds.iv_dot_04,
            ViewIds.iv_dot_05,
            ViewIds.iv_dot_06,
            ViewIds.iv_dot_07,
            ViewIds.iv_dot_08,
            ViewIds.iv_dot_09,
            ViewIds.iv_dot_10,
    };


    /**
     * Forwards unchanged to bindItemView; the pager adapter calls it for each page it creates.
     */
    public static void bindItem( Context context, JSONObject item, View targetView, int position ) {
        bindItemView( context, item, targetView, position );
    }

    /**
     * Forwards unchanged to setPaginationDots; called whenever the selected page changes.
     */
    public static void updatePagination(View targetView, int length, int position ) {
        setPaginationDots( targetView, length, position);
    }


    public static View createListCell( Context context, JSONObject data, CellCreator.CellClickListener listener ) {

        View listCellContainerView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_contents, null, false);

        try {
            View containerView = listCellContainerView.findViewById(ViewIds.pager);

            // Both sizes are converted with the same density, so only their ratio 160/360 matters;
            // on a 1080 px wide screen the image area is 480 px.
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics() );
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, context.getResources().getDisplayMetrics() );

            int imageHeight    = (int)( ScreenInfo.shared().getWidthPx() * height / width );
            int titleLayoutHeight = PuiUtil.dpToPx(  116 );

            // The pager must hold the image plus 116dp for the text below it, so its height is set
            // once here, and each page later sizes its image to the same ratio.
            containerView.getLayoutParams().height = imageHeight + titleLayoutHeight;


        } catch ( Exception e ) {
            AppLog.logException( "CellSearch_Contents", e );
        }

        return listCellContainerView;
    }

    public static void bindItemView( Context context, JSONObject item, View targetView, int position ) {

        try {

            GlideImageView iconImageView = (GlideImageView) targetView.findViewById(ViewIds.image);
            iconImageView.setDefaultImageResId(DrawableIds.thum_default);
            iconImageView.setImageUrl( item.optString("imageUrl") );

            TextView titleView = (TextView) targetView.findViewById( ViewIds.title );
            titleView.setText( item.optString("title") );

            //provider logo
            GlideImageView iconImageView1 = (GlideImageView) targetView.findViewById(ViewIds.image1);
            // The logo URL is resolved through DataManager.getImageUrl and the image is
            // circle-cropped; without a providerLogoUrl key the logo view is removed from the
            // layout.
            if(item.has("providerLogoUrl")){
                String url = DataManager.getInstance().getImageUrl(item.optString("providerLogoUrl"));

                iconImageView1.setCircleCrop();
                iconImageView1.setImageUrl(url);
                iconImageView1.setVisibility(View.VISIBLE);
            }else{
                iconImageView1.setVisibility(View.GONE);
            }

            //provider text
            TextView providerLv = (TextView)targetView.findViewById(ViewIds.title1);

            if(item.has("provider")){
                providerLv.setVisibility(View.VISIBLE);
                providerLv.setText(item.optString("provider"));
            }else{
                providerLv.setVisibility(View.GONE);
            }

            // Sort order is 1-based, so the item at index 0 is logged as position 1.
            TrackingData.ofJson( item, item.optJSONObject("logData")).setSortOrder(position + 1)
                    .attachTo( targetView );


            targetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.sendClickLog( view );
                    // The tag holds the item JSON assigned just below, before any click can
                    // arrive, so the listener acts on the item this view was last bound to.
                    JSONObject jsonObject = (JSONObject) view.getTag();
                    String linkUrl = jsonObject.optString("linkUrl");
                    HbComponentManager.getInstance().openAppLink(linkUrl);
                }
            });

            targetView.setTag( item );

        } catch ( Exception e ) {
            AppLog.logException( "CellSearch_Contents", e );
        }

    }

    /**
     * Shows the first num dots, hides the rest and marks the one at activeIndex as on; with num 3
     * and activeIndex 1, dots one to three are visible and the second is highlighted. An
     * activeIndex outside 0 to num-1 leaves every visible dot off.
     */
    public static void setPaginationDots(View listCellContainerView, int num, int activeIndex ) {
        try {
            for ( int idx = 0; idx < dotIds.length; idx++ ) {
                if ( idx < num ) {
                    if ( activeIndex == idx ) {
                        ((ImageView) listCellContainerView.findViewById( dotIds[ idx ] ) ).setImageResource( DrawableIds.pagination_page_on );
                    } else {
                        ((ImageView) listCellContainerView.findViewById( dotIds[ idx ] ) ).setImageResource( DrawableIds.pagination_page_off );
                    }
                    listCellContainerView.findViewById( dotIds[ idx ] ).setVisibility( View.VISIBLE );
                } else {
                    listCellContainerView.findViewById( dotIds[ idx ] ).setVisibility( View.GONE );
                }
            }
        } catch ( Exception e ) {
            AppLog.logException( "CellSearch_Contents", e );
        }
    }

    public static void updateListCell( final Context context, final JSONObject data, final View listCellContainerView, int position ) {
        try {

            // The whole cell's tracking data is attached before the items are checked, even when
            // the cell is then hidden for having no items.
            TrackingData.ofJson( data, data.optJSONObject("logData")).attachTo( listCellContainerView );


            final JSONArray items = data.optJSONArray( "items" );

            if ( items != null && items.length() > 0 ) {

                listCellContainerView.setVisibility(View.VISIBLE);

                PagerAdapter pagerAdapter = new PagerAdapter() {

                    @Override
                    public int getCount() {
                        return items.length();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        try {
                            container.removeView( (View)object );
                        } catch ( Exception e ) {
                            AppLog.logException( "CellSearch_Contents", e );
                        }
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // Each page is inflated fresh and added to the container, and destroyItem
                        // removes it again; isViewFromObject works because the view itself serves
                        // as the page key.
                        View v = LayoutInflater.from( context ).inflate( LayoutIds.cell_search_contents_item, null );

                        try {
                            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics() );
                            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, context.getResources().getDisplayMetrics() );

                            int bannerHeight            = (int)( ScreenInfo.shared().getWidthPx() * height / width );
                            ((ImageView) v.findViewById(ViewIds.image)).getLayoutParams().height = bannerHeight;

                            // The modulo maps any page position the adapter receives onto a valid
                            // item; with 4 items, position 9 binds item 1.
                            JSONObject item = items.optJSONObject(position % items.length());
                            bindItem( context, item, v, position % items.length() );

                            container.addView(v);
                        } catch ( Exception e ) {
                            AppLog.logException( "CellSearch_Contents", e );
                        }

                        return v;
                    }

                };

                // Restores a page index saved by an earlier onPageSelected, and defaults to 0.
                int listCurrentPage = 0;
                if ( data.has( "currentPage" ) ) {
                    listCurrentPage = data.optInt( "currentPage" );
                }

                final InfiniteViewPager pager = (InfiniteViewPager) listCellContainerView.findViewById( ViewIds.pager );
                // Only multi-item lists get the looping adapter, the divider and the dot
                // indicator; a single item is shown in a plain pager with both hidden.
                if ( items.length() > 1 ) {
                    pager.setAdapter( new LoopPagerAdapter( pagerAdapter ) );
                    listCellContainerView.findViewById(ViewIds.divider).setVisibility(View.VISIBLE);
                    listCellContainerView.findViewById(ViewIds.layout_indicator).setVisibility(View.VISIBLE);
                    pager.setCurrentItem(listCurrentPage);
                    // The dot index is taken modulo the item count so it stays in range for any
                    // stored page.
                    setPaginationDots(listCellContainerView, items.length(), listCurrentPage % items.length());

                    pager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrollStateChanged( int state ) {

                        }

                        @Override
                        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

                        }

                        @Override
                        public void onPageSelected( int position ) {
                            try {
                                int pos = position % items.length();
                                // Saving the normalized page into the data lets the next
                                // updateListCell on this data reopen the same page.
                                data.put( "currentPage", pos );
                                updatePagination(listCellContainerView, items.length(), pos );


                                JSONObject item = items.optJSONObject( pos );
                                TrackingData.Snapshot logData = TrackingData.ofJson(item, item.optJSONObject("logData"))
                                        .setSortOrder(pos+1)
                                        .newSnapshot();
                                CellCreator.CellTag tag = (CellCreator.CellTag) listCellContainerView.getTag();
                                // Here position is the pager's own page index, while the
                                // snapshot's sort order uses the normalized index plus one; with 4
                                // items, page 6 highlights the third dot and logs sort order 3.
                                ClickTracker.sendImpressionLog(tag, position, logData);
                            } catch ( Exception e ) {
                                AppLog.logException( "CellSearch_Contents", e );
                            }

                        }

                    } );
                } else {
                    pager.setAdapter( pagerAdapter );
                    listCellContainerView.findViewById(ViewIds.divider).setVisibility(View.GONE);
                    listCellContainerView.findViewById(ViewIds.layout_indicator).setVisibility(View.GONE);
                }

                // The initial impression covers the page shown at bind time; unlike
                // onPageSelected, it passes the method's list position to the impression log.
                JSONObject item = items.optJSONObject( listCurrentPage );
                TrackingData.Snapshot logData = TrackingData.ofJson(item, item.optJSONObject("logData"))
                        .setSortOrder(listCurrentPage+1)
                        .newSnapshot();
                CellCreator.CellTag tag = (CellCreator.CellTag) listCellContainerView.getTag();
                ClickTracker.sendImpressionLog(tag, position, logData);
            } else {
                // With a missing or empty items array the whole cell is hidden instead of being
                // shown blank.
                listCellContainerView.setVisibility(View.GONE);
            }
        } catch ( Exception e ) {
            AppLog.logException( "CellSearch_Contents", e );
        }
    }

}
