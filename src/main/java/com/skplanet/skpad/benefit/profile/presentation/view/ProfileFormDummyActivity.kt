/*
 * Shows the form through ProfileFormViewManager.openProfileForm, using the unit id extra that the
 * manager put on the launching intent. It does this on create and again on each new intent.
 * ProfileFormFragment finishes this activity when the form is dismissed.
 */
package com.skplanet.skpad.benefit.profile.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.base.R
import com.skplanet.skpad.benefit.core.utils.LayoutUtils
import com.skplanet.skpad.benefit.profile.presentation.ProfileFormViewManager

/***
 * Hosts the profile form when the caller's context is not an AppCompatActivity.
 */
class ProfileFormDummyActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    SKPAdLog.d(TAG, "onCreate")
    super.onCreate(savedInstanceState)
    setContentView(R.layout.skpad_profile_form_dummy_activity)

    LayoutUtils.applyStatusBarMode(this, window)
    LayoutUtils.applyInsetsArea(this)
    // Called after the layout and insets are set up, so the bottom sheet opens over a prepared
    // window.
    openProfileForm()
  }

  override fun onDestroy() {
    super.onDestroy()
    SKPAdLog.d(TAG, "onDestroy")
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // getIntent() is not replaced by onNewIntent here, so the unit id is read from the original
    // launching intent.
    openProfileForm()
  }

  fun openProfileForm() {
    val unitId = intent.getStringExtra(KEY_UNIT_ID)
    // Without the extra, no form is shown.
    if (unitId != null) {
      ProfileFormViewManager.openProfileForm(this, unitId)
    }
  }

  companion object {
    private const val TAG = "ProfileFormDummyActivity"

    const val KEY_UNIT_ID = "com.skplanet.skpad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID"
  }
}
