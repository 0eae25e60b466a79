/*
 * Holds a list of strings and a type string with plain accessors; list is null, not empty, until
 * set.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class AutoCompleteResult extends BaseResult {
    private List<String> list;
    private String type;

    public final List<String> getList() {
        return this.list;
    }

    public final String getType() {
        return this.type;
    }

    public final void setList(List<String> list) {
        this.list = list;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
