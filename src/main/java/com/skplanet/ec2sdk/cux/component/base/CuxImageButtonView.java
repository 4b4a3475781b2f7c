/*
 * Extends CuxImageView with press feedback and click handling. setup() first lets the parent load
 * the image, then dims the view to 30% opacity while it is touched. A click sends the component's
 * non-empty "onPress" array, tagged with the message UUID from style.parentInfo, through
 * CuxEventCallback.
 */
package com.skplanet.ec2sdk.cux.component.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.skplanet.ec2sdk.cux.CuxEventAction;
import com.skplanet.ec2sdk.cux.CuxEventCallback;

import com.skplanet.ec2sdk.util.ErrorLogger;

import ti.JsonArray;
import ti.AttributeSource;

class CuxImageButtonView extends CuxImageView {
    private static final String TAG = "CuxImageButtonView";

    public CuxImageButtonView(Context context) {
        super(context);
    }

    @Override
    public void setup(AttributeSource cuxJson) {
        try {
            // The parent's setup runs first because the click handler reads the style it creates.
            super.setup(cuxJson);
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.setAlpha(0.3f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1.0f);
                    }
                    // Returning false keeps the touch unconsumed, so onClick still fires after the
                    // dimming.
                    return false;
                }
        });

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CuxEventAction cuxEventAction = new CuxEventAction();
                    cuxEventAction.cuxJson = cuxJson;
                    // This reads style.parentInfo at click time, so parentInfo must be set on the
                    // style before the user taps.
                    cuxEventAction.messageUUID = style.parentInfo.messageUUID;

                    JsonArray values = cuxJson.get("onPress").getAsArray();

                    if (values.size() > 0) {
                        cuxEventAction.values = values;
                        CuxEventCallback.getInstance().sendCuxEvent(cuxEventAction);
                    }
                }
            });
        } catch (Exception e) {
            // Errors from the parent's setup are caught here too, so the listeners are skipped if
            // image setup throws.
            ErrorLogger.log(TAG, e);
        }
    }
}
