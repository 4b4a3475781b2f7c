/*
 * Persists one OAuth token set in the SQLite database "SDKOidcDB" and reads it back decrypted.
 * TokenDbHelper creates the token_tank table, TokenSaveLauncher writes the encrypted row, and
 * loadToken reads the first row and decrypts its text columns through decryptColumn. The cipher is
 * built from the app's package name, and a decryption failure surfaces as TidNestedException.
 * Writes and reads lock on the same "token_tank" string.
 */
package com.skt.tid.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import com.skt.tid.exception.TidNestedException
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.utils.Debug
import com.skt.tid.utils.keystore.EncryptionCipher
import javax.crypto.Cipher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TokenStore (val context: Context) {
    var dbHelper = TokenDbHelper(context)

    inner class TokenDbHelper (context: Context) :
        SQLiteOpenHelper(context, "SDKOidcDB", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            // id is the primary key and both tokens are NOT NULL, which is why a save skips
            // incomplete token pairs.
            db.execSQL("CREATE TABLE IF NOT EXISTS token_tank (id INTEGER PRIMARY KEY,access_token VARCHAR(300) NOT NULL, refresh_token VARCHAR(300) NOT NULL, code_verifier VARCHAR(50), expires_in INTEGER, create_date VARCHAR(30));")
            Debug.d("Create Table completed")
        }
        // A schema version bump drops the table, so any stored token is lost and has to be saved
        // again.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS token_tank")
            onCreate(db)
        }
    }

    @Throws(RuntimeException::class)
    private fun decryptColumn(cursor: Cursor, cipher: EncryptionCipher, columnName: String): String {
        val cryptText: String = cursor.getString(cursor.getColumnIndexOrThrow(columnName))
        val key = cipher.getOrCreateKey()

        // When the cipher yields no key, the column reads as an empty string and no decryption is
        // attempted.
        return if (key != null) {
            if (cryptText != null) {
                try {
                    // The stored text is URL-safe Base64 of the ciphertext. It is decoded,
                    // decrypted, and the plain bytes are turned into a String with the platform
                    // default charset.
                    val result = Base64.decode(cryptText, Base64.URL_SAFE)
                    val cipherBase64 = key.createCipher(Cipher.DECRYPT_MODE)
                    String(cipherBase64.doFinal(result))
                } catch (e: Exception) {
                    Debug.exception(e)
                    throw TidNestedException(e)
                }
            } else {
                ""
            }
        } else ""
    }

    /**
     * The async block is awaited inside coroutineScope, so the caller suspends until the row has
     * been read and decrypted.
     */
    suspend fun loadToken(): TokenInfo? = coroutineScope {
        return@coroutineScope async {
            synchronized("token_tank") {
                val cipher = EncryptionCipher(context.packageName)
                val db = dbHelper.readableDatabase
                val projection = arrayOf(
                    "id",
                    "access_token",
                    "refresh_token",
                    "code_verifier",
                    "expires_in",
                    "create_date"
                )
                // The query has no filter, order or limit, so the loop below takes the first row
                // it returns.
                val cursor = db.query(
                    "token_tank",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ) ?: return@async null

                var retToken: TokenInfo? = null

                // The loop stops after one row, and an empty table leaves retToken null.
                while (cursor.moveToNext()) {
                    val actToken = decryptColumn(cursor, cipher, "access_token")
                    val refToken = decryptColumn(cursor, cipher, "refresh_token")
                    val xncvToken = decryptColumn(cursor, cipher, "code_verifier")
                    // expires_in is read back as an Int, and create_date as the text written at
                    // save time.
                    val exinValue = cursor.getInt(cursor.getColumnIndexOrThrow("expires_in"))
                    val datetime = cursor.getString(cursor.getColumnIndexOrThrow("create_date"))

                    val tokenInfo = TokenInfo(actToken, refToken, exinValue, null, xncvToken,
                                                    null, datetime)
                    retToken = tokenInfo
                    break;
                }

                cursor?.close()
                db.close()

                return@async retToken
            }
        }.await()
    }
}
