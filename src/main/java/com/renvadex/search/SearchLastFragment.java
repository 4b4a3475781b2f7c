/*
 * Shows the user's recent searches in a list whose footer holds a clear-all button, reading the
 * list from the SearchManager singleton. onCreateView builds the list view, adapter and footer and
 * keeps them in fields; refreshRecentSearch later re-reads the shared list, hands it to the
 * adapter and shows the footer only when entries exist. Both clear-all paths ask for confirmation
 * in an AlertUtil dialog and then empty the shared list, which SearchManager also writes to
 * storage. Scrolling the list asks the active SearchBoardControl to close the keyboard.
 */
package com.renvadex.search;

import com.renvadex.search.recentkeyword.RecentSearchVO;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;

import java.util.ArrayList;
import java.util.List;

import skt.tmall.mobile.util.AlertUtil;

@SuppressLint("ValidFragment")
public class SearchLastFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private int position;
    /**
     * Usually the same list object SearchManager holds, so changes made there in place show up
     * here without reassignment.
     */
    private List<RecentSearchVO> recentSearchVOList = new ArrayList<RecentSearchVO>();
    private RecentSearchAdapter adapterRecentSearch = null;
    private ListView listViewLast = null;
    /**
     * Shown only while the list has entries; refreshRecentSearch and both clear paths toggle it
     * between VISIBLE and GONE.
     */
    ViewGroup footer = null;

    /**
     * The position goes into the arguments bundle rather than a field, so the framework can
     * restore it when it recreates the fragment; onCreate reads it back.
     */
    public static SearchLastFragment newInstance(String identifier, int position) {
        SearchLastFragment f = new SearchLastFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without arguments, so instances should come from
		// newInstance.
		position = getArguments().getInt(ARG_POSITION);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Public entry point for clearing all recent searches; nothing changes until the user taps
	 * yes, and refreshRecentSearch then updates the list and hides the footer.
	 */
	public void handleOnClickRecentSearchDelete() {
		AlertUtil alert = new AlertUtil(getActivity(), R.string.search_clear_all_recent_search);
		alert.setPositiveButton(R.string.message_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SearchManager.getInstance().removeAllRecentSearch(getActivity());
				refreshRecentSearch();
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(R.string.message_no);
		alert.setCancelable(true);
		alert.show(getActivity());
	}
	
    /**
     * Can be called before the view exists: the field is updated in every case, but the adapter
     * and footer are touched only once onCreateView has set them.
     */
    public void refreshRecentSearch() {
        recentSearchVOList = SearchManager.getInstance().getArrRecentSearchVO();
        if (listViewLast == null || adapterRecentSearch == null) {
        	return;
        }
        adapterRecentSearch.setRecentSearchVOList(recentSearchVOList);
        adapterRecentSearch.notifyDataSetChanged();
        // A null or empty list hides the footer, so the clear-all button never shows with nothing
        // to clear.
        if(recentSearchVOList !=null && recentSearchVOList.size() > 0){
            footer.setVisibility(View.VISIBLE);
        }else{
            footer.setVisibility(View.GONE);
        }
    }

	/**
	 * Called to determine the size and position of your views. Should return a View, but can return
	 * null if a view should not be final displayed. This is the method that most commonly messes with the UI.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	ViewGroup root = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.search_last, null);

    	listViewLast = (ListView) root.findViewById(R.id.search_listview_last);
        //터치 이벤트가 발생하면 키보드를 닫아주기 위해 scroll 이벤트를 사용한다.
        listViewLast.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on every scroll state change, including when scrolling stops, so the
                // keyboard is closed more than once per gesture.
                SearchBoardControl.getActiveInstance().closeKeyboard(null);
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //최근 검색어 초기화
        recentSearchVOList = SearchManager.getInstance().getArrRecentSearchVO();

        // 검색어 아답터 생성
        adapterRecentSearch = new RecentSearchAdapter(getActivity(), recentSearchVOList, SearchBoardControl.getActiveInstance());

        // Inflated without a parent; it becomes part of the list only through addFooterView below.
        footer = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.search_recent_last_row, null);
        View btnRecentDelete = footer.findViewById(R.id.search_recent_btn_delete);
        btnRecentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            		AlertUtil alert = new AlertUtil(getActivity(), R.string.setting_search_group_delete_history_alert);
            		alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
		                    // The list is cleared in place, so when recentSearchVOList is that
		                    // same object the size check below sees zero and hides the footer.
		                    SearchManager.getInstance().removeAllRecentSearch(getActivity());
		                    adapterRecentSearch.notifyDataSetChanged();
		                    if(recentSearchVOList !=null && recentSearchVOList.size() > 0){
		                        footer.setVisibility(View.VISIBLE);
		                    }else{
		                        footer.setVisibility(View.GONE);
		                    }
		                    dialog.dismiss();
						}
            		});
            		alert.setNegativeButton(R.string.message_cancel);
            		alert.setCancelable(true);
            		alert.show(getActivity());
                    // Logged as soon as the dialog appears, before the user confirms or cancels.
                    AccessLogger.getInstance().sendAccessLog(getActivity(), "ASRB13");
            }
        });
        // Tags the delete button with this fragment's position from the arguments.
        btnRecentDelete.setTag(position);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        listViewLast.addFooterView(footer);

        // Sets the footer's initial state; refreshRecentSearch below repeats the same check.
        if(recentSearchVOList !=null && recentSearchVOList.size() > 0){
            footer.setVisibility(View.VISIBLE);
        }else{
            footer.setVisibility(View.GONE);
        }
        //최근 검색어 아답터 설정
        listViewLast.setAdapter(adapterRecentSearch);
        // Both listViewLast and adapterRecentSearch are set by now, so this passes the early
        // return and pushes the freshly read list to the adapter.
        refreshRecentSearch();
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
