/*
 * Wraps one loaded Article as a campaign item for a unit. It holds the unit id, a mutable map of
 * extras and an impressed flag that only ever goes from false to true. The id comes from the
 * article, the reward is always 0 and there are never click beacons. The participated state is
 * derived from the reward status of the article's events.
 */
package com.skplanet.skpad.benefit.presentation.article;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.models.Article;
import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.presentation.NativeCampaign;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeArticle implements NativeCampaign {
    public final Article article;
    public final String unitId;
    public final Map extras;
    /**
     * Set only by markImpressed. The presenter reads it so that each instance reports an
     * impression at most once.
     */
    public boolean impressed = false;

    public NativeArticle(Article article, String unitId) {
        this.article = article;
        this.unitId = unitId;
        this.extras = new HashMap();
    }

    /**
     * Mark this article as impressed.
     */
    public void markImpressed() {
        impressed = true;
    }

    /**
     * Return {@link Article} instance of this {@link NativeArticle} instance.
     *
     * @return {@code NotNull}
     */
    @NonNull
    public Article getArticle() {
        return article;
    }

    @Override
    public Collection<String> getClickBeacons() {
        return Collections.emptyList();
    }

    @Override
    public Object getExtra(@NonNull String key) {
        return extras.get(key);
    }

    @Override
    public long getId() {
        return article.getId();
    }

    @Override
    public int getReward() {
        return 0;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public boolean hasExtra(@NonNull String key) {
        return extras.containsKey(key);
    }

    public boolean isImpressed() {
        return impressed;
    }

    @Override
    public boolean isParticipated() {
        // An article with no event list at all counts as participated.
        if (article.getEvents() == null) {
            return true;
        }
        // The result starts true only for a non-empty event list. Events without a reward are
        // skipped, and the first event whose reward is rewarded turns it false for good. For
        // example, [not rewarded, rewarded] goes true, then false, so the article is participated.
        boolean result = !article.getEvents().isEmpty();
        for(Event event : article.getEvents()) {
            if(event.getReward() != null) {
                if(result && !event.getReward().isRewarded()) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        // The article is participated when the event list is empty or any rewarded event exists. A
        // list in which every event's reward is null counts as not participated.
        return !result;
    }

    @Override
    public void setExtra(@NonNull String key, Object value) {
        // A null value removes the key rather than storing null, so hasExtra stays false for it.
        if(value == null) {
            if(hasExtra(key)) {
                extras.remove(key);
            }
        } else {
            extras.put(key, value);
        }
    }
}
