/*
 * Keeps one shared set of photo-review editing state: selected photo paths, sticker thumbnails,
 * text colours, and per-item selection flags for filters and templates. The init methods fill
 * these lists from the filter and template managers, from the downloaded data folders, or from
 * bundled assets when the downloaded set is incomplete. Screens read and mutate the lists in place
 * through the getters. resetListState clears selections but keeps the items. releaseData frees
 * sticker bitmaps and empties every list except the template info.
 */
package com.renvadex.review.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvadex.photoreview.PhotoReviewJson;
import com.renvadex.review.Trace;
import com.renvadex.photoreview.PhotoReviewUtils;
import com.obrara.imageframework.collage.DesignTemplateManager;
import com.obrara.imageframework.collage.TemplateInfo;
import com.obrara.imageframework.filter.FilterInfo;
import com.obrara.imageframework.filter.FilterManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhotoReviewImageEffectManager {

	@SuppressWarnings("unused")
	private static final String TAG = "11st-PhotoReviewImageEffectManager";
	private static final String STR_FILTER_JSON_FILE = "defaultFilter.json";

	/**
	 * Created lazily by the first getInstance call; later calls return the same object, so the
	 * lists outlive any single screen until releaseData empties them.
	 */
	private static PhotoReviewImageEffectManager instance = null;

	private ArrayList<Boolean> mListFilterStateData = null; // 필터상태
	private ArrayList<TemplateInfo> mListTemplateInfo = null;// 탬플릿 데이터
	private ArrayList<Boolean> mListTemplateStateData = null; // 탬플릿 상태
	private ArrayList<PhotoReviewStickerData> mListStickerData = null;// 스티커 데이터
	private ArrayList<PhotoReviewTextColorData> mListTextColorData = null;// 텍스트색상저장
	private ArrayList<String> mListPhotoSelectedPath = null; // 선택된 사진 로컬Path

	/**
	 * Every list except mListTemplateInfo starts empty rather than null, so the other methods can
	 * call isEmpty and size without null checks; mListTemplateInfo stays null until initTemplate
	 * runs.
	 */
	private PhotoReviewImageEffectManager() {
		if (mListPhotoSelectedPath == null)
			mListPhotoSelectedPath = new ArrayList<String>();
		if (mListStickerData == null)
			mListStickerData = new ArrayList<PhotoReviewStickerData>();
		if (mListTextColorData == null)
			mListTextColorData = new ArrayList<PhotoReviewTextColorData>();
		if (mListFilterStateData == null)
			mListFilterStateData = new ArrayList<Boolean>();
		if (mListTemplateStateData == null)
			mListTemplateStateData = new ArrayList<Boolean>();
	}

	public static PhotoReviewImageEffectManager getInstance() {
		if (instance == null)
			instance = new PhotoReviewImageEffectManager();
		return instance;
	}

	public void releaseData() {
		if (!mListPhotoSelectedPath.isEmpty())
			mListPhotoSelectedPath.clear();

		// Each sticker's bitmap is released before the list is cleared, because clearing alone
		// would only drop the references.
		if (!mListStickerData.isEmpty()) {
			for (int i = 0; i < mListStickerData.size(); i++) {
				mListStickerData.get(i).releaseBitmap();
			}
			mListStickerData.clear();
		}

		if (!mListTextColorData.isEmpty())
			mListTextColorData.clear();

		if (!mListFilterStateData.isEmpty())
			mListFilterStateData.clear();

		if (!mListTemplateStateData.isEmpty())
			mListTemplateStateData.clear();
	}

	/**
	 * Only the selection flags go back to false; list sizes stay the same, so indices still match
	 * the filter and template arrays.
	 */
	public void resetListState() {
		if (!mListTemplateStateData.isEmpty()) {
			for (int i = 0; i < mListTemplateStateData.size(); i++) {
				mListTemplateStateData.set(i, false);
			}
		}

		if (!mListFilterStateData.isEmpty()) {
			for (int i = 0; i < mListFilterStateData.size(); i++) {
				mListFilterStateData.set(i, false);
			}
		}

		if (!mListStickerData.isEmpty()) {
			for (int i = 0; i < mListStickerData.size(); i++) {
				mListStickerData.get(i).setState(false);
			}
		}

		if (!mListTextColorData.isEmpty()) {
			for (int i = 0; i < mListTextColorData.size(); i++) {
				mListTextColorData.get(i).setState(false);
			}
		}
	}

	// Filter
	public void initFilter(Context context) {
        // Flags are added only on the call that initializes the manager. If it was already
        // initialized, nothing is added here, and initFilterStateList must size the list instead.
        // If the asset load throws, the loop still runs over whatever filter array the manager
        // reports.
        if (!FilterManager.getInstance(context).isInitialized()) {
            try {
                FilterManager.getInstance(context).setFilterAsset(STR_FILTER_JSON_FILE);
            } catch (IOException e) {
				Trace.e(TAG, "Fail to initFilter().", e);
            }
            for (int i = 0; i < FilterManager.getInstance(context).getFilterArray().size(); i++) {
                mListFilterStateData.add(Boolean.valueOf(false));
            }
        }
    }

	public void initTemplate(Context context) {
		File pFile = new File(PhotoReviewUtils.getFolderForTemplateData() + "templates.json");

		// Without the downloaded templates.json, the bundled asset for this screen size is used,
		// for example template/defaultTemplates2.json when getScreenSize returns 2.
		if (!pFile.exists()) {
			DesignTemplateManager.getInstance(context).setBasePath("template", true);
			if (!DesignTemplateManager.getInstance(context).isInitialized()) {
				try {
					int screenSize = PhotoReviewUtils.getScreenSize(context);
					String fileName = "template/defaultTemplates" + screenSize + ".json";
					DesignTemplateManager.getInstance(context).setTemplateAsset(fileName);
				} catch (IOException e) {
					Trace.e(TAG, "Fail to initTemplate().", e);
				}
			}
		} else {
			File[] fileList = new File(PhotoReviewUtils.getFolderForTemplateData()).listFiles();
			// When the folder lists no files, neither branch sets a base path or loads anything,
			// and the template array is read as the manager already holds it.
			if (fileList != null && fileList.length > 0) {
				int numPNGFiles = 0;
				int numSVGFiles = 0;
				for (int i = 0; i < fileList.length; i++) {
					// The extension is taken after the last dot and upper-cased, so "a.png" counts
					// as PNG. A path with no dot gives index 0, so the whole path is compared and
					// matches neither type.
					int iIndex = fileList[i].getPath().lastIndexOf(".") + 1;
					String strTemp = fileList[i].getPath().substring(iIndex).toUpperCase(Locale.KOREAN);

					if (strTemp.equals("PNG")) {
						numPNGFiles++;
					} else if (strTemp.equals("SVG")) {
						numSVGFiles++;
					}
				}

				// The downloaded set is used only when the PNG and SVG counts reach their expected totals.
				// Otherwise it falls back to the bundled assets.
				if (numPNGFiles >= PhotoReviewJson.getInstance().getNumTemplateThumbnail() && numSVGFiles >= PhotoReviewJson.getInstance().getNumSVG()) {
					DesignTemplateManager.getInstance(context).setBasePath(PhotoReviewUtils.getFolderForTemplateData(), false);
					if (!DesignTemplateManager.getInstance(context).isInitialized()) {
						try {
							DesignTemplateManager.getInstance(context).setTemplateFile(PhotoReviewUtils.getFolderForTemplateData() + "templates.json");
						} catch (IOException e) {
							Trace.e(TAG, "Fail to initTemplate().", e);
						}
					}
				} else {
					DesignTemplateManager.getInstance(context).setBasePath("template", true);
					if (!DesignTemplateManager.getInstance(context).isInitialized()) {
						try {
							int screenSize = PhotoReviewUtils.getScreenSize(context);
							String fileName = "template/defaultTemplates" + screenSize + ".json";
							DesignTemplateManager.getInstance(context).setTemplateAsset(fileName);
						} catch (IOException e) {
							Trace.e(TAG, "Fail to initTemplate().", e);
						}
					}
				}
			}
		}

		if (mListTemplateInfo == null)
			mListTemplateInfo = new ArrayList<TemplateInfo>();
		// The list refers to the manager's own array, so getTemplateList callers see that same
		// array.
		mListTemplateInfo = DesignTemplateManager.getInstance(context).getTemplateArray();

		if (mListTemplateInfo.size() == 0) {
			Trace.e(TAG, "initTemplate() Empty Template Data.");
		}
	}

	public ArrayList<TemplateInfo> getTemplateList() {
		return mListTemplateInfo;
	}

	public ArrayList<Boolean> getTemplateStateList() {
		return mListTemplateStateData;
	}

	public void setTemplateStateListInit() {
		if (mListTemplateStateData != null)
			mListTemplateStateData.clear();
		else
			mListTemplateStateData = new ArrayList<Boolean>();
	}

	/**
	 * One false flag is appended for each template whose frame count equals iNum, without clearing
	 * first. Returned indices line up with state flags only if the state list was empty
	 * beforehand, for example after setTemplateStateListInit. With three two-frame templates and
	 * iNum 2, three items come back and three flags are added.
	 */
	public ArrayList<TemplateInfo> getTemplateListByNum(int iNum, Context context) {
		ArrayList<TemplateInfo> tmpList = new ArrayList<TemplateInfo>();

		for (int i = 0; i < DesignTemplateManager.getInstance(context).getTemplateArray().size(); i++) {
			TemplateInfo tmpInfo = DesignTemplateManager.getInstance(context).getTemplateArray().get(i);
			if (tmpInfo.getFrameCount() == iNum) {
				tmpList.add(tmpInfo);
				mListTemplateStateData.add(false);
			}
		}

		return tmpList;
	}

	public ArrayList<Boolean> getFilterStateList() {
		return mListFilterStateData;
	}

	/**
	 * The list is sized to the filter count only when empty, then every flag is set to false, so
	 * repeated calls keep one flag per filter.
	 */
	public void initFilterStateList(Context context) {
		if (true == mListFilterStateData.isEmpty()) {
			for (int i = 0; i < FilterManager.getInstance(context).getFilterArray().size(); i++) {
				mListFilterStateData.add(false);
			}
		}

		for (int i = 0; i < mListFilterStateData.size(); i++) {
			mListFilterStateData.set(i, false);
		}
	}

	/**
	 * 필터 적용을 시작한다.
	 * 
	 * @param context
	 *            컨텍스트
	 * @param bmpOri
	 *            필터를 적용할 원본 bitmap 이미지
	 * @param filterInfo
	 *            처리할 대상 Item 이미지의 FilterInfo 정보
	 * @param imgTarget 필터 적용 후 보여줄 이미지뷰
	 */
	public void acceptFilterEffect(final Context context, final Bitmap bmpOri, final FilterInfo filterInfo,
			final ImageView imgTarget) {
		// The target view is passed as userInfo and cast back in the callback, so the bitmap lands
		// on the view given for that request. The context must be an Activity for the UI-thread
		// hop. On failure the callback does nothing and the view keeps its old image.
		FilterManager.getInstance(context).applyFilterImage(bmpOri, filterInfo.getFilterId(),
				new FilterManager.FilterProcessListener() {

					@Override
					public void onFailureFilterProcess(int filterId, final Object userInfo) {
					}

					@Override
					public void onCompleteFilterProcess(final Bitmap image, String filePath, int filterId, final Object userInfo) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Cast the userInfo object to
								// ImageView(What you set to show the
								// processed info)
								((ImageView) userInfo).setImageBitmap(image);
							}
						});
					}
				}, imgTarget);
	}

	public ArrayList<String> getListPhotoSelectedPath() {
		return mListPhotoSelectedPath;
	}

	// 스티커 이미지 로딩
	public void initSticker(Context context) {
		try {
			File pFileCheck = new File(PhotoReviewUtils.getFolderForStickerData() + "sticker_info.json");
			File pFileList = new File(PhotoReviewUtils.getFolderForStickerData());

			// Downloaded stickers are used only when the info file and folder both exist and the
			// expected count is above zero.
			if (pFileCheck.exists() && pFileList.exists() && PhotoReviewJson.getInstance().getNumSticker() > 0) {
				mListStickerData.clear();
				int iTempCount = 0;
				ArrayList<String> fileNameList = PhotoReviewJson.getInstance().getListStickerFileName();
				for (String fileName : fileNameList) {
					String path = PhotoReviewUtils.getFolderForStickerData() + fileName;
					File pFile = new File(path);
					// Listed names with no file on disk are skipped, and the count of loaded
					// stickers is checked against the expected total afterwards.
					if (pFile.exists()) {
						PhotoReviewStickerData data = new PhotoReviewStickerData();
						data.setState(false);
						data.setPath(pFile.getAbsolutePath());
						
						Bitmap bmp = BitmapFactory.decodeFile(pFile.getPath());
						data.setBmpThumbnail(bmp);
						mListStickerData.add(data);
						iTempCount++;
					}
				}

				// A partial set is discarded. For example, if 10 stickers are expected and 8 files
				// exist, the asset loader clears those 8 and reloads from assets.
				if (iTempCount != PhotoReviewJson.getInstance().getNumSticker()) {
					loadFromAssetSticker(context);
				}
			} else {
				// 다운로드된 스티커가 없으면 assets/sticker 에서 불러온다.
				loadFromAssetSticker(context);
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Fail to initSticker." + e.getMessage(), e);
			Toast.makeText(context, "메모리가 부족하여 스티커를 추가할 수 없습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadFromAssetSticker(Context context) {
		mListStickerData.clear();
		try {
			List<String> assetList = Arrays.asList(context.getAssets().list("sticker"));
			// Names are ordered by their digits read as one integer, so "s2.png" (2) comes before
			// "s10.png" (10). A name with no digits makes parseInt throw; the catch below logs it
			// and the list stays empty.
			Collections.sort(assetList, new Comparator<String>() {
				@Override
				public int compare(final String prev, final String next) {
					Integer num0 = Integer.parseInt(prev.replaceAll("\\D+", ""));
					Integer num1 = Integer.parseInt(next.replaceAll("\\D+", ""));
					return num0.compareTo(num1);
				}
			});

			for (String asset : assetList) {
				// Asset stickers get an empty path and an unselected state; only downloaded ones
				// carry a file path.
				mListStickerData.add(new PhotoReviewStickerData(BitmapFactory.decodeStream(context.getAssets().open("sticker/" + asset)), "", false));
			}
		} catch (RuntimeException e) {
			Trace.e(TAG, "Fail to loadFromAssetSticker", e);
		} catch (Exception e) {
			Trace.e(TAG, "Fail to loadFromAssetSticker", e);
		}
	}

	public ArrayList<PhotoReviewStickerData> getStickerList() {
		return mListStickerData;
	}

	public void initTextColor() {
	}

	/**
	 * New colours start unselected and are appended after any existing entries.
	 */
	public void addTextColor(String color) {
		mListTextColorData.add(new PhotoReviewTextColorData(color, false));
	}

	/**
	 * Replaces the list with twelve fixed hex colours, all unselected, in the order a palette
	 * would show them.
	 */
	public void initTextColorTest() {
		mListTextColorData.clear();

		mListTextColorData.add(new PhotoReviewTextColorData("#000000", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#412d12", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#e73449", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#7d7d7d", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#fe6f06", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#fb6593", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#019f26", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#fff001", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#0048d0", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#53da3f", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#7c26bb", false));
		mListTextColorData.add(new PhotoReviewTextColorData("#01aed9", false));
	}

	public ArrayList<PhotoReviewTextColorData> getTextColorList() {
		return mListTextColorData;
	}

	/**
	 * Orders files ascending by the integer parsed from getOnlyNum of each file name; parseInt
	 * throws if that result is not a number.
	 */
	Comparator<File> comparatorFile = new Comparator<File>() {
		@Override
		public int compare(File lhs, File rhs) {
			int left = Integer.parseInt(PhotoReviewUtils.getOnlyNum(lhs.getName()));
			int right = Integer.parseInt(PhotoReviewUtils.getOnlyNum(rhs.getName()));
			return left == right ? 0 : left > right ? 1 : -1;
		}
	};
}
