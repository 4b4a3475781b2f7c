/*
 * Builds a list cell with a swipeable, optionally auto-sliding strip of banners from
 * "introduceBannerList", plus a row of indicator dots. The adapter does not hold its data fixed:
 * it reads the list through the pager's tag, which updateListCell copies from the cell view and
 * then refreshes with notifyDataSetChanged. In this way one adapter can show new data.
 * currentBannerList picks the tagged list, or the list captured at creation, and drawDots rebuilds
 * the dots on each page change. Auto sliding follows the "autoSlideYN" flag, which counts as "Y"
 * when absent.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IntroduceBannerListCell {

    /**
     * Recreates every dot on each call and marks the one whose index equals position. With fewer
     * than two items the dot layout is set to GONE and takes no space. For example, itemSize 1
     * hides the row, and itemSize 3 with position 0 gives on, off, off.
     */
    public static void drawDots(int position, int itemSize, View convertView, Context context) {
        View dotLayout = convertView.findViewById(ViewIds.dotLayout);
        if(itemSize > 1) {
            LinearLayout dotContainer = convertView.findViewById(ViewIds.dotContainer);
            // Cleared so each page change replaces the dots instead of adding to them.
            dotContainer.removeAllViews();
            for(int i = 0; i < itemSize; i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(Mobile11stApplication.dp5,0,0,0);
                if(i == position) {
                    dot.setImageResource(DrawableIds.btn_indicator_on);
                } else {
                    dot.setImageResource(DrawableIds.btn_indicator_off);
                }
                dotContainer.addView(dot, lp);
            }
            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the cell view's tag is set, because that tag is copied to the pager and the
     * adapter reads its list from it. The copy happens before the adapter check, so even a cell
     * created without banners receives the tag.
     */
    public static void updateListCell(final Context context, JSONObject cellData, View convertView, int position) {
        AutoSlideViewPager viewPager = convertView.findViewById(ViewIds.autoslide_viewpager);
        viewPager.setTag(convertView.getTag());
        // No adapter means createListCell found a missing or empty list, so there is nothing to
        // refresh.
        if(viewPager.getAdapter() == null) {
            return;
        }
        // Makes the pager call getCount again, which now reads the newly tagged list.
        viewPager.getAdapter().notifyDataSetChanged();
        // Stopped first so that a reused cell does not carry on a slide cycle from its previous
        // data; it restarts only when the flag is "Y".
        viewPager.stopAutoSlide();
        if("Y".equals(cellData.optString("autoSlideYN", "Y"))) {
            viewPager.setAutoScrolling(true);
            viewPager.startAutoSlide(500);
        } else {
            viewPager.setAutoScrolling(false);
            viewPager.setShouldAutoSlide(false);
        }

    }
    /**
     * Returns the "introduceBannerList" of the CellTag stored on the given view. It returns
     * fallback when the tag is not a CellTag, has null data or lacks that array; for example, a
     * pager with no tag yet yields the creation-time list.
     */
    private static JSONArray currentBannerList(View viewPager, JSONArray fallback) {
        Object tag = viewPager.getTag();
        if(tag instanceof CellCreator.CellTag && ((CellCreator.CellTag) tag).data != null) {
            JSONArray list = ((CellCreator.CellTag) tag).data.optJSONArray("introduceBannerList");
            if(list != null) {
                return list;
            }
        }
        return fallback;
    }

    /**
     * Inflates the cell and, only when the banner list is non-empty, builds the pager, its page
     * callback, auto sliding and its height. Otherwise the layout is returned as inflated.
     * listener is not used.
     */
    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        LayoutInflater li = LayoutInflater.from(context);
        final View convertView = li.inflate(LayoutIds.cell_introduce_banner_list, null, false);

        JSONArray introduceBannerList = cellData.optJSONArray("introduceBannerList");
        if(introduceBannerList != null && introduceBannerList.length() > 0) {
            final AutoSlideViewPager viewPager = convertView.findViewById(ViewIds.autoslide_viewpager);

            final JSONArray items = introduceBannerList;
            // The page count and page content are read from the pager's tag, falling back to the
            // list captured at creation.
            final PagerAdapter pa = new PagerAdapter() {
                @Override
                public int getCount() {
                    try {
                        // Falls back to the creation-time list, so the count is right before
                        // updateListCell has tagged the pager. If anything throws, one page is
                        // reported.
                        return currentBannerList(viewPager, items).length();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                    return 1;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    LayoutInflater li = LayoutInflater.from(context);
                    View view = li.inflate(LayoutIds.cell_introduce_banner_item, null);

                    try {
                        // Unlike getCount, this reads the tag directly, with no fallback. If the
                        // pager has no CellTag with data, the exception is logged and the view is
                        // returned without being added to the container.
                        final JSONArray introduceBannerList = ((CellCreator.CellTag)viewPager.getTag()).data.optJSONArray("introduceBannerList");
                        final JSONObject item =  introduceBannerList.optJSONObject(position);
                        if(item!=null) {
                            GlideImageView img = view.findViewById(ViewIds.img);
                            img.setImageUrl(item.optString("lnkBnnrImgUrl"));

                            // A click handler is attached only when the item has a non-empty link
                            // URL at inflate time.
                            if(!"".equals(item.optString("dispObjLnkUrl", ""))) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickTracker.trackClickWithLog(v, new TrackingLog("click.now_info.banner"));
                                        try {
                                            // The list and item are read again from the tag at
                                            // click time, so the URL opened is the one at this
                                            // position in the current data, not the item bound
                                            // above.
                                            JSONArray introduceBannerList = ((CellCreator.CellTag)viewPager.getTag()).data.optJSONArray("introduceBannerList");
                                            JSONObject item =  introduceBannerList.optJSONObject(position);
                                            String dispObjLnkUrl = item.optString("dispObjLnkUrl", "");

                                            HbComponentManager.getInstance().openUrl(dispObjLnkUrl);

                                        } catch (Exception e) {
                                            AppLog.logException("CellIntroduceBannerList", e);
                                        }
                                    }
                                });
                            }
                            container.addView(view);
                        }
                    } catch (Exception e) {
                        AppLog.logException("CellIntroduceBannerList", e);
                    }
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int i, Object object) {
                    try {
                        ((ViewPager) container).removeView((View) object);
                    } catch (Exception e) {
                        AppLog.logException("CellIntroduceBannerList", e);
                    }
                }
            };
            viewPager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
                @Override
                public void onPageSelected2(int position, boolean isInitPage) {
                    // position is passed on as received, without reducing it by the banner count,
                    // and drawDots lights only the dot whose index equals it.
                    try {
                        // The dot count comes from the pager's current list.
                        drawDots(position, currentBannerList(viewPager, items).length(), convertView, context);
                    } catch (Exception e) {
                        AppLog.logException("CellIntroduceBannerList", e);
                    }
                }
            });
            viewPager.setAdapter(new LoopPagerAdapter(pa));
            // With "Y", which is also the default, auto scrolling is enabled, the scroll time is
            // set to 5000 and auto slide is started with 500. Any other value turns off both auto
            // scrolling and auto sliding.
            if("Y".equals(cellData.optString("autoSlideYN", "Y"))) {
                viewPager.setAutoScrolling(true);
                viewPager.setScrollTime(5000);
                viewPager.startAutoSlide(500);
            } else {
                viewPager.setAutoScrolling(false);
                viewPager.setShouldAutoSlide(false);
            }

            // The pager height keeps a 360:215 ratio against the full screen width. For example, a
            // 1080px wide screen gives 1080 * 215 / 360 = 645px whatever the density, since both
            // dp values scale by the same factor.
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0F, context.getResources().getDisplayMetrics());
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 215.0F, context.getResources().getDisplayMetrics());
            float desiredImgWidth = ScreenInfo.shared().getWidthPx();
            viewPager.getLayoutParams().height = (int) ((desiredImgWidth * height) / width);
        }

        return convertView;
    }
}
