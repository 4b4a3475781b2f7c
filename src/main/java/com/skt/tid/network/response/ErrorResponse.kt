/*
 * Models an error that either comes from the server or is built locally. Gson fills errorMessage
 * and errorCode from the JSON keys error_description and detail_code. The constructors build the
 * same two fields from a Code, another ErrorResponse, raw strings or a map. Codes stay strings and
 * are compared against each Code's number as text, so success means errorCode is exactly "0". The
 * toMap methods on this class and on Code both produce the two-key error/error_description map.
 */
package com.skt.tid.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.skt.tid.TidStringBuilder

class ErrorResponse {
    @Expose
    @SerializedName("error_description")
    var errorMessage: String? = null

    @SerializedName("detail_code")
    @Expose
    var errorCode: String? = null
    /**
     * No constructor sets this, and the copy constructor does not carry it over.
     */
    var headers: Map<String, List<String?>?>? = null

    internal constructor()

    internal constructor(error: Code) {
        errorCode = error.code.toString()
        errorMessage = error.message
    }

    internal constructor(error: ErrorResponse) {
        errorCode = error.errorCode
        errorMessage = error.errorMessage
    }

    /**
     * For example, ERROR_INTERNAL with "timeout" gives the message "T아이디 이용 오류가 발생했습니다. (1008)
     * (timeout)". A null extra message leaves only the enum's message.
     */
    internal constructor(error: Code, errorMessage: String?) {
        errorCode = error.code.toString()
        this.errorMessage = if (errorMessage != null) {
            error.message + " (" + errorMessage + ")"
        } else {
            error.message
        }
    }

    internal constructor(errorCode: String?, errorMessage: String?) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    /**
     * Reads the code from the "error" key rather than "detail_code". A null map or a missing key
     * leaves that field null.
     */
    constructor(map: HashMap<String, String>?) {
        if (map != null) {
            errorCode = map[KEY_ERROR]
            errorMessage = map[KEY_ERROR_DESCRIPTION]
        }
    }

    /**
     * True for "4015" or "1201". The code "4014" is checked separately by isInvalidAccessToken.
     */
    val isInvalidToken: Boolean get() =
        Code.INVALID_TOKEN.equalsCode(errorCode) || Code.NO_TOKEN.equalsCode(errorCode)

    fun isOk(): Boolean {
        return Code.OK.equalsCode(errorCode)
    }

    /**
     * Falls back to defaultError's map only when errorCode is null. A null errorMessage becomes
     * the text "null".
     */
    fun toMap(defaultError: Code): Map<String, String> {
        return errorCode?.let {
            mapOf(
                KEY_ERROR to it,
                KEY_ERROR_DESCRIPTION to errorMessage.toString()
            )
        } ?: defaultError.toMap()
    }

    override fun toString(): String {
        return TidStringBuilder.startBuilder("errorCode:").append(errorCode)
            .append(", errorMessage:").append(errorMessage).toString()
    }

    /**
     * The message defaults to an empty string for entries that give none, such as
     * TOKEN_RESTORE_SUCCESS or INVALID_TOKEN.
     */
    enum class Code(val code: Int, val message: String = "") {
        OK(0, "SUCCESS"),
        NO_CLIENT_ID(1001, getDefaultMessage(1001)),
        ERROR_NOT_INITIALIZED(1002, getDefaultMessage(1002)),
        // 네트워크상태
        HTTP_IO_EXCEPTION(1003, "네트워크 상태 확인이 필요합니다. (1003)"),

        ERROR_PREVIOUS(
            1005,
            "이전 요청을 수행 중입니다. 잠시 후 다시 시도해 주십시오. (1005)"
        ),

        ERROR_INTERNAL(1008, getDefaultMessage(1008)),
        ERROR_ENCRYPT(1101, getDefaultMessage(1101)),
        ERROR_DECRYPT(1102, getDefaultMessage(1102)),

        NO_TOKEN(1201, "Token이 존재하지 않음"),
        ERROR_JSON_FORMAT(1301, getDefaultMessage(1301)),
        ERROR_EMPTY_RESULT(
            1302,
            getDefaultMessage(1302)
        ),
        ERROR_INVALID_RESULT(
            1303,
            getDefaultMessage(1303)
        ),
        ERROR_INVALID_LOGIN_URL(
            1304,
            getDefaultMessage(1304)
        ),
        ERROR_LOAD_CUSTOM_TAB(
            1305,
            getDefaultMessage(1305)
        ),
        ERROR_WEBVIEW_NOT_AVAILABLE(
            1306,
            getDefaultMessage(1306)
        ),
        ERROR_INVALID_PATH(
            1205,
            getDefaultMessage(1205)
        ),

        USER_CANCEL(1500, "사용자에 의해 취소되었습니다."),
        APP_TO_APP_LOGIN_CANCEL(1501, "App to App 로그인 승인 요청이 취소되었습니다."),
        ERROR_THIRD_PARTY(1600, "Third Party 오류"),
        TOKEN_RESTORE_SUCCESS(1700),
        TOKEN_RESTORE_FAILURE(1701),
        INVALID_ACCESS_TOKEN(4014),
        INVALID_TOKEN(4015),
        OTHER_TID_LOGIN(8091, "다른 T 아이디로 로그인"),
        RESET_TID_LOGIN(8092, "ID/PW 로그인"),
        NO_TID_AUTHENTICATOR(10000, "TID Authenticator 정보가 없습니다."),
        NOT_INSTALLED_AUTHENTICATOR(11000, "Authenticator가 설치되어 있지 않습니다."),
        NOT_FOUNDED_AUTHENTICATOR(11001, "Authenticator를 찾지 못 했습니다."),
        NOT_FOUND_SCHEME(11002, "scheme를 실행할 수 없습니다."),
        WEB_OPEN_ERROR(11003, "외부 브라우저를 열 수 없습니다. "),
        ERROR_REQUEST_DATA(12000, "요청 DATA 오류입니다."),
        EMPTY_RESULT(15000, "응답 결과값이 없습니다"),
        UNKNOWN_RESULT(16000, "처리 불가능한 JavaScriptInterface 입니다."),
        UNKNOWN_ERROR(99999, "알 수 없는 에러입니다.");

        /**
         * This is a plain text comparison: OK matches "0" but not "00" or " 0", and a null code
         * never matches.
         */
        fun equalsCode(code: String?): Boolean {
            return code == this.code.toString()
        }

        val errorResponse: ErrorResponse
            get() = ErrorResponse(this)

        fun toMap(): Map<String, String> {
            return mapOf(KEY_ERROR to code.toString(), KEY_ERROR_DESCRIPTION to message)
        }
    }

    companion object {
        private const val KEY_ERROR = "error"
        private const val KEY_ERROR_DESCRIPTION = "error_description"
        /**
         * For example, 1302 gives "T아이디 이용 오류가 발생했습니다. (1302)".
         */
        fun getDefaultMessage(errCode: Int): String = "T아이디 이용 오류가 발생했습니다. ($errCode)"

        fun OK(authResult: AuthResult): Boolean {
            // Returns false when the result has no error response.
            return Code.OK.equalsCode(authResult.errorResponse?.errorCode)
        }
    }
}
