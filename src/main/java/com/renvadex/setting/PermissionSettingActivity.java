/*
 * Shows four checkboxes whose on/off states are stored as booleans in shared preferences under
 * fixed keys. onCreate binds the boxes, makes this activity their click listener, reads the stored
 * values into fields and sets up the title bar. Each click flips one field, writes it back under
 * the key it was read from, and redraws all boxes from the fields.
 */
package com.renvadex.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.ScreenTracker;

import com.renvadex.util.Logger;
import com.renvadex.util.SharedPreferencesUtil;

import com.renvadex.AnimationResources;
import com.renvadex.R;

import com.renvadex.hybrid.activity.HBBaseActivity;

public class PermissionSettingActivity extends HBBaseActivity implements View.OnClickListener {

    private final static String CLASS_NAME = "PermissionSettingActivity";
    /**
     * These fields mirror the stored flags. They stay false until loadPermissionSettings copies
     * the stored values in.
     */
    private boolean micPermission = false;
    private boolean storagePermission = false;
    private boolean cameraPermission = false;
    private boolean contactsPermission = false;

    private CheckBox micCheckBox;
    private CheckBox storageCheckBox;
    private CheckBox cameraCheckBox;
    private CheckBox contactsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_setting_activity);
        try {
            // This slide-in-from-right entry is paired with the reverse slide in finish. Any
            // exception from here to the end of the block is logged and the remaining steps are
            // skipped.
            overridePendingTransition(AnimationResources.slide_in_right,AnimationResources.slide_out_left);

            micCheckBox = (CheckBox)findViewById(R.id.iv_setting_permission_mic_on_off);
            storageCheckBox = (CheckBox)findViewById(R.id.iv_setting_permission_storage_on_off);
            cameraCheckBox = (CheckBox)findViewById(R.id.iv_setting_permission_camera_on_off);
            contactsCheckBox = (CheckBox)findViewById(R.id.iv_setting_permission_contacts_on_off);

            micCheckBox.setOnClickListener(this);
            storageCheckBox.setOnClickListener(this);
            cameraCheckBox.setOnClickListener(this);
            contactsCheckBox.setOnClickListener(this);

            // This must run after the four checkboxes are assigned, because updateCheckBoxes
            // dereferences them.
            loadPermissionSettings();
            initTitleBar();

        }catch (Exception e){
            Logger.error(CLASS_NAME, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another view.
        ScreenTracker.Companion.logScreenView("설정>권한관리");
    }

    private void loadPermissionSettings() {
        try {
            // A key that was never written reads as false, so on first use all four boxes show
            // unchecked.
            micPermission = SharedPreferencesUtil.getBoolean(this, "SPF_BLOW_M_PERMISSION_MIC", false);
            storagePermission = SharedPreferencesUtil.getBoolean(this, "SPF_BLOW_M_PERMISSION_WRITE_EXTERNAL_STORAGE", false);
            cameraPermission = SharedPreferencesUtil.getBoolean(this, "SPF_BLOW_M_PERMISSION_CAMERA", false);
            contactsPermission = SharedPreferencesUtil.getBoolean(this, "SPF_BLOW_M_PERMISSION_READ_CONTACTS", false);
            updateCheckBoxes();
        } catch (Exception e) {
            Logger.error(CLASS_NAME, e);
        }
    }

    /**
     * Sets all four boxes from the fields, not just the one that changed, so each box always
     * matches its field.
     */
    private void updateCheckBoxes() {
        try {
            if (micPermission) {
                micCheckBox.setChecked(true);
            } else {
                micCheckBox.setChecked(false);
            }

            if (storagePermission) {
                storageCheckBox.setChecked(true);
            } else {
                storageCheckBox.setChecked(false);
            }

            if (cameraPermission) {
                cameraCheckBox.setChecked(true);
            } else {
                cameraCheckBox.setChecked(false);
            }

            if (contactsPermission) {
                contactsCheckBox.setChecked(true);
            } else {
                contactsCheckBox.setChecked(false);
            }
        } catch (Exception e) {
            Logger.error(CLASS_NAME, e);
        }
    }

    @Override
    public void finish() {
        // The reverse slide here matches the entry animation set in onCreate.
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }

    private void goBack(View v) {
        // The click is logged before navigating back.
        ClickTracker.logClick(v); onBackPressed();
    }

    /**
     * A CheckBox toggles its own checked state before this listener runs. The field flip and
     * redraw then set the same value, keeping field, box and stored flag in step. Example: mic is
     * false, a click checks the box, the field becomes true, true is stored, and the box is set
     * checked again.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.iv_setting_permission_mic_on_off) {
                micPermission =  !micPermission;
                SharedPreferencesUtil.putBoolean(this, "SPF_BLOW_M_PERMISSION_MIC", micPermission);
                updateCheckBoxes();
            } else if (v.getId() == R.id.iv_setting_permission_storage_on_off) {
                storagePermission =  !storagePermission;
                SharedPreferencesUtil.putBoolean(this, "SPF_BLOW_M_PERMISSION_WRITE_EXTERNAL_STORAGE", storagePermission);
                updateCheckBoxes();
            } else if (v.getId() == R.id.iv_setting_permission_camera_on_off) {
                cameraPermission =  !cameraPermission;
                SharedPreferencesUtil.putBoolean(this, "SPF_BLOW_M_PERMISSION_CAMERA", cameraPermission);
                updateCheckBoxes();
            } else if (v.getId() == R.id.iv_setting_permission_contacts_on_off) {
                contactsPermission =  !contactsPermission;
                SharedPreferencesUtil.putBoolean(this, "SPF_BLOW_M_PERMISSION_READ_CONTACTS", contactsPermission);
                updateCheckBoxes();
            }
        } catch (Exception e){
            Logger.error(CLASS_NAME, e);
        }
    }

    public void initTitleBar() {

        try {
            ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.desc_setting_permission);
            // A back tap goes through goBack, which logs the click before navigating back.
            findViewById(R.id.titlebar_back_layout).setOnClickListener( v -> goBack(v) );
        }catch (Exception e){
            Logger.error(CLASS_NAME, e);
        }
    }
}
