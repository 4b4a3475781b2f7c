/*
 * Shows a tappable preview toast built from a JSON string. render clears the uuid queue, reads
 * template_type and payload, and passes the payload to showChatMessage (profile plus left-aligned
 * styled text) or showSettingMessage (no profile, centered text, hidden when empty); any other
 * type leaves the view unchanged. Both fill uuids from payload.action[0].value.uuid. Each tap on
 * the root walks that list: earlier entries go to the listener one per tap, and the tap that
 * reaches the last entry sends "last_message" and hides the toast.
 */
package com.skplanet.ec2sdk.view;

import com.renvadex.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.view.profile.ProfileImageView;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ViewUtils;

public class ChatPreView extends LinearLayout implements View.OnClickListener {
    ImageButton scrollDownButton;

    Context context;

    ProfileImageView profileView;

    TextView messageView;

    OnToastClickListener toastClickListener;

    /**
     * Uuid strings for the current preview; uuidIndex points at the next one to send and ends
     * equal to the list size after the final tap.
     */
    List uuids;
    int uuidIndex = 0;

    public ChatPreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        uuids = new ArrayList();

        initViews();
    }

    private void initViews() {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pre_view_toast, this);
        profileView = findViewById(R.id.layout_profile);
        messageView = findViewById(R.id.textview_message);
        scrollDownButton = findViewById(R.id.imageview_scroll_down);

        findViewById(R.id.layout_root).setOnClickListener(this);
    }

    /**
     * Reads only the first action. An empty action array throws JSONException, which the callers
     * catch before reaching setVisibility(VISIBLE). Missing value or uuid keys add nothing.
     * Entries are appended, so render must clear the list first.
     */
    private void parseUuids(JSONArray actionArray) throws JSONException {
        JSONObject actionObject = actionArray.getJSONObject(0);
        JSONObject value = new JSONObject();
        if (actionObject.has("value")) {
            value = actionObject.getJSONObject("value");
        }
        JSONArray parseUuids = new JSONArray();
        if (value.has("uuid")) {
            parseUuids = value.getJSONArray("uuid");
        }
        for (int i = 0; i < parseUuids.length(); i++) {
            String uuid = parseUuids.getString(i);
            uuids.add(uuid);
        }
    }

    /**
     * Called only from onClick after the null-listener check.
     */
    private void sendLastMessage() {
        toastClickListener.onMessageClick("last_message");
        hide();
    }


    /**
     * chat_type 미리보기: 프로필과 메시지 내용을 표시한다.
     * @param payloadObject
     */
    private void showChatMessage(JSONObject payloadObject) {
        profileView.setVisibility(VISIBLE);
        try {
            JSONObject valueObject;
            if (payloadObject.has("value")) {
                valueObject = payloadObject.getJSONObject("value");
            } else {
                valueObject = new JSONObject();
            }

            // profile
            String profilePart = valueObject.has("part") ? valueObject.getString("part") : "";
            String profileUsn = valueObject.has("usn") ? valueObject.getString("usn") : "";
            String profileUrl = valueObject.has("profile_url") ? valueObject.getString("profile_url") : "";
            // Missing part, usn or profile_url keys are passed as empty strings.
            profileView.setProfileImage(profilePart, profileUsn, profileUrl, ProfileImageView.ImageStyle.round);

            messageView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            String msg = valueObject.has("content") ? valueObject.getString("content") : "";

            // format message
            float density = 15; // spRatio
            messageView.setText(BundleUtils.toStyledText(msg, density, messageView.getPaint().getFontMetricsInt()));

            if (payloadObject.has("action")) {
                parseUuids(payloadObject.getJSONArray("action"));
            }
            // Reached only when every read succeeded; a JSONException is swallowed and leaves
            // visibility as it was.
            setVisibility(VISIBLE);
        } catch (JSONException e) {
            ;
        }
    }

    /**
     * setting_type 미리보기: 프로필 없이 내용을 가운데 정렬로 표시하고, 내용이 없으면 숨긴다.
     *
     * @param payloadObject
     */
    private void showSettingMessage(JSONObject payloadObject) {
        profileView.setVisibility(GONE);
        try {
            JSONObject valueObject;
            if (payloadObject.has("value")) {
                valueObject = payloadObject.getJSONObject("value");
            } else {
                valueObject = new JSONObject();
            }

            String msg = valueObject.has("content") ? valueObject.getString("content") : "";
            if (!TextUtils.isEmpty(msg)) {
                messageView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);

                float density = 15; // spRatio
                messageView.setText(BundleUtils.toStyledText(msg, density, messageView.getPaint().getFontMetricsInt()));

                // showChatMessage does not undo this left padding, so a chat preview shown after a
                // setting preview keeps the 48 dp inset.
                messageView.setPadding(ViewUtils.dpToPx(48), 0, 0, 0);

                if (payloadObject.has("action")) {
                    parseUuids(payloadObject.getJSONArray("action"));
                }
                setVisibility(VISIBLE);
            } else {
                // Empty content hides the toast and skips action parsing, so uuids stays empty.
                setVisibility(GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the text only; uuids and uuidIndex keep their values until the next render.
     */
    public void hide() {
        messageView.setText("");
        setVisibility(GONE);
    }

    /**
     * True once uuidIndex has passed the last entry; with 3 uuids, that is for index 3 and above.
     */
    boolean hasNoMoreItems() {
        if (uuids == null) {
            return true;
        } else if (uuidIndex <= uuids.size() - 1) {
            return false;
        } else {
            return true;
        }
    }

    public void render(String data) {
        try {
            // Reset first so taps never walk a previous preview's uuids. If the JSON then fails to
            // parse, the list stays empty and the view keeps its old content.
            uuids.clear();
            uuidIndex = 0;

            JSONObject preViewObject = new JSONObject(data);

            String templateType = "not_support";
            if (preViewObject.has("template_type")) {
                templateType = preViewObject.getString("template_type");
            }

            JSONObject payloadObject = new JSONObject();
            if (preViewObject.has("payload")) {
                payloadObject = preViewObject.getJSONObject("payload");
            }

            switch (templateType) {
                case "chat_type":
                    showChatMessage(payloadObject);
                    break;
                case "setting_type":
                    showSettingMessage(payloadObject);
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_root) {
            if (toastClickListener == null)
                return;

            String lastUuid = "";

            if (uuids.size() > 0) {
                // 모든 uuid 를 처리했으면 더 보내지 않는다
                if (hasNoMoreItems()) {
                    return;
                }

                // Trace for uuids [a, b, c]: the first two taps send "a" then "b". The third tap
                // has uuidIndex 2 ≥ 2, so it sends "last_message" instead of "c" and hides; the
                // index becomes 3 and later taps return early. With one uuid, the first tap
                // already sends "last_message".
                if (uuidIndex >= uuids.size() - 1) {
                    sendLastMessage();
                } else {
                    lastUuid = (String) uuids.get(uuidIndex);
                    toastClickListener.onMessageClick(lastUuid);
                }

                if (uuidIndex < uuids.size()) {
                    uuidIndex++;
                }
            } else {
                // With no uuids, every tap sends "last_message" and hides the toast.
                sendLastMessage();
            }
        }
    }

    public void setOnToastClickListener(OnToastClickListener listener) {
        this.toastClickListener = listener;
    }

    public interface OnToastClickListener {
        void onMessageClick(String uuid);
    }
}
