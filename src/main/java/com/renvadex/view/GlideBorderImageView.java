/*
 * An image view built on GlideImageView that draws a stroke border centered in the padded area,
 * plus an optional dim fill over the same shape. The border is a circle when getCircleCrop() is
 * true and a square otherwise. The constructor reads circle crop, border width and border color
 * from XML, then sets the scale type and calls updateBorder. updateBorder refreshes the paint,
 * square and radius, and runs again on size and padding changes; onDraw draws over the image.
 */
package com.renvadex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.renvadex.StyleableAttributes;
import com.renvadex.util.AppLog;

/**
 * Glide와 이미지 보더를 사용하는 이미지뷰
 */
public class GlideBorderImageView extends GlideImageView {

    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    public int borderColor = Color.BLACK;
    /**
     * Circle radius set by updateBorder, inset by the stroke width so the stroke fits inside the
     * square.
     */
    public float radius2;
    public final RectF borderRect;
    public final Paint borderPaint;

    public GlideBorderImageView(Context context) {
        this(context, null);
    }

    public GlideBorderImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideBorderImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderWidth = 0;
        borderRect = new RectF();
        borderPaint = new Paint();

        // View에서 사용할 속성값을 가져온다.
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.GlideBorderImageView);
            boolean circleCrop = a.getBoolean(StyleableAttributes.GlideBorderImageView_gbi_circleCrop, false);
            if (circleCrop) {
                setCircleCrop();
            }

            // getDimension gives pixels. Without the attribute the width stays 0 and onDraw draws
            // nothing extra.
            borderWidth = a.getDimension(StyleableAttributes.GlideBorderImageView_gbi_borderWidth, 0.0f);
            borderColor = a.getColor(StyleableAttributes.GlideBorderImageView_gbi_borderColor, Color.BLACK);

            //회수
            a.recycle();

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        //초기화
        initScaleType();
    }

    public float borderWidth = 0.0F;
    /**
     * Like setBorderColor, this only stores the value; the paint picks it up at the next
     * updateBorder, which runs on size or padding changes.
     */
    public void setBolderWidth(float value) {
        borderWidth = value;
    }

    public int dimColor = 0;
    /**
     * Read on each onDraw, so it applies at the next redraw; 0 draws no dim.
     */
    public void setDim(int color){
        dimColor = color;
    }
    public Paint dimPaint = new Paint();

    /**
     * Largest square centered in the padded area; a 200x100 view without padding gives (50, 0,
     * 150, 100).
     */
    public final RectF computeSquareRect() {

        int viewWidth = getWidth() -getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() -getPaddingTop() - getPaddingBottom();

        float rectEdge = Math.min(viewWidth, viewHeight);
        float x = getPaddingLeft() + (viewWidth - rectEdge) / 2.0f;
        float y = getPaddingTop() + (viewHeight - rectEdge) / 2.0f;
        return new RectF(x, y, rectEdge + x, rectEdge + y);
    }

    public final void initScaleType() {
        try
        {
            // At construction the view has no size yet, so updateBorder returns at once;
            // onSizeChanged runs it again later.
            super.setScaleType(DEFAULT_SCALE_TYPE);
            updateBorder();
        }
        catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no border width the dim is skipped too, since it is drawn after this return.
        if(borderWidth <= 0) {
            return;
        }

        if(getCircleCrop()) {
            canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), radius2, borderPaint);
        }
        else {
            canvas.drawRect(borderRect, borderPaint);
        }

        // The dim uses the paint's default fill style over the border shape and is drawn after the
        // border, so it also covers the border's inner half.
        if(dimColor!=0){
            dimPaint.setAntiAlias(true);
            dimPaint.setColor(dimColor);
            if(getCircleCrop()) {
                canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), radius2, dimPaint);
            }
            else {
                canvas.drawRect(borderRect, dimPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 뷰 사이즈가 변경될때마다 보더도 변경한다.
        if(w != 0 && h != 0) {
            updateBorder();
        }
    }

    /**
     * 뷰 사이즈가 변경되거나 패딩 영역이 변경될 때 보더 영역을 다시 그린다.
     */
    public final void updateBorder() {
        // Skipped before the first layout; a view with only one zero side still updates.
        if(getWidth() == 0 && getHeight() == 0) {
            return;
        }

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // 실제 뷰의 중심과 보더의 중심이 맞게 적용
        borderRect.set(computeSquareRect());

        // 작은 원의 영역만큼 거리를 계산
        float min = Math.min(borderRect.height()- borderWidth, borderRect.width()- borderWidth);
        // The stroke straddles the circle, so shrinking by one stroke width keeps it inside. A 100
        // px square with a 4 px stroke gives radius 48, with the stroke spanning 46 to 50 from the
        // center.
        radius2 = min / 2;

        // 그리기
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    public void setDefaultImageResId(int resId) {
        super.setDefaultImageResId(resId);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The square depends on the padding, so it is recomputed.
        super.setPadding(left, top, right, bottom);
        updateBorder();
    }
}
