package com.brilatix.services

interface RKStorageRepository {

    /** The token that the app's earlier React Native version kept, if any. */
    suspend fun getAuthToken(): String?
}
