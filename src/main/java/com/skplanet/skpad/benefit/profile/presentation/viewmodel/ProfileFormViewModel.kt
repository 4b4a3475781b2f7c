/*
 * Backs a profile form that collects a birth year and a gender, which are set from outside through
 * birthYear and gender and reported back through three LiveData flags. submit validates both
 * fields, raising their error flags, then builds a ProfileInformation and runs the submit use
 * case. The result either raises one field's error again or sets close. skip, a failed submit and
 * a successful submit all set close to true, while onDismiss records the closing through its own
 * use case. Each step also sends an event to the tracker.
 */
package com.skplanet.skpad.benefit.profile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventAttributesKey.REASON
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue.BIRTH_YEAR
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue.GENDER
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue.UNKNOWN
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventName.CLOSE
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventName.SHOW
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventName.SKIP
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventName.SUBMIT_FAILED
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventName.SUBMIT_SUCCESS
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventName.TRY_SUBMIT
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker.EventType.PROFILE
import com.skplanet.skpad.benefit.profile.domain.model.ProfileInformation
import com.skplanet.skpad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.skplanet.skpad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.skplanet.skpad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase.Error.InvalidBirthYear
import com.skplanet.skpad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase.Error.InvalidGender
import com.skplanet.skpad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase.Error as SubmitError

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProfileFormViewModel(
        private val submitUsecase: SubmitProfileInformationUsecase,
        private val closeUsecase: SetProfileViewClosedUsecase,
        minBirthYear: Int,
        maxBirthYear: Int,
        private val eventTracker: ProfileEventTracker
) : ViewModel() {

    enum class Gender {
        MALE,
        FEMALE
    }

    /**
     * Choices for the birth-year picker, filled once in the init block as strings.
     */
    val birthYears: List<String>

    private val birthYearInvalid = MutableLiveData(false)

    private val genderInvalid = MutableLiveData(false)

    val isBirthYearInvalid: LiveData<Boolean>
        get() = birthYearInvalid

    val isGenderInvalid: LiveData<Boolean>
        get() = genderInvalid

    /**
     * Accepted by validateBirthYear whenever it parses as an Int, so any numeric string passes,
     * even one outside birthYears.
     */
    var birthYear: String? = null
    var gender: Gender? = null

    /**
     * Starts false, is set true by skip, onSubmitSuccess and onSubmitError, and is reset only by
     * init.
     */
    private val closeEvent = MutableLiveData(false)

    val close : LiveData<Boolean>
        get() = closeEvent

    /**
     * Clears all three flags because a ViewModel can outlive its view, and a close value left true
     * from an earlier run would be delivered again at once to a new observer.
     */
    fun init() {
        eventTracker.trackEvent(PROFILE, SHOW)

        birthYearInvalid.value = false
        genderInvalid.value = false
        closeEvent.value = false
    }

    /**
     * Reports CLOSE and marks the view closed through closeUsecase on an io thread. It leaves
     * closeEvent untouched and only logs a failure.
     */
    fun onDismiss() {
        eventTracker.trackEvent(PROFILE, CLOSE)

        closeUsecase.invoke()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { },
                { SKPAdLog.e("ProfileFormViewModel", it) }
            )
    }

    /**
     * Returns null when either field fails. The !! assertions and toInt cannot throw here, because
     * validateForm has just checked that birthYear parses and gender is set. Calling this also
     * updates the error flags.
     */
    fun buildProfileInformation(): ProfileInformation? {
        return if (validateForm()) {
            ProfileInformation(birthYear!!.toInt(), genderName(gender!!))
        } else {
            null
        }
    }

    fun onSubmitSuccess() {
        eventTracker.trackEvent(PROFILE, SUBMIT_SUCCESS)

        birthYearInvalid.value = false
        genderInvalid.value = false
        closeEvent.value = true
    }

    /**
     * An unexpected error closes the form the same way success does, with the reason tagged
     * UNKNOWN.
     */
    fun onSubmitError(error: Throwable) {
        eventTracker.trackEvent(PROFILE, SUBMIT_FAILED, mapOf(REASON.toString() to UNKNOWN.toString()))

        SKPAdLog.e("ProfileFormViewModel", error)
        closeEvent.value = true
    }

    fun submit() {
        eventTracker.trackEvent(PROFILE, TRY_SUBMIT)

        buildProfileInformation()?.let {
            // An emitted SubmitError means the use case rejected a field, and completion without a
            // value means success.
            submitUsecase.execute(it)
                .subscribe(object : MaybeObserver<SubmitError> {

                    override fun onSubscribe(d: Disposable) { /* do nothing */ }

                    override fun onSuccess(submitError: SubmitError) {
                        // Only the two field errors are handled. Any other SubmitError value
                        // leaves every flag unchanged and the form open.
                        if (submitError == InvalidBirthYear) {
                            showBirthYearError()
                        } else if (submitError == InvalidGender) {
                            showGenderError()
                        }
                    }

                    override fun onComplete() {
                        onSubmitSuccess()
                    }

                    override fun onError(error: Throwable) {
                        onSubmitError(error)
                    }

                })
        }
    }

    fun skip() {
        eventTracker.trackEvent(PROFILE, SKIP)
        closeEvent.value = true
    }

    /**
     * Both validators run before the && so that a bad birth year does not stop the gender flag
     * from updating. For example, with both fields empty, both flags turn true and two
     * SUBMIT_FAILED events are sent.
     */
    fun validateForm(): Boolean {
        val birthYearValid = validateBirthYear()
        val genderValid = validateGender()
        return birthYearValid && genderValid
    }

    private fun validateBirthYear(): Boolean {
        val valid = birthYear != null && birthYear!!.toIntOrNull() != null
        if (valid) {
            hideBirthYearError()
        } else {
            showBirthYearError()
        }
        return valid
    }

    private fun hideBirthYearError() {
        birthYearInvalid.value = false
    }

    /**
     * Each call sends SUBMIT_FAILED with reason BIRTH_YEAR, both from local validation and from a
     * use-case rejection.
     */
    private fun showBirthYearError() {
        eventTracker.trackEvent(PROFILE, SUBMIT_FAILED, mapOf(REASON.toString() to BIRTH_YEAR.toString()))

        birthYearInvalid.value = true
    }

    fun validateGender(): Boolean {
        val valid = gender != null
        if (valid) {
            hideGenderError()
        } else {
            showGenderError()
        }
        return valid
    }

    private fun hideGenderError() {
        genderInvalid.value = false
    }

    fun showGenderError() {
        eventTracker.trackEvent(PROFILE, SUBMIT_FAILED, mapOf(REASON.toString() to GENDER.toString()))

        genderInvalid.value = true
    }

    fun genderName(gender: Gender): String {
        return when (gender) {
            Gender.MALE -> "MALE"
            Gender.FEMALE -> "FEMALE"
        }
    }

    /**
     * Builds maxBirthYear - minBirthYear entries, each equal to minBirthYear + index + 1, so the
     * list excludes min and includes max. For example, min 1950 and max 1953 give 1951, 1952,
     * 1953. Equal bounds give an empty list, and a max below the min gives a negative size that
     * throws.
     */
    init {
        birthYears = IntArray(maxBirthYear - minBirthYear) { minBirthYear + it + 1 }
                .map { it.toString() }
    }

}
