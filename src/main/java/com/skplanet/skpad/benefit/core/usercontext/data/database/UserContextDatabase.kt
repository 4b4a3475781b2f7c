/*
 * Defines storage for a single UserContext as Rx operations that clear the store, load the stored
 * context or save one.
 */
package com.skplanet.skpad.benefit.core.usercontext.data.database

import com.skplanet.skpad.benefit.core.usercontext.data.model.UserContext

import io.reactivex.Completable
import io.reactivex.Single

interface UserContextDatabase {

    fun clear(): Completable

    fun loadUserContext(): Single<UserContext>

    fun saveUserContext(userContext: UserContext): Completable
}
