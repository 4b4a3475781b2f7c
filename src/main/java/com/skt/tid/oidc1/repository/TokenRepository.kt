/*
 * Reads tokens from and clears tables in a local SQLite file whose column values are AES-encrypted
 * with a key built from the device's ANDROID_ID. loadToken builds the cipher, opens the database,
 * and queries one table by encrypted user ID. It decrypts the row's columns and closes the
 * database again. migrateLegacyTokens empties three legacy tables once, guarded by a preference
 * flag. Both paths lock the repository instance first and then the shared lock object, in that
 * same order, because they reopen and close the single shared connection.
 */
package com.skt.tid.oidc1.repository

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.Settings
import android.util.Log
import com.skt.tid.oidc1.common.AES256Cipher
import com.skt.tid.oidc1.common.ValuePair
import com.skt.tid.utils.PreferenceUtil
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.codec.binary.Base64

/**
 * Token을 관리하는 Repository
 * - DB open/close
 * - Token 조회
 * - 기존 DB 삭제
 */
class TokenRepository(private val context: Context) {

    /**
     * Holds state shared by every TokenRepository instance, so opening the database from one
     * instance replaces the handle used by all.
     */
    companion object {
        private const val DATABASE_VERSION = 20190630
        private const val DATABASE_NAME = "_SSO.db"

        /**
         * Set by openDatabase and closed by closeDatabase. Reading it before the first
         * openDatabase call throws UninitializedPropertyAccessException.
         */
        lateinit var mDB: SQLiteDatabase

        @JvmField
        val lock = Any()

        @JvmStatic
        fun loadToken(repository: TokenRepository, loginMethod: String, tableName: String): ValuePair? {
            // The instance lock serializes callers of the same repository. The global lock then
            // serializes every access to mDB across instances, because each call opens and closes
            // the one shared connection.
            synchronized(repository) {
                val cipher = repository.buildKey() ?: return null
                var token: ValuePair? = null
                synchronized(lock) {
                    try {
                        repository.openDatabase()

                        try {
                            // createDate is read back as the result's value; the other non-token
                            // columns are read but not returned.
                            val columns = arrayOf("userID", "sessionID", "token", "realYn", "ssoMdnId", "mdnVerifiedYn", "emailVerifiedYn", "createDate")

                            // The lookup only matches if encrypt yields exactly the stored
                            // ciphertext for the trimmed login method. For example, " abc " is
                            // trimmed to "abc" before encryption. Rows are sorted by createDate
                            // ascending.
                            val cursor = mDB.query(
                                tableName,
                                columns,
                                "userID=?",
                                arrayOf(cipher.encrypt(loginMethod.trim { it <= ' ' })),
                                null,
                                null,
                                "createDate"
                            )
                            // Only the first row is used. An empty result leaves token null, so
                            // the caller gets null.
                            if (cursor.moveToFirst()) {
                                val pair = ValuePair()

                                // Each decryptColumn call throws on bad ciphertext. That jumps to
                                // the inner catch, so the method returns null rather than a
                                // partial pair.
                                repository.decryptColumn(cipher, cursor, "userID")
                                repository.decryptColumn(cipher, cursor, "sessionID")
                                pair.key = repository.decryptColumn(cipher, cursor, "token")
                                cursor.getString(cursor.getColumnIndex("realYn"))
                                repository.decryptColumn(cipher, cursor, "ssoMdnId")
                                cursor.getString(cursor.getColumnIndex("mdnVerifiedYn"))
                                cursor.getString(cursor.getColumnIndex("emailVerifiedYn"))
                                pair.value = cursor.getString(cursor.getColumnIndex("createDate"))
                                token = pair
                            }
                            cursor.close()
                        } catch (e: Exception) {
                            Log.e("DatabaseHandler", e.message.toString())
                        }

                        repository.closeDatabase()
                    } catch (e: Exception) {
                        Log.e("DatabaseHandler", e.message.toString())
                    }

                }
                // Null when the key could not be built, no row matched, or any database or
                // decryption step threw.
                return token
            }
        }
    }

    /**
     * CreateKey
     *
     * @return AES256Cipher 객체
     */
    fun buildKey(): AES256Cipher? {
        var aes: AES256Cipher? = null
        try {
            val keyStr1 = AES256Cipher.UTF8_CHARSET
        } catch (e: NoSuchAlgorithmException) {
            Log.e("DatabaseHandler", e.message.toString())
            return aes
        }

        // Stays null if reading ANDROID_ID throws; the method then continues with the string
        // concatenation below.
        var keyStr2: String? = null
        try {
            keyStr2 = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            try {
                Log.w("DatabaseHandler", e.message.toString())
            } catch (e1: NoSuchAlgorithmException) {
                Log.e("DatabaseHandler", e1.message.toString())
                return aes
            }

        }

        // The key text is the first 32 characters of ANDROID_ID plus the fixed suffix, so the
        // combined string must be at least 32 characters long for substring to succeed. The 32
        // ASCII characters become 32 UTF-8 bytes. Their Base64 form is 44 characters, which is
        // what AES256Cipher receives.
        try {
            var keyStr3 = "KEY_DERIVATION_SUFFIX_PLACEHOLDER_CHANGE_ME"
            keyStr2 += keyStr3
            keyStr3 = keyStr2.substring(0, 32)
            val b = keyStr3.toByteArray(Charsets.UTF_8)
            val enC = Base64.encodeBase64(b)
            keyStr3 = String(enC, Charsets.UTF_8)
            aes = AES256Cipher(keyStr3)
            return aes
        } catch (e: NoSuchAlgorithmException) {
            Log.e("DatabaseHandler", e.message.toString())
            return aes
        }

    }

    /*
        Open a database
     */
    fun openDatabase(): TokenRepository {
        // A new helper is built on every call. Creating the file, or upgrading it when
        // DATABASE_VERSION is higher than the stored version, happens inside writableDatabase.
        mDB = TokenDbHelper(
            context,
            DATABASE_NAME, null,
            DATABASE_VERSION
        ).writableDatabase
        return this
    }

    /*
        Close a database
     */
    fun closeDatabase() {
        mDB.close()
    }

    /**
     * 기존 AT 정보 삭제
     */
    suspend fun migrateLegacyTokens() = coroutineScope {
        // coroutineScope does not return until this launched child finishes, so the caller resumes
        // only after the deletion work is done.
        launch {
            synchronized(this@TokenRepository) {
                // Runs at most once per preference state. setMigrated is called even when deletes
                // or the open failed, so a failed attempt is not retried.
                if(PreferenceUtil.getInstance().isMigrated.not()) {
                    val legacyTableNames = listOf("AccessTokenTank", "LocalTokenTank", "TokenTank")
                    var c = 0
                    synchronized(lock) {
                        try {
                            openDatabase()
                            // Each table is deleted separately, so a missing table only logs and
                            // the remaining tables are still cleared.
                            legacyTableNames.forEach { tableName ->
                                try {
                                    c += mDB.delete(tableName, null, null)
                                } catch (e1: Exception) {
                                    Log.e("DatabaseHandler", e1.message.toString())
                                }
                            }
                            closeDatabase()
                        } catch (e: Exception) {
                            Log.e("DatabaseHandler", e.message.toString())
                        }
                    }
                    PreferenceUtil.getInstance().setMigrated()
                    // Logs true when at least one row was removed across the three tables, since c
                    // sums the counts returned by delete.
                    Log.d("DatabaseHandler", "deleteAccessToken():" + (c > 0))
                }
            }
        }
    }

    /**
     * 주어진 커서에서 aCol 컬럼을 추출하여 복호화한 결과를 리턴
     *
     * @param aes    암복호화 객체
     * @param cursor DB읽을 커서
     * @param aCol   컬럼명
     * @return 복호화된 결과 (에러발생시 익셉션 발생)
     */
    @Throws(Exception::class)
    fun decryptColumn(aes: AES256Cipher, cursor: Cursor, aCol: String): String {
        // Null or empty column values are returned unchanged, as "" for null, without decryption.
        var v: String? = cursor.getString(cursor.getColumnIndex(aCol))
        if (v != null && !v.isEmpty())
            try {
                val encryptedData = aes.decodeUrlSafe(v)
                // A fresh Cipher is created per call instead of sharing one, using the key bytes
                // held by the AES256Cipher. The data is URL-safe decoded first and then decrypted
                // with AES/ECB/PKCS7Padding.
                val threadSafeCipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                threadSafeCipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aes.key, "AES"))

                v = String(threadSafeCipher.doFinal(encryptedData), AES256Cipher.UTF8_CHARSET)
            } catch (e: Exception) {
                // Any decode or decrypt failure is logged and replaced by a generic Exception, so
                // callers see only "decrypt exception".
                Log.e("AES256Cipher", e.message.toString())
                throw Exception("decrypt exception")
            }

        return v ?: ""
    }


    /*
        Database Helper
     */
    inner class TokenDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
        SQLiteOpenHelper(context, name, null, version) {
        /**
         * Runs only when the database file does not exist yet. It creates the two token tables,
         * the package table and the access-token table; in both token tables userID is UNIQUE.
         */
        override fun onCreate(database: SQLiteDatabase) {
            Log.d("DatabaseHandler", "_SSO_MIG_, DB Create") // MIG
            val sSSOTokenTankTable = "CREATE TABLE TokenTank (_ID INTEGER PRIMARY KEY AUTOINCREMENT, userID VARCHAR(200) NOT NULL UNIQUE, sessionID VARCHAR(100) NOT NULL, token VARCHAR(300) NOT NULL, realYn VARCHAR(5) NOT NULL, encryptedType INTEGER DEFAULT 0, createDate INTEGER, ssoMdnId VARCHAR(20), mdnVerifiedYn VARCHAR(1), emailVerifiedYn VARCHAR(1));"
            val sLocalTokenTankTable = "CREATE TABLE LocalTokenTank (_ID INTEGER PRIMARY KEY AUTOINCREMENT, userID VARCHAR(200) NOT NULL UNIQUE, sessionID VARCHAR(100) NOT NULL, token VARCHAR(300) NOT NULL, realYn VARCHAR(5) NOT NULL, encryptedType INTEGER DEFAULT 0, createDate INTEGER, ssoMdnId VARCHAR(20), mdnVerifiedYn VARCHAR(1), emailVerifiedYn VARCHAR(1));"

            val sSSOPackagesTable =
                "CREATE TABLE Packages (_ID INTEGER PRIMARY KEY AUTOINCREMENT, version VARCHAR(20), encryptedType INTEGER DEFAULT 0, name VARCHAR(100) NOT NULL UNIQUE);"

            val sATTokenTankTable =
                "CREATE TABLE AccessTokenTank (_ID INTEGER PRIMARY KEY AUTOINCREMENT, userID VARCHAR(200) NOT NULL UNIQUE, accessToken VARCHAR(300) NOT NULL, createDate INTEGER );"

            database.execSQL(sSSOTokenTankTable)
            database.execSQL(sLocalTokenTankTable)
            database.execSQL(sSSOPackagesTable)
            database.execSQL(sATTokenTankTable)
        }

        /**
         * Leaves the existing tables untouched. The only effect of a version bump is setting the
         * PREF_IS_FIRST_TIME_V4 preference to "true", and a failure there is logged rather than
         * propagated.
         */
        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Log.d("DatabaseHandler", "_SSO_MIG_, DB Upgrade, old=$oldVersion, new=$newVersion")// MIG
            try {
                try {
                    val editor = context.getSharedPreferences("com.sktelecom.pref", Context.MODE_PRIVATE).edit()
                    editor.putString("PREF_IS_FIRST_TIME_V4", "true")
                    editor.apply()
                } catch (e: Exception) {
                    Log.e("SSOPreference", e.message.toString())
                }
            } catch (e: Exception) {
                Log.w("DatabaseHandler", e.message.toString())
            }
        }
    }

}
