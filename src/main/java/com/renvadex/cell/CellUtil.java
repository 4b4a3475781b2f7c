/*
 * Prepares cell JSON arrays for a GridListAdapter through static helpers. The build variants pass
 * through buildWithDefaults and buildInternal into CellDataFilter, together with the last item
 * already held by the adapter. applyActions uses CellDataFilter2 to split out hidden groups and
 * stores them on the adapter by name. filterList reorders through CellOrderHelper. applyStyles
 * sets span count and block layout from GridRangeCalculator. The static tag is written by every
 * buildInternal call and read by applyStyles, so styles use the tag of the most recent build.
 */
package com.renvadex.cell;

import com.renvadex.Mobile11stApplication;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.util.AppLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CellUtil {
    public static String tag;
    public static final CellUtil instance = new CellUtil();
    public static final int STABLE_FLAGS = 8;

    public static final JSONArray buildFromArray(JSONArray srcDataArray) {
        // Mask 48 is 16 plus 32, so debug comes from the application's debugEnabled flag and flag
        // is forced false. newTag and adapter are already passed as null here.
        return buildWithDefaults((String)null, srcDataArray, (String)null, (GridListAdapter)null, false, false, 48, (Object)null);
    }

    public static final JSONArray buildFromSource(String sourceTag, JSONArray srcDataArray) {
        // Mask 60 adds 4 and 8, which defaults newTag and adapter as well.
        return buildWithDefaults(sourceTag, srcDataArray, (String)null, (GridListAdapter)null, false, false, 60, (Object)null);
    }

    public static final JSONArray buildWithTag(String inputTag, JSONArray srcDataArray, String newTag) {
        return buildWithDefaults(inputTag, srcDataArray, newTag, (GridListAdapter)null, false, false, 56, (Object)null);
    }

    public static final JSONArray buildWithAction(String inputTag, JSONArray srcDataArray, String newTag, GridListAdapter adapter) {
        // Mask 48 leaves bit 8 clear, so the caller's adapter is kept.
        return buildWithDefaults(inputTag, srcDataArray, newTag, adapter, false, false, 48, (Object)null);
    }

    // Bits of defaultMask mark the arguments that take their default value
    public static JSONArray buildWithDefaults(String inputTag, JSONArray data, String newTag, GridListAdapter adapter, boolean debug, boolean flag, int defaultMask, Object marker) {
        // Bit 4 resets newTag, 8 resets adapter, 16 reads the debug flag and 32 clears flag. For
        // example, mask 56 keeps newTag but drops adapter.
        if ((defaultMask & 4) != 0) {
            newTag = null;
        }

        if ((defaultMask & 8) != 0) {
            adapter = null;
        }

        if ((defaultMask & 16) != 0) {
            debug = Mobile11stApplication.debugEnabled;
        }

        if ((defaultMask & 32) != 0) {
            flag = false;
        }

        return buildInternal(inputTag, data, newTag, adapter, debug, flag);
    }

    public static final JSONArray buildInternal(String inputTag, JSONArray data, String newTag, GridListAdapter adapter, boolean debug, boolean flag) {
        // The tag is overwritten on every call, even with null, and applyStyles later reads
        // whatever the last call left.
        tag = newTag;
        if (data == null) {
            data = new JSONArray();
        }

        GridListAdapter nonEmptyAdapter = adapter;
        // An adapter holding no items is treated as absent, so lastItem stays null. With 5 items,
        // lastItem is the entry at index 4, or null if that entry is not a JSONObject.
        if (adapter != null && adapter.getDataCount() <= 0) {
            nonEmptyAdapter = null;
        }

        JSONObject lastItem = null;
        if (nonEmptyAdapter != null && nonEmptyAdapter != null) {
            lastItem = nonEmptyAdapter.getData().optJSONObject(nonEmptyAdapter.getDataCount() - 1);
        }

        CellDataFilter filter = CellDataFilter.instance;
        return filter.filter(inputTag, data, lastItem, debug, flag);
    }

    public static final JSONArray applyActions(GridListAdapter gridListAdapter, JSONArray data) {
        if (data == null) {
            data = new JSONArray();
        }
        try {
            // Each non-empty hidden array is stored on the adapter under its key. A null adapter
            // means hidden groups are dropped while the visible data is still returned.
            CellDataFilter2.FilterResult filterResult = CellDataFilter2.instance.filterHiddenGroups(data);

            Set keyList = filterResult.getHiddenDataMap().entrySet();
            Iterator iterator = keyList.iterator();
            JSONArray jSONArray;
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();

                jSONArray = (JSONArray)entry.getValue();
                if (jSONArray != null && jSONArray.length() > 0 && gridListAdapter != null) gridListAdapter.putNamedArray( (String) entry.getKey(), jSONArray);
            }
            return filterResult.getReturnData();
        } catch (Exception e) {
            AppLog.logger.logError("CellUtil", e);
        }

        return data;
    }

    public static final JSONArray filterList(JSONArray data, List orderedKeys) {
        // Mask 4 forces hasMainTabDynamicData to false.
        return filterListWithDefaults(data, orderedKeys, false, 4, (Object)null);
    }

    public static final JSONArray filterList(JSONArray data, List orderedKeys, boolean hasMainTabDynamicData) {
        // Null keys return data unchanged. Null or empty data clears the caller's key list and
        // returns data as given, which may be null.
        if (orderedKeys == null) {
            return data;
        } else {
            JSONArray original = data;
            if (data != null && data.length() != 0) {
                return CellOrderHelper.instance.mergeOrdered(data, orderedKeys, hasMainTabDynamicData);
            } else {
                orderedKeys.clear();
                return original;
            }
        }
    }

    public static JSONArray filterListWithDefaults(JSONArray data, List orderedKeys, boolean hasMainTabDynamicData, int defaultMask, Object marker) {
        if ((defaultMask & 4) != 0) {
            hasMainTabDynamicData = false;
        }

        return filterList(data, orderedKeys, hasMainTabDynamicData);
    }

    public static final void applyStyles(GridListAdapter gridListAdapter) {
        if (gridListAdapter == null) return;

        JSONArray data = gridListAdapter.getData();
        GridRangeCalculator calculator = GridRangeCalculator.instance;
        GridRangeCalculator.GridFromToResult result = calculator.buildGridRanges(data, Mobile11stApplication.debugEnabled, tag);
        // The span count changes only for a positive column count, while the block range is always
        // applied.
        if (result.getColCount() > 0) gridListAdapter.setSpanCount(result.getColCount());
        gridListAdapter.setBlockLayout(result.getFrom(), result.getTo());
    }
}
