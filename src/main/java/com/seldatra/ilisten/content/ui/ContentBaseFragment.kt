/*
 * Base fragment with an inflater extension that returns a themed inflater, chosen from the
 * content_kind argument or an optional theme.
 */
package com.seldatra.ilisten.content.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.seldatra.ilisten.content.R

open class ContentBaseFragment : Fragment() {
    companion object {
        const val KEY_KIND = "content_kind"
        const val KIND_K = "K"
    }

    protected fun LayoutInflater.wrapTheme(container: ViewGroup?, theme: Int? = null): LayoutInflater {
        val kind = arguments?.getString(KEY_KIND)
        // Kind "K" takes priority: with content_kind "K" and a theme passed, the Knowledge style
        // wins and the theme is ignored. With neither, the same inflater is returned.
        if (KIND_K == kind) {
            val ctx = container?.context ?: requireContext()
            return cloneInContext(ContextThemeWrapper(ctx, R.style.AppTheme_Knowledge))
        }
        theme?.let {
            val ctx = container?.context ?: requireContext()
            return cloneInContext(ContextThemeWrapper(ctx, it))
        }
        return this
    }
}
