/*
 * Reads and writes one string value under the vd_id key in the injected SharedPreferences.
 */
package com.skplanet.lib.session.domain

import android.content.SharedPreferences
import javax.inject.Inject

class VDIDUseCase @Inject constructor(private val sharedPreferences: SharedPreferences) {
    companion object {
        private const val PREF_KEY_VD_ID = "vd_id"
    }

    fun getVdid(): String? {
        // The default argument is returned when the key has never been stored.
        return sharedPreferences.getString(PREF_KEY_VD_ID, "")
    }

    fun storeVdId(vdid: String) {
        // apply() writes to disk in the background, but later reads in the same process already
        // see the value.
        sharedPreferences.edit().putString(PREF_KEY_VD_ID, vdid).apply()
    }
}
