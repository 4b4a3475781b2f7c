/*
 * Hosts the chat screens in a single fragment container and turns numbered socket messages into
 * app events and notifications. handleMessage2 receives each message from the base service
 * activity and reposts it through EventManager. For incoming chats it either raises a notification
 * through Notifier or MessageSender, or, when the room is not stored locally, loads it through
 * ContactLoader and retries once. switchView swaps BannerData, ChatFragment or ShareRootFragment
 * into fragment_container according to currentView, and the room, share and creation callbacks
 * build the Bundle it receives. On first launch, handleIntentData runs only once both storage
 * permissions are granted; it shows the first view, starts ConnectionManager and registers for
 * events, and onDestroy undoes that setup.
 */
package com.skplanet.ec2sdk.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.AppConfig.RoomType;
import com.skplanet.ec2sdk.MessageSender;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.api.ContactLoader;
import com.skplanet.ec2sdk.api.ContactLoader.LoadCallback;
import com.skplanet.ec2sdk.api.ContactLoader.ProgressListener;
import com.skplanet.ec2sdk.api.ContactLoader.SimpleCallback;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;
import com.skplanet.ec2sdk.data.RoomData.GroupRoom;
import com.skplanet.ec2sdk.data.RoomData.Member;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.data.SelectedRoom;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.ButtonType;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.ClickType;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.DialogResult;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.StyleType;
import com.skplanet.ec2sdk.fragment.Share.ShareRootFragment;
import com.skplanet.ec2sdk.fragment.chat.BannerData;
import com.skplanet.ec2sdk.fragment.chat.ChatFragment;
import com.skplanet.ec2sdk.fragment.listener.ShareListener;
import com.skplanet.ec2sdk.manager.BuddyManager;
import com.skplanet.ec2sdk.manager.ComponentManager;
import com.skplanet.ec2sdk.manager.ConnectionManager;
import com.skplanet.ec2sdk.manager.EventManager;
import com.skplanet.ec2sdk.manager.EventManager.EventListener;
import com.skplanet.ec2sdk.manager.permission.PermissionCallback;
import com.skplanet.ec2sdk.manager.permission.PermissionHelper;
import com.skplanet.ec2sdk.util.ForegroundChecker;
import com.skplanet.ec2sdk.util.MessageUtil;
import com.skplanet.ec2sdk.util.Notifier;
import com.skplanet.ec2sdk.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own PermissionCallback (passed to the storage request in onCreate), its own
 * EventManager listener (registered in handleIntentData) and the ShareListener for the share
 * screens.
 */
public class CommMainActivity extends ServiceActivity implements
        PermissionCallback, EventListener, ShareListener {

	/**
	 * Set in onCreate to the activity itself, not the application context, and used for
	 * notifications and repository lookups; it is null until onCreate runs.
	 */
	private Context appContext;
	/**
	 * Set true on every onCreate; resetSync clears both this flag and ComponentManager's sync
	 * flag, but only the first time it runs after creation.
	 */
	public boolean needsSync;

	/**
	 * Assigned only in requestStoragePermission; onRequestPermissionsResult depends on that
	 * request having been made first.
	 */
	private PermissionHelper permissionHelper;

	@Override
	public void dispatchEvent(Object... params) {
		// The first parameter must be an Integer or the cast throws. Code 201 runs
		// showInitFailAlert, code 205 runs clearCaches, and every other code is ignored.
		int code = ((Integer) params[0]).intValue();
		switch (code) {
		case 201:
			this.showInitFailAlert();
			break;

		case 205:
			this.clearCaches();
			break;
		}
	}

	/**
	 * Shows an OK-only dialog with the api_server_error_text string and dismisses it when OK is
	 * pressed; nothing else is cleared here.
	 */
	private void clearCaches() {
		try {
			ArrayList<String> btnText = new ArrayList<String>();
			btnText.add(getResources().getString(R.string.api_server_error_text));

			AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, btnText,
					StyleType.e_third, ButtonType.e_ok, false);
			dialog.show(getSupportFragmentManager(), "dialogwindows");
			dialog.setListener(new AlertDialogFragment.Listener() {
				@Override
				public void onClick(ClickType clickType,
						DialogResult result) {
					switch (clickType) {
					case e_click_ok:
						dialog.dismiss();
						break;
					default:
						break;
					}

				}
			});
		} catch (Exception e) {
			// Any failure while building or showing the dialog is only logged, and no dialog
			// appears.
			e.printStackTrace();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Hands the system result to the helper created in requestStoragePermission. onCreate
		// always makes that request, so the helper exists by the time a result arrives.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	private void requestStoragePermission(PermissionCallback callback) {
		// Keep this order, read first and write second: onPermissionsGranted and
		// onPermissionDenied match the result array by index 0 and 1.
		String[] permission = new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
		permissionHelper = PermissionHelper.getInstance(this);
		permissionHelper.request(permission, callback);
	}

	/**
	 * Restarts the socket service, clears the pending sync flag and refreshes the buddy list; no
	 * alert is shown.
	 */
	private void showInitFailAlert() {
		this.startSocketService();
		this.resetSync();
		this.refreshBuddies();
	}

	private void resetSync() {
		if (true == this.needsSync) {
			ComponentManager.getInstance().setSyncNeeded(false);
			this.needsSync = false;
		}
	}

	private void refreshBuddies() {
		BuddyManager.getInstance().refresh();
	}

	@Override
	public void onPermissionsGranted(String[] permissions) {
		// Only the exact two-entry array in request order continues to handleIntentData; results
		// for any other permission set are ignored.
		if (2 == permissions.length) {
			if (true == permissions[0]
					.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)
					&& true == permissions[1]
							.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				this.handleIntentData();
			}
		}
	}

	@Override
	public void onPermissionDenied(String[] permissions, boolean never) {
		if (2 == permissions.length) {
			if (true == permissions[0]
					.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)
					&& true == permissions[1]
							.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// A permanent denial closes the activity; a plain denial shows the permission
				// message and the activity stays open.
				if (true == never) {
					this.finish();
				} else {
					MessageUtil.showPermissionMessage(this, true);
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent is required, because handleIntentData reads its extras
		// through getIntent().
		setIntent(intent);

		// Resetting the view forces switchView to rebuild. If CHAT_VIEW were still current and the
		// new intent asked for chat, switchView would do nothing and the old fragment would stay.
		currentView = ViewType.NONE_VIEW;

		// Only intents that carry a "data" extra re-run setup, and this path does not repeat the
		// permission check.
		if (null != intent.getExtras() && true == intent.getExtras().containsKey("data")) {
			handleIntentData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.needsSync = true;

		// Restores the view and the start mode saved in onSaveInstanceState. If the restored view
		// equals the one handleIntentData later asks for, switchView skips the transaction.
		if (null != savedInstanceState) {
			this.currentView = (ViewType) savedInstanceState
					.getSerializable("selectedView");
			this.startView = savedInstanceState.getString("viewMode");
		}

		setContentView(R.layout.activity_comm_main);
		appContext = this;

		// All remaining setup waits for the permission callbacks, so nothing connects until the
		// user grants storage access.
		this.requestStoragePermission(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
        // resumed comes from the base class. onActivityResult clears it just before onResume runs,
        // so returning from a result activity skips the reconnect.
        if(resumed) {
            ConnectionManager connMgr = ConnectionManager.getInstance();
            connMgr.reconnect();
        }
		super.onResume();
	}

	/**
	 * Merges the saved start arguments into the intent extras and converts the startView string
	 * into a ViewType. It then opens that view, starts the connection, registers for events and
	 * writes default preferences.
	 */
	private void handleIntentData() {
		Bundle initArgs = getIntent().getExtras();
		if (null != chatData) {
			// chatData is written by saveStartArguments. putAll lets its values replace same-named
			// extras such as roomID and members.
			initArgs.putAll(chatData);
		}

		ViewType startView = ViewType.NONE_VIEW;
		// "chat", "room" and "share" map to their views. An empty or unknown mode keeps NONE_VIEW,
		// and switchView then does nothing while NONE_VIEW is still current.
		if (false == TextUtils.isEmpty(this.startView)) {
			if (true == this.startView.equals("chat")) {
				startView = ViewType.CHAT_VIEW;
			} else if (true == this.startView.equals("room")) {
				startView = ViewType.ROOM_VIEW;
			} else if (true == this.startView.equals("share")) {
				startView = ViewType.SHARE_VIEW;
			}
		}

		this.switchView(startView, initArgs);

		ConnectionManager manager = ConnectionManager.getInstance();
		manager.start();

		EventManager.getInstance().register(this);

		Preferences pref = new Preferences(this.getApplicationContext());

		// A stored db_version of 0, or no stored value at all, becomes 4; any other stored value
		// is left alone.
		if (0 == pref.getInt("db_version", 0)) {
			pref.putInt("db_version", 4);
		}

		if (TextUtils.isEmpty(AppConfig.getOptionFlag())) {
			AppConfig.setOptionFlag("N");
		}

		// Whenever auto_sync reads false it is rewritten to true here, so a stored false does not
		// survive this step.
		if (false == pref.getBoolean("auto_sync")) {
			pref.putBoolean("auto_sync", true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button is routed to onBackPressed and consumed; every other item goes to the
		// superclass.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Builds the same OK-only server error dialog as clearCaches; handler2 calls it for
	 * showErrorMessage.
	 */
	private void showErrorDialog() {
		try {
			ArrayList<String> btnText = new ArrayList<String>();
			btnText.add(getResources().getString(R.string.api_server_error_text));

			AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, btnText,
					StyleType.e_third, ButtonType.e_ok, false);
			dialog.show(getSupportFragmentManager(), "dialogwindows");
			dialog.setListener(new AlertDialogFragment.Listener() {
				@Override
				public void onClick(ClickType clickType,
						DialogResult result) {
					switch (clickType) {
					case e_click_ok:
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters this listener and then clears EventManager entirely before stopping the
		// socket service, the connection and AppConfig, undoing the setup from handleIntentData.
		super.onDestroy();

		EventManager.getInstance().unregister(this);
		EventManager.getInstance().clear();

		this.stopSocketService();

		ConnectionManager manager = ConnectionManager.getInstance();
		manager.stop();

		AppConfig.release();
	}

	@Override
	public void showRoomList() {
		// No arguments are passed, and nothing happens if the room view is already current.
		this.switchView(ViewType.ROOM_VIEW, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Clearing resumed before super makes the onResume that follows skip the reconnect.
		this.resumed = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	protected void handleMessage2(Message msg) {
		// Codes 1 and 8 carry a Chat; 2, 10 and 100 are reposted unchanged; 3 carries a
		// "true"/other string; 4 a JSON string; 5 and 6 a control JSON string. Any other code goes
		// straight to the superclass.
		switch (msg.what) {
		case 1:
		case 8:
			if (true == ForegroundChecker.isForeground(appContext)) {
				Chat chat = (Chat) msg.obj;
				// The event is posted before the own-message check, so listeners also see the
				// user's own messages.
				EventManager.getInstance().post(msg.what, msg.obj);
				if (chat != null
						&& !TextUtils.isEmpty(chat.writer)
						&& chat.writer.equals(AppConfig
								.getUserId())) {
					// Returning here, and at every other return in this case, also skips
					// super.handleMessage2 at the end of the method.
					return;
				}
				this.showChatNotification(msg.obj, false);
			} else {
				Chat chat = (Chat) msg.obj;
				if (chat != null
						&& !TextUtils.isEmpty(chat.writer)
						&& chat.writer.equals(AppConfig
								.getUserId())) {
					return;
				}
				// Chats of type A, F, *J and *X never raise a background notification;
				// showChatNotification applies the same filter.
				if (chat.type.equals("A"))
					return;
				if (chat.type.equals("F"))
					return;
				if (chat.type.equals("*J"))
					return;
				if (chat.type.equals("*X"))
					return;

				// Seller-room chats are looked up locally by seller and buyer. On a miss the room
				// is loaded from the server and looked up again in the callback; a failed load
				// drops the notification.
				if (AppConfig.getRoomType(chat.part) == RoomType.e_seller_room) {
					ChatRepository repository = ChatRepository.getInstance(appContext);
					final GroupRoom room = repository.findSellerRoom(chat.seller, chat.buyer);

					if (room == null) {
						ContactLoader loader = ContactLoader.getInstance();
						loader.loadSellerRoom(chat.seller, chat.buyer,
								AppConfig.getServiceCode(), new LoadCallback() {
									@Override
									public void onSuccess() {
										ChatRepository repository = ChatRepository
												.getInstance(appContext);
										GroupRoom room = repository.findSellerRoom(
												chat.seller, chat.buyer);
										if (null != room) {
											notifySellerMessage(room, chat);
										}
									}

									@Override
									public void onFailure() {
									}
								});
					} else {
						notifySellerMessage(room, chat);
					}

				} else {
					// Only non-seller users are notified for chats outside seller rooms; a seller
					// returns here without notification and without the superclass call.
					if (AppConfig
							.isSeller() == false) {
						ChatRepository repository = ChatRepository
								.getInstance(appContext);

						// The current user's membership record supplies the room's alarm setting.
						// If it is missing, the room is loaded first and the lookup is repeated.
						final Member m = repository.findMember(chat.room,
								AppConfig.getUserId());

						if (m == null) {
							ContactLoader loader = ContactLoader.getInstance();
							loader.loadRoom(Long.valueOf(chat.room),
									new SimpleCallback() {
										@Override
										public void onSuccess() {
											ChatRepository repository = ChatRepository
													.getInstance(appContext);
											Member m = repository.findMember(
													chat.room, AppConfig
															.getUserId());
											notifyMemberMessage(m, chat);
										}
									});
						} else {
							notifyMemberMessage(m, chat);
						}
						break;
					} else {
						return;
					}
				}
			}
			break;

		case 2:
		case 10:
		case 100:
			EventManager.getInstance().post(msg.what, msg.obj);
			break;

		// notifyEnabled only ever moves from false to true here, and the listeners receive both
		// the sticky flag and the raw string.
		case 3:
			String data = (String) msg.obj;
			if (true == data.equals("true")) {
				this.notifyEnabled = true;
			}

			EventManager.getInstance().post(msg.what, this.notifyEnabled, data);
			break;

		// The string is parsed and posted as a JSONObject; a parse or cast failure is logged and
		// nothing is posted.
		case 4:
			String json = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(json);
				EventManager.getInstance().post(object);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
			break;

		case 5:
		case 6:
			// Control handling runs before the raw message is posted, so listeners see the message
			// after any reload it triggers has been started.
			this.handleControlMessage((String) msg.obj);

			EventManager.getInstance().post(msg.what, msg.obj);
			break;

		default:
			break;
		}
		super.handleMessage2(msg);
	}

	/**
	 * Starts false and is only ever set to true by message code 3.
	 */
	private boolean notifyEnabled = false;

	/**
	 * With service code "04" a notification keyed by buyer always shows the buyer-view title,
	 * whatever alarmYn holds. Other codes notify only when alarmYn is "Y": code "01" builds a
	 * simple notification keyed by part plus seller, e.g. part "S" and seller "77" give "S77", and
	 * all remaining codes use a badge notification keyed by seller.
	 */
	private void notifySellerMessage(GroupRoom room, Chat chat) {

		if (AppConfig.getServiceCode().equals("04")) {
			Notifier.showNotification(appContext, chat.buyer, "40",
					room.buyerViewTitle, chat.getDisplayText(this.appContext),
					chat.part);

		} else {
			if (room.alarmYn.equals("Y")) {
				if (AppConfig.getServiceCode().equals("01")) {
					Notifier.showSimpleNotification(appContext, chat.part + chat.seller, room.sellerViewTitle,
							chat.getDisplayText(this.appContext));

				} else {
					Notifier.showBadgeNotification(appContext, chat.seller,
							"40", room.sellerViewTitle,
							chat.getDisplayText(this.appContext), chat.part);
				}
			}
		}
	}

	/**
	 * Nothing is shown when the member's alarmYn is "N". Otherwise the writer is resolved
	 * asynchronously: code "01" gives a simple notification, "03" a badge notification, and other
	 * codes, a null buddy or a failed load show nothing.
	 */
	private void notifyMemberMessage(final Member m, final Chat chat) {
		if (false == m.alarmYn.equals("N")) {
			BuddyManager buddyManager = BuddyManager.getInstance();
			buddyManager
					.getBuddy(chat.writer,
							new com.skplanet.ec2sdk.manager.BuddyManager.BuddyCallback() {
								@Override
								public void onFailed() {

								}

								@Override
								public void onLoaded(Buddy b) {
									if (null != b) {
										if (AppConfig.getServiceCode().equals(
												"01")) {
											Notifier.showSimpleNotification(appContext, chat.part
													+ chat.room, b
													.getDisplayName("알수없는 사용자"),
													chat.getDisplayText(appContext));
										} else if (AppConfig
												.getServiceCode().equals("03")) {
											Notifier.showBadgeNotification(appContext, chat.room,
													"40",
													b.getDisplayName("알수없는 사용자"),
													chat.getDisplayText(appContext),
													chat.part);
										}

										return;
									}
								}
							});
		}
	}

	/**
	 * change is false on the first attempt. The retry after loading a missing room passes true, so
	 * a room that is still missing is not loaded again and the loop ends.
	 */
	private void showChatNotification(final Object msg, boolean change) {
		if (null == msg) {
			return;
		}

		Chat chat = (Chat) msg;
		// Messages written by the current user never notify.
		if (chat == null || AppConfig.getUserId().equals(chat.writer))
			return;

		RoomBase room = null;
		String chatId = "";
		// chatId is the id a ChatFragment reports for this conversation: in a seller room it is
		// the other party (the buyer when the user is the seller), and otherwise it is the room
		// id.
		if (AppConfig.getRoomType(chat.part) == RoomType.e_seller_room) {
			ChatRepository repository = ChatRepository
					.getInstance(AppConfig.getContext());

			room = repository.findSellerRoom(chat.seller, chat.buyer);

			if (true == AppConfig.isSeller()) {
				chatId = chat.buyer;
			} else {
				chatId = chat.seller;
			}
		} else {
			ChatRepository repository = ChatRepository
					.getInstance(AppConfig.getContext());
			room = repository.findRoom(chat.part, chat.room);

			chatId = chat.room;
		}

		if (null != room) {
			boolean doAction = true;

			if (this.currentView == ViewType.CHAT_VIEW) {
				try {
					// skip the notification when this chat is already open
					ChatFragment frag = (ChatFragment) this.getSupportFragmentManager().findFragmentById(
							R.id.fragment_container);

					if (frag != null && !TextUtils.isEmpty(chatId)) {
						if (true == chatId.equals(frag.getChatId())) {
							doAction = false;
						}
					}
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}

			if (false == doAction) {
				return;
			}

			String title = null;

			// Title rules: in seller mode a seller room with alarmYn "N" is suppressed, otherwise
			// it uses the seller-view title. A buyer in a seller room gets the buyer-view title.
			// Group rooms get a fixed title, and buddy rooms use the buddy name, then the member
			// nickname, then a fixed fallback.
			if (AppConfig.getRoomType(chat.part) == RoomType.e_seller_room) {
				GroupRoom sellerRoom = (GroupRoom) room;

				if (AppConfig.isSellerMode()) {
					if ("N".equals(sellerRoom.alarmYn)) {
						doAction = false;
					} else {
						title = sellerRoom.sellerViewTitle;
					}
				} else {
					title = sellerRoom.buyerViewTitle;
					// The flag update and event 203 happen here even when the type filter below
					// later stops the notification.
					ChatRepository.getInstance().setSellerRoomFlag(
							chat.seller, chat.buyer, "N");
					EventManager.getInstance().post(
							new Object[] { 203 });

				}
			} else if (AppConfig.getRoomType(chat.part) == RoomType.e_group_room) {
				title = "그룹대화";
			} else {
				Buddy b = BuddyManager.getInstance().getBuddy(chat.writer);
				if (b != null) {
					title = b.getDisplayName("");
				}

				if (TextUtils.isEmpty(title)) {
					Member m = ChatRepository.getInstance()
							.findMember(chat.room, chat.writer);
					if (m != null) {
						title = m.nickname;
					}
				}

				if (TextUtils.isEmpty(title)) {
					title = "알수없는사용자";
				}
			}

			// Event 216 is posted and the message is sent only for notifying types with a
			// non-empty title.
			if (true == doAction) {
				if (!chat.type.equals("A") && !chat.type.equals("F")
						&& !chat.type.equals("*J") && !chat.type.equals("*X")
						&& !TextUtils.isEmpty(title)) {

					EventManager.getInstance().post(
							new Object[] { 216 });

					MessageSender sender = MessageSender.getInstance();
					sender.send(appContext, chat.part, chat.room, title,
							chat.writer, AppConfig.getUserId(),
							chat.getDisplayText(this.getApplicationContext()));
				}
			}

		} else {
			// A missing room is loaded once. On success the method runs again with change set to
			// true and event 203 is posted; failures are dropped silently.
			if (false == change) {

				if (AppConfig.getRoomType(chat.part) == RoomType.e_seller_room) {

					ContactLoader loader = ContactLoader.getInstance();
					loader.loadSellerRoom(chat.seller, chat.buyer,
							AppConfig.getServiceCode(), new LoadCallback() {
								@Override
								public void onSuccess() {
									showChatNotification(chat, true);
									EventManager.getInstance().post(
											new Object[] { 203 });
								}

								@Override
								public void onFailure() {
								}
							});
				} else {
					ContactLoader loader = ContactLoader.getInstance();
					loader.loadRoom(Long.valueOf(chat.room), new SimpleCallback() {
						@Override
						public void onSuccess() {
							showChatNotification(chat, true);
							EventManager.getInstance().post(
									new Object[] { 203 });
						}
					});
				}
			}
		}
	}

	/**
	 * Reads a control JSON with control "delete", "block" or "fblock"; other values are ignored. A
	 * missing required key throws JSONException, which is logged and ends handling, though
	 * handleMessage2 still posts the raw message afterwards.
	 */
	private void handleControlMessage(String msg) {
		try {
			JSONObject chat = new JSONObject(msg);
			String control = chat.getString("control");

			if (true == control.equals("delete")) {
				// A delete without a "part" key is treated as a seller-room delete.
				if (chat.has("part") == false
						|| AppConfig.getRoomType(chat.getString("part")) == RoomType.e_seller_room) {
					String seller = chat.getString("seller");
					String buyer = chat.getString("buyer");
					String writer = chat.getString("writer");
					boolean content = chat.getBoolean("content");

					// content true posts event 212 with the seller pair and writer. Otherwise the
					// room is reloaded, and startRoomRequest posts event 211 once the load
					// succeeds.
					if (content == true) {
						EventManager.getInstance().post(
								new Object[] {
										212,
										"S", seller, buyer,
										writer });
					} else {
						startRoomRequest("S",
								new String[] { seller, buyer });
					}

				} else {
					String room = chat.getString("room");
					String writer = chat.getString("writer");
					// part defaults to "B" when absent and is used only in the event 212 payload.
					String part = chat.has("part") ? chat.getString("part")
							: "B";

					boolean content = chat.getBoolean("content");

					// A content delete by another user reloads the room; one by the current user
					// posts event 212 directly. A non-content delete always reloads.
					if (true == content) {
						if (false == writer.equals(AppConfig
								.getUserId())) {
							startRoomRequest("B",
									new String[] { room });
						} else {
							EventManager.getInstance().post(
									new Object[] {
											212,
											part, room });
						}
					} else {
						startRoomRequest("B",
								new String[] { room });
					}
				}

			} else if (true == control.equals("block")) {
				String writer = chat.getString("writer");

				// Block changes are reported only when the current user wrote them: content true
				// posts event 214 and false posts 213.
				if (writer.equals(AppConfig
						.getUserId())) {
					String seller = chat.getString("seller");
					String buyer = chat.getString("buyer");
					boolean content = chat.getBoolean("content");

					if (content == true) {
						EventManager.getInstance().post(
								new Object[] {
										214,
										"S", seller, buyer });
					} else {
						EventManager.getInstance().post(
								new Object[] {
										213,
										"S", seller, buyer });
					}
				}
			} else if (true == control.equals("fblock")) {
				String writer = chat.getString("writer");
				String buddy = chat.getString("buddy");

				BuddyManager buddyManager = BuddyManager.getInstance();
				// user_id becomes the other party. For example, with current user "10", writer
				// "10" and buddy "20", buddy "20" is reloaded and reported.
				String user_id = writer;

				if (AppConfig.getUserId().equals(
						writer)) {
					user_id = buddy;
				}

				buddyManager.reloadBuddy(user_id);

				final boolean content = chat.getBoolean("content");

				if (content == true) {
					EventManager.getInstance().post(
							new Object[] {
									214,
									"B", user_id });
				} else {
					EventManager.getInstance().post(
							new Object[] { 213,
									"B", user_id });
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to AppConfig, passing this activity as the context.
	 */
	public void startRoomActivity(String part, String productNO, String buyId) {
		AppConfig.startRoomActivity(this, part, productNO, buyId);
	}

	public void parsePort(String reservePort) {
		AppConfig.parsePort(this, reservePort);
	}

	/**
	 * These send and group overrides add nothing and pass every argument unchanged to
	 * ServiceActivity.
	 */
	@Override
	public void sendImageMessage(String part, String writer, String group,
			final String file, String mid, int width, int height,
			ActivityCallback callback) {
		super.sendImageMessage(part, writer, group, file, mid, width, height,
				callback);
	}

	@Override
	public void sendProductMessage(String part, String writer, String group,
			String url, String message, String type) {
		super.sendProductMessage(part, writer, group, url, message, type);
	}

	@Override
	public void sendProductOrder(String part, String writer, String group,
			String o_seller, String o_cart, String o_order, String o_paymethod,
			String o_productname, String url, String imageurl) {
		super.sendProductOrder(part, writer, group, o_seller, o_cart, o_order,
				o_paymethod, o_productname, url, imageurl);

	}

	@Override
	public void sendTextMessage(String part, String writer, String group,
			String message) {
		super.sendTextMessage(part, writer, group, message);
	}

	@Override
	public void sendTalkMessage(String part, String writer, String group,
			String message, String uuid) {
		super.sendTalkMessage(part, writer, group, message, uuid);
	}

	@Override
	public void sendCouponMessage(String part, String writer, String group,
			String message, String imageurl) {
		super.sendCouponMessage(part, writer, group, message, imageurl);
	}

	@Override
	public void sendOptionMessage(String part, String writer, String group,
			String message, String url, String type) {
		super.sendOptionMessage(part, writer, group, message, url, type);
	}

	@Override
	public void sendSystemMessage(String part, String writer, String receiver,
			String message, String url, String type) {
		super.sendSystemMessage(part, writer, receiver, message, url, type);
	}

	@Override
	public void sendGroupSystemMessage(String part, String splitter,
			String writer, String message, String url, String group) {
		super.sendGroupSystemMessage(part, splitter, writer, message, url,
				group);
	}

	@Override
	public void joinGroup(String part, String splitter, String writer,
			String message) {
		super.joinGroup(part, splitter, writer, message);
	}

	@Override
	public void exitGroup(String part, String splitter, String writer,
			String message, String group) {
		super.exitGroup(part, splitter, writer, message, group);
	}

	@Override
	public void cancelMessage(String part, String splitter, String writer) {
		super.cancelMessage(part, splitter, writer);
	}

	@Override
	public void sendFileMessage(String part, String writer) {
		super.sendFileMessage(part, writer);
	}

	/**
	 * Declares no methods; it serves only as the type of sendImageMessage's callback parameter.
	 */
	public interface ActivityCallback {

	}

	@Override
	public void onRoomLoaded(RoomBase selectedRoom, String searchText) {
		// Builds chat arguments from the loaded room, marks the room read up to its seq, saves the
		// start arguments for a later handleIntentData, and opens the chat view.
		super.onRoomLoaded(selectedRoom, searchText);

		Bundle data = new Bundle();
		String roomID = null;
		ArrayList<String> members = new ArrayList<String>();
		if (AppConfig.getRoomType(selectedRoom.part) == RoomType.e_seller_room) {
			GroupRoom selRoom = (GroupRoom) selectedRoom;

			data.putString("productNO", selRoom.productNo);
			data.putString("userID", AppConfig.getUserId());

			if (true == AppConfig.isSeller()) {
				// In a seller room, roomID is the other party: the buyer when the user is the
				// seller, the seller otherwise.
				roomID = selRoom.buyer;
			} else {
				roomID = selRoom.seller;
			}

			data.putString("roomID", roomID);

			data.putString("part", selectedRoom.part);

			ChatRepository repository = ChatRepository.getInstance();
			// Seller rooms are marked read by the seller and buyer pair with an empty room id;
			// buddy and group rooms below pass their room id and no pair.
			repository.markRead(selectedRoom.part, "",
					String.valueOf(selectedRoom.seq),
					new String[] { selRoom.seller, selRoom.buyer });

			this.saveStartArguments(selectedRoom.part, roomID,
					AppConfig.getUserId(), selRoom.productNo,
					(ArrayList<String>) null);
		} else {

			BuddyRoom broom = (BuddyRoom) selectedRoom;

			List<Member> allMembers = null;

			ChatRepository repository;

			// Group rooms read their members from the group table and all other rooms from the
			// buddy table; each member's userId goes into the members list.
			if (RoomType.e_group_room == AppConfig.getRoomType(selectedRoom.part)) {
				repository = ChatRepository.getInstance(this
						.getApplicationContext());
				allMembers = repository.getGroupMembers(broom.roomId);
			} else {
				repository = ChatRepository.getInstance(this.getApplication());

				allMembers = repository.getBuddyMembers(broom.roomId);
			}

			data.putString("userID", AppConfig.getUserId());
			data.putString("roomID", broom.roomId);
			data.putString("part", selectedRoom.part);

			for (Member m : allMembers) {
				members.add(m.userId);
			}

			data.putStringArrayList("members", members);
			ChatRepository.getInstance().markRead(selectedRoom.part, broom.roomId,
					String.valueOf(selectedRoom.seq), new String[] {});

			this.saveStartArguments(selectedRoom.part, broom.roomId,
					AppConfig.getUserId(), "", members);

		}

		data.putString("searchText", searchText);

		data.putString("startView", "room");

		// startView becomes "chat", so a restore or a new intent reopens the chat rather than the
		// room list.
		this.startView = "chat";

		// currentView is not reset here, so this does nothing if a chat view is already current.
		this.switchView(ViewType.CHAT_VIEW, data);
	}

	/**
	 * Builds the Bundle that handleIntentData later merges into the intent extras. Seller rooms
	 * always get members ordered seller then buyer: seller user "5" with roomID "9" gives
	 * ["5","9"], and buyer user "9" with roomID "5" also gives ["5","9"].
	 */
	private void saveStartArguments(String part, String roomID, String userID,
			String productNO, ArrayList<String> members) {
		Bundle data = new Bundle();

		data.putString("part", part);
		data.putString("roomID", roomID);
		data.putString("productNO", productNO);
		data.putString("userID", userID);

		if (AppConfig.getRoomType(part) == RoomType.e_seller_room) {
			ArrayList<String> newMems = new ArrayList<String>();
			String buddyID = roomID;
			if (true == AppConfig.isSeller()) {
				buddyID = AppConfig.getUserId();
			}
			newMems.add(buddyID);

			buddyID = roomID;
			if (false == AppConfig.isSeller()) {
				buddyID = AppConfig.getUserId();
			}

			newMems.add(buddyID);
			data.putStringArrayList("members", newMems);
		} else {
			data.putStringArrayList("members", members);
		}

		data.putString("startView", "room");

		chatData = data;
	}

	/**
	 * Members are the current user and the buddy. Both ids must parse as longs, or Long.parseLong
	 * throws NumberFormatException. roomID stays null when no stored buddy room matches the pair.
	 */
	@Override
	public void openBuddyChat(String buddyId) {
		Bundle data = new Bundle();
		ArrayList<String> members = new ArrayList<String>();
		members.add(AppConfig.getUserId());
		members.add(buddyId);

		ArrayList<Long> subMembers = new ArrayList<Long>();
		subMembers.add(Long.parseLong(AppConfig.getUserId()));
		subMembers.add(Long.parseLong(buddyId));

		ChatRepository repository = ChatRepository.getInstance(this
				.getApplicationContext());
		BuddyRoom broom = repository.findBuddyRoom(subMembers);

		data.putString("userID", AppConfig.getUserId());
		data.putString("roomID", (null != broom) ? broom.roomId : null);
		data.putString("part", "B");
		data.putStringArrayList("members", members);

		// Without a prior reset this does nothing while a chat is showing; onBuddyRoomCreated
		// resets currentView before calling.
		this.switchView(ViewType.CHAT_VIEW, data);
	}

	@Override
	public void onBuddyRoomCreated(String part, String roomId,
			ArrayList<Buddy> buddies) {
		// For part "B" only the first buddy is used. Other parts get the current user followed by
		// every buddy.
		if (part.equals("B")) {
			this.currentView = ViewType.NONE_VIEW;
			this.openBuddyChat(buddies.get(0).buddyId);
		} else {
			Bundle data = new Bundle();
			ArrayList<String> members = new ArrayList<String>();
			members.add(AppConfig.getUserId());

			for (Buddy o : buddies) {
				members.add(o.buddyId);
			}

			data.putString("userID", AppConfig.getUserId());
			data.putString("roomID", roomId);
			data.putString("part", part);
			data.putStringArrayList("members", members);

			this.currentView = ViewType.NONE_VIEW;
			this.switchView(ViewType.CHAT_VIEW, data);
		}
	}

	@Override
	public void onRoomCreated(String part, String roomId) {
		// Works like onRoomLoaded without member lookup or read marking; the saved arguments get
		// null members unless the part is a seller room.
		Bundle data = new Bundle();

		data.putString("part", part);
		data.putString("userID", AppConfig.getUserId());
		data.putString("roomID", roomId);

		data.putString("startView", "room");

		this.saveStartArguments(part, roomId, AppConfig.getUserId(), "",
				(ArrayList<String>) null);

		this.startView = "chat";

		this.switchView(ViewType.CHAT_VIEW, data);
	}

	@Override
	public void onShareToRoom(List<Buddy> users, final String title,
			final JSONObject content) {
		Bundle data = new Bundle();
		ArrayList<String> members = new ArrayList<String>();

		for (Buddy buddy : users) {
			members.add(buddy.buddyId);
		}
		data.putStringArrayList("members", members);

		data.putString("shareChatTitle", title);
		data.putString("shareChat", content.toString());

		// Resetting currentView forces the room view to rebuild with the share data, even when it
		// is already showing.
		this.currentView = ViewType.NONE_VIEW;
		this.startView = "room";
		this.switchView(ViewType.ROOM_VIEW, data);
	}

	@Override
	public void onShareToChat(String part, String roomID,
			List<Buddy> users, final String title, final JSONObject content) {
		Bundle data = new Bundle();
		ArrayList<String> members = new ArrayList<String>();

		BuddyRoom broom = null;
		// An existing room takes its members from storage. A new one starts with the current user
		// and adds either the first user, for a buddy room, or every other user.
		if (false == TextUtils.isEmpty(roomID)) {
			List<Member> allMembers = null;
			ChatRepository repository;
			if (RoomType.e_group_room == AppConfig.getRoomType(part)) {
				repository = ChatRepository.getInstance(this
						.getApplicationContext());
				allMembers = repository.getGroupMembers(roomID);
			} else {
				repository = ChatRepository.getInstance(this.getApplication());
				allMembers = repository.getBuddyMembers(roomID);
			}

			for (Member m : allMembers) {
				members.add(m.userId);
			}

			data.putString("roomID", roomID);
		} else {
			members.add(AppConfig.getUserId());

			if (RoomType.e_buddy_room == AppConfig.getRoomType(part)) {
				members.add(users.get(0).buddyId);

				ArrayList<Long> subMembers = new ArrayList<Long>();
				subMembers.add(Long.parseLong(AppConfig
						.getUserId()));
				subMembers.add(Long.parseLong(users.get(0).buddyId));

				ChatRepository repository = ChatRepository.getInstance(this
						.getApplicationContext());
				// A stored buddy room for the pair supplies roomID; otherwise roomID stays null.
				broom = repository.findBuddyRoom(subMembers);
			} else {
				for (Buddy buddy : users) {
					// The current user is already in the list, so it is skipped here to avoid
					// adding it twice.
					if (!buddy.buddyId.equals(AppConfig
							.getUserId())) {
						members.add(buddy.buddyId);
					}
				}
			}

			data.putString("roomID", (null != broom) ? broom.roomId : null);
		}

		data.putString("userID", AppConfig.getUserId());
		data.putString("part", part);
		data.putString("shareChatTitle", title);
		data.putString("shareChat", content.toString());
		data.putStringArrayList("members", members);

		this.startView = "chat";

		this.switchView(ViewType.CHAT_VIEW, data);
	}

	@Override
	public void sendBlock(String part, String roomID, Boolean blocked) {
		super.sendBlock(part, roomID, blocked);

		// In seller mode a block in a seller room reloads the seller room list; both callbacks
		// ignore the result.
		if (AppConfig.isSellerMode()) {

			if (AppConfig.getRoomType(part) == RoomType.e_seller_room) {

				ContactLoader loader = ContactLoader.getInstance();
				loader.loadSellerRooms(new LoadCallback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure() {
					}
				});
			}
		}
	}

	@Override
	public void requestBlock(String part, String roomID, Boolean blocked,
			ProgressListener progress) {
		super.requestBlock(part, roomID, blocked, progress);

		// Unlike sendBlock, this reloads seller rooms in seller mode whatever the part.
		if (AppConfig.isSellerMode()) {
			ContactLoader loader = ContactLoader.getInstance();
			loader.loadSellerRooms(new LoadCallback() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onFailure() {
				}
			});
		}
	}

	/**
	 * ids holds seller and buyer for seller-room parts and a single numeric room id otherwise.
	 * Event 211 is posted only after a successful load.
	 */
	private void startRoomRequest(String part, final String... ids) {
		if (AppConfig.getRoomType(part) == RoomType.e_seller_room) {
			final String seller = ids[0];
			final String buyer = ids[1];

			ContactLoader loader = ContactLoader.getInstance();
			loader.loadSellerRoom(seller, buyer, AppConfig.getServiceCode(),
					new LoadCallback() {
						@Override
						public void onSuccess() {
							EventManager.getInstance().post(
									new Object[] {
											211,
											"S", seller, buyer });
						}

						@Override
						public void onFailure() {
						}
					});
		} else {
			final String id = ids[0];
			ContactLoader loader = ContactLoader.getInstance();
			loader.loadRoom(Long.parseLong(id), new SimpleCallback() {
				@Override
				public void onSuccess() {
					EventManager.getInstance().post(
							new Object[] { 211,
									"B", id });
				}
			});
		}
	}

	/**
	 * Saved through putSerializable in onSaveInstanceState and read back in onCreate.
	 */
	public enum ViewType {
		NONE_VIEW, ROOM_VIEW, CHAT_VIEW, SHARE_VIEW
	}

	/**
	 * These are handler2's message codes, separate from the socket codes handled in
	 * handleMessage2, where 100 has a different meaning.
	 */
	private final int refreshMessage = 100;
	private final int showFragmentMessage = 101;
	private final int finishMessage = 102;
	private final int shareMessage = 103;
	private final int openMessage = 104;
	private final int eventMessage = 1000;
	private final int showErrorMessage = 1001;
	private final int selectViewMessage = 1002;

	/**
	 * switchView acts only when the requested view differs from this one, so callers reset it to
	 * NONE_VIEW to force a rebuild.
	 */
	private ViewType currentView = ViewType.NONE_VIEW;

	/**
	 * Created without an explicit Looper, it binds to the thread that constructs the activity,
	 * which is the main thread.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == refreshMessage) {
				handleIntentData();
			} else if (msg.what == showFragmentMessage) {
				// Assumes the container holds a ChatFragment; any other fragment type there throws
				// ClassCastException.
				ChatFragment frag = (ChatFragment) getSupportFragmentManager().findFragmentById(
						R.id.fragment_container);
				if (null != frag) {
					frag.refresh();
				}
			} else if (msg.what == finishMessage) {
				CommMainActivity.this.finish();
			} else if (msg.what == shareMessage) {
			} else if (msg.what == openMessage) {
			} else if (msg.what == eventMessage) {
			} else if (msg.what == showErrorMessage) {
				showErrorDialog();
			} else if (msg.what == selectViewMessage) {
				ViewType view = (ViewType) msg.obj;
			}
		}
	};

	// Fragment 전환 처리.
	private Fragment createFragment(Bundle extra) {
		Fragment fragment = null;

		// The fragment comes from currentView, so switchView must update currentView before
		// calling this: ROOM_VIEW gives BannerData, CHAT_VIEW ChatFragment and SHARE_VIEW
		// ShareRootFragment.
		switch (this.currentView) {
		case ROOM_VIEW:
			fragment = new BannerData();
			break;
		case CHAT_VIEW:
			fragment = new ChatFragment();
			break;
		case SHARE_VIEW:
			fragment = new ShareRootFragment();
			break;
		default:
			break;
		}

		// extra may be null, as showRoomList passes.
		fragment.setArguments(extra);

		return fragment;
	}

	public void switchView(ViewType to, Bundle extra) {
		if (this.currentView != to) {
			// currentView is updated before the transaction, so it stays changed even if the
			// commit fails.
			this.currentView = to;
			try {
				FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
				Fragment frag = this.createFragment(extra);

				fragTrans.replace(R.id.fragment_container, frag);

				// Every switch adds a back-stack entry, but onBackPressed never pops them.
				fragTrans.addToBackStack(null);
				fragTrans.commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				this.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The superclass is never called: the room and share views close the activity, the chat
		// view lets the fragment decide, and NONE_VIEW ignores the key.
		switch (this.currentView) {
		case NONE_VIEW:
			break;
		case ROOM_VIEW:
			this.finish();
			break;
		case CHAT_VIEW:
			ChatFragment frag = (ChatFragment) getSupportFragmentManager().findFragmentById(
					R.id.fragment_container);
			if (null != frag) {
				frag.handleBackPressed();
			}

			break;
		case SHARE_VIEW:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// These keys must match the ones onCreate reads back.
		savedInstanceState.putSerializable("selectedView", this.currentView);
		savedInstanceState.putString("viewMode", this.startView);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onSelectedRoom(SelectedRoom selRoom) {
		// Always treated as a seller room: part "S" is fixed, so the saved members come from
		// saveStartArguments' seller-then-buyer rule.
		Bundle data = new Bundle();

		data.putString("part", "S");
		data.putString("userID", AppConfig.getUserId());
		data.putString("roomID", selRoom.getRoomId());

		data.putString("startView", "room");

		this.saveStartArguments("S", selRoom.getRoomId(),
				AppConfig.getUserId(), "", (ArrayList<String>) null);

		this.startView = "chat";

		this.switchView(ViewType.CHAT_VIEW, data);
	}
}
