/*
 * Contract for session state: whether a session exists, the VDID, the current profile, and
 * requesting a session.
 */
package com.skplanet.skpad.benefit.core.auth;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.models.UserProfile;

import io.reactivex.Single;
public interface SKPAdSessionRepository {
    boolean hasSession();
    String getVDID();
    UserProfile getUserProfile();
    Single<String> requestSession(@NonNull final UserProfile userProfile);
}
