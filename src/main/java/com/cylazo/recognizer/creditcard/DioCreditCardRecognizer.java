/*
 * Drives a credit card OCR engine through a process-wide singleton. initialize must run first: it
 * installs a license file and the data files from assets into the app's files directory, checks
 * the license, initializes and authorizes the engine, and starts an OCR session. recognize feeds a
 * Bitmap to that session and keeps the Base64-decoded JSON result, which getResult turns into a
 * DioCreditCardInfo. finalizeEngine stops the session and releases the engine. recognize and
 * finalizeEngine serialize on a shared lock, while initialize and getResult do not take it.
 */
package com.cylazo.recognizer.creditcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.cylazo.recognizer.creditcard.util.Utils;
import com.rallelix.LicenseChecker;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.api.ocr.HciCloudOcr;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.sinovoice.hcicloudsdk.common.Session;
import com.sinovoice.hcicloudsdk.common.ocr.OcrConfig;
import com.sinovoice.hcicloudsdk.common.ocr.OcrInitParam;
import com.sinovoice.hcicloudsdk.common.ocr.OcrRecogResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DioCreditCardRecognizer {

	public static final boolean DEBUG = false;

	// API Error Code.
	public static final int ERROR_CODE_SUCCESS = 0;
	public static final int ERROR_CODE_FAIL = 1;
	public static final int ERROR_CODE_FILE_NOT_FOUND = 2;
	public static final int ERROR_CODE_LICENSE_CHECK_FAILED = 3;
	public static final int ERROR_CODE_NOT_INITIALIZED = 4;
	
	/**
	 * Created lazily by getInstance; the constructor is private, so this single instance is the
	 * only one.
	 */
	private static DioCreditCardRecognizer instance = null;

	private AccountInfo accountInfo;
	private Session session = null;
	
	/**
	 * Guards session, recogResult and resultJson inside recognize and finalizeEngine.
	 */
	private final Object lock = new Object();
	private OcrRecogResult recogResult;
	/**
	 * Decoded JSON text of the latest successful recognition; it stays null when recognition or
	 * decoding fails, which makes getResult return null.
	 */
	private String resultJson;

	private DioCreditCardRecognizer() {
		
	}

	/**
	 * Returns 0 when authorization is usable. The engine reports its expiry in seconds, so it is
	 * scaled to milliseconds for comparison with the clock. While the expiry is in the future, 0
	 * is returned without contacting the service; otherwise hciCheckAuth is run and its code
	 * returned.
	 */
	private int checkAuth() {
		AuthExpireTime authExpTime = new AuthExpireTime();
		int ret = HciCloudSys.hciGetAuthExpireTime(authExpTime);
		
		if (ret == 0) {
            Date expireDate = new Date(authExpTime.getExpireTime() * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.KOREA);

            // auth file not yet expired
            if (authExpTime.getExpireTime() * 1000L >= System.currentTimeMillis()) {
                return ret;
            }
            // expired, re-authorize
            ret = HciCloudSys.hciCheckAuth();
            if (ret != 0) {
                Log.e("SelvasLog", "checkAuth failed: " + ret);
            }
            return ret;
		} else if (ret == 111) {
            ret = HciCloudSys.hciCheckAuth();
            if (ret != 0) {
                Log.e("SelvasLog", "checkAuth failed: " + ret);
            }
            return ret;
        } else {
            Log.e("SelvasLog", "getAuthExpireTime Error:" + ret);
            return ret;
        }
	}

	/**
	 * Check license.
	 * @param context Application context
	 * @param licenseFile File reference for LicenseChecker.checkLicense().
	 * @return Error code
	 */
	private int checkLicense(Context context, File licenseFile) {
		// A missing file gives ERROR_CODE_LICENSE_CHECK_FAILED without calling LicenseChecker;
		// otherwise LicenseChecker's own code is returned, and callers compare it with
		// ERROR_CODE_SUCCESS.
		if (licenseFile.exists()) {
			return LicenseChecker.checkLicense(context, licenseFile.getAbsolutePath());
		}
        return ERROR_CODE_LICENSE_CHECK_FAILED;
	}
	
	/**
	 * Builds the engine's system parameters from the AccountInfo singleton, with the files
	 * directory as the authorization path.
	 */
	private InitParam createInitParam(Context context) {
		String authDirPath = context.getFilesDir().getAbsolutePath();
		
		InitParam initParam = new InitParam();
		
		//sys config key
		initParam.addParam("authPath", authDirPath);
		// Automatic cloud authorization is off, so initialize calls checkAuth itself after
		// hciInit.
		initParam.addParam("autoCloudAuth", "no");
		initParam.addParam("cloudUrl", AccountInfo.getInstance().getCloudUrl());
		initParam.addParam("developerKey", AccountInfo.getInstance().getDeveloperKey());
		initParam.addParam("appKey", AccountInfo.getInstance().getAppKey());
		
		return initParam;
	}

	private void copyAsset(Context context, String assetName, String targetName) {
		copyAssetFile(context,assetName, targetName,false);
	}

	/**
	 * Copies an asset into the files directory under targetName when the target is missing, when
	 * overwrite is set, or when its size differs from the asset's available() byte count.
	 */
	private void copyAssetFile(Context context, String assetName, String targetName, boolean overwrite) {
		File file = new File(context.getFilesDir(), targetName);
		InputStream is = null;
		FileOutputStream os = null;
		try {
			byte[] buffer = new byte[1024];
			int len = 0;
			is = context.getAssets().open(assetName);

			boolean isNeedCopy = false;

			if (!file.exists()) {
				isNeedCopy = true;
			} else if (overwrite && file.exists()) {
				isNeedCopy = true;
			}
			else if (file.exists() && file.length() != is.available())
				isNeedCopy = true;

			if (isNeedCopy) {
				// The old file is deleted before writing, so the copy starts from an empty file.
				file.delete();
				os = new FileOutputStream(file);
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			}

		} catch (Exception e) {
			// Errors are only printed, so a failed copy is silent here; for data files it shows up
			// later when the engine starts.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public static synchronized DioCreditCardRecognizer getInstance() {
		if (instance == null) {
			instance = new DioCreditCardRecognizer();
		}
		return instance;
	}

	/**
	 * Stops the session, retrying up to 50 times at 100 ms intervals (about 5 seconds), then
	 * releases OCR and the system layer. Returns ERROR_CODE_SUCCESS only when both releases return
	 * 0, and ERROR_CODE_FAIL otherwise.
	 */
	public int finalizeEngine() {
		synchronized (lock) {
			// uninit engine
			int ret;
			if( session != null ) {
				ret = HciCloudOcr.hciOcrSessionStop(session);
				int count = 50;
				while (ret != 0 && count > 0) {
					try {
						Thread.sleep(100);
						--count;
						ret = HciCloudOcr.hciOcrSessionStop(session);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			ret = HciCloudOcr.hciOcrRelease();
			if (ret != 0) {
				Log.e("SelvasLog", "OcrRelease return " + ret);
				ret = ERROR_CODE_FAIL;
			}
		
			// The OR makes hciRet non-zero if either the OCR release (already mapped to 1) or the
			// system release failed.
			int hciRet = ret | HciCloudSys.hciRelease();
			if (hciRet != 0) {
				Log.e("SelvasLog", "Release return " + hciRet);
				ret = ERROR_CODE_FAIL;
			}
				
			return ret;
		}
	}

	/**
	 * * Gets recognition result. If recognition result is invalid, this method should return <code>null</code>.
	 * @return A new {@link com.cylazo.recognizer.creditcard.DioCreditCardInfo DioCreditCardInfo} instance if recognition result is valid; <code>null</code> otherwise.
	 */
	public DioCreditCardInfo getResult()
	{
		// Returns null until a recognize call has produced decoded JSON; otherwise returns a new
		// object filled by Utils.parsingResult.
		if (recogResult == null || resultJson == null)
			return null;
	
		final DioCreditCardInfo result = new DioCreditCardInfo();
		if( resultJson != null) 
			Utils.parsingResult(resultJson, result);
		
		return result;
		
	}

	/**
	 * Gets version information of this library.
	 * @return Version string.
	 */
	public String getVersion()
	{
		return "8.0.0.9822";
	}



	/**
	 * Initializes {@link com.cylazo.recognizer.creditcard.DioCreditCardRecognizer DioCreditCardRecognizer} instance.
	 * @param context Application context
	 * @return If initialization succeeded, returns <code>0<code>; return error code otherwise.
	 */
	public int initialize(Context context) {
		// Returns on the first failing step. The commercial flag selects which bundled license
		// asset is copied, always overwriting, as License.data.
		boolean isLicensed = LicenseChecker.haveCommercialLicense(context);

		accountInfo = AccountInfo.getInstance();
		accountInfo.load(context);

		if( isLicensed ) {
			copyAssetFile(context, "License.data",  "License.data", true);
		}else {
			copyAssetFile(context, "TestLicense.data", "License.data", true);
			Log.e("SelvasLog","Set test License");
		}

		// check that all required data files exist in assets.
		boolean result = true;
		try {
			// Every name in dataFileNames must appear in assets/data, compared case-insensitively;
			// otherwise ERROR_CODE_FILE_NOT_FOUND is returned before anything is copied.
			String[] fileList = context.getAssets().list("data");

			for (String fileName : dataFileNames) {
				boolean founded = false;
				for (String assetsFileName : fileList) {
					if (fileName.equalsIgnoreCase(assetsFileName)) {
						founded = true;
						break;
					}
				}

				if (founded) continue;

				result = false;
				break;
			}

			if (!result) return ERROR_CODE_FILE_NOT_FOUND;

			// data file copy to internal storage.
			for (String fileName : fileList) {
				// Every file in assets/data is copied, not only the required ones, and existing
				// files are kept unless their sizes differ.
				copyAsset(context, "data" + "/" + fileName, fileName);
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}

		if (!result) return ERROR_CODE_FILE_NOT_FOUND;

		// check license
		String authDirPath = context.getFilesDir().getAbsolutePath();
		File f = new File(context.getFilesDir(), "License.data");

		if (checkLicense(context, f) != ERROR_CODE_SUCCESS) {
			if( !isLicensed ) {
				Log.e("SelvasLog","license check failed");
				return ERROR_CODE_LICENSE_CHECK_FAILED;
			} else {
				// For commercial installs a failed check falls back once to the test license, and
				// only a second failure aborts.
				copyAssetFile(context, "TestLicense.data", "License.data", true);
				Log.e("SelvasLog","Set test License 2nd");
				if (checkLicense(context, f) != ERROR_CODE_SUCCESS) {
					Log.e("SelvasLog","license check failed");
					return ERROR_CODE_LICENSE_CHECK_FAILED;
				}
			}
		}
		
		// init engine
		int ret = HciCloudSys.hciInit(createInitParam(context).getStringConfig(), context);
		// A non-zero result other than 101 is logged only; initialization goes on to checkAuth
		// either way.
		if (ret != 0 &&
				ret != 101) {
			Log.e("SelvasLog", "Init error 1: " + ret);
		}

		ret = checkAuth();
		if (ret != 0) {
			Log.e("SelvasLog", "auth error: " + ret);
			HciCloudSys.hciRelease();
			return ERROR_CODE_LICENSE_CHECK_FAILED;
		}

		OcrInitParam ocrInitParam = new OcrInitParam();
		// Local data parameters are added only for capability keys containing "local", and they
		// point the engine at the files directory where the data files were copied.
		if (accountInfo.getCapKey().contains("local")) {
			ocrInitParam.addParam("dataPath", authDirPath);
			ocrInitParam.addParam("initCapKeys", accountInfo.getCapKey());
			ocrInitParam.addParam("fileFlag", "none");
		}

		ret = HciCloudOcr.hciOcrInit(ocrInitParam.getStringConfig());
		if (ret != 0) {
			Log.e("SelvasLog", "OcrInit failed : " + ret);
			return ERROR_CODE_NOT_INITIALIZED;
		}

		OcrConfig config = new OcrConfig();
		config.addParam("capKey", accountInfo.getCapKey());
        session = new Session();

        // The session created here is the one used by recognize and stopped by finalizeEngine.
        ret = HciCloudOcr.hciOcrSessionStart(config.getStringConfig(), session);
        if (ret != 0) {
            Log.e("SelvasLog", "OcrSessionStart Fail." + "config:" + ret + " > " + HciCloudSys.hciGetErrorInfo(ret));
            return ERROR_CODE_NOT_INITIALIZED;
        }

		return ERROR_CODE_SUCCESS;
	}

	/**
	 * * Starts credit card recognition.
	 * This method should be called after this recognizer is initialized properly via
	 * {@link #initialize(Context) initialize}.
	 * @param bitmap Card image which is the recognition target.
	 * @return If recognition succeeded, returns ERROR_CODE_SUCCESS; return error code otherwise.
	 */
	public int recognize(Bitmap bitmap) {
		// Must follow a successful initialize, since it uses the session and accountInfo set
		// there.
		long startTime = System.currentTimeMillis();
		
		synchronized( lock ) {
			int ret = HciCloudOcr.hciOcrSetImageByAndroidBitmap(session, bitmap);

			if( ret != 0 ) {
				Log.e("SelvasLog", "OcrSetImageBuffer failed " + ret);
				
				// When the image is rejected, the session is replaced with a fresh one using the
				// same capKey, so later calls have a working session; this call still returns
				// ERROR_CODE_FAIL.
				HciCloudOcr.hciOcrSessionStop(session);
				OcrConfig restartConfig = new OcrConfig();
				restartConfig.addParam("capKey", accountInfo.getCapKey());
				session = new Session();
				HciCloudOcr.hciOcrSessionStart(restartConfig.getStringConfig(), session);
				return ERROR_CODE_FAIL;
			}

			// Results are reset before recognition, so a failure here never leaves the previous
			// scan visible to getResult.
			recogResult = new OcrRecogResult();
			resultJson = null;

			OcrConfig config = new OcrConfig();
			// enable auxInfo
			int ret2 = HciCloudOcr.hciOcrRecog(session, config.getStringConfig() + ",auxInfo=1", null, recogResult);

			if (ret2 != 0) {
				ret2 = ERROR_CODE_FAIL;
			}else{
				try {
					// The engine's result text is Base64; if decoding throws, resultJson stays
					// null and getResult returns null.
					byte [] result = Base64.decode(recogResult.getResultText().getBytes("UTF-8"), Base64.DEFAULT);
					resultJson = new String(result);
				} catch (Exception e) {
				}
			}

			if(ret != 0) {
				Log.e("SelvasLog", "OcrSessionStop errorCode = " + ret);
				ret = DioCreditCardRecognizer.ERROR_CODE_FAIL;
			}

			// ret is 0 once the image step has passed, so the value returned is ret2: either
			// ERROR_CODE_SUCCESS or ERROR_CODE_FAIL.
			return ret | ret2;
		}

	}

	// data files that must be present in the assets' data directory.
	private static final String[] dataFileNames = { "bc.dgt.dct",
			"bc.inf.dct",
			"bc.nad.dct",
			"bc.sys.dct",
			"Default.conf",
			"result_json.tpl"};
}
