/*
 * Contract for sending a profile update as a Completable, whose own failures are subclasses of the
 * nested sealed Error.
 */
package com.skplanet.skpad.benefit.profile.domain.repository

import com.skplanet.skpad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Completable
interface ProfileRepository {

    fun updateProfileInformation(profileInformation: ProfileInformation): Completable

    sealed class Error : Throwable()
}
