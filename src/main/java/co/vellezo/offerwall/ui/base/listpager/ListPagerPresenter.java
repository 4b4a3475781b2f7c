package co.vellezo.offerwall.ui.base.listpager;

import co.vellezo.offerwall.ui.base.DataHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ListPagerPresenter extends DataHolder {

    /**
     * load and loadPage declare reflection exceptions, so every caller must catch them or pass
     * them on.
     */
    void load() throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException;

    void loadPage(int position) throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException;

    void release();

    void updateTabs(List tabs, String slotId);

    void setItems(List items);

    void showPages(List pages);

    void setLoading(boolean isLoading);

    void refreshPages();
}
