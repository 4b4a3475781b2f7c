/*
 * Contract for a unit id plus a hook that takes a Context.
 */
package com.skplanet.skpad.benefit.config

import android.content.Context

interface UnitConfig {
    val unitId: String

    fun onInitialized(context: Context)
}
