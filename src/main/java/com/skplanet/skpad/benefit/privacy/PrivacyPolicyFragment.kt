/*
 * Shows the consent screen inside the bottom sheet and turns a button tap into a stored decision.
 * Agree and disagree each write the choice through the shared use case, which also broadcasts it.
 * Each then closes the hosting activity. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.skplanet.skpad.benefit.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.base.databinding.SkpadViewPrivacyPolicyFragmentBinding

class PrivacyPolicyFragment : Fragment() {

    /**
     * region Property
     */
    private var _binding: SkpadViewPrivacyPolicyFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Fetched when the fragment is constructed, so SKPAdBenefitBase.instance must already be
     * initialised by then.
     */
    private val useCase: PrivacyPolicyUseCase =
        SKPAdBenefitBase.instance.benefitBaseComponent.privacyPolicyUseCase()
    /**
     * endregion
     */

    /**
     * region Listener
     */
    private fun onAgreeClicked(view: View) {
        useCase.updateAcceptedStatus(true)
        // The choice is already saved and published before the activity is finished.
        activity?.finish()
    }

    private fun onDisagreeClicked(view: View) {
        useCase.updateAcceptedStatus(false)
        activity?.finish()
    }
    /**
     * endregion
     */

    /**
     * region Override Method
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SkpadViewPrivacyPolicyFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            privacyAgreeButton.setOnClickListener(this@PrivacyPolicyFragment::onAgreeClicked)
            privacyDisagreeButton.setOnClickListener(this@PrivacyPolicyFragment::onDisagreeClicked)
        }
    }
    /**
     * endregion
     */
}
