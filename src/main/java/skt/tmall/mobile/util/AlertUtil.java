/*
 * Builds and shows an AlertDialog with preset defaults: every constructor makes the dialog
 * non-cancelable and sets a title and a message, and most also set the logo icon. Callers add
 * buttons or change cancelability through the forwarding setters and then call show. The same
 * builder is used for all of these calls, so setters only take effect if they run before show.
 */
package skt.tmall.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.renvadex.R;

public class AlertUtil{

    /**
     * Log tag used when showing the dialog is refused.
     */
    private static final String TAG = "11st-" + AlertUtil.class.getSimpleName();
    AlertDialog.Builder mBuilder = null;

    public AlertUtil(Context context, int resId) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setCancelable(false);
        mBuilder.setIcon(R.drawable.logo);
        mBuilder.setTitle(R.string.message_info);
        mBuilder.setMessage(resId);
    }
    /**
     * isTitle decides only whether the logo icon is set; the title is always message_info2, unlike
     * the first constructor's message_info.
     */
    public AlertUtil(Context context, int resId, boolean isTitle) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setCancelable(false);
        if (isTitle) {
            mBuilder.setIcon(R.drawable.logo);
        }
        mBuilder.setTitle(R.string.message_info2);
        mBuilder.setMessage(resId);
    }
    
    public AlertUtil(Context context, String message) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setCancelable(false);
        mBuilder.setIcon(R.drawable.logo);
        mBuilder.setTitle(R.string.message_info);
        mBuilder.setMessage(message);
    }
    
    public AlertUtil(Context context, String title, String message) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setCancelable(false);
        mBuilder.setIcon(R.drawable.logo);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
    }
    
    /**
     * Overrides the non-cancelable default set by every constructor.
     */
    public void setCancelable( boolean flag ) {
        mBuilder.setCancelable(flag);
    }
    
    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
    }
    
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
    }
    
    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
    }
    
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
    }
    
    /**
     * Adds a negative button whose only action is to dismiss the dialog, for callers that need no
     * listener of their own.
     */
    public void setNegativeButton(int resId) {
        mBuilder.setNegativeButton(resId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The dialog is shown only when the activity is non-null and not finishing. A
     * BadTokenException from the window manager is caught and ignored, so a failed show leaves no
     * dialog and raises no error.
     */
    public void show(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                mBuilder.show();
            }
            catch (WindowManager.BadTokenException e) {
            }
        }
        else {
            // activity can be null here, and string concatenation then prints "null".
            Trace.e(TAG, "Fail to show alert. Activity is finishing." + activity);
        }
    }

}
