/*
 * Reads and writes values by string key, each read back into a requested class.
 */
package com.skplanet.skpad.benefit.core.io

interface DataStore {
    fun <T> get(key: String, type: Class<T>): T?

    fun set(key: String, value: Any?)
}
