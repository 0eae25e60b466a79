/*
 * Parse-category API exception whose only constructor fills in a localized parse-failure message.
 */
package app.network.exception;

import com.seldatra.android.network.R;

import app.AppInfo;

/**
 * 解析异常
 */
public class ParseException2 extends ApiException {

    public ParseException2() {
        super(ApiException.EXCEPTION_PARSE, AppInfo.getApplication().getString(R.string.idadyy_err_parse_failed));
    }
}
