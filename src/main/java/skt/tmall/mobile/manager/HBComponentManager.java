/*
 * Keeps one process-wide manager that holds the hybrid definition, the host activity and a stack
 * of sub-browsers keyed by browser numbers -1, -2, -3 and so on, and sends URLs, schemes and
 * scripts to them. loadUrl matches a URL against the definition's URL policies and then does one
 * of four things: opens the first sub-browser with toSubBrowser, stacks a deeper one with
 * toSubBrowserMore, reuses the top one, or returns to the native pager with toMain. Back and
 * forward navigation combine each WebView's own history with popedIndexOfBrowser, the history
 * index at which a browser opened the next one, and browserWbfls, the saved history of a popped
 * browser. View swaps run 250 ms later on the forBrowser container, through Runnables that read
 * the shared browser fields. setActivity must be called before any method that looks up views.
 */
package skt.tmall.mobile.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.ads.AdsSearchManager;
import com.renvadex.data.PreloadData;
import com.renvadex.fragment.PageFragment;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.MainWebViewFragment;
import com.renvadex.gnb.GnbMainBottom;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.preferences.Defines;
import com.renvadex.product.OptionManager;
import com.renvadex.test.TestActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.hardware.MotionManagerV2;
import skt.tmall.mobile.hybrid.components.HBComponent;
import skt.tmall.mobile.hybrid.components.HBDefinition;
import skt.tmall.mobile.hybrid.components.HBMotion;
import skt.tmall.mobile.hybrid.components.HBProperties;
import skt.tmall.mobile.hybrid.components.SBrowserUrlPolicy;
import skt.tmall.mobile.hybrid.components.impl.HBBrowser;
import skt.tmall.mobile.util.Trace;

/*
 * This is Singleton Class
 */
@SuppressLint("NewApi")
public class HBComponentManager {
	private static final String TAG = "11st-HBComponentManager";
	public static final int SDK_HONEYCOMB = 11;
	public static final int SDK_ICE_CREAM_SANDWICH = 14;
	private static HBComponentManager instance = null;
	public static final int MAX_SUB_BROWSER_COUNT = 7;
	public interface HBComponentManagerListener {
		void onClick(HBComponent hbC);
	}
	/**
	 * Both timeouts are 8 * 1000 = 8000 ms and are applied by downloadFile to connecting and to
	 * each read.
	 */
	protected final int TIMEOUT_CONNECT = 8 * 1000;
	protected final int TIMEOUT_READ = 8 * 1000;

	private int preloadPhoneResourceID = 0;
	private int preloadTabletResourceID = 0;

	/**
	 * Keys are image URLs; addHybridImageURL stores null values, so only the key set carries
	 * information.
	 */
	private Map<String, Object> mapImageUrl = new HashMap<String, Object>();
	/**
	 * Sub-browsers are stored under -1, -2, ... with no gaps, because getSubBroswerCount counts
	 * consecutive keys downward from -1 and the top of the stack is read as -getSubBroswerCount().
	 */
	private Map<Integer, HBBrowser> mapBrowser = new HashMap<Integer, HBBrowser>();

	private HBBrowser mCurrentBrowser = null;

	private HBComponent historyBackButton = null;
	private HBComponent historyForwardButton = null;

	private Activity activity = null;
	private boolean isBrowerPaused = false;
	private HBDefinition hbDefinition = null;
	private View mToggleMenuView = null;
	private HBComponentManagerListener mListener = null;

	/**
	 * Set when the instance is created and again by each goHome; goHomeWithOutReload compares
	 * against it.
	 */
	long lastReloadTime = System.currentTimeMillis();


	/**
	 * Created on the first call and then kept; releaseComponents empties its state but keeps the
	 * same instance.
	 */
	public static HBComponentManager getInstance() {
		if (instance == null) {
			Trace.e(TAG, "create instance !!!!!!!!!!!!!");
			instance = new HBComponentManager();
		}
		return instance;
	}

	/**
	 * Empties the browser map without calling destory on the browsers, which releaseBrowser does.
	 * It also drops the activity and the current browser, so view lookups have no activity until
	 * setActivity is called again.
	 */
	public void releaseComponents() {
		Trace.w(TAG, "releaseComponents");
		if (mapBrowser != null) {
			mapBrowser.clear();
		}
		if (mapImageUrl != null) {
			mapImageUrl.clear();
		}
		mapBrowser.clear();
		mapImageUrl = new HashMap<String, Object>();
		activity = null;
		mCurrentBrowser = null;
		historyBackButton = null;
		historyForwardButton = null;
		isBrowerPaused = false;
	}

	/**
	 * Iterates a snapshot of the keys and calls clear on each browser; the browsers stay in the
	 * map.
	 */
	public void clearBrowsers() {
		if (mapBrowser != null) {
			final Object[] keyset = mapBrowser.keySet().toArray();
			for(Object key : keyset) {
				final HBBrowser browser = mapBrowser.get(key);
				if (browser != null) {
					browser.clear();
				}
			}
		}
	}
	private HBComponentManager() {
	}
	public HBComponent getHistoryBackButton() {
		return historyBackButton;
	}
	public boolean isBrowerPaused() {
		return isBrowerPaused;
	}

	public HBComponent getHistoryForwardButton() {
		return historyForwardButton;
	}
	public int getPreloadPhoneResourceID() {
		return preloadPhoneResourceID;
	}
	public int getPreloadTabletResourceID() {
		return preloadTabletResourceID;
	}
	public void setToggleMenuView(View view) {
		mToggleMenuView = view;
	}
	public View getToggleMenuView() {
		return mToggleMenuView;
	}
	public Map<String, Object> getMapImageUrl() {
		return mapImageUrl;
	}
	/**
	 * Only the XLARGE size bucket counts as a tablet; a LARGE screen gives false.
	 */
	public static boolean isTablet(Context context) {
		Configuration config = context.getResources().getConfiguration();
		return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	/**
	 * The size check filters only numbers at or above the map size. For example, with keys -1 and
	 * -2, getBrowser(-2) returns the second sub-browser, while getBrowser(2) returns null.
	 */
	public HBBrowser getBrowser(int browserNo) {
		return (mapBrowser != null && mapBrowser.size() > browserNo) ? mapBrowser.get(browserNo) : null;
	}

	public HBBrowser getCurrentBrowser() {
		return mCurrentBrowser;
	}
	public WebView getCurrentWebView() {
		// Falls back to the WebView of the other manager class when no sub-browser is current.
		return mCurrentBrowser != null ? mCurrentBrowser.getWebView() : com.renvadex.manager.HbComponentManager.getInstance().getCurrentWebView();
	}
	public Activity getActivity() {
		return activity;
	}
	public void setBrowerPaused(final boolean isBrowerPaused) {
		this.isBrowerPaused  = isBrowerPaused;
	}
	public void setHistoryBackButton(final HBComponent historyBackButton) {
		this.historyBackButton = historyBackButton;
	}
	public void setHistoryForwardButton(final HBComponent historyForwardButton) {
		this.historyForwardButton = historyForwardButton;
	}
	public void setPreloadPhoneResourceID(int preloadPhoneResourceID) {
		this.preloadPhoneResourceID = preloadPhoneResourceID;
	}
	public void setPreloadTabletResourceID(int preloadTabletResourceID) {
		this.preloadTabletResourceID = preloadTabletResourceID;
	}
	public void setActivity(final Activity activity) {
		this.activity = activity;
	}
	public HBComponentManagerListener getHBComponentManagerListener() {
		return mListener;
	}
	public void setHBComponentManagerListener(HBComponentManagerListener listener) {
		mListener = listener;
	}
	/**
	 * The listener is told first, and the component's request then goes to the scheme manager
	 * whether or not a listener is set.
	 */
	public void handleOnClickEvent(final HBComponent hbC) {
		if (mListener != null) {
			mListener.onClick(hbC);
		}
		HBSchemeManager.getInstance().openHybridScheme(hbC.getView(), hbC.getRequest(), activity);
	}

	public HBDefinition getHbDefinition() {
		return hbDefinition;
	}
	public void setHbDefinition(HBDefinition hbDefinition) {
		this.hbDefinition = hbDefinition;
	}

	/**
	 * True when the URL begins with the definition's start URL or its home URL; a null URL or no
	 * loaded definition gives false.
	 */
	public boolean isHomeUrl(String curUrl) {
		boolean result = false;

		if (curUrl == null
				|| hbDefinition == null
				|| (!curUrl.startsWith(hbDefinition.getStartUrl())
				&& !curUrl.startsWith(hbDefinition.getHomeUrl()))) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}


	public static Date addDays(Date date, int days)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar rolls over month and year, so adding 1 to the last day of a month gives the
		// first day of the next one.
		cal.add(Calendar.DATE, days); //minus number would decrement the days
		return cal.getTime();
	}

	/**
	 * Replaces any earlier definition with one built from the preloaded JSON, and always reports
	 * true.
	 */
	public boolean loadLocalDefinition(final Activity activity) {
		JSONObject joPreload= PreloadData.getInstance().getPreloadJson();
		hbDefinition = new HBDefinition(activity, joPreload);
		return true;
	}

	/**
	 * Each line gets a '\n' appended, so the result ends with a newline even when the resource
	 * does not; an IOException while reading returns null.
	 */
	public static String readRawFile(Context ctx, int resId)
	{
		Trace.d("11st-HBComponentManager", "readRawFile resId:" + resId);
		InputStream inputStream = ctx.getResources().openRawResource(resId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		try {
			while (( line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		} catch (IOException e) {
			return null;
		}
		return text.toString();
	}
	/**
	 * Creates the parent directory, GETs the URL and writes the body to filePath. It returns true
	 * only after the whole stream was copied; an IOException is logged and gives false.
	 */
	protected boolean downloadFile(final String fileURL, final String filePath) {
		boolean isDownloaded = false;
		URL url;
		HttpURLConnection conn;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			createDirectories(filePath);

			url = new URL(fileURL);

			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_CONNECT);
			conn.setReadTimeout(TIMEOUT_READ);
			conn.setDoOutput(false);

			fos = new FileOutputStream(new File(filePath));
			is = conn.getInputStream();

			byte[] buffer = new byte[1024];
			int byteRead = -1;

			// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
			while ((byteRead = is.read(buffer)) != -1) {
				fos.write(buffer, 0, byteRead);
			}

			isDownloaded = true;
		} catch (IOException e) {
			Trace.e(TAG, "Fail to download file. url: " + fileURL, e);
		} finally {
			if (fos != null){
				try {
					fos.close();
				} catch (Exception e) {

				}
			}

			if (is != null){
				try {
					is.close();
				} catch (Exception e) {

				}
			}
		}
		return isDownloaded;
	}

	protected void createDirectories(String filePath){
		// The directory is everything before the last '/', e.g. "/data/app/img/a.png" gives
		// "/data/app/img". A path with no '/' makes substring throw
		// StringIndexOutOfBoundsException, which downloadFile does not catch.
		String dirPath = filePath.substring(0, filePath.lastIndexOf('/'));
		File dir = new File(dirPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
	}

	public void makeFrame(Activity activity, String filePath, ViewGroup rootLayout) {
		// Does nothing until a definition with properties is loaded; the frame itself is built by
		// HBProperties into rootLayout.
		if (hbDefinition == null)
			return;

		HBProperties hbProperties = hbDefinition.getProperties();

		if (hbProperties == null)
			return;
		hbProperties.makeFrame(activity, rootLayout);
	}

	public void addHybridImageURL(HBComponent hbComponent, String url) {
		mapImageUrl.put(url, null);
	}

	/**
	 * Closes and resets the lock screen, moves the pager to the first page, reloads both main
	 * fragments and restarts the 30-minute window used by goHomeWithOutReload.
	 */
	public void goHome() {
		Intro.instance.closeLockScreen();
		LockScreenInstance.getInstance().reset();
		goPage(0);
		MainWebViewFragment.reloadWebView();
		MainNativeFragment.reloadNativeView();
		lastReloadTime = System.currentTimeMillis();
	}

	public void goHomeWithOutReload() {
		// 60 * 30 * 1000 = 1,800,000 ms. If more than 30 minutes passed since the last goHome, a
		// full reload runs; otherwise only the lock screen closes and the pager moves to page 0.
		if (lastReloadTime + 60 * 30 * 1000 < System.currentTimeMillis()) {
			goHome();
		} else {
			Intro.instance.closeLockScreen();
			goPage(0);
		}
	}

	/**
	 * Moves to the first pager entry whose "key" equals key, then loads url in that page's
	 * fragment if url is non-empty; an unknown key changes nothing.
	 */
	public void goPage(String key, String url) {

		JSONArray arr = PreloadData.getInstance().getPager();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject jo = arr.optJSONObject(i);
			if(jo.optString("key").equals(key)) {
				int position = goPage(i);
				if (url != null && !url.equals("")) {
					PageFragment foff = PageFragment.getPage(position);
					foff.loadPage(url);
				}
				break;
			}
		}
	}
	/**
	 * Closes any sub-browser stack first. The pager repeats its entries, so the target is the
	 * start of the current cycle plus pageIndex: with 5 entries, item 12 and index 3 give 12 - 2 +
	 * 3 = 13. Scrolling is smooth only when the jump is under 3 items.
	 */
	public int goPage(int pageIndex) {
		toMain();
		ViewPager v = (ViewPager) activity.findViewById(R.id.viewPager);
		int position = v.getCurrentItem() - (v.getCurrentItem() % PreloadData.getInstance().getPager().length()) + pageIndex;
		boolean useSmoothScroll = Math.abs(position - v.getCurrentItem()) < 3;
		v.setCurrentItem(position, useSmoothScroll);
		return position;
	}

	public void toMain() {
		ViewGroup forBrowser = (ViewGroup) activity.findViewById(R.id.forBrowser);
		// Cancels a pending subBrowserRunnable, so a sub-browser posted by toSubBrowser is not
		// shown after the main view returns.
		forBrowser.removeCallbacks(subBrowserRunnable);
		// Only when a sub-browser (number -1 or below) is current are all browsers destroyed and
		// the native part shown again; otherwise the pager move happens with the current views
		// left as they are.
		if (mCurrentBrowser != null && mCurrentBrowser.getBrowserNo() <= -1 ) {
			Collection<HBBrowser> list = mapBrowser.values();
			for(Object b : list.toArray()) {
				((HBBrowser)b).destory();
			}
			mapBrowser.clear();
			forBrowser.removeAllViews();
			getGnbTop().setVisibility(View.VISIBLE);
			getGnbTop().setMode("1");
			SubToolBarManager.getInstance().hideSubToolBar(activity);
			OptionManager.getInstance().hideOption();
			activity.findViewById(R.id.nativePart).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.forBrowser).setVisibility(View.GONE);
			mCurrentBrowser = null;
			((Intro) activity).onTabSelectedRefresh(false);
			AdsSearchManager.getInstance().showPending(activity);
		}
	}

	/**
	 * Counts keys -1, -2, ... until one is missing. Keys -1, -2 and -3 end with count at -4 and
	 * return 3; an empty map returns 0.
	 */
	public int getSubBroswerCount() {
		int count = -1;
		while (mapBrowser.get(count) != null) {
			count--;
		}
		return (-count-1);
	}

	public void consumeBackPressed() {
		backOfBrowserStack();
	}

	/**
	 * A poped index is the history index at which this browser opened the next browser. With no
	 * record, or when the WebView sits at another index, forward depends only on the WebView
	 * having an entry after the current one. At that index itself, forward means reopening the
	 * deeper browser, which needs a saved history under browserNo - 1.
	 */
	public boolean canBrowserStackForward() {
		boolean result = true;

		if (mCurrentBrowser == null) {
			return false;
		}

		WebBackForwardList wbfl = mCurrentBrowser.getWebView().copyBackForwardList();
		Integer poped = popedIndexOfBrowser.get(mCurrentBrowser.getBrowserNo());

		if(poped == null) { //No Broswer Pop up case
			if (wbfl.getCurrentIndex() + 1 >= wbfl.getSize()) return false;

		} else if (wbfl.getCurrentIndex() > poped.intValue()) { //Same Broswer case
			if (wbfl.getCurrentIndex() + 1 >= wbfl.getSize()) return false;

		} else if (wbfl.getCurrentIndex() < poped.intValue()) { //Same Broswer case
			if (wbfl.getCurrentIndex() + 1 >= wbfl.getSize()) return false;

		} else { //New Broswer case
			WebBackForwardList newBroswerWbfl = browserWbfls.get(mCurrentBrowser.getBrowserNo()-1);
			if (newBroswerWbfl == null) return false;
		}
		return result;
	}

	/**
	 * Uses canBrowserStackForward as its gate, then takes the same branches.
	 */
	public void forwardOfBrowserStack() {

		if (mCurrentBrowser == null) {
			return;
		}

		if(canBrowserStackForward() == false) {
			return;
		}

		WebBackForwardList wbfl = mCurrentBrowser.getWebView().copyBackForwardList();
		Integer poped = popedIndexOfBrowser.get(mCurrentBrowser.getBrowserNo());

		if(poped == null) { //No Broswer Pop up case
			mCurrentBrowser.getWebView().goForward();
			SubToolBarManager.getInstance().updateButton(activity);
		} else if (wbfl.getCurrentIndex() == poped.intValue()) { //Broswer Pop up case
			// If previousPagesBroserNo equals this browser's number, the WebView's own forward
			// entry is used. Otherwise the browser that was popped is rebuilt: for current -1 with
			// a saved history for -2, the first URL of that history is loaded into a new -2.
			// onClearForward is false, so the saved histories survive.
			if (previousPagesBroserNo == mCurrentBrowser.getBrowserNo()) {
				mCurrentBrowser.getWebView().goForward();
				SubToolBarManager.getInstance().updateButton(activity);
			} else {
				WebBackForwardList newBroswerWbfl = browserWbfls.get(mCurrentBrowser.getBrowserNo()-1);
				String url = newBroswerWbfl.getItemAtIndex(0).getUrl();
				toSubBrowserMore(url, false);
				SubToolBarManager.getInstance().updateButton(activity);
			}
		} else { //Same Broswer case
			// process Same Broswer's stack
			mCurrentBrowser.getWebView().goForward();
			SubToolBarManager.getInstance().updateButton(activity);
		}
	}


	/**
	 * With one sub-browser at its first history entry, back returns to the native main view. With
	 * more than one, the top browser is popped; otherwise the WebView goes back. The number of the
	 * browser being left is recorded first, for forwardOfBrowserStack. With no sub-browsers only
	 * the toolbar is updated.
	 */
	public void backOfBrowserStack() {

		int broserCount = getSubBroswerCount();

		if(broserCount == 1) { // Main Broswer Case
			WebBackForwardList wbfl = mCurrentBrowser.getWebView().copyBackForwardList();
			if(wbfl.getCurrentIndex() == 0 ) {
				previousPagesBroserNo = mCurrentBrowser.getBrowserNo();
				toMain();
			} else {
				mCurrentBrowser.getWebView().goBack();
			}
		} else if(broserCount > 1) { // Concurrent Broswer case
			WebBackForwardList wbfl = mCurrentBrowser.getWebView().copyBackForwardList();
			if(wbfl.getCurrentIndex() == 0 ) {
				previousPagesBroserNo = mCurrentBrowser.getBrowserNo();
				popSubBrowser();
			} else {
				mCurrentBrowser.getWebView().goBack();
			}
		}
		SubToolBarManager.getInstance().updateButton(activity);
	}


	public boolean canBrowserStackBack() {
		return true;
	}
	/**
	 * Cancels a pending stack swap, then saves the current history under the browser's number so
	 * forward can rebuild it. This saving also happens for -1.
	 */
	public void popSubBrowser() {

		ViewGroup forBrowser = (ViewGroup) activity.findViewById(R.id.forBrowser);
		forBrowser.removeCallbacks(subBrowserRunnableMore);

		WebBackForwardList wbfl = mCurrentBrowser.getWebView().copyBackForwardList();
		browserWbfls.put(mCurrentBrowser.getBrowserNo(), wbfl);

		// Only numbers below -1 are removed here; the -1 browser is left to toMain. After removing
		// the top browser, the new top is -count: popping -3 from -1..-3 leaves a count of 2, so
		// -2 becomes current.
		if (mCurrentBrowser != null && mCurrentBrowser.getBrowserNo() < -1 ) {
			mapBrowser.remove(mCurrentBrowser.getBrowserNo());
			forBrowser.removeView(mCurrentBrowser.getView());
			getGnbTop().setVisibility(View.VISIBLE);
			OptionManager.getInstance().hideOption();
			mCurrentBrowser.destory();

			mCurrentBrowser = mapBrowser.get(-getSubBroswerCount());

			WebBackForwardList wbfl_now = mCurrentBrowser.getWebView().copyBackForwardList();
			// The top bar mode is taken from the "mallType" parameter of the page now showing.
			getInstance().getGnbTop().setMode(HBBrowser.getParam(wbfl_now.getCurrentItem().getUrl(), "mallType"));
			forBrowser.addView(mCurrentBrowser.getView());

			// The option panel stays hidden unless the page now showing is a product URL.
			if (mCurrentBrowser == null || !Defines.isProductUrl(mCurrentBrowser.getWebView().getUrl())) {
				OptionManager.getInstance().hideOptionAsync();
			}

		}
	}
	/**
	 * Reads oldBrowser and newBrowser when it runs, not when it was posted. toSubBrowserMore
	 * cancels any earlier post first, so only the latest pair is swapped. A failure is logged, not
	 * thrown.
	 */
	Runnable subBrowserRunnableMore = new Runnable() {
		@Override
		public void run() {
			try {
				ViewGroup forBrowser = (ViewGroup) activity.findViewById(R.id.forBrowser);
				forBrowser.removeView(oldBrowser.getView());
				forBrowser.addView(newBrowser.getView());
			} catch (Exception e) {
				Trace.e(TAG, e);
			}
		}
	};

	public void toSubBrowserMore(String url) {
		toSubBrowserMore(url, true);
	}

	/**
	 * Set by toSubBrowserMore just before it posts subBrowserRunnableMore, and read by it.
	 */
	HBBrowser oldBrowser;
	HBBrowser newBrowser;
	/**
	 * The new number is one below the deepest: with 2 sub-browsers, -1 + (-2) = -3. The current
	 * browser's history index is stored as its pop point, and the view swap runs 250 ms later.
	 */
	public void toSubBrowserMore(String url, boolean onClearForward) {
		ViewGroup forBrowser = (ViewGroup) activity.findViewById(R.id.forBrowser);

		int newBroswerNo = -1;
		newBroswerNo += getSubBroswerCount()*-1;

		// 서브 브라우저 생성하며 Products 로딩할때 forward가 필요한 경우,
		// 먼져 생성된 서브 브라우저의 Poped 정보가 forward 히스토리를 넘겨 줘야 하기 때문에
		// 새로생기는 Browser의 WebCacheBackForwardList가 별도로 저장해두어야 한다.
		if( onClearForward ) {
			// A new navigation discards the forward data: saved histories and pop points from the
			// new number down to -9 are removed (the loop stops before -10), e.g. -3 through -9.
			previousPagesBroserNo = mCurrentBrowser.getBrowserNo();
			for(int i = newBroswerNo; i> -10; i--) {
				browserWbfls.remove(i); //히스토리를 버림없애준다.
				popedIndexOfBrowser.remove(i); //히스토리를 버림없애준다.
			}
		}

		HBBrowser subBrowser;
		// A browser already stored under the new number is reused rather than created again.
		subBrowser = mapBrowser.get(newBroswerNo);
		if (subBrowser == null) {
			subBrowser = new HBBrowser(activity);
			subBrowser.setBrowserNo(newBroswerNo);
			subBrowser.createView(activity);
			subBrowser.setZoomControls(true);
			subBrowser.addTopButton();
			subBrowser.addOfferingMapButton();
			subBrowser.addZoomButton();
			// Enables WebView debugging for the whole process on API 19 and above, and only when
			// the test flag is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && TestActivity.Companion.getWebContentsDebug()) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			mapBrowser.put(newBroswerNo, subBrowser);
		}

		subBrowser.loadUrl(url);

		if( mCurrentBrowser != null) {
			WebBackForwardList wbfl = mCurrentBrowser.getWebView().copyBackForwardList();
			popedIndexOfBrowser.put(mCurrentBrowser.getBrowserNo(), wbfl.getCurrentIndex());
		}

		oldBrowser = mCurrentBrowser;
		newBrowser = subBrowser;

		mCurrentBrowser = subBrowser;

		forBrowser.removeCallbacks(subBrowserRunnableMore);
		forBrowser.postDelayed(subBrowserRunnableMore, 250);
	}

	/**
	 * Shows the sub-toolbar, hides the native part and adds the view of whatever mCurrentBrowser
	 * is when it runs, 250 ms after toSubBrowser posts it.
	 */
	Runnable subBrowserRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				ViewGroup forBrowser = (ViewGroup) activity.findViewById(R.id.forBrowser);
				SubToolBarManager.getInstance().showSubToolBar(activity);
				activity.findViewById(R.id.nativePart).setVisibility(View.GONE);
				activity.findViewById(R.id.forBrowser).setVisibility(View.VISIBLE);
				forBrowser.addView(mCurrentBrowser.getView());
				((Intro) activity).hideMainBrowserButtons();
			} catch (Exception e) {
				Trace.e(TAG, e);
			}
		}
	};

	/**
	 * Saved history of each popped browser, keyed by browser number; forwardOfBrowserStack reads
	 * it to rebuild a browser.
	 */
	public Map<Integer, WebBackForwardList> browserWbfls = new HashMap<Integer, WebBackForwardList>();
	/**
	 * For each browser number, the history index at which that browser opened a deeper browser.
	 */
	public Map<Integer, Integer> popedIndexOfBrowser = new HashMap<Integer, Integer>();
	/**
	 * Number of the browser most recently left by back, or most recently used to open a new
	 * browser with forward data cleared.
	 */
	public int previousPagesBroserNo = 0;
	/**
	 * Always uses number -1 and clears both history maps, so a new stack starts with no forward
	 * data. An existing -1 browser is reused.
	 */
	public void toSubBrowser(String url) {
		ViewGroup forBrowser = (ViewGroup) activity.findViewById(R.id.forBrowser);
		int newBroswerNo = -1;
		HBBrowser subBrowser;
		browserWbfls.clear();
		popedIndexOfBrowser.clear();
		subBrowser = mapBrowser.get(newBroswerNo);
		if (subBrowser == null) {
			subBrowser = new HBBrowser(activity);
			subBrowser.setBrowserNo(newBroswerNo);
			subBrowser.createView(activity);
			subBrowser.setZoomControls(true);
			subBrowser.addTopButton();
			subBrowser.addOfferingMapButton();
			subBrowser.addZoomButton();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && TestActivity.Companion.getWebContentsDebug()) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			mapBrowser.put(newBroswerNo, subBrowser);
		}
		mCurrentBrowser = subBrowser;
		subBrowser.loadUrl(url);
		forBrowser.postDelayed(subBrowserRunnable, 250);

		AdsSearchManager.getInstance().restoreLast();
	}

	/**
	 * Arrays.asList gives a fixed-size list; add or remove on it throws
	 * UnsupportedOperationException.
	 */
	List<String> mRefreshUrls = Arrays.asList(	"MW/Favorite/insertFavorite.tmall");

	public List<String> getRefreshUrls() {
		return mRefreshUrls;
	}

	/**
	 * The first matching policy wins. No definition or no match gives -1, which loadUrl treats as
	 * a sub-browser URL; 0 means the main view.
	 */
	public int getBrowserNo(final String url) {
		int browserNo = -1;
		if (hbDefinition != null) {
			List<SBrowserUrlPolicy> urls = hbDefinition.getUrls();
			SBrowserUrlPolicy sBrowserUrlPolicy = null;
			int len = urls.size();
			for (int i = 0; i < len; i++) {
				sBrowserUrlPolicy = urls.get(i);
				if (sBrowserUrlPolicy != null && sBrowserUrlPolicy.isMatched(url)) {
					browserNo = sBrowserUrlPolicy.getBrowserNo();
					break;
				}
			}
		}
		return browserNo;
	}
	public synchronized void loadUrl(String urlString) {
		if (Intro.instance.isLockScreenViewOpened()) {
			Intro.instance.closeLockScreen();
		}
		if(urlString.startsWith("app://")) {
			HBSchemeManager.getInstance().openHybridScheme(null, urlString , activity);
		} else if (activity == null) { // no frame of this manager: the running app's browsers
			com.renvadex.manager.HbComponentManager.getInstance().loadUrl(urlString);
		}else {
			loadUrl(activity, urlString);
		}
	}
	/**
	 * Stops motion sensing, then picks from the policy number and the top sub-browser. With no
	 * sub-browser and -1 it calls toSubBrowser. With a sub-browser and -1, a product URL opens a
	 * deeper browser while fewer than 7 exist, and any other URL loads into the top browser. With
	 * 0 it returns to main. Any other combination does nothing. Exceptions are logged and not
	 * rethrown.
	 */
	private synchronized void loadUrl(Activity activity, String url) {

		MotionManagerV2.getInstance(activity).stop();

		Trace.d(TAG, "loadUrl: " + url + " activity: " + activity);

		try {
			String targetURL = url;
			final int newBroswerNo = getBrowserNo(targetURL);
			HBBrowser subBroswer = mapBrowser.get(-getSubBroswerCount());

			if(subBroswer == null && newBroswerNo == -1) {
				toSubBrowser(targetURL);
			} else if (subBroswer != null && newBroswerNo == -1) {
				if(Defines.isProductUrl(url) && getSubBroswerCount() < 7) {
					toSubBrowserMore(targetURL);
				} else {
					subBroswer.loadUrl(targetURL);
				}
			} else if(subBroswer != null && newBroswerNo == 0){
				toMain();
			}
		} catch (Exception e) {
			Trace.e(TAG, "Fail to loadUrl: " + url + " activity: " + activity + e.getMessage(), e);
		}
	}

	@TargetApi(SDK_HONEYCOMB)
	public void setNextWebViewFocus(Activity activity) {
		if (Build.VERSION.SDK_INT >= SDK_HONEYCOMB) {
			int componentType = 0;
			View nextFocuseView = null;
			WebView webView = null;

			HBBrowser hbBrowser = mCurrentBrowser;
			if (hbBrowser != null) {
				webView = hbBrowser.getWebView();
			}

			if (componentType != 0 && webView != null) {
				webView.setNextFocusDownId(nextFocuseView.getId());
				webView.setNextFocusForwardId(nextFocuseView.getId());
			}
		}
	}
	/**
	 * Removes every "javascript:" and wraps the rest in try/catch so page errors are swallowed:
	 * "javascript:foo()" becomes "javascript:try{foo()}catch(e){};". A null script is logged and
	 * ignored. With no current browser, the raw script goes to the other manager class.
	 */
	public void loadScript(final String script) {
		Trace.d(TAG, "loadScript: " + script);

		if (script == null) {

			Trace.e(TAG, "Fail to load script because of script is null.");
			return;
		}
		HBBrowser browser = mCurrentBrowser;
		if (browser == null) {
			com.renvadex.manager.HbComponentManager.getInstance().evaluateScript(script);
			return;
		}

		String targetScript = script.replaceAll("javascript:", "");

		browser.loadScript("javascript:" + "try{" + targetScript + "}catch(e){};");
	}
	/**
	 * Does nothing when the activity has no R.id.contents view or the definition has no
	 * properties.
	 */
	public void resizeComponents(Activity activity) {
		Trace.d(TAG, "resizeComponents " + activity);

		ViewGroup rootLayoutView = (ViewGroup) activity.findViewById(R.id.contents);

		if (rootLayoutView != null && rootLayoutView instanceof ViewGroup) {
			ViewGroup rootLayout = rootLayoutView;

			if (hbDefinition != null && hbDefinition.getProperties() != null) {
				hbDefinition.getProperties().resizeComponents(activity, rootLayout);
			}
		}
	}

	/**
	 * left is the pattern and right is the tested string: ("end", ".png", "a.png") gives true. An
	 * unknown rule gives false.
	 */
	public boolean isMatched(final String rule, final String left, final String right) {
		boolean matched = false;

		if("start".equals(rule)) {
			matched = right.startsWith(left);
		} else if("contains".equals(rule)) {
			matched = right.contains(left);
		} else if("end".equals(rule)) {
			matched = right.endsWith(left);
		}
		return matched;
	}

	/**
	 * Only the "shake" motion property is checked, and it must be present and enabled.
	 */
	public boolean isMotionEnabled() {
		boolean isEnabled = false;
		if (hbDefinition != null) {
			HBMotion hbMotionShake = hbDefinition.getMotionProperty("shake");
			if (hbMotionShake != null && hbMotionShake.isEnabled() == true) {
				isEnabled = true;
			}
		}
		return isEnabled;
	}

	/**
	 * Unlike clearBrowsers, this destroys each browser and then empties the map.
	 */
	public void releaseBrowser() {
		if (mapBrowser != null) {
			Object[] keyset = mapBrowser.keySet().toArray();
			for(Object key : keyset) {
				HBBrowser browser = mapBrowser.get(key);
				if (browser != null) {
					browser.destory();
				}
			}
			mapBrowser.clear();
		}
	}
	public void freeMemory() {
		if (mapBrowser != null) {
			Object[] keyset = mapBrowser.keySet().toArray();
			for(Object key : keyset) {
				HBBrowser hbBrowser = mapBrowser.get(key);
				if (hbBrowser != null) {
					WebView browser = hbBrowser.getWebView();
					if (browser != null) {
						browser.freeMemory();
					}
				}
			}
		}
	}

	/**
	 * Top bar whose visibility and mode toMain and popSubBrowser change; it must be set before
	 * they run.
	 */
	GnbMainBottom gnbTop;

	public GnbMainBottom getGnbTop() {
		return gnbTop;
	}

	public void setGnbTop(GnbMainBottom gnbTop) {
		this.gnbTop = gnbTop;
	}

	/**
	 * Parses the URI as an intent, adds the BROWSABLE category and removes any explicit component
	 * and selector, so resolution goes by action and data. If any activity matches, it starts.
	 * Otherwise, for an "intent:" URI that names a package, the store page for that package opens.
	 * Only a parse failure or ActivityNotFoundException returns false; true is returned even when
	 * nothing was launched.
	 */
	public boolean startAppIntent(Activity activity, String intentUri) {
		boolean rVal = true;
		try {
			Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				intent.setSelector(null);
			}
			List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			boolean isIntentSafe = list == null ? false : (list.size() > 0 ? true : false);

			if (isIntentSafe == true) {
				activity.startActivity(intent);
			} else {
				if (intent != null && intentUri.startsWith("intent:") && intent.getPackage() != null) {
					final String appPackageName = intent.getPackage();
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					rVal = true;
				}
			}
		} catch (URISyntaxException e) {
			Trace.e(TAG, "Fail to load uri: " + intentUri + " " + e.toString());
			rVal = false;
		} catch (ActivityNotFoundException e) {
			Trace.e(TAG, "Fail to start activity: " + intentUri + " " + e.toString());
			rVal = false;
		}
		return rVal;
	}
	/**
	 * Dispatches by suffix before prefix, so an http URL ending in ".mp4" goes to a video player
	 * rather than a browser. ".apk" opens a view intent, and one fixed host prefix opens
	 * externally on API 19 and above. Other http URLs go through loadUrl, and "tel:" calls unless
	 * the device has no phone radio. Anything else tries the hybrid scheme manager, then an app
	 * intent.
	 */
	public void loadUri(String url) {

		Activity mActivity = activity;

		if (url.endsWith(".apk")) {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (url.endsWith(".mp4") || url.endsWith(".m3u8") || url.endsWith(".3gp") || url.endsWith(".ts") || url.endsWith(".webm") || url.endsWith(".mkv")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				mActivity.startActivity(intent);
			} catch(Exception ex) {
				Trace.e(TAG, "Fail to play video." + ex.toString(), ex);
			}
		} else {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && url.startsWith("http://tsto.re")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mActivity.startActivity(intent);
			} else if (url.startsWith("http")) {
				getInstance().loadUrl(url);
			} else if (url.startsWith("tel:")) {
				final TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
					Toast.makeText(mActivity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
				} else {
					try {
						Intent intnetCall = new Intent(Intent.ACTION_CALL);
						intnetCall.setData(Uri.parse(url));
						mActivity.startActivity(intnetCall);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mActivity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				boolean openResult = HBSchemeManager.getInstance().openHybridScheme(null, url, mActivity);
				if (!openResult) {
					getInstance().startAppIntent(getActivity(), url);
				}
			}
		}

	}

}
