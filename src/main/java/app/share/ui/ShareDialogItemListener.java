/*
 * Handles a tap in the platform picker grid. It closes the dialog, converts the platform code at
 * the tapped position to the SDK media type, and runs the stored share action.
 */
package app.share.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public final class ShareDialogItemListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;

    public final ShareTarget shareTarget;

    public final int[] platforms;

    public ShareDialogItemListener(AlertDialog dialog, ShareTarget shareTarget, int[] platforms) {
        this.dialog = dialog;
        this.shareTarget = shareTarget;
        this.platforms = platforms;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Grid positions index the same array the adapter was built from, so the two orders must
        // match.
        int platform = platforms[position];
        ShareHolder holder = (ShareHolder) shareTarget;
        holder.action.setPlatform(holder.helper.toShareMedia(platform)).share();
    }
}
