/*
 * View contract for the pager that refreshes, reloads or clears its pages, returns the fragment at
 * a position, and opens an ad with tab and category strings.
 */
package co.vellezo.offerwall.ui.base.listpager;

import androidx.fragment.app.Fragment;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.ui.base.BaseView;

import java.util.List;

import org.json.JSONException;

public interface ListPagerView extends BaseView {

    void refresh();
    void reload();
    void clearPages();
    List getPages();
    void openAd(Ad ad, String tab, String category) throws JSONException;
    Fragment getFragment(int position);
}
