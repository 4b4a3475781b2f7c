/*
 * Creates ProfileFormViewModel for a ViewModelProvider, taking both use cases, the birth-year
 * bounds and the tracker from one ProfileModule per factory.
 */
package com.skplanet.skpad.benefit.profile.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.skplanet.skpad.benefit.profile.di.ProfileModule

import java.util.Objects

class ProfileFormViewModelFactory(context: Context, unitId: String) : ViewModelProvider.Factory {
    private val profileModule: ProfileModule

    /**
     * A class that ProfileFormViewModel can be assigned to, such as ViewModel itself, gets a new
     * form model through an unchecked cast. Any other class throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProfileFormViewModel::class.java)) {
            return ProfileFormViewModel(
                profileModule.provideSubmitProfileInformationUsecase(),
                profileModule.provideSetProfileViewClosedUsecase(),
                profileModule.provideMinBirthYear(),
                profileModule.provideMaxBirthYear(),
                profileModule.provideProfileEventTracker()
            ) as T
        }
        throw IllegalArgumentException("unknown model class $modelClass")
    }

    init {
        // Built from the application context, not from the given context, and requireNonNull
        // throws if that context is null.
        profileModule = ProfileModule(Objects.requireNonNull(context.applicationContext), unitId)
    }
}
