package unnamed

import app.ui.toast.Toaster

/**
 * The toaster ToastUtils starts with.
 */
class DefaultToaster : Toaster
