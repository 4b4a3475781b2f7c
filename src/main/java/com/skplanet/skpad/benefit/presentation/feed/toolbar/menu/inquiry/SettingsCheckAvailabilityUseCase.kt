package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry

import javax.inject.Inject

// The menu has no server switch; whether it is shown is decided by the feed config and the holder.
class SettingsCheckAvailabilityUseCase @Inject constructor() {
    fun execute(): Boolean = true
}
