/*
 * Turns a list of Authenticators responses into AuthenticatorInfo entries, keeping only those that
 * pass a set of builder-style filters and ordering them by provider login time. Callers get a
 * converter from getInstance, chain the setters and addFilterAppId, then call convert,
 * getTidAuthenticator or select. The filter fields are state read by every later convert call on
 * that instance. Inside convert, each entry is checked against application type and excluded ids,
 * probed for installation and provider login state, checked against the login-state and installed
 * filters, and the survivors are sorted.
 */
package com.skt.tid.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.skt.tid.constants.LoginType
import com.skt.tid.network.response.Authenticators
import com.skt.tid.view.vo.AuthenticatorInfo

internal class AuthenticatorConverter private constructor() {

    companion object {
        @Keep
        fun getInstance(): AuthenticatorConverter {
            return AuthenticatorConverter()
        }
    }

    enum class SortType {
        NEWEST_TIME,
        LAST_TIME
    }

    enum class ApplicationType {
        ALL,
        SCHEME,
        REDIRECT
    }

    enum class Exist {
        ALL,
        INSTALLED,
        UNINSTALLED
    }

    /**
     * Null means no login-state filter; otherwise only entries whose provider login type equals
     * this LoginType's type string are kept.
     */
    private var loginState: LoginType? = null
    /**
     * Compared by enum name against the entry's applicationType string; a null value keeps only
     * entries whose applicationType is also null.
     */
    private var targetApplicationType: ApplicationType? = ApplicationType.ALL
    private var sortType: SortType? = SortType.NEWEST_TIME
    /**
     * A null value keeps only entries that are not installed, because null differs from ALL and
     * (null == INSTALLED) is false, which must then equal the entry's isAppInstalled.
     */
    private var isAppInstalled: Exist? = Exist.ALL

    /**
     * Entries whose appId appears here are dropped; duplicates are harmless, and a null element
     * drops entries with a null appId.
     */
    private val filterAppId = ArrayList<String?>()

    fun setFilterLoginState(loginType: LoginType?): AuthenticatorConverter {
        this.loginState = loginType
        return this
    }

    fun setFilterInstalled(isAppInstalled: Exist?): AuthenticatorConverter {
        this.isAppInstalled = isAppInstalled
        return this
    }

    fun addFilterAppId(appId: String?): AuthenticatorConverter {
        this.filterAppId.add(appId)
        return this
    }

    fun setSortType(sortType: SortType?): AuthenticatorConverter {
        this.sortType = sortType
        return this
    }

    fun setTargetApplicationType(targetApplicationType: ApplicationType?): AuthenticatorConverter {
        this.targetApplicationType = targetApplicationType
        return this
    }

    /**
     * Marks the entry installed only when a context and appId exist and getPackageInfo returns
     * without throwing; a missing package throws, lands in the catch and leaves it uninstalled.
     * The provider login state is read only on the installed path, before the flag is set true.
     */
    private fun checkAppInstalled(context: Context?, authenticatorInfo: AuthenticatorInfo) {
        try {
            if (context == null) {
                authenticatorInfo.isAppInstalled = false
                return
            }

            val appId = authenticatorInfo.appId
            if (appId.isNullOrEmpty()) {
                authenticatorInfo.isAppInstalled = false
                return
            }

            val contentProvider = authenticatorInfo.contentProvider
            context.packageManager?.getPackageInfo(authenticatorInfo.appId
                    ?: "", PackageManager.GET_ACTIVITIES)

            authenticatorInfo.providerLoginState =
                ContentProviderUtil.getLoginState(context, authenticatorInfo.appId, contentProvider)
            authenticatorInfo.isAppInstalled = true
        } catch (e: Exception) {
            authenticatorInfo.isAppInstalled = false
        }
    }

    /**
     * Runs before any package or provider query in convert, so excluded entries cost no lookups.
     */
    private fun isValidAuthenticator(authenticatorInfo: AuthenticatorInfo): Boolean {
        return (targetApplicationType == ApplicationType.ALL ||
                targetApplicationType?.name == authenticatorInfo.applicationType
                ) && !filterAppId.contains(authenticatorInfo.appId)
    }

    fun convert(authenticatorList: List<Authenticators>?): ArrayList<AuthenticatorInfo> {
        return convert(null, authenticatorList)
    }

    /**
     * Without a context every entry ends up marked uninstalled, so an Exist.INSTALLED filter then
     * yields an empty list.
     */
    fun convert(context: Context?, authenticatorList: List<Authenticators>?): ArrayList<AuthenticatorInfo> {
        val authenticatorInfoList = ArrayList<AuthenticatorInfo>()
        if (authenticatorList != null) {
            for (index in authenticatorList.indices) {
                val authenticatorInfo = AuthenticatorInfo(authenticatorList[index])

                if (!isValidAuthenticator(authenticatorInfo)) {
                    continue
                }

                checkAppInstalled(context, authenticatorInfo)

                Debug.i(
                    "appId:${authenticatorInfo.appId}, loginState:$loginState, loginState.type:${loginState?.type}" +
                        ", authenticatorInfo.providerLoginState.loginType:${authenticatorInfo.providerLoginState.loginType}" +
                        ", , isAppInstalled:$isAppInstalled, authenticatorInfo.isAppInstalled:${authenticatorInfo.isAppInstalled}"
                )

                // Must follow checkAppInstalled, because providerLoginState is filled in there.
                if (loginState != null && loginState?.type != authenticatorInfo.providerLoginState.loginType) {
                    continue
                }

                if (isAppInstalled != Exist.ALL && (isAppInstalled == Exist.INSTALLED) != authenticatorInfo.isAppInstalled) {
                    continue
                }

                authenticatorInfoList.add(authenticatorInfo)
            }
        }

        // Sorts newest loginTime first: times 5, 9 and 0 become 9, 5, 0, and LAST_TIME reverses
        // that to 0, 5, 9. A null sortType keeps the newest-first order.
        authenticatorInfoList.sortWith { o1, o2 ->
            o2.providerLoginState.loginTime.compareTo(o1.providerLoginState.loginTime)
        }

        if (sortType == SortType.LAST_TIME) {
            authenticatorInfoList.reverse()
        }

        return authenticatorInfoList
    }

    fun getTidAuthenticator(authenticatorList: List<Authenticators>?): AuthenticatorInfo? {
        return getTidAuthenticator(null, authenticatorList)
    }

    fun getTidAuthenticator(context: Context?, authenticatorList: List<Authenticators>?): AuthenticatorInfo? {
        // The fixed appId is looked up after all filters apply, so this returns null when that
        // entry is filtered out or absent.
        return convert(context, authenticatorList).firstOrNull { it.appId == "com.sktelecom.tid" }
    }

    fun select(authenticatorList: List<Authenticators>?, appId: String?): AuthenticatorInfo? {
        return select(null, authenticatorList, appId)
    }

    /**
     * Returns the first filtered and sorted entry whose appId equals the argument, or null; a null
     * appId matches an entry with a null appId.
     */
    fun select(context: Context?, authenticatorList: List<Authenticators>?, appId: String?): AuthenticatorInfo? {
        convert(context, authenticatorList).let {
            for (index in it.indices) {
                if (it[index].appId == appId) {
                    return it[index]
                }
            }
        }
        return null
    }

}
