package com.renvadex.contact

/**
 * Loading state of the contact picker: the device contacts as read, then marked with the
 * server's recommendations.
 */
sealed class ContactUiState {
    object Empty : ContactUiState()
    data class Loaded(val contacts: List<ContactItem>) : ContactUiState()
    data class Matched(val contacts: List<ContactItem>) : ContactUiState()
    data class Error(val throwable: Throwable) : ContactUiState()
}

/** The contacts chosen so far. */
data class ContactListState(val items: List<ContactItem>)
