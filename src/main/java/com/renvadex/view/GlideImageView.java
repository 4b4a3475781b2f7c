/*
 * A custom ImageView that loads a URL through Glide, sized from the view's current width, height
 * and layout params. Callers set a URL with setImageUrl or a sibling, which trims and converts it
 * through DataManager, stores the request settings in fields and calls loadImage. onLayout and
 * onAttachedToWindow call loadImage again, and detach clears the request. loadImage builds
 * RequestOptions from the placeholder, crop, transformation and size fields, then starts a Glide
 * request whose shared listener retries once, resizes flexible views and reports completion after
 * the next layout. The completed and firstLoad flags tie these calls together.
 */
package com.renvadex.view;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvadex.DrawableIds;
import com.renvadex.StyleableAttributes;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class GlideImageView extends ImageView {

    public static final String TAG = "GlideImageView";

    /**
     * Static and shared by every instance; each view copies it into downloadState once, in init,
     * so a change only affects views constructed afterwards.
     */
    public static int defaultDownloadState = 1;

    public int defaultImageResId = DrawableIds.thum_default_new;
    public int errorImageResId;
    public boolean noneDefaultImage = false;

    public String imageUrl;
    public boolean crossFadeEnabled = true;

    public Priority priority = Priority.LOW;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    public boolean onlyRetrieveFromCache = false;

    private String scaleType;
    /**
     * When this equals 3, loadImage shows only the default image and never requests imageUrl.
     */
    public int downloadState;

    public boolean circlePlaceholder = false;
    /**
     * Cleared by loadUrlWithOptions and onDetachedFromWindow, and set again only when loadImage
     * gets as far as building a request; onAttachedToWindow reloads while it is false.
     */
    public boolean firstLoad = true;

    public final String gifExtension = "gif";

    public boolean circleCrop = false;

    public BitmapTransformation transformation = null;
    public int radius = 0;

    public boolean flexibleWidth = false;
    public boolean flexibleHeight = false;
    /**
     * Guards the completion callbacks so they fire once per load; it is reset by init,
     * loadUrlWithOptions and onAttachedToWindow.
     */
    public boolean completed = false;

    public RequestManager mGlideRequestManager = null;

    public boolean mIsFromLayout = false;

    /**
     * When true, loadImage sizes the request from mOverrideWidth/mOverrideHeight instead of the
     * measured view; setImageUrl turns it off again.
     */
    public boolean mIsSizeOverridden = false;
    public int mOverrideWidth = 0;
    public int mOverrideHeight = 0;

    public long mLastLoadTime = System.currentTimeMillis();

    public OnCompleteListener completeListener = null;
    public OnLoadListener loadListener = null;

    /**
     * A single listener instance per view is passed to every Glide request this view makes, so its
     * fields persist across loads.
     */
    public RequestListener requestListener = new RequestListener() {
        // Only ever incremented, so this view retries at most once over its whole lifetime, not
        // once per URL.
        public int retryCount = 0;

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            try {
                // The load listener hears about every failure, including those with a null
                // exception, before any classification.
                if(loadListener != null) {
                    loadListener.onFail(e);
                }
                if(e != null) {
                    // Only the first root cause is classified; anything not matched below keeps
                    // the "-999" code and gets no retry.
                    Throwable cause = e.getRootCauses().get(0);
                    String error = "-999";
                    boolean needRetry = false;
                    if(cause instanceof FileNotFoundException) {
                        error = "-1100";
                    } else if(cause instanceof SocketTimeoutException) {
                        error = "-1001";
                        needRetry = true;
                    } else if(cause instanceof NetworkErrorException) {
                        error = "-1005";
                        needRetry = true;
                    } else if(cause instanceof UnknownHostException) {
                        error = "-1003";
                    } else if(cause instanceof ConnectException) {
                        error = "-1005";
                        needRetry = true;
                    }
                    // Failures are logged only after the splash screen has finished.
                    if(Intro.splashFinished) {
                        AppLog.logWithThrowable(TAG, imageUrl, new Throwable(error + ", image url:" + imageUrl), true);
                    }
                    // Retry once on network errors
                    if(retryCount == 0 && needRetry) {
                        retryCount = retryCount + 1;
                        loadImage(false);
                    }

                }
                // Returning true tells Glide the failure is handled, so Glide does not apply the
                // error drawable to the target itself.
                return true;
            } catch(Exception e2) {
                AppLog.logThrowable(e2);
                return true;
            }
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // Resizes one dimension to keep the image aspect ratio, e.g. a 400x200 bitmap in a
            // view measured 100 high with flexibleWidth gives width 400*100/200 = 200; a zero
            // measured size leaves the params unchanged.
            if (flexibleWidth || flexibleHeight) {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // Animated resources are assumed to be GifDrawable and use their first frame;
                // anything else is assumed to be a BitmapDrawable.
                Bitmap bitmap = resource instanceof Animatable ?
                        ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource)
                        .getBitmap();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                if (flexibleWidth && height > 0) {
                    getLayoutParams().width = bitmapWidth * height / bitmapHeight;
                } else if (flexibleHeight && width > 0) {
                    getLayoutParams().height = bitmapHeight * width / bitmapWidth;
                }
            }

            if (completeListener != null || loadListener != null){
                // Callbacks are deferred to the next global layout so listeners see the view after
                // the new drawable and any resized layout params take effect.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // Removing itself first makes this one-shot even if a callback below
                            // throws.
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (!completed) {
                                Bitmap bitmap = resource instanceof Animatable ?
                                    ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();
                                if(bitmap != null) {
                                    if(completeListener != null) {
                                        completeListener.onComplete(GlideImageView.this, bitmap.getWidth(), bitmap.getHeight());
                                    }
                                    if(loadListener != null) {
                                        loadListener.onComplete(GlideImageView.this, bitmap.getWidth(), bitmap.getHeight());
                                    }
                                }
                                // Set even when the bitmap is null, so a later layout pass for the
                                // same load never reports it.
                                completed = true;
                            }
                        } catch (Exception ex) {
                            AppLog.logException(TAG, ex);
                        }
                    }
                });
            }

            // Returning false lets Glide go on to set the resource on the view.
            return false;
        }
    };

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    /**
     * Reads scaleType straight from the XML attributes; when the layout gave none, FIT_XY replaces
     * the ImageView default. Any exception, such as attrs that are not an XmlResourceParser, is
     * logged and leaves the remaining settings at their defaults.
     */
    public final void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        try {
            mGlideRequestManager = Glide.with(this);
            flexibleWidth = false;
            flexibleHeight = false;
            downloadState = defaultDownloadState;
            completed = false;

            if (attrs != null) {
                scaleType = attrs.getAttributeValue(((XmlResourceParser) attrs).getAttributeNamespace(0), "scaleType");
            }
            if (StringUtil.isEmpty(scaleType)) {
                super.setScaleType(ScaleType.FIT_XY);
            }

            // Only circleCrop is taken from the styleable; the array is recycled right after
            // reading it.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.GlideImageView);
            circleCrop = a.getBoolean(StyleableAttributes.GlideImageView_circleCrop, false);
            a.recycle();
        } catch (Exception ex) {
            AppLog.logException(TAG, ex);
        }
    }

    public static int getDefaultDownloadState() {
        return defaultDownloadState;
    }

    public static void setDefaultDownloadState(int state) {
        defaultDownloadState = state;
    }

    public boolean getCircleCrop() {
        return circleCrop;
    }

    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    public int getErrorImageResId() {
        return errorImageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * isFromLayout is true only when called from onLayout; every layout pass therefore issues a
     * fresh request for the same URL.
     */
    public void loadImage(boolean isFromLayout) {
        try {
            mIsFromLayout = isFromLayout;
            mLastLoadTime = System.currentTimeMillis();
            // A zero resource id is restored to the stock thumbnail, so the placeholder and
            // default-image paths always have something to show.
            if (defaultImageResId == 0) {
                defaultImageResId = DrawableIds.thum_default_new;
            }

            if (downloadState == 3) {
                loadDefaultImage();
                return;
            }

            if (StringUtil.isEmpty(imageUrl)) {
                loadDefaultImage();
                return;
            }

            int width = getWidth();
            int height = getHeight();
            boolean useLayoutParamsWidth = false;
            boolean useLayoutParamsHeight = false;
            boolean useLayoutParamsWrapContent = false;
            // Works out which dimensions are WRAP_CONTENT and so cannot come from
            // getWidth/getHeight; for the flexible modes only the non-flexible axis is checked,
            // and in the normal mode wrap content counts only when both axes wrap.
            if (getLayoutParams() != null) {
                if (flexibleWidth) {
                    if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        useLayoutParamsHeight = true;
                        useLayoutParamsWrapContent = true;
                    }
                } else if (flexibleHeight) {
                    if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        useLayoutParamsWidth = true;
                        useLayoutParamsWrapContent = true;
                    }
                } else {
                    if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        useLayoutParamsWidth = true;
                    }
                    if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        useLayoutParamsHeight = true;
                    }
                    if (useLayoutParamsWidth && useLayoutParamsHeight) {
                        useLayoutParamsWrapContent = true;
                    }
                }
            }

            // Before the first layout both sizes are 0, so the load waits; onLayout calls back in
            // once the view has a size.
            if (width == 0 && height == 0 && !useLayoutParamsWrapContent) {
                return;
            }

            if (useLayoutParamsWidth) {
                width = 0;
            }

            if (useLayoutParamsHeight) {
                height = 0;
            }

            // The flexible axis is requested at the view's max size, e.g. flexibleWidth with
            // height WRAP_CONTENT gives override(getMaxWidth(), 0).
            if (flexibleWidth) {
                width = getMaxWidth();
            }

            if (flexibleHeight) {
                height = getMaxHeight();
            }

            if (mGlideRequestManager == null) {
                mGlideRequestManager = Glide.with(this);
            }

            // Marks that a request was built, so onAttachedToWindow will not reload unless a new
            // URL is set or the view is detached.
            firstLoad = true;
            BaseRequestOptions<?> requestOptions = new RequestOptions();
            if (!noneDefaultImage) {
                requestOptions.placeholder(defaultImageResId);
            }
            // The circular placeholder replaces the plain one; if the resource cannot be decoded
            // to a bitmap the plain placeholder set above remains.
            if (circlePlaceholder || circleCrop) {
                Bitmap image = BitmapFactory.decodeResource(getContext().getResources(), defaultImageResId);
                if (image != null) {
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), image);
                    roundDrawable.setCircular(true);
                    requestOptions.placeholder(roundDrawable);
                }
            }
            if (errorImageResId != 0) {
                requestOptions.error(errorImageResId);
            }
            requestOptions.priority(priority);
            requestOptions.diskCacheStrategy(diskCacheStrategy);
            // An explicit override wins when either side is positive, e.g.
            // setImageUrlWithSize(url, 300, 0) yields override(300, 0); if both are 0 no override
            // is applied.
            if ((!mIsSizeOverridden) && (width > 0 && height > 0)) {
                requestOptions.override(width, height);
            } else if(mIsSizeOverridden) {
                if(mOverrideWidth > 0 || mOverrideHeight> 0) {
                    requestOptions.override(mOverrideWidth, mOverrideHeight);
                }
            }

            String extension = "";
            // The extension counts only if the last dot comes after the last path separator, e.g.
            // "img/photo.GIF" gives "GIF" while "v1.2/photo" gives none.
            int extensionIndex = imageUrl.lastIndexOf('.');
            if ((extensionIndex > Math.max(imageUrl.lastIndexOf('/'), imageUrl.lastIndexOf('\\')))) {
                extension = imageUrl.substring(extensionIndex + 1);
            }

            if (circleCrop) {
                requestOptions.circleCrop();
            }

            // The comparison ignores case, so "GIF" and "gif" both take the GIF branch.
            if (gifExtension.equalsIgnoreCase(extension)) {
                mGlideRequestManager.asGif();
            } else {
                if (crossFadeEnabled) {
                    requestOptions.dontAnimate();
                }
                mGlideRequestManager.asDrawable();
            }

            // With both set, the custom transformation runs before the rounded corners.
            if (transformation != null && radius > 0) {
                requestOptions = requestOptions.transform(transformation, new RoundedCorners(radius));
            }else if (transformation != null) {
                requestOptions = requestOptions.transform(transformation);
            }else if (radius > 0) {
                requestOptions = requestOptions.transform(new RoundedCorners(radius));
            }

            // Send the cookie with image requests to the shop's hosts while debug or trace logging is on
            String imageHost = Uri.parse(imageUrl).getHost();
            // The host test accepts the exact host and any subdomain, compared without regard to
            // case.
            if((AppLog.debugEnabled || AppLog.traceEnabled) && imageHost != null
                    && ("shop.example".equalsIgnoreCase(imageHost) || imageHost.toLowerCase(java.util.Locale.ROOT).endsWith(".shop.example"))) {
                try {
                    LazyHeaders.Builder headers = new LazyHeaders.Builder()
                            .addHeader("Cookie", CookieManager.getInstance().getCookie("shop.example"));
                    LazyHeaders auth = headers.build();
                    GlideUrl glideUrl = new GlideUrl(imageUrl, auth);

                    // The cookie travels as a LazyHeaders entry on a GlideUrl, so it only affects
                    // this request.
                    mGlideRequestManager.load(glideUrl).apply(requestOptions).listener(requestListener).into(this);
                } catch(Exception e) {
                    // If building the headers fails, the same request is made without the cookie
                    // rather than skipping the load.
                    AppLog.logExceptionQuietly(e);
                    mGlideRequestManager.load(imageUrl).apply(requestOptions).listener(requestListener).into(this);
                }
                return;
            }
            mGlideRequestManager.load(imageUrl).apply(requestOptions).listener(requestListener).into(this);
        } catch (IllegalStateException ex) {
            AppLog.logExceptionQuietly(ex);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public void setCircleCrop() {
        circleCrop = true;
    }

    /**
     * The override is set only when a size is positive; otherwise any earlier override set on this
     * view stays in effect.
     */
    public void setImageUrlWithSize(String url, int width, int height) {
        if (width > 0 || height > 0) {
            mIsSizeOverridden = true;
            mOverrideWidth = width;
            mOverrideHeight = height;
        }

        loadUrl(url, true, Priority.LOW, DiskCacheStrategy.ALL);
    }

    public void loadUrl(String url, boolean crossFadeEnabled, Priority priority, DiskCacheStrategy diskCacheStrategy) {
        loadUrlWithOptions(url, crossFadeEnabled, priority, diskCacheStrategy, false);
    }

    public void loadUrlWithOptions(String url, boolean crossFadeEnabled, Priority priority, DiskCacheStrategy diskCacheStrategy, boolean onlyRetrieveFromCache) {
        // Trimming only happens for non-empty input; null or empty strings go to convertUrl
        // unchanged.
        String imageUrl = url;
        if (StringUtil.isNotEmpty(url)) {
            imageUrl = url.trim();
        }
        this.imageUrl = DataManager.getInstance().convertUrl(imageUrl);
        this.crossFadeEnabled = crossFadeEnabled;
        this.priority = priority;
        this.diskCacheStrategy = diskCacheStrategy;
        this.onlyRetrieveFromCache = onlyRetrieveFromCache;
        // Clearing firstLoad lets onAttachedToWindow retry this URL if loadImage returns early
        // because the view has no size yet.
        firstLoad = false;
        completed = false;
        loadImage(false);
    }

    public final void loadDefaultImage() {
        // Nothing is loaded when the id is not positive or the caller turned default images off,
        // so the view keeps whatever it showed before.
        if (defaultImageResId <= 0 || noneDefaultImage) {
            return;
        }

        BaseRequestOptions<?> requestOptions = new RequestOptions();
        if (circleCrop) {
            requestOptions.circleCrop();
        }

        // Uses a request manager bound to the context rather than mGlideRequestManager, and
        // applies only circle crop, not the radius or custom transformation.
        Glide.with(getContext()).load(defaultImageResId).apply(requestOptions).into(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            completed = false;
            // Reloads after a detach or an unfinished first load; defaultImageResId is never 0
            // after loadImage runs, so this normally holds whenever firstLoad is false.
            if((!firstLoad) && (StringUtil.isNotEmpty(imageUrl) || (defaultImageResId != 0))) {
                loadImage(false);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes the next attach reload, since the request and drawable are dropped below.
        firstLoad = false;
        try {
            // Glide can throw IllegalArgumentException for some contexts, such as a destroyed
            // activity; that case is logged quietly.
            Glide.with(getContext()).clear(this);
        } catch (IllegalArgumentException iae) {
            AppLog.logExceptionQuietly(iae);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        // Emptying the view here means a reattached view shows nothing until the reload from
        // onAttachedToWindow sets the placeholder.
        setImageDrawable(null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout pass, which is how loads that waited for a non-zero size finally
        // start.
        loadImage(true);
    }

    @Override
    public void onStartTemporaryDetach() {
        try {
            if (getContext() != null) {
                // The pending request is cleared before the framework's temporary detach handling
                // runs.
                Glide.with(getContext()).clear(this);
            }
        } catch (IllegalArgumentException iae){
            AppLog.logExceptionQuietly(iae);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        super.onStartTemporaryDetach();
    }

    public void setCirclePlaceHolder(boolean circlePlaceHolder) {
        this.circlePlaceholder = circlePlaceHolder;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    public void setFlexibleHeightView(String imageUrl) {
        flexibleWidth = false;
        flexibleHeight = true;
        setImageUrl(imageUrl);
    }

    public void setFlexibleWidthView(String imageUrl) {
        flexibleWidth = true;
        flexibleHeight = false;
        setImageUrl(imageUrl);
    }

    public void setImageGifUrl(String url) {
        flexibleWidth = false;
        flexibleHeight = false;
        loadUrlWithOptions(url, true, Priority.LOW, DiskCacheStrategy.ALL, false);
    }

    public void setImageURI(String url) {
        // A null string passes a null Uri to the ImageView overload instead of parsing it.
        setImageURI(url == null ? null :  Uri.parse(url));
    }

    public void setImageUrl(String url) {
        mIsSizeOverridden = false;
        loadUrl(url, true, Priority.LOW, DiskCacheStrategy.ALL);
    }

    public void setNoneDefaultImage(boolean noneDefaultImage) {
        this.noneDefaultImage = noneDefaultImage;
    }

    public void setOnCompleteListener(OnCompleteListener l) {
        completeListener = l;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTransformation(BitmapTransformation transformation) {
        this.transformation = transformation;
    }

    public interface OnCompleteListener {
        void onComplete(GlideImageView self, int width, int height);
    }

    public interface OnLoadListener {
        void onComplete(GlideImageView self, int width, int height);

        void onFail(Exception e);
    }

    /**
     * Overloaded with the OnCompleteListener setter; this one sets the listener that also receives
     * failures.
     */
    public void setOnCompleteListener(OnLoadListener l) {
        this.loadListener = l;
    }
}
