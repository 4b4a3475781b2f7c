/*
 * Shared string keys for the SDK: the version reported to JavaScript, the receiver class name
 * looked for in the manifest, preference keys, intent extras and broadcast actions for agreement
 * and SAID data, and the settings package whose resources set the log level.
 */
package com.skplanet.syrupad.retargeting.common;

public class Constant {
    public static final String VERSION = "2.0";

    /**
     * Must equal SyrupAdReceiver's fully qualified name, because SdkContext compares it with the
     * receiver names declared for the app.
     */
    public static final String SYRUP_AD_RECEIVER_NAME = "com.skplanet.syrupad.retargeting.SyrupAdReceiver";

    /*           User Agreement Setting          */
    public static final String PREF_AGREEMENT = "com.skplanet.syrupad.agreement";
    public static final String PREF_AGREEMENT_TIMESTAMP = "com.skplanet.syrupad.agreement.timestamp";
    public static final String EXTRA_AGREEMENT = "agreement";
    public static final String EXTRA_AGREEMENT_TIMESTAMP = "agreement.timestamp";
    /*                   End                     */

    /*           SAID Setting                    */
    public static final String PREF_SAID = "com.skplanet.syrupad.said";
    public static final String PREF_SAID_TIMESTAMP = "com.skplanet.syrupad.said.timestamp";
    public static final String EXTRA_SAID = "said";
    public static final String EXTRA_SAID_TIMESTAMP = "said.timestamp";
    /*                   End                     */

    /* Broadcast action, extra and settings package names used for SAID sync between apps */
    public static final String ACTION_AGREEMENT_CHANGED = "com.skplanet.syrupad.action.AGREEMENT_CHANGED";
    public static final String ACTION_SAID_CHANGED = "com.skplanet.syrupad.action.SAID_CHANGED";
    /**
     * SdkContext reads a string resource named isDebug from this package to set the log level.
     */
    public static final String SET_PACKAGE_NAME = "com.skplanet.syrupad.settings";
    /**
     * Carries the sender's package name so that a receiving app can skip broadcasts it sent
     * itself.
     */
    public static final String EXTRA_PACKAGE = "package";
}
