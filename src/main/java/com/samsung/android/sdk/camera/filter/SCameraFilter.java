package com.samsung.android.sdk.camera.filter;

import android.graphics.Bitmap;
import android.media.Image;
import android.util.Range;

import com.samsung.android.sdk.camera.impl.filter.CameraFilterContextImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * A generic camera filter class.
 */
public abstract class SCameraFilter {

    private SCameraFilterInfo mFilterInfo = null;

    protected Hashtable<String, Number> mFilterParameterMap = new Hashtable<String, Number>();
    protected ArrayList<FilterParameterInfo> mFilterParameterInfoList = new ArrayList<FilterParameterInfo>();
    protected CameraFilterContextImpl mFilterContext = null;

    protected SCameraFilter (SCameraFilterInfo filterInfo) {
        mFilterInfo = filterInfo;
    }

    /**
     * Return the filter information
     * @return Returns the filter information
     */
    public SCameraFilterInfo getInfo() {
        return mFilterInfo;
    }

    /**
     * Adjust filter parameter value.
     * @param key This is the filter parameter key.
     * @param value This is the value for filter parameter key specified.
     */
    public void setParameter(String key, Number value) {
        if (key == null)
            throw new NullPointerException("key must not be null");
        if (value == null)
            throw new NullPointerException("value must not be null");
        // Only Integer is accepted. A Long or Short is rejected even when its value is inside the
        // range.
        if (!(value instanceof Integer)) {
            throw new IllegalArgumentException("invalid data type of value ");
        }
        // With no declared parameters, every key is reported as invalid before the search.
        if (mFilterParameterInfoList.size() <= 0)
            throw new IllegalArgumentException("invalid key");

        boolean isFound = false;
        Iterator<FilterParameterInfo> iter = mFilterParameterInfoList.iterator();
        while (iter.hasNext()) {
            FilterParameterInfo info = iter.next();
            if (info.mParameterName.equals(key)) {
                // Range.contains is inclusive at both ends, so for a range of [0, 100] both 0 and
                // 100 are accepted. A rejected value leaves any earlier value for the key
                // unchanged.
                if (info.mParameterRange.contains(value.intValue())) {
                    mFilterParameterMap.put(key, value);
                } else {
                    throw new IllegalArgumentException("invalid range of value ");
                }
                isFound = true;
                break;
            } else {
                isFound = false;
            }
        }
        if (!isFound)
            throw new IllegalArgumentException("invalid key");
    }

    /**
     * Return the value for filter parameter key specified.
     * @param key This is the filter parameter key.
     * @return Returns the value for given Filter parameter key.
     */
    public Number getParameter(String key) {
        if (key == null)
            throw new NullPointerException("key must not be null");
        if (mFilterParameterInfoList.size() <= 0)
            throw new IllegalArgumentException("invalid key");

        Iterator<FilterParameterInfo> iter = mFilterParameterInfoList.iterator();
        while (iter.hasNext()) {
            FilterParameterInfo info = iter.next();
            if (info.mParameterName.equals(key))
                return mFilterParameterMap.get(key);
        }

        throw new IllegalArgumentException("invalid key");
    }

    /**
     * Return all parameters of image filter in comma separated list in the form of key=value
     *
     * @return image filter parameters which includes key = value pairs separated by comma, or null if none are set.
     * @see #setParameter(java.lang.String, java.lang.Number)
     * @see #getParameter(java.lang.String)
     */
    public String getParameters() {
        // The map holds only keys set through setParameter. With none set, null is returned and
        // passed on to setFilter.
        if (mFilterParameterMap.size() > 0) {
            StringBuilder string = new StringBuilder();
            // Hashtable iteration order is unspecified. Two set keys may come out as "a=1,b=2" or
            // "b=2,a=1".
            Iterator<Map.Entry<String, Number>> iter = mFilterParameterMap.entrySet().iterator();
            boolean isLeft = iter.hasNext();
            while (isLeft) {
                Map.Entry<String, Number> entry = iter.next();
                string.append(entry.getKey());
                string.append("=");
                string.append(entry.getValue().toString());
                isLeft = iter.hasNext();

                // A comma goes only between entries, never after the last one.
                if (isLeft)
                    string.append(",");
            }
            return string.toString();
        }
        return null;
    }

    /**
     * Apply specified filter to given input image and provides the output image
     *
     * @param input input bitmap image on which filter is to be applied
     * @see Bitmap
     * @see #processImage(String, String)
     * @see #processImage(Image)
     * @return processed output image resulting from processing of input image with opted filter
     */
    public synchronized Bitmap processImage(Bitmap input) {
        // This stays null when no filter context has been assigned.
        Bitmap out = null;
        if (mFilterContext != null) {
            // The current parameters are pushed to the shared context on every call, just before
            // processing. Because the method is synchronized, another call on this filter cannot
            // change them in between.
            mFilterContext.setFilter(mFilterInfo, getParameters());
            out = mFilterContext.processImage(input);
        }
        return out;
    }

    /**
     * Apply specified filter to given input image and provides the output image
     * @param inputPath input image path on which filter is to be applied
     * @param outputPath output image path after processing input image
     * @see #processImage(android.graphics.Bitmap)
     * @see #processImage(android.media.Image)
     */
    public synchronized void processImage(String inputPath, String outputPath) {
        // Without a filter context this does nothing and writes no output file.
        if (mFilterContext != null) {
            mFilterContext.setFilter(mFilterInfo, getParameters());
            mFilterContext.processImage(inputPath, outputPath);
        }
    }

    /**
     * Apply specified filter to given input image and provides the output image
     *
     * @param input input image on which filter is to be applied
     * @see Image
     * @see #processImage(android.graphics.Bitmap)
     * @see #processImage(String, String)
     * @return processed output image resulting from processing of input image with opted filter
     */
    public synchronized Image processImage(Image input) {
        Image out = null;
        if (mFilterContext != null) {
            mFilterContext.setFilter(mFilterInfo, getParameters());
            out = mFilterContext.processImage(input);
        }
        return out;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            mFilterParameterMap.clear();
            mFilterParameterInfoList.clear();
        } finally {
            super.finalize();
        }
    }

    /**
     * This describes one parameter the filter accepts. setParameter checks both the key name and
     * the range against it.
     */
    public static class FilterParameterInfo {
        final public String mParameterName;
        final public Range<Integer> mParameterRange;
        final public Integer mParameterDefault;

        public FilterParameterInfo(final String key, final Range<Integer> range, final Integer defaultValue) {
            mParameterName = key;
            mParameterRange = range;
            mParameterDefault = defaultValue;
        }
    }
}
