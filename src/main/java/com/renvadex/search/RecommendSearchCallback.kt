/*
 * Relays keyword picks from the recommendation view to the search view: a selection only fills the
 * search text, while a submission first switches to the given tab when one is named, then
 * searches.
 */
package com.renvadex.search

import com.renvadex.search.recommend.SearchRecommendView

class RecommendSearchCallback(
    val searchView: SearchView
) : SearchRecommendView.SearchRecommendListener {

    override fun onKeywordSelected(keyword: String) {
        searchView.setSearchText(keyword)
    }

    override fun onKeywordSubmitted(keyword: String, text: String?, tabId: String?) {
        if (!tabId.isNullOrEmpty()) {
            searchView.setTab(tabId)
        }
        searchView.searchKeyword(keyword, text)
    }
}
