/*
 * Lets the user pick share recipients on two pager tabs, buddies on page 0 and chat rooms on page
 * 1, and hands the shared content to the host activity. The tab strip reports page changes to
 * onPageSelected, which refreshes the shown list and sets currentTarget. The OK button then runs
 * shareContent, which reads currentTarget to pick whose selection to use. Both send paths build
 * the same JSON payload from ShareDataManager and call the ShareListener taken from the activity
 * in onAttach. EventManager events are received only between view creation and view destruction.
 */
package com.skplanet.ec2sdk.fragment.Share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.adapter.share.RoomListAdapter.RoomSelection;
import com.skplanet.ec2sdk.adapter.share.SharePagerAdapter;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.data.InteractionData.TocData;
import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;
import com.skplanet.ec2sdk.dialog.ListDialog;
import com.skplanet.ec2sdk.fragment.listener.ShareListener;
import com.skplanet.ec2sdk.loader.DataLoader;
import com.skplanet.ec2sdk.manager.EventManager;
import com.skplanet.ec2sdk.manager.ShareDataManager;
import com.skplanet.ec2sdk.util.MessageUtil;
import com.skplanet.ec2sdk.view.PageSlidingTapStrip;
import com.skplanet.ec2sdk.view.ViewHeader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRootFragment extends Fragment implements Parcelable, EventManager.EventListener,
        ViewPager.OnPageChangeListener {

    /**
     * Index of the selected pager page; it goes into the parcel and is reset to the pager's
     * current item whenever the views are built.
     */
    int currentPage = 0;

    /**
     * Decides in shareContent whether the buddy page (0) or the room page (1) supplies the
     * selection; onPageSelected keeps it in step with the visible page.
     */
    ShareTarget currentTarget = ShareTarget.BUDDY;

    /**
     * Comes from the "data" argument; if it is absent, onCreate ends the activity.
     */
    TocData tocData;

    ViewPager viewPager;

    SharePagerAdapter pagerAdapter;

    PageSlidingTapStrip tabStrip;

    Button okButton;

    ViewHeader header;

    /**
     * Host activity, cast in onAttach(Activity); every share ends in a call on it.
     */
    ShareListener shareListener;

    enum ShareTarget {
        BUDDY, ROOM,
    }


    /**
     * Reads the fields in the same order writeToParcel writes them, currentPage then tocData, so
     * changing one side requires changing the other.
     */
    protected ShareRootFragment(Parcel in) {
        currentPage = in.readInt();
        tocData = in.readParcelable(TocData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentPage);
        dest.writeParcelable(tocData, flags);
    }

    public ShareRootFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            tocData = extras.getParcelable("data");
        }
        // Both a missing argument bundle and a missing "data" entry end up here: a message is
        // shown and the host activity is finished.
        if (tocData == null) {
            MessageUtil.showMessage(AppConfig.getContext(),
                    "11톡 연동에 실패 했습니다.");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tabStrip = (PageSlidingTapStrip) view.findViewById(R.id.hlv_tabslide);
        header = (ViewHeader) view.findViewById(R.id.viewheader);
        header.setOnHeaderRightClickListener(new ViewHeader.OnHeaderRightClickListener() {
            @Override
            public void onRightClick(View v) {
                getActivity().finish();
            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // With only two pages, a limit of 2 keeps both page fragments alive while the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        pagerAdapter = new SharePagerAdapter(getFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // The views always start on the buddy tab, whatever value was restored from a parcel.
        currentTarget = ShareTarget.BUDDY;
        currentPage = 0;
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        // Page changes reach this fragment through the tab strip's listener, which is how
        // currentTarget follows the visible tab.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setCurrentTab(currentTabIndex());
        currentPage = viewPager.getCurrentItem();
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
        // Paired with unregister in onDestroyView, so events arrive only while the views exist.
        EventManager.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().unregister(this);
    }

    /**
     * For buddies, zero selected sends nothing. A count from 2 to 10 opens a dialog asking whether
     * to send to separate 1:1 rooms or to one group room. A count of 1, or more than 10, is sent
     * at once as a group send with "B" or "G"; for example, 12 buddies skip the dialog and go out
     * with "G". For rooms, the selected room's type and id are sent with no buddy list.
     */
    private void shareContent() {

        if (currentTarget == ShareTarget.BUDDY) {
            final BuddyListFragment buddyFragment = (BuddyListFragment) pagerAdapter.getFragment(0);
            final ArrayList<Buddy> buddies = buddyFragment.getSelectedBuddies();

            if (buddies.size() == 0) {
                // nothing to share when no buddy is selected
            } else if (buddies.size() >= 2 && buddies.size() <= 10) {
                ArrayList<String> menuItems = new ArrayList<String>();
                menuItems.add("1:1 대화방");
                menuItems.add("단체 대화방");
                final ListDialog dialog = ListDialog.newInstance("전송방법 선택", menuItems);

                dialog.show(getFragmentManager(), "MenuListDialog");
                // The listener is attached after show; either choice sends and then dismisses the
                // dialog, and any other item only dismisses it.
                dialog.setOnItemSelectListener(new ListDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String item) {
                        if (item.equals("1:1 대화방")) {
                            sendShare(false, "B", buddies);
                        } else if (item.equals("단체 대화방")) {
                            sendShare(true, "G", buddies);
                        }
                        dialog.dismiss();
                    }
                });
            } else {

                // Reached with 1 buddy, which gives "B", or with more than 10, which gives "G";
                // both take the group path of sendShare.
                String chatRoomId = buddies.size() == 1 ? "B" : "G";
                sendShare(true, chatRoomId, buddies);
            }
        } else {
            RoomListFragment roomFragment = (RoomListFragment) pagerAdapter.getFragment(1);
            RoomSelection roomSelection = roomFragment.getSelectedRoom();
            // When no room is selected, nothing is sent.
            if (roomSelection != null) {
                BuddyRoom room = (BuddyRoom) roomSelection.data;

                JSONObject object = new JSONObject();
                try {
                    object.put("text", ShareDataManager.getInstance().getText());
                    object.put("linkurl", ShareDataManager.getInstance().getLinkUrl());
                    object.put("imageurl", ShareDataManager.getInstance().getImageUrl());
                    object.put("width", ShareDataManager.getInstance().getWidth());
                    object.put("height", ShareDataManager.getInstance().getHeight());
                    object.put("type", ShareDataManager.getInstance().getType());
                } catch (JSONException e) {
                    // A JSON failure is only printed; the share still goes out with whatever keys
                    // were put before the failure.
                    e.printStackTrace();
                }

                shareListener.onShareToChat(room.roomType, room.roomId, null, ShareDataManager.getInstance().getShareData(), object);
            }
        }
    }

    /**
     * When isGroup is false, chatRoomId is not used and the buddies go to onShareToRoom.
     */
    private void sendShare(boolean isGroup, final String chatRoomId,
            final ArrayList<Buddy> buddies) {
        // The same payload as the room branch of shareContent: text, link, image URL, width,
        // height and type, all read from the ShareDataManager singleton.
        JSONObject object = new JSONObject();
        try {
            object.put("text", ShareDataManager.getInstance().getText());
            object.put("linkurl", ShareDataManager.getInstance().getLinkUrl());
            object.put("imageurl", ShareDataManager.getInstance().getImageUrl());
            object.put("width", ShareDataManager.getInstance().getWidth());
            object.put("height", ShareDataManager.getInstance().getHeight());
            object.put("type", ShareDataManager.getInstance().getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Group sends pass chatRoomId where the room branch passes the room type, and null where
        // it passes a room id.
        if (isGroup) {
            shareListener.onShareToChat(chatRoomId, null, buddies, ShareDataManager.getInstance().getShareData(), object);
        } else {
            shareListener.onShareToRoom(buddies, ShareDataManager.getInstance().getShareData(), object);
        }
    }

    /**
     * Maps currentTarget to a tab index: BUDDY to 0, ROOM to 1.
     */
    private int currentTabIndex() {
        if (currentTarget == ShareTarget.BUDDY) return 0;
        return 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ShareListener, or this cast throws ClassCastException
        // when the fragment attaches.
        shareListener = (ShareListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 update only currentPage and leave currentTarget unchanged.
        currentPage = position;
        if (position == 0) {
            // If the adapter returns null, the refresh is skipped but currentTarget still
            // switches.
            final BuddyListFragment buddyFragment = (BuddyListFragment) pagerAdapter.getFragment(currentPage);
            if (buddyFragment != null) {
                buddyFragment.refresh();
            }
            currentTarget = ShareTarget.BUDDY;
        } else if (position == 1) {
            final RoomListFragment roomFragment = (RoomListFragment) pagerAdapter.getFragment(currentPage);
            if (roomFragment != null) {
                roomFragment.refresh();
            }
            currentTarget = ShareTarget.ROOM;
        }
        okButton.setText("확인");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void dispatchEvent(Object... args) {
        // args[0] must be an Integer command code; every code other than 201 is ignored.
        int cmd = (Integer) args[0];

        switch (cmd) {
            case 201:
                // Command 201 starts a load with the arguments 0, 50 and 0L; both callbacks are
                // empty, so the outcome does not affect this fragment.
                DataLoader.getInstance().load(0, 50, 0L, new DataLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }
    }

    /**
     * Rebuilds the fragment through the Parcel constructor, which restores currentPage and
     * tocData.
     */
    public static final Creator<ShareRootFragment> CREATOR = new Creator<ShareRootFragment>() {
        public ShareRootFragment createFromParcel(Parcel in) {
            return new ShareRootFragment(in);
        }

        public ShareRootFragment[] newArray(int size) {
            return new ShareRootFragment[size];
        }
    };
}
