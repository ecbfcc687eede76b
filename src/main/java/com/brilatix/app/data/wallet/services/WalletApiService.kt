/*
 * Suspend Retrofit call for the wallet; failures are thrown.
 */
package com.brilatix.app.data.wallet.services

import com.brilatix.entities.wallet.WalletDataEntity
import retrofit2.http.GET

interface WalletApiService {

    @GET("wallet")
    suspend fun getWallet(): WalletDataEntity
}
