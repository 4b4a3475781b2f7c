/*
 * Shows an inline auto-start video with a thumbnail, play and speaker buttons, a time label and a
 * detail link, and keeps those views in step with the player's state. onPlayerStateChanged maps
 * player callbacks to small status codes: 1 buffering, 2 idle, 3 playing and 6 ended, and 4 is
 * handled like 2. updateUIForStatus swaps visibility, runs fades and sends start, stop and end
 * logs on each change. Click handlers pause, resume or start the player through the video
 * component and log the action. Logging reads a JSON tree given by setMovieObjectData, where a
 * nested movie_object also collects auto-play and laptime values that later logs carry.
 */
package com.renvadex.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.R;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.global.anim.FadeAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public class SearchAutoStartVideoPlayer extends RenvadexExoPlayerView {
    public static String TAG8 = "SearchAutoStartVideoPlayer";
    /**
     * Set when playback ends and cleared by the next stop transition out of status 3, which then
     * skips its stop log and laptime reset.
     */
    public boolean playEnded = false;
    
    public GlideImageView thumbnailView;
    public ImageView playButton;
    public ImageView speakerButton;
    public ProgressBar progressBar;
    public TextView timeText;
    public TextView messageText;
    public LinearLayout detailLayout;
    public ImageView detailButton;
    public TextView detailText;
    /**
     * Last status code applied by updateUIForStatus; -1 matches no code, so the first update
     * always runs its branch.
     */
    public int playStatus = -1;
    public View dimView;
    public Context context6;
    /**
     * Both JSON fields belong to this instance; its own setMovieObjectData call decides what it
     * logs.
     */
    public JSONObject movieData;
    /**
     * Points into movieData's logData.dataBody.movie_object, set by setMovieObjectData, so
     * auto-play and laptime values written here travel with every later log clone.
     */
    public JSONObject movieObjectData;
    // 썸네일과 함께 표시/숨김되는 추가 view
    public View additionalPlayEmergeView;
    /**
     * Fades out after playback starts and fades back in two seconds later; see fadeOutTimer and
     * restoreTimer.
     */
    public View timerView;

    /**
     * The single pending fade-out or restore callback; each new post removes the previous one
     * first.
     */
    public Runnable timerRunnable = null;
    /**
     * True once a fade-out has finished and before the matching restore has run.
     */
    public boolean timerHidden = false;

    public SearchAutoStartVideoPlayer(Context context) {
        this(context, null);
    }

    public SearchAutoStartVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAutoStartVideoPlayer(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.context6 = context;
        initViews();
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the layout params come from the addView call below.
        View root = inflater.inflate(LayoutIds.search_autostart_movieview, null);
        addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        // Half the screen width, keeping a 2:1 frame; for example, a 1080 px wide screen gives
        // 540.
        defaultViewHeight = (int) (ScreenInfo.shared().getWidthPx() * 180f / 360f);

        thumbnailView = (GlideImageView) findViewById(ViewIds.niv_thumbnail);
        thumbnailView.setNoneDefaultImage(true);
        thumbnailView.setAlpha(1f);
        thumbnailView.setVisibility(VISIBLE);
        // Thumbnail taps only pause or resume, and only while the status is 3 (see onPlayClick).
        thumbnailView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPlayClick(v);
            }

        });

        progressBar = (ProgressBar) findViewById(ViewIds.pb_video);
        playButton = (ImageView) findViewById(ViewIds.iv_play);
        playButton.setVisibility(VISIBLE);
        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPlayButtonClick(v);
            }

        });
        
        timeText = (TextView) findViewById(ViewIds.tv_time);
        timeText.setText("00:00");
        detailLayout = (LinearLayout) findViewById(ViewIds.layout_detail_view);
        
        detailButton = (ImageView) findViewById(ViewIds.detail_btn);
        detailText = (TextView) findViewById(ViewIds.detail_text);
        detailButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onDetailClick(v);
            }

        });

        speakerButton = (ImageView) findViewById(ViewIds.speaker_control);
        speakerButton.setVisibility(INVISIBLE);
        // Sets the initial speaker icon from isSpeakerOn before the button is ever shown.
        onPositionTick();
        speakerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSpeakerClick(v);
            }

        });
        messageText = (TextView)findViewById(ViewIds.tv_msg);
        dimView = findViewById(ViewIds.dim_thumbnail);
        dimView.setVisibility(INVISIBLE);
        
        timerView = findViewById(ViewIds.timer);
        timerView.setVisibility(VISIBLE);

        // Each sync tick from the superclass updates the time label and records the position as
        // laptime.
        setOnTimerSyncChangedListener(position -> onTimerSync(position));
        setBackgroundColor(Color.WHITE);
    }


    private void onTimerSync(int position) {
        updateTimeDisplay(position, this.timeText);
        // Stored in movieObjectData, so logs cloned later from movieData carry the current
        // position.
        setLapTimeLogData(position);
    }
    
    private void onPlayClick(View view) {
        // 3: 재생 상태
        if (playStatus == 3) {
            // A tap while playing toggles pause and resume. Pausing shows the play button and
            // hides the timer at once. Resuming sets the timer alpha back to 1 so a pending
            // restoreTimer is not skipped.
            if (getPlayer().getPlayWhenReady()) {
                getVideoComponent().pausePlayer();
                playButton.setVisibility(VISIBLE);
                hideTimerImmediately();
                
                sendClickLog("movie_click_pause");
            } else {
                playButton.setVisibility(INVISIBLE);
                timerView.setAlpha(1f);
                getVideoComponent().playPlayer();

                sendClickLog("movie_click_start");
            }
        }
    }
    
    private void onPlayButtonClick(View v) {
        // Resumes only a paused player at status 3; in any other status, or when already playing,
        // it calls startPlayer with auto-play turned off.
        if (playStatus == 3 && !getPlayer().getPlayWhenReady()) {
            playButton.setVisibility(INVISIBLE);
            timerView.setAlpha(1f);
            getVideoComponent().playPlayer();

            sendClickLog("movie_click_start");
        } else {
            if (getVideoComponent() == null) return;
            try {
                // Emits "nothing" on the shared intro subject before starting; a failure there is
                // logged and does not stop playback.
                Intro.getEventSubject().onNext("nothing");
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
            getVideoComponent().setAutoPlay(false);
            getVideoComponent().startPlayer();
            
            sendClickLog("movie_click_start");
        }
    }
    
    private void onDetailClick(View view) {
        try {
            // The click log goes out first, so it is sent even if reading the link or opening it
            // fails afterward; any such exception is caught and logged.
            sendClickLog("content");
            
            Intro.getEventSubject().onNext("nothing");
            
            String linkUrl = movieData.optString("linkUrl") + "&videoEndYn=Y";

            if (StringUtil.isNotEmpty(linkUrl)) {
                HbComponentManager.getInstance().openAppLink(linkUrl);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
    
    private void onSpeakerClick(View view) {
        try {
            
            // onPositionTick refreshes the icon after the toggle, and the log is sent last so
            // sendSpeakerLog reads the speaker state as it stands after the toggle.
            toggleSpeaker();
            
            onPositionTick();
            
            sendSpeakerLog("movie_click_mute");
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLog.logDebug(TAG8, "status " + "precessPlayerStateChanged playWhenReady : " + playWhenReady
                        + ", playbackState_name : " + getVideoComponent().playbackStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + this + ", player : " + getPlayer());
        // Buffering counts only while playWhenReady is set; ENDED maps to 6 and IDLE to 2.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if(playWhenReady){
                    updateUIForStatus(1);
                }
                break;
            case Player.STATE_ENDED:
                updateUIForStatus(6);
                break;
            case Player.STATE_IDLE:
                //플레이어를 처음에 생성하고 아직 미디어 source를 설정하지 않은 상태
                //플레이어가 릴리스된 상태
                //지정된 미디어 source를 재생할 수 없음
                updateUIForStatus(2);
                break;
            case Player.STATE_READY:
                // A ready but paused player leaves the status unchanged, so a pause keeps status 3
                // and the tap handlers can still resume it.
                if (playWhenReady)
                    updateUIForStatus(3);
                break;
        }
    }

    @Override
    public void setMovieObjectData(JSONObject movieObj) {
        // Assigned before the null check, so null clears this instance's data and later logs
        // return early.
        movieData = movieObj;
        if (movieObj == null) return;
        try {
            // Makes sure logData.dataBody.movie_object exists and keeps a reference to it inside
            // movieData's tree. For example, {"logData":{"dataBody":{}}} with auto-play on ends
            // with dataBody holding {"movie_object":{"movie_auto_play_yn":"Y"}}.
            JSONObject logData = movieObj.optJSONObject("logData");
            if (logData != null && logData.has("dataBody")) {
                JSONObject dataBody = logData.optJSONObject("dataBody");
                if (dataBody != null) {
                    if (!dataBody.has("movie_object")) {
                        movieObjectData = new JSONObject();
                        dataBody.put("movie_object", movieObjectData);
                    } else {
                        // If movie_object exists but is not an object, optJSONObject gives null
                        // and the put below throws; the catch logs it.
                        movieObjectData = dataBody.optJSONObject("movie_object");
                    }
                    movieObjectData.put("movie_auto_play_yn", isAutoPlayEnabled() ? "Y" : "N");
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AppLog.logDebug(TAG8, "videoListener width : " + width + ", height : " + height
                        + ", unappliedRotationDegrees : " + unappliedRotationDegrees
                        + ", pixelWidthHeightRatio : " + pixelWidthHeightRatio);
    }

    /**
     * 스피커 상태 변경 체크(override 필요)
     */
    @Override
    public void onPositionTick() {
        // Picks the icon from isSpeakerOn; it is called at init, after each speaker tap and on
        // entering status 3.
        if (isSpeakerOn()) {
            speakerButton.setImageResource(DrawableIds.ic_speaker_autoplay);
        } else {
            speakerButton.setImageResource(DrawableIds.ic_speaker_mute_autoplay);
        }
    }

    /**
     * 상태에 따라 UI 갱신.
     * @param userStatus 변경할 상태.
     */
    @Override
    public void updateUIForStatus(int userStatus){
    	// Repeated calls with the same code do nothing, so fades and logs fire once per
    	// transition.
    	if (playStatus != userStatus) {
    		int beforeStatus = playStatus;
    		playStatus = userStatus;

            AppLog.logDebug(TAG8, "status updateUIForStatus status : " + getUserStatusName(userStatus) + ", beforeStatus : " + getUserStatusName(beforeStatus)
                            + ", playerView : " + hashCode() + ", player : " + getPlayer().hashCode());

    		switch (playStatus) {
				// 1: 버퍼링 (종료 후에는 무시)
				case 1:
					// Buffering right after an end keeps the end screen; otherwise it falls
					// through to the idle UI shared with 2 and 4. playStatus is set to 1 in both
					// cases.
					if(beforeStatus == 6){
						break;
					}
				// 2: 대기, 4: 정지 UI 공통 처리
				case 2:
				case 4:
					progressBar.setVisibility(INVISIBLE);
					dimView.setVisibility(INVISIBLE);
					
					thumbnailView.clearAnimation();
					thumbnailView.setVisibility(VISIBLE);
					thumbnailView.setAlpha(1.0f);
					
					if(additionalPlayEmergeView != null){
						additionalPlayEmergeView.setAlpha(1f);
						additionalPlayEmergeView.setVisibility(VISIBLE);
					}
					
					detailLayout.setVisibility(INVISIBLE);
					timeText.setVisibility(INVISIBLE);
					messageText.setVisibility(INVISIBLE);
					speakerButton.setVisibility(INVISIBLE);
					playButton.setVisibility(VISIBLE);
					// Hides the player's content frame so only the thumbnail shows.
					findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
					
					stopTimeBarSync();
					
					hideTimerImmediately();
					// Only a stop straight from playing counts as a play stop; see onPlayStop.
					if(beforeStatus == 3){
						onPlayStop();
					}
					
					break;
				// 3: 재생
				case 3:
					progressBar.setVisibility(INVISIBLE);
					dimView.setVisibility(INVISIBLE);

					// Fades the thumbnail out only if it is visible, resetting alpha to 1 first so
					// the fade starts from a known value even after an interrupted fade.
					if (thumbnailView.getVisibility() == VISIBLE) {
						thumbnailView.clearAnimation();
						thumbnailView.setAlpha(1.0f);
						FadeAnimation.fadeOut(thumbnailView, new AccelerateDecelerateInterpolator(), 400L);
					}
					
					if(additionalPlayEmergeView != null && additionalPlayEmergeView.getVisibility() == VISIBLE){
						additionalPlayEmergeView.setAlpha(1f);
						FadeAnimation.fadeOut(additionalPlayEmergeView, new AccelerateDecelerateInterpolator(), 400L);
					}
					
					playButton.setVisibility(INVISIBLE);
					timeText.setVisibility(VISIBLE);
					messageText.setVisibility(INVISIBLE);
					detailLayout.setVisibility(INVISIBLE);
					speakerButton.setVisibility(VISIBLE);
					onPositionTick();
					findViewById(R.id.exo_content_frame).setVisibility(View.VISIBLE);
					
					// Starts position sync, which feeds onTimerSync, and starts the timer's
					// fade-out and return cycle.
					startTimeBarSync();
					scheduleTimerFadeOut();

					// Sent on every transition into 3, so buffering in the middle of a play and
					// then resuming logs another start.
					sendClickLog("movie_play_start");
					break;
				// 6: 재생 종료
				case 6:
					progressBar.setVisibility(INVISIBLE);
					// The dim over the thumbnail is made visible here, and slideInDetailView fades
					// its alpha in.
					dimView.setVisibility(VISIBLE);

					thumbnailView.clearAnimation();
					thumbnailView.setVisibility(VISIBLE);
					thumbnailView.setAlpha(1.0f);
					
					if(additionalPlayEmergeView != null){
						additionalPlayEmergeView.setAlpha(1f);
						additionalPlayEmergeView.setVisibility(VISIBLE);
					}
					
					playButton.setVisibility(INVISIBLE);
					timeText.setVisibility(INVISIBLE);
					messageText.setVisibility(INVISIBLE);
					detailLayout.setVisibility(VISIBLE);
					speakerButton.setVisibility(INVISIBLE);
					findViewById(R.id.exo_content_frame).setVisibility(View.INVISIBLE);
					
					slideInDetailView();
					
					stopTimeBarSync();
					// restoreTimer brings the timer back only if a fade-out had already finished.
					restoreTimer();
					// onPlayEnd sets playEnded, so the next stop transition out of status 3 skips
					// its stop log.
					onPlayEnd();
					break;
				default:
					// Any other code only stops sync and restores the timer.
					stopTimeBarSync();
					restoreTimer();
			}
        }
    }
    
    @Override
    public void setThumbnail2(String imgUrl){
    	thumbnailView.setImageUrl(imgUrl);
    }
    
    @Override
    public void setAdditionalOnPlayEmergeView(View v){
    	// Stored as given; updateUIForStatus shows, hides and fades it along with the thumbnail,
    	// and null means there is none.
    	additionalPlayEmergeView = v;
    }

    public void slideInDetailView() {
    	// Slides the detail button in from -36dp to 0dp; at density 2.0 that is -72px to 0px. The
    	// 900 ms duration matches SlideFadeAnimation.totalDuration, so its millisecond windows
    	// line up with real time.
    	int startDp = -36;
    	int endDp = 0;
    	int startPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDp, context6.getResources().getDisplayMetrics());
    	int endPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endDp, context6.getResources().getDisplayMetrics());
    	
        Animation animation = new SlideFadeAnimation(detailLayout, startPx, endPx);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(900);
        
        detailLayout.clearAnimation();
        detailLayout.startAnimation(animation);
        
        // Each slide-in logs one impression of the content area.
        sendImpressionLog("content");
    }
    
    private void resetLapTimeLog() {
        try {
            // Writes 0 only when a movie_object exists, so logs sent before the next sync tick
            // carry a laptime of 0.
            if (movieObjectData == null) return;
            movieObjectData.put("movie_laptime", 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    private void setLapTimeLogData(int lapTime) {
        try {
            if (movieObjectData != null) {
                movieObjectData.put("movie_laptime", lapTime);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Consumes the playEnded flag: the first stop after an end clears the flag and sends nothing;
     * otherwise it logs the stop and zeroes the laptime.
     */
    private void onPlayStop() {
        if (playEnded) { // 완료시에는 playStop Log 처리하지 않음
            playEnded = false;
            return;
        }
        sendClickLog("movie_play_stop");

        resetLapTimeLog();
    }

    private void onPlayEnd() {
        playEnded = true;
        sendClickLog("movie_play_end");
    }

    /**
     * Drives four views from one 900 ms timeline, with each start/length pair in milliseconds
     * turned into a fraction of totalDuration. The margin window moves detailButton's left margin,
     * the timerFade window fades detailButton, the playFade window fades detailText and the
     * detailFade window fades dimView.
     */
    public class SlideFadeAnimation extends Animation {
    	public float marginStart = 200;
    	public float marginLength = 400;
    	public float timerFadeStart = 200;
    	public float timerFadeLength = 700;
    	public float playFadeStart = 400;
    	public float playFadeLength = 300;
    	public float detailFadeStart = 200;
    	public float detailFadeLength = 200;
    	/**
    	 * Must equal the duration set on the animation, or the fractions will not match real
    	 * milliseconds.
    	 */
    	public float totalDuration = 900;
    	
    	public View target;
    	public int startMargin;
    	public int endMargin;
    	
    	public float marginStartFraction;
    	public float marginEndFraction;
    	public float timerFadeStartFraction;
    	public float timerFadeEndFraction;
    	public float playFadeStartFraction;
    	public float playFadeEndFraction;
    	public float detailFadeStartFraction;
    	public float detailFadeEndFraction;
    	
        public SlideFadeAnimation(View view, int startMargin, int endMargin) {
            target = view;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
            
            this.startMargin = startMargin;
            this.endMargin = endMargin;
            
            // All three views start transparent so none shows at full alpha before the first
            // frame.
            detailButton.setAlpha(0);
            detailText.setAlpha(0);
            dimView.setAlpha(0);
            
            // Resulting windows: margin from 200/900≈0.222 to 600/900≈0.667, detailButton fade
            // from 0.222 to 1.0, detailText from 0.444 to 0.778, dimView from 0.222 to 0.444.
            marginStartFraction = marginStart / totalDuration;
            marginEndFraction = (marginStart + marginLength) / totalDuration;
            timerFadeStartFraction = timerFadeStart / totalDuration;
            timerFadeEndFraction = (timerFadeStart + timerFadeLength) / totalDuration;
            playFadeStartFraction = playFadeStart / totalDuration;
            playFadeEndFraction = (playFadeStart + playFadeLength) / totalDuration;
            detailFadeStartFraction = detailFadeStart / totalDuration;
            detailFadeEndFraction = (detailFadeStart + detailFadeLength) / totalDuration;
        }

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
			
			// Before its window each property holds its start value, after the window its end
			// value, and in between it follows linear progress from 0 to 1.
			if (interpolatedTime < marginStartFraction) {
			    lp.leftMargin = startMargin;
			} else if (interpolatedTime >= marginEndFraction) {
			    lp.leftMargin = endMargin;
			} else {
				// The value is progress within the window, not milliseconds: (t·900 −
				// start)/length. At t = 0.5 (450 ms) the margin is (450−200)/400 = 0.625 through,
				// so −72px becomes −72 + 72·0.625 = −27px.
				float elapsedMillis = ((interpolatedTime - marginStartFraction) * 1.0f / marginLength) * totalDuration;
			    lp.leftMargin = (int)(startMargin - ((startMargin - endMargin) * elapsedMillis));
			}
			
			if (interpolatedTime < timerFadeStartFraction) {
				detailButton.setAlpha(0f);
			} else if (interpolatedTime >= timerFadeEndFraction) {
				detailButton.setAlpha(1f);
			} else {
				// Same progress formula; at t = 0.5, detailButton alpha is (450−200)/700 ≈ 0.357.
				float elapsedMillis = ((interpolatedTime - timerFadeStartFraction) * 1.0f / timerFadeLength) * totalDuration;
				detailButton.setAlpha(elapsedMillis);
			}
			
			if (interpolatedTime < playFadeStartFraction) {
				detailText.setAlpha(0f);
			} else if (interpolatedTime >= playFadeEndFraction) {
				detailText.setAlpha(1f);
			} else {
				// At t = 0.5, detailText alpha is (450−400)/300 ≈ 0.167.
				float elapsedMillis = ((interpolatedTime - playFadeStartFraction) * 1.0f / playFadeLength) * totalDuration;
				detailText.setAlpha(elapsedMillis);
			}
			
			if (interpolatedTime < detailFadeStartFraction) {
				dimView.setAlpha(0f);
			} else if (interpolatedTime >= detailFadeEndFraction) {
				dimView.setAlpha(1f);
			} else {
				// dimView reaches full alpha by 400 ms, before the button and text finish fading
				// in.
				float elapsedMillis = ((interpolatedTime - detailFadeStartFraction) * 1.0f / detailFadeLength) * totalDuration;
				dimView.setAlpha(elapsedMillis);
			}
			
			// A margin change on layout params takes effect only after a layout pass.
			detailButton.requestLayout();
		}

		@Override
		public boolean willChangeBounds() {
			return false;
		}
        
    }
    
    private void sendClickLog(String area) {
        try {
            if (movieData == null || !movieData.has("logData")) return;
            // Logs a copy of movieData made by a string round trip, so later laptime writes do not
            // change what the tracker got. Nothing is sent without logData.area. The event name is
            // click.<area>.<argument>; for example, area "list" with "content" gives
            // "click.list.content".
            JSONObject clone = new JSONObject(movieData.toString());
            JSONObject logData = clone.optJSONObject("logData");
            if (logData == null || !logData.has("area")) return;

            TrackingLog tl = new TrackingLog("click." + logData.optString("area") + "." + area, clone);
            Log20Tracker.trackCellSimple(tl);
        } catch (Exception e) {
            AppLog.logException(TAG8, e);
        }
    }

    private void sendSpeakerLog(String area) {
        try {
            if (movieData == null || !movieData.has("logData")) return;
            JSONObject clone = new JSONObject(movieData.toString());
            JSONObject logData = clone.optJSONObject("logData");
            if (logData != null && logData.has("dataBody")) {
                JSONObject dataBody = logData.optJSONObject("dataBody");
                if (dataBody != null) {
                    // The value is the opposite of SpeakerStatus.isOn(): on gives "off" and off
                    // gives "on". It is written only into the copy, so movieData never keeps a
                    // check_value.
                    String checkValue = SpeakerStatus.getInstance().isOn() ? "off" : "on";
                    dataBody.put("check_value", checkValue);
                }
            }

            // Without logData.area nothing is sent, even after check_value was written.
            if (logData == null || !logData.has("area")) return;

            TrackingLog tl = new TrackingLog("click." + logData.optString("area") + "." + area, clone);
            Log20Tracker.trackCellSimple(tl);
        } catch (Exception e) {
            AppLog.logException(TAG8, e);
        }
    }

    public final void sendImpressionLog(String area) {
        try {
            // Same snapshot and area rules as sendClickLog, but with an "impression." prefix.
            if (movieData == null || !movieData.has("logData")) return;
            JSONObject clone = new JSONObject(movieData.toString());
            JSONObject logData = clone.optJSONObject("logData");
            if (logData == null || !logData.has("area")) return;

            TrackingLog tl = new TrackingLog("impression." + logData.optString("area") + "." + area, clone);
            Log20Tracker.trackCellSimple(tl);
        } catch (Exception e) {
            AppLog.logException(TAG8, e);
        }
    }

    /**
     * 타이머 fade out 후 다시 표시되도록 예약
     */
    public void scheduleTimerFadeOut() {
        fadeOutTimer(true);
    }

    public void fadeOutTimer(final boolean onlyTimer) {
        // Cancels whichever fade-out or restore is pending, so only one timer runnable is queued
        // at a time; the new fade starts after 10 ms.
        timerView.removeCallbacks(timerRunnable);
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                Animation animation = new FadeAnimation(timerView, true, 0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(300);
                // With onlyTimer, the end of the 300 ms fade marks the timer hidden and queues its
                // return after 2000 ms; without it, timerHidden is not set and the timer does not
                // come back.
                if (onlyTimer) {
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            timerHidden = true;
                            restoreTimer();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                timerView.clearAnimation();
                timerView.startAnimation(animation);
            }
        };
        timerView.postDelayed(timerRunnable, 10);
    }

    public void restoreTimer() {
        // Does nothing unless a fade-out finished, so a status change before the first fade ends
        // leaves the timer as it is.
        if (timerHidden) {
            timerView.removeCallbacks(timerRunnable);
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    // Skipped when alpha is exactly 0, as hideTimerImmediately leaves it after a
                    // pause; timerHidden then stays true, so a later restoreTimer can try again.
                    if (Float.compare(timerView.getAlpha(), 0f) == 0) return;

                    Animation animation = new FadeAnimation(timerView, false, 1.0f);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.setDuration(300);

                    timerView.clearAnimation();
                    timerView.startAnimation(animation);

                    timerHidden = false;
                }
            };
            timerView.postDelayed(timerRunnable, 2000);
        }
    }

    public void hideTimerImmediately() {
        // Stops any running timer fade and sets alpha to 0 directly. A queued runnable is left in
        // place, and a queued restore will see the 0 and skip.
        timerView.clearAnimation();
        timerView.setAlpha(0);
    }
}
