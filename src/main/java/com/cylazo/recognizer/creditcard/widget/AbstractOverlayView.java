package com.cylazo.recognizer.creditcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 카메라 미리보기 위에 표시되는 오버레이 뷰의 기본 추상 클래스
 * 카드 가이드 영역을 표시하고 관리
 */
public abstract class AbstractOverlayView extends View {
    /** 이 뷰를 이용해 사용자 정의 가이드라인을 그릴 때 사용할 콜백 인터페이스 */
    public interface OverlayDrawCallback {
        /** 기본값이 아닌 사용자 정의 드로잉 기능을 위한 콜백 함수 */
        void onDraw(Canvas canvas, RectF guideRect, int width, int height);
        /** 뷰의 레이아웃 변경 시 호출되는 콜백 함수 */
        void onLayout(RectF guideRect, boolean changed, int left, int top, int right, int bottom);

    }

    /** 카드 가이드 영역을 나타내는 사각형 */
    RectF mGuideRect = new RectF();
    /** 드로잉 콜백 인터페이스 */
    private OverlayDrawCallback mOverlayDrawCallback = null;
    
    public static final float GUIDE_WIDTH_UNIT = 5.0f;
    public static final float GUIDE_HEIGHT_UNIT = 3.18f;

    /** 뷰 너비 (px) */
    int mViewWidth = 0;
    /** 뷰 높이 (px) */
    int mViewHeight = 0;

    /** 카드 방향 (true: 가로, false: 세로) */
    private boolean mIsHorizontalCard = true;

    public AbstractOverlayView(Context context) {
        super(context);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 가이드 영역을 그리는 추상 메소드 (자식 클래스에서 구현)
     * @param canvas 그리기 캔버스
     * @param cardRect 카드 영역 사각형
     * @param width 뷰 너비
     * @param height 뷰 높이
     */
    public abstract void drawOverlay(Canvas canvas, RectF cardRect, int width, int height);
    
    /**
     * 카드 방향 설정
     * @param isHorizontal true: 가로, false: 세로
     */
    public void setCardDirection(boolean isHorizontal) { 
        mIsHorizontalCard = isHorizontal; 
    }
    
    /**
     * 현재 카드 방향 반환
     * @return true: 가로, false: 세로
     */
    public boolean getCardDirection() { 
        return mIsHorizontalCard; 
    }

    /**
     * 좌표 지정
     * @param left Guide left position
     * @param top Guide top position
     * @param right Guide right position
     * @param bottom Guide bottom position
     */
    public void setGuideRect(float left, float top, float right, float bottom) {
        mGuideRect.set(left, top, right, bottom);
    }

    /**
     * 좌표 지정
     * @param rect Guide position
     */
    public void setGuideRect(RectF rect) {
        mGuideRect.set(rect);
    }

    /**
     * 카드 방향에 따라 가이드 영역의 위치를 설정
     * @param cardDirection true: 가로, false: 세로
     */
    void setGuideRect(boolean cardDirection) {
        if (mViewWidth == 0 || mViewHeight == 0)
            return;

        float guideWidth = 0.0f;
        float guideHeight = 0.0f;
        float l = 0.0f;
        float t = 0.0f;
        float divideWidth = 0.8f;
        float divideHeight = 0.7f;


        if (cardDirection) {
            for (; guideWidth <= mViewWidth * divideWidth && guideHeight <= mViewHeight * 0.8; guideWidth += GUIDE_WIDTH_UNIT, guideHeight += GUIDE_HEIGHT_UNIT) {
            }
            l = (mViewWidth - guideWidth) / 2f;
            t = (mViewHeight - guideHeight) / 2f;
        } else {
            for (; guideWidth <= mViewWidth * divideHeight && guideHeight <= mViewHeight * divideHeight; guideWidth += GUIDE_HEIGHT_UNIT, guideHeight += GUIDE_WIDTH_UNIT) {
            }
            l = (mViewWidth - guideWidth) / 2f;
            t = 3 * (mViewHeight - guideHeight) / 4f;
        }
        setGuideRect(l, t, l + guideWidth, t + guideHeight);
    }

    public RectF getGuideRect() {
        return mGuideRect;
    }

    /**
     * 기본값이 아닌 드로잉 콜백을 설정
     * @param overlayDrawCallback 드로잉 콜백
     */
    public void setDrawCallback(OverlayDrawCallback overlayDrawCallback) {
        mOverlayDrawCallback = overlayDrawCallback;
    }

    /**
     * If there is no draw callback, perform the default drawing.
     * @param canvas Draw Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mOverlayDrawCallback != null) {
            mOverlayDrawCallback.onDraw(canvas, mGuideRect, getWidth(), getHeight());
        } else {
            drawOverlay(canvas, mGuideRect, getWidth(), getHeight());
        }
    }

    /**
     * Determine the position of the overlay view based on the callback.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (changed) {
            mViewWidth = right - left;
            mViewHeight = bottom - top;

            setGuideRect(mIsHorizontalCard);
        }

        if (mOverlayDrawCallback != null) {
            mOverlayDrawCallback.onLayout(mGuideRect, changed, left, top, right, bottom);
        }
    }
}
