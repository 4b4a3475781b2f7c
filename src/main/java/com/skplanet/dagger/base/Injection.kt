/*
 * Holds one process-wide mutable map from string keys to arbitrary objects.
 */
package com.skplanet.dagger.base

object Injection {
    val providerMap = mutableMapOf<String, Any>()
}
