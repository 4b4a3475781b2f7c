/*
 * Builds the store section of a product page and wires up its buttons. createStoreCell inflates
 * the cell and fetches store-area JSON from storeAreaUrl; when the reply arrives it fills in the
 * seller name and location, seller badges, up to three rating items, the like and talk-friend
 * buttons and a coupon row. Button and coupon clicks first log a tracking event. They then act at
 * once, or, when LockScreenInstance.ensureLoaded() is false, register a login callback on
 * Intro.instance and start AppLoginActivity so the action can run after a successful login. Like
 * and talk-friend state is kept in ImageView tags, which both the click handlers and the network
 * callbacks read and rewrite. Most methods catch and log exceptions instead of passing them to the
 * caller.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ViewKt;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.HighlightTextFormatter;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static helpers; it is declared abstract and keeps no instance state.
 */
public abstract class ProductCellStore {
    /**
     * Rescales the resource's bitmap, with filtering, to exactly width x height pixels and ignores
     * the aspect ratio. The resource must resolve to a BitmapDrawable, otherwise the cast throws
     * ClassCastException, which this method does not catch. Callers in this class pass pixel sizes
     * produced by dpToPx.
     */
    public static Drawable loadScaledDrawable(Context c, int resId, int width, int height) {
        Drawable resDrawable = ContextCompat.getDrawable(c, resId);
        Bitmap bitmap = ((BitmapDrawable)resDrawable).getBitmap();
        Bitmap resizeImg = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return new BitmapDrawable(c.getResources(), resizeImg);
    }

    /**
     * Restyles a value TextView as the light grey "-" placeholder at 20dip with a dp4 left margin;
     * bindRatingItem uses it for "-" or empty values. The view's layout params must be
     * FrameLayout.LayoutParams. Otherwise the cast throws and is only logged, and the color and
     * size set before it stay applied.
     */
    public static void resetTextToDash(TextView text_value){
        try {
            text_value.setTextColor(Color.parseColor("#cccccc"));
            text_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)text_value.getLayoutParams();
            lp.leftMargin = Mobile11stApplication.dp4;
            text_value.setText("-");
        }catch (Exception e){
            AppLog.logThrowable(e);
        }
    }

    /**
     * Shows the help button only when "sellerRatingHelpUrl" is non-empty; a missing key gives ""
     * from optString and hides the button. A click opens a WebViewDialog on Intro.instance that
     * shows that URL.
     */
    public static void bindSellerRatingHelp(View sellerRatingLayout, final JSONObject jsonObject) {
        try {
            final String sellerRatingHelpUrl = jsonObject.optString("sellerRatingHelpUrl");
            if (sellerRatingHelpUrl.length() > 0) {
                sellerRatingLayout.findViewById(ViewIds.button_seller_rating_help).setVisibility(View.VISIBLE);
                sellerRatingLayout.findViewById(ViewIds.button_seller_rating_help).setOnClickListener(view -> {
					try { ClickTracker.trackClick(view);

						final WebViewDialog webViewDialog = new WebViewDialog(Intro.instance);
						// The third argument is the dialog's close handler: it tracks the click,
						// then dismisses the dialog, and any exception there is logged without
						// affecting the page.
						webViewDialog.setContent("안내", jsonObject.optString("sellerRatingHelpUrl"), view1 -> {
							try { ClickTracker.trackClick(view1);

								webViewDialog.dismiss();
							} catch (Exception e2) {
								AppLog.logThrowable(e2);
							}
						});

						webViewDialog.show();
					} catch(Exception e){
						AppLog.logThrowable(e);
					}
				});
            } else {
                sellerRatingLayout.findViewById(ViewIds.button_seller_rating_help).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Fills one rating slot from a rating JSON object. "barValue" takes precedence over "value":
     * with barValue the bar image shows and the text is hidden, and with only value the text
     * shows. With neither key the slot becomes INVISIBLE, so it still keeps its space in the row.
     * The title falls back to a default label when empty, but the content description uses the raw
     * title.
     */
    public static void bindRatingItem(Context context, JSONObject jsonObject, final View customView) {
        try {
            customView.setVisibility(View.VISIBLE);
            TextView textTitle = (TextView)customView.findViewById(ViewIds.title);
            ImageView ivRate = (ImageView)customView.findViewById(ViewIds.var_value);
            TextView textValue = (TextView)customView.findViewById(ViewIds.text_value);

            String title = jsonObject.optString("title");
            String barValue = jsonObject.optString("barValue");
            String rValue = jsonObject.optString("value");
            textTitle.setText(StringUtil.isEmpty(title) ? "평가 항목" : title);

            if (jsonObject.has("barValue")){
                textValue.setVisibility(View.GONE);
                ivRate.setVisibility(View.VISIBLE);
                // Only the strings "0" to "5" and "" choose an image; any other barValue, such as
                // "4.5", leaves the image the view already had. Example: barValue "3" selects
                // img_rating_sell_3, and the description becomes "title, 3/5".
                if ("5".equals(barValue)) {
                    ivRate.setImageDrawable(context.getResources().getDrawable(DrawableIds.img_rating_sell_5));
                } else if ("4".equals(barValue)) {
                    ivRate.setImageDrawable(context.getResources().getDrawable(DrawableIds.img_rating_sell_4));
                } else if ("3".equals(barValue)) {
                    ivRate.setImageDrawable(context.getResources().getDrawable(DrawableIds.img_rating_sell_3));
                } else if ("2".equals(barValue)) {
                    ivRate.setImageDrawable(context.getResources().getDrawable(DrawableIds.img_rating_sell_2));
                } else if ("1".equals(barValue)) {
                    ivRate.setImageDrawable(context.getResources().getDrawable(DrawableIds.img_rating_sell_1));
                } else if ("0".equals(barValue) || "".equals(barValue)) {
                    ivRate.setImageDrawable(context.getResources().getDrawable(DrawableIds.img_rating_sell_0));
                }
                // Making the slot focusable lets accessibility services read it as one item with
                // the combined description set next.
                customView.setFocusable(true);
                customView.setContentDescription(title+", "+barValue+"/5");
            }else if (jsonObject.has("value")) {
                ivRate.setVisibility(View.GONE);
                textValue.setVisibility(View.VISIBLE);
                // A non-empty value other than "-" is drawn dark with no left margin; "-" and ""
                // both get the dash style, so the slot never shows blank text.
                if (StringUtil.isNotEmpty(rValue)) {
                    if ("-".equals(rValue)) {
                        resetTextToDash(textValue);
                    } else {
                        textValue.setTextColor(Color.parseColor("#111111"));
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)textValue.getLayoutParams();
                        lp.leftMargin = 0;
                        textValue.setText(rValue);
                    }
                } else {
                    resetTextToDash(textValue);
                }

                customView.setFocusable(true);
                customView.setContentDescription(title+", "+rValue);
            } else {
                customView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Binds the help button first. Then, when "ratingInfoArray" has at least one entry, it fills
     * the three fixed slots by index and makes the whole rating layout visible. If the array is
     * missing or empty, the layout's visibility is left as it was; createStoreCell hides it only
     * when sellerRatingInfo itself is absent.
     */
    public static void bindSellerRatingInfo(Context context, View view, final JSONObject store) {
        try {
            int[] viewId_rating = new int[]{ViewIds.seller_rating_info_layout1, ViewIds.seller_rating_info_layout2, ViewIds.seller_rating_info_layout3};

            bindSellerRatingHelp(view, store);

            JSONArray ratingInfoArray = store.optJSONArray("ratingInfoArray");
            if (ratingInfoArray != null && ratingInfoArray.length() >= 1) {
                for(int i=0; i<3; i++) {
                    bindRatingItem(context, ratingInfoArray.optJSONObject(i), view.findViewById(viewId_rating[i]));
                }
                view.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLog.logException( "ProductCellStore", e);
        }
    }

    /**
     * Shows the coupon row only when couponInfo is non-null and has a non-empty "linkUrl" and
     * "text". Every other case, including any exception, hides it. The main text and the optional
     * "subItem" text are rendered as highlighted spans over a #333333 base color.
     */
    public static void bindCouponInfo(Context c, View couponInfoLayout, final JSONObject couponInfo) {
        try {
            if(couponInfo == null) {
                couponInfoLayout.setVisibility(View.GONE);
                return;
            }

            final String couponUrl = couponInfo.optString("linkUrl");
            if(StringUtil.isNotEmpty(couponUrl) && StringUtil.isNotEmpty(couponInfo.optString("text"))) {
                // 쿠폰 정보 UI적용. highlight 처리.
                TextView couponInfoText = (TextView)couponInfoLayout.findViewById(ViewIds.coupon_info_text);
                couponInfoText.setText(HighlightTextFormatter.buildSpannable(couponInfo, "#333333"));
                JSONObject couponSubItem = couponInfo.optJSONObject("subItem");
                if( couponSubItem != null ) {
                    TextView couponSubText = (TextView)couponInfoLayout.findViewById(ViewIds.coupon_info_sub_text);
                    couponSubText.setText(HighlightTextFormatter.buildSpannable(couponSubItem, "#333333"));
                }

                // The link is stored as the row's tag and read back from v.getTag() at click time,
                // so changing the tag changes where the click goes.
                couponInfoLayout.setTag(couponUrl);
                couponInfoLayout.setOnClickListener(v -> {
					try {
						ClickTracker.trackClickWithLog(v, new TrackingLog("click.store.coupon"));

						// When ensureLoaded() is false the user is sent to AppLoginActivity with
						// the login URL. The callback is set on Intro.instance before
						// startActivityForResult (request code 79), and the coupon browser opens
						// only if the login result is true.
						if(LockScreenInstance.getInstance().ensureLoaded()) {
							openPopupBrowser(c, (String)v.getTag());
						} else {
							String loginURL = DataManager.getInstance().getUrl("login");
							Intent loginLayerIntent = new Intent(Intro.instance, AppLoginActivity.class);
							loginLayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
							loginLayerIntent.putExtra("URL", loginURL);
							Intro.instance.setLoginCallback(new Intro.LoginResultListener() {
								public void onResult(boolean bLogin) {
									try {
										if(bLogin) {
											openPopupBrowser(c, (String)v.getTag());
										}
									} catch (Exception e) {
										AppLog.logThrowable(e);
									}
								}
							});

							Intro.instance.startActivityForResult(loginLayerIntent, 79);
						}
					} catch (Exception e) {
						AppLog.logThrowable(e);
					}
				});

                couponInfoLayout.setVisibility(View.VISIBLE);

            } else {
                couponInfoLayout.setVisibility(View.GONE);
            }
        } catch(Exception e) {
            AppLog.logThrowable(e);
            couponInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the talk-friend and store-like buttons from the store JSON; a null store makes the
     * whole button area INVISIBLE. The talk button appears only when "talkSellerYn" is "Y",
     * ignoring case. Each button's state is stored as a tag on its ImageView and mirrored in the
     * content description, which gets a "selected" prefix when the state is on.
     */
    public static void bindTalkLikeButtons(Context c, final JSONObject store, View view) {
        try {
            if(store != null) {
                View talkFriendButton = view.findViewById(ViewIds.talk_friend_button);
                final ImageView talkFriendImg = (ImageView)view.findViewById(ViewIds.talk_friend_img);
                View storeLikeButton = view.findViewById(ViewIds.store_like_button);
                final ImageView storeLikeImg = (ImageView)view.findViewById(ViewIds.store_like_img);

                String talkFriendText = c.getResources().getString(StringResources2.accessibility_pdp_store_btn_talk_friend);
                String storeLikeText = c.getResources().getString(StringResources2.accessibility_pdp_store_btn_store_like);

                // 11talk
                if( "Y".equalsIgnoreCase(store.optString("talkSellerYn")) ) {
                    talkFriendButton.setVisibility(View.VISIBLE);

                    // talkFriendYn is fixed when the cell is bound. It picks the first icon and
                    // the on/off value logged on click; whether a request is sent is decided later
                    // by handleTalkFriendClick from the image tag.
                    final boolean talkFriendYn = "Y".equalsIgnoreCase(store.optString("talkFriendYn"));
                    if(talkFriendYn) {
                        talkFriendImg.setTag("talkFriendY");
                        talkFriendImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_release_11_talk));
                        talkFriendButton.setContentDescription("선택됨, " + talkFriendText);
                    } else {
                        talkFriendImg.setTag("talkFriendN");
                        talkFriendImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_add_11_talk));
                        talkFriendButton.setOnClickListener(v -> {});
                        talkFriendButton.setContentDescription(talkFriendText);
                    }

                    // Logs "click.store.11talk" with CHECK_VALUE set to the target state ("off"
                    // when already a friend, "on" otherwise). It then runs handleTalkFriendClick
                    // at once or, if ensureLoaded() is false, after a successful login.
                    talkFriendButton.setOnClickListener(v -> {
                        TrackingLog trackingLog = new TrackingLog("click.store.11talk");
                        trackingLog.putStringField(Log20BodyField.CHECK_VALUE, talkFriendYn?"off":"on");
                        ClickTracker.trackClickWithLog(v, trackingLog);

                        if(LockScreenInstance.getInstance().ensureLoaded()) {
                            handleTalkFriendClick(c, store, talkFriendImg);
                        } else {
                            String loginURL = DataManager.getInstance().getUrl("login");
                            Intent loginLayerIntent = new Intent(Intro.instance, AppLoginActivity.class);
                            loginLayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            loginLayerIntent.putExtra("URL", loginURL);
                            Intro.instance.setLoginCallback(new Intro.LoginResultListener() {
                                public void onResult(boolean bLogin) {
                                    try {
                                        if (bLogin) {
                                            handleTalkFriendClick(c, store, talkFriendImg);
                                        }
                                    } catch (Exception e) {
                                        AppLog.logException("ProductCellStore", e);
                                    }
                                }
                            });

                            Intro.instance.startActivityForResult(loginLayerIntent, 79);
                        }
                    });
                } else {
                    view.findViewById(ViewIds.talk_friend_button).setVisibility(View.GONE);
                }

                // 스토어 좋아요
                if( "Y".equalsIgnoreCase(store.optString("storeLikeYn")) ) {
                    storeLikeImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_store_zzim_like));
                    storeLikeImg.setTag("storeLikeY");
                    storeLikeButton.setContentDescription("선택됨, " + storeLikeText);
                } else {
                    storeLikeImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_store_zzim_unlike));
                    storeLikeImg.setTag("storeLikeN");
                    storeLikeButton.setContentDescription(storeLikeText);
                }

                storeLikeButton.setOnClickListener(v -> {
					// State is read from the image tag at click time, not from the JSON, so it
					// follows the updates made by requestStoreLikeAdd and cancelStoreLike. When
					// the store is not liked, a non-empty "storeCouponPopupUrl" shows that popup
					// instead of calling the add API. When it is liked, cancelStoreLike runs. The
					// logged CHECK_VALUE is the target state, e.g. "on" while the tag is
					// "storeLikeN".
					final boolean storeLikeYn = "storeLikeY".equals(storeLikeImg.getTag());

					TrackingLog trackingLog = new TrackingLog("click.store.like");
					trackingLog.putStringField(Log20BodyField.CONTENT_TYPE, "STORE");
					trackingLog.putStringField(Log20BodyField.CONTENT_NO, store.optString("storeNo"));
					trackingLog.putStringField(Log20BodyField.CHECK_VALUE, storeLikeYn?"off":"on");
					ClickTracker.trackClickWithLog(v, trackingLog);

					if(LockScreenInstance.getInstance().ensureLoaded()) {
						if(!storeLikeYn) {
							final String couponPopupUrl = store.optString("storeCouponPopupUrl");
							if(StringUtil.isNotEmpty(couponPopupUrl)) {
								showCouponPopup(couponPopupUrl);
							} else {
								requestStoreLikeAdd(c, store, storeLikeButton);
							}
						} else {
							cancelStoreLike(c, store, storeLikeButton);
						}
					} else {
						String loginURL = DataManager.getInstance().getUrl("login");
						Intent loginLayerIntent = new Intent(Intro.instance, AppLoginActivity.class);
						loginLayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
						loginLayerIntent.putExtra("URL", loginURL);
						// After login only the add path can run, and only if the tag is still
						// "storeLikeN"; if it reads "storeLikeY" when the result arrives, nothing
						// is sent.
						Intro.instance.setLoginCallback(new Intro.LoginResultListener() {
							public void onResult(boolean bLogin) {
								try {
									if (bLogin && "storeLikeN".equals(storeLikeImg.getTag())) {
										final String couponPopupUrl = store.optString("storeCouponPopupUrl");
										if (StringUtil.isNotEmpty(couponPopupUrl)) {
											showCouponPopup(couponPopupUrl);
										} else {
											requestStoreLikeAdd(c, store, storeLikeButton);
										}
									}
								} catch (Exception e) {
									AppLog.logException("ProductCellStore", e);
								}
							}
						});

						Intro.instance.startActivityForResult(loginLayerIntent, 79);
					}
                });
            } else {
                view.findViewById(ViewIds.talk_like_button_area).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Shows a modal message with one confirm button that dismisses it, always using Intro.instance
     * as both builder context and host.
     */
    public static void showAlert(final String msg){
        AlertHelper alert = new AlertHelper(Intro.instance, msg);
        alert.setPositiveButton("확인", (DialogInterface dialog, int which) -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                AppLog.logException("ProductCellStore", e);
            }
        });
        alert.show(Intro.instance);
    }

    /**
     * Shows the given URL in a WebViewDialog with no title, no close listener and its progress
     * indicator hidden. handleTalkFriendClick also uses it for the talk-friend popup.
     */
    public static void showCouponPopup(final String couponPopupUrl){
        try {
            WebViewDialog alert = new WebViewDialog(Intro.instance);
            alert.hideProgress();
            alert.showContent(null, couponPopupUrl, null);
            alert.show();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Calls "storeLikeDelUrl" through ApiCalls.requestForm and updates the like button from the
     * reply's JSON "status" object. Code "200" switches the icon, tag and description to the
     * unliked state. If the store JSON also has a "brazeLog" object, that object is passed with
     * FALSE to the logger of the ProductFragment holding the image. Any other code shows a
     * non-empty "d_message", and "500" with a message also switches to unliked. A null body is
     * ignored; a network failure shows the generic request-failure alert.
     */
    public static void cancelStoreLike(final Context c, final JSONObject store, final View storeLikeButton) {
		try {
			final String url = store.optString("storeLikeDelUrl");
			ApiCalls.requestForm(url, -1, true, null, new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					AppLog.logDebug("ProductCellStore", "retrofit string url : " + url);
					if (response.body() != null) {
						try {
							String result = response.body();
							JSONObject resultObject = new JSONObject(result);
							JSONObject statusObject = resultObject.optJSONObject("status");
							if (statusObject != null) {
								String statusCode = statusObject.optString("code");
								final ImageView storeLikeImg = (ImageView) storeLikeButton.findViewById(ViewIds.store_like_img);
								String storeLikeText = c.getResources().getString(StringResources2.accessibility_pdp_store_btn_store_like);

								if ("200".equals(statusCode)) {
									storeLikeImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_store_zzim_unlike));
									storeLikeImg.setTag("storeLikeN");
									storeLikeButton.setContentDescription(storeLikeText);

									// 좋아요 취소 시 braze log 전송
									final JSONObject brazeDeleteLog = store.optJSONObject("brazeLog");
									if(brazeDeleteLog != null) {
										try {
											((ProductFragment) ViewKt.findFragment(storeLikeImg)).brazeLogger.sendObjectWithAttributes(brazeDeleteLog, Boolean.FALSE, false);
										} catch(IllegalStateException e){
											AppLog.logDebug("ProductCellStore", e.getMessage());
										}
									}

								} else if (StringUtil.isNotEmpty(statusObject.optString("d_message"))) {
									if("500".equals(statusCode)){
										storeLikeImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_store_zzim_unlike));
										storeLikeImg.setTag("storeLikeN");
										storeLikeButton.setContentDescription(storeLikeText);
									}
									showAlertMessage(statusObject.optString("d_message"));
								}
							}
						} catch (Exception e) {
							AppLog.logException("ProductCellStore", e);
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					AppLog.logError("ProductCellStore", t.getMessage());
					showAlertMessage(c.getResources().getString(StringResources2.network_request_fail));
				}
			});
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
    }

    /**
     * Mirrors cancelStoreLike for "storeLikeAddUrl", sent with ApiCalls.startCall. "200" switches
     * to the liked state and sends the "brazeLog" object with TRUE. "500" with a non-empty
     * "d_message" also marks the store liked before showing the message. Other codes only show the
     * message, and a reply without "status" changes nothing.
     */
    public static void requestStoreLikeAdd(final Context c, final JSONObject store, final View storeLikeButton) {
		try {
			final String url = store.optString("storeLikeAddUrl");
			ApiCalls.startCall(url, -1, true, new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					AppLog.logDebug("ProductCellStore", "retrofit string url : " + url);
					if (response.body() != null) {
						try {
							String result = response.body();
							JSONObject resultObject = new JSONObject(result);
							JSONObject statusObject = resultObject.optJSONObject("status");
							if (statusObject != null) {
								String statusCode = statusObject.optString("code");
								final ImageView storeLikeImg = (ImageView) storeLikeButton.findViewById(ViewIds.store_like_img);
								String storeLikeText = c.getResources().getString(StringResources2.accessibility_pdp_store_btn_store_like);

								if ("200".equals(statusCode)) {
									storeLikeImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_store_zzim_like));
									storeLikeImg.setTag("storeLikeY");
									storeLikeButton.setContentDescription("선택됨, " + storeLikeText);

									// 좋아요 성공 시 braze log 전송
									final JSONObject brazeAddLog = store.optJSONObject("brazeLog");
									if(brazeAddLog != null) {
										try {
											((ProductFragment) ViewKt.findFragment(storeLikeImg)).brazeLogger.sendObjectWithAttributes(brazeAddLog, Boolean.TRUE, false);
										} catch(IllegalStateException e){
											AppLog.logDebug("ProductCellStore", e.getMessage());
										}
									}

								} else if (StringUtil.isNotEmpty(statusObject.optString("d_message"))) {
									if("500".equals(statusCode)) {
										storeLikeImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_store_zzim_like));
										storeLikeImg.setTag("storeLikeY");
										storeLikeButton.setContentDescription("선택됨, " + storeLikeText);
									}
									showAlertMessage(statusObject.optString("d_message"));
								}
							}
						} catch (Exception e) {
							AppLog.logException("ProductCellStore", e);
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					AppLog.logError("ProductCellStore", t.getMessage());
					showAlertMessage(c.getResources().getString(StringResources2.network_request_fail));
				}
			});
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
    }

    /**
     * Decides what a talk-friend click does. A non-empty "talkFriendPopupUrl" always wins and
     * shows that popup, whatever the current state. Otherwise the add request is sent only while
     * the tag is not "talkFriendY", so a click by an existing friend does nothing and no request
     * ever removes the friendship.
     */
    public static void handleTalkFriendClick(final Context c, final JSONObject store, final ImageView talkFriendImg) {
		final String talkFriendPopupUrl = store.optString("talkFriendPopupUrl");
		if(StringUtil.isNotEmpty(talkFriendPopupUrl)) {
			showCouponPopup(talkFriendPopupUrl);
		} else {
			if(!"talkFriendY".equals(talkFriendImg.getTag())) {
				requestTalkFriendAdd(c, store, talkFriendImg);
			}
		}
    }

    /**
     * Calls "talkFriendAddUrl". Only status "200" changes the UI, setting the friend icon and the
     * "talkFriendY" tag. Other codes with a non-empty "d_message" show that message, and a network
     * failure shows the generic alert.
     */
    public static void requestTalkFriendAdd( final Context c, final JSONObject store, final ImageView talkFriendImg) {
		try {
			final String url = store.optString("talkFriendAddUrl");
			ApiCalls.startCall(url, -1, true, new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					AppLog.logDebug("ProductCellStore", "retrofit string url : " + url);
					if (response.body() != null) {
						try {
							String result = response.body();
							JSONObject resultObject = new JSONObject(result);
							JSONObject statusObject = resultObject.optJSONObject("status");
							if (statusObject != null) {
								String statusCode = statusObject.optString("code");
								if ("200".equals(statusCode)) {
									talkFriendImg.setImageDrawable(c.getResources().getDrawable(DrawableIds.ic_release_11_talk));
									talkFriendImg.setTag("talkFriendY");
								} else if (StringUtil.isNotEmpty(statusObject.optString("d_message"))) {
									showAlertMessage(statusObject.optString("d_message"));
								}
							}
						} catch (Exception e) {
							AppLog.logException("ProductCellStore", e);
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					AppLog.logError("ProductCellStore", t.getMessage());
					showAlertMessage(c.getResources().getString(StringResources2.network_request_fail));
				}
			});
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
    }

    /**
     * Opens url in the in-app popup browser; a null or empty url does nothing. The parameter JSON
     * is built by hand, with JSONObject.quote escaping the url: for example a"b becomes "a\"b", so
     * quotes or backslashes cannot break the string.
     */
    public static void openPopupBrowser(final Context c, final String url){
		try {
			if (StringUtil.isNotEmpty(url)) {
				String popupParam = "{\"url\":"+JSONObject.quote(url)+",\"title\":\"쿠폰 받기\",\"showTitle\":false,\"controls\":\"\"}";

				if( PopupBrowserManager.getInstance().isTopVisible() ) {
					PopupBrowserManager.getInstance().openBrowser(c, popupParam);
				} else {
					String popupUrl = "app://popupBrowser/open/" + URLEncoder.encode(popupParam, "utf-8");

					HbComponentManager.getInstance().openUrl(popupUrl);
				}
				// Runs on both branches, so the container is raised whether the browser was reused
				// or newly opened.
				PopupBrowserManager.getInstance().bringContainerToFront();
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
    }

    /**
     * Fills up to two badge slots from "sellerBadges". A badge shows only with a non-empty "name"
     * and an "imageId" that getFlagResource maps to a non-zero drawable; otherwise its slot is
     * hidden. A null entry, a missing second entry or an empty or missing array leaves that slot's
     * visibility unchanged. Each slot has its own try, so a failure in the first still lets the
     * second bind.
     */
    public static void applySellerBadges(final Context c, View view, final JSONObject store){
		try {
			JSONArray sellerBadges = store.optJSONArray("sellerBadges");
			View firstTagLayout = view.findViewById(ViewIds.first_tag_layout);
			View secondTagLayout = view.findViewById(ViewIds.second_tag_layout);
			if(sellerBadges != null && sellerBadges.length() > 0) {
				try {
					JSONObject firstBadge = sellerBadges.optJSONObject(0);
					if (firstBadge != null) {
						String badgeName = firstBadge.optString("name");
						String badgeType = firstBadge.optString("imageId");
						if (StringUtil.isNotEmpty(badgeName) && getFlagResource(badgeType) != 0) {
							firstTagLayout.setVisibility(View.VISIBLE);
							TextView firstTagName = firstTagLayout.findViewById(ViewIds.first_tag_name);
							ImageView firstTagIcon = firstTagLayout.findViewById(ViewIds.first_tag_icon);
							firstTagName.setText(badgeName);
							firstTagIcon.setImageDrawable(c.getResources().getDrawable(getFlagResource(badgeType)));
						} else {
							firstTagLayout.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}

				try {
					JSONObject secondBadge = sellerBadges.optJSONObject(1);
					if (secondBadge != null) {
						String badgeName = secondBadge.optString("name");
						String badgeType = secondBadge.optString("imageId");
						if (StringUtil.isNotEmpty(badgeName) && getFlagResource(badgeType) != 0) {
							secondTagLayout.setVisibility(View.VISIBLE);
							TextView tag_name = secondTagLayout.findViewById(ViewIds.second_tag_name);
							ImageView tag_icon = secondTagLayout.findViewById(ViewIds.second_tag_icon);
							tag_name.setText(badgeName);
							tag_icon.setImageDrawable(c.getResources().getDrawable(getFlagResource(badgeType)));
						} else {
							secondTagLayout.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}

			// Runs after the badges whether or not any were bound, so the row direction always
			// reflects the tags' current content.
			adjustTagLayoutOrientation(view, firstTagLayout, secondTagLayout);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
    }

    /**
     * Inflates the store cell without a parent and tags it with a CellTag built from obj cast to
     * JSONObject, so obj must be a JSONObject or null. The cell is returned at once and filled in
     * later, when the storeAreaUrl request completes. With no storeAreaUrl, on network failure or
     * on a parsing error, cellRoot and the bottom divider are hidden.
     */
    public static View createStoreCell(final Context c, JSONObject jsonObject, final Object obj, final CellCreator.CellClickListener listener) {
        final View cell = LayoutInflater.from(c).inflate(LayoutIds.pcell_cell_store, null);
        cell.setTag(new CellCreator.CellTag(cell, (JSONObject) obj, 0, 0, 0, 0, 0));

        String storeAreaUrl = jsonObject.optString("storeAreaUrl");
        if(StringUtil.isNotEmpty(storeAreaUrl)) {

            // The request carries the short version code as "appVCA" and the package versionCode
            // as "appVersion"; appVersion is "" if the package lookup fails.
            Map<String, String> param = new HashMap<String, String>();
            param.put("appVCA", Integer.toString(Mobile11stApplication.shortVersionCode));
            param.put("appVersion", getAppVersionCode(c));

            final String url = UrlUtil.appendQuery(storeAreaUrl, param);
            ApiCalls.startCall(url, -1, true, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    AppLog.logDebug("ProductCellStore", "retrofit string url : " + url);
                	// A null body leaves the cell as inflated, with nothing bound and nothing
                	// hidden. A reply without "storeAreaInfo" makes store null, so the first
                	// optString throws and the catch below hides the cell.
                	if(response.body() != null){
						final View cv = cell.findViewById(ViewIds.cellRoot);

						try {
							String result = response.body();
							final JSONObject storeAreaObject = new JSONObject(result);
							final JSONObject store = storeAreaObject.optJSONObject("storeAreaInfo");

							// seller
							TextView sellerName = (TextView) cv.findViewById(ViewIds.seller_name);
							final String sellerNameStr = store.optString("sellerName").trim();
							sellerName.setText(sellerNameStr);

							// seller 위치명
							TextView sellerLocationName = (TextView) cv.findViewById(ViewIds.store_location_name);
							final String storeLocation = store.optString("storeLocation").trim();
							// The right-arrow icon goes on the location text at 20dp when a
							// location exists, otherwise on the seller name at 24dp. The other
							// view's compound drawables are cleared so only one arrow shows.
							// Example: at density 2.0, 20dp becomes 40px and 24dp becomes 48px.
							if(StringUtil.isNotEmpty(storeLocation)) {
								sellerLocationName.setText(storeLocation);
								sellerLocationName.setVisibility(View.VISIBLE);

								int diemension = dpToPx(c, 20);
								sellerLocationName.setCompoundDrawablesWithIntrinsicBounds(null, null, getScaledDrawable(c, DrawableIds.navi_right_nor, diemension, diemension), null);
								sellerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							} else {
								sellerLocationName.setVisibility(View.GONE);

								int diemension = dpToPx(c, 24);
								sellerLocationName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
								sellerName.setCompoundDrawablesWithIntrinsicBounds(null, null, getScaledDrawable(c, DrawableIds.navi_right_nor, diemension, diemension), null);
							}

							final String storeLinkUrl = store.optString("storeLinkUrl");
							// The title area is clickable only with a non-empty "storeLinkUrl".
							// The link is kept in the tag and opened through openAppLink after a
							// "click.store.store_go" log carrying the seller number and trimmed
							// name.
							if(StringUtil.isNotEmpty(storeLinkUrl)){
								View titleClickArea = cv.findViewById(ViewIds.title_click);
								titleClickArea.setTag(storeLinkUrl);
								titleClickArea.setContentDescription(sellerNameStr+", "+c.getResources().getString(StringResources2.accessibility_pdp_store));
								titleClickArea.setOnClickListener(v -> {

									try {
										TrackingLog sellerStoreClickLog = new TrackingLog("click.store.store_go");
										sellerStoreClickLog.putStringField(Log20BodyField.CONTENT_TYPE, "SELLER");
										sellerStoreClickLog.putStringField(Log20BodyField.CONTENT_NO, store.optString("sellerNo"));
										sellerStoreClickLog.putStringField(Log20BodyField.CONTENT_NAME, sellerNameStr);
										Log20Tracker.send(sellerStoreClickLog);

										String openLink = (String)v.getTag();
										if(StringUtil.isNotEmpty(openLink)){
											HbComponentManager.getInstance().openAppLink(openLink);
										}
									} catch (Exception e) {
										AppLog.logException("ProductCellStore", e);
									}
								});
							}

							// tag
							bindSellerBadges(c, cell, store);

							// 판매자 평가
							JSONObject sellerRatingInfo = store.optJSONObject("sellerRatingInfo");
							View sellerRatingLayout = cell.findViewById(ViewIds.seller_rating_layout);
							if( sellerRatingInfo != null ) {
								bindSellerRatingLayout(c, sellerRatingLayout, sellerRatingInfo);
							} else {
								sellerRatingLayout.setVisibility(View.GONE);
							}

							//스토어 좋아요 & 11TALK 친구
							bindTalkLikeArea(c, store, cell);

							// 쿠폰 정보
							View couponInfoLayout = cell.findViewById(ViewIds.coupon_info_layout);
							// has() separates an absent key, which hides the row, from a present
							// value. A present value that is not an object gives null from
							// optJSONObject, and bindCouponInfo hides the row for that too.
							if( !store.has("couponInfo") ) {
								couponInfoLayout.setVisibility(View.GONE);
							} else {
								bindCouponInfo(c, couponInfoLayout, store.optJSONObject("couponInfo"));
							}

						}catch (Exception e){
							AppLog.logException("ProductCellStore", e);
							cv.setVisibility(View.GONE);
							cell.findViewById(ViewIds.bottom_divider).setVisibility(View.GONE);
						}
					}
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLog.logError("ProductCellStore", t.getMessage());
                    cell.findViewById(ViewIds.cellRoot).setVisibility(View.GONE);
                    cell.findViewById(ViewIds.bottom_divider).setVisibility(View.GONE);
                }
            });
        }else{
            cell.findViewById(ViewIds.cellRoot).setVisibility(View.GONE);
            cell.findViewById(ViewIds.bottom_divider).setVisibility(View.GONE);
        }
        return cell;
    }

    /**
     * Maps a badge "imageId" to its flag drawable. Any other value, including null or "", gives 0,
     * which applySellerBadges treats as "do not show".
     */
    public static int getFlagResource(String type) {
        if("STAR".equals(type)) {
            return DrawableIds.flag_superb;
        } else if("AWARD11".equals(type)) {
            return DrawableIds.flag_11;
        } else if("LOCATION".equals(type)) {
            return DrawableIds.flag_roadshop;
        } else if("CHECK".equals(type)) {
            return DrawableIds.flag_official;
        }
        return 0;
    }

	/**
	 * Returns the installed package's versionCode as a decimal string, or "" when the lookup
	 * throws.
	 */
	public static String getAppVersionCode(Context context) {
		String versionCode = "";
		try {
			versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			AppLog.logError("ProductCellStore", "Fail to getVersionCode." + e);
		}
		return versionCode;
	}

	/**
	 * createStoreCell binds badges through this name; the behavior is all in applySellerBadges.
	 */
	public static void bindSellerBadges(Context context, View view, final JSONObject store){
		applySellerBadges(context, view, store);
	}

	/**
	 * Used for the arrow icon sizes; the truncation rule is in convertDpToPx.
	 */
	public static int dpToPx(Context context, int dp) {
		return convertDpToPx(context, dp);
	}

	/**
	 * Result size is in pixels, so callers pass values already converted with dpToPx.
	 */
	public static Drawable getScaledDrawable(Context context, int resId, int width, int height) {
		return loadScaledDrawable(context, resId, width, height);
	}

	/**
	 * createStoreCell passes sellerRatingInfo here, and it is treated as the "store" object that
	 * holds "ratingInfoArray" and the help URL.
	 */
	public static void bindSellerRatingLayout(Context context, View view, final JSONObject store) {
		bindSellerRatingInfo(context, view, store);
	}

	/**
	 * A null store here hides the whole button area, as handled in bindTalkLikeButtons.
	 */
	public static void bindTalkLikeArea(Context context, final JSONObject store, View view) {
		bindTalkLikeButtons(context, store, view);
	}

	/**
	 * The network callbacks in this class use it for server "d_message" texts and request-failure
	 * messages.
	 */
	public static void showAlertMessage(final String msg) {
		showAlert(msg);
	}

	/**
	 * Multiplies dp by the display density and truncates toward zero: 20dp at density 2.625 gives
	 * 52.5, returned as 52.
	 */
	public static int convertDpToPx(Context context, int dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Switches the badge row to vertical when both badges, at their natural width, do not fit in
	 * the title width left beside the button area. Example: a 1000px title and a 300px button area
	 * leave 700px; badges of 400px and 350px need 750px, so the row turns vertical. It uses the
	 * title and button widths from their latest measure pass, and never switches back to
	 * horizontal.
	 */
	public static void adjustTagLayoutOrientation(View cv, View firstTag, View secondTag) {
		try {
			View titleLayout = cv.findViewById(ViewIds.titleLayout);
			View buttonLayout = cv.findViewById(ViewIds.talk_like_button_area);

			int width = titleLayout.getMeasuredWidth() - buttonLayout.getMeasuredWidth();
			// An UNSPECIFIED spec with size 0 sets no limit, so each tag reports its full
			// wrap-content width.
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			firstTag.measure(spec, spec);
			secondTag.measure(spec, spec);
			int totalWidth = firstTag.getMeasuredWidth() + secondTag.getMeasuredWidth();

			if (width < totalWidth) {
				((LinearLayout)cv.findViewById(ViewIds.store_tag_layout)).setOrientation(LinearLayout.VERTICAL);
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}

	/**
	 * Records the adapter position in the CellTag set by createStoreCell; the cell's tag must be a
	 * CellTag, or the cast throws.
	 */
	public static void setHolderIndex(Context context, JSONObject viewJson, Object viewHolder, View cell, int position, final CellCreator.CellClickListener listener) {
		CellCreator.CellTag cellTag = ((CellCreator.CellTag)cell.getTag());
		cellTag.position = position;
	}
}
