package com.brilatix.app

import android.app.Application
import com.brilatix.app.di.AppComponent
import com.brilatix.app.di.DaggerAppComponent
import io.branch.referral.Branch

class HqoApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.factory().create(this)
        setUpBranch()
    }

    /** Branch with the key from the manifest; its API is the one the branchApiUrl setting names, else Branch's own. */
    fun setUpBranch() {
        component.sharedPreferences().getString(BRANCH_API_URL_KEY, null)?.let(Branch::setAPIUrl)
        Branch.getAutoInstance(this)
    }

    companion object {
        const val BRANCH_API_URL_KEY = "branchApiUrl"
    }
}
