/*
 * Handles taps on the option-filter header. When the cell's optionFilter already carries
 * IS_REQ_LIST_URL, the panel is toggled at once through ReviewFilterBinder.refreshOptionView.
 * Otherwise the option list is first fetched from optionFilter.listUrl, and an
 * OptionFilterCallback does the toggle when the request ends. The four fields are exactly the
 * arguments that callback later replays into refreshOptionView.
 */
package com.renvadex.subfragment.product.cell;

import android.view.View;

import com.renvadex.cell.CellCreator;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

/**
 * 옵션 필터 접기·펼치기 클릭 리스너.
 */
public class FilterToggleClickListener implements View.OnClickListener {

    public final CellCreator.CellTag tag;
    public final View rootView;
    /**
     * Passed on as filterOption; when false, the option layout stays GONE even in the open state.
     */
    public final boolean hasOptions;
    public final CellCreator.CellClickListener listener;

    public FilterToggleClickListener(CellCreator.CellTag tag, View rootView,
                              boolean hasOptions, CellCreator.CellClickListener listener) {
        this.tag = tag;
        this.rootView = rootView;
        this.hasOptions = hasOptions;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        try {
            // The flag is written only by OptionFilterCallback after a successful fetch, so the
            // first tap goes to the network and later taps toggle locally.
            boolean isReqListUrl = tag.data.optJSONObject("optionFilter").optBoolean("IS_REQ_LIST_URL", false);
            if (isReqListUrl) {
                ReviewFilterBinder.refreshOptionView(tag, rootView, view, hasOptions, listener);
            } else {
                // 옵션 목록을 아직 받지 않았으면 listUrl로 요청한 뒤 펼친다
                if (tag.data.optJSONObject("optionFilter").has("listUrl")
                        && StringUtil.isNotEmpty(tag.data.optJSONObject("optionFilter").optString("listUrl"))) {
                    // The clicked header goes to the callback because refreshOptionView reads and
                    // flips its integer tag. When listUrl is missing or empty, the tap does
                    // nothing.
                    ApiCalls.startCall(
                            tag.data.optJSONObject("optionFilter").optString("listUrl"),
                            0,
                            false,
                            new OptionFilterCallback(FilterToggleClickListener.this, view)
                    );
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}
