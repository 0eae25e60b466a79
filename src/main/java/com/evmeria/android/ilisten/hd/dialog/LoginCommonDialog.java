/*
 * Helpers for login screens. They show a custom-layout AlertDialog, a reusable progress dialog and
 * simple prompt dialogs, hide the soft keyboard, block the back key, and refresh the app after
 * login. The only state is progressDialog, shared by loadingDialog and closeloading on the same
 * helper instance. Use one instance for both calls, or closeloading will not find the dialog that
 * loadingDialog opened.
 */
package com.evmeria.android.ilisten.hd.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import de.greenrobot.event.EventBus;
import com.evmeria.android.ilisten.hd.HD_MainActivity;
import com.evmeria.android.ilisten.hd.HD_MoreActivity;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.event.WebMessageEvent;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.utils.DialogUtils;

public class LoginCommonDialog {

    /**
     * Created lazily by the first loadingDialog call, using that call's alert window context.
     * Later calls reuse it even when given a different alert.
     */
    private ProgressDialog progressDialog;

    /**
     * 显示自定的对话框
     *
     * @param activity
     * @param view 布局资源id
     * @return 已显示的对话框
     */
    public AlertDialog creatAlertDialog(Activity activity, int view) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .create();
        // 设置点空白处对话框不会消失
        alertDialog.setCanceledOnTouchOutside(false);
        // 显示对话框

        alertDialog.show();
        // The layout is set on the window after show(), replacing the default AlertDialog content.
        // Any exception is printed, and the already-shown dialog is still returned.
        try {
            Window window = alertDialog.getWindow();
            // 添加布局到对话框中
            window.setContentView(view);
            // Clearing this flag allows EditTexts in the custom layout to bring up the soft
            // keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }


    /**
     * 关闭自定的对话框
     *
     * @param alertDialog
     */
    public void closeMyDialog(AlertDialog alertDialog) {
        try {
            // Accepts null, and does nothing if the dialog is already gone.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏自定的对话框
     *
     * @param alertDialog
     */
    public void hideMyDialog(AlertDialog alertDialog) {
        // hide() keeps the dialog for a later show(), unlike closeMyDialog. The argument must not
        // be null.
        if (alertDialog.isShowing()) {
            alertDialog.hide();
        }
    }

    /**
     * loading 窗口
     *
     * @param str
     */
    public void loadingDialog(String str, AlertDialog alert) {
        if(progressDialog==null)
        progressDialog = new ProgressDialog(alert.getWindow().getContext());
        // Cancel-on-outside and the message are re-applied on every call, so reuse updates the
        // text.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(str);
        try {
            // The isShowing check prevents a second show. A failure to show, such as the window
            // token having gone, is ignored silently.
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (WindowManager.BadTokenException e1) {
        } catch (IllegalStateException e2) {
        }
    }

    /*
     *关闭loading 窗口
     */
    public void closeloading() {
        // Does nothing if loadingDialog was never called on this instance.
        if(progressDialog!=null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {

            }
        }
    }

    public void showDialogTitle(AlertDialog alertDialog,String msg) {
        try {
            // Builds a new, separate prompt on the alert's context with a fixed title. Its confirm
            // button only dismisses it. A NullPointerException, for example from a null
            // alertDialog, is printed instead of thrown.
            AlertDialog.Builder alertDialogBuilder =  DialogUtils.createBuilder(alertDialog.getWindow().getContext());
            alertDialogBuilder.setTitle("提示").setMessage(msg).setPositiveButton(R.string.text_dialog_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public void showDialogTitleWithButton(AlertDialog alertDialog,String msg,String buttonName) {
        try {
            // Same as showDialogTitle, but the button text is supplied by the caller.
            AlertDialog.Builder alertDialogBuilder = DialogUtils.createBuilder(alertDialog.getWindow().getContext());
            alertDialogBuilder.setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    //软键盘隐藏
    public void hideKeyboad(IBinder context, Activity activity) {
        try {
            // The first parameter is a window token, not a context. Failures are printed.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //输入长度达到textLeght时自动关闭软键盘
    public void autoCloseKeyboad(final Activity activity, final EditText autoColseHint, final int textLeght) {
        autoColseHint.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only on an exact length match. With textLeght 6, typing the 6th character
                // hides the keyboard, a 7th does not, and deleting back to 6 hides it again.
                if (s.length() == textLeght) {
                    // A fresh helper is created just for hideKeyboad, which uses no instance
                    // state.
                    LoginCommonDialog loginCommonDialog = new LoginCommonDialog();
                    loginCommonDialog.hideKeyboad(autoColseHint.getWindowToken(), activity);
                }
            }
        });
    }

    //输入长度与另一输入框内容长度相同时自动关闭软键盘
    public void autoCloseKeyboadWidget(final Activity activity, final EditText autoColseHint, final EditText textLeght) {
        autoColseHint.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares with the other field's length at the time of each edit. Typing into
                // that other field does not trigger this check.
                if (s.length() == textLeght.getText().length()) {
                    LoginCommonDialog loginCommonDialog = new LoginCommonDialog();
                    loginCommonDialog.hideKeyboad(autoColseHint.getWindowToken(), activity);
                }
            }
        });
    }

    //禁止返回键关闭对话框，并拦截搜索键
    public static void closeBackKey(AlertDialog alertDialog) {
        // Back no longer cancels. The key listener consumes only the search key and returns false
        // for every other key.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_SEARCH);
            }
        });
    }

    /**
     * Inner (non-static) AlertDialog subclass that adds nothing beyond its constructors.
     */
    class commonDialog extends AlertDialog {

        protected commonDialog(Context context, int theme) {
            super(context, theme);
        }

        protected commonDialog(Context context, boolean cancelable,
                               OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        protected commonDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }


    }

    //登录成功后刷新界面
    public void refreshUI(Activity activity) {

        // The event is posted before any navigation. A login started from a fragment clears that
        // flag. It then opens HD_MoreActivity with 7 when the refresh-new-event flag is set,
        // clearing that flag too, and with 6 otherwise, and finishes the current activity. Any
        // other login refreshes the main screen's pocket.
        EventBus.getDefault().post(new WebMessageEvent());
        if (Login.isLoginFromFragment) {
            Login.isLoginFromFragment = false;
            if (Login.isLoginRefreshNewEvent) {
                HD_MoreActivity.startHD_MoreActivity(activity, 7);
                Login.isLoginRefreshNewEvent = false;
            } else {
                HD_MoreActivity.startHD_MoreActivity(activity, 6);
            }
            activity.finish();
        } else {
            HD_MainActivity.startRefreshPocket(activity);
        }
    }
}
