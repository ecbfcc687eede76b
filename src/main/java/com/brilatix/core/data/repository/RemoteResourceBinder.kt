/*
 * Observes a query's remote result as raw values, without Resource wrapping.
 */
package com.brilatix.core.data.repository

import io.reactivex.Observable

interface RemoteResourceBinder<QueryType, ResultType> {

    fun getResourceObservable(query: QueryType): Observable<ResultType>
}
