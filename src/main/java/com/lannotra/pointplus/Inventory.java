package com.lannotra.pointplus;

/**
 * 광고 인벤토리 (잠금 화면, 카탈로그)
 */
public interface Inventory {
    enum Id {
        LOCK_SCREEN, CATALOG;

        /** 인벤토리 배열의 위치 */
        public int index() {
            return ordinal();
        }
    }

    InventoryInfo getInventoryInfo();

    void acquire();

    void acquireAndWait(long timeoutMillis, boolean shuffle);

    void release();
}
