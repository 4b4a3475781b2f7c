/*
 * Returns the fragment passed at construction each time it is invoked.
 */
package com.renvadex.productDetail

import androidx.fragment.app.Fragment

class ViewModelFragmentProviderCopy(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
