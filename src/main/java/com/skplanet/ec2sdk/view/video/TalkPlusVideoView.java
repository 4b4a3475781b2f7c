/*
 * Hosts an inflated VideoView and TalkPlusMediaController, with the video view wired in as the
 * controller's player. A tap on the container either grows a shrunk popup back to its first
 * measured size or shows or hides the controller. State callbacks and playback completion from the
 * video view also drive the controller. play resets and loads a URI, setEvent stores an optional
 * event/value pair that goes to the VideoEventListener when playback completes on play_end, and
 * setPopupSize animates between the first measured size and half of it.
 */
package com.skplanet.ec2sdk.view.video;

import com.renvadex.R;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;


import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.DisplayUtils;

public class TalkPlusVideoView extends LinearLayout {

    public enum PopupSize {
        max, min
    }

    VideoView videoView;
    TalkPlusMediaController mediaController;
    Uri videoUri;

    PopupSize popupSize = PopupSize.max;
    VideoEventListener eventCallback;
    /**
     * Holds the parsed event name and value; reset clears both before an instance is reused.
     */
    class PopupEvent {
        String event;
        JSONObject value;

        void reset() {
            event = null;
            value = null;
        }
    }

    PopupEvent popupEvent;

    /**
     * -1 marks "not yet measured"; onSizeChanged fills these once and setPopupSize uses them as
     * animation targets.
     */
    int originalWidth = -1;
    int originalHeight = -1;

    Context context;

    public TalkPlusVideoView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflate =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.tp_videopopup, this);

        videoView = (VideoView)findViewById(R.id.videoview);

        mediaController = (TalkPlusMediaController) findViewById(R.id.media_controller);
        // The controller calls this player on clicks and toggles, so it is set before any listener
        // can fire.
        mediaController.setMediaPlayer(videoView);


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While shrunk, a tap only restores the size and adjusts the layout; the
                // animation's end listener then toggles the controller.
                if (popupSize == PopupSize.min) {
                    setPopupSize(PopupSize.max);
                    DisplayUtils.adjust(TalkPlusVideoView.this);
                } else {
                    // Hides only when the overlay is up and playing; any other case goes through
                    // toggleVisibility.
                    if (mediaController.isShowing() && videoView.isPlaying()) {
                        mediaController.hide();
                    } else {
                        mediaController.toggleVisibility();
                    }
                }
            }
        });

        videoView.setResumeCallBack(new VideoView.ResumeCallback() {
            @Override
            public void onStateChanged(int state) {
                // The state value 1000 hides the controller; every other value toggles it.
                if (state == 1000) {
                    mediaController.hide();
                } else {
                    mediaController.toggleVisibility();
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaController.toggleVisibility();
                // eventCallback must be set through setOnVideoEventCallback whenever setEvent
                // stored play_end, since it is called here without a null check.
                if (popupEvent != null && "play_end".equals(popupEvent.event)) {
                    eventCallback.onEvent(popupEvent.value);
                }
            }
        });
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    public void stop() {
        videoView.stopPlayback();
    }

    public void close(boolean retryConnect) {
        setVisibility(GONE);
        videoView.releasePlayer(retryConnect);
    }

    public void play(String videoUriStr, Boolean isInitedController) {
        // Stops any previous playback, loads the URI from position 0, then enableControls returns
        // the controller to the start panel. A null Boolean throws NullPointerException when
        // unboxed.
        videoUri = Uri.parse(videoUriStr);
        videoView.stopPlayback();
        videoView.setVideoURI(videoUri);
        videoView.seekTo(0);
        mediaController.enableControls(isInitedController);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setEvent(JSONObject info) {
        // The holder is created once and reused. Missing keys leave fields null; if "value" is not
        // an object, the exception is logged with the event kept and the value null.
        if (popupEvent == null)
            popupEvent = new PopupEvent();
        else
            popupEvent.reset();

        try {
            popupEvent.event = info.has("event") ? info.getString("event") : null;
            popupEvent.value = info.has("value") ? info.getJSONObject("value") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void finishPlayback() {
        // Sets state 3 and reattaches listeners before the controller marks itself initialised and
        // starts the player.
        videoView.setState(3);
        videoView.attachListeners();
        mediaController.start();
    }

    public TalkPlusMediaController getMediaController() {
        return mediaController;
    }

    public void showInit() {
        // Marks the controller initialised, then sets state 4 and reattaches the video view's
        // listeners.
        mediaController.setInit(true);
        videoView.setState(4);
        videoView.attachListeners();
    }

    //////////////////////////	EVENTS /////////////////////////
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first reported size is recorded; later resizes, including those made by the
        // popup animation, leave it unchanged.
        if (originalWidth < 0)
            originalWidth = w;
        if (originalHeight < 0)
            originalHeight = h;
    }

    //////////////////////////	SETTER /////////////////////////
    public void setOnMediaControlerListener(TalkPlusMediaController.ButtonClickListener listener) {
        mediaController.setButtonClickCallBack(listener);
    }

    public void setOnVideoEventCallback(VideoEventListener callback) {
        eventCallback = callback;
    }

    //////////////////////////  Animation /////////////////////////
    public interface VideoEventListener {
        void onEvent(JSONObject event);
    }

    /**
     * The start size is captured at construction. Example: width 400 to target 800 gives 600 at
     * interpolated time 0.5.
     */
    private class PopupSizeAnimation extends Animation {
        final int startWidth;
        final int startHeight;
        final int targetWidth;
        final int targetHeight;
        View view;

        PopupSizeAnimation(View v, int targetWidth, int targetHeight) {
            this.view = v;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            this.startWidth = v.getWidth();
            this.startHeight = v.getHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final int newWidth = (int)(startWidth + (targetWidth - startWidth) * interpolatedTime);
            final int newHeight = (int)(startHeight + (targetHeight - startHeight) * interpolatedTime);
            view.getLayoutParams().width = newWidth;
            view.getLayoutParams().height = newHeight;

            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public void setPopupSize(PopupSize size) {
        popupSize = size;
        // Growing animates to the recorded size and toggles the controller when done; shrinking
        // animates to half that size and hides the controller at once.
        if (size == PopupSize.max) {
            Animation a = new PopupSizeAnimation(this, originalWidth, originalHeight);
            a.setDuration(200);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override	public void onAnimationStart(Animation animation) {}
                @Override	public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mediaController.toggleVisibility();
                }
            });
            setAnimation(a);
        } else {
            Animation a = new PopupSizeAnimation(this, originalWidth / 2, originalHeight / 2);
            a.setDuration(200);
            setAnimation(a);
            mediaController.hide();
        }
    }
}
