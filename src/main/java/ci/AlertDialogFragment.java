package ci;

import java.util.ArrayList;

/**
 * The chat screens' alert (dialog.AlertDialogFragment) in the form the order screens call: made by
 * create, answered through a ResultListener with e_click_ok or e_click_cancel.
 */
public class AlertDialogFragment extends dialog.AlertDialogFragment {
    public enum ResultType {
        e_click_ok, e_click_cancel
    }

    public enum ButtonPosition {
        e_third
    }

    public enum ButtonSet {
        e_ok, e_okcancel
    }

    /** What the alert hands back beside the button; these alerts have nothing more. */
    public static class ResultData {
    }

    public interface ResultListener {
        void onResult(ResultType result, ResultData data);
    }

    public static AlertDialogFragment create(int titleRes, ArrayList<String> messages, ButtonPosition position,
                                             ButtonSet buttons, boolean cancelable) {
        dialog.AlertDialogFragment base = dialog.AlertDialogFragment.newInstance(titleRes, messages,
                AlertStyle.e_third, AlertButtons.valueOf(buttons.name()), cancelable);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(base.getArguments());
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setResultListener(final ResultListener listener) {
        setAlertCallback((result, option) -> listener.onResult(
                result == AlertResult.e_ok ? ResultType.e_click_ok : ResultType.e_click_cancel, null));
    }
}
