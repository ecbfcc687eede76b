/*
 * Declares wallet data as a Flow of Resource values, or as one cached Resource from a suspend
 * call.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.wallet.WalletDataEntity
import kotlinx.coroutines.flow.Flow

interface WalletRepository {

    fun loadWallet(): Flow<Resource<WalletDataEntity>>

    suspend fun loadCachedWallet(): Resource<WalletDataEntity>
}
