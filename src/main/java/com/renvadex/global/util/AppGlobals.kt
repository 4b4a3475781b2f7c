package com.renvadex.global.util

/** The screen metrics (ScreenInfo) under the names the cells use. */
object AppGlobals {
    @JvmStatic fun getInstance() = ScreenInfo.shared()
    @JvmStatic fun instance() = ScreenInfo.shared()
    @JvmStatic fun get() = ScreenInfo.shared()
    @JvmStatic fun current() = ScreenInfo.shared()
    object DisplayInfo {
        @JvmStatic fun getInstance() = ScreenInfo.shared()
    }
}

typealias AppResolutionInfo = ScreenInfo
