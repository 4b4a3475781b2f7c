/*
 * Settings screen where the user picks one of three video options through a radio group; each
 * option stores an integer under "SPF_MOVIE_OPTION_SETTING" and passes it to
 * Intro.setVideoAutoStartOption. onCreate loads the layout and calls initViews. initViews maps
 * each radio button id to its stored value, registers the change listener and then checks the
 * button for the saved value. The radio group and the id-to-value map are static, so checkRadio
 * only works after initViews has filled them.
 */
package com.renvadex.setting;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvadex.AnimationResources;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.Logger;
import com.renvadex.util.PrefStore;
import com.renvadex.util.SystemBarCompat;

public class MovieOptionActivity extends HBBaseActivity {

    /**
     * Sets up the system bars against the root layout in onCreate.
     */
    public final SystemBarCompat systemBarCompat = new SystemBarCompat();
    /**
     * Static, so it holds the group from whichever instance last ran initViews; it stays null
     * until then.
     */
    public static RadioGroup movieOptionGroup;
    public static int[] radioIds = {
            ViewIds.radio_always,
            ViewIds.radio_wifi,
            ViewIds.radio_not_use
    };
    // Stored option value for each radio button, in the order of radioIds
    public static int[] optionValues = {0, 1, 2};
    /**
     * Maps radio view id to option value, built in initViews from radioIds and optionValues by
     * index, so radio_wifi maps to 1.
     */
    public static SparseArray radioOptionMap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the screen is logged, not thrown, leaving a partly set up
        // screen open.
        try {
            setContentView(LayoutIds.movie_option_activity);
            applyOpenTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left);
            systemBarCompat.setupWithView(this, findViewById(ViewIds.root_layout));
            initViews();
        } catch(Exception e) {
            Logger.logException("MovieOptionActivity",e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenView("\uc124\uc815>\ub3d9\uc601\uc0c1");
    }

    @Override
    public void finish() {
        super.finish();
        applyCloseTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Records the click with the tracker before closing the screen.
     */
    private void onBackClick( View view ) {

        ClickTracker.trackClick( view );

        finish();
    }

    /**
     * Checks the radio button whose mapped value equals checkedId and unchecks the other two; a
     * value such as 5 matches none and leaves all three unchecked.
     */
    public static void checkRadio(int checkedId) {
        // Before initViews has run, the static group and map are null; the resulting exception is
        // caught and logged.
        try {
            for (int i=0; i<radioIds.length; i++) {
                int radioId = radioIds[i];
                // Looks up the button's option value in the map and unboxes it for the comparison
                // with checkedId.
                if (checkedId == (Integer)radioOptionMap.get(radioId)) {
                    ((RadioButton)movieOptionGroup.findViewById(radioId)).setChecked(true);
                } else {
                    ((RadioButton)movieOptionGroup.findViewById(radioId)).setChecked(false);
                }
            }
        } catch (Exception e) {
            Logger.logException("MovieOptionActivity",e);
        }
    }

    public void initViews() {

        try {
            ((TextView)findViewById(ViewIds.titlebar_title)).setText(StringResources2.setting_movie_option_title);
            findViewById(ViewIds.titlebar_back_layout).setOnClickListener( view -> {
                onBackClick( view );
            } );

            // Stored in the static field so the static checkRadio can reach the buttons.
            movieOptionGroup = ((RadioGroup)findViewById(ViewIds.movie_option_radio));

            radioOptionMap = new SparseArray();
            // The two arrays are read by the same index, so they must stay the same length and
            // order.
            for (int i=0; i<radioIds.length; i++) {
                radioOptionMap.put(radioIds[i], optionValues[i]);
            }

            // Registered before checkRadio runs below, so checking the saved button can run this
            // listener and write the same value back.
            movieOptionGroup.setOnCheckedChangeListener( (group, checkedId) -> {
                try {
                    // A checked id missing from the map falls back to option 1.
                    int movieOption = (Integer)radioOptionMap.get(checkedId, 1);
                    PrefStore.putInt(Intro.instance, "SPF_MOVIE_OPTION_SETTING", movieOption);
                    Intro.setVideoAutoStartOption(movieOption);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            });

            // With nothing saved yet the default is 1, which maps back to radio_wifi, so that
            // button starts checked.
            int settingOption = PrefStore.getInt(Intro.instance, "SPF_MOVIE_OPTION_SETTING", 1);
            checkRadio(settingOption);

        } catch(Exception e) {
            Logger.logException("MovieOptionActivity",e);
        }
    }
}
