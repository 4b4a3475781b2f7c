package com.flavor

import android.app.Application

/**
 * The build flavor's start hook, called from Mobile11stApplication.onCreate. This (store) flavor
 * has nothing of its own to set up.
 */
object FlavorInitializer {
    @JvmStatic
    fun initialize(app: Application) {
    }
}
