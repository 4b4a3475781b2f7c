/*
 * Contract for checking a birth year and a gender; each check returns a Completable that completes
 * when valid or fails with a nested Error object.
 */
package com.skplanet.skpad.benefit.profile.domain.service

import io.reactivex.Completable
interface ProfileValidationService {

    fun validateBirthYear(birthYear: Int): Completable

    fun validateGender(gender: String): Completable

    sealed class Error : Throwable() {
        object InvalidBirthYear: Error()
        object InvalidGender: Error()
    }
}
