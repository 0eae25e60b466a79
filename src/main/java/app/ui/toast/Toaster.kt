/*
 * Interface with no members, used as the type of ToastUtils.defaultToaster.
 */
package app.ui.toast

interface Toaster
