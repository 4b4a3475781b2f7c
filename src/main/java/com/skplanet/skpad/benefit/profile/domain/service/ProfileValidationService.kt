package com.skplanet.skpad.benefit.profile.domain.service

import io.reactivex.h

interface ProfileValidationService {

    fun validateBirthYear(birthYear: Int): h

    fun validateGender(gender: String): h

    /**
     * Each check fails with one of these; the submit use case maps them to its own errors.
     */
    sealed class Error {
        object InvalidBirthYear: Error()
        object InvalidGender: Error()
    }
}
