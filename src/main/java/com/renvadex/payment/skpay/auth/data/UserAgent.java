/*
 * Describes the calling client for request bodies such as ReqAuthenticate: an Application, a
 * Device and an Environment, each a nested JSON object whose string fields map to keys of the same
 * name.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class UserAgent {

    /**
     * The only constructor takes all three parts and stores them as given, so Java provides no
     * no-argument constructor for this class.
     */
    public UserAgent(Application application, Device device, Environment environment) {
        this.application = application;
        this.device = device;
        this.environment = environment;
    }

    @JsonField("application")
    public Application application; 

    @JsonField("device")
    public Device device;

    @JsonField("environment")
    public Environment environment;

    public static class Application {

        @JsonField("identifier")
        public String identifier; // APIKEY

        @JsonField("name")
        public String name;

        @JsonField("supportingData")
        public String supportingData; // Application state

        @JsonField("version")
        public String version;

    }

    /**
     * Device and Environment hold only strings, so values such as an OS version of 9 are sent as
     * text.
     */
    public static class Device {

        @JsonField("identifier")
        public String identifier; // UUID

        @JsonField("model")
        public String model; // sdk_phone_x86_64

    }

    public static class Environment {

        @JsonField("osName")
        public String osName; // android

        @JsonField("osVendor")
        public String osVendor; // google

        @JsonField("osVersion")
        public String osVersion; // 9

        @JsonField("language")
        public String language; // ko-KR

    }
}
