/*
 * Groups the Default, Off and On lists, each empty unless supplied.
 */
package com.renvadex.mediatool.domain.models

data class Subtitles(
    val default: List<Default> = emptyList(),
    val off: List<Off> = emptyList(),
    val on: List<On> = emptyList()
)
