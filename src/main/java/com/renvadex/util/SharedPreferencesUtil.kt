/*
 * Reads and writes typed values in the private preferences file named pref, plus boolean helpers
 * that take any file name. Writers do nothing for a null context and save through apply, so
 * readers see the change at once while the disk write happens in the background. Getters return
 * defaultValue for a null context or key, and they also log any exception and fall back to it.
 */
package com.renvadex.util

import android.content.Context
import android.content.Context.MODE_PRIVATE

/**
 * Shared Preference 관련 유틸등을 제공한다.
 */
abstract class SharedPreferencesUtil
{
    companion object
    {
        // Goes through putBooleanInFile with pref, so it shares one store with the other typed
        // helpers.
        @JvmStatic
        fun putBoolean(context: Context?, key: String, value: Boolean)
        {
            putBooleanInFile(context, key, value, "pref")
        }

        @JvmStatic
        fun getBoolean(context: Context?, key: String?, defaultValue: Boolean): Boolean
        {
            return getBooleanFromFile(context, key, defaultValue, "pref")
        }

        @JvmStatic
        fun putInt(context: Context?, key: String, value: Int)
        {
            if (context != null)
            {
                // The null-safe calls only skip the write; unlike in the getters, exceptions
                // thrown here are not caught.
                context.getSharedPreferences("pref", MODE_PRIVATE)?.let {
                    it.edit()?.let {
                        it.putInt(key, value)?.apply()
                    }
                }
            }
        }

        @JvmStatic
        fun getInt(context: Context?, key: String?, defaultValue: Int): Int
        {
            // A key stored under another type makes getInt throw ClassCastException, which lands
            // in the catch and yields defaultValue.
            return try
            {
                if (key != null && context != null)
                {
                    context.getSharedPreferences("pref", MODE_PRIVATE)?.getInt(key, defaultValue)
                        ?: defaultValue
                }
                else
                {
                    defaultValue
                }
            }
            catch (e: Exception)
            {
                AppLog.logger.logException("UtilSharedPreferences", e)
                defaultValue
            }
        }

        @JvmStatic
        fun getString(context: Context?, key: String?, defaultValue: String?): String?
        {
            try
            {
                if (key != null && context != null)
                {
                    // Gives defaultValue when the key is absent.
                    return context.getSharedPreferences("pref", MODE_PRIVATE)?.getString(key, defaultValue)
                        ?: defaultValue
                }
            }
            catch (e: Exception)
            {
                AppLog.logger.logException("UtilSharedPreferences", e)
            }
            return defaultValue
        }

        // A null value removes the key, so a later getString returns defaultValue.
        @JvmStatic
        fun putString(context: Context?, key: String, value: String?)
        {
            if (context != null)
            {
                context.getSharedPreferences("pref", MODE_PRIVATE)?.let {
                    it.edit()?.let {
                        it.putString(key, value)?.apply()
                    }
                }
            }
        }

        // Follows the same rules as getInt, for Long values.
        @JvmStatic
        fun getLong(context: Context?, key: String?, defaultValue: Long): Long
        {
            return try
            {
                if (key != null && context != null)
                {
                    context.getSharedPreferences("pref", MODE_PRIVATE)?.getLong(key, defaultValue)
                        ?: defaultValue
                }
                else
                {
                    defaultValue
                }
            }
            catch (e: Exception)
            {
                AppLog.logger.logException("UtilSharedPreferences", e)
                defaultValue
            }
        }

        @JvmStatic
        fun putLong(context: Context?, key: String, value: Long)
        {
            if (context != null)
            {
                context.getSharedPreferences("pref", MODE_PRIVATE)?.let {
                    it.edit()?.let {
                        it.putLong(key, value)?.apply()
                    }
                }
            }
        }

        // Writes to the named private file, so callers choose which store the flag lives in.
        fun putBooleanInFile(context: Context?, key: String, value: Boolean, fileName: String)
        {
            if (context != null)
            {
                context.getSharedPreferences(fileName, MODE_PRIVATE)?.let {
                    it.edit()?.let {
                        it.putBoolean(key, value)?.apply()
                    }
                }
            }
        }

        // Returns the stored boolean from fileName, or defaultValue when context or key is null,
        // when the key is absent, or when the read throws, for example because a non-boolean is
        // stored under key.
        fun getBooleanFromFile(context: Context?, key: String?, defaultValue: Boolean, fileName: String): Boolean
        {
            if (key != null && context != null)
            {
                try
                {
                    val sharedPref = context.getSharedPreferences(fileName, MODE_PRIVATE)
                    if (sharedPref != null)
                    {
                        return sharedPref.getBoolean(key, defaultValue)
                    }
                }
                catch (e: Exception)
                {
                    AppLog.logger.logException("UtilSharedPreferences", e)
                    return defaultValue
                }
            }
            return defaultValue
        }
    }
}
