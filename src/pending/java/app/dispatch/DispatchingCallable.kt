package app.dispatch

import app.dispatch.t3
import com.brilatix.app.data.track.repositories.TrackRepositoryImpl
import com.brilatix.app.data.userinfo.repositories.BaseUserInfoRepositoryImpl
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Callable that runs one of several deferred tasks. The constructor used
 * decides which task runs and which object it works on.
 */
class DispatchingCallable private constructor(
    @JvmField val classId: Int,
    @JvmField val target: Any,
) : Callable<Any?> {

    constructor(source: t3) : this(0, source)

    constructor(impl: TrackRepositoryImpl) : this(2, impl)

    constructor(impl: BaseUserInfoRepositoryImpl) : this(3, impl)

    /**
     * Calling returns this string as given.
     */
    constructor(token: String) : this(1, token)

    /**
     * Only the constructors set classId, so the else branch always means 3.
     */
    override fun call(): Any? = when (classId) {
        0 -> t3.`$r8$lambda$3xk3J3aTPC2DklivqT2Be0ln7l4`(target as t3)
        1 -> target as String
        2 -> (target as TrackRepositoryImpl).userInfoDao.readResource()
        else -> {
            val impl = target as BaseUserInfoRepositoryImpl
            // Unlike classId 2, this converts the read result and wraps it in a Single.
            Single.just(impl.userInfoDao.readResource().toDataEntity().toDomainEntity())
        }
    }
}
