/*
 * Stores two recent lists as serialized objects through FileUtil, one file per name constant, and
 * the same constants serve as the map keys and as the adapter's listType. Each call reads both
 * files fresh through loadAllRecents, edits the list for one name and writes it back with
 * saveRecentList, so nothing is cached between calls. addRecent keeps entries newest first, unique
 * by keyword and capped at 20; removeRecent deletes by index.
 */
package com.renvadex.test

import android.content.Context
import com.renvadex.util.AppLog
import com.renvadex.util.FileUtil

abstract class RecentDataManager {
    companion object {
        /**
         * Both keys are always present; readRecentFile gives an empty list rather than null when a
         * file can't be read.
         */
        fun loadAllRecents(context: Context): MutableMap<String, MutableList<RecentVO>?> {
            val returnList = HashMap<String, MutableList<RecentVO>?>()
            returnList[RECENT_SEARCH_URL_DATA] = readRecentFile(context, RECENT_SEARCH_URL_DATA)
            returnList[RECENT_PRODUCT_DATA] = readRecentFile(context, RECENT_PRODUCT_DATA)
            return returnList
        }

        fun getRecentList(context: Context, fileName: String?): MutableList<RecentVO>? {
            val allRecents = loadAllRecents(context)
            // Any name other than the two constants yields null.
            return allRecents[fileName]
        }

        private fun readRecentFile(context: Context, fileName: String): MutableList<RecentVO> {
            val returnList = ArrayList<RecentVO>()
            try {
                val obj = FileUtil.readObjectFromFile(context, fileName)
                // Only the container type is checked before the unchecked cast; the element types
                // are not verified.
                if (obj != null && obj is ArrayList<*>) {
                    return obj as MutableList<RecentVO>
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }

            return returnList
        }

        fun addRecent(context: Context, recentVO: RecentVO, fileName: String) {
            try {
                var recentList = loadAllRecents(context)[fileName]
                recentList?.let {
                    val recentVOToReturnList = recentList
                    if (recentVOToReturnList != null) {
                        var i = 0
                        val size = recentVOToReturnList.size
                        // Only the first entry with the same keyword is removed, then the loop
                        // stops.
                        while (i < size) {
                            val compareRecentVO = recentVOToReturnList[i]
                            if (compareRecentVO.keyword == recentVO.keyword) {
                                recentVOToReturnList.remove(compareRecentVO)
                                break
                            }
                            i++
                        }
                        // Trace: 20 entries with no match drop the last and leave 19, then the new
                        // entry goes first, giving 20. With a match, the removal already leaves
                        // 19, so nothing more is dropped. The loop below trims any list that still
                        // exceeds 20.
                        if (recentVOToReturnList.size >= 20) {
                            val position = recentVOToReturnList.size - 1
                            if (position > 0) {
                                recentVOToReturnList.removeAt(position)
                            }
                        }
                        recentVOToReturnList.add(0, recentVO)
                        while (recentVOToReturnList.size > 20) {
                            recentVOToReturnList.removeAt(recentVOToReturnList.size - 1)
                        }
                        saveRecentList(context, recentList, fileName)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }

        }

        fun removeRecent(context: Context, position: Int, fileName: String) {
            val recentRecordsMap = loadAllRecents(context)
            try {
                var recentList = recentRecordsMap[fileName]
                recentList?.let {
                    // An index at or past the end is ignored and nothing is saved; a negative
                    // index makes removeAt throw, which is logged.
                    if (it.size > position) {
                        it.removeAt(position)
                        saveRecentList(context, it, fileName)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * 최근 검색 리스트를 파일에 저장
         *
         * @param context  안드로이드 Context
         * @param list     RecentVO 리스트
         * @param fileName 저장할 파일 이름
         * @return 파일로 저장 완료시 true, 잘못된 인자나 에러시 false
         */
        fun saveRecentList(context: Context?, list: MutableList<RecentVO>?, fileName: String): Boolean {
            try {
                return if (context != null && list != null) {
                    FileUtil.writeObjectToFile(context, list, fileName)
                } else {
                    AppLog.logger.logWarning(TAG, "invalid parameters for save recent search")
                    false
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }

            // Reached only after an exception was logged.
            return false
        }

        private const val TAG = "RecentDataManager"
        const val RECENT_SEARCH_URL_DATA = "RecentSearchUrlData.txt"
        const val RECENT_PRODUCT_DATA = "RecentProductData.txt"

    }
}
