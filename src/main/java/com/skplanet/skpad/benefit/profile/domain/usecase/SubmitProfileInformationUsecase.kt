package com.skplanet.skpad.benefit.profile.domain.usecase

import com.skplanet.skpad.benefit.profile.domain.model.ProfileInformation
import com.skplanet.skpad.benefit.profile.domain.repository.ProfileRepository
import com.skplanet.skpad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Completable
import io.reactivex.Maybe
class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository
) {

    sealed class Error : Throwable() {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
        object UnknownError : Error()
    }

    fun execute(profileInformation: ProfileInformation): Maybe<Error> {
        // updateProfileInformation is called on subscription, only after both validations
        // complete.
        val invalidBirthYear = profileValidationService.validateBirthYear(profileInformation.birthYear)
            .mapError { _: ProfileValidationService.Error -> Error.InvalidBirthYear }
        val invalidGender = profileValidationService.validateGender(profileInformation.gender)
            .mapError { _: ProfileValidationService.Error -> Error.InvalidGender }
        val unknownError = Completable.defer { repository.updateProfileInformation(profileInformation) }
            .mapError { _: ProfileRepository.Error -> Error.UnknownError }
        // Birth year comes first, then gender, then the repository update.
        return Completable.concatArray(
            invalidBirthYear,
            invalidGender,
            unknownError
        )
            .toErrorMaybe()
    }

    /** An error of type E becomes the Error that mapper gives; other errors pass unchanged. */
    private inline fun <reified E : Throwable> Completable.mapError(crossinline mapper: (E) -> Error): Completable =
        onErrorResumeNext { e -> Completable.error(if (e is E) mapper(e) else e) }

    /** Completes on success; an Error becomes the value, and any other error stays an error. */
    private fun Completable.toErrorMaybe(): Maybe<Error> =
        toMaybe<Error>().onErrorResumeNext { e: Throwable -> if (e is Error) Maybe.just(e) else Maybe.error(e) }
}
