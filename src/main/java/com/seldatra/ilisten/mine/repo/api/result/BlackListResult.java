/*
 * Holds one page of a block list as a list of UserResult entries, together with a page token
 * string.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

import java.util.List;

public final class BlackListResult extends BaseResult {
    private String page_token;

    @Keep
    private List<UserResult> list;

    public final List<UserResult> getList() {
        return this.list;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setList(List<UserResult> list) {
        this.list = list;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }
}
