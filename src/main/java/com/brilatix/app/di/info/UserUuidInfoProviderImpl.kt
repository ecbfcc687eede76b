/*
 * Emits the user's uuid from user-info loads, skipping emissions until the first non-empty uuid;
 * later emissions all pass, with a missing uuid mapped to "".
 */
package com.brilatix.app.di.info

import com.brilatix.core.di.UserUuidProvider
import com.brilatix.services.UserInfoRepository
import io.reactivex.Observable
import javax.inject.Inject

class UserUuidInfoProviderImpl @Inject constructor(
    val userInfoRepository: UserInfoRepository
) : UserUuidProvider {

    override fun getUserUuid(): Observable<String> =
        userInfoRepository.loadUserInfo()
            .skipWhile { it.data?.uuid.isNullOrEmpty() }
            .map { it.data?.uuid.orEmpty() }
}
