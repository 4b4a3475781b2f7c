/*
 * Static entry point for rendering structured chat messages into a parent view group. init must be
 * called first, because it stores the context that every converter uses and initializes the
 * property registry. createView renders a template by view type, createInternalView renders
 * attributes the caller has already parsed, and bindView parses markup and redraws it with the
 * view cache off. Each call builds a fresh converter bound to the given parent and message UUID.
 * hashCode runs a conversion with no context and returns the MD5 hex of the converter's
 * accumulated hash string.
 */
package com.skplanet.ec2sdk.cux;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skplanet.ec2sdk.data.chat.Chat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ti.AttributeParser;
import ti.AttributeSource;

import vh.ImageSender;

/**
 * <p/>
 * 모듈의 외부 접속 지점.
 * <p/>
 * 채팅 메시지를 JSON 형태로 입력해야 한다.
 */

public class CuxStructedView {

    /**
     * Shared by all converters and null until init runs. While it is null, convert returns true
     * without drawing anything, and the private bindView throws.
     */
    private static Context context;

    public static void init(Context _context) {
        context = _context;
        CuxStructuredViewProperty.init();
    }

    public static void setOnCallback(ImageSender.Callback callback) {
        CuxStructuredViewPropertyBase.setOnCallback(callback);
    }

    /**
     * Returns true in every case and appends rather than replaces, so each failed step adds
     * another notice line.
     */
    public static Boolean createUnSupportView(ViewGroup parent) {
        TextView unSupportView = new TextView(parent.getContext());
        unSupportView.setText("지원하지 않는 메시지 입니다.");
        parent.addView(unSupportView);

        return true;
    }

    /**
     * A view type with no template source makes findViewType throw, and this method returns false.
     */
    public static Boolean createView(Chat msg, ViewGroup parent, int viewType, boolean forcerefresh) {
        AttributeSource properties = null;
        try {
            properties = findViewType(viewType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        CuxStructuredViewConverter converter = new CuxStructuredViewConverter(context, parent);
        converter.setUUID(msg.uuid);
        converter.setViewType(viewType);

        return converter.convert(properties, true);
    }

    /**
     * Empty markup returns false, and any Exception raised while parsing or binding is swallowed
     * and also gives false.
     */
    public static Boolean bindView(ViewGroup parent, String json, String uuid, int viewType, boolean forcerefresh) {
        try {
            if (TextUtils.isEmpty(json))
                return false;

            AttributeSource properties = AttributeParser.parse(json).asSource();
            return bindView(parent, properties, uuid, viewType, forcerefresh);

        } catch (Exception e) {
        }

        return false;
    }

    /**
     * The converter has no context and no parent, so convert parses the markup and stops before
     * building views; the result is the MD5 of whatever hash text the converter collected.
     */
    static String hashCode(String json) {
        CuxStructuredViewConverter converter = new CuxStructuredViewConverter(null);
        try {
            converter.convert(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5(converter.getHashCode());
    }

    public static Boolean createInternalView(Chat msg, ViewGroup parent, int viewType, AttributeSource properties) {
        CuxStructuredViewConverter converter = new CuxStructuredViewConverter(context, parent);
        converter.setUUID(msg.uuid);
        converter.setViewType(viewType);
        return converter.convert(properties, true);
    }

    /**
     * Produces lowercase hex with two characters per byte, high nibble first: the byte 0xA3
     * becomes "a3", so a 16-byte MD5 gives 32 characters. The input is encoded with the platform
     * default charset, and the method returns null if MD5 is unavailable.
     */
    private static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            int length = messageDigest.length;
            StringBuilder hexString = new StringBuilder(length << 1);
            for (int i = 0; i < length; i++) {
                hexString.append(Character.forDigit((messageDigest[i] & 0xF0) >> 4, 16));
                hexString.append(Character.forDigit(messageDigest[i] & 0x0F, 16));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Throwing on an empty template lets createView treat an unknown view type as a failure.
     */
    private static AttributeSource findViewType(int viewType) throws Exception {
        String viewTypeString = CuxStructuredViewTemplate.getSource(viewType);
        if (TextUtils.isEmpty(viewTypeString))
            throw new Exception("");

        return AttributeParser.parse(viewTypeString).asSource();
    }

    /**
     * ExceptionInInitializerError is an Error rather than an Exception, so the catch in the public
     * bindView doesn't stop it and it reaches the caller.
     */
    private static Boolean bindView(ViewGroup parent, AttributeSource properties, String uuid, int viewType, boolean forcerefresh) throws Exception {
        if (context == null) {
            throw new ExceptionInInitializerError();
        }

        CuxStructuredViewConverter converter = new CuxStructuredViewConverter(context, parent);
        converter.setUUID(uuid);
        converter.setViewType(viewType);
        converter.setViewCacheEnabled(false);

        // Expandable state acts once per message. A stored enable flag for this UUID, or a forced
        // refresh, clears the enable flag and marks the view type as loaded. Only a forced refresh
        // also sets the load flag.
        if (converter.isExpandableEnabled() || forcerefresh) {
            if (forcerefresh) {
                converter.setExpandableLoad(true);
            }

            converter.setExpandableEnabled(false);
            converter.setExpandableLoaded(true);
            converter.setViewCacheEnabled(false);
        }

        return converter.convert(properties);
    }
}
