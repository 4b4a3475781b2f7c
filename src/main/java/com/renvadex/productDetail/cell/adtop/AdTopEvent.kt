package com.renvadex.productDetail.cell.adtop

/**
 * AD TOP cell event hierarchy.
 */
sealed interface AdTopEvent {
    /** The cell was shown; logs the impression and display tracking. */
    data object Exposed : AdTopEvent
    /**
     * Logs the click, fires click trackers, then opens the item link.
     */
    data object ItemClicked : AdTopEvent
    /**
     * Opens the help link only.
     */
    data object DescriptionClicked : AdTopEvent
}
