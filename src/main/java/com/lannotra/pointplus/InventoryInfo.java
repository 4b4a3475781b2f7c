package com.lannotra.pointplus;

/**
 * 인벤토리의 현재 광고 목록
 */
public class InventoryInfo {
    public Inventory.Id id;
    public Ad[] ads;
}
