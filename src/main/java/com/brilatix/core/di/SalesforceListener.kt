/*
 * Opens a Salesforce mini-app at a URL, voucher name optional.
 */
package com.brilatix.core.di

import android.content.Context

interface SalesforceListener {
    fun openSalesforceMiniapp(context: Context, url: String, voucherCodeName: String?)
}
