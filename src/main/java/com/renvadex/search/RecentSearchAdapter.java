/*
 * Lists recent search keywords, or one placeholder row when there are none. getView binds one
 * keyword per position and tags both the row and its delete button with that position. Tapping a
 * row searches its keyword through SearchBoardControl. Tapping delete removes that entry through
 * SearchManager and refreshes the list. Both actions log an access code. setRecentSearchVOList
 * swaps in a new list, and getCount and getView read from that field.
 */
package com.renvadex.search;

import com.renvadex.search.recentkeyword.RecentSearchVO;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;

import java.util.List;

import skt.tmall.mobile.util.Trace;

/**
 * 최근검색 히스토리를 담당한다.
 *
 */
public class RecentSearchAdapter extends ArrayAdapter<RecentSearchVO> {
    private static final String TAG = "11st-RecentSearchAdapter";
    /**
     * Each count and binding reads this list, and the position tags index into it.
     */
    private List<RecentSearchVO> recentSearchVOList = null;
    Activity activity;

    SearchBoardControl searchBoardControl;

    View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer)v.getTag();
            RecentSearchVO recentSearchVO = recentSearchVOList.get(position);
            searchBoardControl.searchKeyword(v, recentSearchVO.getKeyword());
            AccessLogger.getInstance().sendAccessLog(RecentSearchAdapter.this.getContext(), "ASRB03");
        }
    };

    boolean isAllDelete = false;

    View.OnClickListener onClickDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Trace.e(TAG, "최근 검색어 삭제 onClick " + v.toString());

            // The tag is reset on every bind, so it names the entry shown now even when the row
            // view was recycled.
            int position = (Integer)v.getTag();
            SearchManager.getInstance().removeRecentSearch(getContext(), position);
            // Redraws the rows so the remaining entries get their new positions as tags.
            notifyDataSetChanged();
            AccessLogger.getInstance().sendAccessLog(RecentSearchAdapter.this.getContext(), "ASRB12");
        }
    };


    RecentSearchAdapter(Activity activity, List<RecentSearchVO> rescentSearchVOList, SearchBoardControl searchBoardControl) {
        super(activity, R.layout.search_recent_row, rescentSearchVOList);
        this.activity = activity;
        this.recentSearchVOList = rescentSearchVOList;
        this.searchBoardControl = searchBoardControl;
    }

    public void setRecentSearchVOList(List<RecentSearchVO> recentSearchVOList) {
        // A list that differs by equals clears the adapter's own item store and refills it entry
        // by entry; an equal list skips this, and the field is reassigned either way.
        if (!this.recentSearchVOList.equals(recentSearchVOList)) {
            clear();
            for (RecentSearchVO rs : recentSearchVOList) {
                add(rs);
            }
        }
        this.recentSearchVOList = recentSearchVOList;
    }

    /**
     * Returns 1 for an empty list so the placeholder row can show: 0 entries give 1 row, 3 entries
     * give 3.
     */
    @Override
    public int getCount() {
        // 표시할게 하나도 없는 경우가 있다.
        // 이럼 nothing을 표시해 줘야한다.
        return recentSearchVOList.size() > 0 ? recentSearchVOList.size() : 1;
    }

    /**
     * Type 0 is the placeholder layout and type 1 the keyword row, so a recycled view is reused
     * only for a row of the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The type depends only on whether the list is empty, not on position, so all rows share one
     * type at any time.
     */
    @Override
    public int getItemViewType(int position) {
        return recentSearchVOList.size() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        if (viewType == 0) {
            LayoutInflater inflater = activity.getLayoutInflater();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.search_row_nothing, null);
            }

            TextView text = (TextView)convertView.findViewById(R.id.text);
            text.setText("최근 검색내역이 없습니다.");
        }
        else {

            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.search_recent_row, null);
                // The delete listener is attached once, when the row is inflated; later binds
                // change only its tag.
                convertView.findViewById(R.id.btnRecentDelete).setOnClickListener(onClickDeleteListener);
            }

            // position is below the list size here, because with a non-empty list the count equals
            // the size.
            RecentSearchVO recentSearchVO = recentSearchVOList.get(position);

            convertView.findViewById(R.id.btnRecentDelete).setTag(position);
            convertView.setTag(position);
            convertView.setOnClickListener(rowClick);

            TextView textSearchKeyword = (TextView) convertView.findViewById(R.id.search_recent_row_keyword);
            textSearchKeyword.setText(recentSearchVO.getKeyword());
        }

        return convertView;
    }

}
