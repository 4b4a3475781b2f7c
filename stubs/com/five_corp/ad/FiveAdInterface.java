// Stand-in for the FIVE ad SDK (not served by any registry here): an ad slot.
package com.five_corp.ad;

public interface FiveAdInterface {
    FiveAdState getState();
}
