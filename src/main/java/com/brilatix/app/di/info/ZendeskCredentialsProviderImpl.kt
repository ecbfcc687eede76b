/*
 * Builds Zendesk credentials from the first user-info emission carrying a non-empty uuid, zipped
 * with the default building uuid. The Single fails if the user stream completes without such an
 * emission, or if either source errors.
 */
package com.brilatix.app.di.info

import android.content.Context
import com.brilatix.BuildConfig
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.ZendeskCredentialsProvider
import com.brilatix.core.entities.zendesk.ZendeskCredentials
import com.brilatix.services.UserInfoRepository
import io.reactivex.Single
import javax.inject.Inject

class ZendeskCredentialsProviderImpl @Inject constructor(
    val context: Context,
    val userInfoRepository: UserInfoRepository,
    val defaultBuildingUuidProvider: DefaultBuildingUuidProvider
) : ZendeskCredentialsProvider {

    override fun getZendeskCredentials(): Single<ZendeskCredentials> {
        return userInfoRepository.loadUserInfo()
            .skipWhile { it.data?.uuid.isNullOrEmpty() }
            .map { it.data!! }
            .firstOrError()
            .zipWith(
                defaultBuildingUuidProvider.getDefaultBuildingUuid,
                { users, uuid ->
                    ZendeskCredentials(
                        clientId = BuildConfig.ZENDESK_CLIENT_ID,
                        uuid = users.uuid,
                        assetId = SecureApi.getAssetId(context),
                        name = users.firstName + " " + users.lastName,
                        email = users.email,
                        clientSecret = BuildConfig.ZENDESK_CLIENT_SECRET,
                        buildingUuid = uuid
                    )
                })
    }
}
