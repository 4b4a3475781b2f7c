/*
 * String resource IDs kept as static ints. They are IDs, not text, so read them with getString or
 * a similar lookup first.
 */
package com.renvadex.game;

public abstract class StringRes2 {
    public static int eleventto_achieve_1 = 2131951619;
    public static int eleventto_achieve_2 = 2131951620;
    public static int eleventto_discovery = 2131951621;
    public static int kitties_food_find_counter = 2131951629;
    public static int kitties_food_find_discovery = 2131951630;
    public static int opendeal_reward_1p = 2131951652;
    public static int opendeal_reward_2p = 2131951653;
    public static int opendeal_reward_4p = 2131951654;

}
