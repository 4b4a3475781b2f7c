/*
 * Shows a movie popup with an optional product list, either as this DialogFragment when the host
 * is a FragmentActivity or as a plain Dialog otherwise. The public entry points playMovieUrl and
 * playMovieData first pass through checkCpIpThen, which may show a data-charge alert. They then
 * set the shared useTabletLayout flag and call showMovieDialog, which maps the "movie" JSON into
 * MoviePopupData, shows the popup and sends a play-count request. The companion fields are
 * process-wide. useTabletLayout must be set before buildMovieView runs, and the dialogMargin
 * written by the view builders is read again by resizeMovieLayout on rotation.
 */
package com.renvadex.deals.moviepopup

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.renvadex.StringResources2
import com.renvadex.StyleResources
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.MoviePopupBinding
import com.renvadex.databinding.MoviePopupViewBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.network.NetworkUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.UrlUtil
import com.braterex.video11st.lite.view.TextureMovieView
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment form of the popup. setMovieDetails and setOnClickDetailMode must be called before show,
 * because onCreateView reads these fields to build the view. Nothing here writes them to the
 * Bundle, so a fragment recreated by the system starts with null data and clickDetailMode true.
 */
class MoviePopupDialog : DialogFragment() {
    private var movieInfo: MoviePopupData? = null
    private var movieData: JSONObject? = null
    private var rootView: View? = null
    /**
     * When false, onCreateView passes a null item listener, so product rows get no click handler
     * from this class.
     */
    private var clickDetailMode = true

    /**
     * mc feeds the movie view (thumbnail, counters, video URL) and data feeds the title and
     * product list. Both go unchanged to buildMovieView.
     */
    fun setMovieDetails(mc: MoviePopupData?, data: JSONObject) {
        movieInfo = mc
        movieData = data
    }

    fun setOnClickDetailMode(onClickDetailMode: Boolean) {
        clickDetailMode = onClickDetailMode
    }

    /**
     * Runs after onCreateView. The transparent background and MATCH_PARENT size let the inflated
     * layout cover the whole screen instead of the theme's default window frame.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val win = dialog?.window
        win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        win?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // useTabletLayout is companion state, so this uses whichever value the last playMovieUrl
        // or playMovieData call stored. Only the phone layout gets the slide animation style.
        if (!useTabletLayout) {
            val wlp = win?.attributes
            wlp?.windowAnimations = StyleResources.MovieDialogAnimation
            win?.attributes = wlp
        }
    }

    /**
     * Re-sizes the movie view on rotation. It returns early if onCreateView has not yet stored
     * rootView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val view = rootView ?: return

        // Portrait passes true, which subtracts twice the margin and shows the close control.
        // Landscape subtracts eight margins and hides it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizeMovieLayout(view, true)
        } else {
            resizeMovieLayout(view, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen theme is used; the window is then made transparent and MATCH_PARENT in
        // onActivityCreated.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before any content is set on the dialog, which is
        // why it is done here rather than after the view is attached.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Product taps are handled only in detail mode. Otherwise the adapter receives null.
        val itemClickListener = if (clickDetailMode) {
            MovieProductAdapter.OnItemClickListener { onProductClick(it) }
        } else {
            null
        }
        val act = requireActivity()
        // Kept so that onConfigurationChanged can resize this same view tree later.
        rootView = buildMovieView(
            act,
            inflater,
            movieInfo,
            movieData,
            itemClickListener,
            View.OnClickListener { onCloseIconClick(it) }
        )
        return rootView
    }

    private fun onCloseIconClick(view: View) {
        // The click log is sent before dismiss so that it still has the view's context.
        ClickTracker.sendClickLog(view, TrackingLog("click.exiticon.close"))
        dismiss()
    }

    /**
     * A row whose "type" is "banner" opens its linkUrl. Any other value, including a missing type,
     * which defaults to "product", builds a product URL. For example, a template ".../{{prdNo}}"
     * with prdNo "123" becomes ".../123", and then app parameters are added. An empty URL opens
     * nothing but still dismisses. An exception is logged and leaves the dialog open.
     */
    private fun onProductClick(jo: JSONObject) {
        try {
            val url = if ("banner" == jo.optString("type", "product")) {
                jo.optString("linkUrl")
            } else {
                val prdUrl = DataManager.AppSettings.getInstance().getUrl("product")
                val built = prdUrl.replace(Regex("\\{\\{prdNo\\}\\}"), jo.optString("prdNo"))
                UrlUtil.helper.addAppParams(requireActivity().applicationContext, built)
            }
            if (StringUtil.isNotEmpty(url)) {
                HbComponentManager.getInstance().openAppLink(url)
            }
            dismiss()
        } catch (e: Exception) {
            AppLog.logger.logError("MoviePopup", e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the popup, so it is not shown again when the activity resumes.
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * Used by confirmMobilePlayback: false means Wi-Fi was found and no alert was shown, true
     * means the user pressed OK on the alert.
     */
    interface ResultListener {
        fun onResult(result: Boolean)
    }

    /**
     * Callback that checkCpIpThen runs once playback may proceed.
     */
    interface CompletionListener {
        fun onComplete()
    }

    companion object MoviePopupHelper {
        /**
         * Margin in pixels that resizeMovieLayout subtracts. createPhoneMovieView sets it to 0 and
         * createTabletMovieView sets it to 11dp converted to pixels.
         */
        private var dialogMargin = 0
        /**
         * True selects createTabletMovieView (MoviePopupBinding), false selects
         * createPhoneMovieView (MoviePopupViewBinding).
         */
        private var useTabletLayout = false
        /**
         * Set once any check response arrives. After that, checkCpIpThen skips the network request
         * for the rest of the process.
         */
        private var cpIpChecked = false

        /**
         * Fetches the popup JSON from url after the data check. Only a string resultCode of "200"
         * shows the popup. A network failure, any other code, a null body or unparsable JSON ends
         * in the service-error toast.
         */
        @JvmStatic
        fun playMovieUrl(activity: Activity, url: String, clickDetailMode: Boolean) {
            checkCpIpThen(activity, object : CompletionListener {
                override fun onComplete() {
                    ApiCalls
                        .request(url, 0, false, object : Callback<String> {
                            override fun onFailure(call: Call<String>, t: Throwable) {
                                Toast.makeText(
                                    activity,
                                    StringResources2.message_service_error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                try {
                                    val json = JSONObject((response.body() as String))
                                    if ("200" == json.optString("resultCode")) {
                                        val ja = json.optJSONArray("moviePrdItems") ?: JSONArray()
                                        // An empty or missing moviePrdItems array selects the
                                        // tablet layout. For example, 0 items gives true and 3
                                        // items gives false.
                                        setUseTabletLayout(ja.length() == 0)
                                        // A second JSONObject is parsed from the same body and
                                        // handed on as the popup data.
                                        showMovieDialog(
                                            activity,
                                            JSONObject((response.body() as String)),
                                            clickDetailMode
                                        )
                                    } else {
                                        Toast.makeText(
                                            activity,
                                            StringResources2.message_service_error,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                } catch (e: Exception) {
                                    AppLog.logger.logException(e)
                                    Toast.makeText(
                                        activity,
                                        StringResources2.message_service_error,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        })
                }
            })
        }

        /**
         * Same flow as playMovieUrl, but with JSON already in hand. The tablet layout is chosen
         * when shoppingTalkYn is "Y" in any case, or when prdNo is missing or empty, because
         * optString yields "". For example, {"shoppingTalkYn":"n","prdNo":"5"} selects the phone
         * layout.
         */
        @JvmStatic
        fun playMovieData(activity: Activity, data: JSONObject, clickDetailMode: Boolean) {
            checkCpIpThen(activity, object : CompletionListener {
                override fun onComplete() {
                    try {
                        val shoppingTalkYn = data.optString("shoppingTalkYn")
                        val grigin = data.optString("prdNo")
                        val tabletLayout = "Y".equals(shoppingTalkYn, true) || grigin.isEmpty()
                        setUseTabletLayout(tabletLayout)
                        showMovieDialog(activity, data, clickDetailMode)
                    } catch (e: Exception) {
                        AppLog.logger.logError("MoviePopup", e)
                    }
                }
            })
        }

        /**
         * Close handler for the plain Dialog path. It records the click first, and a failing
         * dismiss is only logged.
         */
        private fun dismissDialogOnClick(dialog: Dialog, view: View) {
            ClickTracker.sendClick(view)
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                AppLog.logger.logError("MoviePopup", e)
            }
        }

        /**
         * The OK button always reports true; the dialog and button index are ignored.
         */
        private fun onPlaybackConfirmed(b1: ResultListener, di: DialogInterface, i: Int) {
            b1.onResult(true)
        }

        /**
         * Runs from the 300 ms delayed post in createTabletMovieView.
         */
        private fun autoPlayTablet(view: TextureMovieView, url: String) {
            view.showMovie(url)
        }

        /**
         * Runs from the 300 ms delayed post in createPhoneMovieView.
         */
        private fun autoPlayPhone(view: TextureMovieView, url: String) {
            view.showMovie(url)
        }

        /**
         * Plain Dialog counterpart of onProductClick. It uses the same banner-versus-product URL
         * rule, then dismisses the given dialog instead of the fragment.
         */
        private fun openProductFromMovie(activity: Activity, dialog: Dialog, jo: JSONObject) {
            try {
                val url = if ("banner" == jo.optString("type", "product")) {
                    jo.optString("linkUrl")
                } else {
                    val prdUrl = DataManager.AppSettings.getInstance().getUrl("product")
                    val built = prdUrl.replace(Regex("\\{\\{prdNo\\}\\}"), jo.optString("prdNo"))
                    UrlUtil.helper.addAppParams(activity.applicationContext, built)
                }
                if (StringUtil.isNotEmpty(url)) {
                    HbComponentManager.getInstance().openAppLink(url)
                }
                dialog.dismiss()
            } catch (e: Exception) {
                AppLog.logger.logError("MoviePopup", e)
            }
        }

        /**
         * Tap handler on the movie view that dispatches on its status value: 1 pauses, 2 or 8
         * calls showMovie with the URL, 5 resumes and 9 restarts. Other values do nothing. The
         * cast assumes the handler is attached only to a TextureMovieView.
         */
        private fun toggleTabletPlayback(url: String?, view: View) {
            ClickTracker.sendClick(view)
            val mv = view as TextureMovieView
            when (mv.status) {
                1 -> mv.pauseMovie()
                2, 8 -> mv.showMovie(url)
                5 -> mv.resumeMovie()
                9 -> mv.restartMovie()
            }
        }

        /**
         * Same status dispatch as the tablet handler, but it sends a named tracking log instead of
         * a plain click.
         */
        private fun togglePhonePlayback(url: String?, view: View) {
            ClickTracker.sendClickLog(view, TrackingLog("click.movie_module.screen"))
            val mv = view as TextureMovieView
            when (mv.status) {
                1 -> mv.pauseMovie()
                2, 8 -> mv.showMovie(url)
                5 -> mv.resumeMovie()
                9 -> mv.restartMovie()
            }
        }

        /**
         * z true means portrait. Width is the shorter screen side minus 2 margins in portrait or 8
         * in landscape, and height is width*3/4 truncated. For example, a shorter side of 1080
         * with a 0 margin gives 1080x810. A 22px margin in landscape gives 1080-176=904 wide and
         * 2712/4=678 high.
         */
        fun resizeMovieLayout(view: View, z: Boolean) {
            val scrW = ScreenInfo.getInstance().widthPx
            val scrH = ScreenInfo.getInstance().heightPx
            val shorterSide = scrW.coerceAtMost(scrH)

            // Finding ViewIds.listView decides which binding wraps the view. It is bound as
            // MoviePopupViewBinding, the type createPhoneMovieView inflates, and otherwise as
            // MoviePopupBinding.
            if (null != view.findViewById<View?>(ViewIds.listView)) {
                val binding = MoviePopupViewBinding.bind(view)

                if (z) {
                    binding.movieView.layoutParams.width = shorterSide - dialogMargin * 2
                    binding.movieView.layoutParams.height =
                        (binding.movieView.layoutParams.width * 3 / 4.toFloat()).toInt()
                    // In the phone layout, image carries the close listener, so the close control
                    // is shown in portrait and hidden in landscape.
                    binding.image.visibility = View.VISIBLE
                } else {
                    binding.movieView.layoutParams.width = shorterSide - dialogMargin * 8
                    binding.movieView.layoutParams.height =
                        (binding.movieView.layoutParams.width * 3 / 4.toFloat()).toInt()
                    binding.image.visibility = View.GONE
                }
            } else {
                val binding = MoviePopupBinding.bind(view)

                if (z) {
                    binding.movieView.layoutParams.width = shorterSide - dialogMargin * 2
                    binding.movieView.layoutParams.height =
                        (binding.movieView.layoutParams.width * 3 / 4.toFloat()).toInt()
                    binding.closeImageView.visibility = View.VISIBLE
                } else {
                    binding.movieView.layoutParams.width = shorterSide - dialogMargin * 8
                    binding.movieView.layoutParams.height =
                        (binding.movieView.layoutParams.width * 3 / 4.toFloat()).toInt()
                    binding.closeImageView.visibility = View.GONE
                }
            }
        }

        /**
         * Builds the phone layout. It sends the screen view, sets the title, sizes the movie view,
         * wires playback taps, fills the product list and schedules autoplay. Each failure is
         * logged and the root is still returned, possibly only partly bound.
         */
        fun createPhoneMovieView(
            activity: Activity,
            inflater: LayoutInflater,
            a1: MoviePopupData?,
            json: JSONObject?,
            a2: MovieProductAdapter.OnItemClickListener?,
            listener: View.OnClickListener
        ): View {
            val binding = MoviePopupViewBinding.inflate(inflater)
            val root = binding.root

            try {
                val tTmv = TrackerManager.Companion.getInstance()
                val enterStamp = tTmv.getCurrentStamp()
                // The screen view is sent only when no page is shown and the current stamp's
                // fromCell is exactly "BannerVideo". A failure here is logged and does not stop
                // the view from being built.
                if (HbComponentManager.getInstance()
                        .isNoPageShown() && enterStamp.fromCell != null && "BannerVideo" == enterStamp.fromCell
                ) {
                    AnalyticsTracker.sendScreenViewWithReferrer(
                        "/main/home/movie",
                        "/main/home/movie"
                    )
                }
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }

            try {
                var t = json?.optString("movieTitle")
                if (t.isNullOrEmpty()) {
                    t = "\uB3D9\uC601\uC0C1" // 동영상
                }

                // 타이틀 폭이 화면 폭에서 좌우 padding을 뺀 값보다 크면 padding을 없앤다.
                binding.title.text = t
                // The paint gets the view's typeface and size before measuring, so the width
                // matches what is drawn. For example, on a 1080px screen with 40px left padding, a
                // title over 1000px drops all padding.
                val titleView: TextView = binding.title
                val textPaint: TextPaint = titleView.paint
                textPaint.typeface = titleView.typeface
                textPaint.textSize = titleView.textSize
                val textWidth: Int = textPaint.measureText(t).roundToInt()
                if (textWidth > ScreenInfo.getInstance().widthPx - 2 * titleView.paddingLeft) {
                    titleView.setPadding(0, 0, 0, 0)
                }

                binding.image.setOnClickListener(listener)
                val movieView = binding.movieView

                val size = ScreenInfo.getInstance()
                // A square screen counts as landscape, because the check is width < height.
                val z = size.widthPx < size.heightPx
                // The phone layout has no margin, so in portrait the movie spans the full shorter
                // side.
                dialogMargin = 0
                resizeMovieLayout(root, z)

                // The same URL is captured by both the tap handler and the autoplay runnable
                // below.
                val videoUrl = VideoUtil.getUrlByQuality(a1)
                if (a1 != null) {
                    // viewCount receives sortOrder and playTime receives count; showMovieDialog
                    // fills these from moviePlayCnt and movieRunningTime.
                    movieView.viewCount = a1.sortOrder
                    movieView.playTime = a1.count
                    // a1.title holds the value that showMovieDialog copies from movieImgUrl, and
                    // it is passed through getImageUrl.
                    val thumbPrefix = DataManager.AppSettings.getInstance().getImageUrl(a1.title)
                    movieView.showThumbnail(thumbPrefix)
                }
                movieView.setOnClickListener(View.OnClickListener { view ->
                    togglePhonePlayback(videoUrl, view)
                })

                val listView = binding.list
                val shoppingTalkYn = json?.optString("shoppingTalkYn")
                // The list shows unless shoppingTalkYn is "Y" in any case. With null json, the
                // comparison fails, so the list is shown and the adapter receives null data.
                if (!"Y".equals(shoppingTalkYn, true)) {
                    listView.visibility = View.VISIBLE
                    val adapter = MovieProductAdapter(activity)
                    adapter.setData(json, a2)
                    listView.adapter = adapter
                } else {
                    listView.visibility = View.GONE
                }

                if (!videoUrl.isNullOrEmpty()) {
                    // Autoplay is posted 300 ms later on the movie view and is skipped when the
                    // URL is null or empty.
                    movieView.postDelayed(Runnable {
                        autoPlayPhone(movieView, videoUrl)
                    }, 300)
                }
            } catch (e: Exception) {
                AppLog.logger.logError("MoviePopup", e)
            }
            return root
        }

        /**
         * Builds the tablet layout. It has no title measurement, screen-view send or product list;
         * closeImageView takes the close listener.
         */
        fun createTabletMovieView(
            activity: Activity,
            inflater: LayoutInflater,
            a1: MoviePopupData?,
            json: JSONObject?,
            a2: MovieProductAdapter.OnItemClickListener?,
            listener: View.OnClickListener
        ): View {
            val binding = MoviePopupBinding.inflate(inflater)
            val root = binding.root

            try {
                binding.closeImageView.setOnClickListener(listener)
                val movieView = binding.movieView

                val size = ScreenInfo.getInstance()
                val z = size.widthPx < size.heightPx
                // 11dp converted to pixels and truncated. For example, a density of 3 gives 33px,
                // used by resizeMovieLayout now and again on rotation.
                dialogMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    11f,
                    activity.resources.displayMetrics
                ).toInt()
                resizeMovieLayout(root, z)

                val videoUrl = VideoUtil.getUrlByQuality(a1)
                if (a1 != null) {
                    movieView.viewCount = a1.sortOrder
                    movieView.playTime = a1.count
                    val thumbPrefix = DataManager.AppSettings.getInstance().getImageUrl(a1.title)
                    movieView.showThumbnail(thumbPrefix)
                }
                movieView.setOnClickListener(View.OnClickListener { view ->
                    toggleTabletPlayback(videoUrl, view)
                })

                if (!videoUrl.isNullOrEmpty()) {
                    movieView.postDelayed(Runnable {
                        autoPlayTablet(movieView, videoUrl)
                    }, 300)
                }
            } catch (e: Exception) {
                AppLog.logger.logError("MoviePopup", e)
            }
            return root
        }

        /**
         * Chooses the builder from the shared flag, so playMovie* must have set it before this
         * runs.
         */
        private fun buildMovieView(
            activity: Activity,
            inflater: LayoutInflater,
            a1: MoviePopupData?,
            json: JSONObject?,
            a2: MovieProductAdapter.OnItemClickListener?,
            listener: View.OnClickListener
        ): View {
            return if (isTabletLayout()) {
                createTabletMovieView(activity, inflater, a1, json, a2, listener)
            } else {
                createPhoneMovieView(activity, inflater, a1, json, a2, listener)
            }
        }

        fun isTabletLayout(): Boolean = useTabletLayout

        fun setUseTabletLayout(z: Boolean) {
            useTabletLayout = z
        }

        /**
         * z is the click-detail mode and applies only to the fragment path. The plain Dialog path
         * always wires product taps to openProductFromMovie.
         */
        private fun showMovieDialog(activity: Activity, json: JSONObject, z: Boolean) {
            try {
                val mInfo = MoviePopupData()
                val jo = (json.optJSONObject("movie") ?: JSONObject())
                // optInt defaults to 0, so a missing play count becomes "0".
                mInfo.sortOrder = jo.optInt("moviePlayCnt").toString()
                mInfo.code = jo.optString("movieNo")
                mInfo.title = jo.optString("movieImgUrl")
                // A missing or non-numeric movieRunningTime makes toInt throw. The outer catch
                // logs it, and neither the popup nor the count request happens.
                mInfo.count = jo.optString("movieRunningTime").toInt()

                // Every iMovies entry is copied as a string into params; a missing object leaves
                // params empty.
                val movieParams = (jo.optJSONObject("iMovies") ?: JSONObject())

                val params = HashMap<String, String?>()
                mInfo.params = params
                val iterator = movieParams.keys()
                while (iterator.hasNext()) {
                    val k = iterator.next()
                    params[k] = movieParams.optString(k)
                }

                // Only a FragmentActivity has a supportFragmentManager. Other activities get a
                // plain Dialog, which is not resized by onConfigurationChanged or dismissed in
                // onPause.
                if (activity is FragmentActivity) {
                    val moviePopup = MoviePopupDialog()
                    moviePopup.showsDialog = true
                    moviePopup.setOnClickDetailMode(z)
                    moviePopup.setMovieDetails(mInfo, json)
                    moviePopup.show(activity.supportFragmentManager, "dialog")
                } else {
                    val movieDialog = Dialog(
                        activity,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                    )
                    movieDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val inflater: LayoutInflater = LayoutInflater.from(activity)
                    val view = buildMovieView(
                        activity,
                        inflater,
                        mInfo,
                        json,
                        MovieProductAdapter.OnItemClickListener { view ->
                            openProductFromMovie(
                                activity,
                                movieDialog,
                                view
                            )
                        },
                        View.OnClickListener { view -> dismissDialogOnClick(movieDialog, view) }
                    )
                    movieDialog.setContentView(view)
                    movieDialog.show()
                }

                // Replaces every {{movieNo}} in the configured template, using "" when "movie" is
                // absent. This runs only after the popup was shown without an exception.
                val url = DataManager
                    .AppSettings
                    .getInstance()
                    .getUrl("updateMoviePlayCntPrefix")
                    .replace(
                        (Regex("\\{\\{movieNo\\}\\}")),
                        json.optJSONObject("movie")?.optString("movieNo") ?: ""
                    )
                ApiCalls
                    .request(url, 0, false, object : Callback<String> {
                        // The count request's outcome is ignored both ways.
                        override fun onFailure(call: Call<String>, t: Throwable) {}

                        override fun onResponse(call: Call<String>, response: Response<String>) {}
                    })
            } catch (e: Exception) {
                AppLog.logger.logError("MoviePopup", e)
            }
        }

        /**
         * On Wi-Fi it reports false at once and shows no alert. Otherwise it shows the fixed
         * message, and OK reports true. A thrown exception is logged and shown as the
         * service-error toast.
         */
        fun confirmMobilePlayback(activity: Activity, b1: ResultListener) {
            try {
                if (NetworkUtils.isWifiConnected(activity)) {
                    b1.onResult(false)
                    return
                }

                val message =
                    "3G/LTE " + "\uB4F1" + "\uC73C" + "\uB85C " + "\uC7AC\uC0DD" + " \uC2DC " + "\uB370\uC774\uD130 " + "\uD1B5\uD654\uB8CC" + "\uAC00 " + "\uBC1C\uC0DD\uD560" + " \uC218 " + "\uC788\uC2B5\uB2C8\uB2E4."
                val alert = AlertHelper(activity, message).apply {
                    setNeutralButton(StringResources2.message_ok) { dialog, which ->
                        onPlaybackConfirmed(
                            b1,
                            dialog,
                            which
                        )
                    }
                }

                alert.show(activity)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
                Toast.makeText(
                    activity,
                    StringResources2.message_service_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Proceeds at once when a check already completed or Wi-Fi is connected. Otherwise it
         * requests the check endpoint. If the response flag is set or the NetworkUtils operator
         * check passes, it proceeds; otherwise it shows the alert, whose OK button proceeds.
         */
        @JvmStatic
        fun checkCpIpThen(activity: Activity, c1: CompletionListener) {
            try {
                if (cpIpChecked || NetworkUtils.isWifiConnected(activity)) {
                    c1.onComplete()
                    return
                }

                ApiCalls
                    .request("http://m.shop.example/MW/Home/getCpIpAjax.tmall", 0, false,
                        object : Callback<String> {
                            // On failure the listener is not called and cpIpChecked stays false,
                            // so the next call requests again.
                            override fun onFailure(call: Call<String>, t: Throwable) {}

                            override fun onResponse(call: Call<String>, response: Response<String>) {
                                try {
                                    // Set before parsing, so even a null or malformed body marks
                                    // the check done. The catch then shows the toast without
                                    // calling the listener.
                                    cpIpChecked = true
                                    if (JSONObject(response.body() as String).optBoolean("isSktMem")) {
                                        c1.onComplete()
                                        return
                                    } else if (NetworkUtils.isSktOperator(activity)) {
                                        c1.onComplete()
                                        return
                                    }

                                    var message =
                                        "3G/LTE " + "\uB4F1" + "\uC73C" + "\uB85C " + "\uC7AC\uC0DD" + " \uC2DC " + "\uB370\uC774\uD130 " + "\uD1B5\uD654\uB8CC" + "\uAC00 " + "\uBC1C\uC0DD\uD560" + " \uC218 " + "\uC788\uC2B5\uB2C8\uB2E4."

                                    val alert = AlertHelper(activity, message).apply {
                                        setNeutralButton(StringResources2.message_ok) { _, _ -> c1.onComplete() }
                                    }
                                    alert.show(activity)
                                } catch (e: Exception) {
                                    AppLog.logger.logException(e)
                                    Toast.makeText(
                                        activity,
                                        StringResources2.message_service_error,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        })
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }
    }
}
