/*
 * Lists the recent sellers held by SellerManager and returns the one the user picks. The talk
 * button returns the seller with result 200 and the profile area returns it with result 201, each
 * after logging a click with the seller's name, content number and list position. The header's
 * back button logs a click before the normal back handling, and each resume logs a page view.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.skplanet.ec2sdk.data.seller.RecentSeller;
import com.skplanet.ec2sdk.view.ViewHeader;

import gj.ClickLogger;

import hj.SellerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import oh.RecentSellerAdapter;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.DisplayUtils;

public class RecentSellerActivity extends TalkPlusActivity {

    ListView sellerListView;
    RecentSellerAdapter adapter;
    ArrayList sellers;
    ViewHeader header;

    /**
     * Inflates the static header row that sits above the seller list.
     */
    private View createListHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);

        return inflater.inflate(R.layout.recent_seller_list_header, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recent_seller);
        DisplayUtils.applyStatusBar(getWindow());

        sellerListView = (ListView)findViewById(R.id.listview_seller);
        header = (ViewHeader)findViewById(R.id.viewheader);
        header.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                /**
                 * 로그 삽입
                 * "c_type["click"],c_genre["11talk_gnb"],c_method["back"]"
                 */
                ClickLogger.logEvent("click", "11talk_gnb", "back");

                onBackPressed();
            }
        });

        // Read once for the adapter's constructor and read again at the end of onCreate for
        // setData.
        sellers = SellerManager.getInstance().getRecentSellers();
        adapter = new RecentSellerAdapter(this, sellers, new RecentSellerAdapter.OnSellerClickListener() {
            @Override
            public void onSellerClick(View v, RecentSeller seller) {
                // Both branches log the same parameters, position_l1 2 and position_l2 1, and
                // differ only in the logged target and the result code, 200 for talk and 201 for
                // profile.
                if(v.getId() == R.id.btn_talk){
                	String pos = "2";
                	String content_no = BundleUtils.toContentNo(seller.memberId);
                	
                	Map pairs = new HashMap();
                	pairs.put("btn_name", seller.name);
                	pairs.put("content_type", "SELLER");
                	pairs.put("content_no", content_no);
                	pairs.put("position_l1", pos);
                	pairs.put("position_l2", "1");
                	ClickLogger.logEventWithParams("click", "chat", "chat", pairs);

                    // The seller goes back under the seller extra; the caller tells the two
                    // actions apart by result code.
                    Intent intent = new Intent();
                    intent.putExtra("seller", seller);
                    setResult(200, intent);

                    RecentSellerActivity.this.finish();
                } else if(v.getId() == R.id.layout_profile){
                	String pos = "2";
                	String content_no = BundleUtils.toContentNo(seller.memberId);
                	
                	Map pairs = new HashMap();
                	pairs.put("btn_name", seller.name);
                	pairs.put("content_type", "SELLER");
                	pairs.put("content_no", content_no);
                	pairs.put("position_l1", pos);
                	pairs.put("position_l2", "1");
                	ClickLogger.logEventWithParams("click", "shopping_friend", "seller", pairs);
                    Intent intent = new Intent();
                    intent.putExtra("seller", seller);
                    setResult(201, intent);
                    RecentSellerActivity.this.finish();
                }
            }
        });

        // Added before setAdapter, the order older ListView versions require.
        sellerListView.addHeaderView(createListHeader());
        sellerListView.setAdapter(adapter);

        // Re-read after the adapter is attached and passed to setData with true.
        sellers = SellerManager.getInstance().getRecentSellers();
        adapter.setData(sellers, true);
    }

    @Override
    protected void onResume() {
        // Logged on every resume, so coming back to this screen counts as another page view.
        super.onResume();

        /**
         * 로그 삽입 : 최근 대화 판매자 목록
         * /11talk/recent_product_seller
         */
        ClickLogger.logPage("/11talk/recent_product_seller");
    }
}
