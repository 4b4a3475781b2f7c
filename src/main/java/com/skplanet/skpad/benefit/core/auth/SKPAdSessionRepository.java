package com.skplanet.skpad.benefit.core.auth;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.models.UserProfile;

import io.reactivex.r;

/**
 * Session state and session requests for the current user profile.
 */
public interface SKPAdSessionRepository {
    boolean hasSession();
    String getVDID();
    UserProfile getUserProfile();
    r<String> requestSession(@NonNull final UserProfile userProfile);
}
