package vh;

/**
 * Hands the action of a structured-message control (button, input, clipboard long press) to the
 * chat screen that registered a Callback: the control's tag, the message uuid, the edit values
 * and the action. Without a callback the action goes nowhere.
 */
public final class ImageSender {

    public interface Callback {
        void onAction(Object tag, String uuid, String value, String action);
    }

    private ImageSender() {
    }

    public static void sendAction(Object tag, Callback callback, String uuid, String value, String action) {
        if (callback != null) {
            callback.onAction(tag, uuid, value, action);
        }
    }
}
