/*
 * Hands the bottom sheet a new PrivacyPolicyFragment on every request, ignoring the context and
 * option bundle it is given.
 */
package com.skplanet.skpad.benefit.privacy

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.skplanet.resource.bottomsheet.SKPAdBottomSheetFragmentProvider

class PrivacyPolicyBottomSheetFragmentProvider : SKPAdBottomSheetFragmentProvider {
    override fun getFragment(context: Context, option: Bundle?): Fragment {
        return PrivacyPolicyFragment()
    }
}
