/*
 * Shows the lock-screen reward ads in a scrolling list with a sort header and a running point
 * total. load builds the list, its header and adapter, then calls loadContent, which may first
 * initialize LockScreenManager, shows a looping loading animation and calls refreshItems.
 * refreshItems keeps the active own ("our") ads and asks the manager to merge them with other
 * networks' ads; onLoadComplete then numbers the merged ads and hands them to sortItems. sortItems
 * places a caption row, sums points, orders the rows above the caption and may auto-select a
 * deep-link target. A row tap goes through selectItem and then showItemDialog, and the static
 * parse methods turn each network's JSON into LockScreenAd entries.
 */
package com.renvadex.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.volley.VolleyInstance;
import skt.tmall.mobile.manager.HBComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * load must run before loadContent, refreshItems or sortItems, because it creates the items list,
 * listView and adapter that those methods use.
 */
public class LockScreenListView extends FrameLayout {

	/**
	 * Host activity, set in load; used for dialogs, the shutdown Toast and startActivityForResult.
	 */
	Activity activity;
	/**
	 * Rows that back the adapter. onMerged replaces the list, and after sortItems it may also hold
	 * a placeholder ad at captionIndex.
	 */
	List<LockScreenAd> items;
	ListView listView;
	/**
	 * Position in items of the ad passed through selectItem. showItemDialog reads it, also later
	 * from the login result and the agreement callback.
	 */
	int selectedIndex = 0;
	LockScreenViewCallback callback;
	BaseAdapter adapter = null;
	/**
	 * -1 until the first sort after each refresh. Afterwards it is either a caption row or items.size().
	 */
	int captionIndex = -1;
	/**
	 * True from showLoading until the end of sortItems. While it is true, an empty list shows no
	 * rows instead of the single "none" row.
	 */
	boolean loading = false;
	/**
	 * Deep-link target given to load. sortItems consumes it once and then clears targetType.
	 */
	String targetType, targetId;
	/**
	 * 0 keeps merge order, 1 sorts by points from high to low, 2 moves "iga" ads first. The header
	 * buttons set it and sortItems reads it.
	 */
	int sortMode = 0;
	
	public void setLockScreenViewCallback(LockScreenViewCallback callback) {
		this.callback = callback;
	}
	
    public LockScreenListView(Context context) {
        super(context);
   }
    
    public LockScreenListView(Context context, AttributeSet aSet) {
	    super(context, aSet);
	}

    /**
     * Logs access, stores the target and starts a manager session, which onDetachedFromWindow
     * stops. It then rebuilds all views and the adapter and starts loading. Everything sits in one
     * try, so a failure is logged and the view stays partly built.
     */
    public void load(final Activity activity, String targetType, String targetId) {
    	AccessLogger.getInstance().sendAccessLog(getContext(), "MWPP0001");
    	this.targetType = targetType;
    	this.targetId = targetId;

    	try {
    		LockScreenManager.getInstance().startSession();

	    	this.activity = activity;

	        // A click on the container itself is only logged.
	        setOnClickListener(new OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		ClickTracker.logClick(v);
				}
	        });
			
			// Clearing old children and starting a fresh list lets a repeated load replace the
			// layout instead of stacking a second one.
			removeAllViews();
	    	items = new ArrayList<LockScreenAd>();
			
			View v = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_listview, null);
			this.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			listView = (ListView)v.findViewById(R.id.listView);
			final View header = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_listview_header, null);
			// The first button is preselected to match the default sortMode 0.
			header.findViewById(R.id.sort_1).setSelected(true);
			
			// Each sort button selects itself, deselects the other two and stores sortMode before
			// calling sortItems. sortItems decides the order from that field, so the assignment
			// must come first.
			header.findViewById(R.id.sort_1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ClickTracker.logClick(v);
						header.findViewById(R.id.sort_1).setSelected(true);
						header.findViewById(R.id.sort_2).setSelected(false);
						header.findViewById(R.id.sort_3).setSelected(false);
						sortMode = 0;
						sortItems(sortMode);
					} catch (Exception e) {
						AppLog.error("LockScreenInstance", e);
					}
				}
			});

			header.findViewById(R.id.sort_2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ClickTracker.logClick(v);
						header.findViewById(R.id.sort_1).setSelected(false);
						header.findViewById(R.id.sort_2).setSelected(true);
						header.findViewById(R.id.sort_3).setSelected(false);
						sortMode = 1;
						sortItems(sortMode);
					} catch (Exception e) {
						AppLog.error("LockScreenInstance", e);
					}
				}
			});
			
			// The third sort button is hidden unless debug logging is on, but its listener is
			// still attached.
			if (!AppLog.debugEnabled) {
				header.findViewById(R.id.sort_3).setVisibility(View.GONE);
			}
			
			header.findViewById(R.id.sort_3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ClickTracker.logClick(v);
						header.findViewById(R.id.sort_1).setSelected(false);
						header.findViewById(R.id.sort_2).setSelected(false);
						header.findViewById(R.id.sort_3).setSelected(true);
						sortMode = 2;
						sortItems(sortMode);
					} catch (Exception e) {
						AppLog.error("LockScreenInstance", e);
					}
				}
			});

			// The header is added here, before sortItems first calls setAdapter; older Android
			// versions require that order.
			listView.addHeaderView(header);
			listView.setHeaderDividersEnabled(true);
	
	    	adapter = new BaseAdapter() {
	    		
				@Override
				public int getCount() {
					// An empty list gives one row ("none") once loading is over, and no rows while
					// loading. Otherwise the count includes the caption placeholder: 3 ads plus a
					// caption give 4 rows.
					return items.isEmpty() && !loading ? 1 : items.size();
				}

				@Override
				public Object getItem(int position) {
					return items.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}
				
				@Override
				public int getViewTypeCount() {
					// Three layouts: none (0), ad (1) and caption (2). ListView recycles a view
					// only within its type, so a reused v always has the right layout.
					return 3;
				}
				
				@Override
				public int getItemViewType(int position) {
					// An empty list has no caption, so its single row is the "none" row. Otherwise
					// the caption check comes first, since the caption position holds a
					// placeholder ad inserted by sortItems.
					return items.isEmpty() ? 0 : position == captionIndex ? 2 : 1;
				}

				@Override
				public View getView(final int position, View v, ViewGroup group) {
					try {
						int type = getItemViewType(position);
						if (type == 2) {
							if (v == null) {
								v = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_listview_caption, null);
							}
						} else if (type == 0){
							if (v == null) {
								v = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_listview_item_none, null);
							}
						} else {
							if (v == null) {
								v = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_listview_item, null);
								((NetworkImageView)v.findViewById(R.id.img_icon)).setDefaultImageResId(R.drawable.thum_default);
								// The listener is attached once per inflated row. It reads the
								// position from the tag, because a recycled row moves between
								// positions.
								v.findViewById(R.id.listItem).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										ClickTracker.logClick(v);
										int position = (Integer)v.getTag();
										selectItem(position);
									}
								});
							}
							
							LockScreenAd ad = items.get(position);
							// Refreshed on every bind so the tag matches the current position.
							v.findViewById(R.id.listItem).setTag(position);
							
							// Each network's branch reads the icon, title and point from that
							// network's own JSON keys. Debug builds append the type, the key and
							// the linked ad. The cover overlay is shown when enabled is false, as
							// for installed ads found by the parse methods.
							if ("pan".equals(ad.type)) {
								try {
									JSONObject appItem = ad.getJson();
									String imgUrl = appItem.optString("icon");
									((NetworkImageView)v.findViewById(R.id.img_icon)).setImageUrl(imgUrl, VolleyInstance.getInstance().getImageLoader());
									((TextView)v.findViewById(R.id.text)).setText(appItem.optString("title") + (AppLog.debugEnabled ? " / pan / " + appItem.optString("key") : "") + (AppLog.debugEnabled && ad.linkedAd != null ? " " + ad.linkedAd.getTitle() + "/" + ad.linkedAd.type : ""));
									((TextView)v.findViewById(R.id.point)).setText(appItem.optString("reward"));
									v.findViewById(R.id.coverView).setVisibility(View.GONE);
									if(ad.enabled) {
										v.findViewById(R.id.coverView).setVisibility(View.GONE);
									} else {
										v.findViewById(R.id.coverView).setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									AppLog.error("LockScreenInstance", e);
								}
							} else if ("ohc".equals(ad.type)) {
								try {
									JSONObject appItem = ad.getJson();
									String imgUrl = appItem.optString("img");
									((NetworkImageView)v.findViewById(R.id.img_icon)).setImageUrl(imgUrl, VolleyInstance.getInstance().getImageLoader());
									((TextView)v.findViewById(R.id.text)).setText(appItem.optString("app_nm") + (AppLog.debugEnabled ? " / ohc / " + appItem.optString("eId") : "") + (AppLog.debugEnabled && ad.linkedAd != null ? " " + ad.linkedAd.getTitle() + "/" + ad.linkedAd.type : ""));
									((TextView)v.findViewById(R.id.point)).setText(appItem.optString("price"));
									v.findViewById(R.id.coverView).setVisibility(View.GONE);
									if(ad.enabled) {
										v.findViewById(R.id.coverView).setVisibility(View.GONE);
									} else {
										v.findViewById(R.id.coverView).setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									AppLog.error("LockScreenInstance", e);
								}

							} else if ("tnk".equals(ad.type)) {
								try {
									JSONObject appItem = ad.getJson();
									// The icon URL for this network is built from a fixed endpoint
									// plus the item's app_id.
									String imgUrl = "http://api2.tnkfactory.com/tnk/ad.icon.main?app_id=" + appItem.optString("app_id");
									((NetworkImageView)v.findViewById(R.id.img_icon)).setImageUrl(imgUrl, VolleyInstance.getInstance().getImageLoader());
									((TextView)v.findViewById(R.id.text)).setText(appItem.optString("app_nm") + (AppLog.debugEnabled ? " / tnk / " + appItem.optString("app_id") : "") + (AppLog.debugEnabled && ad.linkedAd != null ? " " + ad.linkedAd.getTitle() + "/" + ad.linkedAd.type : ""));
									((TextView)v.findViewById(R.id.point)).setText(appItem.optString("pnt_amt"));
									v.findViewById(R.id.coverView).setVisibility(View.GONE);
									if(ad.enabled) {
										v.findViewById(R.id.coverView).setVisibility(View.GONE);
									} else {
										v.findViewById(R.id.coverView).setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									AppLog.error("LockScreenInstance", e);
								}
							} else if ("iga".equals(ad.type)) {
								try {
									JSONObject adItem = ad.getJson();
									String imgUrl = adItem.optString("ListIcon");
									((NetworkImageView)v.findViewById(R.id.img_icon)).setImageUrl(imgUrl, VolleyInstance.getInstance().getImageLoader());
									((TextView)v.findViewById(R.id.text)).setText(adItem.optString("Title") + (AppLog.debugEnabled ? " / iga / " + adItem.optString("CampaignKey") : "") + (AppLog.debugEnabled && ad.linkedAd != null ? " " + ad.linkedAd.getTitle() + "/" + ad.linkedAd.type : ""));
									((TextView)v.findViewById(R.id.point)).setText(adItem.optString("RewardQuantity"));
									v.findViewById(R.id.coverView).setVisibility(View.GONE);
									if(ad.enabled) {
										v.findViewById(R.id.coverView).setVisibility(View.GONE);
									} else {
										v.findViewById(R.id.coverView).setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									AppLog.error("LockScreenInstance", e);
								}
							} else {
								((NetworkImageView)v.findViewById(R.id.img_icon)).setImageUrl(ad.getIconUri().toString(), VolleyInstance.getInstance().getImageLoader());
								((TextView)v.findViewById(R.id.text)).setText(ad.getTitle() + (AppLog.debugEnabled && ad.linkedAd != null ? " " + ad.linkedAd.getTitle() + "/" + ad.linkedAd.type : ""));
								((TextView)v.findViewById(R.id.point)).setText(String.valueOf(ad.getPoint()));
								if (ad.isActive()) {
									v.findViewById(R.id.coverView).setVisibility(View.GONE);
								} else {
									v.findViewById(R.id.coverView).setVisibility(View.VISIBLE);
								}
							}
							
							((TextView)v.findViewById(R.id.point)).setText(NumberFormatUtil.addCommas(Integer.toString(ad.getPoint())));
							// The hot tag takes precedence; new_tag is only evaluated for ads that
							// are not hot.
							if (ad.isHot) {
								v.findViewById(R.id.hot_tag).setVisibility(View.VISIBLE);
							} else {
								v.findViewById(R.id.hot_tag).setVisibility(View.GONE);
									if (ad.isNew) {
										v.findViewById(R.id.new_tag).setVisibility(View.VISIBLE);
									} else {
										v.findViewById(R.id.new_tag).setVisibility(View.GONE);
									}
							}
						}
					} catch (Exception e) {
						// Binding errors are logged and the view is returned as far as it was
						// filled.
						AppLog.error("LockScreenInstance", e);
					}
					return v;
				}
	    	};
	    	
			// Sends a screen-view event on each load.
			AnalyticsTracker.sendScreenView("포인트플러스>충전소");

	    	loadContent();
    	} catch (Exception e) {
			AppLog.error("LockScreenInstance", e);
    	}
    }
    
	/**
	 * Ignores taps on disabled network ads and on inactive own ads. Otherwise it records
	 * selectedIndex and gates the dialog. A user who is not logged in goes to launchLogin, and
	 * handleLoginResult later opens the dialog. Registered users, or agreement state 1, get the
	 * dialog at once. State 0 or -1 asks for agreement and shows the dialog only on success, and a
	 * cancel does nothing. Any other state does nothing.
	 */
	public void selectItem(int position) {
		LockScreenAd ad = items.get(position);
		
		if("tnk".equals(ad.type) && ad.enabled == false) {
			return;
		}
		if("iga".equals(ad.type) && ad.enabled == false) {
			return;
		}
		if("ohc".equals(ad.type) && ad.enabled == false) {
			return;
		}
		if("our".equals(ad.type) && ad.isActive() == false) {
			return;
		}
		
		selectedIndex = position;
		
		if (LockScreenManager.getInstance().isLoggedIn()) {
			if (LockScreenManager.getInstance().isRegistered()) {
				showItemDialog();
			} else if (LockScreenManager.getInstance().getAgreementState() == 1) {
				showItemDialog();
			} else if (LockScreenManager.getInstance().getAgreementState() == 0 || LockScreenManager.getInstance().getAgreementState() == -1) {

				LockScreenManager.getInstance().requestAgreement(new LockScreenManager.AgreementCallback() {
					@Override
					public void onResult(boolean success) {
						if (success) {
							showItemDialog();
						}
					}

					@Override
					public void onCancel() {
					}
				});
			}
		} else {
			launchLogin();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LockScreenManager.getInstance().stopSession();
		if (!LockScreenManager.getInstance().isRegistered()) {
			LockScreenManager.getInstance().release();
		}
		if (LockScreenMovieDialog.instance != null) {
			LockScreenMovieDialog.instance.dismiss();
		}
	}
	
	/**
	 * Three paths depend on the selected ad. A network ad gets a confirm dialog whose OK logs,
	 * calls participate and marks the ad complete on success. An own ad without popup info opens
	 * at once. An own ad with popup info opens only after the dialog is confirmed. Cancel just
	 * dismisses.
	 */
	public void showItemDialog() {
		final LockScreenAd ad = items.get(selectedIndex);
		if (!"our".equals(ad.type)) {
			final LockScreenDialog dialog = new LockScreenDialog(activity);
			dialog.construct(items.get(selectedIndex), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickTracker.logClick(v);
					dialog.dismiss();
					AccessLogger.getInstance().sendAccessLog(getContext(), "MWPP0101");
					dialog.showProgress();
					ad.participate(getContext(), new LockScreenAd.AdLoadCallback() {
						@Override
						public void onResult(boolean success, LockScreenAd ad, JSONObject item) {
							dialog.hideProgress();
							if (success) {
								ad.complete();
							}
						}				
					}, false);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickTracker.logClick(v);
					dialog.dismiss();
				}		
			});
			dialog.show();
		} else if (ad.getPopupInfo() == null) {
			ad.open(getContext(), false);
		} else {
			final LockScreenDialog dialog = new LockScreenDialog(activity);
			dialog.construct(items.get(selectedIndex), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickTracker.logClick(v);
					dialog.dismiss();
					AccessLogger.getInstance().sendAccessLog(getContext(), "MWPP0101");
					ad.open(getContext(), false);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickTracker.logClick(v);
					dialog.dismiss();
				}		
			});
			dialog.show();
		}
	}
	
	/**
	 * Builds the intent from Intro.instance but starts it from activity with request code 53,
	 * which handleLoginResult checks. CLEAR_TOP and SINGLE_TOP reuse a login activity already on
	 * the stack.
	 */
	public void launchLogin() {
		String loginUrl = DataManager.getInstance().getUrl("login");	
		Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("URL", loginUrl);
		activity.startActivityForResult(intent, 53);
	}
	
	/**
	 * The host activity must forward onActivityResult here. It returns true for request 53
	 * whatever the result, so the caller treats it as handled; only result code 200 opens the
	 * dialog for selectedIndex.
	 */
	public boolean handleLoginResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 53) {
			if (resultCode == 200) {
				showItemDialog();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With no appInfo yet, it initializes the manager first and loads in the callback; otherwise
	 * it loads at once. Both paths show the loading animation before refreshItems.
	 */
	public void loadContent() {
    	if (Mobile11stApplication.appInfo == null) {
    		LockScreenManager.getInstance().initialize(new LockScreenManager.InitCallback() {
    			@Override
    			public void onInitialized() {
    				showLoading();
    				refreshItems();
    			}
    		}, false);
    	} else {
    		showLoading();
    		refreshItems();    		
    	}
	}	
	
	/**
	 * Clears rows and resets captionIndex before fetching. Without the reset, sortItems would
	 * remove whatever ad now sat at the old caption position. The notify call makes the list show
	 * zero rows while loading is true.
	 */
	public void refreshItems() {
		items.clear();
		captionIndex = -1;
		adapter.notifyDataSetChanged();
		

		LockScreenManager.getInstance().loadAds(new LockScreenManager.LoadCallback() {
			@Override
			public void onLoaded() {
				try {
					// Only active own ads go into the merge.
					List<LockScreenAd> ahturItems = LockScreenManager.getInstance().getOurAds();

					for (int i=0; i<ahturItems.size(); i++) {
						if (ahturItems.get(i).isActive()) {
							items.add(ahturItems.get(i));
						}
					}
							
					// The own list goes to mergeAds under the key "our". onMerged replaces items
					// with the merged list and then runs onLoadComplete.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("our", items);
					LockScreenManager.getInstance().mergeAds(new LockScreenManager.MergeCallback() {
						@Override
						public void onMerged(final List<LockScreenAd> items) {
							try {
								LockScreenListView.this.items = items;
								onLoadComplete();
							} catch (Exception e) {
								AppLog.error("LockScreenInstance", e);
							}
						}				
					}, map);
					

					// Runs right after the merge is requested, without waiting for onMerged.
					// setAlpha exists only from API 11, hence the version check. Its own catch
					// keeps a failure here from reaching the outer handler.
					try {
					   	Intro.instance.setPageState(0, true);
					   	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					   		HBComponentManager.getInstance().getCurrentWebView().setAlpha(1.0f);
					   	}
					} catch (Exception e) {
						AppLog.logException(e);
					}

				} catch (Exception e) {
					AppLog.error("LockScreenInstance", e);
				}
							
			}

			@Override
			public void onFailed(boolean retry) {
				if (retry) {
					stopSession();
					loadContent();
				} else {
					sortItems(sortMode);
				}
			}
		});
}
		    
	/**
	 * Stores each ad's merged position in order, which sort mode 0 uses to restore merge order
	 * after a point sort. If the manager reports shutdown, it shows a toast and closes the point
	 * screen after sorting.
	 */
	public void onLoadComplete() {
		AppLog.debug("LockScreenInstance", "OnLockComplete - " + items.size() + " but active is " + items.size());
		for (int i=0; i<items.size(); i++) {
			items.get(i).order = i;
		}

		sortItems(sortMode);
		if (LockScreenManager.getInstance().isShutdown()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.pointplus_shutdown), Toast.LENGTH_LONG).show();
			
			Intro.instance.closePointPlus();
		}
	}
	
	public void stopSession() {
		LockScreenManager.getInstance().stopSession();
	}

	/**
	 * Adds ads to result until it holds resultCount entries (-1 means no limit). Ads moved to the
	 * hidden list do not count, so with resultCount 5 and 3 present at most 2 more are added. It
	 * keeps the original title in "oapp_nm" and writes a labelled title to "app_nm", changing the
	 * input JSON. Installed CPI ads are disabled and returned instead of added. A missing "list"
	 * array throws inside the try, so it is logged and an empty list is returned.
	 */
	public static List<LockScreenAd> parseOhcItems(Context context, List<LockScreenAd> result, JSONObject jsonObject, int resultCount) {
		List<LockScreenAd> hiddenAds = new ArrayList<LockScreenAd>();
		try {
			JSONArray jsonArray = jsonObject.optJSONArray("list");
			for (int i=0; i<jsonArray.length(); i++) {
				if (resultCount != -1 && result.size() >= resultCount) {
					break;
				}
				JSONObject item = jsonArray.optJSONObject(i);
				LockScreenAd ad = null;
				
				item.put("oapp_nm", item.optString("title"));
				
				String title = item.optString("title");
				// ads_type values other than the three checked leave the title without a label.
				if("CPI".equals(item.optString("ads_type"))){
					//1.설치형
					title = "[\uc124\uce58\ud615] " + title;
				}else if("CPE".equals(item.optString("ads_type"))){
					//2.실행형
					title = "[\uc2e4\ud589\ud615] " + title;
				}else if("CPA".equals(item.optString("ads_type"))){
					//3.참여형
					title = "[\ucc38\uc5ec\ud615] " + title;
				}
				
				item.put("app_nm", title);
				ad = new LockScreenAd("ohc", item);
				
				//1.설치형 체크, 설치여부 체크
				if("CPI".equals(ad.adsType) && LockScreenManager.getInstance().isInstalled(ad.packageName)) {
					ad.enabled = false;
					hiddenAds.add(ad);
				} else {
					result.add(ad);
				}
			}
		} catch (Exception e) {
			AppLog.error("LockScreenInstance", e);
		}
		return hiddenAds;
	}	
	
	/**
	 * Works like parseOhcItems but reads "CampaignInfo" and overwrites "Title" with the labelled
	 * text. Any CampaignType other than "0" or "1" gets the third label. Installed ads whose
	 * adsType is "0" are disabled and returned instead of added.
	 */
	public static List<LockScreenAd> parseIgaItems(Context context, List<LockScreenAd> result, JSONObject jsonObject, int resultCount) {
		List<LockScreenAd> hiddenAds = new ArrayList<LockScreenAd>();
		try {
			JSONArray jsonArray = jsonObject.optJSONArray("CampaignInfo");
			for (int i=0; i<jsonArray.length(); i++) {
				if (resultCount != -1 && result.size() >= resultCount) {
					break;
				}
				JSONObject item = jsonArray.optJSONObject(i);
				LockScreenAd ad = null;
				
				item.put("oapp_nm", item.optString("Title"));
				
				//CampaignType에 따라 타이틀 앞에 유형 추가
				String title = item.optString("Title");
				item.put("Title", "0".equals(item.optString("CampaignType")) ? "[설치형] " + title : "1".equals(item.optString("CampaignType")) ? "[실행형] " + title : "[참여형] " + title);

				ad = new LockScreenAd("iga", item);
				
				//1.설치형 체크, 설치여부 체크
				if("0".equals(ad.adsType) && LockScreenManager.getInstance().isInstalled(ad.packageName)) {
					ad.enabled = false;
					hiddenAds.add(ad);
				} else {
					result.add(ad);
				}
			}
		} catch (Exception e) {
			AppLog.error("LockScreenInstance", e);
		}
		return hiddenAds;
	}
	

	/**
	 * Parses only when "result" is 0. Type "11" and "12" get the first two labels and any other
	 * type the third. Installed type "11" ads are disabled and kept out of result; nothing is
	 * returned.
	 */
	public static void parsePanItems(Context context, List<LockScreenAd> result, JSONObject jsonObject, int resultCount) {
		List<LockScreenAd> hiddenAds = new ArrayList<LockScreenAd>();
		try {
			if (jsonObject.optInt("result") == 0) {
				JSONArray jsonArray = jsonObject.optJSONArray("items");

				for (int i=0; i<jsonArray.length(); i++) {
					if (resultCount != -1 && result.size() >= resultCount) {
	    				break;
	    			}
					JSONObject item = jsonArray.optJSONObject(i);
					LockScreenAd ad = null;

					item.put("oapp_nm", item.optString("title"));
					
					String title = item.optString("title");
					item.put("title", "11".equals(item.optString("type")) ? "[설치형] " + title : "12".equals(item.optString("type")) ? "[실행형] " + title : "[참여형] " + title);
						
					ad = new LockScreenAd("pan", item);
					
					
					//1.설치형 체크, 설치여부 체크
					if("11".equals(item.optString("type")) && LockScreenManager.getInstance().isInstalled(ad.packageName)) {
						ad.enabled = false;
						hiddenAds.add(ad);
					} else {
						result.add(ad);
					}
				}
			}
		} catch (Exception e) {
			AppLog.error("LockScreenInstance", e);
		}
	}
		
	
	/**
	 * Parses only when ret_cd is "S". actn_id values 0 to 2 pick a label and any other value
	 * leaves the title unlabelled. Installed actn_id "0" ads are disabled and kept out of result.
	 */
	public static void parseTnkItems(Context context, List<LockScreenAd> result, JSONObject jsonObject, int resultCount) {
		List<LockScreenAd> hiddenAds = new ArrayList<LockScreenAd>();
		try {
			if ("S".equals(jsonObject.optString("ret_cd"))) {
				JSONArray jsonArray = jsonObject.optJSONArray("list");
				for (int i=0; i<jsonArray.length(); i++) {
					if (resultCount != -1 && result.size() >= resultCount) {
						break;
					}
					JSONObject item = jsonArray.optJSONObject(i);
					LockScreenAd ad = null;
					
					item.put("oapp_nm", item.optString("app_nm"));
					
					String title = item.optString("app_nm");
					if("0".equals(item.optString("actn_id"))) {
						//1.설치형
						title = "[설치형] " + title;
					} else if("1".equals(item.optString("actn_id"))) {
						//2.실행형
						title = "[실행형] " + title;
					}else if("2".equals(item.optString("actn_id"))) {
						//3.참여형
						title = "[참여형] " + title;
					}
					
					item.put("app_nm", title);
					
					ad = new LockScreenAd("tnk", item);
					
					//1.설치형 체크, 설치여부 체크
					if("0".equals(item.optString("actn_id")) && LockScreenManager.getInstance().isInstalled(ad.packageName)) {
						ad.enabled = false;
						hiddenAds.add(ad);
					} else {
						result.add(ad);
					}
				}
			}
		} catch (Exception e) {
			AppLog.error("LockScreenInstance", e);
		}
	}
		
						
	/**
	 * Needs the layout inflated by load, which holds loadingView. It plays six frames in a loop at
	 * 300 ms each; sortItems hides the view again.
	 */
	public void showLoading() {
		loading = true;
		
		ImageView v = (ImageView)findViewById(R.id.loadingView);
		AnimationDrawable frameAnimation = new AnimationDrawable();
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading01), 300);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading02), 300);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading03), 300);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading04), 300);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading05), 300);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading06), 300);
		frameAnimation.setOneShot(false);
		v.setImageDrawable(frameAnimation);
		frameAnimation.start();
		v.setVisibility(View.VISIBLE);
		
	}
	
	public void sortItems(int mode) {
		// 첫 비활성 our 항목 앞에 캡션 행을 넣는다
		if (captionIndex >= 0 && captionIndex < items.size()) {
			items.remove(captionIndex);
		}
		// A value of size means no caption: the total and the sort then cover every row.
		captionIndex = items.size();
		for (int i=0; i<items.size(); i++) {
			if ("our".equals(items.get(i).type) && !items.get(i).isActive()) {
				captionIndex = i;
				
				// Inserting shifts the inactive ad and all later rows down by one. For example,
				// [A, B, C] with B an inactive own ad becomes [A, caption, B, C] with captionIndex
				// 1.
				items.add(captionIndex, new LockScreenAd());
				break;
			}
		}
		
		// Only rows above the caption count: points 100 and 2500 there give 2600 before formatting
		// and the won suffix.
		int totalPoint = 0;
		for (int i=0; i<captionIndex; i++) {
			totalPoint += items.get(i).getPoint();
		}
		((TextView)findViewById(R.id.total_point)).setText(NumberFormatUtil.addCommas(Integer.toString(totalPoint)) + "원");
		
		// A pairwise exchange sort over the rows above the caption. The caption and everything
		// below it never move.
		for (int i=0; i<captionIndex; i++) {
			for (int j=i+1; j<captionIndex; j++) {
				boolean change = false;
				
				// Mode 0 puts smaller order first, mode 1 puts higher points first, and mode 2
				// only pulls "iga" ads ahead of others without ordering within either group.
				if (sortMode == 0) {
					if (items.get(i).order > items.get(j).order) {
						change = true;
					}
				}
	
				if (sortMode == 1) {
					if (items.get(i).getPoint() < items.get(j).getPoint()) {
						change = true;
					}
				}
				
				if (sortMode == 2) {
					if (!"iga".equals(items.get(i).type)) {
						if ("iga".equals(items.get(j).type)) {
							change = true;						
						}
					}
				}
	
				// Because i < j, removing and reinserting at i leaves index j unchanged, so the
				// second pair of calls swaps correctly.
				if (change) {
					LockScreenAd temp = items.get(i);
					LockScreenAd temp2 = items.get(j);
					items.remove(i);
					items.add(i, temp2);
					items.remove(j);
					items.add(j, temp);
				}
			}
		}
		((ImageView)findViewById(R.id.loadingView)).setVisibility(View.GONE);
		
		// The adapter is attached on the first sort, after the header was added; later sorts only
		// notify.
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		// The target runs once. "our" matches the row whose position equals the parsed targetId,
		// skipping "tnk" rows. "tnk" matches app_id and the other types match adId. The matched
		// row is scrolled to and passed to selectItem, which may open a dialog or the login
		// screen.
		if (targetType != null) {
			if ("our".equals(targetType)) {
				for (int i=0; i<items.size(); i++) {
					if (!"tnk".equals(items.get(i).type) && i == Integer.parseInt(targetId)) {
						listView.setSelection(i);
						selectItem(i);
						break;
					}
				}				
			} else if ("tnk".equals(targetType)) {
				for (int i=0; i<items.size(); i++) {
					LockScreenAd ad = items.get(i);
					if ("tnk".equals(ad.type)) {
						if (ad.getJson().optString("app_id").equals((targetId))) {
							listView.setSelection(i);
							selectItem(i);
							break;
						}
					}
				}
			} else if ("ohc".equals(targetType)) {
				for (int i=0; i<items.size(); i++) {
					LockScreenAd ad = items.get(i);
					if ("ohc".equals(ad.type)) {
						if (ad.adId.equals(targetId)) {
							listView.setSelection(i);
							selectItem(i);
							break;
						}
					}
				}
			} else if ("iga".equals(targetType)) {
				for (int i=0; i<items.size(); i++) {
					LockScreenAd ad = items.get(i);
					if ("iga".equals(ad.type)) {
						if (ad.adId.equals(targetId)) {
							listView.setSelection(i);
							selectItem(i);
							break;
						}
					}
				}
			} else if ("pan".equals(targetType)) {
				for (int i=0; i<items.size(); i++) {
					LockScreenAd ad = items.get(i);
					if ("pan".equals(ad.type)) {
						if (ad.adId.equals(targetId)) {
							listView.setSelection(i);
							selectItem(i);
							break;
						}
					}
				}
			}
			// Cleared even when nothing matched, so later sorts from the header buttons don't
			// select again.
			targetType = null;
		}
		// Cleared last, so an empty list from now on shows the "none" row.
		loading = false;
	}
	
	public interface LockScreenViewCallback {
		
	}
}
