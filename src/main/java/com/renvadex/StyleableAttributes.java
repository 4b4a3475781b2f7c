/*
 * Holds pairs of lookup tables: named int arrays of numeric values, and int constants that each
 * give a position inside one of those arrays. A constant is named after its array plus an
 * underscore and a suffix, and its value is an index rather than a value itself, so Foo[Foo_bar]
 * yields the entry for that slot. Each array lists its values in ascending numeric order, and has
 * exactly one index constant for each of its positions, starting at 0. No code runs here: every
 * member is a static field set once when the class loads, and arrays and constants are tied
 * together only by these matching positions.
 */
package com.renvadex;

/**
 * Declared abstract with only static fields, so callers read every member through the class name
 * and never need an instance.
 */
public abstract class StyleableAttributes {

  /**
   * A single-slot array like this has 0 as its only valid index, which is
   * AddFloatingActionButton_fab_plusIconColor; reading any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static int[] AddFloatingActionButton = {
          2130969177
  };

  /**
   * The AlphaMovieView_ constants 0, 1 and 2 point at these three values in order. Inserting a
   * value at position 1 would shift the later entries, so AlphaMovieView_shader (2) would then
   * read the value alphaColor reads today, unless each later index is raised by one.
   */
  public static int[] AlphaMovieView = {
          2130968587, 2130968648, 2130969906
  };

  public static int[] BaseSharePlayerLayout = {
          2130969918, 2130969919, 2130969920, 2130969921
  };

  public static int[] BenefitsView = {
          2130968775, 2130968776, 2130968777, 2130968778
  };

  public static int[] CircleImageView = {
          2130968845, 2130968846, 2130968847, 2130968849
  };

  /**
   * FlowLayout and FlowLayout_Layout are separate arrays, so FlowLayout_android_gravity and
   * FlowLayout_Layout_android_layout_gravity can both be 0 yet read 16842927 and 16842931
   * respectively.
   */
  public static int[] FlowLayout = {
          16842927, 2130969366, 2130969477
  };

  public static int[] FlowLayout_Layout = {
          16842931
  };

  public static int[] GlideBorderImageView = {
          2130969252, 2130969253, 2130969254
  };

  public static int[] GlideImageView = {
          2130968836
  };

  /**
   * Slot order follows the sorted values, not the names:
   * HorizontalListView_android_fadingEdgeLength is 0 and HorizontalListView_android_divider is 1
   * because 16842976 comes before 16843049.
   */
  public static int[] HorizontalListView = {
          16842976, 16843049, 16843685, 2130969074
  };

  public static int[] IndexRecyclerView = {
          2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903
  };

  public static int[] LoopViewPager = {
          2130968672, 2130969338, 2130969345, 2130969867, 2130970318, 2130970344
  };

  /**
   * Ten entries, so valid indices run 0 to 9; MaterialCircleProgressView_spinSpeed (9) is the last
   * slot and reads 2130970011.
   */
  public static int[] MaterialCircleProgressView = {
          2130968710, 2130968712, 2130968713, 2130968837, 2130969189, 2130969478, 2130969759, 2130969848, 2130969849, 2130970011
  };

  public static int[] MaxHeightScrollView = {
          2130969591
  };

  public static int[] MultiViewPager = {
          16843039, 16843040, 2130969525
  };

  public static int[] OptionsView = {
          2130968719, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927
  };

  /**
   * Eleven consecutive values, so index i reads 2130969787 + i;
   * PagerSlidingTabStrip_pstsUnderlineHeight (10) reads 2130969797.
   */
  public static int[] PagerSlidingTabStrip = {
          2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797
  };

  /**
   * These eight values are not consecutive, so each ProductImageView_ constant must be matched to
   * its slot by position; for example ProductImageView_imageScaleType (3) reads 2130969313.
   */
  public static int[] ProductImageView = {
          2130968857, 2130968858, 2130968859, 2130969313, 2130969682, 2130969695, 2130970005, 2130970223
  };

  public static int[] ProductReviewVideoPlayerLayout = {
          2130970313
  };

  /**
   * The nineteen values run consecutively, so the entry at index i equals 2130969798 + i;
   * PullToRefresh_ptrMode (12) reads 2130969810.
   */
  public static int[] PullToRefresh = {
          2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816
  };

  public static int[] RatingViewV2 = {
          2130969857
  };

  /**
   * The first ten values are identical to the first ten of TickerView, and the same-named android_
   * constants of both groups use the same indices 0 to 9; only index 10 differs, read here by
   * RollTextView_duration.
   */
  public static int[] RollTextView = {
          16842804, 16842901, 16842903, 16842904, 16842927, 16843087, 16843105, 16843106, 16843107, 16843108, 2130969102
  };

  public static int[] RoundedImageView = {
          2130969001
  };

  public static int[] ShippingOriginView = {
          2130970007, 2130970008
  };

  public static int[] SoldoutImageView = {
          2130969860, 2130970188, 2130970303
  };

  public static int[] SwatchView = {
          2130968734, 2130969060, 2130969579, 2130969676, 2130970170
  };

  /**
   * Fifteen consecutive values, so index i reads 2130970279 + i; TagViewGroup_tvgVerticalSpacing
   * (14) is the last slot and reads 2130970293.
   */
  public static int[] TagViewGroup = {
          2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292, 2130970293
  };

  /**
   * Indices 10 to 13 hold the four ticker_ entries, so TickerView_ticker_animationDuration (11)
   * reads 2130970218; valid indices stop at 13.
   */
  public static int[] TickerView = {
          16842804, 16842901, 16842903, 16842904, 16842927, 16843087, 16843105, 16843106, 16843107, 16843108, 2130970217, 2130970218, 2130970219, 2130970220
  };

  /**
   * Fourteen entries, so valid indices run 0 to 13, matched one for one by the TouchEffect_
   * constants.
   */
  public static int[] TouchEffect = {
          2130968661, 2130969335, 2130969337, 2130969679, 2130969750, 2130969751, 2130969752, 2130969853, 2130969854, 2130969892, 2130969893, 2130969894, 2130970056, 2130970294
  };

  /**
   * The index constants are grouped by their array's name prefix and mostly listed by name within
   * a group. Because they are positions, constants in different groups may share a value without
   * conflict. None are final, so they are not compile-time constants and callers read their
   * current values at run time.
   */
  public static int AddFloatingActionButton_fab_plusIconColor = 0;

  public static int AlphaMovieView_accuracy = 0;

  public static int AlphaMovieView_alphaColor = 1;

  public static int AlphaMovieView_shader = 2;

  public static int BaseSharePlayerLayout_share_repeat_toggle_modes = 0;

  public static int BaseSharePlayerLayout_share_resize_mode = 1;

  public static int BaseSharePlayerLayout_share_show_timeout = 2;

  public static int BaseSharePlayerLayout_share_use_controller = 3;

  public static int BenefitsView_bvHeight = 0;

  public static int BenefitsView_bvNarrow = 1;

  public static int BenefitsView_bvTextColor = 2;

  public static int BenefitsView_bvTextSize = 3;

  public static int CircleImageView_civ_border_color = 0;

  public static int CircleImageView_civ_border_overlay = 1;

  public static int CircleImageView_civ_border_width = 2;

  public static int CircleImageView_civ_fill_color = 3;

  /**
   * From here arrays and their index constants are interleaved, but the rule is unchanged: each
   * constant's value is a slot in the array whose name it starts with.
   */
  public static int[] ClipFrameLayout = {
          16843177, 16843178, 16843179, 16843180
  };

  /**
   * These constants appear in name order, so their values run 2, 3, 0, 1; the value, not the
   * declaration order, decides the slot read, e.g. ClipFrameLayout_android_topLeftRadius is 0 and
   * reads 16843177.
   */
  public static int ClipFrameLayout_android_bottomLeftRadius = 2;

  public static int ClipFrameLayout_android_bottomRightRadius = 3;

  public static int ClipFrameLayout_android_topLeftRadius = 0;

  public static int ClipFrameLayout_android_topRightRadius = 1;

  public static int[] CompactPriceView = {
          2130969755
  };

  public static int CompactPriceView_priceTextSize = 0;

  public static int[] CountDownTimerView = {
          2130969746, 2130970073, 2130970221
  };

  public static int CountDownTimerView_prefixText = 0;

  public static int CountDownTimerView_suffixText = 1;

  public static int CountDownTimerView_timeMilliSeconds = 2;

  /**
   * Twenty-four entries, so valid indices are 0 to 23. This array is separate from
   * AddFloatingActionButton, and its 2130969177 does not appear here, so AddFloatingActionButton_
   * constants must never index this array.
   */
  public static int[] FloatingActionButton = {
          16842766, 2130968691, 2130968692, 2130968737, 2130969108, 2130969130, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969178, 2130969179, 2130969180, 2130969280, 2130969294, 2130969580, 2130969753, 2130969850, 2130969907, 2130969915, 2130969937, 2130970299
  };

  /**
   * This is 0 because 16842766 is the smallest value in the FloatingActionButton array.
   */
  public static int FloatingActionButton_android_enabled = 0;

  public static int FloatingActionButton_backgroundTint = 1;

  public static int FloatingActionButton_backgroundTintMode = 2;

  public static int FloatingActionButton_borderWidth = 3;

  public static int FloatingActionButton_elevation = 4;

  public static int FloatingActionButton_ensureMinTouchTargetSize = 5;

  public static int FloatingActionButton_fabCustomSize = 6;

  public static int FloatingActionButton_fabSize = 7;

  public static int FloatingActionButton_fab_colorDisabled = 8;

  public static int FloatingActionButton_fab_colorNormal = 9;

  public static int FloatingActionButton_fab_colorPressed = 10;

  public static int FloatingActionButton_fab_icon = 11;

  public static int FloatingActionButton_fab_size = 12;

  public static int FloatingActionButton_fab_stroke_visible = 13;

  public static int FloatingActionButton_fab_title = 14;

  public static int FloatingActionButton_hideMotionSpec = 15;

  public static int FloatingActionButton_hoveredFocusedTranslationZ = 16;

  public static int FloatingActionButton_maxImageSize = 17;

  public static int FloatingActionButton_pressedTranslationZ = 18;

  public static int FloatingActionButton_rippleColor = 19;

  public static int FloatingActionButton_shapeAppearance = 20;

  public static int FloatingActionButton_shapeAppearanceOverlay = 21;

  public static int FloatingActionButton_showMotionSpec = 22;

  public static int FloatingActionButton_useCompatPadding = 23;

  public static int FlowLayout_Layout_android_layout_gravity = 0;

  public static int FlowLayout_android_gravity = 0;

  public static int FlowLayout_itemSpacing = 1;

  public static int FlowLayout_lineSpacing = 2;

  public static int[] GifImageView = {
          2130969256
  };

  public static int GifImageView_gifSrc = 0;

  public static int GlideBorderImageView_gbi_borderColor = 0;

  public static int GlideBorderImageView_gbi_borderWidth = 1;

  public static int GlideBorderImageView_gbi_circleCrop = 2;

  public static int GlideImageView_circleCrop = 0;

  public static int[] GnbTop = {
          2130969942
  };

  public static int GnbTop_showType = 0;

  public static int[] HeartsView = {
          2130969211, 2130969966, 2130970345
  };

  public static int HeartsView_floating_time = 0;

  public static int HeartsView_size = 1;

  public static int HeartsView_x_max = 2;

  public static int HorizontalListView_android_divider = 1;

  public static int HorizontalListView_android_fadingEdgeLength = 0;

  public static int HorizontalListView_android_requiresFadingEdge = 2;

  public static int HorizontalListView_dividerWidth = 3;

  public static int IndexRecyclerView_setColor = 0;

  public static int IndexRecyclerView_setMarginRight = 1;

  public static int IndexRecyclerView_setMarginVertical = 2;

  public static int IndexRecyclerView_setTextColor = 3;

  public static int IndexRecyclerView_setTextSize = 4;

  public static int IndexRecyclerView_setWidth = 5;

  /**
   * Eight entries read by IndicatorView_ indices 0 to 7; the four drawable constants take slots 0
   * to 3 because their values are the four lowest.
   */
  public static int[] IndicatorView = {
          2130969083, 2130969085, 2130969088, 2130969094, 2130969324, 2130969328, 2130969329, 2130969330
  };

  public static int IndicatorView_drawableDefault = 0;

  public static int IndicatorView_drawableHeight = 1;

  public static int IndicatorView_drawableSelected = 2;

  public static int IndicatorView_drawableWidth = 3;

  public static int IndicatorView_indicatorDefaultColor = 4;

  public static int IndicatorView_indicatorMargin = 5;

  public static int IndicatorView_indicatorSelectedColor = 6;

  public static int IndicatorView_indicatorSize = 7;

  public static int LoopViewPager_autoScroll = 0;

  public static int LoopViewPager_isInfinite = 1;

  public static int LoopViewPager_itemAspectRatio = 2;

  public static int LoopViewPager_scrollInterval = 3;

  public static int LoopViewPager_viewpagerAspectRatio = 4;

  public static int LoopViewPager_wrap_content = 5;

  public static int MaterialCircleProgressView_barColor = 0;

  public static int MaterialCircleProgressView_barSpinCycleTime = 1;

  public static int MaterialCircleProgressView_barWidth = 2;

  public static int MaterialCircleProgressView_circleRadius = 3;

  public static int MaterialCircleProgressView_fillRadius = 4;

  public static int MaterialCircleProgressView_linearProgress = 5;

  public static int MaterialCircleProgressView_progressIndeterminate = 6;

  public static int MaterialCircleProgressView_rimColor = 7;

  public static int MaterialCircleProgressView_rimWidth = 8;

  public static int MaterialCircleProgressView_spinSpeed = 9;

  public static int MaxHeightScrollView_mhs_maxHeight = 0;

  /**
   * MultiViewPager_android_maxHeight is 1 and MultiViewPager_android_maxWidth is 0 because
   * 16843040 follows 16843039 in the sorted array.
   */
  public static int MultiViewPager_android_maxHeight = 1;

  public static int MultiViewPager_android_maxWidth = 0;

  public static int MultiViewPager_matchChildWidth = 2;

  public static int OptionsView_basket_type = 0;

  public static int OptionsView_shortcut_icon_height = 1;

  public static int OptionsView_shortcut_icon_minWidth = 2;

  public static int OptionsView_shortcut_icon_scaleType = 3;

  public static int OptionsView_shortcut_icon_width = 4;

  public static int OptionsView_shortcut_layout_height = 5;

  public static int PagerSlidingTabStrip_pstsDividerColor = 0;

  public static int PagerSlidingTabStrip_pstsDividerPadding = 1;

  public static int PagerSlidingTabStrip_pstsIndicatorColor = 2;

  public static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

  public static int PagerSlidingTabStrip_pstsScrollOffset = 4;

  public static int PagerSlidingTabStrip_pstsShouldExpand = 5;

  public static int PagerSlidingTabStrip_pstsTabBackground = 6;

  public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;

  public static int PagerSlidingTabStrip_pstsTextAllCaps = 8;

  public static int PagerSlidingTabStrip_pstsUnderlineColor = 9;

  public static int PagerSlidingTabStrip_pstsUnderlineHeight = 10;

  public static int ProductImageView_clip19Background = 0;

  public static int ProductImageView_clipBackground = 1;

  public static int ProductImageView_clipSoldOutBackground = 2;

  public static int ProductImageView_imageScaleType = 3;

  public static int ProductImageView_overlayBackground = 4;

  public static int ProductImageView_panelTextSize = 5;

  public static int ProductImageView_soldOutImage = 6;

  /**
   * The last of ProductImageView's eight slots, reading 2130970223.
   */
  public static int ProductImageView_tint = 7;

  public static int ProductReviewVideoPlayerLayout_viewSpeaker = 0;

  public static int PullToRefresh_ptrAdapterViewBackground = 0;

  public static int PullToRefresh_ptrAnimationStyle = 1;

  public static int PullToRefresh_ptrDrawable = 2;

  public static int PullToRefresh_ptrDrawableBottom = 3;

  public static int PullToRefresh_ptrDrawableEnd = 4;

  public static int PullToRefresh_ptrDrawableStart = 5;

  public static int PullToRefresh_ptrDrawableTop = 6;

  public static int PullToRefresh_ptrHeaderBackground = 7;

  public static int PullToRefresh_ptrHeaderSubTextColor = 8;

  public static int PullToRefresh_ptrHeaderTextAppearance = 9;

  public static int PullToRefresh_ptrHeaderTextColor = 10;

  public static int PullToRefresh_ptrListViewExtrasEnabled = 11;

  public static int PullToRefresh_ptrMode = 12;

  public static int PullToRefresh_ptrOverScroll = 13;

  public static int PullToRefresh_ptrRefreshableViewBackground = 14;

  public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

  public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;

  public static int PullToRefresh_ptrShowIndicator = 17;

  public static int PullToRefresh_ptrSubHeaderTextAppearance = 18;

  /**
   * RatingView and RatingViewV2 are separate single-slot arrays, so RatingView_smallSize and
   * RatingViewV2_rv2TextSize are both 0 yet read 2130970001 and 2130969857.
   */
  public static int[] RatingView = {
          2130970001
  };

  public static int RatingViewV2_rv2TextSize = 0;

  public static int RatingView_smallSize = 0;

  /**
   * Listed by name, these values jump 4, 6, 7, 8, 9, 5, 0, 3, 1, 2, 10; taken together they cover
   * each of RollTextView's eleven slots exactly once.
   */
  public static int RollTextView_android_gravity = 4;

  public static int RollTextView_android_shadowColor = 6;

  public static int RollTextView_android_shadowDx = 7;

  public static int RollTextView_android_shadowDy = 8;

  public static int RollTextView_android_shadowRadius = 9;

  public static int RollTextView_android_text = 5;

  public static int RollTextView_android_textAppearance = 0;

  public static int RollTextView_android_textColor = 3;

  public static int RollTextView_android_textSize = 1;

  public static int RollTextView_android_textStyle = 2;

  public static int RollTextView_duration = 10;

  public static int RoundedImageView_corner_radius = 0;

  public static int ShippingOriginView_sovLogoHeight = 0;

  public static int ShippingOriginView_sovLogoMargin = 1;

  /**
   * Indexes only the three-entry SoldoutImageView array, so despite the similar name it is
   * unrelated to ProductImageView_imageScaleType.
   */
  public static int SoldoutImageView_scaleType = 0;

  public static int SoldoutImageView_textSize = 1;

  public static int SoldoutImageView_useSoldoutImage = 2;

  public static int SwatchView_borderColor = 0;

  public static int SwatchView_dimThumbnail = 1;

  public static int SwatchView_maxImageCount = 2;

  public static int SwatchView_optionsMargin = 3;

  public static int SwatchView_textColor = 4;

  public static int TagViewGroup_tvgBackgroundColor = 0;

  public static int TagViewGroup_tvgBorderColor = 1;

  public static int TagViewGroup_tvgBorderStokeWidth = 2;

  public static int TagViewGroup_tvgCentralizeTags = 3;

  public static int TagViewGroup_tvgColorTagInnerRadius = 4;

  public static int TagViewGroup_tvgHorizontalPadding = 5;

  public static int TagViewGroup_tvgHorizontalSpacing = 6;

  public static int TagViewGroup_tvgMaxTagCount = 7;

  public static int TagViewGroup_tvgMaxTagsLines = 8;

  public static int TagViewGroup_tvgMaxTextLength = 9;

  public static int TagViewGroup_tvgPromotionFlagCornerStyle = 10;

  public static int TagViewGroup_tvgTagHeight = 11;

  public static int TagViewGroup_tvgTextColor = 12;

  public static int TagViewGroup_tvgTextSize = 13;

  public static int TagViewGroup_tvgVerticalSpacing = 14;

  /**
   * TickerView_android_textSize (1) reads 16842901, the same value
   * VerticalMarqueeTextView_android_textSize (0) reads from its own array, so an equal value can
   * sit at different positions in different arrays.
   */
  public static int TickerView_android_gravity = 4;

  public static int TickerView_android_shadowColor = 6;

  public static int TickerView_android_shadowDx = 7;

  public static int TickerView_android_shadowDy = 8;

  public static int TickerView_android_shadowRadius = 9;

  public static int TickerView_android_text = 5;

  public static int TickerView_android_textAppearance = 0;

  public static int TickerView_android_textColor = 3;

  public static int TickerView_android_textSize = 1;

  public static int TickerView_android_textStyle = 2;

  public static int TickerView_ticker_animateMeasurementChange = 10;

  public static int TickerView_ticker_animationDuration = 11;

  public static int TickerView_ticker_defaultCharacterList = 12;

  public static int TickerView_ticker_defaultPreferredScrollingDirection = 13;

  /**
   * TouchEffect_appLink is 0 because 2130968661 is the lowest of the fourteen TouchEffect values.
   */
  public static int TouchEffect_appLink = 0;

  public static int TouchEffect_isCalcDispatchDrawRect = 1;

  public static int TouchEffect_isEffectOn = 2;

  public static int TouchEffect_outerLine = 3;

  public static int TouchEffect_pressedBackground = 4;

  public static int TouchEffect_pressedSrc = 5;

  public static int TouchEffect_pressedTextColor = 6;

  public static int TouchEffect_roundCorner = 7;

  public static int TouchEffect_roundCornerWidth = 8;

  public static int TouchEffect_selectedBackground = 9;

  public static int TouchEffect_selectedSrc = 10;

  public static int TouchEffect_selectedTextColor = 11;

  public static int TouchEffect_stroke = 12;

  public static int TouchEffect_typefaceText = 13;

  /**
   * The two lower values take slots 0 and 1, which is why android_textSize is 0 and
   * android_textColor is 1 even though textColor is declared first below.
   */
  public static int[] VerticalMarqueeTextView = {
          16842901, 16842904, 2130968657, 2130969046
  };

  public static int VerticalMarqueeTextView_android_textColor = 1;

  public static int VerticalMarqueeTextView_android_textSize = 0;

  public static int VerticalMarqueeTextView_animationDuration = 2;

  /**
   * Slot 3 is the last valid index of this four-entry array, reading 2130969046.
   */
  public static int VerticalMarqueeTextView_delay = 3;
}
