/*
 * For each selected page position, applies the background tint and then the gradient.
 */
package com.seldatra.ilisten.mine.ui.fragment

/**
 * 页面选择处理器
 */
class PageSelectionHandler(
    private val fragment: ProfileFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        setBackgroundTintAccess(fragment, position)
        setGradientAccess(fragment, position)
    }
}
