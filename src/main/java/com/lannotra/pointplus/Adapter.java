/*
 * Declares the calls the SDK makes into the app: reading the user profile, pushing manager,
 * inventory and ad updates, playing video and reporting errors.
 */
package com.lannotra.pointplus;

import android.net.Uri;

/**
 * SDK 가 앱에 묻고 알리는 창구
 */
public interface Adapter {
    enum Error {
        NETWORK(1), HEARTBEAT(2), KILL(3), UNKNOWN(0);

        public final int value;

        Error(int value) {
            this.value = value;
        }

        /** 모르는 값은 UNKNOWN */
        public static Error getInstance(int value) {
            // Unmatched codes map to UNKNOWN, whose own value is 0, so 0 and 9 give the same
            // result.
            for (Error error : values()) if (error.value == value) return error;
            return UNKNOWN;
        }
    }

    UserProfile getUserProfile();

    void updateManagerInfo(ManagerInfo managerInfo);

    void updateInventoryInfo(InventoryInfo inventoryInfo);

    void updateAdInfo(InventoryInfo inventoryInfo, AdInfo adInfo);

    void playVideo(Ad ad, Uri uri);

    void onError(Error error, Inventory inventory, Ad ad);
}
