/*
 * Screen that lists the devices approved for push and lets the user unlink one. Each onResume
 * shows a progress overlay and runs LoadDevicesTask, which calls PushApi.selectApprovedDevices off
 * the main thread and parses the reply into PushDeviceRootData. onPostExecute then fills
 * DeviceListAdapter, or shows a toast and closes the screen. Each row's unlink button carries its
 * PushDeviceData as a tag. A click asks for confirmation, then UnlinkDeviceTask sends that device
 * with push turned off through updateApprovedDevice. The device list in that reply replaces the
 * adapter's list. Unlink failures only show a toast and keep the screen open.
 */
package com.renvadex.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.AnimationResources;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.network.RequestException;
import com.renvadex.push.PushApi;
import com.renvadex.push.domain.PushDeviceData;
import com.renvadex.push.domain.PushDeviceRootData;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;
import com.renvadex.util.SystemBarCompat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDeviceActivity extends HBBaseActivity {

    public final SystemBarCompat systemBarCompat = new SystemBarCompat();
    /**
     * Created in initViews; both tasks refresh the rows through updateList.
     */
    public DeviceListAdapter adapter;
    /**
     * Overlay shown while a request runs; it stays null if initViews fails before assigning it.
     */
    public ViewGroup progressLayout;

    /**
     * One listener shared by every row's unlink button; the row's device is read from the button
     * tag.
     */
    public View.OnClickListener unlinkListener = v -> onUnlinkClick(v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.push_device_activity);
        applyOpenTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left);
        systemBarCompat.setupWithView(this, findViewById(ViewIds.root_layout));
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the list on each resume, so returning to the screen always fetches fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            AnalyticsTracker.sendScreenView("\uc124\uc815>\ub514\ubc14\uc774\uc2a4\uad00\ub9ac");
            showProgress(true);
            loadDevices();
        } catch(Exception e) {
            Logger.logException("11st-PushDeviceActivity", e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        applyCloseTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void onBackClick( View view ) {

        ClickTracker.trackClick( view );

        finish();
    }

    /**
     * If progressLayout is still null, the exception is caught and logged, and nothing is shown.
     */
    public void showProgress(boolean visible) {
        try {
            if (visible) progressLayout.setVisibility(View.VISIBLE);
            else progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logException("11st-PushDeviceActivity", e);
        }
    }

    /**
     * Posts finish 600 ms later on the calling thread's looper, the main thread when called from
     * onPostExecute; it does nothing if the activity is already finishing.
     */
    public void finishDelayed() {
        if (!isFinishing()) {
            new Handler().postDelayed(() -> finish(), 600L);
        }
    }

    public void initViews() {

        try {
            ((TextView)findViewById(ViewIds.titlebar_title)).setText(StringResources2.setting_device_title);
            findViewById(ViewIds.titlebar_back_layout).setOnClickListener( view -> {
                onBackClick( view );
            } );

            adapter = new DeviceListAdapter(this);
            ListView listView = (ListView)findViewById(ViewIds.push_device_listview);
            listView.setAdapter(adapter);

            // Assigned last, so an exception earlier in initViews leaves it null.
            progressLayout = (ViewGroup)findViewById(ViewIds.push_device_progress_layout);
        } catch(Exception e) {
            Logger.logException("11st-PushDeviceActivity",e);
        }
    }

    /**
     * The tag is set in getView and may be null for a row without a device; then the instanceof
     * check fails and only an error is logged.
     */
    public final void onUnlinkClick(View view) {

        ClickTracker.trackClick(view);

        final Object tag = view.getTag();
        if (tag instanceof PushDeviceData) {
            final PushDeviceData delDevice = (PushDeviceData) tag;
            AlertHelper alertHelper = new AlertHelper(this, StringResources2.setting_device_unlink_alert);
            // The OK choice goes on the neutral button; cancel just closes the dialog.
            alertHelper.setNeutralButton(StringResources2.message_ok, (dialog, which) -> confirmUnlink(delDevice, dialog, which));
            alertHelper.setNegativeButton(StringResources2.message_cancel, (dialog, which) -> dialog.dismiss());
            alertHelper.show(PushDeviceActivity.this);
        } else {

            Logger.logError("11st-PushDeviceActivity", "Fail to get PushDeviceData match unlink button.");
        }
    }

    /**
     * Closes the dialog before starting the unlink request.
     */
    public final void confirmUnlink(PushDeviceData delDevice, DialogInterface dialog, int which) {
        dialog.dismiss();
        unlinkDevice(delDevice);
    }

    public void loadDevices() {
        try {
            showProgress(true);
            new LoadDevicesTask().execute();
        } catch (Exception e) {
            Logger.logException("11st-PushDeviceActivity", e);
        }
    }

    public void updateList(PushDeviceRootData rootData) {
        // A null reply leaves the current list as it is.
        if (rootData == null) return;

        try {
            // Replaces the adapter's list reference; notifyDataSetChanged makes the ListView
            // redraw its rows.
            adapter.setDevices(rootData.getDevices());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logException("11st-PushDeviceActivity", e);
        }
    }

    public void unlinkDevice(PushDeviceData delDevice) {
        // A null device is ignored before any progress is shown.
        if (delDevice == null) return;

        showProgress(true);

        // The request carries the device with its push-active flag set to false rather than a
        // delete call.
        PushDeviceData targetDevice = delDevice.withPushActive(false);
        requestUnlink(targetDevice);
    }

    public void requestUnlink(PushDeviceData targetDevice) {
        try {
            showProgress(true);
            new UnlinkDeviceTask().execute(targetDevice);
        } catch (Exception e) {
            Logger.logException("11st-PushDeviceActivity", e);
        }
    }

    /**
     * Holds a raw List of PushDeviceData rows; a null list counts as zero rows.
     */
    public class DeviceListAdapter extends BaseAdapter {
        public Context context;
        public List devices;

        public DeviceListAdapter(Context context) {
            this.context = context;
        }

        public void setDevices (List devices) {
            this.devices = devices;
        }

        @Override
        public int getCount() {
            return devices == null ? 0 : devices.size();
        }

        @Override
        public Object getItem(int position) {
            // With no list set this returns null instead of throwing.
            return devices == null ? null : devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given; the click listener is attached only at inflation, since a
         * reused row already has it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup itemView;
            Button unlinkBtn;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the row keeps no layout params from the ListView.
                itemView = (ViewGroup) inflater.inflate(LayoutIds.push_device_item, null);
                unlinkBtn = (Button)itemView.findViewById(ViewIds.push_device_item_btn_unlink);
                unlinkBtn.setOnClickListener(unlinkListener);
            } else {
                itemView = (ViewGroup)convertView;
                unlinkBtn = (Button)itemView.findViewById(ViewIds.push_device_item_btn_unlink);
            }

            String type = "";
            String desc = "";
            PushDeviceData device = null;
            // When no device exists at this position, the title and description are cleared and
            // the tag becomes null. The button keeps the text from the row's earlier use.
            if (devices != null && devices.size() > position) {
                device = (PushDeviceData) devices.get(position);
                if (device != null) {
                    type = device.getModelNm();
                    desc = device.getDesc();
                    // The server-provided enabled flag decides whether the button can be pressed.
                    unlinkBtn.setEnabled(device.isEnabled());
                }
                // The current device is labelled as in use instead of unlink
                if(device != null && HybridConfigManager.getInstance().getDeviceId(PushDeviceActivity.this).equals(device.getDeviceId()))
                    unlinkBtn.setText(StringResources2.setting_device_using);
                else
                    unlinkBtn.setText(StringResources2.setting_device_unlink);
            }

            TextView typeTextView = (TextView)itemView.findViewById(ViewIds.push_device_item_title);
            typeTextView.setText(type);

            TextView descTextView = (TextView)itemView.findViewById(ViewIds.push_device_item_desc);
            descTextView.setText(desc);

            // The tag is how onUnlinkClick finds which device the pressed button belongs to.
            unlinkBtn.setTag(device);

            return itemView;
        }
    }

    /**
     * Fetches the approved device list in the background and reports the outcome on the main
     * thread.
     */
    public class LoadDevicesTask extends AsyncTask<Void, Void, Integer> {
        public PushDeviceRootData result = null;
        /**
         * Filled from the caught exception so onPostExecute can show it for status -1.
         */
        public String errorMessage = "";

        // Status: 0 success, -1 request error, -3 parse error
        @Override
        public Integer doInBackground(Void... params) {
            int status = 0;

            try {
                JSONObject resultObj = (new PushApi()).selectApprovedDevices(PushDeviceActivity.this);
                // Assigned only if parsing succeeds, so on status -1 or -3 the field stays null.
                result = new PushDeviceRootData(resultObj);

            } catch( RequestException e ) {

                errorMessage = e.getMessage();
                Logger.logErrorWithThrowable("11st-PushDeviceActivity", e.toString(), e);
                status = -1;

            } catch( JSONException e ) {

                errorMessage = e.getMessage();
                Logger.logErrorWithThrowable("11st-PushDeviceActivity", e.toString(), e);
                status = -3;

            }

            return status;
        }

        @Override
        public void onPostExecute(Integer result) {

            try {
                switch (result) {
                    case 0:
                        // A parsed reply still counts as failure unless its error code is the
                        // string "0"; then the server's message is shown and the screen closes.
                        if (this.result != null && "0".equals(this.result.getErrCode())) {
                            updateList(this.result);
                        } else {
                            if (this.result != null) {
                                Toast.makeText(PushDeviceActivity.this, this.result.getErrMsg(), Toast.LENGTH_LONG).show();
                            }
                            finishDelayed();
                        }
                        break;

                    case -1:
                        // Shows the request exception's own message, then closes the screen after
                        // the delay.
                        Toast.makeText(PushDeviceActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        finishDelayed();
                        break;

                    case -3:
                        Toast.makeText(PushDeviceActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
                        finishDelayed();
                        break;

                    case -2:
                        Toast.makeText(PushDeviceActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
                        finishDelayed();
                        break;

                    default:
                        break;
                }
                // Runs after every status, including unknown ones that reach the default branch.
                showProgress(false);

            } catch (Exception e) {
                Logger.logException("11st-PushDeviceActivity", e);
            }
        }
    }

    /**
     * Sends one device update in the background; on success the reply's device list replaces what
     * is shown.
     */
    public class UnlinkDeviceTask extends AsyncTask<PushDeviceData, Void, Integer> {
        public PushDeviceRootData result = null;
        public String errorMessage = "";

        // Status: 0 success, -1 request error, -3 parse error
        @Override
        public Integer doInBackground(PushDeviceData... params) {
            int status = 0;

            try {

                PushDeviceData device = null;
                // Only the first argument is used; with no arguments array, a null device is
                // passed to the API.
                if (params != null) {
                    device = params[0];
                }

                JSONObject resultObj = (new PushApi()).updateApprovedDevice(PushDeviceActivity.this, device);
                result = new PushDeviceRootData(resultObj);

            } catch( RequestException e ) {

                errorMessage = e.getMessage();
                Logger.logErrorWithThrowable("11st-PushDeviceActivity", e.toString(), e);
                status = -1;

            } catch( JSONException e ) {

                errorMessage = e.getMessage();
                Logger.logErrorWithThrowable("11st-PushDeviceActivity", e.toString(), e);
                status = -3;
            }

            return status;
        }

        @Override
        public void onPostExecute(Integer result) {
            try {
                switch (result) {
                    case 0:
                        // A reply with error code "0" refreshes the rows from its device list; any
                        // other code only shows the server's message.
                        if (this.result != null && "0".equals(this.result.getErrCode())) {
                            updateList(this.result);
                        } else {
                            if (this.result != null) {
                                Toast.makeText(PushDeviceActivity.this, this.result.getErrMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                        break;

                    case -1:
                        // Unlike LoadDevicesTask, failures here show a toast but leave the screen
                        // open so the list stays usable.
                        Toast.makeText(PushDeviceActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        break;

                    case -3:
                        Toast.makeText(PushDeviceActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
                        break;

                    case -2:
                        Toast.makeText(PushDeviceActivity.this, StringResources2.message_service_error, Toast.LENGTH_LONG).show();
                        break;

                    default:
                        break;
                }
                // Hides the overlay shown by unlinkDevice and requestUnlink, whatever the status.
                showProgress(false);

            } catch (Exception e) {
                Logger.logException("11st-PushDeviceActivity", e);
            }
        }
    }
}
