/*
 * Receives media samples and format changes for an audio track and a video track, and feeds each
 * through its own chain of filters. It reports state, playhead time, errors, the first frame and
 * statistics back through native callbacks that carry handle. Each Track owns an ordered component
 * list: a BufferFilter that takes enqueued samples, a decoder, a renderer or frame transformer,
 * and an InlineSink that hands finished frames back to onFrameReceived. checkPlaybackReadyState
 * drives a small state machine by comparing buffered duration against a threshold and checking
 * whether play was requested. A track must be configured before samples for it are enqueued, and
 * reset releases all tracks on a helper thread before clearing them.
 */
package com.amazonaws.ivs.player;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Both track decoders are built with this instance as their listener, so their decode, render,
 * format and error events come back here. Those events share the same state fields as the private
 * control methods (play, pause, seekTo, reset).
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class MediaSink implements Decoder.Listener, Consumer {

    /**
     * One media track identified by trackId. The first configure builds components in chain order,
     * so index 0 is the BufferFilter and index 1 the decoder; enqueue, hasEOS and the configure
     * methods rely on those positions.
     */
    public static class Track {
        public ArrayList<Filter> components;
        private final Listener listener;
        private final int trackId;
        /**
         * Last configured format; enqueue stamps it on every sample, and reset sets it to null.
         */
        private MediaFormat format;
        /**
         * Set by reset so that the next configure call re-initializes the existing decoder with
         * the new format instead of only storing it.
         */
        private boolean needsReconfigure = false;

        public Track(int trackId, MediaSink.Track.Listener listener) {
            this.trackId = trackId;
            this.components = new ArrayList<>();
            this.listener = listener;
        }

        /**
         * Sums every component's buffered duration, so the total covers samples waiting at each
         * stage of the chain; an unconfigured track reports 0.
         */
        public long bufferDurationMs() {
            if (components.isEmpty()) return 0;

            long durationMs = 0;
            for (Filter component : components) {
                durationMs += component.bufferDurationMs();
            }
            return durationMs;
        }

        /**
         * Dispatches on trackId; an id that is neither the audio nor the video id leaves the track
         * unchanged. listener becomes the decoder's listener.
         */
        public void configure(
                MediaFormat format,
                Platform platform,
                SyncSource syncSource,
                Surface surface,
                Context context,
                MediaSink listener) {
            if (trackId == MediaSample.TrackID.VIDEO.value) {
                configureVideo(format, syncSource, surface, context, listener);
            } else if (trackId == MediaSample.TrackID.AUDIO.value) {
                configureAudio(format, platform, syncSource, listener);
            }
        }

        public void configureAudio(
                MediaFormat format,
                Platform platform,
                SyncSource syncSource,
                MediaSink listener) {
            if (trackId != MediaSample.TrackID.AUDIO.value) {
                Log.w(TAG, "Cannot configure a non-audio track for audio");
                return;
            }
            // Computed before the chain is built: true on the first configuration or after reset,
            // and only then is the decoder initialized below; a plain repeat call just replaces
            // the stored format.
            boolean createdTrack = components.isEmpty() || needsReconfigure;
            needsReconfigure = false;

            this.format = format;
            AudioDecoder audioDecoder = null;
            if (components.isEmpty()) {
                audioDecoder = new AudioDecoder(listener);
                AudioRendererFilter audioRendererFilter = new AudioRendererFilter();
                audioRendererFilter.setSyncSource(syncSource);
                audioRendererFilter.configure(format);
                audioDecoder.setOutput(audioRendererFilter);

                // Forwards each frame that reaches the end of the chain to the track's listener,
                // tagged with this track's id.
                InlineSink inlineSink = new InlineSink<>(frameInfo -> this.listener.onFrameReceived(trackId, frameInfo));

                BufferFilter bufferFilter = new BufferFilter();
                audioRendererFilter.setOutput(inlineSink);
                // Hands the platform the session id of the renderer just created.
                platform.setAudioSessionId(audioRendererFilter.getAudioSessionId());

                // The chain runs buffer, decoder, renderer, sink; the list below mirrors that
                // order, and later index lookups depend on it.
                bufferFilter.setOutput(audioDecoder);
                components.add(bufferFilter);
                components.add(audioDecoder);
                components.add(audioRendererFilter);
                components.add(inlineSink);
            } else {
                // Reuses the existing decoder, which sits at index 1 of the chain.
                audioDecoder = (AudioDecoder) components.get(1);
            }

            if (createdTrack) {
                audioDecoder.initialize(format, false);
                Log.i(TAG, "Track.reconfigure done: audio");
            }
        }

        public void configureVideo(
                MediaFormat format,
                SyncSource syncSource,
                Surface surface,
                Context context,
                MediaSink listener) {
            if (trackId != MediaSample.TrackID.VIDEO.value) {
                Log.w(TAG, "Cannot configure a non-video track for video");
                return;
            }
            format.getInteger(MediaFormat.KEY_WIDTH);
            format.getInteger(MediaFormat.KEY_HEIGHT);
            format.getString(MediaFormat.KEY_MIME);

            this.format = format;

            // As for audio, a new chain or a pending reset triggers decoder initialization below.
            boolean createdTrack = components.isEmpty() || needsReconfigure;
            needsReconfigure = false;

            VideoDecoder videoDecoder = null;

            if (components.isEmpty()) {
                videoDecoder = new VideoDecoder(listener);

                VideoFrameTransformerFilter videoFilter = new VideoFrameTransformerFilter(listener, listener, context);
                InlineSink inlineSink = new InlineSink<>(frameInfo -> this.listener.onFrameReceived(trackId, frameInfo));

                BufferFilter bufferFilter = new BufferFilter();

                bufferFilter.setOutput(videoDecoder);
                videoDecoder.setOutput(videoFilter);

                // The transformer and the decoder both observe the shared SyncSource;
                // MediaSink.reset clears these observers.
                syncSource.addObserver(videoFilter);
                syncSource.addObserver(videoDecoder);
                // The transformer gets the current output surface; a later MediaSink.setSurface
                // reaches it through Track.setSurface.
                videoFilter.setOutputSurface(surface);
                videoFilter.setOutput(inlineSink);

                components.add(bufferFilter);
                components.add(videoDecoder);
                components.add(videoFilter);
                components.add(inlineSink);
            } else {
                videoDecoder = (VideoDecoder) components.get(1);
            }

            if (createdTrack) {
                videoDecoder.initialize(format);
            }
        }

        public void endOfStream() {
            Log.d(TAG, "endOfStream");
            for (Filter component : components) {
                component.endOfStream();
            }
        }

        /**
         * Ignored until the track is configured. Otherwise the stored format is attached to the
         * sample, and the sample enters at the head of the chain, the BufferFilter.
         */
        public void enqueue(MediaSample sample) {
            if (components.isEmpty()) return;

            sample.format = this.format;

            components.get(0).receive(sample);
        }

        public void flush() {
            for (Filter component : components) {
                component.flush();
            }
        }

        /**
         * Reads the end-of-stream flag from the BufferFilter at index 0; returns false before
         * configuration.
         */
        public boolean hasEOS() {
            if (components.isEmpty()) return false;

            BufferFilter bufferFilter = (BufferFilter) components.get(0);
            return bufferFilter.hasEOS();
        }

        public void pause() {
            for (Filter component : components) {
                component.pause();
            }
        }

        public void play() {
            for (Filter component : components) {
                component.play();
            }
        }

        /**
         * Releases every component with the given handler, then empties the chain, so a later
         * configure builds a new one.
         */
        public void release(Handler handler) {
            for (Filter component : components) {
                component.release(handler);
            }
            components.clear();
        }

        public void remove(long fromPositionUs, long toPositionUs) {
            for (Filter component : components) {
                component.remove(fromPositionUs, toPositionUs);
            }
        }

        /**
         * Resets the components but keeps the chain. needsReconfigure makes the next configure
         * re-initialize the decoder. Because the format is cleared, samples enqueued before that
         * configure carry a null format.
         */
        public void reset() {
            for (Filter component : components) {
                component.reset();
            }
            this.needsReconfigure = true;
            this.format = null;
        }

        public void seekTo(long positionUs) {
            for (Filter component : components) {
                component.seekTo(positionUs);
            }
        }

        public void setPlaybackRate(float rate) {
            for (Filter component : components) {
                component.setPlaybackRate(rate);
            }
        }

        /**
         * Walks the chain from the end and updates only the last component that is a VideoFilter.
         * Index 0 is skipped, and a chain with no VideoFilter is left unchanged.
         */
        public void setSurface(Surface surface) {
            for (int i = components.size() - 1; i > 0; i--) {
                if (VideoFilter.class.isAssignableFrom(components.get(i).getClass())) {
                    ((VideoFilter) components.get(i)).setOutputSurface(surface);
                    return;
                }
            }
        }

        /**
         * Applies the volume only to components reporting Filter.Kind.AUDIO.
         */
        public void setVolume(float volume) {
            for (Filter component : components) {
                if (component.kind() == Filter.Kind.AUDIO) {
                    ((AudioFilter) component).setVolume(volume);
                }
            }
        }

        /**
         * Receives frames from the end of the chain; MediaSink uses it to advance the playhead.
         */
        public interface Listener {
            void onFrameReceived(int trackId, FrameInfo frameInfo);
        }

    }

    static String TAG = "MediaSink";

    /**
     * State machine whose allowed moves come from InternalState.transitions(). Within this class
     * it is only moved through changeState.
     */
    private final Fsm<InternalState> internalState;
    private final Context context;
    /**
     * Passed to every native callback.
     */
    private final long handle;
    private final SyncSource syncSource;
    private static final String FORMAT_KEY_CROP_LEFT = "crop-left";
    private static final String FORMAT_KEY_CROP_RIGHT = "crop-right";
    private static final String FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
    private static final String FORMAT_KEY_CROP_TOP = "crop-top";
    private final Platform platform;
    /**
     * Advances the sync clock only when there is no audio track. It is created on entering PLAYING
     * and released on pause or buffering.
     */
    private WallTimeSource wallTimeSource;
    /**
     * Start of the current playing stretch, used as the denominator base for the frame rate.
     */
    private long startPlaybackTime;
    private long lastStatsTime;
    private long frameDecodedCount;
    private long frameRenderedCount;
    private long droppedFrameCount;
    /**
     * Buffered milliseconds required before playback can start from a non-playing state; see
     * setMinBufferDuration.
     */
    private long minBufferDurationMs;
    /**
     * Cleared only by reset, so onSinkVideoFirstFrame fires once per reset.
     */
    private boolean hasFirstVideoFrame;
    /**
     * Lets onInputFormatChanged report the video size only once per reset.
     */
    private boolean hasUpdatedSize = false;
    /**
     * Highest presentation time seen, in microseconds. Only seekTo, reset, and remove while ENDED
     * set it directly.
     */
    private long currentPlayheadUs = 0;
    /**
     * Playback rate, output surface and volume are remembered so they can be applied to tracks
     * created or played later.
     */
    private float playbackRate = 1;
    private Surface outputSurface;
    private float volume = 1f;
    private Map<Integer, Track> tracks;
    /**
     * Set by play and cleared by pause and reset. Buffering alone leaves it set, so playback
     * resumes once enough media has arrived.
     */
    private boolean wantsToPlay;

    /**
     * Starts in IDLE with no tracks; tracks appear only through configure.
     */
    private MediaSink(
            long handle,
            Context context,
            Platform platform) {
        this.handle = handle;
        this.internalState = new Fsm<>(InternalState.transitions(), InternalState.IDLE);
        this.hasFirstVideoFrame = false;
        this.tracks = new HashMap<>();
        this.context = context;
        this.syncSource = new SyncSource();
        this.platform = platform;
    }

    /**
     * Returns true when the longest-buffered track holds less than the threshold. While PLAYING,
     * or once any track has seen end of stream, the threshold is 1 ms, so playback continues until
     * a buffer runs dry; otherwise it is minBufferDurationMs. Example: not playing, a minimum of
     * 2000 ms, audio at 1500 ms and video at 2200 ms gives a maximum of 2200, so no more media is
     * needed.
     */
    private boolean checkNeedsMoreMedia() {
        long gotMediaForMs = hasEOS() || internalState.getCurrentState() == InternalState.PLAYING ? 1 : minBufferDurationMs;
        long bufferedMediaDurationMs = 0;
        for (Track track : tracks.values()) {
            bufferedMediaDurationMs = Math.max(track.bufferDurationMs(), bufferedMediaDurationMs);
        }
        return bufferedMediaDurationMs < gotMediaForMs;
    }

    /**
     * Re-evaluated after configure, after enqueue while BUFFERING, on play and on decoder data
     * requests. End of stream with drained buffers pauses and moves to ENDED. Too little media
     * moves to BUFFERING. Otherwise, if play was requested and PLAYING is reachable, the tracks
     * start and statistics restart.
     */
    private void checkPlaybackReadyState() {
        boolean needsMoreMedia = checkNeedsMoreMedia();
        if (hasEOS() && needsMoreMedia) {
            // pause passes through PAUSING to PAUSED when that move is allowed; ENDED is reachable
            // from both.
            pause();
            changeState(InternalState.ENDED);
        } else if (needsMoreMedia) {
            setBuffering();
        } else if (wantsToPlay && internalState.isValidNextState(InternalState.PLAYING)) {
            // do not start the wallTimeSource when the track includes an audioTrack.
            if (!tracks.containsKey(MediaSample.TrackID.AUDIO.value) && wallTimeSource == null) {
                // Seeded with the current playhead, so the clock continues from the last frame
                // time.
                wallTimeSource = new WallTimeSource(syncSource, currentPlayheadUs);
            }
            for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
                entry.getValue().play();
            }
            setPlaybackRate(playbackRate); // Has to be called after wallTimeSource has been created
            changeState(InternalState.PLAYING);
            // Statistics count from the moment PLAYING is entered.
            resetStats();
        }
    }

    /**
     * Reconfigures an existing track, or creates one for the audio or video id; any other unknown
     * id is ignored. Resetting lastStatsTime first holds back the next statistics report for 100
     * ms.
     */
    private void configure(int trackId, MediaFormat format) {
        lastStatsTime = System.currentTimeMillis();
        if (tracks.containsKey(trackId)) {
            Track track = tracks.get(trackId);
            if (track != null) {
                try {
                    track.configure(format, platform, syncSource, outputSurface, context, this);
                } catch (Exception e) {
                    // A failure is reported to native as a fatal sink error, and the ready-state
                    // check is skipped.
                    Log.e(TAG, "Failed to configure track " + trackId + ": " + e.getMessage(), e);
                    PlayerException exception = new PlayerException("Track.configure", ErrorType.ERROR, -1, "Track configuration failed: " + e.getMessage());
                    onSinkError(handle, exception);
                    return;
                }
            }
        } else if (trackId == MediaSample.TrackID.AUDIO.value || trackId == MediaSample.TrackID.VIDEO.value) {
            Track track = new Track(trackId, (innerTrackId, frameInfo) -> onFrameReceived(innerTrackId, frameInfo));
            
            try {
                track.configure(format, platform, syncSource, outputSurface, context, this);
            } catch (Exception e) {
                Log.e(TAG, "Failed to configure new track " + trackId + ": " + e.getMessage(), e);
                PlayerException exception = new PlayerException("Track.configure", ErrorType.ERROR, -1, "Track configuration failed: " + e.getMessage());
                onSinkError(handle, exception);
                return;
            }
            // A new track starts at the current playhead and volume. It is stored only after
            // configuring succeeds, so a track that fails is discarded.
            track.seekTo(currentPlayheadUs);
            track.setVolume(volume);
            tracks.put(trackId, track);
        }
        checkPlaybackReadyState();
    }

    private void endOfStream() {
        Log.d(TAG, "endOfStream");
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().endOfStream();
        }
    }

    /**
     * Samples for unconfigured tracks are dropped before any release callback is attached.
     */
    private void enqueueBuffer(int trackId, MediaSample sample, long internalBufferIdentifier) {
        if (!tracks.containsKey(trackId) || tracks.get(trackId) == null) {
            Log.e(TAG, "Attempted to enqueue buffer for unknown track " + trackId + ". This is likely a MediaPlayer bug.");
            return;
        }

        // The first sample moves IDLE to BUFFERING, the only successor IDLE allows.
        if (internalState.getCurrentState() == InternalState.IDLE) {
            setBuffering();
        }

        // When the pipeline is done with the sample, native is told to free the buffer by its
        // identifier.
        sample.setReleaseCallback(() -> releaseSample(handle, internalBufferIdentifier));
        Track track = tracks.get(trackId);
        if (track != null) {
            track.enqueue(sample);
        } else {
            Log.w(TAG, "track " + trackId + " is null!");
        }

        // In other states the check runs from play, configure or onNeedMoreData instead.
        if (internalState.getCurrentState() == InternalState.BUFFERING) {
            checkPlaybackReadyState();
        }
    }

    private void flush() {
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().flush();
        }
    }

    /**
     * True if any track has received end of stream, not only when all have.
     */
    private boolean hasEOS() {
        boolean hasEOS = false;
        for (Track track : tracks.values()) {
            hasEOS |= track.hasEOS();
        }
        return hasEOS;
    }

    /**
     * Taking the maximum keeps an earlier frame from the other track from moving the playhead
     * backwards. Example: audio at 2,000,000 us followed by video at 1,980,000 us leaves the
     * playhead at 2,000,000.
     */
    private void onFrameReceived(int trackId, FrameInfo frameInfo) {
        currentPlayheadUs = Math.max(currentPlayheadUs, frameInfo.presentationTimeUs);
        // When an audio track exists, only its frames signal a time update.
        if (trackId == MediaSample.TrackID.AUDIO.value || !tracks.containsKey(MediaSample.TrackID.AUDIO.value)) {
            onSinkTimeUpdate(handle, currentPlayheadUs);
        }
    }

    /**
     * Clears the play request even when the state cannot change, as from IDLE. PAUSING is entered
     * before the tracks pause and PAUSED after; both map to the same PlayerState, so native hears
     * a single change.
     */
    private void pause() {
        Log.d(TAG, "Pause");
        wantsToPlay = false;
        if (internalState.isValidNextState(InternalState.PAUSING)) {
            changeState(InternalState.PAUSING);
            for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
                entry.getValue().pause();
            }
            if (wallTimeSource != null) {
                wallTimeSource.release();
                wallTimeSource = null;
            }
            changeState(InternalState.PAUSED);
        }
    }

    /**
     * Only records the request; playback starts when checkPlaybackReadyState finds enough media.
     */
    private void play() {
        Log.d(TAG, "Play");
        wantsToPlay = true;
        checkPlaybackReadyState();
    }

    /**
     * Tears everything down through reset, then moves to ENDED.
     */
    private void release() {
        reset();

        changeState(InternalState.ENDED);
        Log.d(TAG, "MediaSink Released");
    }

    private void remove(long fromPositionUs, long toPositionUs) {
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().remove(fromPositionUs, toPositionUs);
        }
        if (internalState.getCurrentState() == InternalState.ENDED) {
            currentPlayheadUs = 0;
        }
    }

    /**
     * Releases tracks on a temporary HandlerThread. The call blocks until that thread runs the
     * latch task, so work the components posted there earlier without delay has finished before
     * the tracks are dropped.
     */
    private void reset() {
        Log.d(TAG, "reset()");
        final HandlerThread handlerThread = new HandlerThread("MediaSink.release");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());

        // Pausing first stops the tracks and the wall clock before their components are released.
        pause();
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().release(handler);
        }

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        handler.post(() -> {
            countDownLatch.countDown();
            // quitSafely lets messages that are already due run, then ends the temporary thread.
            handler.getLooper().quitSafely();
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        tracks.clear();
        Log.d(TAG, "reset() tracks cleared");
        currentPlayheadUs = 0;
        hasUpdatedSize = false;
        hasFirstVideoFrame = false;
        wantsToPlay = false;
        // Drops the decoder and transformer observers registered by configureVideo, so new tracks
        // register their own.
        syncSource.clearObservers();
    }

    /**
     * Negative positions clamp to 0. Buffers are flushed before the playhead moves, and native
     * gets the new time at once. An ENDED sink returns to BUFFERING so playback can restart.
     * Example: seekTo(-500) flushes and sets the playhead to 0.
     */
    private void seekTo(long positionUs) {
        Log.d(TAG, "seekTo " + positionUs);
        positionUs = Math.max(0, positionUs);
        flush();
        currentPlayheadUs = positionUs;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().seekTo(positionUs);
        }
        onSinkTimeUpdate(handle, positionUs);

        if (internalState.getCurrentState() == InternalState.ENDED) {
            changeState(InternalState.BUFFERING);
        }
    }

    /**
     * Does nothing when BUFFERING is not a valid next state, for example from BUFFERING itself or
     * from PAUSING. Otherwise the tracks pause and the wall clock is dropped;
     * checkPlaybackReadyState creates a new one when playback resumes.
     */
    private void setBuffering() {
        if (internalState.isValidNextState(InternalState.BUFFERING)) {
            changeState(InternalState.BUFFERING);

            for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
                entry.getValue().pause();
            }
            if (wallTimeSource != null) {
                wallTimeSource.release();
                wallTimeSource = null;
            }
        }
    }

    // No-op; the max buffer duration is not limited
    private void setMaxBufferDuration(long maxBufferDurationMs) {
    }

    /**
     * Divides the input by 1250 and stores the result as the threshold compared with buffered
     * milliseconds; an input of 2,500,000 gives 2000.
     */
    private void setMinBufferDuration(long minBufferDurationMs) {
        this.minBufferDurationMs = minBufferDurationMs / 1250;
    }

    /**
     * Stored so checkPlaybackReadyState can reapply it when playback starts, which also reaches
     * the wall clock created there.
     */
    private void setPlaybackRate(float rate) {
        playbackRate = rate;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().setPlaybackRate(rate);
        }

        if (wallTimeSource != null) {
            wallTimeSource.setPlaybackRate(rate);
        }
    }

    // No-op; the source duration is ignored
    private void setSourceDuration(long multipliedDurationUs) {
    }

    /**
     * Stored so tracks configured later receive it.
     */
    private void setSurface(Surface surface) {
        outputSurface = surface;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().setSurface(surface);
        }
    }

    /**
     * Stored and applied to new tracks in configure.
     */
    private void setVolume(float volume) {
        this.volume = volume;

        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().setVolume(volume);
        }
    }

    @Override
    public void accept(Object o) {

    }

    /**
     * Notifies native only when three conditions hold: the transition was accepted, the old state
     * maps to a non-negative PlayerState, and the mapped value changes. Leaving IDLE never
     * signals, because IDLE maps to -1. PAUSING to PAUSED and BUFFERING to ENDED map to the same
     * PlayerState and stay silent.
     */
    public void changeState(MediaSink.InternalState state) {
        final InternalState oldState = internalState.getCurrentState();

        Log.d(TAG, String.format("changeState %s -> %s", oldState, state));

        boolean changed = internalState.changeState(state);

        if (changed && oldState.mappedState().value >= 0 && oldState.mappedState() != internalState.getCurrentState().mappedState()) {
            Log.d(TAG, String.format("Calling onSinkStateChanged(%s)", internalState.getCurrentState().mappedState()));
            onSinkStateChanged(handle, internalState.getCurrentState().mappedState().value);
        }
    }

    /**
     * Decoder failures become PlayerExceptions tagged with the decoder's tag; the exception's
     * recoverable flag picks the native callback.
     */
    @Override
    public void onError(MediaSample.TrackID trackId, Decoder decoder, Decoder.DecoderException exception) {
        PlayerException playerException = new PlayerException(decoder.tag(), ErrorType.ERROR, exception.errorCode, exception.getMessage());
        if (exception.isRecoverable) {
            onSinkRecoverableError(handle, playerException);
        } else {
            onSinkError(handle, playerException);
        }
    }

    /**
     * Counted for statistics; resetStats sets it back to zero.
     */
    @Override
    public void onFrameDecoded(MediaSample.TrackID trackId, Decoder decoder, long sampleTimeUs) {
        frameDecodedCount++;
    }

    /**
     * Counts each frame as rendered or dropped, and reports the first frame seen since the last
     * reset.
     */
    @Override
    public void onFrameRendered(MediaSample.TrackID trackId, Decoder decoder, long presentationTimeUs, boolean dropped, boolean isEOS) {
        if (dropped) {
            droppedFrameCount++;
        } else {
            frameRenderedCount++;
        }

        if (!hasFirstVideoFrame) {
            hasFirstVideoFrame = true;
            onSinkVideoFirstFrame(handle, presentationTimeUs);
        }

        long currentTime = System.currentTimeMillis();

        // Statistics go out at most once per 100 ms and only while PLAYING. Frame rate is rendered
        // frames per second since playback started: 300 frames over 10,000 ms rounds to 30.
        if (lastStatsTime < currentTime - 100 && internalState.getCurrentState() == InternalState.PLAYING) {
            lastStatsTime = currentTime;
            Statistics statistics = new Statistics();
            statistics.setDecodedFrames((int) frameDecodedCount);
            statistics.setRenderedFrames((int) frameRenderedCount);
            statistics.setFrameRate((int) Math.round((double) (frameRenderedCount * 1000L) / (currentTime - startPlaybackTime)));
            statistics.setDroppedFrames((int) droppedFrameCount);
            statistics.setBitRate(0);
            onSinkVideoStatistics(handle, statistics);
        }
    }

    /**
     * Forwards decoder info for any track. For video it also passes the mime type to the platform,
     * and reports the input size once until reset clears hasUpdatedSize.
     */
    @Override
    public void onInputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format) {
        Log.d(TAG, "onInputFormatChanged");
        MediaDecoderInfo mediaDecoderInfo = new MediaDecoderInfo(decoder.getCodec());
        onSinkFormatChanged(handle, trackId.value, mediaDecoderInfo);

        if (trackId == MediaSample.TrackID.VIDEO) {
            String mime = format.getString(MediaFormat.KEY_MIME);
            platform.setVideoMediaType(mime);

            if (!hasUpdatedSize) {
                hasUpdatedSize = true;
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                VideoRenderer.VideoSizeListener sizeListener = platform.getVideoSizeListener();
                if (sizeListener != null) {
                    sizeListener.onSizeChange(width, height);
                }
            }
        }
    }

    /**
     * A decoder wanting input prompts a readiness check, which may move the sink to BUFFERING or
     * ENDED.
     */
    @Override
    public void onNeedMoreData(MediaSample.TrackID trackId, Decoder decoder) {
        checkPlaybackReadyState();
    }

    /**
     * Reports the decoded video size to the size listener, using the crop rectangle when all four
     * crop keys are present.
     */
    @Override
    public void onOutputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format) {
        if (trackId == MediaSample.TrackID.VIDEO) {
            VideoRenderer.VideoSizeListener listener = platform.getVideoSizeListener();
            if (listener != null) {
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (format.containsKey(FORMAT_KEY_CROP_LEFT) && format.containsKey(FORMAT_KEY_CROP_RIGHT) &&
                        format.containsKey(FORMAT_KEY_CROP_TOP) && format.containsKey(FORMAT_KEY_CROP_BOTTOM)) {
                    int left = format.getInteger(FORMAT_KEY_CROP_LEFT);
                    int right = format.getInteger(FORMAT_KEY_CROP_RIGHT);
                    int top = format.getInteger(FORMAT_KEY_CROP_TOP);
                    int bottom = format.getInteger(FORMAT_KEY_CROP_BOTTOM);
                    // Crop bounds are inclusive, so left 0 and right 1919 give a width of 1920.
                    width = (right - left) + 1;
                    height = (bottom - top) + 1;
                }
                Log.i(TAG, String.format("onOutputFormatChanged(%d, %d)", width, height));
                listener.onSizeChange(width, height);
            }
        }
    }

    /**
     * Called on entering PLAYING, so counts and frame rate cover only the current playing stretch.
     */
    public void resetStats() {
        frameDecodedCount = 0;
        frameRenderedCount = 0;
        startPlaybackTime = System.currentTimeMillis();
        lastStatsTime = System.currentTimeMillis();
        droppedFrameCount = 0;
    }

    /**
     * Called from each sample's release callback, set in enqueueBuffer.
     */
    public native void releaseSample(long handle, long internalBufferIdentifier);

    /**
     * This and the native methods below report sink events; each takes the handle given at
     * construction.
     */
    public native void onSinkStateChanged(long handle, long state);

    public native void onSinkFormatChanged(long handle, long streamID, MediaDecoderInfo info);

    public native void onSinkTimeUpdate(long handle, long timeUs);

    public native void onSinkDurationChanged(long handle, long timeUs);

    public native void onSinkModeChanged(long handle, long mode);

    public native void onSinkRecoverableError(long handle, PlayerException error);

    public native void onSinkError(long handle, PlayerException error);

    public native void onSinkVideoFirstFrame(long handle, long timeUs);

    public native void onSinkVideoStatistics(long handle, Statistics statistics);

    /**
     * Internal states with their own numbering; native sees them only through mappedState.
     */
    public enum InternalState {
        IDLE(0),
        BUFFERING(1),
        PLAYING(2),
        PAUSING(3),
        PAUSED(4),
        ENDED(5);

        public final long value;

        InternalState(long value) {
            this.value = value;
        }

        /**
         * IDLE leads only to BUFFERING, ENDED only back to BUFFERING, and PAUSED is reachable only
         * from PAUSING, which is why pause steps through PAUSING.
         */
        public static Map<InternalState, List<InternalState>> transitions() {
            Map<InternalState, List<InternalState>> map = new HashMap<>();
            map.put(IDLE, List.of(BUFFERING));
            map.put(BUFFERING, List.of(PLAYING, PAUSING, ENDED));
            map.put(PAUSING, List.of(PAUSED, ENDED));
            map.put(PLAYING, List.of(PAUSING, BUFFERING, ENDED));
            map.put(PAUSED, List.of(ENDED, BUFFERING, PLAYING));
            map.put(ENDED, List.of(BUFFERING));

            return map;
        }

        /**
         * ENDED is reported as BUFFERING, and both PAUSING and PAUSED as IDLE. IDLE maps to the -1
         * value that changeState treats as no signal.
         */
        public MediaSink.PlayerState mappedState() {
            switch (this) {
                case PLAYING:
                    return MediaSink.PlayerState.PLAYING;
                case BUFFERING:
                case ENDED:
                    return MediaSink.PlayerState.BUFFERING;
                case PAUSED:
                case PAUSING:
                    return MediaSink.PlayerState.IDLE;
                default:
                    return MediaSink.PlayerState.UNUSED_DONT_SIGNAL_TRANSITION;
            }
        }

    }

    /**
     * Values sent to native through onSinkStateChanged.
     */
    public enum PlayerState {
        UNUSED_DONT_SIGNAL_TRANSITION(-1),
        PLAYING(0),
        IDLE(1),
        ENDED(2),
        RESET(3),
        BUFFERING(4);

        public final long value;

        PlayerState(long value) {
            this.value = value;
        }
    }

}
