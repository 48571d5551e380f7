/*
 * Searches again after every edit by passing the whole field text to the activity's presenter; a
 * null text is sent as empty, which shows no results.
 */
package app.weather.module.city

import android.text.Editable
import android.text.TextWatcher
import com.valnevex.weather.location.LocationPickActivity

/**
 * Searches the city list for the typed keyword.
 */
class SearchTextWatcher(private val activity: LocationPickActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.providePresenter().searchLocations(s?.toString() ?: "")
    }
}
