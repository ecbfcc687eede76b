/*
 * Loads the wallet through AccountCacheDao under the fixed key wallet. loadWallet streams
 * resources from cachedThenRemote around the API call. loadCachedWallet wraps the cached value in
 * a success resource on the IO dispatcher.
 */
package com.brilatix.app.data.wallet.repositories

import com.brilatix.app.data.account.database.AccountCacheDao
import com.brilatix.app.data.wallet.services.WalletApiService
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.wallet.WalletDataEntity
import com.brilatix.services.WalletRepository
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import javax.inject.Inject

class WalletRepositoryImpl @Inject constructor(
    private val service: WalletApiService,
    private val cacheDao: AccountCacheDao
) : WalletRepository {

    override fun loadWallet(): Flow<Resource<WalletDataEntity>> =
        cacheDao.cachedThenRemote(KEY, WALLET) { service.getWallet() }

    override suspend fun loadCachedWallet(): Resource<WalletDataEntity> =
        withContext(Dispatchers.IO) { Resource.success(cacheDao.get(KEY, WALLET)) }

    private companion object {
        const val KEY = "wallet"
        /**
         * The anonymous subclass keeps WalletDataEntity as the runtime type handed to the cache.
         */
        val WALLET = object : TypeToken<WalletDataEntity>() {}
    }
}
