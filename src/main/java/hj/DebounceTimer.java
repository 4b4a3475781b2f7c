package hj;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Delayed tasks of a view, kept under a tag; reset cancels the task pending under a tag. */
public class DebounceTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    public void reset(String tag) {
        Runnable task = pending.remove(tag);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
