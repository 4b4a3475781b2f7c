/*
 * Contract for requesting a target URL, with the result delivered as a Flow.
 */
package com.renvadex.mediatool.domain.repository;

import kotlinx.coroutines.flow.Flow;

public interface RequestRepository {
    Flow request(String targetUrl);
}
