package app;

import android.app.Activity;

import com.renvadex.intro.Intro;

/** Hands out the app's running objects to code that has none at hand. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The app's main screen, which shows every page, or null before it starts. */
    public Activity getCurrentActivity() {
        return Intro.instance;
    }
}
