package com.skplanet.skpad.benefit.profile.domain.service.impl

import com.skplanet.skpad.benefit.core.models.UserProfile
import com.skplanet.skpad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.h

class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int
) :
    ProfileValidationService {

    override fun validateBirthYear(birthYear: Int): h {
        // Both bounds are inclusive: with min 1950 and max 2005, both 1950 and 2005 pass.
        return if (birthYear >= minBirthYear && birthYear <= maxBirthYear) {
            h.f()
        } else {
            h.h(ProfileValidationService.Error.InvalidBirthYear)
        }
    }

    override fun validateGender(gender: String): h {
        // The match is exact and case-sensitive, with no trimming, so a differently cased name
        // fails.
        return if (enumValueOrNull<UserProfile.Gender>(gender) == null) {
            h.h(ProfileValidationService.Error.InvalidGender)
        } else {
            h.f()
        }
    }
}
