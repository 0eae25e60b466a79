/*
 * Holds one page of interaction records: a total count, a page token and the list of items. Each
 * item names the other user and describes one action by its time, text and icon. It has the same
 * paging shape as the follow list result, but its items carry different fields. No field carries
 * @SerializedName, so the field names are the JSON keys.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class InteractListResult extends BaseResult {

    /**
     * Boxed count, null when absent; it is not checked against the size of list.
     */
    private Integer total_num;

    /**
     * Opaque paging token kept as a String; nothing here parses it.
     */
    private String page_token;

    private List<Item> list;

    public final Integer getTotal_num() {
        return this.total_num;
    }

    public final void setTotal_num(Integer counts) {
        this.total_num = counts;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String token) {
        this.page_token = token;
    }

    public final List<Item> getList() {
        return this.list;
    }

    public final void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One interaction entry. type is a bare Integer whose values this class does not interpret,
     * and vip is boxed in the same way, so both need null checks before unboxing.
     */
    public static final class Item extends BaseResult {
        private String f_user_id;
        private String avatar;
        private String headwear;
        private String nickname;
        private Integer type;
        /**
         * action_time stays a String with no parsing or time-zone handling here, so any ordering
         * or formatting is left to the caller.
         */
        private String action_time;
        private String action_text;
        private String action_icon;
        private Integer vip;

        public final String getF_user_id() {
            return this.f_user_id;
        }

        public final void setF_user_id(String id) {
            this.f_user_id = id;
        }

        public final String getAvatar() {
            return this.avatar;
        }

        public final void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public final String getHeadwear() {
            return this.headwear;
        }

        public final void setHeadwear(String headwear) {
            this.headwear = headwear;
        }

        public final String getNickname() {
            return this.nickname;
        }

        public final void setNickname(String name) {
            this.nickname = name;
        }

        public final Integer getType() {
            return this.type;
        }

        public final void setType(Integer type) {
            this.type = type;
        }

        public final String getAction_time() {
            return this.action_time;
        }

        public final void setAction_time(String action_time) {
            this.action_time = action_time;
        }

        public final String getAction_text() {
            return this.action_text;
        }

        public final void setAction_text(String action_text) {
            this.action_text = action_text;
        }

        public final String getAction_icon() {
            return this.action_icon;
        }

        public final void setAction_icon(String action_icon) {
            this.action_icon = action_icon;
        }

        public final Integer getVip() {
            return this.vip;
        }

        public final void setVip(Integer vip) {
            this.vip = vip;
        }
    }
}
