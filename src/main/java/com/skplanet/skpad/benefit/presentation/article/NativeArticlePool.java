/*
 * A process-wide registry of live NativeArticle instances, grouped by the article id as a decimal
 * string. Entries are weak references, so being in the pool never keeps an article wrapper alive.
 * Callers add wrappers and later visit every still-live wrapper for an id through iterateArticles.
 * Cleared references are pruned before each visit and across all ids by removeReleased.
 */
package com.skplanet.skpad.benefit.presentation.article;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NativeArticlePool {
    /**
     * Maps an id string to a List of WeakReference to NativeArticle. Keys must be produced with
     * String.valueOf so that adds and lookups match.
     */
    public final Map articlesById = new HashMap();

    public static volatile NativeArticlePool instance;

    public static NativeArticlePool getInstance() {
        // Lazy creation under the class lock, so concurrent first callers share one instance.
        synchronized (NativeArticlePool.class) {
            if(instance == null) {
                instance = new NativeArticlePool();
            }
            return instance;
        }
    }

    public List getArticleList(String ID) {
        final List result;
        // A missing id gets a new empty list, which is also stored in the map. Lookups therefore
        // never return null.
        if(articlesById.containsKey(ID)) {
            result = (List) articlesById.get(ID);
        } else {
            result = new ArrayList();
            articlesById.put(ID, result);
        }
        return result;
    }

    public void add(@NonNull NativeArticle article) {
        // The key is String.valueOf of the long article id. For example, id 42 becomes "42", the
        // same key the int overload of iterateArticles builds.
        getArticleList(String.valueOf(article.getArticle().getId())).add(new WeakReference(article));
    }

    public final void pruneReferences(String ID) {
        if(articlesById.containsKey(ID)) {
            List articles = (List) articlesById.get(ID);
            // Walking backwards keeps the remaining indexes valid while elements are removed.
            for(int i=articles.size()-1;i>=0;i--) {
                WeakReference weakReference = (WeakReference) articles.get(i);
                if(weakReference.get() == null) {
                    articles.remove(weakReference);
                    weakReference.clear();
                }
            }
            // Ids whose references have all been cleared are dropped from the map.
            if(articles.isEmpty()) {
                articlesById.remove(ID);
            }
        }
    }

    public void iterateArticles(@NonNull String ID, Action action) {
        // Pruning first limits the visit to references that were live a moment ago. A reference
        // can still be cleared in between, hence the null check below.
        pruneReferences(ID);
        if(action != null) {
            for (Object weakPub : getArticleList(ID)) {
                WeakReference weakReference = (WeakReference) weakPub;
                if(weakReference.get() != null) {
                    action.onItem((NativeArticle) weakReference.get());
                }
            }
        }
    }

    public void iterateArticles(@NonNull int ID, Action action) {
        // This converts the id to the same decimal string key that add uses.
        iterateArticles(String.valueOf(ID), action);
    }

    public interface Action {
        void onItem(NativeArticle article);
    }

    /**
     * Remove garbage collected articles internal list.
     */
    public void removeReleased() {
        // Only removeReleased takes the map's lock. The other methods touch the map without it.
        synchronized (articlesById) {
            // iterate over a copy, pruning may remove keys from the map
            for(String ID : new ArrayList<String>((Set<String>) articlesById.keySet())) {
                pruneReferences(ID);
            }
        }
    }
}
