/*
 * Application class that builds UseCaseHolder from the application context when the process
 * starts.
 */
package com.talritix.ui

import androidx.multidex.MultiDexApplication

import com.evnodex.android.maasa.data.usecase.UseCaseHolder

class SicherReisen : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        UseCaseHolder.build(this)
    }
}
