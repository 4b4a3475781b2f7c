/*
 * Looks up a product name for a scanned code on a background thread. The constructor builds the
 * request URL, doInBackground fetches the XML reply and pull-parses it into the title field and a
 * result code, and onPostExecute hands the outcome to the listener on the UI thread. The listener
 * is read only in onPostExecute, so it must be set before the task finishes.
 */
package com.renvadex.search;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import skt.tmall.mobile.util.Trace;

/**
 * 바코드 조회
 * Yahoo 쇼핑 API를 사용해서 상품명을 가져온다.
 */
public class BarcodeSearchTask extends AsyncTask<URL, Integer, Integer> {
    private final String TAG = "11st-BarcodeSearchTask";

    private String url = null;
    private String title = null;

    public interface BarcodeSearchTaskListener {
        public void onSuccess(String title);
        public void onFail(int resultCode);
    }

    private BarcodeSearchTaskListener listener = null;

    public void setListener(BarcodeSearchTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Milliseconds for connecting and for each read; when a server stalls past either, the request
     * throws and the run returns -1.
     */
    protected final int TIMEOUT_CONNECT = 4000;
    protected final int TIMEOUT_READ = 4000;

    /**
     * type 0 selects the ISBN endpoint and any other value the general barcode endpoint; code is
     * appended as given, e.g. type 1 with code 123 ends in barcodeInfo.do?barcode=123.
     */
    public BarcodeSearchTask(int type, String code) {
        if (type == 0) {
            // isbn 코드 조회.
            this.url = "http://shopping.yahoo.co.kr/bookapi/isbnInfo.do?isbn="+code;
        }
        else {
            // isbn이 아닌 바코드 조회
            this.url = "http://shopping.yahoo.co.kr/shoppingapi/barcodeInfo.do?barcode="+code;
        }
    }

    @Override
    protected Integer doInBackground(URL... params) {
        URL requestURL = null;
        URLConnection conn = null;
        XmlPullParserFactory parserCreator = null;
        XmlPullParser parser = null;
        InputStream is = null;
        // Starts as failure, so a reply with no title text returns -1.
        int resultCode = -1;
        try {
            requestURL = new URL(url);
            conn = requestURL.openConnection();
            conn.setConnectTimeout(TIMEOUT_CONNECT);
            conn.setReadTimeout(TIMEOUT_READ);
            conn.setUseCaches(false);
            conn.setDoOutput(true);

            Trace.d(TAG, "Request parse barcode. url: " + url);

            parserCreator = XmlPullParserFactory.newInstance();
            parser = parserCreator.newPullParser();

            is = conn.getInputStream();
            parser.setInput(is, null);

            // The flags remember which element just opened, so the next TEXT event can be
            // classified; each is cleared once its text is used.
            int parserEvent = parser.getEventType();
            String tag;
            boolean severErrorDetail = false;
            boolean hasTitle = false;

            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.compareTo("ErrorDetail") == 0) {
                        severErrorDetail = true;
                    } else if (tag.compareTo("title") == 0) {
                        hasTitle = true;
                    }

                    break;
                case XmlPullParser.TEXT:
                    // ErrorDetail text sets -1, but title text met later in the same document sets
                    // 1 again; the last of them decides the code.
                    if (severErrorDetail) {
                        // 오류가 발생, 상세 내용. (FATAL)
                        severErrorDetail = false;
                        resultCode = -1;
                        Trace.e(TAG, "Fail to parse barcode. "+parser.getText());
                    }
                    else if (hasTitle) {
                        hasTitle = false;
                        // When several title elements carry text, each overwrites the one before,
                        // so the last is reported.
                        title = parser.getText();
                        resultCode = 1;
                    }
                    break;
                }
                parserEvent = parser.next();
            }
        }
        catch (Exception e) {
            // A bad URL, a timeout or malformed XML all end here with -1; title keeps whatever was
            // parsed before the failure.
            Trace.e(TAG, "Fail to parse barcode. "+e.getMessage(), e);
            resultCode = -1;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                ;
            }
        }

        return resultCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Trace.d(TAG, "Finish to parse barcode. resultCode: "+result);

        // onFail can receive 1 as well as -1; with no listener the result is only logged.
        if (listener != null) {
            // 타이틀이 있고, 기본 타이틀("yahoo shopping api")이 아닐 때만 성공
            if (result > 0 && !"yahoo shopping api".equals(title)) {
                // 성공
                listener.onSuccess(title);
            }
            else {
                // 실패
                listener.onFail(result);
            }
        }
    }

}
