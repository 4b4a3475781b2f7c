package com.renvadex.game.util

/** The app's bridge into the game module (DefaultGameBridge); it declares no members. */
interface Hook
