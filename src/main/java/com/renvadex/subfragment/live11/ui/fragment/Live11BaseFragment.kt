package com.renvadex.subfragment.live11.ui.fragment

import androidx.fragment.app.Fragment

/**
 * A page of the live swipe pager (live or VOD): the swipe fragment asks it which broadcast it shows.
 */
abstract class Live11BaseFragment : Fragment() {
    abstract fun getBroadcastNo(): String
}
