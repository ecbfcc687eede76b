/*
 * Contract of the office-capacity overview. The view asks for a day's data with loadData and gets
 * back, in onDataLoadSuccess, the office metadata, its policy and that day. The view sends taps on
 * create, policy details and links to the presenter.
 */
package com.brilatix.modules.officecapacitynative.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.entities.officecapacity.OfficeMetadataEntity
import java.util.Date

interface OfficeCapacityContract {

    interface View : BaseView {
        fun onDataLoadSuccess(officeCapacity: OfficeMetadataEntity, policy: OfficeAgreementPolicyEntity, date: Date)
    }

    interface Presenter : BasePresenter {
        fun handleCreateClick(title: String?)
        fun handlePolicyDetailsClick(policyDetails: OfficeAgreementPolicyEntity)
        fun handleUrlClick(url: String, title: String?)
        fun loadData(date: Date)
    }
}
