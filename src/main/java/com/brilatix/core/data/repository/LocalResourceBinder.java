/*
 * A local store keyed by query: observe the stored result, or save a new one through a Single of
 * Long.
 */
package com.brilatix.core.data.repository;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface LocalResourceBinder<QueryType, ResultType> {

    Observable<ResultType> getResourceObservable(QueryType query);

    Single<Long> saveResource(QueryType query, ResultType resource);

    default ResultType getDefaultValue(QueryType query, ResultType value) {
        return value;
    }

    /**
     * By default nothing is written back.
     */
    default boolean shouldSaveDefaultValue(QueryType query, ResultType value) {
        return false;
    }
}
