/*
 * Layout resource IDs kept as static ints.
 */
package com.renvadex.game;

public abstract class LayoutRes2 {
    public static int activity_game = 2131558432;
    public static int ex_ad_activity = 2131559704;
    public static int game_mission_floating = 2131559756;
    public static int layout_game_kitties_mission_counter_popup = 2131559818;
    /**
     * The inflate methods of the dialog and pager bindings load this layout and
     * layout_game_search_mission_pager. The item binding has no inflate method.
     */
    public static int layout_game_search_mission_dialog = 2131559819;
    public static int layout_game_search_mission_item = 2131559820;
    public static int layout_game_search_mission_pager = 2131559821;
}
