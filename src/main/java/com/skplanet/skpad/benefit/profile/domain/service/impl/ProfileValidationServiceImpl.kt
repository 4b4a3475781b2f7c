/*
 * Checks profile fields against fixed rules: the birth year must lie within bounds given at
 * construction, and the gender must exactly name a UserProfile.Gender constant. Each check decides
 * at call time and returns an already completed or failed Completable.
 */
package com.skplanet.skpad.benefit.profile.domain.service.impl

import com.skplanet.skpad.benefit.core.models.UserProfile
import com.skplanet.skpad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Completable
class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int
) :
    ProfileValidationService {

    override fun validateBirthYear(birthYear: Int): Completable {
        // Both bounds are inclusive: with bounds 1900 and 2010, 2010 passes and 2011 fails.
        return if (birthYear >= minBirthYear && birthYear <= maxBirthYear) {
            Completable.complete()
        } else {
            Completable.error(ProfileValidationService.Error.InvalidBirthYear)
        }
    }

    override fun validateGender(gender: String): Completable {
        // The match is exact and case-sensitive on the constant name.
        return if (enumValueOrNull<UserProfile.Gender>(gender) == null) {
            Completable.error(ProfileValidationService.Error.InvalidGender)
        } else {
            Completable.complete()
        }
    }
}
