/*
 * Builds a Branch referral link share for one user uuid and passes it to the presenter's router,
 * which shows the share sheet. invoke assembles three parts and hands all of them to the router in
 * one call: a content object tagged with the uuid, link properties whose feature and channel come
 * from Applanga string resources, and a sheet style that carries a localized message.
 */
package com.brilatix.modules.main.presenter

import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.core.utils.extensions.normalizeBDString
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ShareSheetStyle

class ReferralLinkShareAction(
    val presenter: MainPresenter,
    val uuid: String,
    val localizedStrings: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        // The canonical identifier is a string resource resolved with the uuid as its argument,
        // and the same uuid is also stored as referee metadata.
        val branchUniversalObject = BranchUniversalObject()
            .setCanonicalIdentifier(
                Applanga.getStringNoDefaultValue(
                    presenter.context,
                    R.string.branch_universal_object_identifier,
                    uuid
                )
            )
            .setContentMetadata(
                ContentMetadata()
                    .addCustomMetadata("referee_uuid", uuid)
                    .addCustomMetadata("feature", "sharing")
                    .addCustomMetadata("campaign", "app sharing")
            )

        // The second localized string follows the product name with no space, so any separator
        // must come from that string's value.
        val message = "${localizedStrings["Check_out_the"].normalizeBDString()} Harbor Point${localizedStrings["app_for"]}"

        val linkProperties = LinkProperties()
            .setFeature(
                Applanga.getStringNoDefaultValue(
                    presenter.context,
                    R.string.branch_link_properties_feature
                )
            )
            .setChannel(
                Applanga.getStringNoDefaultValue(
                    presenter.context,
                    R.string.branch_link_properties_channel
                )
            )

        val sharingTitle = ""

        val shareSheetStyle = ShareSheetStyle(
            presenter.context,
            sharingTitle,
            message
        )

        presenter.router.showBranchShareSheet(branchUniversalObject, linkProperties, shareSheetStyle)
    }
}
