/*
 * Two paths lead to a service. makeApiService builds the client, Moshi and Retrofit from scratch,
 * while makeService and buildService take a caller's prepared Retrofit builder and extend its
 * client only when extra interceptors are given. Each returns Retrofit's implementation of the
 * service interface.
 */
package com.brilatix.miniappsdk.data.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit services: OkHttp with the given interceptors in order, Moshi JSON and RxJava 2 calls.
 */
object APIServiceFactory {

    /**
     * Interceptors are added as application interceptors in list order, so the first one sees the
     * request first; an empty list yields a client with default settings.
     */
    fun makeOkHttpClient(interceptors: List<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()

    /**
     * BODY logs request and response lines, headers and bodies; NONE keeps the interceptor in the
     * chain but makes it log nothing.
     */
    fun makeLoggingInterceptor(isLoggingEnabled: Boolean): Interceptor = HttpLoggingInterceptor().apply {
        level = if (isLoggingEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    /**
     * Uses a default Moshi without extra adapters and adds no call adapter, so a service returning
     * Single needs RxJava2CallAdapterFactory added by the caller before build.
     */
    fun createRetrofitBuilder(baseUrl: String, okHttpClient: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).addConverterFactory(MoshiConverterFactory.create())

    /** The moshiAdapters are Moshi adapter objects (classes with @FromJson/@ToJson methods). */
    fun <T> makeApiService(baseUrl: String, interceptors: List<Interceptor>, isLoggingEnabled: Boolean,
                           moshiAdapters: List<Any>, service: Class<T>): T {
        // Kotlin classes without a generated adapter are read by reflection
        val moshi = Moshi.Builder().apply { moshiAdapters.forEach { add(it) } }.add(KotlinJsonAdapterFactory()).build()
        // The logging interceptor goes last, so with interceptors [a, b] the chain is a, b,
        // logging, and it logs the request as a and b left it.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(makeOkHttpClient(interceptors + makeLoggingInterceptor(isLoggingEnabled)))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    /** The requestInterceptors run after those of the builder's client. */
    fun <T> makeService(requestInterceptors: List<Interceptor>, builder: Retrofit.Builder, service: Class<T>): T {
        // Built once so the client it ends up with can be read.
        val retrofit = builder.build()
        if (requestInterceptors.isEmpty()) return retrofit.create(service)
        // The cast needs the builder's call factory to be an OkHttpClient, which holds when it was
        // set through client() or left to Retrofit's default. newBuilder keeps that client's
        // interceptors and settings and shares its connection pool.
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .apply { requestInterceptors.forEach { addInterceptor(it) } }.build()
        // Only the client is swapped; the base URL, converters and call adapters carry over from
        // the first build.
        return retrofit.newBuilder().client(client).build().create(service)
    }

    /**
     * Same as makeService, with the arguments in another order.
     */
    fun <T> buildService(builder: Retrofit.Builder, service: Class<T>, requestInterceptors: List<Interceptor>): T =
        makeService(requestInterceptors, builder, service)
}
