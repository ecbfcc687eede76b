package com.brilatix.services;

import com.brilatix.core.data.repository.Resource;
import com.brilatix.core.entities.building.BuildingEntity;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BuildingsPublicRepository {

    @NotNull Observable<Resource<List<BuildingEntity>>> loadBuildings();

    @NotNull Single<List<BuildingEntity>> loadRemoteBuildings();

    @NotNull Single<List<BuildingEntity>> loadCachedBuildings();

    @NotNull Single<BuildingEntity> getDefaultBuilding();

    @NotNull Single<BuildingEntity> getPrimaryBuilding();

    /** The building the user is in now: the stored default one. */
    @NotNull Single<BuildingEntity> loadCurrentBuilding();

    /**
     * Blocks until the stored default building is read; null when it is blank.
     */
    @Nullable String getBlockingDefaultBuildingUuid();

    @NotNull Completable updateDefaultBuildingUuid(@NotNull String buildingUuid, boolean shouldUpdateRemote);

    /**
     * Marks the building a deep link picked.
     */
    @NotNull Completable setSelectedBuildingUuid(@NotNull String buildingUuid);

    @NotNull Completable resetSelectedBuildingUuid();
}
