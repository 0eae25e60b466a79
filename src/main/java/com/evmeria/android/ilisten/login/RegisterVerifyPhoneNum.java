/*
 * Drives the phone-number step of registration inside a dialog: it shows where the code was sent,
 * runs a 90-second resend countdown, checks the typed code with the server and, if it passes,
 * registers the account and saves the returned login token. verifyPhoneNum must be called first,
 * because it creates the dialog and finds every view the other methods use. Timer ticks and HTTP
 * callbacks never touch views directly; they post message codes to the shared handler, which
 * updates the dialog. The count field links the countdown to checking: once it reaches 90,
 * resending is enabled and checkCode refuses to submit. A passed check leads straight into
 * register, and a successful register leads into registerSuccess.
 */
package com.evmeria.android.ilisten.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.ClickUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.utils.EncryptionUilts;
import com.evmeria.android.utils.UserInfoPreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class RegisterVerifyPhoneNum {
    private AlertDialog myDialog = null;
    private LoginCommonDialog loginCommonDialog = null;

    /**
     * Message codes posted to handler. Each request or timer outcome has its own code, so
     * handleMessage can pick which text to show and which state to reset.
     */
    private final static int SEND_USER_IS_EXIST = 30001;
    private final static int SEND_VERIFY_DATA_SUCCESS = 30002;
    private final static int SEND_VERIFY_DATA_FAIL = 30003;
    private final static int SEND_NET_WORD_FAIL = 30004;

    private final static int VERIFY_IS_TRUE_SUCCESS = 30005;
    private final static int VERIFY_IS_FALSE_FAIL = 30006;
    private final static int VERIFY_NET_WORD_FAIL = 30007;

    private final static int REGISTER_IS_SUCCESS = 30008;
    private final static int REGISTER_IS_FAIL = 30009;
    private final static int UPDATE_MILL = 30010;
    private final static int VERIFY_IS_INVALIT = 30011;

    private Activity activity_main;//获取短信后期信息和成功后需要

    private TextView phoneNum;//显示验证码电话
    private TextView verifyCode;//是否可点击再次接收验证码
    private Button next;//开始验证
    private EditText InputVerifyCode;//编辑验证码的框

    private String phoneNum_main = "";
    private String password_main = "";

    /**
     * Reaching 90 is the expiry point for both the resend label and checkCode, which refuses to
     * submit a code once count is 90 or more.
     */
    private int count = 0;//倒计时已过秒数，满90秒可重新发送
    /**
     * Only one Timer is kept. conctorllSend cancels the previous one before starting another, so
     * two countdowns never tick into the same count.
     */
    private Timer timer;
    private LinearLayout login_main_click;

    /**
     * Null phone or password becomes an empty string, so the label text and the request parameters
     * never carry null. The dialog and views are looked up here, and the listeners set here call
     * sendCode, checkCode and the Login flow.
     */
    public void verifyPhoneNum(Activity activity, String phone, String password) {
        activity_main = activity;
        loginCommonDialog = new LoginCommonDialog();
        phone = phone == null ? "" : phone;
        password = password == null ? "" : password;
        phoneNum_main = phone;
        password_main = password;
        myDialog = loginCommonDialog.creatAlertDialog(activity, R.layout.login_register_phone_verify_layout);


        //点击空白隐藏键盘
        login_main_click = (LinearLayout) myDialog.getWindow().findViewById(R.id.login_layout_main);
        login_main_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping any blank area of the layout hides the soft keyboard. A failure
                    // while doing so is only printed, so the tap never crashes the dialog.
                    loginCommonDialog.hideKeyboad(login_main_click.getWindowToken(), activity_main);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //点击关闭验证界面
        myDialog.getWindow().findViewById(R.id.login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginCommonDialog.closeMyDialog(myDialog);
            }
        });

        //显示验证码的电话号码
        phoneNum = (TextView) myDialog.getWindow().findViewById(R.id.login_register_phone_verify_num);
        phoneNum.setText("验证码已发送至" + phoneNum_main);

        //输入验证码
        InputVerifyCode = (EditText) myDialog.getWindow().findViewById(R.id.login_register_get_verify_num_tv);
        loginCommonDialog.autoCloseKeyboad(activity_main, InputVerifyCode, 6);

        //重新获取验证码
        verifyCode = (TextView) myDialog.getWindow().findViewById(R.id.login_register_phone_verify_num_conut);
        // Starts the first countdown at once, on the assumption that the caller has just sent a
        // code.
        conctorllSend();
        count = 0;
        verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode(phoneNum_main);
            }
        });
        // The resend label stays disabled until updateMill or a send failure enables it again.
        verifyCode.setClickable(false);

        //验证
        next = (Button) myDialog.getWindow().findViewById(R.id.login_register_verify_account_tv);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed, so an input of only spaces counts as empty in checkInput.
                String code = InputVerifyCode.getText().toString().trim();
                checkCode(phoneNum_main, code);

            }
        });

        //已有账号，直接登陆
        myDialog.getWindow().findViewById(R.id.login_register_have_account_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login flow before closing this dialog. The user leaves registration
                // without verifying.
                new Login().Login_main(activity_main);
                loginCommonDialog.closeMyDialog(myDialog);

            }
        });
    }


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the dialog is dismissed, every message is dropped and the countdown timer is
            // stopped, so ticks stop arriving after the user closes it.
            if (myDialog.isShowing()) {
                switch (msg.what) {
                    case SEND_USER_IS_EXIST:
                        loginCommonDialog.showDialogTitle(myDialog, "该用户已存在");
                        break;

                    case SEND_VERIFY_DATA_SUCCESS:
                        loginCommonDialog.closeloading();
                        break;

                    case SEND_VERIFY_DATA_FAIL:
                        if (msg.obj != null && !StringUtils.isNullOrNullStr(String.valueOf(msg.obj))) {
                            String message = msg.obj.toString();
                        }
                        loginCommonDialog.showDialogTitle(myDialog, "获取手机验证码失败");
                        verifyCode.setClickable(true);
                        // Setting count to 90 and calling updateMill raises it to 91. That passes
                        // the 90 limit, so the label shows "重新发送", becomes clickable and the timer
                        // is cancelled, and the user can retry at once.
                        count = 90;
                        updateMill();
                        break;

                    case SEND_NET_WORD_FAIL:
                        verifyCode.setClickable(true);
                        count = 90;
                        updateMill();
                        loginCommonDialog.showDialogTitle(myDialog, "网络错误");
                        break;

                    case VERIFY_IS_TRUE_SUCCESS:
                        loginCommonDialog.closeloading();
                        // A passed code check goes straight into registration with the phone and
                        // password given to verifyPhoneNum.
                        register(phoneNum_main, password_main);
                        break;

                    case VERIFY_IS_FALSE_FAIL:
                        String message = "手机验证码检测失败";
                        // VERIFY_IS_FALSE_FAIL is sent as an empty message here, so obj is null
                        // and the default text is shown.
                        if (msg.obj != null && !StringUtils.isNullOrNullStr(String.valueOf(msg.obj))) {
                            message = msg.obj.toString();
                        }
                        loginCommonDialog.showDialogTitle(myDialog, message);
                        loginCommonDialog.closeloading();
                        break;

                    case VERIFY_IS_INVALIT:
                        loginCommonDialog.showDialogTitle(myDialog, "验证码不正确");
                        loginCommonDialog.closeloading();
                        break;

                    case VERIFY_NET_WORD_FAIL:
                        loginCommonDialog.showDialogTitle(myDialog, "网络错误");
                        loginCommonDialog.closeloading();
                        break;

                    case REGISTER_IS_SUCCESS:
                        // msg.obj carries the login_token that register put into the message.
                        registerSuccess(String.valueOf(msg.obj));
                        loginCommonDialog.closeloading();
                        break;

                    case REGISTER_IS_FAIL:
                        String fail = "手机号注册失败";
                        // A server-supplied message is preferred. A missing or empty one falls
                        // back to the default failure text.
                        if (msg.obj != null && !StringUtils.isNullOrNullStr(String.valueOf(msg.obj))) {
                            fail = msg.obj.toString();
                        }
                        loginCommonDialog.showDialogTitle(myDialog, fail);
                        loginCommonDialog.closeloading();
                        break;

                    case UPDATE_MILL:
                        updateMill();
                        break;
                }
            } else if (timer != null) {
                timer.cancel();
            }
        }
    };

    //点击发送验证码
    private void sendCode(String phoneNum) {
        // When offline nothing is sent and the countdown is not restarted, so the resend label
        // stays clickable.
        if (MyApplication.getInstances().isOnline()) {
            // The countdown restarts before the request, which blocks a second tap while the first
            // send is in flight.
            conctorllSend();
            TreeMap<String, String> params = new TreeMap<>();
            params.put("mobile_number", phoneNum);
            MyApplication.getInstances().getHttpTools().requestToParse("aps.sendMobileVerifyCode", params, new HttpTools.RequestCallback() {
                @Override
                public void success(Response response) {
                    super.success(response);
                    String userIsExit = response.getMap().getStr("mobile_reg_exist");
                    // mobile_reg_exist equal to "1" wins over retcode: an existing account is
                    // reported even if retcode is "0". Otherwise only retcode "0" counts as sent,
                    // and a missing retcode counts as failure.
                    if (!StringUtils.isEmpty(userIsExit) && "1".equals(userIsExit)) {
                        handler.sendEmptyMessage(SEND_USER_IS_EXIST);
                    } else if (response.getMap().containKey("retcode")) {
                        String message = response.getMap().getStr("retcode");
                        if ("0".equals(message)) {
                            handler.sendEmptyMessage(SEND_VERIFY_DATA_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(SEND_VERIFY_DATA_FAIL);
                        }
                    } else {
                        handler.sendEmptyMessage(SEND_VERIFY_DATA_FAIL);
                    }
                }

                @Override
                public void error(ResponseState rs, String msg) {
                    super.error(rs, msg);
                    handler.sendEmptyMessage(SEND_NET_WORD_FAIL);
                }
            });
        }
    }


    //检测验证码是否输入
    private boolean checkInput() {
        // Returns true only when the trimmed text is non-empty. getText().toString() does not
        // return null here, so the result depends on the empty check.
        String code = InputVerifyCode.getText().toString().trim();
        boolean isInputCode = false;
        if (code == null || code.equals("")) {
            isInputCode = false;
        } else {
            isInputCode = true;
        }
        return isInputCode;
    }

    //点击下一步验证输入的验证码是否正确再去注册
    private void checkCode(String phoneNum, String code) {
        // Checks run in a set order: empty input, the 2000 ms fast-click guard, then code expiry.
        // Only after all three does a loading dialog appear and a request go out.
        if (!checkInput()) {
            MyApplication.showToastCenter("请输入验证码");
            return;
        }
        if (ClickUtils.isFastClick(2000)) {// 防快速点击
            return;
        }
        if (count >= 90) {
            MyApplication.showToastCenter("请重新获取验证码");
            return;
        }
        if (MyApplication.getInstances().isOnline()) {
            loginCommonDialog.loadingDialog("验证中，请稍等。。。", myDialog);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("passport_type", "mobile");
            params.put("passport", phoneNum);
            params.put("verify_code", code);
            MyApplication.getInstances().getHttpTools().requestToParse("aps.isValidPassport", params, new HttpTools.RequestCallback() {
                @Override
                public void success(Response response) {
                    super.success(response);
                    // retcode "0" means the code matched. Any other retcode means a wrong code,
                    // and a missing retcode means the response could not be read.
                    if (response.getMap().containKey("retcode")) {
                        String message = response.getMap().getStr("retcode");
                        if ("0".equals(message)) {
                            handler.sendEmptyMessage(VERIFY_IS_TRUE_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(VERIFY_IS_INVALIT);
                        }
                    } else {
                        handler.sendEmptyMessage(VERIFY_IS_FALSE_FAIL);
                    }

                }

                @Override
                public void error(ResponseState rs, String msg) {
                    super.error(rs, msg);
                    handler.sendEmptyMessage(VERIFY_NET_WORD_FAIL);
                }
            });

        }

    }

    //验证成功后注册
    private void register(String phoneNum, String password) {
        // Sends the phone and password together with master_info "mobile". Like the other
        // requests, nothing happens when offline.
        if (MyApplication.getInstances().isOnline()) {
            loginCommonDialog.loadingDialog("注册中，请稍候...", myDialog);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("mobile", phoneNum);
            params.put("password", password);
            params.put("master_info", "mobile");
            MyApplication.getInstances().getHttpTools().requestToParse("aps.register", params, new HttpTools.RequestCallback() {
                @Override
                public void success(Response response) {
                    super.success(response);
                    if (response.getMap().containKey("retcode")) {
                        String message = response.getMap().getStr("retcode");
                        Message msg = new Message();
                        // On success the token goes into msg.obj for registerSuccess. On failure
                        // the server's message field goes there so the handler can show it.
                        if ("0".equals(message)) {
                            msg.what = REGISTER_IS_SUCCESS;
                            msg.obj = response.getMap().getStr("login_token");
                        } else {
                            msg.what = REGISTER_IS_FAIL;
                            msg.obj = response.getMap().getStr("message");
                        }
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(REGISTER_IS_FAIL);
                    }
                }

                @Override
                public void error(ResponseState rs, String msg) {
                    super.error(rs, msg);
                    // A network error here reuses the verify-step code, which shows "网络错误" and
                    // closes the loading dialog.
                    handler.sendEmptyMessage(VERIFY_NET_WORD_FAIL);
                }
            });
        }
    }

    //注册成功后保存后台返回的登录令牌
    private void registerSuccess(String userInfo) {
        // The token and the encrypted password are stored, along with a default nickname and an
        // empty age. The user-info fetch and the baby-info step that follow depend on this saved
        // state.
        UserInfoPreferenceUtil.setValue("user_token", userInfo);
        UserInfoPreferenceUtil.setValue("user_password", EncryptionUilts.enCrypto(password_main));
        UserInfoPreferenceUtil.setValue("kid_nickname", "宝贝");
        UserInfoPreferenceUtil.setValue("kid_age", "");
        // Marks the user as logged in before the dialog closes and the baby-info step opens.
        Constant.isLoginHD = true;
        new Login().getUserInfoInBack(activity_main, userInfo, false);
        loginCommonDialog.closeloading();
        loginCommonDialog.closeMyDialog(myDialog);
        MyApplication.showToastCenter("恭喜，祝贺注册成功");
        new RegisterByBabyInfoToNet().ByBabyInfoToNetMain(activity_main);

    }

    //拆解倒计时
    private void updateMill() {
        // count goes up even when the dialog is hidden; in that case only the label update is
        // skipped.
        count++;
        if (verifyCode != null && myDialog.isShowing()) {
            // Example: the first tick makes count 1, which shows "89秒". The 90th tick reaches the
            // limit, enables resending and stops the timer.
            if (count >= 90) {
                verifyCode.setText("重新发送");
                verifyCode.setClickable(true);
                timer.cancel();
            } else {
                verifyCode.setText((90 - count) + "秒");
            }
        }

    }

    //调动倒计时功能
    private void conctorllSend() {
        // Disables resend and resets count before scheduling, so a new countdown always starts
        // from 90 seconds.
        verifyCode.setClickable(false);
        count = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Ticks run on the Timer's own thread with no initial delay and then every 1000 ms. Each
        // tick only posts UPDATE_MILL, and the handler makes the label change.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(UPDATE_MILL);
            }
        }, 0, 1000);
    }

}
