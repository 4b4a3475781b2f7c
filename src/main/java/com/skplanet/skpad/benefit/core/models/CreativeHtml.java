package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * An html creative (type HTML), shown in a web view of the given size.
 */
public class CreativeHtml extends Creative {
  @SerializedName("html")
  private String html;
  @SerializedName("width")
  private int width;
  @SerializedName("height")
  private int height;
  /** Whether the view takes the background color of the loaded page. */
  @SerializedName("set_bg_color")
  private boolean setBgColor;

  public String getHtml() {
    return html;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public boolean getSetBgColor() {
    return setBgColor;
  }
}
