/*
 * Holds three font ids that rise in line order, not alphabetical order.
 */
package com.renvadex;

public abstract class FontResources {

    public static int renvadex_gothic = 2131296256;
    public static int outfit_bold = 2131296257;
    public static int outfit_regular = 2131296258;
}
