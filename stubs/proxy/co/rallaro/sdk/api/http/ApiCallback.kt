package co.rallaro.sdk.api.http

/** Stand-in for the Proxy SDK's API callback. */
abstract class ApiCallback<T> {
    abstract fun onFailure(throwable: Throwable)
    abstract fun onSuccess(result: T)
}
