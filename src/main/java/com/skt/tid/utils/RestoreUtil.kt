/*
 * Backs up and restores a refresh token, a PKCE code verifier and a device id through Google Play
 * services Block Store, encrypting each value with CryptoUtil before it is stored. addBlockstore
 * and clearBlockstore act only when TidAuthLib.isProvider is true, and they run on an IO coroutine
 * without waiting for the result. getBlockstore reads every key back, decrypts it and reports
 * through AuthLoginResult. It returns the token only when the saved device id differs from the
 * current one; when they match, it clears the backup instead.
 */
package com.skt.tid.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.skt.tid.TidAuthLib
import com.skt.tid.exception.TidCauseException
import com.skt.tid.exception.TidThrowableException
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.view.AuthLoginResult
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val REFRESH_TOKEN = "REFRESH_TOKEN"
private const val CODE_VERIFIER = "CODE_VERIFIER"
private const val DEVICE_ID = "DEVICE_ID"

@Throws(
    InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
    InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * A null value passes through without calling CryptoUtil.
 */
private fun encrypt(data: String?, context: Context): String? {
    return data?.let { CryptoUtil.encrypt(it, context) }
}

@Throws(
    InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
    InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
private fun decrypt(data: String?, context: Context): String? {
    return data?.let { CryptoUtil.decrypt(it, context) }
}

private fun saveBlockStoreData(blockstoreClient: BlockstoreClient, key: String, value: String?) {
    // A null value becomes zero bytes, so every key is written even when there is nothing to save.
    val data = StoreBytesData.Builder().setBytes((value ?: "").toByteArray()).setKey(key).build()
    // storeBytes runs asynchronously; its success or failure is only logged and never reported to
    // the caller.
    blockstoreClient.storeBytes(data)
        .addOnSuccessListener { Log.d("BLOCK_STORE", "Stored $it bytes") }
        .addOnFailureListener { Log.e("BLOCK_STORE", "Failed to store bytes", it) }
}

internal fun addBlockstore(context: Context, refreshToken: String?, codeVerifier: String?, deviceId: String?) {
    if (!TidAuthLib.isProvider) return
    // The three writes are independent. If encrypting the second value throws, the first write has
    // already been issued and the rest are skipped; the error is logged with subCode 01.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val blockstoreClient = Blockstore.getClient(context)
            saveBlockStoreData(blockstoreClient, REFRESH_TOKEN, encrypt(refreshToken, context))
            saveBlockStoreData(blockstoreClient, CODE_VERIFIER, encrypt(codeVerifier, context))
            saveBlockStoreData(blockstoreClient, DEVICE_ID, encrypt(deviceId, context))
        }catch (ex: Exception){
            Utils.sendErrorLog(context, TidThrowableException(ex), errorCode = ErrorResponse.Code.TOKEN_RESTORE_FAILURE.code.toString(), subCode = "01")
        }

    }
}

@Throws(
    InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
    InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
private fun getBlockstoreData(data: RetrieveBytesResponse.BlockstoreData?, context: Context): String? {
    // The bytes are read as UTF-8, matching toByteArray in saveBlockStoreData, and then decrypted.
    // A missing key yields null.
    return data?.bytes?.let { decrypt(String(it), context) }
}

internal fun getBlockstore(context: Context, exceptionHandler: TidAuthLib.RequestContext, callback: AuthLoginResult) {
    val retrieveBytesRequest = RetrieveBytesRequest.Builder().setRetrieveAll(true).build()
    Blockstore.getClient(context).retrieveBytes(retrieveBytesRequest)
        .addOnSuccessListener { response ->
            CoroutineScope(Dispatchers.IO).launch(exceptionHandler.handler) {
                try {
                    val dataMap = response.blockstoreDataMap
                    if (dataMap.isEmpty()) {
                        callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                        return@launch
                    }
                    val refreshToken = getBlockstoreData(dataMap[REFRESH_TOKEN], context)
                    val codeVerifier = getBlockstoreData(dataMap[CODE_VERIFIER], context)
                    val deviceId = getBlockstoreData(dataMap[DEVICE_ID], context)
                    // Both the refresh token and the code verifier must decrypt to non-null
                    // values; if either is missing, NO_TOKEN is reported.
                    refreshToken?.let {
                        codeVerifier?.let { codeVerifier ->
                            val prefDeviceId = TidAuthLib.getInstance(context).getDeviceId()
                            // Example: if preferences hold id A and the backup holds B, the token
                            // is returned; if both hold A, the backup is cleared and NO_TOKEN is
                            // reported. A null backup id also counts as different unless the
                            // current id is null too.
                            if (prefDeviceId != deviceId) {
                                callback.onResponse(
                                    TokenInfo(null, it, null, null, codeVerifier)
                                )
                            } else {
                                clearBlockstore(context)
                                callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                            }
                        }
                            ?: callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                    } ?: callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                }catch (e: Exception){
                    // On this path the callback reports NO_TOKEN and the error is logged.
                    callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                    Utils.sendErrorLog(context, TidCauseException(e), errorCode = ErrorResponse.Code.TOKEN_RESTORE_FAILURE.code.toString(), subCode = "02")
                }
            }
        }
        .addOnFailureListener { e ->
            callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
            // A failed Block Store read reports NO_TOKEN, just like an empty backup, and is logged
            // with the same subCode as decryption errors.
            Utils.sendErrorLog(context, e, errorCode = ErrorResponse.Code.TOKEN_RESTORE_FAILURE.code.toString(), subCode = "02")
        }
}

internal fun clearBlockstore(context: Context) {
    if (!TidAuthLib.isProvider) return
    CoroutineScope(Dispatchers.IO).launch {
        val blockstoreClient = Blockstore.getClient(context)
        // This deletes every Block Store entry for the app, not only the three keys above, and the
        // task result is not observed.
        val clearRequest = DeleteBytesRequest.Builder().setDeleteAll(true).build()
        blockstoreClient.deleteBytes(clearRequest)
    }
}

internal fun Context.getClientId(): String {
    return TidAuthLib.getInstance(this).clientId
}
