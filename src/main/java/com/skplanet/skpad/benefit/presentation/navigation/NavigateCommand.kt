/*
 * Navigation action run on a Context, given its EntryPoint through setEntryPoint.
 */
package com.skplanet.skpad.benefit.presentation.navigation

import android.content.Context
import androidx.annotation.Keep

@Keep
public interface NavigateCommand {
    public fun execute(context: Context)
    public fun setEntryPoint(entryPoint: EntryPoint)
}
