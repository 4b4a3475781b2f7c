/*
 * Assigns small integer view-type ids to structured template sources and keeps each source with
 * its flags, so a type id can later be mapped back to the template it stands for. getViewType runs
 * getFlags and, for a non-empty source, add, which keys the source through
 * CuxStructedView.hashCode and hands out the next id from a counter starting at 1. Two static maps
 * hold this shared state: key to id, and id to TemplateInfo, each guarded by its own lock.
 */
package com.skplanet.ec2sdk.cux;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import zh.ChatType;

public class CuxStructuredViewTemplate {

    public static final int NOT_VIEW = 0;

    public static final int POSTBACK = 1<<2;

    public static final int SETTING_SCROLL_LOCK = 1<<4;
    public static final int SETTING_QUICKREPLIES = 1<<5;
    public static final int SETTING_KEYPAD = 1<<6;
    public static final int SETTING_TERMINATE = 1<<7;
    public static final int SETTING_TOAST = 1<<8;
    public static final int SETTING_MASK = SETTING_SCROLL_LOCK | SETTING_QUICKREPLIES | SETTING_KEYPAD |
            SETTING_TERMINATE | SETTING_TOAST;
    /**
     * Postback bit 4 overlaps none of the setting bits, so SETTING equals SETTING_MASK,
     * 16+32+64+128+256 = 496.
     */
    public static final int SETTING = SETTING_MASK & ~(POSTBACK);

    public static final int GENERAL_HORIZON = 1<<9;
    public static final int GENERAL_RESERVE = 1<<10;
    public static final int GENERAL_MASK = GENERAL_HORIZON | GENERAL_RESERVE;
    public static final int GENERAL = GENERAL_MASK & ~(POSTBACK);

    public static final int defaultDynamicViewId = 0;

    private static final LinkedHashMap<String, Integer> sDynamicViewType = new LinkedHashMap<>();
    private static final LinkedHashMap<Integer, TemplateInfo> sDynamicViewTemplate = new LinkedHashMap<>();
    private static int mCurrentTypeId = 1;

    public static int getFlags(String source) {
        if (TextUtils.isEmpty(source)) return NOT_VIEW;

        // A non-empty source always gets GENERAL, 512 | 1024 = 1536; an empty or null one gets
        // NOT_VIEW.
        int templateFlagMask = 0;
        return templateFlagMask | GENERAL;
    }

    public static int from(int type) {
        // Both flag checks test the original type, so a type that is both postback and scrap loses
        // 100000 and then 10000 before the template ordinal and a further 10000 are subtracted.
        int viewType = ChatType.isPostbackType(type) ? type - 100000 : type;
        viewType = ChatType.isScrapType(type) ? viewType - 10000 : viewType;
        return viewType - ChatType.STRUCTURED_TEMPLATE.ordinal() - 10000;
    }

    public static int getViewType(String source) {
        int flags = getFlags(source);
        // With getFlags as written, a non-empty source always registers here, and an empty one
        // falls through every check to -1.
        if ((flags & GENERAL_MASK) != NOT_VIEW) return add(source);
        if ((flags & POSTBACK) != NOT_VIEW) return NOT_VIEW;
        if ((flags & SETTING_MASK) != NOT_VIEW) return 0;
        return -1;
    }

    public static Boolean hasHorizon(int type) {
        TemplateInfo templateInfo = get(type);
        return templateInfo != null && (templateInfo.viewFlags & GENERAL_MASK) == GENERAL_HORIZON;
    }

    public static int add(String source) {
        String key = CuxStructedView.hashCode(source);
        // A source whose key is already stored gets its existing id back, so repeated templates
        // share one view type.
        if (get(key) == null) {
            put(key, mCurrentTypeId++);
            put(get(key), new TemplateInfo(source));
        }
        return get(key);
    }

    private static void put(String key, int viewId) {
        synchronized (sDynamicViewType) {
            sDynamicViewType.put(key, viewId);
        }
    }

    private static Integer get(String key) {
        synchronized (sDynamicViewType) {
            return sDynamicViewType.get(key);
        }
    }

    private static void put(int viewId, TemplateInfo templateInfo) {
        synchronized (sDynamicViewTemplate) {
            sDynamicViewTemplate.put(viewId, templateInfo);
        }
    }

    static String getSource(int type){
        TemplateInfo info = get(type);
        // An unknown id yields an empty string rather than null.
        return info != null ? info.getSource() : "";
    }

    public static TemplateInfo get(int type) {
        synchronized (sDynamicViewTemplate) {
            return sDynamicViewTemplate.get(type);
        }
    }

    private static class TemplateInfo {
        String source;
        int viewFlags;

        TemplateInfo(String source) {
            this.source = source;
            this.viewFlags = getFlags(source);
        }

        public String getSource() {
            return source == null ? "" : source;
        }
    }
}
