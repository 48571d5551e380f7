/*
 * Holds the application for static access and initializes MMKV at startup.
 */
package com.valnevex.weather.app

import android.app.Application
import com.tencent.mmkv.MMKV

class WeatherApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }

    companion object {
        /**
         * getInstance throws if called before onCreate sets this, because a lateinit property is
         * still unset then.
         */
        private lateinit var instance: WeatherApp

        @JvmStatic
        fun getInstance(): WeatherApp = instance
    }
}
