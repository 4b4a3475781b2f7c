// Stand-in for the Samsung Camera SDK (not served by any registry): the description of one filter.
package com.samsung.android.sdk.camera.filter;

/** A filter's package, name and type (0 single, 1 as the provider's type text maps it). */
public class SCameraFilterInfo {
    private final String mPackageName;
    private final String mName;
    private final int mType;

    protected SCameraFilterInfo(String packageName, String name, int type) {
        mPackageName = packageName;
        mName = name;
        mType = type;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }
}
