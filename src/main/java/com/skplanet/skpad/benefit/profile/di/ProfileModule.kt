/*
 * Builds the profile feature's objects by hand, each provider returning a new instance except
 * RxBus, which is a shared object. The birth-year bounds are computed once, when the module is
 * constructed. The use-case providers call the other providers, so every submit use case gets its
 * own validation service and repository, and both closed-view use cases share the same bus.
 */
package com.skplanet.skpad.benefit.profile.di

import android.content.Context
import java.util.Calendar

import com.skplanet.lib.rxbus.RxBus
import com.skplanet.skpad.benefit.profile.bi.ProfileEventTracker
import com.skplanet.skpad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.skplanet.skpad.benefit.profile.domain.repository.ProfileRepository
import com.skplanet.skpad.benefit.profile.domain.service.ProfileValidationService
import com.skplanet.skpad.benefit.profile.domain.service.impl.ProfileValidationServiceImpl
import com.skplanet.skpad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.skplanet.skpad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.skplanet.skpad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase

class ProfileModule(private val context: Context, private val unitId: String) {
    // The form offers birth years from 100 years before the latest one; the latest is this year
    // less 14, the youngest age that may give a profile.
    private val maxBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 14
    private val minBirthYear = maxBirthYear - 100

    fun provideRxBus() : RxBus {
        // RxBus is returned as the object itself, not as a new instance, so events set through one
        // use case can reach observers obtained through the other.
        return RxBus
    }

    fun provideMinBirthYear() : Int {
        return minBirthYear
    }

    fun provideMaxBirthYear(): Int {
        return maxBirthYear
    }

    fun provideProfileEventTracker(): ProfileEventTracker {
        return ProfileEventTracker(unitId)
    }

    fun provideProfileRepository(): ProfileRepository {
        return ProfileRepositoryImpl(context)
    }

    fun provideProfileValidationService() : ProfileValidationService {
        // Validation uses the same bounds that the module exposes through its two year providers.
        return ProfileValidationServiceImpl(provideMinBirthYear(), provideMaxBirthYear())
    }

    fun provideSubmitProfileInformationUsecase() : SubmitProfileInformationUsecase {
        // Each call creates a new validation service and repository; the repository keeps the
        // module's context for its broadcast registration.
        return SubmitProfileInformationUsecase(provideProfileValidationService(), provideProfileRepository())
    }

    fun provideGetProfileViewClosedObservableUsecase() : GetProfileViewClosedObservableUsecase {
        return GetProfileViewClosedObservableUsecase(provideRxBus())
    }

    fun provideSetProfileViewClosedUsecase() : SetProfileViewClosedUsecase {
        return SetProfileViewClosedUsecase(provideRxBus())
    }
}
