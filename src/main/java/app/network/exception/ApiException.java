/*
 * Base checked exception for API calls, holding a category code, a user-facing message and a
 * detail field. The no-argument form defaults to the business category with a localized generic
 * error message.
 */
package app.network.exception;

import com.seldatra.android.network.R;

import app.AppInfo;

/**
 * 接口异常
 */
public class ApiException extends Exception {
    /**
     * 异常类型
     */
    public String code;
    /**
     * 异常信息
     */
    public String msg;
    /**
     * 异常详细信息
     */
    public String cause;

    public ApiException() {
        super();
        this.code = EXCEPTION_BIZ;
        this.msg = AppInfo.getApplication().getString(R.string.idadyy_err_base);
    }

    public ApiException(String code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns only msg, so logging or concatenating the exception shows the message without the
     * class name or code.
     */
    @Override
    public String toString() {
        return msg;
    }


    /**
     * 业务异常
     */
    public static final String EXCEPTION_BIZ = "biz.exception";
    /**
     * 解析异常
     */
    public static final String EXCEPTION_PARSE = "parse.error";
    /**
     * 网络异常
    */
    public static final String EXCEPTION_NETWORK = "network.error";
}
