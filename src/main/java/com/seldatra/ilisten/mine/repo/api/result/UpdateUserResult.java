/*
 * Carries a numeric result code and a message from an update call; it is non-final so that
 * UserAvatarResult can extend it.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public class UpdateUserResult extends BaseResult {
    /**
     * Keeps -1 when the key is absent, because the default constructor runs this initializer.
     */
    @SerializedName("result")
    private int result = -1;

    @SerializedName("msg")
    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final int getResult() {
        return result;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setResult(int code) {
        result = code;
    }
}
