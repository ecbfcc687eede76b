package com.brilatix.app

import android.app.Application
import com.brilatix.app.di.AppComponent
import com.brilatix.app.di.DaggerAppComponent

class HqoApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.factory().create(this)
    }
}
