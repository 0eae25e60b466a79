package widget

/**
 * A screen that shows tips (e.g. the membership hint of a detail page).
 */
interface TipListener
