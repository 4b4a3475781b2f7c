/*
 * Shows whether contact access was granted and the number saved under "mdn" in Preferences, with a
 * button that moves the activity to the number input. refresh redraws both lines and runs on every
 * onResume, so a number saved on the input page is shown on return.
 */
package com.skplanet.ec2sdk.fragment.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.Preferences;

/**
 * The address-book page: whether the contacts may be read (argument "permission"), the user's
 * registered phone number (MDN), and the button that opens the MDN input with it.
 */
public class ContactPermissionFragment extends Fragment {
    private TextView statusView;
    private TextView mdnView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(getContext());
        mdnView = new TextView(getContext());
        Button registButton = new Button(getContext());
        registButton.setText(R.string.tp_contact_regist_mdn);
        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // This is null when no number has been saved yet; the next step receives it as it
                // is.
                args.putString("mdn", savedMdn());
                ((RegistContactCallback) requireActivity()).onStep(0, args);
            }
        });
        root.addView(statusView);
        root.addView(mdnView);
        root.addView(registButton);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private String savedMdn() {
        return new Preferences(requireContext()).getString("mdn", null);
    }

    /** Shows the permission state and the registered number again. */
    public void refresh() {
        // Guards against calls before the view is built or after the fragment is detached, when
        // getString and Preferences would have no context.
        if (statusView == null || getContext() == null) {
            return;
        }
        // Missing arguments count as not granted.
        boolean granted = getArguments() != null && getArguments().getBoolean("permission");
        statusView.setText(granted ? R.string.tp_contact_synced : R.string.tp_contact_no_permission);
        String mdn = savedMdn();
        // A null number is replaced by the placeholder text before it goes into the format string.
        mdnView.setText(getString(R.string.tp_contact_my_mdn, mdn != null ? mdn : getString(R.string.tp_contact_mdn_none)));
    }
}
