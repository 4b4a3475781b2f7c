/*
 * Value object for an exclusive group read from JSON: an id, a key and a start and end sampling
 * value, parcelled field by field in a fixed order.
 */
package com.cysanix.abtest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ExclusiveGroup implements Parcelable {
  public static ExclusiveGroup fromJson(JSONObject jsonObject) {
    if (jsonObject == null) {
      return null;
    }

    // -1 stands for missing. A field that is absent, non-numeric or negative makes fromJson return
    // null, and Experiment then keeps no exclusive group.
    int id = jsonObject.optInt("id", -1);
    String key = jsonObject.optString("key", null);
    int startSampling = jsonObject.optInt("startSampling", -1);
    int endSampling = jsonObject.optInt("endSampling", -1);

    // For example {"id":3,"key":"g","startSampling":0} has no endSampling, so it reads as -1 and
    // the result is null.
    return (id < 0 || key == null || startSampling < 0 || endSampling < 0)
        ? null : new ExclusiveGroup(id, key, startSampling, endSampling);
  }

  public ExclusiveGroup(Integer id, String key, Integer startSampling, Integer endSampling) {
    this.id = id;
    this.key = key;
    this.startSampling = startSampling;
    this.endSampling = endSampling;
  }

  public Integer getEndSampling() {
    return endSampling;
  }

  public String getKey() {
    return key;
  }

  public Integer getStartSampling() {
    return startSampling;
  }

  @Override
  public String toString() {
    return "ExclusiveGroup{"
        + "id=" + id
        + ", key='" + key + '\''
        + ", startSampling=" + startSampling
        + ", endSampling=" + endSampling
        + '}';
  }

  public Integer id;
  public String key;
  public Integer startSampling;
  public Integer endSampling;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue stores the boxed values with their type, so nulls survive; the order must match
    // CREATOR's reads.
    dest.writeValue(id);
    dest.writeValue(key);
    dest.writeValue(startSampling);
    dest.writeValue(endSampling);
  }

  public static final Creator<ExclusiveGroup> CREATOR = new Creator<ExclusiveGroup>() {
    @Override
    public ExclusiveGroup createFromParcel(Parcel in) {
      ExclusiveGroup obj = new ExclusiveGroup();
      obj.id = (Integer)in.readValue(Integer.class.getClassLoader());
      obj.key = (String)in.readValue(String.class.getClassLoader());
      obj.startSampling = (Integer)in.readValue(Integer.class.getClassLoader());
      obj.endSampling = (Integer)in.readValue(Integer.class.getClassLoader());
      return obj;
    }

    @Override
    public ExclusiveGroup[] newArray(int size) {
      return (new ExclusiveGroup[size]);
    }

  };

  /**
   * Used by CREATOR; all fields stay null until it sets them.
   */
  public ExclusiveGroup() {
  }


}
