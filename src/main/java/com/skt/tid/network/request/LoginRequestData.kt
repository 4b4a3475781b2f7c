/*
 * Holds one login request: the redirect URI, a user-agent flag, fresh random state and nonce
 * values, and an auth code and code verifier that start null. The object can travel as a
 * Parcelable or Serializable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.skt.tid.network.request

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.security.SecureRandom

/**
 * Fills 32 bytes from SecureRandom and formats each as two lowercase hex digits, giving a
 * 64-character string.
 */
private fun randomHexString(): String {
    val bytes = ByteArray(32)
    SecureRandom().nextBytes(bytes)
    return bytes.joinToString("") { "%02x".format(it) }
}

class LoginRequestData @JvmOverloads constructor(
    var redirectUri: String?,
    val useUserAgentForIVI: Boolean = false
) : Parcelable,
    Serializable {
    /**
     * Every new instance gets its own values, which the parcel constructor then overwrites with
     * the stored ones.
     */
    var state: String = randomHexString()
    var nonce: String = randomHexString()
    var authCode: String? = null
    var codeVerifier: String? = null

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readByte() != 0.toByte()) {
        // readString() can return null, and toString() on null gives the text "null", so state and
        // nonce are never null.
        state = parcel.readString().toString()
        nonce = parcel.readString().toString()
        authCode = parcel.readString()
        codeVerifier = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectUri)
        // The Boolean is stored as a byte, and the parcel constructor reads it back as true for
        // any nonzero value.
        parcel.writeByte(if (useUserAgentForIVI) 1 else 0)
        parcel.writeString(state)
        parcel.writeString(nonce)
        parcel.writeString(authCode)
        parcel.writeString(codeVerifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginRequestData> {
        override fun createFromParcel(parcel: Parcel): LoginRequestData {
            return LoginRequestData(parcel)
        }

        override fun newArray(size: Int): Array<LoginRequestData?> {
            return arrayOfNulls(size)
        }
    }


}
