/*
 * Holds metadata flags and strings mapped to JSON keys by @JsonField, plus an optional nested
 * AppInfo. Two constructors fill the fields and differ only in whether AppInfo is built. Fields
 * are boxed Boolean, but most constructor parameters are primitive booleans, so those flags are
 * never null in constructed instances. isCardRecognizer and isSecureKeypad take Boolean arguments
 * and may be null.
 */
package com.renvadex.payment.skpay.data;

import com.renvadex.core.json.parser.model.field.annotation.JsonField;

public class SyrupPayMetadata {
    /**
     * The JSON key comes from the annotation, not the field name, so this field reads the key
     * "isCardRecognize"; the field can be renamed, but the key must stay.
     */
    @JsonField(value = "isCardRecognize")
    public Boolean isCardRecognizer;

    @JsonField(value = "isSecureKeypad")
    public Boolean isSecureKeypad;

    @JsonField(value = "mode")
    public String mode;

    @JsonField(value = "version")
    public String version;

    @JsonField(value = "deviceId")
    public String deviceId;

    @JsonField(value = "fds")
    public String fds;

    @JsonField(value = "isRegBioAuth")
    public Boolean isRegBioAuth;

    @JsonField(value = "isRegDeviceAuth")
    public Boolean isRegDeviceAuth;

    @JsonField(value = "isKeyguardSecure")
    public Boolean isKeyguardSecure;

    @JsonField(value = "enabledDeviceBioAuth")
    public Boolean enabledDeviceBioAuth;

    /**
     * Left null by the first constructor and set only by the second.
     */
    @JsonField(value = "appInfo")
    public AppInfo appInfo;

    @JsonField(value = "supportedUserAuth")
    public Boolean supportedUserAuth;

    @JsonField(value = "supportedTmoney")
    public Boolean supportedTmoney;

    @JsonField(value = "supportedQRNG")
    public Boolean supportedQRNG;

    @JsonField(value = "supportedBioAuth")
    public Boolean supportedBioAuth;

    @JsonField(value = "supportedDeviceAuth")
    public Boolean supportedDeviceAuth;

    /**
     * Nested holder for app version data, created here only by the second constructor.
     */
    static class AppInfo {

        @JsonField(value = "version")
        public String version;

        @JsonField(value = "latestVersion")
        public String latestVersion;

        @JsonField(value = "needToUpdate")
        public Boolean needToUpdate;

        public AppInfo(String version, String latestVersion, Boolean needToUpdate) {
            this.version = version;
            this.latestVersion = latestVersion;
            this.needToUpdate = needToUpdate;
        }
    }

    /**
     * Leaves appInfo null; the primitive flags are autoboxed into the Boolean fields.
     */
    public SyrupPayMetadata(Boolean isCardRecognizer, Boolean isSecureKeypad, String mode, String version, String deviceId, String fds, boolean isRegBioAuth, boolean isRegDeviceAuth, boolean isKeyguardSecure, boolean enabledDeviceBioAuth, boolean supportedUserAuth, boolean supportedTmoney, boolean supportedQRNG, boolean supportedBioAuth, boolean supportedDeviceAuth) {
        this.isCardRecognizer = isCardRecognizer;
        this.isSecureKeypad = isSecureKeypad;
        this.mode = mode;
        this.version = version;
        this.deviceId = deviceId;
        this.fds = fds;
        this.isRegBioAuth = isRegBioAuth;
        this.isRegDeviceAuth = isRegDeviceAuth;
        this.isKeyguardSecure = isKeyguardSecure;
        this.enabledDeviceBioAuth = enabledDeviceBioAuth;
        this.supportedUserAuth = supportedUserAuth;
        this.supportedQRNG = supportedQRNG;
        this.supportedTmoney = supportedTmoney;
        this.supportedBioAuth = supportedBioAuth;
        this.supportedDeviceAuth = supportedDeviceAuth;
    }

    /**
     * version fills the top-level version, while version2 fills appInfo.version, so the two values
     * are independent. Most flags are positional primitives of the same type, so swapped arguments
     * still compile and land in the wrong fields.
     */
    public SyrupPayMetadata(Boolean isCardRecognizer, Boolean isSecureKeypad, String mode, String version, String deviceId, String fds, boolean isRegBioAuth, boolean isRegDeviceAuth, boolean isKeyguardSecure, boolean enabledDeviceBioAuth, String version2, String latestVersion, boolean needToUpdate, boolean supportedUserAuth, boolean supportedTmoney, boolean supportedQRNG, boolean supportedBioAuth, boolean supportedDeviceAuth) {
        this.isCardRecognizer = isCardRecognizer;
        this.isSecureKeypad = isSecureKeypad;
        this.mode = mode;
        this.version = version;
        this.deviceId = deviceId;
        this.fds = fds;
        this.isRegBioAuth = isRegBioAuth;
        this.isRegDeviceAuth = isRegDeviceAuth;
        this.isKeyguardSecure = isKeyguardSecure;
        this.enabledDeviceBioAuth = enabledDeviceBioAuth;

        // Each instance gets its own AppInfo built from version2, latestVersion and needToUpdate.
        this.appInfo = new AppInfo(version2, latestVersion, needToUpdate);

        this.supportedUserAuth = supportedUserAuth;
        this.supportedTmoney = supportedTmoney;
        this.supportedQRNG = supportedQRNG;
        this.supportedBioAuth = supportedBioAuth;
        this.supportedDeviceAuth = supportedDeviceAuth;
    }
}
