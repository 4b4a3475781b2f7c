/*
 * Implements the domain repository by passing both the consent read and the consent write straight
 * to the injected data source, with no caching or mapping of its own.
 */
package com.skplanet.skpad.benefit.privacy.data.repository

import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.skplanet.skpad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import javax.inject.Inject

class PrivacyPolicyRepositoryImpl @Inject constructor(private val dataSource: PrivacyPolicyDataSource) :
    PrivacyPolicyRepository {
    override fun isAccepted(): Boolean {
        return dataSource.isAccepted()
    }

    override fun updateAcceptedStatus(accepted: Boolean) {
        dataSource.updateAcceptedStatus(accepted)
    }
}
