/*
 * Only inflates activity_setting; this class attaches no handlers to its views.
 */
package com.valnevex.weather.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.sys.dove.R

class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }
}
