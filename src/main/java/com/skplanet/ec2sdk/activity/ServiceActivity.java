/*
 * Base activity that links the chat screens to a bound socket service. It reads the launch bundle
 * into AppConfig and chatData, starts and binds SocketService, and logs in over it. Outgoing chat
 * actions become JSON sent on the "message", "control", "image.upload" or "image.cancel" channels.
 * Service events arrive on a binder thread through socketCallback and are reposted as numbered
 * Message codes to handler, which handles login itself and passes every other code to
 * handleMessage2. Non-text messages with a uuid register a 10-second ImageTimeoutTask in
 * ackManager, and loginSent, guarded by stateLock, decides whether readCookieValues sends "login"
 * or "login.info".
 */
package com.skplanet.ec2sdk.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.AppConfig.RoomType;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.api.ApiClient;
import com.skplanet.ec2sdk.api.ContactLoader;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.data.InteractionData.TocData;
import com.skplanet.ec2sdk.data.RoomData.GroupRoom;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.contact.BuddyListLoader;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.ButtonType;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.DialogResult;
import com.skplanet.ec2sdk.dialog.AlertDialogFragment.StyleType;
import com.skplanet.ec2sdk.fragment.chat.ChatSender;
import com.skplanet.ec2sdk.image.ImageProgressManager;
import com.skplanet.ec2sdk.manager.AckManager;
import com.skplanet.ec2sdk.manager.AckManager.ScheduledAck;
import com.skplanet.ec2sdk.manager.BuddyManager;
import com.skplanet.ec2sdk.manager.ConnectionManager;
import com.skplanet.ec2sdk.service.ISocketCallback;
import com.skplanet.ec2sdk.service.ISocketService;
import com.skplanet.ec2sdk.service.SocketService;
import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.MessageUtil;
import com.skplanet.ec2sdk.util.Preferences;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceActivity extends BaseActivity implements ChatSender{

	/**
	 * Pending timeouts keyed by message uuid: filled by sendMessage and sendImageUpload, emptied
	 * by ack, fake, new_ack and image.progress events, by the timeout task itself, and by
	 * onDestroy.
	 */
	private AckManager ackManager = new AckManager();
	// Socket service member variable
	protected ISocketService socketService = null;
 
	
	/**
	 * Static, so one lock is shared by every instance of every subclass; it keeps loginSent and
	 * the login send consistent with each other.
	 */
	private static final Object stateLock = new Object();

	/**
	 * True once "login" has gone out on the current connection. useStageServers and
	 * stopSocketService reset it so that the next readCookieValues sends a full login.
	 */
	boolean loginSent = false;
	
	/**
	 * Clears loginSent before asking ConnectionManager to reconnect, so the next readCookieValues
	 * call sends "login" rather than "login.info".
	 */
	public void useStageServers()
	{
		synchronized (stateLock) {
			loginSent = false;
		}
		
		ConnectionManager.getInstance().reconnect();
	}
	
	/**
	 * Returns false without sending when the auth key or user id is empty. With no service bound
	 * nothing is sent, yet true is returned. Any exception, including a RemoteException from send,
	 * yields false.
	 */
	protected boolean readCookieValues() {
		
		boolean bRet = true;
		
		if(TextUtils.isEmpty(AppConfig.getAuthKey()) || TextUtils.isEmpty(AppConfig.getUserId())) {
			return false;
		}
		
		try {
			synchronized (stateLock)
			{
				
				JSONObject jObject = new JSONObject();
				jObject.put("authKey", AppConfig.getAuthKey());
				jObject.put("id", AppConfig.getUserId());
				jObject.put("serverURI", AppConfig.getServerUri());
				
				// The check and the send both happen under stateLock, so two concurrent callers
				// cannot both send "login".
				if (loginSent == false){
					if( socketService != null ) {
						
						socketService.send("login", jObject.toString());
						// Set only after send returns; if send throws, the flag stays false and
						// the next call tries "login" again.
						loginSent = true;
					}
				}
				else if (socketService != null) {
					socketService.send("login.info", jObject.toString());
				}
				
			}	
			
		}
		catch (Exception e)
		{
			bRet = false;
			e.printStackTrace();
		}
	
		
		return bRet;
	}
	
	// Message receive handler when receive message from socket service..
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Code 7 is posted for the service's "login" event. It notifies ConnectionManager and
			// then resets loginSent through useStageServers.
			if( message.what == 7) {
				ConnectionManager.getInstance().onLoggedIn();
				useStageServers();
			}
			else {
				handleMessage2(message);
			}
		}
	};

	/**
	 * onEvent runs on a binder thread and does no UI work; each event type maps to a code posted
	 * to handler: message 1, ack 2, connect 3, writing 4, block/fblock 5, delete 6, login 7, fake
	 * 8, new_ack 10, image.fail 100. A null type or an unknown type is dropped.
	 */
	protected ISocketCallback socketCallback = new ISocketCallback.Stub() {
		@Override
		public void onEvent(String type, String content) {
			if (type != null) {
				if (type.equals("message")) {
					// content must be a numeric local chat id. The Chat is read from
					// ChatRepository here, off the main thread, and handed over as message.obj.
					Chat chat = ChatRepository.getInstance(getApplicationContext()).getChat(Long.valueOf(content));					
					Message message = Message.obtain();
					message.what = 1;
					message.obj = chat;
					message.setTarget(handler);
					message.sendToTarget();
				}				
				else if (type.equals("ack")) {
					Chat chat = ChatRepository.getInstance(getApplicationContext()).getChat(Long.valueOf(content));					
					// Matches by the chat's uuid, the same key that sendMessage registered in
					// ackManager.
					ackManager.remove(chat.uuid);
					Message message = Message.obtain();
					message.what = 2;
					message.obj = chat;
					message.setTarget(handler);
					message.sendToTarget();			
				}
				else if (type.equals("new_ack")) {
					
					String uuid = null;
					
					try {
						// The JSON's "content" field holds the uuid. Malformed JSON drops the
						// event with no removal and no post; the raw JSON string, not a Chat, is
						// posted as code 10.
						JSONObject jsonObject = new JSONObject(content);
						uuid = jsonObject.getString("content");

					} catch (JSONException e) {
						return;
					}		
					
					ackManager.remove(uuid);
					Message message = Message.obtain();
					message.what = 10;
					message.obj = content;
					message.setTarget(handler);
					message.sendToTarget();			
				}
				else if (type.equals("fake")) {
					Chat chat = ChatRepository.getInstance(getApplicationContext()).getChat(Long.valueOf(content));					
					// A fake event clears the pending entry just as a real ack does, then posts
					// the chat as code 8.
					ackManager.remove(chat.uuid);
					Message message = Message.obtain();
					message.what = 8;
					message.obj = chat;
					message.setTarget(handler);
					message.sendToTarget();	
				}
				else if (type.equals("connect")) {
					Message message = Message.obtain();
					message.what = 3;
					message.obj = content;
					message.setTarget(handler);
					message.sendToTarget();	
				}
				else if (type.equals("writing")) {
					Message message = Message.obtain();
					message.what = 4;
					message.obj = content;
					message.setTarget(handler);
					message.sendToTarget();	
				}
				else if (type.equals("block") || type.equals("fblock")) {
					Message message = Message.obtain();
					message.what = 5;
					message.obj = content;
					message.setTarget(handler);
					message.sendToTarget();	
				}
				else if (type.equals("delete")) {
					Message message = Message.obtain();
					message.what = 6;
					message.obj = content;
					message.setTarget(handler);
					message.sendToTarget();	
				}
				else if (type.equals("login")) {
					Message message = Message.obtain();
					message.what = 7;
					message.setTarget(handler);
					message.sendToTarget();	
				}			
				else if (type.equals("image.progress")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						String uuid = jsonObject.getString("uuid");
						int progress = jsonObject.getInt("progress");
						ackManager.remove(uuid);
						ImageProgressManager.getInstance().setProgress(uuid, progress);
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				}								
				else if (type.equals("image.fail")) {
					// Only the uuid is posted, as code 100, the code ImageTimeoutTask also uses. A
					// JSON error is logged and the event is dropped.
					try {
						JSONObject jsonObject = new JSONObject(content);
						String uuid = jsonObject.getString("uuid");
						Message message = Message.obtain();
						message.what = 100;
						message.obj = uuid;
						message.setTarget(handler);
						message.sendToTarget();	
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				}								

			}
		}
	};

	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			ChatLog.log("ServiceConnection : onServiceConnected");
			// The callback is registered and AppConfig's ChatSender is set before the login goes
			// out, so the service's reply to that login has a listener.
			socketService = ISocketService.Stub.asInterface(service);
			try {
				socketService.registerCallback(socketCallback);
				// Publishes this activity as the ChatSender held by AppConfig.
				AppConfig.setChatSender(ServiceActivity.this);
				// the bound service gets the user's relay login (readCookieValues sends "login" once, then "login.info")
				readCookieValues();
			}catch (RemoteException e) {
				e.printStackTrace();
				socketService = null;
			} catch (NullPointerException e) {
				e.printStackTrace();
				socketService = null;
			}
		}
		// Only the reference is cleared; loginSent keeps its value.
		public void onServiceDisconnected(ComponentName className) {
			
			
			socketService = null;
		}
	};


	
	/**
	 * Called when the launch bundle names a different user, so the previous user's preferences,
	 * chat cache, buddy list and BuddyManager cache do not carry over.
	 */
	private void clearCaches() {
		Preferences prefs = new Preferences(this.getApplicationContext());
		prefs.clear();
		ChatRepository.getInstance().clearCache();
		BuddyListLoader.getInstance(this.getApplicationContext()).clear();
		
		if (BuddyManager.getInstance().cache != null)
		{
			BuddyManager.getInstance().cache.clear();
		}
	}
	
	/**
	 * Arguments for the first screen. handleBundle builds them, onSaveInstanceState stores them
	 * and onCreate restores them.
	 */
	protected Bundle chatData;
	/**
	 * A view name taken from TocData; handleBundle compares it with "chat", "room" and "share".
	 */
	protected String startView;

    /**
     * Set only for a non-seller whose TocData reports a positive chat count; otherwise it keeps
     * its previous value.
     */
    public int chatCount = 0;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After setIntent, getIntent returns this new intent.
		setIntent(intent);
		
		Bundle out = intent.getExtras();
		// Bundles without a "data" entry leave the current state untouched.
		if(true == out.containsKey("data")) {
			handleBundle(out);
		}

		
	}

    /**
     * Keys under which onSaveInstanceState stores bundleData and chatData.
     */
    private final String bundleKey = "bundle";
	private final String chatDataKey = "chat_Data";
	
	// 이 함수는 main 초기 진입 또는 onNewItent con호출됀다 (앱 실행중에)
	protected boolean handleBundle(Bundle savedInstanceState) {
		// Returns false only for a null bundle or a missing "data" TocData. Otherwise it rewrites
		// AppConfig from TocData, adjusts startView and productNo, and rebuilds chatData.
		boolean bRet = true;
		
		if(savedInstanceState == null) {
			return false;
		}
		
		TocData tocData = (TocData) savedInstanceState.getParcelable("data");

		
		if(tocData == null) {
			return false;
		}
		// The switch-user check runs before AppConfig is overwritten with the new user id, so it
		// compares against the previous session.
		if(AppConfig.isUserChanged(tocData.getUserId())) {
			clearCaches();
		}
		
		AppConfig.setAuthKey(tocData.getAuthKey());
		AppConfig.setUserId(tocData.getUserId());
		AppConfig.setSavedUserId(tocData.getUserId());
		AppConfig.setSeller(tocData.isSeller());
		AppConfig.setBuyer(tocData.isBuyer());
		
		// Sellers always get mode 0. For others, a positive chat count selects 0 and a "concierge"
		// entry type selects 3, and the later check wins when both apply. If neither applies, the
		// mode set earlier stays.
		if (AppConfig.isSeller()){
			AppConfig.setChatMode(0);
		} else {
            if (tocData.getChatCount() > 0) {
                AppConfig.setChatMode(0);
                chatCount = tocData.getChatCount();
            }
            if(!TextUtils.isEmpty(tocData.getEntryType()) && tocData.getEntryType().equals("concierge")){
                 AppConfig.setChatMode(3);
            }
        }
		
		String testRoomId;
		
		if(TextUtils.isEmpty(tocData.getRoomId())) {
			testRoomId = "";
		}
		else {
			testRoomId = tocData.getRoomId();
		}
		
		if(!TextUtils.isEmpty(testRoomId) 
		&& !TextUtils.isEmpty(tocData.getUserId()) // 판매자아이디가 구매자아이디이면 공동구매방
		&& testRoomId.equals(tocData.getUserId()))
		{
			// A room id equal to the user's own id opens the room list with no product.
			tocData.setProductNo("");
			tocData.setStartView("room");
		}
		
		String roomType;
		
		// The part defaults to "S" when TocData gives none.
		if(TextUtils.isEmpty(tocData.getPart())) {
			roomType = "S";
		}
		else {
			roomType = tocData.getPart();
		}
		if (tocData.getStartView().equals("room")){
			tocData.setProductNo("");
		}
		
		// For "chat", the first type letter found in the room id (B, then G, then C) replaces the
		// part, and every occurrence of that letter is stripped to form the product number:
		// "12345B" gives roomType "B" and productNo "12345". If no letter matches, the part itself
		// is stripped, so part "S" with "S777" gives "777".
		if(tocData.getStartView().equals("chat")){
			if (testRoomId.contains("B")){
				roomType = "B";
			} 
			else if (testRoomId.contains("G")){
				roomType = "G";
			} 
			else if (testRoomId.contains("C")){
				roomType = "C";
			} 
			
			testRoomId = testRoomId.replace(roomType, "");
			tocData.setProductNo(testRoomId);
			
		} else {
			// Any view other than "chat" carries no product number.
			tocData.setProductNo("");
		}
		
		// SELLER-BUYER 구조 사용자가 상대없이 방만들기 눌렀을때
		if(AppConfig.getRoomType(roomType) == RoomType.e_seller_room && TextUtils.isEmpty(tocData.getRoomId())) 
		{
			// A "share" view is kept even without a room id; every other view becomes "room".
			if(tocData.getStartView().equals("share") == false) {
				tocData.setStartView("room");
			}
		}			
		// GROUP방임에도 구매자 상태가 'C'이면 상태확인창을 보여준다
		else
		{		
			// Reached for non-seller types, or for a seller room that has a room id. A seller
			// opening a group room whose buyer or seller state is "C" is sent to the room view
			// with no product.
			RoomBase room = ChatRepository.getInstance(this.getApplicationContext()).findRoom(roomType, tocData.getRoomId());
			
			if (room != null && room instanceof GroupRoom)
			{
				GroupRoom groupRoom = (GroupRoom) room;
				if (AppConfig.isSeller())
				{
					if ((true == groupRoom.buyerState.equals("C")) ||
						(true == groupRoom.sellerState.equals("C")) )					
					{
						tocData.setStartView("room");
						tocData.setProductNo("");
					}
				}		
			}
		}

		
		
		// startView is read only after all the adjustments above, so it reflects the overrides.
		startView = tocData.getStartView();
		
		// A fresh Bundle on every call, so no values from an earlier intent remain.
		chatData = new Bundle();

		if(!TextUtils.isEmpty(startView) && startView.equals("chat")) {
			chatData.putString("part", roomType);
			chatData.putString("productNO", tocData.getProductNo());
			chatData.putString("roomID", tocData.getRoomId());
			chatData.putString("conciergeNew", tocData.getConciergeNew());
			// The seller-side id always comes first and the buyer-side id second. Seller "s1"
			// opening room "b7" gets [s1, b7]; buyer "b7" opening room "s1" also gets [s1, b7].
			if(AppConfig.getRoomType(roomType) == RoomType.e_seller_room) {
				ArrayList<String> members = new ArrayList<String>();
				members.add(AppConfig.isSeller().booleanValue() ? AppConfig.getUserId() : tocData.getRoomId());
				members.add(!AppConfig.isSeller().booleanValue() ? AppConfig.getUserId() : tocData.getRoomId());
				chatData.putStringArrayList("members", members);

			}
		}
		// startView is stored for every view, while part, ids and members are added only for
		// "chat".
		chatData.putString("startView", startView);
				
		applyCookieServer();
		
		// bRet never changes, so every path past the two early returns reports true.
		return bRet;
	}
	
	/**
	 * Shown when a fresh launch carries no usable TocData; its single OK button dismisses the
	 * dialog and finishes the activity.
	 */
	private void showInitFailAlert() {
		
		ArrayList<String> tempList = new ArrayList<String>();
		tempList.add(getResources().getString(R.string.initbundle_fail_text));
		
		final AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, tempList,
				StyleType.e_third,
				ButtonType.e_ok, false);
		dialog.setListener(new AlertDialogFragment.Listener() {
			@Override
			public void onClick(AlertDialogFragment.ClickType clickType, DialogResult areaData) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show(getSupportFragmentManager(), "alert");		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null) {
			// On recreation, the saved launch bundle is applied to AppConfig again. chatData is
			// then replaced by its saved copy, discarding the one handleBundle just built. A
			// failed parse on this path shows no alert.
			bundleData = savedInstanceState.getParcelable(bundleKey);
			handleBundle(bundleData);
			chatData = savedInstanceState.getParcelable(chatDataKey);
		}
		else {
			bundleData = getIntent().getExtras();
			// A fresh launch without valid TocData stops here: no socket service is started, and
			// the alert finishes the activity.
			if(handleBundle(bundleData) == false) {
				showInitFailAlert();
				return;
			}
			// BuddyManager is initialized only on a fresh launch, not on recreation.
			BuddyManager.getInstance().initialize();
		}

		startSocketService();
	}

	/**
	 * The service is both started and bound. startService keeps it running after an unbind, while
	 * the binding delivers ISocketService to serviceConnection. The extras read AppConfig, so
	 * handleBundle must run first.
	 */
	protected void startSocketService() {

		// Start socketService service
		Intent intent = new Intent(this, SocketService.class);
		intent.setAction(ISocketService.class.getName());
		// setPackage restricts resolution of the intent to that package.
		intent.setPackage("com.skplanet.ec2sdk");
	
		intent.putExtra("user", AppConfig.getUserId());
		intent.putExtra("type", AppConfig.getUserType());
		intent.putExtra("authkey", AppConfig.getAuthKey());
		intent.putExtra("serverURI", AppConfig.getServerUri());
		intent.putExtra("nameSpace", AppConfig.getNameSpace());
		startService(intent);
		
		
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Resets loginSent and stops the service under the lock, then unbinds and stops it. Any
	 * exception is logged and the remaining steps are skipped; unbinding a connection that was
	 * never bound throws IllegalArgumentException, for example.
	 */
	protected void stopSocketService() {
		try {
			synchronized (stateLock) {
				loginSent = false;
				if (socketService != null)
				{
					socketService.stop();
				}
			}
			
			if( serviceConnection != null ) {
				unbindService(serviceConnection);
			}
			Intent intent = new Intent(this, SocketService.class);
			stopService(intent);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Nothing is sent, and no timeout is set, while socketService is null. Errors are only logged.
	 */
	private void sendMessage(JSONObject json) {
		
		try {
			if (socketService != null) {
				String type = null;
				String uuid = null;
				
				// A를 제외한 나머지 메세지는 ack 예약처리를 한다				
				if(json.has("type") == true) {
					type = json.getString("type");
					// Type "A" (text) messages, and messages without a non-empty uuid, are sent
					// with no timeout.
					if(type.equals("A") == false) {
						if(json.has("uuid")) {
							uuid = json.getString("uuid");
							if(TextUtils.isEmpty(uuid) == false) {
								// The entry is registered before the send, so an ack that arrives
								// quickly always finds it to remove. The task fires after 10000 ms
								// unless an ack removes it first.
								ScheduledAck sAck = ackManager.register(uuid, new ImageTimeoutTask(uuid));
								sAck.getTimer().schedule(sAck.getTask(), 10000L);
							}
						}
					}
				}
				
				// message 전송
				String message = json.toString();
				socketService.send("message", message);
			} 

		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
	/**
	 * Controls such as writing, block and delete carry no uuid and get no timeout. With no service
	 * bound they are dropped without notice.
	 */
	private void sendControl(JSONObject json) {
		
		try {
			if (socketService != null) {
				// message 전송
				String message = json.toString();
				socketService.send("control", message);
			} 

		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	

	
	@Override
	protected void onDestroy() {


		super.onDestroy();
		
		// Asks ackManager to cancel every pending entry registered by sendMessage and
		// sendImageUpload.
		ackManager.cancelAll();
		
	}



	/**
	 * Runs on the Timer's thread when no ack has arrived within 10 s. It marks the chat's send
	 * state Chat.ZERO, posts code 100 (the same code as image.fail) and drops the uuid from
	 * ackManager. As an inner class it holds a reference to the activity.
	 */
	class ImageTimeoutTask extends TimerTask {
		private String uuid;
		public ImageTimeoutTask(String uuid) {
			super();
			this.uuid = uuid;
		}
		@Override
		public void run() {
			ChatRepository.getInstance(getApplicationContext()).updateSendState(uuid, Chat.ZERO);
			Message message = Message.obtain();
			message.what = 100;
			message.obj = uuid;
			message.setTarget(handler);
			message.sendToTarget();
			ackManager.remove(uuid);
		}
	}

	/**
	 * No-op in this class.
	 */
	@Override
	public void onRoomLoaded(RoomBase room, String roomId) {
	}

	/** Reloads a stored room from the chat API (the settings screen's resync after deleting all chats). */
	@Override
	public void syncRoom(String roomType, String roomId, String buddy, boolean force) {
		// a seller room is reloaded by its seller and buyer (its ids are no room number)
		RoomBase room = ChatRepository.getInstance(getApplicationContext()).findRoom(roomType, roomId);
		if (AppConfig.getRoomType(roomType) == RoomType.e_seller_room && room instanceof GroupRoom) {
			ContactLoader.getInstance().loadSellerRoom(((GroupRoom) room).seller, ((GroupRoom) room).buyer,
					AppConfig.getServiceCode(), new ContactLoader.LoadCallback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onFailure() {
				}
			});
			return;
		}
		// A seller room whose stored room is missing or not a GroupRoom loads nothing.
		if (AppConfig.getRoomType(roomType) == RoomType.e_seller_room) {
			return;
		}
		// Other room types use the numeric room id; a non-numeric id throws NumberFormatException
		// out of this method.
		ContactLoader.getInstance().loadRoom(Long.parseLong(roomId), new ContactLoader.SimpleCallback() {
			@Override
			public void onSuccess() {
			}
		});
	}

	@Override
	public void sendTextMessage(String roomType, String content, String roomID, String buddy) {
		// Builds a type "A" message, which sendMessage sends without an ack timeout. In a seller
		// room roomID is the counterpart: buyer "b7" in room "s1" sends seller "s1" and buyer
		// "b7".
		JSONObject json = new JSONObject();
		try {
			json.put("writer", AppConfig.getUserId());

			RoomType type = AppConfig.getRoomType(roomType);


			if(type == RoomType.e_seller_room) {

				json.put("seller", AppConfig.isSeller().booleanValue() ? AppConfig.getUserId() : roomID);
				json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : roomID);
			}
			else 
			{
				json.put("room", roomID);				
				if (type == RoomType.e_buddy_room){
					json.put("buddy", buddy);
				}
			}
			
			json.put("part", roomType);				
			json.put("content", content);
			// A random UUID with its dashes removed, 32 hex characters, used as the ack key.
			json.put("uuid", UUID.randomUUID().toString().replace("-", ""));
			json.put("type", "A");
			sendMessage(json);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@Override
	public void sendFileMessage(String id, String etc) {

		
		// The file id names a stored chat whose seller and buyer are copied. etc must be a JSON
		// object string; otherwise the JSONException aborts the send.
		Chat chat = ChatRepository.getInstance(getApplicationContext()).findChat(id);

		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("writer", AppConfig.getUserId());
			jsonObject.put("seller", chat.seller);
			jsonObject.put("buyer", chat.buyer);
			jsonObject.put("content", id);
			jsonObject.put("uuid", UUID.randomUUID().toString().replace("-", ""));
			jsonObject.put("type", "F");
			jsonObject.put("etc", new JSONObject(etc));
			
			sendMessage(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void sendWritingState(String roomType, String roomId, String buddy, Boolean state) {

		
		try {
			RoomType type = AppConfig.getRoomType(roomType);
			if(type == RoomType.e_seller_room) {
				JSONObject jJson = new JSONObject();
				jJson.put("control", "writing");
				jJson.put("writer", AppConfig.getUserId());
				jJson.put("seller", AppConfig.isBuyer().booleanValue() ? roomId : AppConfig.getUserId());
				jJson.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : roomId);
				jJson.put("content", state);	
				sendControl(jJson);
				// The local writing-state key has four colon-separated parts: type letter, seller,
				// buyer and own id. Buyer "b7" typing to "s1" records "S:s1:b7:b7".
				String code  = "S" + ":" + jJson.getString("seller") + ":" + jJson.getString("buyer") + ":" + AppConfig.getUserId();
				AppConfig.setWritingState(code, state);				
			}
			else if (type == RoomType.e_buddy_room){
				if(roomId != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("control", "writing");
					jsonObject.put("room", roomId);
					jsonObject.put("writer", AppConfig.getUserId());
					jsonObject.put("buddy", buddy);
					jsonObject.put("part", roomType);
					jsonObject.put("content", state);
					
					sendControl(jsonObject);	
					
					// Buddy rooms key by room and buddy: room "42", buddy "u3" and user "b7" give
					// "B:42:u3:b7".
					String code  = "B"+ ":" + jsonObject.getString("room") + ":" + buddy + ":" + AppConfig.getUserId();
					AppConfig.setWritingState(code, state);
				}
			}
			else if (type == RoomType.e_group_room){
				if(roomId != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("control", "writing");
					jsonObject.put("room", roomId);
					jsonObject.put("writer", AppConfig.getUserId());
					jsonObject.put("part", roomType);
					jsonObject.put("content", state);
					sendControl(jsonObject);
					
					// Group keys leave the third part empty, as in "G:42::b7". Other room types,
					// and null room ids, send and record nothing.
					String code  = "G"+ ":" + jsonObject.getString("room") + ":" + "" + ":" + AppConfig.getUserId();
					AppConfig.setWritingState(code, state);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void sendBlock(String type, String id, Boolean state) {

		JSONObject json = new JSONObject();


		try {
			json.put("writer", AppConfig.getUserId());
			// Seller rooms send "block" addressed by seller and buyer; all other types send
			// "fblock" addressed by buddy id.
			if(AppConfig.getRoomType(type) == RoomType.e_seller_room) {
				json.put("control", "block");
				json.put("seller", AppConfig.isBuyer().booleanValue()  ? id : AppConfig.getUserId());
				json.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : id);
			}
			else {
				json.put("control", "fblock");
				json.put("buddy", id);
			}

			json.put("content", state);
			
			// The block is posted locally as code 5 before the control is sent, so the handler
			// sees it even when no service is bound. The same JSON string is both posted and sent.
			Message message = Message.obtain();
			message.what = 5;
			message.obj = json.toString();
			message.setTarget(handler);
			message.sendToTarget();				

			
			sendControl(json);
	
		}
		catch (JSONException e) {
			e.printStackTrace();
		}



	}

	@Override
	public void requestBlock(final String type, final String id, final Boolean state, final ContactLoader.ProgressListener progressListener) {
		
		// The type argument is used as the counterpart id: a buyer requests seller=type,
		// buyer=self, and anyone else seller=self, buyer=type. The socket control and the
		// repository update follow only a successful REST response.
		ApiClient.updateState(AppConfig.isBuyer().booleanValue() ? type : AppConfig.getUserId(), AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : type,"block", id, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				try {
					JSONObject jObject; 
					// Both 200 and 304 count as success; any other state shows a toast and reports
					// failure.
					if(response.getInt("state") == 200 || response.getInt("state") == 304) {
                        String code;
						// The stored block code comes from res.buyer_state, else res.seller_state,
						// else "A".
						if(response.has("res")) {
							jObject = response.getJSONObject("res");
							if(jObject.has("buyer_state")) {
                                code = jObject.getString("buyer_state");
							}	
							else if(jObject.has("seller_state")) {
                                code = jObject.getString("seller_state");
							}
							else {
                                code = "A";
							}
						}	
						else {
                            code = "A";
						}

						// With state 200 and res "OK", the repository is updated and the control
						// sent, but no code 5 is posted. Every other success path also posts code
						// 5 to handler.
						if(response.getInt("state") == 200) {
							if(response.getString("res").equals("OK")) {
								JSONObject jJson = new JSONObject();

								jJson.put("control", "block");
								jJson.put("writer", AppConfig.getUserId());

								jJson.put("seller", AppConfig.isBuyer().booleanValue() ? type : AppConfig.getUserId());
								jJson.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : type);
								jJson.put("content", state);

								
								ChatRepository.getInstance(AppConfig.getContext()).updateBlockState(jJson, code);								

								sendControl(jJson);
								
							}
							else {
								JSONObject jJson = new JSONObject();
								jJson.put("control", "block");
								jJson.put("writer", AppConfig.getUserId());

								jJson.put("seller", AppConfig.isBuyer().booleanValue() ? type : AppConfig.getUserId());
								jJson.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : type);
								jJson.put("content", state);

								sendControl(jJson);								
								
								ChatRepository.getInstance(AppConfig.getContext()).updateBlockState(jJson, code);	
																
								Message message = Message.obtain();
								message.what = 5;
								message.obj = jJson.toString();
								message.setTarget(handler);
								message.sendToTarget();									
								
							}
						}
						else {
							JSONObject jJson = new JSONObject();

							jJson.put("control", "block");
							jJson.put("writer", AppConfig.getUserId());

							jJson.put("seller", AppConfig.isBuyer().booleanValue() ? type : AppConfig.getUserId());
							jJson.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : type);
							jJson.put("content", state);								
							
							sendControl(jJson);

							ChatRepository.getInstance(AppConfig.getContext()).updateBlockState(jJson, code);	
															
							Message message = Message.obtain();
							message.what = 5;
							message.obj = jJson.toString();
							message.setTarget(handler);
							message.sendToTarget();							
						}
						
						// progressListener hears exactly once per response: onSuccess here, and
						// onFailure on a non-success state, a JSON error, or either HTTP failure
						// callback.
						progressListener.onSuccess();
					}
					else {
						String message = getResources().getString(R.string.service_activity_block_fail_alert);
						showToast(message);
						progressListener.onFailure();
					}
				}
				catch(JSONException e) {
					e.printStackTrace();
					progressListener.onFailure();
				}
			}
		
		
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				String message = getResources().getString(R.string.service_activity_block_fail_alert);
				showToast(message);
				progressListener.onFailure();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e,
					JSONArray errorResponse) {
				String message = getResources().getString(R.string.service_activity_block_fail_alert);
				showToast(message);
				progressListener.onFailure();
			}
		});		
	}
	
	public void showToast(String message) {
		// Uses the context held by AppConfig rather than this activity.
		MessageUtil.showToast(AppConfig.getContext(), message);
	}

	@Override
	public void sendDelete(String roomType, String roomID, String buddy, boolean state) { 
		// Seller rooms address the delete by seller and buyer; all others by room id, with buddy
		// added for buddy rooms.
		if(AppConfig.getRoomType(roomType) == RoomType.e_seller_room) {
			sendSellerDelete(roomType, roomID, state);
		}
		else {
			sendRoomDelete(roomType, roomID, buddy, state);			
		}
	}
	
	private void sendRoomDelete(String roomType, String roomID, String buddy, boolean state) {
		try {
			JSONObject control = new JSONObject();
			control.put("part", roomType);
			control.put("control", "delete");
			control.put("writer", AppConfig.getUserId());
			control.put("room", roomID);
			if(AppConfig.getRoomType(roomType) == RoomType.e_buddy_room) {
				control.put("buddy", buddy);
			}
			control.put("content", state);
			sendControl(control);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}		
	}

	
	private void sendSellerDelete(String roomType, String roomID, boolean state) {
		try {
			JSONObject control = new JSONObject();
			control.put("part", roomType);
			control.put("control", "delete");
			control.put("writer", AppConfig.getUserId());
			control.put("seller", AppConfig.isBuyer().booleanValue() ? roomID : AppConfig.getUserId());
			control.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : roomID);
			control.put("content", state);
			sendControl(control);
		}
		catch(JSONException e) {
			// A JSON error on this delete path shows a toast as well as logging it.
			showToast(getResources().getString(R.string.service_activity_delete_fail_alert));
			e.printStackTrace();
		}
	}

	@Override
	public void sendTalkMessage(String roomType, String seller, String buddy, String buyer, String uuid) {
		// Parameters are used by position: seller is the counterpart id in seller rooms and the
		// numeric room id otherwise, and buyer is the content. The caller's uuid becomes the ack
		// key for this type "T" message.
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			if(AppConfig.getRoomType(roomType) == RoomType.e_seller_room) {
				json.put("seller", AppConfig.isBuyer().booleanValue()  ? seller : AppConfig.getUserId());
				json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : seller);
			}
			else {
				// A non-numeric id throws NumberFormatException, which the JSONException handler
				// does not catch.
				json.put("room", Long.parseLong(seller));
				if (AppConfig.getRoomType(roomType) == RoomType.e_buddy_room){
					json.put("buddy", buddy);
				}
			}
			json.put("writer", AppConfig.getUserId());

			json.put("content", buyer);
			json.put("uuid",uuid);
			json.put("type", "T");
			
			sendMessage(json);			
			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void sendImageMessage(String roomType, String roomID, String buddy, String fileName, String uuid, int width, int height, com.skplanet.ec2sdk.activity.CommMainActivity.ActivityCallback activityCallback) {
	
		// With no service bound, the message is marked Chat.ZERO at once, with no upload and no
		// timeout.
		if(socketService == null) {
			ChatRepository.getInstance(getApplicationContext()).updateSendState(uuid, Chat.ZERO);				
		}
		else {
			try {
				JSONObject json = new JSONObject();		
				json.put("part", roomType);
				if(AppConfig.getRoomType(roomType) == RoomType.e_seller_room) {
					json.put("seller", AppConfig.isBuyer().booleanValue()  ? roomID : AppConfig.getUserId());
					json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : roomID);
				}else {
					json.put("room", roomID);
					if (AppConfig.getRoomType(roomType) == RoomType.e_buddy_room){
						json.put("buddy", buddy);
					}
				}
				
				json.put("filename", fileName);
				json.put("type", "I");
				json.put("uuid", uuid);
					
				json.put("writer", AppConfig.getUserId());
				
				// The image's width and height travel in etc, next to the filename.
				JSONObject extras = new JSONObject();
				extras.put("width", width);
				extras.put("height", height);
				json.put("etc", extras);
				
				sendImageUpload(json);			
			}
			catch (JSONException e) {
				e.printStackTrace();
				ChatRepository.getInstance(getApplicationContext()).updateSendState(uuid, Chat.ZERO);	
			}	
		}	
	}


	
	@Override
	public void cancelImageUpload(String uuid) {
		// Sends image.cancel with only the type and uuid, then marks the chat Chat.ZERO whether or
		// not the send succeeded. The uuid's entry in ackManager is not removed here.
		JSONObject json = new JSONObject();
		
		try {
			json.put("type", "I");
			json.put("uuid", uuid);
		}
		catch( JSONException e) {
			e.printStackTrace();
			ChatRepository.getInstance(getApplicationContext()).updateSendState(uuid, Chat.ZERO);
			return;
		}
		
		String message = json.toString();

		try {
			socketService.send("image.cancel", message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		ChatRepository.getInstance(getApplicationContext()).updateSendState(uuid, Chat.ZERO);
	}					
	
	/**
	 * Follows the same uuid and timeout rule as sendMessage, but on the "image.upload" channel.
	 * Image messages are type "I", so each one with a uuid gets a 10-second timeout.
	 */
	private void sendImageUpload(JSONObject json) {

		try {
			if (socketService != null) {
				String type = null;
				String uuid = null;
				
				if(json.has("type") == true) {
					type = json.getString("type");
					if(type.equals("A") == false) {
						if(json.has("uuid")) {
							uuid = json.getString("uuid");
							if(TextUtils.isEmpty(uuid) == false) {
								ScheduledAck sAck = ackManager.register(uuid, new ImageTimeoutTask(uuid));
								sAck.getTimer().schedule(sAck.getTask(), 10000L);
							}
						}
					}
				}
				
				String message = json.toString();
				socketService.send("image.upload", message);
			} 

		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void sendSystemMessage(String roomType, String roomID, String buddy, String buyer, String uuid , String action) {

		
		// Always addressed by room, even in seller rooms. buyer is the content, and action must
		// parse as a JSON object; the message is type "S".
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			json.put("uuid", uuid);
			json.put("room", roomID);
			json.put("writer", AppConfig.getUserId());
			if(AppConfig.getRoomType(roomType) == RoomType.e_buddy_room) {
				json.put("buddy", buddy);
			}
			json.put("content", buyer);
			json.put("type", "S");
			json.put("etc", new JSONObject(action));
			sendMessage(json);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendGroupSystemMessage(String roomType, String buyer, String buddy, String seller, String uuid, String action) {

		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			RoomType type = AppConfig.getRoomType(roomType);
			// Concierge rooms are addressed by seller and buyer here as well. Other types are
			// addressed by room, with buyer as the room id and seller as the content.
			if(type == RoomType.e_seller_room || type == RoomType.e_concierge_room) {
				json.put("seller", AppConfig.isBuyer().booleanValue()  ? buyer : AppConfig.getUserId());
				json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : buyer);
			}
			else
			{
				json.put("room", buyer);
				if (type == RoomType.e_buddy_room){
					json.put("buddy", buddy);
				}
			}
			json.put("uuid",uuid);
			json.put("writer", AppConfig.getUserId());
			json.put("content", seller);
			json.put("type","GS");
			json.put("etc",new JSONObject(action));
			sendMessage(json);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void joinGroup(String roomType, String roomID, String uuid, String action) {
		// Type "*J" with fixed content "group_join"; no buddy field is added, whatever the room
		// type.
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			json.put("uuid",uuid);
			json.put("room", roomID);
			json.put("writer", AppConfig.getUserId());
			json.put("type", "*J");
			json.put("content","group_join");
			json.put("etc",new JSONObject(action));
			sendMessage(json);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void exitGroup(String roomType, String roomID, String buddy, String uuid, String action) {
		// Type "*X" with fixed content "group_exit"; buddy is added for buddy rooms.
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			json.put("uuid",uuid);
			json.put("room", roomID);
			if(AppConfig.getRoomType(roomType) == RoomType.e_buddy_room) {
				json.put("buddy", buddy);
			}
			json.put("writer", AppConfig.getUserId());		
			json.put("type", "*X");
			json.put("content", "group_exit");
			json.put("etc",new JSONObject(action));
			sendMessage(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}				
	}

	@Override
	public void sendProductMessage(String roomType, String buyer, String etc, String uuid, String code, String image) {

		// Always addressed by seller and buyer, whatever roomType is. The content is a fixed
		// resource string, and the product code, title and thumbnail travel in etc.
		JSONObject json = new JSONObject();
		
		try {
			
			json.put("part", roomType);
			json.put("uuid", uuid);
			json.put("writer", AppConfig.getUserId());
			json.put("seller", AppConfig.isBuyer().booleanValue()  ? buyer : AppConfig.getUserId());
			json.put("buyer", AppConfig.isBuyer().booleanValue() ? AppConfig.getUserId() : buyer);
			json.put("content", getResources().getString(R.string.service_activity_product_message));
			json.put("type", "P");
			JSONObject extras = new JSONObject();
			
			extras.put("code", code);
			extras.put("title", etc);
			extras.put("thumb", image);
			json.put("etc", extras);
			
			sendMessage(json);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void sendProductOrder(String roomType, String roomID, String buddy, String buyer , String uuid ,
	                             String etc   , String name, String image, String action,
	                             String content) {

		RoomType type = AppConfig.getRoomType(roomType);
		
		
		
		// Addressed like a text message; content is sent as given and the product fields go into
		// etc.
		JSONObject json = new JSONObject();
		


		
		try {
			json.put("part", roomType);
			json.put("uuid",uuid);
			json.put("writer", AppConfig.getUserId());
			if(type == RoomType.e_seller_room) {
				json.put("seller", AppConfig.isBuyer().booleanValue()  ? roomID : AppConfig.getUserId());
				json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : roomID);
			}
			else
			{
				json.put("room", roomID);				
				if (type == RoomType.e_buddy_room){
					json.put("buddy", buddy);
				}
			}	
			json.put("content", content);
			json.put("type","R");
			JSONObject extras = new JSONObject();
			// Field mapping: prod_code from etc, prod_name from action, prod_thumb from image and
			// prod_price from name, so callers must pass their values in that order.
			extras.put("prod_code", etc);
			extras.put("prod_name", action);
			extras.put("prod_thumb", image);
			extras.put("prod_price", name);
			
			json.put("etc",extras);
			sendMessage(json);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendCouponMessage(String roomType, String buyer, String etc, String uuid, String action) {
		// Addressed by seller and buyer only. etc is the content and action is parsed into the etc
		// object of this type "C" message.
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			json.put("uuid",uuid);
			json.put("writer", AppConfig.getUserId());
			json.put("seller", AppConfig.isBuyer().booleanValue()  ? buyer : AppConfig.getUserId());
			json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : buyer);
			json.put("content", etc);
			json.put("type","C");
			json.put("etc", new JSONObject(action));
			sendMessage(json);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void sendOptionMessage(String roomType, String roomID, String buddy, String buyer, String uuid, String action) {
		// Type "O": buyer is the content and action must parse as a JSON object; addressing
		// follows the room type.
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			json.put("uuid",uuid);
			json.put("writer", AppConfig.getUserId());
			RoomType type = AppConfig.getRoomType(roomType);
			if(type == RoomType.e_seller_room) {
				json.put("seller", AppConfig.isBuyer().booleanValue()  ? roomID : AppConfig.getUserId());
				json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : roomID);
			}
			else
			{
				json.put("room", roomID);				
				if (type == RoomType.e_buddy_room){
					json.put("buddy", buddy);
				}
			}
			json.put("content", buyer);
			json.put("type","O");
			json.put("etc", new JSONObject(action));
			sendMessage(json);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}			
	}
	
	@Override
	public void goBack() {
		// Delegates to the activity's back handling, so a fragment can close the current screen
		// through ChatSender.
		onBackPressed();
	}
	@Override
	public void cancelMessage(String roomType, String id, String buddy) {
		// Sent as a "delete" control with content false. In seller rooms each side is chosen by
		// its own flag: seller from isSeller and buyer from isBuyer.
		JSONObject json = new JSONObject();
		
		try {
			json.put("part", roomType);
			json.put("control", "delete");
			json.put("writer", AppConfig.getUserId());
            RoomType type = AppConfig.getRoomType(roomType);
			if(type == RoomType.e_seller_room) {
				json.put("seller", AppConfig.isSeller().booleanValue() ? AppConfig.getUserId() : id);
				json.put("buyer", AppConfig.isBuyer().booleanValue()  ? AppConfig.getUserId() : id);
			}
			else
			{
				json.put("room", id);
				if (type == RoomType.e_buddy_room){
					json.put("buddy", buddy);
				}
			}
			json.put("content", false);
			sendControl(json);
	
		}
		catch (JSONException e) {
			e.printStackTrace();
		}		
	}	
	
	
	/**
	 * The launch extras holding TocData; they are saved so that a recreated activity can run
	 * handleBundle again.
	 */
	private Bundle bundleData;

	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Both entries are written before super, into the same Bundle that onCreate reads on
		// recreation.
		savedInstanceState.putParcelable(chatDataKey, chatData);
		savedInstanceState.putParcelable(bundleKey, bundleData);
		super.onSaveInstanceState(savedInstanceState);
	}

}
