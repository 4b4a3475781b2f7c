/*
 * Parses two JSON documents for the photo review screen and keeps the results in one lazily
 * created shared instance. parseJson reads the review form guide: satisfaction radio options,
 * title phrases keyed by option value, content settings, combo boxes and hidden fields. The
 * getters hand out the live collections, so callers share and can change the same objects.
 * parseJsonDownloadData fetches a second JSON through getJsonDataFromUrl, fills
 * PhotoReviewImageEffectManager's text colors, queues the sticker, thumbnail and SVG files that
 * PhotoReviewFileDownloadManager lacks or holds in a different version, and stores the collage
 * template through saveTemplateJson. The download lists are only appended to while parsing, so
 * resetPhotoReviewJson is what empties them between runs.
 */
package com.renvadex.photoreview;

import android.content.Context;

import com.renvadex.review.Trace;
import com.renvadex.review.data.PhotoReviewJsonHiddenData;
import com.renvadex.review.photo.PhotoReviewImageEffectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 파일을 Parse하여 관리하는 클래스
 */
public class PhotoReviewJson {

	private static final String TAG = "11st-PhotoReviewJson";
	private static final String ERROR_JSON_DOWNLOAD = "error_json_download";
	
	/**
	 * Created by getInstance on first use and then reused, so every caller reads and changes the
	 * same parsed state.
	 */
	private static PhotoReviewJson instance;
	
	/**
	 * Holds the root "uploadUrl" value; optString yields an empty string when the key is absent.
	 */
	private String mUploadUrl = "";
	
	private String mRadioGroupTitle = "";
	private String mRadioJsonName = "";
	private String mTitleJsonName = "";
	private String mTitleInputHint = "";
	private int mTitleSizeMin = 0;
	private int mTitleSizeMax = 0;
	private String mContentJsonName = "";
	private String mContentInputHint = "";
	private int mContentRows = 0;
	private int mContentSizeMin = 0;
	private int mContentSizeMax = 0;
	/**
	 * The three counters below are set to the full JSON array lengths, so they count files already
	 * present locally and can exceed the sizes of the matching download lists.
	 */
	private int mNumSticker = 0;
	private int mNumTemplateThumbnail = 0;
	private int mNumSVG = 0;
	
	/**
	 * Satisfaction options in JSON order; each option's value is also its key in mMapTitleItem.
	 */
	private ArrayList<PhotoReviewItemData> mListRadioBtnItem = new ArrayList<PhotoReviewItemData>();
	/**
	 * Title phrases per satisfaction value, e.g. an option with value 5 maps to the array found
	 * under key "5" of "title.satisfaction".
	 */
	private HashMap<Integer, ArrayList<String>> mMapTitleItem = new HashMap<Integer, ArrayList<String>>();
	private ArrayList<PhotoReviewComboBoxData> mListComboBoxItem = new ArrayList<PhotoReviewComboBoxData>();
	/**
	 * setListSelectedTitleItem replaces this with the caller's own list, so resetPhotoReviewJson
	 * clears that caller's list.
	 */
	private ArrayList<String> mListSelectedTitleItem = new ArrayList<String>();
	private ArrayList<PhotoReviewJsonHiddenData> mListHiddenItem = new ArrayList<PhotoReviewJsonHiddenData>(); 
	
	/**
	 * Holds only the stickers that need downloading, while mListStickerFileName gets every sticker
	 * name from the JSON.
	 */
	private ArrayList<PhotoReviewDownData> mListDownStickerData = new ArrayList<PhotoReviewDownData>();
	private ArrayList<String> mListStickerFileName = new ArrayList<String>();
	
	/**
	 * Describes the one collage template taken from the first "collage.template" entry;
	 * saveTemplateJson reads its name, size, date and url.
	 */
	private PhotoReviewDownData mDownTemplate = new PhotoReviewDownData();
	private ArrayList<PhotoReviewDownData> mListDownTemplateThumbnail = new ArrayList<PhotoReviewDownData>();
	private ArrayList<PhotoReviewDownData> mListDownTemplateSVG = new ArrayList<PhotoReviewDownData>();
	
	private PhotoReviewJson() {}
	
	/**
	 * PhotoReviewJson 인스턴스를 얻는다. 
	 * @return PhotoReviewJson
	 */
	public static PhotoReviewJson getInstance() {
		if( instance == null ) {
			instance = new PhotoReviewJson();
		}
		return instance;
	}
	
	/**
	 * Empties every list, zeroes the three download counters and blanks the template, but leaves
	 * the form strings, limits and upload URL from parseJson untouched.
	 */
	public void resetPhotoReviewJson() {
		if( !mListRadioBtnItem.isEmpty() ) {
			mListRadioBtnItem.clear();
		}
		if( !mListComboBoxItem.isEmpty() ) {
			mListComboBoxItem.clear();
		}
		if( !mMapTitleItem.isEmpty() ) {
			mMapTitleItem.clear();
		}
		if( !mListSelectedTitleItem.isEmpty() ) {
			mListSelectedTitleItem.clear();
		}
		if( !mListHiddenItem.isEmpty() ) {
			mListHiddenItem.clear();
		}
		if( !mListDownStickerData.isEmpty() ) {
			mListDownStickerData.clear();
		}
		if( !mListStickerFileName.isEmpty() ) {
			mListStickerFileName.clear();
		}
		if( !mListDownTemplateThumbnail.isEmpty() ) {
			mListDownTemplateThumbnail.clear();
		}
		if( !mListDownTemplateSVG.isEmpty() ) {
			mListDownTemplateSVG.clear();
		}
		// The template object is blanked in place rather than replaced, so later comparisons in
		// saveTemplateJson see empty strings.
		mDownTemplate.setDate("");
		mDownTemplate.setDownComplete(false);
		mDownTemplate.setName("");
		mDownTemplate.setSize("");
		mDownTemplate.setUrl("");
		mNumSticker = 0;
		mNumSVG = 0;
		mNumTemplateThumbnail = 0;
	}
	
	public String getUploadUrl(){ 
		return mUploadUrl; 
	}
	
	/**
	 * 만족도 표시 라디오 버튼의 item 리스트를 반환한다.
	 */
	public ArrayList<PhotoReviewItemData> getListRadioBtnItem() {
		return mListRadioBtnItem;
	}
	
	/**
	 * 라디오 그룹 타이틀을 반환한다.
	 * @return String
	 */
	public String getRadioGroupTitle() {
		return mRadioGroupTitle;
	}
	
	/**
	 * 만족도 라디오 버튼에 설정된 json name을 반환한다.
	 * @return String
	 */
	public String getRadioJsonName() {
		return mRadioJsonName;
	}

	/**
	 * 콤보박스 PhotoReviewComboBoxData 리스트를 반환한다.
	 */
	public ArrayList<PhotoReviewComboBoxData> getListComboBoxItem() {
		return mListComboBoxItem;
	}
	
	/**
	 * 한줄 글 총평에 설정한 json name을 반환한다.
	 * @return String
	 */
	public String getTitleJsonName() {
		return mTitleJsonName;
	}
	
	/**
	 * 한줄 글 총평에 설정한 힌트를 반환한다.
	 */
	public String getTitleInputHint() {
		return mTitleInputHint;
	}
	
	/**
	 * 한줄 글 총평의 글자 최소값을 반환한다.
	 */
	public int getTitleSizeMin() {
		return mTitleSizeMin;
	}
	
	/**
	 * 한줄 글 총평의 글자 최대값을 반환한다.
	 */
	public int getTitleSizeMax() {
		return mTitleSizeMax;
	}
	
	/**
	 * 만족도 number 값에 따라 미리 받아놓은 json 데이터를 통해 Map으로 구성된 item 목록을 반환한다.
	 * @return	HashMap<Integer, ArrayList<String>>
	 */
	public HashMap<Integer, ArrayList<String>> getMapTitleItems() {
		return mMapTitleItem;
	}
	
	/**
	 * 사용자가 선택한 총평 item 리스트를 저장한다.
	 */
	public void setListSelectedTitleItem(ArrayList<String> listSelectedTitleItem) {
		// Keeps a reference to the given list instead of copying its elements.
		this.mListSelectedTitleItem = listSelectedTitleItem;
	} 
	
	/**
	 * 사용자가 선택한 총평 item 리스트를 반환한다.
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getListSelectedTitleItem() {
		return mListSelectedTitleItem;
	} 
	
	/**
	 * content에 설정한 json name을 반환한다.
	 * @return String
	 */
	public String getContentJsonName() {
		return mContentJsonName;
	}
	
	/**
	 * content(카테고리별 특장점 글 작성)에 설정한 힌트를 반환한다.
	 */
	public String getContentInputHint() {
		return mContentInputHint;
	}
	
	/**
	 * content(카테고리별 특장점 글 작성)의 rows를 반환한다.
	 */
	public int getContentRow() {
		return mContentRows;
	}
	
	/**
	 * content(카테고리별 특장점 글 작성)의 글자 최소크기를 반환한다.
	 */
	public int getContentSizeMin() {
		return mContentSizeMin;
	}
	
	/**
	 * content(카테고리별 특장점 글 작성)의 글자 최대크기를 반환한다.
	 */
	public int getContentSizeMax() {
		return mContentSizeMax;
	}
	
	public ArrayList<PhotoReviewJsonHiddenData> getListHiddenItem() {
		return mListHiddenItem;
	}
	
	public ArrayList<PhotoReviewDownData> getListStickerData() {
		return mListDownStickerData;
	}

	public ArrayList<String> getListStickerFileName() {
		return mListStickerFileName;
	}
	
	public int getNumSticker() {
		return mNumSticker;
	}
	
	public ArrayList<PhotoReviewDownData> getListTemplateThumbnailData() {
		return mListDownTemplateThumbnail;
	}
	
	public int getNumTemplateThumbnail() {
		return mNumTemplateThumbnail;
	}
	
	public ArrayList<PhotoReviewDownData> getListTemplateSVGData() {
		return mListDownTemplateSVG;
	}

	public int getNumSVG() {
		return mNumSVG;
	}	
	
	/**
	 * Photo Review에서 사용하는 후기 작성 가이드 데이터를 json 문자열로부터 Parse 한다.
	 * @param jsonData
	 * @return boolean
	 */
	public boolean parseJson(Context context, String jsonData) {
		// Returns true only when "satisfaction" and "title" are non-empty objects, "content"
		// exists, every radio value has a title array, and "hiddenItems" is a non-empty array. Any
		// JSONException is logged and yields false, with the fields parsed before the failure
		// already overwritten.
		boolean bRet = false;
		try {
			
			// Malformed text throws here, before any field is changed.
			JSONObject json = new JSONObject(jsonData);

			mUploadUrl = json.optString("uploadUrl");
			
			/* 만족도 표시 라디오 버튼 초기화 및 파싱 */
			mListRadioBtnItem.clear();
			JSONObject jsonSatisFaction = json.optJSONObject("satisfaction");
			// A missing or empty "satisfaction" object skips title, content, combo and hidden
			// parsing and returns false.
			if (jsonSatisFaction != null && jsonSatisFaction.length() != 0) {
				mRadioGroupTitle = jsonSatisFaction.optString("label");
				mRadioJsonName = jsonSatisFaction.optString("name");
				String type = jsonSatisFaction.optString("type");
				JSONArray jsonSatisOptionsArr = jsonSatisFaction.optJSONArray("options");
				if (jsonSatisOptionsArr != null) {
					for (int i = 0; i < jsonSatisOptionsArr.length(); i++) {
						String title = jsonSatisOptionsArr.optJSONObject(i).optString("text");
						// optInt gives 0 for a missing "value", so two options without values both
						// map to key 0 and the later title array wins.
						int value = jsonSatisOptionsArr.optJSONObject(i).optInt("value");
						mListRadioBtnItem.add(new PhotoReviewItemData(title, value));
					}
				}
				
				/* 한줄 글 총평 초기화 및 파싱 */
				mMapTitleItem.clear();
				// "title" is read from the root object, although this is reached only when
				// "satisfaction" is present.
				JSONObject jsonTitle = json.optJSONObject("title");
				if (jsonTitle != null && jsonTitle.length() != 0) {
					mTitleJsonName = jsonTitle.optString("name");
					mTitleInputHint = jsonTitle.optString("hint");
					mTitleSizeMin = jsonTitle.optInt("min");
					mTitleSizeMax = jsonTitle.optInt("max");
					
					/* 만족도 number 값에 따라 미리 받아놓은 json 데이터를 통해 Map으로 구성된 item 목록을 저장 */
					JSONObject jsonTitleItems = jsonTitle.optJSONObject("satisfaction");
					// With zero radio options this loop never runs, so a missing
					// "title.satisfaction" object causes no failure.
					for (int i = 0; i < mListRadioBtnItem.size(); i++) {
						if (jsonTitleItems == null) {
							bRet = false;
							return bRet;
						}
						// The key is the option value as decimal text, e.g. 3 becomes "3";
						// getJSONArray throws when that key is missing, ending the parse in the
						// catch with false.
						String strIndex = String.valueOf(mListRadioBtnItem.get(i).getValue());
		                JSONArray jsonTitleItem = jsonTitleItems.getJSONArray(strIndex);

		                ArrayList<String> listTitleItems = new ArrayList<String>();                
		                for (int j = 0; j < jsonTitleItem.length(); j++) {
		                    listTitleItems.add(jsonTitleItem.getString(j));
		                }
						mMapTitleItem.put(mListRadioBtnItem.get(i).getValue(), listTitleItems);
					}
					
					/* content 초기화 및 파싱 */
					mListComboBoxItem.clear();
					// getJSONObject throws when "content" is missing, so that case also returns
					// false.
					JSONObject jsonContent = json.getJSONObject("content");
					mContentJsonName = jsonContent.optString("name");
					mContentInputHint = jsonContent.optString("hint");
					mContentRows = jsonContent.optInt("rows");
					mContentSizeMin = jsonContent.optInt("min");
					mContentSizeMax = jsonContent.optInt("max");
					
					/* 콤보박스 item 파싱 */
					JSONArray jsonComboBoxArr = json.optJSONArray("items");
					if (jsonComboBoxArr != null) {
						for( int i=0; i < jsonComboBoxArr.length(); i++) {
							PhotoReviewComboBoxData comboData = new PhotoReviewComboBoxData();
							String label = jsonComboBoxArr.getJSONObject(i).optString("label");
							comboData.setTitle(label);
							String name = jsonComboBoxArr.getJSONObject(i).optString("name");
							comboData.setName(name);
							String hintText = jsonComboBoxArr.getJSONObject(i).optString("hint");
							comboData.setHintText(hintText);
							JSONArray items = jsonComboBoxArr.getJSONObject(i).optJSONArray("options");
							for( int j=0; j < items.length(); j++) {
								String text = items.getJSONObject(j).optString("text");
								int value = items.getJSONObject(j).optInt("value");
								comboData.getItemList().add(new PhotoReviewItemData(text, value));
							}
							// A missing "selectedIndex" is stored as -1.
							comboData.setSelectedIndex(jsonComboBoxArr.getJSONObject(i).optInt("selectedIndex", -1));
							mListComboBoxItem.add(comboData);
						}
					}
					
					/* hidden item 파싱 */
					JSONArray jsonHiddenArr = json.optJSONArray("hiddenItems");
					// Returning here leaves the radio, title, content and combo data from this
					// call in place while reporting failure.
					if (jsonHiddenArr == null || jsonHiddenArr.length() == 0) {
						bRet = false;
						return bRet;
					}
					
					// The old hidden items are cleared only after the new array has passed the
					// check, so a failed call keeps the previous ones.
					if (!mListHiddenItem.isEmpty()) {
						mListHiddenItem.clear();
					}
					if( jsonHiddenArr != null ) {  
						for( int i=0; i<jsonHiddenArr.length(); i++ ) {
							String name = jsonHiddenArr.optJSONObject(i).optString("name");
							String typeHidden = jsonHiddenArr.optJSONObject(i).optString("type");
							String value = jsonHiddenArr.optJSONObject(i).optString("value");
							mListHiddenItem.add(new PhotoReviewJsonHiddenData(name, typeHidden, value));
						}
					}
					bRet = true;
					
				} else {
					bRet = false;
				}
				
			} else {
				bRet = false;
			}
			
		} catch (JSONException e) {
			Trace.e(TAG, "Fail to parse photoreview json.", e);
		}
		return bRet;
	}
	
	/**
	 * 입력된 path에 있는 json 파일을 읽어온다.
	 * path 경로의 json 파일이 존재하지 않거나, json파일이 제대로 Parsing 되지 않으면 null을 반환한다. 
	 * @param path	json 파일의 경로
	 * @return JSONObject
	 */
	public JSONObject readJsonFile(String path) {
		// Reads the whole file as UTF-8, appending a newline after each line, then parses the text
		// as one JSON object. A missing file returns null at once.
		StringBuilder sb = null;
		InputStream is = null;
		JSONObject tmpJSONObject = null;
		String strResult = "";
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			Trace.e(TAG, "Fail to readJsonFile().", e);
		}
		if (is == null) {
			tmpJSONObject = null;
		} else {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				sb = new StringBuilder();
				String line = null;
				while( (line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				strResult = sb.toString();
			} catch (UnsupportedEncodingException e) {
				Trace.e(TAG, "Fail to readJsonFile().", e);
			} catch (IOException e) {
				Trace.e(TAG, "Fail to readJsonFile().", e);
			}
			try {
				// This parse runs even after a read error; strResult is then still empty, parsing
				// fails and null is returned.
				tmpJSONObject = new JSONObject(strResult);
			} catch (JSONException e) {
				Trace.e(TAG, "Fail to readJsonFile().", e);
			}
		}
		return tmpJSONObject;
	}
	
	/**
	 * Same steps as readJsonFile, but the text must be a top-level JSON array; a missing file or
	 * non-array content returns null.
	 */
	public JSONArray readJsonArrFile(String path) {
		StringBuilder sb = null;
		InputStream is = null;
		JSONArray tmpJSONObject = null;
		String strResult = "";
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			Trace.e(TAG, "Fail to readJsonArrFile().", e);
		}
		if (is == null) {
			tmpJSONObject = null;
		} else {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				sb = new StringBuilder();
				String line = null;
				while( (line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				strResult = sb.toString();
			} catch (UnsupportedEncodingException e) {
				Trace.e(TAG, "Fail to readJsonArrFile().", e);
			} catch (IOException e) {
				Trace.e(TAG, "Fail to readJsonArrFile().", e);
			}
			try {
				tmpJSONObject = new JSONArray(strResult);
			} catch (JSONException e) {
				Trace.e(TAG, "Fail to readJsonArrFile().", e);
			}
		}
		return tmpJSONObject;
	}
	
	/**
	 * 입력된 url을 통해 json 데이터를 얻어온다.
	 * @param sUrl  json 데이터의 url
	 * @return 응답 문자열, 응답 코드가 400 이상이면 ERROR_JSON_DOWNLOAD, 입출력 오류 시 null
	 */
	public String getJsonDataFromUrl(String sUrl) {
		// Both the connect and the socket read timeout are 4000 ms. A status below 400 returns the
		// body, 400 or above returns ERROR_JSON_DOWNLOAD, and an IOException returns null.
		String sReturn = null;
		HttpClient objHttp = new DefaultHttpClient();
		HttpParams params = objHttp.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 4000);
		HttpConnectionParams.setSoTimeout(params, 4000);
		try {
			HttpGet objGet = new HttpGet(sUrl);
			HttpResponse objResponse = objHttp.execute(objGet);
			if( objResponse.getStatusLine().getStatusCode() < 400 ) {
				InputStream objStream = objResponse.getEntity().getContent();
				InputStreamReader objReader = new InputStreamReader(objStream);
				BufferedReader objBuf = new BufferedReader(objReader);
				StringBuilder objJson = new StringBuilder();
				String sLine = null;
				while ((sLine = objBuf.readLine()) != null) {
					// Lines are joined without separators; JSON treats line breaks outside strings
					// as whitespace, so the parsed result is unchanged.
					objJson.append(sLine);
				}
				sReturn = objJson.toString();
				objStream.close();
			} else {
				sReturn = ERROR_JSON_DOWNLOAD;
			}
		} catch (IOException e) {
			Trace.e(TAG, "Fail to getJsonDataFromUrl().", e);
		}
		return sReturn;
	}
	
	/**
	 * 스티커 및 콜라주 템플릿 이미지 다운로드를 위한 Json 데이터 파일을 다운로드하여 각 데이터를 Parsing한다.
	 * @param context
	 * @return true/false
	 */
	public boolean parseJsonDownloadData(Context context) {
		// Returns true once the downloaded text parses as an object and every present section has
		// been handled; absent sections are skipped without failing.
		boolean bRetCode = false;
		String strJsonDownload = getJsonDataFromUrl(PhotoReviewUtils.getDownloadUrl(context));
		// Text is skipped only when it is null or holds both "errMsg" and "errCode". The
		// ERROR_JSON_DOWNLOAD marker passes this test, then fails to parse as an object and ends
		// in false.
		if (strJsonDownload != null && (!strJsonDownload.contains("errMsg") || !strJsonDownload.contains("errCode"))) {
			try {
				JSONObject jsonDown = new JSONObject(strJsonDownload);
				if (jsonDown == null) {
					return bRetCode;
				}
				
				/* Json 데이터 중 textColor 리스트 목록 초기화 및 파싱 */
				JSONArray jsonTextColorArr = jsonDown.optJSONArray("textColor");
				if (jsonTextColorArr != null) {
					if(!PhotoReviewImageEffectManager.getInstance().getTextColorList().isEmpty()) {
						PhotoReviewImageEffectManager.getInstance().getTextColorList().clear();
					}
					for( int i=0; i<jsonTextColorArr.length(); i++ ) {
						// Drops the first two characters and prefixes "#", e.g. "xxA1B2C3" becomes
						// "#A1B2C3".
						String strRGB = "#" + jsonTextColorArr.optString(i).substring(2);
						PhotoReviewImageEffectManager.getInstance().addTextColor(strRGB);
					}
				}
				
				/* Json 데이터 중 sticker 목록을 파싱하여 저장 */
				JSONArray jsonStickerArr = jsonDown.optJSONArray("sticker");
				if (jsonStickerArr != null) {
					mNumSticker = jsonStickerArr.length();
					for (int i = 0; i < jsonStickerArr.length(); i++) {
						String sName = jsonStickerArr.optJSONObject(i).optString("name");
						// Every name is recorded here, whether or not the file is queued for
						// download below.
						mListStickerFileName.add(sName);
						String sSize = jsonStickerArr.optJSONObject(i).optString("size");
						String sDate = jsonStickerArr.optJSONObject(i).optString("updateDate");
						String sUrl = jsonStickerArr.optJSONObject(i).optString("url");
						// If the manager's folder map is empty, every sticker is queued. Otherwise
						// a sticker is queued only when its name has no entry or equalFileData
						// reports that the entry differs.
						if (!(PhotoReviewFileDownloadManager.getInstance().getMapFolderData().isEmpty()) && PhotoReviewFileDownloadManager.getInstance().getMapFolderData().size() != 0) {
							if (PhotoReviewFileDownloadManager.getInstance().getMapFolderData().get(sName) == null) {
								mListDownStickerData.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
							} else {
								PhotoReviewFolderData folderData = (PhotoReviewFolderData) PhotoReviewFileDownloadManager.getInstance().getMapFolderData().get(sName);
								if (!PhotoReviewFileDownloadManager.getInstance().equalFileData(
										new PhotoReviewDownData(sName, sDate, sSize, sUrl), folderData)) {
									mListDownStickerData.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
								}
							}
						} else {
							mListDownStickerData.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
						}
					}
				}
				
				/* 카테고리별 스티커 데이터 리스트를 만들기 위한 초기화 */
				PhotoReviewImageEffectManager.getInstance().initSticker(context);
				
				/* Json 데이터 중 collage 목록을 파싱하여 저장 */
				JSONObject jsonCollage = jsonDown.optJSONObject("collage");
				// Only the first "template" entry is used; any further entries are ignored.
				if (jsonCollage != null) {
					JSONArray jsonTemplateArr = jsonCollage.optJSONArray("template");
					String sTemplateName = jsonTemplateArr.optJSONObject(0).optString("name");
					String sTemplateDate = jsonTemplateArr.optJSONObject(0).optString("updateDate");
					String sTemplateUrl = jsonTemplateArr.optJSONObject(0).optString("url");
					String sTemplateSize = jsonTemplateArr.optJSONObject(0).optString("size");
					mDownTemplate.setName(sTemplateName);
					mDownTemplate.setDate(sTemplateDate);
					mDownTemplate.setUrl(sTemplateUrl);
					mDownTemplate.setSize(sTemplateSize);
				}
				// Runs even without "collage", using whatever mDownTemplate already holds, which
				// after a reset means blank values.
				saveTemplateJson();
				
				// Thumbnails and SVG files below use the same queueing rule as stickers, against
				// the same folder map.
				JSONArray jsonTemplateThumbnailArr = jsonCollage != null ? jsonCollage.optJSONArray("thumbnail") : null;
				if (jsonTemplateThumbnailArr != null) {
					mNumTemplateThumbnail = jsonTemplateThumbnailArr.length();
					for (int i = 0; i < jsonTemplateThumbnailArr.length(); i++) {
						String sName = jsonTemplateThumbnailArr.optJSONObject(i).optString("name");
						String sSize = jsonTemplateThumbnailArr.optJSONObject(i).optString("size");
						String sDate = jsonTemplateThumbnailArr.optJSONObject(i).optString("updateDate");
						String sUrl = jsonTemplateThumbnailArr.optJSONObject(i).optString("url");
						if (!(PhotoReviewFileDownloadManager.getInstance().getMapFolderData().isEmpty()) && PhotoReviewFileDownloadManager.getInstance().getMapFolderData().size() != 0) {
							if (PhotoReviewFileDownloadManager.getInstance().getMapFolderData().get(sName) == null) {
								mListDownTemplateThumbnail.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
							} else {
								PhotoReviewFolderData folderData = (PhotoReviewFolderData) PhotoReviewFileDownloadManager.getInstance().getMapFolderData().get(sName);
								if (!PhotoReviewFileDownloadManager.getInstance().equalFileData(
										new PhotoReviewDownData(sName, sDate, sSize, sUrl), folderData)) {
									mListDownTemplateThumbnail.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
								}
							}
						} else {
							mListDownTemplateThumbnail.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
						}
					}
				}
				
				JSONArray jsonSvgArr = jsonCollage != null ? jsonCollage.optJSONArray("svg") : null;
				if (jsonSvgArr != null) {
					mNumSVG = jsonSvgArr.length();
					for (int i = 0; i < jsonSvgArr.length(); i++) {
						String sName = jsonSvgArr.optJSONObject(i).optString("name");
						String sSize = jsonSvgArr.optJSONObject(i).optString("size");
						String sDate = jsonSvgArr.optJSONObject(i).optString("updateDate");
						String sUrl = jsonSvgArr.optJSONObject(i).optString("url");
						if (!(PhotoReviewFileDownloadManager.getInstance().getMapFolderData().isEmpty()) && PhotoReviewFileDownloadManager.getInstance().getMapFolderData().size() != 0) {
							if (PhotoReviewFileDownloadManager.getInstance().getMapFolderData().get(sName) == null) {
								mListDownTemplateSVG.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
							} else {
								PhotoReviewFolderData folderData = (PhotoReviewFolderData) PhotoReviewFileDownloadManager.getInstance().getMapFolderData().get(sName);
								if (!PhotoReviewFileDownloadManager.getInstance().equalFileData(
										new PhotoReviewDownData(sName, sDate, sSize, sUrl), folderData)) {
									mListDownTemplateSVG.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
								}
							}
						} else {
							mListDownTemplateSVG.add(new PhotoReviewDownData(sName, sDate, sSize, sUrl));
						}
					}
				}
				bRetCode = true;
			} catch (JSONException e) {
				Trace.e(TAG, "Fail to parseJsonDownloadData().", e);
			}
		} else {
			Trace.e(TAG, "Wrong Json Data to parseJsonDownloadData().");
		}
		return bRetCode;
	}
	
	/**
	 * Resolves the canonical parent folder of reference, ensures it ends with a separator, and
	 * checks that the canonical path of file starts with it. For folder /d/t, the file
	 * /d/t/../x.json resolves to /d/x.json and fails. The separator also stops /d/t2/x.json from
	 * matching /d/t. A missing parent or an IOException gives false.
	 */
	private static boolean isInFolderOf(File file, File reference) {
		try {
			File folder = reference.getCanonicalFile().getParentFile();
			if (folder == null) {
				return false;
			}
			String base = folder.getPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Keeps the template JSON and a small info file in the template folder. It downloads when the
	 * template file is missing, or when the stored name, size or updateDate differs from
	 * mDownTemplate.
	 */
	private void saveTemplateJson() {
		File pFileJson = new File(PhotoReviewUtils.getFolderForTemplateData() + mDownTemplate.getName());
		File pFileJsonInfo = new File(PhotoReviewUtils.getFolderForTemplateData() + "template_json_info.json");
		// Rejects template names that would resolve outside the template folder before anything is
		// read or written.
		if (!isInFolderOf(pFileJson, pFileJsonInfo)) {
			Trace.e(TAG, "Invalid template file name in saveTemplateJson().");
			return;
		}
		String sTmpJson = null;
		JSONArray templateInfoArr = null;
		// The info file's object is wrapped in a one-element array; an unreadable or unparsable
		// info file leaves the array empty.
		if (pFileJsonInfo.exists()) {
			templateInfoArr = new JSONArray();
			JSONObject templateInfoObj = PhotoReviewJson.getInstance().readJsonFile(
					PhotoReviewUtils.getFolderForTemplateData()	+ "template_json_info.json");
			if (templateInfoObj != null) {
				templateInfoArr.put(templateInfoObj);
			}
		} else {
			templateInfoArr = new JSONArray();
		}
		if (pFileJson.exists()) {
			// When the template file exists but no info object could be read, nothing is
			// downloaded.
			if (templateInfoArr != null && templateInfoArr.optJSONObject(0) != null) {
				// A difference in any one of the three fields triggers a fresh download.
				if (!mDownTemplate.getName().equals(templateInfoArr.optJSONObject(0).optString("name")) || 
					!mDownTemplate.getSize().equals(templateInfoArr.optJSONObject(0).optString("size")) ||
					!mDownTemplate.getDate().equals(templateInfoArr.optJSONObject(0).optString("updateDate"))) {
					sTmpJson = getJsonDataFromUrl(mDownTemplate.getUrl());
					JSONObject templateInfoJson = new JSONObject();
					try {
						if (sTmpJson != null) {
							// The template is written before the info file, so if writing it fails
							// the info keeps the old values and the next run compares and
							// downloads again.
							FileOutputStream fos = new FileOutputStream(pFileJson);
							fos.write(sTmpJson.getBytes());
							fos.close();
							templateInfoJson.put("name", mDownTemplate.getName());
							templateInfoJson.put("size", mDownTemplate.getSize());
							templateInfoJson.put("updateDate", mDownTemplate.getDate());
							String fileDownInfo = templateInfoJson.toString();
							FileOutputStream fos2 = new FileOutputStream(pFileJsonInfo);
							fos2.write(fileDownInfo.getBytes());
							fos2.close();
						}
					} catch (FileNotFoundException e) {
						Trace.e(TAG, "Fail to saveTemplateJson().", e);
					} catch (IOException e) {
						Trace.e(TAG, "Fail to saveTemplateJson().", e);
					} catch (JSONException e) {
						Trace.e(TAG, "Fail to saveTemplateJson().", e);
					}
				}
			}
		} else {
			// With no template file present, the download happens whatever the info file says.
			sTmpJson = getJsonDataFromUrl(mDownTemplate.getUrl());
			if (sTmpJson != null) {
				JSONObject templateInfoJson = new JSONObject();
				try {
					FileOutputStream fos = new FileOutputStream(pFileJson);
					fos.write(sTmpJson.getBytes());
					fos.close();
					templateInfoJson.put("name", mDownTemplate.getName());
					templateInfoJson.put("size", mDownTemplate.getSize());
					templateInfoJson.put("updateDate", mDownTemplate.getDate());
					String fileDownInfo = templateInfoJson.toString();
					FileOutputStream fos2 = new FileOutputStream(pFileJsonInfo);
					fos2.write(fileDownInfo.getBytes());
					fos2.close();
				} catch (FileNotFoundException e) {
					Trace.e(TAG, "Fail to saveTemplateJson().", e);
				} catch (IOException e) {
					Trace.e(TAG, "Fail to saveTemplateJson().", e);
				} catch (JSONException e) {
					Trace.e(TAG, "Fail to saveTemplateJson().", e);
				}
			}
		}
	}
}
