package com.skplanet.ec2sdk.fragment.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.view.ViewHeader;

/**
 * A settings page: the chat header with the page's title and a back button, over the page's
 * content. Back is the host activity's own back handling.
 */
public abstract class SettingPageFragment extends Fragment {
    protected abstract int getTitleRes();

    /** The page's content under the header; null leaves the page with its title alone. */
    protected View createContent(Context context) {
        return null;
    }

    protected void onBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ViewHeader header = new ViewHeader(getContext());
        header.setTitleText(getString(getTitleRes()));
        header.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBack();
            }
        });
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = createContent(getContext());
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }
}
