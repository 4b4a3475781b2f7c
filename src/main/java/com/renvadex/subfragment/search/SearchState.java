/*
 * Holds the current search query and its JSON results, and copies the query into a PagerState2 as
 * its subtitle while marking that state loaded. results stays null until clear or set is first
 * called.
 */
package com.renvadex.subfragment.search;

import androidx.annotation.NonNull;

import com.renvadex.fragment.PagerState2;

import org.json.JSONArray;

public final class SearchState {
	public String query;
	public JSONArray results;

	public final boolean hasQuery() {
		// An empty string counts as having no query.
		return query != null && query.length() > 0;
	}

	public final void clear() {
		this.query = null;
		// Clearing leaves an empty array rather than null, so getResults can be iterated after a
		// clear.
		this.results = new JSONArray();
	}

	public final void set(@NonNull String query, @NonNull JSONArray results) {
		// getClass on each argument throws NullPointerException at once for a null value.
		query.getClass();
		results.getClass();
		this.query = query;
		this.results = results;
	}

	public final JSONArray getResults() {
		return results;
	}

	public final void applyTo(@NonNull PagerState2 pagerState) {
		pagerState.getClass();
		pagerState.loaded = true;
		pagerState.subtitle = query;
	}
}
