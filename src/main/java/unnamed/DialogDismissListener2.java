/*
 * Dismisses the held AlertDialog on click. Kinds 0 and 1 behave the same, and any other kind
 * throws NullPointerException through throw null.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final int kind;
    public final Object dialog;
    public DialogDismissListener2(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }
    @Override 
    public final void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((AlertDialog) dialog).dismiss();
        } else {
            ((AlertDialog) dialog).dismiss();
        }
    }
}
