/*
 * Mutable data class holding one description text, empty by default.
 */
package com.skplanet.video.redux

data class DescriptionState(var descriptionText: String = "")
