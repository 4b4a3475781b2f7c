/*
 * Loads a local image at a reduced size and lets the user rotate or flip it and pick a crop ratio
 * on an ImageTouchView. It then cuts the framed area out of the bitmap, scales it to a fixed size
 * for that ratio, writes it as JPEG over the source file and uploads that file with ImageUploader.
 * onCreate reads the upload URL and path from the intent extras and decodes mBitmap. initLayout
 * then wires the buttons; each edit replaces mBitmap and pushes it to the view. On upload success
 * the server reply is returned to the caller with RESULT_OK.
 */
package skt.tmall.mobile.photo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.preferences.Defines;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import skt.tmall.mobile.util.Trace;

public class ImageEditActivity extends Activity {
	
	private static final String TAG = "11st-ImageEditActivity";
	
	private ContentResolver mContentResolver;
	
	/**
	 * Path taken from the "image-path" extra; it is both the file decoded by getBitmap and,
	 * through mSaveUri, the file the edited JPEG is written to.
	 */
	private String mImagePath;
	
	/**
	 * File Uri of mImagePath itself, so saveImageFile replaces the source image, and the upload
	 * reads this Uri's path.
	 */
	private Uri mSaveUri;

	/**
	 * Value of the "image-upload-url" extra; onSaveClicked passes it both to setUrl and to
	 * uploadImage.
	 */
	private String mImageUploadURL = null;

	/**
	 * Working copy of the image. Rotations and flips replace it, so edits accumulate. It stays
	 * null when there are no extras, and every edit handler checks for that.
	 */
	private Bitmap mBitmap;
	
	private ImageTouchView mImageTouchView;

	/**
	 * Chosen crop ratio. The 1:1 default matches the button preselected in initLayout, and
	 * onSaveClicked picks the output size from this exact pair.
	 */
	private int mAspectX = 1;
	private int mAspectY = 1;
	
	// Buttons
	private Button mBtnCancel;
	private Button mBtnRatio;
	private Button mBtnRotate;
	private Button mBtnAccept;
	private ViewGroup mLayoutRatio;
	private ViewGroup mLayoutRotate;
	private Button mBtnRatio1by1;
	private Button mBtnRatio3by2;
	private Button mBtnRatio4by3;
	private Button mBtnRatio2by1;
	private Button mBtnRotateLeft;
	private Button mBtnRotateRight;
	private Button mBtnRotateUpsideDown;
	private Button mBtnRotateReverseSide;
	
	//이미지 업로더
	ImageUploader mImageUploader;
	
	private final String MSG_FAIL_SAVE = "이미지 저장에 실패하였습니다.메모리 확보 후 다시 시도해 주세요.";
	private final String MSG_INVALID_IMAGE = "이미지 정보가 유효하지 않습니다. 원본 이미지를 다시 불러와서 편집하여 주세요.";
	private final String MSG_ERR_OUTOFMEMORY = "사용할 수 있는 메모리가 충분하지 않습니다.메모리 확보 후 다시 시도해 주세요.";
	private final String MSG_ERR_INITAILIZE = "편집모드 초기화에 실패하였습니다.이미지를 다시 불러와서 시도해 주세요.";
	
	private final String MSG_UPLOAD_ING = "이미지 업로드 중입니다.";
	private final String MSG_UPLOAD_COMPLETE = "이미지 업로드 완료";
	private final String MSG_UPLOAD_FAIL = "이미지 업로드 실패";
	
	/**
	 * Dialog id passed to showDialog when an upload starts and handled in onCreateDialog.
	 */
	public static final int DEFAULT_PROGRESS_BAR = 1;
	
	/**
	 * Set at the start of a save. A call to onSaveClicked that finds it set returns at once. It is
	 * cleared at the end of the call or on an exception.
	 */
	private boolean mSaving = false;

	/**
	 * Sentinel compared in showStorageToast; calculatePicturesRemaining returns CANNOT_STAT_ERROR
	 * instead when StatFs fails, and -2 falls into the "Not enough space" branch.
	 */
	public static final int NO_STORAGE_ERROR = -1;

	public static final int CANNOT_STAT_ERROR = -2;
	
	/**
	 * Assigned when onCreateDialog builds the progress dialog and dismissed in the upload's
	 * onFinish; null until the first upload starts.
	 */
	private ProgressDialog dlgProgress;
	
	public String getImageUploadURL() {
		return mImageUploadURL;
	}

	public void setImageUploadURL(String imageUploadURL) {
		this.mImageUploadURL = imageUploadURL;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		Trace.e(TAG, "onCreate "+this);
		
		try{
			mContentResolver = getContentResolver();
			// Must run before setContentView in initLayout, because Android rejects window
			// features requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			final Intent intent = getIntent();
			Bundle extras = intent.getExtras();
	
			// Without extras mBitmap stays null, but the layout is still built, so the buttons
			// answer with MSG_INVALID_IMAGE.
			if (extras != null) {
				mImageUploadURL = extras.getString("image-upload-url");
				mImagePath = extras.getString("image-path");
				mSaveUri = getImageUri(mImagePath);
				mBitmap = getBitmap(mImagePath);
			}
	
			// Only warns about storage; editing goes on whatever it reports.
			showStorageToast(this);
	
			initLayout();
			
			mImageTouchView.setImageBitmap(mBitmap);
		}
		catch(OutOfMemoryError e){
			Toast.makeText(ImageEditActivity.this, MSG_ERR_OUTOFMEMORY, Toast.LENGTH_LONG).show();
			
		}
		catch(Exception e){
			Toast.makeText(ImageEditActivity.this, MSG_ERR_INITAILIZE, Toast.LENGTH_LONG).show();
			
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		Trace.e(TAG, "onDestroy "+this);
	}
	
	// 편집모드 UI 초기화
	protected void initLayout() {
		// Every id looked up below must exist in this layout, or the cast or the
		// setBackgroundDrawable call fails and onCreate shows MSG_ERR_INITAILIZE.
		setContentView(R.layout.image_edit_layout);
		
		Resources resources = getResources();
		mImageTouchView = (ImageTouchView) findViewById(R.id.imageViewEditPhoto);

		mBtnCancel = (Button) findViewById(R.id.ep_btn_cancel);
		mBtnRatio = (Button) findViewById(R.id.ep_btn_ratio);
		mBtnRotate = (Button) findViewById(R.id.ep_btn_rotate);
		mBtnAccept = (Button) findViewById(R.id.ep_btn_accept);
		mLayoutRatio = (ViewGroup) findViewById(R.id.ep_layout_ratio);
		mBtnRatio1by1 = (Button) findViewById(R.id.ep_btn_ratio_1by1);
		// Ratio buttons use the selected state so the active ratio stays lit, while the rotate
		// buttons below use the pressed state because each press is a one-shot action.
		mBtnRatio1by1.setBackgroundDrawable(
				imgSelectable(
						resources.getDrawable(R.drawable.editphoto_btn_ratio_1by1_selected),
						resources.getDrawable(R.drawable.editphoto_btn_ratio_1by1_normal))
				);
		mBtnRatio4by3 = (Button) findViewById(R.id.ep_btn_ratio_4by3);
		mBtnRatio4by3.setBackgroundDrawable(
				imgSelectable(
						resources.getDrawable(R.drawable.editphoto_btn_ratio_4by3_selected),
						resources.getDrawable(R.drawable.editphoto_btn_ratio_4by3_normal))
				);
		mBtnRatio3by2 = (Button) findViewById(R.id.ep_btn_ratio_3by2);
		mBtnRatio3by2.setBackgroundDrawable(
				imgSelectable(
						resources.getDrawable(R.drawable.editphoto_btn_ratio_3by2_selected),
						resources.getDrawable(R.drawable.editphoto_btn_ratio_3by2_normal))
				);
		mBtnRatio2by1 = (Button) findViewById(R.id.ep_btn_ratio_2by1);
		mBtnRatio2by1.setBackgroundDrawable(
				imgSelectable(
						resources.getDrawable(R.drawable.editphoto_btn_ratio_2by1_selected),
						resources.getDrawable(R.drawable.editphoto_btn_ratio_2by1_normal))
				);
		
		mLayoutRotate = (ViewGroup) findViewById(R.id.ep_layout_rotate);
		mBtnRotateLeft = (Button) findViewById(R.id.ep_btn_rotate_left);
		mBtnRotateLeft.setBackgroundDrawable(
				imgPressedAs(
						resources.getDrawable(R.drawable.editphoto_btn_rotate_left_selected),
						resources.getDrawable(R.drawable.editphoto_btn_rotate_left_normal))
				);
		
		mBtnRotateRight = (Button) findViewById(R.id.ep_btn_rotate_right);
		mBtnRotateRight.setBackgroundDrawable(
				imgPressedAs(
						resources.getDrawable(R.drawable.editphoto_btn_rotate_right_selected),
						resources.getDrawable(R.drawable.editphoto_btn_rotate_right_normal))
				);
		
		mBtnRotateUpsideDown = (Button) findViewById(R.id.ep_btn_rotate_upsidedown);
		mBtnRotateUpsideDown.setBackgroundDrawable(
				imgPressedAs(
						resources.getDrawable(R.drawable.editphoto_btn_upsidedown_selected),
						resources.getDrawable(R.drawable.editphoto_btn_upsidedown_normal))
				);
		
		mBtnRotateReverseSide = (Button) findViewById(R.id.ep_btn_rotate_reverseside);
		mBtnRotateReverseSide.setBackgroundDrawable(
				imgPressedAs(
						resources.getDrawable(R.drawable.editphoto_btn_reverseside_selected),
						resources.getDrawable(R.drawable.editphoto_btn_reverseside_normal))
				);
		

		// Matches the 1:1 default held in mAspectX and mAspectY.
		mBtnRatio1by1.setSelected(true);

		// event handlers
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves without writing the file, so the source image is untouched.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		mBtnRatio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ratio and rotate toolbars share one area; each tab button shows one and hides
				// the other.
				mLayoutRatio.setVisibility(View.VISIBLE);
				mLayoutRotate.setVisibility(View.INVISIBLE);
			}
		});
		
		mBtnRotate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mLayoutRatio.setVisibility(View.INVISIBLE);
				mLayoutRotate.setVisibility(View.VISIBLE);
			}
		});
		
		mBtnAccept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					onSaveClicked();
				}
			}
		});
		
		// The four ratio handlers differ only in which button is selected and which pair is
		// stored. The view's ratio and these fields must stay equal, because the view draws the
		// frame while onSaveClicked sizes the output from the fields.
		mBtnRatio1by1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBtnRatio1by1.setSelected(true);
					mBtnRatio4by3.setSelected(false);
					mBtnRatio3by2.setSelected(false);
					mBtnRatio2by1.setSelected(false);
					
					mAspectX = 1;
					mAspectY = 1;
					mImageTouchView.setAspectX(mAspectX);
					mImageTouchView.setAspectY(mAspectY);

					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});
		
		mBtnRatio4by3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBtnRatio1by1.setSelected(false);
					mBtnRatio4by3.setSelected(true);
					mBtnRatio3by2.setSelected(false);
					mBtnRatio2by1.setSelected(false);
					
					mAspectX = 4;
					mAspectY = 3;
					mImageTouchView.setAspectX(mAspectX);
					mImageTouchView.setAspectY(mAspectY);
					
					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});

		mBtnRatio3by2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBtnRatio1by1.setSelected(false);
					mBtnRatio4by3.setSelected(false);
					mBtnRatio3by2.setSelected(true);
					mBtnRatio2by1.setSelected(false);

					mAspectX = 3;
					mAspectY = 2;
					mImageTouchView.setAspectX(mAspectX);
					mImageTouchView.setAspectY(mAspectY);
					
					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});
		
		mBtnRatio2by1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBtnRatio1by1.setSelected(false);
					mBtnRatio4by3.setSelected(false);
					mBtnRatio3by2.setSelected(false);
					mBtnRatio2by1.setSelected(true);

					mAspectX = 2;
					mAspectY = 1;
					mImageTouchView.setAspectX(mAspectX);
					mImageTouchView.setAspectY(mAspectY);
					
					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});
		
		
		mBtnRotateLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					// The rotated bitmap replaces mBitmap, so later crops and rotations work on
					// the rotated pixels; -90 turns left and 90 turns right.
					mBitmap = ImageUtil.rotateImage(mBitmap, -90.0F);
					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});

		mBtnRotateRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBitmap = ImageUtil.rotateImage(mBitmap, 90.0F);
					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});
		
		mBtnRotateUpsideDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBitmap = ImageUtil.upsideDownImage(mBitmap);
					mImageTouchView.setImageBitmap(mBitmap);
				}
			}
		});
		
		
		mBtnRotateReverseSide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mBitmap == null) {
					Toast.makeText(ImageEditActivity.this, MSG_INVALID_IMAGE, Toast.LENGTH_SHORT).show();
				} else {
					mBitmap = ImageUtil.reverseSideImage(mBitmap);
					mImageTouchView.setImageBitmap(mBitmap);
				}

			}
		});
		
	}
	
	/**
	 * The state list uses the first entry whose states match. The negated attribute entry matches
	 * "not selected", so imgOff shows in every other case.
	 */
	private StateListDrawable imgSelectable(Drawable imgOn, Drawable imgOff) {
		StateListDrawable out = new StateListDrawable();
		out.addState(new int[] { android.R.attr.state_selected }, imgOn);
		out.addState(new int[] { -android.R.attr.state_selected }, imgOff);
		return (out);
	}
	
	/**
	 * Same pattern as imgSelectable, keyed on the pressed state.
	 */
	private StateListDrawable imgPressedAs(Drawable imgOn, Drawable imgOff) {
		StateListDrawable out = new StateListDrawable();
		out.addState(new int[] { android.R.attr.state_pressed }, imgOn);
		out.addState(new int[] { -android.R.attr.state_pressed }, imgOff);
		return (out);
	}

	// on save clicked
	protected void onSaveClicked() {
		try{
			// A null frame makes the save a silent no-op.
			Rect crop = mImageTouchView.getRectFrame();

			if (crop != null) {
				if (mSaving)
					return;
				else
					mSaving = true;
				
				// Android Matrix values hold scale X at 0, translate X at 2, scale Y at 4 and
				// translate Y at 5. The mapping below inverts screen = bitmap * scale + translate,
				// using only scale and translate, so it assumes the matrix has no rotation or
				// skew. Example: scale 0.5, translate 20 and crop.left 120 give 120/0.5 - 20/0.5 =
				// 200.
				float[] image_matrix_val = new float[9];
				Matrix m = mImageTouchView.getImageMatrix();
				m.getValues(image_matrix_val);
				
				// 화면상의 crop 영역을 원본 bitmap 좌표로 변환
				int left = (int) (crop.left/image_matrix_val[0] - image_matrix_val[2]/image_matrix_val[0]);
				int top = (int) (crop.top/image_matrix_val[4] - image_matrix_val[5]/image_matrix_val[4]);
				int right = (int) (crop.right/image_matrix_val[0] - image_matrix_val[2]/image_matrix_val[0]);
				int bottom = (int) (crop.bottom/image_matrix_val[4] - image_matrix_val[5]/image_matrix_val[4]);

				// The int casts above truncate toward zero. A zero-width or zero-height rectangle
				// makes createBitmap throw, which ends in MSG_FAIL_SAVE.
				Rect srcRect = new Rect(left, top, right, bottom);
				
				// crop 된 만큼 잘라내기
				Bitmap croppedBitmap = Bitmap.createBitmap(srcRect.width(), srcRect.height(), android.graphics.Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(croppedBitmap);
				
				Rect dstRect = new Rect(0, 0, srcRect.width(), srcRect.height());
				canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
				
				// 비율에 따라 적절한 resolution으로 resize 함.
				Bitmap resizedBitmap;
				
				int destWidth, destHeight;
				
				// Output sizes by ratio: 300x300, 800x400, 740x480 and 800x600, scaled with
				// filtering. Any other pair keeps the crop at its own size.
				if (mAspectX == 1 && mAspectY == 1) {
					destWidth = 300; 
					destHeight = 300;
					resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, destWidth, destHeight, true);
				}
				else if (mAspectX == 2 && mAspectY == 1) {
					destWidth = 800; 
					destHeight = 400;
					resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, destWidth, destHeight, true);
				}
				else if (mAspectX == 3 && mAspectY == 2) {
					destWidth = 740; 
					destHeight = 480;
					resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, destWidth, destHeight, true);
				}
				else if (mAspectX == 4 && mAspectY == 3) {
					destWidth = 800; 
					destHeight = 600;
					resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, destWidth, destHeight, true);
				}
				else
					// no resize
					resizedBitmap = croppedBitmap;
				
				// Bitmap을 file로 저장
				boolean isWritable = saveImageFile(resizedBitmap);
				
				// When the write fails, no upload starts and no message is shown; only mSaving is
				// cleared.
				if(isWritable){
					mImageUploader = new ImageUploader();
					mImageUploader.setUrl(mImageUploadURL);
					mImageUploader.setListener(new ImageUploader.ImageUploaderListener() {
						@Override
						public void onStart() {
							// Triggers onCreateDialog for this id, which sets dlgProgress.
							showDialog(DEFAULT_PROGRESS_BAR);
						}
						@Override
						public void onFinish(boolean isSuccess, String message, String resultXml) {
							// dlgProgress is null if onStart never showed the dialog. removeDialog
							// discards it so the next upload builds a fresh one.
							if(dlgProgress != null){
								dlgProgress.dismiss();
								removeDialog(DEFAULT_PROGRESS_BAR);
							}
							
							if(isSuccess) {
								Toast.makeText(getApplicationContext(), MSG_UPLOAD_COMPLETE, Toast.LENGTH_LONG).show();
								
								Trace.d("image upload response", resultXml);
								
								// The caller receives these keys: "success", "message" and
								// "result" (the server reply).
								final Bundle bundle = new Bundle();
								bundle.putBoolean("success", true);
								bundle.putCharSequence("message", message);
								bundle.putCharSequence("result", resultXml);
								
								setResult(Activity.RESULT_OK, (new Intent()).putExtras(bundle));
								
								finish();
								
								
							} else {
								// On failure the activity stays open, so the user can accept
								// again.
								Toast.makeText(getApplicationContext(), MSG_UPLOAD_FAIL, Toast.LENGTH_LONG).show();
							} 
							
						}
					});
					
					// Uploads from mSaveUri's path, which is the file saveImageFile just wrote.
					mImageUploader.uploadImage(mImageUploadURL, mSaveUri.getPath());
				}
				
				// Cleared as soon as uploadImage returns, not when onFinish runs.
				mSaving = false;
			}
		}
		catch(Exception e){
			mSaving = false;
			Toast.makeText(ImageEditActivity.this, MSG_FAIL_SAVE, Toast.LENGTH_SHORT).show();
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DEFAULT_PROGRESS_BAR:
			dialog = new ProgressDialog(this);
			this.dlgProgress = (ProgressDialog)dialog;
		    this.dlgProgress.setMessage(MSG_UPLOAD_ING);
		    this.dlgProgress.setIndeterminate(true);
		    this.dlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    // Not cancelable, so only onFinish removes the spinner.
		    this.dlgProgress.setCancelable(false);
		    break;
		default :
			// Ids other than DEFAULT_PROGRESS_BAR get the base Activity behaviour.
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
	
	// Bitmap을 File로 저장
	private boolean saveImageFile(Bitmap bitmap) {
		boolean isWritable = false;
		

		// mSaveUri is null when onCreate had no extras.
		if (mSaveUri != null) {
			
			OutputStream oStream = null;
			
			try {
				oStream = mContentResolver.openOutputStream(mSaveUri);
				if (oStream != null) {
					// JPEG at quality 90. The boolean that compress returns is not checked, so
					// success here means only that the stream opened.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90,oStream);
					
					if(!isWritable) isWritable = true;
					
					Trace.e(TAG, "Save file: " + mSaveUri);
				}
			} catch (IOException e) {
				Trace.e(TAG, "Cannot open file: " + mSaveUri, e);
			} finally {
				// Closing the stream is what finishes the write through the ContentResolver; a
				// failed close is only printed.
				if (oStream != null) {
					try {
						oStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}				}
			}
		} else {
			Trace.e(TAG, "not defined image url");
		}
		return isWritable;
	}
	
	public static void showStorageToast(Activity activity) {
		showStorageToast(activity, calculatePicturesRemaining());
	}

	/**
	 * Shows a toast when there is no storage card or not enough space left.
	 */
	public static void showStorageToast(Activity activity, int remaining) {
		String noStorageText = null;
		
		// NO_STORAGE_ERROR picks a card message from the media state; any other value below 1,
		// including CANNOT_STAT_ERROR, means too little space.
		if (remaining == NO_STORAGE_ERROR) {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_CHECKING.equals(state)) {
				noStorageText = "Preparing card";
			} else {
				noStorageText = "No storage card";
			}
		} else if (remaining < 1) {
			noStorageText = "Not enough space";
		}
		
		if (noStorageText != null) {
			Toast.makeText(activity, noStorageText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Calculate the number of pictures which fit in the free space of the
	 * external storage.
	 */
	public static int calculatePicturesRemaining() {
		// Stays CANNOT_STAT_ERROR if StatFs or the storage lookup throws.
		int pictures = CANNOT_STAT_ERROR;

		try {
			 String storageDirectory = Environment.getExternalStorageDirectory().toString();
			 StatFs stat = new StatFs(storageDirectory);
			 // Free bytes are available blocks times block size, counted at 400000 bytes per
			 // picture. Float math keeps the product of two ints from overflowing. Example:
			 // 2,000,000 blocks of 4096 bytes give 8,192,000,000 / 400000 = 20480.
			 float remaining = ((float) stat.getAvailableBlocks()
			 * (float) stat.getBlockSize()) / 400000F;
			 pictures = (int) remaining;
		} catch (Exception ex) {
		}

		return pictures;
	}

	private Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * Decodes in two passes, bounds first and then pixels. The stream is opened twice because the
	 * first pass consumes it.
	 */
	private Bitmap getBitmap(String path) throws IOException {
		Uri uri = getImageUri(path);
		InputStream in = null;
		in = mContentResolver.openInputStream(uri);

		//Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(in, null, o);
		in.close();

		//사전 작업 픽셀 사이즈 설정
		int scale = 1;
		// Scale is 2 raised to the rounded log2(maxSide / 2048). Example: 4096 gives log2(2) = 1,
		// so scale 2 and a 2048 result. 3000 gives log2(1.46) ≈ 0.55, rounding to 1, so scale 2
		// and a 1500 result. 2500 gives log2(1.22) ≈ 0.29, rounding to 0, so scale 1 and the full
		// 2500.
		if (o.outHeight > 2048 || o.outWidth > 2048) {
			scale = (int) Math.pow(2.0, (int) Math.round(Math.log(2048 / (double) Math.max(o.outHeight,
					o.outWidth)) / Math.log(0.5)));
			
			//갤럭시넥서스와 넥서스 7는 조금 더 줄여서 사전작업
			if(scale <= 1 && (Build.MODEL.equals(Defines.MODEL_GALAXY_NEXUS) || Build.MODEL.equals(Defines.MODEL_NEXUS_7))){
				// Applies only to the two models named in Defines, and only when the rounding
				// above left scale at 1.
				scale = 2;
			}
		}

		//Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The decoder reads every scale-th pixel in each direction, so scale 2 gives a quarter of
		// the pixels.
		o2.inSampleSize = scale;

		in = mContentResolver.openInputStream(uri);
		Bitmap b = BitmapFactory.decodeStream(in, null, o2);
		in.close();

		return b;
	}
}
