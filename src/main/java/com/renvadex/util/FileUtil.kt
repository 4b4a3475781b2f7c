/*
 * Static helpers that store Java-serialized objects and plain text under the app's files
 * directory, delete files, save bitmaps and download images. Most helpers catch their own
 * exceptions and log them through AppLog.logger. They report failure as null, false or empty text
 * rather than throwing. Image downloads start with ApiClient, and ImageDownloadCallback falls back
 * to fileDownloadLaunch, which streams the URL in a background coroutine and uses file size to
 * skip existing files.
 */
package com.renvadex.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import com.renvadex.retrofit.ApiClient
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
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class FileUtil {

	companion object {
		/**
		 * Returns the path of dir inside filesDir, creating it and any parents when absent. The
		 * path is returned whatever mkdirs reports, and null only if an exception is thrown.
		 */
		fun ensureDirectory(context: Context, dir: String): String? {
			return try {
				val dirPath = context.filesDir.absolutePath + "/" + dir
				val dirFile = File(dirPath)
				if (!dirFile.exists() || !dirFile.isDirectory) {
					dirFile.mkdirs()
				}
				dirPath
			} catch (e: Exception) {
				AppLog.logger.logException("FileUtil", e)
				null
			}
		}


		@JvmStatic
		fun fileExists(path: String?): Boolean {
			return try {
				if (path != null) File(path).exists()
				else false
			} catch (e: Exception) {
				AppLog.logger.logException("FileUtil", e)
				false
			}
		}

		@JvmStatic
		fun deleteInternalFile(context: Context, fileName: String) {
			try {
				val file = File(context.filesDir.absolutePath + "/" + fileName)
				if (file.exists() && file.isFile) {
					file.delete()
				}
			} catch (e: Exception) {
				AppLog.logger.logException("FileUtil", e)
			}
		}

		@JvmStatic
		fun writeObjectToFile(context: Context, o: Any?, fileName: String?): Boolean {
			var oos: ObjectOutputStream? = null
			var fos: FileOutputStream? = null
			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
				oos = ObjectOutputStream(BufferedOutputStream(fos))
				oos.writeObject(o)
				// Flushing inside the try lets a failed write return false, whereas an error
				// during close in finally would only be logged.
				oos.flush()
			} catch (e: Exception) {
				AppLog.logger.errorWithThrowable("FileUtil", "writeObjectToFile: $fileName", e)
				AppLog.logger.logWithThrowable("FileUtil", "writeObjectToFile: $fileName, ${e.message}" , null, false)
				return false
			} finally {
				try {
					oos?.close()
				} catch (t: IOException) {
					AppLog.logger.logThrowable(t)
				}
				try {
					fos?.close()
				} catch (t: IOException) {
					AppLog.logger.logThrowable(t)
				}
			}
			return true
		}

		@JvmStatic
		fun readObjectFromFile(context: Context?, fileName: String?): Any? {
			var ois: ObjectInputStream? = null
			var fis: FileInputStream? = null
			var obj: Any? = null
			try {
				val dataFilePath = context?.filesDir?.absolutePath + "/" + fileName
				val dataFile = File(dataFilePath)
				if (dataFile.exists()) {
					fis = FileInputStream(dataFile)
					ois = ObjectInputStream(BufferedInputStream(fis))
					obj = ois.readObject()
				}
			} catch (e: Exception) {
				AppLog.logger.errorWithThrowable("FileUtil", "readFileToObject : $fileName", e)
				AppLog.logger.logWithThrowable("FileUtil", "readFileToObject: $fileName, ${e.message}" , null, false)
				return null
			} finally {
				try {
					ois?.close()
				} catch (t: IOException) {
					AppLog.logger.logThrowable(t)
				}
				try {
					fis?.close()
				} catch (t: IOException) {
					AppLog.logger.logThrowable(t)
				}
			}
			return obj
		}

		@JvmStatic
		fun writeTextFile(context: Context, text: String?, fileName: String) {
			val dataFilePath = context.filesDir.absolutePath + "/" + fileName
			val dataFile = File(dataFilePath)
			try {
				BufferedWriter(FileWriter(dataFile)).use { writer -> text?.let { writer.write(it) } }
			} catch (e: IOException) {
				AppLog.logger.logException("FileUtil", e)
			}
		}

		@JvmStatic
		fun readTextFile(context: Context, fileName: String): String {
			val dataFilePath = context.filesDir.absolutePath + "/" + fileName
			val dataFile = File(dataFilePath)
			val sb = StringBuilder()
			try {
				BufferedReader(FileReader(dataFile)).use { reader ->
					var line: String?;
					while (true) {
						line = reader.readLine()
						if (line == null) break
						sb.append(line)
					}
				}
			} catch (e: IOException) {
				AppLog.logger.logException("FileUtil", e)
			}
			return sb.toString()
		}

		fun deleteAuthPictures(context: Context) {
			// getExternalFilesDir can return null when external storage is unavailable, and then
			// nothing is deleted; subdirectories are always kept.
			val authPictureDir = context.getExternalFilesDir("authPicture")
			authPictureDir?.listFiles()?.forEach { file ->
				if (file.isFile) {
					file.delete()
				}
			}
		}

		/**
		 * 100ms 뒤에 인증 사진을 삭제하도록 post
		 */
		@JvmStatic
		fun postAuthPictureCleanup(context: Context?) {
			if (context == null) return
			try {
				// The no-argument Handler binds to the calling thread's Looper and throws when
				// that thread has none, which is caught below.
				Handler().postDelayed({ deleteAuthPictures(context) }, 100)
			} catch (e: Exception) {
				AppLog.logger.logThrowable(e)
			}
		}

		/**
		 * Writes bitmap at quality 100, but only while externalCacheDir is available, even though
		 * filePath need not lie inside it.
		 */
		fun saveBitmap(context: Context, filePath: String, bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) {
			try {
				if (context.externalCacheDir != null) {
					val file = File(filePath)
					var out: FileOutputStream? = null
					try {
						file.createNewFile()
						out = FileOutputStream(file.path)
						bitmap.compress(format, 100, out)
					} catch (e: Exception) {
						AppLog.logger.logException("FileUtil", e)
					} finally {
						out?.close()
					}
				}
			} catch (e: Exception) {
				AppLog.logger.logException("FileUtil", e)
			}
		}

		fun downloadImage(filePath: String, url: String?) {
			try {
				// A null or empty url skips the download. The response arrives later in
				// ImageDownloadCallback, which retries through fileDownloadLaunch on failure.
				if (url != null && url.isNotEmpty()) {
					val api = ApiClient.getInstance()
					api.downloadStream(url, -1, false, 0, 4000L)
						.enqueue(ImageDownloadCallback(filePath, url))
				}
			} catch (e: Exception) {
				AppLog.logger.logException("FileUtil", e)
			}
		}

		fun fileDownloadLaunch(filePath: String, url: String?) {
			/*
				Splash 이미지는 30초 read timeout 으로 백그라운드에서 다운로드 시도
			 */
			try {
				// Each call starts its own coroutine on the IO dispatcher and returns at once, so
				// errors show up only in the log.
				CoroutineScope(Dispatchers.IO).launch {
					try {
						val file = File(filePath)
						// A file over 10000 bytes counts as downloaded: a 12000-byte file is kept,
						// while an 8000-byte one is fetched again and overwritten.
						if (file.exists() && file.length() > 10000 /* 10k */) {
							AppLog.logger.debug("FileUtil", "Already existing splash image of ${file.name}")
						} else {
							val conn = URL(url).openConnection()
							conn.connectTimeout = 4000
							conn.readTimeout = 30000
							val `is` = conn.inputStream
							var os: FileOutputStream? = null
							try {
								os = FileOutputStream(file)
								val buffer = ByteArray(4096)
								var read: Int
								while (`is`.read(buffer).also { read = it } != -1) {
									os.write(buffer, 0, read)
								}
								os.flush()
							} catch (e: Exception) {
								AppLog.logger.logWithThrowable("FileUtil", "Splash Download Write Fail url : $url, $e", null, true)
								// A partial file would later count as complete, so it is removed.
								file.delete()
							} finally {
								try {
									os?.close()
								} catch (e: Exception) {
									AppLog.logger.logException("FileUtil", e)
								}
							}
						}
					} catch (e: Exception) {
						// Connection and URL failures end here before any output file is opened,
						// so there is nothing to delete.
						AppLog.logger.logWithThrowable("FileUtil", "Splash Download Fail url : $url", e, true)
					}
				}
			} catch (e: Exception) {
				AppLog.logger.logException("FileUtil", e)
			}
		}

	}
}
