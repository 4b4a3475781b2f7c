/*
 * Contract for a view that renders brands in a single call, taking ads, tags and a brand banner
 * that may each be null, plus a banner list that must not be; it also carries arbitrary data
 * through DataHolder.
 */
package co.vellezo.offerwall.ui.base.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.BannerEntity;
import co.vellezo.offerwall.data.BrandBannerEntity;
import co.vellezo.offerwall.data.Tag;
import co.vellezo.offerwall.ui.base.DataHolder;

import java.util.List;

/**
 * Interface for views that display a list of brand items.
 */
public interface BrandListView extends DataHolder {
    void showBrandList(
            @Nullable List<Ad> adList,
            @Nullable List<Tag> tagList,
            @NonNull List<BannerEntity> banners,
            @Nullable BrandBannerEntity brandBannerEntity
    );
}
