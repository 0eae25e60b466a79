/*
 * Drives the forgot-password verification dialog. The user enters a phone number or email,
 * requests a code, then submits a six-digit code. forgetPswVerifyMain inflates the dialog and
 * wires its buttons. getVerify validates the input and calls sendCode, which requests
 * aps.findPassword. The network callbacks and a one-second Timer only post messages to handler,
 * which updates the views and runs a 90-second resend countdown. next checks the code length and
 * calls validatePassport, which on success opens ForgetPswReset and closes this dialog.
 */
package com.evmeria.android.ilisten.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.ClickUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.login.utils.RegisterUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class ForgetPswVerify {
    private AlertDialog myDialog = null;
    private LinearLayout login_main_click;
    private LoginCommonDialog loginCommonDialog = null;
    private Activity activity_main;
    /**
     * Recovery mode. It is compared with "phone" for the input hint and with the RegisterUtil
     * constants for validation and requests, so a value matching neither sends nothing.
     */
    private String type_main = null;
    private EditText getUserNum;
    private EditText getVerifyNum;
    private TextView verifynum;
    private ImageButton forgetPsw_close;
    /**
     * Created anew on each successful send in conctorllSend, and cancelled when the countdown
     * ends, the dialog closes or validation succeeds.
     */
    private Timer timer;
    /**
     * Seconds elapsed in the resend countdown, where 90 is the end. updateMill increments and
     * resets it.
     */
    private int count = 0;
    private Button next;
    private TextView showUserNum;
    private TextView toLogin;

    /**
     * Message codes handled by handler. Every code except UPDATE_MILL also closes the loading
     * dialog.
     */
    private static final int GET_VERIFY_SUCCESS = 50001;
    private static final int GET_VERIFY_FAIL = 50002;
    private static final int GET_VERIFY_NET_ERROR = 50003;
    private static final int UPDATE_MILL = 50004;

    /**
     * Entry point that must run first, because it sets activity_main, type_main and every view
     * field that the other methods read.
     */
    public void forgetPswVerifyMain(Activity activity_main, String type) {
        this.type_main = type;
        this.activity_main = activity_main;
        loginCommonDialog = new LoginCommonDialog();
        myDialog = loginCommonDialog.creatAlertDialog(this.activity_main,
                R.layout.login_forget_psw_verify);

        login_main_click = (LinearLayout) myDialog.getWindow().findViewById(
                R.id.login_layout_main);
        // Tapping the dialog background hides the keyboard. Any exception from the helper is only
        // printed.
        login_main_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    loginCommonDialog.hideKeyboad(
                            login_main_click.getWindowToken(), ForgetPswVerify.this.activity_main);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        forgetPsw_close = (ImageButton) myDialog.getWindow().findViewById(
                R.id.login_close);
        forgetPsw_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancels the countdown so that no more ticks reach handler once the dialog is
                // gone.
                if (timer != null) timer.cancel();
                loginCommonDialog.closeMyDialog(myDialog);
            }
        });

        showUserNum = (TextView) myDialog.getWindow().findViewById(
                R.id.login_forget_psw_show_tv);
        getUserNum = (EditText) myDialog.getWindow().findViewById(
                R.id.login_forget_psw_tv);
        if (type_main != null && type_main.equals("phone")) {
            getUserNum.setHint("请输入手机号");
        } else {
            getUserNum.setHint("请输入邮箱");
        }
        getVerifyNum = (EditText) myDialog.getWindow().findViewById(
                R.id.login_forget_psw_verify_tv);
        // The 6 matches the code length that next() requires.
        loginCommonDialog.autoCloseKeyboad(this.activity_main, getVerifyNum, 6);
        verifynum = (TextView) myDialog.getWindow().findViewById(
                R.id.login_forget_psw_verify_num_count_tv);
        verifynum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Requests a code and then hides the keyboard using the countdown view's window
                // token.
                getVerify();
                hideKeyboad();
            }
        });

        next = (Button) myDialog.getWindow().findViewById(
                R.id.login_forget_psw_bt_ok);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        toLogin = (TextView) myDialog.getWindow().findViewById(R.id.login_register_have_account_login);
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login dialog first, then stops the countdown and closes this dialog.
                Login login = new Login();
                login.Login_main(activity_main);
                if (timer != null) timer.cancel();
                loginCommonDialog.closeMyDialog(myDialog);
            }
        });
    }

    /**
     * Returns false without a toast when offline. If type_main matches neither recovery constant,
     * no format check runs and the result is true.
     */
    private boolean checkInput() {
        if (!MyApplication.getInstances().isOnline()) {
            return false;
        }
        String mobile = getUserNum.getText().toString().trim();
        if (type_main != null && type_main.equals(RegisterUtil.RETRIEVE_MOBILE_VALUE)) {// 手机找回
            if (StringUtils.isEmpty(mobile)) {
                MyApplication.showToastCenter("请输入手机号");
                return false;
            }
            if (!RegisterUtil.checkMobile(mobile)) {
                MyApplication.showToastCenter("手机号不合法");
                return false;
            }
        } else if (type_main != null && type_main.equals(RegisterUtil.RETRIEVE_EMAIL_VALUE)) {// 邮箱找回
            if (StringUtils.isEmpty(mobile)) {
                MyApplication.showToastCenter("请输入邮箱");
                return false;
            }
            if (!RegisterUtil.checkEmail(mobile)) {
                MyApplication.showToastCenter("邮箱不合法");
                return false;
            }
        }
        return true;
    }

    private String getUserName() {
        return getUserNum.getText().toString().trim();
    }

    private String getVerifyNum() {
        return getVerifyNum.getText().toString().trim();
    }

    // 获取验证码
    private void getVerify() {
        if (!checkInput())
            return;
        // Refuses a new request while count has reached the countdown limit.
        if (count >= 90) {
            MyApplication.showToastCenter("请重新获取验证码");
            return;
        }
        // Drops the tap when ClickUtils reports a fast click within a 2000 ms window, so repeated
        // taps do not send duplicate requests.
        if (ClickUtils.isFastClick(2000L)) {
            return;
        }
        // The find_by value sent is "mobile" or "email", chosen by the same constants checkInput
        // used.
        if (type_main != null && type_main.equals(RegisterUtil.RETRIEVE_MOBILE_VALUE)) {// 手机找回
            sendCode(getUserName(), "mobile");
        } else if (type_main != null && type_main.equals(RegisterUtil.RETRIEVE_EMAIL_VALUE)) {// 邮箱找回
            sendCode(getUserName(), "email");
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_VERIFY_SUCCESS:
                    // On success it shows which account the code went to, then starts the
                    // countdown.
                    showUserNum.setVisibility(View.VISIBLE);
                    showUserNum.setText("验证码已发送至" + getUserName());
                    conctorllSend();
                    break;
                case GET_VERIFY_FAIL:
                    String msgStr = null;
                    // Uses the server's message from msg.obj when there is one; otherwise it shows
                    // a generic failure text.
                    if (msg.obj != null && !StringUtils.isNullOrNullStr(String.valueOf(msg.obj))) {
                        msgStr = msg.obj.toString();
                    } else {
                        msgStr = "找回密码失败";
                    }
                    // Setting count to 90 makes the next updateMill raise it to 91, which takes
                    // the end branch. That branch shows the resend text, re-enables the view,
                    // resets count to 0 and cancels the timer, so the user can retry at once.
                    count = 90;
                    updateMill();
                    loginCommonDialog.showDialogTitle(myDialog, msgStr);
                    break;

                case GET_VERIFY_NET_ERROR:
                    count = 90;
                    updateMill();
                    loginCommonDialog.showDialogTitle(myDialog,
                            "网络异常");
                    break;

                case UPDATE_MILL:
                default:
                    updateMill();
                    break;
            }
            // Runs after every message except the one-second countdown tick.
            if (msg.what != UPDATE_MILL) loginCommonDialog.closeloading();
        }
    };

    /**
     * Shows a loading dialog matching the mode, then calls aps.findPassword with passport and
     * find_by. A TreeMap keeps the parameters in key order.
     */
    private void sendCode(final String passport, final String find_by) {
        if (type_main != null && type_main.equals(RegisterUtil.RETRIEVE_MOBILE_VALUE)) {//手机找回
            loginCommonDialog.loadingDialog("获取手机验证码中，请稍候...", myDialog);
        } else if (type_main != null && type_main.equals(RegisterUtil.RETRIEVE_EMAIL_VALUE)) {//邮箱找回
            loginCommonDialog.loadingDialog("获取邮箱验证码中，请稍候...", myDialog);
        }
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("passport", passport);
        requestParams.put("find_by", find_by);
        MyApplication.getInstances().getHttpTools().requestToParse("aps.findPassword", requestParams, new HttpTools.RequestCallback() {
            @Override
            public void success(Response response) {
                super.success(response);
                // retcode "0" means the code was sent. Any other retcode passes the server message
                // along. A reply with no retcode fails with no message, so the handler falls back
                // to its generic text.
                if (response.getMap().containKey("retcode")) {
                    if ("0".equals(response.getMap().getStr("retcode"))) {// 发送验证码成功
                        handler.sendEmptyMessage(GET_VERIFY_SUCCESS);
                    } else {
                        Message msg = new Message();
                        msg.what = GET_VERIFY_FAIL;
                        msg.obj = response.getMap().getStr("message");
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendEmptyMessage(GET_VERIFY_FAIL);
                }
            }

            @Override
            public void error(ResponseState responseState, String msg) {
                super.error(responseState, msg);
                // Network-level errors are reported with the fixed network-error text, not the
                // callback's msg.
                handler.sendEmptyMessage(GET_VERIFY_NET_ERROR);
            }
        });
    }

    private void next() {
        //校验验证码是否正确
        if (getVerifyNum().length() != 6) {
            MyApplication.showToastCenter("请输入6位验证码");
        } else {
            loginCommonDialog.hideKeyboad(next.getWindowToken(), activity_main);
            validatePassport();
        }
    }

    private void validatePassport() {
        loginCommonDialog.loadingDialog("正在校验验证码，请稍候...", myDialog);
        HashMap<String, String> params = new HashMap<>();
        // Any type other than the mobile constant is sent as "email".
        String passportType = type_main.equals(RegisterUtil.RETRIEVE_MOBILE_VALUE) ? "mobile" : "email";
        params.put("passport_type", passportType);
        // Captured as finals so the success branch can pass these exact values to the reset step.
        final String passport = getUserName();
        final String verifyCode = getVerifyNum();
        params.put("passport", passport);
        params.put("verify_code", verifyCode);
        MyApplication.getInstances().getHttpTools().requestToParse("aps.isValidPassport", params, new HttpTools.RequestCallback() {
            @Override
            public void success(Response http_response) {
                super.success(http_response);
                String retcode = http_response.getMap().getStr("retcode");
                final String message = http_response.getMap().getStr("message");
                if ("0".equals(retcode)) {
                    // Success posts a Runnable to handler. It opens the reset dialog, stops the
                    // countdown, closes the loading and verify dialogs, and toasts the server
                    // message or a default success text.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ForgetPswReset forgetPswReset = new ForgetPswReset();
                            forgetPswReset.forgetPswResetMain(activity_main, type_main, passport, verifyCode);
                            if (timer != null) timer.cancel();
                            loginCommonDialog.closeloading();
                            loginCommonDialog.closeMyDialog(myDialog);
                            MyApplication.showToastCenter(StringUtils.isEmpty(message) ? "验证码校验成功" : message);
                        }
                    });
                } else {
                    // On failure this dialog stays open so the user can retype the code. Only the
                    // loading dialog closes.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.showToastCenter(StringUtils.isEmpty(message) ? "验证码校验失败" :message);
                            loginCommonDialog.closeloading();
                        }
                    });
                }
            }

            @Override
            public void error(ResponseState responseState, final String info) {
                super.error(responseState, info);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the error text from the callback as it is, then closes the loading
                        // dialog.
                        MyApplication.showToastCenter(info);
                        loginCommonDialog.closeloading();
                    }
                });
            }
        });
    }

    public void hideKeyboad() {
        ((InputMethodManager) activity_main.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(verifynum.getWindowToken(), 0);
    }

    /**
     * Runs on handler's thread for each tick. Example: count 0 becomes 1 and the view shows 89
     * followed by the seconds suffix. The 90th tick takes the end branch. Exceptions are only
     * printed.
     */
    private void updateMill() {
        try {
            count = count + 1;
            if (count >= 90) {
                verifynum.setText("重新发送");
                verifynum.setClickable(true);
                count = 0;
                timer.cancel();
            } else {
                verifynum.setText(90 - count + "秒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the resend view and schedules a tick with delay 0 and period 1000 ms. The first
     * tick therefore arrives at once, and each later one about a second apart.
     */
    private void conctorllSend() {
        verifynum.setClickable(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(UPDATE_MILL);
            }
        }, 0, 1000);

    }
}
