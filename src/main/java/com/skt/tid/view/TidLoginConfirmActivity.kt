/*
 * Shows a screen where the user confirms or cancels a login requested by another app or by the
 * web, and reports the choice to the server or back to the caller. setupContent reads requestUrl
 * and access_token from the intent and picks the web-to-app or app-to-app flow from the URL path.
 * It then either shows a login guide or fetches client details to fill the consent text. Every
 * button and the back press go through handleConfirm, which in app-to-app mode logs in or
 * redirects with a cancel error, and in web mode posts a confirm or cancel poll. Network calls are
 * launched in coroutines on the IO dispatcher.
 */
package com.skt.tid.view

import android.app.AlertDialog
import android.net.Uri
import android.text.Html
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.google.gson.Gson
import com.skt.tid.TidAuthLib
import com.skt.tid.databinding.ActivityLoginConfirmBinding
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.tid.R
import com.skt.tid.utils.Debug
import com.skt.tid.utils.extension.StringUtils2
import com.skt.tid.utils.extension.openScheme
import com.skt.tid.view.vo.PollingCancel
import com.skt.tid.view.vo.PollingConfirm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TidLoginConfirmActivity : EdgeToEdgeActivity() {

    lateinit var binding : ActivityLoginConfirmBinding

    override fun setupContent() {
        // The binding is created before any listener or UI update, since every later step reads
        // its views.
        binding = ActivityLoginConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Close and cancel both act as a refusal; only the confirm button passes true.
        bindClickListener(binding.ivCloseButton, false)
        bindClickListener(binding.tvCancelButton, false)
        bindClickListener(binding.tvConfirmButton, true)

        // Handle back button press with new API
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Extract requestUrl and accessToken from intent
        requestUrl = intent.getStringExtra("requestUrl") ?: return
        // If the requestUrl extra is missing, setup has already returned, leaving buttons and back
        // handling active but no flow chosen; a missing token becomes an empty string, which later
        // selects the guide screen.
        accessToken = intent.getStringExtra("access_token") ?: ""

        // Parse requestUrl for required parameters
        val uri = Uri.parse(StringUtils2.decodeUrl(requestUrl))
        // Maps each query parameter name to its first value or to an empty string, after decoding
        // the URL; e.g. the query consumer_client_id=a&transaction_id=t gives
        // {consumer_client_id=a, transaction_id=t}.
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
        // The path is taken from the undecoded requestUrl; any path other than the two below sets
        // up no flow.
        when (Uri.parse(requestUrl).path) {
            "/web2app" -> {
                consumerClientId = params["consumer_client_id"] ?: ""
                transactionId = params["transaction_id"] ?: ""

                // Without a token or consumer client ID no consent text can be built, so the guide
                // is shown and a cancel poll is posted at once with the current transaction ID.
                if (accessToken.isEmpty() || consumerClientId.isEmpty()) {
                    showLoginGuide()
                    pollConfirmation(false, DefaultResourceResult())
                } else {
                    requestClientInfo()
                }
            }

            "/app2app" -> {
                // Switches handleConfirm to the redirect-based app-to-app branch; this flow reads
                // client_id and posts no poll when showing the guide.
                isAppToApp = true
                consumerClientId = params["client_id"] ?: ""

                if (accessToken.isEmpty() || consumerClientId.isEmpty()) {
                    showLoginGuide()
                } else {
                    requestClientInfo()
                }
            }
        }
    }

    /**
     * Enabled from creation, so the default back action never runs; back is treated like cancel.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleConfirm(isConfirm=false)
        }
    }

    var isAppToApp = false
    var transactionId = ""
    var accessToken = ""
    var consumerClientId = ""
    var requestUrl = ""
    /**
     * Assigned only when a client info response arrives; reading it before then throws.
     */
    lateinit var channelData: Map<String,Any?>
    /**
     * When true, the web flow in handleConfirm closes the screen without polling.
     */
    var isLoginDone = false

    // 고객의 동의 화면을 구성하기 위해 resource/client 정보 요청
    fun requestClientInfo(){
        CoroutineScope(Dispatchers.IO).launch{
            TidAuthLib.getInstance(this@TidLoginConfirmActivity)
                .requestGet(
                    "/oidc/v20/token/clients",
                    mapOf("consumer_client_id" to consumerClientId),
                    object : ResourceResult {
                        override fun onResponse(
                            resultMap: Map<String, Any?>?,
                            error: ErrorResponse?
                        ) {
                            // A null resultMap leaves the screen unchanged, and so does a missing
                            // or non-map consumer entry.
                            resultMap?.let { response -> // resultMap을 응답으로 처리
                                channelData = response

                                // "consumer" 데이터를 처리하기 위해 필요한 부분만 가져오기
                                val consumerData = response["consumer"] as? Map<String, Any?>
                                consumerData?.let { consumer ->
                                    Debug.d("</oidc/v20/token/clients>channelData:$channelData")
                                    Debug.d("</oidc/v20/token/clients>error:$error")

                                    // login_id is read from the top level of the response, channel
                                    // name and color from the nested consumer map.
                                    val loginId = channelData["login_id"]
                                    val channelName = consumer["channel_name"]
                                    val channelColor = consumer["channel_color"]

                                    // UI 업데이트
                                    binding.apply {
                                        ivChannelIcon.visibility = View.GONE
                                        tvConfirmDescription.apply {
                                            // The three values fill confirm_message's format
                                            // arguments in this order, and the result is rendered
                                            // as HTML with flag 0, the legacy mode.
                                            text =
                                                Html.fromHtml(
                                                    String.format(
                                                        getString(R.string.confirm_message),
                                                        loginId,
                                                        channelColor,
                                                        channelName
                                                    ), 0
                                                )
                                            visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }

                        // Overrides ResourceResult's default, which routes errors into onResponse,
                        // so failures show a dialog reading message (code).
                        override fun onFailure(error: ErrorResponse) {
                            showErrorDialog("${error.errorMessage} (${error.errorCode})")
                        }
                    })
        }
    }

    fun showLoginGuide(){
        // Hides the confirm and cancel buttons, leaving only the close icon and back press, both
        // of which call handleConfirm with false.
        binding.ivChannelIcon.visibility = View.GONE
        binding.tvConfirmButton.visibility = View.GONE
        binding.tvCancelButton.visibility = View.GONE
        binding.clWorldLogo.visibility = View.VISIBLE
        binding.tvConfirmDescription.text = getString(R.string.tworld_login_guide_title)
        binding.tvConfirmMessage.text = getString(R.string.tworld_login_guide_message)
    }

    fun bindClickListener(view: View, isConfirm: Boolean) {
        view.setOnClickListener { handleConfirm(isConfirm) }
    }

    fun handleConfirm(isConfirm: Boolean) {
        if (isAppToApp) {
            // The request URL is parsed again so redirect_uri is available to both branches.
            val uri = Uri.parse(StringUtils2.decodeUrl(requestUrl))
            val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }

            // Both buttons are disabled before acting so a second tap cannot start another login
            // or redirect; nothing in this method enables them again.
            binding.tvConfirmButton.isEnabled = false
            binding.tvCancelButton.isEnabled = false

            if (isConfirm) {
                // Passes the text after the first url= in requestUrl, or the whole string when
                // url= is absent, since Kotlin's substringAfter returns its receiver by default.
                TidAuthLib.getInstance(this)
                    .appToAppLogin(requestUrl.substringAfter("url="), RedirectCallback(this, params["redirect_uri"]) )
            } else {
                val errorCode = ErrorResponse.Code.APP_TO_APP_LOGIN_CANCEL
                // The cancel code is sent twice, as error and error_code, with its message as
                // error_description; values are inserted as they are, without URL encoding.
                val uri = "${params["redirect_uri"]}?error=${errorCode.code}&error_description=${errorCode.message}&error_code=${errorCode.code}"
                openScheme(uri, null)
                finish()
            }
        } else {
            // With no token, as on the guide screen, or once login is done, any button just closes
            // the screen.
            if(accessToken.isEmpty() || isLoginDone) {
                finish()

            } else {
                pollConfirmation(isConfirm, LoginConfirmCallback(isConfirm, this))
            }
        }
    }

    fun pollConfirmation(isConfirm:Boolean, result: ResourceResult){
        CoroutineScope(Dispatchers.IO).launch {
            // Confirm posts PollingConfirm with the transaction ID and READY status; cancel posts
            // PollingCancel with the transaction ID and consumer client ID, both serialized by
            // Gson.
            val endPoint = if (isConfirm){
                "/oidc/v20/polling/confirm"
            } else "/oidc/v20/polling/cancel"
            val gson = Gson()
            val body = gson.toJson(if (isConfirm){
                 PollingConfirm(transactionId, "READY")
            } else {
                PollingCancel(transactionId, consumerClientId)
            })

            // The caller's result receives the server reply; this method does not finish the
            // activity itself.
            TidAuthLib.getInstance(this@TidLoginConfirmActivity).requestPost(
                endPoint, null, body,
                result)
        }
    }

    fun showErrorDialog(message: String) {
        // The OK button only dismisses the dialog; the activity stays open.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
