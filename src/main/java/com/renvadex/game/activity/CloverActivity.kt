/*
 * Game activity that only adds a debug trace of its instance on creation; all web view handling is
 * inherited from RenvadexGameActivity.
 */
package com.renvadex.game.activity

import android.os.Bundle
import com.renvadex.game.util.TraceHolder

/**
 * 클로버 게임 Activity.
 * 공통 로직은 RenvadexGameActivity에서 처리한다.
 */
class CloverActivity : RenvadexGameActivity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TraceHolder.trace.debug("CloverActivity", "CloverActivity onCreate instance = " + this)

    }
}
