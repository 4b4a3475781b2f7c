/*
 * Loads pages of articles for one section and reports them to a listener, keeping a query key
 * between calls so later loads continue from the last result. load() builds an ArticleRequest and
 * subscribes to the fetch use case with a result handler and an error handler; the result handler
 * stores the new query key and sets loadedOnce, which later non-refresh loads check.
 */
package com.skplanet.skpad.benefit.core.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.ad.AdError;
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleRequest;
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResult;
import com.skplanet.skpad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;
import com.skplanet.skpad.benefit.core.models.Article;
import com.skplanet.skpad.benefit.core.network.ApiException;
import com.skplanet.skpad.benefit.di.SKPAdBenefitBaseComponent;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Collection;

public class ArticlesLoader {

    /**
     * Set by component.inject in the constructor; createRequest reads the user profile and VDID
     * from it on every request.
     */
    public SKPAdSessionRepository sessionRepository;

    public FetchArticleUseCase fetchArticleUseCase;

    // Set when the last result carried no query key, so no further page can be requested without a refresh
    public boolean loadedOnce = false;
    public final String sectionId;

    public String queryKey;

    public ArticlesLoader(String sectionId) {
        // Uses the shared component from the SKPAdBenefitBase singleton; the second constructor
        // lets a caller pass its own component.
        this(sectionId, SKPAdBenefitBase.getInstance().getBenefitBaseComponent());
    }

    public ArticlesLoader(String sectionId, SKPAdBenefitBaseComponent component) {
        this.sectionId = sectionId;
        // Fills sessionRepository and fetchArticleUseCase; without this, load() would hit null
        // fields.
        component.inject(this);
    }

    public void load(@NonNull final OnArticlesLoadedListener listener,
                     @Nullable final ArticleCategory[] articleCategories,
                     final int numberOfContents) {
        // Defaults to a refresh, so the request carries no query key and the loadedOnce guard is
        // skipped.
        load(listener, articleCategories, numberOfContents, true);
    }

    public void load(@NonNull final OnArticlesLoadedListener listener,
                     @Nullable final ArticleCategory[] articleCategories,
                     final int numberOfContents,
                     boolean refreshArticles) {
        // A non-refresh load after a result with no query key fails at once with a plain AdError
        // and sends no request.
        if (loadedOnce && !refreshArticles) {
            listener.onError(new AdError());
            return;
        }

        SKPAdLog.d("ArticlesLoader", "load() called!! articleCategories:" + articleCategories);
        fetchArticleUseCase.fetch(createRequest(numberOfContents, refreshArticles, articleCategories))
                .subscribe(createResultHandler(listener),
                        createThrowableHandler2(listener));
    }

    public final ArticleRequest createRequest(int numberOfContents, boolean refreshTags, ArticleCategory[] categories) {
        // With refreshTags true the query key is sent as null even if one is stored; a null
        // categories array is sent as null, not as an empty list.
        return new ArticleRequest(sectionId,
                numberOfContents,
                sessionRepository.getUserProfile(),
                refreshTags ? null : queryKey,
                categories != null ? Arrays.asList(categories) : null,
                sessionRepository.getVDID());
    }

    public final Consumer createThrowableHandler2(final OnArticlesLoadedListener listener) {
        return new Consumer() {
            @Override
            public void accept(Object throwable) {
                handleError((Throwable) throwable);
            }

            void handleError(Throwable throwable) {
                if (SKPAdLog.isEnabled()) {
                    SKPAdLog.d("ArticlesLoader", "createThrowableHandler() !! Failed to download ads", throwable);
                }

                listener.onError(new AdError(throwable));
            }
        };
    }

    public final Consumer createResultHandler(final OnArticlesLoadedListener listener) {
        return new Consumer() {
            @Override
            public void accept(Object articleResult) {
                handleResult((ArticleResult) articleResult);
            }

            void handleResult(ArticleResult articleResult) {
                // A null or empty article list is reported as EMPTY_RESPONSE and leaves queryKey
                // and loadedOnce unchanged, so the next non-refresh load reuses the previous key.
                if (articleResult.getArticles() == null || articleResult.getArticles().size() == 0) {
                    if (SKPAdLog.isEnabled()) {
                        SKPAdLog.d("ArticlesLoader", "createArticleResultHandler called!! getArticles is empty:");
                    }
                    listener.onError(new AdError(ApiException.ErrorType.EMPTY_RESPONSE));
                } else {

                    if (SKPAdLog.isEnabled()) {
                        final Gson g = new Gson();
                        SKPAdLog.d("ArticlesLoader", "createArticleResultHandler called!! articles.size() : " + articleResult.getArticles().size() );
                        SKPAdLog.d("ArticlesLoader", "createArticleResultHandler called!! articleResult:" + g.toJson(articleResult));
                    }

                    // Example: a first load returns key k, so loadedOnce is false and a
                    // non-refresh load sends k; if that result has no key, loadedOnce becomes true
                    // and further non-refresh loads fail until a refresh load returns a key.
                    queryKey = articleResult.getQueryKey();
                    loadedOnce = queryKey == null;
                    listener.onArticlesLoaded(articleResult.getArticles());
                }
            };
        };
    }

    public interface OnArticlesLoadedListener {
        void onArticlesLoaded(@NonNull Collection<Article> articles);

        void onError(@NonNull AdError error);
    }
}
