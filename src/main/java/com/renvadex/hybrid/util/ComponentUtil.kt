/*
 * Returns true only when Intro reports no more-arrow selection, maybeStartLive11() returns false
 * and the component manager has no current history; any exception is logged and yields false.
 */
package com.renvadex.hybrid.util

import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

abstract class ComponentUtil {

    companion object {

        @JvmStatic
        fun isAvailable(): Boolean {
            try {
                if (Intro.instance.isMoreArrowSelected) return false
                // maybeStartLive11 runs only after the more-arrow check has passed, so the order
                // of these checks matters.
                if (Intro.instance.maybeStartLive11()) return false
                if (HbComponentManager.getInstance().hasCurrentHistory()) return false
                return true
            } catch (e: Exception) {
                Logger.logger.logException("HBComponentUtil", e)
            }
            return false
        }
    }
}
