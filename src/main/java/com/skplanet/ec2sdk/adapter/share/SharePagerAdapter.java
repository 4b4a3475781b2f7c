/*
 * Serves the share screen's two fragment pages and records the fragment that instantiateItem last
 * returned for each position, so callers can reach the live page. getFragment gives null for a
 * position whose page has not been instantiated yet.
 */
package com.skplanet.ec2sdk.adapter.share;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.skplanet.ec2sdk.fragment.Share.BuddyListFragment;
import com.skplanet.ec2sdk.fragment.Share.RoomListFragment;

/** The share screen's two pages: buddies (0) and rooms (1); getFragment gives a page's shown fragment. */
public class SharePagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages = new Fragment[2];

    public SharePagerAdapter(FragmentManager manager, Fragment parent) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new BuddyListFragment() : new RoomListFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may return a fragment the manager already holds rather than a new one from
        // getItem, so recording it here covers both cases.
        pages[position] = fragment;
        return fragment;
    }

    public Fragment getFragment(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "친구" : "대화방";
    }
}
