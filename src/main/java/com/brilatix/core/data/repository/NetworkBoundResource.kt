/*
 * Builds a stream of Resource states for a query from an optional local source, an optional remote
 * source, or both, which subclasses supply by overriding the binder properties. fetchResource
 * picks the strategy. fetchLocal wraps local emissions. fetchRemote loads remote data, saves it
 * locally when a local binder exists, and falls back to local data or an error Resource when the
 * load fails. Work is subscribed on the io scheduler and delivered on the Android main thread
 * unless a subclass overrides either scheduler.
 */
package com.brilatix.core.data.repository

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

abstract class NetworkBoundResource<QueryType, ResultType> : ObservableResourceProvider<QueryType, ResultType> {

    /**
     * Both binders default to null, and when neither is overridden fetchResource returns an empty
     * stream.
     */
    open val localResourceBinder: LocalResourceBinder<QueryType, ResultType>? = null
    open val remoteResourceBinder: RemoteResourceBinder<QueryType, ResultType>? = null
    open val subscribeOnScheduler: Scheduler = Schedulers.io()
    open val observeOnScheduler: Scheduler = AndroidSchedulers.mainThread()

    // Chooses local, remote or local-then-remote loading depending on which binders are present
    override fun fetchResource(query: QueryType): Observable<Resource<ResultType>> = (when {
        // flatMap starts a new remote fetch for each local emission and first emits loading with
        // that local data, so a local source that emits twice starts two remote requests.
        localResourceBinder != null && remoteResourceBinder != null ->
            localResourceBinder?.let { localResourceBinder ->
                fetchLocal(localResourceBinder, query)
                        ?.flatMap { resource ->
                            remoteResourceBinder?.let { remoteResourceBinder ->
                                fetchRemote(remoteResourceBinder, query, resource)
                                        ?.startWith(Resource.loading(resource.data))
                            }
                        }
            }
        localResourceBinder != null && remoteResourceBinder == null ->
            localResourceBinder?.let { fetchLocal(it, query) }?.startWith(Resource.loading(null))
        localResourceBinder == null && remoteResourceBinder != null ->
            remoteResourceBinder?.let { fetchRemote(it, query, null) }?.startWith(Resource.loading(null))
        else -> Observable.empty()
    } ?: Observable.empty())
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * A local failure becomes an error Resource with no throwable and ends the local stream, and
     * each value then goes through Resource.from.
     */
    private fun fetchLocal(localResourceBinder: LocalResourceBinder<QueryType, ResultType>,
                           query: QueryType): Observable<Resource<ResultType>> =
            localResourceBinder.getResourceObservable(query)
                    .map { Resource.success(it) }
                    .onErrorResumeNext { _: Throwable ->
                        Observable.just(Resource.error(null))
                    }
                    .map { Resource.from(it) }

    /**
     * The zip pairs the remote success with the emission from saveResource and keeps only the
     * success. A failed save therefore reaches the error handler below, just as a failed remote
     * load does.
     */
    private fun fetchRemote(remoteResourceBinder: RemoteResourceBinder<QueryType, ResultType>,
                            query: QueryType,
                            localResource: Resource<ResultType>?): Observable<Resource<ResultType>> =
            remoteResourceBinder.getResourceObservable(query)
                    .flatMap { entity ->
                        localResourceBinder?.let { localResourceBinder ->
                            Observable.zip(
                                    Observable.just(Resource.success(entity)),
                                    localResourceBinder.saveResource(query, entity).toObservable(),
                                    BiFunction<Resource<ResultType>, Any, Resource<ResultType>> { resource, _ ->
                                        resource
                                    }
                            )
                        } ?: Observable.just(Resource.success(entity))
                    }
                    .onErrorResumeNext { error: Throwable ->
                        when (error) {
                            is NoResultException -> {
                                // On NoResultException, the first local value is re-read as a
                                // success, or turned into an error Resource if that read fails.
                                // Without a local binder, the result is a success with null data.
                                localResourceBinder?.let { localResourceBinder ->
                                    localResourceBinder.getResourceObservable(query)
                                            .firstOrError()
                                            .map { Resource.success(it) }
                                            .onErrorReturnItem(Resource.error(null))
                                            .toObservable()
                                } ?: Observable.just(Resource.success(null))
                            }
                            else -> Observable.just(localResource?.let { mapResourceWithError(localResource, error) }
                                    ?: Resource.error(error))
                        }
                    }

    /**
     * Attaches a remote error to the local resource while keeping its data. For example, a local
     * SUCCESS becomes SUCCESS carrying the throwable, LOADING keeps its data plus the throwable,
     * and ERROR stays unchanged.
     */
    private fun mapResourceWithError(resource: Resource<ResultType>,
                                     throwable: Throwable): Resource<ResultType> =
            when (resource.status) {
                Status.SUCCESS -> Resource.success(resource.data, throwable)
                Status.ERROR -> resource
                Status.LOADING -> Resource.loading(resource.data, throwable)
            }

}
