// Stand-in for BlurView 3.x (Dimezis, served only from JitPack, which is not reachable here):
// BlurTarget is the layout whose content a BlurView would blur; here it is a plain FrameLayout.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurTarget extends FrameLayout {
    public BlurTarget(Context context) {
        super(context);
    }

    public BlurTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
