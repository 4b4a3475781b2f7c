/*
 * Runs the SDK's singleton manager. start installs the host Adapter. prepare loads saved state
 * from shared preferences and builds the two inventories and the settings task. setUp restores the
 * last activation by posting activate to the main handler. Activation, deactivation, login,
 * logout, log-file and server changes are queued with postTask as Task objects; these flip mActive
 * and mCActive, save them, and start or stop the inventory and settings tasks. Results reach the
 * host only through the main handler, as Runnables that call sAdapter and log any exception it
 * throws: manager info, heartbeat or kill errors from settings refreshes, video playback and other
 * errors.
 */
package com.lannotra.pointplus.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.lannotra.pointplus.Ad;
import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Adapter;
import com.lannotra.pointplus.Browser;
import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.InventoryInfo;
import com.lannotra.pointplus.ManagerInfo;
import com.lannotra.pointplus.UserProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.UUID;

public class ManagerImpl extends ApplicationWorker implements UpdateTask.Listener {
    public static void start(Application application, Adapter adapter) {
        // raise the log level when the inspector app is installed
        try {
            // getPackageInfo throws when the package is not installed, so the catch leaves the log
            // level unchanged in that case.
            application.getPackageManager().getPackageInfo("com.flowdas.inspector", PackageManager.GET_ACTIVITIES);
            Log.setLogLevel(1);
        }
        catch(Exception e) {
            // ignore
        }
        // The adapter is installed only when ApplicationWorker.start returns true. A null adapter
        // is replaced by one whose methods do nothing and return null, so the Runnables below can
        // call sAdapter without a null check.
        if (ApplicationWorker.start(ManagerImpl.class, "PointPlus", application, false)) {
            if (adapter != null)
                sAdapter = adapter;
            else
                sAdapter = new Adapter() {
                    @Override
                    public UserProfile getUserProfile() {
                        return null;
                    }

                    @Override
                    public void updateManagerInfo(ManagerInfo managerInfo) {
                    }

                    @Override
                    public void updateInventoryInfo(InventoryInfo inventoryInfo) {
                    }

                    @Override
                    public void updateAdInfo(InventoryInfo inventoryInfo,
                                             AdInfo adInfo) {
                    }

                    @Override
                    public void playVideo(Ad ad, Uri uri) {
                    }

                    @Override
                    public void onError(Adapter.Error error, Inventory inventory, Ad ad) {
                    }
                };
        }
    }

    public static ManagerImpl getInstance() {
        return (ManagerImpl)getSingleton();
    }

    static Adapter getAdapter() {
        return sAdapter;
    }
    static void playVideo(Ad ad, Uri video) {
        getMainHandler().post(new VideoPlayer(ad, video));
    }
    /**
     * The inventory is looked up from the id on the caller's thread, and the callback runs later
     * through the main handler. With no id, or no running instance, the adapter gets a null
     * inventory.
     */
    static void notifyError(Adapter.Error error, Inventory.Id id, Ad ad) {
        Inventory inventory = null;
        if (id != null) {
            ManagerImpl impl = getInstance();
            if (impl != null)
                inventory = impl.mInventories[id.index()];
        }
        getMainHandler().post(new ErrorTask(error, inventory, ad));
    }
    boolean isActive() {
        return mActive;
    }
    boolean isCActive() {
        return mCActive;
    }
    Stats getStats() {
        return mStats;
    }
    @Override
    protected void prepare() {
        // Settings defaults and the pointplus.properties asset are loaded first, so a server saved
        // earlier by setServer then overrides any server from the properties.
        mStore = getApplication().getSharedPreferences("pointplus.sdk", Context.MODE_PRIVATE);
        Settings.getInstance().loadFromProperties(getApplication());

        mServer = mStore.getString("server",null);
        if(mServer!=null) {
            try {
                Settings.getInstance().setServer( "https://" + mServer );
            } catch (Exception e) {
                Log.xv("", e);
            }
        }
        // This is built only after the server is applied, because RestfulTask parses its URI once,
        // in its constructor.
        mSettingsUpdateTask = new SettingsUpdateTask();
        mSettingsUpdateTask.addListener(this);
        
        // Slots are filled by Inventory.Id.index(), so the array size must cover every index those
        // ids return.
        mInventories = new InventoryImpl[2];
        mInventories[Inventory.Id.LOCK_SCREEN.index()] = new LSInventory();
        mInventories[Inventory.Id.CATALOG.index()] = new CatalogInventory();

        mLogFile = mStore.getString("log", null);

        mIdentity = mStore.getString("uuid", null);
        mCookie = mStore.getString("cookie", null);

        // On first run a random UUID becomes the identity. Its 16 bytes are written big-endian and
        // encoded as URL-safe Base64 without padding or line breaks, giving a 22-character string.
        // It is saved so later runs reuse it.
        if (mIdentity == null) {
            UUID uuid = UUID.randomUUID();
            ByteBuffer bbuf = ByteBuffer.wrap(new byte[16]);
            bbuf.putLong(uuid.getMostSignificantBits());
            bbuf.putLong(uuid.getLeastSignificantBits());
            mIdentity = Base64.encodeToString(bbuf.array(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            
            SharedPreferences.Editor editor = mStore.edit();
            editor.putString("uuid", mIdentity);
            editor.commit();
        }

        mUpdateWorker = new Worker("PointPlus.preload");
        mUpdateWorker.startAndWait(); 
    }
    @Override
    protected void setUp() {
        Log.d("SDK " + ManagerInfo.version);
        Cache.initialize();
        mStats = new Stats();

        Installer.registerReceiver();

        // active is checked first because activating the lock-screen inventory also sets cactive.
        // Either way, activation is deferred to the main handler rather than run inside setUp.
        if(mStore.getBoolean("active", false)) {
            Log.d("Active");
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activate(true);
                }
            });
        }
        else if(mStore.getBoolean("cactive", false)) {
            Log.d("Partially Active");
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activate(false);
                }
            });
        }
        else {
            Log.d("Inactive");
        }
    }
    Worker getUpdateWorker() {
        return mUpdateWorker;
    }
    public ManagerInfo getManagerInfo() {
        // This is null while not catalog-active, so a notification that runs after deactivation
        // delivers null.
        return mCActive? mManagerInfo: null;
    }
    /**
     * Starts tasks for the requested inventory slots, publishes manager info once if none exists
     * yet, and queues the periodic settings task. Callers pass cinv false when the catalog
     * inventory is already running, so its tasks are not started twice.
     */
    private void startTasks(boolean linv, boolean cinv) {
        if (cinv)
            mInventories[1].startTasks();
        if (linv)
            mInventories[0].startTasks();
        
        if (mManagerInfo == null) 
            notifyManagerInfo();

        postTask(mSettingsUpdateTask);
    }
    String getIndentity() {
        return mIdentity;
    }
    UserProfile getUserProfile() {
        return mUserProfile;
    }
    private void setUserProfile() {
        if (sAdapter != null) {
            try {
                mUserProfile = sAdapter.getUserProfile();
            } catch (Exception e) {
                mUserProfile = null;
                Log.xv("", e);
            }
            // A profile whose id is null or empty is treated as no profile. An adapter exception
            // also clears the profile, while a null sAdapter leaves the previous profile in place.
            if (mUserProfile != null && (mUserProfile.id == null || mUserProfile.id.length() == 0))
                mUserProfile = null;
        }
    }
    /**
     * The profile is read from the adapter on the calling thread. The state change happens later
     * in the posted task, which does nothing if that level is already active.
     */
    public void activate(boolean linv) {
        setUserProfile();
        if (linv)
            postTask(mActivateTask);
        else
            postTask(mCActivateTask);
    }
    /**
     * Only inventories whose flags are set are released and stopped, so this must run before the
     * flags are cleared.
     */
    private void stopTasks() {
        if (mCActive) {
            mInventories[1].release();
            mInventories[1].stopTasks();
        }
        if (mActive) {
            mInventories[0].release();
            mInventories[0].stopTasks();
        }
        removeTask(mSettingsUpdateTask);
    }
    public void deactivate() {
        postTask(mDeactivateTask);
    }
    /**
     * The profile is refreshed here on the calling thread; the posted task does no further work.
     */
    public void login() {
        setUserProfile();
        postTask(mLoginTask);
    }
    public void logout() {
        postTask(mLogoutTask);
    }
    /**
     * Publishes a fresh ManagerInfo holding a copy of the inventory array, then posts its
     * delivery. The Runnable reads getManagerInfo when it runs, not this object.
     */
    private void notifyManagerInfo() {
        ManagerInfo info = new ManagerInfo();
        info.inventories = mInventories.clone();
        mManagerInfo = info;
        getMainHandler().post(mNotifyManagerInfoTask);
        Log.v("managerInfo posted");
    }
    int getPromotionFrequency() {
        return mPromotionFrequency;
    }
    int getClickPromotionReward() {
        return mClickPromotionReward;
    }
    int getUnlockPromotionReward() {
        return mUnlockPromotionReward;
    }
    Date getPromotionStart() {
        return mPromotionStart;
    }
    Date getPromotionStop() {
        return mPromotionStop;
    }
    boolean isAdClickPromoted() {
        return mAdClickPromoted;
    }
    /**
     * Settings refreshes are copied only while catalog-active, and only from the settings task.
     * Each accepted refresh also sends the adapter a KILL error when the server set the kill flag,
     * or a HEARTBEAT error otherwise, so the host hears from every refresh.
     */
    @Override
    public void updateTaskChanged(UpdateTask sender) {
        if (mCActive && sender == mSettingsUpdateTask) {
            mKill = mSettingsUpdateTask.isKill();
            mPromotionFrequency = mSettingsUpdateTask.getPromotionFrequency();
            mClickPromotionReward = mSettingsUpdateTask.getClickPromotionReward();
            mUnlockPromotionReward = mSettingsUpdateTask.getUnlockPromotionReward();
            mPromotionStart = mSettingsUpdateTask.getPromotionStart();
            mPromotionStop = mSettingsUpdateTask.getPromotionStop();
            mAdClickPromoted = mSettingsUpdateTask.isAdClickPromoted();
            if (mManagerInfo == null) 
                notifyManagerInfo();
            if (mKill)
                ManagerImpl.notifyError(Adapter.Error.KILL, null, null);
            else 
                ManagerImpl.notifyError(Adapter.Error.HEARTBEAT, null, null);  
        }
    }
    public boolean isPreloadingEnabled() {
        return true;
    }
    public void setLogFile(String logfile) {
        mLogFile = logfile;
        postTask(mSaveLogFileTask);
    }
    public static String getBrowserPackage() {
        return Utils.getBrowserPackage();
    }
    /**
     * Appends the UTF-8 bytes to the file, opening and closing it on each call. A null or empty
     * path turns logging off, and write errors are only logged.
     */
    void log(String data) {
        if (mLogFile != null && mLogFile.length() > 0) {
            try {
                File file = new File(mLogFile);
                FileOutputStream os = new FileOutputStream(file, true);
                try {
                    os.write(data.getBytes("UTF-8"));
                }
                finally {
                    os.close();
                }
            }
            catch (Exception e) {
                Log.xv("", e);
            }
        }
    }
    /**
     * Writes one line as time/1000:duration:size:uri. For example, time 1500000, duration 250 and
     * size 4096 give 1500:250:4096:, followed by the URI and a newline.
     */
    void logDownload(long time, long duration, long size, Uri uri) {
        String line = String.format("%d:%d:%d:%s\n", time/1000, duration, size, uri.toString());
        log(line);
    }
    public void notifyConversion(int adId) {
        postTask(new NotifyConversionTask(adId));
    }
    String getCookie() {
        return mCookie;
    }
    /**
     * value must not be null, since equals is called on it. An unchanged value skips the
     * preferences write.
     */
    void setCookie(String value) {
        if (value.equals(mCookie)) {
            Log.xv("cookie unchanged");
            return;
        }
        mCookie = value;
        SharedPreferences.Editor editor = mStore.edit();
        editor.putString("cookie", value);
        editor.commit();
        Log.xv("cookie saved");
    }
    public static void setBrowser(Browser browser) {
        sBrowser = browser;
    }
    static Browser getBrowser() {
        return sBrowser;
    }
    /**
     * A null server, or one equal to the current server, is ignored. Validation runs before
     * anything changes, so an invalid host throws and leaves mServer as it was. The new server is
     * saved and applied later by mChangeServerTask.
     */
    public void setServer(String server) throws MalformedURLException {
        if( server != null && !server.equals(mServer) ) {
            // throws MalformedURLException for an invalid host name
            new URL("https://"+server+"/");

            mServer = server;
            postTask(mChangeServerTask);
        }
    }

    /**
     * Looks for the ad id in each inventory in array order and records a server conversion for the
     * first match. An unknown id records nothing.
     */
    class NotifyConversionTask extends Task {
        int mAdId;
        NotifyConversionTask(int adId) {
            mAdId = adId;
        }
        @Override
        protected void doWork() throws Retry {
            AdImpl ad = null;
            for (InventoryImpl inv : mInventories) {
                ad = inv.findAdById(mAdId);
                if (ad != null)
                    break;
            }
            if (ad != null)
                mStats.addServerConversion(ad);
        }
    }

    /**
     * Runs on the main handler. Exceptions from the host callback are logged so they do not escape
     * the handler.
     */
    private static class ErrorTask implements Runnable {
        Inventory mInventory;
        Ad mAd;
        Adapter.Error mError;
        ErrorTask(Adapter.Error error, Inventory inv, Ad ad) {
            mError = error;
            mInventory = inv;
            mAd = ad;
        }
        @Override
        public void run() { 
            try {
                sAdapter.onError(mError, mInventory, mAd);
            }
            catch(Exception e) {
                Log.xv("", e);
            }
        }
    }
    /**
     * Follows the same pattern as ErrorTask for video playback: the adapter's exception is logged,
     * not rethrown.
     */
    private static class VideoPlayer implements Runnable {
        Ad mAd;
        Uri mUri;
        VideoPlayer(Ad ad, Uri video) {
            mAd = ad;
            mUri = video;
        }
        @Override
        public void run() { 
            try {
                sAdapter.playVideo(mAd, mUri);
            }
            catch(Exception e) {
                Log.xv("", e);
            }
        }
    }
    protected ManagerImpl(String tag) {
        super(tag);
    }
    private InventoryImpl[] mInventories;
    private Stats mStats;

    private Runnable mNotifyManagerInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                sAdapter.updateManagerInfo(getManagerInfo());
                Log.d("managerInfo delivered");
            } catch (Exception e) {
                Log.xv("", e);
            }
        }
    };

    private static Adapter sAdapter;
    private static Browser sBrowser;
    /**
     * The promotion values mirror the last settings refresh accepted by updateTaskChanged; the
     * ints stay 0 until then.
     */
    private boolean mKill = false;
    private int mPromotionFrequency = 0;
    private int mClickPromotionReward = 0;
    private int mUnlockPromotionReward = 0;
    private Date mPromotionStart;
    private Date mPromotionStop;
    private boolean mAdClickPromoted;
    private ManagerInfo mManagerInfo;
    private SettingsUpdateTask mSettingsUpdateTask;
    private Worker mUpdateWorker;
    private UserProfile mUserProfile;
    private String mCookie;
    private String mIdentity;
    private String mServer;
    private String mLogFile;
    /**
     * mActive is only ever set together with mCActive, so mActive implies mCActive. Both are saved
     * as the active and cactive preferences.
     */
    private boolean mActive;
    private boolean mCActive;
    SharedPreferences mStore;

    private Task mActivateTask = new Task() {

        @Override
        protected void doWork() throws Retry {
            if (!mActive) {
                mActive = true;
                SharedPreferences.Editor editor = mStore.edit();
                editor.putBoolean("active", true);
                editor.putBoolean("cactive", true);
                editor.commit();
                // cinv records whether catalog tasks still need starting, and it must be read
                // before mCActive is set.
                boolean cinv = !mCActive;
                mCActive = true;
                startTasks(true, cinv);
            }
        }
    };

    private Task mCActivateTask = new Task() {

        @Override
        protected void doWork() throws Retry {
            if (!mCActive) {
                mCActive = true;
                SharedPreferences.Editor editor = mStore.edit();
                editor.putBoolean("cactive", true);
                editor.commit();
                startTasks(false, true);
            }
        }
    };

    private Task mLogoutTask = new Task() {

        @Override
        protected void doWork() throws Retry {
            mUserProfile = null;
        }
    };

    private Task mLoginTask = new Task() {
        @Override
        protected void doWork() throws Retry {
        }
    };

    private Task mDeactivateTask = new Task() {
        @Override
        protected void doWork() throws Retry {
            // Checking mCActive covers both states, because mActive never holds without it.
            // Clearing mManagerInfo lets the next activation publish new info.
            if (mCActive) {
                stopTasks();
                mActive = false;
                mCActive = false;
                mManagerInfo = null;
                SharedPreferences.Editor editor = mStore.edit();
                editor.putBoolean("active", false);
                editor.putBoolean("cactive", false);
                editor.commit();
            }
        }
    };

    private Task mSaveLogFileTask = new Task() {
        @Override
        protected void doWork() throws Retry {
            SharedPreferences.Editor editor = mStore.edit();
            // A null path removes the key. An empty string is stored as is, and log also treats it
            // as off.
            if (mLogFile == null)
                editor.remove("log");
            else
                editor.putString("log", mLogFile);
            editor.commit();
        }
    };

    private Task mChangeServerTask = new Task() {
        @Override
        protected void doWork() throws Retry {
            // The preference is written only after Settings accepts the server, so a server that
            // fails is dropped silently and not saved.
            try {
                Settings.getInstance().setServer( "https://"+mServer );

                SharedPreferences.Editor editor = mStore.edit();
                editor.putString("server", mServer);
                editor.commit();
            } catch (Exception e) {
            }
        }
    };
}
