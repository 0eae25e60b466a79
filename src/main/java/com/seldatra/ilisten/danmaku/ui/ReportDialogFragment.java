/*
 * Frameless confirm dialog for reporting one danmaku, chosen by the dm_id argument. Confirm posts
 * a REPORT action through the view model's repository with a ReportCallback. The result comes back
 * through valueLiveData to a ReportResultObserver. Cancel only dismisses.
 */
package com.seldatra.ilisten.danmaku.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.seldatra.ilisten.danmaku.R;
import com.seldatra.ilisten.danmaku.repository.remote.entities.DMKActionType;
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel;

import app.danmaku.detail.ReportResultObserver;
import app.softinput.danmaku.ReportCallback;

/**
 * 举报弹窗
 * */

public class ReportDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public TextView confirmLabel, cancelLabel;

    public DanmakuDetailViewModel viewModel;

    public int dmId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在 onCreate 中处理样式（主题）
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.report);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.danmaku_report_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // This must be shown with an arguments Bundle; if dm_id is absent, getInt returns 0.
        dmId = args.getInt("dm_id");

        TextView titleLabel = view.findViewById(R.id.mTitleLabel);
        confirmLabel = view.findViewById(R.id.mReportConfirmLabel);
        cancelLabel = view.findViewById(R.id.mReportCancelLabel);

        confirmLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewModel is assigned further down in this same method, before any click can be
                // delivered, so it is set by the time this runs.
                viewModel.repository.postAction(dmId, DMKActionType.REPORT, new ReportCallback(viewModel));
            }
        });
        cancelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Scoped to this fragment, so the view model lives as long as this dialog and is not
        // shared with the host.
        viewModel = new ViewModelProvider(this).get(DanmakuDetailViewModel.class);
        // Using the fragment as owner ties the observer to the fragment lifecycle, not the view's.
        viewModel.valueLiveData.observe(this, new ReportResultObserver(this));


    }
}
