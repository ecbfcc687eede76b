/*
 * Consumes one step of the splash token flow, with classId choosing how the input and extra are
 * read. With 0, the input is the Throwable for a missing token and extra is a Bitmap, and the work
 * goes back to checkInfoFromRKStorage. With any other id, the input is a loaded Resource and extra
 * is the deeplink parameters. A finished load saves the cleaned building uuid as the default.
 */
package com.brilatix.modules.splash.presenter

import android.graphics.Bitmap
import android.view.View
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.homecontent.PreloadedHomeData
import io.reactivex.functions.Consumer
import timber.log.Timber

class LoadContentConsumer(
    private val classId: Int,
    private val presenter: SplashPresenter,
    private val extra: Any?,
    private val sharedElements: Map<View, String>,
    private val buildingUuid: String,
    private val isFirstLoad: Boolean,
    private val data: PreloadedHomeData?
) : Consumer<Any?> {
    override fun accept(input: Any?) {
        if (classId == 0) {
            val error = input as Throwable
            Timber.d(error, "No token found. Check V1 database values.")
            presenter.checkInfoFromRKStorage(
                extra as Bitmap?,
                sharedElements,
                buildingUuid,
                isFirstLoad,
                data
            )
            return
        }

        val resource = input as Resource<*>
        // Only finished loads continue. buildingUuid arrives as the raw regex match from
        // CheckInfoFromRKStorageTask, so the key prefix, backslashes and quotes are removed; for
        // example selectedBuildingUuid\":\"abc\" becomes abc.
        if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
            // getting buildingUuid
            val defaultBuildingUuid = buildingUuid
                .replace("selectedBuildingUuid\\\":", "")
                .replace("\\", "")
                .replace("\"", "")
            // After the default building is saved, CheckInfoFromRKStorageConsumer continues with
            // the cleaned uuid; a failure is only logged.
            val deeplinkParams = extra as String?
            presenter.buildingsPublicRepository.updateDefaultBuildingUuid(defaultBuildingUuid, false)
                    .subscribe(
                        CheckInfoFromRKStorageConsumer(data, presenter, defaultBuildingUuid, sharedElements, deeplinkParams, isFirstLoad),
                        Consumer<Throwable> { Timber.e(it) }
                    )
        }
    }
}
