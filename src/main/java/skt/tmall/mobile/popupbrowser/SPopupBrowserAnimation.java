/*
 * Static factories for popup browser animations: a slide in from the right, a slide out to the
 * right and a fade out, each lasting ANI_FRAME_VALUE milliseconds.
 */
package skt.tmall.mobile.popupbrowser;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SPopupBrowserAnimation {

    /**
     * Duration in milliseconds that all three animations use.
     */
    public static final int ANI_FRAME_VALUE = 600;

    public static Animation inFromRightAnimation() {

        // X moves from one parent width to 0, so the view starts fully off the right edge and ends
        // in place, while Y stays fixed.
        Animation retValue = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        retValue.setDuration(ANI_FRAME_VALUE);

        // A decelerate factor of 3.0 makes the motion start fast and ease strongly into its end
        // position.
        retValue.setInterpolator(new DecelerateInterpolator(3.0f));

        return retValue;
    }

    public static Animation outToRightAnimation() {

        final Animation retValue = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        retValue.setDuration(ANI_FRAME_VALUE);

        retValue.setInterpolator(new DecelerateInterpolator(3.0f));

        return retValue;
    }

    public static Animation hideAlphaAnimation() {
        // Fades from fully opaque to transparent using the default interpolator.
        final Animation retValue = new AlphaAnimation(1.0f, 0.0f);
        retValue.setDuration(ANI_FRAME_VALUE);
        return retValue;
    }

}
