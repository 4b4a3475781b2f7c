/*
 * Loads a product group's detail for one page of a group view and turns it into UI state, load
 * status, page metadata and one-off UI effects. The init block combines the product group from
 * saved state, a refresh counter and a variations value. Any change to these fetches the detail
 * again, applies the variations and the store's like override, writes the result back to the
 * repository and publishes it. Cell actions either go to a lazily built event router or are
 * handled here for selectable options. Like changes in the shared store are patched into the
 * current detail and persisted without a new fetch.
 */
package com.renvadex.productDetail.feature.group.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.ProductDetailAction
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.ProductDetailEventRouterFactory
import com.renvadex.productDetail.ProductDetailLoadingState
import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.ProductDetailUiStateBuilder
import com.renvadex.productDetail.UiState
import com.renvadex.productDetail.cell.adtop.AdTopFetchState
import com.renvadex.productDetail.cell.price.MaxDiscountPriceStateFlow
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionEvent
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionLogMapper
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.AreaUrls
import com.renvadex.productDetail.core.domain.model.LikeSessionOverride
import com.renvadex.productDetail.core.domain.model.OptionListRequest
import com.renvadex.productDetail.core.domain.model.ProductGroup
import com.renvadex.productDetail.core.domain.model.ProductVariations
import com.renvadex.productDetail.core.domain.model.applyOverride
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.core.ui.uieffect.UiEffectChannel
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.util.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductGroupDetailViewModel(
	private val savedStateHandle: SavedStateHandle,
	private val groupRepository: ProductGroupRepository,
	private val selectionRepository: ProductStateRepository,
	private val groupStore: ProductDetailStore,
	private val eventDispatcherFactory: ProductDetailEventRouterFactory,
	private val priceRepository: ProductCacheRepository,
	private val analytics: TrackingLogger,
	private val uiEffectHandler: UiEffectChannel = UiEffectChannel(),
) : ViewModel() {

	/**
	 * Reads the group from the saved-state key; it stays null until that argument is set, and init
	 * drops nulls so no fetch runs before then.
	 */
	private val productGroupFlow: StateFlow<ProductGroup?> =
		savedStateHandle.getStateFlow("ARGS_PRODUCT_GROUP", null)

	/**
	 * Starts in Loading, so a screen observing it before the first fetch ends shows a loading
	 * state.
	 */
	private val loadState = MutableStateFlow<ProductGroupDetailState>(ProductGroupDetailState.Loading)
	val loadStateFlow: StateFlow<ProductGroupDetailState> = loadState.asStateFlow()

	/**
	 * Stays null until the first successful load; failed loads never reset it.
	 */
	private val groupDetailState = MutableStateFlow<ProductGroupDetailMeta?>(null)
	val groupDetailFlow: StateFlow<ProductGroupDetailMeta?> = groupDetailState.asStateFlow()

	/**
	 * Holds a counter and params; every requestRefresh changes it, which re-runs the fetch in
	 * init.
	 */
	private val likeOverrides = MutableStateFlow(Refresh())

	/**
	 * Null at first, so the combine in init can fetch as soon as the group is known;
	 * updateVariations replaces it later.
	 */
	private val variationsState = MutableStateFlow<ProductVariations?>(null)

	private val selectedDetailState = MutableStateFlow<AppDetailData?>(null)
	val detailState: StateFlow<AppDetailData?> = selectedDetailState.asStateFlow()

	/**
	 * The same instance feeds its refresh count into the max-discount flow and is passed to the
	 * event router, so both share it.
	 */
	private val priceMaxDiscountSource = ProductDetailLoadingState()
	/**
	 * The router is built on the first forwarded action only; if no action is forwarded, it is
	 * never created.
	 */
	private val eventDispatcherLazy = lazy { createEventDispatcher() }

	/**
	 * One stream serves two uses: building the cell UI state and the like-override sync in init.
	 */
	private val storeFlow = groupStore.getSellerStream()
	private val maxDiscountPriceFlow = MaxDiscountPriceStateFlow.create(
		selectedDetailState.map { it?.appDetail?.maxDiscountPriceInfo },
		priceMaxDiscountSource.getRefreshCountFlow(),
		priceRepository
	)
	/**
	 * combine waits until all three sources have emitted, so the empty UiState() is exposed until
	 * then; the ad-top input is always None here.
	 */
	val cellsUiState: StateFlow<UiState> = combine(
		selectedDetailState,
		maxDiscountPriceFlow,
		storeFlow
	) { it1, it2, it3 ->
		ProductDetailUiStateBuilder.INSTANCE.buildUiState(it1, it2, it3, AdTopFetchState.None)
	}.stateIn(viewModelScope, sharingStarted, UiState())

	val uiEffects: Flow<UiEffectBase>
		get() = uiEffectHandler.flow

	init {
		// A change to any of the three inputs cancels an unfinished run and starts a new one; a
		// fetch counts as a refresh once requestRefresh has raised the count above zero.
		combine(likeOverrides, productGroupFlow.filterNotNull(), variationsState) { refresh, productGroup, variations ->
			runCatching {
				groupRepository.getProductGroupDetail(productGroup, refresh.count > 0, refresh.params)
			}.map { detail ->
				val appDetail = detail.appDetailData.appDetail.applyOverride(variations)
				detail.copy(appDetailData = detail.appDetailData.copy(appDetail = appDetail))
			}.onSuccess { detail ->
				detail.copy(
					appDetailData = LikeOverrideApplier.applyLikeOverride(detail.appDetailData, groupStore.get().likeOverride)
				).also { update ->
					groupRepository.updateGroup(productGroup, update)
				}.also {
					// The analytics clear runs on each successful load, before the new detail is
					// published.
					analytics.clear()
					// The published detail carries the like override, while the metadata below is
					// read from the detail without it.
					selectedDetailState.emit(it.appDetailData)

					with(detail.appDetailData.appDetail) {
						groupDetailState.emit(
							ProductGroupDetailMeta(
								qnaCount = totalCountText,
								reviewCount = reviewCount ?: "",
								appDetailJson = detail.appDetailJson,
								descriptionUrl = descriptionUrl ?: "",
								qnaUrl = qna ?: "",
								sellerInfoUrl = sellerDetail ?: "",
								marketType = detail.appDetailData.marketType
							)
						)
					}
					// Empty is emitted last, so a collector that sees it already has the new
					// detail and metadata.
					loadState.emit(ProductGroupDetailState.Empty)
				}

			}.onFailure { e ->
				loadState.emit(ProductGroupDetailState.Error(e))
				// Errors are reported through loadState and logged; the flow itself keeps running
				// for later inputs.
				AppLog.logger.e("ProductGroupDetailViewModel", e.stackTraceToString())
			}
		}.launchIn(viewModelScope)

		// Keep the selected detail in sync with like changes from the shared store
		storeFlow.map { it.likeOverride }
			.distinctUntilChanged()
			.onEach(::persistLikeOverride)
			.launchIn(viewModelScope)
	}

	/**
	 * Returns null when the position argument was never set.
	 */
	fun getPosition() = savedStateHandle.get<Int?>("ARGS_POSITION")

	/**
	 * Writes only for the page whose saved position matches and only when the value differs; with
	 * no saved position it does nothing.
	 */
	fun saveSelectionIfChanged(position: Int, appDetailData: AppDetailData) {
		getPosition()?.let {
			if (position == it && selectionRepository.getSelected() != appDetailData) {
				selectionRepository.setSelected(appDetailData)
			}
		}
	}

	/**
	 * Effects from the router go through emit, so they reach the same channel as this class's own
	 * effects.
	 */
	private fun createEventDispatcher() = eventDispatcherFactory.createEventRouter(
		priceMaxDiscountSource,
		groupStore,
		UiEffectSink { emit(it) },
		analytics
	)

	private fun resolveEventDispatcher() = eventDispatcherLazy.value

	private fun dispatchEvent(action: ProductDetailAction) {
		viewModelScope.launch {
			resolveEventDispatcher().handleEvent(action)
		}
	}

	/**
	 * Given variations take precedence over the URL; with neither, error throws at the call,
	 * before any flow starts.
	 */
	fun updateVariations(variationsUrl: String? = null, variations: ProductVariations? = null) {
		var previousState: ProductGroupDetailState = ProductGroupDetailState.Loading
		(variations?.let {
			flowOf(variations)
		} ?: run {
			variationsUrl?.let { variationsUrl ->
				val path = AreaUrls.buildAreaUrl(
					OptionListRequest(variationsUrl, true, true)
				)
				// The URL path fetches the group detail, then looks up the variations with the
				// built area path, once for each non-null group.
				productGroupFlow.filterNotNull()
					.map { groupRepository.getProductGroupDetail(it) }
					.map { groupRepository.findGroupDetail(it.appDetailData.appDetail, path) }
			} ?: error("variationsUrl or variations must be provided")
		}).onStart {
			// The prior state is saved before Loading is set, so an unchanged result can restore
			// it.
			previousState = loadState.value
			loadState.emit(ProductGroupDetailState.Loading)
		}.catch { e ->
			loadState.emit(ProductGroupDetailState.Error(e))
		}.onEach {
			// A new variations value re-runs the combine in init, which fetches again and applies
			// it. That fetch moves the state out of Loading. An equal value does not re-run it, so
			// the state held before this call is restored.
			if (it == variationsState.value) {
				// compareAndSet restores only if the state is still Loading. Example: with Empty
				// before the call and an equal value, the state goes Empty, then Loading, then
				// back to Empty.
				loadState.compareAndSet(ProductGroupDetailState.Loading, previousState)
			}
			variationsState.emit(it)
		}.launchIn(viewModelScope)

	}

	/**
	 * Each effect goes through the same channel that uiEffects exposes.
	 */
	suspend fun emit(effect: UiEffectBase) {
		uiEffectHandler.send(effect)
	}

	private suspend fun handleSelectableOption(event: SelectableOptionEvent) {
		// Without a loaded detail, or without an app detail inside it, the event is ignored.
		val detail = selectedDetailState.value ?: return
		val appDetail = detail.appDetail ?: return
		when (event) {
			SelectableOptionEvent.Exposed -> {
				appDetail.optionInfo?.selectableOption?.let { option ->
					SelectableOptionLogMapper.impression(option)
						?.let { analytics.logImpression(it) }
				}
			}

			SelectableOptionEvent.Clicked -> {
				appDetail.optionInfo?.selectableOption?.let { option ->
					SelectableOptionLogMapper.click(option)
						?.let { analytics.logClick(it) }
				}
				// The click is logged before the drawer check, so a click is logged even when no
				// drawer opens.
				val option = (appDetail.optionInfo?.selectableOption ?: return)
				val apiUrl = option.apiUrl
				// An empty apiUrl opens no drawer.
				if (apiUrl.isEmpty()) return
				val hasGroupInfo = appDetail.orderInfo?.groupInfo != null
				emit(
					ProductDetailUiEffect.OpenSelectableOptionDrawer(
						apiUrl = apiUrl,
						hasGroupInfo = hasGroupInfo,
						isOptionGroupProduct = appDetail.optionInfo!!.hasSelectedDisabledItem(),
					)
				)
			}
		}
	}

	/**
	 * Selectable-option events are handled here, the listed cell actions go to the router, and the
	 * rest do nothing.
	 */
	fun onEvent(action: ProductDetailAction) {
		when (action) {
			is ProductDetailAction.SelectableOptionAction -> {
				viewModelScope.launch {
					handleSelectableOption(action.event)
				}
			}

			is ProductDetailAction.AdTopAction,
			is ProductDetailAction.HeroAction,
			is ProductDetailAction.NoticeBannerAction,
			is ProductDetailAction.TitleAction,
			is ProductDetailAction.DeliveryAction,
			is ProductDetailAction.ForwardTradeInAction,
			is ProductDetailAction.OrderAddItemAction,
			is ProductDetailAction.RewardAction,
			is ProductDetailAction.BenefitAction,
			is ProductDetailAction.PaymentAction,
			is ProductDetailAction.PriceAction,
			is ProductDetailAction.OptionAction,
			is ProductDetailAction.UsedGradeAction,
			is ProductDetailAction.RollingBannerAction -> {
				dispatchEvent(action)
			}

			ProductDetailAction.SelectableOptionClicked,
			is ProductDetailAction.SetAppDetailData,
			is ProductDetailAction.StoreBundleDiscountCartClicked,
			is ProductDetailAction.StoreBundleDiscountExposed -> {
			}

			is ProductDetailAction.UpdateCouponInfo -> {
			}
		}
	}

	/**
	 * Runs for each distinct like override from the store, and only once a detail has loaded.
	 */
	private suspend fun persistLikeOverride(likeOverride: LikeSessionOverride?) {
		val current = selectedDetailState.value ?: return
		val updated = LikeOverrideApplier.applyLikeOverride(current, likeOverride)
		// Skips the emit and the repository write when the override leaves the detail unchanged.
		if (updated == current) return

		// The UI gets the update before persisting starts, so it shows the change even if the
		// repository write fails.
		selectedDetailState.emit(updated)

		productGroupFlow.value?.let { group ->
			runCatching {
				val detail = groupRepository.getProductGroupDetail(group)
				groupRepository.updateGroup(group, detail.copy(appDetailData = updated))
			}
		}
	}


	/**
	 * Loading is set at once, then the count goes up, for example from 0 to 1. The fetch in init
	 * then runs with the refresh flag set and these params.
	 */
	fun requestRefresh(params: String = "") {
		loadState.value = ProductGroupDetailState.Loading
		likeOverrides.update {
			it.copy(count = it.count + 1, params = params)
		}
	}

	override fun onCleared() {
		super.onCleared()
		// The effect channel is closed when the ViewModel is cleared.
		uiEffectHandler.close()
	}

	companion object {
		/**
		 * The SavedStateHandle comes from the creation extras, and the effect channel uses its
		 * default.
		 */
		fun createFactory(component: ProductDetailComponent): ViewModelProvider.Factory = viewModelFactory {
			initializer {
				ProductGroupDetailViewModel(
					createSavedStateHandle(),
					component.productGroupRepository,
					component.productStateRepository,
					component.productDetailStore,
					component.eventRouterFactory,
					component.productCacheRepository,
					component.provideTrackingLogger("/prd_detail/groupprd_detail"),
				)
			}
		}
	}
}
