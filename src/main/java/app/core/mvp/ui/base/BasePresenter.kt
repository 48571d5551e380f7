package app.core.mvp.ui.base

/**
 * A screen's presenter; each one holds the view it drives.
 */
abstract class BasePresenter
