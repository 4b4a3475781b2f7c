/*
 * Wraps a list of push config entries and returns the first entry whose hour matches, or null if
 * none does.
 */
package com.skplanet.skpad.benefit.core.models

import com.google.gson.annotations.SerializedName

internal data class PushRemoteConfig(
    @SerializedName("configs")
    val configs: List<PushRemoteConfigEntry>
) {
    fun getPushRemoteConfigEntity(hour: Int): PushRemoteConfigEntry? {
        return configs.find { it.hour == hour }
    }

}
