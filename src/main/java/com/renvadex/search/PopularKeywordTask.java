/*
 * Fetches a list of popular search keywords on a background thread. doInBackground downloads XML
 * from url, collects the text inside each KeyWord element into keywords and returns how many it
 * found. onPostExecute then reports that list, or the failure code, to the listener on the UI
 * thread. setUrl can replace the address before execute; the URL parameters passed to execute are
 * not read.
 */
package com.renvadex.search;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import skt.tmall.mobile.util.Trace;

/**
 * Popular Keyword를 조회한다.
 */
public class PopularKeywordTask extends AsyncTask<URL, Integer, Integer> {
    private static final String TAG = "11st-PopularKeywordTask";


    /**
     * A fresh list is made at the start of each run and handed to onSuccess directly, so the
     * listener gets the list the parser filled.
     */
    private List<String> keywords = null;
    private String url = "http://openapi.shop.example/openapi/OpenApiService.tmall?key=YOUR_API_KEY&apiCode=SearchKeyWord&option=PopularKeyWord";

    public interface PopularKeywordTaskListener {
        public void onSuccess(List<String> keywords);
        public void onFail(int resultCode);
    }

    private PopularKeywordTaskListener listener = null;

    public void setListener(PopularKeywordTaskListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Milliseconds for connecting and for each read; going past either throws and the run returns
     * -1.
     */
    protected final int TIMEOUT_CONNECT = 4000;
    protected final int TIMEOUT_READ = 4000;

    public PopularKeywordTask(){
    }

    @Override
    protected Integer doInBackground(URL... params) {
        URL requestURL = null;
        URLConnection conn = null;
        XmlPullParserFactory parserCreator = null;
        XmlPullParser parser = null;
        InputStream is = null;
        int resultCode = -1;

        // Created before the try, so onPostExecute gets a list even when the request fails early.
        keywords = new ArrayList<String>();

        try {
            requestURL = new URL(url);
            conn = requestURL.openConnection();
            conn.setConnectTimeout(TIMEOUT_CONNECT);
            conn.setReadTimeout(TIMEOUT_READ);
            conn.setDoOutput(true);

            Trace.d(TAG, "Request PopularKeyWord. url: " + url);

            parserCreator = XmlPullParserFactory.newInstance();
            parser = parserCreator.newPullParser();

            is = conn.getInputStream();
            parser.setInput(is, null);

            int parserEvent = parser.getEventType();
            String tag;
            // True from a KeyWord start tag to its end tag; each TEXT event met in that span is
            // added as its own entry.
            boolean keywordFlag = false;

            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    // 태그가 KeyWord인 것들만 가져옴.
                    if ("KeyWord".compareTo(tag) == 0) {
                        keywordFlag = true;
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (keywordFlag) {
                        // 검색어를 목록에 담아둔다.
                        keywords.add(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    // The name match is case sensitive, so only elements named exactly KeyWord
                    // open and close the span.
                    if ("KeyWord".compareTo(tag) == 0) {
                        keywordFlag = false;
                    }
                }
                parserEvent = parser.next();
            }

            // The count doubles as the result code: 10 keywords return 10, and a reply with none
            // returns 0.
            resultCode = keywords.size();
        }
        catch (Exception e) {
            Trace.e(TAG, "Fail to parse PopularKeyWord. "+e.getMessage(), e);
            // Entries parsed before the failure stay in keywords, but the -1 result sends the run
            // to onFail.
            resultCode = -1;
        } finally {
            // Closing is best effort; an error while closing is ignored and leaves the result
            // unchanged.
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
        Trace.d(TAG, "Finish to parse PopularKeyWord. resultCode: "+result);

        // Both 0 and -1 go to onFail, so an empty list is reported as a failure rather than an
        // empty success.
        if (result > 0) {
            if (listener != null) {
                // 성공
                listener.onSuccess(keywords);
            }
        }
        else {
            if (listener != null) {
                // 실패
                listener.onFail(result);
            }
        }
    }

}
