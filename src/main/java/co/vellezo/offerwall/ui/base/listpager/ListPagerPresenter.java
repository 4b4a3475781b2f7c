/*
 * Presenter contract for a tabbed pager of ad lists, where loading everything or one page may
 * throw reflection exceptions, tabs are replaced along with a slot id, popup items and pages are
 * pushed in, and a loading flag is set; a release call is also declared, and arbitrary data is
 * held through DataHolder.
 */
package co.vellezo.offerwall.ui.base.listpager;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.PopupEntity;
import co.vellezo.offerwall.data.Tab;
import co.vellezo.offerwall.ui.base.DataHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ListPagerPresenter extends DataHolder {

    void load() throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException;

    void loadPage(int position) throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException;

    void release();

    void updateTabs(List<Tab> tabs, String slotId);

    void setItems(List<PopupEntity> items);

    void showPages(List<Ad> pages);

    void setLoading(boolean isLoading);

    void refreshPages();
}
