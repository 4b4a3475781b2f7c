package com.skplanet.skpad.benefit.core.io

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps each value as JSON in the SharedPreferences file of the given name.
 */
class PreferenceStore(context: Context, name: String) : DataStore {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun <T> get(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    override fun set(key: String, value: Any?) {
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }
}
