/*
 * Provides static helpers that read and write text, serialized objects and bitmaps under the app's
 * private files directory, delete stored files, and download remote files to a path. Downloads run
 * in two stages: downloadFile enqueues a Retrofit request handled by DownloadCallback, and any
 * failure there falls back to fileDownloadLaunch, which fetches the same url again on the IO
 * dispatcher with a plain URLConnection. Both stages skip the download when a file of sufficient
 * size already exists at the target path. Most helpers catch their own exceptions and log them
 * instead of rethrowing, so callers get a quiet no-op, false, null or an empty string on failure.
 */
package skt.tmall.mobile.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import com.renvadex.retrofit.RetrofitManager
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the companion members and the nested callback are used, so the class is never instantiated.
 */
abstract class FileUtil {

    /**
     * Writes a Retrofit response body to filePath; every failure path hands the same filePath and
     * url to fileDownloadLaunch as a second attempt.
     */
    class DownloadCallback(private val filePath: String, private val url: String) : Callback<ResponseBody> {
        /**
         * Network or conversion failures are logged and then retried once through the
         * coroutine-based downloader.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Logger.logError(TAG, "Failed to download image of $url", t)
            fileDownloadLaunch(filePath, url)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                val file = File(filePath)
                // A file over 1000 bytes counts as already downloaded. The fallback uses a
                // stricter 10000-byte limit, so a 5000-byte file is kept here but would be fetched
                // again by fileDownloadLaunch.
                if (file.exists() && file.length() > 1000) {
                    Logger.debug(TAG, "Already existing image of ${file.name}")
                    return
                }

                // A missing body, for example from an error response, yields a null stream and
                // triggers the fallback download.
                val inputStream: InputStream? = response.body()?.byteStream()
                if (inputStream == null) {
                    fileDownloadLaunch(filePath, url)
                    return
                }

                // FileOutputStream truncates any smaller existing file before the body is copied
                // in, and use closes the stream even when the copy throws.
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            } catch (e: Exception) {
                // Exceptions thrown while writing are also retried through the fallback.
                Logger.logException(TAG, e)
                fileDownloadLaunch(filePath, url)
            }
        }
    }

    companion object {

        private const val TAG = "FileUtil"

        @JvmStatic
        fun deleteAuthPictures(context: Context?) {
            // A null context makes the call a no-op.
            context ?: return

            try {
                // Handler() binds to the calling thread's Looper, so the caller needs one.
                // Deletion runs 100 ms later and removes only plain files from the external
                // authPicture directory, leaving subdirectories in place.
                Handler().postDelayed({
                    val dir: File? = context.getExternalFilesDir("authPicture")
                    val list: Array<File>? = dir?.listFiles()
                    list?.let {
                        for (child in list) {
                            if (child.isFile) {
                                child.delete()
                            }
                        }
                    }
                }, (1 * 100).toLong())
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }

        @JvmStatic
        fun deleteFile(context: Context, fileName: String) {
            try {
                // fileName is resolved relative to the internal files directory. Directories and
                // missing paths are left untouched.
                val path = context.filesDir.absolutePath + "/" + fileName
                val file = File(path)
                if (file.exists()) {
                    if (file.isFile) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }

        fun downloadFile(filePath: String, url: String?) {
            try {
                if (url != null && url.isNotEmpty()) {
                    // A null or empty url skips the request entirely, so no callback and no
                    // fallback download take place.
                    RetrofitManager.getInstance().requestFile(url, -1, false, 0, 4000).enqueue(DownloadCallback(filePath, url))
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }

        // Downloads the url into filePath unless a large enough file is already there.
        @JvmStatic
        fun fileDownloadLaunch(filePath: String, url: String?) {
            try {
                // The work is launched on a fresh scope on the IO dispatcher, so this call returns
                // at once and the caller is never told whether the download succeeded.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val file = File(filePath)
                        // The file is skipped only when it is larger than 10000 bytes, so a
                        // partial or small file is overwritten.
                        if (file.exists() && file.length() > 10000L) {
                            Logger.debug(TAG, "Already existing splash image of ${file.name}")
                            return@launch
                        }

                        // A null or malformed url throws here and is caught by the outer handler,
                        // which logs a download failure.
                        val downloadUrl = URL(url)
                        val connection = downloadUrl.openConnection() as URLConnection
                        // The connection waits up to 4 seconds to connect and 30 seconds between
                        // reads.
                        connection.connectTimeout = 4000
                        connection.readTimeout = 30000

                        val input = connection.getInputStream()

                        var output: FileOutputStream? = null
                        try {
                            output = FileOutputStream(file)
                            val buffer = ByteArray(4096)
                            // The response is copied in 4096-byte chunks until read returns -1 at
                            // end of stream.
                            while (true) {
                                val count = input.read(buffer)
                                if (count == -1) break
                                output.write(buffer, 0, count)
                            }
                            output.flush()
                        } catch (e: Exception) {
                            // A failed write deletes the partial file so it does not pass the size
                            // check on a later call.
                            file.delete()
                            Logger.sendLog(TAG, "Splash Download Write Fail url : $url, $e", null, true)
                        } finally {
                            try {
                                output?.close()
                                Logger.sendLog(TAG, "Splash Download Success url : $url", null, false)
                            } catch (e: Exception) {
                                Logger.logException(TAG, e)
                            }
                        }
                    } catch (e: Exception) {
                        // Catches failures before any writing starts, such as a bad url or errors
                        // while connecting or opening the stream.
                        Logger.sendLog(TAG, "Splash Download Fail url : $url", e, true)
                    }
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }

        /**
         * Returns the absolute path of filesDir/ext after creating any missing directories, or
         * null if an exception is thrown.
         */
        fun getOrCreateDir(context: Context, ext: String): String? {
            try {
                val path = context.filesDir.absolutePath + "/" + ext
                val dir = File(path)
                if (!dir.exists() || !dir.isDirectory) {
                    dir.mkdirs()
                }
                return path
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
            return null
        }

        @JvmStatic
        fun hasCache(cacheDir: String?): Boolean {
            // A null path returns false, and otherwise the result is simply whether the path
            // exists.
            cacheDir?.let {
                try {
                    val cacheFile = File(cacheDir)
                    return cacheFile.exists()
                } catch (e: Exception) {
                    Logger.logException(TAG, e)
                }
            }
            return false
        }

        @JvmStatic
        fun readObjectFromFile(context: Context?, fileName: String?): Any? {
            val filePath = context?.filesDir?.absolutePath + "/" + fileName
            var fileIn: FileInputStream? = null
            var out: ObjectInputStream? = null
            try {
                val file = File(filePath)
                if (file.exists()) {
                    fileIn = FileInputStream(file)
                    out = ObjectInputStream(BufferedInputStream(fileIn))
                    // Returns the deserialized object as Any?, which callers must cast. A missing
                    // file or any read or class error returns null.
                    return out.readObject()
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "readFileToObject : $fileName", e)
                Logger.sendLog(TAG, "readFileToObject: $fileName, ${e.message}", null, false)
            } finally {
                try {
                    // The object stream is closed first and the raw file stream after it. Each
                    // close has its own try so a failure in one does not skip the other.
                    out?.close()
                } catch (e: IOException) {
                    Logger.printStackTrace(e)
                }

                try {
                    fileIn?.close()
                } catch (e: IOException) {
                    Logger.printStackTrace(e)
                }
            }
            return null
        }

        @JvmStatic
        fun readFileToString(context: Context, fileName: String): String {
            val path = context.filesDir.absolutePath + "/" + fileName
            val file = File(path)

            val sb = StringBuilder()
            try {
                BufferedReader(FileReader(file)).use { br ->
                    var line: String?
                    while (null != (br.readLine().also { line = it })) {
                        sb.append(line)
                    }
                }
            } catch (e: IOException) {
                Logger.logException(TAG, e)
            }
            return sb.toString()
        }

        fun saveBitmap(
            context: Context,
            filepath: String,
            bitmap: Bitmap,
            format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
        ) {
            try {
                // Writing only happens when external cache storage is available, even though
                // filepath itself can point anywhere.
                if (context.externalCacheDir != null) {
                    val file = File(filepath)
                    var out: FileOutputStream? = null
                    try {
                        file.createNewFile()
                        out = FileOutputStream(file.path)
                        // The bitmap is compressed at quality 100 in the chosen format, with JPEG
                        // as the default. An exception from close in finally is caught by the
                        // outer handler.
                        bitmap.compress(format, 100, out)
                    } catch (e: Exception) {
                        Logger.logException(TAG, e)
                    } finally {
                        out?.close()
                    }
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }

        @JvmStatic
        fun writeObjectToFile(context: Context, `object`: Any?, fileName: String?): Boolean {
            var fileOut: FileOutputStream? = null
            var out: ObjectOutputStream? = null
            try {
                // MODE_PRIVATE replaces any existing file with this name in the app's files
                // directory. The file can be read back with readObjectFromFile using the same
                // name.
                fileOut = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                out = ObjectOutputStream(BufferedOutputStream(fileOut))
                out.writeObject(`object`)
                out.flush()
                // Returns true only after writeObject and flush both succeed. Any serialization or
                // IO error returns false after logging.
                return true
            } catch (e: Exception) {
                Logger.logError(TAG, "writeObjectToFile: $fileName", e)
                Logger.sendLog(TAG, "writeObjectToFile: $fileName, ${e.message}", null, false)
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    Logger.printStackTrace(e)
                }

                try {
                    fileOut?.close()
                } catch (e: IOException) {
                    Logger.printStackTrace(e)
                }
            }
            return false
        }

        @JvmStatic
        fun writeStringToFile(context: Context, contents: String?, fileName: String) {
            val path = context.filesDir.absolutePath + "/" + fileName
            val file = File(path)
            try {
                // FileWriter truncates an existing file, so null contents leave an empty file
                // rather than the previous text.
                BufferedWriter(FileWriter(file)).use { bfw -> contents?.let { bfw.write(it) } }
            } catch (e: IOException) {
                Logger.logException(TAG, e)
            }
        }
    }
}
