/*
 * Keeps a process-wide map of sticker and template files already on disk, and fetches newer copies
 * in the background. setFolderData fills the map from three JSON index files (sticker_info.json,
 * template_thumb_info.json, template_svg_info.json), keeping only rows whose file still exists.
 * startDownload runs a task that calls saveStickerInfo, saveTemplateThumbInfo and
 * saveTemplateSVGInfo in that order. Each step downloads the entries PhotoReviewJson lists,
 * appends one row per file to its index and rewrites that index. The download task never touches
 * the map, so a reload through resetData and setFolderData is needed to see new rows.
 */
package com.renvadex.photoreview;

import android.os.AsyncTask;
import android.text.format.DateUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class PhotoReviewFileDownloadManager
{
    private final static String TAG = "11st-" + PhotoReviewFileDownloadManager.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static PhotoReviewFileDownloadManager instance;

    public static PhotoReviewFileDownloadManager getInstance ()
    {
        if (instance == null)
            instance = new PhotoReviewFileDownloadManager();

        return instance;
    }

    /**
     * Keyed by file name alone and shared by all three indexes, so a name present in more than one
     * keeps the row loaded last: SVG over thumbnail over sticker.
     */
    private HashMap<String, PhotoReviewFolderData> mMapFolderData;

    private PhotoReviewFileDownloadManager()
    {
        if (mMapFolderData == null)
            mMapFolderData = new HashMap<String, PhotoReviewFolderData>();
    }

    public HashMap<String, PhotoReviewFolderData> getMapFolderData()
    {
        return mMapFolderData;
    }

    /**
     * setFolderData only adds or replaces entries and never removes them, so call this first to
     * drop rows for files that have since gone.
     */
    public void resetData()
    {
        if (!mMapFolderData.isEmpty())
            mMapFolderData.clear();
    }

    /**
     * Each index is read in full. A later row with the same name replaces an earlier one, which is
     * how the appended rows written by the save methods end up with the newest values. optBoolean
     * yields false for a missing down_completed.
     */
    public void setFolderData()
    {
        JSONArray jsonArr;
        String name, size, date;
        boolean completed;

        // The folders are created before any path is built, so an existence check on a file later
        // depends only on the file itself.
        PhotoReviewUtils.makeFolderForStickerData();
        PhotoReviewUtils.makeFolderForTemplateData();

        File pStickerInfoFile = new File(PhotoReviewUtils.getFolderForStickerData() + "sticker_info.json");
        if(pStickerInfoFile.exists()){
            jsonArr = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForStickerData() + "sticker_info.json");
            if(jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    name = jsonArr.optJSONObject(i).optString("name");
                    size = jsonArr.optJSONObject(i).optString("size");
                    date = jsonArr.optJSONObject(i).optString("updateDate");
                    completed = jsonArr.optJSONObject(i).optBoolean("down_completed");

                    // A row whose file is no longer in the folder is ignored, even though it stays
                    // in the index.
                    File pCheckFile = new File(PhotoReviewUtils.getFolderForStickerData()+name);
                    if(pCheckFile.exists())
                        mMapFolderData.put(name, new PhotoReviewFolderData(name, date, size, completed));
                }

            }
        }


        File pTemplateThumbInfoFile = new File(PhotoReviewUtils.getFolderForTemplateData() + "template_thumb_info.json");
        if(pTemplateThumbInfoFile.exists()){
            jsonArr = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData() + "template_thumb_info.json");
            if(jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    name = jsonArr.optJSONObject(i).optString("name");
                    size = jsonArr.optJSONObject(i).optString("size");
                    date = jsonArr.optJSONObject(i).optString("updateDate");
                    completed = jsonArr.optJSONObject(i).optBoolean("down_completed");

                    File pCheckFile = new File(PhotoReviewUtils.getFolderForTemplateData()+name);
                    if(pCheckFile.exists())
                        mMapFolderData.put(name, new PhotoReviewFolderData(name, date, size, completed));
                }
            }
        }

        File pTemplateSVGInfoFile = new File(PhotoReviewUtils.getFolderForTemplateData() + "template_svg_info.json");
        if(pTemplateSVGInfoFile.exists()){
            jsonArr = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData() + "template_svg_info.json");
            if(jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    name = jsonArr.optJSONObject(i).optString("name");
                    size = jsonArr.optJSONObject(i).optString("size");
                    date = jsonArr.optJSONObject(i).optString("updateDate");
                    completed = jsonArr.optJSONObject(i).optBoolean("down_completed");

                    File pCheckFile = new File(PhotoReviewUtils.getFolderForTemplateData()+name);
                    if(pCheckFile.exists())
                        mMapFolderData.put(name, new PhotoReviewFolderData(name, date, size, completed));
                }
            }
        }
    }

    /**
     * Compares name, date and size by exact string equality, so "1024" and "01024" differ. A null
     * field on either side throws NullPointerException instead of returning false, for example a
     * PhotoReviewFolderData made with the no-argument constructor, whose date is null.
     */
    public boolean equalFileData( PhotoReviewDownData downData, PhotoReviewFolderData folderData )
    {
        return downData.getName().compareTo(folderData.getName()) == 0 && downData.getDate().compareTo(folderData.getDate()) == 0 && downData.getSize().compareTo(folderData.getSize()) == 0;
    }

    /**
     * Each call builds and starts a new task. The empty-string argument is passed in but never
     * read.
     */
    public void startDownload()
    {
        new DownloadFileFromURL().execute(new String[] { "" });
    }

    /**
     * Both paths are made canonical and the target must start with the base plus a separator.
     * Example: folder "/d/s/" and name "../x" resolve to "/d/x", which is rejected. Adding the
     * separator also rejects a sibling such as "/d/s2/x", and an empty name, which resolves to the
     * folder itself. The check runs before any stream opens, so a rejected name leaves no file and
     * no index row.
     */
    private static File resolveInFolder(String folder, String name) throws IOException
    {
        File file = new File(folder + name);
        String base = new File(folder).getCanonicalPath();
        String target = file.getCanonicalPath();
        if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator))
            throw new IOException("Invalid file name: " + name);
        return file;
    }

    /**
     * 4 * 1000 = 4000 ms, applied to both connect and read.
     */
    public static final int TIMEOUT_CONNECT = (int) (4 * DateUtils.SECOND_IN_MILLIS); // millisecond
    public static final int TIMEOUT_READ = (int) (4 * DateUtils.SECOND_IN_MILLIS); // millisecond

    /**
     * An inner class, so it reaches the manager's save methods. Nothing is passed back to the UI
     * thread: onProgressUpdate and onPostExecute do nothing.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url)
        {
            // Each save method catches its own exceptions, so a failure in one step still lets the
            // later steps run. These outer catches only stop anything that escapes, including
            // OutOfMemoryError.
            try{
                saveStickerInfo();
                saveTemplateThumbInfo();
                saveTemplateSVGInfo();
            }catch(Exception e){

            }catch (OutOfMemoryError e) {
            }

            return null;
        }

        protected void onProgressUpdate(String... progress)
        {
        }

        @Override
        protected void onPostExecute(String file_url)
        {
        }
    }

    /**
     * Downloads every sticker entry into the sticker folder and appends one row per file to the
     * existing index, then rewrites the index. Rows are appended, never replaced; on reload the
     * last row for a name wins. An exception for one file skips only that file; the others are
     * still fetched and recorded.
     */
    private void saveStickerInfo(){
        JSONArray jsonStickerInfo;
        PhotoReviewDownData stickerData;
        File pFile;

        try{
            pFile = new File(PhotoReviewUtils.getFolderForStickerData() + "sticker_info.json");
            if(pFile.exists()){
                jsonStickerInfo = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForStickerData() + "sticker_info.json");
            }else{
                jsonStickerInfo = new JSONArray();
            }

            // The list comes from PhotoReviewJson and must be filled before the task runs. An
            // empty list still rewrites the index with its existing rows.
            ArrayList<PhotoReviewDownData> downDatas = PhotoReviewJson.getInstance().getListStickerData();

            for (PhotoReviewDownData stickerData2 : downDatas)
            {
                stickerData = stickerData2;
                try {
                // This connection supplies the content length and the body, both under the
                // timeouts.
                URL url = new URL(stickerData.getUrl());
                URLConnection conection = url.openConnection();
                conection.setConnectTimeout(TIMEOUT_CONNECT);
                conection.setReadTimeout(TIMEOUT_READ);
                conection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                File outFile = resolveInFolder(PhotoReviewUtils.getFolderForStickerData(), stickerData.getName());
                InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
                // FileOutputStream truncates any existing file of that name, so a fresh download
                // replaces the old copy in place.
                OutputStream output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                boolean bIsDownComplete = false;
                // The flag ends true only if the final total reaches exactly 100%. Example: length
                // 2048 and total 2048 gives 204800 / 2048 = 100. An unknown length (-1) gives a
                // negative percent, so the flag is false. A length of 0 throws
                // ArithmeticException, which skips that file.
                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    if((int) ((total * 100) / lenghtOfFile) == 100){
                        bIsDownComplete = true;
                    }else if((int) ((total * 100) / lenghtOfFile) < 100) {
                        bIsDownComplete = false;
                    }
                    // writing data to file
                    output.write(data, 0, count);
                }

                JSONObject jsonItem = new JSONObject();
                jsonItem.put("name", stickerData.getName());
                jsonItem.put("size", stickerData.getSize());
                jsonItem.put("updateDate", stickerData.getDate());
                jsonItem.put("down_completed", bIsDownComplete);

                // The row is added before the streams are closed. If flush or close then throws,
                // the row is still in the index.
                jsonStickerInfo.put(jsonItem);

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                } catch (Exception e) {
                    Trace.e(TAG, e.getMessage());
                }
            }

            // The index is written once, after every entry has been tried. getBytes uses the
            // platform default charset.
            String stickerDownInfo = jsonStickerInfo.toString();
            try {
                // The file is truncated and rewritten with the old rows plus the new ones, so the
                // index only grows.
                FileOutputStream fos = new FileOutputStream(pFile);
                fos.write(stickerDownInfo.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Reached when reading the existing index or getting the list fails. In that case
            // nothing is downloaded and the index is not rewritten.
            Trace.e(TAG, e.getMessage());
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Works like saveStickerInfo, but for the thumbnail list: files go into the template folder
     * and rows go to template_thumb_info.json. An exception for one entry skips only that entry.
     */
    private void saveTemplateThumbInfo(){
        JSONArray jsonTemplateThumbInfo;
        PhotoReviewDownData thumbData;
        File pFile;

        try{

            pFile = new File(PhotoReviewUtils.getFolderForTemplateData() + "template_thumb_info.json");
            if(pFile.exists()){
                jsonTemplateThumbInfo = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData() + "template_thumb_info.json");
            }else{
                jsonTemplateThumbInfo = new JSONArray();
            }

            ArrayList<PhotoReviewDownData> downDatas = PhotoReviewJson.getInstance().getListTemplateThumbnailData();

            for (PhotoReviewDownData thumbData2 : downDatas)
            {
                thumbData = thumbData2;
                try {
                URL url = new URL(thumbData.getUrl());
                URLConnection conection = url.openConnection();
                conection.setConnectTimeout(TIMEOUT_CONNECT);
                conection.setReadTimeout(TIMEOUT_READ);
                conection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                File outFile = resolveInFolder(PhotoReviewUtils.getFolderForTemplateData(), thumbData.getName());
                InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
                OutputStream output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                boolean bIsDownComplete = false;
                // The flag follows the same exact-100% rule as the sticker download, so an unknown
                // length leaves it false and a zero length skips the entry.
                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    if((int) ((total * 100) / lenghtOfFile) == 100){
                        bIsDownComplete = true;
                    }else if((int) ((total * 100) / lenghtOfFile) < 100) {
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
                } catch (Exception e) {
                    Trace.e(TAG, e.getMessage());
                }
            }

            // Old rows plus one new row per successful download, written back in a single pass.
            String thumbDownInfo = jsonTemplateThumbInfo.toString();
            try {
                FileOutputStream fos = new FileOutputStream(pFile);
                fos.write(thumbDownInfo.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Trace.e(TAG, e.getMessage());
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Works like saveTemplateThumbInfo, but for the SVG list and template_svg_info.json, into the
     * same template folder.
     */
    private void saveTemplateSVGInfo(){
        JSONArray jsonTemplateSVGInfo;
        PhotoReviewDownData svgData;
        File pFile;

        try{
            pFile = new File(PhotoReviewUtils.getFolderForTemplateData() + "template_svg_info.json");
            if(pFile.exists()){
                jsonTemplateSVGInfo = PhotoReviewJson.getInstance().readJsonArrFile(PhotoReviewUtils.getFolderForTemplateData() + "template_svg_info.json");
            }else{
                jsonTemplateSVGInfo = new JSONArray();
            }

            // The list is fetched again from PhotoReviewJson for the size check and for each
            // element, so every iteration reads its current contents.
            for(int i=0; i<PhotoReviewJson.getInstance().getListTemplateSVGData().size(); i++) {
                svgData = PhotoReviewJson.getInstance().getListTemplateSVGData().get(i);
                try {
                URL url = new URL(svgData.getUrl());
                URLConnection conection = url.openConnection();
                conection.setConnectTimeout(TIMEOUT_CONNECT);
                conection.setReadTimeout(TIMEOUT_READ);
                conection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                File outFile = resolveInFolder(PhotoReviewUtils.getFolderForTemplateData(), svgData.getName());
                InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
                OutputStream output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                boolean bIsDownComplete = false;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if ((int) ((total * 100) / lenghtOfFile) == 100) {
                        bIsDownComplete = true;
                    } else if ((int) ((total * 100) / lenghtOfFile) < 100) {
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
                } catch (Exception e) {
                    Trace.e(TAG, e.getMessage());
                }
            }

            // Failures while writing the index are only printed. The downloaded files stay on disk
            // either way.
            String svgDownInfo = jsonTemplateSVGInfo.toString();
            try {
                FileOutputStream fos = new FileOutputStream(pFile);
                fos.write(svgDownInfo.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Trace.e(TAG, e.getMessage());
        } catch (OutOfMemoryError e) {
        }
    }
}
