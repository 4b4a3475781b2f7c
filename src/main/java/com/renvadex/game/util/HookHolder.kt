package com.renvadex.game.util

/** Holds the Hook that the app installs at start (Mobile11stApplication.initGameProviders). */
object HookHolder {
    private var current: Hook? = null

    @JvmStatic
    fun setHook(hook: Hook) {
        current = hook
    }
}
