// Stand-in for the minified ad-tracking SDK class x7.AdTracker (an ad service, not rebuilt): it keeps the flag it is given.
package x7;

public final class AdTracker {
    private static boolean referrerLaunched;

    private AdTracker() {
    }

    public static void setReferrerLaunched(boolean launched) {
        referrerLaunched = launched;
    }
}
