/*
 * Fragments that AuthActivity asks, topmost first, to consume back presses.
 */
package com.renvadex.payment.skpay.ui

import androidx.fragment.app.Fragment

abstract class BackHandlingFragment : Fragment() {
    abstract fun consumeBackPress(): Boolean
}
