/*
 * Keeps one Gson instance that all argument classes use to parse and print JSON, built with HTML
 * escaping off so characters such as <, >, & and = are written as they are rather than as unicode
 * escapes.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonHelper {
  private static final Gson gson;
  
  static {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.disableHtmlEscaping();
    gson = gsonBuilder.create();
  }
  
  public static <T extends Arguments> T fromJson(String json, Class<T> classOfT) {
    return gson.fromJson(json, classOfT);
  }
  
  public static <T> T fromJson(String json, Type type) {
    return gson.fromJson(json, type);
  }
  
  public static Gson getGson() {
    return gson;
  }
  
  public static String toJson(Arguments arguments) {
    return gson.toJson(arguments);
  }
}
