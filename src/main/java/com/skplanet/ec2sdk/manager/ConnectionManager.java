package com.skplanet.ec2sdk.manager;

/**
 * State of the chat screens' connection to the relay. While started, reconnect asks the screens
 * (event 201) to start the socket service again and reload what they show.
 */
public class ConnectionManager {
    private static ConnectionManager instance;

    private boolean started;
    private boolean loggedIn;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        loggedIn = false;
    }

    /** The relay asked for a new login. */
    public void onLoggedIn() {
        loggedIn = false;
    }

    public void reconnect() {
        if (started) {
            EventManager.getInstance().post(201);
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
