/*
 * Builds a ProductDetailEventRouter by constructing every cell event handler and the rolling
 * banner handler from two groups of dependencies. The six dependencies held by the factory are
 * given once at construction and shared by every router it creates. The loading state, store,
 * effect sink and tracking logger come with each createEventRouter call and are shared only among
 * that router's handlers.
 */
package com.renvadex.productDetail;

import com.renvadex.productDetail.cell.adtop.AdTopEventHandler;
import com.renvadex.productDetail.cell.benefit.BenefitEventHandler;
import com.renvadex.productDetail.cell.delivery.DeliveryEventHandler;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInEventHandler;
import com.renvadex.productDetail.cell.hero.HeroEventHandler;
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerEventHandler;
import com.renvadex.productDetail.cell.option.OptionEventHandler;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemEventHandler;
import com.renvadex.productDetail.cell.payment.PaymentEventHandler;
import com.renvadex.productDetail.cell.price.PriceEventHandler;
import com.renvadex.productDetail.cell.reward.RewardEventHandler;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionEventHandler;
import com.renvadex.productDetail.cell.title.TitleEventHandler;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeEventHandler;
import com.renvadex.productDetail.core.analytics.TrackingLogger;
import com.renvadex.productDetail.core.common.auth.AuthSession;
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository;
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository;
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository;
import com.renvadex.productDetail.core.domain.store.ProductDetailStore;
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase;
import com.renvadex.productDetail.core.ui.like.ToggleLikeCoordinator;
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink;
import com.renvadex.productDetail.feature.rollingbanner.RollingBannerActionHandler;

/**
 * EventRouter 생성을 담당하는 Factory 클래스.
 *
 * 책임:
 * - ProductDetailEventRouter 인스턴스 생성
 * - 모든 EventHandler 인스턴스의 의존성 주입 관리
 */
public final class ProductDetailEventRouterFactory {

    /**
     * The ProductStateRepository stored here goes to every handler the factory builds, while each
     * of the other five fields reaches only one handler.
     */
    public final ProductStateRepository productDetailRepository;
    public final ProductInfoRepository adRepository;
    public final ProductCacheRepository userRepository;
    public final CartUpdateUseCase optionUseCase;
    public final AuthSession authManager;
    public final ToggleLikeCoordinator toggleLikeCoordinator;

    /**
     * No argument is checked; each value is stored as given and passed on unchanged in
     * createEventRouter.
     */
    public ProductDetailEventRouterFactory(ProductStateRepository productDetailRepository, ProductInfoRepository adRepository, ProductCacheRepository userRepository, CartUpdateUseCase optionUseCase, AuthSession authManager, ToggleLikeCoordinator toggleLikeCoordinator) {
        this.productDetailRepository = productDetailRepository;
        this.adRepository = adRepository;
        this.userRepository = userRepository;
        this.optionUseCase = optionUseCase;
        this.authManager = authManager;
        this.toggleLikeCoordinator = toggleLikeCoordinator;
    }

    /**
     * Each call creates fifteen new handler instances, so no two routers from this method share a
     * handler, and the arguments follow the router constructor's parameter order. Per-call inputs
     * reach handlers selectively: trackingLogger goes to all of them and uiEffectSink to all but
     * NoticeBannerEventHandler. The store goes to the hero, order-add-item, reward, benefit, price
     * and rolling banner handlers. loadingState goes only to PriceEventHandler, which is also the
     * only handler given the ProductCacheRepository.
     */
    public final ProductDetailEventRouter createEventRouter(ProductDetailLoadingState loadingState, ProductDetailStore store, UiEffectSink uiEffectSink, TrackingLogger trackingLogger) {
        return new ProductDetailEventRouter(new AdTopEventHandler(this.productDetailRepository, this.adRepository, uiEffectSink, trackingLogger), new HeroEventHandler(this.productDetailRepository, store, this.authManager, this.toggleLikeCoordinator, uiEffectSink, trackingLogger), new NoticeBannerEventHandler(this.productDetailRepository, trackingLogger), new TitleEventHandler(this.productDetailRepository, uiEffectSink, trackingLogger), new DeliveryEventHandler(this.productDetailRepository, uiEffectSink, trackingLogger), new ForwardTradeInEventHandler(this.productDetailRepository, uiEffectSink, trackingLogger), new OrderAddItemEventHandler(this.productDetailRepository, store, uiEffectSink, trackingLogger), new RewardEventHandler(this.productDetailRepository, store, uiEffectSink, trackingLogger), new BenefitEventHandler(this.productDetailRepository, store, uiEffectSink, trackingLogger), new PaymentEventHandler(this.productDetailRepository, uiEffectSink, trackingLogger), new PriceEventHandler(this.productDetailRepository, this.userRepository, store, loadingState, uiEffectSink, trackingLogger), new SelectableOptionEventHandler(this.productDetailRepository, this.optionUseCase, uiEffectSink, trackingLogger), new OptionEventHandler(this.productDetailRepository, uiEffectSink, trackingLogger), new UsedGradeEventHandler(this.productDetailRepository, uiEffectSink, trackingLogger), new RollingBannerActionHandler(this.productDetailRepository, store, uiEffectSink, trackingLogger));
    }
}
