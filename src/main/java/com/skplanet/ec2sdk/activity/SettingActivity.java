/*
 * Hosts the settings screens in one container, choosing the first fragment from the
 * "isSellerSetting" intent extra and then swapping fragments as the SettingCallback methods report
 * item selections and navigation. Every swap replaces the content of
 * fragment_seller_setting_container and pushes the transaction onto the back stack. settingType is
 * read once in onCreate and decides whether back and navigation events close the activity at once
 * or return to SettingMainFragment. When the activity closes through the main path, it hands back
 * result code 100 with the allowChat string under "allow_chat". The delete-all option wipes local
 * chats and stored files, then asks the chat sender to resync every room.
 */
package com.skplanet.ec2sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.dialog.ActivityHelper;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment;
import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;
import com.skplanet.ec2sdk.data.RoomData.GroupRoom;
import com.skplanet.ec2sdk.data.RoomData.Member;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.fragment.chat.ChatSender;
import com.skplanet.ec2sdk.fragment.setting.BlockListFragment;
import com.skplanet.ec2sdk.fragment.setting.BuyerFriendManageFragment;
import com.skplanet.ec2sdk.fragment.setting.ChatSettingFragment;
import com.skplanet.ec2sdk.fragment.setting.NotificationSettingFragment;
import com.skplanet.ec2sdk.fragment.setting.ProfileSettingFragment;
import com.skplanet.ec2sdk.fragment.setting.SettingCallback;
import com.skplanet.ec2sdk.fragment.setting.SettingInfoFragment;
import com.skplanet.ec2sdk.fragment.setting.SettingMainFragment;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.StoragePathUtil;
import com.skplanet.ec2sdk.manager.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends FragmentActivity implements SettingCallback {


    /**
     * Holds -1 when the extra is absent, which gives the main settings list. The values 1, 2 and 3
     * open the block list, profile and friend-management screens directly, and they also change
     * how back and navigation events end the activity.
     */
    int settingType = -1;

    /**
     * Sent back to the caller under "allow_chat" whenever the activity closes with result 100. It
     * stays null unless setAllowChat is called.
     */
    String allowChat = null;

    /**
     * Opens ChatSettingFragment when it receives message 100, running on the looper of the thread
     * that created the activity.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 100){
                ChatSettingFragment chatSettingFragment = new ChatSettingFragment();
                try {
                    // Skips the transaction once the activity is finishing, so nothing is
                    // committed on a closing activity.
                    if(!SettingActivity.this.isFinishing()) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_seller_setting_container, chatSettingFragment);
                        transaction.addToBackStack((String)null);
                        transaction.commit();
                    }
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            } else if(msg.what == 100){
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the activity with saved state, the activity backs out and
        // finishes instead of rebuilding the settings screen.
        if(savedInstanceState != null){
            ChatLog.log("SettingActivity:onCreate");
            super.onBackPressed();
            super.finish();

        } else{
            ChatLog.log("SettingActivityfragment_container1");
            setContentView(R.layout.activity_seller_setting);
            // Fragments are set up only when the inflated layout actually contains the container
            // view.
            if (findViewById(R.id.fragment_seller_setting_container) != null) {
                ChatLog.log("SettingActivityfragment_container2");
                // Example: an extra of 2 gives settingType 2, which opens ProfileSettingFragment
                // with the intent extras as its arguments. A missing extra gives -1, which opens
                // the main list.
                settingType = getIntent().getIntExtra("isSellerSetting", -1);
                ChatLog.log( "SettingActivity: fragment_container * " + settingType);
                if(settingType < 0){
                    try {
                        ChatLog.log("SettingActivity: fragment_container3");
                        SettingMainFragment settingsMainFragment = new SettingMainFragment();
                        // The main list receives all of the caller's intent extras as its
                        // arguments.
                        settingsMainFragment.setArguments(getIntent().getExtras());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_seller_setting_container, settingsMainFragment);
                        transaction.addToBackStack((String) null);
                        transaction.commit();
                        ChatLog.log("SettingActivity: fragment_container4");
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                        // If the transaction throws, the activity closes rather than staying open
                        // with an empty container.
                        finish();
                    }
                } else {
                    // Positive values other than 1, 2 and 3 match no branch and leave the
                    // container empty.
                    if(settingType == 1){
                       try {
                           BlockListFragment buyerBlockFragment = new BlockListFragment();
                           FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                           transaction.replace(R.id.fragment_seller_setting_container, buyerBlockFragment);
                           transaction.addToBackStack((String) null);
                           transaction.commit();
                       }catch (IllegalArgumentException e){
                           e.printStackTrace();
                           finish();
                       }
                    } else if(settingType == 2){
                        try {
                            ProfileSettingFragment buyerChangeProfileFragment = new ProfileSettingFragment();
                            buyerChangeProfileFragment.setArguments(getIntent().getExtras());
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_seller_setting_container, buyerChangeProfileFragment);
                            transaction.addToBackStack((String) null);
                            transaction.commit();
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                            finish();
                        }
                    } else if(settingType == 3){
                        try {
                            BuyerFriendManageFragment buyerFriendManageFragment = new BuyerFriendManageFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_seller_setting_container, buyerFriendManageFragment);
                            transaction.addToBackStack((String) null);
                            transaction.commit();
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                            finish();
                        }
                    }
                }
            }
        }
    }


    /**
     * When this is set, it receives permission results in place of the default handling.
     */
    private PermissionHelper permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Maps the numeric item types. Types 0 (block list) and 1 (chat settings) act only for
     * sellers. Type 2 asks for confirmation before deleting everything, and type 3 shows app info.
     * Types 4 and 7 open the info screen with "S" or "B". Type 5 opens the profile screen, 6
     * friend management and 8 notifications. Any other value does nothing.
     */
    @Override
    public void onSettingItemSelected(int type) {
        if(type == 0 && AppConfig.isSeller() == true){

            BlockListFragment blockFragment = new BlockListFragment();

            // Commits only while the activity is not finishing, so a late selection does not
            // commit onto a closing activity.
            if(!isFinishing()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_seller_setting_container, blockFragment);
                transaction.addToBackStack((String) null);
                transaction.commit();
            }
        }  else if(1 == type && AppConfig.isSeller() == true){

            if(!isFinishing()) {
                ChatSettingFragment chatSettingFragment = new ChatSettingFragment();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_seller_setting_container, chatSettingFragment);
                transaction.addToBackStack((String) null);
                transaction.commit();
            }

        } else if(2 == type ){
            // 전체 쪽지 삭제
            ArrayList<String> messageList = new ArrayList<String>();
            messageList.add(getResources().getString(R.string.seller_setting_delete_all_chat_alert));
            // The dialog is shown before its listener is attached; the listener only runs on a
            // later button click.
            final AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, messageList,
                    AlertDialogFragment.StyleType.e_third, AlertDialogFragment.ButtonType.e_okcancel, false);

            dialog.show(getSupportFragmentManager(), "dialogwindows");

            dialog.setListener(new AlertDialogFragment.Listener() {
                @Override
                public void onClick(AlertDialogFragment.ClickType clickType, AlertDialogFragment.DialogResult result) {
                    switch(clickType) {
                        case e_click_ok:
                            // On OK, the steps run in this order: delete all chats, store the new
                            // message time in both the repository and AppConfig, delete stored
                            // files on a worker thread, then resync the room list.
                            ChatRepository.getInstance(AppConfig.getContext()).deleteAllChats();

                            long msgTime = System.currentTimeMillis();
                            long oldMsgTime = AppConfig.getMessageTime();

                            // Example: with a current time of 1,000,000 ms and a stored time of
                            // 400,000 ms, the value 600,000 is saved in both places.
                            long newMsgTime = msgTime - oldMsgTime;
                            ChatRepository.getInstance(AppConfig.getContext()).saveMessageTime(String.valueOf(newMsgTime));
                            AppConfig.setMessageTime(newMsgTime);

                            // File deletion runs off the UI thread and proceeds concurrently with
                            // syncRoomList below.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String sdCardPath = StoragePathUtil.getStoragePath("");
                                    deleteRecursive(new File(sdCardPath));
                                }
                                // Deletes depth-first, removing the children before their
                                // directory so the directory is empty when its own delete runs.
                                // The boolean results of delete are not checked.
                                public void deleteRecursive(File fileOrDirectory) {
                                    if (fileOrDirectory.isDirectory())
                                        for (File child : fileOrDirectory.listFiles())
                                            deleteRecursive(child);

                                    fileOrDirectory.delete();
                                }
                            }).start();


                            syncRoomList();
                            dialog.dismiss();
                            break;
                        case e_click_cancel:
                            dialog.dismiss();
                            break;
                    }
                }
            });

        }  else if(type == 3  ){
            AppConfig.showAppInfo(this);
        } else if(type == 4 ){

            // "S" selects the seller variant of the info screen; type 7 passes "B".
            SettingInfoFragment settingInfoFragment = SettingInfoFragment.newInstance("S");

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_seller_setting_container, settingInfoFragment);
            transaction.addToBackStack((String) null);
            transaction.commit();

        } else if(type == 5){

            ProfileSettingFragment buyerChangeProfileFragment = new ProfileSettingFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_seller_setting_container, buyerChangeProfileFragment);
            transaction.addToBackStack((String) null);
            transaction.commit();

        } else if(type == 6){

            // 친구관리
            BuyerFriendManageFragment buyerFriendManageFragment = new BuyerFriendManageFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_seller_setting_container, buyerFriendManageFragment);
            transaction.addToBackStack((String) null);
            transaction.commit();

        } else if(type == 7 ){
            SettingInfoFragment settingInfoFragment = SettingInfoFragment.newInstance("B");

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_seller_setting_container, settingInfoFragment);
            transaction.addToBackStack((String) null);
            transaction.commit();

        } else if(type == 8 ){
            NotificationSettingFragment notificationSettingFragment = new NotificationSettingFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_seller_setting_container, notificationSettingFragment);
            transaction.addToBackStack((String) null);
            transaction.commit();

        }
    }

    /**
     * Sends one sync request per locally stored room through the ChatSender and returns without
     * doing anything if no sender is available. For a seller, every room is cast to GroupRoom and
     * synced by sellerRoomId with owner "S". A buyer's group rooms use their roomType as owner,
     * and buddy rooms pass the other member's user id.
     */
    private void syncRoomList() {

        ChatSender sender = AppConfig.getChatSender();
        if (sender == null) {
            return;
        }
        List<RoomBase> rooms =  ChatRepository.getInstance(AppConfig.getContext()).getRooms();

        ActivityHelper loadingDialogFragment = ActivityHelper.newInstance();
        // A cancelable loading dialog is shown before the loop and dismissed right after it.
        loadingDialogFragment.setCancelable(true);
        loadingDialogFragment.show(getSupportFragmentManager(), "loding");

        for (RoomBase room : rooms) {

            if(AppConfig.isSeller() == true){
                sender.syncRoom("S",((GroupRoom)room).sellerRoomId,"",true);
            } else if (room instanceof GroupRoom) {
                String owner = "S";
                // Example: a roomType of "" keeps the owner "S", while a roomType of "B" makes the
                // owner "B".
                if(!TextUtils.isEmpty(room.roomType)) {
                    owner = room.roomType;
                }
                sender.syncRoom(owner, ((GroupRoom) room).roomId, "", true);
                } else {
                BuddyRoom broom = (BuddyRoom) room;
                // uid stays "" when the room is not a buddy-type room, or when every member is the
                // current user.
                String uid = "";

                // 1:1 방이면 내가 아닌 첫 번째 멤버를 상대로 지정
                if (AppConfig.getRoomType(broom.roomType) == AppConfig.RoomType.e_buddy_room) {
                    List<Member> members = ChatRepository.getInstance(AppConfig.getContext()).getBuddyMembers(broom.roomId);
                    for (Member member : members) {
                        // Takes the first member whose id differs from the current user's id as
                        // the other party.
                        if (!member.userId.equals(AppConfig.getUserId())) {
                            uid = member.userId;
                            break;
                        }
                    }
                }

                sender.syncRoom(broom.roomType, broom.roomId, uid, true);
            }
        }

        loadingDialogFragment.dismiss();
    }


    @Override
    public void onSettingNavigated(SettingCallback.NavigationTarget type) {
        if(type == SettingCallback.NavigationTarget.e_main){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("allow_chat", allowChat);
            setResult(100,returnIntent);
            finish();
        } else if( 1 == settingType){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("allow_chat", allowChat);
            setResult(100,returnIntent);
            finish();
        } else if(2 == settingType){
            finish();
        } else {
            if(type == SettingCallback.NavigationTarget.e_buyer_manage_friend){
                // 친구관리
                BuyerFriendManageFragment buyerFriendManageFragment = new BuyerFriendManageFragment();
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_seller_setting_container, buyerFriendManageFragment);
                    transaction.addToBackStack((String) null);
                    transaction.commit();
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                    finish();
                }
            } else {
                try {
                    // Checks what the container currently holds, so the activity closes instead of
                    // stacking a second main list on top of the first.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R
                            .id.fragment_seller_setting_container);
                    if (fragment != null && !(fragment instanceof
                            SettingMainFragment)) {
                        SettingMainFragment settingsMainFragment = new SettingMainFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_seller_setting_container, settingsMainFragment);
                        transaction.addToBackStack((String) null);
                        transaction.commit();
                    } else {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("allow_chat", allowChat);
                        setResult(100,returnIntent);
                        finish();
                    }
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        try {
            if( 1 == settingType){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("allow_chat", allowChat);
                setResult(100,returnIntent);
                finish();
            } else {
                if(2 == settingType){
                    finish();
                }

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_seller_setting_container);
                if (fragment != null && !(fragment instanceof SettingMainFragment)) {
                    if(fragment instanceof SettingInfoFragment){
                        // The info screen goes back by popping the stack, so the user returns to
                        // whichever screen opened it.
                        super.onBackPressed();
                    } else {
                        SettingMainFragment settingsMainFragment = new SettingMainFragment();
                        try {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_seller_setting_container, settingsMainFragment);
                            transaction.addToBackStack((String) null);
                            transaction.commit();
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("allow_chat", allowChat);
                    setResult(100,returnIntent);
                    finish();
                }
            }

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    /**
     * Stores the value that is later returned to the caller under "allow_chat".
     */
    public void setAllowChat(String onOff){
        allowChat = onOff;
    }
}
