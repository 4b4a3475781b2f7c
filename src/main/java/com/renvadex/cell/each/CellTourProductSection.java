/*
 * Shows a horizontally scrolling row of up to 15 tour deal menu items, each an icon and title that
 * opens its link. Icons come from parallel arrays indexed by a key string from "1" to "8", with a
 * separate pressed set for the selected item. createListCell only inflates the layout.
 * updateListCell binds the tourProductSection data into the layout's existing child views, scrolls
 * once toward the selected item and hides unused children.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellTourProductSection {
    /**
     * KEYS, DEAL_MENU_ICONS and DEAL_MENU_PRESS_ICONS must stay the same length and order, because
     * a key's index picks the icon.
     */
    public static String KEYS[] = {"1","2","3","4","5","6","7","8"};
    public static int DEAL_MENU_ICONS[] = {DrawableIds.menu_deal_1, DrawableIds.menu_deal_2, DrawableIds.menu_deal_3,
            DrawableIds.menu_deal_4, DrawableIds.menu_deal_5, DrawableIds.menu_deal_6, DrawableIds.menu_deal_7, DrawableIds.menu_deal_8};
    public static int DEAL_MENU_PRESS_ICONS[] = {DrawableIds.menu_deal_1_press, DrawableIds.menu_deal_2_press, DrawableIds.menu_deal_3_press,
            DrawableIds.menu_deal_4_press, DrawableIds.menu_deal_5_press, DrawableIds.menu_deal_6_press, DrawableIds.menu_deal_7_press,
            DrawableIds.menu_deal_8_press};

    /**
     * Does a linear search of KEYS; an unknown or null key falls back to the first icon. For
     * example, "3" gives the third icon and "9" gives the first. getDealMenuPressIcon works the
     * same way over the pressed set.
     */
    public static int getDealMenuIcon(String iconKey) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(iconKey))
                return DEAL_MENU_ICONS[i];
        }
        
        return DEAL_MENU_ICONS[0];
    }
    
    public static int getDealMenuPressIcon(String iconKey) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(iconKey))
                return DEAL_MENU_PRESS_ICONS[i];
        }
        
        return DEAL_MENU_PRESS_ICONS[0];
    }
    
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener cellClickListener) {
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_tour_product_section, null, false);

        return cellView;
    }

    public static void updateListCell(Context context, final JSONObject data, View view, int position) {

        // Throws if tourProductSection or its items array is missing, because the result is used
        // without a check.
        final JSONArray items = data.optJSONObject("tourProductSection").optJSONArray("items");

        TextView title = (TextView)view.findViewById(ViewIds.title);
        title.setText(data.optJSONObject("tourProductSection").optString("title"));

        ViewGroup container = (ViewGroup)view.findViewById(ViewIds.container1);
        // Each item gets the screen width divided by 5.5, truncated before multiplying. On a 1080
        // px screen, 1080 / 5.5 = 196.36 becomes 196, and 8 items give 1568 px.
        container.getLayoutParams().width = (int) (ScreenInfo.shared().getWidthPx() / 5.5) * items.length();

        final HorizontalScrollView scrollView = (HorizontalScrollView)view.findViewById(ViewIds.hScrollView);
        // Returning false leaves every touch to the scroll view's own handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        int i;

        // The container must already hold at least 15 children, because both loops call getChildAt
        // for indexes up to 14 without a null check.
        int maxCount = 15;

        for (i = 0; i < items.length() && i < maxCount; i++) {
            final JSONObject item = items.optJSONObject(i);

            ImageView img = (ImageView)container.getChildAt(i).findViewById(ViewIds.img);
            TextView text = (TextView)container.getChildAt(i).findViewById(ViewIds.text);

            text.setText(item.optString("title"));

            if ("Y".equals(item.optString("selected"))) {
                container.getChildAt(i).setSelected(true);
                text.setSelected(true);

                int _selectedIndex = i;

                // This is the left edge of the selected slot relative to the visible area, with
                // each slot taken as dp52 plus dp10 on both sides. For example, index 6 with no
                // scroll gives six slot widths.
                int targetPos = i * (Mobile11stApplication.dp52 + Mobile11stApplication.dp10 * 2) - scrollView.getScrollX();

                // Scrolls only when the slot is off the left edge or past the last fully visible
                // position, and only once per data object, because the "adjusted" key put below
                // stops later rebinds from scrolling again. The scroll is posted 100 ms later and
                // moves to the index times dp52.
                if ((targetPos < 0 || targetPos > ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp52 + Mobile11stApplication.dp10 * 2)) && !data.has("adjusted")) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scrollView.scrollTo(_selectedIndex * Mobile11stApplication.dp52, 0);
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }

                        }
                    }, 100);

                    try {
                        data.put("adjusted", "Y");
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }

                }


                img.setImageResource(getDealMenuPressIcon(item.optString("key")));

            } else {
                img.setImageResource(getDealMenuIcon(item.optString("key")));

                container.getChildAt(i).setSelected(false);
                text.setSelected(false);
            }

            container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);

                    try {
                        String url = item.optString("linkUrl");

                        // Appends the app type and the app version code to the item link; the open
                        // call then adds KEEP_LIST_POSITION to the end.
                        url += URLDecoder.decode("&appType=appmw&appVCA=" + HybridConfigManager.getInstance().getVersionCode(context), "utf-8");

                        HbComponentManager.getInstance().openAppLink(url+"KEEP_LIST_POSITION");

                    } catch (Exception e) {
                        AppLog.logException("CellTourProductSection", e);
                    }

                }
            });

            text.setVisibility(View.VISIBLE);
            container.getChildAt(i).setVisibility(View.VISIBLE);
        }

        // Hides the children after the last bound item, up to the 15th.
        for (; i < maxCount; i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }



}
