/*
 * Handles the two buttons of PrivacyDialog: kind 0 reports onConfirm and kind 1 reports onCancel
 * to the dialog's listener. Both first dismiss the AlertDialog if it exists and is showing, so the
 * listener runs with the dialog no longer showing. A null listener leaves only the dismissal.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import app.mine.account.PrivacyDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            AlertDialog alertDialog = ((PrivacyDialog) this.owner).dialog;
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            PrivacyDialog.PrivacyDialogListener privacyDialogListener = ((PrivacyDialog) this.owner).listener;
            if (privacyDialogListener != null) {
                privacyDialogListener.onCancel();
            }
        } else {
            AlertDialog alertDialog2 = ((PrivacyDialog) this.owner).dialog;
            if (alertDialog2 != null && alertDialog2.isShowing()) {
                alertDialog2.dismiss();
            }
            PrivacyDialog.PrivacyDialogListener privacyDialogListener2 = ((PrivacyDialog) this.owner).listener;
            if (privacyDialogListener2 != null) {
                privacyDialogListener2.onConfirm();
            }
        }
    }

    public DialogDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
