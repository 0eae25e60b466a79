/*
 * Exposes a message and a result string through getters only, and with no setters the private
 * fields can be filled only by reflection-based parsing.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

public final class ContentCheckResult extends BaseResult {
    @Keep
    private String msg;

    @Keep
    private String result;

    public final String getMsg() {
        return msg;
    }

    public final String getResult() {
        return result;
    }
}
