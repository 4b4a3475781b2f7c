/*
 * Edits a mobile number and registers it for the current user through ApiClient. After every
 * change the text watcher re-runs isValid, so the button is enabled and coloured only for a valid
 * number. regist checks again before posting, because the enter key reaches it without the button.
 * A reply with state 200 saves the number to Preferences, refreshes BuddyManager, shows a toast
 * and tells the activity to go back; any other reply or error shows a failure toast.
 */
package com.skplanet.ec2sdk.fragment.contact;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.api.ApiClient;
import com.skplanet.ec2sdk.manager.BuddyManager;
import com.skplanet.ec2sdk.util.MessageUtil;
import com.skplanet.ec2sdk.util.Preferences;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The MDN input (RegistContactActivity's step 1): a mobile number, 10 or 11 digits from "01". The
 * register button is on only for such a number; it (or the enter key) sends the number to the chat
 * API (POST /chat/mdn). On state 200 the number is kept, the buddies are loaded again from the
 * server, and the page goes back.
 */
public class MdnInputFragment extends Fragment {
    private String mdn;
    private EditText input;
    private Button registButton;

    /**
     * The starting number, put into the input once the view is built; it may be null.
     */
    public MdnInputFragment(String mdn) {
        this.mdn = mdn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint(R.string.tp_mdn_hint);
        registButton = new Button(getContext());
        registButton.setText(R.string.tp_mdn_regist);
        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regist();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButton();
            }
        });
        // The watcher is already attached, so filling in the preset number also re-evaluates the
        // button.
        input.setText(mdn);
        updateButton();
        root.addView(input);
        root.addView(registButton);
        return root;
    }

    private static boolean isValid(String number) {
        // matches tests the whole string: "01" plus 8 or 9 digits, so 10 or 11 digits in all.
        // "01012345678" passes; "010-1234-5678" and "+821012345678" fail.
        return number != null && number.matches("01\\d{8,9}");
    }

    private void updateButton() {
        boolean valid = isValid(input.getText().toString());
        registButton.setEnabled(valid);
        // The enabled state and the background colour come from the same check, so they always
        // agree.
        registButton.setBackgroundResource(valid ? R.color.mdn_cert_btn_on : R.color.mdn_cert_btn_off);
    }

    private void regist() {
        final String number = input.getText().toString();
        // This check is needed because handleKeyDown calls regist directly, bypassing the disabled
        // button.
        if (!isValid(number)) {
            return;
        }
        RequestParams params = new RequestParams();
        // The request carries the current user id along with the number.
        params.put("user", AppConfig.getUserId());
        params.put("mdn", number);
        ApiClient.post("/chat/mdn", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optInt gives 0 for a missing state, so a reply without one also takes the
                // failure path and shows the failure toast.
                if (response.optInt("state") != 200) {
                    onFailure(statusCode, headers, (Throwable) null, response);
                    return;
                }
                // If the fragment was detached while the request was running, nothing is saved or
                // shown.
                if (getContext() == null) {
                    return;
                }
                // The number is stored before the buddy refresh and before going back, so the
                // address-book page reads the new value when it resumes.
                new Preferences(getContext()).putString("mdn", number);
                BuddyManager.getInstance().refresh();
                MessageUtil.showToast(getContext(), getString(R.string.tp_mdn_registered));
                ((RegistContactCallback) requireActivity()).onBack();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (getContext() != null) {
                    MessageUtil.showToast(getContext(), getString(R.string.tp_mdn_failed));
                }
            }
        });
    }

    /**
     * Before the view exists only the field changes; onCreateView then copies it into the input.
     */
    public void setMdn(String mdn) {
        this.mdn = mdn;
        if (input != null) {
            input.setText(mdn);
        }
    }

    /** This page is the activity's step 1 (stepMdn). */
    public int currentStep() {
        return 1;
    }

    /** The enter key registers the number. */
    public void handleKeyDown(int keyCode, KeyEvent event) {
        // Only the enter key acts, and regist still rejects an invalid number.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            regist();
        }
    }

    /** Clears the input, when the activity goes back to its first step. */
    public void reset() {
        // Clearing the field as well means a view built later starts empty.
        mdn = null;
        if (input != null) {
            input.setText("");
        }
    }
}
