package com.renvadex.subfragment.search

import android.net.Uri
import com.renvadex.openmenu.OpenMenuManager
import com.renvadex.openmenu.RightSearchMenuV4
import com.renvadex.subfragment.PuiListFragment

/**
 * Search result page ("gosearch"): the list of its search URL, the right-side filter menu it
 * shares, the ranking page it was left on, and its query parameters for the search box.
 */
class SearchFragment : PuiListFragment() {

    /** Page of the keyword ranking to show again when the ranking cell is rebuilt. */
    @JvmField
    var pendingCount = 0

    fun getSearchMenu(): RightSearchMenuV4? = OpenMenuManager.v4SearchMenu

    fun getSearchParams(): Map<String, Any?> {
        val uri = Uri.parse(startUrl ?: arguments?.getString("ARG_STRING") ?: return emptyMap())
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
    }
}
