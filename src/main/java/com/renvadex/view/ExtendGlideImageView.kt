/*
 * Loads an image from a URL or a drawable resource into an AppCompatImageView through Glide. The
 * request options come from the view's fields: placeholder, error image, priority, disk cache
 * strategy, size override, circle crop, corner radius and transformation. loadUrl and
 * loadUrlFiltered store the resolved URL and options, then call loadImage. onLayout calls
 * loadImage again on each layout pass, and onAttachedToWindow calls it while the loaded flag is
 * false. One shared RequestListener logs failures and retries once for timeout or connection
 * causes. On success it resizes a flexible side to the image's aspect ratio, and detaching clears
 * the Glide request and the drawable.
 */
package com.renvadex.view

import android.accounts.NetworkErrorException
import android.content.Context
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.webkit.CookieManager
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Priority
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renvadex.DrawableIds
import com.renvadex.StyleableAttributes
import com.renvadex.data.DataManager
import com.renvadex.intro.Intro
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil

import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.math.max

@StabilityInferred(parameters = 0)
open class ExtendGlideImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle)  {
    /**
     * Log tag built from the class's simple name plus the elapsed-realtime millis at construction,
     * so instances built at different moments get different tags.
     */
    val tagLog = this.javaClass.simpleName + SystemClock.elapsedRealtime()
    private var defaultImageResId = DrawableIds.thum_default_new
    var errorImageResId = 0
    var imageUrl: String? = null
        private set
    /**
     * Set from the dontAnimation argument of loadUrlFiltered. When true, loadImage calls
     * dontAnimate on non-GIF requests, so true means no transition animation.
     */
    private var crossFade = true
    var diskCacheStrategy: DiskCacheStrategy? = DiskCacheStrategy.ALL
    var priority: Priority? = Priority.LOW
    private var onlyRetrieveFromCache = false
    /**
     * Cleared by loadUrlFiltered and onDetachedFromWindow, and set by loadImage just before it
     * starts a URL request. onAttachedToWindow reloads only while it is false.
     */
    private var loaded = true
    private var noDefaultImage = false
    private var circlePlaceHolder = false
    private var attached = false
    var start: Long = System.currentTimeMillis()
    private var scaleType: String? = null
    /**
     * Copied from DEFAULT_MODE in init. When it is 3, loadImage shows the default image and
     * ignores the URL.
     */
    private var mode = 0
    var circleCrop = false
        private set
    private var transformation: BitmapTransformation? = null
    private var radius = 0
    /**
     * setFlexibleWidthView and setFlexibleHeightView each turn on one of these two flags and turn
     * off the other. The flagged side is later recomputed from the image's aspect ratio.
     */
    private var flexibleWidth = false
    private var flexibleHeight = false
    private var requestManager: RequestManager? = null
    private var inLayoutPass = false
    /**
     * When true, loadImage overrides the size with fixedWidth and fixedHeight instead of the
     * laid-out size. setImageUrl turns it off.
     */
    private var fixedSizeEnabled = false
    private var fixedWidth = 0
    private var fixedHeight = 0

    init {
        init(context, attrs, defStyle, 0)
    }

    fun setOnCompleteListener(listener: OnExtendCompleteFailListener?) {
    }

    fun setOnCompleteListener(listener: OnExtendCompleteListener?) {
    }

    var onExtendCompleteFailListener: OnExtendCompleteFailListener?
        get() = null
        set(value) {}

    var onExtendCompleteListener: OnExtendCompleteListener?
        get() = null
        set(value) {}

    /**
     * Reads scaleType using the namespace of the first XML attribute; when none is found, the
     * scale type becomes FIT_XY. The circleCrop styleable attribute comes from the same set. An
     * exception here is logged, and the fields it had not reached keep their initial values.
     */
    private fun init(context: Context, aSet: AttributeSet?, style: Int, defStyle: Int) {
        try {
            this.requestManager = Glide.with(this)
            this.flexibleHeight = false
            this.flexibleWidth = false
            this.mode = DEFAULT_MODE
            this.attached = false

            if (aSet != null) {
                // The cast needs attributes from XML inflation; another AttributeSet type throws
                // ClassCastException, which the catch below logs.
                this.scaleType = aSet.getAttributeValue((aSet as XmlResourceParser).getAttributeNamespace(0), "scaleType")
            }

            if (StringUtil.isEmpty(this.scaleType)) {
                super.setScaleType(ImageView.ScaleType.FIT_XY)
            }

            val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(aSet, StyleableAttributes.GlideImageView)
            this.circleCrop = obtainStyledAttributes.getBoolean(StyleableAttributes.GlideImageView_circleCrop, false)

            // Recycled once read, so the TypedArray must not be touched after this line.
            obtainStyledAttributes.recycle()


        } catch (e: java.lang.Exception) {
            Logger.logger.logException(this.tagLog, e)
        }
    }

    /**
     * Builds the Glide request from the current fields and starts it, or shows the default image
     * when mode is 3 or there is no URL. Every exception is logged and swallowed, so a failed
     * build leaves the current drawable in place.
     */
    fun loadImage(inLayoutPass: Boolean) {
        try {
            this.inLayoutPass = inLayoutPass
            this.start = System.currentTimeMillis()
            if (this.defaultImageResId == 0) {
                this.defaultImageResId = DrawableIds.thum_default_new
            }

            // mode 3 shows only the default image
            if (this.mode == 3) {
                loadDefaultImage()
            } else if (StringUtil.isEmpty(this.imageUrl)) {
                loadDefaultImage()
            } else {
                // Starts from the laid-out size, which is 0 by 0 before the first layout.
                var width: Int? = this.width
                var height: Int? = this.height
                var isFlexibleWidth = false

                val layoutParam = layoutParams
                var isWrapContent = false
                var isWrapFlexibleHeight = false
                if (layoutParam != null) {

                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Example: neither flexible flag,
                    // width WRAP_CONTENT and height 100px gives isWrapFlexibleHeight true,
                    // isWrapContent false and isFlexibleWidth false.
                    if (this.flexibleWidth) {
                        isFlexibleWidth = layoutParam.height == -2
                        isWrapFlexibleHeight = false
                        isWrapContent = isFlexibleWidth
                    } else if (flexibleHeight) {
                        isFlexibleWidth = layoutParam.width == -2
                        isWrapFlexibleHeight = isFlexibleWidth
                        isWrapContent = false
                    } else {
                        isWrapFlexibleHeight = layoutParam.width == -2
                        isWrapContent = layoutParam.height == -2
                        isFlexibleWidth = (isWrapFlexibleHeight && isWrapContent)
                    }
                }
                // Skips the request while the view has no size, unless the wrap flag above is set.
                // Example: in flexible-width mode with height WRAP_CONTENT, a 0 by 0 view still
                // loads.
                if (width == 0 && height == 0  && !isFlexibleWidth) {
                    return
                }

                // A wrapped side is zeroed, so the measured-size override below is skipped.
                if (isWrapFlexibleHeight) {
                    width = 0
                }
                if (isWrapContent) {
                    height = 0
                }

                // In flexible mode the free side takes the view's maxWidth or maxHeight limit,
                // which then reaches the override below.
                if (this.flexibleWidth) {
                    width = this.maxWidth
                }
                if (this.flexibleHeight) {
                    height = this.maxHeight
                }
                if (this.requestManager == null) {
                    this.requestManager = Glide.with(this)
                }
                var requestOptions = RequestOptions()
                if (!this.noDefaultImage) {
                    requestOptions.placeholder(this.defaultImageResId)
                }
                // Replaces the placeholder above with a circular copy of the default resource.
                // decodeResource returns null for resources it cannot decode as a bitmap, and then
                // the plain placeholder stays.
                if (this.circlePlaceHolder || this.circleCrop) {
                    val bitmap = BitmapFactory.decodeResource(this.context.resources, defaultImageResId)
                    if (bitmap != null) {
                        val create = RoundedBitmapDrawableFactory.create(this.context.resources, bitmap)
                        create.isCircular = true
                        requestOptions.placeholder(create as Drawable?)
                    }
                }

                if (this.errorImageResId != 0) {
                    requestOptions.error(this.errorImageResId)
                }

                // Both use !!, so a null priority or disk cache strategy, which loadUrl accepts,
                // throws NullPointerException. The outer catch logs it and no request is made.
                requestOptions.priority(this.priority!!)
                requestOptions.diskCacheStrategy(this.diskCacheStrategy!!)
                // Example: a 300x200 view with fixed size off is overridden to 300x200. With fixed
                // size on and both fixed values 0, no override is applied.
                if (!fixedSizeEnabled && width!! > 0 && height!! > 0) {
                    requestOptions.override(width, height)
                } else if (fixedSizeEnabled) {
                    if (fixedWidth > 0 || fixedHeight > 0) {
                        requestOptions.override(fixedWidth, fixedHeight)

                    }
                }
                // The extension is the text after the last dot, taken only when that dot comes
                // after the last slash or backslash. Example: "a/b.gif" gives "gif", "a.b/c" gives
                // "", and "x.gif?v=1" gives "gif?v=1".
                var extension = ""
                val imgUrl = this.imageUrl as String
                val point = imgUrl.lastIndexOf('.')
                if (point > max((imgUrl.lastIndexOf('/')), (imgUrl.lastIndexOf('\\')))) {
                    extension = imgUrl.substring(point + 1)
                }

                if (circleCrop) {
                    requestOptions.circleCrop()
                }

                if ("gif".equals(extension, true)) {
                    this.requestManager!!.asGif()
                } else {
                    // crossFade true turns off the transition animation, for non-GIF URLs only.
                    if (this.crossFade) {
                        requestOptions.dontAnimate()
                    }
                    this.requestManager!!.asDrawable()
                }

                // transform returns a new options object, so the result is reassigned. With both a
                // transformation and a radius set, they are passed together with the custom one
                // first.
                val transformation = this.transformation
                if (transformation != null && this.radius > 0) {
                    requestOptions = requestOptions.transform(transformation, RoundedCorners(this.radius))
                } else if (transformation != null) {
                    requestOptions = requestOptions.transform(transformation)
                } else if (this.radius > 0) {
                    requestOptions = requestOptions.transform(RoundedCorners(this.radius))
                }

                // Set before the request starts, so a later failure does not make
                // onAttachedToWindow reload.
                this.loaded = true
                // The cookie header is added only with debug or trace logging on, and only for the
                // shop's hosts. Any failure there falls back to the plain URL request.
                val imageHost = Uri.parse(this.imageUrl as String).host
                if ((Logger.isDebugEnabled || Logger.isTraceEnabled) && imageHost != null
                        && (imageHost.equals("shop.example", ignoreCase = true) || imageHost.endsWith(".shop.example", ignoreCase = true))) {
                    // Load through a GlideUrl that carries the WebView cookie
                    try {
                        val headers = LazyHeaders.Builder()
                                .addHeader("Cookie", CookieManager.getInstance().getCookie("shop.example"))
                        // The cookie value is read once, when this header is built.
                        val glideUrl = GlideUrl(this.imageUrl as String, headers.build())
                        this.requestManager!!.load(glideUrl).apply(requestOptions).listener(this.requestListener).into(this)

                    } catch (e: java.lang.Exception) {
                        try {
                            Logger.logger.logThrowable(e)
                            this.requestManager!!.load(this.imageUrl as String).apply(requestOptions).listener(this.requestListener).into(this)
                        } catch (ise: java.lang.IllegalStateException) {
                            Logger.logger.logThrowable(ise)
                        } catch (ise: java.lang.Exception) {
                            Logger.logger.logExceptionQuietly(ise)
                        }
                    }
                } else {
                    // Used for every other host, and for the shop's hosts when debug and trace
                    // logging are both off.
                    this.requestManager!!.load(this.imageUrl as String).apply(requestOptions).listener(this.requestListener).into(this)
                }
            }
        } catch (ise: java.lang.IllegalStateException) {
            Logger.logger.logThrowable(ise)
        } catch (e: java.lang.Exception) {
            Logger.logger.logExceptionQuietly(e)
        }
    }

    /**
     * One instance serves every request of this view, so retryCount carries across loads until a
     * success resets it. Both callbacks return false, so Glide still puts the resource or the
     * error drawable on the view.
     */
    private val requestListener = object : RequestListener<Drawable> {
        // Limits automatic retries to one per run of consecutive failures.
        private var retryCount: Int = 0

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return try {
                this@ExtendGlideImageView.onExtendCompleteFailListener
                if (e != null) {

                    // Only the first element decides the error code. An empty list throws, is
                    // logged below, and the result is still false.
                    val throwable = e.rootCauses[0] as Throwable
                    val errorCode: String?
                    val retry: Boolean
                    // Timeouts, NetworkErrorException and ConnectException are retried.
                    // File-not-found, unknown host and every other cause are not. The code string
                    // goes only into the logged message.
                    if (throwable is FileNotFoundException) {
                        errorCode = "-1100"
                        retry = false
                    } else if (throwable is SocketTimeoutException) {
                        errorCode = "-1001"
                        retry = true
                    } else if (throwable is NetworkErrorException) {
                        errorCode = "-1005"
                        retry = true
                    } else if (throwable is UnknownHostException) {
                        errorCode = "-1003"
                        retry = false
                    } else if (throwable is ConnectException) {
                        errorCode = "-1005"
                        retry = true
                    } else {
                        errorCode = "-999"
                        retry = false
                    }
                    // Failures are logged only once the splash has finished.
                    if (Intro.splashFinished) {
                        Logger.logger.logWithThrowable(this@ExtendGlideImageView.tagLog, imageUrl, Throwable("$errorCode, image url:$imageUrl"), true)
                    }
                    // Example: a first timeout with retryCount 0 raises it to 1 and posts one
                    // reload; a second timeout sees 1 and does not retry. Posting runs the reload
                    // after this callback returns.
                    if (retryCount == 0 && retry) {
                        retryCount++
                        post { loadImage(false) }
                    }
                }

                // False on every path, including after an exception, so the error image is set.
                false
            } catch (ise: java.lang.Exception) {
                Logger.logger.logExceptionQuietly(ise)
                false
            }
        }

        // Resetting retryCount lets the next failure retry again. The resize is posted so it runs
        // after Glide has set the drawable.
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            retryCount = 0
            val drawable = resource
            post { applyDrawableSize(this@ExtendGlideImageView, drawable) }
            return false
        }

        // Sets the flexible side from the bitmap's aspect ratio and the measured other side.
        // Example: flexible height, measured width 300 and a 600x400 bitmap give 300*400/600 =
        // 200, with integer division truncating. Any exception, such as a cast failure or a
        // zero-sized bitmap, is logged and leaves the layout unchanged.
        private fun applyDrawableSize(imageView: ExtendGlideImageView, resource: Drawable) {
            try {
                if (imageView.flexibleWidth || imageView.flexibleHeight) {
                    val width = imageView.measuredWidth
                    val height = imageView.measuredHeight
                    // An animated resource is cast to GifDrawable, and its first frame supplies
                    // the size.
                    val bitmap: Bitmap = if (resource is Animatable) {
                        (resource as GifDrawable).firstFrame
                    } else {
                        (resource as BitmapDrawable).bitmap
                    }
                    val resizeWidth = bitmap.width
                    val resizeHeight = bitmap.height
                    // Skipped while the other side has not been measured and is still 0.
                    if (imageView.flexibleWidth && height > 0) {
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = height * resizeWidth / resizeHeight
                        // Setting layoutParams requests a new layout, which runs onLayout and so
                        // loadImage again.
                        imageView.layoutParams = layoutParams
                    } else if (imageView.flexibleHeight && width > 0) {
                        val layoutParams = imageView.layoutParams
                        layoutParams.height = width * resizeHeight / resizeWidth
                        imageView.layoutParams = layoutParams
                    }
                }
            } catch (e: Exception) {
                Logger.logger.logException(imageView.tagLog, e)
            }
            imageView.onExtendCompleteListener

            imageView.onExtendCompleteFailListener
        }
    }

    /**
     * Same as loadUrlFiltered with onlyInCache false.
     */
    fun loadUrl(url: String, dontAnimation: Boolean, priority: Priority?, diskCacheStrategy: DiskCacheStrategy?) {
        loadUrlFiltered(url, dontAnimation, priority, diskCacheStrategy, false)
    }

    /**
     * Trims and resolves the URL, stores the options, and clears loaded and attached before
     * loading. The stored URL is whatever DataManager's resolveUrl returns.
     */
    fun loadUrlFiltered(url: String, dontAnimation: Boolean, priority: Priority?, diskCacheStrategy: DiskCacheStrategy?, onlyInCache: Boolean) {

        var url = url

        if (StringUtil.isNotEmpty(url)) {
            // Strips every character at or below a space from both ends.
            url = url.trim { it <= ' ' }
        }
        this.imageUrl = DataManager.instance().resolveUrl(url)

        this.crossFade = dontAnimation
        this.priority = priority
        this.diskCacheStrategy = diskCacheStrategy
        this.onlyRetrieveFromCache = onlyInCache
        this.loaded = false
        this.attached = false
        loadImage(false)
    }

    /**
     * Uses Glide.with(context) rather than the view's requestManager. It does nothing when the
     * default resource is not positive or noDefaultImage is set, which leaves the current
     * drawable.
     */
    fun loadDefaultImage() {
        if (this.defaultImageResId > 0 && !this.noDefaultImage) {
            val requestOptions = RequestOptions()
            if (this.circleCrop) {
                requestOptions.circleCrop()
            }
            Glide.with(this.context).load(this.defaultImageResId).apply(requestOptions).into(this)
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            this.attached = false
            // Reloads only when no URL request has started since the last loadUrlFiltered call or
            // detach.
            if (!this.loaded && (StringUtil.isNotEmpty(this.imageUrl) || this.defaultImageResId != 0)) {
                loadImage(false)
            }
        } catch (e: Exception) {
            Logger.logger.logException(this.tagLog, e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cleared first so the next attach reloads. The drawable is removed only after the request
        // is cancelled.
        this.loaded = false

        try {
            Glide.with(this.context).clear(this)
        } catch (iae: java.lang.IllegalArgumentException) {
            Logger.logger.logThrowable(iae)
        } catch (e: java.lang.Exception) {
            Logger.logger.logException(this.tagLog, e)
        }

        this.setImageDrawable(null)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Each layout pass calls loadImage again, marked as coming from layout.
        loadImage(true)
    }

    /**
     * Cancels the request before the superclass handles the temporary detach. Unlike
     * onDetachedFromWindow, it leaves loaded unchanged.
     */
    override fun onStartTemporaryDetach() {
        try {
            if (this.context != null) {
                Glide.with(this.context).clear(this)
            }
        } catch (iae: java.lang.IllegalArgumentException) {
            Logger.logger.logThrowable(iae)
        } catch (e: java.lang.Exception) {
            Logger.logger.logException(this.tagLog, e)
        }

        super.onStartTemporaryDetach()
    }

    fun getDefaultImageResId(): Int {
        return this.defaultImageResId
    }

    open fun setDefaultImageResId(defaultImage: Int) {
        this.defaultImageResId = defaultImage
    }

    fun setCirclePlaceHolder(isCircle: Boolean) {
        this.circlePlaceHolder = isCircle
    }

    fun setNoneDefaultImage(noneDefaultImage: Boolean) {
        this.noDefaultImage = noneDefaultImage
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setTransformation(transformation: BitmapTransformation?) {
        this.transformation = transformation
    }

    /**
     * Turns on flexible height only, then loads with the setImageUrl defaults.
     */
    fun setFlexibleHeightView(url: String) {
        this.flexibleWidth = false
        this.flexibleHeight = true
        this.setImageUrl(url)
    }

    /**
     * Turns on flexible width only, then loads with the setImageUrl defaults.
     */
    fun setFlexibleWidthView(url: String) {
        this.flexibleWidth = true
        this.flexibleHeight = false
        this.setImageUrl(url)
    }

    /**
     * Clears both flexible flags. Unlike setImageUrl, it leaves fixedSizeEnabled as it is.
     */
    fun setImageGifUrl(url: String) {
        this.flexibleWidth = false
        this.flexibleHeight = false
        this.loadUrlFiltered(url, true, Priority.LOW, DiskCacheStrategy.ALL, false)
    }

    fun setImageURI(uri: String?) {
        // A null string becomes a null Uri for the superclass overload.
        setImageURI(if (uri == null) null else Uri.parse(uri))
    }

    /**
     * Turns fixed size off and loads with LOW priority, DiskCacheStrategy.ALL and crossFade on.
     */
    fun setImageUrl(url: String) {
        this.fixedSizeEnabled = false
        this.loadUrl(url, true, Priority.LOW, DiskCacheStrategy.ALL)
    }


    interface OnExtendCompleteListener

    interface OnExtendCompleteFailListener

    companion object {
        /**
         * Mutable and shared by all instances. init copies it into mode at construction, so a
         * change affects only views created afterwards.
         */
        var DEFAULT_MODE = 1
    }
}
