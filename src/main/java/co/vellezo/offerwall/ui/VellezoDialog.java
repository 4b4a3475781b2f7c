/*
 * A themed Dialog built on one fixed layout with a title, a message, an optional check box and
 * three buttons: submit, cancel and center. The constructor inflates the layout into a transparent
 * window, looks up all views at once, and gives every button a listener that only dismisses.
 * DialogBuilder collects text and DialogInterface listeners, and build pushes them into a new
 * dialog. For each button with a listener, build replaces the default dismiss with a wrapper that
 * dismisses and then calls the supplied listener with the matching BUTTON_ constant.
 */
package co.vellezo.offerwall.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import co.vellezo.offerwall.ColorResources;
import co.vellezo.offerwall.IdResources;
import co.vellezo.offerwall.LayoutResources;
import co.vellezo.offerwall.StyleResources;

public class VellezoDialog extends Dialog {

    /**
     * The dialog's own context from getContext, which carries the dialog theme; applyStyle reads
     * its colors from it.
     */
    public Context context;
    public Activity activity;
    /**
     * The context passed to the constructor, kept as given; activity is set from it only when it
     * is an Activity and stays null otherwise.
     */
    public Context ownerContext;
    public View.OnClickListener submitListener;
    public View.OnClickListener cancelListener;
    public View.OnClickListener centerListener;
    public TextView titleLabel;
    public TextView messageLabel;
    public View contentWrapper;
    public TextView secondMessageLabel;
    public AppCompatTextView checkBox;
    public Button submitButton;
    public Button cancelButton;
    public TextView centerButton;
    public View buttonBar;
    public View rootDecor;
    public View innerWrapper;
    public ViewGroup contentView;

    /**
     * setContentView must come before init, because findViews searches the decor view for views
     * from that layout. The decor background is cleared so only the layout's own views draw.
     */
    public VellezoDialog(Context context) {
        super(context, StyleResources.Theme_VellezoDialog);
        this.context = getContext();
        this.submitListener = null;
        this.cancelListener = null;
        this.centerListener = null;
        this.ownerContext = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.rootDecor = getWindow().getDecorView().getRootView();
        this.rootDecor.setBackgroundResource(android.R.color.transparent);
        setContentView(LayoutResources.view_vellezo_dialog);
        init();
    }


    /**
     * The selected state is toggled by the click listener that setCheckBoxText installs.
     */
    public boolean isCheckBoxSelected() {
        return checkBox.isSelected();
    }

    public void hideCancelButton() {
        this.cancelButton.setVisibility(View.GONE);
    }

    public void init() {
        findViews();
        setDismissListeners();
    }

    /**
     * Every button starts with a plain dismiss. The set*Listener methods replace it, so a
     * replacement listener has to dismiss the dialog itself, as the builder's wrappers do.
     * Exceptions from dismiss are swallowed.
     */
    public void setDismissListeners() {
        this.submitButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        try {
                            dismiss();
                        } catch (Exception ex) {

                        }
                    }
                });
        this.cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception ex) {

                }
            }
        });

        this.centerButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception ex) {

                }
            }
        });
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        this.cancelButton.setOnClickListener(cancelListener);
    }

    public void setSubmitListener(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
        this.submitButton.setOnClickListener(submitListener);
    }
    public void setCenterListener(View.OnClickListener submitListener) {
        this.centerListener = submitListener;
        this.centerButton.setOnClickListener(submitListener);
    }

    /**
     * All lookups go through rootDecor, so they find views anywhere in the window; contentWrapper
     * clips its children to its outline.
     */
    public void findViews() {
        this.contentWrapper = rootDecor.findViewById(IdResources.wrapper_content);
        this.contentWrapper.setClipToOutline(true);
        this.contentView = rootDecor.findViewById( IdResources.view_content);
        this.innerWrapper = rootDecor.findViewById(IdResources.wrapper_inner);
        this.titleLabel = rootDecor.findViewById(IdResources.titleLabel);
        this.messageLabel = rootDecor.findViewById(IdResources.messageLabel);
        this.checkBox = rootDecor.findViewById(IdResources.ao_dialog_check_box);
        this.submitButton = rootDecor.findViewById(IdResources.submitButton);
        this.cancelButton = rootDecor.findViewById(IdResources.cancelButton);
        this.centerButton = rootDecor.findViewById(IdResources.btn_center);
        this.buttonBar = rootDecor.findViewById(IdResources.buttons);
        this.secondMessageLabel = rootDecor.findViewById(IdResources.second_messageLabel);
    }

    @Override
    public void setTitle(int resId) {
        this.titleLabel.setText(resId);
    }

    public void setMessage(String message) {
        this.messageLabel.setText(message);
    }

    /**
     * Exceptions from showing are swallowed, for example when the owning activity's window is
     * gone, so a late show does nothing instead of crashing.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ex) {

        }
    }

    public void setTitleText(String title) {
        this.titleLabel.setText(title);
    }

    public void setSubmitText(String submitText) {
        this.submitButton.setText(submitText);
    }

    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }
    public void setCenterText(String cancelText) {
        this.centerButton.setText(cancelText);
    }

    /**
     * Null or empty text hides the check box. Other text shows it and makes each tap flip its
     * selected state, which isCheckBoxSelected reads back; calling this again replaces the
     * previous click listener.
     */
    public void setCheckBoxText(String checkBoxText) {
        if (checkBoxText == null || checkBoxText.isEmpty()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(checkBoxText);
            checkBox.setOnClickListener(view -> {
                checkBox.setSelected(!checkBox.isSelected());
            });
        }
    }

    public void prepare() {
    }

    public void showCancelButton() {
        this.cancelButton.setVisibility(View.VISIBLE);
    }
    public void showCenterButton() {
        this.centerButton.setVisibility(View.VISIBLE);
    }

    public void setMessageGravity(int gravity) {
        this.messageLabel.setGravity(gravity);
    }

    /**
     * Only true changes anything: a 12sp grey start-aligned message and a recolored submit button.
     * False leaves the layout's own styling.
     */
    public void applyStyle(boolean useLightTheme) {
        if (useLightTheme) {
            this.messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        this.messageLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.messageLabel.setTextColor(Color.GRAY);
            this.submitButton.setBackgroundColor(context.getResources().getColor(ColorResources.fafafa));
            this.submitButton.setTextColor(context.getResources().getColor(ColorResources.colorVellezoOnSurface));
        }
    }

    /**
     * Holds settings until build; each setter returns this for chaining. title, lightTheme,
     * hideCancelButton, centerText and centerListener have no setter here, so they keep their
     * defaults unless the public fields are assigned directly.
     */
    public static class DialogBuilder {
        public Context context;
        public DialogInterface.OnClickListener submitListener;
        public DialogInterface.OnClickListener cancelListener;
        public DialogInterface.OnClickListener centerListener;
        public String checkBoxText;
        public DialogInterface.OnCancelListener onCancelListener;
        public boolean cancelable = true;
        public boolean lightTheme = false;
        public boolean hideCancelButton = false;
        public String title;
        public String message;
        public int messageGravity = Gravity.LEFT;
        public String submitText;
        public String cancelText;
        public String centerText;


        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * A null listener keeps the button's default dismiss-only behavior.
         */
        public DialogBuilder setSubmitButton(String text, DialogInterface.OnClickListener listener) {
            this.submitText = text;
            this.submitListener = listener;
            return this;
        }

        /**
         * The text decides visibility in build: null or empty text hides the cancel button.
         */
        public DialogBuilder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }


        /**
         * Calls run in a fixed order: text and styling first, then the buttons, then cancelable
         * last. If submitText is null, the layout's label and the dismiss-only default stay; text
         * plus a listener installs the wrapper below.
         */
        public VellezoDialog build() {
            VellezoDialog dialog = new VellezoDialog(this.context);
            dialog.prepare();
            dialog.setTitleText(this.title);
            dialog.setMessage(this.message);
            dialog.setMessageGravity(this.messageGravity);
            dialog.setCheckBoxText(this.checkBoxText);
            dialog.applyStyle(lightTheme);

            dialog.setOnCancelListener(this.onCancelListener);

            if (this.submitText != null) {
                dialog.setSubmitText(this.submitText);
                if (this.submitListener != null) {
                    // Dismiss runs before the caller's listener, which then receives the already
                    // dismissed dialog and BUTTON_POSITIVE; a failure in dismiss does not stop the
                    // listener.
                    dialog.setSubmitListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {

                            }
                            submitListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }

            // For example, cancelText "" passes this null check and shows the button, then the
            // check below hides it again. Only non-empty text with hideCancelButton false leaves
            // the button visible.
            if (this.cancelText != null) {
                dialog.showCancelButton();
                dialog.setCancelText(this.cancelText);
                if (this.cancelListener != null) {
                    dialog.setCancelListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {

                            }
                            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            if (cancelText == null || cancelText.isEmpty() || hideCancelButton) {
                dialog.hideCancelButton();
            }
            // The center button appears only when centerText is set, and its wrapper reports
            // BUTTON_NEUTRAL.
            if (this.centerText != null) {
                dialog.setCenterText(this.centerText);
                dialog.showCenterButton();
                if (this.centerListener != null) {
                    dialog.setCenterListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {

                            }
                            centerListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
            }
            // Applied last; when false, back presses and outside taps no longer cancel the dialog,
            // so onCancelListener is not called for them.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
