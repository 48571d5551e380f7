/*
 * Persists the saved city ids as one JSON array string in MMKV.
 */
package app.weather.feature.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * The ids of the saved cities, in the order they were added, kept across restarts.
 */
object LocationStore {
    private const val KEY = "location_ids"

    private fun store() = MMKV.mmkvWithID("location", 2)

    fun getLocationIds(): MutableList<Long> {
        // Nothing stored yields a new empty list.
        val json = store().decodeString(KEY) ?: return ArrayList()
        // The TypeToken keeps the Long element type; without it Gson would read the numbers as
        // Doubles.
        return Gson().fromJson(json, object : TypeToken<ArrayList<Long>>() {}.type)
    }

    fun saveLocationIds(ids: List<Long>) {
        store().encode(KEY, Gson().toJson(ids))
    }
}
