package com.skplanet.skpad.benefit.presentation.feed.fab

import android.content.Context

/**
 * Command interface for opt-in and show pop floating action button
 */
interface OptInAndShowCommand {
    /**
     * check if this command is possible to use
     *
     * @return true if possible, false otherwise
     */
    val isEnabled: Boolean

    /**
     * execute this command to opt-in and show pop
     *
     * @param context context to use
     * @param feedUnitId feed unit id
     */
    fun execute(context: Context, feedUnitId: String)
}
