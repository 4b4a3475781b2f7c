/*
 * Displays the push notification settings, lets the user change them and saves each change to the
 * server. On every resume, LoadSettingTask fetches the setting tree in the background.
 * renderSettings then rebuilds one view per group and item, and a PushSettingRootData built from
 * the loaded JSON is kept in pendingData as the last saved state. A checkbox or time edit changes
 * the item data inside settingData and records the item id in selectedKeys, then starts
 * SaveSettingTask through refreshSettings unless the progress overlay is already showing. A failed
 * save redraws pendingData. Items that need login either open the login page for a result or check
 * auto-login agreement with ItemToggleTask before they toggle.
 */
package com.renvadex.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.renvadex.AnimationResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.cell.PuiUtil;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.network.RequestException;
import com.renvadex.push.PushApi;
import com.renvadex.push.domain.DataType;
import com.renvadex.push.domain.PushDescriptionData;
import com.renvadex.push.domain.PushDescriptionTextBold;
import com.renvadex.push.domain.PushDescriptionTextData;
import com.renvadex.push.domain.PushGroupData;
import com.renvadex.push.domain.PushItemData;
import com.renvadex.push.domain.PushLinkButtonData;
import com.renvadex.push.domain.PushSettingRootData;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.util.SystemBarCompat;
import com.renvadex.util.braze.BrazeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on HBBaseActivity for applyOpenTransition and applyCloseTransition, and on the
 * deprecated managed-dialog calls showDialog and onCreateDialog for the two time pickers.
 */
public class PushSettingActivity extends HBBaseActivity {

    /**
     * Holds one view per group, in list order. initViews assigns it, so rendering before initViews
     * throws, and renderSettings catches and logs that.
     */
    public ViewGroup contentContainer;
    /**
     * Overlay shown while a load or save task runs. setProgressVisible toggles its visibility.
     */
    public ViewGroup progressLayout;
    /**
     * Mirrors the overlay's visibility. refreshSettings reads it so that it does not start a
     * second save while a load or save is still running.
     */
    public boolean progressShowing = false;
    /**
     * Data currently drawn and edited in place by the click and time handlers. SaveSettingTask
     * sends this object, and renderSettings replaces it on every call.
     */
    public PushSettingRootData settingData = null;
    /**
     * Rebuilt from the original JSON after each successful load or save. A failed save redraws
     * from it, and a successful save compares item "0201" against it.
     */
    public PushSettingRootData pendingData = null;
    /**
     * Stays false until the first LoadSettingTask finishes. A failed load closes the screen only
     * while this is still false.
     */
    public boolean loaded = false;
    /**
     * Alternates between true and false on each onTimeSelected call. The time button click
     * handlers reset it to false so that the next call is handled.
     */
    public boolean pickingTime = false;
    /**
     * Item ids changed since the last save. An id is added on every click, so duplicates are
     * possible. The list is sent with the save request. While it is not empty, back asks for
     * confirmation. It is cleared after every save and on cancel paths.
     */
    public List selectedKeys = new ArrayList();
    /**
     * Holds the most recent auto-login check task. Each start replaces it.
     */
    public ItemToggleTask toggleTask = null;
    /**
     * Checkbox and item that wait for the login page result. onItemClicked sets them when there is
     * no agreement info. onActivityResult applies them, and the end of a save clears them.
     */
    public View pendingView = null;
    public PushItemData pendingItem = null;
    /**
     * Refer to the time buttons of the last timeRange item built. Their "HH:MM" text seeds the
     * pickers, and their tags hold the PushItemData the listeners edit.
     */
    public Button startTimeButton;
    public Button endTimeButton;
    public final SystemBarCompat systemBars = new SystemBarCompat();
    /**
     * One Toast is reused for every message, so each call updates the same toast instead of
     * creating another.
     */
    public Toast toast = null;

    /**
     * onCreate already creates the toast, so the null check only matters if that failed. Any
     * exception here is logged and the message is dropped.
     */
    public final void showToastResource(int id) {
        try {
            if (this.toast == null) {
                this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
            }

            if (this.toast != null) {
                this.toast.setText(id);
                this.toast.show();
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Same as showToastResource but takes ready text, such as a server errMsg or an exception
     * message.
     */
    public final void showToastMessage(String message) {
        try {
            if (this.toast == null) {
                this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
            }

            if (this.toast != null) {
                this.toast.setText(message);
                this.toast.show();
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Rebuilds every group view from data. settingData is assigned first so that hasAgreementInfo
     * and isAllAgreed, which createItemView calls, read the new data. When save is true, a save
     * request follows through refreshSettings. An exception midway is logged and leaves the groups
     * drawn so far.
     */
    public void renderSettings(PushSettingRootData data, boolean save) {
        if (data != null) {
            try {
                settingData = data;
                LayoutInflater inflater = this.getLayoutInflater();
                // Every render adds all groups again. Without this clear, each edit would append a
                // second copy of the list.
                this.contentContainer.removeAllViews();
                List groups = data.getGroups();
                Iterator iterator;
                int indexCount;
                ViewGroup group;
                PushGroupData groupData;
                if (groups != null) {
                    indexCount = 0;

                    // indexCount is passed to addView so that groups sit in the container in the
                    // same order as in the list.
                    for (iterator = groups.iterator(); iterator.hasNext(); ++indexCount) {
                        groupData = (PushGroupData) iterator.next();
                        AppLog.d("11st-PushSettingActivity", "PushGroupData title=" + groupData.getTitle());
                        group = this.createGroupView(groupData, inflater);
                        this.contentContainer.addView(group, indexCount);
                    }

                    this.contentContainer.invalidate();
                }

                // Callers pass true after a local edit and false when drawing data that just came
                // from the server, so server data is not sent straight back.
                if (save) {
                    this.refreshSettings();
                }
            } catch (Exception e) {
                AppLog.e("11st-PushSettingActivity", e);
            }

        }
    }

    /**
     * progressShowing is set true before the overlay is shown and false after it is hidden.
     * refreshSettings relies on this flag rather than on the view.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            this.progressShowing = true;
            this.progressLayout.setVisibility(View.VISIBLE);
        } else {
            this.progressLayout.setVisibility(View.GONE);
            this.progressShowing = false;
        }

    }

    /**
     * Inflates one group without a parent, then fills the title, header, footer and item rows.
     * Empty or null texts hide their views. The layout is returned even when an exception
     * interrupts filling, so a partial group is still added.
     */
    public ViewGroup createGroupView(PushGroupData data, LayoutInflater inflater) {
        ViewGroup groupLayout = (ViewGroup) inflater.inflate(LayoutIds.push_setting_group, null);

        try {
            TextView gtt_title = (TextView) groupLayout.findViewById(ViewIds.push_setting_group_title);
            TextView gtt_header = (TextView) groupLayout.findViewById(ViewIds.push_setting_group_header);
            TextView gtt_footer = (TextView) groupLayout.findViewById(ViewIds.push_setting_group_footer);
            ViewGroup gtt_layout = (ViewGroup) groupLayout.findViewById(ViewIds.push_setting_group_items);
            if (data != null) {
                String title = data.getTitle();
                View minimumHeight;
                if (title != null && title.length() > 0) {
                    gtt_title.setVisibility(View.VISIBLE);
                    gtt_title.setText(title);
                } else {
                    gtt_title.setVisibility(View.GONE);
                }

                String header = data.getHeader();
                if (header != null && header.length() > 0) {
                    gtt_header.setVisibility(View.VISIBLE);
                    gtt_header.setText(header);
                } else {
                    gtt_header.setVisibility(View.GONE);
                }

                // When both title and header are hidden, the title area keeps a minimum height of
                // dp10, so the groups remain visually separated.
                if (gtt_title.getVisibility() == View.GONE && gtt_header.getVisibility() == View.GONE) {
                    minimumHeight = groupLayout.findViewById(ViewIds.push_setting_group_title_layout);
                    minimumHeight.setMinimumHeight(Mobile11stApplication.dp10);
                }

                // The footer falls back to the bottom text. For example, footer "" and bottomText
                // "Note" shows "Note". When both are empty the footer is hidden.
                String footer = data.getFooter();
                if (footer != null && footer.length() > 0) {
                    gtt_footer.setVisibility(View.VISIBLE);
                    gtt_footer.setText(footer);
                } else {
                    footer = data.getBottomText();
                    if (footer != null && footer.length() > 0) {
                        gtt_footer.setVisibility(View.VISIBLE);
                        gtt_footer.setText(footer);
                    } else {
                        gtt_footer.setVisibility(View.GONE);
                    }
                }

                List pushItems = data.getItems();
                if (pushItems != null) {
                    // A divider is inserted after every item except the last, subject to the check
                    // below. For example, with items A, B and C, where C has neither title nor
                    // subtitle, the rows are A, divider, B, C.
                    for (int i = 0; i < pushItems.size(); ++i) {
                        PushItemData pushItemData = (PushItemData) pushItems.get(i);
                        View itemLayout = this.createItemView(pushItemData, inflater);
                        gtt_layout.addView(itemLayout);
                        if (i < pushItems.size() - 1) {
                            PushItemData nextPushItemData = (PushItemData) pushItems.get(i + 1);
                            // divider only before an item that shows a title
                            if (StringUtil.isNotEmpty(nextPushItemData.getTitle()) || StringUtil.isNotEmpty(nextPushItemData.getSubTitle())) {
                                // The minimumHeight variable is reused to hold a 1dp, full-width,
                                // light grey divider.
                                minimumHeight = new ImageView(this);
                                minimumHeight.setBackgroundColor(Color.parseColor("#f4f4f4"));
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) LayoutUtil.dpToPx(1.0F, this));
                                gtt_layout.addView(minimumHeight, layoutParams);
                            }
                        }
                    }
                }
            }

            return groupLayout;
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
            return groupLayout;
        }
    }

    /**
     * Builds one item row: an optional title area, optional description lines and an accessory
     * chosen by data type. bool items get a checkbox and an optional link button. timeRange items
     * get start and end time buttons. Any other type gets only the title and description.
     * Exceptions are logged and the row is returned as far as it was filled.
     */
    public ViewGroup createItemView(PushItemData data, LayoutInflater inflater) {
        ViewGroup itemLayout = (ViewGroup) inflater.inflate(LayoutIds.push_setting_item, null);

        try {
            ViewGroup middleLayout = (ViewGroup) itemLayout.findViewById(ViewIds.push_setting_item_middle);
            View ptt_layout = itemLayout.findViewById(ViewIds.push_setting_item_title_layout);
            TextView ptt_title = (TextView) itemLayout.findViewById(ViewIds.push_setting_item_title);
            TextView ptt_sub_title = (TextView) itemLayout.findViewById(ViewIds.push_setting_item_sub_title);
            ImageView pat_checkbox = (ImageView) itemLayout.findViewById(ViewIds.push_setting_item_accessory_checkbox);
            LinearLayout descLayout = (LinearLayout) itemLayout.findViewById(ViewIds.layout_setting_item_desc);
            View descDivider = itemLayout.findViewById(ViewIds.item_desc_divider);
            View view_bottom_margin = itemLayout.findViewById(ViewIds.view_bottom_margin);
            if (data != null) {
                String title;
                // The title area is hidden when both title and subtitle are empty. Because the
                // bool click listener is set on this view, such an item cannot be toggled.
                if (StringUtil.isEmpty(data.getTitle()) && StringUtil.isEmpty(data.getSubTitle())) {
                    ptt_layout.setVisibility(View.GONE);
                } else {
                    ptt_layout.setVisibility(View.VISIBLE);
                    // When the application's touchExplorationEnabled flag is set, bool items get a
                    // fixed suffix appended to the title text.
                    if (Mobile11stApplication.touchExplorationEnabled && DataType.bool.equals(data.getDataType())) {
                        ptt_title.setText(data.getTitle() + " 버튼 ");
                    } else {
                        title = data.getTitle();
                        ptt_title.setText(title);
                    }

                    title = data.getSubTitle();
                    if (StringUtil.isNotEmpty(title)) {
                        ptt_sub_title.setVisibility(View.VISIBLE);
                        ptt_sub_title.setText(title);
                    } else {
                        ptt_sub_title.setVisibility(View.GONE);
                    }
                }

                // Chooses which description list to show. It defaults to the origin list. For
                // items that need login, the logoff list is used when there is no agreement info,
                // and the auto-login list when there is info but isAllAgreed is false. For
                // example, needLogin with memberInfo present and autoLogin false shows the
                // auto-login list.
                PushDescriptionData descData = data.getDesc();
                List descTextDatas = null;
                if (descData != null) {
                    descTextDatas = descData.getOriginDesc();
                    if (data.getNeedLogin()) {
                        if (this.hasAgreementInfo()) {
                            if (!this.isAllAgreed()) {
                                descTextDatas = descData.getAutoLoginDesc();
                            }
                        } else {
                            descTextDatas = descData.getLogoffDesc();
                        }
                    }
                }

                descLayout.removeAllViews();
                // Null entries and entries with null or empty text are dropped. If none remain,
                // the description, its divider and the bottom margin are all hidden together.
                List<PushDescriptionTextData> descTextDatasToShow = new ArrayList<>();
                if (descTextDatas != null && !descTextDatas.isEmpty()) {
                    for (int i = 0; i < descTextDatas.size(); i++) {
                        PushDescriptionTextData d = (PushDescriptionTextData) descTextDatas.get(i);
                        if (d != null && d.getText() != null && !d.getText().isEmpty()) {
                            descTextDatasToShow.add(d);
                        }
                    }
                }

                if (!descTextDatasToShow.isEmpty()) {
                    addDescriptionViews(inflater, descLayout, descTextDatasToShow);
                    descLayout.setVisibility(View.VISIBLE);
                    descDivider.setVisibility(View.VISIBLE);
                    view_bottom_margin.setVisibility(View.VISIBLE);
                } else {
                    descLayout.setVisibility(View.GONE);
                    descDivider.setVisibility(View.GONE);
                    view_bottom_margin.setVisibility(View.GONE);
                }

                if (DataType.bool.equals(data.getDataType())) {
                    // The value must be a Boolean for bool items. Otherwise the cast or unboxing
                    // throws, and the catch below leaves the rest of the row unset.
                    boolean selected = (Boolean) data.getValue();
                    pat_checkbox.setVisibility(View.VISIBLE);
                    pat_checkbox.setSelected(selected);
                    // The condition reduces to not (hasAgreementInfo and isAllAgreed). For item
                    // "0101" the dim icon is shown unless both hold, whatever the selected state.
                    if ("0101".equals(data.getItemId()) && (!this.hasAgreementInfo() || this.hasAgreementInfo() && !this.isAllAgreed())) {
                        pat_checkbox.setImageResource(DrawableIds.ic_check_dim);
                    }

                    // The link button appears only on bool items that carry link data. Clicking it
                    // runs onLinkButtonClicked, which closes this screen.
                    PushLinkButtonData pushLinkButtonData = data.getLinkButton();
                    ViewGroup linkButtonLayout = itemLayout.findViewById(ViewIds.push_setting_item_link_button_layout);
                    View link_button_divider = itemLayout.findViewById(ViewIds.item_link_button_divider);
                    if (pushLinkButtonData != null) {
                        TextView llbt_title = itemLayout.findViewById(ViewIds.push_setting_item_link_button_title);
                        TextView llbt_subtitle = itemLayout.findViewById(ViewIds.push_setting_item_link_button_subtitle);
                        llbt_title.setText(pushLinkButtonData.getTitle());
                        llbt_subtitle.setText(pushLinkButtonData.getDescription());
                        linkButtonLayout.setVisibility(View.VISIBLE);
                        link_button_divider.setVisibility(View.VISIBLE);
                        linkButtonLayout.setOnClickListener((View v) -> this.onLinkButtonClicked(pushLinkButtonData, v));
                    } else {
                        link_button_divider.setVisibility(View.GONE);
                        linkButtonLayout.setVisibility(View.GONE);
                    }

                    // The tag lets onItemClicked read the item back from the clicked view. The
                    // checkbox reaches it through the lambda.
                    ptt_layout.setTag(data);
                    ptt_layout.setOnClickListener((View v) -> this.onItemClicked(pat_checkbox, v));
                } else if (DataType.timeRange.equals(data.getDataType())) {
                    Object jsonObject = null;
                    View treView = inflater.inflate(LayoutIds.push_setting_item_accessory_timerange, null);
                    middleLayout.setVisibility(View.VISIBLE);
                    middleLayout.addView(treView);
                    Button tr_start_btn = treView.findViewById(ViewIds.push_setting_item_accessory_timerange_start);
                    String value = "";

                    try {
                        JSONArray array = (JSONArray) data.getValue();

                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject obj = (JSONObject) array.get(i);
                            if ("fromTime".equals(obj.getString("timeDiv"))) {
                                jsonObject = obj;
                                break;
                            }
                        }

                        if (jsonObject != null) {
                            value = String.format("%s:%s", ((JSONObject) jsonObject).getString("value").substring(0, 2), ((JSONObject) jsonObject).getString("value").substring(2, 4));
                        }
                    } catch (Exception e) {
                        AppLog.e("11st-PushSettingActivity", "Fail to parse fromTime." + e.toString(), e);
                    }

                    tr_start_btn.setText(value);
                    tr_start_btn.setTag(data);
                    // Each timeRange item overwrites this field. With more than one such item, the
                    // pickers and listeners work on the buttons of the last one built.
                    this.startTimeButton = tr_start_btn;
                    tr_start_btn.setOnClickListener((View v) -> this.onStartTimeClicked(v));
                    Button tr_end_btn = treView.findViewById(ViewIds.push_setting_item_accessory_timerange_end);
                    // Reset so that the toTime search cannot fall back to the fromTime object
                    // found above.
                    jsonObject = null;
                    value = "";

                    try {
                        JSONArray array = (JSONArray) data.getValue();

                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject obj = (JSONObject) array.get(i);
                            if ("toTime".equals(obj.getString("timeDiv"))) {
                                jsonObject = obj;
                                break;
                            }
                        }

                        if (jsonObject != null) {
                            value = String.format("%s:%s", ((JSONObject) jsonObject).getString("value").substring(0, 2), ((JSONObject) jsonObject).getString("value").substring(2, 4));
                        }
                    } catch (Exception e) {
                        AppLog.e("11st-PushSettingActivity", "Fail to parse toTime." + e.toString(), e);
                    }

                    tr_end_btn.setText(value);
                    tr_end_btn.setTag(data);
                    this.endTimeButton = tr_end_btn;
                    tr_end_btn.setOnClickListener((View v) -> this.onEndTimeClicked(v));
                }
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

        return itemLayout;
    }

    /**
     * Adds one inflated text row per entry to descLayout. Every row except the last shows its
     * bottom margin, so there is spacing between lines but none after the final one. Entries with
     * bold data get styled text from buildDescriptionText.
     */
    public static void addDescriptionViews(LayoutInflater inflater, LinearLayout descLayout, List<PushDescriptionTextData> descTextDatasToShow) {
        try {
            if (descTextDatasToShow != null && !descTextDatasToShow.isEmpty()) {
                for (int i = 0; i < descTextDatasToShow.size(); ++i) {
                    View descLayoutItem = inflater.inflate(LayoutIds.push_setting_item_text, null);
                    PushDescriptionTextData descTextData = descTextDatasToShow.get(i);
                    if (i == descTextDatasToShow.size() - 1) {
                        descLayoutItem.findViewById(ViewIds.view_bottom_margin).setVisibility(View.GONE);
                    } else {
                        descLayoutItem.findViewById(ViewIds.view_bottom_margin).setVisibility(View.VISIBLE);
                    }

                    TextView descTextView = descLayoutItem.findViewById(ViewIds.item_text);
                    if (descTextData.getBoldData() != null && descTextData.getBoldData().size() > 0) {
                        SpannableString spannableDescText = buildDescriptionText(descTextData.getText(), descTextData.getBoldData());
                        descTextView.setText(spannableDescText);
                    } else {
                        descTextView.setText(descTextData.getText());
                    }

                    descLayout.addView(descLayoutItem);
                }
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * For each bold entry, finds the first occurrence of its text in originStr and applies a 13dp
     * size, bold style and a colour: "#333333" for type 1, "#999999" for any other type. For
     * example, "Get 10% off" with bold "10%" styles indices 4 to 7. An empty bold text stops the
     * loop, and later entries are skipped. If the text is not found, indexOf gives -1, setSpan
     * throws, and the string is returned with the spans applied so far.
     */
    public static SpannableString buildDescriptionText(String originStr, List<PushDescriptionTextBold> boldTextList) {
        SpannableString spannable = new SpannableString(originStr);

        try {
            for (int i = 0; i < boldTextList.size(); ++i) {
                PushDescriptionTextBold boldText = boldTextList.get(i);
                if (boldText != null) {
                    String boldStr = boldText.getText();
                    int textType = boldText.getType();
                    if (StringUtil.isEmpty(boldStr)) {
                        break;
                    }

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(PuiUtil.dpToPx(13));
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    ForegroundColorSpan spanText = null;
                    if (textType == 1) {
                        spanText = new ForegroundColorSpan(Color.parseColor("#333333"));
                    } else {
                        spanText = new ForegroundColorSpan(Color.parseColor("#999999"));
                    }

                    int boldIndex = originStr.indexOf(boldStr);
                    spannable.setSpan(sizeSpan, boldIndex, boldIndex + boldStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(boldSpan, boldIndex, boldIndex + boldStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(spanText, boldIndex, boldIndex + boldStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

        return spannable;
    }

    /**
     * Logs the click, then routes through the back dispatcher so that the confirmation callback
     * registered in onCreate decides whether to leave.
     */
    private void onBackClicked(View v) {
        ClickTracker.sendClickLog(v, new TrackingLog("click.top.back"));
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The close transition is applied after super.finish, so every exit path, including the link
     * button and a failed first load, slides out the same way.
     */
    @Override
    public void finish() {
        super.finish();
        applyCloseTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Sets the title and back handler and captures the two containers. It must run after
     * setContentView and before any render, which is the order onCreate uses.
     */
    public void initViews() {
        try {
            ((TextView) this.findViewById(ViewIds.titlebar_title)).setText(StringResources2.setting_push_title);
            View backBtnLayout = this.findViewById(ViewIds.titlebar_back_layout);
            backBtnLayout.setOnClickListener((View view) -> {
                this.onBackClicked(view);
            });
            this.contentContainer = (ViewGroup) this.findViewById(ViewIds.push_setting_contents);
            this.progressLayout = (ViewGroup) this.findViewById(ViewIds.push_setting_progress_layout);
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * False when no data is loaded. Otherwise it reads the loaded data's auto-login flag.
     */
    public boolean isAllAgreed() {
        return this.settingData != null && this.settingData.isAutoLogin();
    }

    /**
     * True only when data is loaded and it carries member info. For items that need login, false
     * sends the user to the login page.
     */
    public boolean hasAgreementInfo() {
        return this.settingData != null && this.settingData.getMemberInfo() != null;
    }

    /**
     * Handles a tap on a bool item's title area. The item id is recorded before branching, so even
     * a later cancelled dialog leaves an entry, which the cancel handlers clear. Every path that
     * changes a value does so on the item inside settingData and then saves through renderSettings
     * with save set to true.
     */
    public final void onItemClicked(final ImageView pat_checkbox, final View ptt_title_layout) {
        try {
            ClickTracker.controlClick(ptt_title_layout);
            Object tag = ptt_title_layout.getTag();
            if (tag instanceof PushItemData) {
                final PushItemData data = (PushItemData) tag;
                this.selectedKeys.add(data.getItemId());
                // Items that need login: with all agreements they toggle, possibly after a confirm
                // dialog. With agreement info but no auto-login they ask first. Without agreement
                // info they go through the login page.
                if (data.getNeedLogin()) {
                    if (this.hasAgreementInfo()) {
                        if (this.isAllAgreed()) {
                            // Unchecking while everything is agreed. When the item has no alert
                            // message it toggles at once. Otherwise a confirm dialog appears, with
                            // a different message for item "0401".
                            if (pat_checkbox.isSelected()) {
                                int msg = StringResources2.setting_push_process_uncheck_desc;
                                if ("0401".equals(data.getItemId())) {
                                    msg = StringResources2.setting_push_process_uncheck_desc_pointplus;
                                }

                                // This direct path returns without the analytics events that the
                                // dialog path in onUncheckConfirmed sends.
                                if (!data.isAlertMessage()) {
                                    pat_checkbox.setSelected(!pat_checkbox.isSelected());
                                    data.setValue(pat_checkbox.isSelected());
                                    this.renderSettings(this.settingData, true);
                                    return;
                                }

                                AlertHelper helper = new AlertHelper(this, msg);
                                helper.setNeutralButton(StringResources2.message_ok, (DialogInterface dialog, int which) -> {
                                    this.onUncheckConfirmed(pat_checkbox, data, dialog, which);
                                });
                                helper.setNegativeButton(StringResources2.message_cancel, (DialogInterface dialog, int which) -> {
                                    this.onUncheckCancelled(dialog, which);
                                });
                                helper.show(this);
                            } else {
                                ptt_title_layout.setSelected(!ptt_title_layout.isSelected());
                                data.setValue(ptt_title_layout.isSelected());
                                this.renderSettings(this.settingData, true);
                                if (data.getBrazeLogList() != null) {
                                    BrazeUtil.logEvents(data.getBrazeLogList(), this.settingData.getBrazeProperty(), ptt_title_layout.isSelected());
                                } else {
                                    BrazeUtil.logEvent(data.getBrazeLog(), this.settingData.getBrazeProperty(), ptt_title_layout.isSelected());
                                }
                            }
                        } else {
                            // Agreement info exists but auto-login is not agreed. OK runs
                            // ItemToggleTask, which checks the item only if the server reports
                            // success. Item "0801" uses its own message.
                            int msgResId = StringResources2.setting_push_setting_auto_login;
                            if ("0801".equals(data.getItemId())) {
                                msgResId = StringResources2.setting_push_setting_11toc_auto_login;
                            }

                            AlertHelper helper = new AlertHelper(this, msgResId);
                            helper.setNeutralButton(StringResources2.message_ok, (DialogInterface dialog, int which) -> {
                                this.onLoginAgreeConfirmed(pat_checkbox, data, dialog, which);
                            });
                            helper.setNegativeButton(StringResources2.message_cancel, (DialogInterface dialog, int which) -> {
                                this.onLoginAgreeCancelled(dialog, which);
                            });
                            helper.show(this);
                        }
                    } else {
                        // No agreement info. The checkbox and item are kept for onActivityResult.
                        // Item "0101" first shows an info dialog whose OK opens the login page.
                        // Other items open it directly.
                        this.pendingView = pat_checkbox;
                        this.pendingItem = data;
                        if ("0101".equals(data.getItemId())) {
                            AlertHelper helper = new AlertHelper(this, StringResources2.setting_push_auto_login_info);
                            helper.setNeutralButton(StringResources2.message_ok, (DialogInterface dialog, int which) -> {
                                this.onLoginInfoConfirmed(dialog, which);
                            });
                            helper.show(this);
                        } else {
                            this.openLoginPage();
                        }
                    }
                } else if (pat_checkbox.isSelected() && "0201".equals(data.getItemId())) {
                    int msg = StringResources2.setting_push_ad_uncheck_desc;
                    AlertHelper helper = new AlertHelper(this, msg);
                    helper.setNeutralButton(StringResources2.message_no_change, (DialogInterface dialog, int which) -> {
                        // Choosing no change closes the dialog and drops the id recorded above
                        // from the key list.
                        dialog.dismiss();
                        this.selectedKeys.remove(data.getItemId());
                    });
                    helper.setNegativeButton(StringResources2.message_change, (DialogInterface dialog, int which) -> {
                        this.onAdChangeConfirmed(pat_checkbox, data, dialog, which);
                    });
                    helper.show(this);
                } else {
                    pat_checkbox.setSelected(!pat_checkbox.isSelected());
                    data.setValue(pat_checkbox.isSelected());
                    this.renderSettings(this.settingData, true);
                    if (data.getBrazeLogList() != null) {
                        BrazeUtil.logEvents(data.getBrazeLogList(), this.settingData.getBrazeProperty(), pat_checkbox.isSelected());
                    } else {
                        BrazeUtil.logEvent(data.getBrazeLog(), this.settingData.getBrazeProperty(), pat_checkbox.isSelected());
                    }
                }
            }

        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }
    }

    /**
     * Resets pickingTime so that the next onTimeSelected call is handled. showDialog reuses a
     * dialog created earlier, so an existing picker is reseeded from the button text. For example,
     * "07:05" becomes "0705", giving hour 7 and minute 5. The text must keep that form or parsing
     * throws.
     */
    public final void onStartTimeClicked(View view) {
        ClickTracker.controlClick(view);
        this.pickingTime = false;
        if (this.startPickerDialog != null) {
            this.startPickerDialog.setTime(Integer.valueOf(this.startTimeButton.getText().toString().replaceAll(":", "").substring(0, 2)), Integer.valueOf(this.startTimeButton.getText().toString().replaceAll(":", "").substring(2, 4)));
        }

        this.showDialog(0);
    }

    /**
     * Same as onStartTimeClicked for the end button and dialog id 1.
     */
    public final void onEndTimeClicked(View view) {
        ClickTracker.controlClick(view);
        this.pickingTime = false;
        if (this.endPickerDialog != null) {
            this.endPickerDialog.setTime(Integer.valueOf(this.endTimeButton.getText().toString().replaceAll(":", "").substring(0, 2)), Integer.valueOf(this.endTimeButton.getText().toString().replaceAll(":", "").substring(2, 4)));
        }

        this.showDialog(1);
    }

    /**
     * Sets result 201 and finishes this screen. The app link opens 300 ms later from a callback
     * posted on the clicked view, so it runs after finish has been requested.
     */
    public final void onLinkButtonClicked(final PushLinkButtonData pushLinkButtonData, final View linkButtonLayout) {
        try {
            this.setResult(201, new Intent());
            linkButtonLayout.postDelayed(() -> {
                try {
                    HbComponentManager.getInstance().openAppLink(pushLinkButtonData.getLinkUrl());
                } catch (Exception e) {
                    AppLog.e("11st-PushSettingActivity", e);
                }

            }, 300L);
            this.finish();
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Handles only request 3332, which openLoginPage uses, with result 200, and passes 200 on as
     * this screen's result. A pending "0101" item is always set to checked, while any other
     * pending item is toggled, and the change is saved. Any other outcome clears selectedKeys,
     * which drops the id recorded by the click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3332 && resultCode == 200) {
            this.setResult(resultCode);
            if (this.pendingView != null && this.pendingItem != null) {
                if ("0101".equals(this.pendingItem.getItemId())) {
                    this.pendingView.setSelected(true);
                    this.pendingItem.setValue(Boolean.TRUE);
                } else {
                    this.pendingView.setSelected(!this.pendingView.isSelected());
                    this.pendingItem.setValue(this.pendingView.isSelected());
                }

                this.renderSettings(this.settingData, true);
            } else {
                this.selectedKeys.clear();
            }
        } else {
            this.selectedKeys.clear();
        }

    }

    /**
     * The toast is created before super.onCreate. The back callback asks for confirmation only
     * when unsaved keys exist. OK dismisses and finishes, and cancel only dismisses, so the keys
     * stay. onResume then loads the data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        super.onCreate(savedInstanceState);

        try {
            this.setContentView(LayoutIds.push_setting_activity);
            systemBars.setupWithView(this, this.findViewById(ViewIds.push_setting_root));
            this.applyOpenTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left);
            this.pendingView = null;
            this.pendingItem = null;
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (!PushSettingActivity.this.selectedKeys.isEmpty()) {
                        AlertHelper helper = new AlertHelper(PushSettingActivity.this, StringResources2.setting_push_save_desc);
                        helper.setNeutralButton(StringResources2.message_ok, this::confirmExit);
                        helper.setNegativeButton(StringResources2.message_cancel, (dialog, which) -> dialog.dismiss());
                        helper.show(PushSettingActivity.this);
                    } else {
                        PushSettingActivity.this.finish();
                    }
                }

                public final void confirmExit(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PushSettingActivity.this.finish();
                }
            });
            this.initViews();
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Created on first use by onCreateDialog. Later clicks reseed them with setTime instead of
     * creating new ones.
     */
    public TimePickerDialog startPickerDialog = null;
    public TimePickerDialog endPickerDialog = null;
    /**
     * Applies a chosen start time. It builds "HHMM", so 9:05 gives "0905". It rejects a time equal
     * to the stored toTime with an alert and no change. Otherwise it writes the fromTime value,
     * logs analytics with that value, shows "09:05" on the button, records the item id and
     * requests a save.
     */
    public TimePickerDialog.OnTimeSelectedListener startTimeListener = new TimePickerDialog.OnTimeSelectedListener() {
        @Override
        public void onTimeSelected(TimePicker view, int hourOfDay, int minute) {
            try {
                // every other call is skipped; the flag is reset when a time button is clicked
                if (PushSettingActivity.this.pickingTime) {
                    PushSettingActivity.this.pickingTime = false;
                } else {
                    PushSettingActivity.this.pickingTime = true;
                    String hourStr = PushSettingActivity.formatTimePart(hourOfDay);
                    String minStr = PushSettingActivity.formatTimePart(minute);
                    PushItemData data = (PushItemData) PushSettingActivity.this.startTimeButton.getTag();
                    JSONArray array = (JSONArray) data.getValue();
                    JSONObject jsonObjectStartTime = null;
                    JSONObject jsonObjectEndTime = null;

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject obj = (JSONObject) array.get(i);
                        if ("fromTime".equals(obj.optString("timeDiv"))) {
                            jsonObjectStartTime = obj;
                        } else if ("toTime".equals(obj.optString("timeDiv"))) {
                            jsonObjectEndTime = obj;
                        }
                    }

                    // Compared as "HHMM" strings, so "0905" against a stored "0905" is rejected,
                    // while any other difference, even one minute, is accepted.
                    String startTime = hourStr + minStr;
                    if (jsonObjectEndTime != null && startTime.equals(jsonObjectEndTime.optString("value"))) {
                        AlertHelper helper = new AlertHelper(PushSettingActivity.this, StringResources2.setting_push_not_allow_same_etiquette_time);
                        helper.setNeutralButton(StringResources2.message_ok, (DialogInterface dialogx, int whichx) -> {
                            dialogx.dismiss();
                        });
                        helper.setCancelable2(true);
                        helper.show(PushSettingActivity.this);
                        return;
                    }

                    String timeValue = String.format("%s:%s", hourStr, minStr);
                    // Without a fromTime entry the JSON is not changed, but the button text, the
                    // key and the save request below still go ahead.
                    if (jsonObjectStartTime != null) {
                        jsonObjectStartTime.put("value", startTime);
                        if (jsonObjectStartTime.optJSONArray("brazeLogList") != null) {
                            BrazeUtil.logEvents(jsonObjectStartTime.optJSONArray("brazeLogList"), PushSettingActivity.this.settingData.getBrazeProperty(), hourStr + minStr);
                        } else {
                            BrazeUtil.logEvent(jsonObjectStartTime.optJSONObject("brazeLog"), PushSettingActivity.this.settingData.getBrazeProperty(), hourStr + minStr);
                        }
                    }

                    PushSettingActivity.this.startTimeButton.setText(timeValue);
                    PushSettingActivity.this.selectedKeys.add(data.getItemId());
                    PushSettingActivity.this.refreshSettings();
                }
            } catch (Exception e) {
                AppLog.e("11st-PushSettingActivity", "Fail to parse fromTime." + e.toString(), e);
            }

        }
    };
    /**
     * Mirror of startTimeListener for the end time. It rejects a time equal to the stored fromTime
     * and writes into the toTime entry.
     */
    public TimePickerDialog.OnTimeSelectedListener endTimeListener = new TimePickerDialog.OnTimeSelectedListener() {
        @Override
        public void onTimeSelected(TimePicker view, int hourOfDay, int minute) {
            try {
                // every other call is skipped; the flag is reset when a time button is clicked
                if (PushSettingActivity.this.pickingTime) {
                    PushSettingActivity.this.pickingTime = false;
                } else {
                    PushSettingActivity.this.pickingTime = true;
                    String hourStr = PushSettingActivity.formatTimePart(hourOfDay);
                    String minStr = PushSettingActivity.formatTimePart(minute);
                    PushItemData data = (PushItemData) PushSettingActivity.this.endTimeButton.getTag();
                    JSONArray array = (JSONArray) data.getValue();
                    JSONObject jsonObjectStartTime = null;
                    JSONObject jsonObjectEndTime = null;

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject obj = (JSONObject) array.get(i);
                        if ("fromTime".equals(obj.optString("timeDiv"))) {
                            jsonObjectStartTime = obj;
                        } else if ("toTime".equals(obj.optString("timeDiv"))) {
                            jsonObjectEndTime = obj;
                        }
                    }

                    String endTime = hourStr + minStr;
                    if (jsonObjectStartTime != null && endTime.equals(jsonObjectStartTime.optString("value"))) {
                        AlertHelper helper = new AlertHelper(PushSettingActivity.this, StringResources2.setting_push_not_allow_same_etiquette_time);
                        helper.setNeutralButton(StringResources2.message_ok, (DialogInterface dialogx, int whichx) -> {
                            dialogx.dismiss();
                        });
                        helper.setCancelable2(true);
                        helper.show(PushSettingActivity.this);
                        return;
                    }

                    String timeValue = String.format("%s:%s", hourStr, minStr);
                    if (jsonObjectEndTime != null) {
                        jsonObjectEndTime.put("value", endTime);
                        if (jsonObjectEndTime.optJSONArray("brazeLogList") != null) {
                            BrazeUtil.logEvents(jsonObjectEndTime.optJSONArray("brazeLogList"), PushSettingActivity.this.settingData.getBrazeProperty(), hourStr + minStr);
                        } else {
                            BrazeUtil.logEvent(jsonObjectEndTime.optJSONObject("brazeLog"), PushSettingActivity.this.settingData.getBrazeProperty(), hourStr + minStr);
                        }
                    }

                    PushSettingActivity.this.endTimeButton.setText(timeValue);
                    PushSettingActivity.this.selectedKeys.add(data.getItemId());
                    PushSettingActivity.this.refreshSettings();
                }
            } catch (Exception e) {
                AppLog.e("11st-PushSettingActivity", "Fail to parse toTime." + e.toString(), e);
            }

        }
    };

    /**
     * Turns an hour or minute into two characters for "HHMM" and "HH:MM" values.
     */
    public static String formatTimePart(int value) {
        return padTwoDigits(value);
    }

    /**
     * Pads values under 10 with a leading zero, so 5 gives "05" and 12 gives "12". Values 0 to 59
     * always give two characters.
     */
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Called once per id by the managed-dialog mechanism. Id 0 builds the start picker and id 1
     * the end picker, each in 24-hour mode and seeded from the button text. Any other id, or a
     * parse failure, returns null after logging.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        try {
            if (id == 0) {
                this.startPickerDialog = new TimePickerDialog(this, StyleResources.CustomTimePickerDialogTheme, this.startTimeListener, Integer.valueOf(this.startTimeButton.getText().toString().replaceAll(":", "").substring(0, 2)).intValue(), Integer.valueOf(this.startTimeButton.getText().toString().replaceAll(":", "").substring(2, 4)).intValue(), true);
                dialog = this.startPickerDialog;
            } else if (id == 1) {
                this.endPickerDialog = new TimePickerDialog(this, StyleResources.CustomTimePickerDialogTheme, this.endTimeListener, Integer.valueOf(this.endTimeButton.getText().toString().replaceAll(":", "").substring(0, 2)).intValue(), Integer.valueOf(this.endTimeButton.getText().toString().replaceAll(":", "").substring(2, 4)).intValue(), true);
                dialog = this.endPickerDialog;
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", "Fail to onCreateDialog." + e.toString(), e);
        }

        return dialog;
    }

    /**
     * Reloads on every resume, including the return from the login page, which comes after
     * onActivityResult. Each return therefore redraws from server data.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenView("설정>알림");
        this.loadSettings();
    }

    /**
     * OK on the uncheck confirmation: toggles the checkbox, writes the value, saves and logs
     * analytics with the new state.
     */
    public final void onUncheckConfirmed(ImageView pat_checkbox, PushItemData data, DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            pat_checkbox.setSelected(!pat_checkbox.isSelected());
            data.setValue(pat_checkbox.isSelected());
            this.renderSettings(this.settingData, true);
            if (data.getBrazeLogList() != null) {
                BrazeUtil.logEvents(data.getBrazeLogList(), this.settingData.getBrazeProperty(), pat_checkbox.isSelected());
            } else {
                BrazeUtil.logEvent(data.getBrazeLog(), this.settingData.getBrazeProperty(), pat_checkbox.isSelected());
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Cancel clears every recorded key, not only this item's id, so back no longer asks for
     * confirmation.
     */
    public final void onUncheckCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.selectedKeys.clear();
    }

    /**
     * OK on the auto-login prompt starts the server check. The checkbox changes only if
     * ItemToggleTask gets a success result.
     */
    public final void onLoginAgreeConfirmed(ImageView pat_checkbox, PushItemData data, DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            this.toggleTask = new PushSettingActivity.ItemToggleTask(pat_checkbox, data);
            this.toggleTask.execute(new Void[0]);
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Cancel clears all recorded keys, as in onUncheckCancelled.
     */
    public final void onLoginAgreeCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.selectedKeys.clear();
    }

    /**
     * OK on the info dialog for item "0101" continues to the login page. pendingView and
     * pendingItem were already set by onItemClicked.
     */
    public final void onLoginInfoConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.openLoginPage();
    }

    /**
     * The change button on the "0201" confirmation toggles the checkbox, saves and logs analytics,
     * like the direct toggle path.
     */
    public final void onAdChangeConfirmed(ImageView pat_checkbox, PushItemData data, DialogInterface dialog, int which) {
        dialog.dismiss();
        pat_checkbox.setSelected(!pat_checkbox.isSelected());
        data.setValue(pat_checkbox.isSelected());
        this.renderSettings(this.settingData, true);
        if (data.getBrazeLogList() != null) {
            BrazeUtil.logEvents(data.getBrazeLogList(), this.settingData.getBrazeProperty(), pat_checkbox.isSelected());
        } else {
            BrazeUtil.logEvent(data.getBrazeLog(), this.settingData.getBrazeProperty(), pat_checkbox.isSelected());
        }

    }

    /**
     * Opens the login screen for a result with request code 3332, which onActivityResult expects.
     * The URL comes from the loaded data. Without data or a login URL, a service-error toast is
     * shown and nothing is opened.
     */
    public void openLoginPage() {
        try {
            if (this.settingData != null && this.settingData.getLoginUrl() != null) {
                Intent intent = new Intent(this, AppLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("URL", this.settingData.getLoginUrl());
                this.startActivityForResult(intent, 3332);
            } else {
                Toast.makeText(this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * The overlay is shown before the task starts, so edits made during loading do not start a
     * save through refreshSettings.
     */
    public void loadSettings() {
        try {
            this.setProgressVisible(true);
            (new PushSettingActivity.LoadSettingTask()).execute(new Void[0]);
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * Shows the overlay and sends settingData with selectedKeys in the background. Callers go
     * through refreshSettings so that this is not started twice at once.
     */
    public void saveSettings() {
        try {
            this.setProgressVisible(true);
            (new PushSettingActivity.SaveSettingTask()).execute(new Void[0]);
        } catch (Exception e) {
            AppLog.e("11st-PushSettingActivity", e);
        }

    }

    /**
     * A request made while the overlay is shown is dropped, not queued.
     */
    public void refreshSettings() {
        if (!this.progressShowing) {
            this.saveSettings();
        }

    }

    /**
     * Fetches the settings in the background. doInBackground returns -2 for a null response, -1
     * for an exception and 0 otherwise. The server errCode is checked in onPostExecute on the main
     * thread.
     */
    public class LoadSettingTask extends AsyncTask<Void, Integer, Integer> {
        public PushSettingRootData settingData;
        public String errorMessage;

        public LoadSettingTask() {
            this.settingData = null;
            this.errorMessage = "";
        }

        @Override
        public Integer doInBackground(Void... params) {
            int result;

            try {
                PushApi api = new PushApi();
                JSONObject origin = api.requestPushData(PushSettingActivity.this, "select", "set");
                if (origin == null) {
                    return -2;
                }

                this.settingData = new PushSettingRootData(origin);
                JSONObject pushResult;
                // on error code -905 send the key again and reload
                if ("-905".equals(this.settingData.getErrCode()) && StringUtil.isNotEmpty(Mobile11stApplication.tag)) {
                    // The retry replaces settingData only when the key update reports errCode "0".
                    // Otherwise the first response, with its errCode, is kept and shown.
                    pushResult = api.requestPushDataWithKey(PushSettingActivity.this, "update", "key", Mobile11stApplication.tag);
                    if (pushResult != null && "0".equals(pushResult.optString("errCode"))) {
                        pushResult = api.requestPushData(PushSettingActivity.this, "select", "set");
                        if (pushResult == null) {
                            return -2;
                        }

                        this.settingData = new PushSettingRootData(pushResult);
                    }
                }

                result = 0;
            } catch (Exception e) {
                this.errorMessage = e.getMessage();
                AppLog.e("11st-PushSettingActivity", e.toString(), e);
                result = -1;
            }

            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            // Set only when data with errCode "0" was drawn. Every other result, including an
            // exception while drawing, counts as a failed load.
            boolean finish = false;

            try {
                switch (result) {
                    case -3:
                    case -2:
                        PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
                        break;
                    case -1:
                        PushSettingActivity.this.showToastMessage(this.errorMessage);
                        break;
                    case 0:
                        if (this.settingData == null) {
                            PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
                        } else if ("0".equals(this.settingData.getErrCode())) {
                            finish = true;
                            // pendingData is built from the loaded JSON before rendering, so later
                            // saves have a state to fall back to. Rendering uses save set to
                            // false, so loading never sends data back.
                            PushSettingActivity.this.pendingData = new PushSettingRootData(this.settingData.getOriginalData());
                            PushSettingActivity.this.renderSettings(this.settingData, false);
                            if (this.settingData.getBrazeLogList() != null) {
                                BrazeUtil.logEvents(this.settingData.getBrazeLogList(), this.settingData.getBrazeProperty(), Boolean.FALSE);
                            } else {
                                BrazeUtil.logEvent(this.settingData.getBrazeLog(), this.settingData.getBrazeProperty(), Boolean.FALSE);
                            }
                        } else {
                            PushSettingActivity.this.showToastMessage(this.settingData.getErrMsg());
                        }
                }

                PushSettingActivity.this.setProgressVisible(false);
            } catch (Exception e) {
                PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
            }

            // leave the screen when the first load fails
            if (!finish && !PushSettingActivity.this.loaded) {
                PushSettingActivity.this.finish();
            }

            // Set after the check above, so only the first failed load closes the screen. Later
            // failed reloads leave it open with the previous views.
            PushSettingActivity.this.loaded = true;
        }
    }

    /**
     * Sends settingData and selectedKeys in the background. When the application tag is empty, no
     * request is made and the result is 0 with null data, which onPostExecute reports as a service
     * error.
     */
    public class SaveSettingTask extends AsyncTask<Void, Integer, Integer> {
        public PushSettingRootData settingData;
        public String errorMessage;
        public JSONObject responseJson;

        public SaveSettingTask() {
            this.settingData = null;
            this.errorMessage = "";
            this.responseJson = null;
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Starts at -2 but is set to 0 after any run without an exception, so here -2 comes
            // only from the explicit returns on an empty response.
            int result = -2;

            try {
                if (StringUtil.isNotEmpty(Mobile11stApplication.tag)) {
                    PushApi api = new PushApi();
                    this.responseJson = api.updatePushGroups(PushSettingActivity.this, PushSettingActivity.this.settingData, Mobile11stApplication.tag, PushSettingActivity.this.selectedKeys);
                    if (this.responseJson == null) {
                        return -2;
                    }

                    this.settingData = new PushSettingRootData(this.responseJson);
                    JSONObject responseJson2;
                    if ("-905".equals(this.settingData.getErrCode())) {
                        responseJson2 = api.requestPushDataWithKey(PushSettingActivity.this, "update", "key", Mobile11stApplication.tag);
                        if (responseJson2 != null && "0".equals(responseJson2.optString("errCode"))) {
                            // On errCode -905, after a successful key update, the activity's
                            // settingData is sent again with null keys. An empty or null response
                            // then gives -2.
                            this.responseJson = api.updatePushGroups(PushSettingActivity.this, PushSettingActivity.this.settingData, Mobile11stApplication.tag, null);
                            if (this.responseJson == null || this.responseJson.length() == 0) {
                                return -2;
                            }

                            this.settingData = new PushSettingRootData(this.responseJson);
                        }
                    }
                }

                result = 0;
            } catch (Exception e) {
                this.errorMessage = e.getMessage();
                AppLog.e("11st-PushSettingActivity", e.toString(), e);
            }

            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            // On success, draws the server's response without saving, shows a success toast and
            // compares item "0201" before and after. On any failure, redraws pendingData when
            // present and shows an error.
            try {
                // on failure the last saved data is drawn again
                switch (result) {
                    case -3:
                    case -2:
                        if (PushSettingActivity.this.pendingData != null) {
                            PushSettingActivity.this.renderSettings(new PushSettingRootData(PushSettingActivity.this.pendingData.getOriginalData()), false);
                        }

                        PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
                        break;
                    case -1:
                        if (PushSettingActivity.this.pendingData != null) {
                            PushSettingActivity.this.renderSettings(new PushSettingRootData(PushSettingActivity.this.pendingData.getOriginalData()), false);
                        }

                        PushSettingActivity.this.showToastMessage(this.errorMessage);
                        break;
                    case 0:
                        if (this.settingData == null) {
                            PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
                        } else if ("0".equals(this.settingData.getErrCode())) {
                            PushSettingActivity.this.renderSettings(this.settingData, false);
                            PushSettingActivity.this.showToastResource(StringResources2.setting_push_save_success);
                            if (this.settingData != null) {
                                // getJSONObject throws if "pushAgreeInfo" is absent. The catch
                                // below logs it, so the "0201" comparison and the pendingData
                                // update are skipped.
                                JSONObject pushAgreeInfo = this.responseJson.getJSONObject("pushAgreeInfo");
                                String agreeTypeAfter = "";
                                Boolean isAgreeBefore = null;
                                Boolean isAgreeAfter = null;
                                if (PushSettingActivity.this.pendingData != null) {
                                    // Reads item "0201" from the last saved state. If it appears
                                    // more than once, the last occurrence wins.
                                    for (int ii = 0; ii < PushSettingActivity.this.pendingData.getGroups().size(); ++ii) {
                                        PushGroupData group = PushSettingActivity.this.pendingData.getGroups().get(ii);

                                        for (int jj = 0; jj < group.getItems().size(); ++jj) {
                                            PushItemData pushItem = group.getItems().get(jj);
                                            if ("0201".equals(pushItem.getItemId())) {
                                                if ((Boolean) pushItem.getValue()) {
                                                    isAgreeBefore = Boolean.TRUE;
                                                } else {
                                                    isAgreeBefore = Boolean.FALSE;
                                                }
                                            }
                                        }
                                    }
                                }

                                for (int i = 0; i < this.settingData.getGroups().size(); ++i) {
                                    PushGroupData group = this.settingData.getGroups().get(i);

                                    for (int j = 0; j < group.getItems().size(); ++j) {
                                        PushItemData pushItem = group.getItems().get(j);
                                        if ("0201".equals(pushItem.getItemId())) {
                                            if ((Boolean) pushItem.getValue()) {
                                                agreeTypeAfter = "수신";
                                                isAgreeAfter = Boolean.TRUE;
                                            } else {
                                                agreeTypeAfter = "수신거부";
                                                isAgreeAfter = Boolean.FALSE;
                                            }
                                        }
                                    }
                                }

                                // Rebuilt from the new response so that the next failed save falls
                                // back to this state.
                                PushSettingActivity.this.pendingData = new PushSettingRootData(this.settingData.getOriginalData());

                                // The agreement dialog is shown when "0201" was edited or its
                                // value changed. Both Booleans are assigned only Boolean.TRUE or
                                // Boolean.FALSE, so != compares their values. For example, before
                                // true and after false shows the dialog with the refusal label.
                                if ((PushSettingActivity.this.selectedKeys.indexOf("0201") >= 0) ||
                                        (isAgreeBefore != null && isAgreeAfter != null && isAgreeBefore != isAgreeAfter)) {
                                    PushApi api = new PushApi();
                                    api.showPushDialog(PushSettingActivity.this, pushAgreeInfo, agreeTypeAfter, null);
                                }
                            }
                        } else {
                            if (PushSettingActivity.this.pendingData != null) {
                                PushSettingActivity.this.renderSettings(new PushSettingRootData(PushSettingActivity.this.pendingData.getOriginalData()), false);
                            }

                            PushSettingActivity.this.showToastMessage(this.settingData.getErrMsg());
                        }

                        // These resets repeat in the finally block, which runs on every outcome,
                        // including the error cases and exceptions.
                        PushSettingActivity.this.selectedKeys.clear();
                        PushSettingActivity.this.pendingView = null;
                        PushSettingActivity.this.pendingItem = null;
                }
            } catch (Exception e) {
                AppLog.e("11st-PushSettingActivity", e);
            } finally {
                // Every save attempt ends with no recorded keys, no pending login item and the
                // overlay hidden, whether it succeeded or not.
                if (PushSettingActivity.this.selectedKeys != null) {
                    PushSettingActivity.this.selectedKeys.clear();
                }

                PushSettingActivity.this.pendingView = null;
                PushSettingActivity.this.pendingItem = null;
                PushSettingActivity.this.setProgressVisible(false);
            }

        }
    }

    /**
     * Asks the server whether auto-login is set before checking an item that needs login.
     * doInBackground returns 1 when resultCode equals "success" ignoring case, 0 for any other
     * code, -1 for a RequestException and -3 for a JSONException.
     */
    public class ItemToggleTask extends AsyncTask<Void, Integer, Integer> {
        public String errorMessage = "";
        public View toggleView;
        public PushItemData toggledItem;

        public ItemToggleTask(View view, PushItemData item) {
            this.toggleView = view;
            this.toggledItem = item;
        }

        @Override
        public Integer doInBackground(Void... params) {
            int result;

            try {
                PushApi api = new PushApi();
                JSONObject pushResult = api.selectAutoLogin(PushSettingActivity.this);
                result = "success".equalsIgnoreCase(pushResult.optString("resultCode")) ? 1 : 0;
            } catch (RequestException e) {
                this.errorMessage = e.getMessage();
                AppLog.e("11st-PushSettingActivity", e.toString(), e);
                result = -1;
            } catch (JSONException e) {
                this.errorMessage = e.getMessage();
                AppLog.e("11st-PushSettingActivity", e.toString(), e);
                result = -3;
            }

            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            try {
                switch (result) {
                    case -3:
                    case -2:
                        PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
                        break;
                    case -1:
                        PushSettingActivity.this.showToastMessage(this.errorMessage);
                        break;
                    case 0:
                        PushSettingActivity.this.showToastResource(StringResources2.message_service_error);
                        break;
                    case 1:
                        // Only a success result checks the item. It is forced to checked rather
                        // than toggled, then saved through renderSettings with save set to true.
                        this.toggleView.setSelected(true);
                        this.toggledItem.setValue(Boolean.TRUE);
                        PushSettingActivity.this.renderSettings(PushSettingActivity.this.settingData, true);
                }

                PushSettingActivity.this.setProgressVisible(false);
            } catch (Exception e) {
                AppLog.e("11st-PushSettingActivity", e);
            }

        }
    }
}
