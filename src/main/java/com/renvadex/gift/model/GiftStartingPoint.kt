/*
 * Lists where a gift flow can start; GiftStartDestination uses it to choose a destination URI.
 */
package com.renvadex.gift.model

enum class GiftStartingPoint {
    RCS_GIFT,
    T_GIFT,
    NONE
}
