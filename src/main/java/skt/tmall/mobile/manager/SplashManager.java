/*
 * Keeps a cache of splash images on internal storage and picks one to show at startup.
 * downloadSplashImages reads the intro_v995 array from server JSON and downloads each unexpired
 * image into files/splash. Each file's name encodes its start and end dates, logo flag, duration
 * type and ad flag, and every other file in the directory is deleted. loadSplashImage later lists
 * that directory, keeps files whose date window contains now, and decodes the chosen file's name
 * back into those settings. It stores the duration and ad flag on the singleton and shows the
 * image, so the file name is the only record of each splash's settings.
 */
package skt.tmall.mobile.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.c;
import com.renvadex.intro.BottomCropImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.FileUtil;
import com.renvadex.util.Logger;

/* SplashManager
 * 이미지 다운로드, 파일 저장 및 삭제, 저장된 스플래시 이미지 지속시간에 표시하는 관리자 클래스임.
 */
public class SplashManager {

    //Instance
    private static SplashManager instance;
    /**
     * Parses both the JSON dates and the date fields of cached file names, so both must use this
     * exact pattern. SimpleDateFormat is not thread-safe, and this one instance is shared by both
     * methods.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Defaults to SHORT (1000 ms) and stays so until loadSplashImage reads a file name with all
     * five fields.
     */
    private int splashDuration = SplashDurationType.SHORT.duration;
    /**
     * Set only by loadSplashImage from the fifth file-name field; false until then.
     */
    private boolean advertisement = false;

    private SplashManager() {
    }

    /**
     * Computes free bytes on the data partition as available blocks times block size; for example,
     * 250 blocks of 4096 bytes give 1,024,000. The call is timed and the duration logged.
     */
    public static long getAvailableInternalMemorySize() {

        final long t1 = System.currentTimeMillis();
        final File path = Environment.getDataDirectory();
        final StatFs stat = new StatFs(path.getPath());

        final long blockSize = stat.getBlockSize();
        final long availableBlocks = stat.getAvailableBlocks();
        final long availableBlockSize = availableBlocks * blockSize;
        final long t2 = System.currentTimeMillis();

        Logger.logDebug("11st-SplashManager", "getAvailableInternalMemorySize = " + availableBlockSize + " takes " + (t2 - t1) + " ms");

        return availableBlockSize;
    }


    /**
     * Joins the fields with the separator "to": start S, end E, showLogo true, type LONG, ad false
     * and .gif give StoEtotruetoLONGtofalse.gif. loadSplashImage splits on "to" and expects this
     * field order, so no field value may contain "to".
     */
    public static String buildFileName(String startDate, String endDate, boolean showLogo, String splashDurationType, boolean advertisement, String extension) {

        return startDate + "to" + endDate + "to" + showLogo + "to" + splashDurationType + "to" + advertisement + extension;
    }


    public static String getSplashFilePath(Context context, String fileName) {
        return getSplashDirectory(context) + "/" + fileName;
    }


    /**
     * Lazily creates the one shared instance, so the duration and ad flag set by loadSplashImage
     * are seen by later callers of the getters.
     */
    public static SplashManager getInstance() {

        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }


    public static String getSplashDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/splash";
    }


    public boolean isAdvertisement() {
        return this.advertisement;
    }


    public int getSplashDuration() {
        return splashDuration;
    }


    public void downloadSplashImages(Context context, JSONObject jsonSplash) {
        // Does nothing, and deletes nothing, when the JSON or its intro_v995 array is missing.
        if (jsonSplash == null)
            return;
        JSONArray jsonSplashArray = jsonSplash.optJSONArray("intro_v995");
        if (jsonSplashArray == null)
            return;

        //Dir of splashes
        File fileSplashDirectory = new File(getSplashDirectory(context));
        if (!fileSplashDirectory.exists() || !fileSplashDirectory.isDirectory()) {
            fileSplashDirectory.mkdirs();
        }

        Date currentDate = new Date();
        final HashSet<String> validSplashNames = new HashSet<String>();
        for (int i = 0; i < jsonSplashArray.length(); i++) {
            try {
                JSONObject jsonSplashItem = jsonSplashArray.optJSONObject(i);
                // Entries whose end time is at or before now are skipped, so their names never
                // reach validSplashNames and their files are deleted below. A missing key or bad
                // date throws and is logged for that index, with the same effect.
                Date endDate = this.dateFormat.parse(jsonSplashItem.getString("endDate"));
                if (endDate == null || !endDate.after(currentDate)) {
                    continue;
                }
                String url = jsonSplashItem.getString("image");
                String extension;
                // Any URL not ending in .gif is stored with a .png name.
                if (url.endsWith(".gif")) {
                    extension = ".gif";
                } else {
                    extension = ".png";
                }
                String startDate = jsonSplashItem.getString("startDate");
                String endDateText = jsonSplashItem.getString("endDate");
                boolean showLogo = jsonSplashItem.getBoolean("showLogo");
                String splashDurationType = jsonSplashItem.getString("splashDurationType");
                boolean advertisement = jsonSplashItem.getBoolean("isAdvertisement");
                String splashFileName = SplashManager.buildFileName(startDate, endDateText, showLogo, splashDurationType, advertisement, extension);
                String splashFilePath = SplashManager.getSplashFilePath(context, splashFileName);
                // The name is recorded as valid before the space check, so an existing file for a
                // live entry survives even when no download happens.
                validSplashNames.add(splashFileName);
                // Downloads only when more than 1,000,000 bytes are free on the data partition.
                if (SplashManager.getAvailableInternalMemorySize() > 1 * 1000 * 1000) {
                    FileUtil.downloadFile(splashFilePath, url);
                }
            } catch (Exception e) {
                Logger.logError("11st-SplashManager", "Fail to download splash image of index " + i, e);
            }
        }
        //Delete expired splashes
        File[] expiredSplashFiles = fileSplashDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return !validSplashNames.contains(filename);
            }
        });
        if (expiredSplashFiles != null) {
            for (int i = 0; i < expiredSplashFiles.length; i++) {
                File expiredFile = expiredSplashFiles[i];
                expiredFile.delete();
                Logger.logDebug("11st-SplashManager", "Removed expired file: " + expiredFile.getName());
            }
        }
    }


    /**
     * Returns true only when a live file exists and was handed to the display view. Returns false
     * when the directory is absent, no file is live, or an error occurs.
     */
    public boolean loadSplashImage(Context context, BottomCropImageView saipDisplaySplash, ImageView aipCenterLogo) {
        //Dir of splashes
        File fileSplashDirectory = new File(getSplashDirectory(context));
        if (!fileSplashDirectory.exists() || !fileSplashDirectory.isDirectory()) {
            return false;
        }

        Date currentDate = new Date();
        //Splash filenames
        File[] splashFiles = fileSplashDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (!filename.endsWith(".png") && !filename.endsWith(".gif")) {
                    return false;
                }
                try {
                    String baseName = filename.replaceAll(".png", "");
                    baseName = baseName.replaceAll(".gif", "");
                    String[] fileInfo = baseName.split("to");
                    if (fileInfo.length >= 2) {
                        Date startDate = dateFormat.parse(fileInfo[0]);
                        Date endDate = dateFormat.parse(fileInfo[1]);
                        // compareTo below 0 means now is before the start and above 0 means after
                        // the end, so both boundary instants still count as live.
                        if (currentDate.compareTo(startDate) < 0 || currentDate.compareTo(endDate) > 0) {
                            return false;
                        }
                        return true;
                    }
                } catch (Exception e) {
                    Logger.logError("11st-SplashManager", "Wrong splash image name: " + filename, e);
                }
                return false;
            }
        });
        if (splashFiles == null || splashFiles.length == 0) {
            return false;
        }

        try {
            // When several files are live, the last entry of the listing is used; listFiles gives
            // no ordering guarantee, so the choice follows the file system's order.
            File fileSplashImage = splashFiles[splashFiles.length - 1];
            String filename = fileSplashImage.getName();
            filename = filename.replaceAll(".png", "");
            filename = filename.replaceAll(".gif", "");
            String[] fileInfo = filename.split("to");
            // Settings are applied only when all five fields are present. Otherwise the image is
            // still shown with the previous duration, ad flag and logo visibility.
            if (fileInfo.length >= 5) {
                boolean showLogo = "true".equals(fileInfo[2]);
                String splashDurationType = fileInfo[3];
                this.advertisement = "true".equals(fileInfo[4]);
                // Unknown types map to NONE (0 ms), and the max with SHORT sets a floor of 1000
                // ms: LONG gives 1500, while NONE or an unknown type gives 1000.
                int splashDurationOfFile = ((SplashManager.SplashDurationType) ObjectUtil.defaultIfNull(SplashManager.SplashDurationType.fromName(splashDurationType), SplashManager.SplashDurationType.NONE)).duration;
                this.splashDuration = Math.max(splashDurationOfFile, SplashManager.SplashDurationType.SHORT.duration);
                aipCenterLogo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
            }
            //Display splash on background
            if (fileSplashImage.exists()) {
                saipDisplaySplash.setVisibility(View.VISIBLE);
                c.u(context)
                        .c()
                        .H0(fileSplashImage)
                        .D0(saipDisplaySplash);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("11st-SplashManager", "Fail to get splash image.", e);
        }

        return false;
    }


    /**
     * Maps the duration-type text stored in file names to a display time in milliseconds.
     */
    private enum SplashDurationType {

        NONE("NONE", 0),
        SHORT("SHORT", 1000),
        LONG("LONG", 1500);

        public final String name;
        public final int duration;

        private SplashDurationType(String name, int duration) {
            this.name = name;
            this.duration = duration;
        }

        /**
         * Uses an exact, case-sensitive match on name and returns null for anything else,
         * including null, which loadSplashImage turns into NONE.
         */
        public static SplashDurationType fromName(String name) {
            for (SplashDurationType splashDurationType : SplashDurationType.values()) {
                if (splashDurationType.name.equals(name)) {
                    return splashDurationType;
                }
            }
            return null;
        }

    }


}
