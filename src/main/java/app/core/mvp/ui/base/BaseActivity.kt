/*
 * Gives activities a common start: onCreate installs the subclass's getLayoutId layout right after
 * super.onCreate, and statusBarHelper() hands back one StatusBarHelper per activity, built on
 * first call.
 */
package app.core.mvp.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity whose content view is its layout, with a presenter and a status-bar helper.
 */
abstract class BaseActivity : AppCompatActivity() {
    private val statusBarHelper by lazy { StatusBarHelper(this) }

    abstract fun getLayoutId(): Int

    abstract fun providePresenter(): BasePresenter

    fun statusBarHelper() = statusBarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
