// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by the
// registries): keeps the user actions that are in progress; nothing is sent to an index.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseUserActions {
    private static FirebaseUserActions instance;
    private final Set<Action> started = new LinkedHashSet<>();

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public synchronized Task<Void> start(Action action) {
        started.add(action);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> end(Action action) {
        if (!started.remove(action)) {
            return Tasks.forException(new IllegalStateException("Action was not started: " + action.getUrl()));
        }
        return Tasks.forResult(null);
    }
}
