/*
 * Shows one member's profile image full screen from the usn and profile_url intent extras, and
 * closes when the close button is tapped.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.skplanet.ec2sdk.view.profile.ProfileImageView;


import com.skplanet.ec2sdk.util.DisplayUtils;

public class ProfileActivity extends Activity {

    ProfileImageView profileImageView;
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        DisplayUtils.applyStatusBar(getWindow());

        profileImageView = (ProfileImageView) findViewById(R.id.profile_imageview);
        closeButton = (Button) findViewById(R.id.close_btn);

        Intent intent = getIntent();

        String usn = intent.getStringExtra("usn");
        String profile_url = intent.getStringExtra("profile_url");
        // The first argument is the fixed value B for every profile opened here; either extra may
        // be null if the caller did not set it.
        profileImageView.setProfile("B",usn, profile_url);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.this.finish();
            }
        });
    }
}
