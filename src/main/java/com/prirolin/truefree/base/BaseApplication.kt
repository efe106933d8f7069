package com.prirolin.truefree.base

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    companion object {
        // The application context, set as soon as the application is created.
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // The application context, so holding it statically keeps no activity alive.
        context = applicationContext
    }
}
