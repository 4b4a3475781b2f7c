/*
 * Runs OTP account provisioning and soft sync over HTTP on behalf of an app callback.
 * provisionRequest and syncRequest check their input maps, build form parameters and start
 * background threads that carry request tasks. handleResponse reads a server XML reply for request
 * type 0 (provisioning), 1 (softsync) or 4 (key upload) and reports through the registered
 * callback as "success" or "fail" with a Hashtable of keys. setCallback must be called first:
 * without a callback, requests throw code 24 and responses are dropped. Accounts are created,
 * optionally time-resynced and saved through the shared OTPManager.
 */
package com.quateren.aotp.lib.network;

import com.quateren.aotp.lib.Account;
import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;
import com.quateren.aotp.lib.OTPManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import unnamed.DebugLog;
import unnamed.UrlEncoder;

/**
 * The QuaterenOTPCommClient class implements {@link IQuaterenOTPComm} interface and
 * is used for provisioning and synchronization of OTP accounts.
 */

public final class QuaterenOTPCommClient implements IQuaterenOTPComm {

    /**
     * Receives every result. It stays null until setCallback is called, and invokeCallback
     * synchronizes on it so callbacks from different worker threads run one at a time.
     */
    IQuaterenAppCallback appCallback;
    /**
     * Shared store used to create, look up, resync and save accounts, both in provision and in the
     * soft sync response handling.
     */
    OTPManager accountManager;

    /**
     * No callback is set here, so setCallback must follow before any request is accepted.
     */
    public QuaterenOTPCommClient( OTPManager aManager )
    {
        accountManager = aManager;
    }

    /**
     * Normalizes the base URL, creates the account from the activation XML and optional PIN, and
     * resyncs the time when the XML carries a non-empty utc element and the algorithm is not HOTP.
     * It then stores the URL on the account and saves it. An OTPException is rethrown unchanged;
     * any other exception becomes Err.create(1).
     */
    final Account provision( String aNS, String aXML, String aActivationCode, StringBuffer aPIN )
                    throws OTPException
    {
        try {
            aNS = OTPXmlParser.buildBaseUrl( aNS );
            log( " ns: " + aNS + " xml: " + aXML );

            // A null PIN is passed on as null rather than as the string "null".
            Account account = accountManager.provisionAccount( aXML, aNS, aActivationCode,
                            ( aPIN == null ) ? null : aPIN.toString() );
            // clientts is appended by handleResponse (type 0) as the client's Unix time in
            // seconds, so resync can compare it with the server's utc value.
            String utcStr = OTPXmlParser.getXmlElement( aXML, "utc" );
            String clientTimeStr = OTPXmlParser.getXmlElement( aXML, "clientts" );

            // HOTP is counter based, so only non-HOTP accounts get the time resync. The account is
            // re-read by id afterwards so the saved object is the one the manager holds after
            // resync.
            if ( ( utcStr != null ) && ( utcStr.length() > 0 ) && ( !account.algo.equalsIgnoreCase( "hotp" ) ) ) {
                accountManager.resync( account, utcStr, clientTimeStr );
                account = accountManager.getAccount( account.getId() );
            }
            // The normalized base URL stored here is the target that syncRequest later posts soft
            // sync requests to.
            account.provUrl = aNS;
            accountManager.saveAccount( account );
            return account;
        }
        catch ( OTPException e ) {
            System.err.println( "Error in saving/provisioning account " + e );
            throw e;
        }
        catch ( Exception e ) {
            System.err.println( "Unexpected error in saving/provisioning account " + e );
            throw Err.create( 1 );
        }
    }

    /**
     * Maps request type codes to the names used in callback maps. Both 0 and 4 report as
     * provisioning, and any other code, e.g. 7, gives an empty string.
     */
    private static String requestTypeName( int aRequestType )
    {
        String requestTypeName = "";

        switch ( aRequestType )
        {
            case 0:
            case 4:
                requestTypeName = "provisioning";
                break;
            case 1:
                requestTypeName = "softsync";
                break;
        }

        return requestTypeName;
    }

    /**
     * With a known Content-Length it reads up to that many bytes in a loop; with -1 it reads byte
     * by byte until end of stream. Either way the bytes are decoded as UTF-8 only after all have
     * arrived, so multi-byte characters are never split.
     */
    static String readResponse( URLConnection connection )
                    throws Exception
    {
        String resp = "";

        InputStream in = null;

        try {
            in = connection.getInputStream();
            int len = connection.getContentLength();
            log( "Content length of the Response " + len );

            if ( len == -1 ) {

                // cannot work out the length of this, need to keep reading ...
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int ch;
                while ( ( ch = in.read() ) != -1 ) {
                    bos.write( ch );
                }
                resp = new String( bos.toByteArray(), "UTF-8" );
                bos.close();
            }
            else {
                byte[] bytes = new byte[ len ];
                // read() may return fewer bytes than requested, keep reading until done
                int total = 0;
                int n;
                // Stops early if the stream ends before len. For example, len 100 with only 60
                // bytes delivered gives total 60, and only those 60 bytes are decoded.
                while ( ( total < len ) && ( ( n = in.read( bytes, total, len - total ) ) != -1 ) ) {
                    total += n;
                }
                resp = new String( bytes, 0, total, "UTF-8" );
            }
            log( "resp! " + resp );
        }
        catch ( Exception e ) {
            log( "Unable to read from the Stream! " + e );
            // Any read failure reaches the caller as a plain Exception whose message includes the
            // cause.
            throw new Exception( "Unable to read from the Stream " + e );
        }
        finally {
            // Close failures, including the case where the stream was never opened, are ignored so
            // the read result or the original error wins.
            try {
                in.close();
            }
            catch ( Exception e ) {
            }
        }

        return resp;
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the Hashtable's enumeration order,
     * which is not fixed. Only values go through UrlEncoder; keys are appended as is. A null map
     * gives null and an empty map gives "".
     */
    static String buildPostData( Hashtable aPostMap )
                    throws Exception
    {
        if ( aPostMap == null )
            return null;

        try {
            Enumeration ke = aPostMap.keys();

            StringBuffer sb = new StringBuffer();

            while ( ke.hasMoreElements() ) {
                if ( sb.length() != 0 ) {
                    sb.append( "&" );
                }
                String key = ( String ) ke.nextElement();
                // Values must be Strings. Anything else fails the cast and surfaces as an
                // Exception with an empty message.
                sb.append( key + "=" + UrlEncoder.encode( ( String ) aPostMap.get( key ) ) );
            }
            log( "post data constructed" );
            return sb.toString();
        }
        catch ( Exception e ) {
            log( "Error constructing post data " + e );
            throw new Exception( "" );
        }
    }

    /**
     * Builds the "fail" map: REQUESTTYPE from requestTypeName, ERR_CODE as a decimal string,
     * ERR_MSG, and the raw message as INTERNAL_ERROR. It is synchronized so error reports are
     * built one at a time.
     */
    synchronized void notifyError( int aRequestType, QuaterenOTPCommException ex )
    {
        if ( appCallback == null ) {
            log( "Callback is null and hence unable to notify the caller about the error !!" );
            return;
        }

        String requestTypeStr = requestTypeName( aRequestType );

        Hashtable hashtable = new Hashtable();
        hashtable.put( "REQUESTTYPE", requestTypeStr );
        hashtable.put( "ERR_CODE", "" + ex.getCode() );
        hashtable.put( "ERR_MSG", ex.getMessage() );
        hashtable.put( "INTERNAL_ERROR", ex.getRawMessage() );

        invokeCallback( "fail", hashtable );
    }

    /*
     * Handles the server response of a request: type 0 is the first
     * provisioning request, 1 a soft sync and 4 a key upload.
     */
    void handleResponse( Map aRequest, String aResponse )
    {
        // The type is parsed before any try block, so a missing or non-numeric "type" entry throws
        // to the caller instead of producing a fail callback.
        int requestType = Integer.parseInt( ( String ) aRequest.get( "type" ) );
        String url = ( String ) aRequest.get( "url" );

        // Without a callback the response is logged and discarded; nothing is saved or
        // provisioned.
        if ( appCallback == null ) {
            log( "Callback is null and hence unable to notify the caller about the server response !!" );
            return;
        }

        Hashtable hashtable = new Hashtable();

        try {
            switch ( requestType )
            {
                case 0:
                    try {
                        log( "Provision request(part 1) response received" );

                        // A reply counts as an error unless its status is success, so a missing
                        // status also fails with code 22. A null response skips this check and
                        // goes on to parsing.
                        if ( ( aResponse != null ) && ( isFailure( aResponse ) || !isSuccess( aResponse ) ) ) {
                            String msg = OTPXmlParser.getXmlElement( aResponse, "msg" );
                            // A blank or missing msg element is replaced by a generic message,
                            // while errcode is passed through as the raw message.
                            String errMsg = ( ( msg == null ) || ( msg.trim().length() == 0 ) )
                                            ? "Error in data from Server" : msg;
                            String errCode = OTPXmlParser.getXmlElement( aResponse, "errcode" );
                            notifyError( requestType, new QuaterenOTPCommException( 22, errMsg, errCode, null ) );
                            return;
                        }

                        String activationCode = ( String ) aRequest.get( "activationcode" );
                        // Stamps the reply with the client time in seconds. For example,
                        // 1700000000123 ms divided by 1000 gives 1700000000, which provision later
                        // compares with utc.
                        String xml = OTPXmlParser.addXmlElement( aResponse, "clientts",
                                        "" + System.currentTimeMillis() / 1000L );
                        // A non-zero minimum PIN length means the account needs a PIN. The
                        // callback then gets CB_STATE_PINREQUIRED plus XML, PIN_TYPE and
                        // MINPINLENGTH, which the app passes back to provisionRequest along with
                        // REQUESTTYPE and PIN_VALUE to finish provisioning.
                        int minPinLength = OTPXmlParser.parseMpl( xml );
                        Map reqParams = ( Map ) aRequest.get( "reqparams" );

                        hashtable.put( "REQUESTTYPE", "provisioning" );
                        hashtable.put( "URL", url );
                        hashtable.put( "USER_ID", ( String ) reqParams.get( "uid" ) );
                        hashtable.put( "ACTIVATION_CODE", activationCode );

                        String callbackState;
                        if ( minPinLength != 0 ) {
                            int pinType = OTPXmlParser.parsePtyp( xml );
                            log( "pintype: " + pinType );
                            hashtable.put( "PIN_TYPE", "" + pinType );
                            hashtable.put( "MINPINLENGTH", "" + minPinLength );
                            hashtable.put( "XML", xml );
                            callbackState = "CB_STATE_PINREQUIRED";
                        }
                        else {
                            // With no PIN required, the account is provisioned at once and the
                            // result is reported as done with an empty PIN.
                            hashtable.put( "ACCOUNT_KEY", provision( url, xml, activationCode, null ).getId() );
                            hashtable.put( "PIN_VALUE", "" );
                            callbackState = "CB_STATE_DONE";
                        }
                        hashtable.put( "CALLBACK_STATE", callbackState );

                        invokeCallback( "success", hashtable );
                    }
                    catch ( Exception e ) {
                        // Any exception in this branch, including a failed provision, is reported
                        // as code 1 with the cause in the internal message.
                        notifyError( requestType, new QuaterenOTPCommException( 1,
                                        "Exception while handling response of type :" + requestTypeName( requestType ),
                                        " " + e, null ) );
                    }
                    break;

                case 1:
                    try {
                        hashtable.put( "REQUESTTYPE", "softsync" );

                        if ( ( aResponse != null ) && ( isFailure( aResponse ) || !isSuccess( aResponse ) ) ) {
                            String msg = OTPXmlParser.getXmlElement( aResponse, "msg" );
                            String errMsg = ( ( msg == null ) || ( msg.trim().length() == 0 ) )
                                            ? "Error in data from Server" : msg;
                            String errCode = OTPXmlParser.getXmlElement( aResponse, "errcode" );
                            notifyError( requestType, new QuaterenOTPCommException( 22, errMsg, errCode, null ) );
                            return;
                        }

                        // A soft sync succeeds only if the reply carries syncvalue. Without it the
                        // app gets code 22.
                        String syncValue = OTPXmlParser.getXmlElement( aResponse, "syncvalue" );
                        log( "syncvalue: " + syncValue );
                        Map reqParams = ( Map ) aRequest.get( "reqparams" );

                        if ( syncValue != null ) {
                            try {
                                // The account is found by the uid that was posted, then resynced
                                // with the server value. Any failure there is reported as code 1
                                // with the uid and value.
                                Account account = accountManager.getAccount( ( String ) reqParams.get( "uid" ) );
                                accountManager.resync( account, syncValue );
                            }
                            catch ( Exception e ) {
                                notifyError( requestType, new QuaterenOTPCommException( 1, "Error in resync",
                                                "Error in resync for userID: " + ( String ) reqParams.get( "uid" )
                                                                + ", syncvalue: " + syncValue + " Error " + e,
                                                null ) );
                                return;
                            }
                        }
                        else {
                            notifyError( requestType, new QuaterenOTPCommException( 22, "Error in resync",
                                            "no syncvalue from the server", null ) );
                            return;
                        }

                        // The success map for a soft sync holds only REQUESTTYPE.
                        invokeCallback( "success", hashtable );
                    }
                    catch ( Exception e ) {
                        log( "SYNC_REQUEST Error trace: " + e );
                        // Exceptions outside the resync step, such as a missing reqparams map, are
                        // reported as code 20 with the response text.
                        notifyError( requestType, new QuaterenOTPCommException( 20, "Unknown reponse Msg" + aResponse,
                                        null ) );
                    }
                    break;

                // The key upload result is built from the request parameters alone. The account is
                // read by the uidf parameter and reported in the done state under the provisioning
                // request name.
                case 4:
                    try {
                        Map reqParams = ( Map ) aRequest.get( "reqparams" );
                        log( "uploadkey response received" );
                        String accountId = ( String ) reqParams.get( "uidf" );
                        log( "accountID: " + accountId );
                        Account account = accountManager.getAccount( accountId );
                        String activationCode = ( String ) aRequest.get( "activationcode" );

                        hashtable.put( "REQUESTTYPE", "provisioning" );
                        hashtable.put( "URL", url );
                        hashtable.put( "USER_ID", ( String ) reqParams.get( "uid" ) );
                        hashtable.put( "ACTIVATION_CODE", activationCode );
                        hashtable.put( "ACCOUNT_KEY", account.getId() );
                        hashtable.put( "PIN_VALUE", "" );
                        hashtable.put( "CALLBACK_STATE", "CB_STATE_DONE" );

                        invokeCallback( "success", hashtable );
                    }
                    catch ( Exception e ) {
                        notifyError( requestType, new QuaterenOTPCommException( 1, "" + e,
                                        "Error in Upload request response handling ", null ) );
                    }
                    break;

                default:
                    // Unknown types are reported as code 1, with the response as the internal
                    // message; requestTypeName gives an empty REQUESTTYPE for them.
                    notifyError( requestType, new QuaterenOTPCommException( 1, "Unknown reponse Msg" + aResponse,
                                    aResponse, null ) );
            }
        }
        catch ( Exception e ) {
            // Guards the switch itself so nothing from it escapes to the calling thread.
            notifyError( requestType, new QuaterenOTPCommException( 1,
                            "Exception while handling response of type :" + requestTypeName( requestType ),
                            "" + e, null ) );
        }
    }

    /*
     * Begin ---------------------------Helper Methods----------
     */
    public static void log( String s )
    {
        DebugLog.log( "Lib:CL -" + s );
    }

    /**
     * Exceptions thrown by the app's callback are logged and swallowed, so they never reach the
     * worker thread. Callers check appCallback for null first.
     */
    void invokeCallback( String successStr, Hashtable hashtable )
    {
            try {
                synchronized ( appCallback ) {
                    appCallback.callback( successStr, hashtable );
                }
            }
            catch ( Exception e ) {
                log( "Exception in client callback().  " + e );
            }
    }

    /**
     * Compares the status element case-insensitively. A reply with no status is neither failure
     * nor success.
     */
    final boolean isFailure( String aXML )
    {
        return "failure".equalsIgnoreCase( OTPXmlParser.getXmlElement( aXML, "status" ) );
    }

    final boolean isSuccess( String aXML )
    {
        return "success".equalsIgnoreCase( OTPXmlParser.getXmlElement( aXML, "status" ) );
    }
    /*
     * End ---------------------------Helper Methods----------
     */

    /**
     * Method to initiate provisioning operation
     * 
     * @param aInputMap
     *            Hash Map containing the input parameters. Contents of the input
     *            map<br>
     *            "URL" - URL to send the request to (String) - may be omitted
     *            when a connection object is passed<br>
     *            "CONN_OBJEC" - HttpURLConnection parameter <br>
     *            "USER_ID" - Account ID (String)<br>
     *            "ACTIVATION_CODE" - Activation code (String)<br>
     *            "REQUESTTYPE" - String. When it is missing, null, "null" or
     *            empty, the first provisioning request is sent; otherwise the
     *            following parameters are required to complete provisioning:<br>
     *            "XML" - Activation Data - XML (String)<br>
     *            "PIN_TYPE" - Type of PIN as a numeric String; "1" requires a
     *            numeric PIN <br>
     *            "MINPINLENGTH" - Minimum PIN Length (String) <br>
     *            "PIN_VALUE" - PIN value to protect the account (StringBuffer)
     * 
     * @throws QuaterenOTPCommException
     *             if the input is invalid, no callback is set or an
     *             unexpected error occurs
     */

    @Override
    public final void provisionRequest( Hashtable aInputMap )
                    throws QuaterenOTPCommException
    {
        // Two phases share this entry point, chosen by REQUESTTYPE. Validation order decides the
        // reported code: null map 1, no callback 24, missing URL without connection 31, connection
        // without URL 39, missing USER_ID 34, missing activation code 23.
        try {
            if ( aInputMap == null ) {
                throw QuaterenOTPCommException.create( 1 );
            }

            String url = ( String ) aInputMap.get( "URL" );
            String id = ( String ) aInputMap.get( "USER_ID" );
            String activationCode = ( String ) aInputMap.get( "ACTIVATION_CODE" );

            Object connectionObj = aInputMap.get( "CONN_OBJEC" );
            HttpURLConnection connection = null;

            // A CONN_OBJEC of any other type is treated as absent rather than rejected, so the URL
            // is then required.
            if ( connectionObj instanceof HttpURLConnection )
            {
                connection = ( HttpURLConnection ) connectionObj;
            }

            log( "url: " + url + ", accountID: " + id + " connection: " + connection );

            if ( appCallback == null ) {
                throw QuaterenOTPCommException.create( 24 );
            }

            if ( connection == null ) {
                if ( ( url == null ) || ( url.trim().length() == 0 ) ) {
                    throw QuaterenOTPCommException.create( 31 );
                }
            }
            else {
                if ( ( connection.getURL() == null )
                                || ( connection.getURL().toString().trim().length() == 0 ) )

                {
                    throw QuaterenOTPCommException.create( 39 );
                }
            }

            if ( ( id == null ) || ( id.trim().length() == 0 ) ) {
                throw QuaterenOTPCommException.create( 34 );
            }

            if ( ( activationCode == null ) || ( activationCode.trim().length() == 0 ) ) {

                throw QuaterenOTPCommException.create( 23 );
            }

            String requestType = ( String ) aInputMap.get( "REQUESTTYPE" );
            log( "requestType: " + requestType );

            // The literal string "null" counts as absent, as does an all-blank value, and either
            // starts phase one.
            if ( ( requestType == null ) || ( requestType.equals( "null" ) )
                            || ( requestType.trim().length() == 0 ) ) {

                requestType = "provisioning";

                Hashtable postData1 = new Hashtable();
                postData1.put( "reqtype", requestType );
                postData1.put( "uid", id );
                postData1.put( "code", activationCode );

                // Phase one posts reqtype, uid and code as request type 0. The call returns at
                // once, and the outcome arrives later through the callback via handleResponse.
                OTPHttpRequestTask prd = new OTPHttpRequestTask( this, 0, url,
                                postData1, connection );

                new Thread( new OTPHttpRequestWorker( this, prd ) ).start();
                return;

            }

            String xml = ( String ) aInputMap.get( "XML" );
            if ( ( xml == null ) || ( xml.trim().length() == 0 ) ) {
                throw QuaterenOTPCommException.create( 32 );
            }

            // PIN_VALUE must be a StringBuffer, otherwise code 35. The task gets a new buffer
            // built from its text.
            Object pinValue = aInputMap.get( "PIN_VALUE" );
            if ( ( pinValue instanceof StringBuffer ) == false ) {
                throw QuaterenOTPCommException.create( 35 );
            }
            StringBuffer pin = new StringBuffer( pinValue.toString() );

            Object pinType = aInputMap.get( "PIN_TYPE" );

            if ( pinType == null || ( ! ( pinType instanceof String ) ) || ( ( ( String ) pinType ).trim().length() == 0 ) ) {
                throw new QuaterenOTPCommException( 35, " PINTYPE cannot be determined ", null );
            }

            // Parsing once here gives a specific code 35 message for a non-numeric type before the
            // value is parsed again for use.
            try {
                Integer.parseInt( ( String ) pinType );
            }
            catch ( Exception e ) {
                throw new QuaterenOTPCommException( 35, " wrong PINTYPE " + e, null );
            }

            int pinTypeInt = Integer.parseInt( ( String ) pinType );

            // PIN type 1 requires the trimmed PIN to parse as an int. For example, "0123" passes
            // and "12a4" fails with code 35.
            if ( ( pinTypeInt == 1 )) {
                try {
                    Integer.parseInt( pin.toString().trim() );
                }
                catch ( Exception e ) {
                    throw new QuaterenOTPCommException( 35, " PIN doesn't meet type criteria", null );
                }
            }

            // A missing or non-numeric MINPINLENGTH throws NumberFormatException, which the outer
            // catch turns into code 1.
            int minPinLength = Integer.parseInt( ( String ) aInputMap.get( "MINPINLENGTH" ) );

            log( "PinLength: " + minPinLength );

            if ( minPinLength >= 0 ) {
                // Length is measured after trimming. For example, with minimum 4, the PIN " 12 "
                // becomes "12", length 2, and is rejected.
                if ( pin.toString().trim().length() < minPinLength ) {
                    throw new QuaterenOTPCommException( 35, " Min PIN length is "
                                    + minPinLength, null );
                }
            }

            // Phase two provisions on its own thread with the checked XML and PIN copy; results
            // again come through the callback.
            new Thread( new OTPProvisionTask( this, xml, url, activationCode, pin, connection, id ) ).start();

        }
        catch ( Exception e ) {
            // QuaterenOTPCommException passes through unchanged, while any other failure is
            // reported as code 1.
            if ( e instanceof QuaterenOTPCommException )
            {
                throw ( QuaterenOTPCommException ) e;
            }
            else {
                throw QuaterenOTPCommException.create( 1 );
            }
        }
    }

    /**
     * Set the callback object.
     * 
     * @param callback
     *            callback object.
     */
    @Override
    public final void setCallback( IQuaterenAppCallback callback )
    {
        // Replaces any earlier callback; later results go to the new one.
        this.appCallback = callback;
    }

    /**
     * Method to initiate synchronization process
     * 
     * @param aInputMap
     *            Hash Map containing input parameters:<br>
     *            "ACCOUNT_OBJ" - Instance of Class {@link Account}
     *            <br>
     *            "CONN_OBJEC" - HttpURLConnection parameter
     * @throws QuaterenOTPCommException
     *             if no account is given, no callback is set, the connection
     *             object has no URL or an unexpected error occurs
     */

    @Override
    public final void syncRequest( Hashtable aInputMap )
                    throws QuaterenOTPCommException
    {

        // Casts are wrapped so a wrong-typed entry, or a null map, leaves the value null; the
        // checks below then report code 24 or 34.
        Account accData = null;
        try {
            accData = ( Account ) aInputMap.get( "ACCOUNT_OBJ" );
        }
        catch ( Exception e ) {
        }

        HttpURLConnection connection = null;
        try {
            connection = ( HttpURLConnection ) aInputMap.get( "CONN_OBJEC" );

        }
        catch ( Exception e ) {
        }

        try {
            if ( appCallback == null ) {
                throw QuaterenOTPCommException.create( 24 );
            }

            if ( accData == null ) {
                throw QuaterenOTPCommException.create( 34 );
            }

            // A connection is optional, but if one is given it must carry a non-blank URL,
            // otherwise code 39.
            if ( connection != null ) {
                if ( ( connection.getURL() == null )
                                || ( connection.getURL().toString().trim().length() == 0 ) )

                {
                    throw QuaterenOTPCommException.create( 39 );
                }
            }

            // Posts the account id and its UIDS attribute as request type 1, so handleResponse
            // treats the reply as a soft sync. The target is the provUrl stored at provisioning.
            String requestType = "softsync";

            Hashtable postData1 = new Hashtable();
            postData1.put( "reqtype", requestType );
            postData1.put( "uid", accData.getId() );
            postData1.put( "uids", accData.getAttribute( "UIDS" ) );

            log( "Syncing request...(starting thread) to url " + accData.provUrl );

            OTPHttpRequestTask prd = new OTPHttpRequestTask(
                            this,
                            1,
                            accData.provUrl,
                            postData1, connection );

            // Unlike first-phase provisioning, which uses OTPHttpRequestWorker, the sync task runs
            // in an OTPHttpRequestThread. The call returns before the request completes.
            new Thread( new OTPHttpRequestThread( this, prd ) ).start();

        }
        catch ( Exception e ) {
            if ( e instanceof QuaterenOTPCommException )
            {
                throw ( QuaterenOTPCommException ) e;
            }
            else {
                throw QuaterenOTPCommException.create( 1 );
            }
        }
    }

}
