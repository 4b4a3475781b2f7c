/*
 * Runs the inherited RenvadexGameActivity screen unchanged, except that it logs its instance at
 * debug level when created.
 */
package com.renvadex.game.activity

import android.os.Bundle

import com.renvadex.game.util.TraceHolder

class KittiesActivity : RenvadexGameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TraceHolder.trace.debug(TAG, "KittiesActivity onCreate instance = $this")
    }

    companion object {
        private const val TAG = "KittiesActivity"
    }

}
