/*
 * Adds a list of details to the result code and message inherited from UpdateUserResult, where
 * each detail holds a check flag, a message and a type string. The outer msg and each detail's msg
 * are separate keys at different levels of the JSON.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserAvatarResult extends UpdateUserResult {
    @SerializedName("details")
    private List<Result> details;

    public final List<Result> getDetails() {
        return this.details;
    }

    public final void setDetails(List<Result> details) {
        this.details = details;
    }

    @Keep
    public static final class Result {
        @SerializedName("check")
        private Boolean check;
        @SerializedName("msg")
        private String msg;
        @SerializedName("type")
        private String type;

        public final Boolean getCheck() {
            return this.check;
        }

        public final void setCheck(Boolean check) {
            this.check = check;
        }

        public final String getMsg() {
            return this.msg;
        }

        public final void setMsg(String msg) {
            this.msg = msg;
        }

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
