package com.skplanet.iam.data;

/**
 * Address of the IAM server for the chosen mode: the mode's host name ("iam", "alp-iam", "stg-iam",
 * "dev-iam") under the *.example domain, as the app's pay servers are named; runs and tests reach it
 * on this machine through the hosts file (scripts/standin.sh).
 */
public final class HostConfig {
    public static String hostName = "iam";
    public static String baseUrl = "https://iam.example";

    private HostConfig() {
    }

    public static void setHostName(String name) {
        hostName = name;
        baseUrl = "https://" + name + ".example";
    }
}
