/*
 * Hosts a two-page coupon pager with a tab strip, and a header whose left button closes the
 * screen. The activity itself is given to the tab strip as its page listener, so a selected
 * position is turned into a CouponMode. A separate listener on the pager records currentPage and
 * refreshes the list fragment when page 0 is selected. modeFromPosition and modeIndex translate
 * between positions and modes. initViews must run after setContentView because it looks up views
 * in that layout.
 */
package com.skplanet.ec2sdk.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.adapter.CouponPagerAdapter;
import com.skplanet.ec2sdk.fragment.coupon.CouponListFragment;
import com.skplanet.ec2sdk.view.PageSlidingTapStrip;
import com.skplanet.ec2sdk.view.ViewHeader;

public class CouponActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Page roles: ISSUE is position 0 and CREATE is position 1, as modeIndex maps them.
	 */
	public enum CouponMode {
		ISSUE,
		CREATE
	}

	public CouponMode mode = CouponMode.ISSUE;

	int currentPage = 0;
	ViewHeader headerView;

	ViewPager pager;
	CouponPagerAdapter pagerAdapter;
	PageSlidingTapStrip tabStrip;

	/* ViewPager.OnPageChangeListener */
	@Override
	public void onPageScrolled(int i, float v, int i2) {
	}

	@Override
	public void onPageSelected(int i) {
		// Keeps mode in step with the tab strip's selection; positions other than 0 or 1 fall back
		// to ISSUE.
		mode = modeFromPosition(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	private CouponMode modeFromPosition(int i) {
		CouponMode mode;
		switch (i) {
			case 0:
				mode = CouponMode.ISSUE;
				break;
			case 1:
				mode = CouponMode.CREATE;
				break;
			default:
				mode = CouponMode.ISSUE;
				break;
		}
		return mode;
	}

	/**
	 * Inverse of modeFromPosition for the two modes, e.g. CREATE gives 1; used here to pick the
	 * starting tab.
	 */
	private int modeIndex() {
		return mode == CouponMode.ISSUE ? 0 : 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_coupon);
		
		initViews();
		
	}

	private void initViews() {
		headerView = (ViewHeader) this.findViewById(R.id.viewheader);
		headerView.setTitleTextColor(ContextCompat.getColor(this
				.getApplicationContext(), R.color.sellersetting_activity_title));
		headerView.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});

		pager = (ViewPager) this.findViewById(R.id.pager);
		// Keeps up to two pages on each side of the current one alive, so with two pages both
		// fragments stay created while switching.
		pager.setOffscreenPageLimit(2);
		pagerAdapter = new CouponPagerAdapter(this.getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		tabStrip = (PageSlidingTapStrip) this.findViewById(R.id.hlv_tabslide);
		// Resets the state to the first page before the tab strip is bound, so the tab selected
		// below is position 0.
		mode = CouponMode.ISSUE;
		currentPage = 0;
		tabStrip.setShouldExpand(true);
		tabStrip.setTag("Club");
		tabStrip.setViewPager(pager);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setCurrentTab(modeIndex());

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				currentPage = i;
				switch (i) {
					case 0: {
						// The adapter may not hold this page yet, hence the null check; the cast
						// assumes page 0 is a CouponListFragment.
						CouponListFragment fragment = (CouponListFragment) pagerAdapter.getFragment(i);
						if (fragment != null) {
							fragment.refresh();
						}
						break;
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Syncs currentPage with the pager, since the listener above only fires on later
		// selections.
		currentPage = pager.getCurrentItem();

	}
}
