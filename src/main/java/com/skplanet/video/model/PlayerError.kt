/*
 * Lists the categories a player failure can fall into.
 */
package com.skplanet.video.model

enum class PlayerError {
    OUT_OF_MEMORY,
    REMOTE,
    RENDERER,
    SOURCE,
    UNEXPECTED
}
