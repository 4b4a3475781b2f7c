/*
 * Holds in public fields, each set once by the constructor in the order of its parameters, what
 * the client reports about itself: device data, the client type, supported and wanted types, flags
 * for being enabled, delay, a secure keyguard and rollback, and an error code kept as text.
 */
package com.skplanet.iam.fido.data;

import java.util.ArrayList;

/** What the page learns of this client (JSON): the device, the FIDO client and whether it can be used. */
public class IamClientMetaData {
    public OidcDeviceInfo deviceInfo;
    public String supportedClientType;
    public ArrayList<String> supportedTypes;
    public ArrayList<String> wantedTypes;
    public boolean enable;
    public boolean applyDelay;
    public boolean isKeyguardSecure;
    public boolean rollbackAllow;
    public String errorCode;

    /**
     * The lists are stored as given, not copied, so later changes the caller makes to them show in
     * this object.
     */
    public IamClientMetaData(OidcDeviceInfo deviceInfo, String supportedClientType, ArrayList<String> supportedTypes,
                             ArrayList<String> wantedTypes, boolean enable, boolean applyDelay, boolean isKeyguardSecure,
                             boolean rollbackAllow, String errorCode) {
        this.deviceInfo = deviceInfo;
        this.supportedClientType = supportedClientType;
        this.supportedTypes = supportedTypes;
        this.wantedTypes = wantedTypes;
        this.enable = enable;
        this.applyDelay = applyDelay;
        this.isKeyguardSecure = isKeyguardSecure;
        this.rollbackAllow = rollbackAllow;
        this.errorCode = errorCode;
    }
}
