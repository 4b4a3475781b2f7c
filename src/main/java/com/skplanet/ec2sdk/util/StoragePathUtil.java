package com.skplanet.ec2sdk.util;

/** Where the chat SDK keeps its files: the chat pictures' folder (UrlHelper), or a name under it. */
public final class StoragePathUtil {
    private StoragePathUtil() {
    }

    public static String getStoragePath(String name) {
        return UrlHelper.getImageDir() + name;
    }
}
