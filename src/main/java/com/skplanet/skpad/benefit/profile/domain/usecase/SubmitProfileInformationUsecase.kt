package com.skplanet.skpad.benefit.profile.domain.usecase

import com.skplanet.skpad.benefit.profile.domain.model.ProfileInformation
import com.skplanet.skpad.benefit.profile.domain.repository.ProfileRepository
import com.skplanet.skpad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Completable
class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository
) {

    sealed class Error {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
        object UnknownError : Error()
    }

    fun execute(profileInformation: ProfileInformation): Completable {
        // updateProfileInformation is called while execute runs, before either validation result
        // is consumed.
        val invalidBirthYear = profileValidationService.validateBirthYear(profileInformation.birthYear)
            .i { _: ProfileValidationService.Error -> Error.InvalidBirthYear }
        val invalidGender = profileValidationService.validateGender(profileInformation.gender)
            .i { _: ProfileValidationService.Error -> Error.InvalidGender }
        val unknownError = repository.updateProfileInformation(profileInformation)
            .i { _: ProfileRepository.Error -> Error.UnknownError }
        // Birth year comes first, then gender, then the repository update.
        return Completable.concatArray(
            invalidBirthYear,
            invalidGender,
            unknownError
        )
            .o()
    }
}
