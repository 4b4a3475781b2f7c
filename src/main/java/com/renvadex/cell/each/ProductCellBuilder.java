/*
 * Builds a group cell that shows nested product cells, either as one product with a "more" link or
 * as a swipeable pager with a dot indicator. createListCell inflates the layout and attaches
 * listeners, and updateListCell binds the data. Most listeners read a CellCreator.CellTag from a
 * view when clicked, not data captured at creation, so rebinding changes their behaviour without
 * reattaching them. In pager mode, refreshPager copies the root view's tag onto the pager, and the
 * adapter reads its "items" from there. bindGroupCell picks which product-cell builder renders
 * each nested item, based on its "groupName".
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.CellBinder;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.WrapContentViewPager;

import org.json.JSONObject;

public abstract class ProductCellBuilder {

    /**
     * Used by the pager adapter to build one page. It hands the page's data to bindGroupCell,
     * which adds the view to the container itself and returns null when "groupName" matches no
     * known variant.
     */
    public static View createCell(Context currentActivity, ViewGroup layout, CellCreator.CellTag cellTag, JSONObject groupDataObject) {
        return bindGroupCell(currentActivity, layout, cellTag, groupDataObject);
    }

    /**
     * A null target is ignored. The listener reads the view's tag when clicked, so updateListCell
     * can switch the tag between an adInfo object and a qText string without re-registering it.
     */
    public static void setTagClickListener(final View target) {
        if (target == null)
            return;

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // updateListCell sets the tag to the adInfo object or to the qText string. A
                    // string tag is passed on to the caption listener.
                    if (view.getTag() instanceof JSONObject) {
                        // The whole adInfo object is handed to the popup, while a String tag goes
                        // to the shared static caption listener instead.
                        new CellPopupDialogAd((JSONObject) view.getTag());
                    } else if (view.getTag() instanceof String) {
                        SearchCaptionCell2.captionClickListener.onClick(view);
                    }
                } catch (Exception e) {
                    AppLog.logException("CellNowDeliveryProducts", e);
                }
            }
        });
    }

    /**
     * 아이템을 관리하는 그룹 셀 생성
     */
    public static View createListCell(final Context currentActivity, final JSONObject DO, CellCreator.CellClickListener listener) {
        // Inflated without a parent, so the caller is responsible for attaching it. The root view
        // gets no tag here, but updateListCell requires one to be set before it runs.
        View contentView = LayoutInflater.from(currentActivity).inflate(LayoutIds.cell_now_delivery_products, null, false);

        // Reads the CellTag that updateListCell places on moreLayout. A click before that binding,
        // or with empty data, does nothing.
        View.OnClickListener clickMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                if (tag == null || tag.data == null)
                    return;

                JSONObject moreDO = tag.data.optJSONObject("more");
                String nextActionUrl = moreDO.optString("linkUrl");
                if (StringUtil.isNotEmpty(nextActionUrl)) {
                    try {
                        // PL1 comes from the object passed to createListCell, not from the
                        // currently bound data. It is written into the shared "more" object before
                        // the click is logged.
                        moreDO.put("PL1", DO.optInt("PL1"));
                        ClickTracker.sendClickLog(view, new TrackingLog(moreDO));
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }

                    // Outside the try block, so the link still opens if adding PL1 or sending the
                    // log fails.
                    HbComponentManager.getInstance().openAppLink(nextActionUrl);
                }
            }
        };

        contentView.findViewById(ViewIds.moreLayout).setOnClickListener(clickMoreListener);
        final WrapContentViewPager viewPager = contentView.findViewById(ViewIds.viewPager);
        // The adapter holds no data of its own. Every call reads the pager's current tag, so
        // refreshPager must set that tag before notifyDataSetChanged.
        viewPager.setAdapter(new PagerAdapter() {
            // Pages are the views returned by instantiateItem, so the object can be removed
            // directly as a View.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public int getCount() {
                // With no tag, no data or no "items" key, the count is 0. If "items" is not an
                // array, the thrown exception is logged and the count also stays 0.
                int count = 0;

                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) viewPager.getTag();
                    if (tag == null || tag.data == null || !tag.data.has("items"))
                        return 0;

                    count = tag.data.optJSONArray("items").length();
                } catch (Exception e) {
                    AppLog.logException("CellNowDeliveryProducts", e);
                }

                return count;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns null when the tag is missing, the item's groupName is unknown, or
                // building fails. createCell has already added a successful view to the container.
                View createdView = null;

                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) viewPager.getTag();

                    JSONObject groupDataObject = tag.data.optJSONArray("items").optJSONObject(position);
                    createdView = createCell(currentActivity, container, tag, groupDataObject);
                } catch (Exception e) {
                    AppLog.logException("CellNowDeliveryProducts", e);
                }

                return createdView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check works because instantiateItem returns the page view itself as its
                // key object.
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so a
                // rebind with new items never shows stale pages.
                return POSITION_NONE;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Writing "selectedIndex" into the bound data lets refreshPager restore the same
                // page after the cell is rebound or recycled.
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) viewPager.getTag();
                    tag.data.put("selectedIndex", position);

                    // The dots are rebuilt on every swipe, using the adapter's live count.
                    updateDotIndicator(position, viewPager.getAdapter().getCount(), contentView, currentActivity);

                    // The page log uses the root view's tag, which may differ from the pager tag
                    // read above.
                    ClickTracker.sendPageSelectedLog((CellCreator.CellTag) contentView.getTag(), position);
                } catch (Exception e) {
                    AppLog.logException("CellNowDeliveryProducts", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setWrapContentEnabled(true);

        try {
            // Seeds the creation-time data with page 0, so a later refreshPager on the same object
            // starts at the first page.
            if (!DO.has("selectedIndex"))
                DO.put("selectedIndex", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        View.OnClickListener clickListener;
        // Bound to the arrow, whose tag updateListCell sets only when "moreUrl" is non-empty.
        // optString returns "" for a missing key, which skips navigation.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendViewClickLog(v);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    String moreUrl = tag.data.optString("moreUrl");
                    if (!"".equals(moreUrl))
                        HbComponentManager.getInstance().openUrl(moreUrl);
                } catch (Exception e) {
                    AppLog.logException("CellNowDeliveryProducts", e);
                }
            }
        };

        // iv_q 클릭 리스너 설정
        setTagClickListener(contentView.findViewById(ViewIds.iv_q));

        // more
        contentView.findViewById(ViewIds.arrow).setOnClickListener(clickListener);

        return contentView;
    }

    /**
     * Chooses the product-cell builder from the item's "groupName", e.g. "searchProductV2" goes to
     * SearchProductCellHelper. Every matching branch follows the same steps: create, tag the view
     * with the item data and the parent's position, hide a bottom line, update, clear padding, add
     * to layout. An unknown groupName adds nothing and returns null.
     */
    public static View bindGroupCell(Context currentActivity, ViewGroup layout, CellCreator.CellTag cellTag, JSONObject containedDataObject) {
        View containedCell = null;

        if ("searchProduct".equals(containedDataObject.optString("groupName"))) {
            containedCell = CellActions.createListCell(currentActivity, containedDataObject, null);
            // The new tag carries the parent cell's position, with the remaining four ints set to
            // 0.
            containedCell.setTag(new CellCreator.CellTag(containedCell, containedDataObject, cellTag.position, 0, 0, 0, 0));
            CellActions.updateListCell(currentActivity, containedDataObject, containedCell, cellTag.position);
            containedCell.setPadding(0, 0, 0, 0);

            containedCell.findViewById(ViewIds.v_search_product_bottom_line).setVisibility(View.GONE);
            layout.addView(containedCell);
        } else if ("searchProductV2".equals(containedDataObject.optString("groupName"))) {
            containedCell = SearchProductCellHelper.createListCell(currentActivity, containedDataObject, null);
            containedCell.setTag(new CellCreator.CellTag(containedCell, containedDataObject, cellTag.position, 0, 0, 0, 0));
            View underLine = containedCell.findViewById(ViewIds.underLine);
            if (underLine != null)
                underLine.setVisibility(View.GONE);

            SearchProductCellHelper.updateListCell(currentActivity, containedDataObject, containedCell, cellTag.position);
            containedCell.setPadding(0, 0, 0, 0);
            layout.addView(containedCell);
        } else if ("searchProductV3".equals(containedDataObject.optString("groupName"))) {
            // This variant is created with null data. The item object is supplied only through the
            // tag and the update call that follows.
            containedCell = SearchProductCells2.createListCell(currentActivity, null, null);
            containedCell.setTag(new CellCreator.CellTag(containedCell, containedDataObject, cellTag.position, 0, 0, 0, 0));
            View underLine = containedCell.findViewById(ViewIds.underLine);
            if (underLine != null)
                underLine.setVisibility(View.GONE);

            SearchProductCells2.updateListCell(currentActivity, containedDataObject, containedCell, cellTag.position);
            containedCell.setPadding(0, 0, 0, 0);
            layout.addView(containedCell);
        } else if ("searchProductV4".equals(containedDataObject.optString("groupName"))) {
            try {
                containedCell = SearchProductV4Cell.createListCell(currentActivity, containedDataObject, null);
                containedCell.setTag(new CellCreator.CellTag(containedCell, containedDataObject, cellTag.position, 0, 0, 0, 0));
                View underLine = containedCell.findViewById(ViewIds.underLine);
                if (underLine != null)
                    underLine.setVisibility(View.GONE);

                SearchProductV4Cell.updateListCell(currentActivity, containedDataObject, containedCell, cellTag.position);
                containedCell.setPadding(0, 0, 0, 0);
                layout.addView(containedCell);
            } catch (Exception e) {
                // Only the V4 branch catches failures. If it throws after creation, the returned
                // view may be non-null but was never added to the layout.
                AppLog.logThrowable(e);
            }
        }

        return containedCell;
    }

    /**
     * view pager 새로 고침
     */
    public static void refreshPager(Context context, JSONObject DO, View cell, int position) {
        // Requires the cell's tag to already hold this DO, as updateListCell arranges. For
        // example, with 4 items and "selectedIndex" 2, the pager is rebuilt, jumps to page 2
        // without animation, and draws 4 dots with the third one on.
        ViewPager recommendProductViewPager = cell.findViewById(ViewIds.viewPager);
        recommendProductViewPager.setTag((CellCreator.CellTag) cell.getTag());
        recommendProductViewPager.getAdapter().notifyDataSetChanged();
        recommendProductViewPager.setCurrentItem(DO.optInt("selectedIndex"), false);

        updateDotIndicator(DO.optInt("selectedIndex"), recommendProductViewPager.getAdapter().getCount(), cell, context);
    }

    /**
     * Clears and recreates every dot on each call rather than toggling existing ones. With
     * itemCount 3 and selectedIndex 1, the dots read off, on, off. A count of 0 or 1 hides the dot
     * area.
     */
    public static void updateDotIndicator(int selectedIndex, int itemCount, View parent, Context context) {
        View dotLayout = parent.findViewById(ViewIds.dotLayout);

        if (itemCount > 1) {
            LinearLayout dotContainer = parent.findViewById(ViewIds.dotContainer);
            dotContainer.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each dot gets only a left margin, so the first dot is also offset from the
                // container's start.
                lp.setMargins(Mobile11stApplication.dp5, 0, 0, 0);
                if (i == selectedIndex)
                    dot.setImageResource(DrawableIds.ic_page_f_on);
                else
                    dot.setImageResource(DrawableIds.ic_page_f_off);
                dotContainer.addView(dot, lp);
            }

            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.GONE);
        }
    }

    public static void updateListCell(Context context, JSONObject cellDO, View listItemView, int position) {
        // The title row is shown only for a non-empty "title". optString yields "" when the key is
        // missing.
        if (!"".equals(cellDO.optString("title"))) {
            TextView titleView = listItemView.findViewById(ViewIds.iv_title);
            titleView.setText(cellDO.optString("title"));
            listItemView.findViewById(ViewIds.iv_title).setVisibility(View.VISIBLE);
        } else {
            listItemView.findViewById(ViewIds.iv_title).setVisibility(View.GONE);
        }

        GlideImageView logoImageView = listItemView.findViewById(ViewIds.logo_img);
        try {
            String logoImageUrl = cellDO.optString("imageUrl");

            if (StringUtil.isNotEmpty(logoImageUrl)) {
                // Inside a try block, so a logo that fails to load is logged without breaking the
                // rest of the bind.
                logoImageView.setFlexibleWidthView(logoImageUrl);
                logoImageView.setVisibility(View.VISIBLE);
            } else {
                logoImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("CellNowDeliveryProducts", e);
        }

        // Expects a CellTag already attached to the view. It is updated in place, so listeners on
        // moreLayout, arrow and the pager all see the new data.
        CellCreator.CellTag tag = (CellCreator.CellTag) listItemView.getTag();
        tag.view = listItemView;
        tag.data = cellDO;
        tag.position = position;

        JSONObject moreJsonObject = cellDO.optJSONObject("more");
        // A "more" object switches to single-item mode, where only the first entry of "items" is
        // rendered. With 3 items, just items[0] appears and the pager is hidden.
        if (moreJsonObject != null) {
            listItemView.findViewById(ViewIds.moreLayout).setVisibility(View.VISIBLE);
            listItemView.findViewById(ViewIds.moreLayout).setTag(tag);

            TextView moreText = listItemView.findViewById(ViewIds.moreText);
            CellBinder.bindHighlightTitleStatic(moreText, moreJsonObject);

            if (cellDO.has("items") && cellDO.optJSONArray("items").length() > 0) {
                JSONObject groupDataObject = cellDO.optJSONArray("items").optJSONObject(0);
                ViewGroup itemLayout = listItemView.findViewById(ViewIds.itemProductLayout);
                // Old content is cleared first, because bindGroupCell appends to the layout.
                itemLayout.removeAllViews();
                bindGroupCell(context, itemLayout, tag, groupDataObject);
            }

            listItemView.findViewById(ViewIds.viewPagerLayout).setVisibility(View.GONE);
            listItemView.findViewById(ViewIds.itemProductLayout).setVisibility(View.VISIBLE);
        } else {
            listItemView.findViewById(ViewIds.moreLayout).setVisibility(View.GONE);
            listItemView.findViewById(ViewIds.itemProductLayout).setVisibility(View.GONE);
            listItemView.findViewById(ViewIds.viewPagerLayout).setVisibility(View.VISIBLE);
            // Without "more", pager mode is used. refreshPager reattaches the tag and restores the
            // stored page.
            refreshPager(context, cellDO, listItemView, position);
        }

        // An "adInfo" key takes precedence over "qText": when it exists but its adTitle is empty,
        // the icon is hidden even if qText is set.
        if (cellDO.has("adInfo")) {
            final String adTitleStr = cellDO.optJSONObject("adInfo").optString("adTitle");
            final String adContentStr = cellDO.optJSONObject("adInfo").optString("adText");
            if (StringUtil.isNotEmpty(adTitleStr)) {
                // 아이콘 표시
                listItemView.findViewById(ViewIds.iv_q).setVisibility(View.VISIBLE);
                // The tag's type selects what the iv_q click does: a JSONObject opens the ad
                // popup, a String goes to the caption listener.
                listItemView.findViewById(ViewIds.iv_q).setTag(cellDO.optJSONObject("adInfo"));
            } else {
                // 아이콘 미표시
                listItemView.findViewById(ViewIds.iv_q).setVisibility(View.GONE);
            }
        } else {
            if (!"".equals(cellDO.optString("qText"))) {
                // 아이콘 표시
                listItemView.findViewById(ViewIds.iv_q).setVisibility(View.VISIBLE);
                listItemView.findViewById(ViewIds.iv_q).setTag(cellDO.optString("qText"));
            } else {
                // 아이콘 미표시
                listItemView.findViewById(ViewIds.iv_q).setVisibility(View.GONE);
            }
        }

        if (StringUtil.isNotEmpty(cellDO.optString("moreUrl"))) {
            listItemView.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
            // The arrow click listener reads this tag to find "moreUrl".
            listItemView.findViewById(ViewIds.arrow).setTag(tag);
        } else {
            listItemView.findViewById(ViewIds.arrow).setVisibility(View.GONE);
        }
    }
}
