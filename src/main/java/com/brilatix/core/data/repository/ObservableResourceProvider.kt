/*
 * Streams a query's result as Resource values carrying status and error.
 */
package com.brilatix.core.data.repository

import io.reactivex.Observable

interface ObservableResourceProvider<QueryType, ResultType> {

    fun fetchResource(query: QueryType): Observable<Resource<ResultType>>
}
