/*
 * Reacts to an integer report result for the report dialog: one code closes the dialog with a
 * thank-you toast, another shows the view model's error text.
 */
package app.danmaku.detail;

import androidx.lifecycle.Observer;

import app.ui.toast.ToastUtils;
import com.seldatra.ilisten.danmaku.ui.ReportDialogFragment;

public final class ReportResultObserver implements Observer {
    public final ReportDialogFragment reportDialog;

    public ReportResultObserver(ReportDialogFragment reportDialog) {
        this.reportDialog = reportDialog;
    }


    @Override
    public final void onChanged(Object t) {
        ReportDialogFragment it = this.reportDialog;
        int result = ((Integer)t).intValue();
        // Codes other than 7 and 8 do nothing, and only 7 dismisses the dialog.
        switch (result) {
            case 7:
                ToastUtils.show("举报成功，感谢你的反馈，我们会尽快处理～");
                it.dismiss();
                break;
            case 8:
                ToastUtils.show(it.viewModel.getReportError());
        }


    }
}
