/*
 * Runs JSON GET requests off the main thread and parses them with Gson. get builds the address,
 * runs the request on a cached thread pool, and posts the object or null through a main-looper
 * Handler.
 */
package com.valnevex.weather.http.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.sys.dove.R
import com.google.gson.Gson
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.http.entity.weather.city.CityTopBean
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Asks the weather server off the main thread and hands the result (null on failure) to the
 * callback on the main thread.
 */
object HttpManager {
    /** The server's address; null means the weather_base_url setting. */
    @JvmStatic
    var baseUrl: String? = null

    private val executor = Executors.newCachedThreadPool()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getWeatheInfo(locationId: String, callback: (WeatheBean?) -> Unit) =
        get("weather?location=" + URLEncoder.encode(locationId, "UTF-8"), WeatheBean::class.java, callback)

    fun getTopCity(number: Int, callback: (CityTopBean?) -> Unit) =
        get("topcity?number=$number", CityTopBean::class.java, callback)

    private fun <T> get(path: String, type: Class<T>, callback: (T?) -> Unit) {
        // Read on the caller's thread at each call; the path is appended with no separator, so the
        // base must end with "/".
        val base = baseUrl ?: WeatherApp.getInstance().getString(R.string.weather_base_url)
        executor.execute {
            val result = try {
                val connection = URL(base + path).openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 10000
                try {
                    // Any status other than 200 yields null without reading the body.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        connection.inputStream.reader().use { Gson().fromJson(it, type) }
                    } else null
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Network, timeout and parse failures all end here as null.
                Log.w("HttpManager", "$path failed", e)
                null
            }
            // The callback runs once per request, on the main thread, with either the result or
            // null.
            mainHandler.post { callback(result) }
        }
    }
}
