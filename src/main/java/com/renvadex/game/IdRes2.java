/*
 * View ID constants that the classes in com.renvadex.game.databinding look up with
 * ViewBindings.findChildViewById. When a lookup fails, getResourceName turns the ID back into a
 * name for the error message.
 */
package com.renvadex.game;

public abstract class IdRes2 {
    /**
     * arrow_img, divider, rank_text, subTitle and title are the five views that
     * SearchMissionItemBinding requires inside each row.
     */
    public static int arrow_img = 2131362112;
    /**
     * close, header, header_desc, img_no_result, indicator, notice_msg,
     * text_no_result_description, text_no_result_keyword and view_pager are the nine views that
     * SearchMissionDialogBinding requires.
     */
    public static int close = 2131362907;
    public static int confirmText = 2131363060;
    public static int counterFindArea = 2131363175;
    public static int counterFoodText = 2131363176;
    public static int counterIcon = 2131363177;
    public static int counterLink = 2131363178;
    public static int counterMissionLayout = 2131363179;
    public static int counterText = 2131363180;
    public static int counterTextLayout = 2131363181;
    public static int counterWrapLayout = 2131363182;
    public static int discoveryFindArea = 2131363416;
    public static int discoveryIcon = 2131363417;
    public static int discoveryLink = 2131363418;
    public static int discoveryMissionLayout = 2131363419;
    public static int discoveryRewardedText = 2131363420;
    public static int discoveryText = 2131363421;
    public static int discoveryTextLayout = 2131363422;
    public static int discoveryWrapLayout = 2131363423;
    public static int divider = 2131363453;
    public static int gameMissionFloatingLayout = 2131363936;
    public static int header = 2131364102;
    public static int header_desc = 2131364117;
    public static int img_no_result = 2131364357;
    public static int indicator = 2131364381;
    public static int item_container = 2131364547;
    public static int missionClose = 2131365340;
    public static int missionSearchText = 2131365341;
    public static int missionTimerIcon = 2131365342;
    public static int missionTimerLink = 2131365343;
    public static int missionTimerText = 2131365344;
    public static int missionTimerTextLayout = 2131365345;
    public static int notice_msg = 2131365620;
    public static int ok = 2131365653;
    public static int popupImageUrl = 2131365924;
    public static int popupLayout = 2131365925;
    public static int rank_text = 2131366389;
    public static int root = 2131366774;
    /**
     * row01 to row10 name the ten row containers that SearchMissionPagerBinding requires. The same
     * five inner IDs repeat in every row, so those IDs are resolved within each row's view rather
     * than from the page root.
     */
    public static int row01 = 2131366793;
    public static int row02 = 2131366794;
    public static int row03 = 2131366795;
    public static int row04 = 2131366796;
    public static int row05 = 2131366797;
    public static int row06 = 2131366798;
    public static int row07 = 2131366799;
    public static int row08 = 2131366800;
    public static int row09 = 2131366801;
    public static int row10 = 2131366803;
    public static int subTitle = 2131367422;
    public static int text_no_result_description = 2131367741;
    public static int text_no_result_keyword = 2131367742;
    public static int timerFindArea = 2131367808;
    public static int timerMissionLayout = 2131367810;
    /**
     * title is cast to MissionCharacterTextView during binding, so a view of another type with
     * this ID fails that cast.
     */
    public static int title = 2131367816;
    public static int view_pager = 2131368451;
}
