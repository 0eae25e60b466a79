/*
 * Result payload that splits course object ids into those allowed and those not allowed to enter a
 * lottery, and answers per-id checks against the allowed list.
 */
package com.seldatra.android.course.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class LotteryAuthResult extends BaseResult {
    /**
     * 可抽奖的课程
     */
    private List<Integer> can_obj_ids;
    /**
     * 不可抽奖的课程
     */
    private List<Integer> not_can_obj_ids;

    public final List<Integer> getCan_obj_ids() {
        return can_obj_ids;
    }

    public final void setCan_obj_ids(List<Integer> list) {
        this.can_obj_ids = list;
    }

    public final List<Integer> getNot_can_obj_ids() {
        return this.not_can_obj_ids;
    }

    public final void setNot_can_obj_ids(List<Integer> list) {
        this.not_can_obj_ids = list;
    }

    /**
     * Only the allowed list is consulted, so a null list gives false, and an id found in neither
     * list also gives false.
     */
    public final boolean isLotteryAuth(int i) {
        List<Integer> list = this.can_obj_ids;
        if (list != null) {
            return list.contains(Integer.valueOf(i));
        }
        return false;
    }
}
