/*
 * Turns product JSON into video playback for list cells: it picks which movie object to use,
 * builds a stream URL from network quality, sizes the cell and the player, and binds a
 * VideoComponent to a RenvadexExoPlayerView. bindVideo is the main path. initUi first sets
 * visibility and the thumbnail, then per-player-type flags choose resize and preview behaviour,
 * and the component is reused or created, loaded and left stopped or playing. Finally
 * addAutoMovieDisposable subscribes the component to Intro's event subject. Each later event goes
 * through applyPlayState, which starts, stops or pauses the player depending on whether the event
 * names this cell's view hash code. A single shared instance holds the on-disk SimpleCache and the
 * map of per-view subscriptions.
 */
package com.renvadex.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.Player;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.network.NetworkUtils;
import com.renvadex.util.AppLog;
import com.renvadex.util.DateUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalVideoRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDisplayUtil {
    /**
     * Set lazily by getInstance; the constructor opens the disk cache, so Intro.instance must
     * already be set when the first call happens.
     */
    public static VideoDisplayUtil instance;
    /**
     * Media3 disk cache for video data, created once in initCache and returned by getCache.
     */
    public Cache cache;
    /**
     * Maps the decimal string of a cell view's hashCode to the event subscription currently
     * driving that view's player, so addAutoMovieDisposable can dispose the old one when the view
     * is bound again.
     */
    public HashMap disposables = new HashMap<String, Disposable>();

    /**
     * Builds the cache at once; SimpleCache locks its folder to a single instance, so callers
     * should go through getInstance rather than constructing a second one over the same directory.
     */
    public VideoDisplayUtil(){
        initCache();
    }

    /**
     * Synchronized so two concurrent first calls cannot create two instances and two caches over
     * the same folder.
     */
    public synchronized static VideoDisplayUtil getInstance() {
        if (instance == null) {
            instance = new VideoDisplayUtil();
        }
        return instance;
    }

    /**
     * 네트워크 상태에 따라 iMovies에서 사용할 화질 키를 반환
     *
     * @param quality1080 true면 항상 HQ
     */
    public static String getVideoQuality(Context context, boolean quality1080) {
        // The order of checks sets the priority: the forced flag wins, then Wi-Fi gives "C1", a
        // fast mobile link gives "HQ", and anything else falls to "MQ". getMovieUrl uses the
        // result as a key into the movie's iMovies object.
        if (quality1080) {
            return "HQ";
        }

        if(NetworkUtils.isWifiConnected(context)) {
            return "C1";
        }

        if(NetworkUtils.isFastMobileConnected(context)) {
            return "HQ";
        }

        return "MQ";
    }

    /**
     * Keeps a horizontal video list in step with the global event stream: an event whose string
     * form does not contain this view's hash code disables and stops playback, while a matching
     * event enables it. Because the test uses the string form, an event that is a Set of hash
     * codes matches when its printed contents include this view's code.
     */
    public void subscribeRecyclerPlay(View convertView, HorizontalVideoRecyclerView recyclerView) {
        try {
            //Register event emitter.
            Disposable disposable = Intro.getEventSubject().subscribe(
                    s -> {
                        if (s != null) {
                            if (!s.toString().contains(Integer.toString(convertView.hashCode()))) {
                                // disable mode
                                recyclerView.setCanPlay(false);
                                recyclerView.updatePlayback(recyclerView, false, false);
                                return;
                            }
                        }

                        // 활성화 상태
                        recyclerView.setCanPlay(true);
                        recyclerView.updatePlayback(recyclerView, true, false);
                    });
            Intro.removeDisposable(disposable);
            recyclerView.setDisposable(disposable);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * True only when the event object is a Set that contains the view's hash-code string; any
     * other type, including a plain String, gives false, which is why applyPlayState tests direct
     * equality first.
     */
    public boolean isInSet(String convertViewHCode, Object s) {
        if (s instanceof Set) {
            if (((Set) s).contains(convertViewHCode)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 초단위를 MM:SS로 변경
     */
    public String formatTime(final int second) {
        // Integer division splits the seconds into minutes and remainder, each padded to two
        // digits; e.g. 125 gives 2 and 5, returned as "02:05". Minutes are not wrapped into hours,
        // so 3725 gives "62:05".
        int min = second / 60;
        int sec = second % 60;
        String strMin = ((min < 10) ? "0" + min : min) + "";
        String strSec = ((sec < 10) ? "0" + sec : sec) + "";
        return strMin + ":" + strSec;
    }

    /**
     * ExoPlayerCache 반환
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * Chooses one movie object from a product in priority order:
     * moviePopupInfo.productMovie.eMovie, then moviePopupInfo.productMovie.movie, then the
     * top-level movie. Returns null when none applies, when the eMovie fails its display-window
     * check, or when the lookup throws before an object is picked.
     */
    public JSONObject getMovieInfo(JSONObject data) {
        JSONObject ret = null;

        try {
            if (hasMoviePopupEMovie(data)) {
                ret = data.optJSONObject("moviePopupInfo").optJSONObject("productMovie").optJSONObject("eMovie");
                // Marks the eMovie in place inside the caller's JSON, so getMovieUrl later takes
                // its movieUrl as is instead of choosing a quality from iMovies; repeated calls
                // just rewrite the same flag.
                ret.put("movie_ext_yn", "Y");

                String start = ret.optString("dispBgnDt");
                String end = ret.optString("dispEndDt");
                // The eMovie is used only when DateUtil.isDateInRange accepts dispBgnDt and
                // dispEndDt in this pattern; otherwise null is returned and the other movie
                // sources are not tried.
                if (!DateUtil.isDateInRange(start, end, "yyyy-MM-dd HH:mm:ss")) {
                    return null;
                }
            } else if (hasMoviePopupMovie(data)) {
                ret = data.optJSONObject("moviePopupInfo").optJSONObject("productMovie").optJSONObject("movie");
            } else if (hasMovie(data)) {
                ret = data.optJSONObject("movie");
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return ret;
    }

    public String getMovieUrl(Context context, JSONObject movieObj) {
        return getMovieUrl(context, movieObj, null);
    }

    public String getMovieUrl(Context context, JSONObject movieObj, String defaultMovieUrl) {
        return getMovieUrl(context, movieObj, defaultMovieUrl, false);
    }

    /**
     * Resolution order: a null movie or context returns the caller's default; an eMovie flagged by
     * getMovieInfo uses its own movieUrl; otherwise the iMovies entry for the current quality key
     * is used, then the plain movieUrl. The shorter overloads default defaultMovieUrl to null and
     * quality1080 to false.
     */
    public String getMovieUrl(Context context, JSONObject movieObj, String defaultMovieUrl, boolean quality1080) {

        if (movieObj == null || context == null)
            return defaultMovieUrl;

        String movieUrl = null;

        if ("Y".equalsIgnoreCase(movieObj.optString("movie_ext_yn"))) {
            movieUrl = movieObj.optString("movieUrl");
        } else {

            // 퀄리티에 따라 재생 url을 표시
            String quality = getVideoQuality(context, quality1080);

            JSONObject iMovies = movieObj.optJSONObject("iMovies");
            if (iMovies != null) {
                // optString yields an empty string when the quality key is missing, which the
                // empty check below treats the same as having no iMovies object.
                movieUrl = iMovies.optString(quality);
            }

            if (StringUtil.isEmpty(movieUrl)) {
                // 해당 퀄리티의 url이 없는 경우엔 기존 movieUrl을 사용
                String baseMovieUrl = movieObj.optString("movieUrl");
                if (baseMovieUrl.startsWith("http")) {
                    movieUrl = baseMovieUrl;
                } else {
                    String movieDomain = movieObj.optString("movieDomain");
                    if (StringUtil.isNotEmpty(movieDomain) && StringUtil.isNotEmpty(baseMovieUrl)) {
                        movieUrl = "http://" + movieDomain + baseMovieUrl;
                    }
                }
            }
        }

        // The result goes through StringUtil.nullToDefault with the caller's default, which covers
        // the branches that leave movieUrl null.
        return StringUtil.nullToDefault(movieUrl, defaultMovieUrl);
    }

    public String getMovieUrl(Context context, JSONObject movieObj, boolean quality1080) {
        return getMovieUrl(context, movieObj, null, quality1080);
    }

    public boolean hasMovie(JSONObject data) {
        // A usable movie needs a non-empty "movie" object holding either a non-empty movieUrl or
        // an iMovies object; a "movie" key whose value is not an object fails the optJSONObject
        // check.
        return data.has("movie") && data.optJSONObject("movie") != null && data.optJSONObject("movie").length() > 0
                && (StringUtil.isNotEmpty(data.optJSONObject("movie").optString("movieUrl"))
                || data.optJSONObject("movie").optJSONObject("iMovies") != null);
    }

    public final boolean hasMoviePopupMovie(JSONObject data) {
        // The two popup checks test only that the keys are present, unlike hasMovie, which also
        // requires a URL or an iMovies object.
        return data.has("moviePopupInfo") && data.optJSONObject("moviePopupInfo").has("productMovie")
                && data.optJSONObject("moviePopupInfo").optJSONObject("productMovie").has("movie");
    }

    public final boolean hasMoviePopupEMovie(JSONObject data) {
        return data.has("moviePopupInfo") && data.optJSONObject("moviePopupInfo").has("productMovie")
                && data.optJSONObject("moviePopupInfo").optJSONObject("productMovie").has("eMovie");
    }

    public boolean hasAnyMovie(JSONObject data) {
        // Evaluated left to right and stops at the first true; the three list-based checks let
        // cells whose movie sits in nested entries still register for playback events in
        // addAutoMovieDisposable.
        return hasMoviePopupEMovie(data) || hasMoviePopupMovie(data) || hasMovie(data) || hasMovieInFirstList(data) || hasMovieInListItems(data) || hasMovieInItems(data);
    }

    public final boolean hasMovieInFirstList(JSONObject data) {
        JSONArray list = data.optJSONArray("list");
        if (list == null || list.length() < 1) {
            return false;
        }
        // Only the first entry that is a JSON object is examined, and its result is returned; e.g.
        // for [7, {movie}, {movie}] the number is skipped and the second entry alone decides.
        for (int i = 0; i < list.length(); i++) {
            JSONObject sItem = list.optJSONObject(i);
            if (sItem != null) {
                return hasMovie(sItem);
            }
        }
        return false;
    }

    public final boolean hasMovieInListItems(JSONObject data) {
        JSONArray list = data.optJSONArray("list");
        if (list == null || list.length() < 1) {
            return false;
        }

        // Entries are scanned in order, but the first entry that is not an object or has no items
        // array ends the scan with false, and later entries are then not looked at.
        for (int i = 0; i < list.length(); i++) {
            JSONObject sObj = list.optJSONObject(i);
            if (sObj == null) {
                return false;
            }
            JSONArray itemsArray = sObj.optJSONArray("items");
            if (itemsArray == null) {
                return false;
            }
            // Reset for each entry; a null item leaves the flag false, since any earlier true has
            // already returned.
            boolean hasMovie = false;
            for (int j = 0; j < itemsArray.length(); j++) {
                JSONObject item = itemsArray.optJSONObject(j);
                if (item != null) {
                    hasMovie = hasMovie(item);
                }
                if (hasMovie) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same per-item scan as hasMovieInListItems, but over the object's own items array; a missing
     * array gives false.
     */
    public final boolean hasMovieInItems(JSONObject data) {
        boolean hasMovie = false;
        JSONArray itemsArray = data.optJSONArray("items");
        if (itemsArray != null) {
            for (int j = 0; j < itemsArray.length(); j++) {
                JSONObject item = itemsArray.optJSONObject(j);
                if (item != null) {
                    hasMovie = hasMovie(item);
                }
                if (hasMovie) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasPreview(JSONObject data) {
        // True when the movie object has a preview key at all, whatever its value; bindVideo uses
        // this for timeline players to decide preview-first loading.
        if (data != null && data.has("movie")) {
            JSONObject pObj = data.optJSONObject("movie");
            if (pObj != null && pObj.has("preview"))
                return true;
        }
        return false;
    }

    public final void initCache() {
        // The cache lives in a renvadexPlayer folder under Intro.instance's cache directory, so
        // Intro.instance must be set before the first getInstance call.
        cache = new SimpleCache(

                // path
                new File(Intro.instance.getCacheDir().getAbsolutePath()
                        + "/renvadexPlayer/"),

                // eviction policy
                new LeastRecentlyUsedCacheEvictor(
                        104857600L),

                // database provider
                null);
    }

    /**
     * Resets the cell before binding: the player is hidden, then either the static product image
     * is shown and the method returns, or the player is made visible with running time and a
     * thumbnail. It calls getMovieInfo itself, so the same movie choice and date check apply as in
     * bindVideo.
     */
    public final void initUi(Context context, View convertView, RenvadexExoPlayerView playerView, JSONObject data) {
        playerView.setVisibility(View.GONE);
        View prdImageView = convertView.findViewById(R.id.prd_img);
        if(prdImageView != null) {
            // Visibility is only read for the debug log; nothing below depends on it.
            int vi = prdImageView.getVisibility();
            AppLog.logDebug("VideoDisplayUtil", "initUi prd_img visibility : " + vi);
        }

        JSONObject movie = getMovieInfo(data);

        // Search card players keep their thumbnail and play icon inside uniqueItemView, which
        // these layouts must contain because it is used without a null check; INVISIBLE keeps the
        // space those views occupy.
        if (playerView instanceof SearchAutoStartVideoPlayer || playerView instanceof SearchReviewCardVideoPlayer) {
            View uniqueItem = convertView.findViewById(R.id.uniqueItemView);
            View imgPlay = uniqueItem.findViewById(R.id.prd_play);
            GlideImageView imgThumbnail = (GlideImageView) uniqueItem.findViewById(R.id.prd_img);
            if (movie == null || movie.length() == 0) {
                imgThumbnail.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                return;
            } else {
                imgThumbnail.setVisibility(View.INVISIBLE);
                imgPlay.setVisibility(View.INVISIBLE);
            }
        } else {
            View movieHolder = convertView.findViewById(R.id.movie);
            // Sold-out products show no video in these cells: the product image stays, the movie
            // holder collapses, and the player remains GONE from the first line.
            if (movie == null || "Y".equalsIgnoreCase(data.optString("soldOutYn"))) {
                if (prdImageView != null) {
                    prdImageView.setVisibility(View.VISIBLE);
                }
                if (movieHolder != null) {
                    movieHolder.setVisibility(View.GONE);
                }
                return;
            } else if (movieHolder != null) {
                movieHolder.setVisibility(View.VISIBLE);
            }

            View mark_emergen_supply = convertView.findViewById(R.id.mark_emergen_supply);
            // The emergency-supply mark goes to the player only when it is currently visible and
            // an icon URL exists; otherwise null is set, which clears any mark from an earlier
            // bind of this view.
            if (mark_emergen_supply != null && mark_emergen_supply.getVisibility() == View.VISIBLE && StringUtil.isNotEmpty(data.optString("mktIconImgUrl"))) {
                playerView.setAdditionalOnPlayEmergeView(mark_emergen_supply);
            } else {
                playerView.setAdditionalOnPlayEmergeView(null);
            }
        }

        // Reached with a non-null movie from both branches; an empty object leaves the player
        // hidden.
        if (movie.length() != 0) {
            playerView.setVisibility(View.VISIBLE);
            // Running time arrives as a string; a missing key gives 0, while a non-numeric value
            // throws NumberFormatException to the caller, which bindVideo catches and logs,
            // abandoning that bind.
            int movieRunningTime = Integer.parseInt(movie.optString("movieRunningTime", "0"));
            playerView.setMovieTime(movieRunningTime);

            // The thumbnail source depends on player type. Review players prefer imageUrl2, and
            // search, popup, scroll-box and replay players prefer imageUrl, both falling back to
            // movieImgUrl only when the key is absent. Deal, timeline and vertical players use
            // movieImgUrl alone, and any other type uses imageUrl1, then imageUrl. Each result
            // passes through DataManager.getImageUrl.
            if (playerView instanceof ReviewAutoStartVideoPlayer || playerView instanceof SearchReviewCardBasicVideoPlayer) {
                playerView.setThumbnail2(DataManager.getInstance().getImageUrl(data.optString("imageUrl2",movie.optString("movieImgUrl"))));
            } else if (playerView instanceof SearchAutoStartVideoPlayer
                    || playerView instanceof SearchReviewCardVideoPlayer
                    || playerView instanceof SearchAutoStartContentsVideoPlayer
                    || playerView instanceof PopupAutoStartVideoPlayer
                    || playerView instanceof ScrollImageBoxVideoPlayer
                    || playerView instanceof ReplayVideoPlayer) {
                playerView.setThumbnail2(DataManager.getInstance().getImageUrl(data.optString("imageUrl",movie.optString("movieImgUrl"))));
            } else if (playerView instanceof ProductDealLive11VideoPlayer
                    || playerView instanceof ProductTimelineVideoPlayer
                    || playerView instanceof VerticalGateVideoPlayer) {
                playerView.setThumbnail2(DataManager.getInstance().getImageUrl(movie.optString("movieImgUrl")));
            } else {
                playerView.setThumbnail2(DataManager.getInstance().getImageUrl(data.optString("imageUrl1",data.optString("imageUrl"))));
            }
        }
    }

    public void bindVideo(Context context, View convertView, JSONObject data) {
        bindVideo(context, convertView, data, false, null);
    }

    public void bindVideo(Context context, View convertView, JSONObject data, boolean preload) {
        bindVideo(context, convertView, data, preload, null);
    }

    public void bindVideo(Context context, View convertView, JSONObject data, boolean preload, Player.Listener listener) {
        bindVideo(context, convertView, data, preload, listener, false, false);
    }

    /**
     * Looks up the player by R.id.videoView; a view without that id gives null, which fails inside
     * the full overload and is caught there.
     */
    public void bindVideo(Context context, View convertView, JSONObject data, boolean preload, Player.Listener listener, boolean quality1080, boolean newPlayerView) {
        RenvadexExoPlayerView playerView = (RenvadexExoPlayerView) convertView.findViewById(R.id.videoView);

        bindVideo(context, convertView, data, preload, listener, quality1080, newPlayerView, playerView);
    }

    /**
     * initUi runs first to reset visibility and the thumbnail; the movie is then looked up again,
     * and when there is none, any component left from an earlier bind is detached and no
     * subscription is made.
     */
    public void bindVideo(Context context, View convertView, JSONObject data, boolean preload, Player.Listener listener, boolean quality1080, boolean newPlayerView, RenvadexExoPlayerView playerView) {
        try {
            initUi(context, convertView, playerView, data);
            JSONObject movie = getMovieInfo(data);
            String abType = data.optString("abType");
            if (movie == null || movie.length() == 0) {
                AppLog.logDebug("VideoDisplayUtil", "setVideoComponent null when movie is null");
                playerView.setVideoComponent(null);
                return;
            }

            // urlRequestPreviewFirst is passed to loadUrl and also forces the stopped start below,
            // while cellDefaultMoviePlay selects which event rules applyPlayState follows; e.g.
            // LineBannerExpandVideoPlayer gets true and false, so it reacts only to "pause" and
            // "clear".
            boolean urlRequestPreviewFirst = false;
            boolean cellDefaultMoviePlay = true;

            // Deal-live players keep both defaults, and no resize mode is set here.
            if (playerView instanceof ProductDealLive11VideoPlayer) {
                cellDefaultMoviePlay = true;
            } else if (playerView instanceof ProductTimelineVideoPlayer) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                urlRequestPreviewFirst = hasPreview(data);
                cellDefaultMoviePlay = true;
            } else if (playerView instanceof ScrollImageBoxVideoPlayer) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                cellDefaultMoviePlay = true;
            } else if (playerView instanceof LineBannerExpandVideoPlayer) {
                urlRequestPreviewFirst = true;
                cellDefaultMoviePlay = false;
            } else {
                if (playerView instanceof ReplayVideoPlayer) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                } else if (playerView instanceof VerticalGateVideoPlayer) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                } else if (!(playerView instanceof FixedViewSizePlayer)) {
                    resizeVideoLayout(convertView, playerView, movie, abType);
                }

                urlRequestPreviewFirst = true;
                cellDefaultMoviePlay = true;
            }

            // A component is reused only while it still has its inner player; one without is
            // detached first, and a new one is built from this product's data.
            VideoComponent playerView2 = playerView.getVideoComponent();
            if (playerView2 == null || playerView2.getPlayer2() == null) {
                if (playerView2 != null) {
                    playerView.setVideoComponent(null);
                }
                playerView2 = createVideoComponent(context, playerView, data);
            }

            if(playerView2 != null) {
                if (listener != null) {
                    playerView2.addListener(listener);
                }
                // Resolution is applied from the movie before the URL is loaded, and that URL is
                // picked from the network quality at this moment.
                playerView2.applyResolution(movie);
                playerView2.loadUrl(getMovieUrl(context, movie, quality1080), urlRequestPreviewFirst);
                playerView2.updateVolume(true);
                playerView2.setSuspended(preload);

                // autoplay setting
                boolean shouldMovieForcedPlay = data.optBoolean("shouldMovieForcedPlay");
                // The player is left stopped when autoplay is off and the product does not force
                // play, or whenever preview-first applies. Since the default branch above always
                // sets preview-first, those players start only later, through an event handled by
                // applyPlayState.
                if ((!Intro.isVideoAutoPlayEnabled() && !shouldMovieForcedPlay) || urlRequestPreviewFirst) {
                    playerView2.stopAndSetMovieData(data);
                } else {
                    playerView2.setMovieData(data);
                }

                // With newPlayerView true the component gets no event subscription, and the
                // disposables map is left unchanged.
                if (newPlayerView == false) {
                    addAutoMovieDisposable(convertView, playerView2, data, cellDefaultMoviePlay);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public void bindVideo(Context context, View convertView, JSONObject data, boolean preload, boolean quality1080) {
        bindVideo(context, convertView, data, preload, null, quality1080, false);
    }

    public void bindVideo(Context context, View convertView, JSONObject data, boolean preload, boolean quality1080, boolean newPlayerView) {
        bindVideo(context, convertView, data, preload, null, quality1080, newPlayerView);
    }

    /**
     * 영상 비율에 맞춰 prd_layout의 높이를 조정
     */
    public final void resizeVideoLayout(View convertView, RenvadexExoPlayerView playerView, JSONObject movieObj, String abType) {
        // Sets prd_layout's height from the screen width and an aspect ratio; with no movie object
        // the ratio stays 2:1, e.g. a 1080 px screen gives 540 px.
        int width = ScreenInfo.shared().getWidthPx();
        int scaleWidth = 2;
        int scaleHeight = 1;

        if(movieObj != null) {
            scaleHeight = 9;
            if (playerView instanceof ReviewAutoStartVideoPlayer || playerView instanceof SearchReviewCardBasicVideoPlayer) {
                //사진후기
                scaleWidth = 16;
                // For review players, the width and height strings pick 16:9 for wide video, 3:4
                // for tall video, or the native ratio in between. E.g. 1080×1350 has a ratio of
                // 0.8 and keeps 1080:1350, so a 1080 px screen gives 1350 px. Missing values keep
                // 16:9.
                try {
                    String widthStr = movieObj.optString("width");
                    String heightStr = movieObj.optString("height");

                    if(StringUtil.isNotEmpty(widthStr) && StringUtil.isNotEmpty(heightStr)) {
                        scaleWidth = Integer.parseInt(widthStr);
                        int videoHeight = Integer.parseInt(heightStr);

                        // In the wide case only scaleWidth is reset to 16; scaleHeight is still 9
                        // from above, giving 16:9.
                        float berRatio = (float) scaleWidth / videoHeight;
                        if (berRatio >= 1.7777778F) {
                            // Video 비율 와이드 (16:9)
                            scaleWidth = 16;
                        } else if (berRatio <= 0.75F) {
                            //Video 비율 세로 (3:4)
                            scaleWidth = 3;
                            scaleHeight = 4;
                        } else {
                            // 원본 비율
                            scaleHeight = videoHeight;
                        }
                    }

                    // A parse failure jumps to the catch, which skips the zoom mode and logs
                    // quietly; if the width parses and the height does not, scaleWidth keeps the
                    // parsed width against a height of 9.
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                } catch (Exception e) {
                    AppLog.logExceptionQuietly(e);
                }
            } else if (playerView instanceof SearchReviewCardVideoPlayer) {
                // Review cards are inset by dp32 from the screen width before any ratio is
                // applied.
                width -= Mobile11stApplication.dp32;
                // The ratio comes from optInt, so a missing height divides by zero in float and
                // gives Infinity, which takes the wide branch; both missing gives NaN, which fails
                // both comparisons and reaches the narrow crop branch.
                float videoRatio = (float) movieObj.optInt("width") / movieObj.optInt("height");

                // Wide video fills a 16:9 box with a center-cropped thumbnail and zoomed video.
                if (videoRatio >= 1.7777778F) { // Video 비율 와이드 (16:9)
                    ((ImageView) ((SearchReviewCardVideoPlayer) playerView).getThumbnailView())
                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    scaleWidth = 16;
                } else {
                    // Other ratios share a 4:3 box. From 3:4 up to just below 16:9 the video is
                    // letterboxed: e.g. width 1000 and ratio 1.0 give a box height of 750, a video
                    // width of 750 and a letter box of 125 on each side.
                    if (videoRatio >= 0.75F) {  // Video 비율 세로 레터박스 (3:4)
                        int letterBoxSize = (int) Math.round((width - (int) (width * 3 / 4 * videoRatio)) / 2.0);
                        ((SearchReviewCardVideoPlayer) playerView).setLetterBoxSize(letterBoxSize);
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    } else {
                        // Below 3:4, the 4:3 box height is width*3/4 and the surface is 3/4 of
                        // that; e.g. width 1000 gives 750, a 562 px surface, a 421 px videoWidth
                        // (9/16 of 750) and letter boxes of 219.
                        int letterBoxWidth = width * 3 / 4;
                        int surfaceWidth = letterBoxWidth * 3 / 4;
                        int videoWidth = letterBoxWidth * 9 / 16;
                        SearchReviewCardVideoPlayer reviewCardPlayer = (SearchReviewCardVideoPlayer) playerView;
                        // In that example the surface and thumbnail become 562×750. Because the
                        // 421 px video width is narrower than 562 while the heights match,
                        // cropVideoSurface stretches the surface vertically by about 1.335.
                        cropVideoSurface(videoWidth, letterBoxWidth, surfaceWidth
                                , letterBoxWidth, reviewCardPlayer.getThumbnailView(), playerView);
                        reviewCardPlayer.setLetterBoxSize((int) Math.round((width - surfaceWidth) / 2.0));
                    }
                    scaleWidth = 4;
                    scaleHeight = 3;
                }
            } else {
                // Other movie players use 16:9; the contents and main card players are first inset
                // by dp32, and only the contents player also switches to zoom here.
                if (playerView instanceof SearchAutoStartContentsVideoPlayer) {
                    width -= Mobile11stApplication.dp32;
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                } else if (playerView instanceof MainAutoStartCardViewVideoPlayer) {
                    width -= Mobile11stApplication.dp32;
                }

                scaleWidth = 16;
            }
        }

        View prd_layout = convertView.findViewById(R.id.prd_layout);
        if (prd_layout != null) {
            ViewGroup.LayoutParams params = prd_layout.getLayoutParams();
            // Integer math on the existing LayoutParams; e.g. 1080 px at 16:9 gives 607. The
            // change takes effect through requestLayout below, and a layout without prd_layout
            // only gets the relayout request.
            params.height = width * scaleHeight / scaleWidth;
        }
        convertView.requestLayout();
    }

    /**
     * Sizes the thumbnail and the video surface to the given box, centered, and scales the surface
     * by the cases below; both views receive the same LayoutParams object, and the player ends in
     * zoom mode.
     */
    public final void cropVideoSurface(int videoWidth, int videoHeight, int playerViewWidth, int playerViewHeight, View playerSurface, RenvadexExoPlayerView playerView) {
        FrameLayout.LayoutParams playerViewLayoutParams = new FrameLayout.LayoutParams(playerViewWidth, playerViewHeight);
        playerViewLayoutParams.gravity = Gravity.CENTER;
        playerSurface.setLayoutParams(playerViewLayoutParams);
        ((ImageView) playerSurface).setScaleType(ImageView.ScaleType.CENTER_CROP);

        float widthScale = 1.0f, heightScale = 1.0f;
        // When the video is larger in both dimensions, the scales are video over box; e.g.
        // 1200×900 in a 600×600 box gives 2.0 and 1.5.
        if (videoWidth > playerViewWidth && videoHeight > playerViewHeight) {
            widthScale = videoWidth / (float) playerViewWidth;
            heightScale = videoHeight / (float) playerViewHeight;
        } else if (videoWidth < playerViewWidth && videoHeight < playerViewHeight) {
            widthScale = playerViewHeight / (float) videoHeight;
            heightScale = playerViewWidth / (float) videoWidth;
        } else if (playerViewWidth > videoWidth) {
            widthScale = playerViewWidth / (float) videoWidth;
            heightScale = playerViewHeight / (float) videoHeight;
            heightScale = widthScale / heightScale;
            widthScale = 1;
        } else if (playerViewHeight > videoHeight) {
            widthScale = playerViewHeight / (float) videoHeight;
            heightScale = playerViewWidth / (float) videoWidth;
            widthScale = widthScale / heightScale;
            heightScale = 1;
        }

        View playerView2 = playerView.getVideoSurfaceView();
        playerView2.setLayoutParams(playerViewLayoutParams);
        playerView2.setScaleX(widthScale);
        playerView2.setScaleY(heightScale);

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

    public final VideoComponent createVideoComponent(Context context, RenvadexExoPlayerView playerView, JSONObject data) {
        return createVideoComponent(context, playerView, data, null);
    }

    public final VideoComponent createVideoComponent(Context context, RenvadexExoPlayerView playerView, JSONObject data, Player.Listener listener) {
        // The component is built from this product's data and the given player view through
        // VideoComponent's builder.
        VideoComponent videoComponent = new VideoComponent.VideoComponentBuilder(context, data, playerView).build();

        return videoComponent;
    }

    /**
     * Subscribes a bound component to Intro's event subject, so every later event runs
     * applyPlayState for this cell. Null inputs and products without any movie source, per
     * hasAnyMovie, get no subscription.
     */
    public void addAutoMovieDisposable(View convertView,
                                       VideoComponent playerView,
                                       JSONObject data,
                                       boolean cellDefaultMoviePlay) {
        try {
            if (playerView == null || data == null || !hasAnyMovie(data)) {
                return;
            }

            AppLog.logDebug("VideoDisplayUtil", "disposable addAutoMovieCompositeDisposable prdName :  " + data.optString("title1"));

            //Register event emitter.
            Observable globalEventSubject = Intro.getEventSubject();

            final Disposable disposable = globalEventSubject.subscribe(
                    s -> applyPlayState(convertView, data, playerView, cellDefaultMoviePlay, s));
            // Subscriptions are keyed by the view's hash code, so binding a recycled view again
            // disposes the subscription left from its previous product and deletes it from Intro's
            // composite, keeping one mapped subscription per view.
            String convertViewHCode = Integer.toString(convertView.hashCode());
            Disposable disposableOld = (Disposable) disposables.get(convertViewHCode);
            if (disposableOld != null) {
                disposableOld.dispose();
                Intro.getCompositeDisposable().delete(disposableOld);
            }
            disposables.put(convertViewHCode, disposable);
            Intro.removeDisposable(disposable);
            // The component also keeps this subscription through setDisposable.
            playerView.setDisposable(disposable);
            AppLog.logDebug("VideoDisplayUtil", "disposable getCompositeDisposable : " + Intro.getCompositeDisposable().size());
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Handles one event for one cell. The sold-out flag and shouldMovieForcedPlay are read from
     * the data now tagged on the view, not from the data captured at subscribe time, while the
     * movie check uses the captured data; a view without a tag counts as neither sold out nor
     * forced.
     */
    public final void applyPlayState(
            View convertView,
            JSONObject data,
            VideoComponent playerView,
            boolean cellDefaultMoviePlay,
            Object newState) {
        try {
            CellCreator.CellTag convertViewTag = (CellCreator.CellTag) convertView.getTag();
            JSONObject convertViewData;
            if (convertViewTag != null && convertViewTag.data != null) {
                convertViewData = convertViewTag.data;
            } else {
                convertViewData = new JSONObject();
            }
            if (!"Y".equalsIgnoreCase(convertViewData.optString("soldOutYn"))) {
                JSONObject movieObj = getMovieInfo(data);
                if (movieObj != null) {
                    boolean shouldMovieForcedPlay = convertViewData.optBoolean("shouldMovieForcedPlay");
                    // Each non-null event first resets the player view; an event matches this cell
                    // when it equals the view's hash-code string or is a Set containing it, e.g. a
                    // Set of two visible cells' codes matches both.
                    if (newState != null) {
                        AppLog.logInfo("VideoDisplayUtil", "accept s : " + newState + ", movieNo : " + movieObj.optString("movieNo"));
                        playerView.resetPlayerView();
                        String convertViewHCode = Integer.toString(convertView.hashCode());
                        boolean contained = newState.equals(convertViewHCode);
                        if (!contained) {
                            contained = isInSet(convertViewHCode, newState);
                        }

                        // For default cells, a match starts playback only if autoplay is enabled
                        // or play is forced, and only when the player state is neither -1 nor
                        // READY, after calling updateVolume(false). A non-matching event stops the
                        // player unless the event is "pause", which skips the stop.
                        if (cellDefaultMoviePlay) {
                            if (contained) {
                                AppLog.logDebug("VideoDisplayUtil", "플레이어 상태 " + playerView.getPlaybackState());
                                if (Intro.isVideoAutoPlayEnabled() || shouldMovieForcedPlay) {
                                    if (playerView.getPlaybackState() != -1 && playerView.getPlaybackState() != Player.STATE_READY) {
                                        playerView.updateVolume(false);
                                        playerView.startPlayer();
                                    }
                                }
                            } else {
                                if (newState != "pause") {
                                    playerView.stopPlayer(true);
                                }
                            }
                        } else {
                            // Cells with cellDefaultMoviePlay false, such as line banner expand
                            // players, ignore matching and react only to "pause", which pauses,
                            // and "clear", which stops.
                            if (newState == "pause") {
                                playerView.pausePlayer();
                            } else if (newState == "clear") {
                                playerView.stopPlayer(true);
                            }
                        }
                    }
                }
            }
        } catch(IllegalStateException ised) {
            AppLog.logThrowable(ised);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}
