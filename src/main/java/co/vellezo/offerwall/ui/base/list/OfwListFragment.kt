/*
 * Base fragment for brand lists; subclasses supply the BrandListView methods.
 */
package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.ui.base.BaseFragment

abstract class OfwListFragment : BaseFragment(), BrandListView {

}
