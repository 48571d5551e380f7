/*
 * Adds all four screens to home_container once, then on each tab tap shows one and hides the rest,
 * so hidden screens keep their views and state.
 */
package com.valnevex.weather.home.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.home.ui.NewsFragment
import app.home.ui.ShortVideoFragment
import app.home.ui.WeatherDetFragment
import app.home.ui.WeatherDetFragment2
import com.android.sys.dove.R

/**
 * The launcher: the home (city pages), the day detail, news and short video screens, one shown at
 * a time and switched by the tabs at the bottom.
 */
class HomeActivity : AppCompatActivity() {
    /**
     * Tab i shows screens[i], so both lists must keep the same order and length.
     */
    private val tabIds = intArrayOf(R.id.tab_weather, R.id.tab_day, R.id.tab_news, R.id.tab_video)
    val screens: List<Fragment> =
        listOf(WeatherDetFragment2(), WeatherDetFragment(), NewsFragment(), ShortVideoFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val transaction = supportFragmentManager.beginTransaction()
        screens.forEach { transaction.add(R.id.home_container, it) }
        // commitNow applies the adds at once, so showScreen can hide them straight after, within
        // this onCreate.
        transaction.commitNow()
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener { showScreen(i) } }
        showScreen(0)
    }

    fun showScreen(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        screens.forEachIndexed { i, screen -> if (i == index) transaction.show(screen) else transaction.hide(screen) }
        // The change is applied at once, so the screen has switched before the tabs' selected
        // states change.
        transaction.commitNow()
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }
}
