/*
 * Base fragment type for screens that implement the ad detail view contract.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.ui.base.BaseFragment

abstract class AbstractOfwDetailView : BaseFragment(), OfwDetailContract.View
