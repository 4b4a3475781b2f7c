package com.lannotra.pointplus;

/**
 * SDK 상태: 버전과 인벤토리 목록
 */
public class ManagerInfo {
    public static final String version = "1.0";

    public Inventory[] inventories;
}
