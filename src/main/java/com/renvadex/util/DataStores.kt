/*
 * Two app-wide Preferences DataStores, each tied to its own file name; both getters go through the
 * application context, so every caller gets the same store per file, whatever Context it holds.
 */
package com.renvadex.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.utilStore by preferencesDataStore(name = "util_store")
private val Context.userPreferencesStore by preferencesDataStore(name = "user_preferences")

/** The key/value store of UtilStorePreferences. */
fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.utilStore

/** The store of UserPreferencesRepository. */
fun Context.getDataStore2(): DataStore<Preferences> = applicationContext.userPreferencesStore
