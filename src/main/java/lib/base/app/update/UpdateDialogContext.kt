package lib.base.app.update

import androidx.fragment.app.FragmentActivity

/**
 * The screen an update dialog shows on.
 */
class UpdateDialogContext(val context: FragmentActivity)
