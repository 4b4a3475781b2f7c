/*
 * Pairs each scroll direction with a signed step, -1 for up and 1 for down, and RecyclerView's
 * vertical orientation.
 */
package com.renvadex.view.countdown.strategy

import androidx.recyclerview.widget.RecyclerView

enum class Direction(private val value: Int, private val orientation: Int) {
    SCROLL_UP(-1, RecyclerView.VERTICAL),
    SCROLL_DOWN(1, RecyclerView.VERTICAL);

    fun getValue(): Int {
        return this.value
    }

    fun getOrientation(): Int {
        return this.orientation
    }

}
