package com.skplanet.skpad.benefit.profile.domain.repository

import com.skplanet.skpad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.h

interface ProfileRepository {

    /**
     * Failures of any ProfileRepository.Error subtype are reported to submit callers as
     * UnknownError.
     */
    fun updateProfileInformation(profileInformation: ProfileInformation): h

    sealed class Error
}
