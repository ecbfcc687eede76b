/*
 * Supplies the support chat's Zendesk credentials as one Single value.
 */
package com.brilatix.core.di

import com.brilatix.core.entities.zendesk.ZendeskCredentials
import io.reactivex.Single

interface ZendeskCredentialsProvider {
    fun getZendeskCredentials(): Single<ZendeskCredentials>
}
