/*
 * Network-category API exception whose no-argument form uses a localized network-unavailable
 * message and which also carries an HTTP status and a network time in milliseconds.
 */
package app.network.exception;

import com.seldatra.android.network.R;

import app.AppInfo;

public class NetworkException extends ApiException {

    public NetworkException(String msg) {
        super(ApiException.EXCEPTION_NETWORK, msg);
    }

    public NetworkException() {
        super(ApiException.EXCEPTION_NETWORK, AppInfo.getApplication().getString(R.string.idadyy_err_network_not_available));
    }

    public int httpStatus;

    public long networkTimeMs;
}
