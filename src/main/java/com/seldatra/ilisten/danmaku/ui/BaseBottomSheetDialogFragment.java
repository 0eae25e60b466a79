/*
 * Abstract base for bottom sheet dialogs. It logs each lifecycle callback under the subclass name
 * and builds its dialog as a QBottomSheetDialog. Subclasses hand over their layout through
 * createContentView. Once the view exists, onViewCreated calls initView and then initData, so a
 * subclass splits finding views from loading data.
 */
package com.seldatra.ilisten.danmaku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seldatra.ilisten.danmaku.R;

/**
 * BottomSheetDialogFragment 基础类
 * */

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Taken from the runtime subclass, so each concrete sheet logs under its own class name.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Public and mutable; setting it false silences every lifecycle log from this instance.
     */
    public boolean logEnabled = true;

    /**
     * Final, so every subclass logs the same way; each message is prefixed with a colon.
     */
    public final void log(String msg) {
        if (logEnabled) {
            Log.d(tag, ":" + msg);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        log("onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");
        // The style has to be set here, before onCreateDialog runs and asks getTheme for it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetEdit);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        log("onCreateDialog");
        // getTheme returns the BottomSheetEdit style set in onCreate.
        QBottomSheetDialog dialog = new QBottomSheetDialog(getContext(), getTheme());
        // Zero heights make QBottomSheetDialog skip both its peek and window-size steps, so the
        // sheet keeps the BottomSheetDialog defaults.
        dialog.peekHeight = 0;
        dialog.windowHeight = 0;
        // The user can swipe the sheet down to close it.
        dialog.hideable = true;
        return dialog;
    }

    /**
     * Subclasses inflate and return their sheet layout here; onCreateView passes its arguments
     * straight through.
     */
    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        log("onCreateView");
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        log("onDestroyOptionsMenu");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log("onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        log("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        log("onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        log("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log("onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("onViewCreated");
        // initView runs first, so initData can use views already looked up.
        initView(view);
        initData(savedInstanceState);
    }

    public abstract void initView(@NonNull View view);
    /**
     * Receives the same saved state as onViewCreated; it is null on a fresh show.
     */
    public abstract void initData(Bundle savedInstanceState);
}
