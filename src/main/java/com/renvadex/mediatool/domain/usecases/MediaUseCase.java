/*
 * Routes media operations for one stored target id to a MediaRepository, choosing between a full
 * fetch and a keyword-filtered fetch.
 */
package com.renvadex.mediatool.domain.usecases;

import com.renvadex.mediatool.domain.repository.MediaRepository;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class MediaUseCase {

    public final MediaRepository repository;
    public final String targetId;

    public MediaUseCase(MediaRepository repository, String targetId) {
        this.repository = repository;
        this.targetId = targetId;
    }

    public final Flow invoke(String keyword) {
        // A null or empty keyword calls fetch, so invoke("") uses fetch(targetId); any other text,
        // even a single space, goes to fetchFiltered.
        if (keyword == null || keyword.length() <= 0) {
            return this.repository.fetch(this.targetId);
        } else {
            return this.repository.fetchFiltered(this.targetId, keyword);
        }
    }

    /**
     * Uses the targetId argument, not the stored field.
     */
    public final Flow submit(String targetId, List paramList) {
        return this.repository.submit(targetId, paramList);
    }

    public final Flow update(String targetId, List paramList) {
        return this.repository.update(targetId, paramList);
    }
}
