package com.android.volley.toolbox;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.Request.Priority;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Zoomable image view that loads its image from a URL through an {@link ImageLoader}.
 */
public class NetworkZoomImageView extends TouchImageView {
    /**
     * The URL of the network image to load
     */
    private String url;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int defaultImageResId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int errorImageResId;

    /**
     * Local copy of the ImageLoader.
     */
    private ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageContainer imageContainer;

    /**
     * When true, a delivered bitmap fades in from alpha 0 to 1 over 300 ms on API 11 and above.
     * When false, or on older releases, it appears at once.
     */
    boolean fadeIn = true;

    /**
     * Read only when a request is started in updateImage, so changing it does not affect a request
     * already in flight.
     */
    boolean skipCache = false;

    /**
     * Read only when a request is started in updateImage, so changing it does not affect a request
     * already in flight.
     */
    Priority priority = Priority.LOW;

    /**
     * Called only when a non-null bitmap is shown. It is not called for the error image or the
     * default image.
     */
    protected OnCompleteListener onCompleteListener = null;

    public NetworkZoomImageView(Context context) {
        this(context, null);
    }

    public NetworkZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link #setDefaultImageResId(int)} on the view.
     * <p/>
     * NOTE: If applicable, {@link #setDefaultImageResId(int)} and {@link #setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void loadImage(final String url, ImageLoader imageLoader) {
        // If the view has no size yet and is not WRAP_CONTENT on both axes, nothing loads here.
        // The load starts on the next onLayout instead.
        this.url = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        updateImage(false);
    }

    /**
     * Sets the default image resource ID to be used for this view until the network image is loaded.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     *
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    void updateImage(final boolean isInLayoutPass) {
        // Before the first layout both values are 0. This is why a sized view defers loading until
        // onLayout.
        int width = getWidth();
        int height = getHeight();
        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        boolean isFullyWrapContent = wrapWidth && wrapHeight;

        boolean isFullyNotSpecified = width == 0 && height == 0;
        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image.
        if (isFullyNotSpecified && !isFullyWrapContent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            resetDefaultImage();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(url)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                resetDefaultImage();
            }
        }

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        // Calculate the max image width / height to use while ignoring WRAP_CONTENT dimens.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;

        // The returned container replaces the old one only after this call returns.
        ImageContainer newContainer = imageLoader.a(url,
                new ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no error image set, whatever the view shows now stays, either the
                        // default image or the previous one.
                        if (errorImageResId != 0) {
                            setImageResource(errorImageResId);
                        }
                    }

                    @Override
                    public void onResponse(final ImageContainer response, boolean immediate) {
                        // If this was an immediate response that was delivered inside of a layout
                        // pass do not set the image immediately as it will trigger a requestLayout
                        // inside of a layout. Instead, defer setting the image by posting back to
                        // the main thread.
                        if (immediate && isInLayoutPass) {

                            post(new Runnable() {
                                public void run() {
                                    // Passing false here means the posted call skips the deferral
                                    // branch and sets the image.
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }

                        // A null bitmap shows the default image if one is set. Otherwise the
                        // current image is left as it is.
                        if (response.getBitmap() != null) {
                            setBitmapWithFade(response.getBitmap(), fadeIn);
                            if (onCompleteListener != null)
                                onCompleteListener.onComplete(NetworkZoomImageView.this, response.getBitmap().getWidth(), response.getBitmap().getHeight());

                        } else if (defaultImageResId != 0) {
                            setImageResource(defaultImageResId);
                        }
                    }
                }, maxWidth, maxHeight, priority, skipCache);

        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
    }

    /**
     * @param animate true면 부드럽게 load,   false면  즉시 load (기본은 부드럽게 load)
     */
    @SuppressLint("NewApi")
    public void setBitmapWithFade(Bitmap bitmap, boolean animate) {
        // The bitmap is set before the animator starts, and the animation always ends at alpha 1.
        // A view left at partial alpha is therefore fully visible afterwards.
        super.setImageBitmap(bitmap);

        if (Build.VERSION.SDK_INT >= 11 && animate) {
            ObjectAnimator a = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            a.setDuration(300);
            a.start();
        }
    }

    /**
     * A resource id of 0 means none was set, so the view is cleared instead.
     */
    private void resetDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, with true so that immediate responses are posted rather than
        // applied mid-layout. A matching URL returns early, so repeated layouts do not reload.
        updateImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the container means the next onLayout after re-attach requests the image again.
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public static interface OnCompleteListener {
        /**
         * Width and height are the bitmap's pixel size, not the view's size.
         */
        public abstract void onComplete(NetworkZoomImageView netImageView, int width, int height);
    }

}
