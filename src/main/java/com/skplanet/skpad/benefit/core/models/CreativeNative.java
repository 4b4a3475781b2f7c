package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * A native creative (type NATIVE): an image with its size.
 */
public class CreativeNative extends Creative {
  @SerializedName("image_url")
  private String imageUrl;
  @SerializedName("width")
  private int width;
  @SerializedName("height")
  private int height;

  public String getImageUrl() {
    return imageUrl;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
