/*
 * Maps layout resource ids and layout tag strings to the binding classes that wrap an inflated
 * view, as the androidx data binding runtime asks through this DataBinderMapper subclass.
 * getDataBinder turns a resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * picks one of three group methods by (local - 1) / 50, and that method checks the root view's tag
 * before building the binding. InnerLayoutIdLookup maps tag strings back to resource ids, and
 * InnerBrLookup maps Br ids to property names. Each layout needs a matching constant, id-table
 * entry, group case and tag entry, and static initializers fill the tables when their class loads.
 */
package com.renvadex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.databinding.TagContainerBinding;
import com.renvadex.databinding.BulletItemBinding;
import com.renvadex.databinding.RelationProductItemBinding;
import com.renvadex.databinding.FrameContainerBinding;
import com.renvadex.databinding.ProductDetailInfoBinding;
import com.renvadex.databinding.PhotoItemsBinding;
import com.renvadex.databinding.Live11FragmentBindingImpl;
import com.renvadex.databinding.PriceCompareBinding;
import com.renvadex.databinding.HelpLinkItemBinding;
import com.renvadex.databinding.CellFrameBinding;
import com.renvadex.databinding.ItemTitleDataBinding;
import com.renvadex.databinding.Live11ViewBinding;
import com.renvadex.databinding.SingleViewBinding;
import com.renvadex.databinding.ProductItemBinding;
import com.renvadex.databinding.ToggleHeaderBinding;
import com.renvadex.databinding.ProductTabsBinding;
import com.renvadex.databinding.LeftRightItemBinding;
import com.renvadex.databinding.Live11FragmentBinding2;
import com.renvadex.databinding.ReviewDetailVideoBinding;
import com.renvadex.databinding.AdLayoutBinding;
import com.renvadex.databinding.FooterBinding;
import com.renvadex.databinding.ReviewSortFilterBinding;
import com.renvadex.databinding.ReviewCountHeaderBinding;
import com.renvadex.databinding.HorizontalSectionBinding;
import com.renvadex.databinding.BannerBinding;
import com.renvadex.databinding.ReviewDetailBindingImpl;
import com.renvadex.databinding.DescriptionListBindingImpl;
import com.renvadex.databinding.SingleTextBindingImpl;
import com.renvadex.databinding.CouponBinding;
import com.renvadex.databinding.ProductInfoBinding5;
import com.renvadex.databinding.ProductItemBinding4;
import com.renvadex.databinding.HorizontalSectionBinding2;
import com.renvadex.databinding.AdRecommendBinding;
import com.renvadex.databinding.HeadMetaBinding;
import com.renvadex.databinding.HighlightsItemBinding;
import com.renvadex.databinding.RecyclerTitleSwitcherBinding;
import com.renvadex.databinding.MoreRecyclerBinding;
import com.renvadex.databinding.TitleBadgeBinding;
import com.renvadex.databinding.ProductDetailFragmentBinding;
import com.renvadex.databinding.AdRecommendBinding2;
import com.renvadex.databinding.BannerBackgroundBinding;
import com.renvadex.databinding.NoticePopupBinding;
import com.renvadex.databinding.ProductItemBinding6;
import com.renvadex.databinding.TitleDividerBinding;
import com.renvadex.databinding.RewardNoticeBinding;
import com.renvadex.databinding.SubmitSheetBinding;
import com.renvadex.databinding.AiLottieAnimationBinding;
import com.renvadex.databinding.ImageBackgroundBinding;
import com.renvadex.databinding.ReviewOmRowBinding;
import com.renvadex.databinding.SetProductsBinding;
import com.renvadex.databinding.RecommendTitleBinding;
import com.renvadex.databinding.UrlViewBinding;
import com.renvadex.databinding.SetProductBinding;
import com.renvadex.databinding.MoreLayoutBinding;
import com.renvadex.databinding.ProductMetaBinding;
import com.renvadex.databinding.ExpandableContentBinding;
import com.renvadex.databinding.LoadingBinding;
import com.renvadex.databinding.ProductInfoBinding8;
import com.renvadex.databinding.SelectItemBinding;
import com.renvadex.databinding.ProductItemBinding8;
import com.renvadex.databinding.ImageNameCountBinding;
import com.renvadex.databinding.ScrollVideoCardBinding;
import com.renvadex.databinding.ProductItemBinding9;
import com.renvadex.databinding.BannerImageBinding;
import com.renvadex.databinding.NoDataBinding;
import com.renvadex.databinding.BadgeProfileBinding;
import com.renvadex.databinding.GlideImageOnlyBinding;
import com.renvadex.databinding.SellerNoticeBinding;
import com.renvadex.databinding.ProductDetailSectionBinding;
import com.renvadex.databinding.ExpandableTitleBinding;
import com.renvadex.databinding.PopupSubscribeBinding;
import com.renvadex.databinding.BenefitBannerBinding;
import com.renvadex.databinding.NoDataBindingImpl;
import com.renvadex.databinding.HostDialogBinding;
import com.renvadex.databinding.AnswerItemBinding;
import com.renvadex.databinding.ReviewItemBinding3;
import com.renvadex.databinding.ShareVideoPlayerBinding;
import com.renvadex.databinding.ReviewSatisfyBinding;
import com.renvadex.databinding.Live11HostItemBinding;
import com.renvadex.databinding.IconTitlePointBinding;
import com.renvadex.databinding.RelationProductBinding;
import com.renvadex.databinding.FrameLayoutDataBinding;
import com.renvadex.databinding.ItemListSectionBinding;
import com.renvadex.databinding.ReviewTopBannerBinding;
import com.renvadex.databinding.AcmeDeliveryCellBinding;
import com.renvadex.databinding.AdditionalBenefitCellBinding;
import com.renvadex.databinding.BenefitCellBinding;
import com.renvadex.databinding.BithumbBenefitCellBinding;
import com.renvadex.databinding.CouponCellBinding;
import com.renvadex.databinding.DealCellBinding;
import com.renvadex.databinding.DefaultDeliveryBinding;
import com.renvadex.databinding.DeliveryCellBinding;
import com.renvadex.databinding.ExpiringDiscountBinding;
import com.renvadex.databinding.ForwardTradeInBinding;
import com.renvadex.databinding.MainImageBinding;
import com.renvadex.databinding.MartDeliveryBinding;
import com.renvadex.databinding.MembershipDiscountCellBinding;
import com.renvadex.databinding.MoneyBackBinding;
import com.renvadex.databinding.OnNuriGiftBenefitBinding;
import com.renvadex.databinding.OptionCardBinding;
import com.renvadex.databinding.OptionCellBinding;
import com.renvadex.databinding.OptionsBinding;
import com.renvadex.databinding.OrderAddItemBinding;
import com.renvadex.databinding.OriginInfoBinding;
import com.renvadex.databinding.OtherSellerBinding;
import com.renvadex.databinding.PointCellBinding;
import com.renvadex.databinding.PriceCellBinding;
import com.renvadex.databinding.ReservationBinding;
import com.renvadex.databinding.ReviewAcmeTopBinding;
import com.renvadex.databinding.ReviewFilterBinding;
import com.renvadex.databinding.ReviewOmPhotoBinding;
import com.renvadex.databinding.ReviewTitleBinding;
import com.renvadex.databinding.SelectableOptionBinding;
import com.renvadex.databinding.SpecifiedDateDeliveryBinding;
import com.renvadex.databinding.StoreBundleDiscountBinding;
import com.renvadex.databinding.TabsSubBtnBinding;
import com.renvadex.databinding.TitleCellBinding;
import com.renvadex.databinding.UsedGradeBannerBinding;
import com.renvadex.databinding.LikeCellBinding;
import com.renvadex.databinding.VisitReceiveBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup reads the static tables, so one instance behaves like any
 * other. The local constants are private, but INTERNAL_LAYOUT_ID_LOOKUP and the three group
 * methods are public. Callers can therefore reach a group directly, skipping the null-tag check in
 * getDataBinder, and they then meet only the group's own tag test.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 119 with no gaps (1 to 84 and then 85 to 119, each run in layout name
   * order), and each value must be unique. 0 is never used because SparseIntArray reports a missing
   * key as 0. The value also picks the group method: 1 to 50 go to getFirstGroupDataBinder, 51 to
   * 100 to getSecondGroupDataBinder and 101 to 119 to getThirdGroupDataBinder.
   * Renumbering therefore moves a case from one method to the other.
   */
  private static final int LAYOUT_CELLPUICONTENTSBOXCOUPONLINK = 1;

  /**
   * Each constant appears in three places in this file: its declaration, one put in the static id
   * table and one case label in a group switch. Java rejects two equal case labels in one switch,
   * so a duplicate inside a group fails to compile. Two equal constants whose cases sit in
   * different groups would compile, but only the case in the group that the number selects would
   * ever run.
   */
  private static final int LAYOUT_CELLPUICONTENTSSCROLLIMAGEBOXITEM = 2;

  private static final int LAYOUT_CELLPUITABSIMGTEXTSCROLLBRANDITEM = 3;

  private static final int LAYOUT_DIALOGCHANNELSUBSCRIBE = 4;

  private static final int LAYOUT_FRAGMENTLIVE11 = 5;

  private static final int LAYOUT_FRAGMENTLIVE11SWIPE = 6;

  private static final int LAYOUT_FRAGMENTLIVE11VOD = 7;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAIL = 8;

  private static final int LAYOUT_LAYOUTLIVE11BIGCOUPON = 9;

  private static final int LAYOUT_LAYOUTLIVE11HIGHLIGHTPAGERITEM = 10;

  private static final int LAYOUT_LAYOUTLIVE11NOTICEDIALOG = 11;

  private static final int LAYOUT_LAYOUTLIVE11PRODUCTDIALOG = 12;

  private static final int LAYOUT_LAYOUTLIVE11PRODUCTLISTITEM = 13;

  private static final int LAYOUT_LAYOUTLIVE11PRODUCTPAGERITEM = 14;

  private static final int LAYOUT_LAYOUTLIVE11SHOWHOSTDIALOG = 15;

  private static final int LAYOUT_LAYOUTLIVE11SHOWHOSTDIALOGITEM = 16;

  private static final int LAYOUT_LAYOUTPRODUCTCARTRECOMMENDITEM = 17;

  private static final int LAYOUT_LAYOUTPRODUCTCARTRECOMMENDITEMTITLE = 18;

  private static final int LAYOUT_LAYOUTREVIEWDETAILHORIZONTALITEM = 19;

  private static final int LAYOUT_LAYOUTREVIEWDETAILVERTICALITEM = 20;

  private static final int LAYOUT_PCELLCELLPRDREVIEWMETABANNER = 21;

  private static final int LAYOUT_PCELLCELLPRODUCTADITEM = 22;

  private static final int LAYOUT_PDAD = 23;

  private static final int LAYOUT_PDADINTEGRATEDPRODUCT = 24;

  private static final int LAYOUT_PDADRECOMMENDPRODUCT = 25;

  private static final int LAYOUT_PDADRELATIONPRODUCT = 26;

  private static final int LAYOUT_PDAIREVIEWSUMMARY = 27;

  private static final int LAYOUT_PDAIREVIEWSUMMARYITEM = 28;

  private static final int LAYOUT_PDAPPLETRADEINBANNER = 29;

  private static final int LAYOUT_PDBENEFITBANNER = 30;

  private static final int LAYOUT_PDBESTPICKREVIEW = 31;

  private static final int LAYOUT_PDDEALPRODUCT = 32;

  private static final int LAYOUT_PDDEALPRODUCTITEM = 33;

  private static final int LAYOUT_PDEMPTY = 34;

  private static final int LAYOUT_PDFOOTER = 35;

  private static final int LAYOUT_PDFREESHIPPINGBUNDLE = 36;

  private static final int LAYOUT_PDGIFTAREA = 37;

  private static final int LAYOUT_PDHORIZONTALREVIEW = 38;

  private static final int LAYOUT_PDLINEBANNER = 39;

  private static final int LAYOUT_PDLOADING = 40;

  private static final int LAYOUT_PDNODATA = 41;

  private static final int LAYOUT_PDNODATASHORT = 42;

  private static final int LAYOUT_PDPOINTITEM = 43;

  private static final int LAYOUT_PDPOINTITEMCHILD = 44;

  private static final int LAYOUT_PDPRICECOMPARE = 45;

  private static final int LAYOUT_PDPRODUCTGROUPGRID = 46;

  private static final int LAYOUT_PDPRODUCTGROUPLINEAR = 47;

  private static final int LAYOUT_PDPRODUCTGROUPLIST = 48;

  private static final int LAYOUT_PDPRODUCTGROUPTITLE = 49;

  /**
   * 50 is the last id routed to the first group, because (50 - 1) / 50 = 0; a layout numbered 51
   * lands in the second group instead.
   */
  private static final int LAYOUT_PDPRODUCTWEBVIEWTEST = 50;

  /**
   * 51 opens the second group, since (51 - 1) / 50 = 1, so this layout's case lives in
   * getSecondGroupDataBinder even though it follows directly after id 50 in name order.
   */
  private static final int LAYOUT_PDQNAFILTER = 51;

  private static final int LAYOUT_PDQNAHEADER = 52;

  private static final int LAYOUT_PDQNAROW = 53;

  private static final int LAYOUT_PDRELATIONPRODUCT = 54;

  private static final int LAYOUT_PDRELATIONPRODUCTITEM = 55;

  private static final int LAYOUT_PDREVIEWAD = 56;

  private static final int LAYOUT_PDREVIEWADITEM = 57;

  private static final int LAYOUT_PDREVIEWHEADER = 58;

  private static final int LAYOUT_PDREVIEWHEADERSELECTEDFILTERITEM = 59;

  private static final int LAYOUT_PDREVIEWMETADATABANNER = 60;

  private static final int LAYOUT_PDREVIEWOMBANNER = 61;

  private static final int LAYOUT_PDREVIEWOMROW = 62;

  private static final int LAYOUT_PDREVIEWOMROWPROFILE = 63;

  private static final int LAYOUT_PDREVIEWOMSUMMARY = 64;

  private static final int LAYOUT_PDREVIEWOMTOPBANNER = 65;

  private static final int LAYOUT_PDREVIEWRETAILPHOTO = 66;

  private static final int LAYOUT_PDREVIEWTOPHEADER = 67;

  private static final int LAYOUT_PDSAMEITEMREVIEWTITLE = 68;

  private static final int LAYOUT_PDSELLER = 69;

  private static final int LAYOUT_PDSELLERBENNERITEM = 70;

  private static final int LAYOUT_PDSELLERBESTPRODUCT = 71;

  private static final int LAYOUT_PDSELLERREVIEWEVENT = 72;

  private static final int LAYOUT_PDSETPRODUCT = 73;

  private static final int LAYOUT_PDSETPRODUCTITEM = 74;

  private static final int LAYOUT_PDSTOREBUNDLEDISCOUNT = 75;

  private static final int LAYOUT_PDSTOREINFO = 76;

  private static final int LAYOUT_PDTABSPRODUCTINFO = 77;

  private static final int LAYOUT_PDTABSQNA = 78;

  private static final int LAYOUT_PDTABSSELLERINFO = 79;

  private static final int LAYOUT_PDTABSTITLE = 80;

  private static final int LAYOUT_REVIEWFILTERDIALOG = 81;

  private static final int LAYOUT_REVIEWFILTERITEMADDABLEDIVIDER = 82;

  private static final int LAYOUT_REVIEWFILTERITEMSELETABLE = 83;

  /**
   * 84 closes the run that began at 1. The next constant continues at 85, so the numbering has no
   * gap where the second run of names begins.
   */
  private static final int LAYOUT_REVIEWFILTERITEMTITLE = 84;

  /**
   * 85 starts the second run of names but still belongs to the second group, because (85 - 1) / 50
   * = 1. Runs of names and groups are separate: only the number decides where the case must live.
   */
  private static final int LAYOUT_ACMEDELIVERYCELL = 85;

  private static final int LAYOUT_ADDITIONALBENEFITCELL = 86;

  private static final int LAYOUT_BENEFITCELL = 87;

  private static final int LAYOUT_BITHUMBBENEFITCELL = 88;

  private static final int LAYOUT_COUPONCELL = 89;

  private static final int LAYOUT_DEALCELL = 90;

  private static final int LAYOUT_DEFAULTDELIVERY = 91;

  private static final int LAYOUT_DELIVERYCELL = 92;

  private static final int LAYOUT_EXPIRINGDISCOUNT = 93;

  private static final int LAYOUT_FORWARDTRADEIN = 94;

  private static final int LAYOUT_MAINIMAGE = 95;

  private static final int LAYOUT_MARTDELIVERY = 96;

  private static final int LAYOUT_MEMBERSHIPDISCOUNTCELL = 97;

  private static final int LAYOUT_MONEYBACK = 98;

  private static final int LAYOUT_ONNURIGIFTBENEFIT = 99;

  /**
   * 100 is the last id of the second group, because (100 - 1) / 50 = 1, while 101 gives 2 and
   * moves to the third group.
   */
  private static final int LAYOUT_OPTIONCARD = 100;

  /**
   * 101 is the first id sent to getThirdGroupDataBinder, so its case opens that switch.
   */
  private static final int LAYOUT_OPTIONCELL = 101;

  private static final int LAYOUT_OPTIONS = 102;

  private static final int LAYOUT_ORDERADDITEM = 103;

  private static final int LAYOUT_ORIGININFO = 104;

  private static final int LAYOUT_OTHERSELLER = 105;

  private static final int LAYOUT_POINTCELL = 106;

  private static final int LAYOUT_PRICECELL = 107;

  private static final int LAYOUT_RESERVATION = 108;

  private static final int LAYOUT_REVIEWACMETOP = 109;

  private static final int LAYOUT_REVIEWFILTER = 110;

  private static final int LAYOUT_REVIEWOMPHOTO = 111;

  private static final int LAYOUT_REVIEWTITLE = 112;

  private static final int LAYOUT_SELECTABLEOPTION = 113;

  private static final int LAYOUT_SPECIFIEDDATEDELIVERY = 114;

  private static final int LAYOUT_STOREBUNDLEDISCOUNT = 115;

  private static final int LAYOUT_TABSSUBBTN = 116;

  private static final int LAYOUT_TITLECELL = 117;

  private static final int LAYOUT_USEDGRADEBANNER = 118;

  /**
   * 119 is the last name of the second run in name order, and (119 - 1) / 50 = 2 puts it in the
   * third group.
   */
  private static final int LAYOUT_VISITRECEIVE = 119;

  /**
   * 120 is the highest local id and sits outside the name order of the run above it. (120 - 1) /
   * 50 = 2, so its case is the last one in the third group. With it, the id table and the tag
   * table each receive 120 puts.
   */
  private static final int LAYOUT_LIKECELL = 120;

  /**
   * Keyed by R.layout resource id, with the value being the local id from 1 to 120. 119 is the
   * starting capacity; it is not a limit. getDataBinder relies on this
   * table alone, so a layout missing here is treated as unknown even if a case for its constant
   * exists.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(119);

  static {
    // SparseIntArray keeps its keys sorted whatever the put order, so the order of these lines
    // only helps reading. What matters is that each layout's id is paired with its own constant:
    // pairing it with another layout's constant would send it to that other case, whose exact tag
    // test would then throw IllegalArgumentException for the real tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.cell_pui_contents_box_coupon_link, LAYOUT_CELLPUICONTENTSBOXCOUPONLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.cell_pui_contents_scroll_image_box_item, LAYOUT_CELLPUICONTENTSSCROLLIMAGEBOXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.cell_pui_tabs_imgtext_scroll_brand_item, LAYOUT_CELLPUITABSIMGTEXTSCROLLBRANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.dialog_channel_subscribe, LAYOUT_DIALOGCHANNELSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.fragment_live11, LAYOUT_FRAGMENTLIVE11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.fragment_live11_swipe, LAYOUT_FRAGMENTLIVE11SWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.fragment_live11_vod, LAYOUT_FRAGMENTLIVE11VOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.fragment_product_detail, LAYOUT_FRAGMENTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_big_coupon, LAYOUT_LAYOUTLIVE11BIGCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_highlight_pager_item, LAYOUT_LAYOUTLIVE11HIGHLIGHTPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_notice_dialog, LAYOUT_LAYOUTLIVE11NOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_product_dialog, LAYOUT_LAYOUTLIVE11PRODUCTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_product_list_item, LAYOUT_LAYOUTLIVE11PRODUCTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_product_pager_item, LAYOUT_LAYOUTLIVE11PRODUCTPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_show_host_dialog, LAYOUT_LAYOUTLIVE11SHOWHOSTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_live11_show_host_dialog_item, LAYOUT_LAYOUTLIVE11SHOWHOSTDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_product_cart_recommend_item, LAYOUT_LAYOUTPRODUCTCARTRECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_product_cart_recommend_item_title, LAYOUT_LAYOUTPRODUCTCARTRECOMMENDITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_review_detail_horizontal_item, LAYOUT_LAYOUTREVIEWDETAILHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.layout_review_detail_vertical_item, LAYOUT_LAYOUTREVIEWDETAILVERTICALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pcell_cell_prd_review_meta_banner, LAYOUT_PCELLCELLPRDREVIEWMETABANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pcell_cell_product_ad_item, LAYOUT_PCELLCELLPRODUCTADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_ad, LAYOUT_PDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_ad_integrated_product, LAYOUT_PDADINTEGRATEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_ad_recommend_product, LAYOUT_PDADRECOMMENDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_ad_relation_product, LAYOUT_PDADRELATIONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_ai_review_summary, LAYOUT_PDAIREVIEWSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_ai_review_summary_item, LAYOUT_PDAIREVIEWSUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_apple_trade_in_banner, LAYOUT_PDAPPLETRADEINBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_benefit_banner, LAYOUT_PDBENEFITBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_bestpick_review, LAYOUT_PDBESTPICKREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_deal_product, LAYOUT_PDDEALPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_deal_product_item, LAYOUT_PDDEALPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_empty, LAYOUT_PDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_footer, LAYOUT_PDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_free_shipping_bundle, LAYOUT_PDFREESHIPPINGBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_gift_area, LAYOUT_PDGIFTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_horizontal_review, LAYOUT_PDHORIZONTALREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_line_banner, LAYOUT_PDLINEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_loading, LAYOUT_PDLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_no_data, LAYOUT_PDNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_no_data_short, LAYOUT_PDNODATASHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_point_item, LAYOUT_PDPOINTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_point_item_child, LAYOUT_PDPOINTITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_price_compare, LAYOUT_PDPRICECOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_product_group_grid, LAYOUT_PDPRODUCTGROUPGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_product_group_linear, LAYOUT_PDPRODUCTGROUPLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_product_group_list, LAYOUT_PDPRODUCTGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_product_group_title, LAYOUT_PDPRODUCTGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_product_web_view_test, LAYOUT_PDPRODUCTWEBVIEWTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_qna_filter, LAYOUT_PDQNAFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_qna_header, LAYOUT_PDQNAHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_qna_row, LAYOUT_PDQNAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_relation_product, LAYOUT_PDRELATIONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_relation_product_item, LAYOUT_PDRELATIONPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_ad, LAYOUT_PDREVIEWAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_ad_item, LAYOUT_PDREVIEWADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_header, LAYOUT_PDREVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_header_selected_filter_item, LAYOUT_PDREVIEWHEADERSELECTEDFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_metadata_banner, LAYOUT_PDREVIEWMETADATABANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_om_banner, LAYOUT_PDREVIEWOMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_om_row, LAYOUT_PDREVIEWOMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_om_row_profile, LAYOUT_PDREVIEWOMROWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_om_summary, LAYOUT_PDREVIEWOMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_om_top_banner, LAYOUT_PDREVIEWOMTOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_retail_photo, LAYOUT_PDREVIEWRETAILPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_review_top_header, LAYOUT_PDREVIEWTOPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_same_item_review_title, LAYOUT_PDSAMEITEMREVIEWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_seller, LAYOUT_PDSELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_seller_benner_item, LAYOUT_PDSELLERBENNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_seller_best_product, LAYOUT_PDSELLERBESTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_seller_review_event, LAYOUT_PDSELLERREVIEWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_set_product, LAYOUT_PDSETPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_set_product_item, LAYOUT_PDSETPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_store_bundle_discount, LAYOUT_PDSTOREBUNDLEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_store_info, LAYOUT_PDSTOREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_tabs_product_info, LAYOUT_PDTABSPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_tabs_qna, LAYOUT_PDTABSQNA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_tabs_seller_info, LAYOUT_PDTABSSELLERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.pd_tabs_title, LAYOUT_PDTABSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_filter_dialog, LAYOUT_REVIEWFILTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_filter_item_addable_divider, LAYOUT_REVIEWFILTERITEMADDABLEDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_filter_item_seletable, LAYOUT_REVIEWFILTERITEMSELETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_filter_item_title, LAYOUT_REVIEWFILTERITEMTITLE);
    // From here the keys belong to the second run of names, local ids 85 to 119, followed by
    // like_cell. They fall into the second and third groups by number alone.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.acme_delivery_cell, LAYOUT_ACMEDELIVERYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.additional_benefit_cell, LAYOUT_ADDITIONALBENEFITCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.benefit_cell, LAYOUT_BENEFITCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.bithumb_benefit_cell, LAYOUT_BITHUMBBENEFITCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.coupon_cell, LAYOUT_COUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.deal_cell, LAYOUT_DEALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.default_delivery, LAYOUT_DEFAULTDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.delivery_cell, LAYOUT_DELIVERYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.expiring_discount, LAYOUT_EXPIRINGDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.forward_trade_in, LAYOUT_FORWARDTRADEIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.main_image, LAYOUT_MAINIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.mart_delivery, LAYOUT_MARTDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.membership_discount_cell, LAYOUT_MEMBERSHIPDISCOUNTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.money_back, LAYOUT_MONEYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.on_nuri_gift_benefit, LAYOUT_ONNURIGIFTBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.option_card, LAYOUT_OPTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.option_cell, LAYOUT_OPTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.options, LAYOUT_OPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.order_add_item, LAYOUT_ORDERADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.origin_info, LAYOUT_ORIGININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.other_seller, LAYOUT_OTHERSELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.point_cell, LAYOUT_POINTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.price_cell, LAYOUT_PRICECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.reservation, LAYOUT_RESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_acme_top, LAYOUT_REVIEWACMETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_filter, LAYOUT_REVIEWFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_om_photo, LAYOUT_REVIEWOMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.review_title, LAYOUT_REVIEWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.selectable_option, LAYOUT_SELECTABLEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.specified_date_delivery, LAYOUT_SPECIFIEDDATEDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.store_bundle_discount, LAYOUT_STOREBUNDLEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.tabs_sub_btn, LAYOUT_TABSSUBBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.title_cell, LAYOUT_TITLECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.used_grade_banner, LAYOUT_USEDGRADEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.visit_receive, LAYOUT_VISITRECEIVE);
    // like_cell is put last and receives local id 120, which getDataBinder routes to the third
    // group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renvadex.R.layout.like_cell, LAYOUT_LIKECELL);
  }

  /**
   * Handles local ids 1 to 50 for getDataBinder. Each case compares the tag with the one string
   * its layout's root view must carry and builds that layout's binding from the component and
   * view. Any other tag, including null, throws IllegalArgumentException naming the layout and the
   * tag received. An id with no case here gives null without any exception.
   */
  public final ViewDataBinding getFirstGroupDataBinder(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The switch is on the local id from INTERNAL_LAYOUT_ID_LOOKUP, not on an R.layout value, so
    // direct callers must translate the resource id first.
    switch(localizedLayoutId) {
      case  LAYOUT_CELLPUICONTENTSBOXCOUPONLINK: {
        // The string literal is on the left of equals, so a null tag yields false and reaches the
        // throw instead of causing a NullPointerException. A tag of any other type, or a string
        // for a different layout, also fails the test.
        if ("layout/cell_pui_contents_box_coupon_link_0".equals(tag)) {
          // The binding receives the same component and view that getDataBinder got, and the tag
          // is not passed on. The class built is fixed per case and does not follow the layout's
          // name, so check the case rather than guessing the class from the layout.
          return new ItemTitleDataBinding(component, view);
        }
        // Throws instead of trying another case, because a registered layout with the wrong tag is
        // treated as an error, not a miss. Worked example: local id 1 with tag "layout/pd_ad_0"
        // fails here with that tag in the message, even though pd_ad has a case of its own.
        throw new IllegalArgumentException("The tag for cell_pui_contents_box_coupon_link is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLPUICONTENTSSCROLLIMAGEBOXITEM: {
        if ("layout/cell_pui_contents_scroll_image_box_item_0".equals(tag)) {
          // A new binding is constructed on every call. This method keeps no cache, so two calls
          // for the same view return two distinct objects.
          return new ScrollVideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_pui_contents_scroll_image_box_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLPUITABSIMGTEXTSCROLLBRANDITEM: {
        if ("layout/cell_pui_tabs_imgtext_scroll_brand_item_0".equals(tag)) {
          return new TagContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_pui_tabs_imgtext_scroll_brand_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANNELSUBSCRIBE: {
        if ("layout/dialog_channel_subscribe_0".equals(tag)) {
          return new PopupSubscribeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_channel_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE11: {
        if ("layout/fragment_live11_0".equals(tag)) {
          return new Live11FragmentBindingImpl(component, view);
        }
        // The message names the layout without the "layout/" prefix and the "_0" suffix and
        // appends the received tag by string concatenation, so a null tag prints as "null".
        throw new IllegalArgumentException("The tag for fragment_live11 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE11SWIPE: {
        if ("layout/fragment_live11_swipe_0".equals(tag)) {
          return new Live11ViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live11_swipe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE11VOD: {
        if ("layout/fragment_live11_vod_0".equals(tag)) {
          return new Live11FragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live11_vod is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTDETAIL: {
        if ("layout/fragment_product_detail_0".equals(tag)) {
          return new ProductDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11BIGCOUPON: {
        if ("layout/layout_live11_big_coupon_0".equals(tag)) {
          return new CouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_big_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11HIGHLIGHTPAGERITEM: {
        if ("layout/layout_live11_highlight_pager_item_0".equals(tag)) {
          return new HighlightsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_highlight_pager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11NOTICEDIALOG: {
        if ("layout/layout_live11_notice_dialog_0".equals(tag)) {
          return new NoticePopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_notice_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11PRODUCTDIALOG: {
        if ("layout/layout_live11_product_dialog_0".equals(tag)) {
          return new SetProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_product_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11PRODUCTLISTITEM: {
        if ("layout/layout_live11_product_list_item_0".equals(tag)) {
          return new ProductInfoBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_product_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11PRODUCTPAGERITEM: {
        if ("layout/layout_live11_product_pager_item_0".equals(tag)) {
          return new GlideImageOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_product_pager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11SHOWHOSTDIALOG: {
        if ("layout/layout_live11_show_host_dialog_0".equals(tag)) {
          return new HostDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_show_host_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVE11SHOWHOSTDIALOGITEM: {
        if ("layout/layout_live11_show_host_dialog_item_0".equals(tag)) {
          return new Live11HostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live11_show_host_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPRODUCTCARTRECOMMENDITEM: {
        if ("layout/layout_product_cart_recommend_item_0".equals(tag)) {
          return new ProductItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_cart_recommend_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPRODUCTCARTRECOMMENDITEMTITLE: {
        if ("layout/layout_product_cart_recommend_item_title_0".equals(tag)) {
          return new RecommendTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_cart_recommend_item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREVIEWDETAILHORIZONTALITEM: {
        if ("layout/layout_review_detail_horizontal_item_0".equals(tag)) {
          return new ReviewDetailVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_review_detail_horizontal_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREVIEWDETAILVERTICALITEM: {
        if ("layout/layout_review_detail_vertical_item_0".equals(tag)) {
          return new ReviewDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_review_detail_vertical_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PCELLCELLPRDREVIEWMETABANNER: {
        if ("layout/pcell_cell_prd_review_meta_banner_0".equals(tag)) {
          return new ProductMetaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pcell_cell_prd_review_meta_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PCELLCELLPRODUCTADITEM: {
        if ("layout/pcell_cell_product_ad_item_0".equals(tag)) {
          return new ProductItemBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for pcell_cell_product_ad_item is invalid. Received: " + tag);
      }
      // Worked path for pd_ad: its R.layout id maps to 23, (23 - 1) / 50 = 0 sends it to this
      // method, and the tag "layout/pd_ad_0" builds AdLayoutBinding.
      case  LAYOUT_PDAD: {
        if ("layout/pd_ad_0".equals(tag)) {
          return new AdLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_PDADINTEGRATEDPRODUCT: {
        if ("layout/pd_ad_integrated_product_0".equals(tag)) {
          return new DescriptionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_ad_integrated_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDADRECOMMENDPRODUCT: {
        if ("layout/pd_ad_recommend_product_0".equals(tag)) {
          // AdRecommendBinding here and AdRecommendBinding2 in the next case are separate classes,
          // each chosen for its own layout; which one is built depends only on the local id and
          // its tag.
          return new AdRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_ad_recommend_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDADRELATIONPRODUCT: {
        if ("layout/pd_ad_relation_product_0".equals(tag)) {
          return new AdRecommendBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_ad_relation_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDAIREVIEWSUMMARY: {
        if ("layout/pd_ai_review_summary_0".equals(tag)) {
          return new AiLottieAnimationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_ai_review_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_PDAIREVIEWSUMMARYITEM: {
        if ("layout/pd_ai_review_summary_item_0".equals(tag)) {
          return new ExpandableContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_ai_review_summary_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDAPPLETRADEINBANNER: {
        if ("layout/pd_apple_trade_in_banner_0".equals(tag)) {
          return new BannerImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_apple_trade_in_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PDBENEFITBANNER: {
        if ("layout/pd_benefit_banner_0".equals(tag)) {
          return new BenefitBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_benefit_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PDBESTPICKREVIEW: {
        if ("layout/pd_bestpick_review_0".equals(tag)) {
          return new ShareVideoPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_bestpick_review is invalid. Received: " + tag);
      }
      case  LAYOUT_PDDEALPRODUCT: {
        if ("layout/pd_deal_product_0".equals(tag)) {
          return new ItemListSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_deal_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDDEALPRODUCTITEM: {
        if ("layout/pd_deal_product_item_0".equals(tag)) {
          return new ProductDetailInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_deal_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDEMPTY: {
        if ("layout/pd_empty_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFOOTER: {
        if ("layout/pd_footer_0".equals(tag)) {
          return new FooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFREESHIPPINGBUNDLE: {
        if ("layout/pd_free_shipping_bundle_0".equals(tag)) {
          // HorizontalSectionBinding is built for pd_free_shipping_bundle, while
          // HorizontalSectionBinding2 is built for pd_seller_best_product in the second group; the
          // shared base name links nothing in this file.
          return new HorizontalSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_free_shipping_bundle is invalid. Received: " + tag);
      }
      case  LAYOUT_PDGIFTAREA: {
        if ("layout/pd_gift_area_0".equals(tag)) {
          return new ProductInfoBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_gift_area is invalid. Received: " + tag);
      }
      case  LAYOUT_PDHORIZONTALREVIEW: {
        if ("layout/pd_horizontal_review_0".equals(tag)) {
          return new RecyclerTitleSwitcherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_horizontal_review is invalid. Received: " + tag);
      }
      case  LAYOUT_PDLINEBANNER: {
        if ("layout/pd_line_banner_0".equals(tag)) {
          return new ImageBackgroundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_line_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PDLOADING: {
        if ("layout/pd_loading_0".equals(tag)) {
          return new LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_loading is invalid. Received: " + tag);
      }
      // pd_no_data, id 41, and pd_no_data_short, id 42, are separate layouts that build
      // NoDataBinding and NoDataBindingImpl. Their checks differ only in the tag string, so the
      // pairing of tag and class is kept case by case.
      case  LAYOUT_PDNODATA: {
        if ("layout/pd_no_data_0".equals(tag)) {
          return new NoDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_no_data is invalid. Received: " + tag);
      }
      case  LAYOUT_PDNODATASHORT: {
        if ("layout/pd_no_data_short_0".equals(tag)) {
          return new NoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_no_data_short is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPOINTITEM: {
        if ("layout/pd_point_item_0".equals(tag)) {
          return new IconTitlePointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_point_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPOINTITEMCHILD: {
        if ("layout/pd_point_item_child_0".equals(tag)) {
          return new BulletItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_point_item_child is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPRICECOMPARE: {
        if ("layout/pd_price_compare_0".equals(tag)) {
          return new PriceCompareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_price_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPRODUCTGROUPGRID: {
        if ("layout/pd_product_group_grid_0".equals(tag)) {
          return new LeftRightItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_product_group_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPRODUCTGROUPLINEAR: {
        if ("layout/pd_product_group_linear_0".equals(tag)) {
          return new ProductItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_product_group_linear is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPRODUCTGROUPLIST: {
        if ("layout/pd_product_group_list_0".equals(tag)) {
          return new MoreRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_product_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PDPRODUCTGROUPTITLE: {
        if ("layout/pd_product_group_title_0".equals(tag)) {
          return new TitleDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_product_group_title is invalid. Received: " + tag);
      }
      // Last case of the first group, local id 50. Through getDataBinder, ids above 50 never reach
      // this switch.
      case  LAYOUT_PDPRODUCTWEBVIEWTEST: {
        if ("layout/pd_product_web_view_test_0".equals(tag)) {
          return new UrlViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_product_web_view_test is invalid. Received: " + tag);
      }
    }
    // Through getDataBinder this is not reached, since ids 1 to 50 each have a case above; a
    // direct caller passing 0, a negative number or anything over 50 gets null.
    return null;
  }

  /**
   * Handles local ids 51 to 100, the same way as the first group. A layout whose constant is raised
   * to 51 or more must have its case moved here, or it will fall through to return null.
   */
  public final ViewDataBinding getSecondGroupDataBinder(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Worked path: pd_qna_filter maps to 51, (51 - 1) / 50 = 1, so getDataBinder calls this
      // method, and the tag "layout/pd_qna_filter_0" yields SelectItemBinding.
      case  LAYOUT_PDQNAFILTER: {
        if ("layout/pd_qna_filter_0".equals(tag)) {
          return new SelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_qna_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_PDQNAHEADER: {
        if ("layout/pd_qna_header_0".equals(tag)) {
          return new SellerNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_qna_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PDQNAROW: {
        // Worked path: pd_qna_row maps to 53, and (53 - 1) / 50 = 1 sends it here. Its tag must be
        // exactly "layout/pd_qna_row_0" to build AnswerItemBinding.
        if ("layout/pd_qna_row_0".equals(tag)) {
          return new AnswerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_qna_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PDRELATIONPRODUCT: {
        if ("layout/pd_relation_product_0".equals(tag)) {
          return new RelationProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_relation_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDRELATIONPRODUCTITEM: {
        if ("layout/pd_relation_product_item_0".equals(tag)) {
          return new RelationProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_relation_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWAD: {
        if ("layout/pd_review_ad_0".equals(tag)) {
          return new HelpLinkItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWADITEM: {
        if ("layout/pd_review_ad_item_0".equals(tag)) {
          // pd_review_ad_item builds the plain ProductItemBinding, while other layouts build
          // numbered classes such as ProductItemBinding4 or ProductItemBinding9. The digit is part
          // of the class name and does not index anything in this file.
          return new ProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_ad_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWHEADER: {
        if ("layout/pd_review_header_0".equals(tag)) {
          return new ReviewSortFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWHEADERSELECTEDFILTERITEM: {
        if ("layout/pd_review_header_selected_filter_item_0".equals(tag)) {
          return new SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_header_selected_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWMETADATABANNER: {
        if ("layout/pd_review_metadata_banner_0".equals(tag)) {
          return new HeadMetaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_metadata_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWOMBANNER: {
        if ("layout/pd_review_om_banner_0".equals(tag)) {
          return new BannerBackgroundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_om_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWOMROW: {
        if ("layout/pd_review_om_row_0".equals(tag)) {
          return new ReviewOmRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_om_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWOMROWPROFILE: {
        if ("layout/pd_review_om_row_profile_0".equals(tag)) {
          return new BadgeProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_om_row_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWOMSUMMARY: {
        if ("layout/pd_review_om_summary_0".equals(tag)) {
          return new ReviewSatisfyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_om_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWOMTOPBANNER: {
        if ("layout/pd_review_om_top_banner_0".equals(tag)) {
          return new ReviewTopBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_om_top_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWRETAILPHOTO: {
        if ("layout/pd_review_retail_photo_0".equals(tag)) {
          return new PhotoItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_retail_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_PDREVIEWTOPHEADER: {
        if ("layout/pd_review_top_header_0".equals(tag)) {
          return new ToggleHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_review_top_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSAMEITEMREVIEWTITLE: {
        if ("layout/pd_same_item_review_title_0".equals(tag)) {
          return new ReviewCountHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_same_item_review_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSELLER: {
        if ("layout/pd_seller_0".equals(tag)) {
          return new TitleBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_seller is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSELLERBENNERITEM: {
        if ("layout/pd_seller_benner_item_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_seller_benner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSELLERBESTPRODUCT: {
        if ("layout/pd_seller_best_product_0".equals(tag)) {
          return new HorizontalSectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_seller_best_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSELLERREVIEWEVENT: {
        if ("layout/pd_seller_review_event_0".equals(tag)) {
          return new RewardNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_seller_review_event is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSETPRODUCT: {
        if ("layout/pd_set_product_0".equals(tag)) {
          return new SetProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_set_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSETPRODUCTITEM: {
        if ("layout/pd_set_product_item_0".equals(tag)) {
          return new ProductItemBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_set_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSTOREBUNDLEDISCOUNT: {
        if ("layout/pd_store_bundle_discount_0".equals(tag)) {
          return new ProductDetailSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_store_bundle_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_PDSTOREINFO: {
        if ("layout/pd_store_info_0".equals(tag)) {
          return new ReviewItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_store_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PDTABSPRODUCTINFO: {
        if ("layout/pd_tabs_product_info_0".equals(tag)) {
          return new FrameLayoutDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_tabs_product_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PDTABSQNA: {
        if ("layout/pd_tabs_qna_0".equals(tag)) {
          return new FrameContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_tabs_qna is invalid. Received: " + tag);
      }
      case  LAYOUT_PDTABSSELLERINFO: {
        if ("layout/pd_tabs_seller_info_0".equals(tag)) {
          return new CellFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_tabs_seller_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PDTABSTITLE: {
        if ("layout/pd_tabs_title_0".equals(tag)) {
          return new ProductTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pd_tabs_title is invalid. Received: " + tag);
      }
      // review_filter_dialog is local id 81, in the first run of names but the second group. Its
      // exact tag test keeps it apart from review_filter, id 110, whose case sits in the third
      // group.
      case  LAYOUT_REVIEWFILTERDIALOG: {
        if ("layout/review_filter_dialog_0".equals(tag)) {
          return new SubmitSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_filter_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWFILTERITEMADDABLEDIVIDER: {
        if ("layout/review_filter_item_addable_divider_0".equals(tag)) {
          return new MoreLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_filter_item_addable_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWFILTERITEMSELETABLE: {
        if ("layout/review_filter_item_seletable_0".equals(tag)) {
          return new ImageNameCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_filter_item_seletable is invalid. Received: " + tag);
      }
      // Last case of the first run of names, local id 84. The cases after it stay in this switch
      // because ids 85 to 100 also fall into this group.
      case  LAYOUT_REVIEWFILTERITEMTITLE: {
        if ("layout/review_filter_item_title_0".equals(tag)) {
          return new ExpandableTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_filter_item_title is invalid. Received: " + tag);
      }
      // Local id 85 starts the second run of names but stays in this method, because a group holds
      // whatever ids its 50-wide range covers.
      case  LAYOUT_ACMEDELIVERYCELL: {
        if ("layout/acme_delivery_cell_0".equals(tag)) {
          return new AcmeDeliveryCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for acme_delivery_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDITIONALBENEFITCELL: {
        if ("layout/additional_benefit_cell_0".equals(tag)) {
          return new AdditionalBenefitCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for additional_benefit_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_BENEFITCELL: {
        if ("layout/benefit_cell_0".equals(tag)) {
          return new BenefitCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for benefit_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_BITHUMBBENEFITCELL: {
        if ("layout/bithumb_benefit_cell_0".equals(tag)) {
          return new BithumbBenefitCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bithumb_benefit_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONCELL: {
        if ("layout/coupon_cell_0".equals(tag)) {
          return new CouponCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_DEALCELL: {
        if ("layout/deal_cell_0".equals(tag)) {
          return new DealCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for deal_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_DEFAULTDELIVERY: {
        if ("layout/default_delivery_0".equals(tag)) {
          return new DefaultDeliveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for default_delivery is invalid. Received: " + tag);
      }
      case  LAYOUT_DELIVERYCELL: {
        if ("layout/delivery_cell_0".equals(tag)) {
          return new DeliveryCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for delivery_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPIRINGDISCOUNT: {
        if ("layout/expiring_discount_0".equals(tag)) {
          return new ExpiringDiscountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for expiring_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_FORWARDTRADEIN: {
        if ("layout/forward_trade_in_0".equals(tag)) {
          return new ForwardTradeInBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forward_trade_in is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINIMAGE: {
        if ("layout/main_image_0".equals(tag)) {
          return new MainImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_image is invalid. Received: " + tag);
      }
      case  LAYOUT_MARTDELIVERY: {
        if ("layout/mart_delivery_0".equals(tag)) {
          return new MartDeliveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mart_delivery is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPDISCOUNTCELL: {
        if ("layout/membership_discount_cell_0".equals(tag)) {
          return new MembershipDiscountCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_discount_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MONEYBACK: {
        if ("layout/money_back_0".equals(tag)) {
          return new MoneyBackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for money_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ONNURIGIFTBENEFIT: {
        if ("layout/on_nuri_gift_benefit_0".equals(tag)) {
          return new OnNuriGiftBenefitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_nuri_gift_benefit is invalid. Received: " + tag);
      }
      // Local id 100, the last one this method handles. option_cell, next in name order, is 101
      // and so belongs to the third group.
      case  LAYOUT_OPTIONCARD: {
        if ("layout/option_card_0".equals(tag)) {
          return new OptionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for option_card is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 100.
    return null;
  }

  /**
   * Handles local ids 101 to 150, the same way as the first group.
   */
  public final ViewDataBinding getThirdGroupDataBinder(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Twenty cases cover ids 101 to 120. For ids 121 to 150, which getDataBinder would also route
    // here, there is no case, and they return null.
    switch(localizedLayoutId) {
      // Worked path: option_cell maps to 101, (101 - 1) / 50 = 2, so getDataBinder calls this
      // method, and the tag "layout/option_cell_0" builds OptionCellBinding.
      case  LAYOUT_OPTIONCELL: {
        if ("layout/option_cell_0".equals(tag)) {
          return new OptionCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for option_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONS: {
        if ("layout/options_0".equals(tag)) {
          return new OptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for options is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERADDITEM: {
        if ("layout/order_add_item_0".equals(tag)) {
          return new OrderAddItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_add_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORIGININFO: {
        if ("layout/origin_info_0".equals(tag)) {
          return new OriginInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for origin_info is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERSELLER: {
        if ("layout/other_seller_0".equals(tag)) {
          return new OtherSellerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for other_seller is invalid. Received: " + tag);
      }
      // point_cell, id 106, and pd_point_item, id 43, are separate layouts handled in different
      // groups with different binding classes; their tags differ and neither passes the other's
      // test.
      case  LAYOUT_POINTCELL: {
        if ("layout/point_cell_0".equals(tag)) {
          return new PointCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for point_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICECELL: {
        if ("layout/price_cell_0".equals(tag)) {
          return new PriceCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for price_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_RESERVATION: {
        if ("layout/reservation_0".equals(tag)) {
          return new ReservationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for reservation is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWACMETOP: {
        if ("layout/review_acme_top_0".equals(tag)) {
          return new ReviewAcmeTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_acme_top is invalid. Received: " + tag);
      }
      // The equals test is exact, so "layout/review_filter_dialog_0" fails here even though it
      // begins with the same words; that layout has its own case in the second group.
      case  LAYOUT_REVIEWFILTER: {
        if ("layout/review_filter_0".equals(tag)) {
          return new ReviewFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWOMPHOTO: {
        if ("layout/review_om_photo_0".equals(tag)) {
          return new ReviewOmPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_om_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTITLE: {
        if ("layout/review_title_0".equals(tag)) {
          return new ReviewTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_title is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTABLEOPTION: {
        if ("layout/selectable_option_0".equals(tag)) {
          return new SelectableOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for selectable_option is invalid. Received: " + tag);
      }
      case  LAYOUT_SPECIFIEDDATEDELIVERY: {
        if ("layout/specified_date_delivery_0".equals(tag)) {
          return new SpecifiedDateDeliveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for specified_date_delivery is invalid. Received: " + tag);
      }
      // store_bundle_discount, id 115, builds StoreBundleDiscountBinding, while
      // pd_store_bundle_discount, id 75, builds ProductDetailSectionBinding in the second group.
      // Their tags differ only by the "pd_" prefix.
      case  LAYOUT_STOREBUNDLEDISCOUNT: {
        if ("layout/store_bundle_discount_0".equals(tag)) {
          return new StoreBundleDiscountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for store_bundle_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_TABSSUBBTN: {
        if ("layout/tabs_sub_btn_0".equals(tag)) {
          return new TabsSubBtnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tabs_sub_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLECELL: {
        if ("layout/title_cell_0".equals(tag)) {
          return new TitleCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for title_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_USEDGRADEBANNER: {
        if ("layout/used_grade_banner_0".equals(tag)) {
          return new UsedGradeBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for used_grade_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_VISITRECEIVE: {
        if ("layout/visit_receive_0".equals(tag)) {
          return new VisitReceiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for visit_receive is invalid. Received: " + tag);
      }
      // Local id 120, the highest; (120 - 1) / 50 = 2 places it here, and it is the one layout
      // listed out of name order.
      case  LAYOUT_LIKECELL: {
        if ("layout/like_cell_0".equals(tag)) {
          return new LikeCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for like_cell is invalid. Received: " + tag);
      }
    }
    // Reached for ids with no case, such as 121 to 150 from getDataBinder or any other value from
    // a direct caller.
    return null;
  }

  /**
   * Single-view entry point. It translates layoutId through INTERNAL_LAYOUT_ID_LOOKUP, requires
   * the view to carry a tag, then hands off to one group method and returns its result unchanged.
   * Unregistered ids return null without reading the tag. Registered ids with a null tag throw
   * RuntimeException, and with a wrong tag the group throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, which is why no constant uses 0:
    // the result for an unknown layout can't be mistaken for a registered one.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every registered layout has a local id from 1 to 120, so this test separates known layouts
    // from unknown ones.
    if(localizedLayoutId > 0) {
      // Only the tag of the given view is read; the group method compares it with the string its
      // layout expects.
      final Object tag = view.getTag();
      // Checked before the group is chosen, so for a registered layout a missing tag gives this
      // RuntimeException rather than the IllegalArgumentException the group method would raise.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per method.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked split: local id 1 gives (1 - 1) / 50 = 0 and id 50 gives 49 / 50 = 0, so both go to
      // the first group method. Id 51 gives 50 / 50 = 1 and id 84 gives 83 / 50 = 1, so they go to
      // the second. The group is decided by the number, not by which switch holds the case, so a
      // case for id 51 written into the first group method would never be reached. Ids up to 100
      // still give index 1. Ids 101 to 150 give index 2, the third group.
      switch(methodIndex) {
        // Index 0 covers local ids 1 to 50.
        case 0: {
          return getFirstGroupDataBinder(component, view, localizedLayoutId, tag);
        }
        // Index 1 covers local ids 51 to 100, including the start of the second run of names at
        // 85.
        case 1: {
          return getSecondGroupDataBinder(component, view, localizedLayoutId, tag);
        }
        // Index 2 covers local ids 101 to 150; like_cell at 120 is the highest id in the table
        // sent here.
        case 2: {
          return getThirdGroupDataBinder(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unregistered layout, or for a methodIndex above 2. Both cases return null
    // rather than throwing.
    return null;
  }

  /**
   * Overload for several root views. It never builds a binding: for a null or empty array and for
   * an unregistered layout it returns null, and for a registered layout it only checks that the
   * first view has a tag before returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested first so that views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; 0 again means the layout is not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on later views are not read, and this tag's value is not
      // compared with any layout string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw, registered or not, because this overload calls
    // no group method.
    return null;
  }

  /**
   * Runs opposite to the tag tests in the group methods: for a tag such as "layout/pd_ad_0" it
   * returns R.layout.pd_ad from InnerLayoutIdLookup. A null tag and an unknown tag both return 0,
   * the same value that marks a miss in the id table, so callers can treat 0 as no layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here. No key in sKeys is null, so the map lookup would miss as well;
    // both paths give the same 0.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string, so case, the "layout/" prefix and the trailing "_0" must all
    // match a stored key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a Br id from 0 to 23 to its property name through InnerBrLookup. Any id outside that
   * range returns null, as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The null from a missing key goes straight back to the caller; no default name is
    // substituted.
    return tmpVal;
  }

  /**
   * Lists one extra mapper, from the androidx baseAdapters library, for the data binding runtime
   * to consult alongside this one; no method in this class calls it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below. The list is new on each call, so a
    // caller that changes it does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library mapper is made on each call, not shared between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder whose table fills when the class is first used. It is declared abstract and
   * never instantiated here, so it only scopes the table. Keys run from 0 to 23 with no gaps, with
   * the names in sorted order after "_all".
   */
  public abstract static class InnerBrLookup {
    /**
     * 24 is the starting capacity and also the number of entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Id 0 has an entry even though 0 marks a miss in the layout tables; Br ids and local layout
      // ids are separate numberings.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "bgColor");
      sKeys.put(3, "bgColorModel");
      sKeys.put(4, "cardObject");
      sKeys.put(5, "cellData");
      sKeys.put(6, "couponData");
      sKeys.put(7, "fragment");
      sKeys.put(8, "hasQna");
      sKeys.put(9, "highlightsItem");
      sKeys.put(10, "imageUrl");
      sKeys.put(11, "item");
      sKeys.put(12, "itemData");
      sKeys.put(13, "movieObject");
      sKeys.put(14, "onCellClickListener");
      sKeys.put(15, "product");
      sKeys.put(16, "qnaCount");
      sKeys.put(17, "relationProductData");
      sKeys.put(18, "review");
      sKeys.put(19, "reviewCount");
      sKeys.put(20, "selectedIndex");
      sKeys.put(21, "showHostItemModel");
      sKeys.put(22, "titleText");
      // viewModel at 23 is the last key, so ids from 24 up map to nothing and return null.
      sKeys.put(23, "viewModel");
    }
  }

  /**
   * Static holder for the tag-to-resource table read by getLayoutId. It is abstract and never
   * instantiated, so it only scopes the map. Its keys mirror the strings the group methods test,
   * so a tag accepted by a case maps back to that case's layout.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * 119 is the starting capacity and equals the number of layouts. Putting the same key twice
     * would replace the earlier value, not add a second entry.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(119);

    static {
      // Keys follow the order of INTERNAL_LAYOUT_ID_LOOKUP, though HashMap keeps no order, so this
      // too only helps reading. A tag string changed in a group case but not here would still
      // build bindings, yet getLayoutId would return 0 for the new string.
      sKeys.put("layout/cell_pui_contents_box_coupon_link_0", com.renvadex.R.layout.cell_pui_contents_box_coupon_link);
      sKeys.put("layout/cell_pui_contents_scroll_image_box_item_0", com.renvadex.R.layout.cell_pui_contents_scroll_image_box_item);
      sKeys.put("layout/cell_pui_tabs_imgtext_scroll_brand_item_0", com.renvadex.R.layout.cell_pui_tabs_imgtext_scroll_brand_item);
      sKeys.put("layout/dialog_channel_subscribe_0", com.renvadex.R.layout.dialog_channel_subscribe);
      sKeys.put("layout/fragment_live11_0", com.renvadex.R.layout.fragment_live11);
      sKeys.put("layout/fragment_live11_swipe_0", com.renvadex.R.layout.fragment_live11_swipe);
      sKeys.put("layout/fragment_live11_vod_0", com.renvadex.R.layout.fragment_live11_vod);
      sKeys.put("layout/fragment_product_detail_0", com.renvadex.R.layout.fragment_product_detail);
      sKeys.put("layout/layout_live11_big_coupon_0", com.renvadex.R.layout.layout_live11_big_coupon);
      sKeys.put("layout/layout_live11_highlight_pager_item_0", com.renvadex.R.layout.layout_live11_highlight_pager_item);
      sKeys.put("layout/layout_live11_notice_dialog_0", com.renvadex.R.layout.layout_live11_notice_dialog);
      sKeys.put("layout/layout_live11_product_dialog_0", com.renvadex.R.layout.layout_live11_product_dialog);
      sKeys.put("layout/layout_live11_product_list_item_0", com.renvadex.R.layout.layout_live11_product_list_item);
      sKeys.put("layout/layout_live11_product_pager_item_0", com.renvadex.R.layout.layout_live11_product_pager_item);
      sKeys.put("layout/layout_live11_show_host_dialog_0", com.renvadex.R.layout.layout_live11_show_host_dialog);
      sKeys.put("layout/layout_live11_show_host_dialog_item_0", com.renvadex.R.layout.layout_live11_show_host_dialog_item);
      sKeys.put("layout/layout_product_cart_recommend_item_0", com.renvadex.R.layout.layout_product_cart_recommend_item);
      sKeys.put("layout/layout_product_cart_recommend_item_title_0", com.renvadex.R.layout.layout_product_cart_recommend_item_title);
      sKeys.put("layout/layout_review_detail_horizontal_item_0", com.renvadex.R.layout.layout_review_detail_horizontal_item);
      sKeys.put("layout/layout_review_detail_vertical_item_0", com.renvadex.R.layout.layout_review_detail_vertical_item);
      sKeys.put("layout/pcell_cell_prd_review_meta_banner_0", com.renvadex.R.layout.pcell_cell_prd_review_meta_banner);
      sKeys.put("layout/pcell_cell_product_ad_item_0", com.renvadex.R.layout.pcell_cell_product_ad_item);
      sKeys.put("layout/pd_ad_0", com.renvadex.R.layout.pd_ad);
      sKeys.put("layout/pd_ad_integrated_product_0", com.renvadex.R.layout.pd_ad_integrated_product);
      sKeys.put("layout/pd_ad_recommend_product_0", com.renvadex.R.layout.pd_ad_recommend_product);
      sKeys.put("layout/pd_ad_relation_product_0", com.renvadex.R.layout.pd_ad_relation_product);
      sKeys.put("layout/pd_ai_review_summary_0", com.renvadex.R.layout.pd_ai_review_summary);
      sKeys.put("layout/pd_ai_review_summary_item_0", com.renvadex.R.layout.pd_ai_review_summary_item);
      sKeys.put("layout/pd_apple_trade_in_banner_0", com.renvadex.R.layout.pd_apple_trade_in_banner);
      sKeys.put("layout/pd_benefit_banner_0", com.renvadex.R.layout.pd_benefit_banner);
      sKeys.put("layout/pd_bestpick_review_0", com.renvadex.R.layout.pd_bestpick_review);
      sKeys.put("layout/pd_deal_product_0", com.renvadex.R.layout.pd_deal_product);
      sKeys.put("layout/pd_deal_product_item_0", com.renvadex.R.layout.pd_deal_product_item);
      sKeys.put("layout/pd_empty_0", com.renvadex.R.layout.pd_empty);
      sKeys.put("layout/pd_footer_0", com.renvadex.R.layout.pd_footer);
      sKeys.put("layout/pd_free_shipping_bundle_0", com.renvadex.R.layout.pd_free_shipping_bundle);
      sKeys.put("layout/pd_gift_area_0", com.renvadex.R.layout.pd_gift_area);
      sKeys.put("layout/pd_horizontal_review_0", com.renvadex.R.layout.pd_horizontal_review);
      sKeys.put("layout/pd_line_banner_0", com.renvadex.R.layout.pd_line_banner);
      sKeys.put("layout/pd_loading_0", com.renvadex.R.layout.pd_loading);
      sKeys.put("layout/pd_no_data_0", com.renvadex.R.layout.pd_no_data);
      sKeys.put("layout/pd_no_data_short_0", com.renvadex.R.layout.pd_no_data_short);
      sKeys.put("layout/pd_point_item_0", com.renvadex.R.layout.pd_point_item);
      sKeys.put("layout/pd_point_item_child_0", com.renvadex.R.layout.pd_point_item_child);
      sKeys.put("layout/pd_price_compare_0", com.renvadex.R.layout.pd_price_compare);
      sKeys.put("layout/pd_product_group_grid_0", com.renvadex.R.layout.pd_product_group_grid);
      sKeys.put("layout/pd_product_group_linear_0", com.renvadex.R.layout.pd_product_group_linear);
      sKeys.put("layout/pd_product_group_list_0", com.renvadex.R.layout.pd_product_group_list);
      sKeys.put("layout/pd_product_group_title_0", com.renvadex.R.layout.pd_product_group_title);
      sKeys.put("layout/pd_product_web_view_test_0", com.renvadex.R.layout.pd_product_web_view_test);
      sKeys.put("layout/pd_qna_filter_0", com.renvadex.R.layout.pd_qna_filter);
      sKeys.put("layout/pd_qna_header_0", com.renvadex.R.layout.pd_qna_header);
      sKeys.put("layout/pd_qna_row_0", com.renvadex.R.layout.pd_qna_row);
      sKeys.put("layout/pd_relation_product_0", com.renvadex.R.layout.pd_relation_product);
      sKeys.put("layout/pd_relation_product_item_0", com.renvadex.R.layout.pd_relation_product_item);
      sKeys.put("layout/pd_review_ad_0", com.renvadex.R.layout.pd_review_ad);
      sKeys.put("layout/pd_review_ad_item_0", com.renvadex.R.layout.pd_review_ad_item);
      sKeys.put("layout/pd_review_header_0", com.renvadex.R.layout.pd_review_header);
      sKeys.put("layout/pd_review_header_selected_filter_item_0", com.renvadex.R.layout.pd_review_header_selected_filter_item);
      sKeys.put("layout/pd_review_metadata_banner_0", com.renvadex.R.layout.pd_review_metadata_banner);
      sKeys.put("layout/pd_review_om_banner_0", com.renvadex.R.layout.pd_review_om_banner);
      sKeys.put("layout/pd_review_om_row_0", com.renvadex.R.layout.pd_review_om_row);
      sKeys.put("layout/pd_review_om_row_profile_0", com.renvadex.R.layout.pd_review_om_row_profile);
      sKeys.put("layout/pd_review_om_summary_0", com.renvadex.R.layout.pd_review_om_summary);
      sKeys.put("layout/pd_review_om_top_banner_0", com.renvadex.R.layout.pd_review_om_top_banner);
      sKeys.put("layout/pd_review_retail_photo_0", com.renvadex.R.layout.pd_review_retail_photo);
      sKeys.put("layout/pd_review_top_header_0", com.renvadex.R.layout.pd_review_top_header);
      sKeys.put("layout/pd_same_item_review_title_0", com.renvadex.R.layout.pd_same_item_review_title);
      sKeys.put("layout/pd_seller_0", com.renvadex.R.layout.pd_seller);
      sKeys.put("layout/pd_seller_benner_item_0", com.renvadex.R.layout.pd_seller_benner_item);
      sKeys.put("layout/pd_seller_best_product_0", com.renvadex.R.layout.pd_seller_best_product);
      sKeys.put("layout/pd_seller_review_event_0", com.renvadex.R.layout.pd_seller_review_event);
      sKeys.put("layout/pd_set_product_0", com.renvadex.R.layout.pd_set_product);
      sKeys.put("layout/pd_set_product_item_0", com.renvadex.R.layout.pd_set_product_item);
      sKeys.put("layout/pd_store_bundle_discount_0", com.renvadex.R.layout.pd_store_bundle_discount);
      sKeys.put("layout/pd_store_info_0", com.renvadex.R.layout.pd_store_info);
      sKeys.put("layout/pd_tabs_product_info_0", com.renvadex.R.layout.pd_tabs_product_info);
      sKeys.put("layout/pd_tabs_qna_0", com.renvadex.R.layout.pd_tabs_qna);
      sKeys.put("layout/pd_tabs_seller_info_0", com.renvadex.R.layout.pd_tabs_seller_info);
      sKeys.put("layout/pd_tabs_title_0", com.renvadex.R.layout.pd_tabs_title);
      sKeys.put("layout/review_filter_dialog_0", com.renvadex.R.layout.review_filter_dialog);
      sKeys.put("layout/review_filter_item_addable_divider_0", com.renvadex.R.layout.review_filter_item_addable_divider);
      sKeys.put("layout/review_filter_item_seletable_0", com.renvadex.R.layout.review_filter_item_seletable);
      sKeys.put("layout/review_filter_item_title_0", com.renvadex.R.layout.review_filter_item_title);
      sKeys.put("layout/acme_delivery_cell_0", com.renvadex.R.layout.acme_delivery_cell);
      sKeys.put("layout/additional_benefit_cell_0", com.renvadex.R.layout.additional_benefit_cell);
      sKeys.put("layout/benefit_cell_0", com.renvadex.R.layout.benefit_cell);
      sKeys.put("layout/bithumb_benefit_cell_0", com.renvadex.R.layout.bithumb_benefit_cell);
      sKeys.put("layout/coupon_cell_0", com.renvadex.R.layout.coupon_cell);
      sKeys.put("layout/deal_cell_0", com.renvadex.R.layout.deal_cell);
      sKeys.put("layout/default_delivery_0", com.renvadex.R.layout.default_delivery);
      sKeys.put("layout/delivery_cell_0", com.renvadex.R.layout.delivery_cell);
      sKeys.put("layout/expiring_discount_0", com.renvadex.R.layout.expiring_discount);
      sKeys.put("layout/forward_trade_in_0", com.renvadex.R.layout.forward_trade_in);
      sKeys.put("layout/main_image_0", com.renvadex.R.layout.main_image);
      sKeys.put("layout/mart_delivery_0", com.renvadex.R.layout.mart_delivery);
      sKeys.put("layout/membership_discount_cell_0", com.renvadex.R.layout.membership_discount_cell);
      sKeys.put("layout/money_back_0", com.renvadex.R.layout.money_back);
      sKeys.put("layout/on_nuri_gift_benefit_0", com.renvadex.R.layout.on_nuri_gift_benefit);
      sKeys.put("layout/option_card_0", com.renvadex.R.layout.option_card);
      sKeys.put("layout/option_cell_0", com.renvadex.R.layout.option_cell);
      sKeys.put("layout/options_0", com.renvadex.R.layout.options);
      sKeys.put("layout/order_add_item_0", com.renvadex.R.layout.order_add_item);
      sKeys.put("layout/origin_info_0", com.renvadex.R.layout.origin_info);
      sKeys.put("layout/other_seller_0", com.renvadex.R.layout.other_seller);
      sKeys.put("layout/point_cell_0", com.renvadex.R.layout.point_cell);
      sKeys.put("layout/price_cell_0", com.renvadex.R.layout.price_cell);
      sKeys.put("layout/reservation_0", com.renvadex.R.layout.reservation);
      sKeys.put("layout/review_acme_top_0", com.renvadex.R.layout.review_acme_top);
      sKeys.put("layout/review_filter_0", com.renvadex.R.layout.review_filter);
      sKeys.put("layout/review_om_photo_0", com.renvadex.R.layout.review_om_photo);
      sKeys.put("layout/review_title_0", com.renvadex.R.layout.review_title);
      sKeys.put("layout/selectable_option_0", com.renvadex.R.layout.selectable_option);
      sKeys.put("layout/specified_date_delivery_0", com.renvadex.R.layout.specified_date_delivery);
      sKeys.put("layout/store_bundle_discount_0", com.renvadex.R.layout.store_bundle_discount);
      sKeys.put("layout/tabs_sub_btn_0", com.renvadex.R.layout.tabs_sub_btn);
      sKeys.put("layout/title_cell_0", com.renvadex.R.layout.title_cell);
      sKeys.put("layout/used_grade_banner_0", com.renvadex.R.layout.used_grade_banner);
      sKeys.put("layout/visit_receive_0", com.renvadex.R.layout.visit_receive);
      // like_cell is the 120th and last key, matching its place at the end of the id table.
      sKeys.put("layout/like_cell_0", com.renvadex.R.layout.like_cell);
    }
  }
}
