/*
 * Shows a registration dialog where the user signs up with either a mobile number or an email
 * address, checks the account and password fields, and sends the matching request. registerBySms
 * must run first: it builds the dialog, looks up every widget into fields and installs the
 * listeners that the later methods rely on. The next button runs getInfo, which stores phoneNum
 * and password and then calls daddySendSMS or daddySendEmail according to the phoneOrEmail mode.
 * Each network callback only posts a message code to handler. handler then updates the dialog,
 * opens the phone verification step, or calls registerSuccess after an email signup.
 */
package com.evmeria.android.ilisten.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.login.utils.RegisterUtil;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool;
import com.evmeria.android.utils.EncryptionUilts;
import com.evmeria.android.utils.UserInfoPreferenceUtil;

import java.util.TreeMap;

/**
 * 手机注册next
 *
 */
public class RegisterBySMS {

    /**
     * Activity passed to registerBySms. It hosts the dialog, is used to hide the keyboard, and is
     * handed to the next screens (Login, RegisterVerifyPhoneNum, RegisterByEmailSuccess).
     */
    private Activity activity_main;
    private LinearLayout login_main_click;

    private TextView loginByEmail;
    private TextView loginByPhone;
    /**
     * Holds a phone number or an email address, depending on phoneOrEmail; only the hint text
     * changes between the two modes.
     */
    private EditText inputPhoneNum;//输入账号
    private EditText inputPassword;
    private EditText inputPasswordRepeat;//再次输入密码
    private CheckBox showPassword;
    private Button next;

    /**
     * Trimmed password. It is set by getInfo only after every check passes, and is read later by
     * the handler and registerSuccess.
     */
    private String password;
    /**
     * Trimmed account value, either a phone number or an email, despite the name; daddySendEmail
     * sends it as the email.
     */
    private String phoneNum;

    private AlertDialog myDialog = null;
    private LoginCommonDialog loginCommonDialog = null;
    /**
     * Registration mode. It is "phone" or "email", is compared with equals, and starts as phone so
     * the dialog opens in phone mode.
     */
    private String phoneOrEmail = "phone";



    /**
     * 注册
     */
    public void registerBySms(Activity activity_main) {

        this.activity_main = activity_main;
        // A new helper is created on every call, and it owns the loading indicator and the dialog
        // closing used by all later callbacks.
        loginCommonDialog = new LoginCommonDialog();

        myDialog = loginCommonDialog.creatAlertDialog(activity_main, R.layout.login_register_phone_layout);
        // Every widget lookup goes through the dialog window, so login_register_phone_layout must
        // contain each of these ids or the casts and listener setup fail.
        login_main_click = (LinearLayout) myDialog.getWindow().findViewById(R.id.login_layout_main);

        login_main_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tapping the blank dialog background hides the soft keyboard.
                    loginCommonDialog.hideKeyboad(login_main_click.getWindowToken(), activity_main);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        myDialog.getWindow().findViewById(R.id.login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginCommonDialog.closeMyDialog(myDialog);
            }
        });

        // This listener uses loginByEmail, inputPhoneNum and next, which are assigned further
        // down. That works because it can only run on a click, after registerBySms has finished.
        loginByPhone = (TextView) myDialog.getWindow().findViewById(R.id.login_register_change_phone);
        loginByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the mode first, so the next getInfo validates a phone number even if a
                // styling call below throws.
                phoneOrEmail = "phone";
                try {
                    loginByPhone.setBackgroundColor(MyApplication.getInstances().getResources().getColor(R.color.login__layout_register_bg_color));
                    loginByPhone.setTextColor(MyApplication.getInstances().getResources().getColor(R.color.login__layout_show_hint_color));
                    loginByEmail.setBackgroundResource(R.drawable.login_gray_bk);
                    loginByEmail.setTextColor(MyApplication.getInstances().getResources().getColor(R.color.login__layout_register_bg_color));
                    inputPhoneNum.setHint("请输入手机号");
                    // All three inputs are cleared on a mode switch, so text typed as an email is
                    // never checked as a phone number or the reverse.
                    inputPhoneNum.setText("");
                    inputPassword.setText("");
                    inputPasswordRepeat.setText("");
                    loginCommonDialog.hideKeyboad(loginByPhone.getWindowToken(), activity_main);
                    next.setText("下一步：验证手机");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loginByEmail = (TextView) myDialog.getWindow().findViewById(R.id.login_register_change_email);
        loginByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email mode changes the button to a single register step, because the email path
                // has no verification screen.
                phoneOrEmail = "email";
                try {
                    loginByPhone.setBackgroundResource(R.drawable.login_gray_bk);
                    loginByPhone.setTextColor(MyApplication.getInstances().getResources().getColor(R.color.login__layout_register_bg_color));
                    loginByEmail.setBackgroundColor(MyApplication.getInstances().getResources().getColor(R.color.login__layout_register_bg_color));
                    loginByEmail.setTextColor(MyApplication.getInstances().getResources().getColor(R.color.login__layout_show_hint_color));
                    inputPhoneNum.setHint("请输入邮箱");
                    inputPhoneNum.setText("");
                    inputPassword.setText("");
                    inputPasswordRepeat.setText("");
                    loginCommonDialog.hideKeyboad(loginByEmail.getWindowToken(), activity_main);
                    next.setText("注册");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        inputPhoneNum = (EditText) myDialog.getWindow().findViewById(R.id.login_register_account_tv);
        inputPassword = (EditText) myDialog.getWindow().findViewById(R.id.login_register_password_tv);
        inputPasswordRepeat = (EditText) myDialog.getWindow().findViewById(R.id.login_register_password_repeat_tv);

        loginCommonDialog.autoCloseKeyboadWidget(activity_main, inputPasswordRepeat, inputPassword);

        showPassword = (CheckBox) myDialog.getWindow().findViewById(R.id.login_register_show_password);
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//设置为text，显示密码
                    // Both password fields are switched together so they always show or hide in
                    // the same way.
                    inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    inputPasswordRepeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//设置为密码显示
                    inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    inputPasswordRepeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        //注册下一步
        next = (Button) myDialog.getWindow().findViewById(R.id.login_register_bt_ok);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断输入的 手机和密码
                getInfo();

            }
        });

        //已有账号，我要登录
        myDialog.getWindow().findViewById(R.id.login_register_have_account_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login dialog, then closes this dialog and any loading indicator left
                // open.
                new Login().Login_main(activity_main);
                loginCommonDialog.closeMyDialog(myDialog);
                loginCommonDialog.closeloading();
            }
        });

    }

    /**
     * 判断输入的 手机和密码
     */
    private void getInfo() {

        // When offline the method returns without any toast, so pressing next appears to do
        // nothing.
        if (MyApplication.getInstances().isOnline()) {

            // The checks run in order and stop at the first failure with a toast: account, then
            // password, then repeat, then match. Only if all pass is anything stored or sent.
            if (phoneOrEmail.equals("phone")) {
                if ("".equals(inputPhoneNum.getText().toString().trim())) {
                    MyApplication.showToastCenter("请输入手机号");
                    return;
                } else if (!RegisterUtil.checkMobile(inputPhoneNum.getText().toString().trim())) {
                    MyApplication.showToastCenter("不是正确的手机号");
                    return;
                }
            } else {
                if ("".equals(inputPhoneNum.getText().toString().trim())) {
                    MyApplication.showToastCenter("请输入用户名");
                    return;
                } else if (!RegisterUtil.checkEmail(inputPhoneNum.getText().toString().trim())) {

                    MyApplication.showToastCenter("请输入正确的邮箱地址");
                    return;
                }
            }


            if ("".equals(inputPassword.getText().toString().trim())) {
                MyApplication.showToastCenter("请输入密码");
                return;
            } else if (inputPassword.getText().toString().trim().length() < 6) {
                MyApplication.showToastCenter("请输入的密码长度大于6位");
                return;

            } else if ("".equals(inputPasswordRepeat.getText().toString().trim())) {
                MyApplication.showToastCenter("请再次输入密码");
                return;

            } else if (!inputPassword.getText().toString().trim().equals(inputPasswordRepeat.getText().toString().trim())) {
                MyApplication.showToastCenter("两次输入的密码不一致");
                return;
            }

            // Stored only now, because the handler and registerSuccess read these fields after the
            // asynchronous request completes.
            phoneNum = inputPhoneNum.getText().toString().trim();
            password = inputPassword.getText().toString().trim();

            loginCommonDialog.hideKeyboad(next.getWindowToken(), activity_main);

            //发送验证到手机
            if (phoneOrEmail.equals("phone")) {
                // Phone mode only asks for a verification code here. The password travels on to
                // RegisterVerifyPhoneNum when the send succeeds.
                daddySendSMS();
            } else {//邮箱注册
                daddySendEmail();
            }
        }


    }


    /**
     * sms发送成功
     */
    private static final int SUCCESS_GETDATA_SEND = 70002;
    /**
     * 电话已存在
     */
    private static final int PHONE_WAS_EXIT = 70001;
    /**
     * 得到服务器标识位错误信息
     */
    private static final int FAIL_GETDATA = 70003;
    /**
     * 网络连接异常异常
     */
    private static final int FAIL_CONN = 70004;


    /**
     * Sends phoneNum as mobile_number to the aps.sendMobileVerifyCode call. The server's duplicate
     * flag decides between PHONE_WAS_EXIT and SUCCESS_GETDATA_SEND. phoneNum must already be set
     * by getInfo.
     */
    public void daddySendSMS() {

        // The loading indicator stays up until the handler branch for the result closes it.
        loginCommonDialog.loadingDialog("发送验证码中，请稍等。。。", myDialog);

        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("mobile_number", phoneNum);

        //发送短信，判断手机是否已经注册
        UserKidNetTool.daddyRegSendsms("aps.sendMobileVerifyCode", map, new UserKidNetTool.SeldaTraRegSendsms() {
            @Override
            public void onSuccess(boolean is_duplicated) {
                // A duplicate number is reported as success by the call itself, so it is split
                // here into the already-exists code.
                if (is_duplicated) {
                    handler.sendEmptyMessage(PHONE_WAS_EXIT);
                } else {
                    //通知页面跳转到验证手机号页
                    handler.sendEmptyMessage(SUCCESS_GETDATA_SEND);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // An empty server message is sent as a bare code, and the handler then falls back
                // to its default verification-code failure text.
                if (StringUtils.isEmpty(message)) {
                    handler.sendEmptyMessage(FAIL_GETDATA);
                } else {
                    Message sms = new Message();
                    sms.what = FAIL_GETDATA;
                    sms.obj = message;
                    handler.sendMessage(sms);
                }

            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(FAIL_CONN);
            }
        });

    }

    /**
     * 邮箱注册
     */

    public void daddySendEmail() {
        // Registers in one step by sending email, password and master_info "email" to
        // aps.register. On success the token is passed to the handler in msg.obj.
        loginCommonDialog.loadingDialog("注册中，请稍候。。。", myDialog);

        TreeMap<String, String> map = new TreeMap<String, String>();
        // phoneNum holds the email address in this mode, as getInfo stored it.
        map.put("email", phoneNum);
        map.put("password", password);
        map.put("master_info", "email");

        UserKidNetTool.registerByEmail("aps.register", map, new UserKidNetTool.IRegisterByEmail() {
            @Override
            public void onSuccess(String token) {
                Message message = new Message();
                message.what = EMAIL_REGISTER_SUCCESS;
                message.obj = token;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String message) {
                // Same rule as the SMS path: without a message text only the code is sent, and the
                // handler supplies "邮箱注册失败".
                if (TextUtils.isEmpty(message)) {
                    handler.sendEmptyMessage(EMAIL_REGISTER_FAIL);
                } else {
                    Message mess = new Message();
                    mess.what = EMAIL_REGISTER_FAIL;
                    mess.obj = message;
                    handler.sendMessage(mess);
                }
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(EMAIL_REGISTER_FAIL_CONN);
            }
        });

    }

    /**
     * Email codes are in the 4000x range and phone codes in the 7000x range, so one switch in
     * handler can tell all seven results apart.
     */
    private static final int EMAIL_REGISTER_SUCCESS = 40001;
    private static final int EMAIL_REGISTER_FAIL = 40002;
    private static final int EMAIL_REGISTER_FAIL_CONN = 40003;

    /**
     * 更新界面
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every branch except default closes the loading indicator started by daddySendSMS or
            // daddySendEmail.
            switch (msg.what) {

                case EMAIL_REGISTER_SUCCESS:
                    // String.valueOf turns a null token into the text "null"; registerSuccess
                    // stores whatever it receives.
                    registerSuccess(String.valueOf(msg.obj));
                    loginCommonDialog.closeloading();
                    break;

                case EMAIL_REGISTER_FAIL:
                    // Uses the server's message unless msg.obj is null or
                    // StringUtils.isNullOrNullStr rejects its string form; in those cases the
                    // generic email failure text is shown.
                    String registerFail = msg.obj == null || StringUtils.isNullOrNullStr(String.valueOf(msg.obj)) ? "邮箱注册失败" : msg.obj.toString();
                    loginCommonDialog.showDialogTitle(myDialog, registerFail);
                    loginCommonDialog.closeloading();
                    break;

                case EMAIL_REGISTER_FAIL_CONN:
                    loginCommonDialog.showDialogTitle(myDialog, "邮箱注册失败");
                    loginCommonDialog.closeloading();
                    break;


                case PHONE_WAS_EXIT:
                    // The registration dialog stays open with the error title, so the user can
                    // enter a different number.
                    loginCommonDialog.showDialogTitle(myDialog, "该用户已存在");
                    loginCommonDialog.closeloading();
                    break;

                case SUCCESS_GETDATA_SEND:
                    MyApplication.showToastCenter("成功");

                    // Hands the validated phone and password to the verification screen, then
                    // closes this dialog.
                    RegisterVerifyPhoneNum registerVerifyPhoneNum = new RegisterVerifyPhoneNum();
                    registerVerifyPhoneNum.verifyPhoneNum(activity_main, phoneNum, password);

                    loginCommonDialog.closeMyDialog(myDialog);
                    loginCommonDialog.closeloading();
                    break;

                case FAIL_GETDATA:
                    // Unlike the other failures, this one shows a toast instead of a title in the
                    // dialog, and the dialog stays open.
                    String error = msg.obj == null || StringUtils.isNullOrNullStr(String.valueOf(msg.obj)) ? "获取手机验证码失败" : msg.obj.toString();
                    MyApplication.showToastCenter(error);
                    loginCommonDialog.closeloading();
                    break;

                case FAIL_CONN:
                    loginCommonDialog.showDialogTitle(myDialog, "网络异常");
                    loginCommonDialog.closeloading();
                    break;

                // Unknown codes are ignored, and the loading indicator is left as it is.
                default:
                    break;
            }
        }

    };

    /**
     * 邮箱注册成功
     *
     * @param token token
     */
    private void registerSuccess(String token) {
        // Saves the token and the password encrypted with EncryptionUilts, and seeds default kid
        // profile values (nickname "宝贝", empty age) for the new account.
        UserInfoPreferenceUtil.setValue("user_token", token);
        UserInfoPreferenceUtil.setValue("user_password", EncryptionUilts.enCrypto(password));

        UserInfoPreferenceUtil.setValue("kid_nickname", "宝贝");
        UserInfoPreferenceUtil.setValue("kid_age", "");

        // Marks the app as logged in before the user info is fetched, so later code sees the new
        // session.
        Constant.isLoginHD = true;

        Login connection = new Login();
        connection.getUserInfoInBack(activity_main, token, false);

        MyApplication.showToastCenter("恭喜，祝贺注册成功");

        // Closes the loading indicator here as well as in the handler; the handler calls
        // closeloading again right after this method returns.
        loginCommonDialog.closeloading();
        loginCommonDialog.closeMyDialog(myDialog);//关闭注册界面

        RegisterByEmailSuccess registerByEmailSuccess = new RegisterByEmailSuccess();
        // Opens the email success screen with the registered address, after this dialog has been
        // closed.
        registerByEmailSuccess.registerSuccess(activity_main, phoneNum);

    }

}
