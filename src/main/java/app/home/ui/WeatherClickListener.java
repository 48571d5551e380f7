/*
 * Forwards a tap on a day in the weather chart as a click_weather_day event on the default
 * EventBus, carrying the tapped Daily, which may be null, so subscribers react without holding a
 * reference to the view.
 */
package app.home.ui;

import app.home.event.CityWeatherEvent;

import com.valnevex.weather.draw.WeatherItemView;
import com.valnevex.weather.draw.ZzWeatherView;
import com.valnevex.weather.http.entity.weather.Daily;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class WeatherClickListener implements ZzWeatherView.OnWeatherItemClickListener {
    public WeatherClickListener() {
    }

    @Override
    public void onWeatherItemClick(@Nullable WeatherItemView view, @Nullable Daily daily) {
        EventBus.getDefault().post(new CityWeatherEvent("click_weather_day", daily));
    }
}
