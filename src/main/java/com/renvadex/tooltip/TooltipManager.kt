/*
 * Keeps tooltips in named groups in process-wide state, so a whole group or every group can be
 * dismissed at once. showInGroup registers a tooltip under a fresh id before showing it.
 */
package com.renvadex.tooltip

import com.renvadex.util.AppLog

internal abstract class TooltipManager {
    companion object {
        /**
         * One counter serves every group. It starts at 1 and rises on each register, so ids never
         * repeat across groups.
         */
        private var nextId: Long = 1L

        private val groups: HashMap<String, HashMap<Long, Tooltip>> = HashMap()

        fun showInGroup(t: Tooltip, group: String = "defaultGroup"): Long {
            val id = register(group, t)
            t.show()
            return id
        }

        fun register(group: String, t: Tooltip): Long {
            val map = groups[group]
            if (map == null) {
                groups[group] = hashMapOf(nextId to t)
            } else {
                map[nextId] = t
            }
            val id = nextId
            nextId++
            return id
        }

        fun dismissGroup(group: String) {
            try {
                // Removing the group first means a repeated call does nothing. If one dismiss
                // fails, it is logged and the rest still run.
                val map = groups.remove(group)
                map?.entries?.forEach {
                    val tooltip = it.value
                    try {
                        if (tooltip.isShowing) {
                            tooltip.dismiss()
                        }
                    } catch (e: Exception) {
                        AppLog.logger.error("TooltipManager", "dismiss child failed for tag=$group", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.error("TooltipManager", "dismissGroup failed for tag=$group", e)
            }
        }

        fun dismissAll() {
            try {
                // The keys are copied first because dismissGroup removes entries from groups
                // during the loop.
                groups.keys.toList().forEach { dismissGroup(it) }
            } catch (e: Exception) {
                AppLog.logger.exception("TooltipManager", e)
            }
        }
    }
}
