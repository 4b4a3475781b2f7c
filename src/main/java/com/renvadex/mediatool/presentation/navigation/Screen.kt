package com.renvadex.mediatool.presentation.navigation

/**
 * Sealed class representing different screens in the application flow.
 *
 * @property route The route string used for navigation.
 */
sealed class Screen(val route: String) {
    /**
     * PREVIEW_PLAYER's route gets "/{videoUri}" appended when it is registered.
     */
    data object REGISTER : Screen("REGISTER")

    data object PREVIEW_PLAYER : Screen("PREVIEW_PLAYER")
}
