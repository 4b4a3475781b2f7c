/*
 * Downloads sticker, template thumbnail and template SVG files into two local folders on a
 * background AsyncTask and tracks what is stored on disk. One shared instance holds a name-keyed
 * map that setFolderData fills from three JSON info files and that equalFileData can compare
 * against download records. startDownload runs saveStickerInfo, saveTemplateThumbInfo and
 * saveTemplateSVGInfo in that order on the task. Each of them writes files, appends records to its
 * info file and posts a per-file callback on the Activity's UI thread. stopDownload cancels the
 * task, and the read loops check for that between buffers.
 */
package com.renvadex.review.photo;

import android.app.Activity;
import android.os.AsyncTask;

import com.renvadex.photoreview.PhotoReviewJson;
import com.renvadex.review.Trace;
import com.renvadex.photoreview.PhotoReviewUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoReviewFileDownloadManager{
	private static final String TAG = "11st-PhotoReviewFileDownloadManager";
	/**
	 * Connect and read timeouts in milliseconds, applied to every file connection the save methods
	 * open.
	 */
	public static final int TIMEOUT_CONNECT = 4000;
	public static final int TIMEOUT_READ = 4000;
	/**
	 * Created on the first getInstance call and shared afterwards, so the map, task, callback and
	 * activity below all live on this one object.
	 */
	private static PhotoReviewFileDownloadManager instance;
	/**
	 * Keyed by file name across all three info files, so a later entry with the same name replaces
	 * an earlier one.
	 */
	private HashMap<String, PhotoReviewFolderData> mMapFolderData;

	/**
	 * Most recent task; startDownload replaces it, and stopDownload and isDownloadCancelled read
	 * it.
	 */
	DownloadFileFromURL downloadFileFromURL = null;

	DownloadFileFromURLCallback downloadFileFromURLCallback;

	/**
	 * The save methods use it to post callbacks to the UI thread; startDownload sets it.
	 */
	Activity activity;

	/**
	 * Only ever set to true here; isInited is its only reader in this class.
	 */
	boolean inited = false;

	public static PhotoReviewFileDownloadManager getInstance() {
		if (instance == null) {
			instance = new PhotoReviewFileDownloadManager();
		}
		return instance;
	}

	private PhotoReviewFileDownloadManager() {
		if(mMapFolderData == null)
			mMapFolderData = new HashMap<String, PhotoReviewFolderData>();

	}

	public HashMap<String, PhotoReviewFolderData> getMapFolderData(){
		return mMapFolderData;
	}

	/**
	 * Empties only the in-memory map; files and info files on disk stay.
	 */
	public void resetData(){
		if(!mMapFolderData.isEmpty())
			mMapFolderData.clear();
	}

	/**
	 * Only direct children are deleted before the folder itself; File.delete removes a directory
	 * only once it is empty, so a folder holding a non-empty subfolder stays.
	 */
	public void deleteAllSDCardData(){
		File[] folders = {new File(PhotoReviewUtils.getFolderForStickerData()),
						  new File(PhotoReviewUtils.getFolderForTemplateData())};
		for(File folder : folders){
			if(folder.exists()){
				File[] fs = folder.listFiles();
				for(File f : fs){
					f.delete();
				}
				folder.delete();
			}
		}
	}

	/**
	 * Creates both folders, then adds map entries from the three info files. An entry is kept only
	 * if its named file still exists in the folder, so records for deleted files are dropped.
	 * Existing map entries are not cleared and stay unless an entry with the same name replaces
	 * them.
	 */
	public void setFolderData(){
		PhotoReviewUtils.makeFolderForStickerData();
		PhotoReviewUtils.makeFolderForTemplateData();

		File pStickerInfoFile = new File(PhotoReviewUtils.getFolderForStickerData()+"sticker_info.json");
		if(pStickerInfoFile.exists()){
			JSONArray jsonArr = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForStickerData()+"sticker_info.json");

			if(jsonArr != null){
				for(int i=0; i < jsonArr.length(); i++){
					String name = jsonArr.optJSONObject(i).optString("name");
					String size = jsonArr.optJSONObject(i).optString("size");
					String date = jsonArr.optJSONObject(i).optString("updateDate");
					// optBoolean yields false when the key is missing.
					boolean completed = jsonArr.optJSONObject(i).optBoolean("down_completed");

					File pCheckFile = new File(PhotoReviewUtils.getFolderForStickerData()+name);
					if(pCheckFile.exists()){
						mMapFolderData.put(name, new PhotoReviewFolderData(name, date, size, completed));
					}
				}
			}
		}


		File pTemplateThumbInfoFile = new File(PhotoReviewUtils.getFolderForTemplateData()+"template_thumb_info.json");
		if(pTemplateThumbInfoFile.exists()){
			JSONArray jsonArr = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData()+"template_thumb_info.json");

			if(jsonArr != null){
				for(int i=0; i < jsonArr.length(); i++){
					String name = jsonArr.optJSONObject(i).optString("name");
					String size = jsonArr.optJSONObject(i).optString("size");
					String date = jsonArr.optJSONObject(i).optString("updateDate");
					boolean completed = jsonArr.optJSONObject(i).optBoolean("down_completed");

					File pCheckFile = new File(PhotoReviewUtils.getFolderForTemplateData()+name);
					if(pCheckFile.exists()){
						mMapFolderData.put(name, new PhotoReviewFolderData(name, date, size, completed));
					}
				}
			}
		}


		File pTemplateSVGInfoFile = new File(PhotoReviewUtils.getFolderForTemplateData()+"template_svg_info.json");
		if(pTemplateSVGInfoFile.exists()){
			JSONArray jsonArr = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData()+"template_svg_info.json");

			if(jsonArr != null){
				for(int i=0; i < jsonArr.length(); i++){
					String name = jsonArr.optJSONObject(i).optString("name");
					String size = jsonArr.optJSONObject(i).optString("size");
					String date = jsonArr.optJSONObject(i).optString("updateDate");
					boolean completed = jsonArr.optJSONObject(i).optBoolean("down_completed");

					File pCheckFile = new File(PhotoReviewUtils.getFolderForTemplateData()+name);
					if(pCheckFile.exists()){
						mMapFolderData.put(name, new PhotoReviewFolderData(name, date, size, completed));
					}
				}
			}
		}
	}

	/**
	 * True only when the name, date and size strings all match exactly; a null field in either
	 * record makes compareTo raise NullPointerException.
	 */
	public boolean equalFileData(PhotoReviewDownData downData, PhotoReviewFolderData folderData){
		if (!(downData.getName().compareTo(folderData.getName())==0) || !(downData.getDate().compareTo(folderData.getDate())==0) || !(downData.getSize().compareTo(folderData.getSize())==0) ){
			return false;
		}
		return true;
	}

	public void stopDownload()
	{
		if (downloadFileFromURL != null)
		{
			// Passing true requests interruption of the running task. The save loops check for
			// cancellation while reading each file.
			downloadFileFromURL.cancel(true);
		}
	}

	/**
	 * The task starts before shouldStartDownload is posted, so the callback is stored first;
	 * doInBackground ignores the string passed to execute.
	 */
	public void startDownload(Activity activity, DownloadFileFromURLCallback callback)
	{
		this.downloadFileFromURLCallback = callback;

		downloadFileFromURL = new DownloadFileFromURL();
		downloadFileFromURL.execute("");

		this.activity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Exceptions thrown by the callback are logged rather than propagated.
				try {
					PhotoReviewFileDownloadManager.this.downloadFileFromURLCallback.shouldStartDownload();
				}catch (Exception e){
					Trace.e(TAG, e);
				}
			}
		});
	}

	public void setDownloadFileFromURLCallback(DownloadFileFromURLCallback downloadFileFromURLCallback){
		this.downloadFileFromURLCallback = downloadFileFromURLCallback;
	}

	/**
	 * False when no task has been started.
	 */
	private boolean isDownloadCancelled() {
		return downloadFileFromURL != null && downloadFileFromURL.isCancelled();
	}

	/**
	 * Both paths are canonicalized, so .. segments and symlinks resolve before the check, and the
	 * target must lie strictly below the folder. Example: folder /d/st/ with name a.png gives
	 * /d/st/a.png and passes, while ../a.png gives /d/a.png and throws. An empty name resolves to
	 * the folder itself and also throws. The name is appended directly, so the folder string needs
	 * a trailing separator.
	 */
	private static File resolveInFolder(String folder, String name) throws IOException {
		File base = new File(folder).getCanonicalFile();
		File target = new File(folder + name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}

	/**
	 * Runs the three save steps in sequence on a background thread; any error that reaches here,
	 * including OutOfMemoryError, is swallowed, and the result is null.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... f_url) {
			try{
				saveStickerInfo();
				saveTemplateThumbInfo();
				saveTemplateSVGInfo();
			}catch (Exception e) {
			}catch (OutOfMemoryError oe){
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {

		}

		@Override
		protected void onPostExecute(String file_url) {
		}
	}

	/**
	 * Loads the existing info array, or starts an empty one, then downloads every sticker in list
	 * order. Each finished file appends a record, so a name downloaded again appears twice and
	 * setFolderData keeps the later one. After the last file, the whole array overwrites the info
	 * file. Any exception, cancellation included, ends the loop in the outer catch and skips that
	 * rewrite, so files saved earlier in the run get no record.
	 */
	private void saveStickerInfo(){
		try{

			File pFile = new File(PhotoReviewUtils.getFolderForStickerData()+"sticker_info.json");
			JSONArray jsonStickerInfo;
			if(pFile.exists()){
				jsonStickerInfo = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForStickerData()+"sticker_info.json");
			}else{
				jsonStickerInfo = new JSONArray();
			}
			int index = 1;
			for(final PhotoReviewDownData stickerData : PhotoReviewJson.getInstance().getListStickerData()){
				// Throws IOException for a name that escapes the sticker folder, which ends the
				// whole loop.
				File outFile = resolveInFolder(PhotoReviewUtils.getFolderForStickerData(), stickerData.getName());
				URL url = new URL(stickerData.getUrl());
				URLConnection conection = url.openConnection();
				conection.setConnectTimeout(TIMEOUT_CONNECT);
				conection.setReadTimeout(TIMEOUT_READ);
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);

				// Output stream to write file
				OutputStream output = new FileOutputStream(outFile);

				byte data[] = new byte[1024];
				long total = 0L;
				int count = 0;
				boolean bIsDownComplete = false;
				while ((count = input.read(data)) != -1) {
					if (isDownloadCancelled()) { output.close(); input.close(); throw new IOException("Download cancelled"); }
					total += count;
					// complete once the bytes read reach the reported content length
					if( (int)(100*total/lenghtOfFile) == 100 ){
						bIsDownComplete = true;
					}else if( (int)(100*total/lenghtOfFile) < 100 ){
						bIsDownComplete = false;
					}
					// writing data to file
					output.write(data, 0, count);
				}

				JSONObject jsonItem = new JSONObject();
				jsonItem.put("name", stickerData.getName());
				jsonItem.put("size", stickerData.getSize());
				jsonItem.put("updateDate", stickerData.getDate());
				// Size and date come from the server listing, not from the bytes received.
				jsonItem.put("down_completed", bIsDownComplete);
				jsonStickerInfo.put(jsonItem);

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

				final int findex = index;
				// Posted after the streams close; findex counts the files saved in this call,
				// starting at 1.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PhotoReviewFileDownloadManager.this.downloadFileFromURLCallback.onCompleteSaveStickerInfo(findex);
					}
				});
				index = index + 1;
			}

			// save Sticker info to json
			String stickerDownInfo = jsonStickerInfo.toString();
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(pFile);
				// getBytes uses the platform default charset.
				fos.write(stickerDownInfo.getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
            // Only the message is logged, and OutOfMemoryError is dropped silently.
            Trace.e(TAG, e.getMessage());
		}catch (OutOfMemoryError oe){
		}
	}

	/**
	 * Same flow as saveStickerInfo, for template thumbnails, writing into the template folder and
	 * its thumbnail info file.
	 */
	private void saveTemplateThumbInfo(){
		try{
			// save template thumbnail info
			File pFile = new File(PhotoReviewUtils.getFolderForTemplateData()+"template_thumb_info.json");

			JSONArray jsonTemplateThumbInfo;
			if(pFile.exists()){
				jsonTemplateThumbInfo = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData()+"template_thumb_info.json");
			}else{
				jsonTemplateThumbInfo = new JSONArray();
			}

			int index = 1;
			for(final PhotoReviewDownData thumbData : PhotoReviewJson.getInstance().getListTemplateThumbnailData()){
				File outFile = resolveInFolder(PhotoReviewUtils.getFolderForTemplateData(), thumbData.getName());
				URL url = new URL(thumbData.getUrl());
				URLConnection conection = url.openConnection();
				conection.setConnectTimeout(TIMEOUT_CONNECT);
				conection.setReadTimeout(TIMEOUT_READ);
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);

				// Output stream to write file
				OutputStream output = new FileOutputStream(outFile);

				byte data[] = new byte[1024];
				long total = 0L;
				int count = 0;
				boolean bIsDownComplete = false;
				while ((count = input.read(data)) != -1) {
					if (isDownloadCancelled()) { output.close(); input.close(); throw new IOException("Download cancelled"); }
					total += count;
					// complete once the bytes read reach the reported content length
					if( (int)(100*total/lenghtOfFile) == 100 ){
						bIsDownComplete = true;
					}else if( (int)(100*total/lenghtOfFile) < 100 ){
						bIsDownComplete = false;
					}
					// writing data to file
					output.write(data, 0, count);
				}

				JSONObject jsonItem = new JSONObject();
				jsonItem.put("name", thumbData.getName());
				jsonItem.put("size", thumbData.getSize());
				jsonItem.put("updateDate", thumbData.getDate());
				jsonItem.put("down_completed", bIsDownComplete);
				jsonTemplateThumbInfo.put(jsonItem);

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				final int findex = index;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PhotoReviewFileDownloadManager.this.downloadFileFromURLCallback.onCompleteSaveTemplateThumbInfo(findex);
					}
				});
				index = index + 1;
			}

			// save TemplateThumbInfo to json
			String thumbDownInfo = jsonTemplateThumbInfo.toString();
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(pFile);
				fos.write(thumbDownInfo.getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
            Trace.e(TAG, e.getMessage());
		}catch (OutOfMemoryError oe){
		}
	}

	/**
	 * Same flow for template SVG files; they share the template folder with the thumbnails, so a
	 * name used in both lists writes to the same file.
	 */
	private void saveTemplateSVGInfo(){
		try{
			File pFile = new File(PhotoReviewUtils.getFolderForTemplateData()+"template_svg_info.json");
			JSONArray jsonTemplateSVGInfo;
			if(pFile.exists()){
				jsonTemplateSVGInfo = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData()+"template_svg_info.json");
			}else{
				jsonTemplateSVGInfo = new JSONArray();
			}

			int index = 1;
			// The list is fetched again from PhotoReviewJson for each bound check and for each
			// element.
			for(int i = 0; i < PhotoReviewJson.getInstance().getListTemplateSVGData().size(); i++){

				PhotoReviewDownData svgData = PhotoReviewJson.getInstance().getListTemplateSVGData().get(i);

				File outFile = resolveInFolder(PhotoReviewUtils.getFolderForTemplateData(), svgData.getName());
				URL url = new URL(svgData.getUrl());
				URLConnection conection = url.openConnection();
				conection.setConnectTimeout(TIMEOUT_CONNECT);
				conection.setReadTimeout(TIMEOUT_READ);
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);

				// Output stream to write file
				OutputStream output = new FileOutputStream(outFile);

				byte data[] = new byte[1024];
				long total = 0L;
				int count = 0;
				boolean bIsDownComplete = false;
				while ((count = input.read(data)) != -1) {
					if (isDownloadCancelled()) { output.close(); input.close(); throw new IOException("Download cancelled"); }
					total += count;
					// complete once the bytes read reach the reported content length
					if( (int)(100*total/lenghtOfFile) == 100 ){
						bIsDownComplete = true;
					}else if( (int)(100*total/lenghtOfFile) < 100 ){
						bIsDownComplete = false;
					}
					// writing data to file
					output.write(data, 0, count);
				}

				JSONObject jsonItem = new JSONObject();
				jsonItem.put("name", svgData.getName());
				jsonItem.put("size", svgData.getSize());
				jsonItem.put("updateDate", svgData.getDate());
				jsonItem.put("down_completed", bIsDownComplete);
				jsonTemplateSVGInfo.put(jsonItem);

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

				final int findex = index;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PhotoReviewFileDownloadManager.this.downloadFileFromURLCallback.onCompleteSaveTemplateSVGInfo(findex);
					}
				});

				index = index + 1;
			}

			// save Template SVG Info to json
			String svgDownInfo = jsonTemplateSVGInfo.toString();
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(pFile);
				fos.write(svgDownInfo.getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
            Trace.e(TAG, e.getMessage());
		}catch (OutOfMemoryError oe){
		}
	}

	/**
	 * Every method here is invoked through runOnUiThread; the index arguments count from 1 within
	 * one save call.
	 */
	public interface DownloadFileFromURLCallback
	{
		void onCompleteSaveStickerInfo(int index);
		void onCompleteSaveTemplateThumbInfo(int index);
		void onCompleteSaveTemplateSVGInfo(int index);
		void shouldStartDownload();
	}

	public boolean isInited() {
		return inited;
	}

	/**
	 * One-way: nothing here resets it to false.
	 */
	public void setInited() {
		this.inited = true;
	}

}
