/*
 * Plays an animated image file with android.graphics.Movie, and uses ordinary ImageView drawing
 * while no movie is loaded. loadMovie decodes the file on a new background thread and fills movie,
 * duration, stopTime and startTime, then posts an invalidate. onDraw reads those same fields on
 * the UI thread, picks a frame from the elapsed time and keeps invalidating itself until the stop
 * time passes. reset clears this shared state at the start of each load. When fitWidth is set,
 * onMeasure sizes the view from the movie's aspect ratio.
 */
package com.skplanet.ec2sdk.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TalkPlusImageView extends ImageView {

    /**
     * Passed by setAnimatedDrawable; -1 makes loadMovie set stopTime to -1, which isWithinStopTime
     * treats as no limit.
     */
    private final int repeatCount = -1;

    long duration = -1; // Movie의 duration time

    /**
     * Elapsed milliseconds after which onDraw stops asking for redraws; -1 means it never stops.
     */
    long stopTime;

    Movie movie;

    private long startTime; // 애니메이션 시작 시간

    /**
     * Path of the last load that was started. It is set before decoding, so a later call with the
     * same path does nothing even if that decode failed.
     */
    String currentPath;

    private Boolean fitWidth = false;

    public TalkPlusImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // 하드웨어 가속을 끄고 소프트웨어 레이어로 그린다.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void drawFrame(final Canvas canvas, final int time) {
        canvas.save();
        movie.setTime(time);

        final float x = 0F;
        final float y = 0F;
        // The x and y factors are computed separately so the frame fills the whole view; a 200x100
        // movie in a 400x400 view gets sx 2 and sy 4, so it is stretched vertically.
        final float sx = getWidth() / (float) movie.width(); // 가로 스케일 비율
        final float sy = getHeight() / (float) movie.height(); // 세로 스케일 비율

        canvas.scale(sx, sy);
        movie.draw(canvas, x, y);
        canvas.restore();
    }

    private boolean isWithinStopTime(final long time) {
        if (stopTime == -1) {
            return true;
        }
        return time <= stopTime;
    }

    /**
     * Copies the stream into memory in 1024-byte chunks. Returns null on IOException or
     * OutOfMemoryError, and loadMovie then skips decoding.
     */
    private byte[] readAllBytes(final InputStream in) {
        final ByteArrayOutputStream result = new ByteArrayOutputStream(1024);

        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while (true) {
                len = in.read(buffer);
                if (len < 0) {
                    break;
                }
                result.write(buffer, 0, len);
            }
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
        return result.toByteArray();
    }

    public void setFitWidth(final Boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    /**
     * Puts the view back into the no-movie state, so onDraw uses ImageView drawing until a new
     * decode sets movie.
     */
    public void reset() {
        movie = null;
        startTime = 0L;
        currentPath = "";
        stopTime = 0;
        duration = 0;
    }

    /**
     * Returns false only for a null path. Otherwise it returns true at once, before the load
     * thread has run, so the result does not say whether decoding worked.
     */
    public boolean loadMovie(final String path, final int repeatCount) {
        if (path == null) {
            return false;
        }

        // XXX 현재 보여지고 있는 경로와 달랐을 때만 새로 그려준다.
        if (!path.equals(currentPath)) {

            // XXX 별도 스레드에서 로딩한다.
            new Thread() {
                @Override
                public void run() {

                    // reset
                    reset();

                    // 현재 그려지고 있는 경로 업데이트
                    currentPath = path;

                    final File file = new File(path);
                    try {
                        final InputStream is = new FileInputStream(file);
                        final byte[] bArray = readAllBytes(is);

                        if (bArray != null) {
                            // duration becomes 0 when decodeByteArray returns null. stopTime is
                            // duration times repeatCount: a duration of 1000 with repeatCount 3
                            // gives 3000 ms, about three loops, while -1 keeps looping.
                            movie = Movie.decodeByteArray(bArray, 0, bArray.length);

                            // duration 초기화
                            duration = movie != null ? movie.duration() : 0;

                            // Stop Time
                            stopTime = repeatCount == -1 ? -1 : duration * repeatCount;

                            // 애니메이션 시작 시간 설정
                            startTime = System.currentTimeMillis();

                            // XXX 메인 스레드가 아닌 곳에서는 postInvalidate() 를 사용한다.
                            postInvalidate();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas); // show normal image
        } else { // show gif image
            if (duration > 0) {
                // An elapsed time of 2500 with a duration of 1000 draws the frame at 500. The cast
                // is applied after the modulo, so the value stays below duration.
                final long elapsed = System.currentTimeMillis() - startTime;
                final int time = (int) (elapsed % duration);
                drawFrame(canvas, time);

                // is animation need to continue?
                if (isWithinStopTime(elapsed)) {
                    // Redraw requests chain through invalidate until elapsed passes stopTime; the
                    // last frame drawn then stays on screen.
                    invalidate();
                }
            } else {
                // XXX duration 이 없으면 첫 프레임만 그린다.
                drawFrame(canvas, 0);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        if (fitWidth && movie != null) {
            // XXX 레이아웃 width 기준으로 높이를 비율에 맞춘다.
            final int width = MeasureSpec.getSize(widthMeasureSpec);

            // 애니메이션 실제 width
            final int animWidth = movie.width();
            // A layout width of 1080 and a 540x300 movie give a ratio of 2.0 and a measured height
            // of 600. The movie is used only if it was already loaded when measuring ran.
            double ratio = width / (double) animWidth;
            final int height = (int) Math.floor(movie.height() * ratio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAnimatedDrawable(final String path) {
        loadMovie(path, repeatCount); // repeat forever
    }

}
