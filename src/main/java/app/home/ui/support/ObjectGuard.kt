/*
 * A null check that fails at once by throwing.
 */
package app.home.ui.support

object ObjectGuard {
    /** Throws NullPointerException when the object is null. */
    fun requireObject(obj: Any?) {
        if (obj == null) throw NullPointerException()
    }
}
