/*
 * Serializable completion condition holding click counts and a retryable flag.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class CompleteCondition(
    val click: Int   = 0,
    val retryable: Boolean = false,
    var clickComplete: Int = 0
)
