/*
 * Result payload wrapping one nested bean, whose list of strings Gson fills from the JSON key
 * ai_usage_info rather than from the field name.
 */
package com.seldatra.android.course.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WorkAiInfoResult extends BaseResult {

    private WorkAiInfoBean info;

    public final WorkAiInfoBean getInfo() {
        return info;
    }

    public final void setInfo(WorkAiInfoBean info) {
        this.info = info;
    }

    public static final class WorkAiInfoBean extends BaseResult {
        @SerializedName("ai_usage_info")
        public List<String> aiDescList;
    }

}
