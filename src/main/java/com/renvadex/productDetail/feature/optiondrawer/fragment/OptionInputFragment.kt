/*
 * Shows a list of option input rows inside a drawer hosted by a parent fragment, checks the
 * entered texts when the complete button is pressed, then hands them to OptionInputViewModel and
 * pops itself off the parent's back stack. The view model's state feeds the adapter's list, and
 * the adapter holds the per-row inputs that are read on completion. The parent fragment supplies
 * the shared drawer view model and the ProductDetailComponent used to build OptionInputViewModel.
 * The fragment must therefore sit under a parent fragment that implements UiEffectProvider.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.OptionInputBinding
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.UiEffectProvider
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.core.ui.drawer.SharedDrawerViewModel
import com.renvadex.productDetail.core.ui.util.BottomSpaceItemDecoration
import com.renvadex.productDetail.feature.optiondrawer.adapter.InputAdapter
import com.renvadex.productDetail.feature.optiondrawer.event.OptionInputEvent
import com.renvadex.productDetail.feature.optiondrawer.viewmodel.OptionInputViewModel
import com.renvadex.util.AlertHelper
import com.renvadex.util.containsEmoji
import com.renvadex.util.setOnClickWithDebounce
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class OptionInputFragment : Fragment(), UiEffectProvider {
    companion object {
        private const val ARGS_STOCK_NO = "ARGS_STOCK_NO"

        /**
         * Puts stockNo in the arguments bundle, so the value stays with the fragment when the
         * system recreates it.
         */
        fun newInstance(stockNo: Long) : OptionInputFragment =
            OptionInputFragment().apply {
                arguments = bundleOf(
                    ARGS_STOCK_NO to stockNo
                )
            }
    }

    private var _binding: OptionInputBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    val binding: OptionInputBinding get() = checkNotNull(_binding)

    /**
     * Scoped to the parent fragment, so this fragment and its parent share one instance;
     * requireParentFragment throws if there is no parent.
     */
    private val sharedDrawerViewModel: SharedDrawerViewModel by viewModels(
        ownerProducer = { getParentViewModelStoreOwner() }
    )

    /**
     * The factory needs the parent's ProductDetailComponent, so the first access must happen while
     * the fragment is attached under that parent.
     */
    private val optionViewModel: OptionInputViewModel by viewModels(
        factoryProducer = ::createViewModelFactory
    )

    /**
     * Belongs to the fragment rather than the view, so the same instance is attached to each new
     * RecyclerView after the view is recreated.
     */
    private val adapter = InputAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OptionInputBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Collection starts only after the adapter has been attached to the RecyclerView.
        collectState()
    }

    private fun setupViews() {
        binding.recyclerView.run {
            adapter = this@OptionInputFragment.adapter
            addItemDecoration(
                BottomSpaceItemDecoration(
                    Mobile11stApplication.dp16
                )
            )
        }

        binding.completeButton.setOnClickListener {
            val inputStates = adapter.inputStates
            // every option row must have a non-blank input
            val hasValidInputs = inputStates.values.all { inputState ->
                inputState.optionText.isNotBlank()
            }

            // Fails when some row has no recorded input, for example three rows but only two
            // entries in inputStates, or when any recorded text is blank.
            if (inputStates.size != adapter.currentList.size || hasValidInputs.not()) {
                AlertHelper(context, "\uc635\uc158\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694.").showIfActivity(context)
                return@setOnClickListener
            }

            // Runs containsEmoji on each text; the first match shows an alert and returns, so
            // nothing reaches the view model.
            for (inputState in inputStates.values) {
                val containsDigitLike = inputState.optionText.containsEmoji()
                if (containsDigitLike) {
                    AlertHelper(
                        context,
                        "\uc774\ubaa8\uc9c0\ub294 \uc785\ub825\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc791\uc131\ud574\uc8fc\uc138\uc694."
                    ).showIfActivity(context)
                    return@setOnClickListener
                }
            }

            // Sends the inputs in the map's value order, then closes this screen.
            optionViewModel.handleEvent(OptionInputEvent.SetOrderOptions(inputStates.values.toList()))
            parentFragmentManager.popBackStack()
        }

        binding.closeTextView.setOnClickWithDebounce {
            parentFragmentManager.popBackStack()
        }

        // Asks the hosting drawer to fit its height to this content.
        sharedDrawerViewModel.postEffect(
            DrawerEffect.SetHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    private fun collectState() {
        // repeatOnLifecycle stops collecting below STARTED and starts again on return;
        // collectLatest cancels an unfinished submit when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                optionViewModel.state.collectLatest {
                    adapter.submitList(it.optionList)
                }
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        OptionInputViewModel.factory(getUiEffect())

    private fun getParentViewModelStoreOwner(): ViewModelStoreOwner = requireParentFragment()

    /**
     * Throws ClassCastException if the parent fragment does not implement UiEffectProvider.
     */
    override fun getUiEffect(): ProductDetailComponent =
        (requireParentFragment() as UiEffectProvider).getUiEffect()
}
