/*
 * Wraps a nullable list of App entries.
 */
package com.renvadex.subfragment.live11.models

data class Benefit(
        val app: List<App>?
)
