/*
 * Tracks, per DataStore key, whether a one-time event has been recorded for the current
 * VERSION_CODE: a video out-of-memory occurrence and a user-profile update.
 */
package com.skplanet.skpad.benefit.core;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.io.DataStore;

import javax.inject.Inject;

public class VersionContext {
    private static final String VERSION_CODE_KEY = "oom-occurred-version-code";
    private static final String USER_PROFILE_UPDATE_KEY = "user-profile-updated-version-code";
    private static final int VERSION_CODE = 40000;

    public final DataStore dataStore;
    /**
     * Cached at construction; afterwards it changes only through markThisVersionOomOccurred on
     * this instance.
     */
    public boolean videoOomOccurred;

    @Inject
    public VersionContext(@NonNull DataStore dataStore) {
        this.dataStore = dataStore;
        this.videoOomOccurred = hasOomOccurredThisVersion();
    }

    public boolean isVideoOomOccurred() {
        return videoOomOccurred;
    }

    public final boolean hasOomOccurredThisVersion() {
        return !isVersionCodeOutdated(VERSION_CODE_KEY);
    }

    public void markThisVersionOomOccurred() {
        markVersionCode(VERSION_CODE_KEY);
        videoOomOccurred = true;
    }

    public boolean needToUpdateProfileForThisVersion() {
        return isVersionCodeOutdated(USER_PROFILE_UPDATE_KEY);
    }

    public void markProfileUpdatedForThisVersion() {
        markVersionCode(USER_PROFILE_UPDATE_KEY);
    }

    /**
     * True when the key is missing or holds an older code: a stored 39999 or nothing gives true,
     * and a stored 40000 or higher gives false.
     */
    public final boolean isVersionCodeOutdated(String key) {
        Integer versionCode = dataStore.get(key, Integer.class);
        return (versionCode == null || versionCode < VERSION_CODE);
    }

    /**
     * Stores VERSION_CODE itself, so the key reads as current until VERSION_CODE is raised.
     */
    public final void markVersionCode(String key) {
        dataStore.set(key, VERSION_CODE);
    }
}
