/*
 * Holds a birth year and a gender string to submit as a profile update.
 */
package com.skplanet.skpad.benefit.profile.domain.model

data class ProfileInformation(
    val birthYear: Int,
    val gender: String
)
