/*
 * Stores the consent flag as a single boolean in the injected SharedPreferences under a fully
 * qualified key.
 */
package com.skplanet.skpad.benefit.privacy.data.source

import android.content.SharedPreferences
import javax.inject.Inject

class PrivacyPolicyLocalDataSource @Inject constructor(
    private val preferences: SharedPreferences
) : PrivacyPolicyDataSource {
    companion object {
        private const val KEY_STATUS =
            "com.skplanet.skpad.benefit.privacy.data.source.KEY_STATUS"
    }

    override fun isAccepted(): Boolean {
        // With no stored value, consent counts as granted.
        return preferences.getBoolean(KEY_STATUS, true)
    }

    override fun updateAcceptedStatus(accepted: Boolean) {
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        preferences.edit().putBoolean(KEY_STATUS, accepted).apply()
    }
}
