/*
 * Opens the auth URL in a Custom Tab and turns what comes back into a result. onCreate restores
 * the auth intent, load URL, callback and auth state from saved state or launch extras, and the
 * first onResume starts the tab and moves to STARTED. On a later resume, a URI delivered through
 * onNewIntent goes to the custom-tab interface as a login result. Missing data or a user-cancel
 * error sends a close result instead. Errors go to the serializable ErrorCallback, and the state
 * then becomes FINISHED before the activity finishes. Destruction before FINISHED counts as a
 * cancel.
 */
package com.skt.tid.view.customtab

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.skt.tid.exception.TidDetailException
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug
import com.skt.tid.utils.Utils
import com.skt.tid.utils.extension.decodeUrl
import com.skt.tid.view.vo.WebProcessResult
import com.skt.tid.view.webview.WebViewJsBridge.WebViewEvent.APPVIEW_MAIN_LOGIN_RESULT
import com.skt.tid.view.webview.WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE
import java.io.Serializable

internal class TidCustomTabActivity : AppCompatActivity() {

    /**
     * Saved across recreation, so the tab is not launched a second time after a configuration
     * change or restore.
     */
    private var mAuthState = AuthState.NOT_STARTED
    private var mAuthIntent: Intent? = null
    /**
     * Must be Serializable because it travels as an intent extra and in saved state.
     */
    private var callback: ErrorCallback? = null
    private var loadUrl: String? = null

    internal enum class AuthState {
        NOT_STARTED,
        STARTED,
        FINISHED
    }

    /**
     * The two overloads differ only in whether the URL being loaded is passed along.
     */
    internal interface ErrorCallback : Serializable {
        fun onError(context: Context, exception: Throwable)
        fun onError(context: Context, exception: Throwable, uri: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over launch extras, so a recreated activity keeps its
        // progress instead of restarting at NOT_STARTED.
        val state = savedInstanceState ?: intent.extras

        if (state == null) {
            Debug.d("TidCustomTabActivity", "state is null")
            finish()
            return
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mAuthIntent = state.getParcelable("INTENT_AUTH", Intent::class.java)
                .also {
                    // A missing state falls back to NOT_STARTED, which launches the tab on the
                    // next resume.
                    mAuthState = state.getSerializable("INTENT_AUTH_STARTED", AuthState::class.java) ?: AuthState.NOT_STARTED
                    callback = state.getSerializable("INTENT_CALLBACK", ErrorCallback::class.java)
                }
        } else {
            @Suppress("DEPRECATION")
            mAuthIntent = state.getParcelable("INTENT_AUTH")
            mAuthState = (state.getSerializable("INTENT_AUTH_STARTED") as? AuthState) ?: AuthState.NOT_STARTED
            @Suppress("DEPRECATION")
            callback = state.getSerializable("INTENT_CALLBACK") as? ErrorCallback
        }
        loadUrl = state.getString("INTENT_LOAD_URL")
    }

    public override fun onDestroy() {
        super.onDestroy()
        Debug.d("onDestroy mAuthState:$mAuthState")
        // Being destroyed without a result URI before reaching FINISHED counts as a cancel,
        // unless the activity is only being recreated.
        if (intent.data == null && mAuthState != AuthState.FINISHED && !isChangingConfigurations) {
            // CustomTab canceled.
            sendCloseResult()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that onResume sees the returned URI in intent.data rather
        // than the original launch intent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Debug.d("TidCustomTabActivity", "onResume getIntent:${intent.data?.buildUpon()?.clearQuery()?.build()}, mAuthState:$mAuthState")
        try {
            // On the first resume the browser launches and the method returns early, keeping the
            // activity alive to receive the result.
            if (mAuthState == AuthState.NOT_STARTED) {
                if (Utils.isValidWebUrl(loadUrl)) {
                    startActivity(mAuthIntent)
                    mAuthState = AuthState.STARTED
                    return
                } else {
                    // A null or invalid URL throws with the URL, or an empty string, as detail,
                    // and is reported without a URI.
                    throw TidDetailException(loadUrl.orEmpty())
                }
            } else if (intent.data == null) {
                sendCloseResult()
            } else {
                // An error query parameter equal to the USER_CANCEL code counts as a cancel; a
                // missing parameter compares unequal.
                if (ErrorResponse.Code.USER_CANCEL.code.toString()
                        .contentEquals(Uri.parse(intent.data.toString()).getQueryParameter("error"))
                ) {
                    sendCloseResult()
                } else {
                    handleAuthResult()
                }
            }
        } catch (e: Exception) {
            // A TidDetailException is reported without a URI; any other exception also carries
            // loadUrl.
            if (e is TidDetailException) {
                callback?.onError(this@TidCustomTabActivity, e)
            } else {
                callback?.onError(this@TidCustomTabActivity, e, loadUrl)
            }
        }
        // Reached on every path except a successful first launch, so onDestroy does not send a
        // second close.
        mAuthState = AuthState.FINISHED
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("INTENT_AUTH", mAuthIntent)
        outState.putString("INTENT_LOAD_URL", loadUrl)
        // Saved under the same keys onCreate reads, so restore and first launch share one path.
        outState.putSerializable("INTENT_AUTH_STARTED", mAuthState)
        outState.putSerializable("INTENT_CALLBACK", callback)
    }

    private fun handleAuthResult() {
        val resultUri = intent.data
        Debug.d("TidCustomTabActivity", "resultUri:${resultUri?.buildUpon()?.clearQuery()?.build()}")
        if (resultUri == null) {
            // onResume only calls this with data present; otherwise an empty-detail exception is
            // reported.
            callback?.onError(this@TidCustomTabActivity, TidDetailException(""))
            return
        } else {
            // Logs a masked placeholder only when a code exists, never the code itself.
            Debug.d("TidCustomTabActivity", "code:${resultUri.getQueryParameter("code")?.let { "****" }}")
        }

        var result = resultUri.toString()
        if (Utils.countOccurrences(result, '?') > 1) {
            val idx = result.indexOf("?")
            result = result.substring(idx + 1, result.length)
        }

        // The URL-decoded string is sent as APPVIEW_MAIN_LOGIN_RESULT; nothing is sent when
        // getCustomTabInterface returns null.
        CustomTabInterfaces.getCustomTabInterface(this)?.onResult(
            WebProcessResult(
                APPVIEW_MAIN_LOGIN_RESULT,
                result.decodeUrl()
            )
        )
    }

    /**
     * Reports a close with no payload through the same interface, again only if one is returned.
     */
    private fun sendCloseResult() {
        CustomTabInterfaces.getCustomTabInterface(this)?.onResult(
            WebProcessResult(
                WEBVIEW_MAIN_CLOSE
            )
        )
    }

    companion object
}
