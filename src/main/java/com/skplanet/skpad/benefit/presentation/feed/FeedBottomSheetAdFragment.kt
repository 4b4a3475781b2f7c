/*
 * Shows a web page in a child browser fragment together with a banner ad, both configured through
 * the url and unitId properties. Each setter triggers its own load, but loads run only once the
 * fragment is added. Values set before attachment are therefore picked up again in onViewCreated.
 * The banner view follows the fragment's pause, resume and destroy callbacks, and the view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.skplanet.skpad.benefit.presentation.feed.banner.FeedBannerAdEventListener
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadFragmentBottomSheetBinding
import com.skplanet.skpad.browser.SKPAdBrowser

class FeedBottomSheetAdFragment : Fragment() {
    var url: String? = null
        set(value) {
            field = value
            loadBrowserFragment()
        }
    var unitId: String? = null
        set(value) {
            field = value
            loadBannerAd()
        }
    /**
     * Stops a second banner load from starting while one is pending. Both load callbacks clear it,
     * on success or failure.
     */
    var isLoading = false

    private var _binding: SkpadFragmentBottomSheetBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadBrowserFragment()
        loadBannerAd()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SkpadFragmentBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.feedBannerAdView.onDestroy()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        binding.feedBannerAdView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.feedBannerAdView.onResume()
    }

    private fun loadBannerAd() {
        // Skipped when not yet added, without a unit ID, or while a load is in flight. Once a load
        // finishes, assigning unitId again reloads the banner.
        if (isAdded && unitId != null && !isLoading) {
            isLoading = true
            unitId?.let { unitId ->
                binding.feedBannerAdView.load(unitId, object : FeedBannerAdEventListener {
                    override fun onAdLoaded() {
                        isLoading = false
                        binding.feedBannerAdView.visibility = View.VISIBLE
                    }

                    override fun onAdLoadFailed(throwable: Throwable) {
                        isLoading = false
                        binding.feedBannerAdView.visibility = View.GONE
                    }

                    override fun onImpressed() {

                    }

                    override fun onClicked() {

                    }
                })
            }
        }
    }

    private fun loadBrowserFragment() {
        // replace swaps out any browser fragment already in the container. Setting a new url while
        // added therefore shows the new page rather than stacking pages.
        if (isAdded && url != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, SKPAdBrowser.getInstance(context).getFragment(url))
                .commit()
        }
    }

}
