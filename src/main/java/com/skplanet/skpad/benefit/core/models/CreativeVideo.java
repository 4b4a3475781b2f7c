/*
 * Adds only the video's layout to the shared creative fields. An unknown or missing value reads as
 * null.
 */
package com.skplanet.skpad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * A video creative (type VIDEO).
 */
public class CreativeVideo extends Creative {
  public enum TemplateType {
    VERTICAL, LANDSCAPE
  }

  @SerializedName("template_type")
  private TemplateType templateType;

  public TemplateType getTemplateType() {
    return templateType;
  }
}
