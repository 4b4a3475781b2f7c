package com.renvadex.subfragment

import android.view.ViewGroup

/**
 * Base of the native pages that keep their own root view and page info across view recreation:
 * the page path and URL of the shown page, and whether the loading overlay is up.
 */
abstract class ActiveFragmentHolder : NativeFragment() {

    class PageInfo {
        var pagePath: String? = null
        var url: String? = null
        var isTopReview = 0
    }

    @JvmField
    val pageInfo = PageInfo()

    @JvmField
    var rootView: ViewGroup? = null

    @JvmField
    var isLoadingShown = false

    /** Reloads the page for its URL; kind says what asked for it. */
    open fun onReload(surl: String?, kind: Int) {}
}
