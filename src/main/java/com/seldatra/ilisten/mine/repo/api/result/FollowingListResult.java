/*
 * Carries a list of user ids, each paired with a Boolean is_add flag, and has no paging fields,
 * unlike the follow and interact list results.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class FollowingListResult extends BaseResult {

    private List<Item> list;

    public final List<Item> getList() {
        return this.list;
    }

    public final void setList(List<Item> list) {
        this.list = list;
    }

    public static final class Item extends BaseResult {
        private String f_user_id;
        private Boolean is_add;

        public final String getF_user_id() {
            return this.f_user_id;
        }

        public final void setF_user_id(String id) {
            this.f_user_id = id;
        }

        /**
         * Returns the boxed flag, which is null when the key is absent, so testing it directly in
         * an if can throw on unboxing.
         */
        public final Boolean is_add() {
            return this.is_add;
        }

        public final void set_add(Boolean isAdd) {
            this.is_add = isAdd;
        }
    }
}
