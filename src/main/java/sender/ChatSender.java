package sender;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

/**
 * The socket service's outbox. While the relay is connected a message goes to the service's
 * handler at once; otherwise it waits, and the connection (setConnected true, then the handler's
 * 208) flushes the waiting ones in order.
 */
public class ChatSender {
    private final Handler handler;
    private final LinkedList<Message> waiting = new LinkedList<Message>();
    private boolean connected;
    private boolean started;

    public ChatSender(Handler handler) {
        this.handler = handler;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void send(Message msg) {
        if (connected && started) {
            handler.sendMessage(msg);
        } else {
            waiting.add(msg);
        }
    }

    public synchronized void setConnected(Boolean value) {
        connected = value != null && value;
        if (connected) {
            handler.sendEmptyMessage(208);
        }
    }

    public synchronized void flush() {
        while (connected && !waiting.isEmpty()) {
            handler.sendMessage(waiting.poll());
        }
    }
}
