package com.skplanet.skpad.benefit.core.models;

/**
 * When a video plays by itself; a creative gives it as a number (0 disabled, 1 enabled, 2 on wifi).
 */
public enum AutoplayType {
  DISABLED, ENABLED, ON_WIFI;

  public static AutoplayType valueOf(int value) {
    AutoplayType[] types = values();
    return value >= 0 && value < types.length ? types[value] : DISABLED;
  }
}
