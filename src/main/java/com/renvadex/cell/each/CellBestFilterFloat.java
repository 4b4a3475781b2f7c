/*
 * Builds and keeps in sync a best-category filter cell: a horizontal row of category icons plus a
 * fold-out full filter list behind a "more" button. createListCell inflates the cell and wires the
 * more button and a dim screen. It then hands the ctgrBestFilterTab data both to
 * CategoryQuickFilterCell for the fold-out list and to buildFilterIcons for the icon row. The open
 * or closed state lives only as a Boolean tag on the more button, which the toggle, the screen,
 * the icon clicks, setFilterExpanded and updateListCell all read or write. A static clickEnabled
 * flag, shared by every cell, lets blockClicksBriefly pause icon highlighting for 100 ms.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellBestFilterFloat {

    /**
     * This flag is static, so it is shared across all cells. While it is false,
     * highlightFilterIcon does nothing. blockClicksBriefly clears it and its delayed task sets it
     * back.
     */
    public static boolean clickEnabled = true;

    public static void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    /**
     * The icon click handler uses this wrapper; it has the same effect as blockClicksBriefly on
     * the given view.
     */
    public static void blockTouchBriefly(View categoryMore)
    {
        blockClicksBriefly(categoryMore);
    }

    /**
     * Colours the label of the child at position with the selected red and shows its marker, and
     * resets every other child to the dark colour with its marker invisible, so at most one icon
     * looks selected. Returns without change while clicks are blocked or the container is null.
     * Each child is handled in its own try, so a child lacking the label or marker view is logged
     * and skipped while the rest are still updated.
     */
    public static void highlightFilterIcon(int position, final LinearLayout icontContainer) {
        try {
            if( !clickEnabled || icontContainer == null || position > icontContainer.getChildCount() ) return;

            for( int i=0; i<icontContainer.getChildCount(); i++ ) {
                try {
                    View child = icontContainer.getChildAt(i);
                    final TextView filterText = (TextView) child.findViewById(ViewIds.tv_filter_icon_text);
                    final View selectedView = child.findViewById(ViewIds.v_best_filter_select);

                    if( position == i ) {
                        filterText.setTextColor(Color.parseColor("#FF0038"));//selected
                        selectedView.setVisibility(View.VISIBLE);
                    } else {
                        filterText.setTextColor(Color.parseColor("#111111"));//non selected
                        selectedView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    AppLog.logException("CellBestFilterFloat", e);
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellBestFilterFloat", e);
        }
    }

	/**
	 * Returns the inflated cell even when binding fails part way, because every failure is only
	 * logged. The CellTag stored on the root is what icon clicks later pass to the cell click
	 * listener.
	 */
	public static View createListCell(final Context context, JSONObject data, final CellCreator.CellClickListener cellClickListener) {
        final View rootView = LayoutInflater.from(context).inflate(LayoutIds.cell_best_filter_tab, null, false);

        try {
            final CellCreator.CellTag cellTag = new CellCreator.CellTag(rootView, data, 0, 0, 0, 0, 0);
            cellTag.data = data;
            rootView.setTag(cellTag);

            final FrameLayout filterList = (FrameLayout) rootView.findViewById(ViewIds.fl_best_filter_list);
            final TouchEffectImageView categoryMore = (TouchEffectImageView) rootView.findViewById(ViewIds.category_more);
            final View filterScreen = rootView.findViewById(ViewIds.v_filter_screen);

            View dividLine = rootView.findViewById(ViewIds.v_divide_line);
            dividLine.setVisibility(View.VISIBLE);

            View dividShadow = rootView.findViewById(ViewIds.v_divide_shadow);
            dividShadow.setVisibility(View.GONE);

            // The more button starts closed, with the "view" image and a false tag; the toggle
            // below reads that tag as the current state.
            categoryMore.setImageResource(DrawableIds.bt_hometab_view);
            categoryMore.setTag(Boolean.valueOf(false));

            categoryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean  isMoreFilter = false;
                    try
                    {
                        Log20Tracker.trackCellSimple(new TrackingLog("click.productbest.category_more"));
                        ClickTracker.trackClick(view);

                        // If the tag is missing or not a Boolean, the cast throws and the click is
                        // dropped without toggling.
                        isMoreFilter = (Boolean) categoryMore.getTag();
                    }catch (Exception e){
                        AppLog.logException("CellBestFilterFloat", e);
                        return;
                    }

                    try {
                        // Flips the state and writes the new value back to the tag. When open, it
                        // hides the list and screen and shows the "view" image. When closed, it
                        // shows both and the "close" image.
                        if (isMoreFilter) {
                            categoryMore.setTag(Boolean.valueOf(false));
                            filterList.setVisibility(View.GONE);
                            filterScreen.setVisibility(View.GONE);
                            categoryMore.setImageResource(DrawableIds.bt_hometab_view);
                        } else {
                            categoryMore.setTag(Boolean.valueOf(true));
                            filterList.setVisibility(View.VISIBLE);
                            filterScreen.setVisibility(View.VISIBLE);
                            categoryMore.setImageResource(DrawableIds.bt_hometab_close);
                        }
                        rootView.invalidate();

                    } catch (Exception e) {
                        AppLog.logException("CellBestFilterFloat", e);
                    }
                }
            });

            // Touching the dim screen while the list is open closes it. Returning true consumes
            // the touch, so it never reaches the views underneath.
            filterScreen.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        categoryMore.setTag(Boolean.valueOf(false));
                        rootView.findViewById(ViewIds.fl_best_filter_list).setVisibility(View.GONE);
                        categoryMore.setImageResource(DrawableIds.bt_hometab_view);
                        filterScreen.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLog.logException("CellBestFilterFloat", e);
                    }
                    return true;
                }

            });

            try{
                // The list starts hidden and empty so that it holds only the view added below.
                // Without the ctgrBestFilterTab key, nothing is added and no icons are built.
                filterList.setVisibility(View.GONE);
                filterList.removeAllViews();

                if(data.has("ctgrBestFilterTab")) {
                    JSONObject categoryQuickFilterData = data.getJSONObject("ctgrBestFilterTab");
                    // The columnCount, orientation and groupName keys are written into the
                    // caller's JSON object itself, then read by CategoryQuickFilterCell. Tablets
                    // get 5 columns and phones get 4.
                    if (Mobile11stApplication.isTablet) {
                        categoryQuickFilterData.put("columnCount", 5);
                    } else {
                        categoryQuickFilterData.put("columnCount", 4);

                    }
                    categoryQuickFilterData.put("orientation", "vertical");
                    categoryQuickFilterData.put("groupName", "ctgrBestFilterTab");
                    View categoryFloatView = CategoryQuickFilterCell.createListCell(context, categoryQuickFilterData, cellClickListener);


                    categoryFloatView.setPadding(0, 0, 0, 0);
                    filterList.addView(categoryFloatView);

                    // The same items array feeds both the fold-out list and the icon row, so both
                    // show one entry per item in the same order.
                    JSONArray items = categoryQuickFilterData.optJSONArray("items");
                    buildFilterIcons(cellTag, context, rootView, items, cellClickListener);

                }
            } catch (Exception e) {
                AppLog.logException("CellBestFilterFloat", e);
            }
        } catch (Exception e) {
            AppLog.logException("CellBestFilterFloat", e);
        }
        return rootView;
	}

	/**
	 * Refills the icon row from menuArray1 with one inflated item view per JSON object, in array
	 * order. A null or empty array leaves the row cleared. Each item is built in its own try, so a
	 * malformed object is logged and left out while the loop goes on. The position used in the
	 * click handler is still the array index.
	 */
	public static void buildFilterIcons(final CellCreator.CellTag cellTag, final Context context, final View cellView, JSONArray menuArray1, final CellCreator.CellClickListener cellClickListener) {

        final View rootView = cellView;

        try {
          LinearLayout icontContainer = (LinearLayout) cellView.findViewById(ViewIds.iconContainer);
          icontContainer.removeAllViews();
          if (menuArray1 == null || menuArray1.length() <= 0) {
            return;
          }
            int i = 0;
          while (i < menuArray1.length())
          {
              final int position = i;
            try
            {

                JSONObject tabObj = menuArray1.getJSONObject(i);
                TouchEffectRelativeLayout view = (TouchEffectRelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_best_filter_item, null);
                String sCtgrNm = tabObj.optString("ctgrNm");
                // Names over five characters are broken after the fifth: for example, "ABCDEFGH"
                // becomes "ABCDE" above "FGH". Shorter names stay on one line.
                if( sCtgrNm.length() > 5 )
                {
                    sCtgrNm = sCtgrNm.substring(0, 5) + "\n" + sCtgrNm.substring(5, sCtgrNm.length());
                }

                SpannableString ss = new SpannableString(sCtgrNm);
                // The whole label, including any inserted line break, is narrowed horizontally to
                // 90% of its width.
                final float fontRatio = 0.9f;
                ss.setSpan((Object)new ScaleXSpan(fontRatio), 0, sCtgrNm.length(), 33);
                final TextView filterText = (TextView)view.findViewById(ViewIds.tv_filter_icon_text);
                final View selectedView = view.findViewById(ViewIds.v_best_filter_select);

                // The initial selection comes from the item's isSelected flag being "Y", and uses
                // the same colours and marker as highlightFilterIcon.
                if ("Y".equals(tabObj.optString("isSelected"))) {
                    filterText.setTextColor(Color.parseColor("#FF0038"));//selected
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    filterText.setTextColor(Color.parseColor("#111111"));//non selected
                    selectedView.setVisibility(View.INVISIBLE);
                }

                filterText.setText(ss, TextView.BufferType.SPANNABLE);
                filterText.setContentDescription(sCtgrNm);

                final GlideImageView filterImage = (GlideImageView) view.findViewById(ViewIds.img1);
                // ctgrImg takes priority over imgUrl. If both are empty, the image is left as
                // inflated with no URL set.
                if (!"".equals(tabObj.optString("ctgrImg", ""))) {
                    filterImage.setDefaultImageResId(DrawableIds.thum_default);
                    filterImage.setImageUrl(tabObj.optString("ctgrImg"));
                } else if (!"".equals(tabObj.optString("imgUrl", ""))) {
                    filterImage.setDefaultImageResId(DrawableIds.thum_default);
                    filterImage.setImageUrl(tabObj.optString("imgUrl"));
                }

                view.setOnClickListener(new View.OnClickListener()
                {	  	  
                    @Override
                  public void onClick(View v)
                  {
                      try {
                          // Reads back the item JSON stored with setTag below, so the log fields
                          // describe the tapped category.
                          JSONObject tag = (JSONObject) v.getTag();

                          Map dataMap = new HashMap();
                          dataMap.put(Log20BodyField.CONTENT_NO, tag.optString("ctgrNo"));
                          dataMap.put(Log20BodyField.CONTENT_NAME, tag.optString("ctgrNm"));
                          dataMap.put(Log20BodyField.CONTENT_TYPE, "CATEGORY");
                          dataMap.put(Log20BodyField.POSITION_L1, Integer.toString(position));
                          Log20Tracker.trackCellSimple(new TrackingLog("click.productbest.category", dataMap));
                          ClickTracker.trackClick(v);

                          // If the fold-out list is open, it is closed here before the selection
                          // changes, the same way a tap on the dim screen closes it.
                          TouchEffectImageView categoryMore = (TouchEffectImageView) rootView.findViewById(ViewIds.category_more);
                          if (categoryMore.getTag() != null && (Boolean) categoryMore.getTag() == true) {
                              categoryMore.setTag(Boolean.valueOf(false));
                              rootView.findViewById(ViewIds.fl_best_filter_list).setVisibility(View.GONE);
                              categoryMore.setImageResource(DrawableIds.bt_hometab_view);
                              rootView.findViewById(ViewIds.v_filter_screen).setVisibility(View.GONE);
                          }
                          rootView.invalidate();

                          // The highlight runs before the block, so this tap is shown and only
                          // calls within the next 100 ms are ignored. The listener then receives
                          // the cell's CellTag and the item index.
                          highlightFilterIcon(position, icontContainer);
                          blockTouchBriefly(categoryMore);
                          cellClickListener.onCellClick((CellCreator.CellTag) rootView.getTag(), position, 0);
                      } catch (Exception e) {
                          AppLog.logException("CellBestFilterFloat", e);
                      }

                  }
                });
                // The tag must be the item JSON, because the click handler casts it back to
                // JSONObject.
                view.setTag(tabObj);

                icontContainer.addView(view);
            }catch (Exception e)
            {
                AppLog.logException("CellBestFilterFloat", e);
            }
        i++;
          }
        
        } catch (Exception e) {
        AppLog.logException("CellBestFilterFloat", e);
      }

	}

    /**
     * Turns clickEnabled off at once and posts a task on the view's handler to turn it back on 100
     * ms later. A null view returns with the flag untouched. Because the flag is static, the block
     * covers every cell. A second call during the window posts another task, and whichever task
     * runs first re-enables clicks.
     */
    public static void blockClicksBriefly(View viewToBlock)
    {
        if( viewToBlock == null )
        {
            return;
        }
        try
        {
            clickEnabled = false;
            viewToBlock.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    setClickEnabled(true);
                }
            }, 100);
        }
        catch( Exception e )
        {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Sets the open or closed state from outside, with the same tag, visibility and image changes
     * as the more button toggle, then pauses highlighting for 100 ms.
     */
    public static void setFilterExpanded(View floatView, boolean expanded)
    {
        try
        {
            TouchEffectImageView categoryMore = (TouchEffectImageView) floatView.findViewById(ViewIds.category_more);
            if (expanded)
            {
                categoryMore.setTag(Boolean.valueOf(true));
                floatView.findViewById(ViewIds.fl_best_filter_list).setVisibility(View.VISIBLE);
                floatView.findViewById(ViewIds.v_filter_screen).setVisibility(View.VISIBLE);
                categoryMore.setImageResource(DrawableIds.bt_hometab_close);
            }
            else
            {
                categoryMore.setTag(Boolean.valueOf(false));
                floatView.findViewById(ViewIds.fl_best_filter_list).setVisibility(View.GONE);
                floatView.findViewById(ViewIds.v_filter_screen).setVisibility(View.GONE);
                categoryMore.setImageResource(DrawableIds.bt_hometab_view);
            }
            blockClicksBriefly(categoryMore);
        }
        catch (Exception e)
        {
            AppLog.logException("CellBestFilterFloat", e);
        }
    }
    
	/**
	 * Rebinds a reused cell: it reapplies the list and screen visibility from the state tag,
	 * selects the first icon and scrolls the icon row back to its start. The data argument is not
	 * read, so the icons and list stay as createListCell built them.
	 */
	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
        try {
            final View rootView = cellView;

            final View filterScreen = rootView.findViewById(ViewIds.v_filter_screen);
            final TouchEffectImageView categoryMore = (TouchEffectImageView) rootView.findViewById(ViewIds.category_more);

            if ((Boolean) categoryMore.getTag()) {
                rootView.findViewById(ViewIds.fl_best_filter_list).setVisibility(View.VISIBLE);
                categoryMore.setImageResource(DrawableIds.bt_hometab_close);
                filterScreen.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.fl_best_filter_list).setVisibility(View.GONE);
                categoryMore.setImageResource(DrawableIds.bt_hometab_view);
                filterScreen.setVisibility(View.GONE);
            }

            rootView.invalidate();

            final LinearLayout icontContainer = (LinearLayout) cellView.findViewById(ViewIds.iconContainer);
            // This call has no effect if it comes within 100 ms of a block, because
            // highlightFilterIcon checks clickEnabled.
            highlightFilterIcon(0, icontContainer);

            HorizontalScrollView hScrollView = (HorizontalScrollView) cellView.findViewById(ViewIds.hScrollView);
            hScrollView.scrollTo(0, 0);
        } catch (Exception e) {
            AppLog.logException("CellBestFilterFloat", e);
        }
	}
	
}
