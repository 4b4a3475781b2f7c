/*
 * Shows a speech-bubble message above a source view for a set time. makeText inflates the bubble
 * layout and stores the views and duration. show then places the text and pointer, adds the bubble
 * to the root view, and posts a delayed removal on the handler. Removal detaches the view and
 * drops all view references, so a Bubble is shown once and a new one must be made with makeText.
 */
package skt.tmall.mobile.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.R;

/**
 * 말풍선 표시 클래스
 */
public class Bubble {
    /**
     * Default display time in milliseconds, passed as duration to makeText.
     */
    public static final int DURATION_DEFAULT = 3000;

    final Context mContext;
    int mDuration;

    /**
     * View waiting to be shown; handleShow moves it into mView, which holds the view currently
     * attached.
     */
    View mNextView;

    View mView;
    View mTextView;
    View mPointView;
    ViewGroup mRootView;
    View mSourceView;

    final Handler mHandler = new Handler();

    final Runnable mRunnableShow = new Runnable() {
        public void run() {
            handleShow();
        }
    };

    /**
     * Runs after mDuration. After handleHide it clears every view reference, so the bubble does
     * not keep the layout or the source view alive.
     */
    final Runnable mRunnableHide = new Runnable() {
        public void run() {
            handleHide();
            // Don't do this in handleHide() because it is also invoked by
            // handleShow()
            mView = null;
            mNextView = null;
            mTextView = null;
            mPointView = null;
            mRootView = null;
            mSourceView = null;
        }
    };

    public Bubble(Context context) {
        mContext = context;
    }

    /**
     * create bubble view
     */
    public static Bubble makeText(Context context, CharSequence text, int duration, ViewGroup rootView, View sourceView) {
        Bubble result = new Bubble(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.bubble_message, null);
        TextView tv = (TextView) v.findViewById(R.id.bubble_text);
        tv.setText(text);

        ImageView iv = (ImageView) v.findViewById(R.id.bubble_pointer);

        result.mNextView = v;
        result.mTextView = tv;
        result.mPointView = iv;
        result.mDuration = duration;
        result.mRootView = rootView;
        result.mSourceView = sourceView;

        return result;
    }

    /**
     * show
     */
    public void show() {
        handleShow();
    }

    /**
     * main process procedure (handle show)
     */
    @SuppressWarnings("deprecation")
    protected void handleShow() {
        // Detaches any bubble already on screen before the new view is added.
        handleHide();
        mView = mNextView;
        //set width or height of content
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTextView.measure(widthMeasureSpec, heightMeasureSpec);
        mPointView.measure(widthMeasureSpec, heightMeasureSpec);

        // get source view info
        Rect sourceRect = new Rect();
        mSourceView.getGlobalVisibleRect(sourceRect);

        //text param init
        RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the text horizontally in the root: root width 1080 and text width 400 give a
        // left margin of (1080 - 400) / 2 = 340.
        int noticeBalloonMarginRight = (mRootView.getWidth() - mTextView.getMeasuredWidth()) / 2;

        // Puts the text above the source view with room for the pointer, corrected by the fixed
        // status-bar height. Source top 300, text 60, pointer 20 and status bar 38 give 300 - (60
        // + 20 + 38) = 182.
        int noticeBalloonMarginTop = sourceRect.top - (mTextView.getMeasuredHeight() + mPointView.getMeasuredHeight() + getStatusBarHeightOnCreate( mContext));
        paramsTextView.setMargins( noticeBalloonMarginRight, noticeBalloonMarginTop, 0, 0);

        mTextView.setLayoutParams(paramsTextView);

        //pointer param init
        RelativeLayout.LayoutParams paramsPonterView = (RelativeLayout.LayoutParams) mPointView.getLayoutParams();
        // Centres the pointer on the source view: left 100, source width 80 and pointer width 20
        // give 100 + 40 - 10 = 130.
        int pointViewLeftMargin = mSourceView.getLeft() + mSourceView.getMeasuredWidth()/2 - mPointView.getMeasuredWidth()/2;
        paramsPonterView.setMargins(pointViewLeftMargin, 0, 0, 0);

        mPointView.setLayoutParams(paramsPonterView);

        mRootView.addView(mView);
        // remove after mDuration
        mHandler.postDelayed(mRunnableHide, mDuration);
    }

    /**
     * handle hide (remove view)
     */
    protected void handleHide() {
        // mView is null before the first show and after a hide, so repeated hides do nothing.
        if (mView != null) {
            // note: checking parent() just to make sure the view has
            // been added...
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mView = null;
        }
    }

    /**
     * get status bar height
     */
    public static int getStatusBarHeightOnCreate(final Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        final int height;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                height = 19;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                height = 25;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                height = 38;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                height = 50;
                break;
            // Case for 480 dpi.
            case 480:
                height = 76;
                break;
            default:
                height = 38;
        }
        return height;
    }
}
