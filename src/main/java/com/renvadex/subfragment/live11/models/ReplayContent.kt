/*
 * Groups optional alert and chat event lists under an integer position key.
 */
package com.renvadex.subfragment.live11.models

data class ReplayContent(val alertEvents: List<AlertModel>?, val chatEvents: List<Chat>?, val positionKey: Int)
