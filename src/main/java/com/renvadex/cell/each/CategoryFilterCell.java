/*
 * Renders a category filter cell: a title bar, then one row per filter attribute, each row with up
 * to four toggleable values. Toggling writes "Y" or "N" into each value's selectedYn field in the
 * JSON itself, so the JSON carries the selection. Attributes with more than four values get a more
 * button, which opens a dialog through FilterMoreClickListener and rebinds the row when the dialog
 * is dismissed. The search button runs GoSearchTask, which collects the selected attrValueNo
 * entries from holder.data into the link URL and opens it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryFilterCell {
    public static View createCategoryFilterContent(final Context context, final JSONObject rootObj, View parentView) {
        LayoutInflater newInflater = LayoutInflater.from(context);
        // Returned unbound; callers pass it to bindFilterContent and then add it to a container.
        View rootView = newInflater.inflate(R.layout.cell_category_filter_content, null);
        return rootView;
    }

    public static void bindFilterContent(final Context context, final JSONObject rootObj, View rootView) {
        try {
            final TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_category_filter_content_title);
            tvTitle.setText(rootObj.optString("fltrAttrNm"));

            JSONArray filterValues = rootObj.optJSONArray("ctgrFltrAttrValue");
            // With no value array the count stays 0. The slot loop is then skipped, the slots keep
            // their earlier state and the more button is hidden.
            int filterCount = 0;
            if (filterValues != null) {
                filterCount = filterValues.length();
            }
            JSONObject filterValue = null;

            if (filterValues != null) {
                // There are always four slots, matching filterSelectIds. Values past the fourth
                // can be reached only through the more dialog.
                for (int i = 0; i < 4; i++) {
                    View vgSelect = (LinearLayout) rootView.findViewById(filterSelectIds[i]);
                    filterValue = filterValues.optJSONObject(i);
                    // Example: with 3 values, slots 0 to 2 are bound and slot 3 is made INVISIBLE.
                    // The hidden slot keeps its space, so the other slots keep their positions.
                    if (i < filterCount) {
                        vgSelect.setVisibility(View.VISIBLE);
                        TextView tvName = (TextView) vgSelect.findViewById(R.id.tv_category_filter_txt);
                        tvName.setText(filterValue.optString("attrValueNm"));

                        // 카테고리 필터값의 선택 여부 표시
                        if ("Y".equals(filterValue.optString("selectedYn"))) {
                            vgSelect.findViewById(R.id.iv_category_filter_chk).setSelected(true);
                            vgSelect.findViewById(R.id.tv_category_filter_txt).setSelected(true);
                        } else {
                            vgSelect.findViewById(R.id.iv_category_filter_chk).setSelected(false);
                            vgSelect.findViewById(R.id.tv_category_filter_txt).setSelected(false);
                        }

                        // The value object itself is stored as the tag, so the click handler
                        // changes this same JSON, which GoSearchTask later reads.
                        vgSelect.setTag(filterValue);

                        vgSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ClickTracker.trackClick(v);

                                    JSONObject filterValueNo = (JSONObject) v.getTag();
                                    // The toggle reads the current selectedYn, flips it in the
                                    // JSON and sets the check icon and the text to match. The two
                                    // can only drift apart if the JSON is changed elsewhere
                                    // without a rebind.
                                    if ("Y".equals(filterValueNo.optString("selectedYn"))) {
                                        // 필터 값이 선택된 상태에서 다시 클릭하면 이전 선택한 값이 제거된다.
                                        // 그리고 그 값이 제거 되었음을 나타내기 위해 selectedYn 을 N으로 세팅
                                        filterValueNo.put("selectedYn", "N");
                                        v.findViewById(R.id.iv_category_filter_chk).setSelected(false);
                                        v.findViewById(R.id.tv_category_filter_txt).setSelected(false);
                                    } else {
                                        // 필터 값이 선택되지 않은 상태에서 클릭하면
                                        // 이 항목이 선택되었음을 나타내기 위해 selectedYn 을 Y 로 세팅
                                        filterValueNo.put("selectedYn", "Y");
                                        v.findViewById(R.id.iv_category_filter_chk).setSelected(true);
                                        v.findViewById(R.id.tv_category_filter_txt).setSelected(true);
                                    }
                                } catch (Exception e) {
                                    AppLog.logException("CellCtgrFilter", e);
                                }
                            }
                        });
                    } else {
                        vgSelect.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // 필터 값이 4개보다 많으면 팝업이 나타나 좀더 자세한 필터 값 변경이 가능하게 한다.
            if (filterCount > 4) {
                rootView.findViewById(R.id.iv_category_filter_content_more).setVisibility(View.VISIBLE);
                // parent 노드를 태그에 넣어 팝업에서 사용자가 필터 값을 변경했을 때 사용할 수 있도록 한다.
                rootView.findViewById(R.id.iv_category_filter_content_more).setTag(rootObj);

                // The listener keeps this row view, so the dialog's result is rebound into the
                // same row.
                rootView.findViewById(R.id.iv_category_filter_content_more)
                        .setOnClickListener(new FilterMoreClickListener(context, rootView));
            } else {
                rootView.findViewById(R.id.iv_category_filter_content_more).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLog.logException("CellCtgrFilter", e);
        }
    }


    public static View createListCell(final Context context, final JSONObject rootObj,
                                      final CellCreator.CellClickListener cellClickListener) {
        LayoutInflater newInflater = LayoutInflater.from(context);
        // The cell layout holds the title bar, the container of filter rows and the search button.
        View rootView = newInflater.inflate(R.layout.cell_category_filter, null, false);

        try {
            CellCreator.CellTag holder = new CellCreator.CellTag(rootView, rootObj, 0, 0, 0, 0, 0);
            rootView.setTag(holder);
            // The search button carries the same holder, so its handler gets the cell data from
            // the tag and not from a captured variable.
            rootView.findViewById(R.id.tv_category_filter_go_search).setTag(holder);

            rootView.findViewById(R.id.tv_category_filter_go_search)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v);

                                final CellCreator.CellTag holder = (CellCreator.CellTag) v.getTag();
                                // A new task starts on each tap. onPreExecute disables the button
                                // until onPostExecute enables it again.
                                new GoSearchTask(context, holder, cellClickListener).execute();

                            } catch (Exception e) {
                                AppLog.logException("CellCtgrFilter", e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLog.logException("CellCtgrFilter", e);
        }

        return rootView;
    }

    public static void updateListCell(final Context context, final JSONObject rootObj, View listRow, int position) {
        try {

            CategoryTitleBarCell.bindTitleBar(context, rootObj, listRow);

            LinearLayout container = (LinearLayout) listRow.findViewById(R.id.container);
            // Clearing first keeps a rebind or a recycled row from piling up duplicate filter
            // rows.
            container.removeAllViews();

            JSONArray items = rootObj.optJSONArray("items");
            if (items != null) {
                View filterView = null;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    // A fresh view is inflated and bound for every attribute on each update; no
                    // row views are reused.
                    filterView = createCategoryFilterContent(context, item, null);
                    bindFilterContent(context, item, filterView);
                    container.addView(filterView);
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellCtgrFilter", e);
            // Rows added before a failure stay in the container.
            return;
        }
    }


    /**
     * Runs the search in three phases. The listener is notified and the button is disabled on the
     * UI thread, the link is built in the background, then the listener is notified again, the
     * button is enabled and the link is opened.
     */
    public static class GoSearchTask extends AsyncTask<Void, Void, String> {

        public Context context;
        /**
         * The holder's view is the cell root that holds the search button; its data is the filter
         * JSON that is scanned for selections.
         */
        public CellCreator.CellTag holder;
        public CellCreator.CellClickListener cellClickListener;

        public GoSearchTask(Context context, CellCreator.CellTag holder, CellCreator.CellClickListener cellClickListener) {
            this.context = context;
            this.holder = holder;
            this.cellClickListener = cellClickListener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                if (cellClickListener != null) {
                    // Code 1 marks the start of the search; openSearchResult sends code 2 when it
                    // ends.
                    cellClickListener.onCellClick(holder, 0, 1);
                }

                holder.view.findViewById(R.id.tv_category_filter_go_search).setEnabled(false);

            } catch (Exception e) {
                AppLog.logException("CellCtgrFilter", e);
            }
        }

        @Override
        public String doInBackground(Void... params) {
            // Only JSON reads and string work happen here; no view is touched off the UI thread.
            return buildLinkUrl(params);
        }

        @Override
        public void onPostExecute(String linkUrl) {
            openSearchResult(linkUrl);
        }

        /**
         * Walks each attribute's values and appends the attrValueNo of every selected one,
         * followed by a comma. Example: with 101 and 205 selected, "...attrs={{appAttributes}}"
         * becomes "...attrs=101,205,". With nothing selected, the placeholder is replaced by an
         * empty string.
         */
        public String buildLinkUrl(Void... params) {
            String linkUrl = "";
            try {
                String attrValueNo = "";

                // 선택된 필터 값 리스트를 만든다.
                JSONArray items = holder.data.optJSONArray("items");
                if (items != null) {
                    for (int i = 0, cnt = items.length(); i < cnt; i++) {
                        JSONArray ctgrFltrAttrValues = items.optJSONObject(i).optJSONArray("ctgrFltrAttrValue");
                        if (ctgrFltrAttrValues != null) {
                            for (int j = 0, cnt2 = ctgrFltrAttrValues.length(); j < cnt2; j++) {
                                JSONObject fValue = ctgrFltrAttrValues.optJSONObject(j);
                                if ("Y".equals(fValue.optString("selectedYn"))) {
                                    attrValueNo += (fValue.optString("attrValueNo") + ",");
                                }
                            }
                        }
                    }
                }

                // 링크 url 에 필터 값 리스트를 넣는다.
                String srchLnkFull = holder.data.optString("linkUrl");
                // A missing linkUrl gives an empty string, so nothing is opened afterwards. Any
                // exception also leaves the result empty.
                linkUrl = srchLnkFull.replace("{{appAttributes}}", attrValueNo);
            } catch (Exception e) {
                AppLog.logException("CellCtgrFilter", e);
            }
            return linkUrl;
        }

        public void openSearchResult(String linkUrl) {
            try {
                if (cellClickListener != null) {
                    cellClickListener.onCellClick(holder, 0, 2);
                }

                // Enabled again whatever the outcome, so the button is usable for another search.
                holder.view.findViewById(R.id.tv_category_filter_go_search).setEnabled(true);

                AppLog.logDebug("CellCtgrFilter", "CellCtgrFilter LinkUrl=" + linkUrl);
                if (linkUrl != null && linkUrl.length() > 0) {
                    HbComponentManager.getInstance().openUrl("app://gosearch/" + URLEncoder.encode(linkUrl, "utf-8"));
                }
            } catch (Exception e) {
                AppLog.logException("CellCtgrFilter", e);
            }
        }
    }

    // 카테고리 필터 선택 공간 ID
    public static final int[] filterSelectIds = new int[]{
            R.id.ll_category_filter_sel_1,
            R.id.ll_category_filter_sel_2,
            R.id.ll_category_filter_sel_3,
            R.id.ll_category_filter_sel_4,
    };
}
