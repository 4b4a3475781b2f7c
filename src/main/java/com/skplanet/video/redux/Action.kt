package com.skplanet.video.redux

/**
 * Marker for anything the store dispatches.
 */
interface Action
