/*
 * An ImageView with two display paths. setup() parses "Style" into a CuxStyleImage, applies the
 * base style, and has Glide load the "uri" value into the view. Separately, setAnimatedDrawable()
 * decodes a local file into an android.graphics.Movie on a worker thread. While a Movie is
 * present, onDraw draws its frames scaled to the view and keeps invalidating until the requested
 * play time has passed. fit(true) makes onMeasure derive the height from the width using the
 * Movie's aspect ratio.
 */
package com.skplanet.ec2sdk.cux.component.base;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.skplanet.ec2sdk.cux.Style.CuxStyleImage;
import com.skplanet.ec2sdk.cux.Style.CuxStyleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;


import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.UrlHelper;
import com.skplanet.ec2sdk.util.ErrorLogger;

import ti.AttributeSource;

@Keep
public class CuxImageView extends ImageView {
    private static final String TAG = "CuxImageView";

    /**
     * A value of -1 for playCount or mTotalPlayTime means the animation loops forever.
     */
    private final int INFINITE = -1;

    AttributeSource cuxJson;
    public CuxStyleImage style;

    Context mContext;
    /**
     * Start time of the animation in wall-clock milliseconds; frame time and play limit are
     * measured from it.
     */
    private long mStart;
    Movie mMovie;
    String mImagePath;
    /**
     * Total milliseconds to play, equal to playCount times mDuration, or INFINITE.
     */
    long mTotalPlayTime;
    long mDuration = -1;
    private Boolean mFit = false;


    private RequestManager requestManager;


    private void setupData(AttributeSource cuxJson) {
        this.cuxJson = cuxJson;
        AttributeSource styleJson = cuxJson.getObject("Style");

        style = new CuxStyleImage(styleJson);
    }

    private void setupBaseStyle() {
        style.setupBaseStyle(this);
    }



    /**
     * Clears all Movie state so that onDraw falls back to normal ImageView drawing until a new
     * Movie is decoded.
     */
    public void init() {
        mMovie = null;
        mStart = 0;
        mImagePath = "";
        mTotalPlayTime = 0;
        mDuration = 0;
    }


    public CuxImageView(Context context) {
        super(context);
        mContext = context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    private String getUri() {
        if (cuxJson == null) return null;
        String uri = cuxJson.getObject("Value").getString("uri");
        return uri;
    }

    private void setupStyle() {



        try {
            CuxStyleView style = this.style;
            Context context = getContext();
            String uri = getUri();

            // Equal padding on every side keeps the image inside the border.
            if (style.borderWidth > 0) {
                setPadding(style.borderWidth, style.borderWidth, style.borderWidth, style.borderWidth);
            }

            // The background color is assigned after setupBaseStyle() has already run, so that
            // call does not see this value.
            style.backgroundColor = BundleUtils.parseColor("#FAFAFA");

            ChatLog.log("url:" + uri);

            // With no URI, Glide is not called and the view keeps its current content.
            if (!TextUtils.isEmpty(uri)) {
                requestManager = Glide.with(context.getApplicationContext());

                if (UrlHelper.isGifUri(uri)) {
                    requestManager.asGif();
                }

                // The placeholder shows until the load completes, and dontAnimate turns off any
                // transition when the image arrives.
                requestManager
                    .load(uri)
                    .dontAnimate()
                    .placeholder(R.drawable.img_placeholder_clear)
                    .into(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG, e);
        }
    }

    public void fit(Boolean fit) {
        mFit = fit;
    }


    private boolean ifNeedInvalidate(long now) {
        // Keeps redrawing while the elapsed time is within the total. For example, with playCount
        // 2 and a 1000 ms movie the total is 2000, so redrawing stops once elapsed reaches 2001.
        if (mTotalPlayTime == INFINITE) return true;
        return !(now > mTotalPlayTime);
    }

    private void drawGifFrame(Canvas canvas, int now) {
        // save() and restore() keep the scale from leaking into later drawing on the same canvas.
        canvas.save();

        mMovie.setTime(now);
        // The scale stretches the Movie's native size to the view size, without keeping the aspect
        // ratio.
        canvas.scale(
            getWidth() / (float)mMovie.width(),
            getHeight() / (float)mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
    }

    protected void onDraw(Canvas canvas) {
        if(mMovie == null) {
            super.onDraw(canvas);
            return;
        }

        if (mDuration > 0) {
            // The frame time wraps around the duration. For example, 2500 ms elapsed with a 1000
            // ms movie draws the frame at 500; the elapsed time decides whether to go on.
            long elapsed = System.currentTimeMillis() - mStart;
            int now = (int)(elapsed % mDuration);
            drawGifFrame(canvas, now);

            if (ifNeedInvalidate(elapsed)) invalidate();
        } else {
            // A zero duration, such as a single-frame image or a failed decode, draws frame 0 once
            // and does not schedule further redraws.
            drawGifFrame(canvas, 0);
        }
    }



    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 300 px width with a 150x100 Movie gives a rate of 2 and a height of 200;
        // without fit or a Movie, ImageView measures normally.
        if(mFit == true && mMovie != null) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            double rate = (double)w / (double)mMovie.width();
            int h = (int)(Math.floor(mMovie.height() * rate));
            setMeasuredDimension(w, h);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Restarting the clock makes the next onDraw begin again at frame 0 and renews the play limit.
     */
    public void reset() {
        mStart = System.currentTimeMillis();
    }

    /**
     * Returns false only for a null path. Asking for the path already loaded does nothing, and
     * true is returned before decoding finishes or even if it fails. The fields are written on the
     * worker thread, and postInvalidate() hands the redraw to the UI thread.
     */
    public boolean setAnimatedDrawable(final String path, final int playCount) {
        if(path == null) return false;

        if(path.equals(mImagePath) == false) {
            Thread t = new Thread() {
                public void run() {
                    init();
                    mImagePath = path;

                    File file = new File(path);
                    FileInputStream fileInputStream;
                    try {
                        fileInputStream = new FileInputStream(file);
                        byte[] bytes = streamToBytes(fileInputStream);
                        if(bytes != null) {
                            mMovie = Movie.decodeByteArray(bytes, 0, bytes.length);

                            // A file that cannot be decoded leaves mMovie null and mDuration 0.
                            mDuration = mMovie != null ? mMovie.duration() : 0;
                            // For example, playCount 3 with an 800 ms movie gives 2400 ms of play.
                            mTotalPlayTime = playCount == INFINITE ? INFINITE : playCount * mDuration;
                            mStart = System.currentTimeMillis();
                            postInvalidate();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };

            t.start();
        }
        return true;
    }

    /**
     * Reads the stream in 1 KB chunks into memory; returns null on an I/O error or when memory
     * runs out.
     */
    private byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);

        byte[] buffer = new byte[1024];
        int len;
        try {
            while((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }
        } catch(java.io.IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
        return os.toByteArray();
    }


    /**
     * With no count given, the animation loops without end.
     */
    public void setAnimatedDrawable(String path) {
        setAnimatedDrawable(path, INFINITE);
    }


    /**
     * Order matters: the style must exist before the base style and image loading read it.
     */
    public void setup(AttributeSource cuxJson) {
        setupData(cuxJson);
        setupBaseStyle();
        setupStyle();
    }
}
