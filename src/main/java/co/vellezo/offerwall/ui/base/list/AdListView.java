/*
 * View contract for a sortable ad list with a title and description, where ads are added one at a
 * time (which may throw JSONException) and can be cleared, counted and refreshed, and a position
 * can be selected.
 */
package co.vellezo.offerwall.ui.base.list;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.ui.base.BaseView;

import java.util.List;

import org.json.JSONException;

public interface AdListView extends BaseView {

    String getTitle();
    void setTitle(String title);
    String getDescription();

    void addAd(Ad ad) throws JSONException;
    List getAds();

    List getItems();

    void clearAds();

    void refresh();

    int getCount();
    void setSortType(Ad.SortType sortType);
    Ad.SortType getSortType();
    void selectPosition(int position);
    boolean isLoaded();
}
