/*
 * Shows device images in a grid in one of two modes, read from the intent or from saved state, and
 * lets the user select images, with selections kept in GalleryStore. onCreate requests storage
 * permissions; once they are granted, or confirmed after a rationale, a CursorLoader queries
 * MediaStore and the resulting cursor is handed to GalleryStore before the adapter is refreshed.
 * Item taps go to the adapter's toggleSelection, then refresh the selection count and the header
 * button. The header's right button finishes with result 200, back finishes with 400, and
 * onDestroy clears GalleryStore and the session's gallery flag.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.skplanet.ec2sdk.view.ViewHeader;

import com.skplanet.ec2sdk.manager.SessionManager;

import jh.FeatureFlags;

import jj.PermissionCallback;
import jj.PermissionHelper;

import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.ToastUtil;

import vj.GalleryAdapter;

import xj.GalleryStore;

public class GalleryActivity extends FragmentActivity implements AdapterView.OnItemClickListener, LoaderManager
		.LoaderCallbacks<Cursor> {
	/**
	 * Values for mode, compared by intValue; the mode in force is saved across recreation under
	 * the "mode" key.
	 */
	public static final Integer MODE_PICK = 1001;
	public static final Integer MODE_VIEW = 1000;
	private GalleryAdapter adapter;
	private ViewHeader header;
	private int mode;
	private GridView gridView;
	private PermissionHelper permissionHelper;
	private TextView selectedCountView;

	private void checkPermissions(PermissionCallback callback) {
		final String[] permissions = PermissionHelper.getStoragePermissions();
		this.permissionHelper = PermissionHelper.create(this);
		this.permissionHelper.request(permissions, callback);
	}

	private void updateSelectedCount() {
		int selected = GalleryStore.getSelectedCount();
		// 8 is GONE and 0 is VISIBLE. Outside pick mode, the count view appears on the first
		// selection, and this branch is skipped from then on, so it stays visible. In pick mode it
		// stays hidden as initViews left it.
		if (this.selectedCountView.getVisibility() == 8 && this.mode != MODE_PICK.intValue()) {
			this.selectedCountView.setVisibility(selected > 0 ? 0 : 8);
		}
		if (this.selectedCountView.getVisibility() == 0) {
			// Shows the count against 10, so 3 selected gives "3/10".
			this.selectedCountView.setText(selected + "/" + 10);
		}
		// The header's right text button is shown only while something is selected.
		this.header.setRightTextbuttonVisibility(selected > 0 ? 0 : 8);
		this.header.setRightTextColor(ContextCompat.getColor(this, R.color.gallery_send_button_enabled));
		this.header.setRightTextBold(selected != 0);
	}

	private void readMode(Bundle bundle) {
		if (bundle != null) {
			// With a null bundle, mode keeps its current value, which is 0 on a fresh instance.
			this.mode = bundle.containsKey("mode") ? bundle.getInt("mode") : MODE_VIEW.intValue();
		}
	}

	private void startLoader() {
		// Uses loader id 0 with this activity as its callbacks; initLoader reuses an existing
		// loader with that id instead of starting a new one.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	private void initViews() {
		this.header = (ViewHeader) findViewById(R.id.actionBar);
		this.header.setOnHeaderLeftClickListener(view -> GalleryActivity.this.onHeaderLeftClick(view));
		this.header.setOnHeaderRightClickListener(view -> GalleryActivity.this.onHeaderRightClick(view));
		this.gridView = (GridView) findViewById(R.id.album_grid);
		this.selectedCountView = (TextView) findViewById(R.id.text_selected_count);
		// The adapter takes mode when it is built, so readMode must run before this in onCreate.
		this.adapter = new GalleryAdapter(this, this.mode);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(this);
		if (this.mode == MODE_PICK.intValue()) {
			this.header.setRightButtonText(R.string.tp_ok);
			this.selectedCountView.setVisibility(View.GONE);
		}
	}

	private void onHeaderLeftClick(View view) {
		onBackPressed();
	}

	private void onHeaderRightClick(View view) {
		setResult(200);
		finish();
	}

	private static void dismissDialog(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

	private void onDialogDismissed(DialogInterface dialogInterface) {
		onBackPressed();
	}

	public void onBackPressed() {
		setResult(400);
		super.onBackPressed();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_gallery);
		DisplayUtils.setupWindow(getWindow());
		SessionManager.getInstance().setGalleryActive(true);
		// A recreated activity takes mode from its saved state; a new one takes it from the intent
		// extras.
		readMode(bundle == null ? getIntent().getExtras() : bundle);
		checkPermissions(new PermissionCallback() {
			@Override
			public void onGranted(String[] strArr) {
				GalleryActivity.this.startLoader();
			}

			@Override
			public void onDenied(final String[] permissions, boolean cancelled) {
				// A cancelled request closes the screen. Otherwise either a denial toast is shown,
				// or a rationale appears whose confirm starts the loader and whose cancel closes
				// the screen.
				if (cancelled) {
					GalleryActivity.this.finish();
				} else if (FeatureFlags.skipPermissionRationale) {
					ToastUtil.showPermissionDenied(GalleryActivity.this, true);
				} else {
					ToastUtil.showPermissionRationale(GalleryActivity.this, permissions, new ToastUtil.DialogCallback() {
						@Override
						public void onConfirm() {
							GalleryActivity.this.startLoader();
						}

						@Override
						public void onCancel() {
							GalleryActivity.this.finish();
						}
					});
				}
			}
		});
		initViews();
		updateSelectedCount();
	}

	public Loader onCreateLoader(int i, Bundle bundle) {
		// Queries external images with a positive size, newest first by date added; the cursor
		// carries only the listed columns.
		return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_display_name",
				"datetaken", "date_modified", "_id", "_data", "_size", "mime_type", "width", "height", "orientation"},
				"_size > 0", null, "date_added DESC");
	}

	protected void onDestroy() {
		SessionManager.getInstance().setGalleryActive(false);
		// GalleryStore is reached through static calls, so it is cleared here to keep this
		// screen's cursor and state out of the next one.
		GalleryStore.clear();
		super.onDestroy();
	}

	public void onItemClick(AdapterView adapterView, View view, int i, long j) {
		this.adapter.toggleSelection(view, i, j);
		updateSelectedCount();
	}

	public void onLoadFinished(Loader loader, Cursor cursor) {
		// A null or empty result shows an alert whose button only dismisses it; the dismiss
		// listener then calls onBackPressed, so the screen closes with result 400.
		if (cursor == null || cursor.getCount() <= 0) {
			Dialog create = new AlertDialog.Builder(this).setTitle("Example Chat").setMessage(
					"\uac24\ub7ec\ub9ac\uc5d0 \uc0ac\uc9c4\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.").setNeutralButton("\ud655\uc778", new DialogInterface
					.OnClickListener() {
				public final void onClick(DialogInterface dialogInterface, int i) {
					GalleryActivity.dismissDialog(dialogInterface, i);
				}
			}).create();
			create.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public final void onDismiss(DialogInterface dialogInterface) {
					GalleryActivity.this.onDialogDismissed(dialogInterface);
				}
			});
			create.show();
			return;
		}
		// The adapter null check guards the case where the adapter has not been created yet.
		GalleryStore.setCursor(cursor);
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public void onLoaderReset(Loader loader) {
		// Drops the cursor the loader is releasing, so the grid stops reading from it.
		GalleryStore.setCursor(null);
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
		// The helper created in checkPermissions is given the system result so it can resolve the
		// pending request.
		this.permissionHelper.onRequestPermissionsResult(i, strArr, iArr);
	}

	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		this.mode = bundle.getInt("mode");
	}

	protected void onSaveInstanceState(Bundle bundle) {
		// Saved so that readMode and onRestoreInstanceState restore the same mode after
		// recreation.
		bundle.putInt("mode", this.mode);
		super.onSaveInstanceState(bundle);
	}
}
