/*
 * Base for the SDK's activities: it applies the shared window style and tells SessionManager an
 * activity is active on create and inactive on destroy.
 */
package com.skplanet.ec2sdk.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.skplanet.ec2sdk.manager.SessionManager;

import com.skplanet.ec2sdk.util.DisplayUtils;

public abstract class TalkPlusActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DisplayUtils.applyWindowStyle(getWindow());
    SessionManager.getInstance().setActivityActive(true);
  }

  @Override
  protected void onDestroy() {
    SessionManager.getInstance().setActivityActive(false);
    super.onDestroy();
  }
}
