/*
 * Shows the review filter options in a bottom sheet. The fragment inflates the layout, feeds the
 * filter item list from ReviewFilterViewModel into a ReviewFilterAdapter, and shows or hides a
 * loading image from the view model's loading flag. Close, reset and submit clicks go to the view
 * model first and then to the optional listener. When the view model's submit event arrives, a
 * non-blank filter string is handed to submitCallback and the sheet is dismissed. The sheet's
 * height and behavior are applied each time the dialog is shown.
 */
package com.renvadex.productDetail.review.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.renvadex.StyleIds
import com.renvadex.databinding.ReviewFilterBinding
import com.renvadex.productDetail.core.ui.DensityConverter
import com.renvadex.productDetail.review.data.ReviewFilterItem
import com.renvadex.util.LambdaObserver
import com.renvadex.util.onSingleClick
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ReviewFilterBottomDialogFragment : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Keeps the filter JSON in the arguments bundle under "KEY_FILTER_DATA", so it is kept
         * when the system recreates the fragment.
         */
        fun create(json: String): ReviewFilterBottomDialogFragment = ReviewFilterBottomDialogFragment().apply {
            arguments = bundleOf("KEY_FILTER_DATA" to json)
        }
    }

    /**
     * Delegates to densityConverter; configureBottomSheet uses it for both the sheet height and
     * the peek height.
     */
    fun toPixels(density: Float): Int = densityConverter.toPixels(density)

    private var binding: ReviewFilterBinding? = null
    /**
     * Non-null access to binding, valid only between onCreateView and onDestroyView; outside that
     * window it throws a NullPointerException.
     */
    private val requireBinding get() = binding!!
    /**
     * Created on first use and scoped to this fragment, so the same view model instance is
     * returned when the view is recreated.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(ReviewFilterViewModel::class.java) }
    private val densityConverter = DensityConverter()
    private val adapter = ReviewFilterAdapter()

    /**
     * Receives the filter string from the view model's submit event, and is skipped when that
     * string is blank.
     */
    var submitCallback: ((filterData: String) -> Unit)? = null

    interface Listener {
        fun onCloseClick()
        fun onSubmitClick()
        fun onResetClick()
        fun onSelectableItemClick(item: ReviewFilterItem.SelectableItem)
    }
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.BottomSheetDialog)
        dialog?.window?.attributes?.windowAnimations = StyleIds.DialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            if (this is BottomSheetDialog) {
                // The listener runs on every show, once the sheet view exists, so
                // design_bottom_sheet can be found inside it.
                setOnShowListener(this@ReviewFilterBottomDialogFragment::configureBottomSheet)
            }
        }

    private fun configureBottomSheet(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        // Gives the sheet container an explicit height, computed from the sheet view itself and
        // converted to pixels.
        bottomSheet?.run { layoutParams.height = toPixels(DimensionUtils.sheetHeight(this)) }
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                // Opens fully expanded but can still be swiped down to hide; the peek height only
                // applies when the sheet is collapsed.
                isFitToContents = true
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
                peekHeight = toPixels(DimensionUtils.sheetPeekHeight(this@ReviewFilterBottomDialogFragment))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReviewFilterBinding.inflate(inflater)

        // With the view lifecycle owner set, LiveData used in the layout's binding expressions
        // stops updating once the view is destroyed.
        return requireBinding
            .apply { lifecycleOwner = this@ReviewFilterBottomDialogFragment.viewLifecycleOwner }
            .root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.closeImageView.onSingleClick {
            dismiss()
            listener?.onCloseClick()
        }
        requireBinding.resetLayout.onSingleClick {
            viewModel.reset()
            listener?.onResetClick()
        }
        requireBinding.submitTextView.onSingleClick {
            // Submit does not dismiss here; the sheet closes when the view model emits submitEvent
            // below.
            viewModel.submit()
            listener?.onSubmitClick()
        }
        setupRecyclerView()
        // Each observer uses viewLifecycleOwner, so it is removed with the view and not registered
        // twice when the view is created again.
        viewModel.filterItems().observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.isLoading().observe(viewLifecycleOwner) {
            requireBinding.loadingImageView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.submitEvent().observe(viewLifecycleOwner, LambdaObserver { filterData: String ->
            // A blank result only closes the sheet without notifying the callback
            if (filterData.isNotBlank()) submitCallback?.invoke(filterData)
            dismiss()
        })
        viewModel.selectableItemClickEvent().observe(viewLifecycleOwner, LambdaObserver { item: ReviewFilterItem.SelectableItem ->
            listener?.onSelectableItemClick(item)
        })
    }

    private fun setupRecyclerView() = requireBinding.recyclerView.apply {
        adapter = this@ReviewFilterBottomDialogFragment.adapter
        // The adapter gets the view model before any list arrives, because setupRecyclerView runs
        // before the filterItems observer is registered.
        this@ReviewFilterBottomDialogFragment.adapter.setViewModel(viewModel)
        addItemDecoration(ReviewFilterItemDecoration(this))
        // With no item animator, each submitList update is applied without change animations.
        itemAnimator = null
    }
}
