/*
 * Maps string names to fixed int ids in public static, non-final fields, followed by eight fields
 * copied from R.string. The literal ids rise down the list from 2131951616 to 2131951663 but skip
 * some values, so an id can't be inferred from its neighbours.
 */
package com.renvadex;

public abstract class StringResources {

    public static int aboutlibraries = 2131951616;
    public static int ai_character = 2131951617;
    /**
     * eleventto_achieve_1 is 2131951619, two above ai_character, so 2131951618 has no field here.
     * 2131951620 is skipped the same way before eleventto_discovery.
     */
    public static int eleventto_achieve_1 = 2131951619;
    public static int eleventto_discovery = 2131951621;
    public static int fashionbeauty_like_off = 2131951622;
    public static int fashionbeauty_like_on = 2131951623;
    public static int gnb_arrow = 2131951626;
    public static int gnb_search_11street = 2131951627;
    public static int gnb_search_amazon = 2131951628;
    public static int kitties_food_find_counter = 2131951629;
    public static int kitties_food_find_discovery = 2131951630;
    public static int live11_bullet = 2131951631;
    public static int live11_end = 2131951632;
    public static int live11_heart1 = 2131951633;
    public static int live11_heart2 = 2131951634;
    public static int live11_heart3 = 2131951635;
    public static int live11_heart4 = 2131951636;
    public static int live11_heart5 = 2131951637;
    public static int live11_heart6 = 2131951638;
    public static int live11_heartall = 2131951639;
    public static int live11_heartbig = 2131951640;
    public static int live11_like_click = 2131951641;
    public static int live11_like_default = 2131951642;
    public static int live11_loading = 2131951643;
    public static int live11_logo = 2131951644;
    public static int live11_logo2 = 2131951645;
    public static int live11_logo_with_background = 2131951646;
    public static int live11_sound_big_coupon = 2131951647;
    public static int live11_sound_coupon_complete = 2131951648;
    public static int live11_stop = 2131951649;
    /**
     * opendeal_reward_1p jumps from live11_stop's 2131951649 to 2131951652, skipping two values.
     */
    public static int opendeal_reward_1p = 2131951652;
    public static int opendeal_reward_2p = 2131951653;
    public static int opendeal_reward_4p = 2131951654;
    public static int pdp_like_30_off = 2131951655;
    public static int pdp_like_30_on = 2131951656;
    public static int pdp_list_like_30_off = 2131951657;
    public static int pdp_list_like_30_on = 2131951658;
    public static int pick_coachmark = 2131951659;
    /**
     * The skeleton_ names sort character by character, so skeleton_200_32 precedes skeleton_40_16
     * ('2' before '4') even though 40 is smaller than 200. Their ids follow that order.
     */
    public static int skeleton_100_16 = 2131951660;
    public static int skeleton_200_32 = 2131951661;
    public static int skeleton_40_16 = 2131951662;
    public static int skeleton_59 = 2131951663;
    /**
     * These eight are set from the named R.string fields when this class initialises, so the
     * rising order above makes no promise about them. A later reassignment on either side does not
     * reach the other.
     */
    public static int accessibility_titlebar_cart = R.string.accessibility_titlebar_cart;
    public static int accessibility_titlebar_cart_num = R.string.accessibility_titlebar_cart_num;
    public static int delivery_min_and_unit_info = R.string.delivery_min_and_unit_info;
    public static int delivery_min_info = R.string.delivery_min_info;
    public static int network_request_fail = R.string.network_request_fail;
    public static int phone_not_support_call = R.string.phone_not_support_call;
    public static int setting_login_group_login = R.string.setting_login_group_login;
    public static int setting_login_group_logout = R.string.setting_login_group_logout;
}
