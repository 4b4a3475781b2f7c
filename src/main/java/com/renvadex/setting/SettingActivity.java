package com.renvadex.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.AnimationResources;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.browser.BaseWebViewClient2;
import com.renvadex.browser.WebViewSettingManager;
import com.renvadex.cart.CartCountManager;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.network.NetworkUtils;
import com.renvadex.network.RequestHelper;
import com.renvadex.network.UserAgentManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.push.PushApi;
import com.renvadex.push.domain.LoginInfo;
import com.renvadex.search.recentkeyword.RecentSearchManager;
import com.renvadex.subfragment.home.CategoryPageFragment;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.util.SystemBarCompat;
import com.renvadex.util.WebViewUtil;
import com.renvadex.util.braze.BrazeUtil;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.LibsConfiguration;
import com.mikepenz.aboutlibraries.entity.Library;
import com.mikepenz.aboutlibraries.util.SpecialButton;
import com.navercorp.nid.NaverIdLoginSDK;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends HBBaseActivity {
	private final SystemBarCompat systemBarCompat = new SystemBarCompat();
	private final static String LOG_TAG = "11st-SettingActivity";

	private ViewGroup progressLayout;
	private WebView hiddenWebView;
	/**
	 * Latest successful login info, null until the first LoginInfoTask succeeds; isLoggedIn treats
	 * null as logged out, startLogin shows a service error and processLogout does nothing.
	 */
	private LoginInfo currentLoginInfo;
	/**
	 * First successful login info after onCreate, never replaced afterwards, so it is the baseline
	 * that updateLoginUi and onDestroy compare the current state against.
	 */
	LoginInfo savedLoginInfo;
	LoginInfoTask loginInfoTask;

	private TextView autoLoginText;
	private TextView userIdText;
	private ViewGroup autoLoginRow;
	private Button loginButton;

	/**
	 * Set on the UI thread before the worker starts and cleared by the worker after clearCacheDir
	 * returns, so confirming again while a clear runs starts no second thread.
	 */
	private boolean cacheClearing = false;
	/**
	 * Only ever switched to true; finish reads it to choose the result code.
	 */
	private boolean loginChanged = false;

	/**
	 * Needs setContentView to have run; initWebView comes first so the hidden WebView exists
	 * before a logout can load a URL into it.
	 */
	private void initViews() {
		initWebView();
		progressLayout =  findViewById(ViewIds.setting_progress_layout);

		((TextView) findViewById(ViewIds.titlebar_title)).setText(StringResources2.setting_title);

		findViewById(ViewIds.titlebar_back_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v, new TrackingLog("click.top.back"));
				finish();
			}
		});
		userIdText = (TextView)findViewById(ViewIds.setting_login_group_tv_userid);
		loginButton = (Button)findViewById(ViewIds.setting_login_group_btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Before the first refresh completes currentLoginInfo is null, so the button takes
				// the login path.
				if(SettingActivity.this.isLoggedIn()){ // 로그아웃 버튼 클릭
					String popupUrl = currentLoginInfo.getLogoutPopupUrl();
					// A server-supplied popup URL replaces the local confirmation dialog; the page
					// shown in it handles the logout, and the close callback only dismisses the
					// dialog.
					if(StringUtil.isNotEmpty(popupUrl)){ // 레이어팝업 처리
						final com.renvadex.subfragment.product.WebViewDialog logoutLayerPopupDlg  = new com.renvadex.subfragment.product.WebViewDialog(SettingActivity.this, StyleResources.WebViewDialog);
						logoutLayerPopupDlg.hideProgress();
						logoutLayerPopupDlg.showContent(null, popupUrl, v1 -> {
							try{
								logoutLayerPopupDlg.dismiss();
							}catch(Exception e){
								AppLog.logException(LOG_TAG, e);
							}
						});
						logoutLayerPopupDlg.setOwnerActivity(SettingActivity.this);
						logoutLayerPopupDlg.show();
					} else {
						ClickTracker.trackClick(v, new TrackingLog("click.login.logout"));

						AlertHelper dialog = new AlertHelper(SettingActivity.this, StringResources2.setting_logout_desc);
						dialog.setNeutralButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Only the confirm button starts processLogout.
								SettingActivity.this.processLogout();
							}
						});
						dialog.setNegativeButton(StringResources2.message_cancel,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.show(SettingActivity.this);
					}

				}
				else {	// 2. 로그아웃 상태면 로그인 Activity 이동
					ClickTracker.trackClick(v, new TrackingLog("click.login.login"));
					// goLogin launches with request code 0, which onActivityResult handles in its
					// default branch by refreshing login info.
					SettingActivity.this.goLogin();
				}
			}
		});

		autoLoginRow = findViewById(ViewIds.setting_login_group_row_autologin);
		autoLoginText = (TextView)findViewById(ViewIds.setting_login_group_tv_auto_login);

		findViewById(ViewIds.setting_device_group_row_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ClickTracker.trackDefaultClick(v);
				Intent intent = new Intent(SettingActivity.this, PushDeviceActivity.class);
				SettingActivity.this.startActivity(intent);
			}
		});

		findViewById(ViewIds.setting_push_group_row_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ClickTracker.trackClick(v, new TrackingLog("click.notification.setup"));
				Intent intent = new Intent(SettingActivity.this, PushSettingActivity.class);
				// Request code 25 is matched in onActivityResult: result 200 refreshes login info
				// and 201 closes this screen.
				SettingActivity.this.startActivityForResult(intent, 25);
			}
		});

		findViewById(ViewIds.setting_movie_option_row_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ClickTracker.trackDefaultClick(v);
				Intent intent = new Intent(SettingActivity.this, MovieOptionActivity.class);
				SettingActivity.this.startActivity(intent);
			}
		});

		// The video option row and its divider are shown or hidden together from one data manager
		// flag.
		boolean movieOptionEnabled = DataManager.getInstance().isMovieOptionEnabled();
		findViewById(ViewIds.setting_movie_option_row_top).setVisibility(movieOptionEnabled?View.VISIBLE:View.GONE);
		findViewById(ViewIds.setting_movie_option_divider).setVisibility(movieOptionEnabled?View.VISIBLE:View.GONE);

		findViewById(ViewIds.setting_search_group_row_btn_del).setOnClickListener(v -> onSearchHistoryClearClick(v));

		findViewById(ViewIds.setting_cache_group_row_btn_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v, new TrackingLog("click.additional_function.cache_clear"));

				AlertHelper dialog = new AlertHelper(SettingActivity.this, 
						getString(StringResources2.setting_cache_group_delete_title),
						getString(StringResources2.setting_cache_group_delete_message));
				dialog.setNeutralButton(StringResources2.message_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						// A second confirmation while a clear is still running is dropped here.
						if (cacheClearing) return;

						cacheClearing = true;
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// null makes clearCacheDir start from getCacheDir(); it runs
									// off the UI thread because it walks and deletes files
									// recursively.
									clearCacheDir(null);
									cacheClearing = false;
								}catch(Exception e) {
									AppLog.logException(LOG_TAG, e);
								}
							}
						}).start();
					}
				});
				dialog.setNegativeButton(StringResources2.message_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.setCancelable2(true);
				dialog.show(SettingActivity.this);
			}
		});

		findViewById(ViewIds.setting_info_group_row_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v, new TrackingLog("click.customer_center.customer_center"));

				// The link opens 300 ms later while finish runs immediately, so the
				// customer-center page comes up after this screen has started closing; the Handler
				// is created in a click callback and so posts to the main thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try{
							String customerCenterUrl =  UrlRouter.getConfiguredUrl("customerMain");
							HbComponentManager.getInstance().openAppLink(customerCenterUrl);
						}catch(Exception e){
							AppLog.logException(LOG_TAG, e);
						}
					}
				}, 300);
				finish();
			}
		});

		TextView tel_text = (TextView) findViewById(ViewIds.tel_text);
		// The span from 8 to 17 covers characters 8 through 16, the digits after the
		// seven-character label and its space, so only the number is colored.
		Spannable sp = new SpannableString("전화 상담센터 1234-5678");
		// 전화번호 부분만 강조 색상 적용
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0038")), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tel_text.setText(sp);
		findViewById(ViewIds.setting_info_group_row_bottom_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v, new TrackingLog("click.customer_center.call"));

				// A device reporting PHONE_TYPE_NONE only gets a toast; otherwise the confirmation
				// leads to ACTION_DIAL, which opens the dialer with the number filled in rather
				// than placing the call.
				if(((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){  
					Toast.makeText(SettingActivity.this, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
				}else{
					AlertHelper dialog = new AlertHelper(SettingActivity.this, StringResources2.connect_11st_center);
					dialog.setNeutralButton(StringResources2.telephone, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent i = new Intent(Intent.ACTION_DIAL);
								// The dialed number comes from a string resource, not from the
								// highlighted text above.
								i.setData(Uri.parse("tel:" + getString(StringResources2.setting_info_group_phone_number)));
								SettingActivity.this.startActivity(i);
							} catch (ActivityNotFoundException ae) {
								AppLog.logThrowable(ae);
								Toast.makeText(SettingActivity.this, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
							}
						}
					});
					dialog.setNegativeButton(StringResources2.message_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.setCancelable2(true);
					dialog.show(SettingActivity.this);
				}
			}
		});


		// See onPrivacyPolicyClick for the delayed open and immediate finish.
		findViewById(ViewIds.privacy_policy).setOnClickListener(v -> onPrivacyPolicyClick(v));



		TextView txtInstalledVersion = (TextView)findViewById(ViewIds.setting_version_group_row_top_installed_version);
		TextView txtLastVersion = (TextView)findViewById(ViewIds.setting_version_group_row_top_last_version);

		// lastVersion stays 0 when versionInfo is missing or parsing fails, which keeps the
		// last-version row hidden below.
		int installedVersion = HybridConfigManager.getInstance().getVersionCode(this);
		int lastVersion = 0;
		try {
			//현재 설치된 애플리케이션의 버전 표시
			txtInstalledVersion.setText(String.format(getString(StringResources2.setting_version_group_installed_version)
					, HybridConfigManager.getInstance().getVersionName(this)));

			//마지막 버전 표시
			JSONObject versionInfo = DataManager.getInstance().getConfigJson().optJSONObject("versionInfo");
			if(versionInfo != null){
				String lastVersionText = versionInfo.optString("updateVersion");
				// Parsing happens before the display text is built, so a non-numeric updateVersion
				// throws NumberFormatException, caught below, and txtLastVersion is never filled.
				lastVersion = Integer.parseInt(lastVersionText);

				String lastVersionDisplayText = "";

				// Each character becomes one dotted component: updateVersion "512" is shown as
				// "5.1.2".
				for(int i = 0 ; i < lastVersionText.length(); i++){
					if(i == 0){
						lastVersionDisplayText = String.valueOf(lastVersionText.charAt(i));
					}else{
						lastVersionDisplayText += "." + lastVersionText.charAt(i);	
					}
				}

				txtLastVersion.setText(String.format(getString(StringResources2.setting_version_group_last_version)
						, lastVersionDisplayText));
			}
		} catch (RuntimeException e) {
			AppLog.logErrorWithThrowable(LOG_TAG, "Fail to set update information." + e.toString(), e);
		} catch (Exception e) {
			AppLog.logErrorWithThrowable(LOG_TAG, "Fail to set update information." + e.toString(), e);
		}

		// The last-version row is shown only when the config number is strictly greater than the
		// installed version code; the installed row is visible either way.
		if(lastVersion > installedVersion){
			txtInstalledVersion.setVisibility(View.VISIBLE);
			txtLastVersion.setVisibility(View.VISIBLE);
		}else{
			txtInstalledVersion.setVisibility(View.VISIBLE);
			txtLastVersion.setVisibility(View.GONE);
		}

		findViewById(ViewIds.setting_license).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v, new TrackingLog("click.version_info.open_source_license"));

				// Opens the library license list without the about icon; the listener returns true
				// for author clicks and for the long clicks, and false for the other events.
				new LibsBuilder()
						.withActivityTitle(getString(StringResources2.setting_info_license))
						.withAboutIconShown(false)
						.withListener(new LibsConfiguration.LibsListener() {
							@Override
							public void onIconClicked(View v) {
							}
							@Override
							public boolean onLibraryAuthorClicked(View v, Library library) {
								return true;
							}
							@Override
							public boolean onIconLongClicked(View v) {
								return false;
							}
							@Override
							public boolean onExtraClicked(View v, SpecialButton specialButton) {
								return false;
							}
							@Override
							public boolean onLibraryBottomClicked(View v, Library library) {
								return false;
							}
							@Override
							public boolean onLibraryAuthorLongClicked(View v, Library library) {
								return true;
							}
							@Override
							public boolean onLibraryContentLongClicked(View v, Library library) {
								return true;
							}
							@Override
							public boolean onLibraryBottomLongClicked(View v, Library library) {
								return true;
							}
							@Override
							public boolean onLibraryContentClicked(View v, Library library) {
								return false;
							}
						}).start(SettingActivity.this);
			}
		});
	}

	/**
	 * Shown by refreshLoginInfo and processLogout, and hidden in LoginInfoTask.onPostExecute's
	 * finally block or when processLogout fails.
	 */
	public void setProgressVisible(boolean visible) {
		if (visible) {
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * null selects the app cache directory. Files are deleted and subdirectories recursed into,
	 * but directories themselves stay. A failed delete is logged and the loop continues. If
	 * listFiles returns null, files.length throws and the catch logs it; that ends only the
	 * current level, because each recursive call catches its own exceptions.
	 */
	public void clearCacheDir(File dir) {
		if (dir == null) {
			dir = this.getCacheDir();
		}
		if (dir == null)
			return;
		File[] files = dir.listFiles();
		try {
			for (int i=0; i<files.length; i++) {
				if (files[i].isDirectory()) {
					clearCacheDir(files[i]) ;
				} else {
					if (!files[i].delete()) {
						AppLog.logError(LOG_TAG, "Fail to delete file:" + files[i]);
					}
				}
			}
		}catch(Exception e) {
			AppLog.logErrorWithThrowable(LOG_TAG, "Fail to clearApplicationCache()" + e.getMessage(), e);
		}
	}

	/**
	 * doInBackground returns a status the UI-thread onPostExecute acts on: 0 for a completed
	 * query, -3 for a JSON parse failure and -1 for any other exception, whose message is kept in
	 * errorMessage for the toast.
	 */
	public class LoginInfoTask extends AsyncTask<Void, Void, Integer> {
		private LoginInfo loginInfo = null;
		private String errorMessage = "";
		@Override
		public Integer doInBackground(Void... params) {
			int result = 0;
			try {
				PushApi pushApi = new PushApi();
				JSONObject loginInfoJson2 = pushApi.selectLoginInfo(SettingActivity.this, "1");
				loginInfo = new LoginInfo(loginInfoJson2);

				// On error code -905 with a non-empty application tag, the tag is sent as an
				// update and the query is made once more; the second result is used whatever its
				// code.
				if( "-905".equals(loginInfo.getErrCode()) && StringUtil.isNotEmpty(Mobile11stApplication.tag) ) {
					pushApi.requestPushDataWithKey(SettingActivity.this, "update", "key", Mobile11stApplication.tag);

					loginInfoJson2 = pushApi.selectLoginInfo(SettingActivity.this, "1");
					loginInfo = new LoginInfo(loginInfoJson2);
				}
			} catch (JSONException e) {
				result = -3;
				errorMessage = e.getMessage();
				AppLog.logErrorWithThrowable(LOG_TAG, e.toString(), e);
				return result;
			} catch (Exception e) {
				result = -1;
				errorMessage = e.getMessage();
				AppLog.logErrorWithThrowable(LOG_TAG, e.toString(), e);
				return result;
			}
			return result;
		}
		@Override
		public void onPostExecute(Integer result) {
			// The finally block runs even after the early returns, so the progress overlay is
			// hidden on every outcome, error toasts included.
			try {
				if(result == -3) {
					Toast.makeText(SettingActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
					return;
				}
				if(result == -2) {
					Toast.makeText(SettingActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
					return;
				}

				if(result == -1) {
					Toast.makeText(SettingActivity.this, errorMessage, Toast.LENGTH_LONG).show();
					return;
				}

				// Only status 0 with a parsed loginInfo goes on to the error-code check.
				if(result != 0) return;
				if(loginInfo == null) return;

				// Server error code "0" applies the result to the UI; any other code shows the
				// server's message and leaves the UI and currentLoginInfo unchanged.
				if("0".equals(loginInfo.getErrCode())) {
					updateLoginUi(loginInfo);
				} else {
					Toast.makeText(SettingActivity.this, loginInfo.getErrMsg(), Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
				AppLog.logException(LOG_TAG, e);
			} finally {
				setProgressVisible(false);
			}
		}
	}

	/**
	 * Configures the hidden WebView that processLogout loads into: JavaScript and DOM storage are
	 * on so server pages can run scripts and use session and local storage, and console messages
	 * go to the verbose log.
	 */
	public final void initWebView() {
		hiddenWebView = findViewById(ViewIds.setting_hidden_webview);
		WebSettings initialSettings = hiddenWebView.getSettings();
		UserAgentManager.instance.setUserAgentForApp(hiddenWebView);
		initialSettings.setJavaScriptEnabled(true);
		initialSettings.setPluginState(WebSettings.PluginState.ON);  //Flash 옵션
		initialSettings.setLoadsImagesAutomatically(true);
		initialSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		initialSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		initialSettings.setAllowFileAccess(true);

		// WebView에서 sessionStorage,localStorage를 사용할 수 있도록 함
		initialSettings.setDomStorageEnabled(true);
		initialSettings.setDatabaseEnabled(true);
		// The database path is built from the package name under the app's data directory.
		String databasePath = "/data/data/" + hiddenWebView.getContext().getPackageName() + "/database";
		initialSettings.setDatabasePath(databasePath);
		WebViewSettingManager.getOrCreate().disableDisplayZoomControls(hiddenWebView);

		hiddenWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				AppLog.logVerbose(LOG_TAG, consoleMessage.message() + " -- From line "
						+ consoleMessage.lineNumber() + " of "
						+ consoleMessage.sourceId());
				return true;
			}


		});

		WebViewClient client = new BaseWebViewClient2(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AppLog.logDebug(LOG_TAG, "shouldOverrideUrlLoading: " + url);
				if (url.startsWith("app://")) {
					// Login and logout callbacks refresh login info, then the cart and talk
					// counts. Logout additionally refreshes the live swipe fragment, clears game
					// missions and refreshes the messaging user. Failures in these refreshes are
					// logged and the URL is still consumed.
					if ("app://user/appLogin".equals(url) || "app://user/appLogout".equals(url)) {
						refreshLoginInfo();

						try {
							if ("app://user/appLogout".equals(url)) {
								Live11Manager.refreshSwipeFragment();
								RenvadexGameManager.GameEventBus.getInstance().clearMission();
								
								BrazeUtil.refreshUser();
							}

							CartCountManager.fetchCartCount();
							TalkManager.refreshUnreadCount();
						} catch (Exception e1) {
							AppLog.logThrowable(e1);
						}

					}else {
						SchemeManager.getInstance().handleUrl(view, url, SettingActivity.this);
					}
					return true;
				}
				else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				AppLog.logDebug(LOG_TAG, "onPageStarted: " + url);
				// Cookie dumps are written only when the router uses the stage host.
				if(UrlRouter.useStageHost){
					logCookies("onPageStarted cookies", url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				AppLog.logDebug(LOG_TAG, "onPageFinished: " + url);
				if(UrlRouter.useStageHost){
					logCookies("onPageFinished cookies", url);
				}
				// Flushing stores the page's cookies, so a login or logout session change persists
				// before the next request; any finished URL containing "loginInfo" also triggers a
				// refresh.
				CookieManager.getInstance().flush();
				if(url.contains("loginInfo")) refreshLoginInfo();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				AppLog.logError(LOG_TAG, "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);


				Context context = view.getContext();
				// A toast appears only when the network is neither connected nor connecting; other
				// load errors are only logged.
				if(!NetworkUtils.isNetworkConnectingOrConnected(context)){
					Toast.makeText(context, StringResources2.network_disconnect, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The base class decides whether to proceed or cancel; this override only adds a
				// log line.
				super.onReceivedSslError(view, handler, error);
				AppLog.logError(LOG_TAG, "onReceivedSslError error: " + error);
			}

			@Override
			public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
				AppLog.logError(LOG_TAG, "onTooManyRedirects cancelMsg: " + cancelMsg + " continueMsg: " + continueMsg);
			}

			// Splits the cookie header on ';' and logs one cookie per line; a null cookie string
			// is logged as an error with only the tag.
			public void logCookies(String tag, String url){
				StringBuilder sb = new StringBuilder(tag + "\n ");
				CookieManager cookieManager = CookieManager.getInstance();
				String cookie = cookieManager.getCookie(url);
				if(cookie != null){
					String cookies[] = cookie.split(";");
					for(String ck : cookies){
						sb.append(ck + "\n");
					}

					AppLog.logVerbose(LOG_TAG, sb.toString());
				}else{
					AppLog.logError(LOG_TAG, sb.toString().concat("Not exist cookie."));
				}
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
				// A form resubmission is always resent without asking the user.
				resend.sendToTarget();
			}
		}.withLabel(LOG_TAG);
		hiddenWebView.setWebViewClient(client);
	}

	public boolean isLoggedIn() {
		return currentLoginInfo != null && currentLoginInfo.isLoggedIn();
	}

	/**
	 * Dismisses the dialog before clearing, so the dialog closes even if clearing fails.
	 */
	public final void clearRecentKeywords(DialogInterface dialog, int which) {
		dialog.dismiss();
		RecentSearchManager.getInstance().clearRecentSearches(this);
	}

	public final void onSearchHistoryClearClick(View v){
		ClickTracker.trackClick(v, new TrackingLog("click.additional_function.search_history_clear"));

		AlertHelper dialog = new AlertHelper(SettingActivity.this, StringResources2.setting_search_group_delete_history_alert);
		dialog.setNeutralButton(StringResources2.message_delete, (dialogInterface, which) -> clearRecentKeywords(dialogInterface, which));
		dialog.setNegativeButton(StringResources2.message_cancel, (dialogInterface, which) -> dialogInterface.dismiss());
		dialog.setCancelable2(true);
		dialog.show(SettingActivity.this);
	}

	/**
	 * Same pattern as the customer-center row: the runnable is posted 300 ms later and this screen
	 * finishes at once.
	 */
	public final void onPrivacyPolicyClick(View v){
		ClickTracker.trackClick(v, new TrackingLog("click.customer_center.privacy_policy"));

		new Handler().postDelayed(new PrivacyPolicyRunnable(this), 300);
		finish();

	}

	public void loadUrl(String url) {
		WebView webView = hiddenWebView;
		if (webView == null) return;

		// With the stage host on, the URL's host is rewritten by the router before loading.
		String routedUrl = UrlRouter.useStageHost ? UrlRouter.applyServerHost(url) : url;
		webView.loadUrl(routedUrl);
	}

	/**
	 * Called from onCreate with the "push" extra; only "notification" acts, opening push settings
	 * and closing this screen, and other values are ignored.
	 */
	public final void handlePushExtra(String pushMsgKey) {
		if(pushMsgKey == null) return;

		if("notification".equals(pushMsgKey)) {
			startActivity(new Intent(this, PushSettingActivity.class));
			finish();
		}
   	}

	public void goLogin() {
		startLogin(0);
	}

	/**
	 * Refuses with a service-error toast until login info with a non-null login URL exists, though
	 * the URL passed to AppLoginActivity comes from the data manager's "login" entry. The flags
	 * reuse an existing AppLoginActivity on top of the stack instead of stacking a new one.
	 */
	public void startLogin(int requestCode) {
		LoginInfo loginInfo = currentLoginInfo;
		if(loginInfo == null){
			Toast.makeText(SettingActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
			return;
		}

		String loginUrl = loginInfo.getLoginUrl();
		if(loginUrl == null){
			Toast.makeText(SettingActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent(this, AppLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("URL", DataManager.getInstance().getUrl("login"));
		startActivityForResult(intent, requestCode);
	}
    /**
     * Loads the logout URL, with default parameters and appLogout=Y appended, into the hidden
     * WebView, then logs out of the external ID login SDK if it is initialized. The progress
     * overlay stays up until a later refreshLoginInfo completes, or is hidden here if anything
     * throws; with no login info, nothing happens.
     */
    public void processLogout() {

    	LoginInfo loginInfo = this.currentLoginInfo;
    	if( loginInfo != null ) {
			setProgressVisible(true);
			try {
				String url = loginInfo.getLogoutUrl();
				url = RequestHelper.appendDefaultParams(this, url) + "&appLogout=Y";
				loadUrl(url);

				NaverIdLoginSDK nidLoginSdk = NaverIdLoginSDK.INSTANCE;
				if (nidLoginSdk.isInitialized()) {
					nidLoginSdk.logout();
				}
			} catch (Exception e) {
				AppLog.logErrorWithThrowable(LOG_TAG, "Fail to processLogout. " + e.toString(), e);
				setProgressVisible(false);
			}
    	}
	}

    /**
     * Each call creates and starts a new task without cancelling earlier ones, so overlapping
     * refreshes each update the UI as they finish, and the last to finish wins.
     */
    public void refreshLoginInfo() {
		setProgressVisible(true);
		loginInfoTask = new LoginInfoTask();
		loginInfoTask.execute();
    }

    /**
     * Example: with a baseline member "A", an update for member "B" sets loginChanged. When the
     * baseline's member ID is null, loginChanged stays false. A null argument leaves the UI alone
     * and only resets the lock screen.
     */
    public void updateLoginUi(LoginInfo updateLoginInfo) {
		if(updateLoginInfo != null) {
			if(savedLoginInfo == null) {
				savedLoginInfo = updateLoginInfo;
			}
			currentLoginInfo = updateLoginInfo;

			if(currentLoginInfo.isLoggedIn()){
				userIdText.setText(currentLoginInfo.getMemberId());
				userIdText.setTextColor(Color.parseColor("#FF0038"));
				loginButton.setText(StringResources2.setting_login_group_logout);

				if(currentLoginInfo.isAutoLoginEnabled()) {
					autoLoginText.setText(StringResources2.setting_login_group_on);
					autoLoginText.setTextColor(0xFFF43142);
				}
				else {
					autoLoginText.setText(StringResources2.setting_login_group_off);
					autoLoginText.setTextColor(0xFF111111);
				}
				// The content description appends a Korean suffix meaning "is the state" so screen
				// readers announce the on or off label as a status.
				autoLoginText.setContentDescription(autoLoginText.getText() + "상태입니다");
			}else{
				userIdText.setText(getString(StringResources2.setting_login_group_login_info));
				userIdText.setTextColor(Color.parseColor("#111111"));
				loginButton.setText(StringResources2.setting_login_group_login);
				autoLoginText.setText(StringResources2.setting_login_group_off);
				autoLoginText.setTextColor(0xFF111111);
			}
		}

		// Runs on every call, including a null argument.
		LockScreenInstance.getInstance().reset();

		if(updateLoginInfo != null && savedLoginInfo != null && savedLoginInfo.getMemberId() != null){
			if(!savedLoginInfo.getMemberId().equals(updateLoginInfo.getMemberId())){
				loginChanged = true;
			}
		}

	}

	@Override
	public void finish() {
		if( loginChanged ){	// 로그인이 바꼈을 경우
			// 2323 tells the caller that the logged-in member changed during this visit.
			setResult(2323);
		}
		super.finish();
		// The close transition is applied after super.finish so it replaces the default exit
		// animation.
		applyCloseTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			// Request code 1 returns early and skips the RESULT_OK check below.
			case 1:
				return;
			case 3332:
				if (resultCode == 200) refreshLoginInfo();
				break;
			case 24:
				if (resultCode == 200) refreshLoginInfo();
				break;
			case 25:
				if (resultCode == 200)
					refreshLoginInfo();
				else if (resultCode == 201)
					finish();
				break;
			// Includes request code 0 from goLogin, so returning from login always refreshes.
			default:
				refreshLoginInfo();
				break;
		}

		// RESULT_OK (-1) differs from the 200 and 201 codes above, so it closes this screen in
		// addition to whatever the branch did.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_activity);
		systemBarCompat.setupWithView(this, findViewById(ViewIds.setting_root));
		applyOpenTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left);

		// Cleared on every creation so the baseline and current state are captured fresh from this
		// visit's first refresh.
		loginInfoTask = null;
		savedLoginInfo = null;
		currentLoginInfo = null;
		initViews();

		Intent i = getIntent();
		if (i != null) {
			Bundle bundle = i.getExtras();
			if (bundle != null) {
				handlePushExtra(bundle.getString("push"));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		HbComponentManager hbComponentManager = HbComponentManager.getInstance();

		// Branches on how login changed between the baseline and the last successful refresh; if
		// either is null, nothing is refreshed.
		if(savedLoginInfo == null || currentLoginInfo == null){	// 로그인 무관 종료
			//계속 진행
		}
		else if(savedLoginInfo.isLoggedIn() && !currentLoginInfo.isLoggedIn()){		// 로그인->로그아웃으로 바뀜
			// After a logout, the app goes to main when the current history item is not a category
			// page or a browser component is open.
			if((hbComponentManager.getCurrentHistoryItem() != null
					&& !(hbComponentManager.getCurrentHistoryItem().fragment instanceof CategoryPageFragment))
					|| hbComponentManager.getCurrentBrowser() != null){
				hbComponentManager.goMain();
			}
		} else {	// 비로그인->로그인, 로그인->로그인(계정이 바뀜)

			String memberId = currentLoginInfo.getMemberId();

			// Refreshes when the login state changed (logged out to logged in) or the member ID
			// differs from the baseline; a null current member ID with unchanged state skips it.
			if( savedLoginInfo.isLoggedIn() != currentLoginInfo.isLoggedIn() ||	//1.비로그인->로그인
					(memberId != null && !memberId.equals(savedLoginInfo.getMemberId())) ){	//3.(로그인->로그인, and 이전과 멤버아이디가 다를때만 갱신)

				BrowserComponent b2bBrowserComponent;
				// An open browser component is reloaded; otherwise the main screen's current
				// fragment is refreshed.
				if( (b2bBrowserComponent = hbComponentManager.getCurrentBrowser()) != null){
					b2bBrowserComponent.reloadPage();
				}else{	// MAIN fragment refresh here
					try{
						String identifier = "";

						// identifier stays "" when there is no current fragment, which matches
						// neither HOME nor RCMD.
						if(Intro.instance.getCurrentFragment() != null){
							identifier = Intro.instance.getCurrentFragment().identifier;
						}

						// Only the HOME and RCMD fragments are refreshed; a missing instance or a
						// failed cast is caught and logged.
						if("HOME".equals(identifier)
								|| "RCMD".equals(identifier)){
							((MainNativeFragment)Intro.instance.getCurrentFragment()).onRefresh();
						}

					}catch(Exception e){
						AppLog.logThrowable(e);
					}
				}

			}
		}

		// The hidden WebView is destroyed last, after the login comparison above.
		WebViewUtil.destroyWebView(hiddenWebView);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsTracker.sendScreenView("설정>기본");
		// Runs on every resume, which covers both first entry and returning from login, push
		// settings or other child screens.
		refreshLoginInfo();
	}

}
