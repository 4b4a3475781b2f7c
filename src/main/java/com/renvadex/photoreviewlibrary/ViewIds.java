/*
 * Maps names to Android view ids in static int fields, used to find child views after a layout is
 * inflated. findViewById returns null when no view in the searched hierarchy carries the id, so an
 * id only works against a layout that declares it. Names that look alike here, such as btn_cancel
 * and btnCancel, hold different ids. The fields are not final: they are read at run time, cannot
 * be switch case labels, and an assignment changes the id for every later lookup. @IdRes lets lint
 * flag an int of another resource type passed as a view id.
 */
package com.renvadex.photoreviewlibrary;

import androidx.annotation.IdRes;

public abstract class ViewIds {
    @IdRes
    public static int leftImageView = 2131364804;

    @IdRes
    public static int textView = 2131367711;

    @IdRes
    public static int rewardDateTextView = 2131366680;

    @IdRes
    public static int sticker_menu_layout = 2131367368;

    @IdRes
    public static int snackBarLayout = 2131367232;

    /**
     * The iv, tv and lo names for capture and gallery are separate ids, for example ivCapture
     * 2131364578, tvCapture 2131368036, loCapture 2131365083 and ivGallery 2131364580.
     */
    @IdRes
    public static int ivCapture = 2131364578;

    @IdRes
    public static int ivGallery = 2131364580;

    /**
     * Each button_rotate and button_sticker trio has img, layout and text ids one apart:
     * button_rotate_img is 2131362661, _layout 2131362662 and _text 2131362663, and the sticker
     * trio follows at 2131362665 to 2131362667.
     */
    @IdRes
    public static int button_rotate_layout = 2131362662;

    @IdRes
    public static int button_rotate_img = 2131362661;

    @IdRes
    public static int button_rotate_text = 2131362663;

    @IdRes
    public static int button_sticker_layout = 2131362666;

    @IdRes
    public static int button_sticker_img = 2131362665;

    @IdRes
    public static int button_sticker_text = 2131362667;

    /**
     * button_top_menu_attach (2131362668) is one below button_top_menu_back (2131362669), although
     * back is declared first.
     */
    @IdRes
    public static int button_top_menu_back = 2131362669;

    @IdRes
    public static int button_top_menu_attach = 2131362668;

    @IdRes
    public static int img_listview_pic_thumbnail = 2131364356;

    @IdRes
    public static int layout_photo_editone = 2131364765;

    @IdRes
    public static int imgview_mid_take_pic = 2131364368;

    @IdRes
    public static int layout_mid_sticker_one = 2131364758;

    /**
     * The imgbtn_* ids are bottom_sticker 2131364365, bottom_upload 2131364366 and close
     * 2131364367, with imgview_mid_take_pic next at 2131364368.
     */
    @IdRes
    public static int imgbtn_close = 2131364367;

    @IdRes
    public static int menu_layout = 2131365279;

    @IdRes
    public static int imgbtn_bottom_sticker = 2131364365;

    @IdRes
    public static int layout_top_menu = 2131364785;

    @IdRes
    public static int photo_review_ratingBar_wrap = 2131365845;

    @IdRes
    public static int webView = 2131368513;

    /**
     * progress (2131366229), progressBar (2131366235) and progressTextCount (2131366241) are three
     * different ids, and a lookup must use the name declared in the inflated layout.
     */
    @IdRes
    public static int progress = 2131366229;

    @IdRes
    public static int buttonLayout = 2131362646;

    @IdRes
    public static int leftAnimationView = 2131364801;

    @IdRes
    public static int confirmImageView = 2131363059;

    @IdRes
    public static int bar = 2131362252;

    /**
     * tv_bottom_upload (2131368077) and tv_bottom_sticker (2131368075) are two apart, unlike the
     * adjacent imgbtn_bottom_* pair.
     */
    @IdRes
    public static int tv_bottom_upload = 2131368077;

    @IdRes
    public static int tv_bottom_sticker = 2131368075;

    @IdRes
    public static int loLeftDrawable = 2131365088;

    /**
     * titleTextView (2131367866), title (2131367816), title_layout (2131367891), title_divider
     * (2131367884) and tvTitle (2131368059) are five distinct ids.
     */
    @IdRes
    public static int titleTextView = 2131367866;

    @IdRes
    public static int rightImageView = 2131366702;

    @IdRes
    public static int attachmentView = 2131362117;

    /**
     * The txt_count ids are current 2131368321, layout 2131368322 and limit 2131368323;
     * txt_detail, txt_detail_hint and txt_detail_hint_title continue at 2131368324 to 2131368326,
     * and txt_result is 2131368328.
     */
    @IdRes
    public static int txt_count_layout = 2131368322;

    @IdRes
    public static int cameraCase = 2131362683;

    @IdRes
    public static int txt_count_limit = 2131368323;

    @IdRes
    public static int txt_count_current = 2131368321;

    @IdRes
    public static int txt_detail = 2131368324;

    @IdRes
    public static int txt_detail_hint = 2131368325;

    @IdRes
    public static int buttonTextView = 2131362648;

    @IdRes
    public static int txt_result = 2131368328;

    @IdRes
    public static int txt_detail_hint_title = 2131368326;

    /**
     * The seven photoreview ids containing couch_one_edit run from 2131365847 (filter) to
     * 2131365853 (layout), and photo_review_ratingBar_wrap sits just below them at 2131365845.
     */
    @IdRes
    public static int photoreview_couch_one_edit_left_top = 2131365848;

    @IdRes
    public static int photoreview_couch_one_edit_text = 2131365850;

    @IdRes
    public static int photoreview_couch_one_edit_filter = 2131365847;

    @IdRes
    public static int photoreview_couch_one_edit_sticker = 2131365849;

    @IdRes
    public static int photoreview_couch_one_edit_upload = 2131365851;

    @IdRes
    public static int photoreview_layout_couch_one_edit = 2131365853;

    @IdRes
    public static int photoreview_imgbtn_couch_one_edit_close = 2131365852;

    @IdRes
    public static int feedback_data = 2131363768;

    /**
     * The 25 metadata* ids, spread through this class, fill 2131365291 (metadataBridgeExtendView)
     * to 2131365315 (metadataTitleTextView) with no gaps; metadataHeaderTextView is 2131365299.
     */
    @IdRes
    public static int metadataHeaderTextView = 2131365299;

    @IdRes
    public static int textContainer = 2131367687;

    @IdRes
    public static int metadataHeaderSubTextView = 2131365298;

    @IdRes
    public static int ll_ratingarea = 2131365037;

    /**
     * cancel (2131362685) and cancel_text (2131362690) are distinct ids, and both differ from
     * btn_cancel and btnCancel.
     */
    @IdRes
    public static int cancel = 2131362685;

    @IdRes
    public static int divider = 2131363453;

    @IdRes
    public static int prd_title = 2131366011;

    @IdRes
    public static int ok = 2131365653;

    @IdRes
    public static int title_divider = 2131367884;

    @IdRes
    public static int metadataFooterTextView = 2131365296;

    @IdRes
    public static int title_layout = 2131367891;

    /**
     * The btn_ ids are cancel 2131362576, divider 2131362588, done 2131362589 and layout
     * 2131362596, all above every camelCase btn* id, which top out at btnRight, 2131362561.
     */
    @IdRes
    public static int btn_layout = 2131362596;

    @IdRes
    public static int cancel_text = 2131362690;

    @IdRes
    public static int title = 2131367816;

    @IdRes
    public static int btn_done = 2131362589;

    @IdRes
    public static int btn_divider = 2131362588;

    @IdRes
    public static int btn_cancel = 2131362576;

    @IdRes
    public static int multipleChoiceRecyclerView = 2131365433;

    @IdRes
    public static int tvCapture = 2131368036;

    @IdRes
    public static int textSwitcher = 2131367703;

    @IdRes
    public static int tvGallery = 2131368044;

    @IdRes
    public static int mask2 = 2131365196;

    /**
     * The step2 ids fill 2131367359 (step2) to 2131367365 (step2_top_layout) with no gaps, with
     * Back, Complete, Image, TimeBar and close between them.
     */
    @IdRes
    public static int step2 = 2131367359;

    @IdRes
    public static int img = 2131364312;

    @IdRes
    public static int progressTextCount = 2131366241;

    @IdRes
    public static int step2_top_layout = 2131367365;

    @IdRes
    public static int timeBar2 = 2131367791;

    @IdRes
    public static int step2Back = 2131367360;

    @IdRes
    public static int step2Complete = 2131367361;

    /**
     * img_bottom_complete (2131364342) is one below img_bottom_sticker (2131364343).
     */
    @IdRes
    public static int img_bottom_sticker = 2131364343;

    @IdRes
    public static int img_bottom_complete = 2131364342;

    @IdRes
    public static int step2Image = 2131367362;

    @IdRes
    public static int scroll_review = 2131366904;

    @IdRes
    public static int rl_review_title = 2131366767;

    @IdRes
    public static int step2TimeBar = 2131367363;

    @IdRes
    public static int step2_close = 2131367364;

    @IdRes
    public static int videoIconImageView = 2131368398;

    @IdRes
    public static int thumbImageView = 2131367774;

    @IdRes
    public static int playImageView = 2131365880;

    /**
     * radioGroup is 2131366346, one above radioButton3; radioButton1 to radioButton3 are
     * 2131366343 to 2131366345.
     */
    @IdRes
    public static int radioGroup = 2131366346;

    @IdRes
    public static int lavPoint = 2131364703;

    /**
     * pointFloatingCardView 2131365904, pointFloatingView 2131365905, pointGuideLayout 2131365906
     * and pointInfoLayout 2131365907 are consecutive and in name order.
     */
    @IdRes
    public static int pointFloatingCardView = 2131365904;

    @IdRes
    public static int tvCurrentPoint = 2131368039;

    @IdRes
    public static int pointFloatingView = 2131365905;

    @IdRes
    public static int tvMaxRewardPoint = 2131368048;

    @IdRes
    public static int metadataBridgeView = 2131365292;

    @IdRes
    public static int metadataCheckBox = 2131365293;

    @IdRes
    public static int descriptionInfoLayout = 2131363350;

    @IdRes
    public static int subtitleTextView = 2131367450;

    @IdRes
    public static int metadataDatePicker = 2131365294;

    /**
     * group (2131364057) differs from the *Group ids such as inducementGroup 2131364392 and
     * noteGroup 2131365609.
     */
    @IdRes
    public static int group = 2131364057;

    @IdRes
    public static int helpImageView = 2131364128;

    @IdRes
    public static int descriptionTextView = 2131363352;

    @IdRes
    public static int metadataDividerView = 2131365295;

    @IdRes
    public static int toggleImageView = 2131367923;

    @IdRes
    public static int description2TextView = 2131363347;

    @IdRes
    public static int closeTextView = 2131362914;

    @IdRes
    public static int metadataPickerRecyclerView = 2131365305;

    @IdRes
    public static int metadataPickerArrowImageView = 2131365301;

    @IdRes
    public static int metadataPickerItemTextView = 2131365303;

    @IdRes
    public static int metadataPickerItemRadioButton = 2131365302;

    @IdRes
    public static int contentTextView = 2131363105;

    @IdRes
    public static int metadataSelectorRecyclerView = 2131365312;

    @IdRes
    public static int metadataSelectorCheckBox = 2131365311;

    @IdRes
    public static int borderView = 2131362337;

    @IdRes
    public static int metadataRedDotMarkImageView = 2131365307;

    @IdRes
    public static int metadataPickerTextView = 2131365306;

    @IdRes
    public static int metadataLayout = 2131365300;

    /**
     * wiringBridgeExtendView (2131368537) is outside both the metadata* block and the writing* ids
     * at 2131368552 to 2131368559.
     */
    @IdRes
    public static int wiringBridgeExtendView = 2131368537;

    @IdRes
    public static int additionSavingTextView = 2131361930;

    @IdRes
    public static int metadataSavedLayout = 2131365309;

    @IdRes
    public static int metadataSubTitleTextView = 2131365313;

    @IdRes
    public static int metadataSavedTextView = 2131365310;

    @IdRes
    public static int metadataPickerLayout = 2131365304;

    @IdRes
    public static int metadataBridgeExtendView = 2131365291;

    @IdRes
    public static int metadataSavedEditTextView = 2131365308;

    @IdRes
    public static int metadataTitleLayout = 2131365314;

    @IdRes
    public static int metadataTitleTextView = 2131365315;

    @IdRes
    public static int metadataGroup = 2131365297;

    @IdRes
    public static int descRatingLayout = 2131363340;

    @IdRes
    public static int lottieRatingBar = 2131365143;

    @IdRes
    public static int reviewNoteTitleTextView = 2131366598;

    @IdRes
    public static int reviewNoteImageView = 2131366596;

    @IdRes
    public static int guideTextView = 2131364079;

    /**
     * guideLayoutBarrier 2131364074, guideTextView 2131364079, guideline 2131364088 and
     * guidelineTextView 2131364090 are four separate ids.
     */
    @IdRes
    public static int guidelineTextView = 2131364090;

    @IdRes
    public static int sellerRatingImageView = 2131367029;

    @IdRes
    public static int sellerReviewEventView = 2131367030;

    @IdRes
    public static int imageLayout = 2131364278;

    @IdRes
    public static int productLayout = 2131366146;

    /**
     * imageIconImageView 2131364275, imageLayout 2131364278, imageTextView 2131364281 and
     * imageView 2131364283 rise in name order, with gaps between them.
     */
    @IdRes
    public static int imageTextView = 2131364281;

    /**
     * The video* view ids are videoDimView 2131368397, videoIconImageView 2131368398, videoLayout
     * 2131368399 and videoTextView 2131368405.
     */
    @IdRes
    public static int videoLayout = 2131368399;

    @IdRes
    public static int videoTextView = 2131368405;

    @IdRes
    public static int radioButton1 = 2131366343;

    @IdRes
    public static int radioButton2 = 2131366344;

    @IdRes
    public static int radioButton3 = 2131366345;

    @IdRes
    public static int rootLayout = 2131366777;

    @IdRes
    public static int inducementGroup = 2131364392;

    @IdRes
    public static int writingLayout = 2131368556;

    @IdRes
    public static int scoreTextView = 2131366894;

    @IdRes
    public static int keyboardAccessoryBarLayout = 2131364669;

    @IdRes
    public static int contentLayout = 2131363100;

    @IdRes
    public static int productNameLayout = 2131366155;

    @IdRes
    public static int productTextView = 2131366166;

    @IdRes
    public static int emojiTextView = 2131363586;

    @IdRes
    public static int videoDimView = 2131368397;

    @IdRes
    public static int closeImageView = 2131362913;

    @IdRes
    public static int noteGroup = 2131365609;

    @IdRes
    public static int negativeTextView = 2131365487;

    @IdRes
    public static int positiveTextView = 2131365971;

    @IdRes
    public static int scoreQuestionTextView = 2131366893;

    @IdRes
    public static int submitTextView = 2131367443;

    /**
     * dividerView is 2131363461 while divider is 2131363453, and each matches only a view declared
     * with that exact name.
     */
    @IdRes
    public static int dividerView = 2131363461;

    @IdRes
    public static int editorLayout = 2131363575;

    /**
     * editTextView (2131363568) is one above editText (2131363567); looking up one in place of the
     * other finds a different view or null.
     */
    @IdRes
    public static int editTextView = 2131363568;

    @IdRes
    public static int headerDividerView = 2131364107;

    /**
     * footerBarrier 2131363879, footerDividerView 2131363880 and footerGroup 2131363881 are
     * consecutive.
     */
    @IdRes
    public static int footerGroup = 2131363881;

    @IdRes
    public static int contentDividerView = 2131363097;

    @IdRes
    public static int dateDividerView = 2131363262;

    @IdRes
    public static int guideline = 2131364088;

    @IdRes
    public static int backImageView = 2131362154;

    @IdRes
    public static int epgGuideView = 2131363617;

    @IdRes
    public static int eventPeriodTextView = 2131363638;

    @IdRes
    public static int imageView = 2131364283;

    @IdRes
    public static int imageIconImageView = 2131364275;

    @IdRes
    public static int checkImageView = 2131362875;

    /**
     * headerBackgroundView and headerDividerView are 2131364106 and 2131364107; headerTextView is
     * 2131364111.
     */
    @IdRes
    public static int headerBackgroundView = 2131364106;

    @IdRes
    public static int productNameTextView = 2131366156;

    @IdRes
    public static int productOptionTextView = 2131366157;

    @IdRes
    public static int productImageView = 2131366144;

    @IdRes
    public static int removeLayout = 2131366517;

    @IdRes
    public static int pointInfoLayout = 2131365907;

    /**
     * The tv* ids rise from tvCapture at 2131368036 to tvTitle at 2131368059 in name order, with
     * gaps between them.
     */
    @IdRes
    public static int tvTitle = 2131368059;

    @IdRes
    public static int tvDescRatingBar = 2131368041;

    @IdRes
    public static int starLayout = 2131367329;

    @IdRes
    public static int tvPointDescription = 2131368052;

    @IdRes
    public static int tvSubTitle = 2131368057;

    @IdRes
    public static int tvSubDescRatingBar = 2131368056;

    @IdRes
    public static int tvDescription = 2131368042;

    /**
     * The six ctvCheck* ids fill 2131363233 to 2131363238 in name order: AttachPhoto,
     * AttachPhotoPoint, AttachVideo, AttachVideoPoint, TextCount, TextCountPoint.
     */
    @IdRes
    public static int ctvCheckTextCount = 2131363237;

    @IdRes
    public static int ctvCheckTextCountPoint = 2131363238;

    @IdRes
    public static int ctvCheckAttachPhoto = 2131363233;

    @IdRes
    public static int ctvCheckAttachPhotoPoint = 2131363234;

    @IdRes
    public static int ctvCheckAttachVideo = 2131363235;

    @IdRes
    public static int ctvCheckAttachVideoPoint = 2131363236;

    @IdRes
    public static int reviewNoteLayout = 2131366597;

    @IdRes
    public static int guideLayoutBarrier = 2131364074;

    @IdRes
    public static int pointGuideLayout = 2131365906;

    /**
     * rating1 to rating5 hold 2131366400 to 2131366404, so rating n is 2131366399 + n; for n = 3
     * that gives 2131366402.
     */
    @IdRes
    public static int rating1 = 2131366400;

    @IdRes
    public static int rating2 = 2131366401;

    @IdRes
    public static int rating3 = 2131366402;

    @IdRes
    public static int rating4 = 2131366403;

    @IdRes
    public static int rating5 = 2131366404;

    @IdRes
    public static int footerBarrier = 2131363879;

    /**
     * The eight writing* ids fill 2131368552 (writingBridgeView) to 2131368559 (writingTextView)
     * without gaps; writingLayout, declared further up, is 2131368556.
     */
    @IdRes
    public static int writingBridgeView = 2131368552;

    @IdRes
    public static int writingCheckBox = 2131368553;

    @IdRes
    public static int writingTextView = 2131368559;

    @IdRes
    public static int writingCountTextView = 2131368554;

    @IdRes
    public static int writingMaxCountTextView = 2131368558;

    @IdRes
    public static int writingLayoutBarrier = 2131368557;

    @IdRes
    public static int writingHeaderTextView = 2131368555;

    /**
     * The camelCase btn* ids are Cancel 2131362522, Close 2131362524, Confirm 2131362526, Exit
     * 2131362532, Next 2131362552, Retry 2131362560 and Right 2131362561.
     */
    @IdRes
    public static int btnCancel = 2131362522;

    @IdRes
    public static int btnClose = 2131362524;

    @IdRes
    public static int btnConfirm = 2131362526;

    @IdRes
    public static int btnExit = 2131362532;

    @IdRes
    public static int btnNext = 2131362552;

    @IdRes
    public static int btnRetry = 2131362560;

    @IdRes
    public static int btnRight = 2131362561;

    @IdRes
    public static int cardView = 2131362712;

    @IdRes
    public static int containerLayout = 2131363083;

    @IdRes
    public static int contentTitleTextView = 2131363106;

    @IdRes
    public static int doneTextView = 2131363486;

    @IdRes
    public static int editText = 2131363567;

    @IdRes
    public static int footerDividerView = 2131363880;

    @IdRes
    public static int handle = 2131364098;

    @IdRes
    public static int headerTextView = 2131364111;

    @IdRes
    public static int imgbtn_bottom_upload = 2131364366;

    @IdRes
    public static int layout_bottom_one_edit = 2131364729;

    @IdRes
    public static int loBrowseGallery = 2131365082;

    @IdRes
    public static int loCapture = 2131365083;

    @IdRes
    public static int progressBar = 2131366235;

    @IdRes
    public static int recyclerView = 2131366458;

    /**
     * satisfactionBridgeView through satisfactionLayout fill 2131366869 to 2131366873, five
     * consecutive ids in name order.
     */
    @IdRes
    public static int satisfactionBridgeView = 2131366869;

    @IdRes
    public static int satisfactionCheckBox = 2131366870;

    @IdRes
    public static int satisfactionGroup = 2131366871;

    @IdRes
    public static int satisfactionHeaderTextView = 2131366872;

    @IdRes
    public static int satisfactionLayout = 2131366873;

    /**
     * scrollView (2131366902) and scroll_review (2131366904) are separate ids.
     */
    @IdRes
    public static int scrollView = 2131366902;

    /**
     * text1 and text2 are 2131367672 and 2131367674, two apart; textView, textContainer and
     * textSwitcher are 2131367711, 2131367687 and 2131367703.
     */
    @IdRes
    public static int text1 = 2131367672;

    @IdRes
    public static int text2 = 2131367674;
}
