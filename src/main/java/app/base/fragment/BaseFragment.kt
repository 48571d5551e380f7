package app.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclass hook runs only after the base teardown has completed.
        onDestroyViewExtra()
    }

    /** Called at the end of [onDestroyView]. */
    open fun onDestroyViewExtra() {}
}
