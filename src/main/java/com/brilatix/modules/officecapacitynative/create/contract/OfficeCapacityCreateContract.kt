/*
 * Contract of the booking form. The presenter's loadData answers through setUserInfo and setData.
 * The form's values and the accepted agreements' uuids go to handleSubmitClick, and
 * handleBookingCreated reports success.
 */
package com.brilatix.modules.officecapacitynative.create.contract

import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.entities.officecapacity.OfficePriorityEntity
import com.brilatix.entities.userinfo.UserInfoEntity

interface OfficeCapacityCreateContract {

    interface View : BaseView {
        fun setUserInfo(userInfo: UserInfoEntity?)
        fun setData(priorities: List<OfficePriorityEntity>, agreements: List<OfficeAgreementEntity>)
        fun handleBookingCreated()
    }

    interface Presenter : BasePresenter {
        /**
         * The form fills these, in order, with the department, the day as yyyy-MM-dd, the same day
         * as a UTC timestamp, the priority's id, the reason and the accepted agreements' uuids.
         */
        fun handleSubmitClick(
            entityName: String?,
            accompanyingWith: String?,
            title: String?,
            headCount: Int?,
            notes: String?,
            agreementsUuid: List<String>?
        )
        fun loadData()
        fun handlePolicyDetailsClick(policyDetails: OfficeAgreementPolicyEntity)
        fun handleUrlClick(url: String, title: String?)
    }
}
