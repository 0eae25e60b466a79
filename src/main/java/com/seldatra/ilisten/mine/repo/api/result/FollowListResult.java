/*
 * Holds one page of a follow list as read from JSON. The outer object carries a total count, a
 * page token and the list of FollowResult entries, and each entry describes one user. No field
 * carries @SerializedName, so a name-based mapper such as Gson reads keys that match the field
 * names exactly, and renaming a field changes the key it binds. Every field is a boxed type or a
 * reference, so an absent key leaves it null rather than zero.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class FollowListResult extends BaseResult {

    private Integer total_num;

    /**
     * Opaque paging token kept as a String; nothing here parses or checks it.
     */
    private String page_token;

    private List<FollowResult> list;

    public final Integer getTotal_num() {
        return this.total_num;
    }

    public final void setTotal_num(Integer total_num) {
        this.total_num = total_num;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public final List<FollowResult> getList() {
        return this.list;
    }

    public final void setList(List<FollowResult> list) {
        this.list = list;
    }

    /**
     * Nested entry for one listed user; it is static, so a binder can build it without an
     * enclosing FollowListResult instance.
     */
    public static final class FollowResult extends BaseResult {
        private String f_user_id;
        private String avatar;
        private String headwear;
        private String nickname;
        private Integer relation_type;
        private Integer vip;
        /**
         * The Integer flags here and in vip are boxed, so callers must null-check before unboxing;
         * their values are not interpreted in this class.
         */
        private Integer f_user_is_add_user;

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

        public final Integer getRelation_type() {
            return this.relation_type;
        }

        public final void setRelation_type(Integer type) {
            this.relation_type = type;
        }

        public final Integer getVip() {
            return this.vip;
        }

        public final void setVip(Integer vip) {
            this.vip = vip;
        }

        public final Integer getF_user_is_add_user() {
            return this.f_user_is_add_user;
        }

        public final void setF_user_is_add_user(Integer f_user_is_add_user) {
            this.f_user_is_add_user = f_user_is_add_user;
        }
    }
}
