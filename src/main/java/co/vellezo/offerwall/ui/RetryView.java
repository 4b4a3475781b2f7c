/*
 * Base class for the error view shown over a failed page. showRetryView creates subclasses through
 * a Context-only constructor and registers retry through setOnRetryListener; hide sets the view to
 * GONE.
 */
package co.vellezo.offerwall.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class RetryView extends FrameLayout {
    public RetryView(Context context) {
        super(context);
    }


    public final void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Set onRetry event listener
     * @param onRetryListener event listener
     */
    public abstract void setOnRetryListener(OnRetryListener onRetryListener);

    public interface OnRetryListener {
        void onRetry();
    }
}
