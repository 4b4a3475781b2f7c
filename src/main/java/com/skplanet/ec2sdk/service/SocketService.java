/*
 * Runs a background Android service that keeps a socket.io connection to a chat server and relays
 * traffic between that connection and bound clients. Clients call the AIDL binder's send(action,
 * data), which parses JSON and hands a Message to ChatSender or ImageSender, or changes login
 * values and restarts the socket. The service's Handler emits "message" and "control" frames on
 * the socket and reports image progress and failures. Incoming "message" and "control" events are
 * stored through ChatDatabase and ChatRoomManager and fanned out to every registered
 * ISocketCallback through broadcast(). serverUri must be set from an intent or a send before
 * startSocket() connects; after connecting the service sends a login control, and only the login
 * reply marks it connected.
 */
package com.skplanet.ec2sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.skplanet.ec2sdk.data.chat.Chat;

import database.ChatDatabase;

import io.socket.client.IO;
import io.socket.client.Socket;

import room.ChatRoomManager;

import com.skplanet.ec2sdk.util.AppContext;
import app.FeatureFlags;

import io.socket.emitter.Emitter;

import sender.ChatSender;

import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.EncryptUtils;

import zh.ChatType;

/**
 * 소켓 서비스.
 * chatSender에 의해 데이터를 전송함.
 */
public class SocketService extends Service {

    /**
     * Current socket.io client, replaced on each successful startSocket(); stopSocket() only
     * detaches and disconnects it, so the field can still point at a disconnected socket, and it
     * stays null before any start.
     */
    private Socket socket;
    private ChatSender chatSender = null;
    private ImageSender imageSender = null;
    private Boolean connected = false;
    /**
     * userId and authKey come from the start or bind intent or from a "login"/"login.info" send.
     * userId also keys duplicate lookup and message storage, and authKey goes into the login
     * control.
     */
    private String userId;
    private String authKey;
    /**
     * The address startSocket() connects to; when it is null, startSocket() returns without
     * connecting. The 404 handler overwrites it with a server picked from the reply.
     */
    private String serverUri;
    /**
     * Read only when building the 404 retry URL, as its path segment.
     */
    private String nameSpace;
    /**
     * Written only by setConnected(), which resets it to 0 on a true value; being static, it is
     * shared by every instance of the service.
     */
    private static volatile int connectionState;


    /**
     * True only for the six exact codes S, SB, B, G, O and OB; the comparison is case-sensitive,
     * and the caller rules out an empty part first.
     */
    private boolean isAllowedPart(String part) {
        return (part.equals("S") || part.equals("SB") || part.equals("B") || part.equals("G") || part.equals("O") || part.equals("OB"));
    }


    /**
     * Parsed form of one serverlist element from a 404 reply; rule is a "low-high" bucket range
     * matched against the user's bucket, and ssl picks https or http for the retry URL.
     */
    class ServerEntry {
        public String host;
        public String port;
        public String rule;
        public String checksum;
        public boolean ssl;

    }

    /**
     * Delivers one action/message pair to every registered callback. The lock on listeners matters
     * because RemoteCallbackList allows only one active broadcast at a time, and this is called
     * both from the handler and from socket event callbacks.
     */
    private void broadcast(String action, String message) {
        synchronized(listeners) {
            final int N = listeners.beginBroadcast();
            try {
                for (int i=0; i<N; i++) {
                    try {

                        // A RemoteException from one client is logged and skipped, so the
                        // remaining clients still receive the event.
                        listeners.getBroadcastItem(i).onEvent(action, message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // finishBroadcast must pair with beginBroadcast even when a callback throws,
                // otherwise the list refuses the next broadcast.
                listeners.finishBroadcast();
            }
        }
    }

    /**
     * Cross-process callback registry; it drops a client's entry when that client's process dies,
     * and onDestroy kills it so no further callbacks are made.
     */
    final RemoteCallbackList<ISocketCallback> listeners = new RemoteCallbackList<ISocketCallback>();
    // 노드에서 받는 메시지를 콜백에 전달.

    private LinkedList serverList = null;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the service. Both senders receive it in the constructor. Its what codes are 101
     * emit "message", 102 emit "control", 103 image progress, 104 image failure, 208 flush
     * chatSender and 207 stop the service; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch(msg.what) {
                case 101:
                    JSONObject json = (JSONObject)msg.obj;

                    if(json != null) {
                        try {

                            // socket is null until startSocket() succeeds; the
                            // NullPointerException catch then drops the frame instead of crashing
                            // the handler thread.
                            socket.emit("message", json);

                        } catch (NullPointerException e) {

                            e.printStackTrace();
                        }

                        ChatLog.log("sendMessage protocol : " + json.toString());
                    }
                    break;

                case 102:
                    JSONObject controlJson = (JSONObject)msg.obj;
                    if(controlJson != null) {
                        try {
                            socket.emit("control", controlJson);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 103:
                    String percentJson = (String)msg.obj;
                    if(percentJson != null)  {
                        // The progress payload is passed through unchanged to clients under
                        // "image.progress".
                        broadcast("image.progress", percentJson);
                    }
                    break;

                case 104:
                    String failJson = (String)msg.obj;
                    if(failJson != null)  {
                        JSONObject jsonObj = null;
                        try {
                            // The failed upload's chat row, found by its uuid, is set back to
                            // Chat.STATE_NORMAL. A payload without uuid skips that update but is
                            // still broadcast as "image.fail" below.
                            jsonObj = new JSONObject(failJson);
                            String uuid = jsonObj.getString("uuid");
                            ChatDatabase.getInstance(SocketService.this.getApplicationContext()).updateState(uuid, Chat.STATE_NORMAL);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        broadcast("image.fail", failJson);

                    }

                    break;

                case 208:
                    // Runs chatSender's flush on the handler thread when code 208 arrives.
                    chatSender.flush();
                    break;

               case 207:
                   // stopSelf ends the started state; onDestroy, which kills callbacks and stops
                   // the socket, follows once no client is bound.
                   SocketService.this.stopSelf();

                   break;

            }


        }
    };

    /**
     * Both senders are created here, before onCreate, around the handler above; they are not
     * started until onBind or onStartCommand calls start().
     */
    public SocketService() {

        super();
        chatSender = new ChatSender(handler);
        imageSender = new ImageSender(handler);
    }


    /**
     * AIDL object returned from onBind. connect() does nothing and stop() only stops imageSender;
     * socket start and stop go through send() instead.
     */
    private final ISocketService.Stub binder = new ISocketService.Stub() {
        @Override
        public void connect() {
        }

        @Override
        public void stop() {
            imageSender.stop();
        }

        // Routes one client request by action name. "message" and "image.upload" become what 101,
        // "control" and "image.cancel" what 102, passed to chatSender.send or imageSender.dispatch
        // respectively. Session actions change login values or restart the socket. Unparseable
        // JSON is logged and dropped, and an action not listed here is ignored.
        @Override
        public void send(final String action, String data) {

            if(action.equals("message")) {
                if(data != null) {
                    try {

                        JSONObject json = new JSONObject(data);

                        Message msg = Message.obtain();
                        msg.what = 101;
                        msg.obj = json;
                        chatSender.send(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(action.equals("control")) {
                if(data != null) {
                    try {

                        JSONObject json = new JSONObject(data);
                        Message msg = Message.obtain();
                        msg.what = 102;
                        msg.obj = json;
                        chatSender.send(msg);

                        ChatLog.log("sendControl protocol " + json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }  else if(action.equals("image.upload")) {
                if(data != null) {
                    try {

                        JSONObject json = new JSONObject(data);

                        Message msg = Message.obtain();
                        msg.what = 101;
                        msg.obj = json;
                        imageSender.dispatch(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(action.equals("image.cancel")) {
                if(data != null) {
                    try {

                        JSONObject json = new JSONObject(data);

                        Message msg = Message.obtain();
                        msg.what = 102;
                        msg.obj = json;
                        imageSender.dispatch(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(action.equals("login")) {
                // Replaces all three login values, then restarts: stopSocket detaches the
                // listeners from the old socket before startSocket builds a new one. A missing key
                // throws before the restart, leaving any values read before it already
                // overwritten.
                if(data != null) {

                    try {
                        JSONObject json = new JSONObject(data);
                        authKey = json.getString("authKey");
                        userId = json.getString("id");
                        serverUri = json.getString("serverURI");
                        stopSocket();
                        startSocket();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(action.equals("login.info")) {
                // Stores the same three values as "login" but does not restart, so they take
                // effect on the next startSocket().
                try {
                    JSONObject json = new JSONObject(data);
                    authKey = json.getString("authKey");
                    userId = json.getString("id");
                    serverUri = json.getString("serverURI");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(action.equals("socketStop")) {
                stopSocket();

            } else if(action.equals("socketStart")) {
                // Always rebuilds: stop first, then a fresh socket from the current serverUri; a
                // null serverUri leaves the service disconnected.
                stopSocket();
                startSocket();
            }
        }

        @Override
        public void registerCallback(ISocketCallback cb) {
            // Null callbacks are ignored.
            if (cb != null) listeners.register(cb);
        }

        @Override
        public void unregisterCallback(ISocketCallback cb) {
            if (cb != null) listeners.unregister(cb);
        }
    };

    /**
     * Handles an incoming "message" event. Only state 200 is acted on: a "res" payload is checked
     * against ChatDatabase for duplicates before storing, while a "relay" payload is stored
     * without that check. Any exception, including a non-JSONObject argument, is logged and the
     * event dropped.
     */
    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            try {
                ChatLog.log("recv message :" + args[0]);
                JSONObject json = (JSONObject) args[0];
                int state = json.getInt("state");

                if(state == 200) {
                    if(json.has("res")) {

                        JSONObject data = json.getJSONObject("res");
                        if(data != null) {

                            // Chooses between two paths by part. The first runs when part exists,
                            // is not SB, and is not O while debug is on. Traces: release with part
                            // S takes it and continues; release with part X takes it and is
                            // dropped by the next check; debug with part S takes it and is dropped
                            // by the debug check; debug with part O, any SB, or no part goes to
                            // the second path.
                            if (data.has("part") && (
                                    !data.getString("part").equals("SB") && (!FeatureFlags.isDebug() || !data.getString("part").equals("O"))
                                    )) {
                                String part = data.getString("part");
                                if (TextUtils.isEmpty(part) || !isAllowedPart(part) || FeatureFlags.isDebug()) {
                                    return;
                                }

                                // A negative number means no stored row matches this payload for
                                // this user, so it is new; otherwise it is the existing row's
                                // number.
                                long messageNo = ChatDatabase.getInstance(getApplicationContext()).findMessageNo(data, userId);

                                // 중복 체크.

                                if (messageNo < 0) {
                                    // When the insert returns null or a chat without messageNo,
                                    // nothing is broadcast.
                                    Chat chat = ChatDatabase.getInstance(getApplicationContext()).insertChat(data, userId, true);

                                    if (chat != null && chat.messageNo != null) {
                                        // FAKE and NEWFAKE are judged from the payload's type, ACK
                                        // from the stored chat's type; a new ACK is sent as the
                                        // whole payload under "new_ack", other new chats by number
                                        // under "message".
                                        if (ChatType.fromCode(data.getString("type")) == ChatType.FAKE ||
                                            ChatType.fromCode(data.getString("type")) == ChatType.NEWFAKE
                                                ) {
                                            broadcast("fake", String.valueOf(chat.messageNo));
                                        } else {

                                            if (ChatType.fromCode(chat.type) != ChatType.ACK) {
                                                broadcast("message", String.valueOf(chat.messageNo));
                                            } else {
                                                broadcast("new_ack", data.toString());
                                            }

                                        }
                                    }

                                } else {
                                    // A match means a repeat delivery: for a non-ACK type the
                                    // room's chat is refreshed from the stored row, then clients
                                    // get the payload as "new_ack" for ACK, or the stored number
                                    // as "ack" otherwise. A payload without type skips the
                                    // refresh, and the type lookup below then throws, so nothing
                                    // is broadcast.
                                    String type = "";
                                    if(data.has("type")) {
                                        type = data.getString("type");
                                    }

                                    if(!TextUtils.isEmpty(type) && !ChatType.fromCode(type).equals(ChatType.ACK))  {
                                        ChatRoomManager.getInstance(getApplicationContext()).updateChat(ChatDatabase.getInstance().getChat(messageNo));
                                    }

                                    if(ChatType.fromCode(data.getString("type")) == ChatType.ACK) {
                                        broadcast("new_ack", data.toString());
                                    } else {
                                        broadcast("ack", String.valueOf(messageNo));
                                    }

                                }
                            } else {
                                // The second path has no part filter and no room refresh, and a
                                // newly stored ACK is announced as "ack" with its number rather
                                // than as "new_ack".
                                Chat chat;
                                long messageNo = ChatDatabase.getInstance(getApplicationContext()).findMessageNo(data, userId);
                                if( messageNo < 0) {
                                    chat = ChatDatabase.getInstance(getApplicationContext()).insertChat(data, userId, true);
                                    if(ChatType.fromCode(chat.type).equals(ChatType.FAKE) || ChatType.fromCode(chat.type).equals(ChatType.NEWFAKE)) {
                                        broadcast("fake", String.valueOf(chat.messageNo));
                                    } else {
                                        if(!ChatType.fromCode(chat.type).equals(ChatType.ACK)) {
                                            broadcast("message", String.valueOf(chat.messageNo));
                                        } else {
                                            broadcast("ack", String.valueOf(chat.messageNo));
                                        }
                                    }
                                } else {
                                    if(ChatType.fromCode(data.getString("type")) == ChatType.ACK) {
                                        broadcast("new_ack", data.toString());
                                    } else {
                                        broadcast("ack", String.valueOf(messageNo));
                                    }
                                }
                            }
                        }
                    } else if(json.has("relay")) {
                        JSONObject data = json.getJSONObject("relay");

                        if(data != null) {

                            // Relayed chats are stored with the last argument false and always
                            // announced as "message".
                            Chat chat = ChatDatabase.getInstance(getApplicationContext()).insertChat(data, userId, false);
                            broadcast("message", String.valueOf(chat.messageNo));
                        }
                    }

                }
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Handles an incoming "control" event by state: 200 dispatches on res.control, 404 may move to
     * another server, and 403 sends clients an empty "login" event.
     */
    private Emitter.Listener controlListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ChatLog.log("recv control :" + args[0]);

            try {

                JSONObject json = (JSONObject) args[0];
                int state = json.getInt("state");

                if(state == 200) {

                    if(json.has("res")) {
                        JSONObject data = json.getJSONObject("res");
                        String controlMsg = data.getString("control");

                        if(controlMsg.equals("login")) {

                            // Only a login reply carrying content marks the service connected,
                            // which also reaches chatSender through setConnected, and clients get
                            // "connect" with "login_complete".
                            if(data.has("content")) {
                                String content = data.getString("content");
                                // 로그인 응답을 받으면 connection true 설정.
                                setConnected(true);
                                broadcast("connect", "login_complete");

                            }

                            if(data.has("serverlist")) {
                                JSONArray serverArray = data.getJSONArray("serverlist");
                                for(int i = 0; i < serverArray.length(); i++) {
                                   JSONObject server = serverArray.getJSONObject(i);
                                    server.getString("host");
                                    server.getString("port");
                                    server.getString("rule");
                                    server.getString("chksum");
                                }
                            }
                        } else if(controlMsg.equals("join")) {
                            if(data.has("room_no")) {
                                Integer roomNo = data.getInt("room_no");
                                // The room number is forwarded as text under "join".
                                broadcast("join", String.valueOf(roomNo));
                                ChatLog.log("sendMessageCallback join " + roomNo);
                            }
                        } else if(controlMsg.equals("modify")) {
                            if(data.has("ext")) {
                                JSONObject subObj = data.getJSONObject("ext");

                                if(subObj != null) {
                                    if(subObj.has("state")) {
                                        String value = data.getString("state");
                                        Integer roomNo = data.getInt("room_no");
                                        ChatLog.log("sendMessageCallback modify : " + value + "-" + roomNo);
                                    }
                                }

                            }

                        } else if(controlMsg.equals("writing")) {

                            // writing, smt, block and delete are forwarded only when content is
                            // present; block and delete first update local room data.
                            if(data.has("content")) {
                                broadcast(controlMsg, data.toString());
                                ChatLog.log("sendMessageCallback writing : " + data.toString());

                            }

                        }  else if(controlMsg.equals("smt")) {

                            if(data.has("content")) {
                                broadcast(controlMsg, data.toString());
                                ChatLog.log("sendMessageCallback smt : " + data.toString());

                            }
                        } else if(controlMsg.equals("block")) {

                            if(data.has("content")) {
                                ChatLog.log("updateBlockRoom");
                                ChatRoomManager.getInstance(getApplicationContext()).updateBlock(data);
                                broadcast(controlMsg, data.toString());
                                ChatLog.log("sendMessageCallback block : " + data.toString());

                            }
                        }  else if(controlMsg.equals("delete")) {

                            if(data.has("content")) {
                                ChatLog.log("updateDeleteRoom");
                                // The local room is removed only when writer equals the id
                                // FeatureFlags.getUserId() returns; clients receive the event
                                // either way.
                                if(FeatureFlags.getUserId().equals(data.getString("writer"))) {
                                    ChatRoomManager.getInstance(getApplicationContext()).deleteRoom(data);
                                }
                                broadcast(controlMsg, data.toString());
                                ChatLog.log("sendMessageCallback delete : " + data.toString());

                            }
                        }   else if(controlMsg.equals("change")) {

                            // change and sfriend are forwarded with no content check.
                            ChatLog.log("updateChangeRoom");
                            broadcast(controlMsg, data.toString());
                            ChatLog.log("sendMessageCallback change : " + data.toString());

                        } else if(controlMsg.equals("sfriend")) {

                            broadcast(controlMsg, data.toString());
                            ChatLog.log("sendMessageCallback smt : " + data.toString());

                        }
                    }
                } else if(state == 404) {
                    // Scans the reply's serverlist for the first entry whose rule range contains
                    // the user's bucket and rebuilds the socket against it.
                    JSONObject data = json.getJSONObject("res");
                    // serverList is only tested for null and is never reset, so this scan runs at
                    // most once per service instance; every later 404 just returns.
                    if(serverList == null) {

                        serverList = new LinkedList();

                        if(data.has("serverlist")) {
                            JSONArray list = data.getJSONArray("serverlist");
                            for(int i = 0; i < list.length(); i++) {
                                JSONObject serverEntity =  list.getJSONObject(i);
                                ServerEntry entry = new ServerEntry();
                                entry.host = serverEntity.getString("host");
                                entry.port = serverEntity.getString("port");
                                entry.rule = serverEntity.getString("rule");
                                entry.checksum = serverEntity.getString("chksum");
                                entry.ssl = serverEntity.getBoolean("ssl");

                                // The user's bucket comes from the last four characters of
                                // BundleUtils.digest(userId), turned into a number by
                                // BundleUtils.toLong and reduced mod 100, giving 0 to 99 for
                                // non-negative values. Example: if toLong gave 4660, the bucket is
                                // 60.
                                String md5UserId = BundleUtils.digest(userId);
                                String md5sub = md5UserId.substring(md5UserId.length() - 4, md5UserId.length());

                                Long min_max = BundleUtils.toLong(md5sub) % 100; //min,max 비교값 얻기
                                // rule must be exactly two numbers joined by a dash; with bucket
                                // 60, "50-99" matches since 50 ≤ 60 ≤ 99, while "0-49" or a
                                // three-part rule is skipped and the scan moves on.
                                String[] sRule = entry.rule.split("-");
                                boolean isSSL = entry.ssl;
                                if( sRule.length == 2 && Long.valueOf(sRule[0]) <= min_max &&  Long.valueOf(sRule[1]) >= min_max ) {
                                    // ssl true builds the https form of host:port/nameSpace, false
                                    // the http form.
                                    String url = String.format("%s://%s:%s/%s",isSSL ? "https":"http", entry.host, entry.port, nameSpace);

                                    String info = String.format("ec2 server requestRetry: %s", url);
                                    ChatLog.log(info);

                                    // The chosen URL replaces serverUri for all later starts, not
                                    // only this retry; returning ends the scan at the first match.
                                    serverUri = url;
                                    stopSocket();
                                    startSocket(); // 다시 요청.
                                    return;
                                }
                            }

                        }

                    }
                    return;

                } else if(state == 403) {
                    // 403 sends clients an empty "login" event.
                    broadcast("login", "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    private Emitter.Listener emptyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };

    /**
     * Registered on "disconnect" next to disconnectListener; it only clears the connected state
     * and broadcasts nothing.
     */
    private Emitter.Listener ec2ErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ChatLog.log("onConnectError(ec2)");
            setConnected(false);
        }
    };

    /**
     * Runs on "connect_error" and "connect_timeout": clients get "connect" false, then "login"
     * when the error carries a message.
     */
    private Emitter.Listener nodeErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            ChatLog.log("onConnectError(node) : " + args[0].toString());
            setConnected(false);
            broadcast("connect", "false");

            try {
                Throwable error = (Throwable)args[0];

                if(error != null) {
                    // Every case, named or not, reaches the same branch, so any non-null message
                    // yields a "login" event. A null message makes the string switch throw and a
                    // non-Throwable argument fails the cast; the catch absorbs both, so no "login"
                    // is sent.
                    switch (error.getMessage()) {
                        case "websocket error":
                        case "xhr poll error":
                        default:
                            broadcast("login", "");
                            break;
                    }
                }
            } catch(Exception ex) {
                // cast error
            }


        }
    };
    private Emitter.Listener socketErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ChatLog.log("onSocketError : ");
        }
    };
    /**
     * A socket connect is not yet a login: clients see "connect" true, while the connected state
     * waits for the login reply handled in controlListener.
     */
    private Emitter.Listener connectSuccessListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ChatLog.log("onConnectSuccess(node)");
            broadcast("connect", "true");
            sendLoginCommand();
            //send login command
        }
    };

    /**
     * Clears the connected state and tells clients "connect" false; no reconnect is started here.
     */
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ChatLog.log("onDisconnect(node)");
            setConnected(false);
            broadcast("connect", "false");
        }
    };

    /**
     * Builds the login control from the device uuid and the current authKey and emits it straight
     * on the socket, bypassing chatSender; it is called from the connect listener, so the socket
     * exists.
     */
    private void sendLoginCommand() {
        // login command
        JSONObject json = new JSONObject();
        try {
            json.put("control", "login");
            json.put("uuid", EncryptUtils.getDeviceUuid());
            json.put("authkey", authKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("control", json);
        ChatLog.log("send command :" + json.optString("control"));
    }

    /**
     * Creates a socket for serverUri, wires the listeners, then connects. A null serverUri does
     * nothing, and a malformed URI is logged and returns with the socket field unchanged. Callers
     * run stopSocket first so the previous socket is detached.
     */
    private void startSocket() {
        if(serverUri == null) {
            return;
        }
        try {
            IO.Options options = new IO.Options();
            // forceNew gives each call its own connection instead of a shared manager, and
            // transports limits it to WebSocket with no polling fallback.
            options.forceNew = true;
            options.transports = new String[] {"websocket"};

            socket = IO.socket(serverUri, options);

        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Two listeners each are attached to "connect" and "disconnect"; stopSocket removes these
        // same objects, so each on here needs a matching off there.
        socket.on("error", socketErrorListener);
        socket.on("connect_error", nodeErrorListener);
        socket.on("connect_timeout", nodeErrorListener);
        socket.on("connect", connectSuccessListener);
        socket.on("disconnect", disconnectListener);
        socket.on("connect", emptyListener);
        socket.on("disconnect", ec2ErrorListener);
        socket.on("message", messageListener);
        socket.on("control", controlListener);
        socket.connect();
    }

    /**
     * Marks the service disconnected, detaches the listeners startSocket attached and disconnects,
     * while the socket field keeps the old object. Exceptions from the client are logged.
     */
    private void stopSocket() {
        setConnected(false);
        try {
            if(socket != null) {
                socket.off("error", socketErrorListener);
                socket.off("connect_error", nodeErrorListener);
                socket.off("connect_timeout", nodeErrorListener);
                socket.off("connect", connectSuccessListener);
                socket.off("disconnect", disconnectListener);
                socket.off("connect", emptyListener);
                socket.off("disconnect", ec2ErrorListener);
                socket.off("message", messageListener);
                socket.off("control", controlListener);
                socket.off("error", socketErrorListener);
                socket.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same extras as onStartCommand and starts both senders, swallowing any exception
     * from that. Only an intent whose action is the ISocketService class name gets the binder; any
     * other gets null.
     */
    @Override
    public IBinder onBind(Intent intent) {

        try {
            userId = intent.getStringExtra("user");
            authKey = intent.getStringExtra("authkey");
            serverUri = intent.getStringExtra("serverURI");
            nameSpace = intent.getStringExtra("nameSpace");

            chatSender.start();
            imageSender.start();


        } catch (Exception e) {

        }

        if(ISocketService.class.getName().equals(intent.getAction())) {
            ChatLog.log("onBind start");
            return binder;
        }
        return null;
    }

    /**
     * Initializes AppContext with this service only when it is not yet initialized.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if(!AppContext.isInitialized()) {
            AppContext.init(this);
        }

        ChatLog.log("SocketService start");
    }

    @Override
    public void onDestroy() {

        // Callbacks are killed before the socket stops, so disconnect events raised afterwards
        // reach no client.
        listeners.kill();
        stopSocket();
        super.onDestroy();
        ChatLog.log("SocketService stop");
    }

    /**
     * Returns the Service default start mode on success, but START_NOT_STICKY if reading the
     * intent or starting a sender throws, for example when the system restarts the service with a
     * null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ChatLog.log("SocketService start");
        try {
            userId = intent.getStringExtra("user");
            authKey = intent.getStringExtra("authkey");
            serverUri = intent.getStringExtra("serverURI");
            nameSpace = intent.getStringExtra("nameSpace");
            chatSender.start();
            imageSender.start();

            return super.onStartCommand(intent, flags, startId);
        } catch (Exception e) {

            return START_NOT_STICKY;
        }
    }

    /**
     * Pushes the state to chatSender and, on true, resets connectionState to 0; a false value
     * leaves connectionState as it was.
     */
    public void setConnected(Boolean value) {
        if(chatSender != null) {
            chatSender.setConnected(value);
        }

        if(value) {
            connectionState = 0;
        }
    }
}
