/*
 * Holds the state each converter works with: UUID, view type, a weak parent, a name-to-view-ID
 * map, a hash text and a view-cache flag. Two static maps are shared across all instances. Saved
 * values are keyed by UUID plus view ID, and expandable flags by UUID plus "_enable" or "_load",
 * or by view type plus "_loaded". The image-sender callback is also static and is set through
 * CuxStructedView.setOnCallback.
 */
package com.skplanet.ec2sdk.cux;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.IdRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ti.AttributeSource;
import ti.AttributeValue;

import vh.ImageSender;

public class CuxStructuredViewPropertyBase {

    @IdRes
    int mID;

    String mUuid;
    /**
     * Must be set before getViewType is called, because toString on a null value throws.
     */
    Integer mViewType;

    WeakReference<ViewGroup> mParent;

    /**
     * Maps a name to a view ID; getEditValues uses it to read EditText contents.
     */
    HashMap<String, Integer> mIDs;

    public static final int BaseScreenSize = 1080;
    public static final int MaxExpandableSize = 4;
    Boolean mExpandableEnabled = false;

    /**
     * Static and created on first use, so values persist across converters and messages; nothing
     * in this class removes entries.
     */
    static ConcurrentHashMap<String, Object> mSavedValues;
    static ConcurrentHashMap<String, Boolean> mExpandableValues;
    private boolean mViewCache;
    private String mHashCode;

    private ConcurrentHashMap<String, Object> getSavedValue() {
        if (mSavedValues == null)
            mSavedValues = new ConcurrentHashMap<>();

        return mSavedValues;
    }

    private ConcurrentHashMap<String, Boolean> getExpandableValue() {
        if (mExpandableValues == null)
            mExpandableValues = new ConcurrentHashMap<>();

        return mExpandableValues;
    }

    static void setOnCallback(ImageSender.Callback callback) {
        mCallback = callback;
    }

    static ImageSender.Callback mCallback;

    public CuxStructuredViewPropertyBase() {
        mIDs = new HashMap<>();
        mID = 1;
        mViewCache = false; // 기본값은 메시지가 추가됨 때마다. view가 추가되어야함. 사용자 최대한 컨트롤 하도록.
        mHashCode = "";
    }

    /**
     * For UUID "abc" the key is "abc_enable". An empty UUID or a missing key reads as false.
     */
    boolean isExpandableEnabled() {
        if (getUUID().isEmpty()) {
            return false;
        }

        if (!getExpandableValue().containsKey(getUUID() + "_enable")) {
            return false;
        }

        return getExpandableValue().get(getUUID() + "_enable");
    }

    boolean isExpandableLoad() {
        if (getUUID().isEmpty()) {
            return false;
        }

        if (!getExpandableValue().containsKey(getUUID() + "_load")) {
            return false;
        }

        return getExpandableValue().get(getUUID() + "_load");
    }

    /**
     * Keyed by view type rather than UUID, so one flag covers every message of that type; view
     * type 7 uses "7_loaded".
     */
    boolean isExpandableLoaded() {
        if (getViewType().isEmpty()) {
            return false;
        }

        if (!getExpandableValue().containsKey(getViewType() + "_loaded")) {
            return false;
        }

        return getExpandableValue().get(getViewType() + "_loaded");
    }

    void setUUID(String uuid) {
        mUuid = uuid;
    }

    void setViewType(Integer viewType) {
        mViewType = viewType;
    }

    /**
     * With an empty UUID the write is ignored, so the matching getter keeps returning false.
     */
    void setExpandableEnabled(boolean isEnabled) {
        if (getUUID().isEmpty()) {
            return;
        }

        getExpandableValue().put(getUUID() + "_enable", isEnabled);
    }

    void setExpandableLoad(boolean isLoad) {
        if (getUUID().isEmpty()) {
            return;
        }

        getExpandableValue().put(getUUID() + "_load", isLoad);
    }

    void setExpandableLoaded(boolean isLoaded) {
        if (getViewType().isEmpty()) {
            return;
        }

        getExpandableValue().put(getViewType() + "_loaded", isLoaded);
    }

    /**
     * Accumulated by appendHash; starts empty for each converter.
     */
    public String getHashCode()
    {
        return mHashCode;
    }

    boolean isViewCacheEnabled() {
        return mViewCache;
    }
    void setViewCacheEnabled(boolean viewCache) {
        mViewCache = viewCache;
    }

    /**
     * A null UUID reads as an empty string, which the expandable and saved-value methods treat as
     * no key.
     */
    protected String getUUID() {
        return TextUtils.isEmpty(mUuid) ? "" : mUuid;
    }

    protected List<String> getUUIDList() {
        List<String> list = new ArrayList<>();
        list.add(!TextUtils.isEmpty(mUuid) ? mUuid : "");
        return list;
    }

    protected String getViewType() {
        return mViewType.toString();
    }

    protected View findViewById(int id) {
        if(mParent.get() == null)
            return null;

        return mParent.get().findViewById(id);
    }

    /**
     * The key is the UUID with the view ID appended, so "abc" and 12 give "abc12". Nothing is
     * stored without a UUID.
     */
    void setValueById(int id, Object value) {
        if (TextUtils.isEmpty(getUUID()))
            return;

        getSavedValue().put(getUUID() + id, value);
    }

    <T> T getValueById(int id, Class<T> t) {
        // A stored value of another type is dropped by the ignored ClassCastException. A missing
        // value then defaults to "" for String and 0 for Integer, and to null for any other type.
        T obj = null;

        try {
            obj = t.cast(getSavedValue().get(getUUID() + id));
        }
        catch (ClassCastException ignore)
        {
        }

        if (t == String.class) {
            return (obj == null) ? t.cast("") : obj;
        }

        if (t == Integer.class && obj == null) {
            return t.cast(0);
        }

        return obj;
    }

    /**
     * Copies every key, overwriting existing ones. appendProperty below adds only keys the base
     * lacks.
     */
    void addProperty(AttributeSource baseProperty, AttributeSource addProperty) throws Exception
    {
        if(addProperty == null) return;
        for(String key : (List<String>) addProperty.keys()) {
            baseProperty.put(key, addProperty.get(key));
        }
    }

    void appendProperty(AttributeSource baseProperty, AttributeSource addProperty) throws Exception
    {
        if(addProperty == null) return;
        for(String key : (List<String>) addProperty.keys()) {
            if(!baseProperty.has(key))
                baseProperty.add(key, addProperty.get(key));
        }
    }

    /**
     * Non-empty strings and attribute values are appended with a "|" after each, so "a" then "b"
     * gives "a|b|"; other types and empty text are ignored.
     */
    void appendHash(Object value) {
        if(value instanceof String)
        {
            if(!TextUtils.isEmpty((String)value))
                mHashCode += value + "|";

            return;
        }

        if(value instanceof AttributeValue)
        {
            if(!TextUtils.isEmpty(value.toString()))
                mHashCode += value + "|";

            return;
        }
    }

    /**
     * Collects the text of each mapped EditText under its name; IDs that resolve to no view or to
     * another view type are skipped. An exception ends the loop and returns what was gathered so
     * far.
     */
    AttributeSource getEditValues() {

        AttributeSource table = new AttributeSource();

        try {
            for (String key : mIDs.keySet()) {
                View tempView = findViewById(mIDs.get(key));

                if (tempView instanceof EditText) {
                    EditText et = (EditText) tempView;
                    table.addProperty(key, et.getText().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return table;
    }
}
