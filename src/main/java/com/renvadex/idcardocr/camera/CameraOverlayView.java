/*
 * Paints a darkened layer with a transparent rounded window onto an offscreen ARGB bitmap, and
 * onDraw copies that bitmap onto the view. onLayout creates the bitmap and its canvas at the
 * view's size, and onDetachedFromWindow releases them. setFocusRect places the window, drawOverlay
 * repaints only the area around it, and setShowFocusRect toggles a green fill inside it. These
 * painting methods only change the bitmap, so refresh must be called afterwards for the result to
 * appear, and they do nothing until a layout with a positive size has created the canvas.
 */
package com.renvadex.idcardocr.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class CameraOverlayView extends View {
    public Canvas canvas;
    public Bitmap bitmap;
    public Paint clearPaint;
    public Paint borderPaint;
    public Paint highlightPaint;
    public Rect focusRect;
    public Rect clipRect;
    public RectF roundRect;
    public boolean highlighted = false;
    public boolean showFocusRect = false;
    public Matrix matrix;

    public CameraOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public CameraOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CameraOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // CLEAR mode makes any shape drawn with this paint erase pixels to transparent instead of
        // adding colour, which is how the window is cut out of the dark layer.
        this.clearPaint = new Paint();
        this.clearPaint.setStyle(Paint.Style.FILL);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.borderPaint = new Paint();
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStrokeWidth(5.0F);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint = new Paint();
        this.highlightPaint.setStyle(Paint.Style.FILL);
        // An alpha of 50 out of 255 keeps the green fill translucent, so the preview behind stays
        // visible.
        this.highlightPaint.setColor(Color.argb(50, 0, 255, 0));
    }

    /**
     * With no focus rect the whole bitmap is wiped to transparent; otherwise only the pixels
     * inside clipRect are wiped and repainted, so the rest of the dark layer painted by
     * setFocusRect stays as it was.
     */
    public void drawOverlay() {
        if (null != this.canvas) {
            if (null == this.focusRect) {
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                return;
            }

            // save and restore keep the clip from limiting later drawing on the same canvas.
            this.canvas.save();
            this.canvas.clipRect(this.clipRect);
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Order matters: dark fill first, then the window is erased, then the optional
            // highlight and finally the border, so the border sits on top of both.
            this.canvas.drawARGB(200, 0, 0, 0);
            this.canvas.drawRoundRect(this.roundRect, 16.0F, 16.0F, this.clearPaint);
            if (this.showFocusRect) {
                this.canvas.drawRect(this.focusRect, this.highlightPaint);
            }

            this.canvas.drawRoundRect(this.roundRect, 16.0F, 16.0F, this.borderPaint);
            this.canvas.restore();
        }
    }

    public Matrix getOverlayMatrix() {
        return this.matrix;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != this.canvas) {
            // The canvas is detached from the bitmap before the bitmap is recycled, so neither is
            // left holding the other.
            this.canvas.setBitmap(null);
            this.canvas = null;
        }

        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

    }

    @Override
    public void onDraw(Canvas viewCanvas) {
        // The bitmap is null before the first sized layout and after detaching, so nothing is
        // drawn then.
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            viewCanvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bitmap is rebuilt when the bounds change or it was released, and the old one is recycled first.
        if (changed || null == this.bitmap) {
            if (null != this.canvas) {
                this.canvas.setBitmap(null);
                this.canvas = null;
            }

            if (null != this.bitmap) {
                this.bitmap.recycle();
                this.bitmap = null;
            }

            // Bitmap.createBitmap rejects a zero or negative size, so with an empty layout bitmap
            // and canvas stay null and every painting method skips its work.
            if (right - left > 0 && bottom - top > 0) {
                this.bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(this.bitmap);
            }
        }

    }

    /**
     * The painting methods never invalidate the view themselves; this schedules onDraw so the
     * updated bitmap is shown.
     */
    public void refresh() {
        this.invalidate();
    }

    /**
     * The repaint happens only when a focus rect exists; otherwise the flag just takes effect at
     * the next drawOverlay.
     */
    public void setShowFocusRect(boolean show) {
        this.showFocusRect = show;
        if (null != this.focusRect) {
            this.drawOverlay();
        }

    }

    public void setFocusRect(Rect rect, boolean highlight) {
        // Setting focusRect to null before drawOverlay makes it clear the whole bitmap, wiping the
        // old window and border before the new ones are painted.
        if (null != this.focusRect) {
            this.focusRect = null;
            this.drawOverlay();
        }

        this.focusRect = rect;
        if (null == this.focusRect) {
            this.clipRect = null;
        } else {
            // roundRect is allocated once and then reused, its edges overwritten below on every
            // call.
            if (null == this.roundRect) {
                this.roundRect = new RectF((float) this.focusRect.left, (float) this.focusRect.top, (float) this.focusRect.right, (float) this.focusRect.bottom);
            }

            // Area redrawn by drawOverlay, slightly larger than the focus rect so the border is included
            this.clipRect = new Rect(rect.left - 10, rect.top - 10, rect.right + 10, rect.bottom + 10);
            this.roundRect.left = (float) this.focusRect.left;
            this.roundRect.top = (float) this.focusRect.top;
            this.roundRect.right = (float) this.focusRect.right;
            this.roundRect.bottom = (float) this.focusRect.bottom;
            this.highlighted = highlight;
            if (null != this.canvas) {
                // This full paint is not clipped: the whole bitmap is darkened, then the focus
                // rect is erased with square corners and the rounded border drawn over it.
                this.canvas.drawARGB(200, 0, 0, 0);
                this.canvas.drawRect(this.focusRect, this.clearPaint);
                this.canvas.drawRoundRect(this.roundRect, 16.0F, 16.0F, this.borderPaint);
            }
        }

    }

    /**
     * A newMatrix passed while there is no canvas is ignored and not stored. A canvas rebuilt in
     * onLayout starts without it, so it has to be set again after a relayout.
     */
    public void setMatrix(Matrix newMatrix) {
        if (null != this.canvas) {
            this.matrix = newMatrix;
            this.canvas.setMatrix(newMatrix);
        }

    }
}
