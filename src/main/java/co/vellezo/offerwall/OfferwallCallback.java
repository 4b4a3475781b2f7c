package co.vellezo.offerwall;

public interface OfferwallCallback {
    /**
     * The only callback; it is registered through Vellezo.setCallback.
     */
    void onComplete();
}
