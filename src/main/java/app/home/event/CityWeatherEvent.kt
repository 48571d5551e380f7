/*
 * Wraps a HashMap of tags to values, filled by the two-argument constructor or by chained put;
 * isTag is containsKey, which tells a stored null from an absent tag, because getValue gives null
 * for both.
 */
package app.home.event

/**
 * A bus message: each key is a tag ("city_change", "city_weather_complete", "click_weather_day")
 * with the value it carries.
 */
class CityWeatherEvent() {
    private val values = HashMap<String, Any?>()

    constructor(key: String, value: Any?) : this() {
        values[key] = value
    }

    fun put(key: String, value: Any?): CityWeatherEvent {
        values[key] = value
        return this
    }

    fun containsKey(key: String) = values.containsKey(key)

    fun getValue(key: String) = values[key]

    fun isTag(tag: String) = containsKey(tag)
}
