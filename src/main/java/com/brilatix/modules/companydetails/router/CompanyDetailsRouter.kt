package com.brilatix.modules.companydetails.router

import android.content.Intent
import android.net.Uri
import com.brilatix.core.utils.extensions.startIfResolved
import com.brilatix.modules.companydetails.contract.CompanyDetailsContract
import com.brilatix.modules.companydetails.view.CompanyDetailsFragment
import javax.inject.Inject

/** Each link opens in the app that takes it: the browser, the maps app; none opens when no app does. */
class CompanyDetailsRouter @Inject constructor(private val fragment: CompanyDetailsFragment) : CompanyDetailsContract.Router {

    override fun openAction(url: String) = fragment.startIfResolved(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun openCompanyUrl(url: String, name: String) =
        fragment.startIfResolved(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, name))

    /** The position, with the address as the pin's label. */
    override fun openCompanyMap(latitude: String, longitude: String, address: String) =
        fragment.startIfResolved(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=${Uri.encode(address)}")))
}
