package com.telmetia.accesssdk.actions

import com.telmetia.accesshub.models.RegisterDeviceResponse
import io.reactivex.Single
import java.util.UUID

/**
 * Stand-in for the Telmetia access SDK's configuration and its access service, which can't be reached here: the
 * action provider registers this device under a new id and creates its account at once.
 */
object AlSdkConfiguration {

    fun interface Factory<Request, Response> {
        fun create(request: Request): IAlActionSingleExecution<Request, Response>
    }

    class ActionProvider(
        var enrollmentRegisterDeviceActionFactory: Factory<AlImmutableEnrollmentRegisterDeviceRequest, RegisterDeviceResponse>?,
        var enrollmentCreateAccountActionFactory: Factory<AlImmutableEnrollmentCreateAccountRequest, Any>?
    )

    /** The accounts created, by device id. */
    val accounts: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    private val provider = ActionProvider(
        { object : IAlActionSingleExecution<AlImmutableEnrollmentRegisterDeviceRequest, RegisterDeviceResponse> {
            override fun run(request: AlImmutableEnrollmentRegisterDeviceRequest) =
                Single.fromCallable { RegisterDeviceResponse(UUID.randomUUID().toString()) }
        } },
        { object : IAlActionSingleExecution<AlImmutableEnrollmentCreateAccountRequest, Any> {
            override fun run(request: AlImmutableEnrollmentCreateAccountRequest): Single<Any> =
                Single.fromCallable { accounts.add(request.id) }
        } }
    )

    @JvmStatic
    fun getActionProvider(): ActionProvider = provider
}
