/*
 * Contract for target-scoped media reads and writes, each returning an untyped Flow that callers
 * collect for results.
 */
package com.renvadex.mediatool.domain.repository;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface MediaRepository {
    Flow submit(String targetId, List paramList);
    Flow fetch(String targetId);
    Flow update(String targetId, List paramList);
    Flow fetchFiltered(String targetId, String keyword);
}
