/*
 * Runs one secure number keypad: an SKeypad set up with an RSA modulus and a KeypadView that draws
 * the keys, placed in a transparent overlay added to a host ViewGroup. The Builder carries the
 * options and the KeypadListener that receives every event. show builds the views through
 * setupKeypad when asked, sizes them to a pixel rect and reports onShow; hide, postDismiss and
 * terminate all end in close, which detaches the views and reports onHide. Each encrypted result
 * is wrapped with the transaction id into a JSON payload, delivered at once or when Done is
 * pressed.
 */
package com.renvadex.securekeypad.core;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.renvadex.securekeypad.crypto.Jose;
import com.renvadex.securekeypad.crypto.SKeypad;
import com.renvadex.securekeypad.views.KeypadView;
import com.skplanet.securitykeypad.R;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class KeypadSession {
    /**
     * Shared with the Builder that built this session; show and setMaxLength write maxLength back
     * into it.
     */
    public Builder config;

    /**
     * Created by setupKeypad; reset, setMaxLength, terminate and show without init all need it to
     * exist.
     */
    public SKeypad keypad;
    public KeypadView keypadView;
    public ViewGroup container;
    /**
     * Made once and reused across shows; close detaches it from the container but keeps it.
     */
    public FrameLayout overlay;
    public int width;
    public int height;
    public boolean shown;
    /**
     * Latest payload waiting for the Done button; stays null when there is no done title, because
     * results then go out at once.
     */
    public String result;

    public static Builder getConfig(KeypadSession session) {
        return session.config;
    }

    public static KeypadView getKeypadView(KeypadSession session) {
        return session.keypadView;
    }

    public static String getResult(KeypadSession session) {
        return session.result;
    }

    public static String setResult(KeypadSession session, String result) {
        session.result = result;
        return result;
    }

    public static String toPayload(KeypadSession session, String encData) {
        return session.buildPayload(encData);
    }

    public void setConfig(Builder config) {
        this.config = config;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * On a JSONException the error is reported and the partly filled object is still returned as
     * text.
     */
    public final String buildPayload(String encData) {
        JSONObject json = new JSONObject();
        try {
            json.put("transactionId", config.getTransactionId());
            json.put("encData", encData);
            json.put("envType", "mobile");
        } catch (JSONException e) {
            config.getListener().onError(4, "Fail EncData");
        }
        return json.toString();
    }

    /**
     * Base64-decodes the key, parses it as RSA through Jose and returns the modulus as lowercase
     * hex. A GeneralSecurityException returns the key string unchanged; any other failure returns
     * null, which setupKeypad rejects.
     */
    public final String toModulusHex(String publicKey) {
        try {
            RSAPublicKey rsaPublicKey = (RSAPublicKey)Jose.getPublicKey(Base64.decode(publicKey, Base64.NO_WRAP));
            return rsaPublicKey.getModulus().toString(16);
        } catch (GeneralSecurityException e) {
            // the key itself is returned
        } catch (Exception e) {
            publicKey = null;
        }
        return publicKey;
    }

    public final boolean setupKeypad(View v) {
        // Only one SKeypad is live per session, so the previous one is ended first.
        if (keypad != null) {
            keypad.terminate();
        }

        keypad = new SKeypad();

        keypadView = new KeypadView(v.getContext());
        keypadView.setNumberKeyOnTouchListener(keypad);
        keypadView.setEnablePinLayout(config.isPinLayoutEnabled());
        keypadView.setOptionButtonText(config.getOptionText());
        // Without a done title the Done button is hidden; with one it starts disabled and
        // onInputLength enables it only at full length.
        if (TextUtils.isEmpty(config.getDoneTitle())) {
            keypadView.setDoneButtonVisibility(View.GONE);
        } else {
            keypadView.setDoneButtonText(config.getDoneTitle());
            keypadView.setDoneButtonEnable(false);
        }

        String modulus = toModulusHex(config.getPublicKey());
        if (TextUtils.isEmpty(modulus)) {
            config.getListener().onError(4, "Invalid public key");
            return false;
        }

        // The modulus and the view's number buttons seed the keypad, which reports back through
        // the callback below.
        keypad.init(modulus, keypadView.getNumberButtons(), config.isRandomOrderEnabled());
        keypad.setOnCallback(new SKeypad.OnDataNativeCallback() {
            @Override
            public void onInputLength(int i) {
                // With maxLength 6, Done is enabled when i is 6 and disabled at any other count;
                // onLength always gets 1 as its first argument.
                getKeypadView(KeypadSession.this).setDoneButtonEnable(getConfig(KeypadSession.this).getMaxLength() == i);
                getKeypadView(KeypadSession.this).highlightPinIndicators(i);
                getConfig(KeypadSession.this).getListener().onLength(1, i);
            }

            @Override
            public void onResult(String s) {
                // The encrypted data is always wrapped first; without a done title it is sent at
                // once and cleared, otherwise kept for the Done click.
                setResult(KeypadSession.this, toPayload(KeypadSession.this, s));
                if (TextUtils.isEmpty(getConfig(KeypadSession.this).getDoneTitle())) {
                    getConfig(KeypadSession.this).getListener().onResult(getResult(KeypadSession.this));
                    setResult(KeypadSession.this, null);
                }
            }
        });

        // Tag types pick the action: type 2 goes to the SKeypad as click listener, while 3 (Done)
        // and 4 (exit) go to clickListener.
        keypadView.setBackButtonTag(new ButtonTag(2, null));
        keypadView.setBackButtonOnClickListener(keypad);

        keypadView.setDoneButtonTag(new ButtonTag(3, null));
        keypadView.setDoneButtonOnClickListener(clickListener);

        keypadView.setExitButtonTag(new ButtonTag(4, null));
        keypadView.setExitButtonOnClickListener(clickListener);

        keypadView.setOptionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getConfig(KeypadSession.this).getListener().onClickOption();
            }
        });

        return true;
    }

    /**
     * Returns false when already shown or when setup fails. With initViews false the views and
     * SKeypad from an earlier setup are reused, so at least one init show must come first. Sizes
     * are in pixels.
     */
    public boolean show(ViewGroup v,
                        boolean initViews,
                        int maxLength,
                        int x,
                        int y,
                        int w,
                        int h) {
        if (isShown())
            return false;

        if (initViews) {
            if (!setupKeypad(v))
                return false;
        }

        width = w;
        // The keys' own area excludes the header, e.g. h 696 with a 60 px header leaves 636.
        height = h - keypadView.getHeaderHeight();

        keypad.setScreenSize(width, height);
        keypad.setKeyCount(maxLength);
        keypadView.setMaxLength(maxLength);
        // Keeps the Done check in onInputLength in line with the new length.
        config.maxLength = maxLength;

        shown = true;
        container = v;

        if (overlay == null) {
            overlay = new FrameLayout(container.getContext());
            // Returning false leaves touches on the overlay unconsumed, so they can reach views
            // beneath it.
            overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
        overlay.setBackgroundColor(Color.parseColor("#00000000"));

        // The overlay takes a copy of the container's own layout params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(container.getLayoutParams());
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(w, h);
        // The keypad is placed at the overlay's top-left with w and h as its right and bottom
        // margins.
        params2.setMargins(0, 0, w, h);
        overlay.addView(keypadView, params2);
        container.addView(overlay, params);

        // With animation, onShow fires when the show animation starts; without, it fires at once.
        if (config.isAnimationEnabled()) {
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_show_translate_alpha);
            keypadView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    getConfig(KeypadSession.this).getListener().onShow();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            config.getListener().onShow();
        }

        return true;
    }

    /**
     * Ends the session for good: closes the views, which reports onHide, and then terminates the
     * SKeypad.
     */
    public void terminate() {
        shown = false;
        close();
        keypad.terminate();
    }

    /**
     * The argument is ignored; close runs later on the keypad view's message queue.
     */
    public void postDismiss(View view) {
        keypadView.post(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    /**
     * The views stay attached and shown stays true until the dismiss animation ends and close
     * runs.
     */
    public final void animateDismiss(View v) {
        Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_dismiss_translate_alpha);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                close();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        keypadView.startAnimation(anim);
    }

    public void hide(View view) {
        if (config.isAnimationEnabled()) {
            animateDismiss(view);
        } else {
            close();
        }
    }

    /**
     * onHide is reported on every call, even when nothing was attached; the views are kept for
     * later reuse.
     */
    public void close() {
        shown = false;
        if (overlay != null) {
            overlay.removeView(keypadView);
        }

        if (container != null) {
            container.removeView(overlay);
        }
        config.getListener().onHide();
    }

    /**
     * Clears the pending payload, the keypad's entered positions and the PIN indicators, but keeps
     * the views and length.
     */
    public void reset() {
        result = null;
        keypad.clearPositions();
        keypadView.resetPinIndicators();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every view using this listener must carry a ButtonTag; exit hides the keypad, and
            // Done hands over the stored payload, clears the input and disables the clicked
            // button.
            ButtonTag tag = (ButtonTag)view.getTag();
            if (tag.type == 4) {
                hide(view);
            } else if (tag.type == 3) {
                getConfig(KeypadSession.this).getListener().onResult(getResult(KeypadSession.this));
                reset();
                view.setEnabled(false);
            }
        }
    };

    /**
     * setupKeypad must have run first. SKeypad, the view and the config are updated together so
     * that their lengths stay in step.
     */
    public void setMaxLength(int maxLength) {
        keypad.setKeyCount(maxLength);
        keypadView.setMaxLength(maxLength);
        config.maxLength = maxLength;
    }

    /**
     * Tag attached to the keypad's control buttons; type selects the action in clickListener.
     */
    public class ButtonTag {
        public int type;
        public String data;

        public ButtonTag(int type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Holds the session options; build returns a session that keeps this same Builder as its
     * config, so later changes here reach it. maxLength has no setter and is filled in by show and
     * setMaxLength.
     */
    public static class Builder {
        public Activity activity;
        public KeypadListener listener;
        public String transactionId;
        public String publicKey;
        public String doneTitle;
        public String optionText;
        public int maxLength;
        public boolean enabledRandomOrder;
        public boolean enabledPinLayout;
        public boolean enableAnimation;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public KeypadSession build() {
            KeypadSession session = new KeypadSession();
            session.setConfig(this);
            return session;
        }

        public Builder setDoneTitle(String title) {
            this.doneTitle = title;
            return this;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public KeypadListener getListener() {
            return listener;
        }

        public Builder setOptionText(String text) {
            this.optionText = text;
            return this;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setEnablePinLayout(boolean enable) {
            this.enabledPinLayout = enable;
            return this;
        }

        public Builder setListener(KeypadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public boolean isRandomOrderEnabled() {
            return enabledRandomOrder;
        }

        public Builder setEnableRandomOrder(boolean enabled) {
            this.enabledRandomOrder = enabled;
            return this;
        }

        public boolean isPinLayoutEnabled() {
            return enabledPinLayout;
        }

        public boolean isAnimationEnabled() {
            return enableAnimation;
        }

        public String getOptionText() {
            return optionText;
        }

        public String getDoneTitle() {
            return doneTitle;
        }

        public Builder setEnableAnimation(boolean enable) {
            this.enableAnimation = enable;
            return this;
        }
    }

    /**
     * Events a session reports; in this class onLength always gets 1 as its first argument and
     * onError gets code 4.
     */
    public interface KeypadListener {
        public void onShow();
        public void onHide();
        public void onLength(int i, int len);
        public void onResult(String result);
        public void onError(int i, String message);
        public void onClickOption();
    }
}
