package skt.tmall.mobile.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.ads.AdsManager;
import com.renvadex.ads.AdsSearchManager;
import com.renvadex.capture.CaptureActivity;
import com.renvadex.capture.CaptureListActivity;
import com.renvadex.code.CameraPreviewActivity;
import com.renvadex.data.PreloadData;
import com.renvadex.deals.moviepopup.MoviePopup;
import com.renvadex.fragment.MainWebViewFragment;
import com.renvadex.contact.ContactDialogs;
import com.renvadex.intro.Intro;
import com.renvadex.localalarm.LocalAlarmManager;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.otp.OTPAuthActivity;
import com.renvadex.otp.OTPURLDefines;
import com.renvadex.preferences.Defines;
import com.renvadex.product.OptionManager;
import com.renvadex.review.PhotoMovieReviewActivity;
import com.renvadex.review.photo.PhotoMovieReviewActivityCallback;
import com.renvadex.search.recentkeyword.RecentSearchVO;
import com.renvadex.search.SearchManager;
import com.renvadex.search.SearchType;
import com.renvadex.setting.SettingActivity;
import com.renvadex.share.ShareDialog;
import com.renvadex.view.CoreWebView;
import com.renvadex.volley.VolleyInstance;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.hardware.MotionManager;
import skt.tmall.mobile.hardware.MotionManagerV2;
import skt.tmall.mobile.hardware.SoundManager;
import skt.tmall.mobile.hardware.VibrationManager;
import skt.tmall.mobile.hybrid.components.impl.HBBrowser;
import skt.tmall.mobile.hybrid.components.impl.HBPopover;
import skt.tmall.mobile.hybrid.util.HBProcessUtil;
import skt.tmall.mobile.network.RequestUtil;
import skt.tmall.mobile.photo.ImageSelectActivity;
import com.renvadex.popupbrowser.SPopupBrowser;
import skt.tmall.mobile.popupbrowser.SPopupBrowserManager;
import skt.tmall.mobile.util.AlertUtil;
import skt.tmall.mobile.util.Trace;
import skt.tmall.mobile.util.URLUtil;

/**
 * One instance is shared through getInstance. Each handler method takes only the action segment
 * that openHybridScheme has already split off, so a caller using a handler directly passes just
 * the part after the command.
 */
public class HBSchemeManager {

	private static final String TAG = "HBSchemeManager";
	public static final String protocol_http = "http";
	/**
	 * Only URLs whose first pattern group equals this value are dispatched; any other protocol
	 * makes openHybridScheme return false.
	 */
	public static final String protocol_app = "app";
	
	/**
	 * Command names are compared with the second pattern group, the part between :// and the next
	 * slash. Most comparisons use startsWith, so a longer command that shares a prefix with one
	 * checked earlier would be caught by that earlier branch.
	 */
	public static final String command_history = "history";
	public static final String command_browser = "browser";
	public static final String command_lastProduct = "lastProduct";
	public static final String command_product = "product";
	public static final String command_popover = "popover";
	public static final String command_redirect = "redirect";
	public static final String command_share = "share";
	public static final String command_favorite = "favorite";
	public static final String command_capture = "capture";
	public static final String command_move = "move";
	public static final String command_contact = "contact";
	public static final String command_recent = "recent";
	public static final String command_code = "code";
	
	public static final String command_gesture = "gesture";
	public static final String command_motion = "motion";
	public static final String command_effect = "effect";
	public static final String command_popupbrowser = "popupBrowser";
	public static final String command_changebrowser = "changeBrowser";
	public static final String command_openbrowser = "openBrowser";
	public static final String command_callapp = "callapp";
	public static final String command_shortcut = "shortcut";
	public static final String command_photo = "photo";

	public static final String command_ads = "ads";
	public static final String command_photoreview = "photoReview";
	public static final String command_user = "user";
	public static final String command_canOpenApp = "canOpenApp";
	public static final String command_gopage = "gopage";
	
	public static final String command_offering = "offering";
	
	public static final String command_zoomviewer = "zoomViewer";
	public static final String command_otp = "otp";
	
	public static final String command_localalarm = "localalarm";
	public static final String command_pointplus = "pointplus";
	public static final String command_viewPager = "viewPager";
	
	public static final String command_homepopup = "homepopup";
	
	public static final String command_moviepopup = "moviepopup";
	
	/**
	 * Action names are compared with the start of the third group. Several share the value show or
	 * open, which works because each one is only tested inside its own command's branch.
	 */
	public static final String action_moviepopup_show 	= "show";
	
	public static final String action_show 				= "show";
	public static final String action_motion_shake 		= "shake";
	
	public static final String action_history_snapshot 	= "snapshot";
	public static final String action_ads_popup 		= "popup";
	public static final String action_ads_searchkeywords = "searchKeywords";
	public static final String action_ads_searchtext = "searchText";
	
	public static final String action_otp_gen 	  		= "generator";
	
	public static final String action_recent_add          = "add";
	
	public static final String action_home 					= "home";
	public static final String action_home_without_reload 	= "homeOnly";
	
	public static final String action_user_app_login 	= "appLogin";
	public static final String action_user_app_logout 	= "appLogout";
	public static final String action_user_preference 	= "preference";
	public static final String action_user_setup 		= "setup";
	public static final String action_user_notification 	= "notification";
	
	
	public static final String action_pointplus_onandcallback 	= "onandcallback";
	public static final String action_pointplus_list 			= "list";
	public static final String action_pointplus_main 			= "main";
	public static final String action_pointplus_friend 			= "friend";
	public static final String action_pointplus_receivefriend 	= "receivefriend";
	public static final String action_localalarm_add = "add";
	public static final String action_localalarm_remove = "remove";
	/**
	 * The page learns the outcome of a local alarm request by having one of these four calls run
	 * in it through loadScript.
	 */
	public static final String script_localalarm_add_success = "finishedAddLocalAlarm()";
	public static final String script_localalarm_add_fail = "failedAddLocalAlarm();";
	public static final String script_localalarm_remove_success = "finishedRemoveLocalAlarm();";
	public static final String script_localalarm_remove_fail = "failedRemoveLocalAlarm();";
	
	public static final String action_capture_list 		= "list";
	public static final String action_capture_edit 		= "edit";
	public static final String action_code_qrcode 		= "qrcode";
	public static final String action_code_qrbarcode 	= "qrbarcode";
	public static final String action_code_barcode 		= "barcode";
	public static final String action_code_bar 			= "bar";
	public static final String action_code_reader 		= "reader";
	public static final String action_code_voice 		= "voice";
	public static final String action_effect_vibration  = "vibration";
	public static final String action_effect_sound  	= "sound";
	
	public static final String action_zoom_show 		= "show";
	public static final String action_zoom_hide 		= "hide";
	
	public static final String action_homepopup_opened 		= "opened";
	public static final String action_homepopup_closed 		= "closed";
	
	public static final String action_dontIntercept 		= "dontIntercept";
	
	public static final String action_offering_input_basket = "inputbasket";
	public static final String action_offering_init			= "initData";
	public static final String action_offering_map			= "mapData";
	public static final String action_offering_map_btn_enable	= "enableMapButton";
	public static final String action_offering_map_btn_disable	= "disableMapButton";
	public static final String action_offering_close		= "closeMap";
	
	
	public static final String action_browser_back = "back";
	public static final String action_browser_forward = "forward";
	public static final String action_browser_top = "top";
	public static final String action_browser_reload = "reload";
	public static final String action_browser_repair = "repair";
	
	public static final String action_browser_refresh = "refresh";
	public static final String action_browser_external = "external";
	public static final String action_browser_open = "open";
	
	public static final String action_contact_open = "open";
	public static final String action_contact_close = "close";
	
	public static final String action_product_option = "option";
	
	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static HBSchemeManager instance = null;
	
	private static final String regularExpression = "([a-zA-Z]+)://([^/]+)/(.+)$";

	/**
	 * Compiled once in the constructor and reused; only the Matcher is created per call.
	 */
	Pattern pattern = null;
	HBPopover popover = null;
	
	private static final String CHAR_ENCODING = "UTF-8";
	
	/**
	 * Returns the shared instance, building it on first use.
	 */
	public static HBSchemeManager getInstance() {
		if (instance == null) {
			instance = new HBSchemeManager();
		}
		return instance;
	}

	private HBSchemeManager() {
		pattern = Pattern.compile(regularExpression);
	}

	public boolean isHistoryBack(String scheme) {
		boolean isMatching = false;

		Matcher matcher = pattern.matcher(scheme);
		if (matcher.find()) {
			String protocol = matcher.group(1);
			String command = matcher.group(2);
			String action = matcher.group(3);

			if (HBSchemeManager.protocol_app.equals(protocol) &&
					(HBSchemeManager.command_history.equals(command) || HBSchemeManager.command_browser.equals(command)) && 
					HBSchemeManager.action_browser_back.equals(action)) {
				isMatching = true;
			}
		}
		return isMatching;
	}

	/**
	 * Same exact-match rule as isHistoryBack, applied to the forward action.
	 */
	public boolean isHistoryForward(String scheme) {
		boolean isMatching = false;

		Matcher matcher = pattern.matcher(scheme);
		if (matcher.find()) {
			String protocol = matcher.group(1);
			String command = matcher.group(2);
			String action = matcher.group(3);

			if (HBSchemeManager.protocol_app.equals(protocol) &&
					(HBSchemeManager.command_history.equals(command) || HBSchemeManager.command_browser.equals(command)) && 
					HBSchemeManager.action_browser_forward.equals(action)) {
				isMatching = true;
			}
		}
		return isMatching;
	}

	public String parseProtocol(String scheme) {
		String protocol = "";

		Matcher matcher = pattern.matcher(scheme);
		if (matcher.find()) {
			protocol = matcher.group(1);
		}

		return protocol;
	}

	/**
	 * Returns true when the URL uses the app protocol and its command is recognised, even if the
	 * handler then throws, because isParsed is set before dispatch and exceptions are only logged.
	 * Returns false for a null or empty URL, a null activity, a non-matching URL, another
	 * protocol, or an unknown command.
	 */
	public boolean openHybridScheme(View sender, String scheme, Activity activity) {
		Trace.d(TAG, "openHybridScheme: " + scheme + " activity: " + activity);

		boolean isParsed = false;

		try {
			if (scheme == null || scheme.length() == 0) {
				Trace.e(TAG, "Invalid scheme: " + scheme);
				return false;
			}

			if (activity == null) {
				Trace.e(TAG, "Invalid activity: " + activity);
				return false;
			}
	
			// find() looks for the first match anywhere in the string, so the URL does not have to
			// start exactly at the protocol.
			Matcher matcher = pattern.matcher(scheme);
			if (matcher.find()) {
				String protocol = matcher.group(1);
				String command = matcher.group(2);
				String action = matcher.group(3);
	
				if (!protocol_app.equals(protocol) || command == null) {
					return false;
				}

				// Set before dispatch so that an exception caught below still reports the URL as
				// handled.
				isParsed = true;
				// The whole action is decoded, then everything up to and including the first slash
				// is dropped: add/%7B%7D becomes add/{} and then {}. With no slash, indexOf gives
				// -1, the start becomes 0 and the whole text is kept. Add and remove each report
				// to the page through the matching success or failure script.
				if(command.startsWith(command_localalarm)){
					String json = URLDecoder.decode(action, "utf-8");
					json = json.substring(json.indexOf("/")+1, json.length());
					if(action.startsWith(action_localalarm_add)){
						try{
							LocalAlarmManager.getInstance().addAlarm(activity,json);
							HBComponentManager.getInstance().loadScript( script_localalarm_add_success );
						}catch(Exception e){
							HBComponentManager.getInstance().loadScript( script_localalarm_add_fail );
						}
					} else if(action.startsWith(action_localalarm_remove)){
						try{
							LocalAlarmManager.getInstance().removeAlarm(activity, json);
							HBComponentManager.getInstance().loadScript( script_localalarm_remove_success );
						}catch(Exception e){
							HBComponentManager.getInstance().loadScript( script_localalarm_remove_fail );
						}
					}
				}else if(command.startsWith(command_contact)){
					// Every occurrence of open/ in the decoded text is removed, not only the
					// leading one, and the rest is handed to the contact view.
					if(action.startsWith(action_contact_open)){
						action = URLDecoder.decode(action, "utf-8");
						ContactDialogs.showContactView(action.replaceAll(action_contact_open + "/", ""));
					}else if(action.startsWith(action_contact_close)){
						ContactDialogs.removeContactView(false);
					}
					
				}else if(command.startsWith(command_homepopup)){
					// Two independent checks rather than else-if; opened and closed share no
					// prefix, so at most one of them runs.
					if(action.startsWith(action_homepopup_opened)){
						Intro.instance.getCurrentFragment().onPageShown();
					}
					if(action.startsWith(action_homepopup_closed)){
						Intro.instance.getCurrentFragment().onPageLoaded();
					}
				}else if(command.startsWith(command_recent)){
					// The decoded text after add/ becomes a TEXT keyword stamped with the current
					// time and is added to the recent-search list through the application context.
					if(action.startsWith(action_recent_add)){
						action = URLDecoder.decode(action, "utf-8");
						action = action.replaceAll(action_recent_add + "/", ""); 
						RecentSearchVO recentSearchVO = new RecentSearchVO();
						
						recentSearchVO.setSearchType(SearchType.TEXT);
						recentSearchVO.setSearchDate(new Date());
						recentSearchVO.setKeyword(action);
						SearchManager.getInstance().addRecentSearch(activity.getApplicationContext(), recentSearchVO);
					}
				}else if(command.startsWith(command_moviepopup)){
					// The decoded text after show/ must be a JSON object; it is shown first, and
					// the play-count update that follows reads movie.movieNo from the same object.
					if(action.startsWith(action_moviepopup_show)){
						action = URLDecoder.decode(action, "utf-8");
						action = action.replaceAll(action_moviepopup_show + "/", ""); 
						
						JSONObject json = new JSONObject(action);
						MoviePopup.show(activity,  json, true);
						
						// The preloaded URL template has its {{movieNo}} placeholder replaced,
						// then a request is queued with an empty success listener and a null error
						// listener, so its outcome is not looked at.
						String url = PreloadData.getInstance().getUrl("updateMoviePlayCntPrefix");
						url = url.replaceAll("\\{\\{movieNo\\}\\}", json.optJSONObject("movie").optString("movieNo"));
						
						StringRequest updatePlayCntRequest  = new StringRequest( url,
								new Response.Listener<String>(){
							@Override
							public void onResponse(String response) {}
						},null);
						VolleyInstance.getInstance().getRequestQueue().add(updatePlayCntRequest);
						
						
					}
				}else if(command.startsWith(command_gopage)){

					String[] actions = action.split("/", 2);
					String key = actions[0];
					String url = null;
					
					if(actions.length > 1){
						url = URLDecoder.decode(actions[1], "utf-8");
					}
					com.renvadex.manager.HbComponentManager.getInstance().selectCategoryByKey(key, url);
					
				}else if(command.startsWith(command_move)){

					// Exact matches: home calls goMain, homeOnly calls refreshMain, and anything
					// else does nothing.
					if(action.equals(action_home)){
						com.renvadex.manager.HbComponentManager.getInstance().goMain();
					} else if(action.equals(action_home_without_reload)) {
						com.renvadex.manager.HbComponentManager.getInstance().refreshMain();
					}
					
				}else if(command.startsWith(command_viewPager)){
					if(action.startsWith(action_dontIntercept)){
						Intro.instance.getViewPager().restartInterceptTimer();
					}
				}else if(command.startsWith(command_popover)){
					// 중복으로 팝오버를 처리할경우
					if(SPopoverManager.getInstance().isOpen()) {
						// The popover command toggles: when one is already open the request only
						// closes it and is otherwise dropped; when none is open the action is
						// passed to popover().
						SPopoverManager.getInstance().clearPopover();
					}
					else {
						popover(sender, action, activity);
					}
				}else if(command.startsWith(command_lastProduct)){
					if(HBSchemeManager.action_show.equals(action)){	
						OpenMenuManager.getInstance().openRightMenu(activity);
					}
				}else{
					// Every remaining command closes any open popover first, even one that turns
					// out to be unknown.
					SPopoverManager.getInstance().clearPopover();
					if (command.startsWith(command_redirect)) {
						redirect(action, activity);
					} else if (command.startsWith(command_history)) {
						history(sender, action, activity);
					} else if (command.startsWith(command_browser)) {
						browser(sender, action, activity);
					} else if (command.startsWith(command_code)) {
						code(action, activity);
					} else if (command.startsWith(command_user)) {
						user(action,activity);
					} else if (command.startsWith(command_pointplus)) {
						pointplus(scheme, action, activity);
					} else if (command.startsWith(command_callapp)) {
						callapp(action, activity);
					} else if (command.equals(command_photo)) {
						photo(action, activity);
					} else if (command.equals(command_photoreview)) {
						photoReview(action, activity);
					} else if (command.startsWith(command_motion)) {
						motion(action, activity);
					} else if (command.startsWith(command_gesture)) {
						gesture(action);
					} else if (command.startsWith(command_effect)) {
						effect(action, activity);
					} else if (command.startsWith(command_product)) {
						product(action);
					} else if (command.startsWith(command_ads)) {
						ads(action, activity);
					} else if (command.startsWith(command_changebrowser)) {
						// recognized, nothing to do
					} else if (command.startsWith(command_capture)) {
						capture(action, activity);
					} else if (command.startsWith(command_share)) {
						share(action, activity);
					} else if (command.startsWith(command_openbrowser)) {
						openBrowser(action, activity);
					} else if (command.startsWith(command_popupbrowser)) {
						popupBrowser(action, activity);
					} else if (command.startsWith(command_offering)) {
						offering(action, activity);
					} else if (command.startsWith(command_canOpenApp)) {
						canOpenApp(action, activity);
					} else if( command.startsWith(command_zoomviewer) ){
						// Any action that does not start with show hides the zoom button.
						if(action.startsWith(action_zoom_show)){
							visibleAppZoomViewer(true, action, activity );
						}else{
							visibleAppZoomViewer(false, action, activity );
						}
					} else if( command.startsWith(command_otp) ){
						otp(action, activity);
					} else if( command.startsWith(command_shortcut) ){
						// recognized, nothing to do
					} 
					else if( command.startsWith("shakemotion")){
					 shakemotion(action,activity);
					}
					else {
						// Only this fall-through sets isParsed back to false, letting the caller
						// treat the URL some other way.
						isParsed = false;
					}
				}
	
				
			}
		} catch (Exception e) {
			// Exceptions from every branch end here, including the checked ones pointplus
			// declares; the result then still reflects only whether the command was recognised.
			Trace.e(TAG, e);
		}

		return isParsed;
	}
	
	/**
	 * start and stop are prefix checks; any other action does nothing.
	 */
	public void shakemotion(String action,Activity activity){
		if(action.startsWith("start"))
		{
			MotionManagerV2.getInstance(activity).start();	
		}
		else if(action.startsWith("stop"))
		{
			MotionManagerV2.getInstance(activity).stop();
		}
	}

	/**
	 * The action is used as the URL exactly as it arrived, with no decoding. A showing popup
	 * browser takes it ahead of the main component.
	 */
	public void redirect(String action, Activity activity) {
		if (SPopupBrowserManager.getInstance().isShowing() == true) {
			SPopupBrowserManager.getInstance().getBrowser().getWebView().loadUrl(action);
		} 
		else {
			com.renvadex.manager.HbComponentManager.getInstance().loadUrl(action);
		}
	}

	/**
	 * back, forward, reload and refresh are passed unchanged to browser(), so history and browser
	 * commands behave the same for these actions.
	 */
	public void history(View sender, String action, Activity activity) {
		// move to browser()
		if (action_browser_back.equals(action)) {
			browser(sender, action, activity);
		} else if (action_browser_forward.equals(action)) {
			browser(sender, action, activity);
		} else if (action_browser_reload.equals(action)) {
			browser(sender, action, activity);
		} else if (action_browser_refresh.equals(action)) {
			browser(sender, action, activity);
		} else if (action_history_snapshot.equals(action)) {

		}
	}

	/**
	 * Picks one target in order: the popup browser when it is showing, else the current browser
	 * component, else the sender when it is a CoreWebView; when none applies nothing happens.
	 * reload and refresh do the same thing on every target.
	 */
	public void browser(View sender, String action, Activity activity) {

		if (SPopupBrowserManager.getInstance().isShowing()) {

			SPopupBrowser popupBrowser = SPopupBrowserManager.getInstance().getBrowser();

			if (action_browser_back.equals(action)) {
				popupBrowser.goBack();
			} else if (action_browser_forward.equals(action)) {
				popupBrowser.getWebView().goForward();
			} else if (action_browser_top.equals(action)) {
				popupBrowser.scrollToTop();
			} else if (action_browser_reload.equals(action)) {
				popupBrowser.getWebView().reload();
			} else if (action_browser_refresh.equals(action)) {
				popupBrowser.getWebView().reload();
			} else if (action_browser_external.startsWith(action)) {
				browserExternal(activity, popupBrowser.getCurrentUrl());
			} else if (action_browser_repair.equals(action)) {

				// When the current URL contains fail.html, the entry at index size minus 2, the
				// one before the current page, is loaded. With a single history entry that index
				// is -1, the lookup throws, and the exception is logged and ignored. Any other
				// page is simply reloaded.
				if(popupBrowser.getWebView().getUrl().contains("fail.html") ){

					try{
						// go back to the page before the failure page
						WebBackForwardList  wbfl = popupBrowser.getWebView().copyBackForwardList();
						String url = wbfl.getItemAtIndex(wbfl.getSize()-2).getUrl();
						popupBrowser.getWebView().loadUrl(url);
					}catch(Exception e){
						Trace.e(TAG, e);
					}
					
				}else{
					popupBrowser.getWebView().reload();
				}
			}

		} else {

			// Back goes through the component manager's goBackHistory rather than the web view,
			// while forward calls the web view directly.
			com.renvadex.hybrid.components.impl.BrowserComponent browser = com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser();

			if (browser != null) {
  
				if (action_browser_back.equals(action)) {
					com.renvadex.manager.HbComponentManager.getInstance().goBackHistory();
				} else if (action_browser_forward.equals(action)) {
					browser.getWebView().goForward();
				} else if (action_browser_top.equals(action)) {
					browser.scrollToTop();
				} else if (action_browser_reload.equals(action)) {
					browser.reload();
				} else if (action_browser_refresh.equals(action)) {
					browser.reload();
				} else if (action_browser_external.startsWith(action)) {
					String currentURL = browser.getCurrentUrl();
					browserExternal(activity, currentURL);
				} else if (action_browser_repair.equals(action)) {
			
					// Same fail.html handling as the popup branch, except that the earlier URL is
					// loaded through the component rather than its web view.
					if(browser.getWebView().getUrl().contains("fail.html") ){
						
						try{
							WebBackForwardList  wbfl = browser.getWebView().copyBackForwardList();
							String url = wbfl.getItemAtIndex(wbfl.getSize()-2).getUrl();
							browser.loadUrl(url);
						}catch(Exception e){
							Trace.e(TAG, e);
						}
						
					}else{
						
						browser.reload();
					}
				}

			} else {

				// Used only when no browser component exists; repair here reloads through
				// MainWebViewFragment instead of looking at history.
				if (sender instanceof CoreWebView) {
					CoreWebView webview = (CoreWebView) sender;

					if (action_browser_back.equals(action)) {
						webview.goBack();
					} else if (action_browser_forward.equals(action)) {
						webview.goForward();
					} else if (action_browser_top.equals(action)) {
						webview.scrollTo(0, 0);
					} else if (action_browser_reload.equals(action)) {
						webview.reload();
					} else if (action_browser_refresh.equals(action)) {
						webview.reload();
					} else if (action_browser_external.startsWith(action)) {
						String currentURL = webview.getUrl();
						browserExternal(activity, currentURL);
					} else if (action_browser_repair.equals(action)) {
						MainWebViewFragment.reloadWebView();
					}

				}
			}

		}
	}

	/**
	 * A null or empty URL shows a toast and stops. Otherwise the URL goes through
	 * URLUtil.removeHybridParameters and is opened with ACTION_VIEW; a RuntimeException, such as
	 * no activity able to handle the intent, is logged.
	 */
	public void browserExternal(Activity activity, String url) {

		if (url == null || url.length() == 0) {
			Toast.makeText(activity, R.string.schememgr_wrong_url, Toast.LENGTH_SHORT).show();
			return;
		}

		// The address handed to the outside app is the stripped one, not the URL the web view
		// holds.
		String targetURL = URLUtil.removeHybridParameters(activity, url);

		try {
			Uri uri = Uri.parse(targetURL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (RuntimeException e) {
			Trace.e(TAG, "Fail to handle browser external", e);
		}
	}

	public void action(String action) {

	}

	/**
	 * Null input is logged and ignored. Each camera mode is refused with a toast when the battery
	 * level is 5 or below. Modes are sent as CODE_MODE qrbarcode 0, barcode or bar 1, qrcode or
	 * reader 2, all with request code 2000, so the result reaches the activity's onActivityResult
	 * under that code.
	 */
	public void code(String action, Activity activity) {

		if (action == null || activity == null) {
			Trace.e(TAG, "Invaild argument action:" + action + " activity:" + activity);
			return;
		}

		// qrbarcode is a prefix check, while the other camera actions need an exact match.
		if (action.startsWith(action_code_qrbarcode)) {

			if (HBProcessUtil.getBatteryLevel(activity) <= 5) {
				Toast.makeText(activity, R.string.battery_low_qrbarcode, Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(activity, CameraPreviewActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing camera screen in the task back to the
			// top instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("CODE_MODE", 0);
			activity.startActivityForResult(intent, 2000);

		} else if (action.equals(action_code_qrcode) || action.equals(action_code_reader)) {

			if (HBProcessUtil.getBatteryLevel(activity) <= 5) {
				Toast.makeText(activity, R.string.battery_low_qrcode, Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(activity, CameraPreviewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("CODE_MODE", 2);
			activity.startActivityForResult(intent, 2000);

		} else if (action.equals(action_code_barcode) || action.equals(action_code_bar)) {

			if (HBProcessUtil.getBatteryLevel(activity) <= 5) {
				Toast.makeText(activity, R.string.battery_low_barcode, Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(activity, CameraPreviewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("CODE_MODE", 1);
			activity.startActivityForResult(intent, 2000);

		} else if (action.startsWith(action_code_voice)) {

			// Speech recognition starts only when at least one installed activity answers
			// ACTION_RECOGNIZE_SPEECH; otherwise a toast is shown. Results come back under request
			// code 2001.
			int isExistVoiceSearchApp = 0;
			PackageManager pm = activity.getPackageManager();
			List<ResolveInfo> list =  pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if(list.size() != 0) {
				isExistVoiceSearchApp = 1;
			}

			if(isExistVoiceSearchApp == 1) {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "검색어를 말하세요.");
				activity.startActivityForResult(intent, 2001);

			} else {
				Toast.makeText(activity, "[Google 음성검색] 어플을 마켓에서 설치하셔야 합니다.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * An empty action is rejected. Unlike most handlers, the action is decoded as EUC-KR, so
	 * non-ASCII text in the URL must be percent-encoded in that charset to come out right.
	 */
	public void openBrowser(String action, Activity activity)
	{
		if( action == null || action.length() == 0 ){
			Trace.e(TAG, "Fail to open external browser. action is null.");
			return;
		}
		
		try {
			String targetURL = URLDecoder.decode(action, "EUC-KR");
			
			Uri uri = Uri.parse(targetURL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (UnsupportedEncodingException e) {
			Trace.e(TAG, "Fail to handle browser external", e);
		} catch (RuntimeException e) {
			Trace.e(TAG, "Fail to handle browser external", e);
		}
	}
	
	/**
	 * If decoding fails the text stays empty and nothing is shown or hidden. open/URL shows URL
	 * and close/X passes X to hideBrowser; replace removes every literal open/ or close/, not only
	 * the leading one.
	 */
	public void popupBrowser(String action, Activity activity) 
	{
		if (action == null || action.length() == 0) 
			return;
		String actionDecoded = "";
		try {
			actionDecoded = URLDecoder.decode(action, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Trace.e(TAG, "Fail to popupBrowser because of charactrer encoding.", e);
		}
		
		// The manager is initialised with the activity's popupbrowser_layout on every call, before
		// any open or close is handled.
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.popupbrowser_layout);
		SPopupBrowserManager.getInstance().init(activity, layout);
		
		if (actionDecoded != null && actionDecoded.length() > 0) {

			if (actionDecoded.startsWith("open")) {
				SPopupBrowserManager.getInstance().showBrowser(activity, actionDecoded.replace("open" + "/", ""));
			}else if (actionDecoded.startsWith("close")) {
				SPopupBrowserManager.getInstance().hideBrowser(actionDecoded.replace("close" + "/", ""));
			}
		}
	}

	/**
	 * edit needs a current browser component whose web view has a non-empty URL; otherwise a toast
	 * is shown. list always opens the capture list; other actions do nothing.
	 */
	public void capture(String action, Activity activity) {

		if (action_capture_edit.equals(action)) {

			boolean enabled = false;

			com.renvadex.hybrid.components.impl.BrowserComponent browser = com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser();
			if (browser != null) {
				WebView webView = browser.getWebView();
				if (webView.getUrl() != null && webView.getUrl().length() > 0) enabled = true;
			}

			if (enabled) {
				Intent intent_add = new Intent(activity, CaptureActivity.class);
				intent_add.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent_add);
			} else {
				Toast.makeText(activity, R.string.message_disable_capture, Toast.LENGTH_SHORT).show();
			}

		} else if (action_capture_list.equals(action)) {
			
			Intent intent_list = new Intent(activity, CaptureListActivity.class);
			intent_list.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent_list);
		}
	}

	/**
	 * Shares the current web view's title as subject and its URL, after removeHybridParameters, as
	 * plain text through a chooser. No web view means nothing happens; an empty URL shows a toast.
	 */
	public void share(String action, Activity activity) {

		// This reads HBComponentManager from this package, not the HbComponentManager whose
		// current browser browser() and capture() use.
		WebView webview = HBComponentManager.getInstance().getCurrentWebView();

		if (webview != null) {
			String url = webview.getUrl();
			String title = webview.getTitle();
			if (url != null && url.length() > 0) {
				String targetUrl = URLUtil.removeHybridParameters(activity, url);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, targetUrl);
				activity.startActivity(Intent.createChooser(intent, "페이지 공유"));
			} else {
				Toast.makeText(activity, R.string.message_disable_share, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Detaches the view from its parent when that parent is a ViewGroup; a null view or a null
	 * parent is ignored.
	 */
	public void removeFromParent(View view) {
		if (view != null) {
			ViewParent viewParent = view.getParent();
			if (viewParent != null && viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(view);
			}
		}
	}

	/**
	 * An action starting with { is parsed as inline JSON; anything else is a key looked up through
	 * getStaticJsonData, and a null result shows nothing. The action is not URL-decoded here, so
	 * inline JSON has to arrive with its opening brace unescaped. Parse errors are logged.
	 */
	public void popover(View sender, String action, Activity activity) {
		if (action == null) {
			return;
		}

		try{
			JSONObject jsonObject = null;
			if (action.startsWith("{")) {
				jsonObject = new JSONObject(action);
			}
			else {
				jsonObject = SPopoverManager.getInstance().getStaticJsonData(activity, action);
			}
			if( jsonObject != null )
				SPopoverManager.getInstance().addPopover(activity, sender, jsonObject);
			
		} catch (Exception e) {
			Trace.e(TAG, "Fail to popover. " + e.getMessage(), e);
		}
	}
	
	/**
	 * Checked exceptions are left to openHybridScheme's catch. main is an exact match and loads a
	 * fixed path on Defines.getDomain(); the other actions are prefix checks.
	 */
	public void pointplus(String scheme, String action, final Activity activity) throws UnsupportedEncodingException, JSONException {
		
		 if( action.startsWith( action_pointplus_list ) ){
			if(LockScreenInstance.getInstance().isShutdown())
			{
				Toast.makeText(activity, activity.getResources ().getString (R.string.pointplus_shutdown), Toast.LENGTH_LONG).show();
			}else{
				// Both values come from the full scheme, not the action. A missing ourAdIndex
				// becomes -1, while a non-numeric one makes parseInt throw.
				String tnkAppId = HBBrowser.getParam(scheme, "tnkAppId");
				String ourAdIndex = HBBrowser.getParam(scheme, "ourAdIndex");
				Intro.instance.openLockScreenView(ourAdIndex != null ? Integer.parseInt(ourAdIndex) : -1, tnkAppId);
			}
		} else if ( action_pointplus_main.equals(action) ){
			String url = "http://" + Defines.getDomain() + "/MW/Advert/pointplusMain.tmall";
			HBComponentManager.getInstance().loadUrl(url);
		} else if ( action.startsWith(action_pointplus_friend) ) {

			// friend/<encoded JSON>: the segment after the first slash is decoded and used as
			// share data. The split runs on the raw action, so the JSON must be fully
			// percent-encoded, and a missing segment throws.
			ShareDialog d = new ShareDialog(activity);
			String[] json = action.split("/");
			d.setShareType(null);
			d.setShareData(new JSONObject(URLDecoder.decode( json[1],"utf-8")));
			d.show();
			AccessLogger.getInstance().sendAccessLog(activity, "MWPP0004");
		} else if( action.startsWith( action_pointplus_receivefriend ) ){
			// receivefriend/<value> stores the value as the friend source before settings opens;
			// without a value, settings still opens.
			Intent intent = new Intent(activity, SettingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			String[] p = action.split("/");
			if(p.length > 1){
				LockScreenInstance.getInstance().setFriendFrom(p[1]);
			}
			activity.startActivity(intent);
			AccessLogger.getInstance().sendAccessLog(activity, "MWPP0003");
		} else if( action.startsWith( action_pointplus_onandcallback )  || action.startsWith( action_pointplus_receivefriend )) {
			// Refused with a toast on tablets and on SDK level 8 or lower.
			if( RequestUtil.isTablet( activity ) ){
				Toast.makeText(activity, "타블릿 디바이스에서는 지원하지 않는 기능입니다.", Toast.LENGTH_LONG).show();
			}else if(Build.VERSION.SDK_INT <= 8){
				Toast.makeText(activity, "현재 안드로이드 버전에서는 지원하지 않는 기능입니다.", Toast.LENGTH_LONG).show();
			}else{
				final String[] param =  action.split("/");
				if( action.startsWith( action_pointplus_receivefriend )  ){
					if(param.length > 1){
						URLDecoder.decode( param[1],"utf-8");
						LockScreenInstance.getInstance().onAndCallbackCutIfAgree(new LockScreenInstance.OnAndCallback() {
							@Override
							public void onComplete(boolean isComplete) {
								if (isComplete) {
									try {
										AlertUtil alert = new AlertUtil(activity, "친구 수락이 완료되었습니다. 잠시 후 잠금화면을 해제하시면 친구수락 포인트을 드립니다.");
										alert.setPositiveButton("확인",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();
													}
						                        });
										alert.show(activity);
									} catch (Exception e) {
										Trace.e(TAG, e);
									}
								}
							}
							@Override
							public void onAlreadyAgreed() {
								try {
									AlertUtil alert = new AlertUtil(activity, "이미 포인트플러스 이용약관에 동의하셨습니다.");
									alert.setPositiveButton("확인",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													dialog.dismiss();
									            }
											});
									alert.show(activity);
								} catch (Exception e) {
									Trace.e(TAG, e);
								}
							}
						});
					}
				}else if(param.length > 1){
					// onandcallback/<success>/<failure>: a completed flow loads the decoded
					// success URL, and a failed one loads the decoded failure URL only when a
					// third segment exists. Both come from splitting the raw action on slashes, so
					// slashes inside those URLs must stay percent-encoded.
					LockScreenInstance.getInstance().onAndCallback(new LockScreenInstance.OnAndCallback() {
						@Override
						public void onComplete(boolean isComplete) {				
							try {
								String url = URLDecoder.decode( param[1],"utf-8");
								if(isComplete)
								{
									HBComponentManager.getInstance().loadUrl(url);
								}
								else if(isComplete == false && param.length > 2)
								{
									String fail_url  = URLDecoder.decode( param[2],"utf-8");
									HBComponentManager.getInstance().loadUrl(fail_url);
								}
							} catch (Exception e) {
								Trace.e(TAG, e);
							}
						}
			
						@Override
						public void onAlreadyAgreed() {
						}
					});
				}
			}
		} 
	}

	/**
	 * setup and preference open settings. appLogout only reloads the current component browser.
	 * notification is a prefix match handed to notification(); other actions do nothing.
	 */
	public void user(String action, Activity activity) {

		if (action_user_setup.equals(action) || action_user_preference.equals(action)) {
			Intent intent = new Intent(activity, SettingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if (action_user_app_login.equals(action)) {
			// appLogin returns result code 200 to whoever started this activity and finishes it,
			// then reloads the current component browser, or goes to the main page when there is
			// none.
			activity.setResult(200);
			activity.finish();
			com.renvadex.hybrid.components.impl.BrowserComponent curBrowser = com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser();
			if(curBrowser!=null){
				curBrowser.reload();
			} else {
				com.renvadex.manager.HbComponentManager.getInstance().goMain();
			}
		} else if (action_user_app_logout.equals(action)) {
			com.renvadex.hybrid.components.impl.BrowserComponent curBrowser = com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser();
			if (curBrowser != null) {
				curBrowser.reload();
			}
		} else if (action.startsWith(action_user_notification)) {
			notification(action, activity);
		}
	} 

	public void callapp(String action, Activity activity) {
		
		String actionDecoded ="";
		String pakageName;
		String storeURL = null;
		boolean isInstall = false;
		try {
						
			actionDecoded = URLDecoder.decode(action,"UTF-8");
			
			JSONObject jo = new JSONObject(actionDecoded);
			
			pakageName = jo.has("app-url")?jo.getString("app-url").replaceFirst("appexe://", ""):"";
			storeURL = jo.has("store-url")?jo.getString("store-url"):"";
			
			Trace.d(TAG,"callapp pakageName : " + pakageName +" storeURL:"+storeURL);
			
			Intent intent;
			// getLaunchIntentForPackage returns null for a package with no launch entry;
			// startActivity then throws and the catch shows the install message.
			if(pakageName.contains(".") && HBProcessUtil.isInstallApp(activity, pakageName)){
				isInstall = true;
				intent = activity.getPackageManager().getLaunchIntentForPackage(pakageName);
			}else{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeURL));	
			}
			
			activity.startActivity(intent);
			
		} catch (Exception e) {
			
			// The toast depends on which path failed: isInstall marks a failed launch of an
			// installed package, and on the store path the text depends on whether the store URL
			// contains the marker tested below.
			if(isInstall){
				Toast.makeText(activity, "어플리케이션이 설치되어 있지 않거나 링크 정보가 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
			}else{
				if(storeURL!=null && storeURL.contains("tstore")){
					Toast.makeText(activity, "T Store 가 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, "어플리케이션이 설치되어 있지 않거나 링크 정보가 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
				}
			}
			Trace.e(TAG,"Fail to callapp. " + e.getMessage(), e);
		}

	}

	/**
	 * The decoded action is the upload URL passed to ImageSelectActivity as image-upload-url; the
	 * result returns under request code 1000.
	 */
	public void photo(String action, Activity activity) {
 
		String actionDecoded ="";
	 
		try {

			actionDecoded = URLDecoder.decode(action,"UTF-8");

			Intent intent = new Intent(activity, ImageSelectActivity.class);
			intent.putExtra("image-upload-url", actionDecoded);
			activity.startActivityForResult(intent, 1000);
 
		} catch (Exception e) {

			Trace.e(TAG,"Fail to photo. " + e.getMessage(), e);
		}
	}
	
	/**
	 * The decoded action is passed to startPhotoMovieReview; decoding or start failures are
	 * logged.
	 */
	public void photoReview(String action, Activity activity) {
		String actionDecoded ="";
		try {
			actionDecoded = URLDecoder.decode(action,"UTF-8");
			// The callback lives in a static field set before the activity starts, so each call
			// replaces the previous one. On completion, status.pageRedirect from the response JSON
			// is loaded; cancel and failure are only logged.
			PhotoMovieReviewActivity.photoMovieReviewActivityCallback = new PhotoMovieReviewActivityCallback() {

				@Override
				public void onCompleted(String strResponseJson) {
					try {
						String pageRedirect = new JSONObject(strResponseJson).optJSONObject("status").optString("pageRedirect");
						HBComponentManager.getInstance().loadUrl(pageRedirect);
					} catch (JSONException e) {
						Trace.e(TAG, e);
					}
				}
				
				@Override
				public void onCanceled() {
					Trace.i(TAG, "photoMovieReviewCanceled");
				}
				
				@Override
				public void onFailed() {
					Trace.i(TAG, "photoMovieReviewFailed");
				}
			};
			PhotoMovieReviewActivity.startPhotoMovieReview(activity, actionDecoded);
			Trace.v(TAG, actionDecoded);
		} catch (Exception e) {
			Trace.e(TAG,"Fail to photoReview. " + e.getMessage(), e);
		}
	}
	
	/**
	 * Only shake/<encoded JSON> is handled; any other action does nothing.
	 */
	public void motion(String action, Context context) {
		
		String decodedString = null;
		String actionDecoded ="";
		
		try {
			if (action.startsWith(action_motion_shake)) {

				// The +1 skips the slash after shake. A bare shake has nothing after its five
				// letters, so substring(6) throws and the catch below logs it.
				decodedString = action.substring(action_motion_shake.length()+1);
				actionDecoded = URLDecoder.decode(decodedString, "UTF-8");

				JSONObject joShake = new JSONObject(actionDecoded);
				MotionManager motionManager = MotionManager.getInstance();
				motionManager.setShakeOption(context, joShake);
				
				// After the options are applied, detection follows MotionManager's own isEnabled
				// state, so the JSON can switch detection either on or off.
				if( motionManager.isEnabled() )
					motionManager.startMotionDetect();
				else
					motionManager.stopMotionDetect();
				
			}
		} catch (Exception e) {
			Trace.e(TAG,"Fail to motion. " + e.getMessage(), e);
		}

	}

	/**
	 * vibration/<JSON> and sound/<JSON> each take time and count, both defaulting to 1; sound also
	 * takes an optional url, passed as null when absent. The +1 skips the slash after the name, so
	 * vibration/%7B%22count%22%3A3%7D gives time 1 and count 3.
	 */
	public void effect(String action, Context context) {
		
		try {
			if(action.startsWith(action_effect_vibration)){
	
				int vibrationTime = 1;
				int vibrationCount = 1;
				String strValue = action.substring(action_effect_vibration.length() + 1);
				
				try {
					strValue = URLDecoder.decode(strValue, "UTF-8");
					JSONObject jo = new JSONObject(strValue);

					// 1회 진동 시간
					vibrationTime = jo.optInt("time", 1);	
					// 왕복하는 진동 횟수
					vibrationCount = jo.optInt("count", 1);	

					VibrationManager.getInstance().start(context, vibrationTime, vibrationCount);

				} catch (Exception e) {
					Trace.e(TAG,"Fail to effect sound. " + e.getMessage(), e);
				}
			}
			else if (action.startsWith(action_effect_sound)) {
	
				int soundTime = 1;
				int soundCount = 1;
				String resource = null;
				String strValue = action.substring(action_effect_sound.length()+1);
				
				try {
					strValue = URLDecoder.decode(strValue, "UTF-8");
					JSONObject jo = new JSONObject(strValue);
					
					soundTime 	= jo.optInt("time", 1);
					soundCount 	= jo.optInt("count", 1);
					resource 	= jo.optString("url", null);
					
					SoundManager soundManager = SoundManager.getInstance();
					soundManager.start(context, soundTime, soundCount, resource);
	
				} catch (Exception e) {
					Trace.e(TAG,"Fail to effect sound. " + e.getMessage(), e);
				}
			}
			
		} catch (Exception e) {
			Trace.e(TAG,"Fail to effect. " + e.getMessage(), e);
		}
	}

	public void gesture(String action) {

	}

	/**
	 * option/<JSON> with an enable string: a missing or empty value leaves the options alone, true
	 * in any letter case refreshes the option state, and any other text hides the options.
	 */
	public void product(String action) {

		String strValue = null;
		String strDecoded = null;
		String strEnable = null;
		
		try {
			
			if(action.startsWith(action_product_option)){
				strValue = action.substring(action_product_option.length()+1);
				strDecoded = URLDecoder.decode(strValue, "UTF-8");
				JSONObject jo = new JSONObject(strDecoded);
				
				strEnable = jo.optString("enable");
				if(strEnable.length() > 0)
				{
					// Boolean.valueOf ignores case, so True and TRUE also count as true.
					boolean bEnable = Boolean.valueOf(strEnable);
					if(bEnable)
						OptionManager.getInstance().refreshOptionState();
					else
						OptionManager.getInstance().hideOptionAsync();
				}
			}
		} catch (Exception e) {
			Trace.e(TAG,"Fail to product. " + e.getMessage(), e);
		}
	}

	/**
	 * Each action is name/<encoded payload>; the payload after the slash is decoded and given to
	 * AdsManager.show, handleKeywords or handleSearchText. Other actions are ignored, and a bare
	 * name with no slash throws and is logged.
	 */
	public void ads(String action, Context context) {

		String strValue = null;
		try {
			if (action.startsWith(action_ads_popup)) {
				strValue = action.substring(action_ads_popup.length() + 1);
				strValue = URLDecoder.decode(strValue, "UTF-8");
				AdsManager.getInstance().show(context, strValue);
			} else if(action.startsWith(action_ads_searchkeywords)) {
				strValue = action.substring(action_ads_searchkeywords.length() + 1);
				strValue = URLDecoder.decode(strValue, "UTF-8");
				AdsSearchManager.getInstance().handleKeywords(context, strValue);
			} else if(action.startsWith(action_ads_searchtext)) {
				strValue = action.substring(action_ads_searchtext.length() + 1);
				strValue = URLDecoder.decode(strValue, "UTF-8");
				AdsSearchManager.getInstance().handleSearchText(context, strValue);
			}
		} catch ( RuntimeException e) {
			Trace.e(TAG,"Fail to ads. " + e.getMessage(), e);
		} catch (Exception e ) {
			Trace.e(TAG,"Fail to ads. " + e.getMessage(), e);
		}
	}

	public void offering(String action, Activity activity){	
		
		Trace.i(TAG, "offering called : " + action);
		if (action.startsWith(HBSchemeManager.action_offering_init )) {

		} else if (action.startsWith(HBSchemeManager.action_offering_map )) {
		} else if (action.startsWith(HBSchemeManager.action_offering_map_btn_enable )) {
		} else if (action.startsWith(HBSchemeManager.action_offering_close )) {

		} else if (action.startsWith(HBSchemeManager.action_offering_input_basket )) {
		}
	}
	
	/**
	 * Answers the page by calling canOpenApplication with 'true' or 'false' and the URL.
	 * Backslashes are escaped before quotes so that the backslashes added for quotes are not
	 * doubled again: a'b becomes a\'b.
	 */
	private void canOpenApp(String url, Context context) {
		 	    
		boolean packageAvailable = isAvailableIntent(url, context);
		// escape the url so it stays inside the quoted script argument
		String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
		HBComponentManager.getInstance().loadScript("javascript:canOpenApplication('"+packageAvailable+"','"+escapedUrl+"')");
	}
	
	
	/**
	 * Returns true when at least one activity resolves the intent with MATCH_DEFAULT_ONLY; URI
	 * syntax or decoding errors give false.
	 */
	public boolean isAvailableIntent(String url, Context context) {
		boolean packageAvailable = false;
		
		try {		 
			// The URL is decoded first and then turned into an Intent with parseUri, so an intent:
			// URL arriving percent-encoded still parses.
			Intent intent = Intent.parseUri(URLDecoder.decode(url, "UTF-8"), 0);
		    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		 
		    if (list != null && list.size() > 0) {
		        packageAvailable = true;
		    }		 
		} catch (URISyntaxException e) {
		    e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		 
		return packageAvailable;
	}
	
	/**
	 * Does nothing when there is no current browser component. For show, each show/ is rewritten
	 * to open/ before showZoomButton, so show/x becomes open/x; any other call hides the button.
	 */
	public void visibleAppZoomViewer(boolean isShow, String action, Activity activity){		
		
		if(com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser() != null) {
			if(isShow){
				String s = action.replace( HBSchemeManager.action_zoom_show + "/", "open" + "/");
				
				com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser().showZoomButton(s);
			} else{
				com.renvadex.manager.HbComponentManager.getInstance().getCurrentBrowser().hideZoomButton();		
			}

		}
	}
	
	/**
	 * An empty action is ignored, and an absent SIM shows a toast and stops. generator/<encoded
	 * JSON> writes its url into the static OTPURLDefines.URL_OTP_AUTH_INFO before OTPAuthActivity
	 * is started.
	 */
	public void otp(String action, Activity activity){
		
		if (action == null || action.length() == 0) {
			return;
		}
		boolean isSimInstalled = true;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tm.getSimState();
		if(simState == TelephonyManager.SIM_STATE_ABSENT) {
			isSimInstalled = false;
		}
		if(!isSimInstalled){
			Toast.makeText(activity, activity.getString(R.string.otp_not_usim_msg), Toast.LENGTH_SHORT).show();
		} else {

			if(action.startsWith(HBSchemeManager.action_otp_gen)) { // OTP 생성
				try{
					String strValue = action.substring(HBSchemeManager.action_otp_gen.length() + 1);
					// Decoded as euc-kr, like openBrowser and unlike the UTF-8 used by most other
					// handlers.
					String strDecode = URLDecoder.decode(strValue, "euc-kr");
					JSONObject jObj = new JSONObject(strDecode);
					String url = jObj.optString("url");

					if(url != null){
						OTPURLDefines.URL_OTP_AUTH_INFO = url; 
						Intent intent = new Intent(activity, OTPAuthActivity.class);								
						activity.startActivity(intent);
					}
					
				}	catch (UnsupportedEncodingException e) {
					Trace.e(TAG, "Fail to popupBrowser because of charactrer encoding.", e);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	/**
	 * Opens settings with the extra push set to notification, reusing an existing settings screen
	 * through CLEAR_TOP and SINGLE_TOP.
	 */
	public void notification(String action, Activity activity) {
		Intent intent = new Intent(activity, SettingActivity.class);
		intent.putExtra("push", action_user_notification);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public void clipboard(String action) {

	}

	public void popup(String action) {

	}

	public void imageView(String action) {

	}

	public void badge(String action) {

	}

	public void remove(String action) {

	}

	public void delete(String action) {

	}

	public void properties(String action) {

	}

	public void share(String action) {

	}

	public void favorites(String action) {

	}

}
