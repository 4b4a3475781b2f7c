package com.renvadex.util

import androidx.fragment.app.Fragment
import com.renvadex.StringResources2

/** Tells the user that a request of this fragment failed, in the app's alert. */
fun Fragment.showDialog() {
    val activity = activity ?: return
    AlertHelper(activity, StringResources2.network_request_fail).show(activity)
}
