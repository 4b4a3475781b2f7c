/*
 * A closed set of three singleton filter values, so a `when` over them can be exhaustive.
 */
package com.renvadex.mediatool.presentation.screen.register

sealed class RegisterFilter{
    data object OrderFilter : RegisterFilter()
    data object SearchFilter : RegisterFilter()
    data object RecentFilter : RegisterFilter()
}
