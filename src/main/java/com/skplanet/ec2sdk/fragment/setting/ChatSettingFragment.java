package com.skplanet.ec2sdk.fragment.setting;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.activity.SettingActivity;

/**
 * The seller's chat setting: whether buyers may start a chat. The choice ("Y" or "N") goes to the
 * host, which returns it as the "allow_chat" result when the settings close.
 */
public class ChatSettingFragment extends SettingPageFragment {
    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_chat;
    }

    @Override
    protected View createContent(Context context) {
        CheckBox allowChat = new CheckBox(context);
        allowChat.setText(R.string.tp_setting_allow_chat);
        allowChat.setChecked(true);
        allowChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SettingActivity) requireActivity()).setAllowChat(isChecked ? "Y" : "N");
            }
        });
        return allowChat;
    }
}
