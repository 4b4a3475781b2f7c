package com.skplanet.lib.session.data.repository

import com.skplanet.lib.session.domain.model.Session

// Stores a remotely fetched session in the cache; failures are only logged
internal class CacheSessionAction(private val impl: SessionRepositoryImpl) : (Session) -> Unit {
    override fun invoke(session: Session) {
        // The Disposable is discarded, so the store runs detached from the caller's subscription.
        impl.sessionCacheDataSource.storeSession(session).subscribe({ }, { ErrorLogFunction.INSTANCE(it) })
    }
}
