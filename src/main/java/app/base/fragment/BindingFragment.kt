/*
 * Makes each overridden lifecycle callback require a non-null presenter from the subclass's
 * getBinding(), throwing NullPointerException otherwise. In onStart, onResume, onPause, onStop,
 * onDestroyView and onDestroy the check runs before the superclass call. In onCreateView and
 * onActivityResult it runs after the superclass call. onDestroyViewExtra is overridden as empty,
 * so the teardown hook from BaseFragment does nothing here unless a subclass overrides it again.
 */
package app.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.mvp.ui.base.BasePresenter
import java.util.Objects

abstract class BindingFragment<T : BasePresenter> : BaseFragment() {
    /**
     * Must return a non-null presenter from onCreateView onward, because each lifecycle override
     * below passes this result to Objects.requireNonNull.
     */
    abstract fun getBinding(): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        Objects
            .requireNonNull(
                getBinding()
            )
        return view
    }

    override fun onStart() {
        Objects.requireNonNull(getBinding())
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Objects
            .requireNonNull(
                getBinding()
            )
    }

    override fun onResume() {
        Objects.requireNonNull(getBinding())
        super.onResume()
    }

    override fun onPause() {
        Objects.requireNonNull(getBinding())
        super.onPause()
    }

    override fun onStop() {
        Objects.requireNonNull(getBinding())
        super.onStop()
    }

    override fun onDestroyView() {
        Objects
            .requireNonNull(
                getBinding()
            )
        // Checked before super so a null binding throws before any teardown runs. The base class
        // calls onDestroyViewExtra.
        super.onDestroyView()
    }

    override fun onDestroy() {
        Objects.requireNonNull(getBinding())
        super.onDestroy()
    }

    override fun onDestroyViewExtra() {}
}
