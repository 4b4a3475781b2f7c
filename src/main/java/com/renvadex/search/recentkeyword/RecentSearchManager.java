/*
 * Keeps recent search keywords in memory, newest first and at most 10, and persists them to the
 * app's files. Each save writes the list twice: as a serialized list of RecentSearchNewVO copies
 * and as a delimited text file. Loading reads the new serialized file, then the legacy one, and
 * only when that yields nothing parses the text file. The singleton's list is shared state, so
 * loadRecentSearches should run before adds that rely on stored entries. Each public operation
 * logs its exceptions instead of throwing them.
 */
package com.renvadex.search.recentkeyword;

import android.content.Context;

import com.renvadex.intro.Intro;
import com.renvadex.util.AppLog;
import com.renvadex.util.FileUtil;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentSearchManager {

    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    public static RecentSearchManager instance;

    /**
     * Only read as a fallback; saves never write to it.
     */
    public final String legacyFileName = "RecentSearchData.txt";
    public final String newFileName = "RecentSearchDataNew.txt";
    public final String textFileName = "RecentSearchText.txt";

    public List<RecentSearchVO> recentSearches;

    public RecentSearchManager() {
        recentSearches = new ArrayList<>();
    }

    public static RecentSearchManager getInstance() {
        if (instance == null) {
            instance = new RecentSearchManager();
        }
        return instance;
    }

    public void addRecentSearch(Context context, RecentSearchVO keyword) {
        try {
            //동일한 키워드는 삭제
            if (Intro.instance.getSearchView().isValidKeyword(keyword.getKeyword()) &&
                    SharedPreferencesUtil.getBoolean(Intro.instance, "BOOLEAN_RECENT_SEARCH_AUTO_SAVE_SETTING", true)) {
                for (int i = 0; i < recentSearches.size(); i++) {
                    RecentSearchVO existingSearch = recentSearches.get(i);
                    // Entries with a null keyword are dropped, along with any existing copy of the
                    // new keyword, so that keyword moves to the front.
                    if (existingSearch.getKeyword() == null) {
                        recentSearches.remove(existingSearch);
                    } else if (existingSearch.getKeyword().equals(keyword.getKeyword())) {
                        recentSearches.remove(existingSearch);
                    }
                }

                // With 10 entries already present, the oldest is dropped so that adding the new
                // one leaves 10.
                if (recentSearches.size() >= 10) {
                    recentSearches.remove(recentSearches.size() - 1);
                }


                recentSearches.add(0, keyword);

                // Still cuts any list that held more than 10 entries before this call.
                trimToLimit();
                //파일에 저장
                saveRecentSearches(context);
            }

        } catch (Exception e) {
            AppLog.logException("RecentSearchDataApp", e);
        }
    }


    public List<RecentSearchVO> loadRecentSearches(Context context) {
        ArrayList<RecentSearchVO> resultList = new ArrayList<>();
        try {
            Object data = FileUtil.readObjectFromFile(context, newFileName);
            if (data == null) {
                data = FileUtil.readObjectFromFile(context, legacyFileName);
            }
            if (data instanceof ArrayList<?>) {
                for (RecentSearchVO search : (ArrayList<RecentSearchVO>) data) {
                    // Entries with a null keyword are skipped.
                    if (search.getKeyword() != null) {
                        resultList.add(search);
                    }
                }
            }
            recentSearches = resultList;

            // Impression flags are reset to false on every load from the serialized files.
            for (RecentSearchVO recentSearch : recentSearches) {
                recentSearch.setSendImpression(false);
            }

            // An empty result falls through to the text file, the same as a read failure.
            if (!recentSearches.isEmpty()) {
                trimAndSave(context);
                return recentSearches;
            }
        } catch (Exception e) {
            AppLog.logException("RecentSearchDataApp", e);
        }

        // Fall back to the plain-text copy
        String compatibilityPath = context.getFilesDir().getAbsolutePath() + "/" + textFileName;
        if (FileUtil.fileExists(compatibilityPath)) {

            try {

                String entries = FileUtil.readTextFile(context, textFileName);
                // Entries are split on one separator string and each entry's fields on another,
                // matching what saveRecentSearches writes.
                String[] entryArray = entries.split("&#182;");
                for (String entry : entryArray) {
                    String[] parts = entry.split("&#227;");
                    // An entry needs a keyword, a date and an impression flag; shorter entries are
                    // skipped and extra fields are ignored.
                    if (parts.length > 2) {
                        String keyword = parts[0];
                        String dateString = parts[1];
                        String isSendImpressionString = parts[2];

                        RecentSearchNewVO recentSearch = new RecentSearchNewVO();
                        recentSearch.setKeyword(keyword);
                        // The date text is parsed with the Date(String) constructor; a parse
                        // failure stops reading the remaining entries and is logged.
                        recentSearch.setSearchDate(new Date(dateString));
                        recentSearch.setSendImpression(Boolean.valueOf(isSendImpressionString));

                        resultList.add(recentSearch);
                    }
                }

                recentSearches = resultList;
            } catch (Exception e) {
                AppLog.logException("RecentSearchDataApp", e);
            }
        }

        // Trims and saves only when more than 10 entries were loaded.
        trimAndSave(context);

        return recentSearches;
    }

    public void clearRecentSearches(Context context) {
        try {
            recentSearches.clear();
            saveRecentSearches(context);
        } catch (Exception e) {
            AppLog.logException("RecentSearchDataApp", e);
        }
    }

    public void removeRecentSearch(Context context, int position) {
        try {
            if (recentSearches.isEmpty()) {
                // An empty list is reloaded first so the position refers to the stored entries.
                loadRecentSearches(context);
            }

            // An index past the end is ignored; a negative one throws and is logged.
            if (recentSearches.size() > position) {
                recentSearches.remove(position);
                saveRecentSearches(context);
            }
        } catch (Exception e) {
            AppLog.logException("RecentSearchDataApp", e);
        }
    }


    public final void saveRecentSearches(Context context) {
        try {
            if (context == null || recentSearches == null) {
                AppLog.logError("RecentSearchDataApp", "invalid parameters for save recent search");
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            List<RecentSearchNewVO> newSearches = new ArrayList<>();

            for (RecentSearchVO recentSearch : recentSearches) {

                // Puts the entry separator before every entry after the first.
                if (StringUtil.isNotEmpty(stringBuilder)) {
                    stringBuilder.append("&#182;");
                }

                // Copies each entry into a RecentSearchNewVO so the serialized file holds only
                // that class; the search type is not copied.
                RecentSearchNewVO newRecentSearch = new RecentSearchNewVO();
                newRecentSearch.setKeyword(recentSearch.getKeyword());
                newRecentSearch.setSearchDate(recentSearch.getSearchDate());
                newRecentSearch.setSendImpression(recentSearch.isSendImpression());

                newSearches.add(newRecentSearch);

                stringBuilder.append(recentSearch.getKeyword())
                        .append("&#227;")
                        .append(recentSearch.getSearchDate())
                        .append("&#227;")
                        .append(recentSearch.isSendImpression());
            }


            FileUtil.writeObjectToFile(context, newSearches, newFileName);
            FileUtil.writeTextFile(context, stringBuilder.toString(), textFileName);

        } catch (Exception e) {
            AppLog.logException("RecentSearchDataApp", e);
        }
    }

    public final void trimToLimit() {
        while (recentSearches.size() > 10) {
            recentSearches.remove(recentSearches.size() - 1);
        }
    }

    /**
     * Saves only when trimming actually removed entries.
     */
    public final void trimAndSave(Context context) {
        if (recentSearches.size() > 10) {
            trimToLimit();
            saveRecentSearches(context);
        }
    }
}
