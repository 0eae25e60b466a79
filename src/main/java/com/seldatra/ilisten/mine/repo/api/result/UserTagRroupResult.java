/*
 * Holds one page of groups from a response: a list of GroupItem entries and the page_token string
 * sent with that page. Each entry carries an id, a name and a nested state object saying whether
 * it is chosen, and Gson builds the nested static classes from the list items.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserTagRroupResult extends BaseResult {
    @SerializedName("list")
    private List<GroupItem> list;
    /**
     * Null when the response has no page_token key.
     */
    @SerializedName("page_token")
    private String page_token;

    public final static class GroupItem extends BaseResult {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("state")
        private GroupItemState state;

        public final String getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final GroupItemState getState() {
            return this.state;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setState(GroupItemState groupItemState) {
            this.state = groupItemState;
        }
    }

    public final static class GroupItemState extends BaseResult {
        /**
         * A boxed Boolean, so a missing is_choose key gives null instead of false; a caller that
         * unboxes it, as in if (is_choose()), throws a NullPointerException on null.
         */
        @SerializedName("is_choose")
        private Boolean is_choose;

        public final Boolean is_choose() {
            return this.is_choose;
        }

        public final void set_choose(Boolean isChoose) {
            this.is_choose = isChoose;
        }
    }

    public final List<GroupItem> getList() {
        return this.list;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setList(List<GroupItem> list) {
        this.list = list;
    }

    public final void setPage_token(String pageToken) {
        this.page_token = pageToken;
    }
}
