/*
 * Base page fragment that unpacks position, identifier and start URL from its arguments in
 * onCreate and registers itself in a shared map keyed by position, leaving it in onDestroy. The
 * open hooks for loading, scrolling and visibility do nothing or return defaults here, for
 * subclasses to override.
 */
package com.renvadex.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 공통 페이지 Fragment 베이스.
 * 생성된 페이지는 position별로 보관되며 onDestroy에서 제거된다.
 */
open class PageFragment : Fragment() {

    companion object {
        const val ARG_POSITION = "position"

        const val ARG_IDENTIFIER = "identifier"

        const val ARG_START_URL = "startUrl"

        const val ARG_PAGE_ID = "pageId"

        /**
         * Shared by all instances; a fragment created with an already used position replaces the
         * earlier entry.
         */
        private val pages = HashMap<Int, PageFragment>()

        @JvmStatic
        fun getAllPages(): Map<Int, PageFragment> {
            // Returns the live map, not a copy.
            return pages
        }

        @JvmStatic
        fun getPage(position: Int): PageFragment? {
            return pages[position]
        }
    }

    var position: Int = 0
    @JvmField var identifier: String? = null
    var scrollEnabled: Boolean = false
    var pendingFlag: Boolean = false
    var visibleFlag: Boolean = false
    var startUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            position = args.getInt(ARG_POSITION)
            startUrl = args.getString(ARG_START_URL) ?: ""
            identifier = args.getString(ARG_IDENTIFIER)
        }
        // Registered even without arguments, in which case position stays 0.
        pages[position] = this
    }

    override fun onDestroy() {
        // The two-argument remove deletes the entry only if it still maps to this instance, so
        // destroying a replaced fragment leaves its successor registered.
        pages.remove(position, this)
        super.onDestroy()
    }

    open val isNativeScrollAllowed: Boolean get() = false

    open val topOffset: Int get() = 0

    open fun scrollToTop() {
    }

    open fun loadPage(url: String) {
        // to be implemented by subclasses
    }

    open fun onPageShown() {
        // no-op
    }

    open fun onPageHidden() {
        // no-op
    }

    open fun onPageLoaded() {
        // no-op
    }
}
