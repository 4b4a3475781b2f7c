/*
 * Shows the review filter list in a bottom sheet dialog and relays its actions. Button clicks go
 * to ReviewFilterViewModel and to an optional ReviewFilterListener. The view model's LiveData
 * drives the list, a loading image, and one-shot keyword and selection events. The filter JSON
 * given to newInstance is stored in the arguments under KEY_FILTER_DATA, and the fragment-scoped
 * view model reads it from its SavedStateHandle when it is created.
 */
package com.renvadex.productDetail.review.filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.renvadex.StyleResources
import com.renvadex.databinding.ReviewFilterDialogBinding
import com.renvadex.productDetail.core.ui.ContentWidthHelper
import com.renvadex.productDetail.review.data.ReviewItem
import com.renvadex.util.EventObserver
import com.renvadex.util.setOnClickWithDebounce
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.CountFormatter

class ReviewFilterBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val KEY_FILTER_DATA = "KEY_FILTER_DATA"

        /**
         * Builds the sheet with the raw filter JSON string as its only argument; the view model
         * parses it later, not here.
         */
        fun newInstance(filterDataString: String): ReviewFilterBottomSheet {
            return ReviewFilterBottomSheet().apply {
                arguments = bundleOf(KEY_FILTER_DATA to filterDataString)
            }
        }
    }

    private var _binding: ReviewFilterDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: ReviewFilterDialogBinding get() = _binding!!

    private val filterAdapter = ReviewFilterAdapter()

    private var listener: ReviewFilterListener? = null
    private var onKeywordSelected: ((String) -> Unit)? = null

    private val dpConverter = ContentWidthHelper()

    private fun toPx(density: Float): Int = dpConverter.getContentWidth(density)

    /**
     * Scoped to this fragment, so it outlives configuration changes, and setupRecycler shares it
     * with the adapter's view holders.
     */
    private val viewModel: ReviewFilterViewModel by lazy {
        ViewModelProvider(this)[ReviewFilterViewModel::class.java]
    }

    fun setListener(listener: ReviewFilterListener) {
        this.listener = listener
    }

    fun setOnKeywordSelected(callback: (String) -> Unit) {
        this.onKeywordSelected = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.BottomSheetDialog)
        dialog?.window?.attributes?.windowAnimations = StyleResources.DialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            // Size the sheet and open it fully expanded once it is shown
            dialog.setOnShowListener {
                val bottomSheet =
                    dialog.findViewById<View?>(R.id.design_bottom_sheet)

                bottomSheet?.apply {
                    layoutParams.apply {
                        // The height comes from CountFormatter applied to the sheet view, then
                        // converted through toPx.
                        height = toPx(CountFormatter.getSheetHeight(bottomSheet))
                    }

                    BottomSheetBehavior.from(bottomSheet).apply {
                        isFitToContents = true
                        // Setting the expanded state makes the sheet open at full height instead
                        // of stopping at the peek height set below.
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = true
                        peekHeight = toPx(CountFormatter.getPeekHeight(this@ReviewFilterBottomSheet))
                    }
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ReviewFilterDialogBinding.inflate(inflater)
        binding.apply { lifecycleOwner = viewLifecycleOwner }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeImage.setOnClickWithDebounce {
            dismiss()
            listener?.onCloseClick()
        }

        binding.filterContainer.setOnClickWithDebounce {
            // The view model ignores reset and confirm while a request is loading, but the
            // listener is still notified either way.
            viewModel.resetFilters()
            listener?.onResetClick()
        }

        binding.confirmText.setOnClickWithDebounce {
            viewModel.submitFilters()
            listener?.onSubmitClick()
        }

        setupRecycler()

        viewModel.apply {
            filterItems.observe(viewLifecycleOwner) { items: List<ReviewItem> ->
                filterAdapter.submitList(items)
            }

            isLoading.observe(viewLifecycleOwner) { loading: Boolean ->
                binding.gifImage.visibility = if (loading) View.VISIBLE else View.GONE
            }

            // Dismisses after every keyword event. That includes the blank one sent on confirm
            // before any reset or selection, in which case the callback is skipped.
            keywordEvents.observe(viewLifecycleOwner, EventObserver { keyword: String ->
                if (keyword.isNotBlank()) onKeywordSelected?.invoke(keyword)
                dismiss()
            })

            // Forwards the tapped item after the view model has started loading that item's filter
            // URL.
            selectedEvents.observe(viewLifecycleOwner, EventObserver { item: ReviewItem.SelectItem ->
                listener?.onSelectableItemClick(item)
            })
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            adapter = filterAdapter
            // Must run before the first layout creates view holders, since each holder keeps the
            // view model it gets at creation.
            filterAdapter.setViewModel(viewModel)
            addItemDecoration(StickyHeaderDecoration(this))
            // With no animator, each list replaced after a toggle or request is redrawn without
            // change animations.
            itemAnimator = null
        }
    }

    interface ReviewFilterListener {
        fun onCloseClick()
        fun onResetClick()
        fun onSelectableItemClick(item: ReviewItem.SelectItem)
        fun onSubmitClick()
    }
}
