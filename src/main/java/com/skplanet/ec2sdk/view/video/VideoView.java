/*
 * Shows video from a MediaPlayer owned by the MediaPlayerManager singleton on a SurfaceView, and
 * exposes MediaController playback controls. setDataSource asks the manager to prepare the URI and
 * registers this view's listeners with it. openVideo then hands the player this view's surface
 * once the surface exists. Two fields, currentState and targetState, drive playback: start, pause
 * and seekTo record what the caller wants, and the prepared and surface-changed callbacks carry it
 * out once the player is ready and the surface matches the video size. ResumeCallback receives
 * 1000 when the surface is destroyed and 1001 when the player is attached or ready.
 */
package com.skplanet.ec2sdk.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.util.Map;

/**
 * Video View Class file
 *
 */
public class VideoView extends SurfaceView implements  MediaController.MediaPlayerControl {

	/**
	 * Receives 1000 from surfaceDestroyed, and 1001 from openVideo and from preparedListener.
	 */
	public interface ResumeCallback{
		void onStateChanged(int state);
	}

	private String TAG = VideoView.class.getSimpleName();

	// All possible internal states
	private int              currentState = STATE_IDLE;
	/**
	 * What the caller asked for; it can run ahead of currentState while the player is preparing or
	 * the surface is missing, and the callbacks below move currentState toward it.
	 */
	private int              targetState  = STATE_IDLE;

	// Settable by the client
	private Uri videoUri;

	/**
	 * Null until surfaceCreated and again after surfaceDestroyed; openVideo returns early while it
	 * is null.
	 */
	private SurfaceHolder surfaceHolder = null;

	// All the stuff we need for playing and showing a video
	private MediaPlayer mediaPlayer = null;
	
	/**
	 * Zero means not fetched yet; getAudioSessionId fills it lazily.
	 */
	private int          audioSessionId;
	/**
	 * Last size reported by surfaceChanged, compared with the video size to decide whether a start
	 * can happen without waiting for another surface change.
	 */
	private int          surfaceWidth;
	private int          surfaceHeight;
	private int          videoWidth;
	private int          videoHeight;
	
	private ResumeCallback resumeCallback;
	
	/**
	 * Set by release so surfaceDestroyed does not pause the player; setDataSource clears it.
	 */
	private boolean released = false;
	private boolean canPauseFlag;
	private boolean canSeekBackwardFlag;
	private boolean canSeekForwardFlag;
	private int seekWhenPrepared; // recording the seek position while preparing
	private int              bufferPercentage;

	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnPreparedListener   onPreparedListener;
	
	private MediaPlayer.OnInfoListener       onInfoListener;
	private MediaPlayer.OnErrorListener      onErrorListener;
	
	/**
	 * Fixes the surface buffer to the video size and relayouts only when both dimensions are
	 * nonzero, so a 0x0 report leaves onMeasure on its default sizing.
	 */
	MediaPlayerManager.VideoSizeListener videoSizeListener = new MediaPlayerManager.VideoSizeListener()
	{
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
		{
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			if (videoWidth != 0 && videoHeight != 0) {

				getHolder().setFixedSize(videoWidth, videoHeight);
				requestLayout();
			}
		}
	};
	
	/**
	 * Runs when the manager finishes preparing: marks the player prepared, enables the capability
	 * flags, informs the client and replays any pending seek. If the surface is already at the
	 * video size, it starts at once when play was requested; otherwise setFixedSize triggers
	 * surfaceChanged, which starts it.
	 */
	MediaPlayerManager.PreparedListener preparedListener = new MediaPlayerManager.PreparedListener()
	{
		public void onPrepared(MediaPlayer mp)
		{
			currentState = STATE_PREPARED;

			canPauseFlag = canSeekBackwardFlag = canSeekForwardFlag = true;

			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(mediaPlayer);
			}

			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			int seekToPosition = seekWhenPrepared; // seekWhenPrepared may be
													// changed by seekTo()
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			if (videoWidth != 0 && videoHeight != 0) {

				getHolder().setFixedSize(videoWidth, videoHeight);
				if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
					// We didn't actually change the size (it was already at the
					// size
					// we need), so we won't get a "surface changed" callback,
					// so
					// start the video here instead of in the callback.
					if (targetState == STATE_PLAY) {
						start();
						if(resumeCallback!=null) resumeCallback.onStateChanged(1001);
					} else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
						// Play was not requested, but there is a pending seek or the position is
						// past 0, so the client still receives 1001.
						if(resumeCallback!=null) resumeCallback.onStateChanged(1001);
					}
				}
			} else {
				// We don't know the video size yet, but should start anyway.
				// The video size might be reported to us later.
				if (targetState == STATE_PLAY) {
					// With no known size, surfaceChanged can never match, so play must start here
					// if it was requested.
					start();
				}
			}
		}
	};
	
	/**
	 * Setting both states makes isPlaying false and stops surfaceDestroyed from pausing a finished
	 * player.
	 */
	private MediaPlayerManager.CompletionListener     completionListener     = new MediaPlayerManager.CompletionListener()
	{
		public void onCompletion(MediaPlayer mp)
		{
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mediaPlayer);
			}
		}
	};
	
	/**
	 * Always returns true whether or not a client listener is set; the client's own return value
	 * is ignored.
	 */
	private MediaPlayerManager.InfoListener infoListener      = new MediaPlayerManager.InfoListener()
	{
		public boolean onInfo(MediaPlayer mp, int what, int extra)
		{
			if (onInfoListener != null) {
				onInfoListener.onInfo(mp, what, extra);
			}
			return true;
		}
	};
	
	/**
	 * STATE_ERROR makes isInPlaybackState false, so start, seekTo, position and duration leave the
	 * player alone until a new source is prepared.
	 */
	private MediaPlayerManager.ErrorListener          errorListener          = new MediaPlayerManager.ErrorListener()
	{
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err)
		{
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer, framework_err, impl_err);
			}
			return true;
		}
	};
	
	private MediaPlayerManager.BufferingUpdateListener bufferingUpdateListener = new MediaPlayerManager.BufferingUpdateListener()
	{
		public void onBufferingUpdate(MediaPlayer mp, int percent)
		{
			bufferPercentage = percent;
		}
	};
	
	Context context;
	
	public VideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Switches the surface format to TRANSPARENT and back to OPAQUE; does nothing when no surface
	 * is held.
	 */
	private void resetSurfaceFormat(){
		if(null == surfaceHolder) return;
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.setFormat(PixelFormat.OPAQUE);
	}
	
	/**
	 * Registering surfaceCallback is what makes surfaceCreated call openVideo; focusability lets
	 * start's requestFocus take effect.
	 */
	private void init()
	{
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	/**
	 * True only after preparation finished: PREPARED, PLAY, PAUSE or PLAYBACK_COMPLETED with a
	 * player present.
	 */
	private boolean isInPlaybackState()
	{
		return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
	}

	 /**
	  * surfaceChanged starts playback only when play was requested and the surface equals the
	  * video size, e.g. after preparedListener fixed the buffer at 640x360 and the surface now
	  * reports 640x360.
	  */
	 SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	 {
		 @Override
		 public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
		 {
			 surfaceWidth = w;
			 surfaceHeight = h;
			 boolean isValidState = (targetState == STATE_PLAY);
			 boolean hasValidSize = (videoWidth == w && videoHeight == h);
			 if (mediaPlayer != null && isValidState && hasValidSize) {
				 if (seekWhenPrepared != 0) {
					 seekTo(seekWhenPrepared);
				 }
				 start();
			 }
		 }
 
		 @Override
		 public void surfaceCreated(SurfaceHolder holder)
		 {
			 surfaceHolder = holder;
			 openVideo();
		 }
 
		 @Override
		 public void surfaceDestroyed(SurfaceHolder holder)
		 {
			 // Pausing with both states set to PAUSE keeps audio from running without a display,
			 // and a later surfaceChanged will not restart it because targetState is no longer
			 // STATE_PLAY.
			 surfaceHolder = null;
			 if (mediaPlayer != null && !released && currentState != STATE_PLAYBACK_COMPLETED) {
				 mediaPlayer.pause();
				 targetState = STATE_PAUSE;
				 currentState = STATE_PAUSE;
			 }
			 if(resumeCallback!=null) resumeCallback.onStateChanged(1000);
		 }
	 };
	
	/**
	 * Reuses an existing player; only fetches one from the manager for videoUri when the field is
	 * null.
	 */
	private void openVideo()
	{
		if (surfaceHolder == null) {
			// not ready for playback just yet, will try again later
			return;
		}

		if(mediaPlayer==null) {
			mediaPlayer = MediaPlayerManager.getInstance(context).getMediaPlayer(videoUri);
		}
		mediaPlayer.setDisplay(surfaceHolder);
		if(resumeCallback!=null) resumeCallback.onStateChanged(1001);
	}
	
	/**
	 * Removes every listener attachListeners registered, so manager callbacks stop reaching this
	 * view.
	 */
	private void detachListeners() {
		MediaPlayerManager.getInstance(context).removeVideoSizeListener();
		MediaPlayerManager.getInstance(context).removeBufferingUpdateListener();
		MediaPlayerManager.getInstance(context).removeCompletionListener();
		MediaPlayerManager.getInstance(context).removeErrorListener();
		MediaPlayerManager.getInstance(context).removeInfoListener();
		MediaPlayerManager.getInstance(context).removePreparedListener();
	}
	
	/**
	 * Only detaches listeners and marks the view released; the player keeps its state and is not
	 * stopped.
	 */
	public void release() {
		released = true;
		detachListeners();
	}
	
	/**
	 * stopPlayback frees the player; removeCallback also unregisters the surface callback so later
	 * surface creation does not call openVideo.
	 */
	public void releasePlayer(boolean removeCallback)
	{
		stopPlayback();
		if(removeCallback)getHolder().removeCallback(surfaceCallback);
		detachListeners();
	}

	/**
	 * On failure both states become STATE_ERROR and no listeners are attached; on success the view
	 * waits in PREPARING until preparedListener moves it to PREPARED.
	 */
	public void prepareSource() {
		boolean result = MediaPlayerManager.getInstance(context).prepare(videoUri);

		if(!result){
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			return;
		}

		currentState = STATE_PREPARING;

		attachListeners();
	}

	public void attachListeners() {
		MediaPlayerManager.getInstance(context).setVideoSizeListener(videoSizeListener);
		MediaPlayerManager.getInstance(context).setPreparedListener(preparedListener);
		MediaPlayerManager.getInstance(context).setInfoListener(infoListener);
		MediaPlayerManager.getInstance(context).setBufferingUpdateListener(bufferingUpdateListener);
		MediaPlayerManager.getInstance(context).setCompletionListener(completionListener);
		MediaPlayerManager.getInstance(context).setErrorListener(errorListener);
	}

	/**
	 * No-op without a player. Stops it, resets both states to IDLE, abandons audio focus and
	 * resets the surface format, then has the manager release the player and drops the reference.
	 */
	public void stopPlayback()
	{
		if (mediaPlayer == null) return;

		mediaPlayer.stop();
		currentState  = STATE_IDLE;
		targetState   = STATE_IDLE;
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(null);
		
		resetSurfaceFormat();
		MediaPlayerManager.getInstance(context).releaseMediaPlayer();
		mediaPlayer = null;
	}

	////////////////////////////////
	// MediaPlayerControl methods
	////////////////////////////////

	@Override
	public boolean canPause()
	{
		// The three capability flags start false and are set true together in preparedListener;
		// nothing in this class sets them back to false.
		return canPauseFlag;
	}

	@Override
	public boolean canSeekBackward()
	{
		return canSeekBackwardFlag;
	}

	@Override
	public boolean canSeekForward()
	{
		return canSeekForwardFlag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Touch and trackball events are never consumed.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev)
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	/**
	 * Clears the released flag and any pending seek, prepares the source, then attaches the player
	 * to the surface if one exists; the map argument is not read.
	 */
	public void setDataSource(Uri uri, Map<String, String> map)
	{
		videoUri = uri;
		released = false;
		seekWhenPrepared = 0;
		prepareSource();
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}

	@Override
	public CharSequence getAccessibilityClassName()
	{
		return VideoView.class.getName();
	}

	public int getAudioSessionId()
	{
		// Reads the session id from a temporary MediaPlayer that is released at once, and caches
		// it; this is not the session of the player showing the video.
		if (audioSessionId == 0) {
			MediaPlayer mediaplayer = new MediaPlayer();
			audioSessionId = mediaplayer.getAudioSessionId();
			mediaplayer.release();
		}
		return audioSessionId;
	}

	@Override
	public int getBufferPercentage()
	{
		// Reports the last buffering update, or 0 when no player exists.
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		else {
			return 0;
		}
	}

	@Override
	public int getCurrentPosition()
	{
		if (isInPlaybackState())
			return mediaPlayer.getCurrentPosition();
		else {
			return 0;
		}
	}

    public int getCurrentState() {
        return currentState;
    }

	@Override
	public int getDuration()
	{
		if (isInPlaybackState())
			return mediaPlayer.getDuration();
		else {
			// -1 signals that no duration is available outside the playback states.
			return -1;
		}
	}

	@Override
	public boolean isPlaying()
	{
		// Both states must be PLAY, so a start requested before preparation reads as not playing
		// until the player actually starts.
		return currentState == STATE_PLAY && targetState == STATE_PLAY;
	}

	@Override
	protected void onLayout(boolean isBool, int left, int top, int right, int bottom)
	{
		super.onLayout(isBool, left, top, right, bottom);
	}

	/**
	 * Fits the video aspect ratio into the measure specs; without a video size it falls back to
	 * getDefaultSize.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0)
		{
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)
			{
				// Compares aspect ratios by cross-multiplying, e.g. video 1920x1080 in exactly
				// 1080x1080 gives 2073600 > 1166400, so height becomes 1080*1080/1920 = 607 and
				// width stays 1080.
				if (videoWidth * heightSize < width * videoHeight) {
					// too tall , decrease first
					width = videoWidth * heightSize / videoHeight;
					height = heightSize;
				}
				else if (videoWidth * heightSize > width * videoHeight) {
					// too wide, decrease first
					height = videoHeight * width / videoWidth;
				}
				else {
					height = heightSize;
				}
			}
			else if (widthMode == MeasureSpec.EXACTLY) {
				// only the width is fixed, adjust the height to match aspect ratio if possible
				height = videoHeight * width / videoWidth;
				if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
					// not enough space, decrease first
					height = heightSize;
				}
			}
			else if (heightMode == MeasureSpec.EXACTLY) {
				// only the height is fixed, adjust the width to match aspect ratio if possible
				int scaledWidth = videoWidth * heightSize / videoHeight;
				// The scaled width is kept unless an AT_MOST limit is smaller.
				if (widthMode != MeasureSpec.AT_MOST || scaledWidth <= width) {
					width = scaledWidth;
				}
				height = heightSize;
			}
			else {
				// neither the width nor the height are fixed, try to use actual video size
				int scaledWidth;
				// With no exact dimension, shrinks to an AT_MOST height if the video is taller,
				// otherwise uses the natural video size.
				if (heightMode == MeasureSpec.AT_MOST && videoHeight > heightSize) {
					// too tall , decrease first
					scaledWidth = heightSize * videoWidth / videoHeight;
				}
				else {
					scaledWidth = videoWidth;
					heightSize = videoHeight;
				}
				if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width) {
					// too wide, decrease first
					height = videoHeight * width / videoWidth;
				}
				else {
					width = scaledWidth;
					height = heightSize;
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void pause()
	{
		if (mediaPlayer == null) return;

		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = STATE_PAUSE;
		}
		// Recorded even when not playing, so a later prepared callback does not auto-start.
		targetState = STATE_PAUSE;
	}

	@Override
	public void seekTo(int msec)
	{
		// Outside the playback states the position is parked in seekWhenPrepared and replayed by
		// preparedListener or surfaceChanged.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		}
		else {
			seekWhenPrepared = msec;
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
	{
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
	{
		onErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener)
	{
		onInfoListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
	{
		onPreparedListener = listener;
	}
	
	public void setResumeCallBack(ResumeCallback callBack)
	{
		this.resumeCallback = callBack;
	}
	
	public void setVideoPath(String path)
	{
		// Parses the string into a URI and goes through setDataSource with no header map.
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri)
	{
		setDataSource(uri, null);
	}

	@Override
	public void start()
	{
		// Outside the playback states only the target is recorded; preparedListener or
		// surfaceChanged starts the player later.
		if (isInPlaybackState()) {
			requestFocus();
			mediaPlayer.start();
			currentState = STATE_PLAY;

		}
		targetState = STATE_PLAY;
	}

	/**
	 * Overwrites both states directly without touching the player.
	 */
	public void setState(int state)
	{
		currentState = state;
		targetState = state;
	}

	/**
	 * Of these, only ERROR, IDLE and PREPARING keep isInPlaybackState false.
	 */
	static final int STATE_ERROR               = -1;
	static final int STATE_IDLE                = 0;
	static final int STATE_PREPARING           = 1;
	static final int STATE_PREPARED            = 2;
	static final int STATE_PLAY                = 3;
	static final int STATE_PAUSE               = 4;
	static final int STATE_PLAYBACK_COMPLETED  = 5;
}
