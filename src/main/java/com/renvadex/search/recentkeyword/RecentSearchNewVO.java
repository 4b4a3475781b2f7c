/*
 * Serializable recent-search entry, the type saveRecentSearches writes. It redeclares the keyword,
 * date and impression flag as its own private fields and overrides their accessors, so
 * RecentSearchVO's copies stay unset. The inherited setSearchType still stores on the parent.
 */
package com.renvadex.search.recentkeyword;

import java.io.Serializable;
import java.util.Date;

public class RecentSearchNewVO extends RecentSearchVO implements Serializable{

	private static final long serialVersionUID = -8058750527522380183L;
	private String keyword;
	private Date searchDate;
	private boolean isSendImpression;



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
	public void setSendImpression(boolean isSendImpression) {
		this.isSendImpression = isSendImpression;
	}


}
