/*
 * Immutable value holding per-user auto-open state, a tooltip history set and two tooltip
 * shown-counts.
 */
package com.renvadex.util

data class UserPreferences2(
    val autoOpenRecentDate: String,
    val autoOpenRemainingCount: Int,
    val gnbDropdownTooltipHistory: Set<String>,
    val fashionTooltipShownCount: Int,
    val beautyTooltipShownCount: Int,
)
{
    /**
     * Prints all five properties under the label UserPreferences instead of the class name.
     */
    override fun toString(): String =
        "UserPreferences(autoOpenRecentDate=$autoOpenRecentDate, autoOpenRemainingCount=$autoOpenRemainingCount" +
            ", gnbDropdownTooltipHistory=$gnbDropdownTooltipHistory, fashionTooltipShownCount=$fashionTooltipShownCount" +
            ", beautyTooltipShownCount=$beautyTooltipShownCount)"
}
