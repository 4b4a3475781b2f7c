/*
 * Plays one video into a TextureView that sits under an inflated layout of thumbnail, progress,
 * play, mute, time and view-count widgets. showMovie builds a fresh MediaPlayer, prepares it
 * asynchronously and starts it in the prepared listener. Pause, resume and restart then move
 * status only between the states their guards allow. The Surface follows the TextureView's
 * SurfaceTexture callbacks and is handed to whatever player exists, so playback works whichever of
 * the two is ready first. A static list of weak references, pruned on each walk, lets setMute,
 * pauseAll and stopAll reach every live view, and all views share the mute flag.
 */
package com.braterex.video11st.lite.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.renvadex.databinding.TextureMovieViewBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 동영상 한 편을 썸네일, 재생 시간, 조회수와 함께 보여 주는 view.
 * status: 1 PAUSED, 2 STOPPED, 3 PREPARING, 5 PLAYING, 6 ERROR, 9 STOPPED_FULL(재생 끝).
 */
public class TextureMovieView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Called from the completion listener after status has become STOPPED_FULL and the play icon
     * is shown again.
     */
    public interface TmvCallback {
        void onPlayComplete(TextureMovieView tmv);
    }

    /** 살아 있는 view. pauseAll, stopAll, setMute 가 모두에 적용된다. */
    private static final List<WeakReference<TextureMovieView>> views = new ArrayList<>();
    /** 모든 view 가 함께 쓰며 처음에는 음소거 */
    private static boolean muted = true;

    private final TextureMovieViewBinding binding;
    private final TextureView textureView;
    private MediaPlayer player;
    private Surface surface;
    private int status = 2;
    private String viewCount;
    private int playTime;
    private TmvCallback callback;

    public TextureMovieView(Context context) {
        this(context, null);
    }

    public TextureMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TextureView is added before the layout is inflated with attachToRoot true, so it is
        // the first child and is drawn beneath the thumbnail and controls.
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding = TextureMovieViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Uses the same lock as liveViews, which removes entries while it walks the list.
        synchronized (views) {
            views.add(new WeakReference<>(this));
        }
    }

    private static List<TextureMovieView> liveViews() {
        List<TextureMovieView> live = new ArrayList<>();
        synchronized (views) {
            // Walks backwards so that removing index i does not shift entries still to be visited;
            // references to collected views are dropped here and nowhere else.
            for (int i = views.size() - 1; i >= 0; i--) {
                TextureMovieView view = views.get(i).get();
                if (view == null) views.remove(i);
                else live.add(view);
            }
        }
        return live;
    }

    public static void setMute(boolean muted) {
        // The flag is set before the loop, so a view that prepares later also picks it up in
        // applyVolume.
        TextureMovieView.muted = muted;
        for (TextureMovieView view : liveViews()) view.applyVolume();
    }

    public static void pauseAll() {
        for (TextureMovieView view : liveViews()) {
            // Only PLAYING views are paused; pauseMovie checks the same state again.
            if (view.status == 5) view.pauseMovie();
        }
    }

    public static void stopAll() {
        for (TextureMovieView view : liveViews()) view.releasePlayer(2);
    }

    public void setCallback(TmvCallback callback) {
        this.callback = callback;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
        binding.tvVideoViews.setText(viewCount);
    }

    public int getPlayTime() {
        return playTime;
    }

    /** 재생 시간(초) */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
        // Minutes and seconds, both zero-padded: 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as
        // 02:05; minutes are not capped, so 3600 shows 60:00.
        binding.tvTime.setText(String.format("%02d:%02d", playTime / 60, playTime % 60));
    }

    public void setViewCountVisible(boolean visible) {
        binding.tvVideoViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTimeBarVisible(boolean visible) {
        binding.tvTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void enableFullScreenMode(boolean enabled) {
        binding.flFullSize.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void controllerUp(boolean show) {
        binding.rlController.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showThumbnail(String url) {
        binding.nivThumbnail.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).into(binding.nivThumbnail);
    }

    public int getStatus() {
        return status;
    }

    /** url 의 동영상을 처음부터 재생한다. */
    public void showMovie(String url) {
        // Any earlier player is released first and status becomes PREPARING, so a view holds at
        // most one MediaPlayer.
        releasePlayer(3);
        binding.pbVideo.setVisibility(View.VISIBLE);
        binding.ivPlay.setVisibility(View.GONE);
        binding.tvMsg.setVisibility(View.GONE);
        MediaPlayer mp = new MediaPlayer();
        // Stored before setDataSource, so a failure in the try block can release it through
        // releasePlayer.
        player = mp;
        try {
            mp.setDataSource(url);
            // If the surface is not there yet, onSurfaceTextureAvailable attaches it to this same
            // player later.
            if (surface != null) mp.setSurface(surface);
            mp.setOnPreparedListener(p -> {
                binding.pbVideo.setVisibility(View.GONE);
                binding.nivThumbnail.setVisibility(View.GONE);
                applyVolume();
                // Status becomes PLAYING only here, so pauseMovie and pauseAll ignore a view that
                // is still preparing.
                p.start();
                status = 5;
            });
            mp.setOnCompletionListener(p -> {
                status = 9;
                binding.ivPlay.setVisibility(View.VISIBLE);
                if (callback != null) callback.onPlayComplete(this);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                releasePlayer(6);
                binding.tvMsg.setVisibility(View.VISIBLE);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            // Covers setDataSource or prepareAsync throwing at once, for example on a malformed
            // url, with the same ERROR state and message as the error listener.
            releasePlayer(6);
            binding.tvMsg.setVisibility(View.VISIBLE);
        }
    }

    public void pauseMovie() {
        if (player != null && status == 5) {
            player.pause();
            status = 1;
            binding.ivPlay.setVisibility(View.VISIBLE);
        }
    }

    public void resumeMovie() {
        if (player != null && status == 1) {
            player.start();
            status = 5;
            binding.ivPlay.setVisibility(View.GONE);
        }
    }

    /** 끝난 동영상을 처음부터 다시 재생한다. */
    public void restartMovie() {
        // The finished player is still held, so it is rewound and started without being prepared
        // again.
        if (player != null && status == 9) {
            player.seekTo(0);
            player.start();
            status = 5;
            binding.ivPlay.setVisibility(View.GONE);
        }
    }

    /** 끝난 동영상을 다시 본다 (전체 화면 모드가 없는 view 에서는 그 자리에서). */
    public void playFullMode() {
        restartMovie();
    }

    private void applyVolume() {
        // Volume is 0 on both channels when muted and 1 otherwise; the mute icon follows the flag
        // even when there is no player.
        if (player != null) player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        binding.ivMute.setSelected(muted);
    }

    private void releasePlayer(int newStatus) {
        if (player != null) {
            player.release();
            // Clearing the field keeps later calls off the released instance.
            player = null;
        }
        status = newStatus;
        binding.pbVideo.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released.
        if (player != null) player.setSurface(null);
        surface.release();
        surface = null;
        // Returning true lets TextureView release the SurfaceTexture now.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
