package com.renvadex.mediatool.presentation.screen.register

/**
 * Sealed, so a when over these three filters needs no else branch.
 */
sealed class RegisterFilter{
    data object ORDER : RegisterFilter()
    data object SEARCH : RegisterFilter()
    data object RECENT : RegisterFilter()
}
