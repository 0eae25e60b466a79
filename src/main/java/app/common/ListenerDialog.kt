package app.common

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The dialog of BaseDialogFragment, in the fragment's theme.
 */
open class ListenerDialog(context: Context, theme: Int) : AppCompatDialog(context, theme)
