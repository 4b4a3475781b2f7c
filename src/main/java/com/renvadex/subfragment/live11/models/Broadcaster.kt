/*
 * Holds a broadcaster's name and profile image URL as non-null strings.
 */
package com.renvadex.subfragment.live11.models

data class Broadcaster(val name: String, val profileImgUrl: String) {}
