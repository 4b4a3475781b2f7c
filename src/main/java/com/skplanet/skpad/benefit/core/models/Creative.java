/*
 * Holds the fields that every creative shares, and picks the concrete subclass when Gson reads
 * one. The annotation sends all parsing of a Creative to Deserializer. Deserializer reads "type",
 * maps it to a subclass, and parses the same JSON object again as that subclass. A creative that
 * is not an object, has no type, or has a type not in the enum comes out null instead of failing.
 */
package com.skplanet.skpad.benefit.core.models;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The creative of an ad or article. Gson reads it into the class that its "type" names.
 */
@JsonAdapter(Creative.Deserializer.class)
public class Creative implements Serializable {
  public enum Type {
    NATIVE, IMAGE, VIDEO, VAST, HTML, WEBBANNER, TOPDA, SDK, SDK_BANNER
  }

  public enum LandingType {
    IN_APP, APP_LINK
  }

  @SerializedName("type")
  public Type type;
  @SerializedName("title")
  public String title;
  @SerializedName("click_url")
  private String clickUrl;
  @SerializedName("pb_url")
  private String pbUrl;
  @SerializedName("app_url")
  private String appUrl;
  @SerializedName("landing_type")
  private LandingType landingType;

  @Nullable
  public Type getType() {
    return type;
  }

  @Nullable
  public String getClickUrl() {
    return clickUrl;
  }

  @Nullable
  public String getPbUrl() {
    return pbUrl;
  }

  @Nullable
  public String getAppUrl() {
    return appUrl;
  }

  @Nullable
  public LandingType getLandingType() {
    return landingType;
  }

  /** Picks the subclass by "type"; an unknown type gives no creative. */
  static class Deserializer implements JsonDeserializer<Creative> {
    /**
     * One Gson shared by all calls. Gson instances can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    @Override
    public Creative deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // A JSON null, string or array gives no creative rather than an exception.
      if (!json.isJsonObject()) {
        return null;
      }
      JsonObject object = json.getAsJsonObject();
      // Gson reads a type name that is not an enum constant as null, so such a creative is also
      // dropped.
      Creative.Type type = object.has("type") ? GSON.fromJson(object.get("type"), Creative.Type.class) : null;
      if (type == null) {
        return null;
      }
      Class<? extends Creative> target;
      switch (type) {
        case NATIVE: target = CreativeNative.class; break;
        case IMAGE: target = CreativeImage.class; break;
        case VIDEO: target = CreativeVideo.class; break;
        case VAST: target = CreativeVastVideo.class; break;
        case HTML: target = CreativeHtml.class; break;
        case WEBBANNER: target = CreativeWebBanner.class; break;
        case TOPDA: target = CreativeTopDA.class; break;
        case SDK: target = CreativeSdk.class; break;
        // SDK_BANNER is the only constant left for the default, so it is read as
        // CreativeBannerSdk.
        default: target = CreativeBannerSdk.class; break;
      }
      // Parses the whole object again as the chosen class, which fills both its own fields and the
      // shared ones such as type and click_url.
      return GSON.fromJson(object, target);
    }
  }
}
