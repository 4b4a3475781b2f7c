package com.skplanet.ec2sdk.fragment.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings main menu. A seller gets the block list (0), chat settings (1), delete all chats (2),
 * the seller's info (4) and app info (3); a buyer gets profile (5), friends (6), notifications (8),
 * delete all chats (2), the buyer's info (7) and app info (3). A tap hands the item's type to the
 * host; back leaves the settings.
 */
public class SettingMainFragment extends SettingPageFragment {
    private static final int[][] SELLER_ITEMS = {
            {0, R.string.tp_setting_block_list}, {1, R.string.tp_setting_chat}, {2, R.string.tp_setting_delete_all},
            {4, R.string.tp_setting_info}, {3, R.string.tp_setting_app_info}};
    private static final int[][] BUYER_ITEMS = {
            {5, R.string.tp_setting_profile}, {6, R.string.tp_setting_friend}, {8, R.string.tp_setting_notification},
            {2, R.string.tp_setting_delete_all}, {7, R.string.tp_setting_info}, {3, R.string.tp_setting_app_info}};

    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_title;
    }

    @Override
    protected View createContent(Context context) {
        final int[][] items = AppConfig.isSeller() ? SELLER_ITEMS : BUYER_ITEMS;
        List<String> labels = new ArrayList<String>();
        for (int[] item : items) {
            labels.add(context.getString(item[1]));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SettingCallback) requireActivity()).onSettingItemSelected(items[position][0]);
            }
        });
        return list;
    }

    @Override
    protected void onBack() {
        ((SettingCallback) requireActivity()).onSettingNavigated(SettingCallback.NavigationTarget.e_main);
    }
}
