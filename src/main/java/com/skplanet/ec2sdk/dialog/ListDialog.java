/*
 * A DialogFragment that stores its title and items in the fragment arguments. When a row is
 * tapped, it passes that row's text to the listener set by setOnItemSelectListener.
 */
package com.skplanet.ec2sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** A titled list to pick one item from; the picked item's text goes to the listener. */
public class ListDialog extends DialogFragment {
    public interface ItemSelectListener {
        void onItemSelected(String item);
    }

    /**
     * Kept only in this field, not in the arguments, so a dialog recreated by the system has no
     * listener until one is set again.
     */
    private ItemSelectListener listener;

    public static ListDialog newInstance(String title, ArrayList<String> items) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("items", items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> items = requireArguments().getStringArrayList("items");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString("title"))
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    if (listener != null) {
                        listener.onItemSelected(items.get(which));
                    }
                })
                .create();
    }
}
