package com.brilatix.services;

import com.brilatix.core.entities.track.v2.TrackEntityV2;
import com.brilatix.core.utils.TrackingDestinations;
import com.brilatix.entities.track.TrackEntityV1;
import com.brilatix.entities.userinfo.UserInfoEntity;

import io.reactivex.Completable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TrackRepository {

    /**
     * The destinations argument picks the targets for a v1 event, while the methods below each
     * target a single destination.
     */
    @NotNull
    Completable sendEvent(@NotNull TrackEntityV1 trackEntity, @NotNull TrackingDestinations destinations);

    /**
     * Pendo is using track method v1. The same as Helix v1.
     */
    @NotNull Completable sendPendoEvent(@NotNull TrackEntityV1 trackEntity);

    /**
     * Method to track an event to Helix using the track method v1.
     */
    @NotNull Completable sendHelixEventV1(@NotNull TrackEntityV1 trackEntity);

    /**
     * Method to track an event to Helix using the track method v2.
     */
    @NotNull Completable sendHelixEventV2(@NotNull TrackEntityV2 trackEntity);

    /**
     * A user installed the app from a referral link: the link's data goes to Helix v1.
     */
    @NotNull Completable referralInstallTrackEvent(@NotNull Map<String, Object> extra, @NotNull String refereeUuid,
                                                   @NotNull String uuid);

    /**
     * Tells the trackers who the user is and which building they are in.
     */
    void identify(@NotNull UserInfoEntity user, @Nullable String buildingUuid);

}
