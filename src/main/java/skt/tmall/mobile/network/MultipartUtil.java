/*
 * Builds and sends a multipart/form-data POST over HttpURLConnection, reports progress to a
 * ProgressListener, and carries WebKit cookies both ways. The constructor opens the connection,
 * sets the headers and the request Cookie, and opens the output stream, so all of that happens
 * before any body byte is written. addParameter and addFile only queue parts and add to a size
 * estimate. request() then writes each field part, each file part and the closing boundary,
 * counting written bytes against the doubled estimate. receive() reads the reply while a timer
 * moves the percent, and on HTTP 200 copies the Set-Cookie headers back into the WebKit cookie
 * store.
 */
package skt.tmall.mobile.network;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import skt.tmall.mobile.util.Trace;

public class MultipartUtil {
	private final String TAG = "11st-" + MultipartUtil.class.getSimpleName();

	/**
	 * Callbacks fire in this order: onStart when request() begins, onProgressChanged while writing
	 * and then from the timer, onReceive once the body is closed, and onFinish after an OK
	 * response is read.
	 */
	public interface ProgressListener {
		void onStart();
		void onProgressChanged(int percent);
		void onReceive();
		void onFinish();
	}
	
	private static final int TIMEOUT_CONNECTION = 4000;
	private static final int TIMEOUT_READ = 30000;
	private static final String LINE_FEED = "\r\n";
	private HttpURLConnection mConn;
	private String mBoundary;
	private OutputStream mOutputStream;
	private Map<String, String> mParams;
	private Map<String, File> mFiles;
	private String mCharset;
	private Timer mTimer;
	/**
	 * mTransferredLength sums the bytes actually written, headers included; mProgressLength is the
	 * estimate (name plus value characters and file lengths), doubled in request().
	 */
	private long mTransferredLength;
	private long mProgressLength;
	/**
	 * Last reported percent; both the upload path and the timer thread write it.
	 */
	private int mPercent;
	private ProgressListener mListener;
	private Context mContext;
	
	public MultipartUtil(Context context, String requestURL, ProgressListener listener) throws IOException {
		this(context, requestURL, listener, "UTF-8");
	}

	/**
	 * This constructor initializes a new HTTP POST request with content type
	 * is set to multipart/form-data
	 * @param context
	 * @param requestURL
	 * @param listener
	 * @param charset
	 * @throws IOException
	 */
	public MultipartUtil(Context context, String requestURL, ProgressListener listener, String charset) throws IOException {
		if (charset == null) charset = "UTF-8";
		mCharset = charset;
		mContext = context;
	
		mListener = listener;
		
		// creates a unique boundary based on time stamp
		mBoundary = "===" + System.currentTimeMillis() + "===";
    
		URL url = new URL(requestURL);
		mConn = (HttpURLConnection) url.openConnection();
		mConn.setConnectTimeout(TIMEOUT_CONNECTION);
		mConn.setReadTimeout(TIMEOUT_READ);
		
		mConn.setDoOutput(true);	// indicates POST method
		mConn.setDoInput(true);			

		mConn.setRequestProperty("Accept-Charset", charset);
		mConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + mBoundary);
        
		// The Cookie header has to be set here, because getOutputStream on the next line connects,
		// and request properties cannot be changed after that.
		setRequestCookie(context, requestURL, mConn);
        
		mOutputStream = new DataOutputStream(mConn.getOutputStream());

		mPercent = 0;
		mProgressLength = 0;
		
		mTimer = new Timer();
		// Runs on the timer thread once the body is sent and adds one percent every 300 ms, capped
		// at 100, so the bar keeps moving while the server has not yet answered.
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (mListener != null) {
					if (++mPercent > 100) mPercent = 100;
					mListener.onProgressChanged(mPercent);
				}
			}
		};

		mParams = new HashMap<String, String>();
		mFiles = new HashMap<String, File>();

	}
	
	/**
	 * This TimerTask keeps notifying progress while the response is awaited.
	 * So listener.onProgressChanged(mPercent) called continuously. 
	 */
	TimerTask mTimerTask;

	public void setListener(ProgressListener listener) {
		mListener = listener;
	}
	
	/**
	 * Adds a form field to the request
	 * @param name field name
	 * @param value field value
	 */
	public void addParameter(String name, String value) {
		mParams.put(name, value);
		// This counts characters, not encoded bytes, so it only approximates what flushFormField
		// writes.
		mProgressLength += (name + value).length();
	}
	
	/**
	 * Adds a upload file section to the request
	 * @param fieldName name attribute in <input type="file" name="..." />
	 * @param file a File to be uploaded
	 */
	public void addFile(String fieldName, File file) {
		mFiles.put(fieldName, file);
		mProgressLength += file.length();
	}

	public void clear() {
		mParams.clear();
		mFiles.clear();
		mProgressLength = 0;
		mTransferredLength = 0;
		mPercent = 0;
	}

	/**
	 * Completes the request and receives response from the server.
	 * @return the response as a String in case the server returned
	 * status OK, otherwise an exception is thrown.
	 * @throws IOException
	 */
	public String request() throws IOException {
		if (mListener != null) mListener.onStart();

		// For a single 100000-byte file the estimate becomes 200000, so once the file is written
		// the percent is about 50 and the timer covers the wait for the reply; each further call
		// of request() doubles the estimate again until clear() zeroes it.
		mProgressLength *= 2;	// for data sent and data received

		// Fields go out before files, each map in HashMap iteration order.
		for (Entry<String, String> entry : mParams.entrySet()) {
			String name = entry.getKey();
			String value = entry.getValue();
			flushFormField(name, value);
		}

		for (Entry<String, File> entry : mFiles.entrySet()) {
			String name = entry.getKey();
			File file = entry.getValue();
			flushFilePart(name, file);
		}

		String response = receive();

		return response;
	}

	private void notifyTransfered(long transferred) {
		mTransferredLength += transferred;
		// Integer arithmetic: 100000 transferred of 200000 gives 100000 * 100 / 200000 = 50.
		mPercent = (int) (mTransferredLength * 100 / mProgressLength);
		if (mListener != null) mListener.onProgressChanged(mPercent);
	}

	private void flushFormField(String name, String value) throws IOException {
		StringBuilder sb = new StringBuilder();
        // A part is laid out as the boundary line, the disposition and type headers, a blank line,
        // then the value, each ended by CRLF.
        sb.append("--" + mBoundary).append(LINE_FEED);
        sb.append("Content-Disposition: form-data; name=\"" + name + "\"")
            .append(LINE_FEED);
        sb.append("Content-Type: text/plain; charset=" + mCharset).append(LINE_FEED);
        sb.append(LINE_FEED);
        sb.append(value).append(LINE_FEED);
        
		// The part is encoded with mCharset, the same charset it announces in its Content-Type
		// line.
		byte[] charBuffer = sb.toString().getBytes(mCharset);
		mOutputStream.write(charBuffer);
		mOutputStream.flush();

		notifyTransfered(charBuffer.length);
	}

	private void flushFilePart(String fieldName, File uploadFile) throws IOException {
		String fileName = uploadFile.getName();
		StringBuilder sb = new StringBuilder();
        sb.append("--" + mBoundary).append(LINE_FEED);
        sb.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
            .append(LINE_FEED);
        // The part's Content-Type is guessed from the file name's extension.
        sb.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
        sb.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        sb.append(LINE_FEED);
        
		byte[] charBuffer = sb.toString().getBytes(mCharset);
		mOutputStream.write(charBuffer);
		mOutputStream.flush();

		notifyTransfered(charBuffer.length);
		
		// The file is copied in 4096-byte chunks, and each chunk is reported to notifyTransfered
		// so progress advances during large uploads.
		FileInputStream inputStream = new FileInputStream(uploadFile);
		byte[] buffer = new byte[4096];
		int bytesRead;
		while ((bytesRead = inputStream.read(buffer)) != -1) {
			mOutputStream.write(buffer, 0, bytesRead);
			notifyTransfered(bytesRead);
		}
		mOutputStream.flush();
		inputStream.close();

		// indicates end of file bytes
		charBuffer = LINE_FEED.getBytes(mCharset);
		mOutputStream.write(charBuffer);
		mOutputStream.flush();

		notifyTransfered(charBuffer.length);
	}

	private String receive() throws IOException {
		String response = new String();

		StringBuilder sb = new StringBuilder();
		// The closing delimiter is CRLF, then "--boundary--", then CRLF, and it ends the multipart
		// body.
		sb.append(LINE_FEED);
		sb.append("--" + mBoundary + "--").append(LINE_FEED);
		byte[] charBuffer = sb.toString().getBytes(mCharset);
		mOutputStream.write(charBuffer);
		mOutputStream.flush();
		// Closing the stream completes the request body; getResponseCode below then waits for the
		// server.
		mOutputStream.close();
		notifyTransfered(charBuffer.length);

		if (mListener != null) mListener.onReceive();

		// Starts timer for notifying onProgressChanged continuously after send data complete.
		mTimer.schedule(mTimerTask, 300, 300);

		// This blocks until the status line arrives, up to the 30-second read timeout, while the
		// timer keeps raising the percent.
		int status = mConn.getResponseCode();
		if (status == HttpURLConnection.HTTP_OK) {
			// The reply is decoded with the charset named in the response header, falling back to
			// mCharset.
			InputStreamReader reader = new InputStreamReader(mConn.getInputStream(), getResponseCharset());
			StringWriter sw = new StringWriter();
			char[] charBuff = new char[4096];
			int charsRead;
			while ((charsRead = reader.read(charBuff)) != -1) {
				sw.write(charBuff, 0, charsRead);
			}
			response = sw.toString();

			// Cookies are stored under mConn.getURL(), not under the requestURL passed in.
			syncCookiesToWebkit(mContext, mConn.getURL().toString(), mConn);

			sw.close();
			reader.close();
		} else {
			// On a non-200 status the timer is stopped before throwing, so no body is read and
			// onFinish is not called.
			mTimer.cancel();
			throw new IOException("Server returned non-OK status: " + status);
		}
		mConn.disconnect();

		if (mListener != null) mListener.onFinish();

		mTimer.cancel();

		return response;
	}

	/**
	 * Uses the charset of the response Content-Type field, falling back to mCharset.
	 * @return
	 */
	private String getResponseCharset() {
		// Example: "text/html; charset=EUC-KR" loses its spaces, splits on ";" into "text/html"
		// and "charset=EUC-KR", and gives "EUC-KR".
		String str = mCharset;
		String contentType = mConn.getHeaderField("Content-Type");

		if (contentType != null) {
			contentType = contentType.replace(" ", "");
			String[] params = contentType.split(";");
			for (String param : params) {
				if (param.startsWith("charset=")) {
					str = param.split("=", 2)[1];
					break;
				}
			}
		}

		return str;
	}
	
	/**
	 * Request header "Cookie" value setting before POST requests sending.
	 * @param context
	 * @param url
	 * @param conn
	 */
	private void setRequestCookie(Context context, String url, URLConnection conn) {
		// The cookie string the WebKit store holds for this URL becomes the Cookie request header;
		// a null string adds no header.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager != null) {
			String cookie = cookieManager.getCookie(url);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (Trace.isDebug) Trace.e(TAG, "Request cookies of" + url + "\n" + cookie);
		}
	}

	/**
	 *  After POST requests sending, "Set-Cookie" field value sync to webkit-cookie-db
	 * @param context
	 * @param url
	 * @param conn
	 */
	private void syncCookiesToWebkit(Context context, String url, URLConnection conn) {
		// Errors are logged and swallowed, so a cookie failure does not lose a response that has
		// already been read.
		try {
			List<String> cookieList = conn.getHeaderFields().get("Set-Cookie");
	
			if(cookieList != null) {
				CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
				CookieManager appCookieManager = CookieManager.getInstance();
	
				if (appCookieManager != null) {
					appCookieManager.setAcceptCookie(true);
	
					StringBuilder sb = new StringBuilder();
					// Each non-null Set-Cookie value is stored for url, and sync() then pushes the
					// changes to the WebKit cookie store.
					for (String value : cookieList) {
						if (value != null) {
							appCookieManager.setCookie(url, value);
							sb.append(value + "\n");
						}
					}
					if (Trace.isDebug) {
						Trace.e(TAG, "Response Set-Cookie of " + url + "\n" + sb.toString());
					}
					syncManager.sync();
				}
			}
		} catch (IllegalStateException e) {
			Trace.e(TAG, "Fail to sync cookie." + e.getMessage(), e);
		} catch (Exception e) {
			Trace.e(TAG, "Fail to sync cookie." + e.getMessage(), e);
		}
	}

}
