/*
 * Experimental feature named media_sink whose JSON config decides whether the JNI media sink is
 * used, with a separate opt-in for DRM content. A non-null JSON override updates the config and
 * enables the feature, and targeting criteria come from the platform's device properties.
 */
package com.amazonaws.ivs.player;

import com.amazonaws.ivs.player.json.Json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MediaSinkFeature extends IVSFeature<MediaSinkFeature.Config> implements Experimental {
    public MediaSinkFeature() {
        super("media_sink", new Config());
    }

    public Config getConfig() {
        return (Config) this.config;
    }

    @Override
    public JSONObject getCriteriaForFeature() throws JSONException {
        JSONObject args = new JSONObject();
        if (platform != null) {
            final Map<String, String> deviceProperties = platform.getDeviceProperties();
            args.put("customer", deviceProperties.get("customer"));
            args.put("appVersion", deviceProperties.get("app_version_code"));
            args.put("deviceOsVersion", deviceProperties.get("device_os_version"));
            args.put("deviceManufacturer", deviceProperties.get("device_manufacturer"));
            args.put("deviceModel", deviceProperties.get("device_model"));
        }
        return args;
    }

    @Override
    public void overrideWith(Experiments experiments) throws JSONException {
    }

    @Override
    public Experiments.Experiment getDescription() {
        return Experiments.Experiment.ANDROID_MEDIA_SINK;
    }

    @Override
    public void overrideWith(JSONObject config) throws JSONException {
        if (config != null) {
            ((Config) this.config).updateWithJson(config);
            isEnabled = true;
        }
    }

    /**
     * JNI must be enabled first; after that, non-DRM content always qualifies and DRM content also
     * needs the second flag. Example: both flags true with DRM content gives true.
     */
    public boolean shouldUseMediaSinkJNI(boolean isDrmContent) {
        if (!getConfig().enableMediaSinkJNI) {
            return false;
        }

        return !isDrmContent || getConfig().enableMediaSinkJNIForDrmContent;
    }

    public boolean shouldUsePlaybackSink() {
        return true;
    }

    /**
     * Both flags default to false, so JNI use stays off until a JSON override sets them.
     */
    public static class Config extends IVSConfig<MediaSinkFeature.Config> {
        @Json
        public boolean enableMediaSinkJNI = false;
        @Json
        public boolean enableMediaSinkJNIForDrmContent = false;
    }

}
