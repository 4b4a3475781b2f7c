/*
 * Gates a four-argument suspend action behind a boolean StateFlow, so waitAndExecute suspends
 * until setFlag(true) is called, and one 5-second timeout covers both the wait and the action.
 */
package com.renvadex.gnb

import com.renvadex.util.AppLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class DelayedFunction {
    private val flagState = MutableStateFlow(false)
    val flag: StateFlow<Boolean> = flagState.asStateFlow()

    fun setFlag(value: Boolean) { flagState.value = value }

    // Waits until the flag becomes true, then runs the action; gives up after 5 seconds.
    suspend fun <T1, T2, T3, T4> waitAndExecute(action: suspend (T1, T2, T3, T4) -> Unit, arg1: T1, arg2: T2, arg3: T3, arg4: T4) {
        try {
            withTimeout(5000L) {
                // first returns at once if the flag is already true, and a later setFlag(false)
                // does not stop an action that has already started.
                flag.first { it }
                action(arg1, arg2, arg3, arg4)
            }
        } catch (e: Exception) {
            // A timeout is thrown as a CancellationException, which is an Exception, so it and any
            // failure of the action are logged here rather than rethrown.
            AppLog.logException("DelayedFunction", e)
        }
    }
}
