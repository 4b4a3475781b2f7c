package com.skplanet.iam.data;

/**
 * Address of the IAM server for the chosen mode. The server root is the setting "iam.server"
 * (this machine by default); the mode's host name is the first path segment under it.
 */
public final class HostConfig {
    private static final String SERVER = System.getProperty("iam.server", "http://127.0.0.1:8080");
    public static String hostName = "iam";
    public static String baseUrl = SERVER + "/" + hostName;

    private HostConfig() {
    }

    public static void setHostName(String name) {
        hostName = name;
        baseUrl = SERVER + "/" + name;
    }
}
