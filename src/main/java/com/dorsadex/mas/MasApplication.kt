/*
 * Android application entry point: unless a startup guard says to skip setup, it runs base setup
 * plus debug logging or release reporting between two app-start timing marks.
 */
package com.dorsadex.mas

import application.BaseApplication

import buildinfo.BuildFlags

import io.sentry.android.core.performance.AppStartMetrics

import protection.StartupGuard

import reporting.ReleaseInitializer

import timber.log.Timber

class MasApplication : BaseApplication() {
    override fun onCreate() {
        // When the guard says skip, only the base onCreate runs, with no timing, logging or
        // reporting.
        if (StartupGuard.shouldSkipStartup()) {
            super.onCreate()
            return
        }
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        if (BuildFlags.isDebug()) {
            Timber.plant(Timber.DebugTree())
        } else {
            ReleaseInitializer.initialize(this)
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    companion object {
        /**
         * The companion's init runs when the class is loaded, so the guard is installed before
         * onCreate is called.
         */
        init {
            StartupGuard.install()
        }
    }
}
