/*
 * Passes a tap on either button of a confirm dialog to the click listener held by the
 * ConfirmDialogBuilder owner, along with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE. The
 * listener is read at click time, so one set after this object is built still receives the tap.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.widget.dialog.ConfirmDialogBuilder;

public final class DialogButtonListener implements View.OnClickListener {
    // 0 reports the negative button, 1 the positive button
    public final int kind;
    /**
     * Cast only on click: the owner must be a ConfirmDialogBuilder and the dialog a Dialog.
     */
    public final Object owner, dialog;
    public DialogButtonListener(int kind, Object owner, Object dialog) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
            }
            // Both buttons share a single listener, which tells them apart only by the which
            // argument.
            DialogInterface.OnClickListener onClickListener = ((ConfirmDialogBuilder) this.owner).getClickListener();
            if (onClickListener != null) {
                // If no listener is set, nothing happens.
                onClickListener.onClick((Dialog) this.dialog, DialogInterface.BUTTON_POSITIVE);
            }
        } else {
            DialogInterface.OnClickListener onClickListener2 = ((ConfirmDialogBuilder) this.owner).getClickListener();
            if (onClickListener2 != null) {
                onClickListener2.onClick((Dialog) this.dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }
}
