/*
 * Lets the user pick buddies to invite into a group chat and returns them to the caller. onCreate
 * reads the part, room, member count and member names from the intent extras, builds the buddy
 * rows through loadBuddies, and binds them to a list whose taps toggle a row's check state. Each
 * tap recounts the checked rows against remainingSlots. Passing the limit undoes the tap and shows
 * an alert; otherwise the confirm button's label and color are updated. Confirming with at least
 * one checked buddy sets result code 200 with the checked buddies under "check_buddys" and closes
 * the screen.
 */
package com.skplanet.ec2sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.adapter.list.BuddyListAdapter;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment;
import com.skplanet.ec2sdk.manager.BuddyManager;
import com.skplanet.ec2sdk.view.ViewHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 그룹 채팅 상대방 초대
 */
public class InviteChatActivity extends FragmentActivity implements AdapterView.OnItemClickListener{

	private ArrayList<String> memberNames = null;
	private BuddyListAdapter buddyAdapter;
	private ListView buddyListView;
	private ViewHeader viewHeader;
	private ArrayList<BuddyItem> buddyItems;

	// 현재 대화방에 참여하고 있었던 유저(현재 나)를 제외한 초대 가능한 사용자 수
	private int remainingSlots = 30;
	private Button confirmButton;
	private String partName;
	private String roomId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_invite_chat);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			partName = extras.containsKey("part") ? extras.getString("part") : "";
			roomId = extras.containsKey("room") ? extras.getString("room") : "";
			// Without a count the room is taken to hold one user, so 29 slots remain; e.g. a count
			// of 5 leaves 25. With no extras at all the default of 30 stays.
			int roomSize = extras.containsKey("count") ? extras.getInt("count") : 1;
			remainingSlots = 30 - roomSize;
			memberNames = extras.containsKey("members") ? extras.getStringArrayList("members") : null;
		}
		// Must run before the adapter is created below, because the adapter is built on
		// buddyItems.
		loadBuddies();
		buddyListView = (ListView)findViewById(R.id.invite_buddy_List);
		buddyListView.setOnItemClickListener(this);
		confirmButton = (Button)findViewById(R.id.btn_invite);
		buddyAdapter = new BuddyListAdapter(this.getApplicationContext(), buddyItems);
		viewHeader = (ViewHeader) this.findViewById(R.id.viewheader);
		viewHeader.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		buddyListView.setAdapter(buddyAdapter);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<Buddy> checkList = buddyAdapter.getCheckedBuddies();
				
				if(checkList != null && checkList.size() > 0) {
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("check_buddys", checkList);
					setResult(200, intent);
					finish();
				}
			
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		buddyAdapter.toggleChecked(position);
		final int checkedCount = buddyAdapter.countChecked();
		// 현재 대화방에 참여하고 있었던 유저(현재 나)를 제외한 초대 가능한 사용자 수를 넘어가는 경우 처리 
		if( checkedCount > remainingSlots) {
			// Over the limit: the row just toggled on is unchecked directly on its item and the
			// list is redrawn, while the button keeps the text it already had.
			BuddyItem buddy = (BuddyItem)buddyAdapter.getItem(position);
			buddy.checked = false;
			buddyAdapter.notifyDataSetChanged();
			ArrayList<String> msgs = new ArrayList<String>();
			msgs.add("한 번에 초대할 수 있는 친구의 수를 이미 선택했습니다.");
			final AlertDialogFragment dialog = AlertDialogFragment.newInstance(
					0, msgs,
					AlertDialogFragment.StyleType.e_third,
					AlertDialogFragment.ButtonType.e_ok, false);
			dialog.show(getSupportFragmentManager(), "alert_dlg");
			dialog.setListener(new AlertDialogFragment.Listener() {

				@Override
				public void onClick(AlertDialogFragment.ClickType clicked, AlertDialogFragment.DialogResult result) {
					dialog.dismiss();
				}
			});
		} else {
			// The button is gray with plain text when nothing is checked, otherwise blue with the
			// count, e.g. "확인 3" for three checked rows.
			if(checkedCount == 0) {
				confirmButton.setText("확인");
				confirmButton.setBackgroundColor(0xffc2c3c7);	
			} else {
				String buttonTxt = String.format("확인 %d", checkedCount);
				confirmButton.setText(buttonTxt);
				confirmButton.setBackgroundColor(0xff547df9);
			}	
		}
		
	}

	private void loadBuddies() {
		if(buddyItems == null) {
			buddyItems = new ArrayList<BuddyItem>();
		}

		// Clearing keeps the same list instance, so an adapter already holding it sees the new
		// rows.
		buddyItems.clear();

		try {
			// A NullPointerException from the lookup or the loop is swallowed, leaving the list
			// empty or holding only the rows added before it.
			List<Buddy> items =  BuddyManager.getInstance().getBuddies(memberNames);
			for(Buddy b : items) {
				BuddyItem item = new BuddyItem();
				item.buddy = b;
				item.checked = false;
				buddyItems.add(item);
			}
		} catch (NullPointerException e)	{}

	}

	/**
	 * 아답터에서 사용할 아이템
	 */
	public class BuddyItem {
		/**
		 * Each row pairs a buddy with its check flag, which onItemClick writes directly when
		 * undoing an over-limit tap.
		 */
		public Buddy buddy = null;
		public boolean checked = false;
		
	}
}
