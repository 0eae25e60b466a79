package com.seldatra.slip.repo.remote;

import androidx.annotation.Keep;

import base.BaseResult;

import java.util.List;

public final class BlackListResult extends BaseResult {

    /**
     * Keep stops code shrinking from removing or renaming this field; page_token carries the same
     * mark.
     */
    @Keep
    private List<BlackListItem> list;

    @Keep
    private String page_token;

    public final List<BlackListItem> getList() {
        return list;
    }

    public final String getPage_token() {
        return page_token;
    }

    public final void setList(List<BlackListItem> list) {
        this.list = list;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }
}
