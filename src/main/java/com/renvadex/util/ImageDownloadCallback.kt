package com.renvadex.util

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageDownloadCallback(private val filePath: String, private val url: String) : Callback<ResponseBody> {

	override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
		AppLog.logger.errorWithThrowable("FileUtil", "Failed to download image of $url", t)
		//retry with a plain URLConnection download
		FileUtil.fileDownloadLaunch(filePath, url)
	}

	override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
		try {
			val file = File(filePath)
			// This threshold is 1000 bytes. fileDownloadLaunch skips only files over 10000 bytes.
			if (file.exists() && file.length() > 1000 /* 1k */) {
				AppLog.logger.debug("FileUtil", "Already existing image of ${file.name}")
			} else {
				val inputStream = response.body()?.byteStream()
				// Retrofit gives error responses a null body, so they also fall back to the plain
				// download.
				if(inputStream == null){
					FileUtil.fileDownloadLaunch(filePath, url)
					return
				}
				// If the copy fails midway, the partial file is deleted and the catch retries.
				try {
					file.outputStream().use { fileOut -> inputStream.copyTo(fileOut) }
				} catch (e: Exception) {
					file.delete()
					throw e
				}
			}
		} catch (e: Exception) {
			AppLog.logger.logException("FileUtil", e)
			//retry with a plain URLConnection download
			FileUtil.fileDownloadLaunch(filePath, url)
		}
	}

}
