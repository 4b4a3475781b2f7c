/*
 * Abstract FrameLayout that adds only a Context constructor and nothing else for its subclasses.
 */
package co.vellezo.offerwall.ui;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
   public BaseFrameLayout(Context context) {
       super(context);
   }
}
