package com.brilatix.core.di;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface UserUuidProvider {

    /**
     * The uuid of the signed-in user, once it is known.
     */
    @NotNull Observable<String> getUserUuid();
}
