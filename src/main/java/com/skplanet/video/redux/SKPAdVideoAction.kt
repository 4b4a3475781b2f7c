package com.skplanet.video.redux

/**
 * Parent of the video player's own action families.
 */
interface SKPAdVideoAction : Action
