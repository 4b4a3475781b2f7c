package com.skplanet.skpad.browser;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the landing information passed to the {@link SKPAdBrowser}.
 *
 * <p>{@link #createdAtMillis} is set when the {@link LandingInfo} is instantiated.
 * </p>
 *
 * <p>The {@link LandingInfo} contains
 * <ul>
 * <li>{@link #landingUrl}: This is the only required information to create this.</li>
 * <li>{@link #landingReward}: The reward given for the landing.</li>
 * <li>{@link #hideActionBar}: If it is true, SKP Ad Browser does not show the action bar.</li>
 * </ul>
 * </p>
 *
 */
public class LandingInfo implements Parcelable {
  public          String  landingUrl              = null;
  public          int     landingReward           = 0;
  public          long    landingDurationMillis   = 0L;
  public          String  landingTitle            = null;
  public final    long    createdAtMillis;
  public          boolean hideActionBar           = false;

  /**
   * Fields are read in exactly the order writeToParcel writes them. createdAtMillis is restored
   * rather than re-stamped, so an entry's age survives parceling.
   */
  public LandingInfo(Parcel in) {
    landingUrl = in.readString();
    landingReward = in.readInt();
    landingDurationMillis = in.readLong();
    landingTitle = in.readString();
    createdAtMillis = in.readLong();
    hideActionBar = in.readLong() == 1L;
  }

  public static final Creator<LandingInfo> CREATOR = new Creator<LandingInfo>() {
    @Override
    public LandingInfo createFromParcel(Parcel in) {
      return new LandingInfo(in);
    }

    @Override
    public LandingInfo[] newArray(int size) {
      return new LandingInfo[size];
    }
  };

  public long getCreatedAtMillis() {
    return createdAtMillis;
  }

  public long getLandingDurationMillis() {
    return landingDurationMillis;
  }

  public int getLandingReward() {
    return landingReward;
  }

  @Nullable
  public String getLandingTitle() {
    return landingTitle;
  }

  @NonNull
  public String getLandingUrl() {
    return landingUrl;
  }

  public boolean isHideActionBar() {
    return hideActionBar;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(landingUrl);
    parcel.writeInt(landingReward);
    parcel.writeLong(landingDurationMillis);
    parcel.writeString(landingTitle);
    parcel.writeLong(createdAtMillis);
    // The boolean travels as a long, and the reader treats only 1L as true. Both sides must change
    // together.
    parcel.writeLong(hideActionBar ? 1L : 0L);
  }

  /**
   * Only the URL is given here. Reward and duration default to 0, the title to null, and the
   * action bar is shown.
   */
  public LandingInfo(
            @NonNull String landingUrl
  )
  {
    this(landingUrl, 0, 0L, null, false);
  }

  public LandingInfo(
            @NonNull  String landingUrl,
                      int landingReward,
                      long landingDurationMillis,
            @Nullable String landingTitle,
                      boolean hideActionBar
  )
  {
    this.landingUrl = landingUrl;
    this.landingReward = landingReward;
    this.landingDurationMillis = landingDurationMillis;
    this.landingTitle = landingTitle;
    // Taken at construction. SKPAdBrowser expires entries one hour after this value.
    this.createdAtMillis = System.currentTimeMillis();
    this.hideActionBar = hideActionBar;
  }

}
