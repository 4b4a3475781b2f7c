/*
 * Builds and refreshes a search-result cell with a collapsible row of filter chips, a
 * selected-filter label and a one-time guide bubble. createListCell inflates the layout, clears
 * the remembered scroll when the keyword changed, runs the guide, then binds the filter view. The
 * toggle and chip click handlers feed back into updateFilterView and scrollToSelectedFilter.
 * Static fields outlive any single cell: the last keyword, the saved horizontal offset and the
 * open state. A chip tap saves them before opening its link, so the rebuilt cell comes back open
 * and at the same scroll. The guide is gated by a stored preference and the static guideShown
 * flag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.renvadex.AnimationResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PersonalFilterCell {
    public static String logTag = "CellSearchPersonalFilter";
    /**
     * Horizontal offset of the chip row, saved when a chip is tapped. Zero means nothing is saved,
     * and bindFilterView then scrolls to the selected chip instead.
     */
    public static int scrollPosition = 0;
    /**
     * Keyword for which scrollPosition was saved; createListCell compares it against the incoming
     * kwd.
     */
    public static String lastKeyword = "";
    /**
     * Set when the guide animation is first scheduled, so later calls in the same process skip it.
     */
    public static boolean guideShown = false;
    /**
     * Remembered open state of the filter area, written by animated toggles and chip taps. When
     * true it overrides the server's filterOpenYN in bindFilterView.
     */
    public static boolean filterExpanded = false;

    public static String getLogTag() {
        return logTag;
    }

    public static int getScrollPosition() {
        return scrollPosition;
    }

    public static void setScrollPosition(int scrollPosition) {
        PersonalFilterCell.scrollPosition = scrollPosition;
    }

    public static void setLastKeyword(String lastKeyword) {
        PersonalFilterCell.lastKeyword = lastKeyword;
    }

    public static void setFilterExpanded(boolean filterExpanded) {
        PersonalFilterCell.filterExpanded = filterExpanded;
    }

    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener listener) {
        LayoutInflater li = LayoutInflater.from(context);
        View cellView = li.inflate(LayoutIds.cell_search_personal_filter, null, false);
        String kwd = data.optString("kwd", "");

        // The keyword is reset to "" rather than to kwd, so it only matches again after a chip tap
        // stores it. For example, an offset of 240 saved for one keyword becomes 0 when a
        // different keyword arrives.
        if (!lastKeyword.equals(kwd)) {
            // 이전 검색어와 달라졌다면 저장했던 스크롤 정보를 초기화한다.
            setLastKeyword("");
            setScrollPosition(0);
        }

        showGuidePopup(context, data, cellView);

        bindFilterView(context, data, cellView);
        return cellView;
    }

    public static void updateListCell(Context context, final JSONObject data, View cellView, int position) {
        // ANIMATION_STARTED is put into this same data object by the guide's delayed runnable.
        // When a reused view is rebound to that data, the bubble is hidden so it does not show
        // again.
        if (data.optBoolean("ANIMATION_STARTED", false)) {
            cellView.findViewById(ViewIds.guideWrap).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the button's selected state, the filter area's visibility and the title colour to match
     * expanded. Only when anim is true does it also record filterExpanded and run the 150 ms
     * morph, so non-animated calls leave the static state untouched.
     */
    public static void updateFilterView(Context context, final View cellView, final boolean expanded, final boolean anim) {
        View filterButton = cellView.findViewById(ViewIds.filterBtn);
        if (expanded) {
            filterButton.setSelected(true);
            cellView.findViewById(ViewIds.filterWrap).setVisibility(View.VISIBLE);
            ((TextView) filterButton.findViewById(ViewIds.filterTitle)).setTextColor(Color.parseColor("#5676da"));
        } else {
            filterButton.setSelected(false);
            cellView.findViewById(ViewIds.filterWrap).setVisibility(View.GONE);
            ((TextView) filterButton.findViewById(ViewIds.filterTitle)).setTextColor(Color.parseColor("#666666"));
        }

        if (anim) {
            if (expanded) {
                setFilterExpanded(true);
            } else {
                setFilterExpanded(false);
            }
            // The chip row is scrolled to the selected chip only after the expand morph ends, when
            // the chips have their final positions.
            MorphAnimation.startMorphWithModeAndDuration(cellView.findViewById(ViewIds.filterWrap), 2, 150).setEndListener(new MorphAnimation.MorphEndListener() {
                @Override
                public void onFinished() {
                    try {
                        if (expanded) {
                            revealSelectedFilter(context, cellView, true, true);
                        }
                    } catch (Exception e) {
                        AppLog.logException(getLogTag(), e);
                    }
                }
            });
        }
    }

    public static void scrollHorizontallyTo(final HorizontalScrollView scrollView, final View item, final boolean smooth) {
        // Centres the item in the screen width. For example, with a 1080 px screen and an item
        // whose right edge is at 1500 px and width is 200 px, the offset is 1500 - 540 = 960, then
        // 960 - 100 = 860. That places the item's centre, 1400, at 860 + 540. The clamp to zero
        // happens before the half-width is subtracted.
        int scrollX = item.getRight() - ScreenInfo.shared().getWidthPx() / 2;
        scrollX = Math.max(scrollX, 0);

        scrollX -= item.getWidth() / 2;

        if (smooth) {
            scrollView.smoothScrollTo(scrollX, 0);
        } else {
            scrollView.scrollTo(scrollX, 0);
        }
    }

    /**
     * Thin wrapper that scrollToSelectedFilter posts when anim is set.
     */
    public static void scrollFilterItemIntoView(final HorizontalScrollView scrollView, final View item, final boolean smooth) {
        scrollHorizontallyTo(scrollView, item, smooth);
    }

    // 선택된 필터 항목이 화면 밖에 있으면 보이도록 스크롤한다.
    public static void scrollToSelectedFilter(final Context context, final View cellView, final boolean smooth, boolean anim) {
        final ViewGroup itemList = (ViewGroup) cellView.findViewById(ViewIds.filterList);
        final HorizontalScrollView scrollView = (HorizontalScrollView) cellView.findViewById(ViewIds.filterScroll);

        int count = itemList.getChildCount();
        for (int i = 0; i < count; i++) {
            final View item = itemList.getChildAt(i);
            if (item.isSelected()) {
                // Screen width stands in for the viewport width. The chip is treated as off screen
                // if its right edge passes scrollX plus the screen width, or its left edge is left
                // of scrollX; a visible chip is not moved.
                if (item.getRight() > scrollView.getScrollX() + ScreenInfo.shared().getWidthPx() || item.getLeft() < scrollView.getScrollX()) {
                    if (anim) {
                        // With anim, the scroll is posted to the cell's queue so it runs after the
                        // current layout pass.
                        cellView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    scrollFilterItemIntoView(scrollView, item, smooth);
                                } catch (Exception e) {
                                    AppLog.logException(getLogTag(), e);
                                }
                            }
                        });
                    } else {
                        scrollHorizontallyTo(scrollView, item, smooth);
                    }
                }
                // Only the first selected chip is considered.
                break;
            }
        }
    }

    /**
     * Same as updateFilterView; the toggle handler calls it.
     */
    public static void applyFilterState(Context context, View cellView, boolean expanded, boolean anim) {
        updateFilterView(context, cellView, expanded, anim);
    }

    /**
     * Same as scrollToSelectedFilter; the morph end listener and the pre-draw restore call it.
     */
    public static void revealSelectedFilter(Context context, View cellView, boolean smooth, boolean anim) {
        scrollToSelectedFilter(context, cellView, smooth, anim);
    }

    public static void bindFilterView(final Context context, final JSONObject data, final View cellView) {
        View filterButton = cellView.findViewById(ViewIds.filterBtn);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The button's selected state mirrors whether the area is open. The click
                    // flips it to !selected, and the tracking label is chosen from the state
                    // before the flip.
                    boolean selected = view.isSelected();

                    if (selected) {
                        ClickTracker.sendLog(view, new TrackingLog("click.sexage.open"));
                    } else {
                        ClickTracker.sendLog(view, new TrackingLog("click.sexage.close"));
                    }
                    applyFilterState(context, cellView, !selected, true);

                    // The arrow turns from 180 to 360 degrees about its own centre over 200 ms in
                    // either direction.
                    RotateAnimation rotateAni = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAni.setDuration(200);
                    view.findViewById(ViewIds.filterArrow).startAnimation(rotateAni);
                } catch (Exception ex) {
                    AppLog.logThrowable(ex);
                }
            }
        });

        ((TextView) filterButton.findViewById(ViewIds.filterTitle)).setText(data.optString("filterTitle", ""));

        boolean expanded = false;

        // A remembered open state wins over the server flag. Otherwise only filterOpenYN "Y" opens
        // the area, and any other value, or a missing one, keeps it closed.
        if (filterExpanded) {
            updateFilterView(context, cellView, true, false);
            expanded = true;
        } else {
            expanded = "Y".equals(data.optString("filterOpenYN"));
            updateFilterView(context, cellView, expanded, false);
        }

        ((TextView) cellView.findViewById(ViewIds.filterAddText)).setText(data.optString("filterAddText"));

        final JSONArray filters = data.optJSONArray("filterList");
        // With a missing or empty filterList, no chips are added and no scroll restore is set up.
        if (filters != null && filters.length() > 0) {
            ViewGroup itemList = (ViewGroup) cellView.findViewById(ViewIds.filterList);

            int count = filters.length();
            for (int i = 0; i < count; i++) {
                final JSONObject item = filters.optJSONObject(i);

                LayoutInflater li = LayoutInflater.from(context);
                // Inflating against itemList without attaching gives layout params of the parent's
                // type, so the MarginLayoutParams cast works. Every chip after the first gets an 8
                // dp left margin.
                View filterItem = li.inflate(LayoutIds.cell_search_personal_filter_item, itemList, false);
                if (i > 0) {
                    ((ViewGroup.MarginLayoutParams) filterItem.getLayoutParams()).leftMargin = (int) LayoutUtil.dpToPx(8.0f, context);
                }

                TextView textView = (TextView) filterItem.findViewById(ViewIds.text);
                final int index = i;
                textView.setText(item.optString("text"));

                // A selected chip gets the filled background and white text, and copies its text
                // to the selected-filter label. It is also marked selected, which
                // scrollToSelectedFilter looks for.
                if ("Y".equals(item.optString("selectedYN", "N"))) {
                    textView.setBackgroundResource(DrawableIds.bt_filter_);
                    textView.setTextColor(Color.parseColor("#ffffff"));

                    ((TextView) cellView.findViewById(ViewIds.selectedFilterText)).setText(item.optString("text"));
                    filterItem.setSelected(true);
                } else {
                    textView.setBackgroundResource(DrawableIds.bt_filter_stroke);
                    textView.setTextColor(Color.parseColor("#333333"));
                }

                filterItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The list position comes from the CellTag on the cell view and is
                            // sent with the chip's JSON and index for tracking.
                            CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();

                            ClickTracker.sendLog(view, new TrackingLog(item, tag.position, index));

                            // The offset and keyword are saved before the link opens, so a rebuilt
                            // cell for the same keyword restores this scroll.
                            int scrollX = ((HorizontalScrollView) cellView.findViewById(ViewIds.filterScroll)).getScrollX();
                            setScrollPosition(scrollX);
                            setLastKeyword(data.optString("kwd"));

                            String url = item.optString("url");
                            // The suffix is appended with no separator, and a "refresh" link type
                            // then adds "/nopush" after it.
                            url +="KEEP_LIST_POSITION";

                            String linkType = item.optString("linkType");
                            if("refresh".equals(linkType)) {
                                url += "/nopush";
                            }

                            // Keeps the area open in the cell built after the link.
                            setFilterExpanded(true);
                            HbComponentManager.getInstance().openAppLink(url);
                        } catch (Exception e) {
                            AppLog.logException(getLogTag(), e);
                        }
                    }

                });

                itemList.addView(filterItem);
            }

            final HorizontalScrollView scrollView = (HorizontalScrollView) cellView.findViewById(ViewIds.filterScroll);
            final Context fContext = context;
            // Scroll restore runs only when the area starts open, since a hidden row has nothing
            // to position.
            if (expanded && scrollView.getViewTreeObserver() != null) {
                ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            // A saved offset above zero is restored exactly. Otherwise the
                            // selected chip is centred without animation.
                            if (getScrollPosition() > 0) {
                                scrollView.scrollTo(getScrollPosition(), 0);
                            } else {
                                revealSelectedFilter(fContext, cellView, false, false);
                            }
                        } catch (Exception e) {
                            AppLog.logException(getLogTag(), e);
                        }
                        // Returning true lets each frame draw, and the listener fires on every
                        // pre-draw until it is removed.
                        return true;
                    }
                };
                scrollView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                final ViewTreeObserver.OnPreDrawListener fPreDrawListener = preDrawListener;

                // The listener is removed after 100 ms, so the restore covers only the first
                // frames and does not override later user scrolling.
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (fPreDrawListener != null) {
                                scrollView.getViewTreeObserver().removeOnPreDrawListener(fPreDrawListener);
                            }
                        } catch (Exception e) {
                            AppLog.logException(getLogTag(), e);
                        }
                    }
                }, 100);
            }
        }
    }

    public static void showGuidePopup(final Context context, final JSONObject data, final View cellView) {
        // Nothing is shown if the preference already records the guide or guideText is empty; the
        // bubble is hidden in both cases.
        if ((SharedPreferencesUtil.getBoolean(Intro.instance.getApplicationContext(), "SEARCH_PERSONAL_FILTER_GUIDE_POPUP", false))
                || ("".equals(data.optString("guideText", "")))) {
            cellView.findViewById(ViewIds.guideWrap).setVisibility(View.GONE);
            return;
        }

        // The flag is stored before the animation starts, so any later cell returns early above.
        SharedPreferencesUtil.putBoolean(Intro.instance.getApplicationContext(), "SEARCH_PERSONAL_FILTER_GUIDE_POPUP", true);

        if (!guideShown) {
            guideShown = true;

            final String guideText = data.optString("guideText");

            ((TextView) cellView.findViewById(ViewIds.guideText)).setText(guideText);
            // Requests layout so the bubble is measured with the new text before it morphs in.
            cellView.findViewById(ViewIds.guideText).requestLayout();

            final Context finalContext = context;
            // After 500 ms the data is marked ANIMATION_STARTED and the bubble morphs in. The
            // arrow then bounces, and 4 s later the bubble is hidden if still visible.
            cellView.postDelayed(new Runnable() {
                public void run() {
                    try {
                        data.put("ANIMATION_STARTED", true);
                        cellView.findViewById(ViewIds.guideWrap).setVisibility(View.VISIBLE);
                        MorphAnimation morphAnimation = MorphAnimation.startMorph(cellView.findViewById(ViewIds.guideWrap));
                        morphAnimation.setEndListener(new MorphAnimation.MorphEndListener() {
                            @Override
                            public void onFinished() {
                                try {
                                    Animation bounceAni = AnimationUtils.loadAnimation(finalContext, AnimationResources.bounce);
                                    cellView.findViewById(ViewIds.guideArrow).startAnimation(bounceAni);

                                    // 4초 후 자동 사라짐
                                    cellView.postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                // The bubble may already be hidden by
                                                // updateListCell; it is morphed out only if still
                                                // visible.
                                                if (cellView.findViewById(ViewIds.guideWrap).getVisibility() == View.VISIBLE) {
                                                    cellView.findViewById(ViewIds.guideWrap).setVisibility(View.GONE);
                                                    MorphAnimation.startMorph(cellView.findViewById(ViewIds.guideWrap));
                                                }
                                            } catch (Exception ex) {
                                                AppLog.logThrowable(ex);
                                            }
                                        }
                                    }, 4000);
                                } catch (Exception ex) {
                                    AppLog.logThrowable(ex);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLog.logException(getLogTag(), e);
                    }
                }
            }, 500);
        }
    }

}
