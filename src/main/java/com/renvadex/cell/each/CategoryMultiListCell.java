/*
 * Renders a horizontally scrolling list of category banners from the data's items array, with an
 * optional trailing more entry. createListCell sizes the list and installs a CategoryCellAdapter,
 * while updateListCell binds the title bar and the item click handler. inflateMultiItem and
 * bindMultiItem build and fill one banner view. A click opens an item's linkUrl and fires its ad
 * click tracking URLs, or opens moreLinkUrl when the position is one past the last item.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.subfragment.category.CategoryCellAdapter;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryMultiListCell {

    /**
     * Only the context is used; the view is inflated without a parent, so whoever calls this
     * attaches it.
     */
    public static View inflateMultiItem( Context context, JSONObject data, View targetView, int position ) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_category_multi_item, null);
    }

    public static void bindMultiItem( Context context, JSONObject data, View targetView, int position ) {
        try {
            GlideImageView imageView = (GlideImageView) targetView.findViewById( ViewIds.niv_category_multi_item_img );
            imageView.setDefaultImageResId(DrawableIds.thum_default);
            imageView.setImageUrl( data.optString( "imgUrl" ) );
            // The accessibility description joins title and subtitle with no separator, so a title
            // "Shoes" with subtitle "Sale" reads as "ShoesSale".
            imageView.setContentDescription(data.optString( "bnnrNm" ) + data.optString( "subNm" ));

            ((TextView) targetView.findViewById( ViewIds.tv_category_multi_item_title )).setText( data.optString( "bnnrNm" ) );
            ((TextView) targetView.findViewById( ViewIds.tv_category_multi_item_txt )).setText( data.optString( "subNm" ) );

        } catch ( Exception e ) {
            AppLog.logException( "CellCtgrMultiList", e );
        }
    }

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        View listCellContainerView = LayoutInflater.from(context).inflate(LayoutIds.cell_category_multi_list, null, false);

        try {
            final HorizontalListView hListView = (HorizontalListView)listCellContainerView.findViewById(ViewIds.hListView);

            JSONArray list = data.optJSONArray("items");

            // If at least one item sets brandNmDispYn to Y, the list is made 32dp taller exactly
            // once; the break stops later items from adding more height.
            if (list != null ) {
            	for(int i=0;i<list.length();i++){
            		JSONObject item = list.optJSONObject(i);
            		String brandNmDispYnBool = item.optString("brandNmDispYn");
                    if (brandNmDispYnBool != null  && "Y".equals(brandNmDispYnBool)) {
                          ViewGroup.LayoutParams params=hListView.getLayoutParams();
                          params.height+=(int) LayoutUtil.dpToPx(32, context);

                          hListView.setLayoutParams(params);

                          break;
                    }
                  }
              }


            // The flag is 1 when the moreLinkUrl key exists, even with an empty value, and 0
            // otherwise.
            int isExists = data.has("moreLinkUrl") ? 1 : 0;

            hListView.setAdapter( new CategoryCellAdapter( context, data.optJSONArray( "items" ), isExists, data.optString("moreLinkUrl"), CellTypeEnum.CTGR_MULTI_LIST));


        } catch ( Exception e ) {
            AppLog.logException( "CellCtgrMultiList", e );
        }

        return listCellContainerView;
    }






    /**
     * The item listener is set again on every update and replaces the previous one, so clicks read
     * the data bound most recently to this view.
     */
    public static void updateListCell(final Context context, JSONObject data, View listCellContainerView, int position) {
        try {
            CategoryTitleBarCell.bindTitleBar(context, data, listCellContainerView);

            HorizontalListView hListView = (HorizontalListView)listCellContainerView.findViewById(ViewIds.hListView);

            hListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> adapterView, View view, int position, long id ) {
                    try {
                          // A position equal to the item count is the slot after the last item;
                          // with 5 items, position 5 opens moreLinkUrl and positions 0 to 4 open
                          // their own linkUrl.
                          if( data.optJSONArray( "items" ).length() == position ) {
                              HbComponentManager.getInstance().openUrl(data.optString("moreLinkUrl"));
                              return;
                          }else {
                              JSONObject jsonObject = data.optJSONArray( "items" ).optJSONObject(position);
                              HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl"));
                              // Ad click tracking URLs are sent after the link is opened, and a
                              // missing adClickTrcUrl array is passed on as null.
                              AccessLogger.getInstance().sendTrackingUrls(context, jsonObject.optJSONArray("adClickTrcUrl"));
                          }

                    } catch ( Exception e ) {
                        AppLog.logException( "CellCtgrMultiList", e );
                    }
                }
            } );

        } catch ( Exception e ) {
            AppLog.logException( "CellCtgrMultiList", e );
        }

    }

}
