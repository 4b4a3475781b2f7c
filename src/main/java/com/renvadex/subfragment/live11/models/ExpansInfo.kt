/*
 * A type plus two text-and-color pairs, all nullable and read-only.
 */
package com.renvadex.subfragment.live11.models

data class ExpansInfo(
    val type: String?,
    val infoText1: String?,
    val infoColor1: String?,
    val infoText2: String?,
    val infoColor2: String?
)
