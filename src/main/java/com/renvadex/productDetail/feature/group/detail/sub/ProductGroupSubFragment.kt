/*
 * Shows one WebView page of a product group detail, choosing which URL to load from its position
 * argument. The ViewModel is scoped to the parent fragment, so every sibling page reads the same
 * groupDetailFlow. Once the view exists, the WebView is configured first, then detail values are
 * collected on the view lifecycle owner and the matching URL is loaded. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.renvadex.productDetail.feature.group.detail.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renvadex.databinding.FragmentProductGroupSubBinding
import com.renvadex.productDetail.core.ui.util.launchRepeatWhen
import com.renvadex.productDetail.feature.group.detail.ProductGroupDetailViewModel
import com.renvadex.productDetail.view.ProductWebViewConfigurer
import kotlinx.coroutines.flow.filterNotNull

class ProductGroupSubFragment : Fragment() {
    private var binding: FragmentProductGroupSubBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding: FragmentProductGroupSubBinding
        get() = binding!!

    /**
     * Read once from the bundle set by newInstance; requireArguments throws if no arguments were
     * set.
     */
    private val position: Int by lazy {
        requireArguments().getInt(ARGS_POSITION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProductGroupSubBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    /**
     * Using the parent as owner shares one ViewModel instance across pages; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val viewModel by viewModels<ProductGroupDetailViewModel>(
        ownerProducer = { requireParentFragment() },
    )

    companion object {
        private const val ARGS_POSITION = "ARGS_POSITION"

        fun newInstance(position: Int): ProductGroupSubFragment {
            return ProductGroupSubFragment().apply {
                arguments = bundleOf(ARGS_POSITION to position)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // WebView 세팅
        ProductWebViewConfigurer.setupWebView(requireBinding.webView)

        // viewModel 의 값을 읽어와서 position 에 맞는 url 을 WebView 에 로드함.
        viewLifecycleOwner.launchRepeatWhen {
            // Null values are skipped until detail data arrives, and each later emission loads its
            // URL again.
            viewModel.groupDetailFlow.filterNotNull().collect { groupDetail ->
                when (position) {
                    // Positions 0, 2 and 3 map to description, Q&A and seller URLs; any other
                    // position loads nothing.
                    0 -> {
                        // 상품 상세 WebView
                        requireBinding.webView.loadUrl(groupDetail.descriptionUrl)
                    }
                    2 -> {
                        // 상품 Q&A WebView
                        requireBinding.webView.loadUrl(groupDetail.qnaUrl)
                    }
                    3 -> {
                        // 판매자 WebView
                        requireBinding.webView.loadUrl(groupDetail.sellerInfoUrl)
                    }
                }
            }
        }
    }
}
