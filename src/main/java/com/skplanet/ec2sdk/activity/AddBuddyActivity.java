/*
 * Shows suggested and invitable contacts in sections and lets the user add a contact, text them,
 * open their profile or send an app invite. onCreate builds a section map from the buddy manager
 * and loader, hands it to an expandable list adapter, and routes row taps by view id. Adding goes
 * through the API. A successful reply updates the buddy manager, drops the entry from the
 * recommend section and sets result 200 for the caller. For app type "01" the activity also
 * listens for event 208 to reload the invite section, and it removes the listener in onDestroy.
 */
package com.skplanet.ec2sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.b.a.a.h;
import com.skplanet.ec2sdk.api.ApiClient;
import com.skplanet.ec2sdk.dialog.ProfileDialog;
import com.skplanet.ec2sdk.invite.InviteSender;
import com.skplanet.ec2sdk.manager.EventManager;
import com.skplanet.ec2sdk.manager.SmsNumberFormatter;
import com.skplanet.ec2sdk.manager.SmsSender;
import com.skplanet.ec2sdk.util.BuddyComparator;
import com.skplanet.ec2sdk.util.ResponseDecoder;
import com.skplanet.ec2sdk.view.ViewHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBuddyActivity extends FragmentActivity implements EventManager.EventListener {
    ViewHeader header;
    ExpandableListView groupList;
    com.skplanet.ec2sdk.adapter.BuddyListAdapter adapter;
    /**
     * Section map shared with the adapter. addBuddy and onEvent change it in place and then call
     * notifyDataSetChanged, so the adapter must keep reading this same map instance.
     */
    Map<com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection, ArrayList<com.skplanet.ec2sdk.data.Buddy>> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only on a fresh launch, when there is no saved state.
        if(savedInstanceState == null) {
            setContentView(com.skplanet.ec2sdk.R.layout.activity_add_buddy);
            groupList = (ExpandableListView) findViewById(com.skplanet.ec2sdk.R.id.invite_buddy_List);
            // Returning true consumes taps on group headers, so sections stay open once the expand
            // loop below has opened them.
            groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            // A TreeMap orders sections by key rather than by insertion, so the sections keep a
            // fixed order however they are added or re-added.
            groups = new TreeMap<com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection, ArrayList<com.skplanet.ec2sdk.data.Buddy>>();
            ArrayList<com.skplanet.ec2sdk.data.Buddy> recommendList = com.skplanet.ec2sdk.manager.BuddyManager.getInstance().getRecommendBuddies();
            // A section is added only when it has entries, so a null or empty recommendation list
            // produces no header.
            if (recommendList != null && recommendList.size() > 0) groups.put(com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection.E_RECOMMEND, recommendList);
            // Invite contacts and the event listener exist only for app type "01". Other app types
            // get just the recommend and app-invite sections.
            if (com.skplanet.ec2sdk.AppConfig.getAppType().equals("01")) {
                HashMap invites = com.skplanet.ec2sdk.manager.BuddyManager.getInstance().getInviteMap();
                ArrayList<com.skplanet.ec2sdk.data.Buddy> inviteList = com.skplanet.ec2sdk.store.BuddyListLoader.getInstance(getApplicationContext()).loadInviteBuddies(invites);
                Collections.sort(inviteList, BuddyComparator.INSTANCE);
                if (inviteList.size() > 0) groups.put(com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection.E_INVITE, inviteList);
                // This registration pairs with the removal in onDestroy. onEvent later reloads
                // this same invite section.
                EventManager.getInstance().addListener((EventManager.EventListener)this);            }

            // The app-invite section always holds one placeholder buddy with id "-1", so it is
            // present even when every other section is empty.
            ArrayList<com.skplanet.ec2sdk.data.Buddy> appList = new ArrayList<com.skplanet.ec2sdk.data.Buddy>();
            com.skplanet.ec2sdk.data.Buddy buddy = new com.skplanet.ec2sdk.data.Buddy();
            buddy.buddyId = "-1";
            appList.add(buddy);
            groups.put(com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection.E_INVITE_APP, appList);
            adapter = new com.skplanet.ec2sdk.adapter.BuddyListAdapter(getApplicationContext(), groups);

            groupList.setAdapter(adapter);

            // Expands by position, one per section present now. For example, with only recommend
            // and app-invite present, positions 0 and 1 are expanded.
            for (int i = 0; i < groups.size(); i++)
                groupList.expandGroup(i);
            final AddBuddyActivity activity = this;
            adapter.setOnItemActionListener(new com.skplanet.ec2sdk.adapter.BuddyListAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(final View view) {
                    if (view.getId() == com.skplanet.ec2sdk.R.id.btn_add_buddy) {
                        final com.skplanet.ec2sdk.data.Buddy buddy = (com.skplanet.ec2sdk.data.Buddy) view.getTag();
                        if (buddy != null) addBuddy(buddy);
                    } else if (view.getId() == com.skplanet.ec2sdk.R.id.btn_send_sms) {
                        final com.skplanet.ec2sdk.data.Buddy buddy = (com.skplanet.ec2sdk.data.Buddy) view.getTag();
                        if (buddy != null) {
                            try {
                                String number = SmsNumberFormatter.format(buddy.phoneNumber);
                                SmsSender.getInstance().sendSms(number);
                            }catch (ActivityNotFoundException e) {

                            }
                        }
                    } else if (view.getId() == com.skplanet.ec2sdk.R.id.item_root_layout) {
                        final com.skplanet.ec2sdk.data.Buddy buddy = (com.skplanet.ec2sdk.data.Buddy) view.getTag();
                        if (buddy != null) {
                            // The dialog's add callback reuses addBuddy and dismisses the dialog
                            // right after sending the request, before the reply arrives.
                            final ProfileDialog profileDialog = ProfileDialog.newInstance(buddy, true);
                            profileDialog.setListener(new ProfileDialog.ProfileDialogListener() {
                                @Override
                                public void onAddBuddy(com.skplanet.ec2sdk.data.Buddy buddy, String name) {
                                    addBuddy(buddy);
                                    profileDialog.dismiss();
                                }
                            });
                            profileDialog.show(getSupportFragmentManager(), "buddy_profile_dlg");
                        }
                    } else {
                        // Any view id other than the three above sends an app invite from this
                        // activity.
                        InviteSender.getInstance().sendInvite((Activity) activity);
                    }
                }
            });

            header = (ViewHeader) findViewById(com.skplanet.ec2sdk.R.id.viewheader);
            header.setOnHeaderLeftClickListener(new ViewHeader.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });

            header.setOnHeaderRightClickListener(new ViewHeader.HeaderRightClickListener() {
                @Override
                public void onRightClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    intent.putExtra("isSellerSetting", 3);
                    // onActivityResult only passes this request's result on to the superclass.
                    startActivityForResult(intent, 10000);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs unconditionally, including when the listener was never added because the app type
        // was not "01".
        EventManager.getInstance().removeListener((EventManager.EventListener)this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only a reply whose state field is 200 changes local state. Other states are ignored, and
     * JSON errors are only printed.
     */
    private void addBuddy(final com.skplanet.ec2sdk.data.Buddy buddy) {
        ApiClient.addBuddy(buddy.buddyId, new h() {
            @Override
            public void a(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if(response.getInt("state") == 200) {
                        // The res field is decoded before parsing, and the decoded text must be a
                        // JSON object for the buddy manager to store.
                        String decoded = ResponseDecoder.decode(response.getString("res"));
                        JSONObject addBuddies = new JSONObject(decoded);
                        com.skplanet.ec2sdk.manager.BuddyManager.getInstance().addBuddies(addBuddies);
                        ArrayList<com.skplanet.ec2sdk.data.Buddy> recommendList = groups.get(com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection.E_RECOMMEND);
                        if (recommendList != null) {
                            // Removal depends on the Buddy taken from the view tag matching an
                            // entry in the list. When the last entry goes, the whole section is
                            // dropped so no empty header remains.
                            recommendList.remove(buddy);
                            if (recommendList.size() == 0) groups.remove(com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection.E_RECOMMEND);
                        }
                        adapter.notifyDataSetChanged();
                        // Result code 200 tells the calling screen that a buddy was added.
                        setResult(200);
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                // Failures go to the handler's default behavior and change nothing locally.
                super.a(statusCode, headers, error, response);
            }
        });
    }

    @Override
    public void onEvent(Object... args) {
        // The first argument must be an Integer event code, and codes other than 208 are ignored.
        switch((Integer) args[0]) {
            case 208: {
                if (com.skplanet.ec2sdk.AppConfig.getAppType().equals("01")) {
                    HashMap invites = com.skplanet.ec2sdk.manager.BuddyManager.getInstance().getInviteMap();
                    ArrayList<com.skplanet.ec2sdk.data.Buddy> inviteList = com.skplanet.ec2sdk.store.BuddyListLoader.getInstance(getApplicationContext()).loadInviteBuddies(invites);
                    Collections.sort(inviteList, BuddyComparator.INSTANCE);
                    // The reloaded list replaces the invite section only when it is non-empty. An
                    // empty reload leaves the previous section as it was.
                    if (inviteList.size() > 0) {
                        groups.put(com.skplanet.ec2sdk.adapter.BuddyListAdapter.BuddySection.E_INVITE, inviteList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
