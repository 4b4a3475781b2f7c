/*
 * Wraps a single nullable content_type string in a mutable data class.
 */
package com.renvadex.subfragment.live11.models

data class DataBody(
        var content_type: String?
)
