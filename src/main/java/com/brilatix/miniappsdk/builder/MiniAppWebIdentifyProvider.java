package com.brilatix.miniappsdk.builder;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data a mini app can request from the host. Results are returned as strings. Asynchronous ones
 * are wrapped in RxJava Single, and storage writes in Completable. getBrand and getJWTToken return
 * synchronously. Storage keys, ids and values may be null.
 */
public interface MiniAppWebIdentifyProvider {

    /**
     * MiniApp initialization.
     */
    @NotNull
    Single<String> init(@NotNull String data);

    /**
     * Brand name as a string.
     */
    @NotNull
    String getBrand();

    /**
     * JWT token as a string.
     */
    @NotNull
    String getJWTToken();

    /**
     * Buildings available to the user.
     */
    @NotNull
    Single<String> getBuildings();

    /**
     * The user's currently selected building.
     */
    @NotNull
    Single<String> getCurrentBuilding();

    /**
     * User's payment methods.
     */
    @NotNull
    Single<String> getPaymentsMethods();

    /**
     * User information.
     */
    @NotNull
    Single<String> getUser();

    /**
     * Theme information.
     */
    @NotNull
    Single<String> getTheme();

    /**
     * Tokenized card information.
     */
    @NotNull
    Single<String> tokenizeCard(long stripeSourceId, long buildingId);

    /**
     * Returns an object in storage as a string.
     */
    @NotNull
    Single<String> getStorageObject(@Nullable String id);

    /**
     * Sets an object in storage.
     */
    @NotNull
    Completable setStorageObject(@Nullable String key, @Nullable String stringifiedObject);
}
