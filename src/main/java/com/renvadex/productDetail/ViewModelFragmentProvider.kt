/*
 * Function object that returns the fragment it was built with on every call.
 */
package com.renvadex.productDetail

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
