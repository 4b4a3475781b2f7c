/*
 * Drives the phone number registration and contact-linking screen, first asking for READ_CONTACTS
 * through PermissionHelper. When exactly that permission is granted, the header is set up and a
 * ContactPermissionFragment is placed in the fragment container. A permanent denial shows a toast
 * and closes the screen, and any other denial opens the permission settings prompt. The fragments
 * call back through onStep and onBack: step 0 swaps in an MdnInputFragment and records its step,
 * and that step value then decides how key presses and back presses are handled. A recreated
 * instance that has saved state closes itself at once instead of rebuilding.
 */
package com.skplanet.ec2sdk.activity;

import android.Manifest;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.fragment.contact.ContactPermissionFragment;
import com.skplanet.ec2sdk.fragment.contact.MdnInputFragment;
import com.skplanet.ec2sdk.fragment.contact.RegistContactCallback;
import com.skplanet.ec2sdk.util.MessageUtil;
import com.skplanet.ec2sdk.view.ViewHeader;

import java.util.HashMap;

/**
 * MDN 등록 / 주소록 연동 화면 Activity
 */
public class RegistContactActivity extends FragmentActivity implements RegistContactCallback {

    private com.skplanet.ec2sdk.manager.permission.PermissionHelper permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Relays results to the helper obtained in requestContactPermission, which must have run
        // first for permissionHelper to be set.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestContactPermission(com.skplanet.ec2sdk.manager.permission.PermissionCallback callback) {
        String[] permissions = new String[] { Manifest.permission.READ_CONTACTS };
        permissionHelper = com.skplanet.ec2sdk.manager.permission.PermissionHelper.getInstance(this);
        permissionHelper.request(permissions, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored activity finishes immediately rather than rebuilding its fragment flow.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_regist_mdn);

        // 주소록 Permission 체크 이후 초기화 진행
        requestContactPermission(new com.skplanet.ec2sdk.manager.permission.PermissionCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // Only a grant of exactly the single requested permission shows the fragment; any
                // other grant array leaves the screen without it.
                if (permissions.length == 1 && permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
                    showContactFragment(true);
                }
            }

            @Override
            public void onPermissionDenied(String[] permissions, boolean neverAskAgain) {
                // A denial flagged neverAskAgain ends the screen with a toast; any other denial
                // leaves it open and shows the permission settings prompt.
                if (neverAskAgain) {
                    MessageUtil.showToast(RegistContactActivity.this.getApplicationContext(), "전화번호 접근권한을 설정하고 사용해 주세요");
                    RegistContactActivity.this.finish();
                } else {
                    MessageUtil.showPermissionSettings(RegistContactActivity.this, true);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    ViewHeader viewHeader;

    private void showContactFragment(boolean permissionGranted) {
        viewHeader = (ViewHeader) this.findViewById(R.id.viewheader);
        viewHeader.setTitleTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
        viewHeader.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                RegistContactActivity.this.onBackPressed();
            }
        });

        // Fragment mode 일 때에만..
        if (findViewById(R.id.fragment_container) != null) {
            // The fragment is reused if it already exists, and its arguments carry the permission
            // flag under "permission".
            if (contactFragment == null) {
                contactFragment = new ContactPermissionFragment();
            }
            Bundle parameters = new Bundle();
            parameters.putBoolean("permission", permissionGranted);
            contactFragment.setArguments(parameters);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, contactFragment);
            // Added to the back stack, so a back press pops this transaction as well as running
            // the step logic in onBackPressed.
            ft.addToBackStack((String) null);
            ft.commit();
        }
    }

    /**
     * Step values that onKeyDown and onBackPressed compare against step; stepStart is also the
     * only value onStep acts on.
     */
    final int stepStart = 0;
    final int stepMdn = 1;

    ContactPermissionFragment contactFragment = null;
    MdnInputFragment mdnFragment = null;
    /**
     * Current step, set from mdnFragment.currentStep() in onStep and reset to stepStart on back
     * from the MDN step.
     */
    int step = 0;
    HashMap<String, Object> extras = new HashMap<String, Object>();
    private Bundle arguments;

    @Override
    public void onStep(int nextStep, Bundle args) {
        arguments = args;
        switch (nextStep) {
            case stepStart:
                // The args bundle must not be null here, since getString is called on it directly.
                String mdn = arguments.getString("mdn");
                if (mdnFragment == null) {
                    mdnFragment = new MdnInputFragment(mdn);
                } else {
                    mdnFragment.setMdn(mdn);
                }
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.replace(R.id.fragment_container, mdnFragment);
                ft2.addToBackStack((String) null);
                ft2.commit();
                if (contactFragment != null) {
                    contactFragment.refresh();
                }
                // The fragment's own step decides how later key and back presses are routed.
                step = mdnFragment.currentStep();
                break;
        }
    }

    @Override
    public void onBack() {
        this.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (step) {
            case stepMdn:
                if (mdnFragment != null) {
                    // In the MDN step, key events are first handed to the input fragment, and the
                    // default handling still runs afterwards.
                    mdnFragment.handleKeyDown(keyCode, event);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        switch (step) {
            case stepStart:
                // At the start step the activity finishes once the contact fragment exists;
                // super.onBackPressed still runs after the switch in every case.
                if (contactFragment != null) {
                    finish();
                }
                break;

            case stepMdn:
                if (mdnFragment != null) {
                    // Back from the MDN step returns to stepStart and clears the input fragment
                    // before super pops the back stack.
                    step = stepStart;
                    mdnFragment.reset();
                }
                break;
        }
        super.onBackPressed();
    }
}
