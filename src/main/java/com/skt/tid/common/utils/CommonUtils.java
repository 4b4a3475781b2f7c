/*
 * Stateless static helpers for stream reading, local address lookup, timestamps, app version
 * lookup and JSON output, usable in any order. Apart from readStream, they return fallbacks ("No
 * IP Address", an empty string, null) instead of throwing.
 */
package com.skt.tid.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class CommonUtils {

    /**
     * Reads to the end of the stream in 1024-char chunks, decoding with the platform default
     * charset; the reader is not closed here, so the caller still owns and must close the stream.
     */
    public static final String readStream(InputStream stream) throws IOException {

        if (stream != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            char[] tmp = new char[1024];
            StringBuilder builder = new StringBuilder();
            int numRead = 0;
            while ((numRead = br.read(tmp)) != -1) {
                builder.append(tmp, 0, numRead);
            }

            final String s = builder.toString();
            return s;
        } else {
            throw new IOException("Input stream must not be null");

        }
    }


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order; IPv6 addresses
     * are passed over.
     */
    public static final String getLocalIpAddress() {
        try {
            Iterator<NetworkInterface> networkInterfaces = CollectionsKt.iterator(NetworkInterface.getNetworkInterfaces());
            while (networkInterfaces.hasNext()) {
                NetworkInterface networkInterface = networkInterfaces.next();
                Iterator addresses = CollectionsKt.iterator(networkInterface.getInetAddresses());

                while (addresses.hasNext()) {

                    InetAddress inetAdd = (InetAddress) addresses.next();
                    if (!inetAdd.isLoopbackAddress() && inetAdd instanceof Inet4Address) {

                        String ipAddress = inetAdd.getHostAddress();

                        if (ipAddress == null) {
                            ipAddress = "No IP Address";
                        }
                        return ipAddress;
                    }

                }
            }
        } catch (Exception e) {

        }
        // Reached when no address qualifies or when enumeration throws, since the empty catch
        // swallows the error.
        return "No IP Address";
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String getCurrentTimestamp() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across threads; the device default time zone is used.
        return (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")).format(new Date());
    }

    public static final String getAppVersionName(Context context, String packageName) {
        String appVersion = "";

        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Both a missing package and a null versionName yield the empty string, so callers never
        // get null.
        return appVersion == null ? "" : appVersion;
    }

    public static final String toJson2(Object object) {

        try {
            // HTML escaping is off, so characters such as <, > and = appear literally; any failure
            // is logged and null is returned.
            Gson gs = (new GsonBuilder()).disableHtmlEscaping().create();
            return gs.toJson(object);

        } catch (Exception e) {
            Logger.instance.error("CommonUtils", e.getMessage());

        }
        return null;
    }
}
