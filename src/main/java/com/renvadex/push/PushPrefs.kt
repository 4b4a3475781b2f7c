/*
 * Reads and writes one boolean initial-use flag in a separately named preferences file, returning
 * false when it has never been stored; both methods must keep the same key and file name to share
 * the value.
 */
package com.renvadex.push

import android.content.Context

import com.renvadex.util.SharedPreferencesUtil

abstract class PushPrefs {
    companion object {
        fun isInitialUse(applicationContext: Context): Boolean {
            return SharedPreferencesUtil.getBooleanFromFile(
                applicationContext,
                "setInitalUse",
                false,
                "skt.tmall.mobile.gcm"
            )
        }

        fun setInitialUse(applicationContext: Context, initialUse: Boolean) {
            SharedPreferencesUtil.putBooleanInFile(
                applicationContext,
                "setInitalUse",
                initialUse,
                "skt.tmall.mobile.gcm"
            )
        }
    }
}
