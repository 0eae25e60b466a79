package ext

import android.view.View
import com.seldatra.ilisten.base.utils.ClickDebouncer

/**
 * A click listener that drops repeated clicks (see [ClickDebouncer]).
 */
fun View.clickWithTrigger(block: (View) -> Unit) = ClickDebouncer.click(this, block)
