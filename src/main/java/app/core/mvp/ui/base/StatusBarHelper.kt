/*
 * Colours the status bar of the activity's window and switches its icons between dark and light.
 */
package app.core.mvp.ui.base

import android.app.Activity
import android.view.View

class StatusBarHelper(private val activity: Activity) {

    /**
     * Colours the status bar; darkText asks for dark icons on a light bar.
     */
    fun setStatusBarColor(color: Int, darkText: Boolean) {
        val window = activity.window
        window.statusBarColor = color
        // Starts from the current flags so only the light-status-bar bit changes: "or" sets it,
        // and "and" with its inverse clears it, keeping every other flag.
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (darkText) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
