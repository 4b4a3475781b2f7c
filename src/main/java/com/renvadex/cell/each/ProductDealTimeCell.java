/*
 * Builds and drives a time-deal carousel cell: a ViewPager of deal pages with up to five tab icons
 * above it. updateListCell creates the pager and fills the tabs. Each page is bound through
 * bindItemContent, which sorts an item into sold out, upcoming, on sale or ended by comparing now
 * with its start and end timestamps. Page changes and tab taps keep the tab highlight and the
 * pager position in step. On-sale pages run a once-a-second countdown on the shared static
 * handler, while ended or unopened pages start a once-a-minute task that reloads the deal fragment
 * after the next deal opens. All state is static, and most methods catch and log their own
 * exceptions.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.AnimationResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.LoopPagerAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below are shared by all cells of this kind in the process.
 */
public abstract class ProductDealTimeCell {
    /**
     * Created when the class loads, so it uses the Looper of that thread. The countdown ticks and
     * the minute refresh task are all posted here, and removeCallbacks on it is how they stop.
     */
    public static final Handler handler = new Handler();
    /**
     * The pending minute refresh task. While it is non-null, scheduleCountdownRefresh adds no
     * second task; the task clears it when it reloads the page or fails.
     */
    public static Runnable _runnable = null;
    /**
     * Shared flag telling a countdown tick whether the digits have been written once.
     * startCountdown resets it to false, so the next tick writes the digits directly instead of
     * animating from stale values.
     */
    public static boolean isRunning = false;
    /**
     * Pager built by the latest updateListCell call. highlightTab and the tab click listeners
     * reach pages and positions through it, so after a rebuild the older pager is no longer
     * reachable here.
     */
    public static ViewPager _timeDealPager = null;
    /**
     * List position of the cell passed to updateListCell. The refresh task reloads only while the
     * list's first visible position equals it.
     */
    public static int currentIndex = 0;
    /**
     * The four arrays are parallel, with one view id per tab slot, which caps the carousel at five
     * tabs. Index i in each array refers to the same tab.
     */
    public static final int[] iconItems = new int[]{ViewIds.icon_item_1, ViewIds.icon_item_2, ViewIds.icon_item_3, ViewIds.icon_item_4, ViewIds.icon_item_5};
    public static final int[] iconSelecteds = new int[]{ViewIds.view_selected1, ViewIds.view_selected2, ViewIds.view_selected3, ViewIds.view_selected4, ViewIds.view_selected5};
    public static final int[] iconImageViews = new int[]{ViewIds.icon_image1, ViewIds.icon_image2, ViewIds.icon_image3, ViewIds.icon_image4, ViewIds.icon_image5};
    public static final int[] iconTextViews = new int[]{ViewIds.icon_text1, ViewIds.icon_text2, ViewIds.icon_text3, ViewIds.icon_text4, ViewIds.icon_text5};
    /**
     * Time of the last refresh check. The refresh task reads it and then overwrites it on each
     * tick.
     */
    public static Date lastApiTime = null;

    public ProductDealTimeCell() {
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static Date getLastRefreshTime() {
        return lastApiTime;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Inflates the empty cell layout with a null parent, so the root's layout params are not
     * applied at this point. The deal content is bound afterwards by updateListCell.
     */
    public static View createListCell(Context context, JSONObject surfaceData, CellCreator.CellClickListener clickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View result = layoutInflater.inflate(LayoutIds.cell_pui_productdeal_timedeal, (ViewGroup) null, false);
        return result;
    }

    public static boolean isCountdownRunning() {
        return isRunning;
    }

    public static ViewPager getTimeDealPager() {
        return _timeDealPager;
    }

    /**
     * Also written by the refresh task on every tick, which moves the 50 second window it checks.
     */
    public static void setLastRefreshTime(Date time) {
        lastApiTime = time;
    }

    /**
     * Set to true by the first countdown tick and to false by startCountdown.
     */
    public static void setCountdownRunning(boolean bRunning) {
        isRunning = bRunning;
    }

    /**
     * Passing null lets scheduleCountdownRefresh create a fresh task on its next call.
     */
    public static void setCountdownTask(Runnable task) {
        _runnable = task;
    }

    /**
     * Entry used by the pager's page-change listener; it only delegates to highlightTab.
     */
    public static void selectItem(View rootView, int index, final JSONArray items) {
        highlightTab(rootView, index, items);
    }

    /**
     * Called from the pager adapter's instantiateItem for each page the adapter creates.
     */
    public static void bindItem(Context context, final JSONArray items, int index, View rootView, View itemView) {
        bindItemContent(context, items, index, rootView, itemView);
    }

    /**
     * Called from a countdown tick when the remaining time reaches zero.
     */
    public static void showEndedItem(int index, View rootView, View itemView, JSONObject item, JSONArray items) {
        showEndedState(index, rootView, itemView, item, items);
    }

    /**
     * Clearing the tag makes this page's countdown runnable see a mismatch on its next tick, so it
     * returns without reposting and the one-second loop ends. Views without the time area are
     * skipped.
     */
    private static void stopCountdown(View itemView) {
        View timeLeft = itemView.findViewById(ViewIds.rl_time_left);
        if (timeLeft != null) {
            timeLeft.setTag(null);
        }
    }

    /**
     * Starts at most one minute-interval task, which watches the deal after index. Index is the
     * item whose countdown ended or has not begun, and the task reads items[index + 1]. If this
     * cell is showing and that deal's start time plus one minute has passed, the deal fragment is
     * refreshed and the task removes itself.
     */
    public static void scheduleCountdownRefresh(final int index, final JSONArray items) {
        try {
            if (_runnable == null) {
                // Checks every minute whether the next deal has opened and reloads the page once it has
                _runnable = new Runnable() {
                    public void run() {
                        try {
                            Date now = new Date();
                            // Defaults to one minute when no refresh time was recorded, so the
                            // first check passes the 50 second guard below. Otherwise it is the
                            // gap since the previous tick or since another setLastRefreshTime
                            // call.
                            long delta = 60000L;
                            if (getLastRefreshTime() != null) {
                                delta = now.getTime() - getLastRefreshTime().getTime();
                            }

                            // optJSONObject returns null past the end of the array, so for the
                            // last item optString throws, and the catch below logs it and drops
                            // the task. With six entries, the hidden sixth entry is what the fifth
                            // tab's check reads.
                            JSONObject nextItem = items.optJSONObject(index + 1);
                            String startTimeStr = nextItem.optString("displayBeginDate", nextItem.optString("startTime"));
                            // An empty or zero start time means no next deal time is known. The
                            // task simply checks again a minute later.
                            if ("".equals(startTimeStr) || "0".equals(startTimeStr)) {
                                getHandler().postDelayed(this, 60000L);
                                return;
                            }

                            // Timestamps are 14 digits (year, month, day, hour, minute, second),
                            // parsed in the device's default time zone.
                            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                            Date startDate = df.parse(startTimeStr);
                            // Adds a one-minute grace period after the next start time. For
                            // example, a start at 10:00:00 triggers on the first tick at or after
                            // 10:01:00.
                            startDate.setTime(startDate.getTime() + 60000L);
                            // Recorded before the comparison, so the comparison below uses this
                            // moment and the next tick's delta is measured from here.
                            setLastRefreshTime(new Date());
                            // The 50 second floor on delta blocks a reload when a refresh time was
                            // recorded less than that long ago. For example, a tick that fires 20
                            // s after another setLastRefreshTime call is skipped and retried a
                            // minute later.
                            if (getLastRefreshTime().compareTo(startDate) >= 0 && delta > 50000L) {
                                PageFragment fragment = Intro.instance.getCurrentFragment();
                                // Reloads only when the current fragment is a MainNativeFragment
                                // identified as "deal" and this cell sits at the top of its list;
                                // otherwise the task keeps polling.
                                if (fragment instanceof MainNativeFragment && "deal".equalsIgnoreCase(fragment.identifier) && ((MainNativeFragment)fragment).getListView().getFirstVisiblePosition() == getCurrentIndex()) {
                                    ((MainNativeFragment)fragment).onRefresh();
                                    // After the reload the task stops and clears itself, so the
                                    // rebuilt cell can schedule a new one.
                                    getHandler().removeCallbacks(this);
                                    setCountdownTask((Runnable)null);
                                    return;
                                }
                            }

                            // Either it is not yet time or the cell is not in view, so the task
                            // polls again in one minute.
                            getHandler().postDelayed(this, 60000L);
                        } catch (Exception e) {
                            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                            // Any failure ends polling until a later call creates a new task.
                            getHandler().removeCallbacks(this);
                            setCountdownTask((Runnable)null);
                        }

                    }
                };
                // The first check runs as soon as the handler reaches it, not after a minute.
                handler.post(_runnable);
            }
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }
    }

    /**
     * Upcoming layout: switches to the second info block, shows the limited quantity, the opening
     * notice and the start time, and hides the sold-out mark and the price.
     */
    public static void showUpcoming(View itemView, JSONObject item, Date dateStart) {
        try {
            itemView.findViewById(ViewIds.ll_timedeal_type1).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.ll_timedeal_type2).setVisibility(View.VISIBLE);
            // Commas are removed before parsing, so "1,200" becomes 1200. A blank or non-numeric
            // value throws NumberFormatException, and the catch leaves the rest of this view
            // unbound.
            int limitQty = Integer.parseInt(item.optString("limitQty").replace(",", ""));
            int selQty = Integer.parseInt(item.optString("selQty").replace(",", ""));
            int leftQty = limitQty - selQty;
            TextView tvInfo = (TextView)itemView.findViewById(ViewIds.tv_info1);
            String htmlText;
            // A negative remainder (more sold than the limit) hides the line but keeps its space.
            // Otherwise the line shows the limit itself, not what is left.
            if (leftQty < 0) {
                tvInfo.setVisibility(View.INVISIBLE);
            } else {
                htmlText = "<b>" + CellCreator.addThousandsSeparators(item.optString("limitQty")) + "</b>개 한정";
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setTextColor(Color.parseColor("#333333"));
                tvInfo.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            }

            TextView infoTv = (TextView)itemView.findViewById(ViewIds.tv_info2);
            infoTv.setVisibility(View.VISIBLE);
            infoTv.setText("타임딜 특가는 오픈시 공개됩니다");
            TextView selTitleTv = (TextView)itemView.findViewById(ViewIds.tv_selltitle);
            selTitleTv.setText("판매예정");
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateStart);
            // Hour 0 is special-cased because the "h" pattern
            // prints 12 at midnight, so 00:30 would read as 12. The AM/PM marker comes from the
            // default locale.
            int startHour = cal.get(Calendar.HOUR_OF_DAY);
            String dateString;
            if (startHour == 0) {
                // Digits and non-Latin characters are not SimpleDateFormat pattern letters, so
                // they print literally; aa prints the AM/PM marker.
                dateString = (new SimpleDateFormat("MM/dd aa 0시")).format(dateStart);
            } else {
                dateString = (new SimpleDateFormat("MM/dd aa h시")).format(dateStart);
            }

            TextView startTimeTv = (TextView)itemView.findViewById(ViewIds.tv_starttime);
            startTimeTv.setText(dateString);
            itemView.findViewById(ViewIds.sold_out).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.price_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * Rolls one digit using two stacked views. tvCurrent animates out and takes newText when its
     * animation ends, while tvNext shows newText at once and animates in.
     */
    public static void animateTextChange(final Context context, final TextView tvCurrent, final TextView tvNext, final String newText, int duration) {
        try {
            // Returns without animating when the current text already equals newText.
            if (newText.equals(tvCurrent.getText())) {
                return;
            }

            // Out and in animation resources are loaded fresh on each call and share the given
            // duration.
            Animation anim = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_up_out);
            anim.setDuration((long)duration);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // The text swap waits for the out animation, so the old digit stays visible while
                // it moves away.
                public void onAnimationEnd(Animation animation) {
                    tvCurrent.setText(newText);
                }
            });
            tvCurrent.startAnimation(anim);
            anim = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_up_in);
            anim.setDuration((long)duration);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                }
            });
            tvNext.startAnimation(anim);
            // Set right after its animation starts, so the incoming view carries the new value
            // from the first frame.
            tvNext.setText(newText);
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * Selected tab gets bold dark text and its indicator. Other tabs get normal grey text and an
     * INVISIBLE indicator.
     */
    public static void highlightTab(View rootView, int selected, JSONArray items) {
        // Loops over the visible tab count, capped the same way as the pager's count. Only the
        // selected tab's page is also touched.
        try {
            // A list of 6 items shows only the first 5
            int cnt = items.length();
            if (items.length() == 6) {
                cnt = 5;
            }

            for(int icon = 0; icon < cnt; ++icon) {
                TextView tv = (TextView)rootView.findViewById(iconTextViews[icon]);
                if (icon == selected) {
                    tv.setTypeface((Typeface)null, Typeface.BOLD);
                    tv.setTextColor(Color.parseColor("#333333"));
                    rootView.findViewById(iconSelecteds[icon]).setVisibility(View.VISIBLE);
                    // Pages carry the tag "View" + index set by bindItemContent. If the page has
                    // not been created yet, only the tab styling changes.
                    View itemView = getTimeDealPager().findViewWithTag("View" + Integer.toString(icon));
                    if (itemView != null) {
                        JSONObject item = items.optJSONObject(icon);
                        // displayBeginDate takes precedence over startTime. If both are missing,
                        // parsing the empty string throws, and the catch ends the loop, so later
                        // tabs keep their previous styling.
                        String dateStartStr = item.optString("displayBeginDate", item.optString("startTime"));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        Date dateStart = sdf.parse(dateStartStr);
                        Date now = new Date();
                        // Only a deal that has not started replays the start-time entrance: the
                        // text slides in from 30 dp to the right while fading in over 600 ms.
                        if (now.compareTo(dateStart) < 0) {
                            TextView tvStart = (TextView)itemView.findViewById(ViewIds.tv_starttime);
                            tvStart.setAlpha(0.0F);
                            tvStart.setTranslationX((float)PuiUtil.dpToPx(30));
                            tvStart.animate().translationX(0.0F).alpha(1.0F).setDuration(600L).start();
                        }
                    }
                } else {
                    tv.setTypeface((Typeface)null, Typeface.NORMAL);
                    tv.setTextColor(Color.parseColor("#999999"));
                    rootView.findViewById(iconSelecteds[icon]).setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }
    }

    /**
     * Binds one deal page and picks its state from soldOutYn and the time window: 1 sold out, 2
     * upcoming, 3 ended, 4 on sale with ten percent or less left, 5 on sale otherwise. The state
     * only selects the link. Each branch hands the visuals to a show method, and the on-sale
     * branch also fills the price and discount fields. Finally the method installs the click
     * listener and tags the page for highlightTab.
     */
    public static void bindItemContent(Context context, final JSONArray items, final int index, final View rootView, View itemView) {
        try {
            final JSONObject item = items.optJSONObject(index);
            // Items with a benefit field get infoTextBack put into the item object itself before
            // the benefit icons are bound, so the entry inside items changes too.
            if (item.has("benefit")) {
                item.put("infoTextBack", "Y");
                PuiUtil.bindBenefitIcons(context, itemView, item, -1);
            } else {
                PuiUtil.bindInfoText(context, itemView, item, -1);
                PuiUtil.bindBenefitText(context, itemView, item, -1);
            }

            TextView title1 = (TextView)itemView.findViewById(ViewIds.title1);
            String extraText = item.optString("extraText", "");
            // A non-empty extraText replaces title1 as the title.
            if ("".equals(extraText)) {
                title1.setText(item.optString("title1"));
            } else {
                title1.setText(extraText);
            }

            GlideImageView imageView1 = (GlideImageView)itemView.findViewById(ViewIds.image1);
            imageView1.setImageUrl(item.optString("imageUrl1"));
            imageView1.setDefaultImageResId(DrawableIds.thum_default);
            // Debug builds show the whole image inside its bounds.
            if (Mobile11stApplication.debugEnabled) {
                imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            View imgView19 = itemView.findViewById(ViewIds.img19_view);
            if (item.has("minorSelCnYn")) {
                // img19_view replaces the product image only when minorSelCnYn is "N" and the
                // LockScreenInstance check returns false. When the field is missing, the product
                // image is shown.
                if ("N".equals(item.optString("minorSelCnYn")) && !LockScreenInstance.getInstance().isTmallStatic()) {
                    imgView19.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.GONE);
                } else {
                    imgView19.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                }
            } else {
                imgView19.setVisibility(View.GONE);
                imageView1.setVisibility(View.VISIBLE);
            }

            // Sold out is checked before the dates, so a sold-out deal gets state 1 whatever its
            // time window.
            String soldOutYn = item.optString("soldOutYn", "N");
            int state;
            if ("Y".equals(soldOutYn)) {
                state = 1;
                showSoldOutState(context, index, rootView, itemView, item, items);
            } else {
                String dateStartStr = item.optString("displayBeginDate", item.optString("startTime"));
                String dateEndStr = item.optString("displayEndDate", item.optString("endTime"));
                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                Date dateStart = df.parse(dateStartStr);
                Date dateEnd = df.parse(dateEndStr);
                Date now = new Date();
                // Before the start is upcoming, from the start up to the end is on sale, and
                // anything later is ended. The end instant itself counts as ended.
                if (now.compareTo(dateStart) < 0) {
                    state = 2;
                    showUpcoming(itemView, item, dateStart);
                } else if (now.compareTo(dateEnd) < 0) {
                    // Low-stock example: with a limit of 100 and 92 sold, 8 are left, which is
                    // within 10, so the state is 4. With 80 sold, the 20 left give state 5. A
                    // negative remainder also gives 5.
                    int limitQty = Integer.parseInt(item.optString("limitQty").replace(",", ""));
                    int selQty = Integer.parseInt(item.optString("selQty").replace(",", ""));
                    int leftQty = limitQty - selQty;
                    if (leftQty >= 0 && leftQty <= (double)limitQty * 0.1) {
                        state = 4;
                    } else {
                        state = 5;
                    }

                    // Passing true lets showOnSaleState start the low-stock blink.
                    boolean animation = true;
                    showOnSaleState(animation, itemView, item);
                    startCountdown(context, index, rootView, itemView, item, items);
                    TextView price;
                    // With a final price, the number gets thousands separators, the unit defaults
                    // to 원, and optPrcText is shown after it. Without a final price, all three
                    // price texts are cleared.
                    if (item.has("finalDscPrice") && !"".equals(item.optString("finalDscPrice"))) {
                        price = (TextView)itemView.findViewById(ViewIds.price);
                        if (price != null) {
                            price.setText(CellCreator.addThousandsSeparators(item.optString("finalDscPrice")));
                            DisplayUtil.setTextOrHide(item.optString("unitTxt", "원"), itemView, ViewIds.priceWon);
                            DisplayUtil.setTextById(item.optString("optPrcText"), itemView, ViewIds.priceWonTilt);
                            itemView.findViewById(ViewIds.priceWonTilt).setContentDescription("부터");
                        }
                    } else {
                        price = (TextView)itemView.findViewById(ViewIds.price);
                        if (price != null) {
                            price.setText("");
                            DisplayUtil.setTextOrHide("", itemView, ViewIds.priceWon);
                            DisplayUtil.setTextById("", itemView, ViewIds.priceWonTilt);
                            itemView.findViewById(ViewIds.priceWonTilt).setContentDescription("");
                        }
                    }

                    TextView oldPrice = (TextView)itemView.findViewById(ViewIds.oprice);
                    if (oldPrice != null) {
                        // The original price is shown only when sellPrice is set, is not "0" and
                        // differs from finalDscPrice. Its content description adds a prefix label
                        // in front of the same amount.
                        if (!StringUtil.isEmpty(item.optString("sellPrice")) && !item.optString("finalDscPrice").equals(item.optString("sellPrice")) && !"0".equals(item.optString("sellPrice"))) {
                            String unitTxt = item.optString("unitTxt", "원");
                            oldPrice.setText(CellCreator.addThousandsSeparators(item.optString("sellPrice")) + unitTxt);
                            oldPrice.setContentDescription("원가" + CellCreator.addThousandsSeparators(item.optString("sellPrice")) + unitTxt);
                        } else {
                            oldPrice.setText("");
                        }
                    }

                    if (itemView.findViewById(ViewIds.discount_text) != null) {
                        // discountText takes priority. Otherwise, a discountRate made only of
                        // digits, such as "30", goes to the numeric discount layout, and any other
                        // non-empty value goes to the text layout. An empty value or "0" hides
                        // both layouts.
                        String specialText = item.optString("discountText", "");
                        String specialTextStr;
                        if (StringUtil.isNotEmpty(specialText)) {
                            TextView specialTextView = (TextView)itemView.findViewById(ViewIds.special_text);
                            specialTextView.setText(specialText);
                            itemView.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                            itemView.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
                        } else {
                            specialTextStr = item.optString("discountRate");
                            if (!"".equals(specialTextStr) && !"0".equals(specialTextStr)) {
                                if (Pattern.matches("^[0-9]+$", specialTextStr)) {
                                    ((TextView)itemView.findViewById(ViewIds.discount_text)).setText(specialTextStr);
                                    itemView.findViewById(ViewIds.discount_text_layout).setVisibility(View.VISIBLE);
                                    itemView.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                                } else {
                                    ((TextView)itemView.findViewById(ViewIds.special_text)).setText(specialTextStr);
                                    itemView.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                                    itemView.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
                                }
                            } else {
                                itemView.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                                itemView.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Ended state: the on-sale layout is drawn without the blink, then
                    // showEndedState overrides it with the zeroed clock and the ended text.
                    state = 3;
                    boolean animation = false;
                    showOnSaleState(animation, itemView, item);
                    showEndedState(index, rootView, itemView, item, items);
                }
            }

            // Items on sale link to linkUrl1, all others to linkUrl2
            String linkUrl;
            if (state >= 4) {
                linkUrl = item.optString("linkUrl1");
            } else {
                linkUrl = item.optString("linkUrl2");
            }

            // Set after the state branch, so it replaces any listener that a show method set or
            // cleared. Ended pages therefore open linkUrl2.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        int cnt = items.length();
                        if (items.length() == 6) {
                            cnt = 5;
                        }

                        // The logged position is reduced modulo the visible tab count, using the
                        // same six-to-five cap as elsewhere.
                        ClickTracker.logItemClick(v, index % cnt, new TrackingLog(item));
                        HbComponentManager.getInstance().openUrl(linkUrl);
                    } catch (Exception e) {
                        AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                    }

                }
            });
            // highlightTab finds this page by this tag.
            itemView.setTag("View" + Integer.toString(index));
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * Sold-out layout on the gray background. It still calls startCountdown, which runs the clock
     * while the deal is inside its time window and otherwise zeros the clock and schedules the
     * refresh task.
     */
    public static void showSoldOutState(Context context, int index, View rootView, View itemView, JSONObject item, JSONArray items) {
        try {
            itemView.findViewById(ViewIds.ll_timedeal_type1).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.ll_timedeal_type2).setVisibility(View.GONE);
            View ll = itemView.findViewById(ViewIds.ll_timedeal_container);
            ll.setBackgroundResource(DrawableIds.bg_timedeal_gray);
            TextView tvInfoTop = (TextView)itemView.findViewById(ViewIds.tv_info1);
            tvInfoTop.setTextColor(Color.parseColor("#333333"));
            tvInfoTop.setText("매진");
            TextView tvinfo2 = (TextView)itemView.findViewById(ViewIds.tv_info2);
            tvinfo2.setVisibility(View.VISIBLE);
            tvinfo2.setText("한정수량이 매진되었습니다");
            itemView.findViewById(ViewIds.sold_out).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.price_layout).setVisibility(View.GONE);
            startCountdown(context, index, rootView, itemView, item, items);
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * Drives the hh:mm:ss clock for one page. Outside the time window it shows zeros and hands off
     * to scheduleCountdownRefresh. Inside the window it tags the time area with the end string and
     * posts a runnable that reposts itself every second, until the time runs out or the tag no
     * longer matches.
     */
    public static void startCountdown(final Context context, final int index, final View rootView, final View itemView, final JSONObject item, final JSONArray items) {
        try {
            // Reset so the first tick writes the digits directly. Because the flag is shared,
            // starting one page's countdown also resets it for any other running countdown.
            isRunning = false;
            String dateStartStr = item.optString("displayBeginDate", item.optString("startTime"));
            final String dateEndStr = item.optString("displayEndDate", item.optString("endTime"));
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date dateStart = df.parse(dateStartStr);
            Date dateEnd = df.parse(dateEndStr);
            Date now = new Date();
            // The deal is before its start, or at or after its end.
            if (now.compareTo(dateStart) < 0 || now.compareTo(dateEnd) >= 0) {
                TextView tv_current_hour0 = (TextView)itemView.findViewById(ViewIds.tv_current_hour0);
                TextView tv_current_hour1 = (TextView)itemView.findViewById(ViewIds.tv_current_hour1);
                TextView tv_current_minute0 = (TextView)itemView.findViewById(ViewIds.tv_current_minute0);
                TextView tv_current_minute1 = (TextView)itemView.findViewById(ViewIds.tv_current_minute1);
                TextView tv_current_second0 = (TextView)itemView.findViewById(ViewIds.tv_current_second0);
                TextView tv_current_second1 = (TextView)itemView.findViewById(ViewIds.tv_current_second1);
                tv_current_hour0.setText("0");
                tv_current_hour1.setText("0");
                tv_current_minute0.setText("0");
                tv_current_minute1.setText("0");
                tv_current_second0.setText("0");
                tv_current_second1.setText("0");
                scheduleCountdownRefresh(index, items);
            } else {
                TextView tvTimeinfo = (TextView)itemView.findViewById(ViewIds.tv_timeinfo);
                String dateStr = item.optString("displayBeginDateHeaderText", "");
                if (!"".equals(dateStr)) {
                    tvTimeinfo.setText(dateStr);
                } else {
                    tvTimeinfo.setText("타임딜");
                }

                // The tag marks which deal this countdown belongs to, so a recycled view stops the old one
                final View timeLeft = itemView.findViewById(ViewIds.rl_time_left);
                timeLeft.setTag(dateEndStr);
                itemView.findViewById(ViewIds.rl_time_left).setTag(dateEndStr);
                Runnable _timeRunnable = new Runnable() {
                    public void run() {
                        try {
                            // A recycled or destroyed page no longer carries this end string, so a
                            // leftover loop returns here without reposting.
                            String tag = (String)timeLeft.getTag();
                            boolean isValid = tag != null && tag.equals(dateEndStr);
                            if (!isValid) {
                                return;
                            }

                            long dur = 0L;
                            // An empty or zero end string, or an end that has already passed,
                            // leaves dur at 0, and that ends the loop below.
                            if (!"".equals(dateEndStr) && !"0".equals(dateEndStr)) {
                                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                Date dateEnd = df.parse(dateEndStr);
                                Date now = new Date();
                                if (now.compareTo(dateEnd) < 0) {
                                    dur = dateEnd.getTime() - now.getTime();
                                }
                            }

                            TextView tv_current_hour0 = (TextView)itemView.findViewById(ViewIds.tv_current_hour0);
                            TextView tv_current_hour1 = (TextView)itemView.findViewById(ViewIds.tv_current_hour1);
                            TextView tv_current_minute0 = (TextView)itemView.findViewById(ViewIds.tv_current_minute0);
                            TextView tv_current_minute1 = (TextView)itemView.findViewById(ViewIds.tv_current_minute1);
                            TextView tv_current_second0 = (TextView)itemView.findViewById(ViewIds.tv_current_second0);
                            TextView tv_current_second1 = (TextView)itemView.findViewById(ViewIds.tv_current_second1);
                            TextView tv_next_hour0 = (TextView)itemView.findViewById(ViewIds.tv_next_hour0);
                            TextView tv_next_hour1 = (TextView)itemView.findViewById(ViewIds.tv_next_hour1);
                            TextView tv_next_minute0 = (TextView)itemView.findViewById(ViewIds.tv_next_minute0);
                            TextView tv_next_minute1 = (TextView)itemView.findViewById(ViewIds.tv_next_minute1);
                            TextView tv_next_second0 = (TextView)itemView.findViewById(ViewIds.tv_next_second0);
                            TextView tv_next_second1 = (TextView)itemView.findViewById(ViewIds.tv_next_second1);
                            // At zero the page switches to the ended view and the loop stops.
                            if (dur <= 0L) {
                                showEndedItem(index, rootView, itemView, item, items);
                                getHandler().removeCallbacks(this);
                                return;
                            }

                            int curHour;
                            if (tv_current_hour0 != null) {
                                // Reposts before doing the arithmetic, so if something below
                                // throws, the catch removes the callback that was just posted. A
                                // layout without the digit views gets no repost.
                                getHandler().postDelayed(this, 1000L);
                                // Splits the remaining milliseconds. For example, dur 3,725,000
                                // gives 1 hour, then 62 - 60 = 2 minutes, then 3725 - 3600 - 120 =
                                // 5 seconds, shown as the digits 0 1 0 2 0 5.
                                curHour = (int)(dur / 3600000L);
                                int curMin = (int)(dur / 60000L - TimeUnit.HOURS.toMinutes((long)curHour));
                                int curSec = (int)(dur / 1000L - TimeUnit.HOURS.toSeconds((long)curHour) - TimeUnit.MINUTES.toSeconds((long)curMin));
                                // First tick after startCountdown: the digits are set outright, so
                                // the animate calls below find no change to make.
                                if (!isCountdownRunning()) {
                                    setCountdownRunning(true);
                                    tv_current_hour0.setText(Integer.toString(curHour / 10));
                                    tv_current_hour1.setText(Integer.toString(curHour % 10));
                                    tv_current_minute0.setText(Integer.toString(curMin / 10));
                                    tv_current_minute1.setText(Integer.toString(curMin % 10));
                                    tv_current_second0.setText(Integer.toString(curSec / 10));
                                    tv_current_second1.setText(Integer.toString(curSec % 10));
                                }

                                // Durations shrink from 850 ms for the tens-of-hours digit to 250
                                // ms for the seconds digit, so the roll of the digit that changes
                                // every tick finishes well within the one-second interval.
                                animateTextChange(context, tv_current_hour0, tv_next_hour0, Integer.toString(curHour / 10), 850);
                                animateTextChange(context, tv_current_hour1, tv_next_hour1, Integer.toString(curHour % 10), 750);
                                animateTextChange(context, tv_current_minute0, tv_next_minute0, Integer.toString(curMin / 10), 600);
                                animateTextChange(context, tv_current_minute1, tv_next_minute1, Integer.toString(curMin % 10), 500);
                                animateTextChange(context, tv_current_second0, tv_next_second0, Integer.toString(curSec / 10), 350);
                                animateTextChange(context, tv_current_second1, tv_next_second1, Integer.toString(curSec % 10), 250);
                                return;
                            }

                            // Reached only when the page lacks the digit views.
                            getHandler().removeCallbacks(this);
                        } catch (Exception e) {
                            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                            if (getHandler() != null) {
                                getHandler().removeCallbacks(this);
                            }
                        }

                    }
                };
                handler.post(_timeRunnable);
            }
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * Ended view: zeros the clock, grays the card, and labels the tab and info line as sold out or
     * as ended depending on soldOutYn. It then hides the price, clears the click listener, and
     * starts the refresh watch for the next deal.
     */
    public static void showEndedState(int index, View rootView, View itemView, JSONObject item, JSONArray items) {
        try {
            TextView tv_current_hour0 = (TextView)itemView.findViewById(ViewIds.tv_current_hour0);
            TextView tv_current_hour1 = (TextView)itemView.findViewById(ViewIds.tv_current_hour1);
            TextView tv_current_minute0 = (TextView)itemView.findViewById(ViewIds.tv_current_minute0);
            TextView tv_current_minute1 = (TextView)itemView.findViewById(ViewIds.tv_current_minute1);
            TextView tv_current_second0 = (TextView)itemView.findViewById(ViewIds.tv_current_second0);
            TextView tv_current_second1 = (TextView)itemView.findViewById(ViewIds.tv_current_second1);
            tv_current_hour0.setText("0");
            tv_current_hour1.setText("0");
            tv_current_minute0.setText("0");
            tv_current_minute1.setText("0");
            tv_current_second0.setText("0");
            tv_current_second1.setText("0");
            View ll = itemView.findViewById(ViewIds.ll_timedeal_container);
            ll.setBackgroundResource(DrawableIds.bg_timedeal_gray);
            TextView tvTitle = (TextView)itemView.findViewById(ViewIds.tv_info1);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            TextView tvinfo2 = (TextView)itemView.findViewById(ViewIds.tv_info2);
            tvinfo2.setVisibility(View.VISIBLE);
            // The tab lookup uses index directly, so index has to be below five.
            TextView tabText = (TextView)rootView.findViewById(iconTextViews[index]);
            String soldOutYn = item.optString("soldOutYn", "N");
            if ("Y".equals(soldOutYn)) {
                tvinfo2.setText("한정수량이 매진되었습니다");
                tabText.setText("매진");
            } else {
                tvinfo2.setText("판매 시간이 종료되었습니다");
                tabText.setText("판매종료");
            }

            itemView.findViewById(ViewIds.price_layout).setVisibility(View.GONE);
            itemView.setOnClickListener((View.OnClickListener)null);
            scheduleCountdownRefresh(index, items);
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * On-sale layout on the red background, showing the remaining quantity. When bAnimation is
     * true, the count turns dark above ten percent left, or red and blinking at or below it. When
     * bAnimation is false, the text color is left unchanged.
     */
    public static void showOnSaleState(boolean bAnimation, View itemView, JSONObject item) {
        try {
            itemView.findViewById(ViewIds.ll_timedeal_type1).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.ll_timedeal_type2).setVisibility(View.GONE);
            View ll = itemView.findViewById(ViewIds.ll_timedeal_container);
            ll.setBackgroundResource(DrawableIds.bg_timedeal_red);
            TextView tvTimeinfo = (TextView)itemView.findViewById(ViewIds.tv_timeinfo);
            String dateStr = item.optString("displayBeginDateHeaderText", "");
            if (!"".equals(dateStr)) {
                tvTimeinfo.setText(dateStr);
            } else {
                tvTimeinfo.setText("타임딜");
            }

            // Same comma stripping as in showUpcoming. For example, a limit of "1,000" with "995"
            // sold leaves 5.
            int limitQty = Integer.parseInt(item.optString("limitQty").replace(",", ""));
            int selQty = Integer.parseInt(item.optString("selQty").replace(",", ""));
            int leftQty = limitQty - selQty;
            TextView tvInfo = (TextView)itemView.findViewById(ViewIds.tv_info1);
            // A negative remainder hides the line.
            if (leftQty < 0) {
                itemView.findViewById(ViewIds.tv_info1).setVisibility(View.INVISIBLE);
            } else {
                String text = "<b>" + CellCreator.addThousandsSeparators(Integer.toString(leftQty)) + "</b>개 남음";
                tvInfo.setVisibility(View.VISIBLE);
                if (bAnimation) {
                    double temp = (double)limitQty * 0.1;
                    if ((double)leftQty > temp) {
                        tvInfo.setTextColor(Color.parseColor("#333333"));
                    } else {
                        // Ten percent or less left: blink between the count and the "almost sold out" text
                        tvInfo.setTextColor(Color.parseColor("#FF0038"));
                        final String htmlKeep = text;
                        // The two animations restart each other with no end. fadeOut waits 800 ms
                        // and then fades for 500 ms, swaps the text, and starts fadeIn, which runs
                        // 500 ms and restarts fadeOut. Each text therefore shows for about 1.8 s
                        // per cycle.
                        final Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                        final Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                        fadeOut.setDuration(500L);
                        fadeOut.setStartOffset(800L);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            // Toggles between the count and the fixed warning text by checking
                            // which one is currently showing.
                            public void onAnimationEnd(Animation animation) {
                                boolean check;
                                if ("매진임박".equals(tvInfo.getText().toString())) {
                                    check = true;
                                } else {
                                    check = false;
                                }

                                if (check) {
                                    tvInfo.setText(Html.fromHtml(htmlKeep, Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    tvInfo.setText("매진임박");
                                }

                                tvInfo.startAnimation(fadeIn);
                            }
                        });
                        fadeIn.setDuration(500L);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                tvInfo.startAnimation(fadeOut);
                            }
                        });
                        tvInfo.startAnimation(fadeOut);
                    }
                }

                // Set after the blink starts, so the first phase shows the count.
                tvInfo.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }

            itemView.findViewById(ViewIds.tv_info2).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.sold_out).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.price_layout).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
        }

    }

    /**
     * Rebuilds the carousel from surfaceData's list. A new pager wrapped in LoopPagerAdapter
     * replaces whatever the container held, the tabs get images, status labels and tap handlers,
     * and the pager jumps to the first tab. A missing or empty list only gets margins applied; any
     * exception hides the cell.
     */
    public static void updateListCell(final Context context, final JSONObject surfaceData, final View rootView, int index) {
        try {
            // Recorded before binding, because the refresh task compares it against the list's
            // first visible position.
            currentIndex = index;
            final JSONArray items = surfaceData.optJSONArray("list");
            if (items != null && items.length() > 0) {
                // Inner adapter whose count is capped at five for a six-item list. Pages are
                // inflated and bound on demand, and a destroyed page has its countdown stopped
                // before it is removed.
                PagerAdapter pagerAdapter = new PagerAdapter() {
                    public int getCount() {
                        int cnt = items.length();
                        if (items.length() == 6) {
                            cnt = 5;
                        }

                        return cnt;
                    }

                    public boolean isViewFromObject(View v, Object obj) {
                        return v == obj;
                    }

                    // Inflated with no parent and added manually. If binding throws, the view is
                    // still returned but is not added to the container.
                    public Object instantiateItem(ViewGroup container, int position) {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        View itemView = layoutInflater.inflate(LayoutIds.cell_pui_productdeal_timedeal_item, (ViewGroup)null);

                        try {
                            ProductDealTimeCell.bindItem(context, items, position, rootView, itemView);
                            container.addView(itemView);
                        } catch (Exception e) {
                            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                        }

                        return itemView;
                    }

                    // Stopping first clears the time-area tag, so the page's one-second loop ends
                    // on its next tick.
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        try {
                            stopCountdown((View)object);
                            container.removeView((View)object);
                        } catch (Exception e) {
                            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                        }

                    }
                };
                LoopPagerAdapter pagerAdapter_outer = new LoopPagerAdapter(pagerAdapter);
                LinearLayout timedealContainer = (LinearLayout)rootView.findViewById(ViewIds.timedeal_container);
                // A new pager is created on each call, and the static reference moves to it.
                _timeDealPager = new ViewPager(context);
                _timeDealPager.setAdapter(pagerAdapter_outer);
                _timeDealPager.setClipToPadding(false);
                // Stops countdowns on the pages of the previous pager before it is removed, by
                // walking the container's child groups.
                for (int c = 0; c < timedealContainer.getChildCount(); ++c) {
                    View oldChild = timedealContainer.getChildAt(c);
                    if (oldChild instanceof ViewGroup) {
                        ViewGroup oldPager = (ViewGroup)oldChild;
                        for (int k = 0; k < oldPager.getChildCount(); ++k) {
                            stopCountdown(oldPager.getChildAt(k));
                        }
                    }
                }
                timedealContainer.removeAllViews();
                timedealContainer.addView(_timeDealPager);
                // Page positions are reduced modulo the tab count to pick the highlighted tab and
                // the logged index.
                _timeDealPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    public void onPageSelected(int position) {
                        try {
                            int cnt = items.length();
                            if (items.length() == 6) {
                                cnt = 5;
                            }

                            ProductDealTimeCell.selectItem(rootView, position % cnt, items);
                            ClickTracker.logPageSelect((CellCreator.CellTag)rootView.getTag(), position % cnt);
                        } catch (Exception e) {
                            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                        }

                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // Same cap as the adapter: a six-item list shows five tabs.
                int cnt = items.length();
                if (items.length() == 6) {
                    cnt = 5;
                }

                // Tab status uses the same time rules as bindItemContent: sold out, then upcoming,
                // on sale or ended. An upcoming tab shows displayBeginDateText, or the day and
                // AM/PM of the start when that text is empty.
                for(int j = 0; j < cnt; ++j) {
                    final JSONObject item = items.optJSONObject(j);
                    GlideImageView imageView = (GlideImageView)rootView.findViewById(iconImageViews[j]);
                    // Tabs prefer imageUrl2 and fall back to originalPrdImgUrl.
                    imageView.setImageUrl(item.optString("imageUrl2", item.optString("originalPrdImgUrl")));
                    if (Mobile11stApplication.debugEnabled) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    TextView tabText = (TextView)rootView.findViewById(iconTextViews[j]);
                    String soldOutYn = item.optString("soldOutYn", "N");
                    if ("Y".equals(soldOutYn)) {
                        tabText.setText("매진");
                    } else {
                        String dateStartStr = item.optString("displayBeginDate", item.optString("startTime"));
                        String dateEndStr = item.optString("displayEndDate", item.optString("endTime"));
                        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        Date dateStart = df.parse(dateStartStr);
                        Date dateEnd = df.parse(dateEndStr);
                        Date now = new Date();
                        if (now.compareTo(dateStart) < 0) {
                            String dateStr = item.optString("displayBeginDateText", "");
                            if (!"".equals(dateStr)) {
                                tabText.setText(item.optString("displayBeginDateText"));
                            } else {
                                // d prints the day of month, the non-Latin character prints
                                // literally, and aa prints the AM/PM marker.
                                tabText.setText((new SimpleDateFormat("d일 aa")).format(dateStart));
                            }
                        } else if (now.compareTo(dateEnd) < 0) {
                            tabText.setText("판매중");
                        } else {
                            tabText.setText("판매종료");
                        }
                    }

                    final int finalJ = j;
                    rootView.findViewById(iconItems[j]).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int tempPos;
                            try {
                                tempPos = items.length();
                                if (items.length() == 6) {
                                    tempPos = 5;
                                }

                                ClickTracker.logButtonClick(v, new TrackingLog(item, "*btn", -1, finalJ, false));
                                // Moves the pager by the difference between the tapped tab and the
                                // focused one, staying within the same loop lap. For example, with
                                // 5 tabs at position 502, tapping tab 4 goes to 504 and tapping
                                // tab 0 goes to 500.
                                int focusedIndex = getTimeDealPager().getCurrentItem() % tempPos;
                                if (focusedIndex > finalJ) {
                                    getTimeDealPager().setCurrentItem(getTimeDealPager().getCurrentItem() - (focusedIndex - finalJ));
                                } else if (focusedIndex < finalJ) {
                                    getTimeDealPager().setCurrentItem(getTimeDealPager().getCurrentItem() + (finalJ - focusedIndex));
                                }
                            } catch (Exception e) {
                                AppLog.logException("CellPuiProductDeal_TimeDeal", e);
                            }

                        }
                    });
                }

                // Unused slots become INVISIBLE, so they keep their space in the row.
                for(int i = 0; i < 5; ++i) {
                    if (i < cnt) {
                        rootView.findViewById(iconItems[i]).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(iconItems[i]).setVisibility(View.INVISIBLE);
                    }
                }

                // Start far into the looping pager so it can be swiped both ways
                _timeDealPager.setCurrentItem(cnt * 100);
                // The start position cnt * 100 is a multiple of cnt (500 with five tabs), so the
                // carousel opens on the first tab. The cell is made visible only after all of that
                // has been bound.
                rootView.findViewById(ViewIds.cellRoot).setVisibility(View.VISIBLE);
            }

            // Margins are applied even when the list is missing or empty.
            PuiUtil.bindLayoutMargins(context, rootView, surfaceData);
        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_TimeDeal", e);
            // Any failure hides the whole cell rather than leaving it partly bound.
            rootView.findViewById(ViewIds.cellRoot).setVisibility(View.GONE);
        }

    }
}
