package app.weather.presenter

import app.core.mvp.ui.base.BasePresenter
import app.home.view.WeatherView

/**
 * Drives one city's weather page; WeatherSaver hands the fetched weather to its view.
 */
class WeatherPresenter(val view: WeatherView) : BasePresenter()
