/*
 * Keeps the app-wide recent-search list and starts searches. A lazily created singleton holds the
 * list in memory; each add or removal rewrites it to a file through FileUtil, and loadRecentSearch
 * swaps in the stored copy. searchKeyword puts a trimmed, encoded keyword into a URL template from
 * PreloadData, hands the URL to HbComponentManager, then records the keyword newest first, capped
 * at 20 entries. The startSearchMode overloads open SearchActivity for a result, passing the mode
 * and optionally a keyword as extras.
 */
package com.renvadex.search;

import com.renvadex.search.recentkeyword.RecentSearchVO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvadex.data.PreloadData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.FileUtil;
import skt.tmall.mobile.util.Trace;

public class SearchManager {
    private static final String TAG = "11st-SearchManager";
    private static SearchManager instance = null;

    /**
     * Replaces the shared instance outright; later getInstance calls return this object until it
     * is replaced again.
     */
    public static void setInstance(SearchManager instance) {
        SearchManager.instance = instance;
    }

    /**
     * Creates the instance on the first call; each later call returns that same object and its
     * in-memory list.
     */
    public static SearchManager getInstance(){
        if(instance == null){
            instance = new SearchManager();
        }
        return instance;
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; the
     * mode extra is fixed to "1".
     */
    public void startSearchMode(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("SEARCH_MODE","1");
        ((Activity)context).startActivityForResult(intent, 78);
    }

    public void startSearchMode(Context context,String mode){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("SEARCH_MODE",mode);
        ((Activity)context).startActivityForResult(intent, 78);
    }

    /**
     * Same as the mode-only overload, plus the keyword as an extra for SearchActivity to read.
     */
    public void startSearchMode(Context context,String keyword,String mode){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("INTENT_SEARCH_KEYWORD", keyword);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("SEARCH_MODE",mode);
        ((Activity)context).startActivityForResult(intent, 78);
    }

    private final String RECENT_SEARCH_DATA_FILE = "RecentSearchData.txt";
    /**
     * Applies only before a new entry is inserted; the 20-entry trim after insertion makes the
     * final list shorter.
     */
    private final int LIMIT_RECENT_SEARCH = 30;
    private List<RecentSearchVO> arrRecentSearchVO = new ArrayList<RecentSearchVO>();
    /**
     * Returns the live list, not a copy, so callers such as the fragments see later in-place
     * changes.
     */
    public List<RecentSearchVO> getArrRecentSearchVO() {
        return arrRecentSearchVO;
    }
    public void setArrRecentSearchVO(List<RecentSearchVO> arrRecentSearchVO) {
        this.arrRecentSearchVO = arrRecentSearchVO;
    }

    /**
     * An out-of-range position returns null and skips the save; otherwise the removed entry is
     * returned after the file is rewritten.
     */
    public RecentSearchVO removeRecentSearch(Context context, int position) {
        RecentSearchVO object = null;
        if(arrRecentSearchVO!=null && arrRecentSearchVO.size() > position){
            object = arrRecentSearchVO.remove(position);
            saveRecentSearch(context);
        }
        return object;
    }

    /**
     * Clears the existing list object in place rather than replacing it, so holders of this
     * reference see it emptied.
     */
    public void removeAllRecentSearch(Context context) {
        arrRecentSearchVO.clear();
        saveRecentSearch(context);
    }


    /**
     * Returns false only for null or empty input; every other keyword returns true, since the
     * normalised text and the pattern check do not change bResult.
     */
    public boolean isKeywordValidate(String searchKeyword){
        boolean bResult = true;

        if(searchKeyword == null || "".equals(searchKeyword))
            return false;

        String valid = "[^\uac00-\ud7af\u1100-\u11ff\u3130-\u318fa-zA-Z0-9]+";
        // Any run of characters outside the listed Unicode ranges and ASCII letters and digits
        // becomes one space, and the next line removes all whitespace.
        String tempKeyword = searchKeyword.replaceAll(valid, " ");
        tempKeyword = tempKeyword.replaceAll("\\p{Space}", "");
        tempKeyword = tempKeyword.toLowerCase( Locale.KOREAN);
        String specialChar = "[ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ]";
        if(!Pattern.matches(specialChar, tempKeyword)) {
            // 결과에 영향 없음
        }


        return bResult;
    }

    public void addRecentSearch(Context context, RecentSearchVO recentSearchVO) {
        // 유효한 검색어인지 체크
        if(!isKeywordValidate(recentSearchVO.getKeyword()))
            return;

        //검색어 중복체크
        for (int i = 0; i < arrRecentSearchVO.size(); i++) {
            RecentSearchVO temp = arrRecentSearchVO.get(i);
            // Duplicates are found by exact, case-sensitive keyword match, so re-searching a
            // keyword moves it to the front instead of adding a second copy.
            if (temp.getKeyword().equals(recentSearchVO.getKeyword())) {
                arrRecentSearchVO.remove(temp);
            }
        }
        //최대 회수 체크
        if(arrRecentSearchVO.size() >= LIMIT_RECENT_SEARCH){
            // With 30 or more entries the oldest one, at the end, is dropped to make room.
            int removeIndex = arrRecentSearchVO.size() -1;
            if(removeIndex > 0){
                arrRecentSearchVO.remove(removeIndex);
            }
        }
        // Newest searches go first. Example: 25 entries, none matching, become 26 here and the
        // loop below trims them back to 20.
        arrRecentSearchVO.add(0, recentSearchVO);
        int maxCount = 20;
        int nCount = arrRecentSearchVO.size();
        while (nCount > maxCount) {
            arrRecentSearchVO.remove(nCount-1);
            nCount = arrRecentSearchVO.size();
        }
        // Saved after every add, so the file always matches the trimmed list.
        saveRecentSearch(context);
    }

    public List<RecentSearchVO> loadRecentSearch(Context context) {
        List<RecentSearchVO> retArrRecentSearchVO = new ArrayList<RecentSearchVO>();
        // When the read result is null or not an ArrayList, the shared list becomes a new empty
        // list.
        Object object = FileUtil.readObjectFromFile(context, RECENT_SEARCH_DATA_FILE);
        if (object != null && object instanceof ArrayList<?>) {
            retArrRecentSearchVO = (ArrayList<RecentSearchVO>) object;
        }
        // Replaces the list object, so references fetched before this call no longer point at the
        // shared list.
        arrRecentSearchVO = retArrRecentSearchVO;
        return arrRecentSearchVO;
    }

    /**
     * Returns false without writing when either argument is null; otherwise returns whatever
     * FileUtil reports.
     */
    public boolean saveRecentSearch(Context context, List<RecentSearchVO> recentSearchVOs) {
        boolean ret = false;
        if (context == null || recentSearchVOs == null) {
            Trace.e(TAG, "invalid parameters for save recent search");
            return ret;
        }

        ret = FileUtil.writeObjectToFile(context, recentSearchVOs, RECENT_SEARCH_DATA_FILE);
        return ret;
    }

    public boolean saveRecentSearch(Context context) {
        return saveRecentSearch(context, arrRecentSearchVO);
    }

    public void searchKeyword(Context context, SearchType searchType, String keyword) {
        searchKeyword(context, searchType, keyword, null);
    }

    /**
     * A null context or keyword is logged and ignored; nothing is loaded or recorded.
     */
    public void searchKeyword(Context context, SearchType searchType, String keyword, String searchMode) {
        Trace.d(TAG, "searchKeyword: " + keyword + " searchType: " + searchType + " context: " + context);
        if(context == null || keyword == null){
            Trace.e(TAG, "invalid parameters");
            return;
        }

        keyword = keyword.trim();
        try {
            HbComponentManager hbComponentManager = HbComponentManager.getInstance();

            // URLEncoder output holds only letters, digits, ".-*_", "+" and "%", so it contains no
            // "$" or "\" that replaceAll would treat specially below.
            String encodedKeyword = URLEncoder.encode(keyword, "EUC-KR");
            String url = PreloadData.getInstance().getUrl("search");
            // Any mode other than "mart", including null, keeps the default search URL template.
            if("mart".equals(searchMode)){
            	url = PreloadData.getInstance().getUrl("martSearch");
            }
            // Replaces every {{keyword}} placeholder in the template with the encoded keyword.
            url = url.replaceAll("\\{\\{keyword\\}\\}", encodedKeyword);
            hbComponentManager.loadUrl(url);

            // The keyword is recorded only after loadUrl returns; an exception anywhere above
            // skips this and is only logged.
            RecentSearchVO recentSearchVO = new RecentSearchVO();
            recentSearchVO.setSearchType(searchType);
            recentSearchVO.setSearchDate(new Date());
            recentSearchVO.setKeyword(keyword);
            addRecentSearch(context, recentSearchVO);

        } catch(Exception e){
            Trace.e(TAG, "Fail to searchKeyword. " + e.getMessage(), e);
        }
    }

}
