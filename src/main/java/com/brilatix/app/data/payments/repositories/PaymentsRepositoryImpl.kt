/*
 * Keeps the user's payment cards in an AccountCacheDao cache kept in step with PaymentsApiService.
 * Reads use the binders that NetworkBoundResource asks for; writes call the server first, then
 * patch the cached list instead of refetching it. Public chains use the base class's two
 * schedulers.
 */
package com.brilatix.app.data.payments.repositories

import com.brilatix.app.data.account.database.AccountCacheDao
import com.brilatix.app.data.payments.services.PaymentsApiService
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.services.PaymentsRepository
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/** The user's payment cards, cached; no cache reads as no cards. */
class PaymentsRepositoryImpl @Inject constructor(
    private val service: PaymentsApiService,
    private val cacheDao: AccountCacheDao
) : NetworkBoundResource<String, List<PaymentCardEntity>>(), PaymentsRepository {

    /**
     * Cache side: fromCallable defers the DAO read until subscription, and the query string is the
     * cache key; this class passes KEY.
     */
    override val localResourceBinder = object : LocalResourceBinder<String, List<PaymentCardEntity>> {
        override fun getResourceObservable(query: String): Observable<List<PaymentCardEntity>> =
            Observable.fromCallable { cacheDao.get(query, CARDS).orEmpty() }

        override fun saveResource(query: String, resource: List<PaymentCardEntity>): Single<Long> =
            Single.fromCallable { cacheDao.put(query, resource) }
    }

    override val remoteResourceBinder = object : RemoteResourceBinder<String, List<PaymentCardEntity>> {
        override fun getResourceObservable(query: String): Observable<List<PaymentCardEntity>> =
            service.getPaymentCards().toObservable()
    }

    override val cachedPaymentCards: Single<List<PaymentCardEntity>>
        get() = localResourceBinder.getResourceObservable(KEY).firstOrError()
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    override fun getPaymentCards(): Observable<Resource<List<PaymentCardEntity>>> = fetchResource(KEY)

    /** The card's one-time token for the payment gateway, from the backend. */
    override fun tokenizePaymentCard(cardId: Long, gatewayId: Long): Single<String> =
        service.tokenizePaymentCard(cardId, gatewayId).map { it["token"].orEmpty() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    /**
     * A missing or null id becomes PaymentsRepository.NO_DEFAULT_PAYMENT_ID, so a success always
     * carries a Long.
     */
    override fun getDefaultPaymentId(): Single<Long> =
        service.getDefaultPaymentCard().map { it["id"] ?: PaymentsRepository.NO_DEFAULT_PAYMENT_ID }.onSchedulers()

    override fun updateDefaultPaymentId(id: Long): Completable =
        service.updateDefaultPaymentCard(mapOf("id" to id)).onSchedulers()

    /**
     * The cache is filtered only after the DELETE completes, since andThen waits; a failed request
     * leaves the card cached. Example: with cached ids [3, 7], deleting 7 leaves [3].
     */
    override fun deletePaymentCard(id: Long): Completable =
        service.deletePaymentCard(id).andThen(updateCache { cards -> cards.filter { it.id != id } }).onSchedulers()

    /**
     * The card the server returns, which carries its assigned id, is appended to the cache, rather
     * than the card passed in.
     */
    override fun addPaymentCard(card: PaymentCardEntity): Completable =
        service.addPaymentCard(card).flatMapCompletable { added -> updateCache { it + added } }.onSchedulers()

    /**
     * Read-modify-write of the cached list, deferred by fromAction until subscription; an absent
     * cache counts as empty, so the first add stores a one-card list.
     */
    private fun updateCache(change: (List<PaymentCardEntity>) -> List<PaymentCardEntity>) =
        Completable.fromAction { cacheDao.put(KEY, change(cacheDao.get(KEY, CARDS).orEmpty())) }

    private fun <T> Single<T>.onSchedulers() = subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    private fun Completable.onSchedulers() = subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    private companion object {
        const val KEY = "payment_cards"
        // The TypeToken carries the full List<PaymentCardEntity> type at runtime, which a plain
        // class literal loses to erasure.
        val CARDS = object : TypeToken<List<PaymentCardEntity>>() {}
    }
}
