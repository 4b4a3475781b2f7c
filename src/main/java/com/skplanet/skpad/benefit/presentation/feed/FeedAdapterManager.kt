/*
 * Builds one RecyclerView ListAdapter that shows a mixed feed of articles, native ads, SDK ads,
 * SDK banners, HTML ads, a category filter row and a privacy banner, handing each row to a
 * per-kind delegate adapter. Each FeedListItem reports its own viewType, which onCreateViewHolder
 * matches against FeedListItem.ViewType ordinals to pick the delegate that creates the holder.
 * Before each delegated bind, the manager's sessionId and launcher are copied onto the shared
 * delegate. The view model supplies SDK renderers and banner providers, and it is told about SDK
 * loads, banner errors, HTML loading and category changes. The category adapter is built during
 * init and rebuilt by refresh.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.ad.HtmlAdView
import com.skplanet.skpad.benefit.presentation.feed.ad.SdkAdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.ad.SdkBannerAdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.article.ArticlesAdapter
import com.skplanet.skpad.benefit.presentation.feed.category.CategoryAdapter
import com.skplanet.skpad.benefit.presentation.feed.category.CategoryType
import com.skplanet.skpad.benefit.presentation.feed.category.FeedCategory
import com.skplanet.skpad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView

/**
 * Owns the delegate adapters and exposes listAdapter as the single adapter to attach to the
 * RecyclerView. The listener is forwarded user category picks.
 */
internal class FeedAdapterManager(
    context: Context,
    private var sessionId: String?,
    config: FeedConfig,
    private val viewModel: FeedAdViewModel,
    nativeAdEventListener: NativeAdView.OnNativeAdEventListener,
    private val categoryListener: CategoryEventListener
) {
    /**
     * Replaced on every setupCategoryAdapter call, so FILTER rows always create and bind through
     * the newest instance.
     */
    var categoryAdapter: CategoryAdapter? = null
    var sdkAdsAdapter: SdkAdsAdapter = SdkAdsAdapter()
    var sdkBannerAdsAdapter: SdkBannerAdsAdapter = SdkBannerAdsAdapter()
    val adsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>
    val articlesAdapter: ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>
    /**
     * Uses the launcher from the config when one is set, otherwise the SDK-wide instance's
     * launcher; it is copied onto delegates at bind time.
     */
    private var launcher: Launcher = config.launcher ?: SKPAdBenefitBase.getInstance().launcher

    /**
     * Called only when the picked category differs from the view model's current one.
     */
    interface CategoryEventListener {
        fun onClicked(category: FeedCategory)
    }

    /**
     * adsAdapter and articlesAdapter are vals without initializers, so they must be assigned here.
     * The category adapter is set up here before listAdapter, which is declared later and so
     * initialized later, can create any FILTER holder.
     */
    init {
        this.adsAdapter = config.buildAdsAdapter()
        this.articlesAdapter = config.buildArticlesAdapter()
        setupCategoryAdapter(context, config)
    }

    /**
     * Only the category adapter is rebuilt, with colors from the new config. The other delegates
     * and the list contents stay as they are.
     */
    fun refresh(context: Context, config: FeedConfig) {
        setupCategoryAdapter(context, config)
    }

    /**
     * Two items count as the same item only when they are equal. Contents then count as unchanged
     * when both are the same kind and match on ad id, article id or category list. Any other
     * pairing reports changed contents, so the row is rebound.
     */
    val listAdapter = object: ListAdapter<FeedListItem, RecyclerView.ViewHolder>(object: DiffUtil.ItemCallback<FeedListItem>() {
            override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
                // && binds tighter than ||, so each line is one self-contained case. For example,
                // two Article items with the same nativeArticle.id give true, while an Article
                // paired with an AdHolder gives false.
                return (oldItem is FeedListItem.AdHolder && newItem is FeedListItem.AdHolder && (oldItem.ad.id == newItem.ad.id) ||
                        (oldItem is FeedListItem.Article && newItem is FeedListItem.Article) && (oldItem.nativeArticle.id == newItem.nativeArticle.id) ||
                        (oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter) && (oldItem.categories == newItem.categories))
            }
        }) {
        // An item whose viewType matches no ordinal below falls to the native ad branch in
        // onCreateViewHolder.
        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)

            when (item) {
                is FeedListItem.Article -> {
                    // The delegates are shared by every row of their kind, so session and launcher
                    // are set right before each bind rather than once.
                    articlesAdapter.sessionId = sessionId
                    articlesAdapter.launcher = launcher
                    articlesAdapter.onBindViewHolder(holder as ArticlesAdapter.ArticleViewHolder, item.nativeArticle)
                }
                is FeedListItem.SdkAd -> {
                    val sdkAd = item.nativeAd
                    // The holder is bound only after the view model has attempted to load this SDK
                    // ad. Otherwise this bind only asks the view model to load SDK ads and leaves
                    // the holder as it was created.
                    if (viewModel.isLoadAttemptedSdkAd(sdkAd)) {
                        sdkAdsAdapter.sessionId = sessionId
                        sdkAdsAdapter.launcher = launcher
                        sdkAdsAdapter.onBindViewHolder(holder, viewModel.getSdkRenderer(sdkAd), sdkAd)
                    } else {
                        viewModel.loadSdkAds()
                    }
                }
                is FeedListItem.SdkBanner -> {
                    val sdkAd = item.nativeAd
                    val sdkAdProvider = viewModel.getBannerProvider(item)
                    sdkBannerAdsAdapter.sessionId = sessionId
                    sdkBannerAdsAdapter.launcher = launcher
                    // The error callback exists only when the view model has a provider for this
                    // banner. A failure then reports the item back to the view model. With no
                    // provider, the delegate receives a null listener.
                    val listener = if (sdkAdProvider != null) {
                        object : SdkBannerAdsAdapter.SdkBannerRequestListener {
                            override fun onSuccess() {}
                            override fun onError() {
                                viewModel.onBannerError(item)
                            }
                        }
                    } else {
                        null
                    }
                    sdkBannerAdsAdapter.onBindViewHolder(holder as SdkBannerAdsAdapter.ViewHolder, sdkAd, sdkAdProvider, listener)
                }
                is FeedListItem.Filter -> {
                    // Passes the list position rather than an item. If categoryAdapter is null the
                    // row is left unbound.
                    categoryAdapter?.onBindViewHolder(holder, position)
                }
                is FeedListItem.PrivacyPolicy -> {

                }
                is FeedListItem.HtmlAd -> {
                    // The holder was inflated from skpad_view_html_view, and the HtmlAdView is
                    // looked up by id inside that layout.
                    val adView = holder.itemView.findViewById<HtmlAdView>(R.id.htmlView)!!
                    adView.apply {
                        sessionId = this@FeedAdapterManager.sessionId
                        launcher = this@FeedAdapterManager.launcher
                    }
                    // The row stays hidden while the HTML loads and is shown only in onHtmlLoaded.
                    // Either outcome calls onHtmlLoadFinished to pair with the onHtmlLoading call.
                    holder.itemView.visibility = View.GONE
                    viewModel.onHtmlLoading()
                    // The listener is attached before show so that load callbacks raised by show
                    // reach it.
                    adView.setOnHtmlAdEventListener(object: HtmlAdView.HtmlAdEventListener {
                        override fun onHtmlLoaded() {
                            holder.itemView.visibility = View.VISIBLE
                            viewModel.onHtmlLoadFinished()
                        }
                        override fun onHtmlLoadFailed(throwable: Throwable) {
                            holder.itemView.visibility = View.GONE
                            viewModel.onHtmlLoadFinished()
                        }
                        override fun onImpressed() {}
                        override fun onClicked() {}
                        override fun onBackgroundColorExtracted(color: Int) {}
                    })
                    adView.show(item.ad)
                }
                is FeedListItem.NativeAdHolder -> {
                    adsAdapter.sessionId = sessionId
                    adsAdapter.launcher = launcher
                    // After the delegate binds, the manager's event listener is attached to the
                    // row view so native ad events reach the caller.
                    adsAdapter.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, item.nativeAd).also {
                        (holder.itemView as NativeAdView).addOnNativeAdEventListener(nativeAdEventListener)
                    }
                }
                else -> {}
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when(viewType) {
                FeedListItem.ViewType.ARTICLE.ordinal -> {
                    val viewHolder = articlesAdapter.onCreateViewHolder(parent, viewType)
                    return viewHolder
                }
                FeedListItem.ViewType.SDK_AD.ordinal -> {
                    val viewHolder = sdkAdsAdapter.onCreateViewHolder(parent, viewType)
                    return viewHolder
                }
                FeedListItem.ViewType.SDK_BANNER.ordinal -> {
                    val viewHolder = sdkBannerAdsAdapter.onCreateViewHolder(parent, viewType)
                    return viewHolder
                }
                FeedListItem.ViewType.FILTER.ordinal -> {
                    // setupCategoryAdapter always assigns categoryAdapter during init, so it is
                    // non-null whenever a FILTER row is created.
                    val viewHolder = categoryAdapter?.onCreateViewHolder(parent, viewType)!!
                    return viewHolder
                }
                FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> {
                    // The banner view is constructed in code, so no layout is inflated for this
                    // row.
                    val viewHolder = object : RecyclerView.ViewHolder(FeedPrivacyPolicyBanner(parent.context)) {}
                    return viewHolder
                }
                FeedListItem.ViewType.HTML_AD.ordinal -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.skpad_view_html_view, parent, false)
                    return object : RecyclerView.ViewHolder(view) {}
                }
                else -> {
                    val viewHolder = adsAdapter.onCreateViewHolder(parent, viewType)
                    return viewHolder
                }
            }
        }

        // Lets the banner delegate react to the detach before the base class runs.
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            sdkBannerAdsAdapter.onDetachedFromRecyclerView(recyclerView)
            super.onDetachedFromRecyclerView(recyclerView)
        }

        // Banner holders are handed only to the banner delegate, and the base onViewRecycled is
        // not called for them. Other holders get their HtmlAdView destroyed when the root view is
        // one.
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            when (holder) {
                is SdkBannerAdsAdapter.ViewHolder -> {
                    sdkBannerAdsAdapter.onViewRecycled(holder)
                }
                else -> {
                    val itemView = holder.itemView
                    if (itemView is HtmlAdView) {
                        itemView.onDestroy()
                    }
                    super.onViewRecycled(holder)
                }
            }
        }
    }

    /**
     * Each optional config color is a color resource id resolved through ContextCompat, with a
     * fallback when it is null. For example, a null filterTextSelectedColor yields
     * skpad_text_overlay, and a null filterBackgroundDefaultColor yields the theme's lightest
     * primary color.
     */
    private fun setupCategoryAdapter(context: Context, config: FeedConfig) {
        val skpAdTheme = SKPAdTheme()
        val textColorSelected =
            config.filterTextSelectedColor?.let {
                ContextCompat.getColor(
                    context,
                    it
                )
            } ?: ContextCompat.getColor(context, R.color.skpad_text_overlay)

        val textColorDefault =
            config.filterTextDefaultColor?.let {
                ContextCompat.getColor(
                    context,
                    it
                )
            } ?: skpAdTheme.getSKPAdColorPrimary(context)

        val bgColorSelected =
            config.filterBackgroundSelectedColor?.let {
                ContextCompat.getColor(
                    context,
                    it
                )
            } ?: skpAdTheme.getSKPAdColorPrimary(context)

        val bgColorDefault =
            config.filterBackgroundDefaultColor?.let {
                ContextCompat.getColor(
                    context,
                    it
                )
            } ?: skpAdTheme.getSKPAdColorPrimaryLightest(context)

        // A fresh adapter replaces any earlier one, so the categories and change listener are
        // attached again below.
        this.categoryAdapter = CategoryAdapter(
            context,
            textColorSelected,
            textColorDefault,
            bgColorSelected,
            bgColorDefault,
        )

        // The category name becomes the tag that is mapped back to a CategoryType on selection,
        // and the label comes from the category's string resource.
        val categories = viewModel.categoryList.map {
            FeedCategory(it.name, context.getString(it.resourceId))
        }

        this.categoryAdapter?.setCategories(categories)
        this.categoryAdapter?.setOnCategoryChangedListener(object: OnCategoryChangedListener {
            override fun onCategoryChanged(category: FeedCategory) {
                // Throws if the tag maps to no CategoryType. The view model is notified on every
                // pick, including a repeat of the current category, while the outside listener
                // hears only real changes.
                val newCategoryType = CategoryType.getCategoryTypeFromName(category.tag)!!
                if (newCategoryType != viewModel.currentCategory) {
                    categoryListener.onClicked(category)
                }
                viewModel.onCategoryChanged(newCategoryType)
            }
        })
    }
}
