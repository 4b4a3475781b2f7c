package com.quateren.aotp.lib.store;

import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;

import java.io.UnsupportedEncodingException;

import unnamed.AccountRecord;
import unnamed.DualKeyEntry;
import unnamed.ByteCodec;
import unnamed.CipherHelper;
import unnamed.SingleKeyEntry;
import unnamed.StatusLogger;

public final class LockManager {
    /**
     * Setting null disables the key transform; applyLock then only logs.
     */
    private DeviceLock deviceLock = new DefaultDeviceLock();

    public final void setDeviceLock(DeviceLock comp) {
        this.deviceLock = comp;
    }

    /**
     * Rewrites the stored key fields in place using the device key; the record is unchanged when
     * no DeviceLock is set.
     */
    public final void applyLock(AccountRecord record) throws OTPException {
        String s;
        if (deviceLock == null) {
            s = "DeviceLocking - No DeviceLock";
        } else {
            try {
                s = deviceLock.getKey();
            } catch (Exception e) {
                // Any failure to obtain the key, including a null key, is reported as error 41.
                throw Err.create(41, e);
            }

            if (s == null) {
                throw Err.create(41);
            }

            byte[] somePseudoKey;
            try {
                somePseudoKey = s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available in Java, so this branch is not reached in practice.
                throw Err.create(45);
            }

            if (record instanceof SingleKeyEntry) {
                // Keys are held in ByteCodec form, so they are decoded, transformed and
                // re-encoded.
                byte[] udk = ByteCodec.decode(record.get("UDK_"));
                byte[] newUdk = CipherHelper.process(udk, somePseudoKey);
                record.put("UDK_", ByteCodec.encode(newUdk));
            }

            if (record instanceof DualKeyEntry) {
                byte[] udka = ByteCodec.decode(record.get("UDKA"));
                byte[] udkb = ByteCodec.decode(record.get("UDKB"));
                udka = CipherHelper.process(udka, somePseudoKey);
                udkb = CipherHelper.process(udkb, somePseudoKey);
                record.put("UDKA", ByteCodec.encode(udka));
                record.put("UDKB", ByteCodec.encode(udkb));
            }
            s = "DeviceLocking - Locking/unlocking successful";
        }

        StatusLogger.log(s);
    }

    /**
     * Runs exactly the same transformation as applyLock.
     */
    public final void relock(AccountRecord record) throws OTPException {
        applyLock(record);
    }
}
