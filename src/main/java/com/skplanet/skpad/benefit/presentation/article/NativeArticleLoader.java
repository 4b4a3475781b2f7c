/*
 * Turns unit-scoped article loads into NativeArticle lists. It delegates the fetch to an
 * ArticlesLoader, either injected or built for the same unit id, and wraps each returned Article
 * with that unit id. An empty result is reported through onLoadError with EMPTY_RESPONSE. Every
 * outcome reaches the caller's listener through exactly one of its two callbacks.
 */
package com.skplanet.skpad.benefit.presentation.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.ad.AdError;
import com.skplanet.skpad.benefit.core.article.ArticleCategory;
import com.skplanet.skpad.benefit.core.article.ArticlesLoader;
import com.skplanet.skpad.benefit.core.models.Article;
import com.skplanet.skpad.benefit.core.network.ApiException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NativeArticleLoader {
    public final ArticlesLoader articlesLoader;
    public final String unitId;

    public NativeArticleLoader(String unitId, ArticlesLoader articlesLoader) {
        this.unitId = unitId;
        this.articlesLoader = articlesLoader;
    }

    public NativeArticleLoader(String unitId) {
        this(unitId, new ArticlesLoader(unitId));
    }

    /**
     * It will fetch all categories.
     */
    public void loadArticles(@NonNull final OnArticlesLoadedListener listener, int placementId) {
        // Passing null categories and false for the locker category is how the loader is asked for
        // every category.
        this.loadArticles(listener, placementId, null, false);
    }

    public void loadArticles(@NonNull final OnArticlesLoadedListener listener, int placementId,
                             @Nullable ArticleCategory[] categories, boolean includesLockerCategory) {
        articlesLoader.load(new ArticlesLoader.OnArticlesLoadedListener() {
            @Override
            public void onArticlesLoaded(Collection<Article> articles) {
                List<NativeArticle> result = new ArrayList<>();
                // The wrapped articles keep the order in which the collection iterates.
                for(Article article : articles) {
                    result.add(new NativeArticle(article, unitId));
                }
                // A successful load that returns no articles is turned into an EMPTY_RESPONSE
                // error, so onArticlesLoaded never receives an empty collection.
                if (!articles.isEmpty()) {
                    listener.onArticlesLoaded(result);
                } else {
                    listener.onLoadError(new AdError(
                            ApiException.ErrorType.EMPTY_RESPONSE));
                }
            }

            @Override
            public void onError(AdError adError) {
                // Errors from the underlying loader are passed on unchanged.
                listener.onLoadError(adError);
            }
        }, categories, placementId, includesLockerCategory);
    }

    /**
     * The callback contract for this loader: exactly one of these methods is called per load
     * request.
     */
    public interface OnArticlesLoadedListener {
        void onArticlesLoaded(@NonNull Collection<NativeArticle> articles);
        void onLoadError(@NonNull AdError adError);
    }
}
