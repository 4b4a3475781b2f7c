/*
 * Reads Parcelable values from a Bundle, using the typed getters on API 34 and later and the
 * untyped getters before that, where the class argument is not used.
 */
package co.vellezo.offerwall.utils;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class BundleUtils {

    public static final Object getParcelableCompat(@NonNull Bundle bundle, @NonNull String key, @NonNull Class clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return bundle.getParcelable(key, clazz);
        } else {
            // Below API 34 no type check is made, so a value of another class is returned and may
            // fail only when the caller casts it.
            return bundle.getParcelable(key);

        }
    }

    public static final ArrayList getParcelableArrayListCompat(@NonNull Bundle bundle, @NonNull String key, @NonNull Class clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return bundle.getParcelableArrayList(key, clazz);
        } else {
            return  bundle.getParcelableArrayList(key);
        }
    }
}
