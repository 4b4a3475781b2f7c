/*
 * Sends one HTTP GET or POST through Apache HttpClient and returns the response body as a string,
 * turning each failure into a RequestException or NetworkException that carries a user-facing
 * Korean message. When cookies are requested, request first copies the WebView's cookies for the
 * URL into a fresh cookie store on the client and on the execution context. It then runs the
 * request and writes every Set-Cookie header of the response back into the WebView cookie manager.
 * Each call builds its own client, so no connection or cookie state is kept between calls. Both
 * cookie copies log the errors they catch instead of failing the request.
 */
package skt.tmall.mobile.network;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import skt.tmall.mobile.util.Trace;

/**
 * HttpClientUtil.java
 * <p>
 * HTTP GET/POST 방식 데이터 송수신을 Handle 하는 Client
 */
public class HttpClientUtil {
    
    private static final String TAG = "Shop-HttpClientUtil";
    
    public static final String CHARSET_DEFAULT = "UTF-8";
    public static final String CHARSET_EUC_KR = "EUC-KR";
    /**
     * HttpConnectionParams reads these as milliseconds: 4 seconds to open the connection and 20
     * seconds of socket inactivity while waiting for data.
     */
    public static final int TIMEOUT_CONNECTION = 4000;
    public static final int TIMEOUT_READ = 20000;
    public static final String COOKIE_DOMAIN_ROOT = ".shop.example";
    public static final String COOKIE_DOMAIN_MOBILE = "m.shop.example";
    
    /** message */
    public static final String MSG_UNKNOWN = "알 수 없는 에러 입니다.";
    /**
     * These messages become the text of the thrown RequestException or NetworkException;
     * MSG_INVALID_RESPONSE_DATA also gets the IOException's toString appended.
     */
    public static final String MSG_EMPTY_RESPONSE_DATA = "데이터 수신에 실패하였습니다.네트워크 인증이 되지 않았거나 일시적인 장애일 수 있습니다.\n확인 후 다시 시도해 주세요.";
    public static final String MSG_NETWORK_CONNECTION_FAILURE = "네트워크에 접속할 수 없습니다.네트워크 연결상태 확인 후 다시 시도해 주세요.";
    public static final String MSG_INVALID_RESPONSE_DATA = "잘못된 데이터를 수신하였습니다.네트워크 인증이 되지 않았거나 일시적인 장애일 수 있습니다.\n확인 후 다시 시도해 주세요.";
    public static final String MSG_INVALID_PROTOCOL = "지원하지 않는 프로토콜 입니다.";
    public static final String MSG_RESPONSE_TIMEOUT = "서버 응답 시간이 초과하였습니다. 잠시 후 다시 시도해 주세요.";
    public static final String MSG_UNSUPPORTED_ENCODING = "지원하지 않는 인코딩 입니다.";
    
    /** 디버그 모드 설정 */
    public static boolean debugMode = false;

    /**
     * Same as the six-argument form with isNoResponse false, so a response without a body ends in
     * a RequestException instead of a null return.
     */
    public static String request(Context context, String url, Map<String, String> params,
                                 String charset, boolean isCookie) throws RequestException, NetworkException {
        return request(context, url, params, charset, isCookie, false);
    }

    /**
     * @param context
     * @param url
     * @param params 파라미터가 있으면 POST, 없으면 GET
     * @param charset
     * @param isCookie isCookie 쿠키가 필요한 URL이면 true 아닐경우 false
     * @param isNoResponse 응답이 없어도 되면 true
     *
     * @return 응답 데이터 (isNoResponse 가 true 일 때만 null 가능)
     * @throws skt.tmall.mobile.network.RequestException
     */
    public static String request(Context context, String url, Map<String, String> params,
                                 String charset, boolean isCookie, boolean isNoResponse) throws RequestException, NetworkException {

        HttpUriRequest httpRequest = null;
        // Stays null when the response has no entity; the finally clause reads it to decide
        // whether to throw.
        String result = null;
        // Set when a mapped exception is already leaving; without it the finally check would throw
        // its own RequestException (result is still null), replacing the pending one.
        boolean thrown = false;

        try {
            boolean connected = false;
            try {
                Trace.i(TAG, "Request URL: " + url);
                // A new client per call, so the timeouts and cookie store set below apply to this
                // request only.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpParams httpParameters =  httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
                HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_READ);

                BasicHttpContext localContext = new BasicHttpContext();

                // Must run before execute so the store registered on localContext is the one the
                // request's cookie handling reads.
                if (isCookie) {
                    // 웹킷 쿠키를  HTTPCLIENT 복사한다
                    setHttpClientCookiesFromWebKit(context, url, httpClient, localContext);
                }

                // A failure to set the User-Agent is only logged; the request still proceeds.
                try {
                    final UserAgentManager userAgent = UserAgentManager.getInstance();
                    userAgent.setUserAgentForApp(context, httpClient);
                } catch(IllegalAccessException e){
                    Trace.e(TAG, "Fail set User-Agent", e);
                }

                // Any non-null map, even an empty one, makes a POST; only null gives a GET.
                // Entries are form-encoded in the given charset, so an unknown charset name
                // surfaces as UnsupportedEncodingException.
                if (params != null) {
                    //파라미터가 있을 경우
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nvps = new ArrayList<NameValuePair>();

                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                    }
                    httpPost.setEntity(new UrlEncodedFormEntity(nvps, charset));
                    httpRequest = httpPost;

                    Trace.d(TAG, "Request to: " + url + "\n params: " + params.toString());
                }else{
                    //파라미터가 없을 경우
                    HttpGet httpGet = new HttpGet(url);
                    httpRequest = httpGet;
                }

                HttpResponse httpResponse = httpClient.execute(httpRequest,localContext);
                // From here on the server has answered, so a later IOException comes from reading
                // the body.
                connected = true;

                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    // EntityUtils uses the charset declared in the response's Content-Type when
                    // there is one and falls back to the caller's charset otherwise.
                    result = EntityUtils.toString(httpEntity, charset);
                }
                Trace.d(TAG, "Response of: " + url + "\n data: " +  result);

                // Runs after the body is read; the Set-Cookie values are stored under the original
                // request url.
                if(isCookie) {
                    // 쿠키를 HTTPCLIENT에서 웹킷에 복사.
                    syncHttpClientCookiesToWebkit(context, url, httpResponse);
                }

                // Releases this call's connections once EntityUtils has fully consumed the body.
                httpClient.getConnectionManager().shutdown();
            } catch (UnsupportedEncodingException e) {
                throw new RequestException(MSG_UNSUPPORTED_ENCODING, e);
            } catch (ClientProtocolException e) {
                throw new RequestException(MSG_INVALID_PROTOCOL, e);
            } catch (ConnectTimeoutException e) {
                // A connect timeout is the only case mapped to NetworkException, so callers can
                // tell an unreachable server apart from the RequestException cases.
                throw new NetworkException(MSG_NETWORK_CONNECTION_FAILURE, e);
            } catch (SocketTimeoutException e) {
                // A read timeout after connecting is a RequestException. Both timeout types and
                // the two exceptions above subclass IOException, so these catches must precede the
                // IOException branch.
                throw new RequestException(MSG_RESPONSE_TIMEOUT, e);
            } catch (RuntimeException e) {
                // Covers unchecked failures such as the IllegalArgumentException the HttpGet or
                // HttpPost constructor raises for a URL that is not a valid URI.
                throw new RequestException(MSG_UNKNOWN, e);
            } catch (IOException e) {
                // Any IOException not matched above, whether before or after the server answered,
                // becomes a RequestException whose message carries the IOException's own text.
                if(connected) {
                    throw new RequestException(MSG_INVALID_RESPONSE_DATA + e.toString(), e);
                } else {
                    throw new RequestException(MSG_INVALID_RESPONSE_DATA + e.toString(), e);
                }
            }
        } catch (RequestException | NetworkException e) {
            thrown = true;
            throw e;
        } finally {
            // A RequestException or NetworkException thrown above, such as the NetworkException for
            // a connect timeout, reaches the caller. Without one, a missing response is an error
            // whenever isNoResponse is false.
            if(!thrown && !isNoResponse && result == null) {
                // Reached when the request completed but the response had no entity and
                // isNoResponse is false; throwing from finally replaces the normal return of null.
                Trace.e(TAG, "Fail to response of: " + url);
                throw new RequestException(MSG_EMPTY_RESPONSE_DATA);
            }
        }

        // Null only when isNoResponse is true and the response had no entity.
        return result;
    }

    /**
     * @param cookieStore
     * @param domain
     * @param cookie
     */
    @SuppressWarnings("unused")
    protected void addCookie(BasicCookieStore cookieStore, String domain, String cookie) {
        // For "a=1; b=x=y" each semicolon segment is split on its first equals sign only, giving
        // cookies a=1 and b=x=y; segments without an equals sign are skipped. Each cookie gets the
        // given domain and path /.
        String[] cookieConent = cookie.split(";");
        String[] cookieDetail = null;
        for (int i = 0; i < cookieConent.length; i++) {
            cookieDetail = cookieConent[i].split("=", 2);
            if (cookieDetail == null || cookieDetail.length <= 1)
                continue;
            BasicClientCookie sessionCookie = new BasicClientCookie(cookieDetail[0].trim(), cookieDetail[1].trim());
            sessionCookie.setDomain(domain);
            sessionCookie.setPath("/");

            cookieStore.addCookie(sessionCookie);
        }
    }

    /**
     * 브라우저 COOKIE를 HTTP-Cient COOKIE 복사
     *  URL 도메인 쿠키와 루트 도메인 쿠키를 별도로 저장함
     *  다만 루트 도메인에 있는 쿠키를 우선으로 추출함.
     * @param url
     */
    @SuppressWarnings("unused")
    public static void setHttpClientCookiesFromWebKit(Context context, String url, DefaultHttpClient client, HttpContext localContext) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        if (cookieManager != null) {
            // A fresh store replaces whatever store the client had, so only the cookies copied
            // below are sent.
            BasicCookieStore httpCookieStore = new BasicCookieStore();
            client.setCookieStore(httpCookieStore);

            try {
                URL parsedURL = new URL(url);
                String domain = parsedURL.getHost();

                // Keeps the host from its first dot on, e.g. m.shop.example becomes .shop.example.
                // A host without a dot makes indexOf return -1 and substring throw.
                String rootDomain = domain.substring(domain.indexOf("."));

                //URL 쿠키
                String urlCookies = cookieManager.getCookie(url);
                //루트 도메인 쿠키
                String rootDomainCookies = cookieManager.getCookie(rootDomain);

                Map<String, String> mapURLCookies = new HashMap<String, String>();
                Map<String, String> mapRootDomainCookies = new HashMap<String, String>();
                // mapTemp only records which names exist under the root domain; its values are
                // never copied.
                Map<String, String> mapTemp = new HashMap<String, String>();
                String[] splittedCookie;

                String cookieName = null;
                String cookieValue = null;

                if (rootDomainCookies != null) {
                    String[] cookieArray = rootDomainCookies.split(";");
                    for (int i = 0; i < cookieArray.length; i++) {
                        splittedCookie = cookieArray[i].split("=", 2);
                        if (splittedCookie == null || splittedCookie.length <= 1)
                            continue;
                        mapTemp.put(splittedCookie[0].trim(), splittedCookie[1].trim());
                    }
                }

                // Root cookies "a=1; b=2" and URL cookies "a=1; c=3" give mapRootDomainCookies
                // {a=1} and mapURLCookies {c=3}: a name also seen at the root is filed under the
                // root domain with the URL's value, while b, found only at the root, is not
                // copied.
                if (urlCookies != null) {
                    String[] cookieArray = urlCookies.split(";");
                    for (int i = 0; i < cookieArray.length; i++) {
                        splittedCookie = cookieArray[i].split("=", 2);
                        if (splittedCookie == null || splittedCookie.length <= 1)
                            continue;

                        cookieName = splittedCookie[0].trim();
                        cookieValue = splittedCookie[1].trim();

                        if (mapTemp.containsKey(cookieName)) {
                            mapRootDomainCookies.put(cookieName, cookieValue);
                        } else {
                            mapURLCookies.put(cookieName, cookieValue);
                        }
                    }
                }

                // The two maps never share a name, so adding root-domain cookies first and host
                // cookies second cannot overwrite one another in the store.
                BasicClientCookie sessionCookie;

                Iterator<String> iter = mapRootDomainCookies.keySet().iterator();
                String key = null;
                String value = null;

                while (iter.hasNext()) {
                    key = iter.next();
                    value = mapRootDomainCookies.get(key);

                    sessionCookie = new BasicClientCookie(key, value);
                    // Unlike in addCookie, no path is set on these cookies.
                    sessionCookie.setDomain(rootDomain);

                    httpCookieStore.addCookie(sessionCookie);
                }

                iter = mapURLCookies.keySet().iterator();

                while (iter.hasNext()) {
                    key = iter.next();
                    value = mapURLCookies.get(key);

                    sessionCookie = new BasicClientCookie(key, value);
                    sessionCookie.setDomain(domain);

                    httpCookieStore.addCookie(sessionCookie);
                }

                // The same store is registered on the execution context as well as on the client,
                // and execute is given this context.
                localContext.setAttribute(ClientContext.COOKIE_STORE, httpCookieStore);
                // Guarded so the log string is built only when Trace.isDebug is set.
                if (Trace.isDebug) {
                    Trace.v(TAG, "Request cookies of " + url + "\n"
                            + rootDomain + " cookies\n" + mapRootDomainCookies.toString() + "\n"
                            + domain + " cookies\n" + mapURLCookies.toString());
                }
            } catch (MalformedURLException e) {
                Trace.e(TAG, "Fail to set cookie." + e.getMessage(), e);
            } catch (IllegalStateException e) {
                Trace.e(TAG, "Fail to set cookie." + e.getMessage(), e);
            } catch (Exception e) {
                // Any other failure, including the substring error for a dotless host, is logged
                // and swallowed; the request then goes out with the empty store on the client and
                // no store on localContext.
                Trace.e(TAG, "Fail to set cookie." + e.getMessage(), e);
            }
        }
    }

    /**
     * WEBKIT COOKIE 웹킷 쿠기를 HttpClient에서 사용된 쿠키가 있을경우 동기화를 위해 WebKit에 복사
     *
     * @param url
     * @param response
     */
    @SuppressWarnings("unused")
    public static void syncHttpClientCookiesToWebkit(Context context, String url, HttpResponse response) {
        try {
            Header[] headers = response.getHeaders("Set-Cookie");
            // A response without Set-Cookie headers leaves the WebView cookies untouched and never
            // creates the sync manager.
            int cookieSize = headers == null ? 0 : headers.length;
            if (cookieSize != 0) {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);

                CookieManager appCookieManager = CookieManager.getInstance();
                if (appCookieManager != null) {
                    // Acceptance is switched on before writing; each header value, attributes
                    // included, is handed to CookieManager under the request url, which parses
                    // domain, path and expiry itself.
                    appCookieManager.setAcceptCookie(true);
                    Header header;
                    StringBuilder tld = new StringBuilder();
                    for (int i = 0, j = cookieSize; i < j; i++) {
                        header = headers[i];
                        if (header != null) {
                            String cookieString = header.getValue();
                            appCookieManager.setCookie(url, cookieString);
                            tld.append(cookieString + "\n");
                        }
                    }
                    if(Trace.isDebug) {
                        Trace.e(TAG, "Response Set-Cookie of " + url + "\n" + tld.toString());
                    }
                    // Pushes the new cookies to persistent storage once, after every header has
                    // been written.
                    cookieSyncManager.sync();
                }
            }
        } catch (IllegalStateException e) {
            // Errors are logged and swallowed, so a cookie sync failure never turns a successful
            // request into an exception.
            Trace.e(TAG, "Fail to sync cookie." + e.getMessage(), e);
        } catch (Exception e) {
            Trace.e(TAG, "Fail to sync cookie." + e.getMessage(), e);
        }
    }
}
