/*
 * Static helpers for dp conversion, device class, the status bar, the soft keyboard and the choice
 * of bundled profile pictures. Each one reads what it needs from the context, window or view it is
 * given and keeps no state of its own.
 */
package com.skplanet.ec2sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.renvadex.R;

/** Screen, window, keyboard and profile-picture helpers of the chat SDK. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.625, 10dp is 26.25 and gives 26, while
        // dipToPixels keeps the unrounded float.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float dipToPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static boolean isTablet(Context context) {
        // Either test makes a tablet: a smallest width of 600dp or more, or a masked screen size
        // of large or above.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The chat screens' white status bar with dark icons. */
    public static void applyStatusBar(Window window) {
        window.setStatusBarColor(Color.WHITE);
        // The light-status-bar appearance draws the icons dark so that they show on the white bar.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    public static void applyWindowStyle(Window window) {
        applyStatusBar(window);
    }

    public static void setupWindow(Window window) {
        applyStatusBar(window);
    }

    /** Lays the view out again after its size was changed. */
    public static void adjust(View view) {
        view.requestLayout();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, and a view that is not attached to a window has no token
        // to pass.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is an implicit request, and the view is expected to hold input focus.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** A profile type that names a bundled seller picture by its number. */
    public static boolean isSellerProfileCode(String type) {
        // Requires non-empty digits only: "12" is true, while "" and "a1" are false.
        return !TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type);
    }

    /** A profile type that asks for the bundled user picture: none, or a picture number. */
    public static boolean isDefaultProfile(String type) {
        // Accepts empty text or digits only: "" and "12" are true and "a1" is false, so a seller
        // code also counts as default here.
        return TextUtils.isEmpty(type) || TextUtils.isDigitsOnly(type);
    }

    public static int getDefaultProfile() {
        return R.drawable.custom_profile;
    }

    public static int getRoundProfile(String picture) {
        return R.drawable.custom_profile;
    }

    public static int getChatProfile(String picture) {
        return R.drawable.custom_profile;
    }

    public static int getSellerProfile(int sellerCode) {
        return R.drawable.custom_seller_profile_red;
    }

    public static int getRoundSellerProfile(int sellerCode) {
        return R.drawable.custom_seller_profile_red;
    }

    public static int getChatSellerProfile(int sellerCode) {
        return R.drawable.custom_seller_profile_red;
    }

    public static int getBlurSellerProfile(int sellerCode) {
        return R.drawable.custom_seller_profile_red;
    }
}
