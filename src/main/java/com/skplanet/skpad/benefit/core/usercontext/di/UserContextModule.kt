/*
 * Wires the user-context feature by hand for one Android Context. Three use cases each get a
 * UserContextRepositoryImpl backed by a private SharedPreferences file, plus a default point info
 * read from string resources. No provider caches its result, so each use-case call builds its own
 * repository, database wrapper and default PointInfo. These instances share data only because they
 * open the same named preferences file.
 */
package com.skplanet.skpad.benefit.core.usercontext.di

import android.content.Context

import com.skplanet.skpad.benefit.base.R
import com.skplanet.skpad.benefit.core.usercontext.data.database.UserContextDatabase
import com.skplanet.skpad.benefit.core.usercontext.data.database.UserContextSharedPreferenceDatabase
import com.skplanet.skpad.benefit.core.usercontext.data.model.PointInfo
import com.skplanet.skpad.benefit.core.usercontext.data.repository.UserContextRepositoryImpl
import com.skplanet.skpad.benefit.core.usercontext.domain.repository.UserContextRepository
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.skplanet.skpad.benefit.di.SKPAdBenefitScope

import javax.inject.Inject

@SKPAdBenefitScope
class UserContextModule @Inject constructor(
    private val context: Context
) {

    fun provideClearUserContextUsecase(): ClearUserContextUsecase =
        ClearUserContextUsecase(provideUserContextRepository())

    /**
     * Name and unit are read from resources on each call, so the fallback follows whatever
     * resource values apply to this Context.
     */
    fun provideDefaultPointInfo(): PointInfo =
        PointInfo(
            name = context.getString(R.string.skpad_user_context_default_point_name),
            unit = context.getString(R.string.skpad_user_context_default_point_unit)
        )

    /**
     * Despite its name, this returns the use case that reads the whole user context.
     */
    fun provideGetPointInfoUsecase(): GetUserContextUsecase =
        GetUserContextUsecase(provideUserContextRepository())

    fun provideSetPointInfoUsecase(): SetPointInfoUsecase =
        SetPointInfoUsecase(provideUserContextRepository())

    /**
     * The fixed file name lets separately built database instances see the same stored data, and
     * MODE_PRIVATE limits the file to this app.
     */
    fun provideUserContextDatabase(): UserContextDatabase =
        UserContextSharedPreferenceDatabase(
            context.getSharedPreferences(
                "com.skplanet.skpad.benefit.core.usercontext",
                Context.MODE_PRIVATE
            )
        )

    fun provideUserContextRepository(
    ): UserContextRepository =
        UserContextRepositoryImpl(
            provideUserContextDatabase(),
            provideDefaultPointInfo()
        )
}
