// Stand-in for the Samsung Camera SDK (not served by any registry): the native filter engine.
// The engine is a device library that this host does not have: it holds the chosen filter and
// parameters, and processing gives no image (null; no output file), as with no engine loaded.
package com.samsung.android.sdk.camera.impl.filter;

import android.graphics.Bitmap;
import android.media.Image;

import com.samsung.android.sdk.camera.filter.SCameraFilterInfo;

public class CameraFilterContextImpl {
    private boolean mInitialized;
    private SCameraFilterInfo mFilterInfo;
    private String mParameters;

    public void initialize() {
        mInitialized = true;
    }

    public void deinitialize() {
        if (!mInitialized) {
            throw new IllegalStateException("filter context is not initialized");
        }
        mInitialized = false;
    }

    public void setFilter(SCameraFilterInfo filterInfo, String parameters) {
        mFilterInfo = filterInfo;
        mParameters = parameters;
    }

    public Bitmap processImage(Bitmap input) {
        return null;
    }

    public Image processImage(Image input) {
        return null;
    }

    public void processImage(String inputPath, String outputPath) {
    }
}
