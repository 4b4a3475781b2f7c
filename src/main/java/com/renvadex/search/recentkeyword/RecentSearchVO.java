/*
 * Serializable recent-search entry holding a keyword, a search date, an impression flag and a
 * search type.
 */
package com.renvadex.search.recentkeyword;

import java.io.Serializable;
import java.util.Date;

public class RecentSearchVO implements Serializable {

    /**
     * A fixed serialVersionUID lets previously saved files keep deserializing as long as this
     * value and the fields stay compatible.
     */
    private static final long serialVersionUID = -7990104710294014936L;
    private String keyword;
    private Date searchDate;
    private boolean isSendImpression;
    /**
     * Has a setter but no getter here, and saveRecentSearches does not copy it into saved entries.
     */
    private com.renvadex.search.SearchType searchType;

    public String getKeyword() {
        return keyword;
    }

    public Date getSearchDate() {
        return searchDate;
    }

    public boolean isSendImpression() {
        return isSendImpression;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public void setSearchType(com.renvadex.search.SearchType searchType) {
        this.searchType = searchType;
    }

    public void setSendImpression(boolean isSendImpression) {
        this.isSendImpression = isSendImpression;
    }
}
