// Stand-in for the FIVE ad SDK (not served by any registry here): ad formats.
package com.five_corp.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT
}
