/*
 * Plays one auto-starting video inline over a thumbnail, rendering into a TextureView or, on
 * models listed in unsupportedModels, into a SurfaceView. showMovie stops whichever instance is
 * active (the static currentInstance), builds the render target and calls preparePlayer; the
 * player and surface callbacks can finish in either order and are reconciled through
 * pendingSurfaceInit and nextStatus, the state wanted once preparation ends. setStatus maps each
 * status code to the visibility of the thumbnail, play button and video view, and drives the
 * progress timer and the start/stop log events. A self-reposting Runnable polls the player
 * position to move the TimeBar, count down the time text and catch a stalled ending. The mute flag
 * is static and shared across instances.
 */
package com.braterex.video11st.lite.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvadex.cell.CellLogger;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIdResources;
import com.renvadex.LayoutIds;
import com.renvadex.global.anim.ViewAnimator;
import com.renvadex.intro.Intro;
import com.renvadex.network.useragent.UserAgentProvider;
import com.renvadex.view.GlideImageView;
import com.braterex.video11st.lite.MediaPlayer.MediaPlayerPool;
import com.braterex.video11st.lite.MediaPlayer.MoviePlayer;
import com.braterex.video11st.lite.config.AppResources;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.renvadex.util.Logger;
import skt.tmall.mobile.util.StringHelper;

/**
 * Status codes, as named by getStatusString: 1 PAUSED, 2 STOPPED, 3 PREPARING, 4 PREPARED, 5
 * PLAYING, 6 ERROR, 7 PREPARING_QUITE, 8 STOPPED_REWIND, 9 STOPPED_FULL.
 */
public class TextureAutoSearchMovieView extends FrameLayout {

	// models that fall back to a SurfaceView instead of a TextureView
	private static final String[] unsupportedModels = { "IM-A850", "IM-A840", "IM-A830", "IM-A820", "IM-A810", "IM-A800", "IM-T100" };
	/**
	 * -1 until isTextureSupported first runs, then 1 for TextureView rendering or 0 for
	 * SurfaceView rendering.
	 */
	private static int textureSupportState = -1;
	/**
	 * The instance that last claimed playback in showMovie or resumePlayback. releaseCurrent and
	 * setMute act on it.
	 */
	private static TextureAutoSearchMovieView currentInstance = null;

	public interface MovieCallback {
	}

	private ImageView playButton;
	private TextView timeText;
	private ProgressBar progressBar;
	private View timerView;
	private GlideImageView thumbnailView;
	private TextView messageText;
	private View thumbnailDim;
	/**
	 * Wraps the TextureView's SurfaceTexture. It is created in preparePlayer or
	 * onSurfaceTextureAvailable and released by releasePlayer and resetToError, in texture mode
	 * only.
	 */
	private Surface surface;
	private View additionalPlayView;
	/**
	 * Shared by all instances. applyMuteState reads it each time a player starts.
	 */
	protected static boolean muteEnabled = true;

	private TimeBar timeBar;
	private View videoView;
	private MoviePlayer mediaPlayer;
	private String logKey;
	private String moviePath;
	private String fullMovieUrl;
	/**
	 * Clip length and elapsed time, both in seconds. updateRemainingTime and updateElapsedTime
	 * format their difference as mm:ss.
	 */
	private int movieTime;
	private int playTime;
	/**
	 * movieJson is the server movie object. movieLogJson is the "movie_object" inside its
	 * logData.dataBody and is changed in place, so lap-time writes end up in that payload.
	 */
	private JSONObject movieJson;
	private JSONObject movieLogJson;
	/**
	 * Last positive player position in ms. It is kept after the player is released.
	 */
	private int lastPosition = 0;
	private int status;
	/**
	 * The state to enter when preparation or the surface completes: 5 starts playback, 6 keeps the
	 * error, and any other value stops and discards the player.
	 */
	private int nextStatus;
	/**
	 * Set by markMovieEnd so that the STOPPED transition right after completion does not also log
	 * a stop.
	 */
	private boolean movieEnded;
	/**
	 * Stored by setStatus when the status changes, and returned by getUserInteractionStatus.
	 */
	int userInteractionStatus;
	private boolean playButtonVisible;
	/**
	 * View size comes from onSizeChanged and video size from onVideoSizeChanged. applyVideoRatio
	 * resets the video size to 0 after it applies a layout.
	 */
	int viewWidth;
	int viewHeight;
	int videoWidth;
	int videoHeight;
	private Context context;
	/**
	 * Set when preparePlayer ran before the TextureView had a SurfaceTexture.
	 * onSurfaceTextureAvailable then attaches the surface and starts playback if the player is
	 * already prepared; otherwise onPrepared starts it.
	 */
	protected boolean pendingSurfaceInit;
	/**
	 * Guards startProgressTimer so that only one progressUpdater chain is ever posted.
	 */
	boolean progressTimerRunning;
	/**
	 * -1 means inactive. Set to 30 when playback starts; once the position passes it, status moves
	 * to PLAYING, so the thumbnail fades only after frames are advancing.
	 */
	long resumeAtMs;
	/**
	 * updateDelay is the poll interval in ms. updateDelayBase is chosen once (10 with TextureView,
	 * 200 with SurfaceView). lastProgress holds the previous position for stall detection.
	 */
	int updateDelay;
	int updateDelayBase;
	int lastProgress;

	/**
	 * Both constructors set the same defaults and an identical progressUpdater, so a change to one
	 * must be copied to the other.
	 */
	public TextureAutoSearchMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		logKey = "";
		videoView = null;
		lastPosition = 0;
		// A new view starts STOPPED with STOPPED as its target state.
		status = 2;
		nextStatus = 2;
		movieEnded = false;
		userInteractionStatus = 5;
		playButtonVisible = true;
		viewWidth = 0;
		viewHeight = 0;
		videoWidth = 0;
		videoHeight = 0;
		pendingSurfaceInit = false;
		progressTimerRunning = false;
		resumeAtMs = -1;
		updateDelay = 10;
		updateDelayBase = -1;
		lastProgress = 0;
		// Runs on the UI thread through timeBar.post and reposts itself while progressTimerRunning
		// is true.
		progressUpdater = new Runnable() {

			@Override
			public void run() {
				// The base delay is chosen on the first run, not in the constructor.
				if (updateDelayBase == -1) {
					if (isTextureSupported()) {
						updateDelayBase = 10;
					} else {
						updateDelayBase = 200;
					}
				}
				int progress = syncProgress();
				// Example: with resumeAtMs 30 and a polled position of 45 ms, status becomes
				// PLAYING and resumeAtMs returns to -1, so this happens only once per start.
				if (resumeAtMs != -1 && progress > resumeAtMs) {
					setStatus(5, userInteractionStatus);
					resumeAtMs = -1;
				}
				// Polls at the base rate until the position reaches 100 ms, then every 200 ms.
				if (progress < 100) {
					updateDelay = updateDelayBase;
				} else {
					updateDelay = 200;
				}
				// The next run is queued before the stall check, so stopProgressTimer below can
				// still cancel it.
				if (progressTimerRunning) {
					timeBar.postDelayed(progressUpdater, updateDelay);
				}
				int duration = 0;
				if (mediaPlayer == null) {
					duration = 0;
				} else {
					duration = mediaPlayer.getDuration();
				}

				setLapTimeLogData(progress);

				// position stopped advancing near the end: treat playback as finished
				if (duration != 0) {
					if (lastProgress == progress) {
						// Fires when two polls in a row return the same position within 800 ms of
						// the end. Example: duration 30000, position 29300 twice gives 29300 + 800
						// = 30100 ≥ 30000, so the view stops and the player pauses.
						if (progress + 800 >= duration) {
							stopProgressTimer();
							setStatus(2, userInteractionStatus);
							mediaPlayer.pause();
						}
					}
				}
				lastProgress = progress;
			}
		};
		this.context = context;
		initViews();
	}

	public TextureAutoSearchMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		logKey = "";
		videoView = null;
		lastPosition = 0;
		status = 2;
		nextStatus = 2;
		movieEnded = false;
		userInteractionStatus = 5;
		playButtonVisible = true;
		viewWidth = 0;
		viewHeight = 0;
		videoWidth = 0;
		videoHeight = 0;
		pendingSurfaceInit = false;
		progressTimerRunning = false;
		resumeAtMs = -1;
		updateDelay = 10;
		updateDelayBase = -1;
		lastProgress = 0;
		progressUpdater = new Runnable() {

			@Override
			public void run() {
				if (updateDelayBase == -1) {
					if (isTextureSupported()) {
						updateDelayBase = 10;
					} else {
						updateDelayBase = 200;
					}
				}
				int progress = syncProgress();
				if (resumeAtMs != -1 && progress > resumeAtMs) {
					setStatus(5, userInteractionStatus);
					resumeAtMs = -1;
				}
				if (progress < 100) {
					updateDelay = updateDelayBase;
				} else {
					updateDelay = 200;
				}
				if (progressTimerRunning) {
					timeBar.postDelayed(progressUpdater, updateDelay);
				}
				int duration = 0;
				if (mediaPlayer == null) {
					duration = 0;
				} else {
					duration = mediaPlayer.getDuration();
				}

				setLapTimeLogData(progress);

				// position stopped advancing near the end: treat playback as finished
				if (duration != 0) {
					if (lastProgress == progress) {
						if (progress + 800 >= duration) {
							stopProgressTimer();
							setStatus(2, userInteractionStatus);
							mediaPlayer.pause();
						}
					}
				}
				lastProgress = progress;
			}
		};
		this.context = context;
		initViews();
	}

	/**
	 * Assigned in each constructor; startProgressTimer and stopProgressTimer post and remove it.
	 */
	Runnable progressUpdater;

	/**
	 * Writes whole seconds, starting at 1000 ms. Example: 12345 ms is stored as 12. Because
	 * movieLogJson lives inside movieJson, the next reportMovieLog carries the value.
	 */
	private void setLapTimeLogData(int progress) {
		try {
			if (progress >= 1000 && movieLogJson != null)
				movieLogJson.put("movie_laptime", progress / 1000);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Sets the shared flag and applies it right away to the active instance's player; other
	 * instances pick it up the next time they start.
	 */
	public static void setMute(boolean mute) {
		muteEnabled = mute;
		if (mute) {
			if (currentInstance != null)
				currentInstance.mute();
		} else {
			if (currentInstance != null)
				currentInstance.unmute();
		}
	}

	/**
	 * Inflates the layout to fill the view, adds a 7 px TimeBar at the bottom and, in texture
	 * mode, a TextureView. In SurfaceView mode videoView stays null until showMovie builds it.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(LayoutIds.texture_auto_search_movieview, null);
		addView(v, new FrameLayout.LayoutParams(-1, -1, 51));
		thumbnailView = ((GlideImageView) findViewById(ViewIdResources.niv_thumbnail));
		thumbnailView.setNoneDefaultImage(true);
		thumbnailView.setAlpha(1.0F);
		thumbnailView.setVisibility(View.VISIBLE);
		progressBar = ((ProgressBar) findViewById(ViewIdResources.pb_video));
		playButton = ((ImageView) findViewById(ViewIdResources.iv_play));
		playButton.setVisibility(View.VISIBLE);
		timeText = ((TextView) findViewById(ViewIdResources.tv_time));
		timeText.setText("00:00");
		messageText = ((TextView) findViewById(ViewIdResources.tv_msg));
		thumbnailDim = (View) findViewById(ViewIdResources.dim_thumbnail);
		thumbnailDim.setVisibility(View.INVISIBLE);
		timerView = findViewById(ViewIdResources.timer);

		timeBar = new TimeBar(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, 7);
		lp.gravity = 80;
		addView(timeBar, lp);
		timeBar.setVisibility(View.INVISIBLE);

		setBackgroundColor(Color.WHITE);
		if (isTextureSupported()) {
			videoView = new TextureView(getContext());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Index 0 places the video behind the inflated thumbnail, button and time layout.
			addView(videoView, 0, layoutParams);
		}
		// An empty path means nothing to play; surfaceChanged checks for it before preparing.
		moviePath = "";
	}

	/**
	 * Build.MODEL is tested with contains(entry) for each listed entry. The result is cached in
	 * textureSupportState.
	 */
	public static boolean isTextureSupported() {
		// The model check runs on the first call only; later calls return the cached result.
		if (textureSupportState == -1) {
			textureSupportState = 1;
			for (int i = 0; i < unsupportedModels.length; i++) {
				if (Build.MODEL.contains(unsupportedModels[i])) {
					textureSupportState = 0;
					break;
				}
			}
		}
		return textureSupportState == 1;
	}

	/**
	 * Pausing moves the active instance to PAUSED or STOPPED, which can log a stop, and then its
	 * lap time is set to 0. currentInstance itself is not cleared.
	 */
	public static void releaseCurrent() {
		try {
			if (currentInstance != null) {
				currentInstance.pausePlayback();
				currentInstance.resetLapTimeLog();
			}
		} catch (Exception e) {
			Logger.logError("TextureAutoSearchMovieView", e);
		}
	}

	/**
	 * The new TextureView has no SurfaceTextureListener until the next showMovie installs one.
	 */
	public void recreateTextureView() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		videoView = new TextureView(getContext());
		addView(videoView, 0, layoutParams);
	}

	/**
	 * Example: position 15000 and duration 60000 set the bar to 0.25. The countdown text changes
	 * only while PLAYING, here with 15 elapsed seconds.
	 */
	public int syncProgress() {
		int position = getCurrentPosition();
		int du = mediaPlayer != null ? mediaPlayer.getDuration() : 0;
		if (du > 0) {
			timeBar.setProgress(((float) position) / ((float) du));
		}
		if (status == 5)
			updateElapsedTime(position / 1000);
		return position;
	}

	/**
	 * STOPPED is set first, which halts the timer and logs a stop if the view was PLAYING. The old
	 * player is released on a new thread and the field is cleared at once, so later calls see no
	 * player.
	 */
	public void releasePlayer() {
		setStatus(2, userInteractionStatus);
		if (mediaPlayer != null) {
			Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = mp.release();");

			final MoviePlayer oldPlayer = mediaPlayer;
			Thread releaseThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = mp.release(); Really");
					oldPlayer.release();
				}
			});
			releaseThread.start();

			mediaPlayer = null;
			MediaPlayerPool.get().release(mediaPlayer);
		}
		if (isTextureSupported()) {
			if (surface != null) {
				Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = surface.release() start;");
				surface.release();
				Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = surface.release() end;");
				surface = null;
			}
		}
	}

	/**
	 * Same teardown as releasePlayer, but the view ends in ERROR, which shows the play button,
	 * instead of STOPPED.
	 */
	public void resetToError() {
		setStatus(6, userInteractionStatus);
		if (mediaPlayer != null) {
			Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = mp.release();");

			final MoviePlayer oldPlayer = mediaPlayer;
			Thread releaseThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = mp.release(); Really");
					oldPlayer.release();
				}
			});
			releaseThread.start();

			mediaPlayer = null;
			MediaPlayerPool.get().release(mediaPlayer);
		}
		if (isTextureSupported()) {
			if (surface != null) {
				Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = surface.release() start;");
				surface.release();
				Logger.log("TextureAutoSearchMovieView " + logKey, "restoreMovie = surface.release() end;");
				surface = null;
			}
		}
	}

	/**
	 * Resumes only a player left PAUSED. Any other case falls back to STOPPED. A different active
	 * instance is paused first.
	 */
	public void resumePlayback() {
		if (currentInstance != this) {
			releaseCurrent();
		}
		if (mediaPlayer != null && status == 1) {
			applyMuteState();
			mediaPlayer.start();
			setStatus(5, userInteractionStatus);
			startProgressTimer();
			currentInstance = this;
		} else {
			setStatus(2, userInteractionStatus);
		}
	}

	/**
	 * Runs only when movieJson has movie.logData. It passes the original object, the logData of a
	 * deep copy made by a toString round-trip, and that copy.
	 */
	public void reportMovieLog(String eventId) {
		try {
			if (movieJson == null || !movieJson.has("movie") || !movieJson.optJSONObject("movie").has("logData"))
				return;
			JSONObject movieJsonCopy = new JSONObject(movieJson.toString());
			JSONObject jsonObject = movieJsonCopy.optJSONObject("movie").optJSONObject("logData");
			CellLogger.log(eventId, movieJson, jsonObject, movieJsonCopy);
		} catch (Exception e) {
			Logger.logError("TextureAutoSearchMovieView", e);
		}
	}

	/**
	 * Called when a PLAYING view moves to STOPPED. After a completion the flag is consumed instead
	 * of logging again.
	 */
	private void reportMovieStop() {
		// a stop right after the end event is not reported again
		if (movieEnded) {
			movieEnded = false;
			return;
		}
		reportMovieLog("movie_stop");
		resetLapTimeLog();
	}

	private void resetLapTimeLog() {
		try {
			if (movieLogJson == null)
				return;
			movieLogJson.put("movie_laptime", 0);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * A null or empty path is ignored. Otherwise other playback is stopped, this view claims
	 * currentInstance, and the render target is set up. In texture mode preparation starts at
	 * once; in SurfaceView mode it waits for surfaceChanged.
	 */
	public void showMovie(String path, JSONObject movieJson) {
		Logger.log("TextureAutoSearchMovieView " + logKey, "showMovie " + path);
		if (path == null || "".equals(path)) {
			return;
		}

		try {
			this.movieJson = movieJson;
			if (movieJson != null) {
				JSONObject logData = movieJson.optJSONObject("logData");

				if (logData != null && logData.has("dataBody")) {
					JSONObject dataBody = logData.optJSONObject("dataBody");
					if (dataBody != null) {
						// Creates movie_object when it is missing, so lap-time writes land inside
						// the dataBody that reportMovieLog sends.
						if (!dataBody.has("movie_object")) {
							movieLogJson = new JSONObject();
							dataBody.put("movie_object", movieLogJson);
						} else {
							movieLogJson = dataBody.optJSONObject("movie_object");
						}
						movieLogJson.put("movie_auto_play_yn", "Y");
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		releaseCurrent();
		releasePlayer();
		// Playback is the target, so the callbacks below start the player once both it and the
		// surface are ready.
		nextStatus = 5;
		setStatus(3, userInteractionStatus);
		currentInstance = this;
		moviePath = path;
		if (isTextureSupported()) {
			TextureView texture = (TextureView) videoView;
			texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

				@Override
				public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
					try {
						Logger.log("TextureAutoSearchMovieView " + logKey, "onSurfaceTextureAvailable");
						if (pendingSurfaceInit) {
							pendingSurfaceInit = false;
							// If nextStatus changed while waiting for the surface, for example
							// through pausePlayback, the player is discarded instead of started.
							if (nextStatus == 5) {
								SurfaceTexture st = ((TextureView) videoView).getSurfaceTexture();
								surface = new Surface(st);
								mediaPlayer.setSurface(surface);
								// When the player is not prepared yet, onPrepared starts it later
								// because nextStatus is still 5.
								if (mediaPlayer.isPrepared()) {
									applyMuteState();
									mediaPlayer.start();
									resumeAtMs = 30;
									startProgressTimer();
								}
							} else {
								setStatus(2, userInteractionStatus);
								nextStatus = 2;
								releasePlayer();
							}
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}

				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
					Logger.log("TextureAutoSearchMovieView " + logKey, "onSurfaceTextureDestroyed");
					releasePlayer();
					recreateTextureView();
					return true;
				}

				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
					Logger.log("TextureAutoSearchMovieView " + logKey, "onSurfaceTextureSizeChanged");
				}

				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture surface) {
				}
			});

			preparePlayer();
		} else {

			SurfaceHolder.Callback sfHolder = new SurfaceHolder.Callback() {

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					Logger.log("TextureAutoSearchMovieView " + logKey, "surfaceChanged");
					// surfaceChanged can fire repeatedly. A player is prepared only when a path is
					// set and nothing is playing, paused or already preparing.
					if (!"".equals(moviePath) && status != 5 && status != 1 && (status != 3 || mediaPlayer == null))
						preparePlayer();
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					Logger.log("TextureAutoSearchMovieView " + logKey, "surfaceCreated");
					// Allows this FrameLayout to draw now that a SurfaceView child holds a
					// surface.
					setWillNotDraw(false);
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					Logger.log("TextureAutoSearchMovieView " + logKey, "surfaceDestroyed");
				}
			};
			// A new SurfaceView is created and added at index 0 on each call in this mode.
			SurfaceView videoSurface = new SurfaceView(getContext());
			videoView = videoSurface;
			videoSurface.getHolder().addCallback(sfHolder);
			((SurfaceView) videoView).getHolder().setType(3);
			((SurfaceView) videoView).getHolder().setFormat(-3);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1, 51);
			addView(videoView, 0, lp);
		}
	}

	/**
	 * remaining is computed before playTime changes. Example: movieTime 95 and playTime 0 show
	 * "01:35". Afterwards a positive playTime is set to movieTime.
	 */
	public void updateRemainingTime() {
		int remaining = movieTime - playTime;
		if (playTime > 0 && movieTime != 0)
			playTime = movieTime;
		int min = remaining / 60;
		int sec = remaining % 60;
		String strMin = min < 10 ? "0" : "";
		String strSec = sec < 10 ? "0" : "";
		timeText.setText((new StringBuilder()).append(strMin).append(min).append(":").append(strSec).append(sec)
				.toString());
	}

	/**
	 * Clamps elapsed to movieTime. Example: movieTime 95 with elapsed 30 shows "01:05"; with
	 * elapsed 100 playTime becomes 95 and the text shows "00:00".
	 */
	public void updateElapsedTime(int elapsed) {
		playTime = elapsed;
		if (movieTime < playTime)
			playTime = movieTime;
		int remaining = movieTime - playTime;
		int min = remaining / 60;
		int sec = remaining % 60;
		String strMin = min < 10 ? "0" : "";
		String strSec = sec < 10 ? "0" : "";
		timeText.setText((new StringBuilder()).append(strMin).append(min).append(":").append(strSec).append(sec)
				.toString());
	}

	/**
	 * Builds a new MoviePlayer each call, registers its listeners, attaches the render target,
	 * sets the data source and prepares asynchronously. Any exception tears down through
	 * releasePlayer.
	 */
	private void preparePlayer() {
		try {
			Logger.log("TextureAutoSearchMovieView " + logKey, "preparePlayer");
			mediaPlayer = new MoviePlayer();
			mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
					Logger.log("TextureAutoSearchMovieView " + logKey, (new StringBuilder()).append(
							"onVideoSizeChanged ").append(width).append(" ").append(height).toString());
					videoWidth = width;
					videoHeight = height;
					applyVideoRatio();
				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						Logger.log("TextureAutoSearchMovieView " + logKey, "onPrepared");
						// In texture mode the status is not set here; progressUpdater switches to
						// PLAYING once the position passes resumeAtMs.
						if (isTextureSupported()) {
							if (videoView != null) {
								if (nextStatus == 5) {
									resumeAtMs = 30;
									startProgressTimer();
									applyMuteState();
									mp.start();
								} else if (nextStatus == 6) {
									releasePlayer();
									setStatus(6, userInteractionStatus);
								} else {
									setStatus(2, userInteractionStatus);
									nextStatus = 2;
									releasePlayer();
								}
							}
						} else {
							// In SurfaceView mode PLAYING is set right away. Any other target
							// leaves the player prepared in PAUSED so resumePlayback can start it.
							if (nextStatus == 5) {
								setStatus(5, userInteractionStatus);
								resumeAtMs = 30;
								startProgressTimer();
								applyMuteState();
								mp.start();
							} else {
								setStatus(1, userInteractionStatus);
							}
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer player, int percent) {
					Logger.log("TextureAutoSearchMovieView " + logKey, (new StringBuilder()).append("onBufferingUpdate ")
							.append(percent).toString());
					// Buffering percent replaces the countdown only while PREPARING or PREPARED.
					if (status == 4 || status == 3)
						timeText.setText((new StringBuilder()).append(percent).append(" %").toString());
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
						// When the host context is Intro and the path contains ".mp4", the clip is
						// handed to an external viewer; otherwise the view shows its error state.
						// Returning true stops MediaPlayer from also calling onCompletion.
						if (context != null && context instanceof Intro && StringHelper.isNotEmpty(moviePath)
								&& moviePath.toLowerCase().contains(".mp4")) {
							Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(moviePath));
							intent.setDataAndType(Uri.parse(moviePath), "video/mp4");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							showErrorState();
						}
					} catch (Exception e) {
						Logger.logException(e);
						showErrorState();
					}
					return true;
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Order matters: markMovieEnd sets movieEnded, releasePlayer's switch from
					// PLAYING to STOPPED then makes reportMovieStop consume the flag instead of
					// logging a stop, and finally STOPPED_REWIND is shown.
					markMovieEnd();
					releasePlayer();
					setStatus(8, userInteractionStatus);
				}
			});
			mediaPlayer.setAudioStreamType(3);
			mediaPlayer.setLooping(false);
			// Texture mode needs a live SurfaceTexture. If it is absent, attaching is left to the
			// listener installed by showMovie.
			if (isTextureSupported()) {
				TextureView texture = (TextureView) videoView;
				SurfaceTexture surfaceTexture = texture.getSurfaceTexture();
				if (surfaceTexture != null) {
					surface = new Surface(surfaceTexture);
					mediaPlayer.setSurface(surface);
				} else {
					// surface not ready yet; attached in onSurfaceTextureAvailable
					pendingSurfaceInit = true;
				}
			} else {
				mediaPlayer.setDisplay(((SurfaceView) videoView).getHolder());
			}
			Logger.log("TextureAutoSearchMovieView " + logKey, "preparePlayer mp.setDataSource(path)");

			// Release builds pass the path directly. Debug builds add the WebView cookie and
			// User-Agent headers when a cookie exists, and fall back to the plain path on any
			// failure.
			if (!Logger.isDebug) {
				mediaPlayer.setDataSource(moviePath);
			} else {
				try {
					Map<String, String> headers = new HashMap<String, String>();
					CookieManager cookieManager = CookieManager.getInstance();
					String cookie = cookieManager.getCookie("shop.example");
					if (cookie != null) {
						headers.put("Cookie", cookie);
						headers.put("User-Agent", UserAgentProvider.getUserAgent());
						mediaPlayer.setDataSource(context, Uri.parse(moviePath), headers);
					} else {
						mediaPlayer.setDataSource(moviePath);
					}
				} catch (Exception e) {
					Logger.logError("TextureAutoSearchMovieView", e);
					mediaPlayer.setDataSource(moviePath);
				}
			}

			Logger.log("TextureAutoSearchMovieView " + logKey, "preparePlayer mp.prepareAsync Start");
			// Returns at once; onPrepared or onError follows later on the player's callback
			// thread.
			mediaPlayer.prepareAsync();
			Logger.log("TextureAutoSearchMovieView " + logKey, "preparePlayer mp.prepareAsync End");
		} catch (Exception e) {
			Logger.logException(e);
			releasePlayer();
		}
	}

	private void markMovieEnd() {
		movieEnded = true;
		reportMovieLog("movie_end");
	}

	/**
	 * nextStatus 6 is set after the teardown, so onPrepared's error branch applies if it runs
	 * later.
	 */
	private void showErrorState() {
		resetToError();
		messageText.setText(context.getString(AppResources.MOVIE_ERROR_TEXT));
		nextStatus = 6;
	}

	public void setThumbnailUrl(String imgUrl) {
		thumbnailView.setImageUrl(imgUrl);
	}

	/**
	 * Removing pending callbacks before posting keeps a single chain, even if the flag was cleared
	 * without removing them.
	 */
	public void startProgressTimer() {
		if (!progressTimerRunning) {
			progressTimerRunning = true;
			timeBar.removeCallbacks(progressUpdater);
			timeBar.post(progressUpdater);
		}
	}

	public void stopProgressTimer() {
		progressTimerRunning = false;
		timeBar.removeCallbacks(progressUpdater);
	}

	/**
	 * Only the alpha changes; the view keeps its visibility and layout.
	 */
	public void hideTimer() {
		timerView.setAlpha(0.0F);
	}

	/**
	 * Repeating the current status does nothing, except that STOPPED again re-shows the thumbnail
	 * and zeroes the lap time; userInteractionStatus is then not updated. Leaving PLAYING for
	 * STOPPED logs a stop.
	 */
	public void setStatus(int index, int state) {
		int previousStatus = status;
		if (status == index) {
			if (status == 2) {
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				resetLapTimeLog();
			}
			return;
		}
		status = index;
		Logger.log("TextureAutoSearchMovieView " + logKey, (new StringBuilder()).append("status = ")
				.append(getStatusString()).toString());
		userInteractionStatus = state;
		switch (index) {
			case 1:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				thumbnailView.setVisibility(View.INVISIBLE);
				if (additionalPlayView != null)
					additionalPlayView.setVisibility(View.INVISIBLE);
				playButton.setVisibility(playButtonVisible ? View.VISIBLE : View.INVISIBLE);
				if (videoView != null) {
					videoView.setAlpha(1.0f);
					videoView.setVisibility(View.VISIBLE);
				}
				stopProgressTimer();
				break;
			case 2:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				if (additionalPlayView != null) {
					additionalPlayView.setVisibility(View.VISIBLE);
					additionalPlayView.setAlpha(1.0f);
				}
				playButton.setVisibility(playButtonVisible ? View.VISIBLE : View.INVISIBLE);
				playButton.setImageResource(DrawableIds.btn_play_movie_search);
				if (videoView != null) {
					videoView.setAlpha(0.0f);
					videoView.setVisibility(View.INVISIBLE);
				}
				updateRemainingTime();
				stopProgressTimer();
				if (previousStatus == 5) {
					reportMovieStop();
				}
				break;
			case 3:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				if (additionalPlayView != null) {
					additionalPlayView.setVisibility(View.VISIBLE);
				}
				playButton.setVisibility(View.INVISIBLE);
				if (videoView != null) {
					videoView.setAlpha(0.0f);
					videoView.setVisibility(View.INVISIBLE);
				}
				stopProgressTimer();
				hideTimer();
				break;
			case 4:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				if (additionalPlayView != null) {
					additionalPlayView.setVisibility(View.VISIBLE);
				}
				playButton.setVisibility(View.INVISIBLE);
				if (videoView != null) {
					videoView.setAlpha(0.0f);
					videoView.setVisibility(View.INVISIBLE);
				}
				stopProgressTimer();
				break;
			case 5:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				// The cross-fade over 400 ms runs only when the thumbnail is still showing;
				// otherwise the video simply appears.
				if (thumbnailView.getVisibility() == View.VISIBLE) {
					thumbnailView.setAlpha(1.0f);
					ViewAnimator.fadeOut(thumbnailView, new AccelerateDecelerateInterpolator(), 400L);
				}
				playButton.setVisibility(View.INVISIBLE);
				if (videoView != null) {
					if (thumbnailView.getVisibility() == View.VISIBLE) {
						videoView.setAlpha(0.0f);
						videoView.setVisibility(View.VISIBLE);
						ViewAnimator.fadeIn(videoView, new AccelerateDecelerateInterpolator(), 0.0F, 400L);
					} else {
						videoView.setAlpha(1.0f);
						videoView.setVisibility(View.VISIBLE);
					}
				}
				// Logged on each entry to PLAYING, including resumes after a pause.
				reportMovieLog("movie_start");
				break;
			case 6:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				if (additionalPlayView != null) {
					additionalPlayView.setVisibility(View.VISIBLE);
					additionalPlayView.setAlpha(1.0f);
				}
				playButton.setVisibility(playButtonVisible ? View.VISIBLE : View.INVISIBLE);
				playButton.setImageResource(DrawableIds.btn_play_movie_search);
				if (videoView != null) {
					videoView.setAlpha(0.0f);
					videoView.setVisibility(View.INVISIBLE);
				}
				stopProgressTimer();
				break;
			case 7:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.INVISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				if (additionalPlayView != null)
					additionalPlayView.setVisibility(View.VISIBLE);
				playButton.setVisibility(playButtonVisible ? View.VISIBLE : View.INVISIBLE);
				if (videoView != null) {
					videoView.setAlpha(0.0f);
					videoView.setVisibility(View.INVISIBLE);
				}
				updateRemainingTime();
				stopProgressTimer();
				break;
			case 8:
				progressBar.setVisibility(View.INVISIBLE);
				// STOPPED_REWIND shows the dim layer and the play button even when
				// playButtonVisible is false.
				thumbnailDim.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				playButton.setVisibility(View.VISIBLE);
				if (videoView != null)
					videoView.setVisibility(View.INVISIBLE);
				updateRemainingTime();
				stopProgressTimer();
				break;
			case 9:
				progressBar.setVisibility(View.INVISIBLE);
				thumbnailDim.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setAlpha(1.0f);
				playButton.setVisibility(playButtonVisible ? View.VISIBLE : View.INVISIBLE);
				// STOPPED_FULL swaps the play button image for the error icon.
				playButton.setImageResource(AppResources.MOVIE_ERROR_ICON);
				if (videoView != null)
					videoView.setVisibility(View.INVISIBLE);
				updateRemainingTime();
				stopProgressTimer();
				break;
		}
	}

	/**
	 * Returns 0 when there is no player. lastPosition changes only on positive positions, so it
	 * survives a reset to 0.
	 */
	public int getCurrentPosition() {
		int pos = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
		if (pos > 0)
			lastPosition = pos;
		return pos;
	}

	/**
	 * Returns 0 until the player reports prepared, unlike syncProgress, which reads the duration
	 * directly.
	 */
	public int getDuration() {
		if (mediaPlayer == null || !mediaPlayer.isPrepared())
			return 0;
		else
			return mediaPlayer.getDuration();
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Codes outside 1–9 give an empty string.
	 */
	public String getStatusString() {
		switch (status) {
			case 1:
				return "PAUSED";

			case 2:
				return "STOPPED";

			case 3:
				return "PREPARING";

			case 4:
				return "PREPARED";

			case 5:
				return "PLAYING";

			case 7:
				return "PREPARING_QUITE";

			case 8:
				return "STOPPED_REWIND";

			case 9:
				return "STOPPED_FULL";

			case 6:
				return "ERROR";
		}
		return "";
	}

	public int getUserInteractionStatus() {
		return userInteractionStatus;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releases the player and surface and sets STOPPED, which logs a stop if the view was
		// playing.
		releasePlayer();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The sizes are only stored here; they take effect the next time applyVideoRatio runs.
		viewWidth = w;
		viewHeight = h;
	}

	/**
	 * Sizes the video to fill the view while keeping its aspect ratio, cropping the overflow.
	 * Example: view 1080x600 and video 1280x720 give y 600 and x 1066. The ratio 0.5628 is not
	 * below 0.5556, so the layout becomes 1080x607, centered. A gap of less than 10% of the height
	 * is filled to the full height.
	 */
	protected void applyVideoRatio() {
		int x = 0;
		int y = 0;
		if (videoView != null && videoHeight > 0 && videoWidth > 0) {
			int targetWidth = viewWidth;
			int targetHeight = videoHeight * viewWidth / videoWidth;
			if (targetHeight > viewHeight)
				targetHeight = viewHeight;
			if (viewHeight - targetHeight < viewHeight * 0.1F)
				targetHeight = viewHeight;
			x = videoWidth * targetHeight / videoHeight;
			y = targetHeight;
			if (x > targetWidth) {
				y = videoHeight * targetWidth / videoWidth;
				x = targetWidth;
			}
			if (videoView.getHeight() != y || videoView.getWidth() != x) {
				int videoY = viewHeight;
				int videoX = viewWidth;
				float wantedRatio = (float) y / (float) x;
				float videoRatio = (float) videoY / (float) videoX;
				if (wantedRatio < videoRatio)
					videoX = (int) (((float) videoY / wantedRatio));
				else
					videoY = (int) (((float) videoX * wantedRatio));
				Logger.log("TextureAutoSearchMovieView " + logKey, "applyRatioIfReserved");
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoX, videoY,
						android.view.Gravity.CENTER);
				videoView.setLayoutParams(layoutParams);
				videoView.requestLayout();
				// Clearing the video size makes repeat calls do nothing until the next
				// onVideoSizeChanged.
				videoHeight = 0;
				videoWidth = 0;
			}
		}
	}

	/**
	 * Volume changes need an existing player, so this is called right before each start.
	 */
	public void applyMuteState() {
		if (muteEnabled) {
			mute();
		} else {
			unmute();
		}
	}

	public void setAdditionalOnPlayEmergeView(View onPlayEmergeView) {
		additionalPlayView = onPlayEmergeView;
	}

	public void setCallback(MovieCallback callback) {
	}

	public void setDefaultImageResId(int resId) {
		thumbnailView.setDefaultImageResId(resId);
	}

	public void setFullMovieUrl(String url) {
		fullMovieUrl = url;
	}

	/**
	 * Applied at once and remembered for the states that follow playButtonVisible.
	 */
	public void setMoviePlayButtonVisible(boolean visible) {
		playButtonVisible = visible;
		if (visible)
			playButton.setVisibility(View.VISIBLE);
		else
			playButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * The text refreshes here only in STOPPED or ERROR; while playing, the next poll updates it.
	 */
	public void setMovieTime(int sec) {
		movieTime = sec;
		if (status == 2 || status == 6)
			updateRemainingTime();
	}

	public void setPath(String path) {
		moviePath = path;
	}

	public void setPlayTime(int sec) {
		playTime = sec;
		if (status == 2 || status == 6)
			updateRemainingTime();
	}

	public void setTimeBarVisible(boolean visible) {
		if (visible)
			timeBar.setVisibility(View.VISIBLE);
		else
			timeBar.setVisibility(View.INVISIBLE);
	}

	public void unmute() {
		if (mediaPlayer != null)
			mediaPlayer.setVolume(1.0f, 1.0f);
	}

	public void mute() {
		if (mediaPlayer != null)
			mediaPlayer.setVolume(0.0f, 0.0F);
	}

	/**
	 * Setting nextStatus to PAUSED first keeps a pending prepare or surface callback from starting
	 * playback. A playing player is paused; with no player, or a status other than PAUSED, the
	 * view falls to STOPPED; a paused player is left alone.
	 */
	public void pausePlayback() {
		nextStatus = 1;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			setStatus(1, userInteractionStatus);
		} else if (mediaPlayer == null || status != 1) {
			setStatus(2, userInteractionStatus);
		}
	}

	/**
	 * Uses fullMovieUrl when set, otherwise moviePath. STOPPED is set before launching the viewer,
	 * so a playing view logs a stop.
	 */
	public void openExternalPlayer() {
		String urlToUse = (fullMovieUrl == null || "".equals(fullMovieUrl)) ? moviePath : fullMovieUrl;
		setStatus(2, userInteractionStatus);
		Uri uri = Uri.parse(urlToUse);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "video/*");
		intent.putExtra("force_fullscreen", true);
		context.startActivity(intent);
	}

}
