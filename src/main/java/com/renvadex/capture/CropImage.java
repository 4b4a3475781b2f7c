/*
 * Draws the capture bitmap held by ScreenCaptureManager, fitted to the screen, with a crop
 * rectangle the user can resize by its edges or drag as a whole. The scaled bitmap is built on the
 * first draw, and again when the orientation changes. resizeBitmapImage fits the source, and a
 * landscape source may instead be stretched by scaleBitmap. The bitmap is centred at
 * mLeftPos/mTopPos, and the edges sx, ex, sy, ey are reset to its bounds inset by 13 px.
 * onTouchEvent decides which edges a press grabs and moves them or the whole rectangle, keeping a
 * minimum size. saveRectImage maps the rectangle into bitmap coordinates and stores the cut-out
 * through setCropBitmap; it needs mBmpImage, so it only works after the first draw.
 */
package com.renvadex.capture;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvadex.R;

import skt.tmall.mobile.manager.ScreenCaptureManager;

@SuppressWarnings("deprecation")
public class CropImage extends ImageView {
    private Paint mPaint;
    private Bitmap mBmpImage = null;
    private Bitmap mBmpCropDot = null;
    
    private int mLeftPos = 0;
    private int mTopPos = 0;
    /**
     * Minimum crop width and height in pixels, derived from MINIMUM_CROP_AREA in dp.
     */
    private int mMinimumCropSize = 0;

    private Context mContext;
    
    /**
     * Touch tolerance in pixels on each side of an edge for grabbing it.
     */
    private static int DEP = 30;
    /**
     * At densityDpi 480 this becomes 150 * 480/160 = 450 px.
     */
    private static int MINIMUM_CROP_AREA = 150;
    /**
     * Divisor for horizontal centring: screen width / 2 minus half the bitmap width.
     */
    private static int LANDSCAPE_RATE = 2;

    private float mScreenWidth;
    private float mScreenHeight;
    
    /**
     * Crop rectangle edges in view coordinates, start and end on each axis.
     */
    private float sx;
    private float ex;
    private float sy;
    private float ey;
    
    /**
     * Set on ACTION_DOWN for each edge within DEP of the press and cleared on ACTION_UP; a corner
     * press sets one x flag and one y flag.
     */
    boolean bsx; // start X - 시작 지점, End X - 끝나는 지점
    boolean bex;
    boolean bsy; // start y
    boolean bey;
    
    float distanceX = 0;
    float distanceY = 0;
    
    /**
     * Previous touch point, used to compute the drag delta for whole-rectangle moves.
     */
    float oldX = 0;
    float oldY = 0;
    
    /**
     * True when the press landed inside the rectangle but away from every edge.
     */
    boolean bMove = false;
    boolean bminx = false;
    boolean bminy = false;
    
    private float nowX = 0;
    private float nowY = 0;

    public CropImage(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	mContext = context;
    	
    	Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mScreenWidth = display.getWidth();  // deprecated
		mScreenHeight = display.getHeight();  // deprecated
        
        // Provisional insets only; onDraw replaces them with the bitmap's bounds before the first
        // frame is drawn.
        sx = 13;
	    ex = mScreenWidth-13;
		sy = 133;
	    ey = mScreenHeight - 84 - 133;
	    
	    mBmpCropDot = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cropdot);
	    mPaint = new Paint();
	    mPaint.setColor(Color.parseColor("#33B5E5"));// 색 정의
	    mPaint.setStrokeWidth(7);

        Resources resources = mContext.getResources();  
        DisplayMetrics met = resources.getDisplayMetrics();
        float px = MINIMUM_CROP_AREA * (met.densityDpi / 160f); 
        mMinimumCropSize = (int)px;
	}

    protected void onConfigurationChanged(Configuration newConfig) {
    	int[] location = new int[2];
		super.onConfigurationChanged(newConfig); 

    	Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mScreenWidth = display.getWidth();  // deprecated
		mScreenHeight = display.getHeight();  // deprecated
		
		// location[1] is the view's top on screen, so screen height minus it is the height
		// available below it.
		getLocationOnScreen(location);
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
    		
			sx = 13;
		    ex = mScreenWidth-13;
			sy = 133;
		    ey = mScreenHeight - 84 - 133;
			mBmpImage = resizeBitmapImage(ScreenCaptureManager.getInstance().getCaptureBitmap());
			
			// A wide source whose fitted width equals the screen width is stretched to the full
			// width and the available height, without keeping its aspect ratio.
			if(ScreenCaptureManager.getInstance().getCaptureBitmap().getWidth() > ScreenCaptureManager.getInstance().getCaptureBitmap().getHeight() && mBmpImage.getWidth() == mScreenWidth) {
				mBmpImage = scaleBitmap( ScreenCaptureManager.getInstance().getCaptureBitmap(),(int)mScreenWidth, (int)mScreenHeight-location[1]);
			}
			
			// Example: screen width 1920 and bitmap width 1600 give 960 - 800 = 160.
			mLeftPos = (int)mScreenWidth/LANDSCAPE_RATE - mBmpImage.getWidth()/2;
			mTopPos = ((int)mScreenHeight-location[1])/2 - mBmpImage.getHeight()/2;
			sx += mLeftPos;
		    ex -= mLeftPos;
			// sx = 13 + mLeftPos and ex = width - 13 - mLeftPos fall 13 px inside the bitmap's
			// left and right edges, and these two lines do the same vertically.
			sy = mTopPos+13;
		    ey = mTopPos-13 + mBmpImage.getHeight();
			invalidate();
    	}
    	else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			sx = 13;
		    ex = mScreenWidth-13;
			sy = 133;
		    ey = mScreenHeight - 84 - 133;

		    mBmpImage = resizeBitmapImage(ScreenCaptureManager.getInstance().getCaptureBitmap());
			mLeftPos = (int)mScreenWidth/LANDSCAPE_RATE - mBmpImage.getWidth()/2;
			mTopPos = ((int)mScreenHeight-location[1])/2 - mBmpImage.getHeight()/2;
			
			sx += mLeftPos;
		    ex -= mLeftPos;
			sy = mTopPos+13;
		    ey = mTopPos-13 + mBmpImage.getHeight();
			invalidate();
    	}
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);   // 부모 화면에 그림
        
        // The bitmap and rectangle are set up only while mBmpImage is null; later draws reuse them
        // until a configuration change rebuilds them.
        if(mBmpImage == null) {
        	int[] location = new int[2];
        	getLocationOnScreen(location);
        	
        	// Orientation is judged here from the screen's dimensions rather than from the
        	// configuration.
        	if(mScreenHeight > mScreenWidth)
            {
    			sx = 13;
    		    ex = mScreenWidth-13;
    			sy = 133;
    		    ey = mScreenHeight - 84 - 133;
    			mBmpImage = resizeBitmapImage(ScreenCaptureManager.getInstance().getCaptureBitmap());
            
            	mLeftPos = (int)mScreenWidth/LANDSCAPE_RATE - mBmpImage.getWidth()/2;
            	mTopPos = ((int)mScreenHeight-location[1])/2 - mBmpImage.getHeight()/2;
        		
    			sx += mLeftPos;
    		    ex -= mLeftPos;
    			sy = mTopPos+13;
    		    ey = mTopPos-13 + mBmpImage.getHeight();
            }
        	else
        	{
    			sx = 13;
    		    ex = mScreenWidth-13;
    			sy = 133;
    		    ey = mScreenHeight - 84 - 133;
    			mBmpImage = resizeBitmapImage(ScreenCaptureManager.getInstance().getCaptureBitmap());
    			
    			if(ScreenCaptureManager.getInstance().getCaptureBitmap().getWidth() > ScreenCaptureManager.getInstance().getCaptureBitmap().getHeight() && mBmpImage.getWidth() == mScreenWidth) {
    				mBmpImage = scaleBitmap( ScreenCaptureManager.getInstance().getCaptureBitmap(),(int)mScreenWidth, (int)mScreenHeight-location[1]);
    			}
            
    			mLeftPos = (int)mScreenWidth/LANDSCAPE_RATE - mBmpImage.getWidth()/2;			
    			mTopPos = ((int)mScreenHeight-location[1])/2 - mBmpImage.getHeight()/2;

    			sx += mLeftPos;
    		    ex -= mLeftPos;
    			sy = mTopPos+13;
    		    ey = mTopPos-13 + mBmpImage.getHeight();
        	}

			canvas.drawBitmap(mBmpImage, mLeftPos, mTopPos, null);
        	
        }else {
	        canvas.drawBitmap(mBmpImage, mLeftPos, mTopPos, null);
        }

        // Four lines frame the rectangle, and a dot is centred on the midpoint of each edge by
        // offsetting half the dot's width.
        canvas.drawLine(sx, sy, ex, sy, mPaint);
	    canvas.drawLine(ex, sy, ex, ey, mPaint);
	    canvas.drawLine(sx, sy, sx, ey, mPaint);
	    canvas.drawLine(sx, ey, ex, ey, mPaint);
	    
	    int iTemp =mBmpCropDot.getWidth()/2;
	    
	    canvas.drawBitmap(mBmpCropDot, (ex + sx)/2-iTemp, sy-iTemp, null);
	    canvas.drawBitmap(mBmpCropDot, (ex + sx)/2-iTemp, ey-iTemp, null);
	    canvas.drawBitmap(mBmpCropDot, sx-iTemp, (ey + sy)/2-iTemp, null);
	    canvas.drawBitmap(mBmpCropDot, ex-iTemp, (ey + sy)/2-iTemp, null);
    }
    
    /**
     * Fits the source so its longer side does not exceed a limit: the available height for tall
     * sources, the screen width for wide ones. Smaller sources keep their size. Example: source
     * 1080x2400 and a limit of 2140 give rate 0.8917, so 963x2140.
     */
    private Bitmap resizeBitmapImage(Bitmap source)
    {
    	int width = source.getWidth();
    	int height = source.getHeight();
    	int newWidth = width;
    	int newHeight = height;
    	float rate = 0.0f;
    	int[] location = new int[2];
		
		int iMaxResolution = 0;
		getLocationOnScreen(location);
    	iMaxResolution = (int)mScreenHeight - location[1];

    	if((width>height) && (mScreenHeight > mScreenWidth))
    	{
    		iMaxResolution = (int)mScreenWidth;
    	}

    	if(width>height)
    	{
    		iMaxResolution = (int)mScreenWidth;
    	}

    	if(width > height)
		{
			if(iMaxResolution < width)
			{
				rate = iMaxResolution / (float) width;
				newHeight = (int) (height * rate);
				newWidth = iMaxResolution;
			}
		}
		else
		{
			if(iMaxResolution < height)
			{
				rate = iMaxResolution / (float) height;
				newWidth = (int) (width * rate);
				newHeight = iMaxResolution;
			}
		}
        
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }
    
 // 피트니스사이즈로 비트맵 스케일 
 	private Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
 	   // Draws the source into a new ARGB_8888 bitmap of exactly the wanted size, scaling x and y
 	   // independently.
 	   Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
 	   Canvas canvas = new Canvas(output);
 	   Matrix m = new Matrix();
 	   m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
 	   canvas.drawBitmap(bitmap, m, new Paint());

 	   return output;
 	}
    
    private Bitmap scaleDown(Bitmap realImage, float maxImageSize,
    	 boolean filter) {
		// Keeps the aspect ratio inside a maxImageSize square; 800x400 with 200 gives ratio 0.25
		// and 200x100.
		float ratio = Math.min(maxImageSize / realImage.getWidth(),
		maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
		filter);
		return newBitmap;
	 }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are relative to this view and truncated to whole pixels.
		nowX = (int) event.getX();
		nowY = (int) event.getY();
        int[] location = new int[2]; // 위치 설정
        getLocationOnScreen(location);
        
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			oldX = nowX;
		    oldY = nowY;
		    
		    // Within one axis the start edge is tested first, so when both edges are inside DEP
		    // the start edge is grabbed.
		    if ((nowX > sx - DEP) && (nowX < sx + DEP)) {
				bsx = true;
			} else if ((nowX > ex - DEP) && (nowX < ex + DEP)) {
				bex = true;
			}

			if ((nowY > sy - DEP) && (nowY < sy + DEP)) {
				bsy = true;
			} else if ((nowY > ey - DEP) && (nowY < ey + DEP)) {
				bey = true;
			}

			// A press on any edge disables whole-rectangle dragging even if it is also inside the
			// rectangle.
			if (bsx || bex || bsy || bey) {
				bMove = false;
			} else if ((nowX > sx) && (nowX < ex) && (nowY > sy) && (nowY < ey)) {
				bMove = true;
			}
			
			
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			

			if (bsx) {
				sx = nowX;
			}
			if (bex) {
				ex = nowX;
			}
			if (bsy) {
				sy = nowY;
			}
			if (bey) {
				ey = nowY;
			}
			
			
			// Clamps the top edge to 0 and the bottom edge to the available height before the
			// minimum-size check.
			calculatePoint();
			
			// The dragged edge is pushed back to keep the minimum; with ex 500 and a 300 px
			// minimum, dragging sx to 250 leaves sx at 200.
			if(ex - sx <= mMinimumCropSize){
				if(bsx)
					sx = ex - mMinimumCropSize;
				else if(bex)
					ex = sx + mMinimumCropSize;
			}
			if(ey - sy <= mMinimumCropSize){
				if(bsy)
					sy = ey - mMinimumCropSize;
				else if(bey)
					ey = sy + mMinimumCropSize;
			}
			
			if(bMove)
			{

				
				// The finger delta since the last event shifts all four edges together.
				distanceX = oldX - nowX;
				distanceY = oldY - nowY;

				sx -= distanceX;
				ex -= distanceX;
				sy -= distanceY;
				ey -= distanceY;

				// When a side hits the view bound it is pinned there, and the opposite edge is
				// moved out if the size fell under the minimum.
				if(sx <= 1.f){
					sx = 0;
					if(Math.abs(ex - sx) <= mMinimumCropSize)
						ex = mMinimumCropSize;
				}
				if(ex >= mScreenWidth - 1.f){
					ex = mScreenWidth;
					if(Math.abs(ex - sx) <= mMinimumCropSize)
						sx = ex - mMinimumCropSize;
				}
				if(sy <= 1.f){
					sy = 0;
					if(Math.abs(ey - sy) <= mMinimumCropSize)
						ey = mMinimumCropSize;
				}
				if(ey >= mScreenHeight - location[1]- 1.f){
					ey = mScreenHeight - location[1];
					if(Math.abs(ey - sy) <= mMinimumCropSize)
						sy = ey - mMinimumCropSize;
				}
			}
			

			invalidate();
			oldX = nowX;
		    oldY = nowY;
		    // The move path returns the superclass result, while down and up return true.
		    // Consuming the down event is what keeps later move events coming to this view.
		    return super.onTouchEvent(event);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			bMove = false;
			bsx = bex = bsy = bey = false;
		}
		else {
			return super.onTouchEvent(event);
		}
		return true;
	}
	
	/**
	 * Only the vertical edges are clamped here; the horizontal ones are limited only during a
	 * whole-rectangle drag.
	 */
	private void calculatePoint() {
		int[] location = new int[2]; // 위치 설정
		getLocationOnScreen(location);
		
		if (sy < 0) {
			sy = 0;
		}
		
		if (ey > mScreenHeight-location[1]) {
			ey = mScreenHeight-location[1];
		}
		
	}
    
    /**
     * Subtracts the bitmap offsets from the rectangle and clamps each edge to the bitmap's bounds.
     * Example: mLeftPos 160 and sx 173 give x 13 in the bitmap. With no positive offset the view
     * coordinates are used directly, with absolute widths.
     */
    public void saveRectImage() {
    	Bitmap tmpBitmap = null;
    	
    	float sx = this.sx;
    	float ex = this.ex;
    	float sy = this.sy;
    	float ey = this.ey;
    	
    	if(mLeftPos > 0 || mTopPos > 0)
    	{
    		
    		
    		if(this.sx - mLeftPos < 0)
    		{
    			sx = 0;
    		}
    		else
    		{
    			sx =this.sx - mLeftPos;
    		}
    		
    		if(this.ex - mLeftPos > mBmpImage.getWidth())
    		{
    			ex = mBmpImage.getWidth();
    		}
    		else
    		{
    			ex = this.ex - mLeftPos;
    		}
    		
    		if(this.sy - mTopPos < 0)
    		{
    			sy = 0;
    		}
    		else
    		{
    			sy = this.sy - mTopPos;
    		}
    		
    		if(this.ey - mTopPos > mBmpImage.getHeight())
    		{
    			ey = mBmpImage.getHeight();
    		}
    		else
    		{
    			ey = this.ey - mTopPos;
    		}
    		
    		tmpBitmap = Bitmap.createBitmap(mBmpImage, (int)sx, (int)sy, (int)(ex-sx), (int)(ey-sy));
    	}
    	else
    		tmpBitmap = Bitmap.createBitmap(mBmpImage, (int)this.sx, (int)this.sy, (int)Math.abs(this.ex - this.sx), (int)Math.abs(this.ey - this.sy));
    		
    	
    	// The cut-out is handed to the manager rather than returned to the caller.
    	ScreenCaptureManager.getInstance().setCropBitmap(tmpBitmap);
    }
}
