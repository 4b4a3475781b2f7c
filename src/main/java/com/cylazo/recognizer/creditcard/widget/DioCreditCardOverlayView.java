package com.cylazo.recognizer.creditcard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 신용카드 인식을 위한 기본 오버레이 뷰
 * 가운데 투명한 카드 가이드 영역을 표시하고 나머지 영역은 반투명하게 처리
 */
public final class DioCreditCardOverlayView extends AbstractOverlayView {
    /** 오버레이 영역을 그리기 위한 Paint 객체 */
    private Paint overlayPaint;
    
    /** 투명 처리를 위한 Xfermode */
    Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public DioCreditCardOverlayView(Context context) {
        super(context);
        initView();
    }

    public DioCreditCardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DioCreditCardOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 뷰 초기화 (API 14 이상에서 소프트웨어 레이어 사용)
     */
    @SuppressLint("ObsoleteSdkInt")
    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setBackgroundColor(0);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setARGB(178, 255, 255, 255);// #ffffff b2
        overlayPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 오버레이 그리기 - 가이드 영역 주변에 반투명 오버레이를 그리고 둥근 모서리로 가이드 영역 표시
     * @param canvas 그리기 캔버스
     * @param cardRect 카드 영역 사각형
     * @param width 뷰 너비
     * @param height 뷰 높이
     */
    @Override
    public void drawOverlay(Canvas canvas, RectF cardRect, int width, int height) {
        if (canvas == null || cardRect == null || cardRect.isEmpty()) {
            return;
        }
        
        // 1. 전체 화면에 반투명 오버레이 그리기
        canvas.drawPaint(overlayPaint);

        Xfermode old = overlayPaint.getXfermode();
        
        // 2. 가운데에 CLEAR 모드로 투명 영역 생성 (둥근 모서리)
        overlayPaint.setXfermode(clearXfermode);
        canvas.drawRoundRect(cardRect, 20, 20, overlayPaint);

        overlayPaint.setXfermode(old);
    }

    /**
     * 카드 방향 설정 및 가이드 영역 다시 계산
     * @param isHorizontal true: 가로, false: 세로
     */
    @Override
    public void setCardDirection(boolean isHorizontal) {
        super.setCardDirection(isHorizontal);
        setGuideRect(isHorizontal);
        invalidate();
    }
}
