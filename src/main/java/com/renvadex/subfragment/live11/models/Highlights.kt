/*
 * A mutable list of highlight items that also yields a View visibility: GONE when empty.
 */
package com.renvadex.subfragment.live11.models

import android.view.View

class Highlights : ArrayList<HighlightsItem>(){

    override fun removeAt(index: Int): HighlightsItem {
        return super.removeAt(index)
    }

    val highlightVisibility : Int
        get() = if (isEmpty()) View.GONE else View.VISIBLE
}
