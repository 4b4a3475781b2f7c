/*
 * Mutable holder of paging and display values for whoever holds the instance. Every field is
 * public, and the getters and setters for label, page count and current page read and write those
 * same fields. A new instance starts with visible set to true, startPage, pageStep and pageSize at
 * 1, and every other field at zero, false or null.
 */
package com.renvadex.fragment;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PagerState2 {
    public Map params;
    public String label;
    public String title;
    public String subtitle;
    public String imageUrl;
    public int pageCount;
    public int currentPage;
    public int totalCount;
    public JSONObject payload;
    public JSONArray items;
    public String message;
    public boolean loaded;
    public JSONObject extras; public String url; public JSONObject brazeLog;

    public boolean visible = true; public int startPage = 1; public int pageStep = 1; public int pageSize = 1;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
