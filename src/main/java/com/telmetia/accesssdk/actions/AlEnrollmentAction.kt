/*
 * Enrolls a device in two dependent steps: it registers the device, then creates an account for
 * the returned device id. It emits an AlEnrollDeviceResponse built from that id and the caller's
 * ignoreCache flag. Both actions come from factories on AlSdkConfiguration's action provider, and
 * the second step runs only after the first succeeds.
 */
package com.telmetia.accesssdk.actions

import com.telmetia.accesshub.models.RegisterDeviceResponse
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse
import io.reactivex.Single

class AlEnrollmentAction :
    IAlActionSingleExecution<AlImmutableEnrollmentRequest, AlEnrollDeviceResponse> {
    override fun run(request: AlImmutableEnrollmentRequest): Single<AlEnrollDeviceResponse> {
        // Deferring moves the provider lookup and the !! check to subscription time, so a missing
        // register-device factory arrives as an error signal rather than being thrown from run.
        return Single.defer {
            val registerDeviceRequest =
                AlImmutableEnrollmentRegisterDeviceRequest(request.ignoreCache)
            AlSdkConfiguration.getActionProvider().enrollmentRegisterDeviceActionFactory!!
                .create(registerDeviceRequest).run(registerDeviceRequest)
        }.flatMap { registerDeviceResponse: RegisterDeviceResponse ->
            val createAccountRequest =
                AlImmutableEnrollmentCreateAccountRequest(
                    registerDeviceResponse.id,
                    request.ignoreCache
                )
            AlSdkConfiguration.getActionProvider().enrollmentCreateAccountActionFactory!!
                .create(createAccountRequest).run(createAccountRequest).map {
                    // The create-account result is dropped and only its success matters; the
                    // response reuses the id returned by registration.
                    AlEnrollDeviceResponse(
                        registerDeviceResponse.id,
                        request.ignoreCache
                    )
                }
        }.flatMap { registerDeviceCreateAccountResponse: AlEnrollDeviceResponse ->
            Single.just(registerDeviceCreateAccountResponse)
        }
    }
}
