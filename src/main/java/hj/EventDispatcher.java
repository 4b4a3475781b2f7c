package hj;

/**
 * Hands the chat SDK's view events (an event number and the uuid of the message it concerns, e.g.
 * 12 when a structured message's list is scrolled to its end and wants more) to the chat screen
 * that listens.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public interface Listener {
        void onEvent(int event, String uuid);
    }

    private Listener listener;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void dispatch(int event, String uuid) {
        Listener current = listener;
        if (current != null) {
            current.onEvent(event, uuid);
        }
    }
}
