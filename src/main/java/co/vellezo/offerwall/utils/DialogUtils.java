/*
 * Shows a bottom sheet dialog fragment by adding it to a fragment manager under a tag.
 */
package co.vellezo.offerwall.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class DialogUtils {

    public static final void showBottomSheet(@NonNull BottomSheetDialogFragment bottomSheet, @NonNull FragmentManager supportFragmentManager, String tag) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(bottomSheet, tag);
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the sheet not
        // being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
