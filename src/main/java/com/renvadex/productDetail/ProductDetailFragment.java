/*
 * Shows one product detail page. It loads the detail JSON for a URL over Retrofit and gives it to
 * the adapter, which builds the Item rows. It also decodes the JSON into AppDetailDataResponse and
 * sends it to ProductDetailViewModel as a SetAppDetailData action. Effects from the view model
 * come back through a collector started in onCreateView: a UiEffect goes to UiEffectCollector, and
 * a ProductDetailUiEffect goes to handleEffect, which opens drawers, sheets and dialogs, shares,
 * scrolls or rebuilds the rows. Both view models live in this fragment's ViewModelStore and are
 * created with extras that carry one lazily built ProductDetailComponent, so they share its
 * repositories.
 */
package com.renvadex.productDetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvadex.R;
import com.renvadex.databinding.ProductDetailFragmentBinding;
import com.renvadex.productDetail.adapter.ProductDetailAdapter;
import com.renvadex.productDetail.adapter.ProductDividerDecoration;
import com.renvadex.productDetail.core.analytics.AnalyticsTracker;
import com.renvadex.productDetail.core.analytics.BrazeHelper;
import com.renvadex.productDetail.core.analytics.DedupLogger;
import com.renvadex.productDetail.core.analytics.TrackerAdapter;
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGateImpl;
import com.renvadex.productDetail.core.data.model.AppDetailDataMapper;
import com.renvadex.productDetail.core.data.model.AppDetailDataResponse;
import com.renvadex.productDetail.core.domain.model.OptionListEntry;
import com.renvadex.productDetail.core.ui.drawer.DrawerBottomSheet;
import com.renvadex.productDetail.core.ui.drawer.DrawerEffect;
import com.renvadex.productDetail.core.ui.drawer.DrawerMode;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetFragment;
import com.renvadex.productDetail.feature.cartresult.ui.CartResultBottomSheet;
import com.renvadex.productDetail.feature.orderbar.OrderBarViewModel;
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerListener;
import com.renvadex.productDetail.feature.orderdrawer.OrderQuaviFen;
import com.renvadex.productDetail.feature.group.ProductGroupFragment;
import com.renvadex.productDetail.core.ui.uieffect.UiEffect;
import com.renvadex.productDetail.core.ui.uieffect.UiEffectHandler;
import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.productDetail.listener.ProductDetailLifecycleObserver;
import com.renvadex.productDetail.utils.DealUtils;
import com.renvadex.productDetail.utils.ProductUtils;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.product.ImgViewerDialog;
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.util.AppLog;
import com.renvadex.util.JsonConfigLenient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The product detail page of the go_acme_product command: loads the product's detail JSON from the
 * ARG_STRING URL and shows its appDetail as Item rows through ProductDetailAdapter.
 */
public class ProductDetailFragment extends NativeFragment implements ItemActionListener, UiEffectProvider {
    /**
     * Tag for every AppLog.logException call in this fragment.
     */
    static final String TAG = "ProductDetailFragment";

    private ProductDetailFragmentBinding binding;
    private String productUrl;
    private boolean orderBarOpened = false;
    /**
     * Set only from a Boolean payload of an ORDER_ADD_ITEM action in onItemAction.
     */
    private boolean cartEnabled = false;
    private boolean catalogReview = false;
    /** Completed once the current page has been shown; replaced on each load. */
    private CompletableDeferred<Unit> pageShown = CompletableDeferredKt.CompletableDeferred((Job) null);
    /** Log 2.0 logging of the page's cells. */
    private final TrackerAdapter analyticsTracker = new TrackerAdapter(new DedupLogger(null));
    /** Braze events of the page's cells. */
    private final BrazeHelper analyticsDataCollector = new BrazeHelper();
    /**
     * Built on the first getAnalyticsHelper call, because requireContext works only once the
     * fragment is attached.
     */
    private AnalyticsTracker analyticsHelper;
    /**
     * Built on the first getUiEffect call and kept for the fragment's life, across view
     * recreation, so every view model created through creationExtras gets the same instance.
     */
    private ProductDetailComponent component;
    private ProductDetailViewModel viewModel;
    private OrderBarViewModel orderBarViewModel;
    /** Whether the page's view is up; ProductDetailLifecycleObserver clears it when the view goes. */
    private boolean viewReady = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the framework attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_detail, container, false);
        setContainer(binding.contentLayout);
        // Each new view gets a new adapter. Later methods check detailAdapter for null before
        // using it.
        detailAdapter = new ProductDetailAdapter(null, this, null);
        binding.setItem(detailAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.recyclerView.addItemDecoration(new ProductDividerDecoration(inflater.getContext()));
        binding.recyclerView.setAdapter(detailAdapter);
        // Observes with the view's lifecycle owner, so observation ends when the view is
        // destroyed.
        detailAdapter.observeLiveData(getViewLifecycleOwner());
        // Collected in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed. A UiEffect is suspended on through UiEffectCollector, a ProductDetailUiEffect
        // is handled at once, and any other effect is dropped.
        FlowKt.launchIn(FlowKt.onEach(getViewModel().getEffects(), (effect, continuation) -> {
            if (effect instanceof UiEffect) {
                return new UiEffectCollector(this).emit((UiEffect) effect, continuation);
            }
            if (effect instanceof ProductDetailUiEffect) {
                handleEffect((ProductDetailUiEffect) effect);
            }
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
        // Created for its side effect of observing the view lifecycle; the instance is not kept.
        new ProductDetailLifecycleObserver(this, getViewLifecycleOwner().getLifecycle());
        viewReady = true;
        Bundle args = getArguments();
        // The first load requests page 1 together with the web views. Without an ARG_STRING URL,
        // loadProductUrl returns without loading anything.
        loadProductUrl(args != null ? args.getString("ARG_STRING") : null, 1, true);
        return binding.getRoot();
    }

    @Override
    public ProductDetailComponent getUiEffect() {
        if (component == null) {
            // The application context keeps the component, and the view models that hold it, from
            // referencing the activity.
            component = new ProductDetailComponentImpl(requireContext().getApplicationContext());
        }
        return component;
    }

    /** The page's view model, in this fragment's store so that its child pages share it. */
    public ProductDetailViewModel getViewModel() {
        if (viewModel == null) {
            // Scoped to this fragment's ViewModelStore, so the instance survives view recreation
            // for as long as the fragment does.
            viewModel = new ViewModelProvider(getViewModelStore(), ProductDetailViewModel.Companion.getFACTORY(), creationExtras()).get(ProductDetailViewModel.class);
        }
        return viewModel;
    }

    /** The order bar's view model (OrderBarViewModel.factory), on the same component as the page's. */
    public OrderBarViewModel getOrderBarViewModel() {
        if (orderBarViewModel == null) {
            orderBarViewModel = new ViewModelProvider(getViewModelStore(), OrderBarViewModel.Companion.getFactory(), creationExtras()).get(OrderBarViewModel.class);
        }
        return orderBarViewModel;
    }

    /** The creation extras both view models read: the page's component and its QuaviFen gate. */
    private MutableCreationExtras creationExtras() {
        // Starts from the default extras, so anything the factories read from them stays
        // available.
        MutableCreationExtras extras = new MutableCreationExtras(getDefaultViewModelCreationExtras());
        // getUiEffect builds the component on first use, so both view models get the same one
        // whichever is created first.
        extras.set(ProductDetailViewModelKeys.productDetailKey, getUiEffect());
        // The gate only forwards. It starts an OrderQuaviFen on the activity that is current when
        // the gate is invoked, and relays that flow's onSuccess and onStop to the callbacks it was
        // given.
        extras.set(ProductDetailViewModelKeys.productDetailEventKey, new QuaviFenGateImpl((quaviFenName, eventId, onSuccess, onStop) -> {
            new OrderQuaviFen(requireActivity(), new OrderDrawerListener() {
                @Override
                public void onSuccess() {
                    onSuccess.invoke();
                }

                @Override
                public void onStop() {
                    onStop.invoke();
                }
            }).startQuaviFen(quaviFenName, eventId);
            return Unit.INSTANCE;
        }));
        return extras;
    }

    public ProductDetailFragmentBinding getBinding() {
        return binding;
    }

    public TrackerAdapter getAnalyticsTracker() {
        return analyticsTracker;
    }

    public BrazeHelper getAnalyticsDataCollector() {
        return analyticsDataCollector;
    }

    /** Ad impression and click logging of the page's cells. */
    public AnalyticsTracker getAnalyticsHelper() {
        if (analyticsHelper == null) {
            analyticsHelper = new AnalyticsTracker(requireContext());
        }
        return analyticsHelper;
    }

    @Override
    public void loadPage(String url, int overridePage) {
        loadProductUrl(url, overridePage, true);
    }

    /** Requests the detail JSON of url; includesWeb also (re)loads the description, Q&A and seller web views. */
    public void loadProductUrl(String url, int overridePage, final boolean includesWeb) {
        // A null or empty URL leaves productUrl, pageShown and the current page untouched.
        if (url == null || url.isEmpty()) {
            return;
        }
        productUrl = url;
        // A completed deferred is replaced so that getSharedFlow callers wait for this load. An
        // uncompleted one is reused, so callers still waiting on an earlier load are released when
        // this load shows.
        if (pageShown.isCompleted()) {
            pageShown = CompletableDeferredKt.CompletableDeferred((Job) null);
        }
        // Records overridePage before the request starts; reloadProduct always passes 1.
        pageState.startPage = overridePage;
        showLoading();
        // Both callback paths call hideLoading first, so the loading view is removed after either
        // a response or a failure.
        ApiCalls.startCall(url, -1, false, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                hideLoading();
                try {
                    String body = response.body();
                    // Retrofit gives a null body for an error response; that shows the no-network
                    // view, and pageShown stays uncompleted.
                    if (body == null) {
                        setNoNetworkVisible(true);
                        return;
                    }
                    setNoNetworkVisible(false);
                    applyAppDetail(new JSONObject(body), includesWeb);
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoading();
                // A transport failure shows the same no-network view as a missing body.
                setNoNetworkVisible(true);
            }
        });
    }

    /** Shows a loaded detail JSON: hands it to the adapter and rebuilds the rows. */
    public void applyAppDetail(JSONObject detailJson, boolean includesWeb) {
        // Without an adapter nothing is applied, and pageShown is not completed.
        if (detailAdapter == null) {
            return;
        }
        // A context is passed only when includesWeb is set, so reloadProduct hands the adapter
        // none. The adapter keeps this JSON object, which setReviewData later changes in place.
        detailAdapter.setDetailJson(includesWeb ? getContext() : null, detailJson);
        try {
            // The same JSON is decoded again, leniently, into the typed response for the view
            // model. A decoding failure is only logged, and the rows are still rebuilt from the
            // raw JSON below.
            AppDetailDataResponse response = JsonKt.Json(Json.Default, JsonConfigLenient.instance).decodeFromString(AppDetailDataResponse.Companion.serializer(), detailJson.toString());
            getViewModel().handleEvent(new ProductDetailAction.SetAppDetailData(AppDetailDataMapper.toDomain(response, false), false, includesWeb));
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        refreshItemList(this);
        // Completed after the rows are submitted, even if decoding for the view model failed.
        // Completing an already completed deferred has no effect.
        pageShown.complete(Unit.INSTANCE);
    }

    /** Rebuilds the fragment's rows from the adapter's detail JSON. */
    public static void refreshItemList(ProductDetailFragment fragment) {
        ProductDetailAdapter adapter = fragment.detailAdapter;
        // Does nothing until a detail JSON has been set on the adapter.
        if (adapter == null || adapter.getDetailJson() == null) {
            return;
        }
        // Every call rebuilds all rows from the whole JSON, whether after a load, a review merge
        // or an effect that asks for a refresh.
        List<Item> items = new ArrayList<>();
        Item.addItems(items, adapter.getDetailJson());
        adapter.submitList(items);
    }

    /** Merges review data (reviewList, filters...) into appDetail and rebuilds the rows. */
    public void setReviewData(JSONObject reviewData) {
        // Without a loaded appDetail, the review data is dropped.
        JSONObject detail = detailAdapter != null ? detailAdapter.getDetailJson() : null;
        JSONObject appDetail = detail != null ? detail.optJSONObject("appDetail") : null;
        if (appDetail == null) {
            return;
        }
        try {
            // Each top-level key of reviewData overwrites the same key in appDetail, changing the
            // adapter's JSON in place. A failure partway keeps the keys copied so far, and the
            // rows are rebuilt anyway.
            for (Iterator<String> keys = reviewData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                appDetail.put(key, reviewData.get(key));
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        refreshItemList(this);
    }

    /** Whether the add-on item of the product (ORDER_ADD_ITEM) is selected for the cart. */
    public boolean isCartEnabled() {
        return cartEnabled;
    }

    /** Whether the review tab shows the catalog's reviews; REVIEW_TOP_HEADER toggles it. */
    public boolean isCatalogReview() {
        return catalogReview;
    }

    @Override
    public void onItemAction(Item item, int idx, int action, Object object) {
        // Only a Boolean payload changes cartEnabled. For example, Boolean.TRUE selects the
        // add-on, and a later Boolean.FALSE clears it; any other payload is ignored.
        if (item == Item.ORDER_ADD_ITEM && object instanceof Boolean) {
            cartEnabled = (Boolean) object;
        } else if (item == Item.REVIEW_TOP_HEADER) {
            // Flips on every REVIEW_TOP_HEADER action, whatever the payload.
            catalogReview = !catalogReview;
        }
        // A review filter hands on the URL of the filtered review list.
        if (item == Item.REVIEW_FILTER && object instanceof String && !((String) object).isEmpty()) {
            // A successful body is merged into appDetail through setReviewData. A null body or a
            // failure leaves the current reviews as they are, and a failure is logged.
            ApiCalls.startCall((String) object, -1, false, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.body() != null) {
                            setReviewData(new JSONObject(response.body()));
                        }
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLog.logException(TAG, t);
                }
            });
        }
    }

    /** Shows one effect of the page's view model (UiEffectCollector). */
    public void resolveEffect(UiEffect effect) {
        UiEffectHandler.showEffect(this, effect);
    }

    /** Shows one effect of the page's own rows (ProductDetailUiEffect). */
    private void handleEffect(ProductDetailUiEffect effect) {
        // Effect types are matched in turn; a type not listed here is ignored.
        if (effect instanceof ProductDetailUiEffect.OpenSelectableOptionDrawer) {
            ProductDetailUiEffect.OpenSelectableOptionDrawer drawer = (ProductDetailUiEffect.OpenSelectableOptionDrawer) effect;
            DrawerEffect.NavigateOptionList navigate = new DrawerEffect.NavigateOptionList(
                    new OptionListEntry(drawer.getApiUrl(), false, true), true, false, drawer.isOptionGroupProduct());
            // Shown in the child fragment manager, so the drawer belongs to this fragment.
            DrawerBottomSheet.Companion.newInstance(navigate, new DrawerMode(false, false, false)).show(getChildFragmentManager(), null);
        } else if (effect instanceof ProductDetailUiEffect.OpenShareChooser) {
            shareLink(((ProductDetailUiEffect.OpenShareChooser) effect).getShareLink());
        } else if (effect instanceof ProductDetailUiEffect.ShowShareInfoBottomSheet) {
            ProductDetailUiEffect.ShowShareInfoBottomSheet share = (ProductDetailUiEffect.ShowShareInfoBottomSheet) effect;
            // Picking a String entry in the dialog shares it through the same chooser that
            // OpenShareChooser uses; other picks do nothing.
            ProductBottomDialogFragment dialog = ProductBottomDialogFragment.Factory.createShareDialog(share.getShareLink(), share.getInfoArea());
            dialog.setClickListener(item -> {
                if (item instanceof String) {
                    shareLink((String) item);
                }
            });
            dialog.show(getChildFragmentManager(), "HeroShare");
        } else if (effect instanceof ProductDetailUiEffect.OpenCouponPopup) {
            ProductUtils.actions.showCouponPopupAfterLogin(requireContext(), ((ProductDetailUiEffect.OpenCouponPopup) effect).getUrl());
        } else if (effect instanceof ProductDetailUiEffect.ShowImageViewer) {
            showImageViewer((ProductDetailUiEffect.ShowImageViewer) effect);
        } else if (effect instanceof ProductDetailUiEffect.SelectOption) {
            // An option's link opens that option's product page.
            HbComponentManager.getInstance().openAppLink(((ProductDetailUiEffect.SelectOption) effect).getLink());
        } else if (effect instanceof ProductDetailUiEffect.ShowWebViewBottomSheet) {
            WebViewBottomSheetFragment.Companion.newInstance(((ProductDetailUiEffect.ShowWebViewBottomSheet) effect).getArgs()).show(getChildFragmentManager(), null);
        } else if (effect instanceof ProductDetailUiEffect.ShowCartResultBottomSheet) {
            CartResultBottomSheet.Companion.newInstance().show(getChildFragmentManager(), null);
        } else if (effect instanceof ProductDetailUiEffect.ShowDealEndPopup) {
            DealUtils.INSTANCE.showEndPopup(((ProductDetailUiEffect.ShowDealEndPopup) effect).getMessage(), false);
        } else if (effect instanceof ProductDetailUiEffect.ScrollToReviewTab) {
            // Scrolls to the first row whose view type is REVIEW_TOP_HEADER; if that row is not in
            // the list, nothing happens.
            scrollToItem(Item.REVIEW_TOP_HEADER);
        } else if (effect instanceof ProductDetailUiEffect.OrderAddItemSelectionChanged
                || effect instanceof ProductDetailUiEffect.UpdateStoreBundleDiscount) {
            // Both effects need only the rows rebuilt from the current JSON; no new request is
            // made.
            refreshItemList(this);
        }
    }

    private void shareLink(String shareLink) {
        // An empty link opens nothing.
        if (shareLink == null || shareLink.isEmpty()) {
            return;
        }
        // A plain-text send intent wrapped in a chooser with a fixed title, so the user picks the
        // target app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareLink);
        startActivity(Intent.createChooser(intent, "페이지 공유"));
    }

    private void showImageViewer(ProductDetailUiEffect.ShowImageViewer effect) {
        List<Object> images = effect.getImages();
        if (images.isEmpty()) {
            return;
        }
        // The dialog's callback does nothing.
        ImgViewerDialog dialog = new ImgViewerDialog(requireActivity(), () -> { });
        try {
            JSONArray array = new JSONArray();
            for (Object image : images) {
                array.put(image);
            }
            JSONObject data = new JSONObject();
            data.put("prdImg", new JSONObject().put("images", array));
            // The start index is clamped into the image range. For example, with 3 images an index
            // of 5 opens at 2, and -1 opens at 0.
            data.put("PDP_VIEW_PAGER_SELECTED_POS", Math.max(0, Math.min(effect.getSelectedIndex(), images.size() - 1)));
            // If building the data fails, the failure is logged and the dialog is still shown.
            dialog.setData(data);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        dialog.show();
    }

    /** Scrolls the list to the first row of item (the review tab for ScrollToReviewTab). */
    private void scrollToItem(Item item) {
        if (binding == null || detailAdapter == null) {
            return;
        }
        // The adapter is searched by view type, which here is the Item's ordinal; a negative
        // result means the row is absent.
        int position = detailAdapter.indexOfViewType(item.ordinal());
        if (position >= 0) {
            binding.recyclerView.smoothScrollToPosition(position);
        }
    }

    public void setViewReady(boolean ready) {
        viewReady = ready;
    }

    public void reloadProduct() {
        // Reloads the last requested URL as page 1 without reloading the web views. Before any URL
        // has been accepted, productUrl is null and nothing happens.
        loadProductUrl(productUrl, 1, false);
    }

    public void resetUiState() {
        reloadProduct();
    }

    /** Frees the web views of a page that has gone deep in the history. */
    public void clearWebView() {
        if (detailAdapter == null) {
            return;
        }
        // Each web view is destroyed before its reference is cleared, so the adapter keeps no
        // reference to a destroyed view.
        if (detailAdapter.getDescriptionWebView() != null) detailAdapter.getDescriptionWebView().destroy();
        if (detailAdapter.getQnaWebView() != null) detailAdapter.getQnaWebView().destroy();
        if (detailAdapter.getSellerWebView() != null) detailAdapter.getSellerWebView().destroy();
        detailAdapter.setDescriptionWebView(null);
        detailAdapter.setQnaWebView(null);
        detailAdapter.setSellerWebView(null);
    }

    @Nullable
    public ProductGroupFragment findProductGroupFragment() {
        // getChildFragmentManager throws when the fragment is not attached, so a fragment that is
        // not added reports no group page.
        if (!isAdded()) {
            return null;
        }
        // Returns the first ProductGroupFragment in the manager's fragment list.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof ProductGroupFragment) {
                return (ProductGroupFragment) f;
            }
        }
        return null;
    }

    public boolean hasProductGroupFragment() {
        return findProductGroupFragment() != null;
    }

    public boolean isOrderBarOpened() {
        return orderBarOpened;
    }

    public void setOrderBarOpened(boolean opened) {
        orderBarOpened = opened;
    }

    public static boolean isOrderBarOpenedOf(ProductDetailFragment fragment) {
        return fragment.orderBarOpened;
    }

    /** Shows the order bar (app://pdpPurchase/open), bound to its view model. */
    public void bindOrderBar() {
        // Without a binding (before onCreateView or after onDestroyView), nothing is shown and
        // orderBarOpened keeps its value.
        if (binding != null) {
            binding.orderBar.initialize(getOrderBarViewModel(), this, analyticsTracker);
            binding.orderBar.setVisibility(View.VISIBLE);
            orderBarOpened = true;
        }
    }

    /** Completes when the page being loaded has been shown. */
    public Deferred<Unit> getSharedFlow() {
        // Returns the deferred of the load in progress. Because loadProductUrl replaces only a
        // completed deferred, a caller holding it across a new load still sees it complete when
        // that load shows.
        return pageShown;
    }

    @Nullable
    public View getDisplayView() {
        return getView();
    }

    /** Space a toast keeps free at the bottom: the order bar's height while it shows. */
    public int getBottomMargin(JSONObject toastJson) {
        // For example, a visible order bar 120 px tall gives 120, and a hidden bar gives 0.
        if (binding != null && binding.orderBar.getVisibility() == View.VISIBLE) {
            return binding.orderBar.getHeight();
        }
        return 0;
    }

    /** The query parameters of the product URL, for a search started from this page. */
    public Map<String, Object> getSearchParams() {
        // Builds a new map on each call; before a URL has been set, the map is empty. For example,
        // a URL ending in ?a=1&b=2 yields a=1 and b=2, and a repeated name keeps only its first
        // value, as Uri.getQueryParameter returns.
        Map<String, Object> params = new HashMap<>();
        if (productUrl != null) {
            Uri uri = Uri.parse(productUrl);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, and scrollToItem, bindOrderBar and getBottomMargin
        // check it for null. The adapter and its JSON stay until onCreateView builds a new
        // adapter.
        binding = null;
    }
}
