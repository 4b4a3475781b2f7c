/*
 * Holds one option entry as public fields: its type, sort position, component count, the JSON used
 * for option calculation and, optionally, the option's raw JSON.
 */
package com.renvadex.subfragment.product.celloption;

import org.json.JSONObject;

public class CellOption {
    /** 옵션 타입 */
    public int optionType;
    /** 옵션 정렬순서 */
    public int sortOrder;
    /** 옵션 구성수 */
    public int optionCount;
    /** 옵션계산 정보 */
    public JSONObject calcOptInfo;
    /** 원래 옵션의 정보 */
    public JSONObject optionInfo;

    /**
     * Leaves optionInfo null; use the five-argument constructor when the raw option JSON is
     * needed.
     */
    public CellOption(int optionType, int sortOrder, int optionCount, JSONObject calcOptInfo) {
        this(optionType, sortOrder, optionCount, calcOptInfo, null);
    }

    public CellOption(int optionType, int sortOrder, int optionCount, JSONObject calcOptInfo, JSONObject optionInfo) {
        this.optionType = optionType;
        this.sortOrder = sortOrder;
        this.optionCount = optionCount;
        this.calcOptInfo = calcOptInfo;
        this.optionInfo = optionInfo;
    }
}
