/*
 * Lists the orders fetched for the seller id passed in the intent and lets the user hand one order
 * back to the caller. onCreate shows a loading dialog and requests the list; the ApiClient
 * callback appends results to orders and posts ORDER_LIST to a main-looper handler, which builds
 * the list in showOrderList and closes the dialog. Tapping detail returns an order at once with
 * result 201, while send asks for confirmation and returns it with result 200. onClick sends
 * navigation actions through SettingManager for the delivery and claim button ids.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import ci.AlertDialogFragment;
import ci.LoadingDialogFragment;

import com.skplanet.ec2sdk.data.order.Order;
import com.skplanet.ec2sdk.view.ViewHeader;

import di.ActionData;
import di.ActionType;

import hj.SettingManager;

import java.util.ArrayList;


import lh.OrderListAdapter;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.DisplayUtils;

import rh.ApiClient;

import wh.EventTracker;

/**
 * 고객 주문내역 확인모드 액티비티
 */
@SuppressWarnings("unchecked")
public class OrderCheckActivity extends TalkPlusActivity implements View.OnClickListener{

    /**
     * Message codes for handler; only ORDER_LIST exists and it is matched by its ordinal.
     */
    private enum OrderMessageType{
	ORDER_LIST,
    }

    ViewHeader header;

    OrderListAdapter adapter;
    ListView listView;
    LinearLayout emptyView;

    String sellerId;
    String buyerId;

    /**
     * Orders gathered from successful loads; the adapter built in showOrderList reads this list.
     */
    ArrayList orders = new ArrayList<>();

    LoadingDialogFragment loadingDialog;

    /**
     * Id and code of the first order, taken from a result while firstOrderId is still empty;
     * firstOrderCode goes out with the delivery action in onClick.
     */
    String firstOrderId = "";
    String titleId = "";
    String firstOrderCode = "";

    /**
     * Bound to the main looper so showOrderList touches views on the UI thread, whichever thread
     * the ApiClient callback runs on.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()){
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    if(msg.what == OrderMessageType.ORDER_LIST.ordinal()){
		showOrderList();
	    }
	}
    };

    /**
     * On success the first element of data is treated as a list of Order objects and appended to
     * orders. Success and failure both post ORDER_LIST, so the list is built and the loading
     * dialog closed even after a failed request, when the empty view shows.
     */
    private void loadOrders(String memberId){
	ApiClient client = new ApiClient();
	client.request().getOrderList(memberId, new ApiClient.ApiCallback() {
	    @Override
	    public void onSuccess(Object... data) {
		if(data.length > 0){
		    ArrayList result = (ArrayList)data[0];
		    if(result.size() > 0 && TextUtils.isEmpty(firstOrderId)){
			firstOrderId = ((Order)result.get(0)).getOrderId();
			firstOrderCode = ((Order)result.get(0)).getOrderCode();
		    }
		    orders.addAll(result);
		}
		Message msg = handler.obtainMessage();
		msg.what = OrderMessageType.ORDER_LIST.ordinal();
		handler.sendMessage(msg);
	    }

	    @Override
	    public void onFailure(Object... data) {
                Message msg = handler.obtainMessage();
                msg.what = OrderMessageType.ORDER_LIST.ordinal();
                handler.sendMessage(msg);
	    }
	});
    }

    /**
     * Handles the send confirmation. OK reads the Order tagged on the pressed button, returns it
     * under orderData with result 200 and finishes; any other result only closes the dialog.
     */
    private void onConfirmDialogResult(View view, AlertDialogFragment dialog, AlertDialogFragment.ResultType result, AlertDialogFragment.ResultData data){
	if(result == AlertDialogFragment.ResultType.e_click_ok){
	    Order order = (Order)view.getTag();

	    Intent intent = new Intent();
	    intent.putExtra("orderData", order);
	    setResult(200, intent);
	    dialog.dismiss();
	    finish();
	} else {
	    //Cancel
	    dialog.dismiss();
	}
    }

    private void onOrderButtonClick(View v){
	// Detail returns the tagged order with result 201 without asking. Send logs a click and asks
	// first; the view is captured by the listener so its order is read only when OK is pressed.
	if(v.getId() == R.id.btn_detail){
	    Order order = (Order)v.getTag();

	    Intent intent = new Intent();
	    intent.putExtra("orderData", order);
	    setResult(201, intent);
	    finish();
	} else if(v.getId() == R.id.btn_send){
	    //Send Action
	    sendClickLog("send", "btn");

	    ArrayList messages = new ArrayList<>();
	    messages.add(BundleUtils.getString(R.string.tp_ask_send_order));
	    AlertDialogFragment dialog = AlertDialogFragment.create(
	    	0,
	    	messages,
	    	AlertDialogFragment.ButtonPosition.e_third,
	    	AlertDialogFragment.ButtonSet.e_okcancel,
	    	false);
	    dialog.show(getSupportFragmentManager(), "alert");
	    dialog.setResultListener((result, data) -> onConfirmDialogResult(v, dialog, result, data));
	}
    }

    private void onHeaderLeftClick(View v){
	//뒤로가기
	finish();
    }

    /**
     * Sends a click event for the order page with the given action and target, e.g. send and btn
     * for the send button.
     */
    private void sendClickLog(String action, String target){
        new EventTracker.Builder()
                .setPage("/11talk/order_detail")
                .setType("click")
                .setAction(action)
                .setTarget(target)
                .send();
    }

    /**
     * Delivery attaches firstOrderCode, which is still empty if no order has loaded; claim sends
     * the same action type with no order code.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_delivery) {
            SettingManager.getInstance().sendAction(ActionType.TP_11st_GO_OrderList_Ship, new ActionData.Builder("")
                    .setFirstOrderCode(firstOrderCode)
                    .build());
        } else if(v.getId() == R.id.button_claim){
            SettingManager.getInstance().sendAction(ActionType.TP_11st_GO_OrderList_Ship, new ActionData.Builder("")
                    .build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_order_check);
	DisplayUtils.applyStatusBar(getWindow());

	header = (ViewHeader)findViewById(R.id.viewheader);
	header.setTitleText(BundleUtils.getString(R.string.tp_order_check_activity_title));
	header.setOnHeaderLeftClickListener(v -> OrderCheckActivity.this.onHeaderLeftClick(v));

	//프로그레스 다이얼로그 생성
	loadingDialog = LoadingDialogFragment.newInstance();
	// Stays up until showOrderList runs, after the request succeeds or fails.
	loadingDialog.show(getSupportFragmentManager(), "loadingDialog");

	// Only seller selects whose orders load; buyer and title_id are just stored in fields.
	Intent intent = getIntent();
	sellerId = intent.getStringExtra("seller");
	buyerId = intent.getStringExtra("buyer");
	titleId = intent.getStringExtra("title_id");

	//셀러의 주문 리스트 로딩
	loadOrders(sellerId);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    /**
     * Called through the handler after a load. Creates the adapter over orders, adds an inflated
     * header row and routes the adapter's button clicks to onOrderButtonClick.
     */
    public void showOrderList(){
	/**
	 * 필요한 객체 연결들
	 */
	this.listView = (ListView)findViewById(R.id.order_listview);
	this.emptyView = (LinearLayout)findViewById(R.id.order_empty_layout);

	/**
	 * 리스트 어댑터, 리스트 헤더 연결
	 */
	adapter = new OrderListAdapter(getApplicationContext(), orders);
	View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_order_check_list_header, null);
	// Added before setAdapter, the order older ListView versions require; with the header, list
	// positions sit one ahead of indexes in orders.
	listView.addHeaderView(view);

	listView.setAdapter(adapter);
	// ListView shows this layout when the adapter has no rows, e.g. after a failed request.
	listView.setEmptyView(emptyView);

	/**
	 * 이벤트 연결, 버튼 처리 루틴
	 */
	adapter.setOnOrderButtonClickListener(v -> OrderCheckActivity.this.onOrderButtonClick(v));

	if(loadingDialog != null)
	    loadingDialog.dismiss();

    }
}
