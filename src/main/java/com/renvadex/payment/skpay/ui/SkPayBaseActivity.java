/*
 * Base for SDK screens that paints the window and both system bars white with dark bar icons, and
 * declares the fragment operations each subclass must supply.
 */
package com.renvadex.payment.skpay.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

public abstract class SkPayBaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // -1 is the ARGB int for opaque white; a failure setting the decor background is
            // ignored so the bar styling below still runs.
            getWindow().getDecorView().setBackgroundColor(-1);
        } catch (Throwable throwable) {
        }
        getWindow().setNavigationBarColor(-1);
        getWindow().setStatusBarColor(-1);
        // Light-bar appearance draws dark icons, keeping them visible on the white bars set above.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(
                true);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    /** The screen's fragment container and its fragment moves (AuthActivity). */
    public abstract int getContainerId();

    public abstract void removeFragment(BackHandlingFragment fragment);

    public abstract void addFragment(Class<?> clazz, Bundle args);

    public abstract void replaceFragment(Class<?> clazz, Bundle args);

    public abstract boolean isPinAuthFragmentMissing();
}
