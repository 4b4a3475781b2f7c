/*
 * Writes a new birth year and gender into the current user profile and returns a Completable that
 * completes on the next session-ready broadcast. The profile is replaced as soon as the method is
 * called, before anything subscribes. Each subscription registers its own receiver, which
 * unregisters itself once it fires.
 */
package com.skplanet.skpad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.models.UserProfile
import com.skplanet.skpad.benefit.profile.domain.model.ProfileInformation
import com.skplanet.skpad.benefit.profile.domain.repository.ProfileRepository
import com.skplanet.skpad.benefit.util.SessionEventBroadcastManager

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
class ProfileRepositoryImpl(private val context: Context):
    ProfileRepository {
    override fun updateProfileInformation(profileInformation: ProfileInformation): Completable {
        val authManager = SKPAdBenefitBase.instance.core.authManager
        // Enum valueOf throws if the gender string matches no Gender constant, and it throws
        // before any profile is set. The builder starts from the current profile, so its other
        // fields carry over while the session key is cleared.
        val userProfile = UserProfile.Builder(authManager.userProfile)
            .birthYear(profileInformation.birthYear)
            .gender(UserProfile.Gender.valueOf(profileInformation.gender))
            .sessionKey(null)
            .build()

        SKPAdBenefitBase.instance.core.apply {
            setUserProfile(userProfile)
        }

        // Completes once the session is ready with the updated profile.
        return Completable.create { emitter: CompletableEmitter ->
            SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        // Unregistering first makes each receiver complete the emitter at most
                        // once.
                        SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
                        emitter.onComplete()
                    }
                },
                userProfile
            )
        }
    }
}
