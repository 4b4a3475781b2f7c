// Stand-in for the Samsung Camera SDK (not served by any registry): the filter manager's contract.
package com.samsung.android.sdk.camera.filter;

import android.content.Context;

import java.util.List;

/** Lists the filters on the device and creates them; the implementation reads the filter provider. */
public abstract class SCameraFilterManager {
    protected final Context mContext;

    protected SCameraFilterManager(Context context) {
        mContext = context;
    }

    public abstract List<SCameraFilterInfo> getAvailableFilters();

    public abstract List<SCameraFilterInfo> getAvailableFilters(String packageName);

    public abstract List<SCameraFilterInfo> getAvailableFilters(int filterType);

    public abstract List<SCameraFilterInfo> getAvailableFilters(String packageName, int filterType);

    public abstract SCameraFilter createFilter(SCameraFilterInfo filterInfo);

    public abstract SCameraFilter createFilter(String packageName, String filterName);
}
