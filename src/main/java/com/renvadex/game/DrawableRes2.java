/*
 * Drawable resource IDs kept as static ints. Pass them to calls such as setImageResource or
 * ContextCompat.getDrawable, which need a Context to turn an ID into a drawable.
 */
package com.renvadex.game;

public abstract class DrawableRes2 {
    /**
     * The fields are static but not final, so no reader gets a compile-time copy. Each access
     * reads the current value, and an assignment anywhere changes it for every reader.
     */
    public static int bg_cc000000_r8 = 2131231162;
    public static int bg_color_21ab0b_r8 = 2131231195;
    public static int bg_color_e6ff5a9f_r16 = 2131231196;
    public static int bg_color_ff0038_r8 = 2131231198;
    public static int bg_color_ff5a9f_r8 = 2131231199;
    public static int bg_gradient_780eff_2c59ff_r8 = 2131231252;
    public static int bg_gradient_ff9000_ff6a00_r8 = 2131231256;
    public static int bg_round_ffffff_r8 = 2131231444;
    public static int bg_top_round_ffffff_r16 = 2131231548;
    public static int block_style = 2131231578;
    /**
     * An ID with no matching drawable makes the resource lookup throw Resources.NotFoundException
     * rather than return null.
     */
    public static int close_24 = 2131231870;
    public static int default_thumbnail = 2131231977;
    public static int etc_notice = 2131232062;
    public static int ic_game_chevron_down = 2131232421;
    public static int ic_game_chevron_up = 2131232422;
    public static int ic_game_kitties_back = 2131232423;
    public static int ic_game_kitties_food = 2131232424;
    public static int ic_game_mission = 2131232425;
    public static int ic_game_mission_11tto = 2131232426;
    public static int ic_game_mission_11tto_complete = 2131232427;
    public static int ic_game_mission_arrow = 2131232428;
    public static int ic_game_mission_close = 2131232429;
    public static int ic_game_mission_complete = 2131232430;
    public static int ic_game_mission_kitties = 2131232431;
    public static int ic_game_mission_kitties_complete = 2131232432;
    public static int ic_game_mission_martplus = 2131232433;
    public static int ico_down = 2131232808;
    public static int ico_keep = 2131232810;
    public static int ico_new = 2131232813;
    public static int ico_up = 2131232817;
}
