// Stand-in for BlurView 3.x (Dimezis, served only from JitPack, which is not reachable here). It keeps
// the settings the app makes (target, frame clear drawable, radius, enabled) under the library's
// minified names but renders no blur: the view shows its own children and background only.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private BlurTarget target;
    private Drawable frameClearDrawable;
    private float radius;
    private boolean blurEnabled = true;
    private int overlayColor;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setupWith */
    public BlurView e(BlurTarget target) {
        this.target = target;
        return this;
    }

    /** setFrameClearDrawable */
    public BlurView f(Drawable drawable) {
        frameClearDrawable = drawable;
        return this;
    }

    /** setBlurRadius */
    public BlurView c(float radius) {
        this.radius = radius;
        return this;
    }

    /** setBlurEnabled */
    public BlurView c(boolean enabled) {
        blurEnabled = enabled;
        return this;
    }

    /** setOverlayColor */
    public BlurView d(int color) {
        overlayColor = color;
        return this;
    }
}
