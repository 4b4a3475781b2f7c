package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * A web banner creative (type WEBBANNER), shown in a web view of the given size.
 */
public class CreativeWebBanner extends Creative {
  @SerializedName("html")
  private String html;
  @SerializedName("width")
  private int width;
  @SerializedName("height")
  private int height;

  public String getHtml() {
    return html;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
