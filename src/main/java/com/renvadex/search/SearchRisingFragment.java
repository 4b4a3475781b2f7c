/*
 * Shows one slice of the rising-keyword list held by the active SearchBoardControl. newInstance
 * stores a start index and a length as arguments, onCreate reads them back, and onCreateView
 * copies that range of the "list" array into a new JSONArray for a RisingKeywordAdapter, with a
 * footer showing the data's "date" string. When there is no active control or no rising data, the
 * list is left without an adapter or footer.
 */
package com.renvadex.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.R;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class SearchRisingFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_DATA_FROM = "data_from";
    private static final String ARG_DATA_LEN = "len";
    private int position;
    /**
     * Index in the full "list" array where this fragment's slice begins; it is also passed to the
     * adapter.
     */
    int dataFrom;
    /**
     * Number of entries requested for the slice; fewer are shown when the array ends sooner.
     */
    int len;
    private ListView listViewPopular = null;
    private RisingKeywordAdapter adapterPopularKeyword = null;
    /**
     * Values go into the arguments bundle so the framework can restore them when it recreates the
     * fragment.
     */
    public static SearchRisingFragment newInstance(String identifier, int position, int dataFrom, int len) {
        SearchRisingFragment f = new SearchRisingFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putInt(ARG_DATA_FROM, dataFrom);
        b.putInt(ARG_DATA_LEN, len);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments, so instances should come from
        // newInstance.
        position = getArguments().getInt(ARG_POSITION);
        dataFrom = getArguments().getInt(ARG_DATA_FROM);
        len = getArguments().getInt(ARG_DATA_LEN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Called to determine the size and position of your views. Should return a View, but can return
     * null if a view should not be final displayed. This is the method that most commonly messes with the UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.search_rising, null);

        listViewPopular = (ListView) root.findViewById(R.id.search_listview_rising);
        //터치 이벤트가 발생하면 키보드를 닫아주기 위해 scroll 이벤트를 사용한다.
        listViewPopular.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on every scroll state change, so the keyboard is also closed again when
                // scrolling stops.
                SearchBoardControl.getActiveInstance().closeKeyboard(null);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //급상승 검색어 아답터 생성
        if(SearchBoardControl.getActiveInstance() != null && SearchBoardControl.getActiveInstance().getSearchDataRising() != null) {
            // The array is read again on each view creation, so a recreated view reflects the
            // control's current data.
            JSONArray array = SearchBoardControl.getActiveInstance().getSearchDataRising().optJSONArray("list");
            JSONArray items = new JSONArray();
            // Example: dataFrom 10, len 10 and an array of 15 entries copies entries 10 to 14 into
            // items, five in all.
            for (int i=dataFrom;i<dataFrom+len;i++) {
                if (i<array.length()) {
                    items.put(array.optJSONObject(i));
                }
            }
            ViewGroup footer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.search_popular_last_row, null);
            TextView footerText = (TextView) footer.findViewById(R.id.text);
            // optString yields an empty string when "date" is absent, so the footer shows blank
            // text rather than failing.
            footerText.setText(SearchBoardControl.getActiveInstance().getSearchDataRising().optString("date"));
            // The footer is added before setAdapter, which older ListView versions require for
            // footers to appear.
            listViewPopular.addFooterView(footer);

            adapterPopularKeyword = new RisingKeywordAdapter(getActivity(), items, SearchBoardControl.getActiveInstance(), dataFrom);
            listViewPopular.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 리스트뷰 아이템 선택 한 개 가능하도록 설정
            listViewPopular.setAdapter(adapterPopularKeyword);
        }

        return root;
    }

    /**
     * Only delegates; all view setup happens in onCreateView.
     */
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }


}
