/*
 * Continues a building deep link once the caller knows whether email credentials exist. If they
 * do, it loads the default building and asks the presenter to run the deep-link action from that
 * building to the linked one; if not, it shows the missing-credentials dialog.
 */
package com.brilatix.modules.main.presenter

import org.json.JSONObject
import timber.log.Timber

/*
 Deep link action implementations
 */

class BuildingDeepLinkAction(
    val presenter: MainPresenter,
    val deepLinkBuildingUuid: String,
    val deepLinkParams: JSONObject
) : (Boolean) -> Unit {
    override fun invoke(isEmailCredentialExists: Boolean) {
        if (isEmailCredentialExists) {
            presenter.buildingsPublicRepository.getDefaultBuilding()
                .subscribe(
                    { defaultBuilding ->
                        presenter.performDeepLinkAction(
                            defaultBuilding.uuid,
                            deepLinkBuildingUuid,
                            deepLinkParams,
                            shouldLaunchFromDeepLink = true
                        )
                    },
                    { }
                )
        } else {
            Timber.d("No credentials for deepLinkBuildingUuid")

            // The view is nullable, so nothing is shown when no view is attached.
            presenter.view?.showMissingCredentialsDialog()
        }
    }
}
