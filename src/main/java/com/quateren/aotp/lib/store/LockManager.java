/*
 * Rewrites the key attributes of a Card with a device-bound key. applyLock fetches a string from
 * the current DeviceLock, turns it into UTF-8 bytes and passes each Base64 key attribute through
 * Camouflage.apply before storing it back, and relock is simply another call to applyLock.
 * Failures to get the key become OTPException through Err.create, and every call that completes
 * ends with a status log line.
 */
package com.quateren.aotp.lib.store;

import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;

import java.io.UnsupportedEncodingException;

import com.quateren.base.crypto.android.Base64Util;

import unnamed.Camouflage;
import unnamed.Card;
import unnamed.StatusLogger;

public final class LockManager {
    /**
     * A DefaultDeviceLock is in place from the start; setDeviceLock can replace it, including with
     * null.
     */
    private DeviceLock deviceLock = new DefaultDeviceLock();

    public final void setDeviceLock(DeviceLock comp) {
        this.deviceLock = comp;
    }

    public final void applyLock(Card record) throws OTPException {
        String s;
        // With no DeviceLock the record is left untouched and only the log message records the
        // fact.
        if (deviceLock == null) {
            s = "DeviceLocking - No DeviceLock";
        } else {
            try {
                s = deviceLock.getKey();
            } catch (Exception e) {
                throw Err.create(41, e);
            }

            if (s == null) {
                throw Err.create(41);
            }

            byte[] somePseudoKey;
            try {
                somePseudoKey = s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw Err.create(45);
            }

            if (record.getAttribute("UDK_") != null) {
                // Keys are held in Base64 form, so they are decoded, transformed and
                // re-encoded.
                byte[] udk = Base64Util.decode(record.getAttribute("UDK_"));
                byte[] newUdk = Camouflage.apply(udk, somePseudoKey);
                record.setAttribute("UDK_", new String(Base64Util.encode(newUdk)));
            }

            // UDKA and UDKB are handled as a pair: UDKB is read only when UDKA is present.
            if (record.getAttribute("UDKA") != null) {
                byte[] udka = Base64Util.decode(record.getAttribute("UDKA"));
                byte[] udkb = Base64Util.decode(record.getAttribute("UDKB"));
                udka = Camouflage.apply(udka, somePseudoKey);
                udkb = Camouflage.apply(udkb, somePseudoKey);
                record.setAttribute("UDKA", new String(Base64Util.encode(udka)));
                record.setAttribute("UDKB", new String(Base64Util.encode(udkb)));
            }
            s = "DeviceLocking - Locking/unlocking successful";
        }

        StatusLogger.log(s);
    }

    public final void relock(Card record) throws OTPException {
        applyLock(record);
    }
}
