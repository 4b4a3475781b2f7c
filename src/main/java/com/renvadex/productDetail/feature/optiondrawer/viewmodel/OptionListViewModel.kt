/*
 * Loads a list of purchasable options from a URL kept in saved state and turns each option into
 * row state with a bold prefix, price texts and an on-demand max-discount text. The UI collects
 * optionListUiState and sends OptionSelectionEvent values to onEvent. Item clicks set a navigation
 * flag in uiState, retries bump a counter, and discount fetches add entries to a per-product map.
 * Any change to the saved entry, the discount map or the counter makes flatMapLatest cancel the
 * running load and start a new one. Row lambdas call back into onEvent, so clicks built in
 * buildUiState go through the same event path.
 */
package com.renvadex.productDetail.feature.optiondrawer.viewmodel

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.core.domain.model.AreaUrls
import com.renvadex.productDetail.core.domain.model.MaxDiscountSummary
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionListRequest
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.domain.model.Options2
import com.renvadex.productDetail.core.domain.repository.ProductDataSource
import com.renvadex.productDetail.core.domain.usecase.RequestPurchaseUseCase
import com.renvadex.productDetail.core.ui.ErrorUtils
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.productDetail.feature.optiondrawer.event.OptionSelectionEvent
import com.renvadex.productDetail.feature.optiondrawer.event.OptionSelectionEvent.OnFetchMaxDiscount
import com.renvadex.productDetail.feature.optiondrawer.event.OptionSelectionEvent.OnItemClick
import com.renvadex.productDetail.feature.optiondrawer.event.OptionSelectionEvent.OnClose
import com.renvadex.productDetail.feature.optiondrawer.event.OptionSelectionEvent.OnRetry
import com.renvadex.productDetail.feature.optiondrawer.state.list.OptionListState
import com.renvadex.productDetail.feature.optiondrawer.state.list.OptionListUiState
import com.renvadex.productDetail.feature.optiondrawer.state.list.NavigateUiState
import unnamed.CountFormatter
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OptionListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val optionUseCase: RequestPurchaseUseCase,
    private val optionRepository: ProductDataSource
) : ViewModel() {

    /**
     * Holds the navigation request: applySelection raises the flag together with the chosen entry,
     * and OnClose only lowers the flag, leaving the last entry in place.
     */
    private val mutableUiState = MutableStateFlow(NavigateUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * The value is never read in the load; each increment exists only to give combine a new input,
     * so OnRetry repeats the request with the same entry.
     */
    private val refreshCount = MutableStateFlow(0)

    /**
     * Maps prdNo to a fetched summary; every emission of entryFlow empties it.
     */
    private val discountSummaries = MutableStateFlow<Map<Long, MaxDiscountSummary>>(emptyMap())

    // A new entry invalidates the previously fetched discount summaries
    private val entryFlow = savedStateHandle
        .getStateFlow("ARGS_OPTION_LIST_ENTRY", OptionListEntry())
        .onEach { discountSummaries.value = emptyMap() }

    /**
     * Guards each map update made by fetchMaxDiscountSummary, whose coroutines can run at the same
     * time for different rows.
     */
    private val mutex = Mutex()

    val optionListUiState: StateFlow<OptionListUiState> = combine(
        entryFlow,
        discountSummaries,
        refreshCount
    )
    { entry, summary, refresh ->
        Triple(entry, summary, refresh)
    }.flatMapLatest { (entry, discountSummaries, refresh) ->
        val isReload = discountSummaries.isEmpty()
        // isReload is true only while the discount map is empty, so the first load and retries
        // before any summary arrives pass true, while a reload caused by a new summary passes
        // false.
        flow {
            // A missing flag counts as false.
            val isGroupDetail = savedStateHandle.get<Boolean>("ARGS_IS_GROUP_DETAIL") ?: false
            val optionListUrl = AreaUrls.buildAreaUrl(
                OptionListRequest(
                    url = entry.optionListApiUrl,
                    isAtf = false,
                    isGroupDetail = isGroupDetail
                )
            )
            // The request runs inside the inner flow, so a newer input combination cancels it
            // instead of letting a stale result through.
            emit(optionUseCase.requestPurchase(optionListUrl, isReload))
        }.map {
            buildUiState(it, entry, discountSummaries)
        }.onStart {
            // Emitted before every request, including reloads caused by a new summary, so the list
            // briefly returns to Empty each time.
            emit(OptionListUiState.Empty)
        }.catch {
            // Failures of the request or of buildUiState become Error; OnRetry starts a fresh
            // load.
            emit(OptionListUiState.Error(ErrorUtils.toErrorState(it)))
        }
    }.stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        OptionListUiState.Empty
    )

    fun onEvent(event: OptionSelectionEvent) {
        when (event) {
            is OnItemClick -> {
                applySelection(event)
            }
            OnClose -> {
                resetLoading()
            }
            OnRetry -> {
                incrementRefresh()
            }
            is OnFetchMaxDiscount -> {
                fetchMaxDiscountSummary(event)
            }
        }
    }

    /**
     * A failed call returns without touching the map, so that row keeps shouldFetchMaxDiscount
     * true. A stored summary changes the map, which reloads the whole list and fills the row's
     * texts.
     */
    fun fetchMaxDiscountSummary(event: OnFetchMaxDiscount) {
        viewModelScope.launch {
            (optionRepository.updateItem(event.apiUrl, event.requestBody).getOrNull()
                ?: run {return@launch}).run {
                mutex.withLock {
                    discountSummaries.update {
                        it + (event.prdNo to this)
                    }
                }
            }
        }
    }

    private fun resetLoading() {
        mutableUiState.update {
            it.copy(
                shouldNavigateToOptionSelection = false,
            )
        }
    }

    fun applySelection(event: OnItemClick) {
        mutableUiState.update {
            it.copy(
                shouldNavigateToOptionSelection = true,
                optionSelectionEntry = event.optionSelectionEntry
            )
        }
    }

    fun incrementRefresh() {
        refreshCount.update { it + 1 }
    }

    /**
     * Discount rate 12.7 becomes "12%", and zero or a missing rate becomes "". Server discount
     * texts are replaced by the stored summary only when they are empty strings; a null text stays
     * null. The selected index is -1 when no option is selected. It is dropped to null once any
     * summary exists, so it is passed only with a list that has no fetched summaries.
     */
    fun buildUiState(
        options: Options2,
        entry: OptionListEntry,
        discountSummaries: Map<Long, MaxDiscountSummary>
    ): OptionListUiState = OptionListUiState.Success(options.options.map { option ->
        OptionListState(
            imgUrl = option.imgUrl,
            title = (SpannableStringBuilder().apply {
                // start is 0 on this fresh builder, so the bold span covers exactly the prefix and
                // not prdNm.
                val boldSpan = StyleSpan(Typeface.BOLD)
                val start = length
                append(option.prefix)
                setSpan(boldSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(option.prdNm)
            }).let {
                // Copies the text into an immutable spanned value for the row state.
                SpannedString(it)
            },
            noticeText = option.noticeText,
            noticeTextColor = option.noticeTextColor.orEmpty(),
            discountRateText = option.price?.discountRate?.toInt()
                ?.takeIf { rate -> rate > 0 }
                ?.run { "$this%" }
                .orEmpty(),
            price = option.price
                ?.let {
                    // The price text uses finalDscPrice; a missing price gives "".
                    CountFormatter.format(it.finalDscPrice)
                }
                .orEmpty(),
            maxDiscountDescription = option.price?.maxDiscountText
                ?.ifEmpty { discountSummaries[option.prdNo]?.maxDiscountPrice?.priceTxt.orEmpty() },
            maxDiscountPrice = option.price?.maxDiscountAmount
                ?.ifEmpty { discountSummaries[option.prdNo]?.maxDiscountPrice?.text.orEmpty() },
            unitPrice = option.price
                ?.let {
                    "${it.unitText}${it.optPrcText}"
                }
                .orEmpty(),
            onClick = {
                emitOptionSelected(option, entry)
            },
            isSoldOut = option.isSoldOut,
            isSelected = option.isSelected,
            logData = option.logData,
            shouldShowBorder = entry.shouldShowBorder,
            onFetchMaxDiscount = {
                emitDetailClick(option)
            },
            shouldFetchMaxDiscount = option.maxDiscountPriceInfo.requestBody.length() > 0 && option.price?.maxDiscountAmount.orEmpty().isEmpty()
                    && discountSummaries.containsKey(option.prdNo).not()
        )
    }, options.options.indexOfFirst { it.isSelected }.takeIf {
        discountSummaries.isEmpty()
    })

    /**
     * Sends the fetch through onEvent, using the option's request body and URL as strings and its
     * prdNo as the map key.
     */
    private fun emitDetailClick(option: Options2.Item2) {
        onEvent(
            OnFetchMaxDiscount(
                requestBody = option.maxDiscountPriceInfo.requestBody.toString(),
                apiUrl = Objects.requireNonNull(option.maxDiscountPriceInfo.apiUrl.toString()),
                prdNo = option.prdNo
            )
        )
    }

    /**
     * Carries the option's URLs plus the entry's isFromSelectableOption into the navigation entry.
     */
    private fun emitOptionSelected(option: Options2.Item2, entry: OptionListEntry) {
        onEvent(
            OnItemClick(
                optionSelectionEntry = OptionSelectionEntry(
                    optionSelectionApiUrl = option.apiUrl,
                    orderTrayApiUrl = option.orderTrayApiUrl,
                    isFromSelectableOption = entry.isFromSelectableOption
                )
            )
        )
    }

    companion object {

        fun provideFactory(
            module: ProductDetailComponent
        ): ViewModelProvider.Factory = viewModelFactory {
            // Each created instance gets a SavedStateHandle built from the creation extras, which
            // is where entryFlow and the group-detail flag read their arguments.
            initializer { createFromExtras(module, this) }
        }

        private fun createFromExtras(
            module: ProductDetailComponent,
            extras: CreationExtras
        ) = OptionListViewModel(
            savedStateHandle = extras.createSavedStateHandle(),
            optionUseCase = module.requestPurchaseUseCase,
            optionRepository = module.productDataSource
        )
    }
}
