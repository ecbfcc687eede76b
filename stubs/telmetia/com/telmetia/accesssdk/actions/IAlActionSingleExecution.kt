package com.telmetia.accesssdk.actions

import io.reactivex.Single

/** Stand-in for the Telmetia access SDK's one-shot action (the SDK is not served). */
interface IAlActionSingleExecution<Request, Response> {
    fun run(request: Request): Single<Response>
}
