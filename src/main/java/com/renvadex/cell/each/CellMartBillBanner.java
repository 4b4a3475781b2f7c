/*
 * Builds an auto-sliding image banner from the martBillBannerList array: a PagerAdapter makes one
 * clickable image page per entry, a LoopPagerAdapter wraps it for the AutoSlideViewPager, and
 * updateIndicators keeps a row of up to ten dots in step with the selected page. The pager height
 * is set from the screen width before any adapter is attached, so it keeps its 360:250 ratio even
 * when the list is missing.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.AutoSlideViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellMartBillBanner {
		/**
		 * Only ten dot views exist, so at most ten banners get an indicator; later pages have
		 * none.
		 */
		public static int dotIds[] = {
				ViewIds.iv_dot_01,
				ViewIds.iv_dot_02,
				ViewIds.iv_dot_03,
				ViewIds.iv_dot_04,
				ViewIds.iv_dot_05,
				ViewIds.iv_dot_06,
				ViewIds.iv_dot_07,
				ViewIds.iv_dot_08,
				ViewIds.iv_dot_09,
				ViewIds.iv_dot_10};

    public static View createBillBanner(final Context context, final JSONObject data, final CellCreator.CellClickListener clickListener){

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(LayoutIds.cell_mart_billbanner, null, false);



        final JSONArray billBannerList = data.optJSONArray("martBillBannerList");

        // The height keeps a 360:250 ratio to the screen width, e.g. a width of 1080 px gives 1080
        // * 250 / 360 = 750 px.
        int height = (int) (ScreenInfo.shared().getWidthPx() * 250f / 360f);

        View tempViewPager = view.findViewById(ViewIds.autoslide_viewpager_mart);
        tempViewPager.getLayoutParams().height = height;

        // Without a list no adapter is set, and the dots keep their layout state.
        if(billBannerList!=null) {

            PagerAdapter adapter = new PagerAdapter() {

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    try {
                        ((ViewPager) container).removeView((View) object);
                    } catch (Exception e) {
                        AppLog.logException("CellMartBillBanner", e);
                    }
                }

                @Override
                public Object instantiateItem(final ViewGroup container, final int position) {

                    final LayoutInflater inflater = LayoutInflater.from(context);
                    final View view = inflater.inflate(LayoutIds.layout_billbanner_item, null);

                    try {
                        JSONObject billBanner = billBannerList.optJSONObject(position).optJSONObject("martBillBanner");
                        if (billBanner != null) {
                            GlideImageView niv_billbanner = (GlideImageView) view.findViewById(ViewIds.niv_billbanner_item_img);
                            String bgImgUrl = billBanner.optString("lnkBnnrImgUrl");

                            niv_billbanner.setImageUrl(bgImgUrl);
                            niv_billbanner.setDefaultImageResId(DrawableIds.thum_default);

                            // The link URL is also stored on the image, keyed by the image's own
                            // id.
                            niv_billbanner.setTag(niv_billbanner.getId(), billBanner.optString("dispObjLnkUrl"));

                            // The handler sits on the whole page view, not just the image, and
                            // tracks the click before opening dispObjLnkUrl.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View targetView) {
                                    ClickTracker.trackViewClick(targetView);
                                    try {
                                        String url = billBanner.optString("dispObjLnkUrl");
                                        if (url != null) {
                                            HbComponentManager.getInstance().openUrl(url);
                                        }
                                    } catch (Exception e) {
                                        AppLog.logException("CellMartBillBanner", e);
                                    }
                                }
                            });

                            container.addView(view);

                        }
                    } catch (Exception e) {
                        AppLog.logException("CellMartBillBanner", e);
                    }


                    return view;

                }


                @Override
                public int getCount() {
                    // The page count is the raw list length; the loop adapter built below wraps
                    // this adapter for the pager.
                    return billBannerList.length();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };

            LoopPagerAdapter loopAdapter = new LoopPagerAdapter(adapter);

            int length = billBannerList.length();

            AutoSlideViewPager pager = (AutoSlideViewPager) view.findViewById(ViewIds.autoslide_viewpager_mart);
            pager.setAdapter(loopAdapter);

            pager.setOnPageChangeCb(new AutoSlideViewPager.PageSelectedCallback() {
                @Override
                public void onPageSelected2(int position, boolean checkAuto) {
                    try {
                        // The position reported by the pager is passed on with the list length as
                        // the dot count.
                        updateIndicators(view, position, billBannerList.length());
                    } catch (Exception e) {
                        AppLog.logException("CellMartBillBanner", e);
                    }
                }
            });

            // Highlights the first dot before any page change is reported.
            updateIndicators(view, 0, length);
        }
        return view;
    }

    /**
     * Shows one dot per banner, up to ten, and highlights the one at index. For example, size 3
     * and index 1 shows dots 0 to 2 with only dot 1 on and hides dots 3 to 9. A size of 0 or 1
     * hides every dot, and an index outside 0 to size - 1 leaves all visible dots off.
     */
    public static void updateIndicators(View view, int index, int size) {
            for (int i = 0; i < dotIds.length; i++) {
                if (i >= size || size <= 1) {
                    view.findViewById(dotIds[i]).setVisibility(View.GONE);
                    continue;
                }
                if (index == i) {
                    ((ImageView) view.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_on);
                } else {
                    ((ImageView) view.findViewById(dotIds[i])).setImageResource(DrawableIds.btn_indicator_off);
                }
                view.findViewById(dotIds[i]).setVisibility(View.VISIBLE);
            }

        }
}
