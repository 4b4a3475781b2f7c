/*
 * Shows popular search keywords in two modes: a collapsed row that cycles through them one at a
 * time, and an expanded panel listing them all. setData reads a JSON array of header, keyword list
 * and footer, rebuilds keywordList, fills the expanded panel through populateRankList and restarts
 * the cycle through startRotation. The cycle is a self-rescheduling Runnable posted on the
 * collapsed layout, started on attach and cancelled on detach. Row clicks open the item's keyword
 * URL through HbComponentManager, while the arrow button and close text switch expandState.
 */
package com.renvadex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.data.SearchRankItem;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealTimeKeywordView extends FrameLayout implements View.OnClickListener {

    /**
     * These are instance fields, not static, so each view holds its own copies; the STATE values
     * are only compared with expandState.
     */
    public final int STATE_EXPANDED = 0;
    public final int STATE_COLLAPSED = 1;
    public final int ROTATION_DELAY_MS = 3000;

    /**
     * Index in keywordList of the next keyword the collapsed row will show; it wraps to 0 after
     * the last item and setData resets it.
     */
    public int currentIndex = 0;
    public int expandState = STATE_COLLAPSED;

    public RelativeLayout rootLayout;
    public ImageView controlButton;
    public RelativeLayout collapsedLayout;
    public LinearLayout expandedLayout;
    public LinearLayout rankListLayout;

    /**
     * The current cycle task; startRotation replaces it and onDetachedFromWindow clears it so the
     * old one can be removed from the queue.
     */
    public Runnable rotationRunnable;

    /**
     * Raw list holding SearchRankItem objects; the casts in the runnable and populateRankList rely
     * on setData adding only that type.
     */
    public ArrayList keywordList = new ArrayList();

    /**
     * Every constructor runs initViews, so the child layout exists whether the view is created in
     * code or inflated from XML.
     */
    public RealTimeKeywordView(Context context) {
        super(context);

        initViews();
    }

    public RealTimeKeywordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public RealTimeKeywordView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }

    /**
     * Removes any pending tick before posting a new runnable with no delay, so calling this again
     * replaces the cycle rather than running two at once, and the first keyword appears on the
     * next message loop pass.
     */
    public final void startRotation() {

        // Returns without scheduling when initViews did not find the collapsed layout.
        if(collapsedLayout == null) {
            return;
        }

        collapsedLayout.removeCallbacks(rotationRunnable);
        collapsedLayout.post(null);

        // Shows the next keyword in the collapsed row and reschedules itself
        rotationRunnable = new Runnable() {
            @Override
            public void run() {

                // An empty list returns without rescheduling, so the cycle stops until
                // startRotation runs again, for example after setData loads keywords or on the
                // next attach.
                if (keywordList.isEmpty()) {
                    return;
                }

                final TextView rankTextView = (TextView) rootLayout.findViewById(ViewIds.rl_real_item_collapse_item).findViewById(ViewIds.tv_realtime_keyword_item_ranking);
                final TextView keywordTextView = (TextView) rootLayout.findViewById(ViewIds.rl_real_item_collapse_item).findViewById(ViewIds.tv_realtime_keyword_item_txt);
                // The view with the number id shows the item's label, which setData sets to the
                // item's 1-based position, while the ranking view shows movement.
                final TextView labelTextView = (TextView) rootLayout.findViewById(ViewIds.rl_real_item_collapse_item).findViewById(ViewIds.tv_realtime_keyword_item_number);

                final SearchRankItem item = (SearchRankItem) keywordList.get(currentIndex);

                labelTextView.setText(item.getLabel());
                keywordTextView.setText(item.getKeyword());

                // Rank state picks the indicator: 0 up arrow with rank order, 1 down arrow with
                // rank order, 2 neutral icon and no text, 3 red "new" with no icon; any other
                // value leaves the previous tick's indicator unchanged.
                switch (item.getRankState()) {
                    case 2:
                        rankTextView.setTextColor(Color.parseColor("#999999"));
                        rankTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_home_rank_nor, 0);
                        rankTextView.setText("");
                        break;

                    case 0:
                        rankTextView.setTextColor(Color.parseColor("#999999"));
                        rankTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_home_rank_up, 0);
                        rankTextView.setText(item.getRankOrder());
                        break;

                    case 1:
                        rankTextView.setTextColor(Color.parseColor("#999999"));
                        rankTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_home_rank_down, 0);
                        rankTextView.setText(item.getRankOrder());
                        break;

                    case 3:
                        rankTextView.setTextColor(Color.parseColor("#f62e3d"));
                        rankTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        rankTextView.setText("new");
                        break;

                }

                // Advances after rendering; with 10 keywords the index runs 0 to 9 and then wraps
                // to 0, so the eleventh tick shows the first keyword again.
                currentIndex++;
                if (currentIndex >= keywordList.size()) {
                    currentIndex = 0;
                }

                // The shown item is kept as the root's tag, and the click handler reads the tag,
                // so a click opens whichever keyword is currently visible.
                rootLayout.setTag(item);
                rootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View vie) {
                        ClickTracker.trackClick(vie);
                        // The root opens a link only while collapsed; in expanded mode the rows
                        // built by populateRankList carry their own listeners.
                        if(expandState != STATE_EXPANDED) {
                            SearchRankItem item = (SearchRankItem) vie.getTag();
                            if(item != null) {
                                String linkUrl = item.getLinkUrlWithKeyword();
                                if(linkUrl != null) {
                                    HbComponentManager.getInstance().openUrl(linkUrl);
                                }
                            }
                        }
                    }
                });

                // When Intro.instance.wasPaused is true the runnable does not repost itself, which
                // ends the cycle until startRotation is called again, such as on the next attach.
                if (!Intro.instance.wasPaused) {
                    collapsedLayout.postDelayed(rotationRunnable, ROTATION_DELAY_MS);
                }
            }
        };

        collapsedLayout.postDelayed(rotationRunnable, 0);
    }

    /**
     * Shows the rotating row, hides the full list and swaps the arrow icon; the rotation is not
     * stopped, so it keeps updating the row while it is hidden.
     */
    public final void collapse() {
        if (expandState == STATE_COLLAPSED) {
            return;
        }

        collapsedLayout.setVisibility(View.VISIBLE);
        expandedLayout.setVisibility(View.GONE);
        controlButton.setImageResource(DrawableIds.bt_home_arrow_real);

        expandState = STATE_COLLAPSED;
    }

    /**
     * The early return means repeated calls leave visibility and the icon untouched; like
     * collapse, this does not touch the rotation.
     */
    public final void expand() {
        if (expandState == STATE_EXPANDED) {
            return;
        }

        collapsedLayout.setVisibility(View.GONE);
        expandedLayout.setVisibility(View.VISIBLE);
        controlButton.setImageResource(DrawableIds.bt_home_arrow_real2);

        expandState = STATE_EXPANDED;
    }

    /**
     * Inflating with attachToRoot false returns the inflated RelativeLayout itself rather than
     * this FrameLayout, so rootLayout refers to the child that addView then attaches.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        rootLayout = (RelativeLayout) inflater.inflate(LayoutIds.layout_real_time_keyword, this, false);
        addView(rootLayout);

        controlButton = (ImageView) rootLayout.findViewById(ViewIds.iv_realtime_keyword_control_btn);
        // The arrow and the close text both route to this view's onClick, which tells them apart
        // by id.
        controlButton.setOnClickListener(this);

        collapsedLayout = (RelativeLayout) rootLayout.findViewById(ViewIds.rl_realtime_keyword_collapse);
        expandedLayout = (LinearLayout) rootLayout.findViewById(ViewIds.ll_realtime_keyword_expand);

        rankListLayout = (LinearLayout) rootLayout.findViewById(ViewIds.ll_realtime_keyword_rank_list);
        View closeView = rootLayout.findViewById(ViewIds.tv_realtime_expand_close);
        closeView.setOnClickListener(this);

        expandState = STATE_COLLAPSED;
    }

    /**
     * Rebuilds the expanded list from scratch, with one freshly inflated row per keyword in list
     * order.
     */
    public final void populateRankList() {
        if(rankListLayout != null) {
            rankListLayout.removeAllViews();
        }
        // The loop is 1-based so i doubles as the displayed number; item i sits at index i - 1, so
        // three keywords give rows 1, 2 and 3 for indices 0, 1 and 2.
        for (int i = 1; i <= keywordList.size(); i++) {
            // Inflating with a null parent means the row's own layout_ attributes are not applied
            // by inflate.
            TouchEffectRelativeLayout itemView = (TouchEffectRelativeLayout) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_real_time_keyword_item, null);
            SearchRankItem item = (SearchRankItem) keywordList.get(i - 1);

            TextView numberView = (TextView) itemView.findViewById(ViewIds.tv_realtime_keyword_item_number);
            numberView.setText(Integer.toString(i));

            TextView keywordView = (TextView) itemView.findViewById(ViewIds.tv_realtime_keyword_item_txt);
            // Forces the normal style with the default typeface, whatever the row layout declares.
            keywordView.setTypeface(null, Typeface.NORMAL);
            keywordView.setText(item.getKeyword());

            TextView rankingView = (TextView) itemView.findViewById(ViewIds.tv_realtime_keyword_item_ranking);
            switch (item.getRankState()) {
                case 2:
                    rankingView.setTextColor(Color.parseColor("#999999"));
                    rankingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_home_rank_nor, 0);
                    rankingView.setText("");
                    break;

                case 0:
                    rankingView.setTextColor(Color.parseColor("#999999"));
                    rankingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_home_rank_up, 0);
                    rankingView.setText(item.getRankOrder());
                    break;

                case 1:
                    rankingView.setTextColor(Color.parseColor("#999999"));
                    rankingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_home_rank_down, 0);
                    rankingView.setText(item.getRankOrder());
                    break;

                // Unlike the rotating row, state 3 here leaves the compound drawables as inflated,
                // since each row is new and has no earlier indicator to clear.
                case 3:
                    rankingView.setTextColor(Color.parseColor("#f62e3d"));
                    rankingView.setText("new");
                    break;

            }


            // Rows are inflated and filled even when the container is missing; they are only
            // attached and given click handling when it exists.
            if(rankListLayout != null) {
                itemView.setTag(item);
                rankListLayout.addView(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View vie) {

                        ClickTracker.trackClick(vie);
                        if(vie.getId() == ViewIds.tv_realtime_keyword_date) {
                            return;
                        }
                        SearchRankItem item = (SearchRankItem) vie.getTag();
                        if(item != null) {
                            String linkUrl = item.getLinkUrlWithKeyword();
                            if(linkUrl != null) {
                                HbComponentManager.getInstance().openUrl(linkUrl);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Locks the view in expanded mode: it expands, then hides the arrow and the close text and
     * drops the close listener, leaving no control that collapses it; setData uses this on
     * tablets.
     */
    public final void hideExpandControls() {
        expand();
        controlButton.setVisibility(View.GONE);
        rootLayout.findViewById(ViewIds.tv_realtime_expand_close).setVisibility(View.GONE);
        rootLayout.findViewById(ViewIds.tv_realtime_expand_close).setOnClickListener(null);
    }

    public final void toggleExpand() {
        if (expandState == STATE_EXPANDED) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Starting on attach pairs with the cancel in onDetachedFromWindow, so a view added back
        // to a window resumes cycling; exceptions are logged instead of thrown.
        try {
            super.onAttachedToWindow();

            startRotation();
        } catch (Exception e) {
            Logger.logException("RealTimeKeywordView", e);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        int id = view.getId();
        // Only the arrow and the close text are handled; clicks from views with other ids are
        // tracked and otherwise ignored.
        if (id == ViewIds.iv_realtime_keyword_control_btn) {
            if (expandState == STATE_COLLAPSED) {
                JSONObject clickCodeObject = (JSONObject) view.getTag();
            }
            toggleExpand();
        } else if (id == ViewIds.tv_realtime_expand_close) {
            collapse();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            // Removing the pending tick and clearing the field keeps the cycle from running while
            // the view is off the window.
            collapsedLayout.removeCallbacks(rotationRunnable);
            collapsedLayout.post(null);
            rotationRunnable = null;

            super.onDetachedFromWindow();
        } catch (Exception e) {
            Logger.logException("RealTimeKeywordView", e);
        }
    }

    /**
     * Expects data.popularKeywordArea to hold at least three objects: index 0 is the header with
     * title and clickCodeInfo, index 1 carries popularKeywordList and index 2 the footer with
     * openLayerBottom.
     */
    public void setData(JSONObject data) {

        if(data == null) {
            return;
        }

        // Only a null data object is checked; the array and its first three elements must be
        // present, or the calls that follow throw.
        JSONArray popularKeywordAreaArray = data.optJSONArray("popularKeywordArea");
        JSONObject popularKeywordAreaObject = popularKeywordAreaArray.optJSONObject(0);
        JSONObject openLayerHeaderObject = popularKeywordAreaObject.optJSONObject("openLayerHeader");
        if(openLayerHeaderObject != null) {
            TextView layerHeaderView = (TextView) findViewById(ViewIds.tv_realtime_keyword_expand_title);
            layerHeaderView.setText(openLayerHeaderObject.optString("title"));
            // The clickCodeInfo object is stored as the arrow button's tag, where onClick reads it
            // back.
            controlButton.setTag(openLayerHeaderObject.optJSONObject("clickCodeInfo"));
        }
        popularKeywordAreaObject = popularKeywordAreaArray.optJSONObject(1);
        JSONArray popularKeywordListArray = popularKeywordAreaObject.optJSONArray("popularKeywordList");
        // When the keyword list is absent, the previous keywords, rows and rotation are kept as
        // they were.
        if(popularKeywordListArray != null) {
            if(keywordList != null && !keywordList.isEmpty()) {
                keywordList.clear();
            }
            // Restarting from the first keyword keeps the index from pointing past the end of a
            // shorter new list.
            currentIndex = 0;
            JSONObject popularKeywordObject;
            for(int i = 0; i < popularKeywordListArray.length(); i++) {
                // Each entry wraps its data under popularKeyword; entries without it are skipped
                // but still use up a position, so if entry 1 of three lacks it, the items get
                // labels 1 and 3.
                popularKeywordObject = popularKeywordListArray.optJSONObject(i).optJSONObject("popularKeyword");
                if(keywordList == null || popularKeywordObject == null) {
                    continue;
                }
                SearchRankItem item = new SearchRankItem();
                item.readJson(popularKeywordObject);
                item.setLabel(Integer.toString(i+1));
                keywordList.add(item);
            }

            // The panel is rebuilt before the cycle restarts; startRotation removes the old
            // runnable first, so one cycle runs over the new list.
            populateRankList();
            startRotation();
        }


        popularKeywordAreaObject = popularKeywordAreaArray.optJSONObject(2);
        JSONObject openLayerBottomObject = popularKeywordAreaObject.optJSONObject("openLayerBottom");
        if(openLayerBottomObject != null) {
            TextView dateView = (TextView) findViewById(ViewIds.tv_realtime_keyword_date);
            dateView.setText(openLayerBottomObject.optString("title"));
        }

        // On tablets the view stays expanded and its collapse controls are hidden.
        if(Mobile11stApplication.isTablet) {
            hideExpandControls();
        }


    }
}
