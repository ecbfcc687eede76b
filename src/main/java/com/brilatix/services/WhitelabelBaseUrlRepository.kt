/*
 * Declares loading a base URL as a Completable, which signals only completion or error.
 */
package com.brilatix.services

import io.reactivex.Completable

interface WhitelabelBaseUrlRepository {

    fun loadBaseUrl(): Completable
}
