package skt.tmall.mobile.hybrid.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 화면 레이아웃에 관련된 기능을 제공한다.
 * 
 */
public class HBLayoutUtil {
	
	/**
	 * Tablet 모드인 확인한다.
	 * 
	 * @return Tablet 모드인 경우, true 아니면 false
	 */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Only the XLARGE size class counts; LARGE screens report as phones.
        return ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }
    
    /**
	 * 현재 화면이 landscape(가로) 모드인지 확인한다.
	 * 
	 * @return landscape 모드이면 true, 아니면 false
	 */
    public static boolean isLandscape(Context context) {
    	Configuration config = context.getResources().getConfiguration();
    	return config.orientation == Configuration.ORIENTATION_LANDSCAPE;    	
    }

   /**
    * DP to PIXEL
    */
	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// DENSITY_DEFAULT is 160, so at densityDpi 320 the factor is 2 and 10 dp gives 20 px. The
		// result is not rounded.
		float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	    return px;
	}
	
    /**
     * PIXEL to DP
     */
    public static float convertPixelsToDp(float px, Context context){
    	Resources resources = context.getResources();
    	DisplayMetrics metrics = resources.getDisplayMetrics();
    	// Inverse of convertDpToPixel: at 480 dpi, 30 px gives 10 dp.
    	float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    	return dp;
	}

   
    /**
     * Activity 생성 시점처럼 window 정보가 없는 경우에, <br>
     * density에 따라 status bar의 height를 가져오는 기능을 제공한다.
     * 
     * @param context activity의 context
     * @return status bar의 height @ pixel
     */    
    /*
     * 폰 해상도        DensityDPI       성능           높이 (픽셀)
     * 240*320             120        기본             19
     * 320*480             160 (표준)  우수         25
     * 480*800             240        보통             38
     * 640*960             320        고급             50
     * 720*1280            480        매우 고급         76
     */
    public static int getStatusBarHeightOnCreate(Context context) {
    	
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = 0;
        int density = displayMetrics.densityDpi;
        
        // Fixed pixel heights per density bucket, as in the table above; any other density, such
        // as 213 or 640, falls back to the 240 dpi value of 38.
        switch(density) 
        {
	        case DisplayMetrics.DENSITY_LOW: 		// 120
	        	height = 19;
	        	break;
	        case DisplayMetrics.DENSITY_MEDIUM: 	// 160
	        	height = 25;
	        	break;
	        case DisplayMetrics.DENSITY_HIGH: 		// 240
	        	height = 38;
	        	break;
	        case DisplayMetrics.DENSITY_XHIGH: 		// 320
	        	height = 50;
	        	break;
	        case DisplayMetrics.DENSITY_XXHIGH: 	// 480
	        	height = 76;
	        	break;
        	default:
        		height = 38;	
        }

        return height;
    }  

 

   /**
    * {@link Activity}의 window 영역으로부터 <br>
    * status bar의 height를 가져오는 기능을 제공한다.
    * 
    * @param activity activity의 context
    * @return status bar의 height @ pixel
    */    
    public static int getStatusBarHeight(Activity activity) {
    	
        Rect rectgle= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        // The visible frame starts below the status bar, so its top edge equals the bar height.
        // Before the window is laid out the frame can be empty and this returns 0; use
        // getStatusBarHeightOnCreate at that point.
        int statusBarHeight= rectgle.top;

        return statusBarHeight;
    }  
    
    /**
     * {@link Activity}의 <br>
     * title bar의 height를 가져오는 기능을 제공한다.
     * 
     * @param activity activity의 context
     * @return title bar의 height @ pixel
     */        
    public static int getTitleBarHeight(Activity activity) {
      // Content top is measured from the window top, so subtracting the status bar leaves the
      // title bar height, which is 0 when there is no title bar.
      int contentViewTop = activity.getWindow().findViewById(android.R.id.content).getTop();
      return contentViewTop - getStatusBarHeight(activity);
    }
    
    
	/**
	 * 현재 화면이 portrait(세로) 모드인지 확인한다.  
	 * 
	 * @return portrait 모드이면 true, 아니면 false
	 */
	public static boolean isPortrait(Context context) {
		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();		
	 
		// A square display is not treated as portrait.
		if (display.getHeight() > display.getWidth()) {
			return true;
		} 
		
		return false;
	}

	/**
	 * 해당 scale 값에 따라 현재 portrait 모드상의 폭을 구한다.
	 * 
	 * @param scale 원하는 화면상의 폭에 대한 scale 값
	 * @return 해당하는 pixel 값
	 */	
	public static int getPercentageOfPortraitWidth(float scale, Context context) {
		// The result is truncated toward zero, e.g. scale 0.5 on a 721 px portrait width gives
		// 360.
		return (int)((float)getPortraitWidth(context) * scale);
	}	
	
	/**
	 * 현재 단말의 portrait 모드상의 높이를 구한다.   
	 *  
	 * @return portrait 모드상의 높이
	 */
	public static int getPortraitHeight(Context context) {
		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();		
	 
		if (isPortrait(context)) {
			return  display.getHeight();
		} else {
			// In landscape the sides swap, e.g. a 1280 by 720 landscape display returns 1280.
			return  display.getWidth();
		}
	}
	
	/**
	 * 현재 단말의 portrait 모드상의 폭을 구한다.   
	 *  
	 * @return portrait 모드상의 폭
	 */
	public static int getPortraitWidth(Context context) {
		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();		
	 
		if (isPortrait(context)) {
			return  display.getWidth();
		} else {
			// A 1280 by 720 landscape display returns 720.
			return  display.getHeight();
		}
	}	
    
	/**
	 * 키패드를 보이게 한다.
	 * @param view 키패드를 올릴 View 객체
	 */
	public static void showSoftKeyboard(View view) {
        // A null view is ignored and no keyboard call is made.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // SHOW_FORCED keeps the keyboard up until it is closed explicitly.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
	}

    /**
     * 키패드를 닫는다.
     * @param view 키패드를 내릴 View 객체
     */
    public static void closeSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The window token ties the request to this view's window, so the view must be
                // attached for the hide to take effect.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
	}    
}
