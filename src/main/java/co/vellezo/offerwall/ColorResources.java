/*
 * Holds int IDs for color entries as public static fields for other code to read by name. Going
 * from the first field to the last, the values only ever increase. They come in several runs that
 * rise by one with no gap, separated by wider jumps, so the value for a new entry cannot be worked
 * out from its neighbors. Nothing here loads a color; callers pass these ints to whatever lookup
 * they use.
 */
package co.vellezo.offerwall;

/**
 * Being abstract, the class cannot be instantiated directly, though it declares no abstract
 * members. The fields are not final, so they are not compile-time constants: javac will not inline
 * them, they cannot be used as switch case labels, and any code can reassign one at run time.
 */
public abstract class ColorResources {
    /**
     * From here to vellezo_ofw_white the values rise by one per field in name order, from
     * 2131099681 to 2131099697.
     */
    public static int vellezo_ofw_banner_ad_sub_title_color = 2131099681;
    public static int vellezo_ofw_banner_ad_title_color = 2131099682;
    public static int vellezo_ofw_banner_background_color = 2131099683;
    public static int vellezo_ofw_black = 2131099684;
    public static int vellezo_ofw_black_alpha_30 = 2131099685;
    public static int vellezo_ofw_black_alpha_50 = 2131099686;
    public static int vellezo_ofw_gray = 2131099687;
    public static int vellezo_ofw_normal = 2131099688;
    public static int vellezo_ofw_normal_alpha_20 = 2131099689;
    public static int vellezo_ofw_popup_ad_cta_bg = 2131099690;
    public static int vellezo_ofw_popup_ad_cta_text = 2131099691;
    public static int vellezo_ofw_popup_ad_sub_title_color = 2131099692;
    public static int vellezo_ofw_popup_ad_title_color = 2131099693;
    public static int vellezo_ofw_popup_background_color = 2131099694;
    public static int vellezo_ofw_popup_divider = 2131099695;
    public static int vellezo_ofw_purple = 2131099696;
    public static int vellezo_ofw_white = 2131099697;
    /**
     * The vellezo_secondary and vellezo_selector names continue that run with no gap:
     * vellezo_ofw_white is 2131099697 and this field is 2131099698, up to 2131099701 for
     * vellezo_selector_tag_button_text.
     */
    public static int vellezo_secondary_button_color = 2131099698;
    public static int vellezo_selector_base_button_text = 2131099699;
    public static int vellezo_selector_tab_item_text = 2131099700;
    public static int vellezo_selector_tag_button_text = 2131099701;
    /**
     * base_button_color and base_tab_color are adjacent, 2131099803 and 2131099804, after a jump
     * of 102 from 2131099701.
     */
    public static int base_button_color = 2131099803;
    public static int base_tab_color = 2131099804;
    /**
     * Within this run the IDs rise by one per field in name order, from 2131099838 here to
     * 2131099912 at colorVellezoToolBarBackground.
     */
    public static int colorVellezoBackground = 2131099838;
    public static int colorVellezoButtonDisable = 2131099839;
    public static int colorVellezoButtonDisableText = 2131099840;
    /**
     * colorVellezoButtonDisable (2131099839) and colorVellezoButtonDisabled (2131099841) are
     * distinct entries two IDs apart, so the spelling a caller picks decides which ID it passes.
     */
    public static int colorVellezoButtonDisabled = 2131099841;
    public static int colorVellezoButtonEnable = 2131099842;
    public static int colorVellezoButtonEnableText = 2131099843;
    public static int colorVellezoDetailPageSubtileColor = 2131099844;
    public static int colorVellezoDialogBackgroundColor = 2131099845;
    public static int colorVellezoDialogCancelButton = 2131099846;
    public static int colorVellezoDialogCancelButtonText = 2131099847;
    public static int colorVellezoDialogDescriptionText = 2131099848;
    public static int colorVellezoDialogSubmitButton = 2131099849;
    public static int colorVellezoDialogSubmitButtonText = 2131099850;
    public static int colorVellezoError = 2131099851;
    public static int colorVellezoHighLightText = 2131099852;
    public static int colorVellezoListBackgroundColor = 2131099853;
    public static int colorVellezoListItemBackground = 2131099854;
    public static int colorVellezoListItemCtaButtonDisableBackground = 2131099855;
    public static int colorVellezoListItemCtaButtonDisableText = 2131099856;
    public static int colorVellezoListItemCtaButtonEnableBackground = 2131099857;
    public static int colorVellezoListItemCtaButtonEnableText = 2131099858;
    public static int colorVellezoListItemRewardText = 2131099859;
    public static int colorVellezoListItemSubtitleText = 2131099860;
    public static int colorVellezoListItemText = 2131099861;
    public static int colorVellezoListItemTitleText = 2131099862;
    public static int colorVellezoListPageSubtileColor = 2131099863;
    public static int colorVellezoListPageTotalReward = 2131099864;
    public static int colorVellezoOfwDetailBackground = 2131099865;
    public static int colorVellezoOfwDetailBackground2 = 2131099866;
    public static int colorVellezoOfwDetailBulletText = 2131099867;
    public static int colorVellezoOfwDetailDescBackground = 2131099868;
    public static int colorVellezoOfwDetailFixedBottomViewBackground = 2131099869;
    public static int colorVellezoOfwDetailHeader = 2131099870;
    public static int colorVellezoOfwDetailText = 2131099871;
    public static int colorVellezoOfwDetailTitle = 2131099872;
    public static int colorVellezoOfwDetailWrapperBackground = 2131099873;
    public static int colorVellezoOfwListItemBackgroundColor = 2131099874;
    public static int colorVellezoOfwListItemCtaButtonDisableBackground = 2131099875;
    public static int colorVellezoOfwListItemCtaButtonDisableText = 2131099876;
    public static int colorVellezoOfwListItemCtaButtonEnableBackground = 2131099877;
    public static int colorVellezoOfwListItemCtaButtonEnableText = 2131099878;
    public static int colorVellezoOfwListItemDividerLine = 2131099879;
    public static int colorVellezoOfwListItemIconBorder = 2131099880;
    public static int colorVellezoOfwListItemTextColor = 2131099881;
    public static int colorVellezoOfwListTypeItemSubTitleColor = 2131099882;
    public static int colorVellezoOfwListTypeItemTitleColor = 2131099883;
    public static int colorVellezoOnBackground = 2131099884;
    public static int colorVellezoOnPrimary = 2131099885;
    public static int colorVellezoOnSecondary = 2131099886;
    public static int colorVellezoOnSurface = 2131099887;
    public static int colorVellezoOrderSelectedColor = 2131099888;
    public static int colorVellezoPrimary = 2131099889;
    public static int colorVellezoPrimaryVariant = 2131099890;
    /**
     * Name order here is character order, not numeric order: Progress_100 (2131099891) sorts
     * before Progress_20 (2131099892) and Progress_50 (2131099893), because '1' comes before '2'
     * and '5'.
     */
    public static int colorVellezoProgress_100 = 2131099891;
    public static int colorVellezoProgress_20 = 2131099892;
    public static int colorVellezoProgress_50 = 2131099893;
    public static int colorVellezoSecondary = 2131099894;
    public static int colorVellezoSecondaryVariant = 2131099895;
    public static int colorVellezoSupportActionbarBackground = 2131099896;
    public static int colorVellezoSupportActionbarTitle = 2131099897;
    public static int colorVellezoSurface = 2131099898;
    public static int colorVellezoTabBarBackground = 2131099899;
    public static int colorVellezoTabItemIndicatorSelected = 2131099900;
    public static int colorVellezoTabItemTextNormal = 2131099901;
    public static int colorVellezoTabItemTextSelected = 2131099902;
    public static int colorVellezoTabSelectedColor = 2131099903;
    public static int colorVellezoTabViewDividerLine = 2131099904;
    public static int colorVellezoTagButtonRippleColor = 2131099905;
    public static int colorVellezoTagItemBorderNormal = 2131099906;
    public static int colorVellezoTagItemDisabledColor = 2131099907;
    public static int colorVellezoTagItemSelected = 2131099908;
    public static int colorVellezoTagItemTextDisabled = 2131099909;
    public static int colorVellezoTagItemTextPressed = 2131099910;
    public static int colorVellezoTagItemTextSelected = 2131099911;
    public static int colorVellezoToolBarBackground = 2131099912;
    /**
     * After the colorVellezo run ends at 2131099912, the remaining fields are sparse. d8d8d8 is
     * 2131099983 and default_base_button_text_color is three higher at 2131099986; fafafa and
     * filter_color are adjacent at 2131100047 and 2131100048.
     */
    public static int d8d8d8 = 2131099983;
    public static int default_base_button_text_color = 2131099986;
    public static int fafafa = 2131100047;
    public static int filter_color = 2131100048;
    /**
     * grey_700, red_100 and tag_color (2131100065, 2131100749, 2131100903) keep the upward order
     * with wide gaps, so tag_color holds the largest value in the class.
     */
    public static int grey_700 = 2131100065;
    public static int red_100 = 2131100749;
    public static int tag_color = 2131100903;
}
