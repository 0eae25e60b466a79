package hint

import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.seldatra.android.AppContext

/**
 * Shows a hint of its own in place of the content: [icon] above [title] and [desc]; a tap on it
 * runs [onClick].
 */
fun HintLayoutController.showHint(@DrawableRes icon: Int, title: String?, desc: String?, onClick: () -> Unit) {
    val view = TextView(AppContext.getContext()).apply {
        gravity = Gravity.CENTER
        text = listOfNotNull(title, desc).joinToString("\n")
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        setOnClickListener { onClick() }
    }
    showCustom(view)
}
