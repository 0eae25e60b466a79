package com.seldatra.android.network;

import com.google.gson.annotations.SerializedName;
import com.seldatra.android.network.result.UserNewToken;

/**
 * The result of one request as the server sends it ({"code", "message", "data"}), with the HTTP
 * status and, for a failed request, the error. Code 0 is success.
 */
public class ResponseResult<T> {
    public transient int httpCode;
    @SerializedName(value = "code", alternate = {"errcode"})
    public int code;
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;
    public T data;
    @SerializedName("new_token")
    public UserNewToken newToken;
    public transient Throwable error;

    public ResponseResult() {
    }

    public ResponseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return error == null && code == 0;
    }

    public int getResultCode() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserNewToken getNewToken() {
        return newToken;
    }

    public T getData() {
        return data;
    }
}
