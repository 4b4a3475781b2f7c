/*
 * Base fragment for the list pager, acting as its ListPagerPresenter.
 */
package co.vellezo.offerwall.ui.base.listpager

import co.vellezo.offerwall.ui.base.BaseFragment

abstract class ListPagerFragment: BaseFragment(), ListPagerPresenter
