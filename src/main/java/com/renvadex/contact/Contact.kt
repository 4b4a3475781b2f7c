/*
 * Mutable contact holding an optional name, phone number and photo URI.
 */
package com.renvadex.contact

import android.net.Uri

data class Contact (
        var name: String? = null,
        var phone: String? = null,
        var photo: Uri? = null
)
