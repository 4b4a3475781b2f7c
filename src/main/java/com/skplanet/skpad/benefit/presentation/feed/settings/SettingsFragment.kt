/*
 * Shows a settings screen with a back button and an inquiry row. onCreateView reads the unit id
 * and optional feed config from the arguments, injects the FeedNavigator through the provider
 * registered under "SKPAdBenefit", and only then inflates the binding. onViewCreated wires the
 * back button to pop the parent back stack and the inquiry row to the navigator, then tints the
 * chevron. newInstance sets no arguments, so unless a caller adds them the unit id is "" and the
 * config is null.
 */
package com.skplanet.skpad.benefit.presentation.feed.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.skplanet.dagger.base.Injection
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFragmentSettingsBinding
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.navigation.FeedNavigator
import javax.inject.Inject

class SettingsFragment : Fragment() {
    companion object {
        /**
         * Argument keys; they are read only in onCreateView.
         */
        const val EXTRA_UNIT_ID = "com.skplanet.skpad.benefit.presentation.feed.settings.EXTRA_UNIT_ID"
        const val EXTRA_FEED_CONFIG = "com.skplanet.skpad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG"

        @JvmStatic
        fun newInstance(): SettingsFragment = SettingsFragment()
    }

    private lateinit var unitId: String
    private var feedConfig: FeedConfig? = null

    private var _binding: SkpadFragmentSettingsBinding? = null

    @Inject lateinit var feedNavigator: FeedNavigator

    /**
     * Valid only between onCreateView and onDestroyView; at any other time the !! throws.
     */
    private val binding: SkpadFragmentSettingsBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments must be read before injection, because injectFeedComponent uses both
        // unitId and feedConfig.
        unitId = arguments?.getString(EXTRA_UNIT_ID) ?: ""
        feedConfig = arguments?.getSerializable(EXTRA_FEED_CONFIG) as FeedConfig?
        injectFeedComponent()

        _binding = SkpadFragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy reachable while it
        // sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.layoutInquiry.setOnClickListener {
            feedNavigator.showInquiryPage(requireContext(), unitId)
        }

        tintInquiryIcon()
    }

    private fun injectFeedComponent() {
        // A missing entry casts to null and leads to the exception below.
        val feedProvider = Injection.providerMap["SKPAdBenefit"] as FeedComponentProvider?
        if (feedProvider != null) {
            // Falls back to the unit id when no feed config is given or it yields no component
            (feedConfig?.let { feedProvider.getFeedComponent(it) }
                ?: feedProvider.getFeedComponent(requireContext(), unitId))
                .inject(this)
        } else {
            // Thrown from onCreateView, so the screen fails to open until SKPAdBenefit is
            // registered.
            throw IllegalStateException("SKPAdBenefit must be initialized first")
        }
    }

    private fun tintInquiryIcon() {
        ImageViewCompat.setImageTintList(
            binding.iconChevronInquiry,
            ColorStateList.valueOf(SKPAdTheme().getSKPAdColorPrimary(requireContext()))
        )
    }
}
