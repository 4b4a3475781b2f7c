/*
 * Reads and writes the SDK's private preferences file, including the tag list, which is kept there
 * as a Gson JSON string.
 */
package co.vellezo.offerwall.extension

import android.content.Context
import android.content.SharedPreferences
import co.vellezo.offerwall.data.Tag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val PREFS_NAME = "co.vellezo.offerwall"
private const val KEY_TAGS = "tags"

/** The SDK's own store (tags, install click keys). */
internal fun Context.sharedPreferences(): SharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

/**
 * Returns the same store as sharedPreferences(), under another name.
 */
internal fun Context.getSharedPreferences(): SharedPreferences = sharedPreferences()

/**
 * Returns null when no tags have been saved. The TypeToken keeps the List<Tag> element type for
 * Gson.
 */
internal fun SharedPreferences.getTags(): List<Tag>? =
    getString(KEY_TAGS, null)?.let { Gson().fromJson<List<Tag>>(it, object : TypeToken<List<Tag>>() {}.type) }

/**
 * Replaces the whole stored list; apply writes asynchronously.
 */
internal fun SharedPreferences.putTags(tags: List<Tag>) = edit().putString(KEY_TAGS, Gson().toJson(tags)).apply()
